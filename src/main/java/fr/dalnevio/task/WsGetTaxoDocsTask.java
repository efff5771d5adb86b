/*
 * Downloads the document taxonomies in the background and passes the raw JSON to
 * DataService.taxoDocsPersist. Nothing is parsed or shown here. There is no UITask, so success is
 * silent and every failure is only logged.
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

public class WsGetTaxoDocsTask extends AsyncTask<Void, Void, Void> implements HandlerTask {
	final String TAG = "WsGetTaxoDocsTask";
	Context context;
	CommonResponseHandler resHandler;

	public WsGetTaxoDocsTask(Context context) {
		this.context = context;
	}

	@Override
	protected Void doInBackground(Void... params) {
		try {
			if (!NetworkUtil.isMobileOnline(context)) {
				throw new NetworkErrorException("Pas de connexion internet");
			}
			// handleResult reads the body from this handler, so the field must be set before the
			// request starts.
			resHandler = new CommonResponseHandler(this);
			RestCient.taxonomiesDocs(context, resHandler);
		} catch (Exception e) {
			Log.e(TAG, "Pb de connexion", e);
			handleErrorResult();
		}
		return null;
	}

	@Override
	public void handleResult() {
		try {
			String json = resHandler.getContentResponse();
			DataService.taxoDocsPersist(context, json);

		} catch (Exception e) {
			handleErrorResult();
			Log.e(TAG, "error parsing result", e);
		}
	}

	@Override
	public void handleErrorResult() {
		// No callback and no rethrow. Nothing is persisted on this path.
		Log.e(TAG, "Error getting taxo docs");
	}
}
