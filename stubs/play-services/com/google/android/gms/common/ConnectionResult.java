// Stand-in for Google Play services' class com.google.android.gms.common.ConnectionResult, written
// for this project. It only holds the status code the app's code checks.
package com.google.android.gms.common;

public final class ConnectionResult {

	public static final int SUCCESS = 0;

	private ConnectionResult() {
	}
}
