package com.dornemex.ats.serviceassistant.entity.repair;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;
import java.util.List;

//优惠券
public class Coupon implements Serializable {

	public @JsonIgnore String couponId;
    
    @JsonProperty(a = "COUPONAMOUNT")
    public double amount;

    @JsonProperty(a = "COUPONNUMBER")
    public String couponNumber;
    
    @JsonProperty(a = "COUPONTYPEID")
    public String couponTypeId;
    
    @JsonProperty(a = "COUPONTYPENUMBER")
    public String couponTypeNumber;
    
    @JsonProperty(a = "COUPONTYPENAME")
    public String couponTypeName;

    @JsonProperty(a = "ISDEFAULT")
    public int isDefault;
    
    @JsonIgnore
    public boolean isStrict;
    
    /**
     * Serialized as DEPARTMENTID from the chosen department; null when no department has been
     * picked.
     */
    @JsonProperty(a = "DEPARTMENTID")
    public String getLoanCompanyId(){
    	return department==null?null:department.departmentId;
    }
    
    @JsonProperty(a = "DEPARTMENT")
    public List<Department> departmentsList;
    
    /**
     * Not serialized; holds the one department chosen from departmentsList.
     */
    @JsonIgnore
    public Department department;
    
    public static class Department implements Serializable{
    	
        @JsonProperty(a= "DEPARTMENTID")
        public String departmentId;
        
        @JsonProperty(a= "DEPARTMENTNAME")
        public String departmentName;
        
        @JsonProperty(a= "DEPARTMENTNUMBER")
        public String departmentNumber;
    }
    
}
