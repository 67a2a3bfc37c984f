/*
 * Callbacks for an update object, a finish signal and a result code.
 */
package com.dornemex.ats.serviceassistant.common.activity;

public interface IDelegate {

    public void onUpdate(Object obj);

    public void onFinish();

    public void onResult(int resultCode);
}
