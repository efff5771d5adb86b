/*
 * Jackson-bound holder for one taxonomy term, with snake_case JSON keys mapped onto fields through
 * @JsonProperty accessors. Null fields are omitted on output and the declared keys are written in
 * a fixed order. Unknown keys are gathered into a map on read and written back on output. Like
 * Document, it implements SerializableParam and reports one constant key for itself.
 */
package fr.dalnevio.data.model;

import com.fasterxml.jackson.annotation.JsonAnyGetter;
import com.fasterxml.jackson.annotation.JsonAnySetter;
import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonPropertyOrder;

import fr.dalnevio.activity.SerializableParam;

import java.util.HashMap;
import java.util.Map;

/**
 * Only non-null fields are written, so a term with just a name and an id produces only those two
 * keys plus any extras.
 */
@JsonInclude(JsonInclude.Include.NON_NULL)
@JsonPropertyOrder({
        "taxonomy_key",
        "taxonomy_id",
        "taxonomy_name",
        "term_name",
        "term_id",
        "term_order",
        "term_parent_id",
        "term_description",
        "logo"
})
public class Taxonomy implements SerializableParam {
    // Fixed key returned by getParamKey for every instance of this class.
    public static final String SER_PARAM_KEY = "param_taxonomy";
    // Java serialization compares this id on read, so changing it breaks reading back instances
    // written earlier.
    private static final long serialVersionUID = 7173452313292551585L;


    @JsonProperty("taxonomy_key")
    private String taxonomyKey;

    @JsonProperty("taxonomy_id")
    private Integer taxonomyId;

    @JsonProperty("taxonomy_name")
    private String taxonomyName;

    @JsonProperty("term_name")
    private String termName;

    @JsonProperty("term_id")
    private Integer termId;

    @JsonProperty("term_order")
    private Integer termOrder;

    @JsonProperty("term_parent_id")
    private Integer termParentId;

    @JsonProperty("term_description")
    private String termDescription;

    @JsonProperty("logo")
    private String logo;

    // The map is hidden from Jackson as a property and starts empty, so the any-setter can add to
    // it from the first unknown key on.
    @JsonIgnore
    private Map<String, Object> additionalProperties = new HashMap<String, Object>();

    /**
     * @return The taxonomyKey
     */
    @JsonProperty("taxonomy_key")
    public String getTaxonomyKey() {
        return taxonomyKey;
    }

    /**
     * @param taxonomyKey The taxonomy_key
     */
    @JsonProperty("taxonomy_key")
    public void setTaxonomyKey(String taxonomyKey) {
        this.taxonomyKey = taxonomyKey;
    }

    /**
     * @return The taxonomyId
     */
    @JsonProperty("taxonomy_id")
    public Integer getTaxonomyId() {
        return taxonomyId;
    }

    /**
     * @param taxonomyId The taxonomy_id
     */
    @JsonProperty("taxonomy_id")
    public void setTaxonomyId(Integer taxonomyId) {
        this.taxonomyId = taxonomyId;
    }

    /**
     * @return The taxonomyName
     */
    @JsonProperty("taxonomy_name")
    public String getTaxonomyName() {
        return taxonomyName;
    }

    /**
     * @param taxonomyName The taxonomy_name
     */
    @JsonProperty("taxonomy_name")
    public void setTaxonomyName(String taxonomyName) {
        this.taxonomyName = taxonomyName;
    }

    /**
     * @return The termName
     */
    @JsonProperty("term_name")
    public String getTermName() {
        return termName;
    }

    /**
     * @param termName The term_name
     */
    @JsonProperty("term_name")
    public void setTermName(String termName) {
        this.termName = termName;
    }

    /**
     * @return The termId
     */
    @JsonProperty("term_id")
    public Integer getTermId() {
        return termId;
    }

    /**
     * @param termId The term_id
     */
    @JsonProperty("term_id")
    public void setTermId(Integer termId) {
        this.termId = termId;
    }

    /**
     * @return The termOrder
     */
    @JsonProperty("term_order")
    public Integer getTermOrder() {
        return termOrder;
    }

    /**
     * @param termOrder The term_order
     */
    @JsonProperty("term_order")
    public void setTermOrder(Integer termOrder) {
        this.termOrder = termOrder;
    }

    /**
     * @return The termParentId
     */
    @JsonProperty("term_parent_id")
    public Integer getTermParentId() {
        return termParentId;
    }

    /**
     * @param termParentId The term_parent_id
     */
    @JsonProperty("term_parent_id")
    public void setTermParentId(Integer termParentId) {
        this.termParentId = termParentId;
    }

    /**
     * @return The termDescription
     */
    @JsonProperty("term_description")
    public String getTermDescription() {
        return termDescription;
    }

    /**
     * @param termDescription The term_description
     */
    @JsonProperty("term_description")
    public void setTermDescription(String termDescription) {
        this.termDescription = termDescription;
    }

    /**
     * @return The logo
     */
    @JsonProperty("logo")
    public String getLogo() {
        return logo;
    }

    /**
     * @param logo The logo
     */
    @JsonProperty("logo")
    public void setLogo(String logo) {
        this.logo = logo;
    }

    // Each entry is written as its own top-level JSON property. The same map instance is returned,
    // so changes made through it affect later serialization.
    @JsonAnyGetter
    public Map<String, Object> getAdditionalProperties() {
        return this.additionalProperties;
    }

    // Jackson calls this for every incoming key not bound to a field, and a later duplicate key
    // overwrites the earlier value.
    @JsonAnySetter
    public void setAdditionalProperty(String name, Object value) {
        this.additionalProperties.put(name, value);
    }

    @Override
    public String getParamKey() {
        return SER_PARAM_KEY;
    }
}
