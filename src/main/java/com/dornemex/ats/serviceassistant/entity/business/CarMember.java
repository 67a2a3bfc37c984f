/*
 * Extends the member record with one car's details, bound from JSON with unknown keys ignored and
 * partly mapped to request parameters. The plate setters keep plateNumber as the plate minus its
 * province text. getMemberInsurance chooses one record of a given insurance type from the car's
 * list by comparing end dates.
 */
package com.dornemex.ats.serviceassistant.entity.business;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonIgnore;
import com.dornemex.ats.serviceassistant.common.utils.DateTimeUtils;
import com.dornemex.ats.serviceassistant.common.utils.StringUtils;
import com.dornemex.ats.serviceassistant.entity.member.Member;
import com.dornemex.ats.serviceassistant.entity.member.MemberInsurance;
import com.dornemex.ats.template.annotation.Param;

import java.util.ArrayList;

@JsonIgnoreProperties(ignoreUnknown = true)
public class CarMember extends Member {

    @JsonProperty(value = "BUYTIME")
    public String buyTime;
    @Param("VIN")
    @JsonProperty(value = "VIN")
    public String vin;
    @Param("CARID")
    @JsonProperty(value = "CARID")
    public String carID;
    @JsonProperty(value = "SERIESID")
    @Param("SERIESID")
    public String seriesID;
    @JsonProperty(value = "MODELID")
    @Param("MODELID")
    public String modelID;
    @JsonProperty(value = "BRANDID")
    @Param("BRANDID")
    public String brandID;
    @JsonProperty(value = "SERIESNAME")
    public String seriesName;
    @JsonProperty(value = "MODELNAME")
    public String model;
    @JsonProperty(value = "BRANDNAME")
    public String brandName;
    @JsonProperty(value = "CARLEVEL")
    public String carLevel;
    /**
     * Has no annotated key of its own and is written by the two plate setters.
     */
    public String plateNumber;
    @Param("PLATECHINESE")
    public String plateProvince;
    @Param("PLATENUMBER")
    public String plateNumberFill;
    @Param("PLATECOLOR")
    @JsonProperty(value = "PLATECOLOR")
    public String plateColorID;
    @JsonProperty(value = "INSURANCES")
    public ArrayList<MemberInsurance> insuranceList;

    @JsonProperty(value = "PLATENUMBER")
    public void setPlateNumberFill(String plateNumber) {
        this.plateNumberFill = plateNumber;
        if (plateProvince != null && plateNumberFill != null) {
            this.plateNumber = plateNumberFill.replace(plateProvince, "");
        }
    }
    @JsonProperty(value = "PLATECHINESE")
    public void setPlateProvince(String plateProvince) {
        this.plateProvince = plateProvince;
        if (plateNumberFill != null && plateProvince != null) {
            this.plateNumber = plateNumberFill.replace(plateProvince, "");
        }
    }

    /**
     * Lets a BRAND key fill brandName as well as BRANDNAME.
     */
    @JsonProperty(value = "BRAND")
    public void setBrandName(String brandName) {
        this.brandName = brandName;
    }

    /**
     * Returns null for a null name, an empty list or no record whose type equals the name. With a
     * single match, that record is returned as is.
     */
    @JsonIgnore
    public MemberInsurance getMemberInsurance(String insuranceName) {
        MemberInsurance insurance = null;
        if (!StringUtils.isEmpty(insuranceList)) {
            for (int i = 0; i < insuranceList.size(); i++) {
                MemberInsurance ins = insuranceList.get(i);
                if (insuranceName != null && insuranceName.equals(ins.type)) {
                    if (insurance == null) {
                        insurance = ins;
                    } else {
                        // From the second match on, the kept record is weighed against the new one
                        // by end dates parsed as yyyy-MM-dd. The branch taken depends on the sign
                        // of the kept record's days-since value.
                        long prevDay = DateTimeUtils.getDaysSinceFormatted(insurance.endDate, "yyyy-MM-dd");
                        if (prevDay < 0L) {
                            // When the kept record's value is negative, the new one wins only if
                            // getDaysBetween from its end date to the kept end date is positive.
                            if (DateTimeUtils.getDaysBetween(ins.endDate, insurance.endDate, "yyyy-MM-dd") > 0L) {
                                insurance = ins;
                            }
                        } else if (DateTimeUtils.getDaysSinceFormatted(ins.endDate, "yyyy-MM-dd") >= 0
                                && DateTimeUtils.getDaysBetween(ins.endDate, insurance.endDate, "yyyy-MM-dd") < 0) {
                            // Otherwise the new record wins only if its own days-since value is
                            // non-negative and getDaysBetween is negative. A zero result keeps the
                            // earlier record, so list order breaks ties.
                            insurance = ins;
                        }
                    }

                }
            }
        }
        return insurance;
    }
}
