/*
 * Structure extended with per-user notes and a step value. The copy constructor takes a
 * Structure's listed fields through their setters. userStep starts at UserStep.NO_STEP until it is
 * set.
 */
package fr.dalnevio.data.model;

import fr.dalnevio.conf.UserStep;

public class UserFavoris extends Structure {

    private static final long serialVersionUID = 7489224343583285797L;

    private String userNotes;
    /**
     * Any new instance, whether built empty or copied, starts at UserStep.NO_STEP.
     */
    private int userStep = UserStep.NO_STEP;


    public UserFavoris() {
    }

    /**
     * Only the thirteen listed fields are copied. userNotes stays null and userStep keeps its
     * default.
     */
    public UserFavoris(Structure structure) {
        setCp(structure.getCp());
        setEmail(structure.getEmail());
        setHorairesOuverture(structure.getHorairesOuverture());
        setId(structure.getId());
        setLatitude(structure.getLatitude());
        setLongitude(structure.getLongitude());
        setNom(structure.getNom());
        setReseauId(structure.getReseauId());
        setRue(structure.getRue());
        setRueComplement(structure.getRueComplement());
        setSiteWeb(structure.getSiteWeb());
        setTelephone(structure.getTelephone());
        setVille(structure.getVille());
    }

    public String getUserNotes() {
        return userNotes;
    }

    public void setUserNotes(String userNotes) {
        this.userNotes = userNotes;
    }

    public int getUserStep() {
        return userStep;
    }

    public void setUserStep(int userStep) {
        this.userStep = userStep;
    }
}
