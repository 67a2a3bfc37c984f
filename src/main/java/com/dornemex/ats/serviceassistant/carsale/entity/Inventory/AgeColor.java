/*
 * Maps one JSON day range, STARTDAYS to ENDDAYS, to a colour code; unknown keys are skipped and a
 * missing bound stays 0.
 */
package com.dornemex.ats.serviceassistant.carsale.entity.Inventory;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

@JsonIgnoreProperties(ignoreUnknown = true)
public class AgeColor {
    @JsonProperty("STARTDAYS")
    public int startDays;  //开始天数

    @JsonProperty("ENDDAYS")
    public int endDays;

    @JsonProperty("COLORTYPE")
    public String colorType;    //区间对应的颜色编码
}
