/*
 * Carries a license check reply read from JSON: the HASLICENSE flag and MSG text, both as strings,
 * next to two string constants.
 */
package com.dornemex.ats.serviceassistant.home.entity;

import com.fasterxml.jackson.annotation.JsonProperty;

public class CheckLicenseResult {

    public static final String MODULE_TYPE = "0";
    public static final String HAVE_BOUGHT = "1";

    @JsonProperty("HASLICENSE")
    public String hasLicense;
    @JsonProperty("MSG")
    public String msg;
}
