/*
 * A task row from JSON with a name, an id, a count and an order number; equality and hash rest on
 * taskId only, so entries with the same id collapse into one in hashed collections.
 */
package com.dornemex.ats.serviceassistant.home.entity;

import android.text.TextUtils;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

@JsonIgnoreProperties(ignoreUnknown = true)
public class Task {

    @JsonProperty("TASKNAME")
    public String taskName;

    @JsonProperty("TASKID")
    public String taskId;

    @JsonProperty("COUNT")
    public int count;

    @JsonProperty("SEQNO")
    public String seqNo;

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }

        Task task = (Task) obj;
        // Unlike in Shortcut, an empty taskId still matches another empty one; both hash to 0, so
        // the equals and hashCode contract holds.
        return taskId != null && taskId.equals(task.taskId);
    }

    @Override
    public int hashCode() {
        return TextUtils.isEmpty(taskId) ? 0 : taskId.hashCode();
    }
}
