/*
 * Callback that receives a single double value whenever it changes.
 */
package com.dornemex.ats.serviceassistant.common.serve.listener;

public interface IChangeCoutCallback {
    void change(double cout);

}
