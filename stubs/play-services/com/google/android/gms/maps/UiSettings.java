// Stand-in for Google Play services' class com.google.android.gms.maps.UiSettings, written for this
// project. No controls are shown, so the two settings the app changes have nothing to act on.
package com.google.android.gms.maps;

public class UiSettings {

	UiSettings() {
	}

	public void setMyLocationButtonEnabled(boolean enabled) {
	}

	public void setZoomControlsEnabled(boolean enabled) {
	}
}
