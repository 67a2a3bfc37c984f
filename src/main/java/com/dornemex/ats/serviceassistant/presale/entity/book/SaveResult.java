package com.dornemex.ats.serviceassistant.presale.entity.book;

import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * 创建提交预约单，返回结果
 *
 */
public class SaveResult {

    /**
     * 结果id
     */
    @JsonProperty("ID")
    public String id;

}
