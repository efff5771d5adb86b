/*
 * Wrapper for a JSON object whose "taxonomies" array maps to a list of Taxonomy. An absent key
 * leaves the list null, and a null list is left out when Jackson writes the object back.
 */
package fr.dalnevio.data.model;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;

/**
 * Server response holding the list of taxonomies.
 */
@JsonInclude(JsonInclude.Include.NON_NULL)
public class TaxonomiesJson {

    @JsonProperty("taxonomies")
    private List<Taxonomy> taxonomies;

    @JsonProperty("taxonomies")
    public List<Taxonomy> getTaxonomies() {
        return taxonomies;
    }

    @JsonProperty("taxonomies")
    public void setTaxonomies(List<Taxonomy> taxonomies) {
        this.taxonomies = taxonomies;
    }
}
