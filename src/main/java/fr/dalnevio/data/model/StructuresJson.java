/*
 * Jackson fills this wrapper from a JSON object with a "structures" array, one Structure per
 * element. If the key is missing the list stays null, and NON_NULL drops a null list on output.
 */
package fr.dalnevio.data.model;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;

/**
 * Server response holding the list of structures.
 */
@JsonInclude(JsonInclude.Include.NON_NULL)
public class StructuresJson {

    @JsonProperty("structures")
    private List<Structure> structures;

    @JsonProperty("structures")
    public List<Structure> getStructures() {
        return structures;
    }

    @JsonProperty("structures")
    public void setStructures(List<Structure> structures) {
        this.structures = structures;
    }
}
