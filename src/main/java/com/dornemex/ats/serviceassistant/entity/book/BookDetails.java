/*
 * Groups a booking's details from one JSON response: the booking record itself, plus the
 * times-card list and its item lines, each bound by Jackson from upper-case keys.
 */
package com.dornemex.ats.serviceassistant.entity.book;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.dornemex.ats.serviceassistant.entity.member.SetMeal;
import com.dornemex.ats.serviceassistant.entity.member.SetMealItem;

import java.util.List;

public class BookDetails {

    @JsonProperty(value = "REPAIRBOOK")
    public BookStorage repairBook;
    @JsonProperty(value = "TIMESCARDDETAILS")
    public List<SetMealItem> timesCardDetails;
    @JsonProperty(value = "TIMESCARDLIST")
    public List<SetMeal> timesCardList;
}
