/*
 * Shows the results of a structure search as markers on a Google map inside a fragment, with a
 * toggleable legend and a list panel for points holding several structures. onCreate reads the
 * SearchParam from the arguments, and onCreateView inflates the layout, starts the MapView and
 * wires the legend and list. The map calls onMapReady asynchronously, which configures it and
 * starts the search through DataService with a UITask callback. On success the results are grouped
 * by exact coordinates into latlngStruct, one marker per coordinate is drawn and the camera fits
 * them; an empty result opens an alert. latlngStruct is the shared state that the marker, info
 * window and list handlers read to map a marker position back to its structures, and MapView
 * lifecycle calls are forwarded from the fragment's own.
 */
package fr.dalnevio.activity.fragment;

import android.Manifest;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.GridView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesUtil;
import com.google.android.gms.maps.CameraUpdate;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapView;
import com.google.android.gms.maps.MapsInitializer;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.model.BitmapDescriptor;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.torbevia.libs.task.ui.UITask;
import com.torbevia.libs.task.ui.UITaskF;

import fr.dalnevio.R;
import fr.dalnevio.activity.ApplicationCtx;
import fr.dalnevio.activity.SerializableParam;
import fr.dalnevio.adapter.LegendeCartoAdapter;
import fr.dalnevio.adapter.StructuresCartoAdapter;
import fr.dalnevio.conf.DataZonesGeo;
import fr.dalnevio.conf.MapConf;
import fr.dalnevio.conf.Screens;
import fr.dalnevio.conf.TrackingActions;
import fr.dalnevio.data.model.Reseaux;
import fr.dalnevio.data.model.Structure;
import fr.dalnevio.data.model.ZoneGeo;
import fr.dalnevio.data.util.LegendeItem;
import fr.dalnevio.data.util.StructuresWrapper;
import fr.dalnevio.service.DataService;
import fr.dalnevio.service.SearchParam;
import fr.dalnevio.util.LocationUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class RechercheCarteFragment extends _AFrag implements OnMapReadyCallback {


    /**
     * Log tag used by every Log call in this fragment.
     */
    final String TAG = "RechercheCarte";
    MapView mapView;
    /**
     * Null until onMapReady runs. Marker clicks and search results only arrive after that, so the
     * methods that use it can rely on it being set.
     */
    private GoogleMap googleMap;
    /**
     * Assigned in onCreateView. Every findViewById in the helpers goes through it, so they must
     * only run after inflation.
     */
    private View fragView = null;

    /** Paramètres de recherche reçus en argument */
    SearchParam searchParam;


    /**
     * Keyed by marker coordinates. Each value is either a single Structure or a StructuresWrapper
     * when several structures share the exact same point. Markers are looked up by
     * marker.getPosition(), which works because LatLng compares by value and the markers are
     * created from these same keys.
     */
    transient Map<LatLng, Object> latlngStruct = new HashMap<LatLng, Object>();



    @Override
    public Screens getName() {
        return Screens.RECHERCHE_CARTE;
    }

    @Override
    public String getTitle(SerializableParam params) {
        return "Trouver une structure";
    }

    @Override
    public int getActionBarStyle() {
        return R.drawable.shape_action_bar_blue;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Traiter les paramètres s'il y a
        Bundle in = getArguments();
        if (in != null) {
            // When the key is absent, searchParam stays null, and that null is what onMapReady
            // later passes to loadStructures.
            this.searchParam = (SearchParam) in.get("recherche_param");

            if (searchParam != null) {
            }
        }

        // Without this call, onCreateOptionsMenu and onOptionsItemSelected would not be invoked
        // for this fragment.
        setHasOptionsMenu(true);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        fragView = inflater.inflate(R.layout.frag_recherche_carte, container, false);

        // The check only logs and may show a dialog; view setup continues whatever the result.
        _checkGooglePlayService();


        // Creates the MapView and requests the map; the legend and list setup that follow do not
        // depend on the map being ready.
        initMap(savedInstanceState);

        loadLegende();

        preloadMultilieuxListView();

        return fragView;

    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {

        Log.i(TAG, "onCreateOptionsMenu called");
        // Inflate the menu; this adds items to the action bar if it is present.
        inflater.inflate(R.menu.menu_carte, menu);

        super.onCreateOptionsMenu(menu, inflater);

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // True marks the legend item as handled here; any other item is delegated to the parent
        // and its answer is returned.
        boolean retour = true;

        // Afficher ou cacher la légende
        switch (item.getItemId()) {
            case R.id.menu_item_show_legende:
                ViewGroup legendCtnV = (ViewGroup)fragView.findViewById(R.id.map_legende_ctn);
                // Toggles the legend panel, which the close control inside the legend can also
                // hide.
                if (legendCtnV.getVisibility() == View.VISIBLE) {
                    legendCtnV.setVisibility(View.GONE);
                } else {
                    legendCtnV.setVisibility(View.VISIBLE);
                }
                break;
            default:
                retour = super.onOptionsItemSelected(item);
                break;
        }

        return retour;
    }


    @Override
    public void onMapReady(GoogleMap map) {

        // Stored so that marker handling, camera moves and drawing can use it after this callback
        // returns.
        googleMap = map;

        // Activer la localistation
        if (ActivityCompat.checkSelfPermission(getActivity(), Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED ||
                ActivityCompat.checkSelfPermission(getActivity(), Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
            // The my-location layer is enabled only if either location permission is already
            // granted; no permission is requested here.
            googleMap.setMyLocationEnabled(true);
        }
        // Bouton de centrage et contrôles de zoom désactivés
        googleMap.getUiSettings().setMyLocationButtonEnabled(false);
        googleMap.getUiSettings().setZoomControlsEnabled(false);
        // The listener returns true, which consumes the click so the map's default centering and
        // info window do not run; it moves the camera itself.
        googleMap.setOnMarkerClickListener(markerClickListener);

        // Position de départ
        googleMap.moveCamera(CameraUpdateFactory.newLatLngZoom(MapConf.LL_CENTER, MapConf.ZOOM_START));

        // InfoWindow
        googleMap.setInfoWindowAdapter(new GoogleMap.InfoWindowAdapter() {
            // Returning a full custom view means the map never falls back to getInfoContents. The
            // title and subtitle come from the entry stored under the marker's position.
            @Override
            public View getInfoWindow(Marker marker) {
                // Vue personnalisée de l'InfoWindow
                View v = LayoutInflater.from(getActivity()).inflate(R.layout.view_map_infowindow, null);
                Structure stucture = (Structure)latlngStruct.get(marker.getPosition());
                if (stucture != null) {
                    TextView tvTitre = (TextView) v.findViewById(R.id.map_infow_titre);
                    TextView tvSousTitre = (TextView) v.findViewById(R.id.map_infow_soustitre);
                    tvTitre.setText(stucture.getNom());
                    // The network is resolved by the structure's network id; if none is found the
                    // subtitle keeps its layout default.
                    Reseaux reseau = DataService.reseauGetById(getActivity(), stucture.getReseauId());
                    if (reseau != null) {
                        tvSousTitre.setText(reseau.getNom());
                    }
                }
                return v;
            }

            @Override
            public View getInfoContents(Marker marker) {
                // Only consulted when getInfoWindow returns null, which it does not.
                return null;
            }
        });

        // InfoWindow sur clic
        googleMap.setOnInfoWindowClickListener(new GoogleMap.OnInfoWindowClickListener() {
            @Override
            public void onInfoWindowClick(Marker marker) {
                // Resolves the clicked marker back to its structure and opens the detail screen
                // through onStructureSelect.
                Structure structure = (Structure) latlngStruct.get(marker.getPosition());
                onStructureSelect(structure);
            }
        });

        // Filtrer les structures
        loadStructures(searchParam);

    }

    // Légende

    private void loadLegende() {
        // The legend items are derived from the full network list by MapConf.getLegende and shown
        // in the grid.
        List<Reseaux> reseaux = DataService.reseauxGet(getActivity());

        List<LegendeItem> legends = MapConf.getLegende(getActivity(), reseaux);
        GridView gridview = (GridView) fragView.findViewById(R.id.grid_legende);
        gridview.setAdapter(new LegendeCartoAdapter(getActivity(), legends));

        // This control only hides the legend; the menu item is the way to show it again.
        View closeV = fragView.findViewById(R.id.leg_close_ctn);
        closeV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cacher la légende
                ViewGroup legendCtnV = (ViewGroup)fragView.findViewById(R.id.map_legende_ctn);
                legendCtnV.setVisibility(View.GONE);
            }
        });
    }


    // Multilieux
    private void preloadMultilieuxListView() {
        // Any touch on the overlay container hides the panel. Returning false lets the touch
        // continue to the child views, so list item clicks still happen.
        View ctn = fragView.findViewById(R.id.multilieux_view_ctn);
        ctn.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                hideMultilieuxInfoView();
                return false;
            }
        });

        ListView lv = (ListView)fragView.findViewById(R.id.multilieux_list);
        // Starts empty and is refilled by showMultilieuxInfoView. The casts there and in
        // refreshMultilieuxInfoView require this adapter to be an ArrayAdapter of Structure.
        List<Structure> items = new ArrayList<Structure>(); // vide au départ, rempli au clic sur marker
        lv.setAdapter(new StructuresCartoAdapter(getActivity(), items));

        lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent,
                                    final View view, int position, long id) {
                ListAdapter adapter = lv.getAdapter();
                // The structure at the tapped position is passed to onStructureSelect, the same
                // path an info window click takes.
                Structure structure = (Structure) adapter.getItem(position);
                onStructureSelect(structure);
            }
        });
    }

    private void showMultilieuxInfoView(LatLng latLng, StructuresWrapper structuresWrapper) {
        // The panel is made visible before the camera animates for 500 ms to center on the tapped
        // point.
        fragView.findViewById(R.id.multilieux_view_ctn).setVisibility(View.VISIBLE);

        // Centrer la carte sur le marqueur
        CameraUpdate cu = CameraUpdateFactory.newLatLng(latLng);
        googleMap.animateCamera(cu, 500, null);

        ListView lv = (ListView)fragView.findViewById(R.id.multilieux_list);
        @SuppressWarnings("unchecked")
        ArrayAdapter<Structure> adapter = (ArrayAdapter<Structure>) lv.getAdapter();
        // Clearing first replaces the previous point's structures instead of appending to them.
        adapter.clear();
        adapter.addAll(structuresWrapper.getAllByName());
        adapter.notifyDataSetChanged();
    }

    private void hideMultilieuxInfoView() {
        fragView.findViewById(R.id.multilieux_view_ctn).setVisibility(View.GONE);
    }

    /**
     * Si on revient sur l'activity où la liste a déjà été affiché
     */
    public void refreshMultilieuxInfoView() {
        // Called from onResume, so it needs fragView to exist. It only redraws the current adapter
        // content and reloads nothing.
        ListView lv = (ListView)fragView.findViewById(R.id.multilieux_list);
        @SuppressWarnings("unchecked")
        ArrayAdapter<Structure> adapter = (ArrayAdapter<Structure>) lv.getAdapter();
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onPause() {
        super.onPause();
        // The null checks are needed because onDestroyView sets mapView to null.
        if (mapView != null) {
            mapView.onPause();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (mapView != null) {
            // The MapView is destroyed together with the fragment's view, then nulled so the later
            // lifecycle forwards skip it.
            mapView.onDestroy();
            mapView = null;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mapView != null) {
            mapView.onDestroy();
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        if (mapView != null) {
            mapView.onResume();
        }

        // Redraws the list panel when the fragment comes back, for example after returning from a
        // structure's detail screen.
        refreshMultilieuxInfoView();
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
        if (mapView != null) {
            mapView.onLowMemory();
        }
    }


    private void _checkGooglePlayService() {

        int checkGooglePlayServices = GooglePlayServicesUtil.isGooglePlayServicesAvailable(getActivity());
        if (checkGooglePlayServices != ConnectionResult.SUCCESS) {
            /*
          * Google Play Services is missing or update is required
          * return code could be
          * SUCCESS,
          * SERVICE_MISSING, SERVICE_VERSION_UPDATE_REQUIRED,
          * SERVICE_DISABLED, SERVICE_INVALID.
          */
            Log.e(TAG, "pb checkGooglePlayServices KO");

            // The Play Services utility builds a dialog for the returned status code; 1122 is
            // passed as the request code for that dialog.
            GooglePlayServicesUtil.getErrorDialog(checkGooglePlayServices,
                    getActivity(), 1122).show();

        } else {
            Log.i(TAG, "checkGooglePlayServices OK");
        }
    }

    private void initMap(Bundle savedInstanceState) {

        try {
            // A failure here is only logged, so the MapView is still looked up and started.
            MapsInitializer.initialize(getActivity());
        } catch (Exception ex) {
            Log.e(TAG, "pb init map ", ex);
        }

        mapView = (MapView)fragView.findViewById(R.id.map_view);
        // MapView needs its lifecycle forwarded. onCreate happens here, and onResume, onPause,
        // onDestroy (once the view is destroyed) and onLowMemory are forwarded below.
        mapView.onCreate(savedInstanceState);

        // The map is delivered later through onMapReady, which is where the search actually
        // starts.
        mapView.getMapAsync(this);
    }

    /**
     * A single Structure is wrapped in a one-item StructuresWrapper, so the list panel handles
     * single and shared points the same way.
     */
    private GoogleMap.OnMarkerClickListener markerClickListener = new GoogleMap.OnMarkerClickListener() {
        @Override
        public boolean onMarkerClick( Marker marker) {

            // Afficher la liste des structures à cette position
            Object structO = latlngStruct.get(marker.getPosition());
            if (structO instanceof Structure) {
                StructuresWrapper structuresWrapper = new StructuresWrapper((Structure)structO);
                showMultilieuxInfoView(marker.getPosition(), structuresWrapper);
            } else {
                StructuresWrapper structuresWrapper = (StructuresWrapper)structO;
                showMultilieuxInfoView(marker.getPosition(), structuresWrapper);
            }

            // True consumes the click, so the map does not also run its default marker behavior.
            return true;
        }
    };

    private void onStructureSelect(Structure structure) {

        // The app navigates to the detail screen first, then sends an analytics event with the
        // screen name as category and VOIR_STRUCTURE as action.
        getFragmentListener().goTo(this, Screens.STRUCTURE_DETAIL, structure);

        // Analytics
        Tracker t = ((ApplicationCtx) getActivity().getApplication()).getTracker();
        // The label joins the name and getCp() with a pipe, so a name A with value 123 gives
        // "A|123".
        String tLabel = structure.getNom() + "|" + structure.getCp();
        String tAction = TrackingActions.VOIR_STRUCTURE.name();
        t.send(new HitBuilders.EventBuilder()
                .setCategory(getName().name())
                .setAction(tAction)
                .setLabel(tLabel)
                .build());
    }

    // =========== TRAITEMENT MAP ASYNC
    private void loadStructures(SearchParam search) {

        // Each branch of the callback below calls hideLoading, so the indicator never stays up
        // after a reply.
        showLoading("Chargement...");

        // Faire la recherche
        UITask uiTask = buildSearchUITask(search);
        DataService.structuresSearch(getActivity(), uiTask, search);

    }

    private UITask buildSearchUITask (final SearchParam search) {
        // The task is built with this fragment, and its callbacks use the fragment's views and the
        // map.
        UITask task = new UITaskF(this) {
            @Override
            public void onSuccess(Object... result) {

                Object o = null;
                // The first result element is expected to be the list of structures. A missing or
                // null element counts as an empty result.
                if (result.length > 0) {
                    o = result[0];
                }
                List<Structure> structures = null;
                if (o != null) {
                    structures = (List<Structure>) o;
                }
                // A null or empty list leads to the no-result alert, built from the search that
                // was actually run.
                if (structures != null && structures.size() > 0) {
                    // Grouping must run before addOnMap, which draws one marker per key of
                    // latlngStruct.
                    organizeStructByLatLng(structures);
                    hideLoading();
                    addOnMap();
                }  else {
                    hideLoading();
                    showNoResultAlert(search);
                }
            }

            @Override
            public void onError(int code, String message) {
                hideLoading();
                // The error message from the search is shown as a long toast, and the map is left
                // unchanged.
                Toast.makeText(getActivity(), message, Toast.LENGTH_LONG).show();
            }
        };

        return task;
    }

    private void organizeStructByLatLng(List<Structure> structures) {
        // Regrouper les structures ayant les mêmes coordonnées
        // Soit une, soit list
        // Meme geoloc, créer collection
        latlngStruct.clear();
        for (Structure structure : structures) {
            // Example: with A and C at the same point and B elsewhere, A is stored alone, B is
            // stored alone, and C finds A, so that key becomes a wrapper holding A and C. A fourth
            // structure at that point would be added to the wrapper.
            LatLng structLL = new LatLng(structure.getLatitude(), structure.getLongitude());
            Object structO = latlngStruct.get(structLL);
            if (structO == null) {
                // Une entrée simple
                latlngStruct.put(structLL, structure);
            } else {

                // Remplacer par une collection
                if (structO instanceof Structure) {
                    Structure firstStruct = (Structure)structO;
                    StructuresWrapper structsWrapp = new StructuresWrapper(firstStruct);
                    structsWrapp.addAnother(structure);

                    // Remplacer par collection
                    latlngStruct.put(structLL, structsWrapp);
                } else if (structO instanceof StructuresWrapper) {
                    // Si déjà collection, ajouter à la collection
                    StructuresWrapper sameLLStructs = (StructuresWrapper)structO;
                    sameLLStructs.addAnother(structure);
                }

            }
        }

    }

    private void addOnMap() {

        // Placer les marqueurs, avec les bonnes icones
        for (LatLng ll : latlngStruct.keySet()) {

            // Info structure / Cluster
            BitmapDescriptor markerPin = null;
            // The default is 0; 1 draws that marker above any markers it overlaps.
            float zIndex = 0;
            Object structO = latlngStruct.get(ll);
            if (structO instanceof Structure) {
                Structure s = (Structure)structO;
                try {
                    // The icon depends on the structure's network id and its getSurRdv flag. Any
                    // exception is logged, and the marker is still added with whatever markerPin
                    // holds.
                    markerPin = MapConf.getMarkerForReseau(s.getReseauId(), s.getSurRdv());
                    if (MapConf.CRIJ_RENNES_ID.equals(s.getId())) {
                        zIndex = 1;
                    }
                } catch (Exception e) {
                    Log.e(TAG, "Error", e);
                }
            } else if (structO instanceof StructuresWrapper) {
                StructuresWrapper sw = (StructuresWrapper)structO;
                // Shared points get an icon built from the number of structures the wrapper holds.
                markerPin = MapConf.getMarkerForMultiStructs(getActivity(), sw.count());
            }

            googleMap.addMarker(new MarkerOptions()
                            .position(ll)
                            .icon(markerPin).zIndex(zIndex)
            );

        }

        // Ajuster la map pour afficher tous les markers
        adjustMapBounds();

    }


    private void adjustMapBounds() {
        // Skips camera fitting when there are no points; the builder below needs at least one
        // point to build.
        if(latlngStruct != null && latlngStruct.size() > 0) {
            //Zoom to show all markers :
            LatLngBounds.Builder builder = new LatLngBounds.Builder();
            for (LatLng ll : latlngStruct.keySet()) {
                builder.include(ll);
            }
            LatLngBounds bounds = builder.build();

            //put into camera feed, add padding
            DisplayMetrics metrics = new DisplayMetrics();
            getActivity().getWindowManager().getDefaultDisplay().getMetrics(metrics);

            int width = metrics.widthPixels;
            int height = metrics.heightPixels;

            // The smaller dimension sets the padding. For example, on a 1080x1920 screen the
            // padding is 1080/5 = 216 px on each side.
            int padding = Math.min(width, height)/5; // offset in pixels

            // newLatLngBounds with padding throws if the map has not been laid out yet. The
            // exception is logged and the camera stays where it was.
            try {
                CameraUpdate cu = CameraUpdateFactory.newLatLngBounds(bounds, padding);
                googleMap.animateCamera(cu, 1000, null);

            } catch (Exception ex) {

                Log.e(TAG, "pb adjust map bounds", ex);
            }

        }
    }

    /**
     * Afficher une alerte quand la recherche ne trouve aucun résultat
     */
    private void showNoResultAlert(final SearchParam initSearchParam) {

        // Trouver la zone la plus proche, si pas null
        final ZoneGeo newZone = LocationUtil.getNearestZoneGeo(DataZonesGeo.zonesGeo, initSearchParam.getZoneGeo());

        AlertDialog.Builder alertDialog = new AlertDialog.Builder(getActivity());
        alertDialog.setTitle("Aucun résultat trouvé");
        // "Inconnu" is the fallback name shown in the message when no nearest zone is found.
        String newZoneName = "Inconnu";
        if (newZone != null) {
            newZoneName = newZone.getNom();
        }
        alertDialog.setMessage(
                "Actuellement l'application couvre la Bretagne uniquement.\n" +
                "Vous pouvez : \n"+
                "- Soit relancer la recherche dans le département " + newZoneName + "\n"+
                "- Soit revenir au formulaire de recherche."
        );

        // With a nearest zone, this button starts a new search that holds only that zone; without
        // one, it opens the filter form instead.
        alertDialog.setNegativeButton("Département", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {

                // Si une zone a été trouvée, relancer la recherche carte
                if (newZone != null) {
                    SearchParam newSearch = new SearchParam();
                    newSearch.setZoneGeo(newZone);
                    // The retry goes through the same pipeline, so if it also finds nothing the
                    // alert appears again, this time based on the new zone.
                    loadStructures(newSearch);
                } else {
                    // aller au formulaire
                    getFragmentListener().goTo(RechercheCarteFragment.this, Screens.RECHERCHE_FILTRE);
                }
                dialog.cancel();
            }
        });

        // This button always leaves for the filter form, whatever zone was found.
        alertDialog.setPositiveButton("Formulaire", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                // aller au formulaire
                getFragmentListener().goTo(RechercheCarteFragment.this, Screens.RECHERCHE_FILTRE);
                dialog.cancel();
            }
        });

        // The dialog is shown from the search callback, while the map keeps its previous markers.
        alertDialog.show();

    }

}
