/*
 * Runs a structure search against the web service with the given SearchParam and posts the parsed
 * structure list to a UITask on the UI thread. doInBackground checks the connection and starts the
 * request with a CommonResponseHandler bound to this task. handleResult reads that handler's body,
 * maps it to StructuresJson and calls onSuccess. Offline, request and parsing failures all reach
 * onError with code 500.
 */
package fr.dalnevio.task;

import android.accounts.NetworkErrorException;
import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;

import com.torbevia.libs.task.HandlerTask;
import com.torbevia.libs.task.ui.UITask;

import fr.dalnevio.data.model.StructuresJson;
import fr.dalnevio.service.SearchParam;
import fr.dalnevio.util.JacksonUtil;
import fr.dalnevio.util.NetworkUtil;
import fr.dalnevio.ws.CommonResponseHandler;
import fr.dalnevio.ws.RestCient;

public class WsGetSearchStructuresTask extends AsyncTask<Void, Void, Void> implements HandlerTask {
	final String TAG = "WsGetSearchStructuresTask";
	Context context;
	UITask uiTask;
	/**
	 * Search criteria forwarded as is to RestCient.structures. This task neither reads nor checks
	 * them.
	 */
	SearchParam searchParam;
	CommonResponseHandler resHandler;

	public WsGetSearchStructuresTask(Context context, UITask uiTask, SearchParam searchParam) {
		this.context = context;
		this.uiTask = uiTask;
		this.searchParam = searchParam;
	}

	@Override
	protected Void doInBackground(Void... params) {
		try {
			if (!NetworkUtil.isMobileOnline(context)) {
				throw new NetworkErrorException("Pas de connexion internet");
			}
			resHandler = new CommonResponseHandler(this);
			RestCient.structures(context, searchParam, resHandler);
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

			final StructuresJson stuctJsonO = JacksonUtil.buildJsonMapper().readValue(json, StructuresJson.class);

			uiTask.getActivity().runOnUiThread(new Runnable() {
				@Override
				public void run() {
					// This runs on the UI thread after the try block has finished, so an exception
					// thrown by getStructures() here is not turned into onError.
					Log.i(TAG, "Getting structure count = " + stuctJsonO.getStructures().size());
					uiTask.onSuccess(stuctJsonO.getStructures());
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
				uiTask.onError(500, "Erreur lors de la recherche de structures");
			}
		});
	}
}
