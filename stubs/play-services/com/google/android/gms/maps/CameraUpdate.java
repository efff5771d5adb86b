// Stand-in for Google Play services' class com.google.android.gms.maps.CameraUpdate, written for
// this project. No camera moves: it only holds what CameraUpdateFactory built it from, so tests
// can read it back.
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;

public final class CameraUpdate {

	private final LatLng target;
	private final float zoom;
	private final LatLngBounds bounds;
	private final int padding;

	CameraUpdate(LatLng target, float zoom, LatLngBounds bounds, int padding) {
		this.target = target;
		this.zoom = zoom;
		this.bounds = bounds;
		this.padding = padding;
	}

	/** The target position, or null for an update built from bounds. */
	public LatLng getTarget() {
		return target;
	}

	/** The zoom level, or Float.NaN when the update does not set one. */
	public float getZoom() {
		return zoom;
	}

	/** The bounds to show, or null for an update built from a position. */
	public LatLngBounds getBounds() {
		return bounds;
	}

	/** The padding in pixels around the bounds (0 when not built from bounds). */
	public int getPadding() {
		return padding;
	}

	@Override
	public String toString() {
		return "CameraUpdate{target=" + target + ", zoom=" + zoom + ", bounds=" + bounds
				+ ", padding=" + padding + "}";
	}
}
