/*
 * A Goods item with a quantity; SheetSpray multiplies qty by the inherited price.
 */
package com.dornemex.ats.serviceassistant.entity.business;

public class SprayRepair extends Goods{
    public int qty;
}
