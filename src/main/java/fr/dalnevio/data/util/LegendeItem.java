/*
 * Holds an icon resource id together with a text label, with a getter and a setter for each.
 */
package fr.dalnevio.data.util;

public class LegendeItem {

    int resIconId;
    String label;

    public LegendeItem(int resIconId, String label) {
        this.resIconId = resIconId;
        this.label = label;
    }

    public int getResIconId() {
        return resIconId;
    }

    public void setResIconId(int resIconId) {
        this.resIconId = resIconId;
    }

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }
}
