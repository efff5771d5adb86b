/*
 * Jackson fills this wrapper from a JSON object whose "documents" array becomes the list. When the
 * key is absent the list stays null, and NON_NULL leaves a null list out when serializing.
 */
package fr.dalnevio.data.model;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;

/**
 * Server response holding the list of documents.
 */
@JsonInclude(JsonInclude.Include.NON_NULL)
public class DocumentsJson {

    @JsonProperty("documents")
    private List<Document> documents;

    @JsonProperty("documents")
    public List<Document> getDocuments() {
        return documents;
    }

    @JsonProperty("documents")
    public void setDocuments(List<Document> documents) {
        this.documents = documents;
    }
}
