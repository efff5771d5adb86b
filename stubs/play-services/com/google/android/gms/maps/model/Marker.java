// Stand-in for Google Play services' class com.google.android.gms.maps.model.Marker, written for
// this project. Nothing is drawn: it holds the values copied from the MarkerOptions given to
// GoogleMap.addMarker, so tests can read them (getIcon() exists only in this stand-in).
package com.google.android.gms.maps.model;

public final class Marker {

	private final LatLng position;
	private final String title;
	private final float zIndex;
	private final BitmapDescriptor icon;

	/** Used by the GoogleMap stand-in; copies the options as they are now. */
	public Marker(MarkerOptions options) {
		this.position = options.getPosition();
		this.title = options.getTitle();
		this.zIndex = options.getZIndex();
		this.icon = options.getIcon();
	}

	public LatLng getPosition() {
		return position;
	}

	public String getTitle() {
		return title;
	}

	public float getZIndex() {
		return zIndex;
	}

	/** Stand-in accessor for tests: the icon given in the options, null for the default pin. */
	public BitmapDescriptor getIcon() {
		return icon;
	}
}
