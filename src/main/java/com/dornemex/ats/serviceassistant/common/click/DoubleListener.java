/*
 * Callback receiving a single double whenever an observed value changes.
 */
package com.dornemex.ats.serviceassistant.common.click;

public interface DoubleListener {
    void onValueChanged(double value);
}
