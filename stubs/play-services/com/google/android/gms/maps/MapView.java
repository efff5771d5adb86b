// Stand-in for Google Play services' class com.google.android.gms.maps.MapView, written for this
// project. It is an empty FrameLayout: nothing is drawn. It owns one GoogleMap stand-in, which
// getMapAsync hands to the callback on the main looper, and which tests can reach with getMap().
package com.google.android.gms.maps;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class MapView extends FrameLayout {

	private final GoogleMap map = new GoogleMap();

	public MapView(Context context) {
		super(context);
	}

	/** Used when the view is inflated from layout XML. */
	public MapView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void onCreate(Bundle savedInstanceState) {
	}

	public void onResume() {
	}

	public void onPause() {
	}

	public void onDestroy() {
	}

	public void onLowMemory() {
	}

	/**
	 * Posts callback.onMapReady(map) on the main looper, so, like the real asynchronous call, the
	 * callback runs after the caller has returned (under Robolectric, once the main looper is idled).
	 */
	public void getMapAsync(final OnMapReadyCallback callback) {
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				callback.onMapReady(map);
			}
		});
	}

	/** Stand-in accessor for tests: the GoogleMap that getMapAsync hands out. */
	public GoogleMap getMap() {
		return map;
	}
}
