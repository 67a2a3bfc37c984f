/*
 * Callback for untyped success data, or for a source, typed parameters and a message.
 */
package com.dornemex.ats.serviceassistant.common.click;

public interface ResultListener<T> {

    void onSuccess(Object data);

    void onResponse(Object source, T params, String message);
}
