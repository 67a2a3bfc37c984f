/*
 * Turns call-state changes into onCallAnswered and onCallEnded for one chosen number, using the
 * PhoneReceiver listener interface. stateListener records each new state in callState and compares
 * it with lastCallState, which advances only when a transition is accepted. A change from idle to
 * off-hook for the tracked number fires onCallAnswered. A change from off-hook to idle for the
 * same number fires onCallEnded and resets to idle. startListening and stopListening manage one
 * kept registration, while onReceive attaches the listener through a fresh manager on each
 * broadcast.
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

public class PhoneReceiver2 extends BroadcastReceiver {
    private TelephonyManager telephonyManager;
    private PhoneReceiver.CallStateListener listener;
    private String phoneNumber;

    /**
     * Holds the latest state seen, while lastCallState holds the state of the last accepted
     * transition.
     */
    private int callState = TelephonyManager.CALL_STATE_IDLE;
    private int lastCallState = TelephonyManager.CALL_STATE_IDLE;
    private final PhoneStateListener stateListener = new PhoneStateListener() {

        @Override
        public void onCallStateChanged(int state, String incomingNumber) {
            super.onCallStateChanged(state, incomingNumber);
            switch (state) {
                case TelephonyManager.CALL_STATE_IDLE:// 闲置
                    callState = TelephonyManager.CALL_STATE_IDLE;

                    Log.v("PhoneReceiver2", "IDLE:" + incomingNumber);
                    break;
                case TelephonyManager.CALL_STATE_RINGING:// 响铃
                    callState = TelephonyManager.CALL_STATE_RINGING;
                    Log.v("PhoneReceiver2", "RINGING:" + incomingNumber);

                    break;
                case TelephonyManager.CALL_STATE_OFFHOOK: // 电话打通
                    callState = TelephonyManager.CALL_STATE_OFFHOOK;
                    Log.v("PhoneReceiver2", "OFFHOOK:" + incomingNumber);

                    break;
            }

            if (lastCallState == TelephonyManager.CALL_STATE_RINGING
                    && callState == TelephonyManager.CALL_STATE_OFFHOOK) {
                // 接通
                Log.i("PhoneReceiver2", "onCallStateChanged: 接通");
                lastCallState = callState;
            }

            // Off-hook followed by idle for the tracked number ends the call. If the number differs
            // (or none is tracked), lastCallState stays OFFHOOK.
            if (lastCallState == TelephonyManager.CALL_STATE_OFFHOOK
                    && callState == TelephonyManager.CALL_STATE_IDLE) {
                // 挂断
                if (TextUtils.equals(phoneNumber, incomingNumber)) {
                    Log.i("PhoneReceiver2", "onCallStateChanged: 挂断");
                    lastCallState = callState;
                    if (listener != null) {
                        listener.onCallEnded(incomingNumber);
                    }
                }
            }

            // Example: while tracking "123", OFFHOOK with "123" after IDLE fires onCallAnswered
            // and moves lastCallState to OFFHOOK, and a later IDLE with "123" fires onCallEnded.
            // With another number, lastCallState stays IDLE and nothing fires. TextUtils.equals
            // also treats two null numbers as equal.
            if (lastCallState == TelephonyManager.CALL_STATE_IDLE
                    && callState == TelephonyManager.CALL_STATE_OFFHOOK) {
                // 拨号
                Log.i("PhoneReceiver2", "onCallStateChanged: 拨号");
                if (TextUtils.equals(phoneNumber, incomingNumber)) {
                    lastCallState = callState;
                    if (listener != null) {
                        listener.onCallAnswered(incomingNumber);
                    }
                }

            }

        }
    };

    public void setPhoneNumber(String phoneNumber) {
        this.phoneNumber = phoneNumber;
    }

    public void setListener(PhoneReceiver.CallStateListener listener) {
        this.listener = listener;
    }

    @Override
    public void onReceive(final Context context, Intent intent) {
            this.context = context;
        // Runs for every broadcast except a new outgoing call. Unlike startListening, it does not
        // keep the manager in telephonyManager, so each such broadcast calls listen again.
        if (!"android.intent.action.NEW_OUTGOING_CALL".equals(intent.getAction())) {
            Log.e("PhoneReceiver2", "去电======================================");
                TelephonyManager manager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
                if (manager != null)
                    manager.listen(stateListener, PhoneStateListener.LISTEN_CALL_STATE);
        }

    }
private Context context;
    /**
     * Registers at most once until stopListening clears telephonyManager.
     */
    public void startListening(Context context) {
        if (telephonyManager == null) {
            telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            if (telephonyManager != null)
                telephonyManager.listen(stateListener, PhoneStateListener.LISTEN_CALL_STATE);
        }
    }
    public void stopListening() {
        if (telephonyManager != null) {
            telephonyManager.listen(stateListener, PhoneStateListener.LISTEN_NONE);
            telephonyManager = null;
        }
    }
}
