/*
 * Extends the agreement summary with the full record, so one deserialized object carries the
 * inherited codes and label getters together with the detailed vehicle, customer, price and tax
 * data, with unknown JSON keys ignored. Each field is bound to its upper-case JSON key. Most
 * fields also carry @Param with the same key, while display-only names such as orgName, cityName
 * and bodyColorName carry only @JsonProperty. Money and rate values are boxed Double, so a missing
 * key leaves them null, whereas changeNumbers is a primitive int and reads 0 when the key is
 * absent. The class declares its own memberId, which hides Agreement.memberId, so code holding the
 * object through an Agreement reference reads the parent's field instead.
 */
package com.dornemex.ats.serviceassistant.secondcar.entity.agreement;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonIgnore;
import com.dornemex.ats.serviceassistant.entity.member.MemberInsurance;
import com.dornemex.ats.template.annotation.Param;

import java.io.Serializable;
import java.util.List;

/**
 * 订单基本信息类
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class AgreementBase extends Agreement implements Serializable {


    /**
     * 公司ID
     */
    @JsonProperty(value = "ORGID")
    public String orgId;

    /**
     * 公司名称
     */
    @JsonProperty(value = "ORGNAME")
    public String orgName;

    /**
     * 部门名称
     */
    @JsonProperty(value = "DEPARTMENTNAME")
    public String departmentName;

    /**
     * 创建人名称
     */
    @JsonProperty(value = "CREATORNAME")
    public String creatorName;

    /**
     * 评估师
     */
    @JsonProperty(value = "APPRAISERNAME")
    public String appraiserName;

    /**
     * 更新人名称
     */
    @JsonProperty(value = "UPDATORNAME")
    public String updatorName;

    /**
     * 创建时间
     */
    @JsonProperty(value = "CREATETIME")
    public String createTime;

    /**
     * 更新时间
     */
    @JsonProperty(value = "UPDATETIME")
    public String updateTime;

    /**
     * 客户ID
     */
    @JsonProperty(value = "MEMBERID")
    @Param("MEMBERID")
    public String memberId;

    /**
     * 日期
     */
    @JsonProperty(value = "DATE")
    @Param("DATE")
    public String date;

    /**
     * 车辆ID
     */
    @JsonProperty(value = "VEHICLEID")
    @Param("VEHICLEID")
    public String vehicleId;

    /**
     * 车牌所在城市ID
     */
    @JsonProperty(value = "CITYID")
    @Param("CITYID")
    public String cityId;

    /**
     * 车牌所在城市名称
     */
    @JsonProperty(value = "CITYNAME")
    public String cityName;

    /**
     * 销售委托价
     */
    @JsonProperty(value = "ENTRUSTPRICE")
    @Param("ENTRUSTPRICE")
    public Double entrustPrice;

    /**
     * 寄售价
     */
    @JsonProperty(value = "CONSIGNMENTPRICE")
    public Double consignmentPrice;

    /**
     * 日销售委托价
     */
    @JsonProperty(value = "DAYENTRUSTPRICE")
    @Param("DAYENTRUSTPRICE")
    public Double dayEntrustPrice;
    //委托费率
    @JsonProperty(value = "ENTRUSTRATE")
    @Param("ENTRUSTRATE")
    public Double entrustRate;
    @JsonProperty(value = "BRANDNAME")
    public String brandName;

    /**
     * 品牌ID
     */
    @JsonProperty(value = "BRANDID")
    @Param("BRANDID")
    public String brandId;


    /**
     * 车系ID
     */
    @JsonProperty(value = "SERIESID")
    @Param("SERIESID")
    public String seriesId;


    /**
     * 车型ID
     */
    @JsonProperty(value = "MODELID")
    @Param("MODELID")
    public String modelId;


    /**
     * 部门ID
     */
    @JsonProperty(value = "DEPARTMENTID")
    @Param("DEPARTMENTID")
    public String departmentId;

    /**
     * 联系人
     */
    @JsonProperty(value = "CONTACTPERSON")
    @Param("CONTACTPERSON")
    public String contactPerson;

    /**
     * 联系电话
     */
    @JsonProperty(value = "CONTACTPHONE")
    @Param("CONTACTPHONE")
    public String contactPhone;


    /**
     * 车牌颜色ID
     */
    @JsonProperty(value = "PLATECOLORID")
    @Param("PLATECOLORID")
    public String plateColorId;

    /**
     * 功率
     */
    @JsonProperty(value = "ENGINE")
    @Param("ENGINE")
    public String engine;

    /**
     * 变速箱
     */
    @JsonProperty(value = "GEARBOX")
    @Param("GEARBOX")
    public String gearbox;

    /**
     * 车辆来源ID
     */
    @JsonProperty(value = "VEHICLESOURCEID")
    @Param("VEHICLESOURCEID")
    public String vehicleSourceId;

    /**
     * 车辆来源名称
     */
    @JsonProperty(value = "VEHICLESOURCENAME")
    @Param("VEHICLESOURCENAME")
    public String vehicleSourceName;


    /**
     * 初次登记日期
     */
    @JsonProperty(value = "FIRSTREGISTRATIONDATE")
    @Param("FIRSTREGISTRATIONDATE")
    public String firstRegistrationDate;

    /**
     * 车身颜色ID
     */
    @JsonProperty(value = "BODYCOLORID")
    @Param("BODYCOLORID")
    public String bodyColorId;

    /**
     * 新车价格
     */
    @JsonProperty(value = "NEWCARPRICE")
    @Param("NEWCARPRICE")
    public Double newCarPrice;

    /**
     * 能源类型
     */
    @JsonProperty(value = "ENERGYTYPE")
    @Param("ENERGYTYPE")
    public String energyType;

    /**
     * 行驶状况
     */
    @JsonProperty(value = "DRIVINGMODE")
    @Param("DRIVINGMODE")
    public String drivingMode;

    /**
     * 到店日期
     */
    @JsonProperty(value = "ARRIVALDATE")
    @Param("ARRIVALDATE")
    public String arrivalDate;

    /**
     * 报价价格
     */
    @JsonProperty(value = "QUOTEDPRICE")
    @Param("QUOTEDPRICE")
    public Double quotedPrice;
    //销售指导价
    @JsonProperty(value = "GUIDEPRICE")
    @Param("GUIDEPRICE")
    public Double guidePrice;
    //佣金计算方式
    //1=寄售委托价，其他=交易成交价
    @JsonProperty(value = "AMTMETHOD")
    @Param("AMTMETHOD")
    public String amtMethod;
    //佣金计算规则
    //1=日寄售委托，其他=寄售委托费率
    @JsonProperty(value = "CALMETHOD")
    @Param("CALMETHOD")
    public String calMethod;

    /**
     * 车辆级别
     */
    @JsonProperty(value = "VEHICLELEVEL")
    @Param("VEHICLELEVEL")
    public String vehicleLevel;

    /**
     * 客户证件号
     */
    @JsonProperty(value = "IDCARD")
    @Param("IDCARD")
    public String idCard;

    /**
     * 使用性质
     */
    @JsonProperty(value = "USENATURE")
    @Param("USENATURE")
    public String useNature;

    //销售价
    @JsonProperty(value = "SALEPRICE")
    @Param("SALEPRICE")
    public Double salePrice;

    /**
     * Kept as text like the other date fields; no parsing or format check happens in this class.
     */
    @JsonProperty(value = "BOARDDATE")
    @Param("BOARDDATE")
    public String boardDate;

    //版本号
    @JsonProperty(value = "VERSION")
    @Param("VERSION")
    public String version;

    //销售委托起始日期
    @JsonProperty(value = "STARTDATE")
    @Param("STARTDATE")
    public String startDate;
    //销售委托终止日期
    @JsonProperty(value = "ENDDATE")
    @Param("ENDDATE")
    public String endDate;
    //变更次数
    @JsonProperty(value = "CHANGENUMBERS")
    @Param("CHANGENUMBERS")
    public int changeNumbers;
    //收款金额
    @JsonProperty(value = "RECEIVEAMOUNT")
    @Param("RECEIVEAMOUNT")
    public Double receiveAmount;

    /**
     * 关联业务单据 id
     */
    @JsonProperty(value = "SOURCEBILLID")
    @Param("SOURCEBILLID")
    public String sourceBillId;

    /**
     * 运输路线
     */
    @JsonProperty(value = "TRANSPORTROUTE")
    @Param("TRANSPORTROUTE")
    public String transportRoute;

    /**
     * 运输人
     */
    @JsonProperty(value = "TRANSPORTPERSON")
    @Param("TRANSPORTPERSON")
    public String transportPerson;

    /**
     * 运输人电话
     */
    @JsonProperty(value = "TRANSPORTPERSONPHONE")
    @Param("TRANSPORTPERSONPHONE")
    public String transportPersonPhone;

    /**
     * 提车人
     */
    @JsonProperty(value = "PICKPERSON")
    @Param("PICKPERSON")
    public String pickPerson;

    /**
     * 提车人电话
     */
    @JsonProperty(value = "PICKPERSONPHONE")
    @Param("PICKPERSONPHONE")
    public String pickPersonPhone;

    /**
     * 引荐人
     */
    @JsonProperty(value = "INTRODUCER")
    @Param("INTRODUCER")
    public String introducer;

    /**
     * 内部联系人ID
     */
    @JsonProperty(value = "INNERID")
    @Param("INNERID")
    public String innerId;

    /**
     * 内部联系人name
     */
    @JsonProperty(value = "INNERNAME")
    @Param("INNERNAME")
    public String innerName;

    /**
     * 原始单据编号
     */
    @JsonProperty(value = "SOURCEBILLNUMBER")
    @Param("SOURCEBILLNUMBER")
    public String sourceBillNumber;

    /**
     * 车辆评估师ID
     */
    @JsonProperty(value = "APPRAISERID")
    @Param("APPRAISERID")
    public String appraiserId;

    /**
     * 车辆评估价格
     */
    @JsonProperty(value = "APPRAISEPRICE")
    @Param("APPRAISEPRICE")
    public Double appraisePrice;

    /**
     * The tax and non-tax amounts are stored as received; nothing here checks that they agree with
     * taxRate or with each other.
     */
    @JsonProperty(value = "TAXAMOUNT")
    @Param("TAXAMOUNT")
    public Double taxAmount;
    @JsonProperty(value = "NONTAXAMOUNT")
    @Param("NONTAXAMOUNT")
    public Double nonTaxAmount;

    /**
     * 税率
     */
    @JsonProperty(value = "TAXRATE")
    @Param("TAXRATE")
    public Double taxRate;

    //总收车款
    @JsonProperty(value = "TOTALRECEIVABLEAMOUNT")
    @Param("TOTALRECEIVABLEAMOUNT")
    public Double totalReceivableAmount;
    //应收金额
    @JsonProperty(value = "RECEIVABLEPRICE")
    @Param("RECEIVABLEPRICE")
    public Double receivablePrice;

    //年检期限
    @JsonProperty(value = "YEARLYINSPECTIONDATE")
    @Param("YEARLYINSPECTIONDATE")
    public String yearlyInspectionDate;
    //制造商
    @JsonProperty(value = "MANUFACTURER")
    @Param("MANUFACTURER")
    public String manufacturer;

    /**
     * 生产日期
     */
    @JsonProperty(value = "MANUFACTUREDATE")
    @Param("MANUFACTUREDATE")
    public String manufactureDate;

    /**
     * 环保规格
     */
    @JsonProperty(value = "ENVIRONMENTALSTANDARD")
    @Param("ENVIRONMENTALSTANDARD")
    public String environmentalStandard;

    /**
     * 里程
     */
    @JsonProperty(value = "MILEAGE")
    @Param("MILEAGE")
    public String mileage;

    @JsonProperty(value = "BUSINESSINSURANCES")
    public List<MemberInsurance> businessInsuranceList;

    @JsonProperty(value = "DRIVINGINSURANCES")
    public List<MemberInsurance> drivingInsuranceList;

    @JsonProperty(value = "FORCEINSURANCES")
    public List<MemberInsurance> forceInsuranceList;

    @JsonProperty(value = "BUYPRICE")
    @Param("BUYPRICE")
    public Double buyPrice;

    @JsonProperty(value = "BODYCOLORNAME")
    public String bodyColorName;

    /**
     * Held apart from the inherited remark field, which is bound to the REMARK key instead.
     */
    @JsonProperty(value = "VEHICLEREMARK")
    @Param("VEHICLEREMARK")
    public String vehicleRemark;


    /**
     * Returns a label, not the raw code. Code "1" gives the daily-entrust label, and every other
     * value, including null or empty, gives the entrust-rate label. Code that needs the stored
     * code itself must read the calMethod field directly.
     */
    @JsonIgnore
    public String getCalMethod() {
        // equals is called on the literal, so a null calMethod does not throw and falls through to
        // the default label.
        if("1".equals(calMethod)) {
            return "日寄售委托";
        }
        return "寄售委托费率";
    }

    /**
     * Uses the same pattern for amtMethod: "1" selects the entrust-price label, and anything else,
     * null included, selects the transaction-price label.
     */
    @JsonIgnore
    public String getAmtMethod() {
        if("1".equals(amtMethod)) {
            return "寄售委托价";
        }
        return "交易成交价";
    }

    /**
     * Unlike the two getters above, an unmapped or missing code returns null instead of a default
     * label; for example, "4" gives null.
     */
    @JsonIgnore
    public String getUseNature() {
        if("1".equals(useNature)) {
            return "非营运";
        } else if("2".equals(useNature)) {
            return "营运";
        } else if("3".equals(useNature)) {
            return "营转非";
        }
        return null;
    }
}
