package com.dornemex.ats.serviceassistant.entity.market;

import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * One official account entry mapped from the server's upper-case keys.
 */
public class OfficialAccount {

    @JsonProperty(a = "PFACCOUNTID")
    public String pfAccountId;

    @JsonProperty(a = "PFACCOUNT")
    public String pfAccount;

    @JsonProperty(a = "PFACCOUNTNAME")
    public String pfAccountName;
}
