/*
 * A shortcut entry read from JSON, where either the SHORTCUTAPPLICATIONID and
 * SHORTCUTAPPLICATIONNAME keys or the shorter ID and NAME keys fill the same two fields, and where
 * identity rests on the id alone.
 */
package com.dornemex.ats.serviceassistant.home.entity;

import android.text.TextUtils;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

@JsonIgnoreProperties(ignoreUnknown = true)
public class Shortcut {
    @JsonProperty("SHORTCUTAPPLICATIONNAME")
    public String shortcutApplicationName;

    @JsonProperty("SHORTCUTAPPLICATIONID")
    public String shortcutApplicationId;

    @JsonProperty("SEQNO")
    public String seqNo;

    /**
     * Jackson calls this setter for an ID key, so a reply that uses ID rather than
     * SHORTCUTAPPLICATIONID still fills shortcutApplicationId.
     */
    @JsonProperty("ID")
    public void setId(String id) {
        this.shortcutApplicationId = id;
    }

    @JsonProperty("NAME")
    public void setName(String name) {
        this.shortcutApplicationName = name;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }

        Shortcut shortcut = (Shortcut) obj;
        // A null or empty id never matches another shortcut here; only the same instance, caught
        // above, counts as equal.
        return !TextUtils.isEmpty(shortcutApplicationId) && shortcutApplicationId.equals(shortcut.shortcutApplicationId);
    }

    @Override
    public int hashCode() {
        return TextUtils.isEmpty(shortcutApplicationId) ? 0 : shortcutApplicationId.hashCode();
    }
}
