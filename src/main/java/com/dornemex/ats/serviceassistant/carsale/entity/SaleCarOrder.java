/*
 * Holds a summary of one car sale order, read from upper-case JSON keys: ids, buyer and member,
 * creation time, brand, series and model names, two image URLs, status codes and order type. Most
 * fields are private behind getters and setters, while customerId, alterStatus, orderTypeId and
 * orderTypeName are public fields. The STATUS_ constants name the status values 1 to 4 for
 * comparison with getStatus.
 */
package com.dornemex.ats.serviceassistant.carsale.entity;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.dornemex.ats.serviceassistant.entity.general.BaseCarSale;

public class SaleCarOrder extends BaseCarSale {

    @JsonProperty(value = "ORDERID")
    private String orderId;
    @JsonProperty(value = "ORDERNUMBER")
    private String orderNumber;
    @JsonProperty(value = "MEMBERNAME")
    private String memberName;
    @JsonProperty(value = "BUYPERSON")
    private String buyPerson;
    @JsonProperty(value = "BUYPERSONPHONE")
    private String buyPersonPhone;
    @JsonProperty(value = "CREATETIME")
    private String createTime;

    // 以下信息用于展示
    @JsonProperty(value = "BRANDNAME")
    private String brandName;
    @JsonProperty(value = "SERIESNAME")
    private String seriesName;
    @JsonProperty(value = "MODELNAME")
    private String modelName;

    @JsonProperty(value = "BINMSGURL")
    private String binMsgUrl;
    @JsonProperty(value = "COMPRESSBINMSGURL")
    private String compressBinMsgUrl;
    // 状态
    @JsonProperty(value = "STATUS")
    private int status;
    @JsonProperty(value = "SUBMITAUDITSTATUS")
    private int submitAuditStatus;
    // 订单类型，2 为 VIP 订单
    @JsonProperty(value = "ORDERTYPE")
    private int orderType;
    /**
     * Read from CUSTID here, while SaleBaseInfo reads its customerId from CUSTOMERID.
     */
    @JsonProperty(value = "CUSTID")
    public String customerId;
    // 单据是否已变更
    @JsonProperty(value = "ALTERSTATUS")
    public int alterStatus;
    @JsonProperty(value = "ORDERTYPEID")
    public String orderTypeId;
    @JsonProperty(value = "ORDERTYPENAME")
    public String orderTypeName;

    /**
     * These are the same values 1 to 4 that SaleBaseInfo.getSaleOrderStatusText turns into saved,
     * submitted, in-approval and approved text. A status of 0 means STATUS was absent or zero in
     * the JSON.
     */
    public static final int STATUS_SAVED = 1;
    public static final int STATUS_SUBMITTED = 2;
    public static final int STATUS_AUDITING = 3;
    public static final int STATUS_AUDITED = 4;

    /**
     * Jackson names a getter's property from the method name, so getId and getNumber can appear as
     * extra id and number properties next to ORDERID and ORDERNUMBER when this bean is serialized.
     */
    public String getId() {
        return orderId;
    }

    public void setId(String id) {
        this.orderId = id;
    }

    public String getNumber() {
        return orderNumber;
    }

    public void setNumber(String number) {
        this.orderNumber = number;
    }

    public String getMemberName() {
        return memberName;
    }

    public void setMemberName(String memberName) {
        this.memberName = memberName;
    }

    public String getBuyPerson() {
        return buyPerson;
    }

    public void setBuyPerson(String buyPerson) {
        this.buyPerson = buyPerson;
    }

    public String getBuyPersonPhone() {
        return buyPersonPhone;
    }

    public void setBuyPersonPhone(String buyPersonPhone) {
        this.buyPersonPhone = buyPersonPhone;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getBrandName() {
        return brandName;
    }

    public void setBrandName(String brandName) {
        this.brandName = brandName;
    }

    public String getSeriesName() {
        return seriesName;
    }

    public void setSeriesName(String seriesName) {
        this.seriesName = seriesName;
    }

    public String getModelName() {
        return modelName;
    }

    public void setModelName(String modelName) {
        this.modelName = modelName;
    }

    public String getBinMsgUrl() {
        return binMsgUrl;
    }

    public void setBinMsgUrl(String binMsgUrl) {
        this.binMsgUrl = binMsgUrl;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getSubmitAuditStatus() {
        return submitAuditStatus;
    }

    public void setSubmitAuditStatus(int submitAuditStatus) {
        this.submitAuditStatus = submitAuditStatus;
    }

    /**
     * There is no setter, so only deserialization of ORDERTYPE fills orderType.
     */
    public int getOrderType() {
        return orderType;
    }

    public String getCompressBinMsgUrl() {
        return compressBinMsgUrl;
    }

    public void setCompressBinMsgUrl(String compressBinMsgUrl) {
        this.compressBinMsgUrl = compressBinMsgUrl;
    }
}
