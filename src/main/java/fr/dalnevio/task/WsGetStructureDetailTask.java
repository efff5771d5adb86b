/*
 * Fetches one structure by id from the web service and delivers a single Structure, not a list, to
 * a UITask on the UI thread. The response uses the same StructuresJson shape as a search, so
 * handleResult parses the list and keeps its first entry. doInBackground stores a
 * CommonResponseHandler tied to this task, and handleResult reads the body back from it. Failures
 * at any step end in onError with code 500.
 */
package fr.dalnevio.task;

import android.accounts.NetworkErrorException;
import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;

import com.torbevia.libs.task.HandlerTask;
import com.torbevia.libs.task.ui.UITask;

import fr.dalnevio.data.model.Structure;
import fr.dalnevio.data.model.StructuresJson;
import fr.dalnevio.util.JacksonUtil;
import fr.dalnevio.util.NetworkUtil;
import fr.dalnevio.ws.CommonResponseHandler;
import fr.dalnevio.ws.RestCient;

public class WsGetStructureDetailTask extends AsyncTask<Void, Void, Void> implements HandlerTask {
	final String TAG = "WsGetSearchStructureDetailTask";
	Context context;
	UITask uiTask;
	Integer idStructure;
	CommonResponseHandler resHandler;

	public WsGetStructureDetailTask(Context context, UITask uiTask, Integer idStructure) {
		this.context = context;
		this.uiTask = uiTask;
		this.idStructure = idStructure;
	}

	@Override
	protected Void doInBackground(Void... params) {
		try {
			// When offline this throws, so the request is never sent and the catch reports the
			// error to the UI.
			if (!NetworkUtil.isMobileOnline(context)) {
				throw new NetworkErrorException("Pas de connexion internet");
			}
			resHandler = new CommonResponseHandler(this);
			RestCient.structureDetail(context, idStructure, resHandler);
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
			StructuresJson stuctsO = JacksonUtil.buildJsonMapper().readValue(json, StructuresJson.class);
			// Only the first structure is delivered, as a single object rather than a list. It is
			// taken here, inside the catch, so an empty list reaches onError.
			final Structure strucFirst = stuctsO.getStructures().get(0);
			uiTask.getActivity().runOnUiThread(new Runnable() {
				@Override
				public void run() {
					uiTask.onSuccess(strucFirst);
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
				// The message and the code 500 are the same whatever failed, so callers cannot
				// tell an offline state from a parse error.
				uiTask.onError(500, "Erreur lors de la recherche de structure detail");
			}
		});
	}
}
