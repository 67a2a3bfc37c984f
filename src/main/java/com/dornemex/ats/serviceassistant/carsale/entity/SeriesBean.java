package com.dornemex.ats.serviceassistant.carsale.entity;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;

/**
 * 车系
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class SeriesBean implements Serializable {

    @JsonProperty(value = "SERIESID")
    private String seriesId; // 车系id
    @JsonProperty(value = "SERIESNAME")
    private String seriesName; // 车系名称
    @JsonProperty(value = "COUNT")
    private int count; // 车系下的车辆数量

    /**
     * Selection state for the series grid on the client.
     */
    private boolean isSelect = false;

    /**
     * Filter state of the series: 0 nothing selected, 1 some models selected, 2 whole series
     * selected. originSelectStatus holds the confirmed state, selectStatus the working one.
     */
    @JsonIgnore
    public int selectStatus;
    @JsonIgnore
    public int originSelectStatus;
    /**
     * Whether the series group is expanded in the list.
     */
    @JsonIgnore
    public boolean isExpand;

    public String getId() {
        return seriesId;
    }

    public String getName() {
        return seriesName;
    }

    public int getCount() {
        return count;
    }

    public boolean isSelect() {
        return isSelect;
    }

    public void setSelect(boolean select) {
        isSelect = select;
    }
}
