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

/**
 * Un fragment d'affichage des lieux favoris de l'utilisateur
 */
public class EspacePersoFragmentFavoris extends _AFrag {

    final String TAG = "EspacePersoFragment";

    private View fragView = null; // La vue pour réutilisation

    public EspacePersoFragmentFavoris() {
        super();
    }
    @Override
    public Screens getName() {
        return Screens.ESPACE_PERSO_FAVORIS;
    }

    @Override
    public String getTitle(SerializableParam param) {
        return "Mon espace";
    }

    @Override
    public int getActionBarStyle() {
        return R.drawable.shape_action_bar_pink;
    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                                 Bundle savedInstanceState) {

        // Inflate le layout du fragment
        fragView = inflater.inflate(R.layout.frag_espace_perso_favoris,
                container, false);

        // Proprietes de la liste
        ListView lvMain = getListView();
        // On construit l'adapter (initialement vide)
        List<UserFavoris> data = new ArrayList<UserFavoris>();
        // Starts empty; loadOrRefreshData fills this adapter in place and it stays attached to the
        // list.
        ArrayAdapter<UserFavoris> adapter = new UserFavorisAdapter(getActivity(), data);

        // On le rattache à la liste
        lvMain.setAdapter(adapter);
        // On indique quelle méthode sera appelée lors du clic sur un élément (lieu favoris)
        lvMain.setOnItemClickListener(listViewClickListener);
        // On indique quelle méthode sera appelée lors du clic long sur un élément
        lvMain.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                Log.v("long clicked", "pos: " + position);
                // Il faudra confirmer la suppression
                confirmDelete(position);
                // Returning true consumes the long press so the item click does not also open the
                // place detail.
                return true;
            }
        });
        // Must run after setAdapter: the refresh reads the adapter back from the ListView before
        // clearing it.
        loadOrRefreshData();
        return fragView;
    }

    @Override
    public void doSomeRefreshOnBack() {
        Log.i(TAG, "doSomeRefreshOnBack");
    }

    @Override
    public void onResume() {
        super.onResume();
        doSomeRefreshOnBack();
    }

    // Pour récupérer la liste
    public ArrayAdapter getListAdapter() {
        ArrayAdapter out = null;
        ListView lvMain = getListView();
        if (lvMain.getHeaderViewsCount() > 0) {
            // NB si un header était attaché wrappedAdapter serait utile
            ArrayAdapter wrappedAdapter = (ArrayAdapter)((HeaderViewListAdapter)lvMain.getAdapter()).getWrappedAdapter();
        }
        else {
            out = (ArrayAdapter)lvMain.getAdapter();
        }
        return out;
    }
    private ListView getListView() {
        // Depends on fragView, so callers must run after onCreateView.
        return (ListView) fragView.findViewById(R.id.list_favoris);
    }
    // Un listener déclenché au clic sur favoris
    private final AdapterView.OnItemClickListener listViewClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(android.widget.AdapterView<?> parent, final View view,
                                int position, long id) {

            Log.d(TAG, "Click on item in list, position = " + position);
            // The position maps straight to the adapter index as no header is added; the place is
            // passed to the structure detail screen.
            UserFavoris item = (UserFavoris) getListAdapter().getItem(position);
            getFragmentListener().goTo(EspacePersoFragmentFavoris.this, Screens.STRUCTURE_DETAIL, item);
        }
    };



    /**
     * Tache permettant l'actualisation de la liste de lieux favoris de l'utilisateur
     */
    private void loadOrRefreshData() {
        View vEmpty = fragView.findViewById(R.id.lieux_empty_ctn);
        UserPref user = UserService.getUserPreferences(getActivity());
        // On va chercher les favoris de l'utilisateur
        List<UserFavoris> favoris = user.getFavoriStructures();
        // On supprime les précédents favoris
        ArrayAdapter adapter = getListAdapter();
        // Clear then add, so each refresh replaces the list instead of appending to it.
        adapter.clear();

        // On ajoute les favoris
        adapter.addAll(favoris);
        adapter.notifyDataSetChanged();
        // On affiche le message "aucun element" si y a rien
        if (favoris != null && favoris.size() > 0) {
            vEmpty.setVisibility(View.GONE);
        }
        else {
            vEmpty.setVisibility(View.VISIBLE);


        }
    }

    // Quand l'utilisateur fait un clic long sur le lieu, on lui demande s'il souhaite le supprimer de ses favoris
    private void confirmDelete(int position) {
        // Resolved before the dialog is shown; the positive button acts on this captured object.
        final UserFavoris item = (UserFavoris) getListAdapter().getItem(position);
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        // Cette méthode affiche le titre en tant que texte de la popup
        builder.setMessage("Supprimer le lieu " + item.getNom()+ " ?")
                .setNegativeButton("Non", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int id) {
                        // User cancelled the dialog
                    }
                })
                .setPositiveButton("Oui", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int id) {
                        // Removal happens in the stored preferences, and the reload then reads
                        // them back, so the list and storage stay in step.
                        UserService.removeFavorite(getActivity(),item);
                        // On rafraichit la liste
                        loadOrRefreshData();
                        // On informe l'utilisateur avec un petit toast
                        Toast.makeText(getActivity(), "Lieu retiré", Toast.LENGTH_SHORT).show();
                    }
                });
        // Create the AlertDialog
        AlertDialog alert = builder.create();
        alert.show();
    }


}
