/*
 * Pricing control settings read from JSON: one boolean switch and two control values kept as
 * strings.
 */
package com.dornemex.ats.serviceassistant.presale.entity.sale;

import com.fasterxml.jackson.annotation.JsonProperty;

public class PriceControl {

    @JsonProperty("VDM002")
    public boolean VDM002; //允许导入不支持车型的定价方案

    @JsonProperty("EDITCTL")
    public String editCtl; // 签批协促费用

    @JsonProperty("LIMITPRICECTL")
    public String limitPriceCtl; // 厂家限价
}
