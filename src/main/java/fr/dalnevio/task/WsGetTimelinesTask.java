/*
 * Fetches the timelines of one parcours, caches them in DataService under that parcours id and
 * posts them to a UITask on the UI thread. doInBackground checks connectivity and starts the
 * request with a CommonResponseHandler tied to this task. handleResult reads the body from that
 * handler, parses it as TimelinesJson, caches the result, then calls onSuccess. Any failure
 * reports code 500 through onError.
 */
package fr.dalnevio.task;

import android.accounts.NetworkErrorException;
import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;

import com.torbevia.libs.task.HandlerTask;
import com.torbevia.libs.task.ui.UITask;

import fr.dalnevio.data.model.TimelinesJson;
import fr.dalnevio.service.DataService;
import fr.dalnevio.util.JacksonUtil;
import fr.dalnevio.util.NetworkUtil;
import fr.dalnevio.ws.CommonResponseHandler;
import fr.dalnevio.ws.RestCient;

public class WsGetTimelinesTask extends AsyncTask<Void, Void, Void> implements HandlerTask {
	final String TAG = "WsGetTimelinesTask";
	Context context;
	UITask uiTask;
	/**
	 * Used both as the request parameter and as the cache key, so the cached timelines match the
	 * parcours that was requested.
	 */
	Integer idParcours;
	CommonResponseHandler resHandler;

	public WsGetTimelinesTask(Context context, UITask uiTask, Integer idParcours) {
		this.context = context;
		this.uiTask = uiTask;
		this.idParcours = idParcours;
	}

	@Override
	protected Void doInBackground(Void... params) {
		try {
			if (!NetworkUtil.isMobileOnline(context)) {
				throw new NetworkErrorException("Pas de connexion internet");
			}
			resHandler = new CommonResponseHandler(this);
			RestCient.timelines(context, idParcours, resHandler);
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
			final TimelinesJson jsonO = JacksonUtil.buildJsonMapper().readValue(json, TimelinesJson.class);
			// The cache is filled before the UI is notified. If caching throws, the UI gets
			// onError and not onSuccess, even though parsing worked.
			DataService.timelinesCachePut(idParcours, jsonO.getTimelines());
			uiTask.getActivity().runOnUiThread(new Runnable() {
				@Override
				public void run() {
					uiTask.onSuccess(jsonO.getTimelines());
				}
			});
			
		} catch (Exception e) {
			handleErrorResult();
			Log.e(TAG, "error parsing result", e);
		}
	}
	@Override
	public void handleErrorResult() {
		Log.e(TAG, "Error getting ");
		uiTask.getActivity().runOnUiThread(new Runnable() {
			@Override
			public void run() {
				uiTask.onError(500, "Erreur lors de la recherche de timelines");
			}
		});
	}
}
