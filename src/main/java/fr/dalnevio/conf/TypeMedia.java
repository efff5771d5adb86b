/*
 * Constants are lower case, so name() returns exact strings like page_web.
 */
package fr.dalnevio.conf;

public enum TypeMedia {
	fichier_pdf,
	in_app_contact,
	in_app_recherche_structure,
	page_web,
	photo,
	video_youtube
}
