/*
 * Holds one agent order both as a JSON model and as a set of @Param-tagged values. Jackson fills
 * the fields from upper-case keys, and most fields also carry a @Param name, which is not given on
 * every field. Code fields such as plate colour, insurance type and handle type stay as strings,
 * and three lookup methods turn them into Chinese labels. Nested types describe a handle company,
 * a supplier and the fixed handle-type labels.
 */
package com.dornemex.ats.serviceassistant.presale.entity.sale;

import android.text.TextUtils;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.dornemex.ats.template.annotation.Param;

import java.util.List;

/**
 * Unknown JSON keys are skipped on read, so extra server fields do not make parsing fail.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class AgentBean {

    @JsonProperty(value = "ID")
    @Param("ID")
    public String id;

    @JsonProperty(value = "STATUS")
    @Param("STATUS")
    public String status;

    @JsonProperty(value = "NUMBER")
    @Param("NUMBER")
    public String number;

    @JsonProperty(value = "SUPPLIER")
    @Param("SUPPLIER")
    public String supplier;

    @JsonProperty(value = "SUPPLIERNAME")
    @Param("SUPPLIERNAME")
    public String supplierName;

    @JsonProperty(value = "CUSTOMER")
    @Param("CUSTOMER")
    public String customer;

    @JsonProperty(value = "CUSTOMERNAME")
    public String customerName;

    @Param("_ACTION_")
    public String action;

    /**
     * 收款金额
     */
    @Param("ARAMOUNT")
    @JsonProperty(value = "ARAMOUNT")
    public Double arAmount;

    @JsonProperty(value = "EXCHANGERATE")
    public Double exchangeRate;

    /**
     * 车牌颜色
     */
    @Param("PLATECOLOR")
    @JsonProperty(value = "PLATECOLOR")
    public String plateColor;

    /**
     * 保险起约/到期时间/保险公司
     */

    @Param("INSURANEFFECTDATE")
    @JsonProperty(value = "INSURANEFFECTDATE")
    public String insuranEffectDate;

    @Param("INSURANINVALIDDATE")
    @JsonProperty(value = "INSURANINVALIDDATE")
    public String insuranInvalidDate;

    @Param("INSUCOMPANY")
    @JsonProperty(value = "INSUCOMPANY")
    public String insuCompany;

    @JsonProperty(value = "INSUCOMPANYNAME")
    public String insuCompanyName;

    /**
     * 保险类型
     */
    @Param("INSURANCETYPE")
    @JsonProperty(value = "INSURANCETYPE")
    public String insuranceType;

    /**
     * 日期
     */
    @Param("DATE")
    @JsonProperty(value = "DATE")
    public String date;

    @JsonProperty(value = "CURRENCY")
    public String currency;

    @JsonProperty(value = "ORGUNIT")
    public String orgUnit;

    @JsonProperty(value = "REGION")
    @Param("REGION")
    public String region;

    @JsonProperty(value = "REGIONNAME")
    public String regionName;

    @JsonProperty(value = "BRAND")
    public String brand;

    @JsonProperty(value = "BRANDNAME")
    public String brandName;

    @JsonProperty(value = "MODELNAME")
    public String modelName;

    @JsonProperty(value = "SERIESNAME")
    public String seriesName;

    @JsonProperty(value = "PERSON")
    @Param("PERSON")
    public String person;

    @JsonProperty(value = "VIN")
    public String vin;

    /**
     * Maps the plate colour code to its label: 1 yellow, 2 blue, 3 black, 4 white, 5 green and 6
     * other. Empty, null or any other code gives null, so callers must handle a missing label.
     */
    public String getPlateColorName() {

        // The guard is required because a switch on a null String throws NullPointerException; the
        // empty string also returns null here.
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
     * Maps insurance type 1 to the agency-handled label and 2 to the self-handled label; empty or
     * other codes give null.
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
    @JsonProperty(value = "YEAREXAMINEEXPIREDATE")
    public String yearExamineExpireDate;

    /**
     * 处理类别1门店自办，2集团代办，3委外代办
     */
    @Param("HANDLETYPE")
    @JsonProperty(value = "HANDLETYPE")
    public String handleType;

    /**
     * 处理公司
     */
    @Param("HANDLECOMPANY")
    @JsonProperty(value = "HANDLECOMPANY")
    public String handleCompany;

    @Param("HANDLECOMPANYNAME")
    @JsonProperty(value = "HANDLECOMPANYNAME")
    public String handleCompanyName;

    /**
     * memo备注
     */
    @Param("REMARK")
    @JsonProperty(value = "REMARK")
    public String remark;

    /**
     * 挂牌备注
     */

    @Param("HANGTAGREMARK")
    @JsonProperty(value = "HANGTAGREMARK")
    public String hangTagRemark;

    /**
     * 保险备注
     */

    @Param("INSURANREMARK")
    @JsonProperty(value = "INSURANREMARK")
    public String insuranRemark;

    /**
     * 装饰备注
     */
    @Param("DECORATEREMARK")
    @JsonProperty(value = "DECORATEREMARK")
    public String decorateRemark;

    /**
     * 按揭备注
     */

    @Param("MORTGAGEREMARK")
    @JsonProperty(value = "MORTGAGEREMARK")
    public String mortgageRemark;

    /**
     * 车辆
     */

    @Param("VEHICLE")
    @JsonProperty(value = "VEHICLE")
    public String vehicle;

    /**
     * 按揭公司
     */

    @Param("MORTGAGECOMPANY")
    @JsonProperty(value = "MORTGAGECOMPANY")
    public String mortgageCompany;

    @JsonProperty(value = "MORTGAGECOMPANYNAME")
    public String mortgageCompanyName;

    /**
     * 按揭期数
     */
    @Param("MORTGAGEPERIOD")
    @JsonProperty(value = "MORTGAGEPERIOD")
    public Integer mortgagePeriod;

    /**
     * 按揭比例
     */

    @Param("MORTGAGERATE")
    @JsonProperty(value = "MORTGAGERATE")
    public Double mortgageRate;

    /**
     * 保险联系人
     */

    @Param("INSURANPERSON")
    @JsonProperty(value = "INSURANPERSON")
    public String insuranPerson;

    /**
     * 担保联系人
     */

    @Param("GUARANTEEPERSON")
    @JsonProperty(value = "GUARANTEEPERSON")
    public String guaranteEperson;

    /**
     * 按揭金额
     */

    @Param("MORTGAGEAMOUNT")
    @JsonProperty(value = "MORTGAGEAMOUNT")
    public Double mortgageAmount;

    @JsonProperty(value = "AUTOSALEORDERNUMBER")
    public String autoSaleOrderNumber;

    @Param("INSURAN")
    public String insuranceJsonString;

    @JsonProperty(value = "INSURAN")
    public List<InsuranceType> agentInsuranceList;

    @Param("OTHER")
    public String otherJsonString;

    @JsonProperty(value = "OTHER")
    public List<AgentOther> agentOtherList;

    @Param("ENTRYS")
    public String projectJsonString;

    @JsonProperty(value = "ENTRYS")
    public List<AgentProject> agentProjectList;

    @JsonProperty(value = "PERSONNAME")
    public String personName;
    /**
     * 源单类型
     */

    @JsonProperty(value = "SOURCEBILLTYPE")
    public String sourceBillType;

    /**
     * 源单id
     */

    @Param("SOURCEBILLID")
    @JsonProperty(value = "SOURCEBILLID")
    public String sourceBillId;

    /**
     * 源单分录id
     */

    @Param("SOURCEBILLENTRYID")
    @JsonProperty(value = "SOURCEBILLENTRYID")
    public String sourceBillEntryId;

    /**
     * 源单分录序号
     */

    @Param("SOURCEBILLENTRYSEQ")
    @JsonProperty(value = "SOURCEBILLENTRYSEQ")
    public String sourceBillEntrySeq;

    /**
     * 源单编号
     */

    @Param("SOURCEBILLNUMBER")
    @JsonProperty(value = "SOURCEBILLNUMBER")
    public String sourceBillNumber;

    /**
     * Returns the handle-type label rather than the raw code: 1 shop self-handled, 2 group agency
     * and 3 outsourced agency. Empty or null gives null, but an unlisted non-empty code such as
     * "4" returns an empty string, so a null check alone does not catch it.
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
     * Each constant equals the label that getHandleType returns for codes 1, 2 and 3, in that
     * order.
     */
    public interface HandleType {

        public static final String TYPE_SHOP = "门店自办";
        public static final String TYPE_GROUP = "集团代办";
        public static final String TYPE_OUTSIDE = "委外代办";

        /**
         * The labels are in code order, so index i holds the label for code i+1; for example,
         * array[1] is what getHandleType returns for "2".
         */
        String[] array = new String[]{
                TYPE_SHOP,
                TYPE_GROUP,
                TYPE_OUTSIDE,
        };
    }

    /**
     * A handle company entry with key, name and number; unknown keys are skipped.
     */
    @JsonIgnoreProperties(ignoreUnknown = true)
    public static class HandleCompany {

        @JsonProperty(value = "HANDLECOMPANYNUMBER")
        public String handleCompanyNumber;

        @JsonProperty(value = "HANDLECOMPANY")
        public String handleCompany;

        @JsonProperty(value = "HANDLECOMPANYNAME")
        public String handleCompanyName;
    }

    /**
     * A supplier entry with key, name and number, read from the same SUPPLIER and SUPPLIERNAME
     * keys that AgentBean reads.
     */
    @JsonIgnoreProperties(ignoreUnknown = true)
    public static class Supplier {

        @JsonProperty(value = "SUPPLIER")
        public String supplier;

        @JsonProperty(value = "SUPPLIERNAME")
        public String supplierName;

        @JsonProperty(value = "SUPPLIERNUMBER")
        public String supplierNumber;
    }

}
