/*
 * Shows the documents filed under one taxonomy term, which is passed in the fragment arguments.
 * onCreate reads the term, and onCreateView builds the list with a header showing the term's name
 * and an empty DocumentAdapter. It then starts an asynchronous search and sends an analytics
 * event. The search callback appends the returned documents to the adapter, reaching it through
 * the header wrapper, and hides the loading indicator. onCreate must have set paramTaxoParent
 * before onCreateView runs, because the header, the search and the event all read it.
 */
package fr.dalnevio.activity.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.torbevia.libs.task.ui.UITask;
import com.torbevia.libs.task.ui.UITaskF;

import fr.dalnevio.R;
import fr.dalnevio.activity.ApplicationCtx;
import fr.dalnevio.activity.SerializableParam;
import fr.dalnevio.adapter.DocumentAdapter;
import fr.dalnevio.conf.Screens;
import fr.dalnevio.conf.TrackingActions;
import fr.dalnevio.data.model.Document;
import fr.dalnevio.data.model.Taxonomy;
import fr.dalnevio.service.DataService;

import java.util.ArrayList;
import java.util.List;

public class DocumentsListFragment extends _AFrag{

    final String TAG = "TimelinesFragments";

    @Override
    public Screens getName() {
        return Screens.DOCUMENTS;
    }

    @Override
    public String getTitle(SerializableParam paramP) {
        return "Métiers et formations";
    }


    @Override
    public int getActionBarStyle() {
        return R.drawable.shape_action_bar_transp;
    }

    private View fragView = null;

    private Taxonomy paramTaxoParent;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Bundle bundle = this.getArguments();
        if (bundle != null) {
            // Callers must store a Taxonomy under "param_taxonomy", because every later step
            // dereferences paramTaxoParent.
            paramTaxoParent = (Taxonomy) bundle.get("param_taxonomy");
        }


    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        fragView = inflater.inflate(R.layout.frag_documents_list, container, false);

        ListView lvMain = getListView();

        ViewGroup lvHeader = (ViewGroup) getActivity().getLayoutInflater().inflate(R.layout.view_documents_head_title, null);
        TextView tvTitre = (TextView) lvHeader.findViewById(R.id.taxo_doc_head_titre);
        tvTitre.setText(paramTaxoParent.getTermName());

        // The header is added before setAdapter, so the ListView wraps the adapter in a
        // HeaderViewListAdapter, which is why getListAdapter has to unwrap it.
        lvMain.addHeaderView(lvHeader);

        List<Document> data = new ArrayList<Document>();
        // The list starts empty and is filled only when the search callback delivers results.
        DocumentAdapter adapter = new DocumentAdapter(this, getActivity(), data);

        lvMain.setAdapter(adapter);
        // Loading starts after setAdapter because the success callback finds the adapter through
        // getListAdapter.
        loadItems();

        //###################################
        //######## TRACKING GOOGLE
        Tracker t = ((ApplicationCtx) getActivity().getApplication()).getTracker();
        String tLabel = paramTaxoParent.getTermName(); //voir listing des docs de la categ.
        String tAction = TrackingActions.VOIR_DOC_CATEGORIE.name();
        // The event uses the screen name as category, VOIR_DOC_CATEGORIE as action and the term
        // name as label.
        t.send(new HitBuilders.EventBuilder().setCategory(getName().name()).setAction(tAction).setLabel(tLabel).build());

        return fragView;
    }

    private ListView getListView() {
        return (ListView) fragView.findViewById(R.id.list_documents);
    }

    /**
     * With a header present, ListView.getAdapter returns the HeaderViewListAdapter wrapper, so the
     * inner adapter is unwrapped; the cast fails if the wrapped adapter is not an ArrayAdapter.
     */
    public ArrayAdapter getListAdapter() {
        ArrayAdapter out;
        ListView lvMain = getListView();

        if (lvMain.getHeaderViewsCount() > 0) {
            HeaderViewListAdapter wrapper = (HeaderViewListAdapter) lvMain.getAdapter();

            //TODO: connaitre le type d'adapter wrappé ?

            out = (ArrayAdapter) wrapper.getWrappedAdapter();
        } else {
            out = (ArrayAdapter) lvMain.getAdapter();
        }


        return out;
    }

    //#######################################
    //######## CHARGEMENT ITEMS


    private void loadItems() {

        showLoading("Chargement..");

        UITask uiTask = buidUITaskLoadItems();

        // The search reports back through uiTask: onSuccess receives the result list and onError
        // receives a code and a message.
        DataService.documentsSearch(getActivity(), uiTask, paramTaxoParent);
    }

    UITask buidUITaskLoadItems() {
        UITask uiTask = new UITaskF(this) {
            @Override
            public void onSuccess(Object... result) {
                List<Document> docs = null;

                // An empty result array or a null first element leaves docs null, and addItems
                // then adds nothing but still refreshes the list.
                Object o = (result.length > 0) ? result[0] : null;
                if (o != null) {
                    //TODO check for type ?
                    @SuppressWarnings("unchecked")
                    List<Document> resultO = (List<Document>) o;
                    docs = resultO;
                }

                addItems(docs);
                hideLoading();
            }

            @Override
            public void onError(int code, String message) {
                // On failure the message is shown as a long toast and the list keeps whatever it
                // already held.
                Toast.makeText(getActivity(), message, Toast.LENGTH_LONG).show();
                hideLoading();
            }
        };
        return uiTask;
    }

    private void addItems(List<Document> docs) {
        ArrayAdapter<Document> adapter = getListAdapter();
        if (docs != null) {
            // addAll appends rather than replaces, so each successful load adds to the existing
            // items.
            adapter.addAll(docs);
        }
        adapter.notifyDataSetChanged();
    }
}
