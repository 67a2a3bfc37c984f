/*
 * Subclass of Discount with no members of its own.
 */
package com.dornemex.ats.serviceassistant.entity.business;

public class SheetSprayDiscount extends Discount {
}
