/*
 * Stand-in for Android-PickerView's OnItemSelectedListener (com.bigkoo.pickerview), because the
 * library can't be had here. Only what the app calls.
 */
package com.bigkoo.pickerview.listener;

/**
 * Told the index of the item a wheel settles on.
 */
public interface OnItemSelectedListener {
    void onItemSelected(int index);
}
