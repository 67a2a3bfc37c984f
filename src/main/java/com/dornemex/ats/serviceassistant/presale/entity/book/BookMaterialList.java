/*
 * Page response that extends RE.CommonPage and binds the RESULTDATA array to a list of
 * BookMaterial lines.
 */
package com.dornemex.ats.serviceassistant.presale.entity.book;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.dornemex.ats.serviceassistant.entity.RE;

import java.util.List;

/**
 * 预约材料列表信息<br/>
 *
 */
public class BookMaterialList extends RE.CommonPage {

	@JsonProperty("RESULTDATA")
	public List<BookMaterial> projectList;
	
	
}
