package fr.dalnevio.activity;

import android.app.Application;

import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.Tracker;

import fr.dalnevio.R;

/**
 * Application class: holds the one analytics tracker the screens send their hits through.
 */
public class ApplicationCtx extends Application {

	private Tracker tracker;

	public synchronized Tracker getTracker() {
		if (tracker == null) {
			tracker = GoogleAnalytics.getInstance(this).newTracker(getString(R.string.ga_tracking_id));
		}
		return tracker;
	}
}
