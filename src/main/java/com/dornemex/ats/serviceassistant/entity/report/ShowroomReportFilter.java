/*
 * Filter set for showroom reports, with each field tagged by a Param key. It also defines the
 * arrival type codes with their display labels, and a JSON model for a dimension filter. isEmpty
 * reports whether any visit-attribute filter is set.
 */
package com.dornemex.ats.serviceassistant.entity.report;

import android.text.TextUtils;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.dornemex.ats.template.annotation.Param;

@JsonIgnoreProperties(ignoreUnknown = true)
public class ShowroomReportFilter {
    @Param(value = "ARRIVALTYPES")
    public String arrivalType;
    @Param(value = "CUSTSOURCEIDS")
    public String custSourceIds;
    @Param(value = "ISINTRODUCE")
    public String isIntroduce;
    @Param(value = "ISTESTDRIVER")
    public String isTestDriver;
    @Param(value = "ISMANAGER")
    public String isManager;
    @Param(value = "ISORDER")
    public String isOrder;
    @Param(value = "ISDELIVERY")
    public String isDelivery;

    /**
     * These fields and the two dates are not checked by isEmpty.
     */
    @Param(value = "DIMENSIONS")
    public String dimensions;
    @Param(value = "BRANDIDS")
    public String brandIds;
    @Param(value = "SERIESIDS")
    public String seriesIds;
    @Param(value = "MODELIDS")
    public String modelIds;


    @Param(value = "START_DATE")
    public String startDate;
    @Param(value = "END_DATE")
    public String endDate;

    /**
     * TextUtils.isEmpty treats both null and "" as unset, so this is true only when all seven
     * attribute filters are null or "".
     */
    public boolean isEmpty() {
        return TextUtils.isEmpty(arrivalType) &&
                TextUtils.isEmpty(custSourceIds) &&
                TextUtils.isEmpty(isIntroduce) &&
                TextUtils.isEmpty(isTestDriver)&&
                TextUtils.isEmpty(isManager)&&
                TextUtils.isEmpty(isOrder)&&
                TextUtils.isEmpty(isDelivery);
    }

    /**
     * Each constant pairs the code sent as a filter value with a label for display; note that
     * AGAIN_ARRIVAL's code has no underscore.
     */
    public enum ArrivalType {
        NATURE("NATURE", "自然进店"),
        CALLED("CALLED", "已致电客户"),
        REPURCHASE("REPURCHASE", "再次购买"),
        INTRODUCE("INTRODUCE", "转介绍"),
        AGAIN_ARRIVAL("AGAINARRIVAL", "再次进店");
        /**
         * The fields are package-visible but have getters, and they are assigned only in the
         * constructor.
         */
        String key;
        String value;

        ArrivalType(String key, String value) {
            this.key = key;
            this.value = value;
        }

        public String getKey() {
            return key;
        }

        public String getValue() {
            return value;
        }
    }

    /**
     * 维度筛选
     */
    @JsonIgnoreProperties(ignoreUnknown = true)
    public static class DimensionFiler {
        /**
         * Filled from JSON with upper-case keys; any key not listed here is skipped because of
         * JsonIgnoreProperties.
         */
        @JsonProperty(value = "DIMENSIONTYPE")
        public String dimensionType;
        @JsonProperty(value = "PARENTID")
        public String parentId;
        @JsonProperty(value = "DIMENSIONIDS")
        public String dimensionIds;
        @JsonProperty(value = "ISALL")
        public String isAll;
    }
}
