/*
 * Read from JSON after a quote is saved. Keys other than the four mapped ones are skipped.
 */
package com.dornemex.ats.serviceassistant.presale.entity.calculator;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * 保存试算单的返回：单据id、编号、状态与客户。
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class RequestResult {

    @JsonProperty(value = "ID")
    public String id;

    @JsonProperty(value = "NUMBER")
    public String number;

    /**
     * A primitive int, so a response without STATUS leaves 0.
     */
    @JsonProperty(value = "STATUS")
    public int status;

    @JsonProperty(value = "CUSTOMER")
    public String customer;
}
