/*
 * A vehicle procedure entry that Jackson can fill from two JSON shapes. One uses SUBBILLID,
 * VEHICLEPROCEDURENAME and DESC directly. The other uses ID, NAME and BASEREMARK, whose setters
 * write into those same fields. isSelected is excluded from JSON. equals compares by
 * vehicleProcedureId.
 */
package com.dornemex.ats.serviceassistant.secondcar.entity;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonIgnore;

import java.io.Serializable;

public class Procedure implements Serializable{
    @JsonProperty("SUBBILLID")
    public String subBillId;

    @JsonProperty("VEHICLEPROCEDUREID")
    public String vehicleProcedureId;

    @JsonProperty("REMARK")
    public String remark;

    @JsonProperty("VEHICLEPROCEDURENAME")
    public String vehicleProcedureName;

    @JsonProperty("ISAUTOLOAD")
    public String isAutoLoad;

    @JsonProperty("DESC")
    public String desc;

    @JsonIgnore
    public boolean isSelected;


    /**
     * Maps the alternate ID key onto subBillId.
     */
    @JsonProperty("ID")
    public void setId(String id){
        subBillId=id;
    }
    /**
     * Names the same JSON key as the field, so either way the value lands in vehicleProcedureId.
     */
    @JsonProperty("VEHICLEPROCEDUREID")
    public void setVehicleProcedureId(String id){
        vehicleProcedureId=id;
    }
    @JsonProperty("NAME")
    public void setName(String name){
        vehicleProcedureName=name;
    }
    @JsonProperty("BASEREMARK")
    public void setBaseRemark(String baseRemark){
        desc=baseRemark;
    }


    @JsonIgnore
    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }
        if (obj instanceof Procedure) {
            Procedure temp = (Procedure) obj;
            return temp.vehicleProcedureId != null && temp.vehicleProcedureId.equals(vehicleProcedureId) || super.equals(obj);
        }
        return super.equals(obj);
    }
}
