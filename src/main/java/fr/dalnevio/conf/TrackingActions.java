/*
 * Fixed set of user actions for tracking, in declaration order.
 */
package fr.dalnevio.conf;

public enum TrackingActions {
    RECHERCHE,
    RECHERCHE_AUTOUR,
    VOIR_STRUCTURE,
    AJOUT_FAVORIS,
    VOIR_DOC_CATEGORIE,
    VOIR_DOC,
    VOIR_PARCOURS
}
