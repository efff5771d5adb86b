package fr.dalnevio.data.model;

import android.location.Location;

import fr.dalnevio.conf.DataZonesGeo;

import java.io.Serializable;

/**
 * Search zone: a département (its number as id) or a position, with the centre used for the
 * search and the radius in metres. RAYON_SERVER_DEFINED leaves the radius to the server.
 */
public class ZoneGeo implements Serializable {

	private static final long serialVersionUID = 2645063227367715390L;

	int id;
	String nom;
	double latitude;
	double longitude;
	int rayon;

	public ZoneGeo(int id, String nom, double latitude, double longitude) {
		this(id, nom, latitude, longitude, DataZonesGeo.RAYON_SERVER_DEFINED);
	}

	public ZoneGeo(int id, String nom, double latitude, double longitude, int rayon) {
		this.id = id;
		this.nom = nom;
		this.latitude = latitude;
		this.longitude = longitude;
		this.rayon = rayon;
	}

	public int getId() {
		return id;
	}

	public String getNom() {
		return nom;
	}

	public double getLatitude() {
		return latitude;
	}

	public double getLongitude() {
		return longitude;
	}

	public int getRayon() {
		return rayon;
	}

	/**
	 * False only for the undefined zone, when no position could be read.
	 */
	public boolean isValide() {
		return id != DataZonesGeo.ZONE_NON_DEFINIE;
	}

	/**
	 * Distance in metres between the centres of the two zones.
	 */
	public float getDistanceCenterFrom(ZoneGeo other) {
		float[] results = new float[1];
		Location.distanceBetween(latitude, longitude, other.getLatitude(), other.getLongitude(), results);
		return results[0];
	}

	@Override
	public String toString() {
		return "ZoneGeo [id=" + id + ", nom=" + nom + ", latitude=" + latitude
				+ ", longitude=" + longitude + ", rayon=" + rayon + "]";
	}
}
