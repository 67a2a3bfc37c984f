/*
 * Carries the base information of a car sale order: order, sales person, member, buyer, customer
 * ID card, amounts and status codes, read from upper-case JSON keys. Fields marked Param also
 * carry a Param key of the same name; unmarked fields are JSON only. fileJson is the reverse: it
 * is excluded from JSON and carries only the FILES Param key. The helpers turn the integer codes
 * cardType, alterStatus and status into text, so they give meaningful results only after those
 * fields are filled.
 */
package com.dornemex.ats.serviceassistant.carsale.entity;

import android.content.Context;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.dornemex.ats.serviceassistant.R;
import com.dornemex.ats.serviceassistant.entity.general.BaseCarSale;
import com.dornemex.ats.template.annotation.Param;

import java.io.Serializable;

/**
 * 基本信息
 */
public class SaleBaseInfo extends BaseCarSale implements Serializable {

    @JsonProperty(value = "ORDERID")
    @Param("ORDERID")
    public String orderId;

    @JsonProperty(value = "DATE")
    @Param("DATE")
    public String date;
    @JsonProperty(value = "ORDERTYPEID")
    @Param("ORDERTYPEID")
    public String orderTypeId;
    @JsonProperty(value = "ORDERTYPENAME")
    public String orderTypeName;
    @JsonProperty(value = "PAYTYPE")
    @Param("PAYTYPE")
    public int payType;
    @JsonProperty(value = "SALEPERSONID")
    @Param("SALEPERSONID")
    public String salePersonId;
    @JsonProperty(value = "SALEPERSONNAME")
    public String salePersonName;

    @JsonProperty(value = "SIGNURL")
    public String signUri;
    @JsonProperty(value = "ORDERAMOUNT")
    @Param("ORDERAMOUNT")
    public double orderAmount;
    @JsonProperty(value = "MEMBERID")
    @Param("MEMBERID")
    public String memberId;
    @JsonProperty(value = "MEMBERNAME")
    @Param("MEMBERNAME")
    public String memberName;
    @JsonProperty(value = "MEMBERPHONE")
    @Param("MEMBERPHONE")
    public String phone;
    @JsonProperty(value = "BUYPERSON")
    @Param("BUYPERSON")
    public String buyPerson;
    @JsonProperty(value = "BUYPERSONPHONE")
    @Param("BUYPERSONPHONE")
    public String buyPersonPhone;

    //客户信息
    @JsonProperty(value = "CUSTOMERID")
    @Param("CUSTOMERID")
    public String customerId;

    @JsonProperty(value = "CARDTYPE")
    @Param("CARDTYPE")
    public int cardType;

    /**
     * Returns the label for card type codes 1 to 7. A code of 0, which is what an absent CARDTYPE
     * leaves, or any other code falls back to the label for code 1.
     */
    @JsonIgnore
    public String getCardType() {
        switch (cardType) {
            case 1:
                return "身份证";
            case 2:
                return "军官证";
            case 3:
                return "港澳台通行证";
            case 4:
                return "护照";
            case 5:
                return "营业执照";
            case 6:
                return "税务登记号";
            case 7:
                return "组织机构代码";
            default:
                return "身份证";
        }
    }

    /**
     * Same mapping as getCardType with a full-width colon added, so both switches must change
     * together when a code is added. It has no JsonIgnore, so Jackson treats it as a readable
     * property named cardType2 when serializing.
     */
    public String getCardType2() {
        switch (cardType) {
            case 1:
                return "身份证：";
            case 2:
                return "军官证：";
            case 3:
                return "港澳台通行证：";
            case 4:
                return "护照：";
            case 5:
                return "营业执照：";
            case 6:
                return "税务登记号：";
            case 7:
                return "组织机构代码：";
            default:
                return "身份证：";
        }
    }

    @JsonProperty(value = "CARDID")
    @Param("CARDID")
    public String cardId;
    @JsonProperty(value = "ADDRESS")
    @Param("ADDRESS")
    public String address;
    @JsonProperty(value = "EMAIL")
    @Param("EMAIL")
    public String email;
    @JsonProperty(value = "NUMBER")
    public String number;
    @JsonProperty(value = "RECEIVESECHANDAMOUNT")
    public double receiveSecHandAmount; // 二手车应收
    @JsonProperty(value = "RECEIVEAMOUNT")
    public double receiveAmount;
    @JsonProperty(value = "RECEIVEMEMBERAMOUNT")
    public double receiveMemberAmount; // 会员销售优惠应收
    @JsonProperty(value = "RECEIVEORDERAMOUNT")
    public double receiveOrderAmount; // 车商整单优惠应收
    @JsonProperty(value = "TOTALRECEIVABLEAMOUNT")
    public double totalAmount; // 应收合计
    @JsonProperty(value = "TOTALSECHANDAMOUNT")
    public double totalSecHandAmount; // 二手车合计
    @JsonProperty(value = "TOTALMEMBERAMOUNT")
    public double totalMemberAmount; // 会员销售优惠合计
    /**
     * Field names and keys do not line up: totalAmount holds TOTALRECEIVABLEAMOUNT while
     * totalAmount2 holds TOTALORDERAMOUNT, so go by the JSON key.
     */
    @JsonProperty(value = "TOTALORDERAMOUNT")
    public double totalAmount2; // 车商整单优惠合计
    // 单据是否已变更
    @JsonProperty(value = "ALTERSTATUS")
    public int alterStatus;
    // 单据状态
    @JsonProperty(value = "STATUS")
    public int status;
    @JsonProperty(value = "SUBMITAUDITSTATUS")
    public int submitAuditStatus;//提交审核单据状执行状态
    //电子签名文件名称
    @JsonIgnore
    @Param("FILES")
    public String fileJson;

    @JsonProperty(value = "ISALLOWRECALL")
    public int isAllowRecall;//允许终止单据
    @JsonProperty(value = "UPDATETIME")
    public String lastUpdateTime;
    @JsonProperty(value = "UPDATORNAME")
    public String lastUpdator;

    /**
     * An alterStatus of 1 takes precedence over status and gives the in-alteration text. Otherwise
     * status 1 to 4 map to string resources through the given context. Any other status, including
     * 0, returns null, so callers must handle null.
     */
    @Deprecated
    public String getSaleOrderStatusText(Context context) {
        if (alterStatus == 1) {
            return context.getString(R.string.car_sale_in_alter);
        } else {
            switch (status) {
                case 1:
                    return context.getString(R.string.car_sale_status_saved);
                case 2:
                    return context.getString(R.string.submitted);
                case 3:
                    return context.getString(R.string.car_sale_in_approval);
                case 4:
                    return context.getString(R.string.car_sale_status_approvaled);
            }
        }
        return null;
    }
}
