/*
 * Response bean for a privacy-number call mapping PHONEN, PHONEA, CALLID and PHONEX; callWay has
 * no @JsonProperty and holds the local call mode.
 */
package com.dornemex.ats.serviceassistant.presale.entity.telephone;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.dornemex.ats.serviceassistant.entity.RE;

public class CallPhone extends RE.Common {
    //通话方式
    public int callWay;

    @JsonProperty("PHONEN")
    public String phonen;//客户隐私号
    @JsonProperty("PHONEA")
    public String phonea;//服务经理隐私号
    @JsonProperty("CALLID")
    public String callId;//隐私通话 id
    @JsonProperty("PHONEX")
    public String phonex;//虚拟电话

    public CallPhone() {
    }

    /**
     * Sets only the virtual and customer numbers; all other fields keep their defaults.
     */
    public CallPhone(String phonex, String phonen) {
        this.phonex = phonex;
        this.phonen = phonen;
    }
}
