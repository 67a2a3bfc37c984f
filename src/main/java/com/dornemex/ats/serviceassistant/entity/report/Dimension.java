/*
 * Serializable JSON model of one report dimension entry, read from upper-case server keys, with
 * unknown keys ignored. Equality and hashing use id alone, so collections of dimensions treat
 * entries sharing an id as one. getFilePath builds a storage name scoped by the value
 * AppPrefs.getPersonAndOrgId returns.
 */
package com.dornemex.ats.serviceassistant.entity.report;

import android.content.Context;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.dornemex.ats.serviceassistant.common.utils.AppPrefs;

import java.io.Serializable;

@JsonIgnoreProperties(ignoreUnknown = true)
public class Dimension implements Serializable{
    private static final String TAG = "Dimension";
    /**
     * Three fixed string codes, "1" to "3", kept as strings so they compare directly with the
     * string fields of this model.
     */
    public static final String AREA = "1";
    public static final String SHOP = "2";
    public static final String STAFF = "3";

    @JsonProperty(value = "ID")
    public String id;
    @JsonProperty(value = "SIMPLENAME")
    public String simpleName;
    @JsonProperty(value = "NAME")
    public String name;
    @JsonProperty(value = "NUMBER")
    public String number;
    @JsonProperty(value = "LONGNUMBER")
    public String longNumber;
    @JsonProperty(value = "PARENTNAME")
    public String parentName;
    /**
     * These three fields have no JsonProperty name, so Jackson matches them by their own field
     * names rather than by an upper-case key.
     */
    public String isAll;
    public String dimensionType;
    public String parentId;


    /**
     * Appends the class tag to the person-and-org value, so each value gets its own distinct name.
     */
    public static String getFilePath(Context context) {
        return AppPrefs.getPersonAndOrgId(context) + TAG;
    }

    /**
     * A null id makes this return false before the identity check is reached.
     */
    @Override
    public boolean equals(Object obj) {
        if (id == null || obj == null || obj.getClass() != getClass()) {
            return false;
        }
        if (obj == this) {
            return true;
        }
        Dimension dm = (Dimension) obj;
        return id.equals(dm.id);
    }

    @Override
    public int hashCode() {
        if (id != null) {
            return id.hashCode();
        } else {
            return super.hashCode();
        }
    }
}
