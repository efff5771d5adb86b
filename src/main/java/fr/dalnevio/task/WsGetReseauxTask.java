/*
 * Downloads the reseaux data in the background and hands the raw JSON body to
 * DataService.reseauxPersist without parsing it here. No UITask is involved, so callers get no
 * success or failure callback. Every failure is only logged.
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

public class WsGetReseauxTask extends AsyncTask<Void, Void, Void> implements HandlerTask {
	final String TAG = "WsGetReseauxTask";
	Context context;
	CommonResponseHandler resHandler;

	public WsGetReseauxTask(Context context) {
		this.context = context;
	}

	@Override
	protected Void doInBackground(Void... params) {
		try {
			if (!NetworkUtil.isMobileOnline(context)) {
				throw new NetworkErrorException("Pas de connexion internet");
			}
			resHandler = new CommonResponseHandler(this);
			RestCient.reseaux(context, resHandler);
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
			// The body is passed on as a string. Any exception while persisting it ends in
			// handleErrorResult, which only logs.
			DataService.reseauxPersist(context, json);

		} catch (Exception e) {
			handleErrorResult();
			Log.e(TAG, "error parsing result", e);
		}
	}

	@Override
	public void handleErrorResult() {
		Log.e(TAG, "Error getting ");
	}
}
