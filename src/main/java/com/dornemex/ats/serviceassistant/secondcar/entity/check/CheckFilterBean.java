/*
 * Carries list filter values for order, appraisal and purchase status, each under its @Param key.
 */
package com.dornemex.ats.serviceassistant.secondcar.entity.check;

import com.dornemex.ats.template.annotation.Param;

public class CheckFilterBean {

    /**
     * Appraise and buy codes share "0" and "1", the values that Checklist's status-name getters
     * map.
     */
    public static final String STATUS_NOT_APPRAISE = "0";
    public static final String STATUS_APPRAISED = "1";
    public static final String STATUS_NOT_BUY = "0";
    public static final String STATUS_BOUGHT = "1";

    @Param("STATUSS")
    public String orderStatus;

    @Param("APPRAISESTATUS")
    public String appraiseStatus;

    @Param("BUYSTATUS")
    public String buyStatus;

}
