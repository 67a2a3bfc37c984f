/*
 * Generic callback reporting either a typed result or an error message.
 */
package com.dornemex.ats.serviceassistant.common.click;

public interface ResultCallback<T> {
    void onResult(T result);
    void onError(String msg);
}
