/*
 * Carries an account's id, account value and display name, read by Jackson from the PFACCOUNT*
 * JSON keys.
 */
package com.dornemex.ats.serviceassistant.entity.market;

import com.fasterxml.jackson.annotation.JsonProperty;

public class OfficialAccount {

    @JsonProperty(value = "PFACCOUNTID")
    public String pfAccountId;

    @JsonProperty(value = "PFACCOUNT")
    public String pfAccount;

    @JsonProperty(value = "PFACCOUNTNAME")
    public String pfAccountName;
}
