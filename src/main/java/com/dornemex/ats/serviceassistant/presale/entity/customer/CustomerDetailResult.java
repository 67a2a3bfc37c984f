/*
 * Holds the server's response to a customer-detail request: the common response fields from
 * RE.Common, permission and visibility flags, and the CustomerDetail itself under RESULTDATA. Lock
 * and delete flags arrive as strings, while the four visibility switches are booleans and default
 * to false when absent.
 */
package com.dornemex.ats.serviceassistant.presale.entity.customer;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.dornemex.ats.serviceassistant.entity.RE;

/**
 * Each visibility flag stays false unless the JSON explicitly sets it.
 */
public class CustomerDetailResult extends RE.Common
{
    /**
     * 锁定权限
     */
    @JsonProperty(value = "LOCKPERMISSION")
    public String lockPermission;

    /**
     * 是否删除客户
     */
    @JsonProperty(value = "ISDELETE")
    public String isDelete;

    /**
     * 是否显示客户明细
     */
    @JsonProperty(value = "ISSHOWDETAIL")
    public boolean isShowDetail;

    /**
     * 是否显示跟进记录
     */
    @JsonProperty(value = "ISSHOWFOLLOW")
    public boolean isShowFollow;

    /**
     * 是否显示车辆信息
     */
    @JsonProperty(value = "ISSHOWVEHICLE")
    public boolean isShowVehicle;

    /**
     * 是否显示会员记录
     */
    @JsonProperty(value = "ISSHOWMEMBER")
    public boolean isShowMember;

    /**
     * 具体的客户明细
     */
    @JsonProperty(value = "RESULTDATA")
    public CustomerDetail customerDetail;
}
