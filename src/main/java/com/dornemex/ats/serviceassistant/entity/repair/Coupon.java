/*
 * Describes a coupon that Jackson reads and writes under upper-case JSON keys, with its
 * departments as a nested list.
 */
package com.dornemex.ats.serviceassistant.entity.repair;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;
import java.util.List;

//优惠券
public class Coupon implements Serializable {

	public @JsonIgnore String couponId;
    
    @JsonProperty(value = "COUPONAMOUNT")
    public double amount;

    @JsonProperty(value = "COUPONNUMBER")
    public String couponNumber;
    
    @JsonProperty(value = "COUPONTYPEID")
    public String couponTypeId;
    
    @JsonProperty(value = "COUPONTYPENUMBER")
    public String couponTypeNumber;
    
    @JsonProperty(value = "COUPONTYPENAME")
    public String couponTypeName;

    @JsonProperty(value = "ISDEFAULT")
    public int isDefault;
    
    @JsonIgnore
    public boolean isStrict;
    
    /**
     * Jackson writes this getter's result under DEPARTMENTID: the selected department's id, or
     * null when department has not been set.
     */
    @JsonProperty(value = "DEPARTMENTID")
    public String getLoanCompanyId(){
    	return department==null?null:department.departmentId;
    }
    
    @JsonProperty(value = "DEPARTMENT")
    public List<Department> departmentsList;
    
    /**
     * Not read from JSON, so only code that assigns it decides which id getLoanCompanyId reports.
     */
    @JsonIgnore
    public Department department;
    
    public static class Department implements Serializable{
    	
        @JsonProperty(value = "DEPARTMENTID")
        public String departmentId;
        
        @JsonProperty(value = "DEPARTMENTNAME")
        public String departmentName;
        
        @JsonProperty(value = "DEPARTMENTNUMBER")
        public String departmentNumber;
    }
    
}
