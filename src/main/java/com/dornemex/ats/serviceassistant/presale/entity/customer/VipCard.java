/*
 * Describes a membership card decoded by Jackson. It holds scalar card fields, point and amount
 * totals as double, and a nested list of per-account entries. Absent numeric keys leave those
 * totals at 0.0. getCardStatusText only maps cardStatus to a label. Unknown top-level keys are
 * ignored. The card and its nested AccountInfo both implement Serializable, which Java
 * serialization needs for the list elements as well as the card.
 */
package com.dornemex.ats.serviceassistant.presale.entity.customer;

import android.text.TextUtils;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;
import java.util.List;

@JsonIgnoreProperties(ignoreUnknown = true)
public class VipCard implements Serializable {
    /**
     * One entry of the ACCOUNTINFO list. Its amounts are strings, unlike the double totals on the
     * card. The ignoreUnknown annotation on VipCard does not extend to this nested type.
     */
    public static class AccountInfo implements Serializable {
        @JsonProperty(value = "AMOUNTRECHARGE")
        public String AMOUNTRECHARGE;
        @JsonProperty(value = "CARDID")
        public String CARDID;
        @JsonProperty(value = "CASHACCOUNTID")
        public String CASHACCOUNTID;
        @JsonProperty(value = "ISINVALID")
        public String ISINVALID;
        @JsonProperty(value = "ISSYSCONFIG")
        public String ISSYSCONFIG;
        @JsonProperty(value = "VALIDATEAMOUNT")
        public String VALIDATEAMOUNT;
        @JsonProperty(value = "ACCOUNTCFGDATE")
        public String accountCfgDate;
        @JsonProperty(value = "ACCOUNTCFGNAME")
        public String accountCfgName;
        @JsonProperty(value = "ACCOUNTCFGID")
        public String ACCOUNTCFGID;
    }
    @JsonProperty(value = "CARDID")
    public String cardId;

    @JsonProperty(value = "CARDNUMBER")
    public String cardNumber;

    @JsonProperty(value = "CUSTOMERID")
    public String customerId;

    @JsonProperty(value = "CUSTOMERNAME")
    public String customerName;

    /**
     * The vehicle appears here as a single string, not as a Vehicle object.
     */
    @JsonProperty(value = "VEHICLEINFO")
    public String vehicleInfo;
    /**
     * 状态：1，正常 2，已挂失 3，已作废
     */
    @JsonProperty(value = "CARDSTATUS")
    public String cardStatus;


    /**
     * 会员卡类型
     */
    @JsonProperty(value = "CARDCLASSIFYID")
    public String cardClassifyId;

    @JsonProperty(value = "CARDCLASSIFYNAME")
    public String cardClassifyName;
    /**
     * 会员卡等级
     */
    @JsonProperty(value = "CARDLEVELID")
    public String cardLevelId;

    @JsonProperty(value = "CARDLEVELNAME")
    public String cardLevelName;
    /**
     * 服务区域
     */
    @JsonProperty(value = "SERVICEAREAID")
    public String serviceAreaId;

    @JsonProperty(value = "SERVICEAREANAME")
    public String serviceAreaName;
    /**
     * 失效日期
     */
    @JsonProperty(value = "INVALIDDATE")
    public String invalidDate;

    /**
     * 是否已失效
     */
    @JsonProperty(value = "ISINVALID")
    public String isInvalId;


    /**
     * 最早账户失效日期
     */
    @JsonProperty(value = "EARLIESTACCOUNTINVALIDDATE")
    public String earliestAccountInvalidDate;

    /**
     * 是否拥有套餐卡
     */
    @JsonProperty(value = "ISHAVEVIPPKG")
    public String isHaveVipPkg;


    /**
     * 套餐中最早失效日期
     */
    @JsonProperty(value = "EARLIESTVIPPKGINVALIDDATE")
    public String earliestVipPkgInvalidDate;

    /**
     * 入会日期
     */
    @JsonProperty(value = "AFFILIATEDATE")
    public String affiliateDate;


    /**
     * 可用积分
     */
    @JsonProperty(value = "VALIDATEPOINT")
    public double validatePoint;


    /**
     * 累计积分
     */
    @JsonProperty(value = "POINTTOTAL")
    public double pointTotal;


    /**
     * 有效账户金额
     */
    @JsonProperty(value = "VALIDATEAMOUNT")
    public double validateAmount;


    /**
     * 累计充值金额
     */
    @JsonProperty(value = "AMOUNTRECHARGE")
    public double amountRecharge;


    /**
     * 会员卡账户列表
     */
    @JsonProperty(value = "ACCOUNTINFO")
    public List<AccountInfo> accountList;

    /**
     * Null, empty, or any code other than "1", "2" or "3" returns the empty string. The emptiness
     * check also keeps the String switch from throwing on null. Under default Jackson getter
     * detection, serializing a card also emits cardStatusText.
     */
    public String getCardStatusText() {
        String text = "";
        if (!TextUtils.isEmpty(cardStatus)) {
            switch (cardStatus) {
                case "1":
                    text = "普通";
                    break;
                case "2":
                    text = "已挂失";
                    break;
                case "3":
                    text = "已作废";
                    break;
                default:
                    break;
            }
        }
        return text;
    }
}
