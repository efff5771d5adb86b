/*
 * Receives an asynchronous HTTP response, keeps its status code and body as text, then calls the
 * task's success or error handler. The task reads getCodeResponse and getContentResponse from
 * inside that handler.
 */
package fr.dalnevio.ws;

import android.util.Log;

import com.torbevia.libs.task.HandlerTask;
import com.loopj.android.http.AsyncHttpResponseHandler;

import org.apache.http.Header;

public class CommonResponseHandler extends AsyncHttpResponseHandler {

	HandlerTask task;
	
	int codeResponse;
	String contentResponse;
	
	
	public CommonResponseHandler(HandlerTask task) {
		this.task = task;
		// -1 means no response has arrived yet.
		this.codeResponse = -1;
	}

	/***
	 * Erreur réponse WS
	 */
	@Override
	public void onFailure(int code, Header[] headers, byte[] content, Throwable err) {
		// Fallback text used when a failure carries no body.
		contentResponse = "Erreur inconnue";
		if (content != null) {
			// Decodes the bytes with the platform default charset.
			contentResponse = new String(content);
		}
		Log.e("CommonResponseHandler", "ERROR : code = " + code + " // content = " + contentResponse, err);
		setCodeResponse(code);
		// Both fields are set before the task is called, so its error handler can read them.
		task.handleErrorResult();
	}

	/**
	 * Réponse WS OK
	 */
	@Override
	public void onSuccess(int httpCode, Header[] headers, byte[] content) {

		// Récupération contenu (JSON)
		contentResponse = "";
		if (content != null) {
			contentResponse = new String(content);
		}
		codeResponse = httpCode;
		// Succès de la connexion / récupération de données
		task.handleResult();
	}
	
	

	
	
	/****** GET & SET ********/
	
	public int getCodeResponse() {
		return codeResponse;
	}

	public void setCodeResponse(int codeResponse) {
		this.codeResponse = codeResponse;
	}

	public String getContentResponse() {
		return contentResponse;
	}

	public void setContentResponse(String contentResponse) {
		this.contentResponse = contentResponse;
	}



	
}
