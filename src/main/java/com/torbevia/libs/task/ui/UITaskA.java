/*
 * Callback target bound to an Activity fixed at construction, which getActivity returns unchanged.
 */
package com.torbevia.libs.task.ui;

import android.app.Activity;

/**
 * Une activity
 *
 */
public abstract class UITaskA extends UITask {

	Activity activity;

	public UITaskA(Activity activity) {
		super();
		this.activity = activity;
	}
	
	@Override
	public Activity getActivity() {
		return activity;
	}

}
