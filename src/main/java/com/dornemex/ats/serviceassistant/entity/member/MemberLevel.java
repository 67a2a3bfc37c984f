/*
 * Holds one member level read from JSON: its ID from the LEVEL key, its name, and an isDefault
 * flag kept as an int.
 */
package com.dornemex.ats.serviceassistant.entity.member;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;

public class MemberLevel implements Serializable{

    @JsonProperty(value = "LEVEL")
    public String levelID;
    @JsonProperty(value = "LEVELNAME")
    public String levelName;
    @JsonProperty(value = "ISDEFAULT")
    public int isDefault;
}
