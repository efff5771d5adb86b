/*
 * Jackson-bound data holder for a document record, mapping snake_case JSON keys onto camelCase
 * fields through paired @JsonProperty getters and setters. On output, null fields are dropped and
 * keys come out in the listed order. Any incoming key with no declared field is kept in a side map
 * and written back out beside the declared ones, so such keys survive a read-then-write round
 * trip. The class also implements SerializableParam and reports one fixed key for itself through
 * getParamKey.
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
 * NON_NULL leaves any field that is still null out of the written JSON, and the order list fixes
 * the sequence of the declared keys in that output.
 */
@JsonInclude(JsonInclude.Include.NON_NULL)
@JsonPropertyOrder({
        "nom",
        "tid_cat_document",
        "tid_type_media",
        "youtube_url",
        "pdf_url",
        "url_externe",
        "description",
        "type_media_key",
        "titre_lien"
})
public class Document implements SerializableParam {
    // Constant returned by getParamKey, so every Document and every subclass that does not
    // override that method reports this same key.
    public static final String SER_PARAM_KEY = "document_param";


    // Java serialization compares this id when reading an instance back, so changing it makes
    // instances written before the change unreadable.
    private static final long serialVersionUID = 1778165825223735517L;
    @JsonProperty("nom")
    private String nom;
    @JsonProperty("tid_cat_document")
    private Integer tidCatDocument;
    @JsonProperty("tid_type_media")
    private Integer tidTypeMedia;
    @JsonProperty("youtube_url")
    private String youtubeUrl;
    @JsonProperty("pdf_url")
    private String pdfUrl;
    @JsonProperty("url_externe")
    private String urlExterne;
    @JsonProperty("description")
    private String description;
    @JsonProperty("type_media_key")
    private String typeMediaKey;
    @JsonProperty("titre_lien")
    private String titreLien;

    // @JsonIgnore stops the map from being written as a key named additionalProperties; its
    // entries are written through the any-getter instead. The map starts empty, never null, so
    // setAdditionalProperty can put into it without a check.
    @JsonIgnore
    private Map<String, Object> additionalProperties = new HashMap<>();

    /**
     * @return The titre_lien
     */
    @JsonProperty("titre_lien")
    public String getTitreLien() {
        return titreLien;
    }

    /**
     * @param titreLien The titre_lien
     */
    @JsonProperty("titre_lien")
    public void setTitreLien(String titreLien) {
        this.titreLien = titreLien;
    }

    /**
     * @return The nom
     */
    @JsonProperty("nom")
    public String getNom() {
        return nom;
    }

    /**
     * @param nom The nom
     */
    @JsonProperty("nom")
    public void setNom(String nom) {
        this.nom = nom;
    }

    /**
     * @return The tidCatDocument
     */
    @JsonProperty("tid_cat_document")
    public Integer getTidCatDocument() {
        return tidCatDocument;
    }

    /**
     * @param tidCatDocument The tid_cat_document
     */
    @JsonProperty("tid_cat_document")
    public void setTidCatDocument(Integer tidCatDocument) {
        this.tidCatDocument = tidCatDocument;
    }

    /**
     * @return The tidTypeMedia
     */
    @JsonProperty("tid_type_media")
    public Integer getTidTypeMedia() {
        return tidTypeMedia;
    }

    /**
     * @param tidTypeMedia The tid_type_media
     */
    @JsonProperty("tid_type_media")
    public void setTidTypeMedia(Integer tidTypeMedia) {
        this.tidTypeMedia = tidTypeMedia;
    }

    /**
     * @return The youtubeUrl
     */
    @JsonProperty("youtube_url")
    public String getYoutubeUrl() {
        return youtubeUrl;
    }

    /**
     * @param youtubeUrl The youtube_url
     */
    @JsonProperty("youtube_url")
    public void setYoutubeUrl(String youtubeUrl) {
        this.youtubeUrl = youtubeUrl;
    }

    /**
     * @return The pdfUrl
     */
    @JsonProperty("pdf_url")
    public String getPdfUrl() {
        return pdfUrl;
    }

    /**
     * @param pdfUrl The pdf_url
     */
    @JsonProperty("pdf_url")
    public void setPdfUrl(String pdfUrl) {
        this.pdfUrl = pdfUrl;
    }

    /**
     * @return The urlExterne
     */
    @JsonProperty("url_externe")
    public String getUrlExterne() {
        return urlExterne;
    }

    /**
     * @param urlExterne The url_externe
     */
    @JsonProperty("url_externe")
    public void setUrlExterne(String urlExterne) {
        this.urlExterne = urlExterne;
    }

    /**
     * @return The description
     */
    @JsonProperty("description")
    public String getDescription() {
        return description;
    }

    /**
     * @param description The description
     */
    @JsonProperty("description")
    public void setDescription(String description) {
        this.description = description;
    }

    /**
     * @return The typeMediaKey
     */
    @JsonProperty("type_media_key")
    public String getTypeMediaKey() {
        return typeMediaKey;
    }

    /**
     * @param typeMediaKey The type_media_key
     */
    @JsonProperty("type_media_key")
    public void setTypeMediaKey(String typeMediaKey) {
        this.typeMediaKey = typeMediaKey;
    }

    // Jackson writes each entry of this map as a top-level property next to the declared ones. The
    // live map is returned, so changes a caller makes to it show up in later output.
    @JsonAnyGetter
    public Map<String, Object> getAdditionalProperties() {
        return this.additionalProperties;
    }

    // Jackson calls this for each incoming key that matches no declared property, and a repeated
    // key replaces the earlier value. For example, {"nom":"A","x":1} sets nom to "A" and leaves
    // {x=1} in the map.
    @JsonAnySetter
    public void setAdditionalProperty(String name, Object value) {
        this.additionalProperties.put(name, value);
    }

    @Override
    public String getParamKey() {
        return SER_PARAM_KEY;
    }

    // Additional properties come first, then each declared field; string fields are wrapped in
    // quotes, so a null one prints as 'null'.
    @Override
    public String toString() {
        return "Document{" +
                "additionalProperties=" + additionalProperties +
                ", nom='" + nom + '\'' +
                ", tidCatDocument=" + tidCatDocument +
                ", tidTypeMedia=" + tidTypeMedia +
                ", youtubeUrl='" + youtubeUrl + '\'' +
                ", pdfUrl='" + pdfUrl + '\'' +
                ", urlExterne='" + urlExterne + '\'' +
                ", description='" + description + '\'' +
                ", typeMediaKey='" + typeMediaKey + '\'' +
                ", titreLien='" + titreLien + '\'' +
                '}';
    }
}
