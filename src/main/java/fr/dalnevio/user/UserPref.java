/*
 * Keeps one user's stored preferences in memory: three search criterion ids and three lists of
 * favorite structures, documents and task groups. Instances come only from newInstance. The add
 * and remove helpers always go through the getter, so they edit whatever list is currently set.
 */
package fr.dalnevio.user;

import fr.dalnevio.conf.TAXO_KEYS;
import fr.dalnevio.data.model.UserDocument;
import fr.dalnevio.data.model.UserFavoris;
import fr.dalnevio.data.model.UserTaskGroup;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class UserPref {
	
	/* Données mémorisées */
	Integer rechercheSituationTid = TAXO_KEYS.NO_VALUE;
	/**
	 * The three search ids start at TAXO_KEYS.NO_VALUE rather than null, so an unset criterion
	 * holds that value.
	 */
	Integer rechercheObjetTid = TAXO_KEYS.NO_VALUE;
	Integer rechercheSecteurId = TAXO_KEYS.NO_VALUE;
	/**
	 * Lists start empty, not null, so the add helpers work before any setter is called.
	 */
	List<UserFavoris> favoriStructures = new ArrayList<UserFavoris>();
	List<UserDocument> userDocumentsList = new ArrayList<UserDocument>();
	List<UserTaskGroup> userTaskGroups = new ArrayList<UserTaskGroup>();

	/* Chargement / rÃ©cuperation de l'instance */
	
	public static UserPref newInstance() {
		return new UserPref();
	}
	
	/* Constructeur */
	
	private UserPref() {
	}

	/* Getters / Setters */
	
	public Integer getRechercheSituationTid() {
		return rechercheSituationTid;
	}
	public void setRechercheSituationTid(Integer rechercheSituationTid) {
		this.rechercheSituationTid = rechercheSituationTid;
	}
	public Integer getRechercheObjetTid() {
		return rechercheObjetTid;
	}
	public void setRechercheObjetTid(Integer rechercheObjetTid) {
		this.rechercheObjetTid = rechercheObjetTid;
	}
	public Integer getRechercheSecteurId() {
		return rechercheSecteurId;
	}
	public void setRechercheSecteurId(Integer rechercheSecteurId) {
		this.rechercheSecteurId = rechercheSecteurId;
	}
	public List<UserFavoris> getFavoriStructures() {
		// Returns the stored list itself, so changes the caller makes show up here.
		return favoriStructures;
	}
	public void setFavoriStructures(List<UserFavoris> favoriStructures) {
		// Replaces the reference; after a null here, the add and remove helpers throw
		// NullPointerException.
		this.favoriStructures = favoriStructures;
	}
	public void addFavorisStructure(UserFavoris structure) {
		getFavoriStructures().add(structure);
	}
	public void removeFavorisStructure(int index) {
		// Removes by position, so index must lie between 0 and size minus one.
		getFavoriStructures().remove(index);
	}
	public List<UserDocument> getUserDocumentsList() {
		return userDocumentsList;
	}
	public void setUserDocumentsList(List<UserDocument> userDocumentsList) {
		this.userDocumentsList = userDocumentsList;
	}
	public void addUserDocument(UserDocument userDocument) {
		getUserDocumentsList().add(userDocument);
	}
	public void removeUserDocument(int index) {
		getUserDocumentsList().remove(index);
	}
	public List<UserTaskGroup> getUserTaskGroups() {
		return userTaskGroups;
	}
	public void orderUserTaskGroup() {
		// Sorts the list in place, earliest timestamp first; the sort is stable, so equal
		// timestamps keep their order, and each timestamp must be non-null.
		Collections.sort(userTaskGroups, new Comparator<UserTaskGroup>() {
		    @Override
		    public int compare(UserTaskGroup o1, UserTaskGroup o2) {
		        // ASC order
		        return o1.getTimestamp().compareTo(o2.getTimestamp());
		    }
		});
	}
	public void setUserTaskGroups(List<UserTaskGroup> userTaskGroups) {
		this.userTaskGroups = userTaskGroups;
	}
	public void addUserTaskGroup(UserTaskGroup userTaskGroup) {
		getUserTaskGroups().add(userTaskGroup);
	}
	public void removeUserTaskGroup(int index) {
		getUserTaskGroups().remove(index);
	}
}
