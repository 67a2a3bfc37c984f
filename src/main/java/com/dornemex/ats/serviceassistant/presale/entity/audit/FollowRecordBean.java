/*
 * One entry of a customer's follow-up timeline, bound by Jackson, whose int type is matched
 * against the constants below.
 */
package com.dornemex.ats.serviceassistant.presale.entity.audit;

import com.fasterxml.jackson.annotation.JsonProperty;

public class FollowRecordBean {

    /**
     * These codes are compared with the type field, which Jackson fills as a plain int.
     */
    public static final int FOLLOW_RECORD = 1;//跟进历史
    public static final int LOST_NOT_AUDIT = 2;//未审核的战败
    public static final int LOST_VISIT = 3;//到店
    public static final int LOST_AUDIT = 4;//已审核的战败
    public static final int TEST_DRIVE = 5;//试驾

    @JsonProperty(value = "ID")
    public String id;

    @JsonProperty(value = "STARTTIME")
    public String startTime;

    @JsonProperty(value = "TYPE")
    public int type;

    @JsonProperty(value = "BIZDATE")
    public String bizDate;

    @JsonProperty(value = "REMARK")
    public String remark;

    @JsonProperty(value = "TYPENAME")
    public String typeName;

    @JsonProperty(value = "OPPOSTAGE")
    public String intentLevel;

    /**
     * This is a primitive int, as is type, so a missing key leaves it at 0 rather than null.
     */
    @JsonProperty(value = "PHONETIME")
    public int phoneTime;

    @JsonProperty(value = "MODELNAME")
    public String driveModel;

}
