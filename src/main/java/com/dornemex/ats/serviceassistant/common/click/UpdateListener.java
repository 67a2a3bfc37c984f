/*
 * Callback delivering an update with its source object and typed parameters.
 */
package com.dornemex.ats.serviceassistant.common.click;

public interface UpdateListener<T> {

    void onUpdate(Object source, T params);

}
