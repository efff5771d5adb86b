// Stand-in for Google Play services' class com.google.android.gms.maps.GoogleMap, written for this
// project. Nothing is drawn: the map keeps the markers it is given (in order), the listeners and
// info window adapter set on it and the last camera update applied, so tests can read them back.
package com.google.android.gms.maps;

import android.view.View;

import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class GoogleMap {

	public interface OnMarkerClickListener {
		boolean onMarkerClick(Marker marker);
	}

	public interface InfoWindowAdapter {
		View getInfoWindow(Marker marker);

		View getInfoContents(Marker marker);
	}

	public interface OnInfoWindowClickListener {
		void onInfoWindowClick(Marker marker);
	}

	public interface CancelableCallback {
		void onFinish();

		void onCancel();
	}

	private final UiSettings uiSettings = new UiSettings();
	private final List<Marker> markers = new ArrayList<Marker>();
	private OnMarkerClickListener onMarkerClickListener;
	private InfoWindowAdapter infoWindowAdapter;
	private OnInfoWindowClickListener onInfoWindowClickListener;
	private CameraUpdate lastCameraUpdate;

	GoogleMap() {
	}

	public void setMyLocationEnabled(boolean enabled) {
	}

	public UiSettings getUiSettings() {
		return uiSettings;
	}

	public void setOnMarkerClickListener(OnMarkerClickListener listener) {
		this.onMarkerClickListener = listener;
	}

	public void setInfoWindowAdapter(InfoWindowAdapter adapter) {
		this.infoWindowAdapter = adapter;
	}

	public void setOnInfoWindowClickListener(OnInfoWindowClickListener listener) {
		this.onInfoWindowClickListener = listener;
	}

	public void moveCamera(CameraUpdate update) {
		this.lastCameraUpdate = update;
	}

	/**
	 * Records the update. There is no animation, so a non-null callback gets onFinish() at once.
	 */
	public void animateCamera(CameraUpdate update, int durationMs, CancelableCallback callback) {
		this.lastCameraUpdate = update;
		if (callback != null) {
			callback.onFinish();
		}
	}

	/**
	 * Makes a marker from the options as they are now and keeps it.
	 *
	 * @throws IllegalArgumentException when the options have no position
	 */
	public Marker addMarker(MarkerOptions options) {
		if (options.getPosition() == null) {
			throw new IllegalArgumentException("a marker needs a position");
		}
		Marker marker = new Marker(options);
		markers.add(marker);
		return marker;
	}

	// Stand-in accessors for tests

	/** The markers added so far, in the order they were added (read-only). */
	public List<Marker> getMarkers() {
		return Collections.unmodifiableList(markers);
	}

	public OnMarkerClickListener getOnMarkerClickListener() {
		return onMarkerClickListener;
	}

	public InfoWindowAdapter getInfoWindowAdapter() {
		return infoWindowAdapter;
	}

	public OnInfoWindowClickListener getOnInfoWindowClickListener() {
		return onInfoWindowClickListener;
	}

	/** The last update given to moveCamera or animateCamera, or null if none. */
	public CameraUpdate getLastCameraUpdate() {
		return lastCameraUpdate;
	}
}
