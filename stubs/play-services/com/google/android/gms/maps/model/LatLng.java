// Stand-in for Google Play services' class com.google.android.gms.maps.model.LatLng, written for
// this project. A plain value: two LatLng with the same coordinates are equal and have the same
// hash code (the app uses them as HashMap keys). The coordinates are stored as given.
package com.google.android.gms.maps.model;

public final class LatLng {

	public final double latitude;
	public final double longitude;

	public LatLng(double latitude, double longitude) {
		this.latitude = latitude;
		this.longitude = longitude;
	}

	@Override
	public boolean equals(Object o) {
		if (this == o) {
			return true;
		}
		if (!(o instanceof LatLng)) {
			return false;
		}
		LatLng other = (LatLng) o;
		return Double.compare(latitude, other.latitude) == 0
				&& Double.compare(longitude, other.longitude) == 0;
	}

	@Override
	public int hashCode() {
		long lat = Double.doubleToLongBits(latitude);
		long lng = Double.doubleToLongBits(longitude);
		int result = (int) (lat ^ (lat >>> 32));
		result = 31 * result + (int) (lng ^ (lng >>> 32));
		return result;
	}

	@Override
	public String toString() {
		return "lat/lng: (" + latitude + "," + longitude + ")";
	}
}
