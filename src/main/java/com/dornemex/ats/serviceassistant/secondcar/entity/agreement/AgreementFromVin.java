package com.dornemex.ats.serviceassistant.secondcar.entity.agreement;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.n;
import com.dornemex.ats.serviceassistant.entity.member.MemberInsurance;

import java.util.List;

/**
 * Response body from a VIN lookup. It carries the vehicle's details, a buy-protocol id and any
 * vehicle record that already exists, each under its upper-case JSON key.
 */
public class AgreementFromVin {
    /**
     * Unknown JSON keys are expected to be ignored, so the server can add fields without breaking
     * parsing.
     */
    @JsonIgnoreProperties(b = true)
    public static class Vehicle {
        @JsonProperty(a = "SOURCE")
        public int source;
        @JsonProperty(a = "STATUS")
        public int status;
        @JsonProperty(a = "VEHICLEID")
        public String vehicleId;
    }

    @JsonIgnoreProperties(b = true)
    public static class VehicleInfo {
        @JsonProperty(a = "BOARDDATE")
        public String boardDate;
        @JsonProperty(a = "BODYCOLORID")
        public String bodyColorId;
        @JsonProperty(a = "BODYCOLORNAME")
        public String bodyColorName;
        @JsonProperty(a = "BRANDID")
        public String brandId;
        @JsonProperty(a = "BRANDNAME")
        public String brandName;
        @JsonProperty(a = "BUSINESS_INSURANCE")
        public List<MemberInsurance> businessInsuranceList;
        @JsonProperty(a = "CITYID")
        public String cityId;
        @JsonProperty(a = "CITYNAME")
        public String cityName;
        @JsonProperty(a = "CONTACTPHONE")
        public String contactPhone;
        @JsonProperty(a = "DRIVING_INSURANCE")
        public List<MemberInsurance> drivingInsuranceList;
        @JsonProperty(a = "FIRSTREGISTRATIONDATE")
        public String firstRegistrationDate;
        @JsonProperty(a = "FORCE_INSURANCE")
        public List<MemberInsurance> forceInsuranceList;
        @JsonProperty(a = "ID")
        public String id;
        @JsonProperty(a = "INNERID")
        public String innerId;
        @JsonProperty(a = "INNERNAME")
        public String innerName;
        @JsonProperty(a = "MANUFACTUREDATE")
        public String manufactureDate;
        @JsonProperty(a = "MEMBERNAME")
        public String memberName;
        @JsonProperty(a = "MODELID")
        public String modelId;
        @JsonProperty(a = "MODELNAME")
        public String modelName;
        @JsonProperty(a = "PHONE")
        public String phone;
        @JsonProperty(a = "PLATECHINESE")
        public String plateChinese;
        @JsonProperty(a = "PLATECOLORID")
        public String plateColorId;
        @JsonProperty(a = "PLATENUMBER")
        public String plateNumber;
        @JsonProperty(a = "SERIESID")
        public String seriesId;
        @JsonProperty(a = "SERIESNAME")
        public String seriesName;
        @JsonProperty(a = "VIN")
        public String vin;
        @JsonProperty(a = "YEARLYINSPECTIONDATE")
        public String yearlyInspectionDate;
        @JsonProperty(a = "SOURCE")
        public String source;
        @JsonProperty(a = "MEMBERID")
        public String memberId;

        /**
         * Marked so the mapper does not read this setter-like method as a property.
         */
        @n
        public void setVehicleInfoToAgreement(AgreementBase base) {
            if (base == null) {
                return;
            }

            // The lists are assigned by reference, so later changes to base's lists also show up
            // in this object.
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
            // PHONE lands in memberPhone, while CONTACTPHONE stays a separate contactPhone.
            base.memberPhone = phone;
            base.modelId = modelId;
            base.boardDate = boardDate;
            // The record's ID becomes base.vehicleId, not a vehicle-info id.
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

    @JsonProperty(a = "VEHICLEINFO")
    public VehicleInfo vehicleInfo;

    @JsonProperty(a = "BUYPROTOCOLID")
    public String buyProtocolId;

    @JsonProperty(a = "EXISTVEHICLE")
    public Vehicle existVehicle;
}
