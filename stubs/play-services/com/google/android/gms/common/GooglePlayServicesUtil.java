// Stand-in for Google Play services' class com.google.android.gms.common.GooglePlayServicesUtil,
// written for this project. Play services are always reported as available; the error dialog is a
// plain AlertDialog with a French message and an OK button (no link to the Play Store).
package com.google.android.gms.common;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;

public final class GooglePlayServicesUtil {

	private GooglePlayServicesUtil() {
	}

	/**
	 * Always ConnectionResult.SUCCESS: there is nothing to check here.
	 */
	public static int isGooglePlayServicesAvailable(Context context) {
		return ConnectionResult.SUCCESS;
	}

	/**
	 * The request code is not used.
	 */
	public static Dialog getErrorDialog(int errorCode, Activity activity, int requestCode) {
		return new AlertDialog.Builder(activity)
				.setMessage("Les services Google Play ne sont pas disponibles (code " + errorCode + ").")
				.setPositiveButton("OK", null)
				.create();
	}
}
