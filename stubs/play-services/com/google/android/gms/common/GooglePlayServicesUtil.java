// Stand-in for Google Play services' class com.google.android.gms.common.GooglePlayServicesUtil,
// written for this project. Play services are always reported as available, and the error dialog
// is a plain AlertDialog with a French message and an OK button (no link to the Play Store).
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
	 * Returns a dialog explaining the error code. The request code is not used.
	 */
	public static Dialog getErrorDialog(int errorCode, Activity activity, int requestCode) {
		return new AlertDialog.Builder(activity)
				.setTitle("Services Google Play")
				.setMessage(messageFor(errorCode))
				.setPositiveButton("OK", null)
				.create();
	}

	private static String messageFor(int errorCode) {
		switch (errorCode) {
			case ConnectionResult.SERVICE_MISSING:
				return "Les services Google Play sont absents de cet appareil.";
			case ConnectionResult.SERVICE_VERSION_UPDATE_REQUIRED:
				return "Les services Google Play doivent être mis à jour.";
			case ConnectionResult.SERVICE_DISABLED:
				return "Les services Google Play sont désactivés.";
			case ConnectionResult.SERVICE_INVALID:
				return "La version installée des services Google Play n'est pas valide.";
			default:
				return "Les services Google Play ne sont pas disponibles (code " + errorCode + ").";
		}
	}
}
