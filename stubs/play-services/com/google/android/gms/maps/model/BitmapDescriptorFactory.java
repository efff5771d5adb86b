// Stand-in for Google Play services' class
// com.google.android.gms.maps.model.BitmapDescriptorFactory, written for this project. It wraps
// the resource id or bitmap in a BitmapDescriptor stand-in without loading or checking anything.
package com.google.android.gms.maps.model;

import android.graphics.Bitmap;

public final class BitmapDescriptorFactory {

	private BitmapDescriptorFactory() {
	}

	public static BitmapDescriptor fromResource(int resId) {
		return new BitmapDescriptor(resId, null);
	}

	public static BitmapDescriptor fromBitmap(Bitmap bitmap) {
		return new BitmapDescriptor(0, bitmap);
	}
}
