/*
 * Builds the home screen: a menu list backed by DataMenu.accueilMenu and two tappable containers.
 * Each of them asks the fragment listener from _AFrag to navigate to another Screens value. The
 * screen reports itself as ACCUEIL, uses the app name as title and a transparent action bar
 * drawable. All navigation comes from the click listeners set up in onCreateView.
 */
package fr.dalnevio.activity.fragment;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import fr.dalnevio.R;
import fr.dalnevio.activity.SerializableParam;
import fr.dalnevio.adapter.AccueilMenuAdapter;
import fr.dalnevio.conf.DataMenu;
import fr.dalnevio.conf.Screens;

public class AccueilFragment extends _AFrag {

	final String TAG = "AccueilFragment";
	
	private View fragView = null;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Declares that this fragment takes part in the options menu, so the host calls its menu
		// callbacks.
		this.setHasOptionsMenu(true);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		fragView = inflater.inflate(R.layout.frag_accueil, container, false);
		
		// Menu Accueil
		ListView lvMenu = (ListView) fragView.findViewById(R.id.list_menu_accueil);
		// The adapter reads the static menu data, so row positions line up with the DataMenu index
		// constants tested by the click listener below.
		AccueilMenuAdapter adapter = new AccueilMenuAdapter(getActivity(), DataMenu.accueilMenu);
		lvMenu.setAdapter(adapter);
		lvMenu.setOnItemClickListener(menuAccueilClickListener);
		
		// Déclenchement Qui sommes Nous
		View vQuiSommesNous = fragView.findViewById(R.id.accueil_qui_sommes_nous_ctn);
		vQuiSommesNous.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                // AccueilFragment.this is passed so the listener gets the fragment that starts the
                // move; a plain this here would be the anonymous click listener.
                getFragmentListener().goTo(AccueilFragment.this, Screens.QUI_SOMMES_NOUS);
            }
        });
		
		// Mon Espace
		View vMonEspace = fragView.findViewById(R.id.accueil_mon_espace_ctn);
		vMonEspace.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                // The same ESPACE_PERSO screen can also be reached from the menu list, at the
                // position equal to MENU_ESPACE_PERSO.
                getFragmentListener().goTo(AccueilFragment.this, Screens.ESPACE_PERSO);
            }
        });
		
		return fragView;
	}

	@Override
	public Screens getName() {
		return Screens.ACCUEIL;
	}
	
	@Override
	public String getTitle(SerializableParam param) {
		return getResources().getString(R.string.app_name);
	}
	
	@Override
	public int getActionBarStyle() {
		return R.drawable.shape_action_bar_transp;
	}
	
	/**
	 * Click liste des actions
	 */
    private final AdapterView.OnItemClickListener menuAccueilClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            
        	Log.d(TAG, "Click on item in list, position = " + position);
        	
        	// Positions are compared in turn against the DataMenu index constants. A position that
        	// matches none of them produces only the log line and no navigation. If two constants
        	// shared a value, the first matching branch would win.
        	if( position == DataMenu.MENU_RECHERCHE_STRUCTURE_INDEX ){
        		getFragmentListener().goTo(AccueilFragment.this, Screens.RECHERCHE_FILTRE);
        	}else if( DataMenu.MENU_PARCOURS_INDEX == position ){
        		getFragmentListener().goTo(AccueilFragment.this, Screens.PARCOURS_LIST);
        	}else if( DataMenu.MENU_RESSOURCES_DOCUMENTAIRES_INDEX == position ){
        		getFragmentListener().goTo(AccueilFragment.this, Screens.DOCS_RUBRIQUES_TOP);
        	}else if( DataMenu.MENU_ESPACE_PERSO == position ){
        		getFragmentListener().goTo(AccueilFragment.this, Screens.ESPACE_PERSO);
	    	}else if( DataMenu.MENU_DUMMY_INDEX == position ){
	    		getFragmentListener().goTo(AccueilFragment.this, Screens.ZZ_DUMMY);
	    	}
        }
    
    };
    
}
