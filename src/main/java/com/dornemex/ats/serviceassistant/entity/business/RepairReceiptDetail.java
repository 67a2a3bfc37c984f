/*
 * Full repair-bill view: adds amounts, membership, plate and settlement data to RepairReceipt, and
 * derives UI decisions from the bill's status and type. Several fields are declared again with the
 * parent's JSON keys (repairType, defaultSettlementWay, estCompleteDate, financeStatus,
 * finishTime, maintainTypeName, maintainTypeNumber, carTime). Under Java field hiding, code in
 * this class reads these copies, while code that holds a RepairReceipt reads the parent's. The
 * predicates compare status with fixed thresholds (1, 2, 4, 7, 9) and repairType with the TYPE_
 * constants.
 */
package com.dornemex.ats.serviceassistant.entity.business;

import com.fasterxml.jackson.annotation.JsonProperty;

public class RepairReceiptDetail extends RepairReceipt {

    /** 维修 */
    public static final int TYPE_REPAIR = 0;
    /** 快修PC开单 */
    public static final int TYPE_QUICK_PC = 1;
    /** 快修APP开单 */
    public static final int TYPE_QUICK_APP = 2;
    /** 报价单 */
    public static final int TYPE_QUOTE = 3;

    /**
     * Fills the inherited number field from BILLSNUMBER.
     */
    @JsonProperty("BILLSNUMBER")
    public void setBillNumber(String billNumber) {
        this.number = billNumber;
    }

    @JsonProperty(value = "ISMEMBER")
    public int isMember;

    @JsonProperty(value = "MILES")
    public long miles;

    @JsonProperty(value = "PLATECOLOR")
    public String plateColorID;

    @JsonProperty(value = "SETTLEMENTID")
    public String settlementId;

    @JsonProperty(value = "PERSONNAME")
    public String personName;

    @JsonProperty(value = "ISWX")
    public int isWx;

    @JsonProperty(value = "CASHDISCOUNTAMOUNT")
    public double dislodgeExtremeAmount;

    @JsonProperty(value = "THREEGUARAMOUNT")
    public double threeGuarAmount;

    @JsonProperty(value = "CREDITAMOUNT")
    public double creditAmount;

    @JsonProperty(value = "INSURANCEAMOUNT")
    public double insuranceAmount;

    @JsonProperty(value = "TCAMOUNT")
    public double tcAmount;

    @JsonProperty(value = "COUPONAMOUNT")
    public double couponAmount;

    @JsonProperty(value = "PRESENTPOINT")
    public int giveIntegral;

    @JsonProperty(value = "PAIDAMOUNT")
    public double paidAmount;

    @JsonProperty(value = "PRODISCOUNTAMOUNT")
    public double proDiscountAmount;

    @JsonProperty(value = "MATDISCOUNTAMOUNT")
    public double matDiscountAmount;

    @JsonProperty(value = "MANUFACTORAMOUNT")
    public double manuFactorAmount;

    @JsonProperty(value = "ISFROMWXBOOK")
    public int bookSourceType;

    @JsonProperty(value = "POINTAMOUNT")
    public double pointAmount;

    @JsonProperty(value = "DELIVERYTIME")
    public String carTime;

    @JsonProperty(value = "DEFAULTSETTLEMENTWAY")
    public int defaultSettlementWay;

    @JsonProperty(value = "ESTCOMPLETEDATE")
    public String estCompleteDate;

    @JsonProperty(value = "FINANCESTATUS")
    public int financeStatus;

    @JsonProperty(value = "FINISHTIME")
    public String finishTime;

    @JsonProperty(value = "MAINTAINTYPENAME")
    public String maintainTypeName;

    @JsonProperty(value = "MAINTAINTYPE")
    public String maintainTypeNumber;

    /**
     * This repairType is the one the predicates below read, not the parent's.
     */
    @JsonProperty(value = "REPAIRTYPE")
    public int repairType;

    /**
     * 显示工位选择按钮
     */
    public boolean showWorkStation() {
        // True only for ordinary repair bills at status 4, 5 or 6.
        return this.status >= 4 && this.status < 7 && this.repairType == TYPE_REPAIR;
    }

    /**
     * 显示结算后的签字板
     */
    public boolean showSignView() {
        // True for any status below 9; at status 9 or above, only when payStatus is 1.
        return this.status < 9 || this.payStatus == 1;
    }

    /**
     * 显示删除按钮
     */
    public boolean isShowDeleteBotton() {
        return this.status == 1 || this.status == 2;
    }

    public boolean isNeedReceiveMaterial() {
        // Example: an ordinary repair at status 3 with isFiniShedMaterial 1 gives true, and so
        // does a PC quick order at any status. App quick orders and quotes never do.
        return this.isFiniShedMaterial == 1 && ((this.repairType == TYPE_REPAIR && this.status > 2) || this.repairType == TYPE_QUICK_PC);
    }

    public boolean isShowRepairProgressBotton() {

        return this.repairType == TYPE_REPAIR && this.status > 2;
    }

    public boolean isHasMaterial() {
        return this.isNeedMaterial == 1 && this.isHaveMaterial == 1;
    }

    public boolean isQuickOrder() {
        return this.repairType == TYPE_QUICK_PC || this.repairType == TYPE_QUICK_APP;
    }

    public boolean isOrderNoEdit() {
        // Uses the same status > 2 threshold as the progress button: bills with status 1 or 2,
        // which can still be deleted, stay editable.
        return this.status > 2;
    }

    public boolean isNoSubmit() {
        // Status 1 with isSubmit 0 marks a bill that has not been submitted yet.
        return this.status == 1 && this.isSubmit == 0;
    }
}
