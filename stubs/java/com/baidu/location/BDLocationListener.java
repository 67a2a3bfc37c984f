/*
 * Stand-in for Baidu location's BDLocationListener (com.baidu), because the location SDK can't be
 * had here.
 */
package com.baidu.location;

public interface BDLocationListener {

    void onReceiveLocation(BDLocation location);

    void onConnectHotSpotMessage(String connectWifiMac, int hotSpotState);
}
