/*
 * Holds a list of customer groups returned by the server, where each Group pairs an id with a
 * display name.
 */
package com.dornemex.ats.serviceassistant.presale.entity.customer;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.dornemex.ats.serviceassistant.entity.RE;

import java.util.List;

/**
 * The list is null, not empty, when RESULTDATA is missing.
 */
public class CustomerGroup extends RE.Common
{
    @JsonProperty(value = "RESULTDATA")
    public List<Group> groupsList;

    /**
     * The keys match CustomerDetail.groupId and groupName.
     */
    public static class Group
    {
        @JsonProperty(value = "STDCUSTOMERGROUPID")
        public String id;

        @JsonProperty(value = "STDCUSTOMERGROUPNAME")
        public String name;
    }
}
