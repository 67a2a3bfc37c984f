/*
 * Response that extends RE.Common_EAS and binds the RESULTDATA array to a list of PackageGroup2
 * packages.
 */
package com.dornemex.ats.serviceassistant.presale.entity.book;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.dornemex.ats.serviceassistant.entity.RE;

import java.util.List;

public class PackageBean extends RE.Common_EAS {
    @JsonProperty("RESULTDATA")
    public List<PackageGroup2> packageGoup;
}
