/*
 * Wrapper for a JSON object with a "reseaux" array, with each element mapped to Reseaux. A
 * response without the key leaves the list null, and NON_NULL omits it when writing.
 */
package fr.dalnevio.data.model;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;

/**
 * Server response holding the list of reseaux.
 */
@JsonInclude(JsonInclude.Include.NON_NULL)
public class ReseauxJson {

    @JsonProperty("reseaux")
    private List<Reseaux> reseaux;

    @JsonProperty("reseaux")
    public List<Reseaux> getReseaux() {
        return reseaux;
    }

    @JsonProperty("reseaux")
    public void setReseaux(List<Reseaux> reseaux) {
        this.reseaux = reseaux;
    }
}
