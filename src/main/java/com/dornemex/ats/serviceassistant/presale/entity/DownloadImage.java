package com.dornemex.ats.serviceassistant.presale.entity;

import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * Holds one image record bound from the upper-case keys IMGID, IMGTYPE and VEHICLEPIC.
 */
public class DownloadImage {

    @JsonProperty(a = "IMGID")
    public String imgId;
    @JsonProperty(a = "IMGTYPE")
    public String imgType;
    @JsonProperty(a = "VEHICLEPIC")
    public String vehiclePic;

}
