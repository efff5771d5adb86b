/*
 * Lists the favourite structures stored in the user's preferences. loadOrRefreshData reads the
 * favourites through UserService and either replaces the adapter contents or shows the empty-state
 * view. It runs when the view is created, on every onResume and after each deletion. Tapping an
 * item opens STRUCTURE_DETAIL with that favourite, and a long press asks for confirmation before
 * removing it through UserService and reloading. A separate button navigates to RECHERCHE_FILTRE.
 */
package fr.dalnevio.activity.fragment;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;
import android.widget.Toast;

import fr.dalnevio.R;
import fr.dalnevio.activity.SerializableParam;
import fr.dalnevio.adapter.UserFavorisAdapter;
import fr.dalnevio.conf.Screens;
import fr.dalnevio.data.model.UserFavoris;
import fr.dalnevio.service.UserService;
import fr.dalnevio.user.UserPref;

import java.util.ArrayList;
import java.util.List;

public class EspacePersoFragment extends _AFrag {

    final String TAG = "EspacePersoFragment";

    @Override
    public Screens getName() {
        return Screens.ESPACE_PERSO;
    }

    @Override
    public String getTitle(SerializableParam paramP) {
        return "Mon espace / Mes favoris";
    }

    @Override
    public int getActionBarStyle() {
        return R.drawable.shape_action_bar_blue;
    }

    private View fragView = null;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        fragView = inflater.inflate(R.layout.frag_espace_perso_removed, container, false);

        ListView lvMain = getListView();

        List<UserFavoris> data = new ArrayList<UserFavoris>();
        ArrayAdapter<UserFavoris> adapter = new UserFavorisAdapter(getActivity(), data);

        lvMain.setAdapter(adapter);
        // listViewClickListener is a field created with the fragment, so it already exists when
        // the view is built here.
        lvMain.setOnItemClickListener(listViewClickListener);
        lvMain.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> adapter, View view, int pos, long id) {
                Log.v("long clicked", "pos: " + pos);
                confirmDelete(pos);
                // Returning true consumes the long press, so the ordinary item click does not also
                // open the detail screen.
                return true;
            }
        });

        View bvRecherhe = fragView.findViewById(R.id.favoris_go_to_recherche);
        bvRecherhe.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // EspacePersoFragment.this is needed because plain this here refers to the
                // anonymous click listener.
                getFragmentListener().goTo(EspacePersoFragment.this, Screens.RECHERCHE_FILTRE);
            }
        });

        loadOrRefreshData();

        return fragView;
    }

    private ListView getListView() {
        return (ListView) fragView.findViewById(R.id.list_favoris);
    }

    /**
     * No header is added to this list, so the else branch is the one that supplies the adapter
     * used by the refresh, click and delete code.
     */
    public ArrayAdapter getListAdapter() {
        ArrayAdapter out = null;
        ListView lvMain = getListView();

        if (lvMain.getHeaderViewsCount() > 0) {
            HeaderViewListAdapter wrapper = (HeaderViewListAdapter) lvMain.getAdapter();

            //TODO: connaitre le type d'adapter wrappé ?

            ArrayAdapter wrappedAdap = (ArrayAdapter) wrapper.getWrappedAdapter();
        } else {
            out = (ArrayAdapter) lvMain.getAdapter();
        }

        return out;
    }

    //#######################################
    //######## CHARGEMENT OU RAFRAICHISSEMENT DES DONNEES

    private void loadOrRefreshData() {

        //#############################
        //REFRESH LIST (get favoris store in user pref)

        View vEmpty = fragView.findViewById(R.id.favoris_empty_ctn);

        UserPref user = UserService.getUserPreferences(getActivity());
        List<UserFavoris> favoris = user.getFavoriStructures();

        // A null list and an empty list both lead to the empty-state branch.
        if (favoris != null && favoris.size() > 0) {

            vEmpty.setVisibility(View.GONE);

            ArrayAdapter adapter = getListAdapter();

            // Clearing before addAll makes each refresh replace the entries, so onResume and
            // post-delete reloads never duplicate favourites.
            adapter.clear();
            adapter.addAll(favoris);
            adapter.notifyDataSetChanged();
        } else {

            // ArrayAdapter.clear notifies the list itself while notify-on-change is left at its
            // default, so the rows disappear without an explicit notifyDataSetChanged.
            getListAdapter().clear();
            vEmpty.setVisibility(View.VISIBLE);
        }


    }

    @Override
    public void doSomeRefreshOnBack() {
        Log.i(TAG, "doSomeRefreshOnBack");
        loadOrRefreshData();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Refreshing on every resume picks up favourites added or removed in preferences while
        // another screen was shown.
        this.doSomeRefreshOnBack();
    }


    //*****************************
    //**** LISTENERS

    private final AdapterView.OnItemClickListener listViewClickListener = new AdapterView.OnItemClickListener() {
        public void onItemClick(android.widget.AdapterView<?> parentAdapter, View view, int position, long id) {
            Log.d(TAG, "Click on item in list, position = " + position);

            // The click position equals the adapter index only because the list has no header; a
            // header would shift positions by one.
            UserFavoris item = (UserFavoris) getListAdapter().getItem(position);
            getFragmentListener().goTo(EspacePersoFragment.this, Screens.STRUCTURE_DETAIL, item);
        }
    };

    //######################
    //RETIRER DES FAVORIS

    private void confirmDelete(int pos) {
        // The item is looked up before the dialog opens and kept final, so the Oui handler removes
        // that exact favourite even though the list is rebuilt afterwards.
        final UserFavoris item = (UserFavoris) getListAdapter().getItem(pos);
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setMessage("Supprimer le favoris " + item.getNom() + " ?")
                .setNegativeButton("Non", new DialogInterface.OnClickListener() {
                    // The handler does nothing; the dialog dismisses itself when Non is pressed.
                    public void onClick(DialogInterface dialog, int id) {
                    }
                })
                .setPositiveButton("Oui", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        UserService.removeFavorite(getActivity(), item);
                        // Reloading after the removal rebuilds the list from preferences and shows
                        // the empty view once the last favourite is gone.
                        loadOrRefreshData();
                        Toast.makeText(getActivity(), "Favoris retiré", Toast.LENGTH_SHORT).show();
                    }
                });
        AlertDialog alert = builder.create();
        alert.show();
    }


}
