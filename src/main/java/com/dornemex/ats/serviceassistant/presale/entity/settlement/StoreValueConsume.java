/*
 * Carries stored-value card consumption data: the order id, card and vehicle identifiers, business
 * date, amounts, and the consume accounts under ENTRYS. entryString holds ENTRYS for @Param, while
 * accountList holds the parsed list under @JsonProperty.
 */
package com.dornemex.ats.serviceassistant.presale.entity.settlement;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.dornemex.ats.template.annotation.Param;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * description：储值卡消费对象
 */
public class StoreValueConsume implements Serializable {
	@JsonProperty(value = "BR012")
	public String BR012;	//根据BR012 判断结算账户是否为储值账户
	@Param("ENTRYS")
	public String entryString;
	@JsonProperty(value = "ENTRYS")
	public ArrayList<ConsumeAccount> accountList;
	/**单据id**/
	@JsonProperty(value = "ID")
	@Param("ID")
	public String id;
	/**结算设置确定的 储值卡账户id 入参用*/
	@JsonProperty(value = "CARDID")
	@Param("CARDID")
	public String cardId;
	@JsonProperty(value = "CARDNUMBER")
	@Param("CARDNUMBER")
	public String cardNumber;
	/**车牌号 入参用**/
	@JsonProperty(value = "VEHICLEID")
	@Param("VEHICLEID")
	public String vehicleId;

	@JsonProperty(value = "NORECEIVEDAMT")
	@Param("NORECEIVEDAMT")
	public Double noReceivedAmt;//销售时挂账金额

    /**
     * Primitive double, so it reads 0 when USEAMT is absent. noReceivedAmt, being boxed, stays
     * null instead.
     */
    @JsonProperty(value = "USEAMT")
    @Param("USEAMT")
    public double useAmt;//当前剩余的可使用的储值卡账户金额

	@JsonProperty(value = "BIZDATE")
	@Param("BIZDATE")
	public String bizDate;//单据时间
}
