/*
 * Collects list filter criteria under Param keys only; unlike the entity classes, its fields have
 * no JSON mapping. The vehicle choice is kept as an object and mirrored into brandId, seriesId and
 * modelId by setSelectedVehicle. Those three ids should therefore be changed through that setter
 * so they stay in step with the stored vehicle.
 */
package com.dornemex.ats.serviceassistant.secondcar.entity.evaluate;

import com.dornemex.ats.serviceassistant.entity.general.BaseVehicle;
import com.dornemex.ats.template.annotation.Param;

public class EvaluateFilterBean {
    @Param(value = "START_DATE")
    public String startDate;

    @Param(value = "END_DATE")
    public String endDate;

    @Param(value = "STATUSS")
    public String status;

    @Param(value = "VALUATORIDS")
    public String valuatorIds;

    @Param(value = "BRANDID")
    public String brandId;

    @Param(value = "SERIESID")
    public String seriesId;

    @Param(value = "MODELID")
    public String modelId;

    private BaseVehicle selectedVehicle;

    public BaseVehicle getSelectedVehicle() {
        return selectedVehicle;
    }

    /**
     * Passing null clears all three ids together, so the filter drops the vehicle condition
     * entirely rather than keeping a stale brand.
     */
    public void setSelectedVehicle(BaseVehicle selectedVehicle) {
        this.selectedVehicle = selectedVehicle;
        if(selectedVehicle == null){
            brandId = null;
            seriesId = null;
            modelId = null;
        }else{
            brandId = selectedVehicle.brandId;
            seriesId = selectedVehicle.seriesId;
            modelId = selectedVehicle.modelId;
        }
    }

    /**
     * Status code values, the same strings that EvaluateBase compares against.
     */
    public static final String SAVED = "1";
    public static final String SUBMITTED = "2";
    public static final String AUDITED = "3";
}
