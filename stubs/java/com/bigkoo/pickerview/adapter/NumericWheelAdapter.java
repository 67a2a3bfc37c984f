/*
 * Stand-in for Android-PickerView's NumericWheelAdapter (com.bigkoo.pickerview), because the
 * library can't be had here. A small working replacement with the members the app calls.
 */
package com.bigkoo.pickerview.adapter;

/**
 * Wheel items for the whole numbers minValue..maxValue, in order.
 */
public class NumericWheelAdapter {

    private final int minValue;
    private final int maxValue;

    public NumericWheelAdapter(int minValue, int maxValue) {
        this.minValue = minValue;
        this.maxValue = maxValue;
    }

    public int getItemsCount() {
        return Math.max(0, maxValue - minValue + 1);
    }

    public Object getItem(int index) {
        if (index >= 0 && index < getItemsCount()) {
            return minValue + index;
        }
        return 0;
    }

    /**
     * Index of a value, or -1 when it is outside the range.
     */
    public int indexOf(Object o) {
        try {
            int value = (Integer) o;
            return value >= minValue && value <= maxValue ? value - minValue : -1;
        } catch (Exception e) {
            return -1;
        }
    }
}
