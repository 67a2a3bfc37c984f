/*
 * A page of intent customers decoded from RESULTDATA into customerList, plus the MC008 flag, on
 * top of RE.CommonPage.
 */
package com.dornemex.ats.serviceassistant.presale.entity.drive;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.dornemex.ats.serviceassistant.entity.RE;

import java.util.List;

public class CustomerList extends RE.CommonPage {

    @JsonProperty(value = "RESULTDATA")
    public List<IntentCustomer> customerList;

    @JsonProperty(value = "MC008")
    public boolean MC008;
}
