/*
 * Jackson-mapped, serializable technician record whose equality and hash depend only on the
 * PERSONID value, so collections treat two records with the same id as one.
 */
package com.dornemex.ats.serviceassistant.entity.business;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;

/**
 * 技师数据结构
 * 
 */
public class Master implements Serializable {
	
	@JsonProperty("PERSONID")
	public String id;
	
	/**
	 * Starts as the empty string, which stays in place when the JSON has no TEAMID key.
	 */
	@JsonProperty("TEAMID")
	public String teamID="";

	@JsonProperty("PERSONNAME")
	public String name;

	@JsonProperty("PERSONNUMBER")
	public String number;
	
	@JsonProperty("COMPRESSBINMSGURL")
	public String iconUrl;
	
	@JsonProperty("TEAMNAME")
	public String teamName;
	
	/**
	 * 所属部门
	 */
	@JsonProperty("DEPARTMENTID")
	public String departmentId;

	@Override
	public boolean equals(Object object) {
		if (this == object) return true;
		if (object == null || getClass() != object.getClass()) return false;

		Master master = (Master) object;

		return id.equals(master.id);

	}

	@Override
	public int hashCode() {
		return id.hashCode();
	}
}
