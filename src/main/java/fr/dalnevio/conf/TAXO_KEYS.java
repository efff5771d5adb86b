/*
 * Taxonomy key strings and sentinel ids: NO_VALUE is -1, and id 0 is the document root.
 */
package fr.dalnevio.conf;

public interface TAXO_KEYS {
	public static final String TAXO_RECHERCHE_OBJET_KEY = "taxo_recherche_objet";
	public static final String TAXO_RECHERCHE_SITUATION_KEY = "taxo_recherche_situation";
	public static final Integer NO_VALUE = -1;
	public static final Integer TAXO_DOCS_ROOT_ID = 0;
	
}
