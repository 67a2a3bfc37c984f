/*
 * Holds one package read from JSON, together with selection state and its child items, and defines
 * equality by id alone.
 */
package com.dornemex.ats.serviceassistant.entity.member;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;
import java.util.List;

public class SetMeal implements Serializable {
    @JsonProperty(value = "ID")
    public String id;
    @JsonProperty(value = "NAME")
    public String name;
    @JsonProperty(value = "NUMBER")
    public String number;
    @JsonProperty(value = "SALEPRICE")
    public double price;
    @JsonProperty(value = "MODELFLAG")
    public int modelFlag;
    @JsonProperty(value = "MODELCOUNT")
    public int modelCount;

    @JsonProperty(value = "PRECISIONS")
    public int precision;

    @JsonProperty(value = "TIMESCARDRECEIPTID")
    public String timesCardReceiptId;

    @JsonProperty(value = "TIMESCARDID")
    public String timesCardId;

    public boolean isCheck;
    public boolean isShowChildren;
    public List<SetMealItem> itemList;

    /**
     * 是否可抵扣
     */
    public boolean isMatch(){
         // True only when modelCount is above 0 and modelFlag is 0; modelCount 2 with modelFlag 1
         // gives false.
         return modelCount>0&&modelFlag==0;
    }


    /**
     * Two packages are equal when their ids match, including both null, whatever their price or
     * selection state; the getClass test keeps subclass instances from matching.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        SetMeal setMeal = (SetMeal) o;

        return id != null ? id.equals(setMeal.id) : setMeal.id == null;

    }


    /**
     * Agrees with equals by hashing id alone, with null mapped to 0, so hash sets and maps treat
     * packages with the same id as one.
     */
    @Override
    public int hashCode() {
        return id == null ? 0 : id.hashCode();
    }
}
