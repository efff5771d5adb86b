/*
 * Fetches the documents for one term id from the web service off the main thread and hands the
 * parsed list, or an error, to a UITask on its activity's UI thread. doInBackground checks
 * connectivity, stores a CommonResponseHandler built around this task and starts the request.
 * handleResult later reads the body from that handler, so it depends on the field set here. Every
 * failure path ends in handleErrorResult, which reports code 500 with a fixed message.
 */
package fr.dalnevio.task;

import android.accounts.NetworkErrorException;
import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;

import com.torbevia.libs.task.HandlerTask;
import com.torbevia.libs.task.ui.UITask;

import fr.dalnevio.data.model.DocumentsJson;
import fr.dalnevio.util.JacksonUtil;
import fr.dalnevio.util.NetworkUtil;
import fr.dalnevio.ws.CommonResponseHandler;
import fr.dalnevio.ws.RestCient;

public class WsGetDocumentsForTermTask extends AsyncTask<Void, Void, Void> implements HandlerTask {
	final String TAG = "WsGetDocumentsForTermTask";
	Context context;
	UITask uiTask;
	Integer idTermDoc;
	CommonResponseHandler resHandler;

	public WsGetDocumentsForTermTask(Context context, UITask uiTask, Integer idTermDoc) {
		this.context = context;
		this.uiTask = uiTask;
		this.idTermDoc = idTermDoc;
	}

	@Override
	protected Void doInBackground(Void... params) {
		try {
			// Being offline is turned into an exception so that it takes the same catch path as a
			// failed request: log, then onError.
			if (!NetworkUtil.isMobileOnline(context)) {
				throw new NetworkErrorException("Pas de connexion internet");
			}
			resHandler = new CommonResponseHandler(this);
			RestCient.documents(context, idTermDoc, resHandler);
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
			// Final because the anonymous Runnable below captures it. A malformed or non-matching
			// body throws here and goes to onError instead of onSuccess.
			final DocumentsJson jsonO = JacksonUtil.buildJsonMapper().readValue(json, DocumentsJson.class);
			uiTask.getActivity().runOnUiThread(new Runnable() {
				@Override
				public void run() {
					uiTask.onSuccess(jsonO.getDocuments());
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
				uiTask.onError(500, "Erreur lors de la recherche de documents");
			}
		});
	}
}
