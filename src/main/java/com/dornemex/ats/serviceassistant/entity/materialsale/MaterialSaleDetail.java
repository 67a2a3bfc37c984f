/*
 * Models a full material sale order as read by Jackson. It has a header, BaseInfo, which extends
 * the list-row MaterialSaleOrder with member, salesperson, vehicle and money totals, plus the list
 * of SaleMaterial lines. countAllTotalAmount rebuilds the header totals from the lines, so it must
 * run after any line's amounts change or the header and lines disagree. The header's
 * getCloseStatus turns the CLOSESTATUS code into display text.
 */
package com.dornemex.ats.serviceassistant.entity.materialsale;

import android.text.TextUtils;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.dornemex.ats.serviceassistant.common.utils.StringUtils;

import java.io.Serializable;
import java.util.List;

public class MaterialSaleDetail implements Serializable {

    @JsonProperty(value = "SALEORDER")
    public BaseInfo baseInfo;

    @JsonProperty(value = "MATERIALS")
    public List<SaleMaterial> materialList;

    /**
     * The totals are summed afresh from the material lines, replacing the loaded TOTAL* values.
     */
    public void countAllTotalAmount() {
        // When the list check fails or there is no header, nothing is reset, so the totals keep
        // their loaded values instead of dropping to zero.
        if (!StringUtils.isEmpty(materialList) && baseInfo != null) {
            // The totals are zeroed first because the loop adds with +=; otherwise a second call
            // would double every total.
            baseInfo.totalActualAmount = 0;
            baseInfo.totalAmount = 0;
            baseInfo.totalDiscountAmount = 0;
            baseInfo.totalTaxAmount = 0;
            // Example: lines with actualAmount 113 and 56.5 give totalActualAmount 169.5. The
            // other three totals add up field by field in the same way.
            for (SaleMaterial saleMaterial : materialList) {
                baseInfo.totalActualAmount += saleMaterial.actualAmount;
                baseInfo.totalAmount += saleMaterial.amount;
                baseInfo.totalDiscountAmount += saleMaterial.discountAmount;
                baseInfo.totalTaxAmount += saleMaterial.taxAmount;
            }
        }
    }

    public static class BaseInfo extends MaterialSaleOrder implements Serializable {

        @JsonProperty(value = "SERIESNAME")
        public String seriesName;

        @JsonProperty(value = "MODELNAME")
        public String modelName;

        @JsonProperty(value = "BRANDNAME")
        public String brandName;

        @JsonProperty(value = "MEMBERPHONE")
        public String memberPhone;

        @JsonProperty(value = "MEMBERID")
        public String memberId;

        @JsonProperty(value = "CUSTOMERID")
        public String customerId;

        @JsonProperty(value = "DEPARTMENTID")
        public String departmentId;

        @JsonProperty(value = "SALEPERSONID")
        public String salepersonId;

        @JsonProperty(value = "SALEPERSONNAME")
        public String salepersonName;

        @JsonProperty(value = "TOTALAMOUNT")
        public double totalAmount;

        @JsonProperty(value = "TOTALTAXAMOUNT")
        public double totalTaxAmount;

        @JsonProperty(value = "TOTALDISCOUNTAMOUNT")
        public double totalDiscountAmount;

        @JsonProperty(value = "TOTALACTUALAMOUNT")
        public double totalActualAmount;

        @JsonProperty(value = "RECEIVABLEAMOUNT")
        public double receivableAmount;

        @JsonProperty(value = "RECEIVEAMOUNT")
        public double receiveAmount;

        @JsonProperty(value = "REMARK")
        public String remark;

        @JsonProperty(value = "VEHICLEID")
        public String vehicleId;

        @JsonProperty(value = "CLOSESTATUS")
        public String closeStatus;

        @JsonProperty(value = "UPDATETIME")
        public String updateTime;

        @JsonProperty(value = "UPDATORNAME")
        public String updatorName;

        @JsonIgnore
        public String getCloseStatus() {
            if (TextUtils.isEmpty(closeStatus)) {
                return null;
            }
            switch (closeStatus) {
                case "0":
                    return "未关闭";
                case "1":
                    return "已关闭";
                default:
                    return null;
            }
        }
    }
}
