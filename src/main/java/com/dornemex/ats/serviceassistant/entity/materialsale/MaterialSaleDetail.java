package com.dornemex.ats.serviceassistant.entity.materialsale;

import android.text.TextUtils;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.dornemex.ats.serviceassistant.common.utils.StringUtils;

import java.io.Serializable;
import java.util.List;

/**
 * A sale order header plus its material lines. The header is named SALEORDER in the payload.
 */
public class MaterialSaleDetail implements Serializable {

    @JsonProperty(a = "SALEORDER")
    public BaseInfo baseInfo;

    @JsonProperty(a = "MATERIALS")
    public List<SaleMaterial> materialList;

    /**
     * This adds onto the existing totals instead of resetting them. Calling it twice, or calling
     * it after the server already filled TOTAL*, doubles the sums.
     */
    public void countAllTotalAmount() {
        // If the list is empty or baseInfo is null, nothing changes.
        if (!StringUtils.isEmpty(materialList) && baseInfo != null) {
            for (SaleMaterial saleMaterial : materialList) {
                baseInfo.totalActualAmount += saleMaterial.actualAmount;
                baseInfo.totalAmount += saleMaterial.amount;
                baseInfo.totalDiscountAmount += saleMaterial.discountAmount;
                baseInfo.totalTaxAmount += saleMaterial.taxAmount;
            }
        }
    }

    /**
     * This extends MaterialSaleOrder with detail-only fields. The inherited ID, STATUS and other
     * keys map the same way.
     */
    public static class BaseInfo extends MaterialSaleOrder implements Serializable {

        @JsonProperty(a = "SERIESNAME")
        public String seriesName;

        @JsonProperty(a = "MODELNAME")
        public String modelName;

        @JsonProperty(a = "BRANDNAME")
        public String brandName;

        @JsonProperty(a = "MEMBERPHONE")
        public String memberPhone;

        @JsonProperty(a = "MEMBERID")
        public String memberId;

        @JsonProperty(a = "CUSTOMERID")
        public String customerId;

        @JsonProperty(a = "DEPARTMENTID")
        public String departmentId;

        @JsonProperty(a = "SALEPERSONID")
        public String salepersonId;

        @JsonProperty(a = "SALEPERSONNAME")
        public String salepersonName;

        @JsonProperty(a = "TOTALAMOUNT")
        public double totalAmount;

        @JsonProperty(a = "TOTALTAXAMOUNT")
        public double totalTaxAmount;

        @JsonProperty(a = "TOTALDISCOUNTAMOUNT")
        public double totalDiscountAmount;

        @JsonProperty(a = "TOTALACTUALAMOUNT")
        public double totalActualAmount;

        @JsonProperty(a = "RECEIVABLEAMOUNT")
        public double receivableAmount;

        @JsonProperty(a = "RECEIVEAMOUNT")
        public double receiveAmount;

        @JsonProperty(a = "REMARK")
        public String remark;

        @JsonProperty(a = "VEHICLEID")
        public String vehicleId;

        @JsonProperty(a = "CLOSESTATUS")
        public String closeStatus;

        @JsonProperty(a = "UPDATETIME")
        public String updateTime;

        @JsonProperty(a = "UPDATORNAME")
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
