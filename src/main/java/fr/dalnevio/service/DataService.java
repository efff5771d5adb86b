/*
 * Central access point for remote data: refresh and search methods start a web-service task and
 * return at once, and persist methods store downloaded JSON in shared preferences. Getters parse
 * that JSON lazily into static in-memory lists. They keep those lists until the matching persist
 * call or clearAllCache sets the field back to null. Timelines live only in a memory map keyed by
 * parcours id and filled through timelinesCachePut. For structures, parcours, timelines and
 * documents the given UITask is handed to the task instead of a result being returned.
 */
package fr.dalnevio.service;

import android.content.Context;
import android.util.Log;

import com.torbevia.libs.task.ui.UITask;

import fr.dalnevio.R;
import fr.dalnevio.conf.TAXO_KEYS;
import fr.dalnevio.data.model.Parcour;
import fr.dalnevio.data.model.Reseaux;
import fr.dalnevio.data.model.ReseauxJson;
import fr.dalnevio.data.model.TaxonomiesJson;
import fr.dalnevio.data.model.Taxonomy;
import fr.dalnevio.data.model.Timeline;
import fr.dalnevio.persist.SharedPref;
import fr.dalnevio.task.WsGetDocumentsForTermTask;
import fr.dalnevio.task.WsGetParcoursTask;
import fr.dalnevio.task.WsGetReseauxTask;
import fr.dalnevio.task.WsGetSearchStructuresTask;
import fr.dalnevio.task.WsGetStructureDetailTask;
import fr.dalnevio.task.WsGetTaxoDocsTask;
import fr.dalnevio.task.WsGetTaxoRechercheTask;
import fr.dalnevio.task.WsGetTimelinesTask;
import fr.dalnevio.util.JacksonUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DataService {

    static final String TAG = "DataService";

    /**
     * Each cache stays null until its first successful read; a null field makes the next getter
     * call parse the stored JSON again.
     */
    private static List<Taxonomy> cacheTaxoRecherche;
    private static List<Reseaux> cacheReseaux;
    /**
     * Kept only in memory and never written to preferences, so clearing it makes the next
     * timelinesSearch start a network fetch.
     */
    private static Map<Integer, List<Timeline>> cacheTimelines;
    private static List<Taxonomy> cacheTaxoDocs;

    public static void clearAllCache(){
        cacheReseaux = null;
        cacheTaxoRecherche = null;
        cacheTimelines = null;
        cacheTaxoDocs = null;
    }

    /**
     * Starts the task and returns right away; nothing here waits for its result.
     */
    public static void taxoRechercheRefresh(Context context){
        WsGetTaxoRechercheTask task = new WsGetTaxoRechercheTask(context);
        task.execute();
    }

    public static void taxoRecherchePersist(Context context, String jsonTaxonomies){
        SharedPref.persistStrSharedPref(context, SharedPref.KEY_TAXO_RECHERCHE, jsonTaxonomies);
        // Reset after storing so the next taxoRechercheGet parses the new JSON instead of
        // returning the old list.
        cacheTaxoRecherche = null;
    }

    /**
     * Unlike reseauxGet, this can return null: if parsing fails, including when nothing is stored,
     * the error is logged, the cache stays null and the next call tries again.
     */
    public static List<Taxonomy> taxoRechercheGet(Context context){
        if (cacheTaxoRecherche == null){
            String jsonTax = SharedPref.getStrSharedPref(context, SharedPref.KEY_TAXO_RECHERCHE);
            try {
                TaxonomiesJson taxoJson = JacksonUtil.buildJsonMapper().readValue(jsonTax, TaxonomiesJson.class);
                cacheTaxoRecherche = taxoJson.getTaxonomies();
            } catch (Exception e){
                Log.e(TAG, "PB get Taxonomies", e);
            }
        }
        return cacheTaxoRecherche;
    }

    /**
     * Builds a fresh list on each call. When addNoValue is true, a placeholder term with id
     * TAXO_KEYS.NO_VALUE and a localized label comes first. It is followed by the stored terms
     * whose taxonomy key is the object key. If taxoRechercheGet returns null, the loop throws, the
     * exception is logged, and the result holds only the placeholder, or nothing.
     */
    public static List<Taxonomy> taxoRechercheObjetGet(Context context, boolean addNoValue){
        List<Taxonomy> out = new ArrayList<Taxonomy>();
        try{
            if (addNoValue){
                Taxonomy taxNoVal = new Taxonomy();
                taxNoVal.setTermId(TAXO_KEYS.NO_VALUE);
                String termName = context.getResources().getString(R.string.rech_objet_no_value);
                taxNoVal.setTermName(termName);
                out.add(taxNoVal);
            }
            // Example: stored terms with keys objet, situation, objet plus addNoValue true give
            // three entries: the placeholder, then the two object terms in stored order.
            List<Taxonomy> allTaxonomies = taxoRechercheGet(context);
            for (Taxonomy taxo : allTaxonomies){
                if ("taxo_recherche_objet".equals(taxo.getTaxonomyKey())){
                    out.add(taxo);
                }
            }

        }catch (Exception e){
            Log.e(TAG, "PB get taxonomies", e);
        }
        return out;
    }


    /**
     * Same steps as taxoRechercheObjetGet but filters on the situation key and uses the situation
     * placeholder label.
     */
    public static List<Taxonomy> taxoRechercheSituationGet(Context context, boolean addNoValue){
        List<Taxonomy> out = new ArrayList<Taxonomy>();
        try{
            if (addNoValue){
                Taxonomy taxNoVal = new Taxonomy();
                taxNoVal.setTermId(TAXO_KEYS.NO_VALUE);
                String termName = context.getResources().getString(R.string.rech_situation_no_value);
                taxNoVal.setTermName(termName);
                out.add(taxNoVal);
            }
            List<Taxonomy> allTaxonomies = taxoRechercheGet(context);
            for (Taxonomy taxo : allTaxonomies){
                if ("taxo_recherche_situation".equals(taxo.getTaxonomyKey())){
                    out.add(taxo);
                }
            }
        }catch (Exception e){
            Log.e(TAG, "PB get taxonomies", e);
        }
        return out;
    }


    public static void reseauxRefresh(Context context){
        WsGetReseauxTask task = new WsGetReseauxTask(context);
        task.execute();
    }

    public static void reseauxPersist(Context context, String jsonReseaux){
        SharedPref.persistStrSharedPref(context, SharedPref.KEY_RESEAUX, jsonReseaux);
        cacheReseaux = null;
    }

    /**
     * Returns an empty list when the stored JSON is missing or can't be parsed; the next call
     * retries.
     */
    public static List<Reseaux> reseauxGet(Context context){
        if (cacheReseaux == null){
            String jsonReseaux = SharedPref.getStrSharedPref(context, SharedPref.KEY_RESEAUX);
            try {
                ReseauxJson reseauxJson = JacksonUtil.buildJsonMapper().readValue(jsonReseaux, ReseauxJson.class);
                cacheReseaux = reseauxJson.getReseaux();
            } catch(Exception e){
                Log.e(TAG, "PB get reseaux", e);
            }
        }
        return (cacheReseaux != null) ? cacheReseaux : new ArrayList<Reseaux>();
    }

    /**
     * Never returns null: a null id, or an id matching no stored network, gives a new empty
     * Reseaux. Otherwise the first network with an equal id is returned.
     */
    public static Reseaux reseauGetById(Context context, Integer idReseau){
        Reseaux out = new Reseaux();
        if (idReseau != null){
            List<Reseaux> allR = reseauxGet(context);
            for (Reseaux reseau : allR){
                if (idReseau.equals(reseau.getId())){
                    out  = reseau;
                    break;
                }
            }
        }
        return out;
    }

    /**
     * searchParam must not be null, since its toString is called before the task is created.
     */
    public static void structuresSearch(Context context, UITask uiTask, SearchParam searchParam){
        Log.i(TAG, "search structures with params = " + searchParam.toString());
        WsGetSearchStructuresTask task = new WsGetSearchStructuresTask(context, uiTask, searchParam);
        task.execute();
    }

    public static void structureGetById(Context context, UITask uiTask, Integer id){
        WsGetStructureDetailTask task = new WsGetStructureDetailTask(context, uiTask, id);
        task.execute();
    }

    public static void parcoursSearch(Context context, UITask uiTask) {
        WsGetParcoursTask task = new WsGetParcoursTask(context, uiTask);
        task.execute();
    }

    /**
     * Returns the cached list when one exists for the parcours id. Otherwise it starts a fetch and
     * returns null, so callers must handle null and get the data through uiTask. Example: the
     * first call for id 5 returns null, and after timelinesCachePut(5, list) later calls return
     * that list with no new fetch.
     */
    public static List<Timeline> timelinesSearch(Context context, UITask uiTask, Parcour parcour){
        List<Timeline> out = timelinesCacheGet().get(parcour.getId());
        if (out == null){
            Log.i(TAG, "Timelines NOT in cache " + parcour.getId());
            WsGetTimelinesTask task = new WsGetTimelinesTask(context, uiTask, parcour.getId());
            task.execute();
        }else {
            Log.i(TAG, "Timelines IN cache " + parcour.getId());
        }
        return out;
    }

    public static void timelinesCachePut(Integer idParcours, List<Timeline> timeLines){
        // Goes through timelinesCacheGet so a put still works after clearAllCache has set the map
        // to null.
        timelinesCacheGet().put(idParcours, timeLines);
    }

    private static Map<Integer, List<Timeline>> timelinesCacheGet(){
        if (cacheTimelines == null) {
            cacheTimelines = new HashMap<Integer, List<Timeline>>();
        }
        return cacheTimelines;
    }

    public static void taxoDocsRefresh(Context context) {
        WsGetTaxoDocsTask task = new WsGetTaxoDocsTask(context);
        task.execute();
    }

    public static void taxoDocsPersist(Context context, String jsonTaxoDocs) {
        SharedPref.persistStrSharedPref(context, SharedPref.KEY_TAXO_DOCS, jsonTaxoDocs);
        // Reset so the next taxoDocsGet parses the new JSON.
        cacheTaxoDocs = null;
    }

    //
    // Documents
    //

    private static List<Taxonomy> taxoDocsGet(Context context) {
        if (cacheTaxoDocs == null){
            String json = SharedPref.getStrSharedPref(context, SharedPref.KEY_TAXO_DOCS);
            try {
                TaxonomiesJson jsonO = JacksonUtil.buildJsonMapper().readValue(json, TaxonomiesJson.class);
                cacheTaxoDocs = jsonO.getTaxonomies();
            } catch(Exception e){
                Log.e(TAG, "PB get reseaux", e);
            }
        }
        return (cacheTaxoDocs != null) ? cacheTaxoDocs : new ArrayList<Taxonomy>();
    }

    /**
     * Keeps only terms whose parent id equals taxoParentId, not deeper descendants. Example: terms
     * A(parent 1), B(parent 2), C(parent 1) with taxoParentId 1 give [A, C]. taxoParentId must not
     * be null because equals is called on it.
     */
    public static List<Taxonomy> taxoDocsGetDirectChild(Context context, Integer taxoParentId){
        List<Taxonomy> taxoChild = new ArrayList<Taxonomy>();
        List<Taxonomy> taxoStored = taxoDocsGet(context);
        for(Taxonomy taxo : taxoStored){
            if (taxoParentId.equals(taxo.getTermParentId())){
                taxoChild.add(taxo);
            }
        }
        return taxoChild;
    }

    /**
     * Stops at the first stored term whose parent id equals taxo's term id; taxo's term id must
     * not be null.
     */
    public static boolean taxoDocsHasChild(Context context, Taxonomy taxo){
        boolean has = false;
        List<Taxonomy> taxonomies = taxoDocsGet(context);
        for(Taxonomy taxoStore : taxonomies){
            if (taxo.getTermId().equals(taxoStore.getTermParentId())){
                has = true;
                break;
            }
        }
        return has;
    }

    /**
     * Only the term id of taxoTermDoc is passed on to the task.
     */
    public static void documentsSearch(Context context, UITask uiTask, Taxonomy taxoTermDoc) {
        WsGetDocumentsForTermTask task = new WsGetDocumentsForTermTask(context, uiTask, taxoTermDoc.getTermId());
        task.execute();
    }

}
