// Stand-in for Google Play services' interface com.google.android.gms.maps.OnMapReadyCallback,
// written for this project. MapView.getMapAsync calls it with the view's GoogleMap stand-in.
package com.google.android.gms.maps;

public interface OnMapReadyCallback {

	void onMapReady(GoogleMap map);
}
