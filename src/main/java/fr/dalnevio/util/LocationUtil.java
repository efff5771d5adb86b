/*
 * Picks from a list the zone whose center is closest to a reference zone, using each zone's own
 * distance method.
 */
package fr.dalnevio.util;

import fr.dalnevio.data.model.ZoneGeo;

import java.util.ArrayList;

public class LocationUtil {

	/***
	 * RÃ©cupÃ¨re la zone du rÃ©fÃ©rentiel la plus proche
	 */
	public static ZoneGeo getNearestZoneGeo(ArrayList<ZoneGeo> zonesGeo, ZoneGeo refZoneGeo) {
		ZoneGeo out = null;
		float currDistance = -1;
		for (ZoneGeo aZone : zonesGeo) {
			float dist = aZone.getDistanceCenterFrom(refZoneGeo);
			// -1 means no zone seen yet, so the first zone is always taken; ties keep the earlier
			// zone, and an empty list returns null.
			if (currDistance == -1) {
				currDistance = dist;
				out = aZone;
			} else {
				if (dist < currDistance) {
					currDistance = dist;
					out = aZone;
				}
			}
		}
		return out;
	}
}
