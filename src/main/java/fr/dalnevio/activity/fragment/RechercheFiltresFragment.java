/*
 * Builds a search form with three spinners (situation, object and geographic zone). When the
 * validate button is pressed, it packs the chosen situation and object term ids and the zone into
 * a SearchParam and asks the fragment listener to open the map screen. If the chosen zone is the
 * "around me" entry, it is first replaced by a zone built from the device's GPS coordinates, or by
 * DataZonesGeo.zoneUND when location is unavailable, in which case a dialog offers the location
 * settings. A search with a valid zone also sends an analytics event whose label joins the chosen
 * object and situation and, for list zones, the zone name.
 */
package fr.dalnevio.activity.fragment;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.provider.Settings;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Spinner;

import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;

import fr.dalnevio.R;
import fr.dalnevio.activity.ApplicationCtx;
import fr.dalnevio.activity.SerializableParam;
import fr.dalnevio.adapter.TaxoSpinnerAdapter;
import fr.dalnevio.adapter.ZonesGeoAdapter;
import fr.dalnevio.conf.DataZonesGeo;
import fr.dalnevio.conf.Screens;
import fr.dalnevio.conf.TAXO_KEYS;
import fr.dalnevio.conf.TrackingActions;
import fr.dalnevio.data.model.Taxonomy;
import fr.dalnevio.data.model.ZoneGeo;
import fr.dalnevio.geolocation.GPSTracker;
import fr.dalnevio.service.DataService;
import fr.dalnevio.service.SearchParam;
import fr.dalnevio.service.UserService;

import java.util.List;

public class RechercheFiltresFragment extends _AFrag {


    final String TAG = "RechercheFiltres";

    /**
     * Inflated root view. It is kept so the click listener can look the spinners up again when the
     * button is pressed.
     */
    private View fragView = null;


    @Override
    public Screens getName () {
        return Screens.RECHERCHE_FILTRE;
    }

    @Override
    public void onCreate (Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        // Lets this fragment contribute items to the host's options menu.
        setHasOptionsMenu(true);
    }

    @Override
    public View onCreateView (LayoutInflater inflater, ViewGroup container,
                              Bundle savedInstanceState) {
        this.fragView = inflater.inflate(R.layout.frag_recherche_fitre, container, false);

        UserService.getUserPreferences(getActivity());

        // preparation des differents spinners de filtres

        final Spinner spinnerSituation = (Spinner) fragView.findViewById(R.id.rech_situation_value);
        List<Taxonomy> dataSituation = DataService.taxoRechercheSituationGet(getActivity(), true);
        // The sizes are logged so an empty situation or object spinner can be traced back to its
        // data source.
        Log.i(TAG, "Taxo situation size = " + dataSituation.size());
        TaxoSpinnerAdapter adapter = new TaxoSpinnerAdapter(getActivity(), dataSituation);
        spinnerSituation.setAdapter(adapter);


        final Spinner spinnerObjet = (Spinner) fragView.findViewById(R.id.rech_objet_value);
        List<Taxonomy> dataObjet = DataService.taxoRechercheObjetGet(getActivity(), true);
        Log.i(TAG, "Taxo dataObjet size = " + dataObjet.size());
        spinnerObjet.setAdapter(new TaxoSpinnerAdapter(getActivity(), dataObjet));

        final Spinner spinnerOu = (Spinner) fragView.findViewById(R.id.rech_geolocation_value);
        // The zone choices are read directly from the static DataZonesGeo.zonesGeo field rather
        // than from DataService.
        List<ZoneGeo> dataOu = DataZonesGeo.zonesGeo;
        spinnerOu.setAdapter(new ZonesGeoAdapter(getActivity(), dataOu));


        View buttonValider = fragView.findViewById(R.id.rech_bt_valider);
        buttonValider.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {

                // The spinners are looked up again from fragView at click time. They resolve to
                // the same views as the finals above, so the selections match what the user sees.
                Spinner spinnerSituation = (Spinner) fragView.findViewById(R.id.rech_situation_value);
                Taxonomy taxSitu = (Taxonomy) spinnerSituation.getSelectedItem();

                Spinner spinnerObjet = (Spinner) fragView.findViewById(R.id.rech_objet_value);
                Taxonomy taxObjet = (Taxonomy) spinnerObjet.getSelectedItem();

                Spinner spinnerOu = (Spinner) fragView.findViewById(R.id.rech_geolocation_value);
                ZoneGeo zoneGeo = (ZoneGeo) spinnerOu.getSelectedItem();

                SearchParam searchParam = new SearchParam();
                searchParam.setRechercheSituationTid(taxSitu.getTermId());
                searchParam.setRechercheObjetTid(taxObjet.getTermId());

                // The "around me" entry is recognised by its id and swapped for the result of
                // getZoneAutourDeMoi. That result holds device coordinates when location works and
                // zoneUND otherwise.
                if (zoneGeo.getId() == DataZonesGeo.ZONE_AUTOUR_DE_MOI) {
                    zoneGeo = getZoneAutourDeMoi();
                }

                searchParam.setZoneGeo(zoneGeo);
                Log.i(TAG, searchParam.toString());

                // Only a valid zone leads to navigation and an analytics hit. Otherwise the user
                // stays on the form.
                if (zoneGeo.isValide()) {
                    getFragmentListener().goTo(RechercheFiltresFragment.this, Screens.RECHERCHE_CARTE, searchParam);

                    Tracker t = ((ApplicationCtx) getActivity().getApplication()).getTracker();

                    // Example label: an object term equal to NO_VALUE with a situation named S
                    // gives "vide|S". A list zone named Z then extends it to "vide|S|Z".
                    String tLabel = (taxObjet.getTermId().equals(TAXO_KEYS.NO_VALUE) ? "vide" : taxObjet.getTermName())
                            + "|" + (taxSitu.getTermId().equals(TAXO_KEYS.NO_VALUE) ? "vide" : taxSitu.getTermName());
                    String tAction = TrackingActions.RECHERCHE.name();

                    // Around-me searches use their own action and add no zone name to the label.
                    // This works because getZoneAutourDeMoi keeps the ZONE_AUTOUR_DE_MOI id.
                    if (zoneGeo.getId() == DataZonesGeo.ZONE_AUTOUR_DE_MOI) {
                        tAction = TrackingActions.RECHERCHE_AUTOUR.name();
                    } else {
                        tLabel += "|" + zoneGeo.getNom();
                    }

                    t.send(new HitBuilders.EventBuilder()
                            .setCategory(getName().name())
                            .setAction(tAction)
                            .setLabel(tLabel)
                            .build());


                } else {
                    Log.i(TAG, "Zone geo non valide");

                    // No alert is shown for zoneUND. That is the zone getZoneAutourDeMoi returns
                    // right after opening the GPS settings dialog, so that case shows only that
                    // dialog.
                    if (! DataZonesGeo.zoneUND.equals(zoneGeo)) {
                        alertSimple("Nous ne parvenons pas à déternimer votre position, veuillez sélectionner un département");
                    }
                }
            }
        });

        return fragView;
    }


    /**
     * Resolves the "around me" choice into a zone at the current GPS position. It returns zoneUND
     * and opens the settings prompt when GPSTracker reports that location cannot be obtained.
     */
    private ZoneGeo getZoneAutourDeMoi() {
        Log.i(TAG, "checkGps");
        // The default result, kept when location is unavailable.
        ZoneGeo zoneRetour = DataZonesGeo.zoneUND;
        GPSTracker gpsTracker = new GPSTracker(getActivity());
        boolean canGps = gpsTracker.canGetLocation();

        if (!canGps) {
            showLocalisationSettingsAlert();
        } else {
            double lat = gpsTracker.getLatitude();
            double lon = gpsTracker.getLongitude();
            Log.i(TAG, "LAT = " + lat + " // LON = " + lon);
            // Keeps the ZONE_AUTOUR_DE_MOI id so the tracking code in the click listener still
            // picks the around-me action.
            zoneRetour = new ZoneGeo(DataZonesGeo.ZONE_AUTOUR_DE_MOI,"Autour de moi", lat, lon);
        }

        return zoneRetour;
    }


    /**
     * Offers to open the system location settings. Nothing retries the search, so the user must
     * come back and press validate again.
     */
    private void showLocalisationSettingsAlert() {
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(getActivity());

        // Setting Dialog Title
        alertDialog.setTitle("Paramètres de localisation (GPS)");

        // Setting Dialog Message
        alertDialog.setMessage("Le GPS n'est pas activé sur votre appareil. Voulez-vous accéder au paramétrage ?");

        // On pressing Settings button
        alertDialog.setPositiveButton("Paramètres", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                getActivity().startActivity(intent);
            }
        });

        // on pressing cancel button
        alertDialog.setNegativeButton("Annuler", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.cancel();
            }
        });

        // Showing Alert Message
        alertDialog.show();
    }


    /**
     * Shows a non-cancelable message whose OK button only dismisses it.
     */
    private void alertSimple (String message) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setMessage(message)
                .setCancelable(false)
                .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                    }
                });
        AlertDialog alert = builder.create();
        alert.show();
    }




    @Override
    public int getActionBarStyle() {
        return R.drawable.shape_action_bar_blue;
    }

    @Override
    public String getTitle(SerializableParam serializableParam) {
        return "Où m'informer ?";
    }


}
