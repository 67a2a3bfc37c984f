/*
 * Robolectric tests that drive the logged-in app through two message paths while DealerServer
 * records each request. The first test hands a push payload to the app through MessageJobsTest's
 * helpers. It then checks that the badge count rose by one, that a single notification with the
 * pushed text was posted, and which activity its PendingIntent starts. The second test grants the
 * phone permissions and gives the device a ready SIM before logging in. It then opens a reminder
 * from a pushed message, places a call from its sheet, and reports the call state both by
 * broadcast and to the registered listener. Finally it looks for the CallInfo row the app stored.
 */
package com.dornemex.ats.serviceassistant.message;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;

import com.dornemex.ats.serviceassistant.R;
import com.dornemex.ats.serviceassistant.WorkBench;
import com.dornemex.ats.serviceassistant.aftersale.rescue.activity.RescueDetailActivity;
import com.dornemex.ats.serviceassistant.common.dao.MessageDao;
import com.dornemex.ats.serviceassistant.presale.entity.telephone.CallInfo;
import com.dornemex.ats.stub.server.DealerServer;
import com.dornemex.ats.stub.server.RecordedRequest;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * A push message delivered as the SDK does it, and a call to a customer from a reminder.
 */
@RunWith(RobolectricTestRunner.class)
public class PushAndTelephoneTest {

    @AfterClass
    public static void stopServer() {
        // The server is shared by all tests of the class and stopped only here, once, after the
        // last of them.
        DealerServer.stop();
    }

    @Before
    public void databaseOfThisApplication() throws Exception {
        // Reuses MessageJobsTest's per-test setup, so each test here starts from the same database
        // state as the message tests; the helper instance is dropped once it has run.
        new MessageJobsTest().databaseOfThisApplication();
    }

    @Test
    public void aPushIsCountedAndItsNotificationOpensTheRescue() throws Exception {
        Activity main = WorkBench.logIn("demo");
        // The badge is read before the push so the check compares by difference, and holds
        // whatever unread count the log-in already produced.
        int before = MessageJobsTest.badge(main);
        MessageJobsTest.push("有新的救援", "{\"NOTICEMSGTYPE\":12,\"ID\":\"R7\",\"TYPE\":1,\"CONTACTPERSON\":\"李四\",\"PERSONID\":\"P0001\"}");
        assertEquals(before + 1, MessageJobsTest.badge(main));

        NotificationManager manager = (NotificationManager) main.getSystemService(Context.NOTIFICATION_SERVICE);
        List<Notification> shown = shadowOf(manager).getAllNotifications();
        // Exactly one notification means the push posted one and none was left over from earlier
        // in the test.
        assertEquals(1, shown.size());
        assertEquals("有新的救援", shown.get(0).extras.getString(Notification.EXTRA_TEXT));
        // send() fires the notification's PendingIntent as a tap would, and the settle lets the
        // main looper run the start before the application's queue of started intents is read.
        shown.get(0).contentIntent.send();
        WorkBench.settle(500);
        Intent opened = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(RescueDetailActivity.class.getName(), opened.getComponent().getClassName());
        // The payload's ID, R7, must arrive as the opened screen's "id" extra.
        assertEquals("R7", opened.getStringExtra("id"));
    }

    @Test
    public void aWorkCallAsksForTheNumberAndItsStateIsFollowed() throws Exception {
        // Clearing first makes index 0 of the getCallPhone requests below the one this call sends.
        DealerServer.clearRequests();
        // The permissions are granted before the screens run, so the app's permission checks pass
        // without a prompt.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE,
                Manifest.permission.READ_PHONE_STATE, Manifest.permission.READ_CALL_LOG);
        // A phone with a SIM and its telephony provider.
        PackageInfo provider = new PackageInfo();
        // The installed package and SIM_STATE_READY are what the shadow PackageManager and
        // TelephonyManager report when the app asks.
        provider.packageName = "com.android.providers.telephony";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(provider);
        shadowOf((TelephonyManager) RuntimeEnvironment.getApplication().getSystemService(Context.TELEPHONY_SERVICE))
                .setSimState(TelephonyManager.SIM_STATE_READY);
        Activity main = WorkBench.logIn("demo");
        MessageJobsTest.push("生日提醒", "{\"NOTICEMSGTYPE\":7,\"CONTENT\":\"今天有客户生日\",\"PERSONID\":\"P0001\"}");
        MessageJobsTest.openMessagesTab(main);
        WorkBench.tap(main, "生日提醒");
        Activity reminders = WorkBench.startNext();

        WorkBench.tap(reminders, "呼叫客户");
        Dialog sheet = ShadowDialog.getLatestDialog();
        WorkBench.click(sheet.findViewById(R.id.job_call_tv));
        WorkBench.settle(1500);
        // The app asks the server with the customer's number as PHONE, but the dial intent must
        // carry 17000000001, the number from the server's answer, not the customer's own.
        RecordedRequest ask = DealerServer.requests("sys/sale/customer/getCallPhone").get(0);
        assertTrue(ask.path.startsWith("/auto/easassistant/"));
        assertEquals("13911110001", ask.params.get("PHONE"));
        Intent call = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals("tel:17000000001", call.getDataString());

        // The phone reports the call: its state broadcast, and the state to the listener that the
        // screen registered for this call (with the number, as to an app that may read call logs).
        TelephonyManager phone = (TelephonyManager) reminders.getSystemService(Context.TELEPHONY_SERVICE);
        // The listener is taken from the shadow TelephonyManager, so it is the one the reminder
        // screen registered for this call.
        PhoneStateListener callListener = shadowOf(phone).getListener();
        // The broadcast goes first and the settle lets its receivers run. Only then does the
        // listener get OFFHOOK with the dialled number.
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(TelephonyManager.ACTION_PHONE_STATE_CHANGED)
                .putExtra(TelephonyManager.EXTRA_STATE, TelephonyManager.EXTRA_STATE_OFFHOOK));
        WorkBench.settle(300);
        callListener.onCallStateChanged(TelephonyManager.CALL_STATE_OFFHOOK, "17000000001");
        // Every stored row is scanned, and the flag ORs over them. It turns true once any row has
        // callId CALL0001 and callWay 1, whatever other rows the table holds.
        boolean recorded = false;
        for (CallInfo info : new MessageDao<CallInfo>(CallInfo.class).queryAll()) {
            recorded |= "CALL0001".equals(info.callId) && info.callWay == 1;
        }
        assertTrue(recorded);
    }
}
