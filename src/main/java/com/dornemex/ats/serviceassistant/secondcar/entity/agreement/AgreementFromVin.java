/*
 * Holds the JSON reply of a vehicle lookup by VIN, with upper-case keys bound to public fields by
 * Jackson annotations. The reply nests a VehicleInfo record, a protocol id and an EXISTVEHICLE
 * summary. Callers read vehicleInfo and then call setVehicleInfoToAgreement to copy its values
 * into an AgreementBase they already hold.
 */
package com.dornemex.ats.serviceassistant.secondcar.entity.agreement;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonIgnore;
import com.dornemex.ats.serviceassistant.entity.member.MemberInsurance;

import java.util.List;

/**
 * This top-level reply has no ignoreUnknown annotation, unlike its nested classes, so unexpected
 * top-level keys are handled however the configured ObjectMapper dictates.
 */
public class AgreementFromVin {
    /**
     * Summary under EXISTVEHICLE. Its SOURCE and STATUS are primitive ints, so a missing key
     * leaves 0 rather than null.
     */
    @JsonIgnoreProperties(ignoreUnknown = true)
    public static class Vehicle {
        @JsonProperty(value = "SOURCE")
        public int source;
        @JsonProperty(value = "STATUS")
        public int status;
        @JsonProperty(value = "VEHICLEID")
        public String vehicleId;
    }

    /**
     * Detailed record under VEHICLEINFO. Here SOURCE is a String, unlike the int of the same key
     * in Vehicle, and keys not declared are skipped.
     */
    @JsonIgnoreProperties(ignoreUnknown = true)
    public static class VehicleInfo {
        @JsonProperty(value = "BOARDDATE")
        public String boardDate;
        @JsonProperty(value = "BODYCOLORID")
        public String bodyColorId;
        @JsonProperty(value = "BODYCOLORNAME")
        public String bodyColorName;
        @JsonProperty(value = "BRANDID")
        public String brandId;
        @JsonProperty(value = "BRANDNAME")
        public String brandName;
        /**
         * The three insurance lists come from separate keys, and any of them may be absent, which
         * leaves that field null.
         */
        @JsonProperty(value = "BUSINESS_INSURANCE")
        public List<MemberInsurance> businessInsuranceList;
        @JsonProperty(value = "CITYID")
        public String cityId;
        @JsonProperty(value = "CITYNAME")
        public String cityName;
        @JsonProperty(value = "CONTACTPHONE")
        public String contactPhone;
        @JsonProperty(value = "DRIVING_INSURANCE")
        public List<MemberInsurance> drivingInsuranceList;
        @JsonProperty(value = "FIRSTREGISTRATIONDATE")
        public String firstRegistrationDate;
        @JsonProperty(value = "FORCE_INSURANCE")
        public List<MemberInsurance> forceInsuranceList;
        @JsonProperty(value = "ID")
        public String id;
        @JsonProperty(value = "INNERID")
        public String innerId;
        @JsonProperty(value = "INNERNAME")
        public String innerName;
        @JsonProperty(value = "MANUFACTUREDATE")
        public String manufactureDate;
        @JsonProperty(value = "MEMBERNAME")
        public String memberName;
        @JsonProperty(value = "MODELID")
        public String modelId;
        @JsonProperty(value = "MODELNAME")
        public String modelName;
        @JsonProperty(value = "PHONE")
        public String phone;
        @JsonProperty(value = "PLATECHINESE")
        public String plateChinese;
        @JsonProperty(value = "PLATECOLORID")
        public String plateColorId;
        @JsonProperty(value = "PLATENUMBER")
        public String plateNumber;
        @JsonProperty(value = "SERIESID")
        public String seriesId;
        @JsonProperty(value = "SERIESNAME")
        public String seriesName;
        @JsonProperty(value = "VIN")
        public String vin;
        @JsonProperty(value = "YEARLYINSPECTIONDATE")
        public String yearlyInspectionDate;
        @JsonProperty(value = "SOURCE")
        public String source;
        @JsonProperty(value = "MEMBERID")
        public String memberId;

        /**
         * Marked JsonIgnore because the set prefix would otherwise make Jackson treat this as a
         * setter for a vehicleInfoToAgreement property. It overwrites the base's vehicle and
         * member fields with this record's values, nulls included, so a value base held before is
         * lost when the reply lacks it. source is the only field here that is not copied.
         */
        @JsonIgnore
        public void setVehicleInfoToAgreement(AgreementBase base) {
            // A null target returns without doing anything instead of throwing a
            // NullPointerException.
            if (base == null) {
                return;
            }

            // The lists are assigned by reference, so base and this record share the same list
            // objects afterwards.
            base.businessInsuranceList = businessInsuranceList;
            base.drivingInsuranceList = drivingInsuranceList;
            base.forceInsuranceList = forceInsuranceList;
            base.yearlyInspectionDate = yearlyInspectionDate;
            base.cityName = cityName;
            base.brandId = brandId;
            base.brandName = brandName;
            base.memberId = memberId;
            base.bodyColorId = bodyColorId;
            base.cityId = cityId;
            // Two keys change names on the way: PHONE becomes memberPhone here, and ID becomes
            // vehicleId below.
            base.memberPhone = phone;
            base.modelId = modelId;
            base.boardDate = boardDate;
            base.vehicleId = id;
            base.modelName = modelName;
            base.memberName = memberName;
            base.firstRegistrationDate = firstRegistrationDate;
            base.innerName = innerName;
            base.plateChinese = plateChinese;
            base.plateColorId = plateColorId;
            base.seriesId = seriesId;
            base.manufactureDate = manufactureDate;
            base.contactPhone = contactPhone;
            base.vin = vin;
            base.bodyColorName = bodyColorName;
            base.plateNumber = plateNumber;
            base.innerId = innerId;
            base.seriesName = seriesName;
        }

    }

    @JsonProperty(value = "VEHICLEINFO")
    public VehicleInfo vehicleInfo;

    @JsonProperty(value = "BUYPROTOCOLID")
    public String buyProtocolId;

    @JsonProperty(value = "EXISTVEHICLE")
    public Vehicle existVehicle;
}
