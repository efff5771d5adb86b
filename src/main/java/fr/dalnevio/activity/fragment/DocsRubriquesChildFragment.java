/*
 * Lists the direct child categories of a parent Taxonomy, received as the "param_taxonomy"
 * argument, and opens the DOCUMENTS screen for the tapped category. onCreate reads the argument.
 * onCreateView then installs an empty TaxoDocsChildAdapter, and loadItems fills it from
 * DataService using the parent's term id. A Google Analytics event is sent with the parent's term
 * name as label. getListAdapter and the click listener both allow for header views in the
 * ListView.
 */
package fr.dalnevio.activity.fragment;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;

import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;

import fr.dalnevio.R;
import fr.dalnevio.activity.ApplicationCtx;
import fr.dalnevio.activity.SerializableParam;
import fr.dalnevio.adapter.TaxoDocsChildAdapter;
import fr.dalnevio.conf.Screens;
import fr.dalnevio.conf.TrackingActions;
import fr.dalnevio.data.model.Taxonomy;
import fr.dalnevio.service.DataService;

import java.util.ArrayList;
import java.util.List;

public class DocsRubriquesChildFragment extends _AFrag {

	final String TAG = "DocsRubriquesFragments";

	// Rubrique parente passée en paramètre
	private Taxonomy paramTaxoParent;

	// Views
	private View fragView = null;

	@Override
	public Screens getName() {
		return Screens.DOCS_RUBRIQUES_CHILD;
	}

	@Override
	public String getTitle(SerializableParam param) {
		return "Quel métier ? Quelle formation ?";
	}

	@Override
	public int getActionBarStyle() {
		return R.drawable.shape_action_bar_transp;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// On récupère la taxo passée en paramètre
		Bundle bundle = this.getArguments();
		if (bundle != null) {
			// Stays null without arguments, yet onCreateView and loadItems dereference it.
			paramTaxoParent = (Taxonomy) bundle.get("param_taxonomy");
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,Bundle savedInstanceState) {
		
		fragView = inflater.inflate(R.layout.frag_docs_rubriques_child, container, false);

		// Menu Categorie
		ListView lvMain = getListView();

		// The adapter starts on an empty list and is filled afterwards by loadItems through
		// getListAdapter.
		ArrayList<Taxonomy> data = new ArrayList<Taxonomy>();
		ArrayAdapter<Taxonomy> adapter = new TaxoDocsChildAdapter(getActivity(),data);
		lvMain.setAdapter(adapter);
		lvMain.setOnItemClickListener(listViewClickListener);

		// Chargement de la liste
		loadItems();

		// Google Analytics
		Tracker t = ((ApplicationCtx) getActivity().getApplication()).getTracker();
		String tLabel = paramTaxoParent.getTermName();
		String tAction = TrackingActions.VOIR_DOC_CATEGORIE.name();
		t.send(new HitBuilders.EventBuilder()
				.setCategory(getName().name())
				.setAction(tAction)
				.setLabel(tLabel).build());
		
		return fragView;
	}

	private ListView getListView() {
		// Looks the list up in the inflated view on each call, so it works only after onCreateView
		// has set fragView.
		return (ListView) fragView.findViewById(R.id.list_taxo_docs_child);
	}

	/**
	 * Récupère l'adapteur de la listview mais aussi renvoie s'il y en a la
	 * bonne instance adaptateur liée qui cache le headerview
	 */
	public ArrayAdapter getListAdapter() {
		ArrayAdapter out;

		ListView lvMain = getListView();

		// With headers present the ListView wraps the adapter in a HeaderViewListAdapter, so
		// reaching the ArrayAdapter has to go through getWrappedAdapter.
		if (lvMain.getHeaderViewsCount() > 0) {
			out = (ArrayAdapter) ((HeaderViewListAdapter) lvMain.getAdapter()).getWrappedAdapter();
		} else {
			out = (ArrayAdapter) lvMain.getAdapter();
		}

		return out;
	}

	private void loadItems() {
		
		List<Taxonomy> taxoDocs = DataService.taxoDocsGetDirectChild(getActivity(), paramTaxoParent.getTermId());

		ArrayAdapter adapter = getListAdapter();
		// addAll appends, so each call adds the children on top of any rows already in the
		// adapter.
		adapter.addAll(taxoDocs);
		adapter.notifyDataSetChanged();
	}

	/**
	 * Click liste des actions
	 */
	private final AdapterView.OnItemClickListener listViewClickListener = new AdapterView.OnItemClickListener() {
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,long id) {

			Log.d(TAG, "Click on item in list, position = " + position);

			
			int delta = getListView().getHeaderViewsCount();
			// Click positions count header rows but the wrapped adapter does not. With one header,
			// position 3 maps to item 2, and a tap on the header at position 0 gives -1 and is
			// ignored.
			int positionInList = position - delta;
			if (positionInList >= 0) {
				
				Taxonomy taxoO = (Taxonomy) getListAdapter().getItem(positionInList);
						
				// The tapped child category is passed as the parameter of the documents screen.
				getFragmentListener().goTo(DocsRubriquesChildFragment.this,Screens.DOCUMENTS, taxoO);
			}
		}
	};

}
