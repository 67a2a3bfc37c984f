/*
 * Stand-in for JPush's JCommonService (cn.jpush), because the push SDK can't be had here. An idle
 * service that nothing binds to.
 */
package cn.jpush.android.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class JCommonService extends Service {

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
