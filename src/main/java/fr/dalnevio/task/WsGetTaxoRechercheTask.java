/*
 * Fetches the search taxonomies in the background and stores the raw JSON body through
 * DataService.taxoRecherchePersist. It has no UITask. doInBackground checks the connection and
 * starts the request with a CommonResponseHandler bound to this task, and handleResult later reads
 * that handler's body and persists it. Failures are only logged.
 */
package fr.dalnevio.task;

import android.accounts.NetworkErrorException;
import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;

import com.torbevia.libs.task.HandlerTask;

import fr.dalnevio.service.DataService;
import fr.dalnevio.util.NetworkUtil;
import fr.dalnevio.ws.CommonResponseHandler;
import fr.dalnevio.ws.RestCient;

public class WsGetTaxoRechercheTask extends AsyncTask<Void, Void, Void> implements HandlerTask {
	final String TAG = "WsGetTaxoRechercheTask";
	Context context;
	CommonResponseHandler resHandler;

	public WsGetTaxoRechercheTask(Context context) {
		this.context = context;
	}

	@Override
	protected Void doInBackground(Void... params) {
		Log.i(TAG, "in doInBackground");
		try {
			// Being offline raises NetworkErrorException so that it shares the catch below with
			// request failures.
			if (!NetworkUtil.isMobileOnline(context)) {
				throw new NetworkErrorException("Pas de connexion internet");
			}
			resHandler = new CommonResponseHandler(this);
			RestCient.taxonomiesRecherche(context, resHandler);
		} catch (Exception e) {
			Log.e(TAG, "Pb de connexion", e);
			handleErrorResult();
		}
		return null;
	}

	@Override
	public void handleResult() {
		try {
			Log.i(TAG, "handleResult begin");
			String jsonTaxonomies = resHandler.getContentResponse();
			// Any exception while reading or persisting the body is caught and logged. Nothing is
			// reported to a caller.
			DataService.taxoRecherchePersist(context, jsonTaxonomies);
		} catch (Exception e) {
			handleErrorResult();
			Log.e(TAG, "error parsing result", e);
		}
	}

	@Override
	public void handleErrorResult() {
	    Log.e("ResponseHandler", "Error getting ");
	}

}
