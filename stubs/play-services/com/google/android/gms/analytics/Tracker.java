// Stand-in for Google Play services' class com.google.android.gms.analytics.Tracker, written for
// this project. Hits are not sent anywhere: each one is written to the Android log (tag "Tracker")
// with the tracking id, the current screen name and the hit parameters.
package com.google.android.gms.analytics;

import android.util.Log;

import java.util.Map;

public class Tracker {

	private static final String TAG = "Tracker";

	private final String trackingId;
	private String screenName;

	Tracker(String trackingId) {
		this.trackingId = trackingId;
	}

	/**
	 * Sets the screen name reported with the following hits.
	 */
	public void setScreenName(String screenName) {
		this.screenName = screenName;
	}

	/**
	 * Logs the hit, for example
	 * "hit tid=UA-1 screen=ACCUEIL params={&t=screenview}".
	 */
	public void send(Map<String, String> params) {
		Log.i(TAG, "hit tid=" + trackingId + " screen=" + screenName + " params=" + params);
	}
}
