// Stand-in for Google Play services' class com.google.android.gms.common.ConnectionResult, written
// for this project. It only holds the status codes the app's code refers to.
package com.google.android.gms.common;

public final class ConnectionResult {

	public static final int SUCCESS = 0;
	public static final int SERVICE_MISSING = 1;
	public static final int SERVICE_VERSION_UPDATE_REQUIRED = 2;
	public static final int SERVICE_DISABLED = 3;
	public static final int SERVICE_INVALID = 9;

	private ConnectionResult() {
	}
}
