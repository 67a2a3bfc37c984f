/*
 * Callback with one no-argument method invoked to request a refresh.
 */
package com.dornemex.ats.serviceassistant.common.click;

public interface RefreshListener {

    void onRefresh();
}
