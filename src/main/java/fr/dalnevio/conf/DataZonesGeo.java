/*
 * Defines the geographic search zones: two special zones with zero coordinates, and four real
 * zones, each with a centre point and a search radius. The public zonesGeo list is built once at
 * class load.
 */
package fr.dalnevio.conf;

import fr.dalnevio.data.model.ZoneGeo;

import java.util.ArrayList;

public class DataZonesGeo {
	public static final int RAYON_SERVER_DEFINED = -1;
	// IDs
	public static final int ZONE_NON_DEFINIE = -1;
	public static final int ZONE_AUTOUR_DE_MOI = 0;

	// ZONES SPECIALES
    public static final ZoneGeo zoneUND = new ZoneGeo(ZONE_NON_DEFINIE, "Zone non définie", 0, 0);
    /**
     * Both special zones use the four-argument constructor with no radius, and their ids -1 and 0
     * keep them apart from the real zone ids.
     */
    public static final ZoneGeo zone0 = new ZoneGeo(ZONE_AUTOUR_DE_MOI, "Autour de moi", 0, 0);
	
	
	// ZONES FICTIVES
	// Latitude et longitude definies pour un rayon de recherche a 70km autour de la zone
	public static final ZoneGeo zone1 = new ZoneGeo(29,"Finistère",  48.24113734, -4.14120849,70000);
	/**
	 * 70000 matches the 70 km in the comment above, so the radius is given in metres.
	 */
	public static final ZoneGeo zone2 = new ZoneGeo(22,"Côtes d'Armor", 48.459995, -2.728554,70000);
	public static final ZoneGeo zone3 = new ZoneGeo(56,"Morbihan", 47.862931, -2.723061,70000);
	public static final ZoneGeo zone4 = new ZoneGeo(35,"Ille-et-Vilaine", 48.160589, -1.580524,70000);

	public static ArrayList<ZoneGeo> zonesGeo = new ArrayList<ZoneGeo>();
	static {
		// zone0 is added first, so index 0 is always "Autour de moi"; zoneUND is never added to
		// the list.
		zonesGeo.add(zone0);
		zonesGeo.add(zone1);
		zonesGeo.add(zone2);
		zonesGeo.add(zone3);
		zonesGeo.add(zone4);
	}
}
