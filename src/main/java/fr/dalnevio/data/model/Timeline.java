/*
 * Holds one timeline step as Jackson reads it from the server. Seven named keys bind to String
 * fields through JsonProperty, and any other key goes to additionalProperties through the
 * any-setter and back out through the any-getter. Every field is a String, dates and flags
 * included, so parsing and comparison are left to the code that reads them. Unlike Parcour, it is
 * neither Serializable nor a SerializableParam.
 */
package fr.dalnevio.data.model;

import com.fasterxml.jackson.annotation.JsonAnyGetter;
import com.fasterxml.jackson.annotation.JsonAnySetter;
import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonPropertyOrder;

import java.util.HashMap;
import java.util.Map;

/**
 * Jackson-mapped step of a parcours. date_debut is "dd/MM/yyyy", en_avant "1" for a highlighted step.
 */
@JsonInclude(JsonInclude.Include.NON_NULL)
@JsonPropertyOrder({
        "nom",
        "description",
        "date_debut",
        "en_avant",
        "type_media_key",
        "photo_url",
        "youtube_url"
})
public class Timeline {
    @JsonProperty("nom")
    private String nom;
    @JsonProperty("description")
    private String description;
    // Raw text, not a date type: parsing it day first, and handling a null or malformed value, are
    // left to whoever reads it.
    @JsonProperty("date_debut")
    private String dateDebut;
    // Kept as a String, so checking it takes a string comparison, and both null and any other text
    // fall on the not-"1" side.
    @JsonProperty("en_avant")
    private String enAvant;
    // Nothing in this class ties type_media_key to photo_url or youtube_url, so both URLs may be
    // set or both null whatever the key says.
    @JsonProperty("type_media_key")
    private String typeMediaKey;
    @JsonProperty("photo_url")
    private String photoUrl;
    @JsonProperty("youtube_url")
    private String youtubeUrl;

    // Catches keys beyond the seven listed, so a server that adds fields does not break the parse.
    // A repeated key keeps its last value.
    @JsonIgnore
    private Map<String, Object> additionalProperties = new HashMap<String, Object>();

    @JsonProperty("nom")
    public String getNom() {
        return nom;
    }

    @JsonProperty("nom")
    public void setNom(String nom) {
        this.nom = nom;
    }

    @JsonProperty("description")
    public String getDescription() {
        return description;
    }

    @JsonProperty("description")
    public void setDescription(String description) {
        this.description = description;
    }

    @JsonProperty("date_debut")
    public String getDateDebut() {
        return dateDebut;
    }

    @JsonProperty("date_debut")
    public void setDateDebut(String dateDebut) {
        this.dateDebut = dateDebut;
    }

    @JsonProperty("en_avant")
    public String getEnAvant() {
        return enAvant;
    }

    @JsonProperty("en_avant")
    public void setEnAvant(String enAvant) {
        this.enAvant = enAvant;
    }

    @JsonProperty("type_media_key")
    public String getTypeMediaKey() {
        return typeMediaKey;
    }

    @JsonProperty("type_media_key")
    public void setTypeMediaKey(String typeMediaKey) {
        this.typeMediaKey = typeMediaKey;
    }

    @JsonProperty("photo_url")
    public String getPhotoUrl() {
        return photoUrl;
    }

    @JsonProperty("photo_url")
    public void setPhotoUrl(String photoUrl) {
        this.photoUrl = photoUrl;
    }

    @JsonProperty("youtube_url")
    public String getYoutubeUrl() {
        return youtubeUrl;
    }

    @JsonProperty("youtube_url")
    public void setYoutubeUrl(String youtubeUrl) {
        this.youtubeUrl = youtubeUrl;
    }

    @JsonAnyGetter
    public Map<String, Object> getAdditionalProperties() {
        return this.additionalProperties;
    }

    @JsonAnySetter
    public void setAdditionalProperty(String name, Object value) {
        this.additionalProperties.put(name, value);
    }
}
