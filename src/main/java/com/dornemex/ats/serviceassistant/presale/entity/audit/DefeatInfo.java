/*
 * Lost-sale details for one customer, bound by Jackson, with two helpers that turn the status and
 * lost-type codes into a flag and a label.
 */
package com.dornemex.ats.serviceassistant.presale.entity.audit;

import com.fasterxml.jackson.annotation.JsonProperty;

public class DefeatInfo {

    @JsonProperty(value = "LOSTID")
    public String lostId;

    @JsonProperty(value = "LOSTNUMBER")
    public String lostNumber;

    @JsonProperty(value = "PERSONNAME")
    public String personName;

    @JsonProperty(value = "PERSONID")
    public String personId;

    @JsonProperty(value = "PHONE")
    public String phone;

    @JsonProperty(value = "LOSTRESON")
    public String lostReason;

    @JsonProperty(value = "STATUS")
    public String status;

    @JsonProperty(value = "OPPOID")
    public String oppoId;

    @JsonProperty(value = "SELLLOSTTYPE")
    public String lostType; //0：未战败   1：集团外战败   2：集团内战败

    @JsonProperty(value = "CUSTOMERNAME")
    public String customerName;

    /**
     * Only the exact string "4" counts as audited; null or any other value gives false.
     */
    public boolean isAudit() {
        return "4".equals(status);
    }

    /**
     * Maps codes "0", "1" and "2" to the labels in the field comment and any other code to "--". A
     * null lostType throws NullPointerException in the string switch.
     */
    public String parseLostType() {
        switch (lostType) {
            case "0":
                return "未战败";
            case "1":
                return "集团外战败";
            case "2":
                return "集团内战败";
            default:
                return "--";
        }
    }
}
