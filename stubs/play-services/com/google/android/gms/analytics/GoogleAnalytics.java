// Stand-in for Google Play services' class com.google.android.gms.analytics.GoogleAnalytics,
// written for this project. Nothing is sent to Google: it only hands out Tracker stand-ins that
// write their hits to the Android log.
package com.google.android.gms.analytics;

import android.content.Context;

public class GoogleAnalytics {

	private static final GoogleAnalytics INSTANCE = new GoogleAnalytics();

	private GoogleAnalytics() {
	}

	/**
	 * Returns the shared instance. The context is not kept, so nothing leaks from one test to
	 * the next.
	 */
	public static GoogleAnalytics getInstance(Context context) {
		return INSTANCE;
	}

	/**
	 * Returns a new tracker for the given tracking id.
	 */
	public Tracker newTracker(String trackingId) {
		return new Tracker(trackingId);
	}
}
