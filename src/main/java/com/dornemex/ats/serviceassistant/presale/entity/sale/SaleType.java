/*
 * A sales type entry with an id, a number and a name, read from JSON.
 */
package com.dornemex.ats.serviceassistant.presale.entity.sale;

import com.fasterxml.jackson.annotation.JsonProperty;

//销售类型
public class SaleType {

    @JsonProperty("ID")
    public String id;

    @JsonProperty("NUMBER")
    public String number; //编号

    @JsonProperty("NAME")
    public String name; //名称
}
