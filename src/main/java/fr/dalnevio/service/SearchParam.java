/*
 * Carries the criteria of a structure search: a situation term id, an object term id and a
 * geographic zone. It identifies itself by a fixed parameter key.
 */
package fr.dalnevio.service;

import fr.dalnevio.activity.SerializableParam;
import fr.dalnevio.data.model.ZoneGeo;

public class SearchParam implements SerializableParam {

    public static final String SER_PARAM_KEY = "recherche_param";

	/**
	 * Keep this fixed so previously serialized instances can still be read.
	 */
	private static final long serialVersionUID = -9012289521288829871L;

	Integer rechercheSituationTid;
	
	Integer rechercheObjetTid;
	
	ZoneGeo zoneGeo;

	public Integer getRechercheSituationTid() {
		return rechercheSituationTid;
	}

	public void setRechercheSituationTid(Integer rechercheSituationTid) {
		this.rechercheSituationTid = rechercheSituationTid;
	}

	public Integer getRechercheObjetTid() {
		return rechercheObjetTid;
	}

	public void setRechercheObjetTid(Integer rechercheObjetTid) {
		this.rechercheObjetTid = rechercheObjetTid;
	}

	public ZoneGeo getZoneGeo() {
		return zoneGeo;
	}

	public void setZoneGeo(ZoneGeo zoneGeo) {
		this.zoneGeo = zoneGeo;
	}

	@Override
	public String toString() {
		// DataService.structuresSearch writes this text to the log before starting a search.
		return "SearchParam [rechercheSituationTid="
				+ rechercheSituationTid + ", rechercheObjetTid="
				+ rechercheObjetTid + ", zoneGeo=" + zoneGeo + "]";
	}

    /**
     * Every instance returns the same constant, so the key does not depend on the field values.
     */
    @Override
    public String getParamKey() {
        return SER_PARAM_KEY;
    }
}
