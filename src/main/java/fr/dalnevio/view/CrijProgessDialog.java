/*
 * A progress dialog that always applies the app's progessDialog style resource.
 */
package fr.dalnevio.view;

import android.app.ProgressDialog;
import android.content.Context;

import fr.dalnevio.R;

public class CrijProgessDialog extends ProgressDialog{

	public CrijProgessDialog(Context context) {
		super(context, R.style.progessDialog);
		
	}

}
