/*
 * Shows the testimonies for one parcours. The parcours comes from the fragment arguments and fills
 * a list header with its logo, name and description. The timelines fill the rows below. onCreate
 * reads the parcours. onCreateView builds the header and an empty adapter, starts loading and
 * sends an analytics event. Loading opens a blocking dialog and asks DataService for the
 * timelines: a returned list is shown at once, and otherwise the task from buidUITaskLoadItems
 * adds the rows and closes the dialog.
 */
package fr.dalnevio.activity.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.HeaderViewListAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.torbevia.libs.task.DownloadImageTask;
import com.torbevia.libs.task.ui.UITask;
import com.torbevia.libs.task.ui.UITaskF;

import fr.dalnevio.R;
import fr.dalnevio.activity.ApplicationCtx;
import fr.dalnevio.activity.SerializableParam;
import fr.dalnevio.adapter.TimelinesItemAdapter;
import fr.dalnevio.conf.Screens;
import fr.dalnevio.conf.TrackingActions;
import fr.dalnevio.data.model.Parcour;
import fr.dalnevio.data.model.Timeline;
import fr.dalnevio.service.DataService;

import java.util.ArrayList;
import java.util.List;

public class TimelinesFragment extends _AFrag{
	
	final String TAG = "TimelinesFragments";
	
	/**
	 * Set only from the "parcours_param" argument in onCreate. onCreateView and loadItems use it
	 * without a null check, so the fragment must be created with that argument.
	 */
	Parcour parcourParam;
	
	private View fragView = null;


	@Override
	public Screens getName() {
		return Screens.TIMELINES;
	}

	@Override
	public String getTitle(SerializableParam param) {
		return "Ils(elles) témoignent";
	}

	@Override
	public int getActionBarStyle() {
		return R.drawable.shape_action_bar_transp;
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Bundle bundle = this.getArguments();
		if(bundle!= null){
			this.parcourParam = (Parcour) bundle.get("parcours_param");
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // The last two arguments ensure LayoutParams are inflated
        // properly.
        fragView = inflater.inflate(R.layout.frag_timelines, container, false);
        
        //**
        //*	Lv's header
        //**
        ViewGroup lvHeader = (ViewGroup) getActivity().getLayoutInflater().inflate(R.layout.view_timelines_header, null);
        //Cover
        ImageView ivParcoursIcon = (ImageView) lvHeader.findViewById(R.id.timelines_head_icon);
		// A logo of five characters or fewer counts as absent, so no download starts; a
		// 3-character value, for example, leaves the icon as the layout defines it.
		if(this.parcourParam.getLogo() != null && this.parcourParam.getLogo().length() > 5){
			new DownloadImageTask(ivParcoursIcon, this.parcourParam.getLogo() ).execute();
        }
		//Titre du parcours
		TextView tvParcoursTitre  = (TextView)lvHeader.findViewById(R.id.timelines_head_titre);
		tvParcoursTitre.setText(this.parcourParam.getNom());
		//Sous Titre du parcours
		TextView tvParcoursDesc  = (TextView)lvHeader.findViewById(R.id.timelines_head_description);
		tvParcoursDesc.setText(this.parcourParam.getDescription());
		
		//Ajout du header à la listview
		ListView lvTimelines = (ListView) fragView.findViewById(R.id.list_timelines);
		// The header is added before setAdapter. While a header exists, ListView wraps the adapter
		// in a HeaderViewListAdapter, which getListAdapter unwraps, and list position 0 is the
		// header, not the first timeline.
		lvTimelines.addHeaderView(lvHeader);
		
		ArrayList<Timeline> data = new ArrayList<Timeline>();
		TimelinesItemAdapter adapter = new TimelinesItemAdapter(this.getActivity(), data);
		lvTimelines.setAdapter(adapter);
        
        loadItems();
        
        
      //Tracking
		//Initialisation du suivi
		Tracker t = ((ApplicationCtx) getActivity().getApplication()).getTracker();
		// The event's category is the screen name TIMELINES, its action is VOIR_PARCOURS and its
		// label is the parcours name.
		String tLabel = this.parcourParam.getNom();
		String tAction = TrackingActions.VOIR_PARCOURS.name() ;
		t.send(new HitBuilders.EventBuilder().setCategory( this.getName().name() ).setAction(tAction).setLabel(tLabel).build());

        return fragView;
	}
	
	
	/**
	 * Valid only after onCreateView has set fragView and the adapter; the cast to
	 * HeaderViewListAdapter holds because a header was added there.
	 */
	public TimelinesItemAdapter getListAdapter(){
		ListView lvTimelines = (ListView) fragView.findViewById(R.id.list_timelines);
		HeaderViewListAdapter headerViewAdapter = (HeaderViewListAdapter) lvTimelines.getAdapter();
		return (TimelinesItemAdapter) headerViewAdapter.getWrappedAdapter();
	}
	
	
	//**
	// ** LOAD
	//**
	
	/**
	 * Chargement des données du parcours
	 */
	private void loadItems(){
		
		showLoading("Chargement...");
		
		UITask uiTask = buidUITaskLoadItems();
		
		List<Timeline> timelines = DataService.timelinesSearch(this.getActivity(), uiTask, this.parcourParam );
		// A non-null list means the results were available at once. Null leaves the dialog open
		// and hands completion to the task, whose onSuccess and onError both close it.
		if(timelines != null){
			//Traite les résultats
			this.addItems(timelines);
			//On ferme la chargé "en cour..."
			this.hideLoading();
		}

	}
	
    /**
   		Construit la tache appelé au résultat du chargement des données
     */
    UITask buidUITaskLoadItems(){
    	
    	UITask uiTask =  new UITaskF(this) {
			
			@Override
			public void onSuccess(Object ... result) {
				Object o = null;
				List<Timeline> timelines = null;
				// result may be empty or carry a null first value; both cases reach
				// addItems(null), which adds nothing but still refreshes the list and closes the
				// dialog.
				if(result.length>0){
					o = result[0];
				}
				if(o != null){
					//Cast
					timelines = (List<Timeline>)o;
				}
				//Traite les résultats
				TimelinesFragment.this.addItems(timelines);
				//On ferme la chargé "en cour..."
				TimelinesFragment.this.hideLoading();
			}
			
			@Override
			public void onError(int errorCode, String errorMessage) {
				Toast.makeText(getActivity(), errorMessage, Toast.LENGTH_LONG).show();
				//On ferme la chargé "en cour..."
				TimelinesFragment.this.hideLoading();
			}
		};
    	
    	return uiTask;
    }
    
    
    /**
     * Ajout des items rendu par la requête de recherche
     * @param items
     */
    private void addItems(List<Timeline> items){
    	// Null items add no rows, but notifyDataSetChanged still runs.
    	ArrayAdapter<Timeline> adapter = this.getListAdapter();
    	if (items != null) {
    		adapter.addAll(items);
    	}
		adapter.notifyDataSetChanged();
    }
	
	
}
