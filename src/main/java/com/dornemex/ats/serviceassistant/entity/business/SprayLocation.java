/*
 * One paint position on a spray bill, extending Goods and mapped from JSON. The setters route
 * OILPAINTPROJECTID, NAME and NUMBER into the inherited fields. amount is a boxed Double so that
 * an absent total can be told apart from 0. Sorting and equality both key on number.
 */
package com.dornemex.ats.serviceassistant.entity.business;

import com.fasterxml.jackson.annotation.JsonProperty;

//喷漆部位
public class SprayLocation extends Goods implements Comparable<SprayLocation> {
    @JsonProperty("SUBBILLID")
    public String subBillID;
    // 标准工时
    @JsonProperty("STDWORKTIME")
    public double standardWorkTime;
    //工时基价
    @JsonProperty("WORKTIMEPRICE")
    public double standardWorkPrice;
    // 工时索赔价格
    @JsonProperty("WORKTIMECLAIMPRICE")
    public double compensationPrice;
    // 喷漆方式
    @JsonProperty("PARTPAINT")
    public int sprayWay = 0;
    // 总金额
    @JsonProperty("AMOUNT")
    public Double amount;

    /**
     * Maps OILPAINTPROJECTID onto the inherited id.
     */
    @JsonProperty("OILPAINTPROJECTID")
    @Override
    public void setID(String id) {
        this.id = id;
    }

    @JsonProperty("NAME")
    @Override
    public void setName(String name) {
        this.name = name;
    }

    @JsonProperty("NUMBER")
    public void setNumber(String number) {
        this.number = number;
    }

    /**
     * Caches the result in the inherited initialPrice. Type 4 gives standardWorkTime ×
     * compensationPrice, and every other type, including 5, gives standardWorkTime ×
     * standardWorkPrice; for example, 3 × 60 = 180.
     */
    @Override
    public double getInitialPrice(PayWay payway) {
        if (payway != null && payway.type == 4) {
            initialPrice = standardWorkTime * compensationPrice;
        } else {
            initialPrice = standardWorkTime * standardWorkPrice;
        }
        return initialPrice;
    }

    @Override
    public int compareTo(SprayLocation another) {
        return this.number.compareTo(another.number);
    }

    /**
     * Two locations are equal only if Goods.equals holds and their numbers match. hashCode mixes
     * the super hash with the number's hash so that it agrees with this.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        if (!super.equals(o)) return false;

        SprayLocation item = (SprayLocation) o;

        return number.equals(item.number);

    }

    @Override
    public int hashCode() {
        int result = super.hashCode();
        result = 31 * result + number.hashCode();
        return result;
    }
}
