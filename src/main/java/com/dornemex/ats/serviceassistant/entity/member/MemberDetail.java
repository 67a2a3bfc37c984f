/*
 * Extends Member with profile data such as birthday, sex, joining store, last-year spending and
 * visits, a second phone and a list of tags read from the TAGS key.
 */
package com.dornemex.ats.serviceassistant.entity.member;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.dornemex.ats.template.annotation.Param;

import java.io.Serializable;
import java.util.List;

public class MemberDetail extends Member {

	// BIRTHDAY : 出生日期;
	// SEX : 性别;
	// REMARK : 备注;
	// JOINTIME : 加入时间;
	// JOINORGUNITID : 加入门店ID;
	// JOINORGUNIT : 门店;

    @Param("BIRTHDAY")
	@JsonProperty(value = "BIRTHDAY")
	public String birthday;

    @Param("SEX")
    @JsonProperty(value = "SEX")
	public String sex;
	
    @Param("REMARK")
	@JsonProperty(value = "REMARK")
	public String remark;
	
    @Param("JOINTIME")
	@JsonProperty(value = "JOINTIME")
	public String joinTime;
	
	@JsonProperty(value = "JOINORGUNITID")
	public String joinOrgunitID;
	
	@JsonProperty(value = "JOINORGUNIT")
	public String joinOrgunit;

	@JsonProperty(value = "LASTYEARCONSUMPTION")
	public double lastYearConsumption;
	
	@JsonProperty(value = "LASTYEARCOMECOUNT")
	public int lastYearComeCount;
	
	@JsonProperty(value = "LASTCOMEDAYS")
	public String lastComeDays;

    /**
     * phone2 uses the PHONE_2 key and is separate from the inherited phone field.
     */
    @JsonProperty(value = "PHONE_2")
    @Param("PHONE_2")
    public String phone2;

    @JsonProperty(value = "TAGS")
    public List<TagInfo> tagList;

    /**
     * Implements Serializable because MemberDetail inherits Serializable from Member and holds
     * these in tagList; Java serialization of a detail object needs each tag to be serializable
     * too.
     */
    public static class TagInfo implements Serializable {
        @JsonProperty(value = "TAGID")
        public String tagId;
        @JsonProperty(value = "TAGNAME")
        public String tagName;
    }
	
}
