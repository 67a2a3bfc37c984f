/*
 * Holds one brand read from JSON in private fields: id, name and full and compressed image URLs.
 * isSelct is an unannotated selection flag that stays false until setSelct changes it.
 */
package com.dornemex.ats.serviceassistant.carsale.entity;

import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * 品牌
 */
public class BrandBean {
    @JsonProperty(value = "BRANDID")
    private String brandId;
    @JsonProperty(value = "BRANDNAME")
    private String brandName;
    @JsonProperty(value = "BINMSGURL")
    private String binMsgUrl;
    @JsonProperty(value = "COMPRESSBINMSGURL")
    private String compressBinMsgUrl;

    private boolean isSelct = false;



    /**
     * getId/setId and getName/setName read and write brandId and brandName under shorter names.
     */
    public String getId() {
        return brandId;
    }
    public void setId(String id) {
        this.brandId = id;
    }
    public String getName() {
        return brandName;
    }
    public void setName(String name) {
        this.brandName = name;
    }
    public String getBinMsgUrl() {
        return binMsgUrl;
    }

    public void setBinMsgUrl(String binMsgUrl) {
        this.binMsgUrl = binMsgUrl;
    }

    public String getCompressBinMsgUrl() {
        return compressBinMsgUrl;
    }

    public void setCompressBinMsgUrl(String compressBinMsgUrl) {
        this.compressBinMsgUrl = compressBinMsgUrl;
    }

    public boolean isSelct() {
        return isSelct;
    }

    public void setSelct(boolean selct) {
        isSelct = selct;
    }
}
