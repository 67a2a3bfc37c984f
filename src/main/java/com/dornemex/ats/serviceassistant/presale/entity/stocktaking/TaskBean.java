/*
 * Jackson bean for one stocktaking task header, the base of StockTakingDetail and through it of
 * AutoCheckResult; STATUS is read as an int, with two named values declared here.
 */
package com.dornemex.ats.serviceassistant.presale.entity.stocktaking;

import com.fasterxml.jackson.annotation.JsonProperty;

public class TaskBean {
    public static final int STATUS_AUDITED = 4;//已审批
    public static final int STATUS_TABLE_CREATED = 5;//已生成表
    @JsonProperty("BRANDNAME")
    public String brandName;
    @JsonProperty("DATE")
    public String date;
    @JsonProperty("ID")
    public String id;
    @JsonProperty("MODELNAME")
    public String modelName;
    /**
     * The Java name number maps to COUNTINGTASKNUMBER, while taskId below maps to COUNTINGTASK,
     * and both are separate from ID.
     */
    @JsonProperty("COUNTINGTASKNUMBER")
    public String number;
    @JsonProperty("ORGUNIT")
    public String orgunit;
    @JsonProperty("ORGUNITNAME")
    public String orgunitName;
    @JsonProperty("SERIESNAME")
    public String seriesName;
    @JsonProperty("STARTTIME")
    public String startTime;
    @JsonProperty("STATUS")
    public int status;
    @JsonProperty("COUNTINGTASK")
    public String taskId;
    @JsonProperty("WAREHOUSENAME")
    public String warehouseName;
}
