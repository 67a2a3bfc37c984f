/*
 * Holds one member class read from JSON: its MEMBERCLASSID and MEMBERCLASSNAME.
 */
package com.dornemex.ats.serviceassistant.entity.member;

import com.fasterxml.jackson.annotation.JsonProperty;

public class MemberType {

	@JsonProperty(value = "MEMBERCLASSID")
	public String memberClassId;
	@JsonProperty(value = "MEMBERCLASSNAME")
	public String memberClassName;

	
}
