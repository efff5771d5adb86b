/*
 * Wrapper for a JSON object with a "timelines" array, one Timeline per element in array order. A
 * response without the key leaves the list null, and NON_NULL skips it when serializing.
 */
package fr.dalnevio.data.model;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;

/**
 * Server response holding the list of timelines.
 */
@JsonInclude(JsonInclude.Include.NON_NULL)
public class TimelinesJson {

    @JsonProperty("timelines")
    private List<Timeline> timelines;

    @JsonProperty("timelines")
    public List<Timeline> getTimelines() {
        return timelines;
    }

    @JsonProperty("timelines")
    public void setTimelines(List<Timeline> timelines) {
        this.timelines = timelines;
    }
}
