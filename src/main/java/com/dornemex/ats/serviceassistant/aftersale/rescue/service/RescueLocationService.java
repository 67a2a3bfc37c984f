/*
 * Runs in the background while a rescue is under way and uploads the device position for that
 * rescue until the server ends it or two hours pass. onStartCommand reads the rescue ID and start
 * time and arms an alarm. The alarm's broadcast reaches RescueLocationReceiver, which starts the
 * location client or asks it for a fresh fix. onReceiveLocation uploads usable fixes and
 * reschedules. Each upload response either arms the next alarm ten seconds later or cancels the
 * alarm, clears the stored ID and stops the service.
 */
package com.dornemex.ats.serviceassistant.aftersale.rescue.service;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.IBinder;
import android.support.annotation.Nullable;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.dornemex.ats.serviceassistant.common.api.ApiConfig;
import com.dornemex.ats.serviceassistant.common.api.ServiceApi;
import com.dornemex.ats.serviceassistant.entity.RE;
import com.dornemex.ats.template.core.ResponseListener;

/**
 * 救援路径上传Service
 * 发起救援之后，记录ID并且每10秒定位上传一次。
 * 当救援结束后或者开始救援2小时后结束。
 */

public class RescueLocationService extends Service implements BDLocationListener {

    public static final String EXTRA_RESCUE_ID = "rescueID";
    public static final String EXTRA_CREATE_TIME = "createTime";
    private static final int RETRY_INTERVAL_MS = 10 * 1000; // next upload after 10s
    /**
     * 7,200,000 ms, which still fits in an int.
     */
    private static final int TIMEOUT_MS = 2 * 60 * 60 * 1000; // timeout = 2h
    private String rescueId;
    /**
     * Start time in milliseconds taken from the intent; if it is missing it is 0, so the first
     * upload response finds the timeout passed and stops the service.
     */
    private long createTime;
    public LocationClient locationClient = null;
    private RescueLocationReceiver receiver;
    /**
     * Private action linking the alarm's broadcast to the receiver registered in onCreate.
     */
    private static final String ACTION_RESCUE_LOCATION = "android.intent.action.RescueLocation";
    private AlarmManager alarmManager;
    private PendingIntent alarmIntent;

    @Override
    public void onCreate() {
        super.onCreate();
        locationClient = new LocationClient(getApplicationContext());
        locationClient.registerLocationListener(this);
        IntentFilter filter = new IntentFilter(ACTION_RESCUE_LOCATION);
        receiver = new RescueLocationReceiver();
        // The receiver is registered only for the service's lifetime and is removed in onDestroy.
        registerReceiver(receiver, filter);

        alarmManager = (AlarmManager) getSystemService(Context.ALARM_SERVICE);

        setupLocationClient();
    }

    private void setupLocationClient() {
        LocationClientOption option = new LocationClientOption();
        option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy); // 设置定位模式
        // Coordinates come back as bd09ll, and these are the values uploaded.
        option.setCoorType("bd09ll");// 返回的定位结果是百度经纬度,默认值gcj02
        option.setIsNeedAddress(true);// 返回的定位结果包含地址信息
        locationClient.setLocOption(option);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        rescueId = intent.getStringExtra(EXTRA_RESCUE_ID);
        createTime = intent.getLongExtra(EXTRA_CREATE_TIME, 0);

        // first get location after 200ms
        scheduleLocationCheck(200);
        // If the process is killed, the system restarts the service with the same intent, so the
        // rescue ID and start time are read again.
        return START_REDELIVER_INTENT;
    }

    private void scheduleLocationCheck(long delay) {
        Intent intent = new Intent(ACTION_RESCUE_LOCATION);
        // With the same request code and intent each time, the same PendingIntent comes back, so
        // setting it again replaces any pending alarm instead of adding a second one.
        alarmIntent = PendingIntent.getBroadcast(RescueLocationService.this, 0, intent, 0);
        long time = System.currentTimeMillis();
        // RTC_WAKEUP fires at wall-clock time now plus delay and wakes the device.
        alarmManager.set(AlarmManager.RTC_WAKEUP, time + delay, alarmIntent);
    }

    private void cancelAlarm() {
        alarmManager.cancel(alarmIntent);
    }

    @Override
    public void onConnectHotSpotMessage(String s, int i) {
    }

    @Override
    public void onReceiveLocation(BDLocation location) {
        int locType = location.getLocType();
        // Uploads only GPS, network or offline fixes. Any other result skips the upload and
        // schedules the next location check.
        if (locType == BDLocation.TypeGpsLocation || locType == BDLocation.TypeNetWorkLocation || locType == BDLocation.TypeOffLineLocation) {
            uploadLocation(location);
        } else {
            scheduleLocationCheck(RETRY_INTERVAL_MS);
        }
    }

    private void uploadLocation(final BDLocation location) {
        ServiceApi api = ApiConfig.newBuilder().builder().create(ServiceApi.class);
        api.uploadRescuePath(rescueId, location.getLongitude(), location.getLatitude(), new ResponseListener<RE.Common>() {

            @Override
            public boolean onResponseSucceed(RE.Common data, boolean cache, boolean empty, Object extra) {
                // Elapsed time since the rescue started. For example, 7,300,000 ms is over the
                // 7,200,000 ms limit and ends tracking even when the upload succeeded.
                long pastTime = System.currentTimeMillis() - createTime;
                // A response code of 239 also ends tracking.
                if (data.code == 239 || pastTime > TIMEOUT_MS) {
                    cancelAlarm();
                    RescueTrackingUtils.clearRescueId(RescueLocationService.this);
                    // if rescue end or timeout remove rescueID from prefs.
                    RescueLocationService.this.stopSelf(); // 停止服务
                } else {
                    // go on
                    scheduleLocationCheck(RETRY_INTERVAL_MS);
                }

                return false;
            }

            @Override
            public boolean onResponseFailure(int errorCode, String error, boolean empty, Object extra) {
                // On failure past the timeout the alarm is cancelled, the stored ID is cleared and
                // the service stops.
                if (System.currentTimeMillis() - createTime > TIMEOUT_MS) {
                    cancelAlarm();
                    RescueTrackingUtils.clearRescueId(RescueLocationService.this);
                    RescueLocationService.this.stopSelf(); // 停止服务
                } else {
                    scheduleLocationCheck(RETRY_INTERVAL_MS);
                }

                return false;
            }
        });
    }

    private class RescueLocationReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // The first alarm starts the client; later alarms request a new fix from the already
            // started client, and both lead to onReceiveLocation.
            boolean started = locationClient.isStarted();
            if (started) {
                locationClient.requestLocation();
            } else {
                locationClient.start();
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops the client, the alarm and the receiver together, so no further broadcast or fix
        // reaches a destroyed service.
        if (locationClient.isStarted()) {
            locationClient.stop();
        }
        cancelAlarm();
        if (receiver != null) {
            unregisterReceiver(receiver);
        }
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
