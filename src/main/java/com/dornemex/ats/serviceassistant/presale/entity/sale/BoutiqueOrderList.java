/*
 * One page of accessory order summaries, adding the result rows and an MC008 value to the paging
 * fields of RE.CommonPage.
 */
package com.dornemex.ats.serviceassistant.presale.entity.sale;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.dornemex.ats.serviceassistant.entity.RE;

import java.util.List;

public class BoutiqueOrderList extends RE.CommonPage {
	@JsonProperty("MC008")
	public String MC008;
	@JsonProperty("RESULTDATA")
	public List<BoutiqueListBean> boutiqueListBeans;
}
