/*
 * Mirrors one structure from the server JSON. Each snake_case key, such as rue_complement,
 * site_web or reseau_id, is bound to a camelCase field by its JsonProperty, and JsonPropertyOrder
 * fixes the key order on output. Keys outside the fifteen listed are kept in additionalProperties
 * by the any-setter and written back by the any-getter. It implements SerializableParam, whose
 * getParamKey gives SER_PARAM_KEY, and carries a fixed serialVersionUID for Java serialization.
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
 * Jackson-mapped help structure, as the server sends it. It is passed to the detail screen under
 * "structure_param", and UserFavoris extends it to keep favourites in the user preferences.
 */
@JsonInclude(JsonInclude.Include.NON_NULL)
@JsonPropertyOrder({
        "id",
        "nom",
        "rue",
        "rue_complement",
        "cp",
        "ville",
        "telephone",
        "email",
        "site_web",
        "horaires_ouverture",
        "latitude",
        "longitude",
        "reseau_id",
        "sur_rdv",
        "photo"
})
public class Structure implements SerializableParam {
    // getParamKey returns this key, so a screen reading the structure back has to use the same
    // string.
    public static final String SER_PARAM_KEY = "structure_param";

    // Kept fixed so that serialized copies stay readable after compatible changes to the fields.
    private static final long serialVersionUID = -3160405113683516917L;

    // Every field uses a boxed or String type, so any key absent from the JSON leaves its field
    // null. Callers that unbox id, latitude, longitude or reseauId must check for null first.
    @JsonProperty("id")
    private Integer id;
    @JsonProperty("nom")
    private String nom;
    @JsonProperty("rue")
    private String rue;
    // The JSON key comes from JsonProperty, so renaming the Java field alone does not change
    // rue_complement on the wire.
    @JsonProperty("rue_complement")
    private String rueComplement;
    @JsonProperty("cp")
    private String cp;
    @JsonProperty("ville")
    private String ville;
    @JsonProperty("telephone")
    private String telephone;
    @JsonProperty("email")
    private String email;
    @JsonProperty("site_web")
    private String siteWeb;
    @JsonProperty("horaires_ouverture")
    private String horairesOuverture;
    // latitude and longitude are taken as the JSON gives them: no range check happens here, and a
    // null stays null.
    @JsonProperty("latitude")
    private Double latitude;
    @JsonProperty("longitude")
    private Double longitude;
    // Integer read from reseau_id, which stays null when the key is missing.
    @JsonProperty("reseau_id")
    private Integer reseauId;
    // sur_rdv is held as a String rather than a boolean, so whatever text the server sends is kept
    // unchanged.
    @JsonProperty("sur_rdv")
    private String surRdv;
    @JsonProperty("photo")
    private String photo;

    // Unknown keys go here instead of failing the parse. As a HashMap it loses their order, and
    // because the field is not transient it is part of the object's Java serialization too.
    @JsonIgnore
    private Map<String, Object> additionalProperties = new HashMap<String, Object>();

    @JsonProperty("id")
    public Integer getId() {
        return id;
    }

    @JsonProperty("id")
    public void setId(Integer id) {
        this.id = id;
    }

    @JsonProperty("nom")
    public String getNom() {
        return nom;
    }

    @JsonProperty("nom")
    public void setNom(String nom) {
        this.nom = nom;
    }

    @JsonProperty("rue")
    public String getRue() {
        return rue;
    }

    @JsonProperty("rue")
    public void setRue(String rue) {
        this.rue = rue;
    }

    @JsonProperty("rue_complement")
    public String getRueComplement() {
        return rueComplement;
    }

    @JsonProperty("rue_complement")
    public void setRueComplement(String rueComplement) {
        this.rueComplement = rueComplement;
    }

    @JsonProperty("cp")
    public String getCp() {
        return cp;
    }

    @JsonProperty("cp")
    public void setCp(String cp) {
        this.cp = cp;
    }

    @JsonProperty("ville")
    public String getVille() {
        return ville;
    }

    @JsonProperty("ville")
    public void setVille(String ville) {
        this.ville = ville;
    }

    @JsonProperty("telephone")
    public String getTelephone() {
        return telephone;
    }

    @JsonProperty("telephone")
    public void setTelephone(String telephone) {
        this.telephone = telephone;
    }

    @JsonProperty("email")
    public String getEmail() {
        return email;
    }

    @JsonProperty("email")
    public void setEmail(String email) {
        this.email = email;
    }

    @JsonProperty("site_web")
    public String getSiteWeb() {
        return siteWeb;
    }

    @JsonProperty("site_web")
    public void setSiteWeb(String siteWeb) {
        this.siteWeb = siteWeb;
    }

    @JsonProperty("horaires_ouverture")
    public String getHorairesOuverture() {
        return horairesOuverture;
    }

    @JsonProperty("horaires_ouverture")
    public void setHorairesOuverture(String horairesOuverture) {
        this.horairesOuverture = horairesOuverture;
    }

    @JsonProperty("latitude")
    public Double getLatitude() {
        return latitude;
    }

    @JsonProperty("latitude")
    public void setLatitude(Double latitude) {
        this.latitude = latitude;
    }

    @JsonProperty("longitude")
    public Double getLongitude() {
        return longitude;
    }

    @JsonProperty("longitude")
    public void setLongitude(Double longitude) {
        this.longitude = longitude;
    }

    @JsonProperty("reseau_id")
    public Integer getReseauId() {
        return reseauId;
    }

    @JsonProperty("reseau_id")
    public void setReseauId(Integer reseauId) {
        this.reseauId = reseauId;
    }

    @JsonProperty("sur_rdv")
    public String getSurRdv() {
        return surRdv;
    }

    @JsonProperty("sur_rdv")
    public void setSurRdv(String surRdv) {
        this.surRdv = surRdv;
    }

    @JsonProperty("photo")
    public String getPhoto() {
        return photo;
    }

    @JsonProperty("photo")
    public void setPhoto(String photo) {
        this.photo = photo;
    }

    @JsonAnyGetter
    public Map<String, Object> getAdditionalProperties() {
        return this.additionalProperties;
    }

    @JsonAnySetter
    public void setAdditionalProperty(String name, Object value) {
        // A duplicate key replaces the earlier value.
        this.additionalProperties.put(name, value);
    }

    @Override
    public String getParamKey() {
        // Every instance returns the same constant.
        return SER_PARAM_KEY;
    }
}
