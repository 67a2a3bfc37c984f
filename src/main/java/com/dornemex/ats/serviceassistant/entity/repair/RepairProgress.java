/*
 * Holds one repair progress node: Jackson reads its photos as a list, while photoString, hidden
 * from JSON, is what goes out under the PHOTOS @Param key.
 */
package com.dornemex.ats.serviceassistant.entity.repair;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.dornemex.ats.serviceassistant.entity.general.HttpFileInfo;
import com.dornemex.ats.template.annotation.Param;

import java.util.List;

public class RepairProgress {
	
	@JsonProperty(value = "PROCESSID")
	@Param("PROCESSID")
	public String processId; //进度节点ID
	
	@JsonProperty(value = "PROCESSNAME" )
	public String processName;
	
	@JsonProperty(value = "ESTCOMPLETEDATE")
	@Param("ESTCOMPLETEDATE")
	public String estCompleteDate;	//预计完工时间
	
	@JsonProperty(value = "DESC")
	@Param("DESC")
	public String desc;	//描述
	
	/**
	 * No method here derives it from photos; it stays null unless assigned.
	 */
	@JsonIgnore
	@Param("PHOTOS")
	public String photoString;
	
	@JsonProperty(value = "PHOTOS")
	public List<HttpFileInfo> photos;
	
	@JsonProperty(value = "CREATETIME")
	public String createTime;
	
	@JsonProperty(value = "SUBBILLID")
	public String subbillid;
}
