/*
 * Serializable coupon mapped from upper-case JSON keys. JSON supplies the list of departments,
 * while the single chosen department is set in code and ignored by JSON. When serialized, that
 * choice is written out as DEPARTMENTID through a getter.
 */
package com.dornemex.ats.serviceassistant.entity.business;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonIgnore;

import java.io.Serializable;
import java.util.List;

public class Coupon implements Serializable {

    @JsonProperty("COUPONNUMBER")
    public String couponNumber;

    @JsonProperty("COUPONTYPENAME")
    public String couponTypeName;

    @JsonProperty("COUPONTYPENUMBER")
    public String couponTypeNumber;

    @JsonProperty("COUPONTYPEID")
    public String couponTypeId;

    @JsonProperty("COUPONAMOUNT")
    public double amount;

    /**
     * Serialized as DEPARTMENTID: the chosen department's id, or null when none has been chosen.
     */
    @JsonProperty(value = "DEPARTMENTID")
    public String getLoanCompanyId() {
        return department == null ? null : department.departmentId;
    }

    @JsonIgnore
    public Department department;

    @JsonProperty("DEPARTMENT")
    public List<Department> departmentsList;

    /**
     * isStrict and couponId are skipped by JSON and set only in code.
     */
    @JsonIgnore
    public boolean isStrict;

    @JsonIgnore
    public String couponId;

    @JsonProperty("ISDEFAULT")
    public int isDefault;

    /**
     * Must stay Serializable because Coupon holds instances of it in fields.
     */
    static public class Department implements Serializable {
        @JsonProperty("DEPARTMENTNUMBER")
        public String departmentNumber;

        @JsonProperty("DEPARTMENTNAME")
        public String departmentName;

        @JsonProperty("DEPARTMENTID")
        public String departmentId;
    }


}
