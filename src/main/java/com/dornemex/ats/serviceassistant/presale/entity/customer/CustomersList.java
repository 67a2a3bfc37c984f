/*
 * Holds one page of the customer list response. It carries the start offset, the total count, the
 * Customer records and three server flags stored as "1"/"0" strings. The flags control whether
 * adding is allowed, whether data is encrypted and whether duplicate prompts are shown.
 */
package com.dornemex.ats.serviceassistant.presale.entity.customer;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.dornemex.ats.serviceassistant.entity.RE;

import java.util.List;

/**
 * Compare each flag to its string value, for example "1". It is not a boolean, and it is null when
 * absent.
 */
public class CustomersList extends RE.Common
{
    /**
     * 起始位置
     */
    @JsonProperty(value = "START")
    public int start;

    /**
     * 总数
     */
    @JsonProperty(value = "TOTALCOUNT")
    public int count;

    /**
     * 客户列表
     */
    @JsonProperty(value = "RESULTDATA")
    public List<Customer> customers;

    /**
     * 是否允许新增
     * 1允许 0不允许
     */
    @JsonProperty(value = "ISALLOWADD")
    public String isAllowAdd;

    /**
     * 是否加密
     * 1加密 0不加密
     */
    @JsonProperty(value = "ISENCRYPTE")
    public String isEncryption;

    /**
     * 是否提示重复
     * 1提示
     */
    @JsonProperty(value = "ISREPEAT")
    public String isRepeat;
}
