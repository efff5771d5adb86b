/*
 * Document subclass whose equality depends only on the three link fields: pdfUrl, urlExterne and
 * youtubeUrl. A copy constructor builds it from any Document by copying that Document's nine
 * declared fields.
 */
package fr.dalnevio.data.model;

import java.util.Objects;

public class UserDocument extends Document {


    public UserDocument() {

    }

    /**
     * Only the declared fields are copied; entries in the source's additional-properties map are
     * not carried over.
     */
    public UserDocument(Document document) {
        setNom(document.getNom());
        setDescription(document.getDescription());
        setPdfUrl(document.getPdfUrl());
        setTidCatDocument(document.getTidCatDocument());
        setTidTypeMedia(document.getTidTypeMedia());
        setTitreLien(document.getTitreLien());
        setTypeMediaKey(document.getTypeMediaKey());
        setUrlExterne(document.getUrlExterne());
        setYoutubeUrl(document.getYoutubeUrl());
    }

    /**
     * Any Document, including a plain one, counts as equal when pdfUrl, urlExterne and youtubeUrl
     * all match, and Objects.equals treats two nulls as a match. For example, two documents with
     * different names but the same three links are equal. Anything that is not a Document,
     * including null, falls back to super.equals.
     */
    @Override
    public boolean equals(Object obj) {
        boolean result;
        if (obj instanceof Document) {
            result = false;
            Document objDoc = (Document) obj;
            if (Objects.equals(objDoc.getPdfUrl(), this.getPdfUrl()) &&
                    Objects.equals(objDoc.getUrlExterne(), this.getUrlExterne()) &&
                    Objects.equals(objDoc.getYoutubeUrl(), this.getYoutubeUrl())) {
                result = true;
            }
        }else {
            result = super.equals(obj);
        }
        return result;
    }

    @Override
    public String toString() {
        return "UserDocument{} " + super.toString();
    }
}
