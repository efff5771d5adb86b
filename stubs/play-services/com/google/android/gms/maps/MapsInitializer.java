// Stand-in for Google Play services' class com.google.android.gms.maps.MapsInitializer, written
// for this project. There is nothing to initialise: it always reports success (0).
package com.google.android.gms.maps;

import android.content.Context;

import com.google.android.gms.common.ConnectionResult;

public final class MapsInitializer {

	private MapsInitializer() {
	}

	public static int initialize(Context context) {
		return ConnectionResult.SUCCESS;
	}
}
