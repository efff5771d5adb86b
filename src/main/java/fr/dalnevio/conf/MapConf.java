/*
 * Supplies map settings and marker artwork. A network id plus an appointment flag picks a pin
 * drawable through one switch; getMarkerForReseau turns that into a map marker, and getLegende
 * reuses the same lookup to build legend rows. Grouped locations get a separate pin with their
 * count drawn on it, and that pin is also appended to the legend.
 */
package fr.dalnevio.conf;

import android.content.Context;
import android.graphics.Bitmap;

import com.google.android.gms.maps.model.BitmapDescriptor;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;

import fr.dalnevio.R;
import fr.dalnevio.data.model.Reseaux;
import fr.dalnevio.data.util.LegendeItem;
import fr.dalnevio.util.ImageUtil;

import java.util.ArrayList;
import java.util.List;

public class MapConf {
	public static final float ZOOM_START = 7;
	public static final LatLng LL_CENTER = new LatLng(48.195741,-2.676743);
	public static final Integer CRIJ_RENNES_ID = 363;
	
	/**
	 * Adds nothing to the lookup beyond loading the chosen drawable as a marker bitmap descriptor.
	 */
	public static BitmapDescriptor getMarkerForReseau(int idReseau, String surRdv) {
		int pinRes = getReseauIconResId(idReseau, surRdv);
		return BitmapDescriptorFactory.fromResource(pinRes);
	}

	/**
	 * Only the exact string "1" selects the _perm variant; null, "0" or anything else gives the
	 * plain pin, and "1".equals never throws on null. Example: idReseau 599 with "1" returns
	 * ic_pin_mission_locale_perm. Ids with no case, including AUTRES (619), get the blank pin.
	 */
	public static int getReseauIconResId(int idReseau, String surRdv) {
		int pinRes;
		switch (idReseau) {
		case ReseauxIDS.POLE_EMPLOI:
			if("1".equals(surRdv)) {
				pinRes = R.drawable.ic_pin_pole_emploi_perm;
			} else {
				pinRes = R.drawable.ic_pin_pole_emploi;
			}
			break;
		case ReseauxIDS.ML:
			if("1".equals(surRdv)) {
				pinRes = R.drawable.ic_pin_mission_locale_perm;
			} else {
				pinRes = R.drawable.ic_pin_mission_locale;
			}
			break;
		case ReseauxIDS.BIJ:
			if("1".equals(surRdv)) {
				pinRes = R.drawable.ic_pin_bij_perm;
			} else {
				pinRes = R.drawable.ic_pin_bij;
			}
			break;
		case ReseauxIDS.SPEF:
			if("1".equals(surRdv)) {
				pinRes = R.drawable.ic_pin_structure_de_proximite_perm;
			} else {
				pinRes = R.drawable.ic_pin_structure_de_proximite;
			}
			break;
		case ReseauxIDS.CIO_ONISEP:
			if("1".equals(surRdv)) {
				pinRes = R.drawable.ic_pin_cio_perm;
			} else {
				pinRes = R.drawable.ic_pin_cio;
			}
			break;
		case ReseauxIDS.CAP_EMPLOI:
			if("1".equals(surRdv)) {
				pinRes = R.drawable.ic_pin_cap_perm;
			} else {
				pinRes = R.drawable.ic_pin_cap;
			}
			break;
		case ReseauxIDS.SUO:
			if("1".equals(surRdv)) {
				pinRes = R.drawable.ic_pin_service_universitaire_perm;
			} else {
				pinRes = R.drawable.ic_pin_service_universitaire;
			}
			break;
		case ReseauxIDS.FONGECIF:
			if("1".equals(surRdv)) {
				pinRes = R.drawable.ic_pin_fongecif_perm;
			} else {
				pinRes = R.drawable.ic_pin_fongecif;
			}
			break;
		case ReseauxIDS.APEC:
			if("1".equals(surRdv)) {
				pinRes = R.drawable.ic_pin_apec_perm;
			} else {
				pinRes = R.drawable.ic_pin_apec;
			}
			break;
		case ReseauxIDS.SOC:
			if("1".equals(surRdv)) {
				pinRes = R.drawable.ic_pin_soc_perm;
			} else {
				pinRes = R.drawable.ic_pin_soc;
			}
			break;
		default:
			// Pin vierge pour les autres reseaux
			if("1".equals(surRdv)) {
				pinRes = R.drawable.ic_pin_vierge_perm;
			} else {
				pinRes = R.drawable.ic_pin_vierge;
			}
			break;
		}
		return pinRes;
	}

	/**
	 * The count is turned into text before drawing, so 12 structures put the string "12" on the
	 * multi-place pin.
	 */
	public static BitmapDescriptor getMarkerForMultiStructs(Context context, int nbStructs) {
		int pinRes = R.drawable.ic_pin_multilieux;
		// Dessine le nombre de structures sur le pin multi-lieux
		Bitmap bm = ImageUtil.drawTextToBitmap(context, pinRes, String.valueOf(nbStructs));
		return BitmapDescriptorFactory.fromBitmap(bm);
	}

	/**
	 * Returns one row per network in list order, then the multi-place row last, so the size is
	 * reseaux.size() + 1; an empty list still yields that single row, and a null list throws
	 * NullPointerException at the loop.
	 */
	public static List<LegendeItem> getLegende(Context context, List<Reseaux> reseaux) {
		List<LegendeItem> out = new ArrayList<LegendeItem>();
		for (Reseaux reseau : reseaux) {
			// Passing "0" always picks the plain, non-_perm icon for the legend.
			LegendeItem li = new LegendeItem(getReseauIconResId(reseau.getId(), "0"), reseau.getNom()); 
			out.add(li);
		}
		// Ajoute le pin des multistructures
		LegendeItem l = new LegendeItem(R.drawable.ic_pin_multilieux_legende, "Lieu qui regroupe plusieurs structures");
		out.add(l);
		return out;
	}
	
}
