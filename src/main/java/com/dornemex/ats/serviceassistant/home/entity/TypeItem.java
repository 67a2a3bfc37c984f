/*
 * One typed item from JSON carrying labels, a jump URL, view type text, an order number and a
 * nested Data block of numeric figures; unknown keys are skipped at both levels.
 */
package com.dornemex.ats.serviceassistant.home.entity;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

@JsonIgnoreProperties(ignoreUnknown = true)
public class TypeItem {
    @JsonProperty("TYPENAME")
    public String typeName;

    @JsonProperty("TYPE")
    public String type;

    @JsonProperty("NUMBER")
    public String number;

    @JsonProperty("NAME")
    public String name;

    /**
     * Declared as Object, so Jackson binds whatever JSON value ICON holds, such as a String for
     * text or a Map for a nested object.
     */
    @JsonProperty("ICON")
    public Object icon;

    @JsonProperty("DATA")
    public Data data;

    @JsonProperty("JUMPURL")
    public String jumpUrl;

    @JsonProperty("VIEWTYPE")
    public String viewType;

    @JsonProperty("VIEWTYPENAME")
    public String viewTypeName;

    @JsonProperty("SEQNO")
    public int seqNo;


    @JsonIgnoreProperties(ignoreUnknown = true)
    public static class Data {
        /**
         * Every figure is a double, so counts and amounts both accept decimal JSON numbers, and
         * keys that are absent leave 0.0.
         */
        @JsonProperty("COUNT")
        public double count;

        @JsonProperty("RATE")
        public double rate;

        @JsonProperty("AUTOSALECOUNT")
        public double autoSaleCount;

        @JsonProperty("AUTOSALEPLANCOUNT")
        public double autoSalePlanCount;

        @JsonProperty("TOTALFINISHAMOUNT")
        public double totalFinishAmount;

        @JsonProperty("TOTALAMOUNT")
        public double totalAmount;
    }
}
