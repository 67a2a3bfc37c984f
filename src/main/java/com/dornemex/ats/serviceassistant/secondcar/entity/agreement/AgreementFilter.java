/*
 * Collects the criteria of an agreement list filter. Setters for array and object values store the
 * chosen value privately and also rewrite a public @Param string. Arrays and appraiser IDs become
 * JsonUtils.toJson output, and a vehicle selection is split into brand, series and model IDs.
 * Writing those public strings directly does not update the private values, so use the setters to
 * keep both sides matching.
 */
package com.dornemex.ats.serviceassistant.secondcar.entity.agreement;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.dornemex.ats.serviceassistant.common.utils.JsonUtils;
import com.dornemex.ats.serviceassistant.entity.general.BaseVehicle;
import com.dornemex.ats.serviceassistant.secondcar.entity.Valuer;
import com.dornemex.ats.template.annotation.Param;

import java.util.ArrayList;
import java.util.List;

@JsonIgnoreProperties(ignoreUnknown = true)
public class AgreementFilter {
    public int timeType;

    /**
     * @see com.dornemex.ats.serviceassistant.secondcar.entity.agreement.Agreement.Status
     */
    @Param("STATUSS")
    public String statusString;

    /**
     * @see com.dornemex.ats.serviceassistant.secondcar.entity.agreement.Agreement.PaymentStatus
     */
    @Param("PAYMENTSTATUSS")
    public String paymentStatusString;

    /**
     * @see com.dornemex.ats.serviceassistant.secondcar.entity.agreement.Agreement.VehicleStatus
     */
    @Param("VEHSTATUSS")
    public String vehicleStatusString;

    @Param("START_DATE")
    public String startDate;

    @Param("END_DATE")
    public String endDate;

    @Param("BIZTYPES")
    public String bizTypesString;

    private String[] bizTypes;

    private String[] paymentStatus;

    private String[] vehicleStatus;

    @Param("APPRAISERIDS")
    public String appraiserIds;

    @Param("BRANDID")
    public String brandId;

    @Param("SERIESID")
    public String seriesId;

    @Param("MODELID")
    public String modelId;

    private BaseVehicle selectedVehicle;

    private List<Valuer> selectedList;


    /**
     * Unlike the other setters, this stores the given string as it is, with no array kept and no
     * JSON conversion.
     */
    public void setStatus(String status) {
        this.statusString = status;
    }

    public String[] getPaymentStatus() {
        return paymentStatus;
    }

    public void setPaymentStatus(String[] paymentStatus) {
        this.paymentStatus = paymentStatus;
        // Null and empty arrays both clear the string to null instead of producing an empty JSON
        // array; the vehicle status and business type setters follow the same rule.
        if (paymentStatus == null || paymentStatus.length == 0) {
            this.paymentStatusString = null;
            return;
        }
        this.paymentStatusString = JsonUtils.toJson(paymentStatus);
    }

    public String[] getVehicleStatus() {
        return vehicleStatus;
    }

    public void setVehicleStatus(String[] vehicleStatus) {
        this.vehicleStatus = vehicleStatus;
        if (vehicleStatus == null || vehicleStatus.length == 0) {
            this.vehicleStatusString = null;
            return;
        }
        this.vehicleStatusString = JsonUtils.toJson(vehicleStatus);
    }

    public String[] getBizTypes() {
        return bizTypes;
    }

    public void setBizTypes(String[] bizTypes) {
        this.bizTypes = bizTypes;
        if (bizTypes == null || bizTypes.length == 0) {
            this.bizTypesString = null;
            return;
        }
        this.bizTypesString = JsonUtils.toJson(bizTypes);
    }

    public List<Valuer> getSelectedList() {
        return selectedList;
    }

    public void setSelectedList(List<Valuer> selectedList) {
        this.selectedList = selectedList;
        if (selectedList == null || selectedList.isEmpty()) {
            this.appraiserIds = null;
        } else {
            // Collects each Valuer.id in list order, keeping duplicates and nulls, so two selected
            // valuers become a JSON list of two IDs.
            List<String> idArray = new ArrayList<>();
            for (Valuer valuer : selectedList) {
                idArray.add(valuer.id);
            }
            this.appraiserIds = JsonUtils.toJson(idArray);
        }
    }


    public BaseVehicle getSelectedVehicle() {
        return selectedVehicle;
    }

    public void setSelectedVehicle(BaseVehicle selectedVehicle) {
        this.selectedVehicle = selectedVehicle;
        // Clearing the vehicle resets all three IDs together, so no earlier brand, series or model
        // stays in the filter.
        if (selectedVehicle == null) {
            this.brandId = null;
            this.seriesId = null;
            this.modelId = null;
        } else {
            this.brandId = selectedVehicle.brandId;
            this.seriesId = selectedVehicle.seriesId;
            this.modelId = selectedVehicle.modelId;
        }
    }
}
