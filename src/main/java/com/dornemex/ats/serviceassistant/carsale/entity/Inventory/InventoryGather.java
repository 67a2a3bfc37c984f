/*
 * Response type that adds a RESULTDATA block, holding model and series lists, to what it inherits
 * from RE.Common.
 */
package com.dornemex.ats.serviceassistant.carsale.entity.Inventory;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.dornemex.ats.serviceassistant.carsale.entity.ModelBean;
import com.dornemex.ats.serviceassistant.carsale.entity.SeriesBean;
import com.dornemex.ats.serviceassistant.entity.RE;

import java.util.List;

/**
 * 车型 系列数据
 */
public class InventoryGather extends RE.Common {

    @JsonProperty("RESULTDATA")
    public ResultData resultData;

    /**
     * Non-static inner class, so each instance keeps a reference to its enclosing InventoryGather.
     */
    public class ResultData{

        @JsonProperty("MODELINFO")
        public List<ModelBean> modelList;

        @JsonProperty("SERIESINFO")
        public List<SeriesBean> seriesList;
    }

}
