package fr.dalnevio.geolocation;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.util.Log;

/**
 * Reads the last known position from Android's location service, GPS first, then network.
 */
public class GPSTracker {

	final String TAG = "GPSTracker";

	Location location;

	public GPSTracker(Context context) {
		LocationManager locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
		for (String provider : new String[] { LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER }) {
			try {
				if (location == null && locationManager.isProviderEnabled(provider)) {
					location = locationManager.getLastKnownLocation(provider);
				}
			} catch (SecurityException e) {
				Log.e(TAG, "Localisation non autorisée", e);
			}
		}
	}

	/**
	 * False when location is off or no position is known yet.
	 */
	public boolean canGetLocation() {
		return location != null;
	}

	public double getLatitude() {
		return (location != null) ? location.getLatitude() : 0;
	}

	public double getLongitude() {
		return (location != null) ? location.getLongitude() : 0;
	}
}
