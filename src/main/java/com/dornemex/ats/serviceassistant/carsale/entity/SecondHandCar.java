/*
 * Records whether a dealer-side order includes a second-hand car, with its dealer and amount, from
 * upper-case JSON keys.
 */
package com.dornemex.ats.serviceassistant.carsale.entity;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;

/**
 * 车商版客户选了二手车
 *
 */
public class SecondHandCar implements Serializable {

    @JsonProperty(value = "ISSECHAND")
    public int isSechand; // 是否二手车
    @JsonProperty(value = "SECHANDDEALERID")
    public String secHandDealerId;    // 二手车经销商id
    @JsonProperty(value = "SECHANDDEALERNAME")
    public String secHandDealerName;  // 二手车经销商名称
    /**
     * Boxed Double, so an absent SECHANDAMOUNT stays null rather than 0; check for null before
     * unboxing.
     */
    @JsonProperty(value = "SECHANDAMOUNT")
    public Double secHandAmount; // 二手车首款

}
