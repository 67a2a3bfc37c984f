/*
 * Extends HttpFileInfo with an audio duration kept in milliseconds and read from JSON in seconds.
 */
package com.dornemex.ats.serviceassistant.entity.general;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.dornemex.ats.template.annotation.Param;

public class AudioFileInfo extends HttpFileInfo {

    @Param("TIMES")
    public long actualTime;

    /**
     * Truncates to whole seconds and reports at least 1. For example, 1500 ms gives 1, and 400 ms
     * gives 1 rather than 0.
     */
    public long getActualSecond() {
        long second = actualTime / 1000;
        return second == 0 ? 1 : second;
    }

    @JsonProperty(value = "TIMES")
    public void setNetActualTime(long time) {
        // JSON TIMES is in seconds, so 3 becomes 3000.
        this.actualTime = time * 1000;
    }

}
