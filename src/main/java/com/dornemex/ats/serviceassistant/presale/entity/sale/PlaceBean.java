/*
 * A region entry with its id and display name, read from REGION and REGIONNAME.
 */
package com.dornemex.ats.serviceassistant.presale.entity.sale;

import com.fasterxml.jackson.annotation.JsonProperty;

public class PlaceBean {

    @JsonProperty("REGION")
    public String region; //区域id

    @JsonProperty("REGIONNAME")
    public String regionName; //区域名字
}
