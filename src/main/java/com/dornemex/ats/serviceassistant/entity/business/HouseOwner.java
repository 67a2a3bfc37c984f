/*
 * Jackson-mapped, serializable owner record whose id and name come from the OWNERID and OWNERNAME
 * keys.
 */
package com.dornemex.ats.serviceassistant.entity.business;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;

public class HouseOwner implements Serializable {
	final static long serialVersionUID = 5653545425465476163L;
	
	@JsonProperty("OWNERID")
	public String id;
	
	@JsonProperty("OWNERNAME")
	public String name;
	
}
