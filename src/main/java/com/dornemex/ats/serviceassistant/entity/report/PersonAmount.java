/*
 * Holds a name and an amount for one person or member-level row; several JSON keys feed each of
 * the two fields.
 */
package com.dornemex.ats.serviceassistant.entity.report;

import com.fasterxml.jackson.annotation.JsonProperty;

public class PersonAmount {
    public String name;
    //会员人数/消费金额
    @JsonProperty(value = "RECEIVECOUNT")
    public double amount;
    /**
     * JOINCOUNT and RECEIVECOUNT both write amount, and PERSONNAME and MEMBERLEVELNAME both write
     * name. If a payload carries both keys of a pair, the one the parser applies last wins.
     */
    @JsonProperty(value = "JOINCOUNT")
    public void setMemberJoinCount(double amount) {
        this.amount = amount;
    }
    @JsonProperty(value = "PERSONNAME")
    public void setPersonName(String personName) {
        this.name = personName;
    }
    @JsonProperty(value = "MEMBERLEVELNAME")
    public void setMemberName(String memberName) {
        this.name = memberName;
    }
}
