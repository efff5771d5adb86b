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

import fr.dalnevio.R;
import fr.dalnevio.activity.SerializableParam;
import fr.dalnevio.adapter.TaxoDocsAdapter;
import fr.dalnevio.conf.Screens;
import fr.dalnevio.conf.TAXO_KEYS;
import fr.dalnevio.data.model.Taxonomy;
import fr.dalnevio.service.DataService;

import java.util.ArrayList;
import java.util.List;

/**
 * Lists the top-level document categories under TAXO_DOCS_ROOT_ID. Tapping one opens either its
 * sub-categories or its documents.
 */
public class DocsRubriquesTopFragment extends _AFrag {

	final String TAG = "DocsRubriquesFragments";

	// Views
	private View fragView = null;

	@Override
	public Screens getName() {
		return Screens.DOCS_RUBRIQUES_TOP;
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
	public View onCreateView(LayoutInflater inflater, ViewGroup container,Bundle savedInstanceState) {
		fragView = inflater.inflate(R.layout.frag_docs_rubriques, container, false);

		// Menu Categorie
		ListView lvMain = getListView();

		// Starts empty and is filled by loadItems, which reads the adapter back from the list, so
		// setAdapter must come first.
		ArrayList<Taxonomy> data = new ArrayList<Taxonomy>();
		ArrayAdapter<Taxonomy> adapter = new TaxoDocsAdapter(getActivity(),data);
		lvMain.setAdapter(adapter);
		lvMain.setOnItemClickListener(listViewClickListener);

		// Chargement de la liste
		loadItems();

		return fragView;
	}

	private ListView getListView() {
		return (ListView) fragView.findViewById(R.id.list_taxo_docs);
	}

	/**
	 * Récupère l'adapteur de la listview mais aussi renvoie s'il y en a la
	 * bonne instance adaptateur liée qui cache le headerview
	 */
	public ArrayAdapter getListAdapter() {
		
		ArrayAdapter out = null;
		
		ListView lvMain = getListView();
		// With header views, the real ArrayAdapter sits inside a HeaderViewListAdapter and is
		// unwrapped.
		if (lvMain.getHeaderViewsCount() > 0) {
			out = (ArrayAdapter) ((HeaderViewListAdapter) lvMain.getAdapter()).getWrappedAdapter();
		} else {
			out = (ArrayAdapter) lvMain.getAdapter();
		}

		return out;
	}

	private void loadItems() {
		
		List<Taxonomy> taxoDocs = DataService.taxoDocsGetDirectChild(getActivity(), TAXO_KEYS.TAXO_DOCS_ROOT_ID);

		ArrayAdapter adapter = getListAdapter();
		// addAll appends. Each onCreateView builds a new empty adapter, so recreating the view
		// does not duplicate rows.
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

			// The click position is used directly as the adapter index. This holds only while the
			// list has no header views.
			Taxonomy taxoO = (Taxonomy) getListAdapter().getItem(position);
			
			// Vérifie si cette categorie a des enfant.
			// S'il y en a, alors on redirige sur la page de choix de rubrique
			// S'il n' y en a pas rediriger sur la page de choix de docs
			boolean hasChild = DataService.taxoDocsHasChild(getActivity(), taxoO);
			
			// Categories with children open the child-category screen. Others go straight to the
			// document list. DataService is queried on every click.
			if (hasChild) {
				getFragmentListener().goTo(DocsRubriquesTopFragment.this,Screens.DOCS_RUBRIQUES_CHILD, taxoO);
			} else {
				getFragmentListener().goTo(DocsRubriquesTopFragment.this,Screens.DOCUMENTS, taxoO);
			}

		}
	};

}
