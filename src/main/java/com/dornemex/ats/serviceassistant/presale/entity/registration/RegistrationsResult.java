/*
 * Paged registration list on RE.Common: RESULTDATA rows, START and TOTALCOUNT as ints, and boolean
 * flags bound from PSM003, MC008 and ISSHOWADDBUTTON.
 */
package com.dornemex.ats.serviceassistant.presale.entity.registration;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.dornemex.ats.serviceassistant.entity.RE;

import java.util.List;

public class RegistrationsResult extends RE.Common {

    @JsonProperty("RESULTDATA")
    public List<Registration> registrations;

    @JsonProperty("START")
    public int start;

    @JsonProperty("TOTALCOUNT")
    public int count;

    @JsonProperty("PSM003")
    public boolean PSM003;

    @JsonProperty("MC008")
    public boolean MC008;

    /**
     * Defaults to true, so the flag stays true when the response omits ISSHOWADDBUTTON.
     */
    @JsonProperty("ISSHOWADDBUTTON")
    public boolean isShowAddButton = true;
}
