/*
 * Keeps at most one PhoneReceiver per Activity in a static map. On the first call for an activity,
 * register creates a receiver, calls startListening and registers it for outgoing-call and
 * phone-state broadcasts; later calls only update the phone number. unregister stops the receiver,
 * unregisters it from the activity and drops the map entry.
 */
package com.dornemex.ats.serviceassistant.general.telephone;

import android.app.Activity;
import android.content.IntentFilter;

import java.util.HashMap;
import java.util.Map;

public class PhoneCallMonitor {

    private static Map<Activity, PhoneReceiver> receiverMap = new HashMap<>();

    public static PhoneReceiver register(Activity activity, String phone, PhoneReceiver.CallStateListener listener) {
        // A repeat call for the same activity keeps the first listener; the listener passed now is
        // ignored.
        PhoneReceiver phoneReceiver = receiverMap.get(activity);
        if (phoneReceiver == null) {
            phoneReceiver = new PhoneReceiver();
            phoneReceiver.setListener(listener);
            phoneReceiver.startListening(activity);
            IntentFilter intentFilter = new IntentFilter();
            intentFilter.addAction("android.intent.action.NEW_OUTGOING_CALL");
            intentFilter.addAction("android.intent.action.PHONE_STATE");
            activity.registerReceiver(phoneReceiver, intentFilter);
            receiverMap.put(activity, phoneReceiver);
        }

        phoneReceiver.setPhoneNumber(phone);
        return phoneReceiver;
    }

    public static void unregister(Activity activity) {
        PhoneReceiver phoneReceiver = receiverMap.get(activity);
        if (phoneReceiver != null) {
            // Exceptions from stopListening or unregister are printed and swallowed, so the map entry is
            // still removed.
            try {
                phoneReceiver.stopListening();
                activity.unregisterReceiver(phoneReceiver);
            } catch (Exception e) {
                e.printStackTrace();
            }

            // Removing the entry lets a later register for this activity build a fresh receiver.
            receiverMap.remove(activity);
        }
    }
}
