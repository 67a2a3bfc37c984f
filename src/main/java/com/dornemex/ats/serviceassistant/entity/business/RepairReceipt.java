/*
 * Repair-bill header data, filled by Jackson on top of Receipt. Two setters map BILLSTATUS and
 * REPAIRBILLID into the inherited status and id fields. The remaining fields hold the bill's keys
 * directly, with most yes/no flags kept as ints. RepairReceiptDetail reads status, payStatus,
 * isSubmit and the material flags in its predicate methods.
 */
package com.dornemex.ats.serviceassistant.entity.business;

import com.fasterxml.jackson.annotation.JsonProperty;

public class RepairReceipt extends Receipt {

    /**
     * There are only setters here, so these two keys fill inherited fields and are never written
     * back under these names.
     */
    @JsonProperty("BILLSTATUS")
    public void setBillStatus(int status) {
        this.status = status;
    }

    @JsonProperty("REPAIRBILLID")
    public void setRepairID(String id) {
        this.id = id;
    }

    /** 联系人 */
    @JsonProperty(value = "CONTACTPERSON")
    public String contactPerson;

    /**
     * The material flags are 0/1 ints. RepairReceiptDetail needs isFiniShedMaterial to be 1 before
     * it asks to receive material, and needs both isNeedMaterial and isHaveMaterial to be 1 to
     * report material present.
     */
    @JsonProperty(value = "ISFINISHEDMATERIAL")
    public int isFiniShedMaterial;

    @JsonProperty(value = "ISHAVEDMATERIAL")
    public int isHaveMaterial;

    @JsonProperty(value = "ISNEEDMATERIAL")
    public int isNeedMaterial;

    @JsonProperty(value = "VIN")
    public String vin;

    @JsonProperty(value = "REPAIRTYPE")
    public int repairType;

    /** 预计完工时间 */
    @JsonProperty(value = "ESTCOMPLETEDATE")
    public String estCompleteDate;

    /** 维修类型 */
    @JsonProperty(value = "MAINTAINTYPE")
    public String maintainTypeNumber;

    /** 是否提交 */
    @JsonProperty(value = "ISSUBMITED")
    public int isSubmit;

    @JsonProperty(value = "DEFAULTSETTLEMENTWAY")
    public int defaultSettlementWay;

    @JsonProperty(value = "INSURANCECOMPANYID")
    public String insuranceCompanyId;

    @JsonProperty(value = "INSURANCECOMPANYNAME")
    public String insuranceCompanyName;

    @JsonProperty(value = "DELIVERYTIME")
    public String carTime;

    @JsonProperty(value = "FINISHTIME")
    public String finishTime;

    @JsonProperty(value = "COMEDATE")
    public String comeDate;

    /** 工位ID */
    @JsonProperty(value = "WORKPLACEID")
    public String workStationID;

    /** 工位名称 */
    @JsonProperty(value = "WORKPLACENAME")
    public String workStationName;

    /** 钥匙号 */
    @JsonProperty(value = "KEYNUM")
    public String keyNum;

    /** 维修类型名称 */
    @JsonProperty(value = "MAINTAINTYPENAME")
    public String maintainTypeName;

    /** 财务状态 */
    @JsonProperty(value = "FINANCESTATUS")
    public int financeStatus;

    /** 是否需要派工 */
    @JsonProperty(value = "ISNEEDDISPATCH")
    public int isDispatch;

    /** 业务服务项目 */
    @JsonProperty(value = "SERVICEITEM")
    public String serviceItem;

    /** 备注 */
    @JsonProperty(value = "REMARK")
    public String remark;

    /** 支付标记 */
    @JsonProperty(value = "PAYSTATUS")
    public int payStatus;

}
