/*
 * Carries one sales order in two directions: Jackson fills it from JSON through the @JsonProperty
 * keys, and fields tagged with @Param carry keys of their own. Some fields have only one of the
 * two annotations, so they take part on one side only. Six label getters turn the code strings in
 * papersType, saleOrderType, autoBuyway, autoBuyFrom, salePanmentWay and custType into display
 * labels. Each getter returns null for a null, empty or unlisted code. Vehicle lines arrive as a
 * typed list under ENTRYS, and a separate string field is tagged with the same key.
 */
package com.dornemex.ats.serviceassistant.presale.entity.sale;

import android.text.TextUtils;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.dornemex.ats.template.annotation.Param;

import java.util.List;

/**
 * ignoreUnknown makes Jackson skip keys in the order JSON that have no matching field instead of
 * failing the whole read.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class OrderBean {

    /**
     * Maps papersType to a document-type label, for example "4" gives the passport label. The
     * emptiness check comes first because a switch on a null String throws NullPointerException.
     */
    public String getCertificateName() {//证件类型
        if (!TextUtils.isEmpty(papersType)) {
            switch (papersType) {
                case "1":
                    return "身份证";

                case "2":
                    return "营业执照";

                case "3":
                    return "军官证";

                case "4":
                    return "护照";

                case "5":
                    return "港澳通行证";

                case "6":
                    return "其他";

            }
        }
        // Reached for null, empty and any code outside 1 to 6, so callers must handle a null
        // label.
        return null;
    }

    /**
     * Reads the deprecated string saleOrderType, not saleOrderTypeF7. Codes 1 to 4 give the four
     * order-type labels, and anything else gives null.
     */
    public String getOrderTypeName() {//订单类型
        if (!TextUtils.isEmpty(saleOrderType)) {
            switch (saleOrderType) {
                case "1":
                    return "零售订单";

                case "2":
                    return "大客户订单";

                case "3":
                    return "二级网点订单";

                case "4":
                    return "试乘试驾/代步车";

            }
        }
        return null;
    }

    /**
     * autoBuyway codes 1 to 3 map to personal, company and government purchase. Other values give
     * null, as in getCertificateName.
     */
    public String getBuyWayName() {//购车方式
        if (!TextUtils.isEmpty(autoBuyway)) {
            switch (autoBuyway) {
                case "1":
                    return "个人购车";

                case "2":
                    return "公司采购";

                case "3":
                    return "政府采购";

            }
        }
        return null;
    }

    /**
     * autoBuyFrom codes 1 to 3 map to first purchase, additional purchase and trade-in. Any other
     * value gives null.
     */
    public String getAutoBuyFromName() {//购车来源
        if (!TextUtils.isEmpty(autoBuyFrom)) {
            switch (autoBuyFrom) {
                case "1":
                    return "首购";

                case "2":
                    return "增购";

                case "3":
                    return "置换";

            }
        }
        return null;
    }

    /**
     * Reads salePanmentWay, spelled to match its JSON key. Codes 1 to 3 cover full cash, mortgage
     * loan and finance service.
     */
    public String getPayWayName() {//支付方式
        if (!TextUtils.isEmpty(salePanmentWay)) {
            switch (salePanmentWay) {
                case "1":
                    return "全额现款";

                case "2":
                    return "按揭贷款";

                case "3":
                    return "金融服务";

            }
        }
        return null;
    }

    /**
     * Despite its name, this returns a label and not custType itself. "1" gives the individual
     * label, "2" the company label, and anything else gives null.
     */
    public String getCustomerType() {//客户类型
        if (!TextUtils.isEmpty(custType)) {
            switch (custType) {
                case "1":
                    return "个人";

                case "2":
                    return "公司";

            }
        }
        return null;
    }

    @Param("_ACTION_")
    public String action;

    @Param("BILLORGUNIT")
    @JsonProperty("BILLORGUNIT")
    public String billOrgUnit; // 开单组织

    @JsonProperty("BILLORGUNITNAME")
    public String billOrgUnitName;

    @Param("STDCUSTOMERGROUP")
    @JsonProperty("STDCUSTOMERGROUP")
    public String stdCustomerGroupId; // 客户组

    @JsonProperty("STDCUSTOMERGROUPNAME")
    public String stdCustomerGroupName;

    @JsonProperty("ID")
    public String id; // 订单Id

    @Param("SALEORDERTYPE")
    @JsonProperty("SALEORDERTYPE")
    @Deprecated
    public String saleOrderType; // 销售类型

    @Param("SALEORDERTYPEF7")
    @JsonProperty("SALEORDERTYPEF7")
    public String saleOrderTypeF7; // 销售类型(涉及到车辆选择使用此字段)

    @Param("SALEORDERTYPEF7NAME")
    @JsonProperty("SALEORDERTYPEF7NAME")
    public String saleOrderTypeF7Name;

    @JsonProperty("NUMBER")
    public String number; // 销售订单号

    @Param("CUSTOMER")
    @JsonProperty("CUSTOMER")
    public String customer; // 客户编号

    @JsonProperty("CUSTOMERNAME")
    public String customerName; // 客户名称

    /**
     * Uses the same SUBSTORE and SUBSTORENAME keys as SubStore, so a chosen SubStore's id and name
     * line up with these two fields.
     */
    @JsonProperty("SUBSTORE")
    @Param("SUBSTORE")
    public String subStoreId;

    @JsonProperty("SUBSTORENAME")
    public String subStoreName;

    @Param("COMPBILLNAME")
    @JsonProperty("COMPBILLNAME")
    public String compBillName; // 开票名称

    @Param("CARD")
    @JsonProperty("CARD")
    public String cardId; // 证件

    @Param("PAPERSNUM")
    @JsonProperty("PAPERSNUM")
    public String papersNum; // 证件号码

    /**
     * Code string read by getCertificateName. Only values 1 to 6 produce a label.
     */
    @Param("PAPERSTYPE")
    @JsonProperty("PAPERSTYPE")
    public String papersType; // 证件类型ID

    @Param("CARDNUMBER")
    @JsonProperty("CARDNUMBER")
    public String cardNumber; // 营业执照号

    @Param("ADDRESS")
    @JsonProperty("ADDRESS")
    public String address; // 单位地址

    @Param("COMPREGADDRESS")
    @JsonProperty("COMPREGADDRESS")
    public String compRegAddress; // 注册地址

    @Param("PHONE")
    @JsonProperty("PHONE")
    public String phone; // 联系电话

    @Param("ZIPCODE")
    @JsonProperty("ZIPCODE")
    public String zipCode; // 邮编

    /**
     * Code string read by getCustomerType. Only "1" and "2" produce a label.
     */
    @Param("CUSTTYPE")
    @JsonProperty("CUSTTYPE")
    public String custType; // 客户类型

    /**
     * Primitive boolean, so an order whose JSON lacks ISAGENT reads as false rather than null.
     */
    @Param("ISAGENT")
    @JsonProperty("ISAGENT")
    public boolean isAgent; // 是否代理

    @Param("VS008")
    public String VS008; // 固定开单组织

    @Param("VS009")
    public String VS009; // 固定销售类型

    @Param("MGPERSON")
    @JsonProperty("MGPERSON")
    public String mgPerson; // 经办人

    @Param("MGPHONE")
    @JsonProperty("MGPHONE")
    public String mgPhone; // 经办人联系电话

    @JsonProperty("PERSON")
    @Param("PERSON")
    public String person; //开单人

    @JsonProperty("PERSONNAME")
    public String personName; // 开单人名称

    /**
     * Code string for getPayWayName. The annotation values keep the SALEPANMENTWAY spelling, so
     * changing them would stop the key from matching.
     */
    @JsonProperty("SALEPANMENTWAY")
    @Param("SALEPANMENTWAY")
    public String salePanmentWay; //支付方式

    @Param("DATE")
    @JsonProperty("DATE")
    public String date; // 销售日期

    @JsonProperty("STATUS")
    public String status; //订单状态

    @Param("REMARK")
    @JsonProperty("REMARK")
    public String remark; //备注

    @Param("ORGNUM")
    @JsonProperty("ORGNUM")
    public String orgNum;

    /**
     * Boxed Integer, so an absent ADDPOINT stays null rather than 0, and unboxing it without a
     * check throws NullPointerException.
     */
    @JsonProperty("ADDPOINT")
    @Param("ADDPOINT")
    public Integer totalIntegral; //订单积分信息

    @JsonProperty("BUYAUTOOPPONUMBER")
    public String buyAutoOppoNumber; // 购车商机编号

    @JsonProperty("BUYAUTOOPPOID")
    @Param("BUYAUTOOPPOID")
    public String buyAutoOppoId; // 购车商机ID

    @JsonProperty("AUTOSALEORDERID")
    @Param("AUTOSALEORDERID")
    public String autoSaleOrderId; // 整车销售订单ID

    @JsonProperty("AUTOBUYUSE")
    @Param("AUTOBUYUSE")
    public String autoBuyUse; //车辆用途

    @JsonProperty("AUTOBUYUSENAME")
    public String autoBuyUseName; //车辆用途名

    /**
     * Code string for getBuyWayName.
     */
    @JsonProperty("AUTOBUYWAY")
    @Param("AUTOBUYWAY")
    public String autoBuyway; //购车方式

    /**
     * Code string for getAutoBuyFromName.
     */
    @JsonProperty("AUTOBUYFROM")
    @Param("AUTOBUYFROM")
    public String autoBuyFrom; //购车来源

    @JsonProperty("ISSPECIALPRICE")
    public boolean isSpecialPrice; //是否使用特价车

    @Param("SOURCEBILLID")
    @JsonProperty("SOURCEBILLID")
    public String sourceBillId; // 来源单据ID

    @Param("ENTRYS")
    public String vehiclesJsonString; // 车辆订单（JSON串）

    @JsonProperty("ENTRYS")
    public List<VehicleBean> entrys;

    @JsonProperty("ENSUREPERSONNAME")
    public String ensurePersonName;

    /**
     * Primitive fields: a missing ENSUREDELIVERY reads as false, and a missing ENSUREAMOUNT reads
     * as 0.0.
     */
    @JsonProperty("ENSUREDELIVERY")
    public boolean ensureDelivery;

    @JsonProperty("ENSUREAMOUNT")
    public double ensureAmount;

    @JsonProperty("CONTRACTITEMDETAIL")
    public String contractItemDetail;

    @Param("CONTRACTITEM")
    public String contractItem;
}
