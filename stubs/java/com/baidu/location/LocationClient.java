/*
 * Stand-in for Baidu location's LocationClient (com.baidu), because the location SDK can't be had
 * here. A plain stand-in that lets the app run: it can be started and stopped but never finds a
 * location, so the listener is never called.
 */
package com.baidu.location;

import android.content.Context;

public class LocationClient {

    private boolean started;
    private BDLocationListener listener;
    private LocationClientOption option;

    public LocationClient(Context context) {
    }

    public void registerLocationListener(BDLocationListener listener) {
        this.listener = listener;
    }

    public void setLocOption(LocationClientOption option) {
        this.option = option;
    }

    public boolean isStarted() {
        return started;
    }

    public void start() {
        started = true;
    }

    public void stop() {
        started = false;
    }

    public void requestLocation() {
    }
}
