/*
 * Holds one downloaded image record, which Jackson fills from the upper-case keys IMGID, IMGTYPE
 * and VEHICLEPIC.
 */
package com.dornemex.ats.serviceassistant.presale.entity;

import com.fasterxml.jackson.annotation.JsonProperty;

public class DownloadImage {

    @JsonProperty(value = "IMGID")
    public String imgId;
    @JsonProperty(value = "IMGTYPE")
    public String imgType;
    @JsonProperty(value = "VEHICLEPIC")
    public String vehiclePic;

}
