/*
 * Accepted-booking list response: common fields from RE.Common_EAS plus the booking rows under
 * RESULTDATA.
 */
package com.dornemex.ats.serviceassistant.presale.entity.book;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.dornemex.ats.serviceassistant.entity.RE;

import java.util.List;

public class BookAcceptedResult extends RE.Common_EAS {

    @JsonProperty(value = "RESULTDATA")
    public List<BookAcceptedList> acceptedList;
}
