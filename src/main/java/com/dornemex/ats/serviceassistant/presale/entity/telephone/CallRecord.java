/*
 * Response bean with the call duration in seconds plus start and end times, all read as long
 * values.
 */
package com.dornemex.ats.serviceassistant.presale.entity.telephone;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.dornemex.ats.serviceassistant.entity.RE;

public class CallRecord extends RE.Common {
    @JsonProperty("CALLTIMES")
    public long callTimes;  //通话时长，秒
    @JsonProperty("ENDTIME")
    public long endTime;    //结束时间
    @JsonProperty("STARTTIME")
    public long startTime;  //开始时间
}
