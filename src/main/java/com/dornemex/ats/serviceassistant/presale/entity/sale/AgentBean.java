package com.dornemex.ats.serviceassistant.presale.entity.sale;

import android.text.TextUtils;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.dornemex.ats.template.annotation.Param;

import java.util.List;

/**
 * Unknown JSON keys are skipped on read, so server fields this bean does not declare never fail
 * deserialization.
 */
@JsonIgnoreProperties(b = true)
public class AgentBean {

    @JsonProperty(a = "ID")
    @Param("ID")
    public String id;

    @JsonProperty(a = "STATUS")
    @Param("STATUS")
    public String status;

    @JsonProperty(a = "NUMBER")
    @Param("NUMBER")
    public String number;

    @JsonProperty(a = "SUPPLIER")
    @Param("SUPPLIER")
    public String supplier;

    @JsonProperty(a = "SUPPLIERNAME")
    @Param("SUPPLIERNAME")
    public String supplierName;

    @JsonProperty(a = "CUSTOMER")
    @Param("CUSTOMER")
    public String customer;

    @JsonProperty(a = "CUSTOMERNAME")
    public String customerName;

    /**
     * Only sent as a request parameter; it has no JSON mapping, so it is never filled from a
     * response.
     */
    @Param("_ACTION_")
    public String action;

    /**
     * 收款金额
     */
    @Param("ARAMOUNT")
    @JsonProperty(a = "ARAMOUNT")
    public Double arAmount;

    @JsonProperty(a = "EXCHANGERATE")
    public Double exchangeRate;

    /**
     * 车牌颜色
     */
    @Param("PLATECOLOR")
    @JsonProperty(a = "PLATECOLOR")
    public String plateColor;

    /**
     * 保险起约/到期时间/保险公司
     */

    @Param("INSURANEFFECTDATE")
    @JsonProperty(a = "INSURANEFFECTDATE")
    public String insuranEffectDate;

    @Param("INSURANINVALIDDATE")
    @JsonProperty(a = "INSURANINVALIDDATE")
    public String insuranInvalidDate;

    @Param("INSUCOMPANY")
    @JsonProperty(a = "INSUCOMPANY")
    public String insuCompany;

    @JsonProperty(a = "INSUCOMPANYNAME")
    public String insuCompanyName;

    /**
     * 保险类型
     */
    @Param("INSURANCETYPE")
    @JsonProperty(a = "INSURANCETYPE")
    public String insuranceType;

    /**
     * 日期
     */
    @Param("DATE")
    @JsonProperty(a = "DATE")
    public String date;

    @JsonProperty(a = "CURRENCY")
    public String currency;

    @JsonProperty(a = "ORGUNIT")
    public String orgUnit;

    @JsonProperty(a = "REGION")
    @Param("REGION")
    public String region;

    @JsonProperty(a = "REGIONNAME")
    public String regionName;

    @JsonProperty(a = "BRAND")
    public String brand;

    @JsonProperty(a = "BRANDNAME")
    public String brandName;

    @JsonProperty(a = "MODELNAME")
    public String modelName;

    @JsonProperty(a = "SERIESNAME")
    public String seriesName;

    @JsonProperty(a = "PERSON")
    @Param("PERSON")
    public String person;

    @JsonProperty(a = "VIN")
    public String vin;

    /**
     * Maps the plate colour code "1".."6" to its display name; empty or unknown codes give null.
     */
    public String getPlateColorName() {

        if (TextUtils.isEmpty(plateColor)) {

            return null;
        }

        switch (plateColor) {

            case "1":

                return "黄色";

            case "2":

                return "蓝色";

            case "3":

                return "黑色";

            case "4":

                return "白色";

            case "5":

                return "绿色";

            case "6":

                return "其他";

            default:

                return null;

        }
    }

    /**
     * Maps insurance type "1"/"2" to its display name; empty or unknown codes give null.
     */
    public String getInsuranceTypeName() {

        if (TextUtils.isEmpty(insuranceType)) {

            return null;
        }
        switch (insuranceType) {

            case "1":

                return "代办";

            case "2":

                return "自办";

            default:

                return null;
        }
    }

    /**
     * 有效期
     */
    @Param("YEAREXAMINEEXPIREDATE")
    @JsonProperty(a = "YEAREXAMINEEXPIREDATE")
    public String yearExamineExpireDate;

    /**
     * 处理类别1门店自办，2集团代办，3委外代办
     */
    @Param("HANDLETYPE")
    @JsonProperty(a = "HANDLETYPE")
    public String handleType;

    /**
     * 处理公司
     */
    @Param("HANDLECOMPANY")
    @JsonProperty(a = "HANDLECOMPANY")
    public String handleCompany;

    @Param("HANDLECOMPANYNAME")
    @JsonProperty(a = "HANDLECOMPANYNAME")
    public String handleCompanyName;

    /**
     * memo备注
     */
    @Param("REMARK")
    @JsonProperty(a = "REMARK")
    public String remark;

    /**
     * 挂牌备注
     */

    @Param("HANGTAGREMARK")
    @JsonProperty(a = "HANGTAGREMARK")
    public String hangTagRemark;

    /**
     * 保险备注
     */

    @Param("INSURANREMARK")
    @JsonProperty(a = "INSURANREMARK")
    public String insuranRemark;

    /**
     * 装饰备注
     */
    @Param("DECORATEREMARK")
    @JsonProperty(a = "DECORATEREMARK")
    public String decorateRemark;

    /**
     * 按揭备注
     */

    @Param("MORTGAGEREMARK")
    @JsonProperty(a = "MORTGAGEREMARK")
    public String mortgageRemark;

    /**
     * 车辆
     */

    @Param("VEHICLE")
    @JsonProperty(a = "VEHICLE")
    public String vehicle;

    /**
     * 按揭公司
     */

    @Param("MORTGAGECOMPANY")
    @JsonProperty(a = "MORTGAGECOMPANY")
    public String mortgageCompany;

    @JsonProperty(a = "MORTGAGECOMPANYNAME")
    public String mortgageCompanyName;

    /**
     * 按揭期数
     */
    @Param("MORTGAGEPERIOD")
    @JsonProperty(a = "MORTGAGEPERIOD")
    public Integer mortgagePeriod;

    /**
     * 按揭比例
     */

    @Param("MORTGAGERATE")
    @JsonProperty(a = "MORTGAGERATE")
    public Double mortgageRate;

    /**
     * 保险联系人
     */

    @Param("INSURANPERSON")
    @JsonProperty(a = "INSURANPERSON")
    public String insuranPerson;

    /**
     * 担保联系人
     */

    @Param("GUARANTEEPERSON")
    @JsonProperty(a = "GUARANTEEPERSON")
    public String guaranteEperson;

    /**
     * 按揭金额
     */

    @Param("MORTGAGEAMOUNT")
    @JsonProperty(a = "MORTGAGEAMOUNT")
    public Double mortgageAmount;

    @JsonProperty(a = "AUTOSALEORDERNUMBER")
    public String autoSaleOrderNumber;

    /**
     * Request side of the insurance entries as a pre-serialized JSON string; the response side
     * arrives as the typed list below under the same key.
     */
    @Param("INSURAN")
    public String insuranceJsonString;

    @JsonProperty(a = "INSURAN")
    public List<InsuranceType> agentInsuranceList;

    /**
     * Same split as INSURAN: the string is sent, the list is read back.
     */
    @Param("OTHER")
    public String otherJsonString;

    @JsonProperty(a = "OTHER")
    public List<AgentOther> agentOtherList;

    /**
     * Same split as INSURAN for the project entries under ENTRYS.
     */
    @Param("ENTRYS")
    public String projectJsonString;

    @JsonProperty(a = "ENTRYS")
    public List<AgentProject> agentProjectList;

    @JsonProperty(a = "PERSONNAME")
    public String personName;
    /**
     * 源单类型
     */

    @JsonProperty(a = "SOURCEBILLTYPE")
    public String sourceBillType;

    /**
     * 源单id
     */

    @Param("SOURCEBILLID")
    @JsonProperty(a = "SOURCEBILLID")
    public String sourceBillId;

    /**
     * 源单分录id
     */

    @Param("SOURCEBILLENTRYID")
    @JsonProperty(a = "SOURCEBILLENTRYID")
    public String sourceBillEntryId;

    /**
     * 源单分录序号
     */

    @Param("SOURCEBILLENTRYSEQ")
    @JsonProperty(a = "SOURCEBILLENTRYSEQ")
    public String sourceBillEntrySeq;

    /**
     * 源单编号
     */

    @Param("SOURCEBILLNUMBER")
    @JsonProperty(a = "SOURCEBILLNUMBER")
    public String sourceBillNumber;

    /**
     * Unlike the other name getters, an unknown non-empty code gives "" rather than null, while an
     * empty code still gives null. Because it returns the display name, a bean serializer that
     * uses getters would see the name, not the raw code.
     */
    public String getHandleType() {
        if (TextUtils.isEmpty(handleType)) {
            return null;
        }

        switch (handleType) {
            case "1":
                return "门店自办";
            case "2":
                return "集团代办";
            case "3":
                return "委外代办";
        }
        return "";
    }

    /**
     * Display names in code order: index 0 is code "1", index 1 is "2", index 2 is "3", matching
     * getHandleType; keep both in step.
     */
    public interface HandleType {

        public static final String TYPE_SHOP = "门店自办";
        public static final String TYPE_GROUP = "集团代办";
        public static final String TYPE_OUTSIDE = "委外代办";

        String[] array = new String[]{
                TYPE_SHOP,
                TYPE_GROUP,
                TYPE_OUTSIDE,
        };
    }

    /**
     * Lookup row for a handling company; unknown keys are ignored.
     */
    @JsonIgnoreProperties(b = true)
    public static class HandleCompany {

        @JsonProperty(a = "HANDLECOMPANYNUMBER")
        public String handleCompanyNumber;

        @JsonProperty(a = "HANDLECOMPANY")
        public String handleCompany;

        @JsonProperty(a = "HANDLECOMPANYNAME")
        public String handleCompanyName;
    }

    /**
     * Lookup row for a supplier; unknown keys are ignored.
     */
    @JsonIgnoreProperties(b = true)
    public static class Supplier {

        @JsonProperty(a = "SUPPLIER")
        public String supplier;

        @JsonProperty(a = "SUPPLIERNAME")
        public String supplierName;

        @JsonProperty(a = "SUPPLIERNUMBER")
        public String supplierNumber;
    }

}
