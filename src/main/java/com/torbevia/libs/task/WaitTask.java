package com.torbevia.libs.task;

import android.os.AsyncTask;

import com.torbevia.libs.task.ui.UITask;

/**
 * Async task whiche waiting X millisecondes simulate a data load from network or good database
 *
 */
public class WaitTask extends AsyncTask<Void, Void, Void> implements HandlerTask {

	final String TAG = "DummyWaitTask";
	
	UITask uiTask;
	long waitTime;

	public WaitTask(UITask uitaskP, long wait){
		this.uiTask = uitaskP;
		waitTime = wait;
	}

	@Override
	protected Void doInBackground(Void... vd) {

		try {
			// An interruption is only printed; onPostExecute still reports success.
			Thread.sleep(waitTime);
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
		
		return null;

	}

	@Override
	protected void onPostExecute(Void result) {
		super.onPostExecute(result);
		
		handleResult();
	}
	
	@Override
	public void handleResult() {
		
		// A fragment detached before the wait ends has no activity left to call back.
		if (uiTask.getActivity() == null) {
			return;
		}
		// runOnUiThread runs the callback at once when already on the UI thread, as onPostExecute
		// is.
		uiTask.getActivity().runOnUiThread(new Runnable() {
			@Override
			public void run() {
				uiTask.onSuccess();
			}
		});	
		
	}
	
	/**
	 * No-op: this task only ever reports success.
	 */
	@Override
	public void handleErrorResult() {
	}

}
