/*
 * Maps one member vehicle from JSON. It keeps both the full plate and a short plate with the
 * province text removed, plus the vehicle's insurance records. Each plate setter recomputes the
 * short plate once both parts are known, so the order of the JSON keys does not matter. Two
 * lookups filter the insurance records by a business code matched against each record's type: one
 * returns every match, and the other picks a single record by comparing end dates through
 * DateTimeUtils.
 */
package com.dornemex.ats.serviceassistant.entity.member;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonIgnore;
import com.dornemex.ats.serviceassistant.common.utils.DateTimeUtils;
import com.dornemex.ats.serviceassistant.common.utils.StringUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class Vehicle implements Serializable
{
    /** 主键ID */
    @JsonProperty("VEHICLEID")
    public String vehicleId;
    /** 车牌号码（不含省份简称） */
    public String plateNumber;
    //完整车牌号码
    @JsonProperty("PLATENUMBER")
    public String plateNumberFill;
    @JsonProperty("PLATECHINESE")
    public String plateProvince;
    @JsonProperty("PLATECOLOR")
    public String plateColor;
    /** 车辆品牌 */
    @JsonProperty("BRAND")
    public String brand;
    /** 车系 */
    @JsonProperty("SERIES")
    public String series;
    /** 年款 */
    @JsonProperty("CARYEAR")
    public int carYear;
    /** 车型 */
    @JsonProperty("MODEL")
    public String model;
    /** 车辆信息 VIN */
    @JsonProperty("VIN")
    public String vin;
    /** 最近项目 */
    @JsonProperty("RECENTPROJECTS")
    public String recentProjects;
    /** 服务顾问或员工备注 */
    @JsonProperty("SUGGESTS")
    public String suggests;

    /**
     *保养提示
     */
    @JsonProperty("MAINTAINREMIND")
    public String maintainRemind;
    /**
     * 会员生日提示
     */
    @JsonProperty("MEMBERBIRTHDAYREMIND")
    public String memberBirthdayRemind;
    /**
     * 年检提示
     */
    @JsonProperty("INSPECTIONREMIND")
    public String inspectionRemind;
    /**
     * 保险提示
     */
    @JsonProperty("INSURANCEREMIND")
    public String insuranceRemind;
    
    /**
     * Stays null when the payload has no INSURANCES key; both lookups below check it with
     * StringUtils.isEmpty before looping.
     */
    @JsonProperty("INSURANCES")
    public List<MemberInsurance> insuranceList;
    
    // 去掉省份简称后得到车牌号码
    @JsonProperty("PLATENUMBER")
    public void setPlateNumber(String plateNumber)
    {
        // Whichever setter runs second derives plateNumber; e.g. full plate "AB123" with province
        // "A" gives "B123". replace strips every occurrence, not just a leading one.
        plateNumberFill = plateNumber;
        
        if (plateProvince != null && plateNumberFill !=null){
            this.plateNumber = plateNumberFill.replace(plateProvince, "");
        }
    }
    
    @JsonProperty("PLATECHINESE")
    public void setPlateProvince(String plateProvince)
    {
        // Mirrors setPlateNumber, so the short plate is still derived when PLATECHINESE is read
        // after PLATENUMBER.
        this.plateProvince = plateProvince;
        
        if (plateNumberFill != null && plateProvince != null){
            this.plateNumber = plateNumberFill.replace(plateProvince, "");
        }
    }
    
    @JsonIgnore
    public MemberInsurance getMemberInsurance(String businessCode)
    {
        // The first matching record is taken as is, and later matches replace it only through the
        // end-date rules below, so the result can depend on list order.
        MemberInsurance insurance = null;
        
        if(!StringUtils.isEmpty(insuranceList))
        {
            for(int i = 0; i < insuranceList.size(); i++)
            {
                MemberInsurance current = insuranceList.get(i);
                // A null code matches nothing, so the method then returns null.
                if(businessCode!=null && businessCode.equals(current.type) )
                {
                    if(insurance == null){
                        insurance = current;
                    }
                    else
                    {
                        /**
                         * 选取到期时间最近的一个未过期的
                         */
                        
                        // 如果已经过期，选择到期日期比较晚的一个
                        if (DateTimeUtils.getDaysSinceFormatted(insurance.endDate, "yyyy-MM-dd") < 0)
                        {
                            // 计算两个到期时间之间的间隔
                            long day = DateTimeUtils.getDaysBetween(current.endDate, insurance.endDate, "yyyy-MM-dd");
                            // A positive gap means current ends later, and it replaces an expired
                            // pick without checking whether current has itself expired.
                            if (day > 0L)
                            {
                                insurance = current;
                            }
                        }
                        
                        // 如果没有过期，选择到期时间较早的保险
                        else
                        {
                            // A current record with a negative count is skipped, so an unexpired
                            // pick is only ever replaced by another unexpired one.
                            long remainDays = DateTimeUtils.getDaysSinceFormatted(current.endDate, "yyyy-MM-dd");
                            // 当前如果没有过期，过期时间间隔至少需要大于等于0
                            if (remainDays >= 0L)
                            {
                                long day = DateTimeUtils.getDaysBetween(current.endDate, insurance.endDate, "yyyy-MM-dd");
                                // A negative gap means current ends sooner, so the earliest-ending
                                // unexpired match wins.
                                if (day < 0L)
                                {
                                    insurance = current;
                                }
                            }
                        }
                    }
                }
            }
        }
        return insurance;
    }
    
    @JsonIgnore
    public ArrayList<MemberInsurance> getInsuranceList(String businessCode)
    {
        // A new list on every call, empty rather than null when nothing matches, so adding to it
        // leaves insuranceList unchanged.
        ArrayList<MemberInsurance> list = new ArrayList<MemberInsurance>();
        
        if(!StringUtils.isEmpty(insuranceList))
        {
            for(MemberInsurance insurance : insuranceList)
            {
                if(businessCode!=null && businessCode.equals(insurance.type) )
                {
                    list.add(insurance);
                }
            }
        }
        
        return list;
    }
}
