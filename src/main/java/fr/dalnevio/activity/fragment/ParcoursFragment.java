/*
 * Shows the list of parcours. onCreateView inflates the layout, attaches a ParcoursItemAdapter
 * over an empty list and calls loadItems, which shows a loading message and hands a UITask to
 * DataService.parcoursSearch. The task's onSuccess appends the first result, taken as a list, to
 * the adapter and hides the loading message; onError hides it and shows the message in a toast.
 * Tapping a row sends the Parcour at that position to the TIMELINES screen through the fragment
 * listener. fragView, set in onCreateView, is where the click listener and the callbacks look up
 * the list.
 */
package fr.dalnevio.activity.fragment;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.Toast;

import com.torbevia.libs.task.ui.UITask;
import com.torbevia.libs.task.ui.UITaskF;

import fr.dalnevio.R;
import fr.dalnevio.activity.SerializableParam;
import fr.dalnevio.adapter.ParcoursItemAdapter;
import fr.dalnevio.conf.Screens;
import fr.dalnevio.data.model.Parcour;
import fr.dalnevio.service.DataService;

import java.util.ArrayList;
import java.util.List;

/**
 * Un fragment d'affichage de la liste des parcours
 */
public class ParcoursFragment extends _AFrag {

    final String TAG = "ParcoursFragments";

    private View fragView = null; // La vue pour réutilisation

    public ParcoursFragment() {
        super();
    }
    @Override
    public Screens getName() {
        return Screens.PARCOURS_LIST;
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
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                                 Bundle savedInstanceState) {


        // Inflate le layout du fragment
        fragView = inflater.inflate(R.layout.frag_parcours,
                container, false);

        // Proprietes de la liste
        ListView lvParcours = (ListView) fragView.findViewById(R.id.list_parcours);

        // The list starts empty and only fills when the load callback adds rows.
        List<Parcour> data = new ArrayList<Parcour>();

        ArrayAdapter<Parcour> adapter = new ParcoursItemAdapter(getActivity(), data);
        lvParcours.setAdapter(adapter);
        // On indique quelle méthode sera appelée lors du clic sur un élément
        lvParcours.setOnItemClickListener(listViewClickListener);
        // Loading starts after setAdapter because onSuccess reads the adapter back from the
        // ListView; called earlier, getAdapter would return null.
        loadItems();
        return fragView;
    }

    // Pour récupérer la liste
    private ListView getListView() {
        // Looks the list up again on each call, so it needs fragView to have been set by
        // onCreateView.
        return  (ListView) fragView.findViewById(R.id.list_parcours);
    }


    // Un listener déclenché au clic sur un parcour
    private final AdapterView.OnItemClickListener listViewClickListener = new AdapterView.OnItemClickListener() {

        @Override
        public void onItemClick(android.widget.AdapterView<?> parent, View view,
                                int position, long id) {

            Log.d(TAG, "Click on item in list, position = " + position);
            // No header views are added to this list, so the click position is also the adapter
            // index.
            Parcour parcoursO = (Parcour) getListView().getAdapter().getItem(position);
            getFragmentListener().goTo(ParcoursFragment.this, Screens.TIMELINES, parcoursO);
        }
    };

    private void loadItems() {

        // On indique qu'on charge
        showLoading("Chargement...");

        // On appelle la tache qui traitera la réponse
        UITask uiTask = buidUITaskLoadItems();
        // The call returns before any data arrives; the result comes back through the task's
        // onSuccess or onError.
        DataService.parcoursSearch(getActivity(), uiTask);
    }

    UITask buidUITaskLoadItems() {
        UITask uiTask = new UITaskF<_AFrag>(this) {
            @Override
            public void onSuccess(Object... result) {

                // Only the first result is used. For example, a call with one list of 3 parcours
                // adds 3 rows, while a call with no arguments adds none but still hides the
                // loading message.
                Object o = (result.length > 0) ? result[0] : null;
                List<Parcour> parcours = null;
                if (o != null) {
                    // Assumes the first result is a List of Parcour.
                    parcours = (List<Parcour>) o;
                }

                ListView lvParcours = (ListView) fragView.findViewById(R.id.list_parcours);
                // On récupere l'adapter
                ArrayAdapter<Parcour> adapter = (ArrayAdapter<Parcour>) lvParcours.getAdapter();
                // Puis l'actualiser
                if (parcours != null) {
                    // addAll appends without clearing first, so each successful load adds to the
                    // rows already shown.
                    adapter.addAll(parcours);
                }
                adapter.notifyDataSetChanged();
                hideLoading();
            }

            @Override
            public void onError(int code, String message) {
                // The loading message is hidden on both paths so it never stays on screen after
                // the request ends.
                hideLoading();
                Toast.makeText(getActivity(), message, Toast.LENGTH_LONG).show();
            }
        };
        return uiTask;
    }
}
