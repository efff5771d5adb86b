/*
 * Jackson reads the JSON object's "parcours" array into this list of Parcour, and when writing
 * JSON it omits the field if the list is null.
 */
package fr.dalnevio.data.model;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;

/**
 * Server response holding the list of parcours.
 */
@JsonInclude(JsonInclude.Include.NON_NULL)
public class ParcoursJson {

    @JsonProperty("parcours")
    private List<Parcour> parcours;

    @JsonProperty("parcours")
    public List<Parcour> getParcours() {
        // Stays null when the JSON has no "parcours" key.
        return parcours;
    }

    @JsonProperty("parcours")
    public void setParcours(List<Parcour> parcours) {
        this.parcours = parcours;
    }
}
