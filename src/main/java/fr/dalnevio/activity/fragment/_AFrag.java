package fr.dalnevio.activity.fragment;

import android.app.Activity;
import android.app.ProgressDialog;
import android.support.v4.app.Fragment;
import android.util.Log;

import fr.dalnevio.activity.SerializableParam;
import fr.dalnevio.activity._IFragmentListener;
import fr.dalnevio.conf.Screens;

/**
 * Base of the app's screens. It binds to the host's navigation listener and provides a blocking
 * wait dialog.
 */
public abstract class _AFrag extends Fragment {

	final String TAG = "_AFrag";
	
	private ProgressDialog progressDialog;
	
	/**
	 * Le listener défini par le context, pour touts les actions nécessitant une intéraction avec la
	 * base (navigation entre autres)
	 */
	private _IFragmentListener fragmentListener;

	public abstract Screens getName();
	
	public abstract String getTitle(SerializableParam param);

	public abstract int getActionBarStyle();

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
        try {
        	// The host activity must implement _IFragmentListener. Any other host fails here on
        	// attach.
        	fragmentListener = (_IFragmentListener) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException(activity.toString()
                    + " must implement IfragmentSwitcher");
        }		
	}
	
	@Override
	public void onResume() {
		super.onResume();
		//Mise à jour de l'action bar à chaque reprise de l'écran
		this.getFragmentListener().refreshActionBar(this, null);
		Log.i(TAG, "On resume called from " + getName());
	}

	/**
	 * This is null before onAttach.
	 */
	public _IFragmentListener getFragmentListener() {
		return fragmentListener;
	}
	
	/**
	 * Méthode appelée lorsqu'un écran est dépilé dans la stack principale, permet de lancer des traitements 
	 * de rafraichissement.
	 */
	public void doSomeRefreshOnBack(){}
	
	
	
	/**
	 * Permet d'afficher une boite de dialogue d'attente, bloquante pendant la recherche
	 */
	protected void showLoading(String message){
		// Each call replaces the stored dialog, and hideLoading closes only the latest one. Every
		// showLoading must be paired with a hideLoading before the next call.
		progressDialog = new ProgressDialog(getActivity());
        progressDialog.setMessage( message);
        progressDialog.show();
	}
	
	/**
	 * Permet de fermer la boite de dialogue d'attente
	 */
	protected void hideLoading(){
		if(progressDialog != null){
    		progressDialog.dismiss();
    	}
	}
	


}
