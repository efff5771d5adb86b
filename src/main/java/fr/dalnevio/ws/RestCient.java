/*
 * Builds the web service URLs from string resources and sends GET requests through one shared
 * asynchronous client. Each method returns at once; the response reaches the given handler's
 * callbacks later. The structure search also turns a SearchParam into query parameters, leaving
 * out criteria that are unset.
 */
package fr.dalnevio.ws;

import android.content.Context;
import android.util.Log;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import fr.dalnevio.R;
import fr.dalnevio.conf.DataZonesGeo;
import fr.dalnevio.conf.TAXO_KEYS;
import fr.dalnevio.service.SearchParam;

public class RestCient {
	
	final static String TAG = "RestCient";
	
	/**
	 * One static client serves every request, so the timeout set below applies to all of them.
	 */
	private static AsyncHttpClient client = new AsyncHttpClient();
	
	static {
		// The value is in milliseconds, so 40000 is 40 seconds.
		client.setTimeout(40000);
	}
	
	/*****
	 * Récupère la liste des taxonomies de recherche
	 */
	public static void taxonomiesRecherche(Context context, AsyncHttpResponseHandler responseHandler) throws Exception {
		// The server URL and the path are joined with no separator, so one of the two resources
		// must carry the slash.
		String serverUrl = context.getString(R.string.server_url);
		String wsPath = context.getString(R.string.ws_get_taxonomies_recherche);
		
		String wsUrl = serverUrl+wsPath;
		Log.i(TAG, "URL = " + wsUrl);

		// The handler receives the outcome later on its callbacks; this call does not wait for it.
		client.get(context, wsUrl, responseHandler);
	}
	
	/*****
	 * Récupère la liste des réseaux
	 */
	public static void reseaux(Context context, AsyncHttpResponseHandler responseHandler) throws Exception {
		String serverUrl = context.getString(R.string.server_url);
		String wsPath = context.getString(R.string.ws_get_reseaux);
		
		String wsUrl = serverUrl+wsPath;
		Log.i(TAG, "URL = " + wsUrl);

		client.get(context, wsUrl, responseHandler);
	}
	
	/*****
	 * Récupère la liste des parcours 
	 */
	public static void parcours(Context context, AsyncHttpResponseHandler responseHandler) throws Exception {
		String serverUrl = context.getString(R.string.server_url);
		String wsPath = context.getString(R.string.ws_get_parcours);
		
		String wsUrl = serverUrl+wsPath;
		Log.i(TAG, "URL = " + wsUrl);

		client.get(context, wsUrl, responseHandler);
	}
	
	/*****
	 * Récupère la liste des structures
	 */
	public static void structures(Context context, SearchParam searchParam, AsyncHttpResponseHandler responseHandler) throws Exception {
		String serverUrl = context.getString(R.string.server_url);
		String wsPath = context.getString(R.string.ws_get_structures);
		
		String wsUrl = serverUrl+wsPath;
		RequestParams params = new RequestParams();
		// For the around-me zone, coordinates are sent as ll, for example latitude 48.85 and
		// longitude 2.35 give ll=48.85,2.35; any other zone sends its id as dep.
		if (searchParam.getZoneGeo().getId() == DataZonesGeo.ZONE_AUTOUR_DE_MOI) {
			params.put("ll", searchParam.getZoneGeo().getLatitude() + "," + searchParam.getZoneGeo().getLongitude());
		} else {
			params.put("dep", String.valueOf(searchParam.getZoneGeo().getId()));
		}
		// The radius is sent only when it differs from RAYON_SERVER_DEFINED, which leaves the
		// server to choose it.
		if (searchParam.getZoneGeo().getRayon() != DataZonesGeo.RAYON_SERVER_DEFINED) {
			params.put("ray", String.valueOf(searchParam.getZoneGeo().getRayon()));
		}
		// A criterion that is null or equal to TAXO_KEYS.NO_VALUE is left out of the query.
		if (searchParam.getRechercheSituationTid() != null && !searchParam.getRechercheSituationTid().equals(TAXO_KEYS.NO_VALUE)) {
			params.put("tids_situation_recherche", searchParam.getRechercheSituationTid().toString());
		}
		if (searchParam.getRechercheObjetTid() != null && !searchParam.getRechercheObjetTid().equals(TAXO_KEYS.NO_VALUE)) {
			params.put("tids_objet_recherche", searchParam.getRechercheObjetTid().toString());
		}

		Log.i(TAG, "URL = " + wsUrl + " || params = " + params.toString());

		// The params are added to the URL as a query string.
		client.get(context, wsUrl, params, responseHandler);
	}
	
	/*****
	 * Récupère le détail d'une structure
	 */
	public static void structureDetail(Context context, Integer id, AsyncHttpResponseHandler responseHandler) throws Exception {
		String serverUrl = context.getString(R.string.server_url);
		String wsPath = context.getString(R.string.ws_get_structure_detail);
		
		// The id becomes the last path segment, so an id of 42 gives the detail path followed by
		// /42.
		String wsUrl = serverUrl+wsPath +"/" + id;
		Log.i(TAG, "URL = " + wsUrl);

		client.get(context, wsUrl, responseHandler);
	}
	
	/*****
	 * Récupère la liste des timelines
	 */
	public static void timelines(Context context, Integer idParcours, AsyncHttpResponseHandler responseHandler) throws Exception {
		String serverUrl = context.getString(R.string.server_url);
		String wsPath = context.getString(R.string.ws_get_timelines);
		
		// The parcours id becomes the last path segment, in the same way as in structureDetail.
		String wsUrl = serverUrl+wsPath+"/"+idParcours;
		Log.i(TAG, "URL = " + wsUrl);

		client.get(context, wsUrl, responseHandler);
	}
	
	/*****
	 * Récupère la liste des taxonomies de ressources
	 */
	public static void taxonomiesDocs(Context context, AsyncHttpResponseHandler responseHandler) throws Exception {
		String serverUrl = context.getString(R.string.server_url);
		String wsPath = context.getString(R.string.ws_get_taxonomies_documents);
		
		String wsUrl = serverUrl+wsPath;
		Log.i(TAG, "URL = " + wsUrl);

		client.get(context, wsUrl, responseHandler);
	}
	
	/******
	 * Récupère la liste des ressources en rapport avec un terme de taxonomie
	 */
	public static void documents(Context context, Integer idTermDoc, AsyncHttpResponseHandler responseHandler) throws Exception {
		String serverUrl = context.getString(R.string.server_url);
		String wsPath = context.getString(R.string.ws_get_documents);
		
		// The taxonomy term id becomes the last path segment of the documents URL.
		String wsUrl = serverUrl + wsPath + "/" + idTermDoc;
		Log.i(TAG, "URL = " + wsUrl);

		client.get(context, wsUrl, responseHandler);
	}
}
