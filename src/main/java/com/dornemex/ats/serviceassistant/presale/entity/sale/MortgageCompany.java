/*
 * Holds one mortgage company entry, an id and a display name, read by Jackson from the upper-case
 * JSON keys on its fields.
 */
package com.dornemex.ats.serviceassistant.presale.entity.sale;

import com.fasterxml.jackson.annotation.JsonProperty;

//抵押公司
public class MortgageCompany {

    @JsonProperty("MORTGAGECOMPANY")
    public String mortgageCompany; //抵押公司id

    @JsonProperty("MORTGAGECOMPANYNAME")
    public String mortgageCompanyName; //抵押公司名字
}
