package com.dornemex.ats.serviceassistant.presale.entity.audit;

import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * One entry in a customer's follow history; type takes one of the constants below.
 */
public class FollowRecordBean {

    public static final int FOLLOW_RECORD = 1;//跟进历史
    public static final int LOST_NOT_AUDIT = 2;//未审核的战败
    public static final int LOST_VISIT = 3;//到店
    public static final int LOST_AUDIT = 4;//已审核的战败
    public static final int TEST_DRIVE = 5;//试驾

    @JsonProperty(a = "ID")
    public String id;

    @JsonProperty(a = "STARTTIME")
    public String startTime;

    @JsonProperty(a = "TYPE")
    public int type;

    @JsonProperty(a = "BIZDATE")
    public String bizDate;

    @JsonProperty(a = "REMARK")
    public String remark;

    @JsonProperty(a = "TYPENAME")
    public String typeName;

    @JsonProperty(a = "OPPOSTAGE")
    public String intentLevel;

    @JsonProperty(a = "PHONETIME")
    public int phoneTime;

    @JsonProperty(a = "MODELNAME")
    public String driveModel;

}
