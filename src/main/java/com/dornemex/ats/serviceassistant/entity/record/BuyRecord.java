/*
 * Holds one recharge or package purchase read from JSON. It records the stored-value, package and
 * bonus amounts, the member, vehicle and plate, and the linked receipt and settlement ids. It also
 * keeps three status codes for the receipt, the payment and finance. Its amounts are doubles, and
 * its ids and purchase time stay as strings.
 */
package com.dornemex.ats.serviceassistant.entity.record;

import com.fasterxml.jackson.annotation.JsonProperty;

public class BuyRecord
{
    /**
     * 套餐名
     */
    @JsonProperty("TIMESCARDNAMES")
    public String paySetMeal;

    /**
     * 套餐id
     */
    @JsonProperty("TIMESCARDRECEIPTID")
    public String paySetMealID;

    /**
     * 充值储值金额
     */
    @JsonProperty("STORAGEAMT")
    public double buyAmount;

    /**
     * 套餐充值金额
     */
    @JsonProperty("TIMESCARDAMT")
    public double setMealAmount;

    /**
     * Kept as the raw string from the payload; nothing here parses or formats it.
     */
    @JsonProperty("BUYTIME")
    public String payTime;

    @JsonProperty("MEMBERNAME")
    public String memberName;

    @JsonProperty("MEMBERPHONE")
    public String memberPhone;

    @JsonProperty("VIN")
    public String vin;

    /**
     * Taken as sent; unlike Vehicle, no province text is stripped here.
     */
    @JsonProperty("PLATENUMBER")
    public String plateNumber;

    @JsonProperty("PLATECOLOR")
    public String plateColor;

    /**
     * 充值赠送金额
     */
    @JsonProperty("PRESENTAMT")
    public double giveAmount;

    /**
     * 充值单id
     */
    @JsonProperty("RECEIPTID")
    public String id;

    /**
     * 充值单号
     */
    @JsonProperty("RECEIPTNUMBER")
    public String number;

    /**
     * 充值单单据状态
     */
    @JsonProperty("STATUS")
    public int status;

    /**
     * 支付状态
     */
    @JsonProperty("PAYSTATUS")
    public int payStatus;

    /**
     * 充值类型
     */
    @JsonProperty("RECEIPTTYPE")
    public String type;

    /**
     * 会员id
     */
    @JsonProperty("MEMBERID")
    public String memberID;

    /**
     * 车辆id
     */
    @JsonProperty("VEHICLEID")
    public String vehicleId;

    /**
     * 结算单id
     */
    @JsonProperty("SETTLEMENTID")
    public String settlementId;
    
    /**
     * 财务状态
     */
    @JsonProperty("FINANCESTATUS")
    public int financeStatus;
    
    /**
     * 充值类型ID
     */
    @JsonProperty("RECHARGETYPEID")
    public String rechargeTypeId;

    /**
     * 套餐充值金额也可由 AMOUNT 字段写入
     */
    @JsonProperty("AMOUNT")
    public void setSetMealAmount(double setMealAmount)
    {
        // Both TIMESCARDAMT and AMOUNT write setMealAmount, so when a payload carries both keys,
        // whichever Jackson applies last decides the value.
        this.setMealAmount = setMealAmount;
    }
}
