/*
 * Holds the account name, personal QR code text and account id, read from JSON under three
 * upper-case keys.
 */
package com.dornemex.ats.serviceassistant.home.entity;

import com.fasterxml.jackson.annotation.JsonProperty;

public class WeChatAccount {

    @JsonProperty("PFACCOUNTNAME")
    public String pfAccountName;

    @JsonProperty("PERSON_QR_CODE")
    public String personQRCode;

    @JsonProperty("PFACCOUNTID")
    public String pfAccountId;
}
