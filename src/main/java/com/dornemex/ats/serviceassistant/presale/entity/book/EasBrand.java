package com.dornemex.ats.serviceassistant.presale.entity.book;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;

/**
 * 品牌信息 <br/>
 *
 */
public class EasBrand implements Serializable {

    /**
     * 品牌id
     */
    @JsonProperty("BRANDID")
    public String brandId;

    /**
     * 品牌编号
     */
    @JsonProperty("BRANDNUMBER")
    public String brandNumber;

    /**
     * 品牌名称
     */
    @JsonProperty("BRANDNAME")
    public String brandName;

   
}
