/*
 * Reports when a call to one chosen number goes off-hook and when it later returns to idle,
 * through CallStateListener. Either onReceive or startListening registers stateListener with the
 * TelephonyManager, and only while no manager is held. stopListening unregisters it and clears the
 * manager so that the next start registers again. callActive links the two events, so onCallEnded
 * only follows an onCallAnswered for the same number.
 */
package com.dornemex.ats.serviceassistant.general.telephone;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Log;

/**
 * 广播接收
 */

public class PhoneReceiver extends BroadcastReceiver {
    private TelephonyManager telephonyManager;

    /**
     * Implemented by TelephoneDialog and also used by PhoneReceiver2; each callback receives the
     * number the system reported.
     */
    public static abstract interface CallStateListener {
        void onCallAnswered(String phoneNumber);

        void onCallEnded(String phoneNumber);
    }

    private CallStateListener listener;
    /**
     * Set by the matching off-hook event and cleared by the matching idle one.
     */
    private boolean callActive;
    private String phoneNumber;

    private final PhoneStateListener stateListener = new PhoneStateListener() {

        @Override
        public void onCallStateChanged(int state, String incomingNumber) {
            super.onCallStateChanged(state, incomingNumber);
            switch (state) {
                case TelephonyManager.CALL_STATE_IDLE:// 闲置
                    // Matching is exact string equality with phoneNumber, so an empty reported
                    // number, or the same number written differently, produces no callback.
                    if (callActive && !TextUtils.isEmpty(incomingNumber) && incomingNumber.equals(phoneNumber)) {
                        callActive = false;
                        if (listener != null)
                            listener.onCallEnded(incomingNumber);
                    }
                    System.out.println("TelephonyManager:挂断空闲");
                    Log.v("PhoneReceiver", "IDLE:" + incomingNumber);
                    break;
                case TelephonyManager.CALL_STATE_RINGING:// 响铃
                    System.out.println("TelephonyManager:来电响铃");
                    Log.v("PhoneReceiver", "RINGING:" + incomingNumber);

                    break;
                case TelephonyManager.CALL_STATE_OFFHOOK: // 电话打通
                    if (!TextUtils.isEmpty(incomingNumber) && incomingNumber.equals(phoneNumber)) {
                        callActive = true;
                        if (listener != null)
                            listener.onCallAnswered(incomingNumber);
                    }

                    Log.v("PhoneReceiver", "OFFHOOK:" + incomingNumber);
                    System.out.println("TelephonyManager:电话打通");

                    break;
            }
        }
    };

    public PhoneReceiver() {
    }

    public void setPhoneNumber(String phoneNumber) {
        this.phoneNumber = phoneNumber;
    }

    public void setListener(CallStateListener listener) {
        this.listener = listener;
    }

    @Override
    public void onReceive(final Context context, Intent intent) {
        // Any broadcast other than a new outgoing call triggers the registration; the
        // outgoing-call broadcast itself does nothing.
        if (!"android.intent.action.NEW_OUTGOING_CALL".equals(intent.getAction())) {
            if (telephonyManager == null) {
                telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
                if (telephonyManager != null)
                    telephonyManager.listen(stateListener, PhoneStateListener.LISTEN_CALL_STATE);
            }
        }

    }

    public void startListening(Context context) {
        if (telephonyManager == null) {
            telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            if (telephonyManager != null)
                telephonyManager.listen(stateListener, PhoneStateListener.LISTEN_CALL_STATE);
        }
    }
    /**
     * LISTEN_NONE detaches stateListener, and nulling the manager lets startListening or onReceive
     * attach it again.
     */
    public void stopListening() {
        if (telephonyManager != null) {
            telephonyManager.listen(stateListener, PhoneStateListener.LISTEN_NONE);
            telephonyManager = null;
        }
    }
}
