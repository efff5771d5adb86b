/*
 * Plain bean for one task, holding an id, a label text, an optional timestamp and a done flag, all
 * read and written through its getters and setters.
 */
package fr.dalnevio.data.model;

import java.io.Serializable;

/**
 * One task of a démarche (UserTaskGroup), kept in the user preferences JSON.
 */
public class UserTaskItem implements Serializable {

    String id;
    String libel;
    /**
     * Boxed Long, so a task may have no timestamp at all (null). done is a primitive and starts as
     * false.
     */
    Long timestamp;
    boolean done;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getLibel() {
        return libel;
    }

    public void setLibel(String libel) {
        this.libel = libel;
    }

    public Long getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(Long timestamp) {
        this.timestamp = timestamp;
    }

    public boolean isDone() {
        return done;
    }

    public void setDone(boolean done) {
        this.done = done;
    }
}
