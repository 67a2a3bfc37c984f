package com.dornemex.ats.serviceassistant.secondcar.entity.agreement;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.n;
import com.dornemex.ats.serviceassistant.entity.member.MemberInsurance;
import com.dornemex.ats.template.annotation.Param;

import java.io.Serializable;
import java.util.List;

/**
 * 订单基本信息类
 */
@JsonIgnoreProperties(b = true)
public class AgreementBase extends Agreement implements Serializable {


    /**
     * 公司ID
     */
    @JsonProperty(a = { "ORGID" })
    public String orgId;

    /**
     * 公司名称
     */
    @JsonProperty(a = { "ORGNAME" })
    public String orgName;

    /**
     * 部门名称
     */
    @JsonProperty(a = { "DEPARTMENTNAME" })
    public String departmentName;

    /**
     * 创建人名称
     */
    @JsonProperty(a = { "CREATORNAME" })
    public String creatorName;

    /**
     * 评估师
     */
    @JsonProperty(a = { "APPRAISERNAME" })
    public String appraiserName;

    /**
     * 更新人名称
     */
    @JsonProperty(a = { "UPDATORNAME" })
    public String updatorName;

    /**
     * 创建时间
     */
    @JsonProperty(a = { "CREATETIME" })
    public String createTime;

    /**
     * 更新时间
     */
    @JsonProperty(a = { "UPDATETIME" })
    public String updateTime;

    /**
     * 客户ID
     */
    @JsonProperty(a = "MEMBERID")
    @Param("MEMBERID")
    public String memberId;

    /**
     * 日期
     */
    @JsonProperty(a = "DATE")
    @Param("DATE")
    public String date;

    /**
     * 车辆ID
     */
    @JsonProperty(a = "VEHICLEID")
    @Param("VEHICLEID")
    public String vehicleId;

    /**
     * 车牌所在城市ID
     */
    @JsonProperty(a = "CITYID")
    @Param("CITYID")
    public String cityId;

    /**
     * 车牌所在城市名称
     */
    @JsonProperty(a = "CITYNAME")
    public String cityName;

    /**
     * 销售委托价
     */
    @JsonProperty(a = "ENTRUSTPRICE")
    @Param("ENTRUSTPRICE")
    public Double entrustPrice;

    /**
     * 寄售价
     */
    @JsonProperty(a = "CONSIGNMENTPRICE")
    public Double consignmentPrice;

    /**
     * 日销售委托价
     */
    @JsonProperty(a = "DAYENTRUSTPRICE")
    @Param("DAYENTRUSTPRICE")
    public Double dayEntrustPrice;
    //委托费率
    @JsonProperty(a = "ENTRUSTRATE")
    @Param("ENTRUSTRATE")
    public Double entrustRate;
    @JsonProperty(a = "BRANDNAME")
    public String brandName;

    /**
     * 品牌ID
     */
    @JsonProperty(a = "BRANDID")
    @Param("BRANDID")
    public String brandId;


    /**
     * 车系ID
     */
    @JsonProperty(a = "SERIESID")
    @Param("SERIESID")
    public String seriesId;


    /**
     * 车型ID
     */
    @JsonProperty(a = "MODELID")
    @Param("MODELID")
    public String modelId;


    /**
     * 部门ID
     */
    @JsonProperty(a = "DEPARTMENTID")
    @Param("DEPARTMENTID")
    public String departmentId;

    /**
     * 联系人
     */
    @JsonProperty(a = "CONTACTPERSON")
    @Param("CONTACTPERSON")
    public String contactPerson;

    /**
     * 联系电话
     */
    @JsonProperty(a = "CONTACTPHONE")
    @Param("CONTACTPHONE")
    public String contactPhone;


    /**
     * 车牌颜色ID
     */
    @JsonProperty(a = "PLATECOLORID")
    @Param("PLATECOLORID")
    public String plateColorId;

    /**
     * 功率
     */
    @JsonProperty(a = "ENGINE")
    @Param("ENGINE")
    public String engine;

    /**
     * 变速箱
     */
    @JsonProperty(a = "GEARBOX")
    @Param("GEARBOX")
    public String gearbox;

    /**
     * 车辆来源ID
     */
    @JsonProperty(a = "VEHICLESOURCEID")
    @Param("VEHICLESOURCEID")
    public String vehicleSourceId;

    /**
     * 车辆来源名称
     */
    @JsonProperty(a = "VEHICLESOURCENAME")
    @Param("VEHICLESOURCENAME")
    public String vehicleSourceName;


    /**
     * 初次登记日期
     */
    @JsonProperty(a = "FIRSTREGISTRATIONDATE")
    @Param("FIRSTREGISTRATIONDATE")
    public String firstRegistrationDate;

    /**
     * 车身颜色ID
     */
    @JsonProperty(a = "BODYCOLORID")
    @Param("BODYCOLORID")
    public String bodyColorId;

    /**
     * 新车价格
     */
    @JsonProperty(a = "NEWCARPRICE")
    @Param("NEWCARPRICE")
    public Double newCarPrice;

    /**
     * 能源类型
     */
    @JsonProperty(a = "ENERGYTYPE")
    @Param("ENERGYTYPE")
    public String energyType;

    /**
     * 行驶状况
     */
    @JsonProperty(a = "DRIVINGMODE")
    @Param("DRIVINGMODE")
    public String drivingMode;

    /**
     * 到店日期
     */
    @JsonProperty(a = "ARRIVALDATE")
    @Param("ARRIVALDATE")
    public String arrivalDate;

    /**
     * 报价价格
     */
    @JsonProperty(a = "QUOTEDPRICE")
    @Param("QUOTEDPRICE")
    public Double quotedPrice;
    //销售指导价
    @JsonProperty(a = "GUIDEPRICE")
    @Param("GUIDEPRICE")
    public Double guidePrice;
    //佣金计算方式
    //1=寄售委托价，其他=交易成交价
    @JsonProperty(a = "AMTMETHOD")
    @Param("AMTMETHOD")
    public String amtMethod;
    //佣金计算规则
    //1=日寄售委托，其他=寄售委托费率
    @JsonProperty(a = "CALMETHOD")
    @Param("CALMETHOD")
    public String calMethod;

    /**
     * 车辆级别
     */
    @JsonProperty(a = "VEHICLELEVEL")
    @Param("VEHICLELEVEL")
    public String vehicleLevel;

    /**
     * 客户证件号
     */
    @JsonProperty(a = "IDCARD")
    @Param("IDCARD")
    public String idCard;

    /**
     * 使用性质
     */
    @JsonProperty(a = "USENATURE")
    @Param("USENATURE")
    public String useNature;

    //销售价
    @JsonProperty(a = "SALEPRICE")
    @Param("SALEPRICE")
    public Double salePrice;

    /**
     * Listing date, kept as a string in whatever format the server sends.
     */
    @JsonProperty(a = "BOARDDATE")
    @Param("BOARDDATE")
    public String boardDate;

    //版本号
    @JsonProperty(a = "VERSION")
    @Param("VERSION")
    public String version;

    //销售委托起始日期
    @JsonProperty(a = "STARTDATE")
    @Param("STARTDATE")
    public String startDate;
    //销售委托终止日期
    @JsonProperty(a = "ENDDATE")
    @Param("ENDDATE")
    public String endDate;
    //变更次数
    @JsonProperty(a = "CHANGENUMBERS")
    @Param("CHANGENUMBERS")
    public int changeNumbers;
    //收款金额
    @JsonProperty(a = "RECEIVEAMOUNT")
    @Param("RECEIVEAMOUNT")
    public Double receiveAmount;

    /**
     * 关联业务单据 id
     */
    @JsonProperty(a = "SOURCEBILLID")
    @Param("SOURCEBILLID")
    public String sourceBillId;

    /**
     * 运输路线
     */
    @JsonProperty(a = "TRANSPORTROUTE")
    @Param("TRANSPORTROUTE")
    public String transportRoute;

    /**
     * 运输人
     */
    @JsonProperty(a = "TRANSPORTPERSON")
    @Param("TRANSPORTPERSON")
    public String transportPerson;

    /**
     * 运输人电话
     */
    @JsonProperty(a = "TRANSPORTPERSONPHONE")
    @Param("TRANSPORTPERSONPHONE")
    public String transportPersonPhone;

    /**
     * 提车人
     */
    @JsonProperty(a = "PICKPERSON")
    @Param("PICKPERSON")
    public String pickPerson;

    /**
     * 提车人电话
     */
    @JsonProperty(a = "PICKPERSONPHONE")
    @Param("PICKPERSONPHONE")
    public String pickPersonPhone;

    /**
     * 引荐人
     */
    @JsonProperty(a = "INTRODUCER")
    @Param("INTRODUCER")
    public String introducer;

    /**
     * 内部联系人ID
     */
    @JsonProperty(a = "INNERID")
    @Param("INNERID")
    public String innerId;

    /**
     * 内部联系人name
     */
    @JsonProperty(a = "INNERNAME")
    @Param("INNERNAME")
    public String innerName;

    /**
     * 原始单据编号
     */
    @JsonProperty(a = "SOURCEBILLNUMBER")
    @Param("SOURCEBILLNUMBER")
    public String sourceBillNumber;

    /**
     * 车辆评估师ID
     */
    @JsonProperty(a = "APPRAISERID")
    @Param("APPRAISERID")
    public String appraiserId;

    /**
     * 车辆评估价格
     */
    @JsonProperty(a = "APPRAISEPRICE")
    @Param("APPRAISEPRICE")
    public Double appraisePrice;

    /**
     * Tax-inclusive and tax-exclusive amounts are stored as sent and are not derived from taxRate
     * in this class.
     */
    @JsonProperty(a = "TAXAMOUNT")
    @Param("TAXAMOUNT")
    public Double taxAmount;
    @JsonProperty(a = "NONTAXAMOUNT")
    @Param("NONTAXAMOUNT")
    public Double nonTaxAmount;

    /**
     * 税率
     */
    @JsonProperty(a = "TAXRATE")
    @Param("TAXRATE")
    public Double taxRate;

    //总收车款
    @JsonProperty(a = "TOTALRECEIVABLEAMOUNT")
    @Param("TOTALRECEIVABLEAMOUNT")
    public Double totalReceivableAmount;
    //应收金额
    @JsonProperty(a = "RECEIVABLEPRICE")
    @Param("RECEIVABLEPRICE")
    public Double receivablePrice;

    //年检期限
    @JsonProperty(a = "YEARLYINSPECTIONDATE")
    @Param("YEARLYINSPECTIONDATE")
    public String yearlyInspectionDate;
    //制造商
    @JsonProperty(a = "MANUFACTURER")
    @Param("MANUFACTURER")
    public String manufacturer;

    /**
     * 生产日期
     */
    @JsonProperty(a = "MANUFACTUREDATE")
    @Param("MANUFACTUREDATE")
    public String manufactureDate;

    /**
     * 环保规格
     */
    @JsonProperty(a = "ENVIRONMENTALSTANDARD")
    @Param("ENVIRONMENTALSTANDARD")
    public String environmentalStandard;

    /**
     * 里程
     */
    @JsonProperty(a = "MILEAGE")
    @Param("MILEAGE")
    public String mileage;

    @JsonProperty(a = { "BUSINESSINSURANCES" })
    public List<MemberInsurance> businessInsuranceList;

    @JsonProperty(a = { "DRIVINGINSURANCES" })
    public List<MemberInsurance> drivingInsuranceList;

    @JsonProperty(a = { "FORCEINSURANCES" })
    public List<MemberInsurance> forceInsuranceList;

    /**
     * The purchase price is boxed Double, so null means not set, unlike changeNumbers, which
     * defaults to 0.
     */
    @JsonProperty(a = "BUYPRICE")
    @Param("BUYPRICE")
    public Double buyPrice;

    @JsonProperty(a = "BODYCOLORNAME")
    public String bodyColorName;

    @JsonProperty(a = "VEHICLEREMARK")
    @Param("VEHICLEREMARK")
    public String vehicleRemark;


    /**
     * This getter returns a display label, not the raw field. Any code other than "1", including
     * null, reads as the rate-based rule, so the label is never empty.
     */
    @n
    public String getCalMethod() {
        // "1" selects the daily consignment rule; everything else falls into the rate branch.
        if("1".equals(calMethod)) {
            return "日寄售委托";
        }
        return "寄售委托费率";
    }

    /**
     * This also returns a label rather than the raw code. Null or any value other than "1" is
     * shown as the deal-price basis.
     */
    @n
    public String getAmtMethod() {
        if("1".equals(amtMethod)) {
            return "寄售委托价";
        }
        return "交易成交价";
    }

    /**
     * Returns a label for the use type; codes other than "1" to "3", and null, give null here,
     * unlike getAmtMethod and getCalMethod, which never return null.
     */
    @n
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
