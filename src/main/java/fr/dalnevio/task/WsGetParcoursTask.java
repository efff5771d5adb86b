/*
 * Loads the list of parcours from the web service in the background and delivers the parsed list,
 * or an error, to a UITask on its activity's UI thread. The request is started in doInBackground
 * with a CommonResponseHandler tied to this task. handleResult then reads the stored response from
 * that handler, parses it as ParcoursJson and posts onSuccess. The request takes no parameter
 * besides the context.
 */
package fr.dalnevio.task;

import android.accounts.NetworkErrorException;
import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;

import com.torbevia.libs.task.HandlerTask;
import com.torbevia.libs.task.ui.UITask;

import fr.dalnevio.data.model.ParcoursJson;
import fr.dalnevio.util.JacksonUtil;
import fr.dalnevio.util.NetworkUtil;
import fr.dalnevio.ws.CommonResponseHandler;
import fr.dalnevio.ws.RestCient;

public class WsGetParcoursTask extends AsyncTask<Void, Void, Void> implements HandlerTask {
	final String TAG = "WsGetParcoursTask";
	Context context;
	UITask uiTask;
	CommonResponseHandler resHandler;
	
	public WsGetParcoursTask(Context context, UITask uiTask) {
		this.context = context;
		this.uiTask = uiTask;
	}

	@Override
	protected Void doInBackground(Void... params) {
		try {
			if (!NetworkUtil.isMobileOnline(context)) {
				throw new NetworkErrorException("Pas de connexion internet");
			}
			// resHandler must be set before handleResult runs, since that method reads the body
			// from it.
			resHandler = new CommonResponseHandler(this);
			RestCient.parcours(context, resHandler);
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
			final ParcoursJson parcoursJsonO = JacksonUtil.buildJsonMapper().readValue(json, ParcoursJson.class);
			uiTask.getActivity().runOnUiThread(new Runnable() {
				@Override
				public void run() {
					uiTask.onSuccess(parcoursJsonO.getParcours());
				}
			});
			
		} catch (Exception e) {
			// handleErrorResult is called before the log, so the UI is notified of parse failures
			// too. The code sent is always 500.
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
				uiTask.onError(500, "Erreur lors de la recherche de parcours");
			}
		});
	}
}
