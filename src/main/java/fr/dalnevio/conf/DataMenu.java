/*
 * Holds the app's menu configuration as static data: each icon and title pair is built once as a
 * SimpleMenuItem, and two shared lists are filled in static initializers when the class loads. The
 * drawer list and its index constants must agree, because code that reads the drawer by index
 * relies on each constant naming the right position. The home list holds the richer variants that
 * also carry a subtitle string.
 */
package fr.dalnevio.conf;

import com.torbevia.libs.pojos.SimpleMenuItem;

import fr.dalnevio.R;

import java.util.ArrayList;

public final class DataMenu {

	// ================================
	// Structure : composants
	// ================================
	// Menu et Accueil : icone / titre / description
	static final SimpleMenuItem menuRechercheStructure = new SimpleMenuItem(R.drawable.sel_menu_recherche_structure, R.string.menu_recherche_structure);
	/**
	 * Home-screen variants take a third subtitle resource and a different icon from their drawer
	 * counterpart, but reuse the same title string, except for the personal space which uses a
	 * separate accueil_mon_espace title.
	 */
	static final SimpleMenuItem accueilRechercheStructure = new SimpleMenuItem(R.drawable.ic_picto_home_carte, R.string.menu_recherche_structure, R.string.menu_recherche_structure_sous_titre);

	static final SimpleMenuItem menuParcours = new SimpleMenuItem(R.drawable.sel_menu_parcours, R.string.menu_parcours);
	static final SimpleMenuItem accueilParcours = new SimpleMenuItem(R.drawable.ic_picto_home_parcours, R.string.menu_parcours, R.string.menu_parcours_sous_titre);

	static final SimpleMenuItem menuRessourcesDocumentaires = new SimpleMenuItem(R.drawable.sel_menu_documents, R.string.menu_ressources_documentaires);
	static final SimpleMenuItem accueilRessourcesDocumentaires = new SimpleMenuItem(R.drawable.ic_picto_home_docs, R.string.menu_ressources_documentaires, R.string.menu_ressources_documentaires_sous_titre);

	static final SimpleMenuItem accueilMonEspace = new SimpleMenuItem(R.drawable.ic_picto_home_mon_espace, R.string.accueil_mon_espace, R.string.accueil_mon_espace_sous_titre);
	static final SimpleMenuItem menuEspacePerso = new SimpleMenuItem(R.drawable.sel_menu_espace_perso, R.string.menu_mon_espace);

	static final SimpleMenuItem menuQuiSommesNous = new SimpleMenuItem(R.drawable.sel_menu_qui_sommes_nous, R.string.menu_qui_sommes_nous);

	static final SimpleMenuItem menuContact = new SimpleMenuItem(R.drawable.sel_menu_contact, R.string.menu_contact);
	
	// Menus dummies
	static final SimpleMenuItem menuAccueil = new SimpleMenuItem(R.drawable.sel_menu_recherche_structure, R.string.dummy_accueil);
	static final SimpleMenuItem menuDummyTest = new SimpleMenuItem(R.drawable.sel_menu_recherche_structure, R.string.dummy_test_to_struct);
	static final SimpleMenuItem menuDummyLogout = new SimpleMenuItem(R.drawable.sel_menu_recherche_structure, R.string.dummy_logout);
		
	// ================================
	// Structure : menu gauche
	// ================================
	public static final int MENU_RECHERCHE_STRUCTURE_INDEX = 0;
	/**
	 * These values are positions in drawerMenu, so they must stay contiguous from 0 to 5 and match
	 * the insertion order below.
	 */
	public static final int MENU_PARCOURS_INDEX = 1;
	public static final int MENU_RESSOURCES_DOCUMENTAIRES_INDEX = 2;
	public static final int MENU_MON_ESPACE_INDEX = 3;
	public static final int MENU_QUI_SOMMES_NOUS = 4;
	public static final int MENU_CONTACT = 5;

	/**
	 * A public mutable list shared by every caller, filled once when the class is initialized.
	 */
	public static ArrayList<SimpleMenuItem> drawerMenu = new ArrayList<SimpleMenuItem>();
	static {
		// ----/Menu gauche
		drawerMenu.add(MENU_RECHERCHE_STRUCTURE_INDEX, menuRechercheStructure);
		// ArrayList.add(index, item) throws IndexOutOfBoundsException when index exceeds the
		// current size, so these calls must run in ascending index order; adding index 3 before
		// index 2 would fail during class initialization.
		drawerMenu.add(MENU_PARCOURS_INDEX, menuParcours);
		drawerMenu.add(MENU_RESSOURCES_DOCUMENTAIRES_INDEX, menuRessourcesDocumentaires);
		drawerMenu.add(MENU_MON_ESPACE_INDEX, menuEspacePerso);
		drawerMenu.add(MENU_QUI_SOMMES_NOUS, menuQuiSommesNous);
		drawerMenu.add(MENU_CONTACT, menuContact);
	}

	// ================================
	// Structure : menu Accueil
	// ================================
	public static final int MENU_ACCUEIL = 6;
	/**
	 * MENU_ESPACE_PERSO has the same value 3 as MENU_MON_ESPACE_INDEX, so both point at
	 * menuEspacePerso, while 6, 7 and 8 lie past the six drawer entries and are not positions in
	 * drawerMenu.
	 */
	public static final int MENU_ESPACE_PERSO = 3;
	public static final int MENU_DUMMY_INDEX = 7;
	public static final int MENU_DUMMY_LOGOUT = 8;
	
	/**
	 * Four entries at literal positions 0 to 3, added in ascending order for the same reason as
	 * the drawer list.
	 */
	public static ArrayList<SimpleMenuItem> accueilMenu = new ArrayList<SimpleMenuItem>();
	static {
		// ----/Menu Accueil
		accueilMenu.add(0,accueilRechercheStructure);
		accueilMenu.add(1,accueilParcours);
		accueilMenu.add(2,accueilRessourcesDocumentaires);
		accueilMenu.add(3,accueilMonEspace);
	}
}
