package fr.dalnevio.conf;

/**
 * Reordering these constants changes ordinal(), and renaming one changes name() and valueOf().
 */
public enum Screens {
	ACCUEIL,
	RECHERCHE_FILTRE,
	RECHERCHE_CARTE,
	STRUCTURE_DETAIL,
	PARCOURS_LIST,
	TIMELINES,
	DOCS_RUBRIQUES_TOP,
	DOCS_RUBRIQUES_CHILD,
	DOCUMENTS,
	DOCUMENT_WEB_VIEW,
	QUI_SOMMES_NOUS,
	ESPACE_PERSO,
	ESPACE_PERSO_FAVORIS,
	ESPACE_PERSO_DEMARCHES,
	ESPACE_PERSO_DOCUMENTS,
	CONTACT,
	FAVORIS_FORM,
	EXIT,
	ZZ_DUMMY;		// dummie pour faire pointer les menus vers un écran factice
	
}
