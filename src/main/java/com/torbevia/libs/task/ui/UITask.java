package com.torbevia.libs.task.ui;

import android.app.Activity;

/**
 * 
 * Interface mode async task to be use for Callback 
 *
 */
public abstract class UITask {
	
	/**
	 * Result codes for callers.
	 */
	public static final int OK = 1;
	public static final int ERROR = -1;
	
	protected UITask() {}
	
	public abstract void onSuccess(Object... result);
	
	public abstract void onError(int errorcode, String errorMsg);

	/**
	 * Used to reach the UI thread; UITaskF can return null.
	 */
	public abstract Activity getActivity();
	
}
