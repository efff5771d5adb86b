/*
 * Callback target bound to a Fragment. getActivity asks the fragment on each call, so it returns
 * null when the fragment is null or not attached.
 */
package com.torbevia.libs.task.ui;

import android.app.Activity;
import android.support.v4.app.Fragment;

/**
 * Pour un fragment
 *
 */
public abstract class UITaskF<F extends Fragment> extends UITask {

	Fragment fragment;

	public UITaskF(Fragment frag) {
		fragment = frag;
	}

	public Fragment getFragment() {
		return fragment;
	}

	@Override
	public Activity getActivity() {
		Activity activity = null;
		if(fragment != null){
			activity = getFragment().getActivity();
		}
		return activity;
	}

}
