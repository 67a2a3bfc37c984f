package com.dornemex.ats.serviceassistant.presale.entity.audit;

import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * Defeat details for a customer, bound from upper-case server keys.
 */
public class DefeatInfo {

    @JsonProperty(a = "LOSTID")
    public String lostId;

    @JsonProperty(a = "LOSTNUMBER")
    public String lostNumber;

    @JsonProperty(a = "PERSONNAME")
    public String personName;

    @JsonProperty(a = "PERSONID")
    public String personId;

    @JsonProperty(a = "PHONE")
    public String phone;

    @JsonProperty(a = "LOSTRESON")
    public String lostReason;

    @JsonProperty(a = "STATUS")
    public String status;

    @JsonProperty(a = "OPPOID")
    public String oppoId;

    @JsonProperty(a = "SELLLOSTTYPE")
    public String lostType; //0：未战败   1：集团外战败   2：集团内战败

    @JsonProperty(a = "CUSTOMERNAME")
    public String customerName;

    /**
     * Only status "4" counts as audited.
     */
    public boolean isAudit() {
        return "4".equals(status);
    }

    /**
     * Maps lostType "0", "1" and "2" to display text and anything else to "--"; a null lostType
     * throws in the switch.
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
