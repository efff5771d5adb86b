// Stand-in for Google Play services' class com.google.android.gms.maps.model.BitmapDescriptor,
// written for this project. Nothing is decoded: it holds either the drawable resource id or the
// Bitmap it was made from, so tests can read which one.
package com.google.android.gms.maps.model;

import android.graphics.Bitmap;

public final class BitmapDescriptor {

	private final int resourceId;
	private final Bitmap bitmap;

	BitmapDescriptor(int resourceId, Bitmap bitmap) {
		this.resourceId = resourceId;
		this.bitmap = bitmap;
	}

	/** The drawable resource id, or 0 when made from a bitmap. */
	public int getResourceId() {
		return resourceId;
	}

	/** The bitmap, or null when made from a resource id. */
	public Bitmap getBitmap() {
		return bitmap;
	}

	@Override
	public String toString() {
		if (bitmap != null) {
			return "BitmapDescriptor{bitmap=" + bitmap + "}";
		}
		return "BitmapDescriptor{resourceId=" + resourceId + "}";
	}
}
