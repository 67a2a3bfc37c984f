/*
 * Generic callback that receives a single value of type T.
 */
package com.dornemex.ats.serviceassistant.common.click;

public interface ValueListener<T> {
    void onValue(T value);
}
