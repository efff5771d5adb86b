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
import fr.dalnevio.adapter.UserDocumentAdapter;
import fr.dalnevio.conf.Screens;
import fr.dalnevio.data.model.UserDocument;
import fr.dalnevio.service.UserService;
import fr.dalnevio.user.UserPref;

import java.util.ArrayList;
import java.util.List;

/**
 * Un fragment d'affichage des documents favoris de l'utilisateur
 */
public class EspacePersoFragmentDocuments extends _AFrag {

    final String TAG = "EspacePersoDocument";

    private View fragView = null; // La vue pour réutilisation

    public EspacePersoFragmentDocuments() {
        super();
    }
    @Override
    public Screens getName() {
        return Screens.ESPACE_PERSO_DOCUMENTS;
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
        fragView = inflater.inflate(R.layout.frag_espace_perso_documents,
                container, false);

        // Proprietes de la liste
        ListView lvMain = getListView();
        // On construit l'adapter (initialement vide)
        List<UserDocument> data = new ArrayList<UserDocument>();
        // Starts empty on purpose: loadOrRefreshData fills this same adapter in place, so the
        // instance attached to the list is kept for the life of the view.
        ArrayAdapter<UserDocument> adapter = new UserDocumentAdapter(getActivity(), data);

        // On le rattache à la liste
        lvMain.setAdapter(adapter);
        // On indique quelle méthode sera appelée lors du clic sur un élément (doc favoris)
        lvMain.setOnItemClickListener(listViewClickListener);
        // On indique quelle méthode sera appelée lors du clic long sur un élément
        lvMain.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                // Il faudra confirmer la suppression
                confirmDelete(position);
                // Returning true consumes the long press, so the normal click listener does not
                // also open the document.
                return true;
            }
        });
        // Must come after setAdapter, because the refresh reads the adapter back from the ListView
        // and clears it.
        loadOrRefreshData();
        return fragView;
    }

    @Override
    public void doSomeRefreshOnBack() {
    }

    @Override
    public void onResume() {
        super.onResume();
        Log.i(TAG, "onResume called");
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
        // Looks the list up in fragView on each call, so it is only valid once onCreateView has
        // inflated the view.
        return (ListView) fragView.findViewById(R.id.list_docs);
    }
    // Un listener déclenché au clic sur un document
    private final AdapterView.OnItemClickListener listViewClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(android.widget.AdapterView<?> parent, final View view,
                                int position, long id) {

            // The position is used directly as the adapter index since no header is added; the
            // document is passed as the parameter of the web view screen.
            UserDocument item = (UserDocument) getListAdapter().getItem(position);
            getFragmentListener().goTo(EspacePersoFragmentDocuments.this, Screens.DOCUMENT_WEB_VIEW, item);
        }
    };



    /**
     * Tache permettant l'actualisation de la liste de documents de l'utilisateur
     */
    private void loadOrRefreshData() {
        View vEmpty = fragView.findViewById(R.id.doc_empty_ctn);
        UserPref user = UserService.getUserPreferences(getActivity());
        // On va chercher les documents de l'utilisateur
        List<UserDocument> docs = user.getUserDocumentsList();
        // On supprime les précédents documents
        ArrayAdapter adapter = getListAdapter();
        // Clearing before adding replaces the content, so a refresh after a deletion does not
        // duplicate the remaining documents.
        adapter.clear();

        // On ajoute les documents
        adapter.addAll(docs);
        adapter.notifyDataSetChanged();
        // On affiche le message "aucun element" si y a rien
        if (docs != null && docs.size() > 0) {
            vEmpty.setVisibility(View.GONE);
        }
        else {
            vEmpty.setVisibility(View.VISIBLE);
        }
    }

    // Quand l'utilisateur fait un clic long sur le doc, on lui demande s'il souhaite le supprimer de ses favoris
    private void confirmDelete(int position) {
        // The document is resolved when the dialog opens, so the "Oui" button removes this exact
        // object.
        final UserDocument item = (UserDocument) getListAdapter().getItem(position);
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        // Cette méthode affiche le titre en tant que texte de la popup
        builder.setMessage("Supprimer le document " + item.getNom()+ " ?")
                .setNegativeButton("Non", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int id) {
                        // User cancelled the dialog
                    }
                })
                .setPositiveButton("Oui", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int id) {
                        // The favourite is removed from the stored preferences first, then the
                        // list is rebuilt from them, so the screen shows the stored state.
                        UserService.removeDocumentFavori(getActivity(),item);
                        // On rafraichit la liste
                        loadOrRefreshData();
                        // On informe l'utilisateur avec un petit toast
                        Toast.makeText(getActivity(), "Document retiré", Toast.LENGTH_SHORT).show();
                    }
                });
        // Create the AlertDialog
        AlertDialog alert = builder.create();
        alert.show();
    }

}
