/*
 * Holds one wish-list record that Jackson maps from a JSON object with upper-case keys such as
 * SERIES or QUOTEPRICE. @JsonProperty binds each key to a public field, and the class has no
 * methods, so callers read and write the fields directly. Many entries come in pairs: a code field
 * and a matching NAME field holding its display text. Being Serializable, the whole object can be
 * passed on with Java serialization.
 */
package com.dornemex.ats.serviceassistant.presale.entity.sale;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;

/**
 * Input keys that match no field are dropped instead of making the whole parse fail.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class WishList implements Serializable {

    /**
     * 是否为自购客车
     */
    @JsonProperty(value = "AUTOBUYUSE")
    public String autoBuyUse;
    /**
     * Display text paired with autoBuyUse; the two are set independently, so nothing here keeps
     * them in step.
     */
    @JsonProperty(value = "AUTOBUYUSENAME")
    public String autoBuyUsename;

    /**
     * 自购来源
     */
    @JsonProperty(value = "AUTOBUYFROM")
    public String autoBuyFrom;

    /**
     * 自购车购车状态OPPOID
     */
    @JsonProperty(value = "BUYAUTOOPPOID")
    public String buyAutoOppoId;

    /**
     * Companion value to buyAutoOppoId under the BUYAUTOOPPONUMBER key, kept as raw text.
     */
    @JsonProperty(value = "BUYAUTOOPPONUMBER")
    public String buyAutoOppoNumber;

    /**
     * Kept as a String and never parsed here, so its format is whatever the JSON delivered.
     */
    @JsonProperty(value = "BUYAUTOOPPODATE")
    public String buyAutoOppoDate;

    /**
     * 自购方式
     */
    @JsonProperty(value = "AUTOBUYWAY")
    public String autoBuyWay;

    /**
     * 系列
     */
    @JsonProperty(value = "SERIES")
    public String series;
    /**
     * Display name for series; brand, model, color and inner follow the same code-plus-name
     * pattern below.
     */
    @JsonProperty(value = "SERIESNAME")
    public String seriesName;

    /**
     * 品牌
     */
    @JsonProperty(value = "BRAND")
    public String brand;
    @JsonProperty(value = "BRANDNAME")
    public String brandName;

    /**
     * 型号
     */
    @JsonProperty(value = "MODEL")
    public String model;
    @JsonProperty(value = "MODELNAME")
    public String modelName;

    /**
     * 颜色
     */
    @JsonProperty(value = "COLOR")
    public String color;
    @JsonProperty(value = "COLORNAME")
    public String colorName;

    /**
     * 内饰
     */
    @JsonProperty(value = "INNER")
    public String inner;
    @JsonProperty(value = "INNERNAME")
    public String innerName;

    /**
     * 报价金额
     */
    @JsonProperty(value = "QUOTEPRICE")
    public Double quotePrice;

    /**
     * 企业名称
     */
    @JsonProperty(value = "COMPBILLNAME")
    public String compBillName;

    /**
     * 企业证件类型
     */
    @JsonProperty(value = "PAPERSTYPE")
    public String papersType;

    /**
     * 企业证件号码
     */
    @JsonProperty(value = "PAPERSNUM")
    public String papersNum;

    /**
     * 客户姓名
     */
    @JsonProperty(value = "CUSTOMERNAME")
    public String customerName;

    /**
     * Bound to ORGNUM as plain text, with no check on its format.
     */
    @JsonProperty(value = "ORGNUM")
    public String orgNum;

    /**
     * 客户类型
     */
    @JsonProperty(value = "STDCUSTOMERGROUP")
    public String stdCustomerGroupId;
    /**
     * Display text for stdCustomerGroupId; note that the Java field ends in Id while its JSON key
     * is STDCUSTOMERGROUP.
     */
    @JsonProperty(value = "STDCUSTOMERGROUPNAME")
    public String stdCustomerGroupName;

    /**
     * 手机号
     */
    @JsonProperty(value = "PHONE")
    public String phone;
    /**
     * 邮编
     */
    @JsonProperty(value = "ZIPCODE")
    public String zipCode;
    /**
     * 联系地址
     */
    @JsonProperty(value = "ADDRESS")
    public String address;
    /**
     * 公司注册地址
     */
    @JsonProperty(value = "COMPREGADDRESS")
    public String compRegAddress;
    /**
     * 客户
     */
    @JsonProperty(value = "CUSTOMER")
    public String customer;
    /**
     * Kept separately from stdCustomerGroupId; both are plain strings and no link between them is
     * enforced.
     */
    @JsonProperty(value = "CUSTTYPE")
    public String custType;
    /**
     * 付款方式
     */
    @JsonProperty(value = "SALEPANMENTWAY")
    public String salePanmentWay;

}
