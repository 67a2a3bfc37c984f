/*
 * Robolectric tests that open web-app screens through WorkBench, reach the system web view wrapped
 * inside the X5 WebView, and drive the JsBridge object the screen registered under
 * JsBridge.PROVIDER_NAME. The helpers read the last loaded URL and the bridge from the shadow of
 * that inner view. fromPage calls a bridge method on a thread of its own, so the main looper stays
 * free to run whatever the call posts, and answer steps that looper with WorkBench.settle until
 * the call ends. DealerServer records the requests the screens send and is stopped once, after all
 * tests.
 */
package com.dornemex.ats.serviceassistant.general.html;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.telephony.TelephonyManager;
import android.view.View;
import android.view.WindowManager;

import com.dornemex.ats.serviceassistant.R;
import com.dornemex.ats.serviceassistant.WorkBench;
import com.dornemex.ats.serviceassistant.carsale.sales.activity.CarSaleReceiptActivity;
import com.dornemex.ats.serviceassistant.general.html.activity.EasSaleAssistantActivity;
import com.dornemex.ats.serviceassistant.general.html.bridge.JsBridge;
import com.dornemex.ats.serviceassistant.general.html.bridge.PictureBridge;
import com.dornemex.ats.serviceassistant.home.activity.MainActivity;
import com.dornemex.ats.serviceassistant.presale.customer.activity.CustomerDetailActivity;
import com.dornemex.ats.stub.server.DealerServer;
import com.tencent.smtt.sdk.WebView;

import org.junit.AfterClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Collections;
import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;

import me.iwf.photopicker.PhotoPickerActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Web apps load their page in the X5 web view, and the page's calls to the bridge that the screen
 * registers (AndroidProvider) do their work.
 */
@RunWith(RobolectricTestRunner.class)
public class WebAppsTest {

    /**
     * Stopping only after the class lets every test share one DealerServer, so requests from
     * earlier tests stay recorded until clearRequests is called.
     */
    @AfterClass
    public static void stopServer() {
        DealerServer.stop();
    }

    /** The system web view inside the X5 one, which holds what the screen loaded and registered. */
    private static android.webkit.WebView inner(Activity screen) {
        // The cast relies on getView returning an android.webkit.WebView here; every helper below
        // goes through it, so any other type makes them all fail with a ClassCastException.
        return (android.webkit.WebView) ((WebView) screen.findViewById(R.id.web_view)).getView();
    }

    private static String loaded(Activity screen) {
        // The last loaded URL includes javascript: calls, so tests use it to see both the page
        // opened and each callback the screen sends to the page, e.g. "javascript:addPlan()".
        return shadowOf(inner(screen)).getLastLoadedUrl();
    }

    private static JsBridge page(Activity screen) {
        // The cast fails if something other than a JsBridge is registered under that name.
        return (JsBridge) shadowOf(inner(screen)).getJavascriptInterface(JsBridge.PROVIDER_NAME);
    }

    /** Calls a bridge method as a page does: on the page's own thread, while the app's looper runs. */
    private static FutureTask<Object> fromPage(Object bridge, String method, Object... args) {
        // Takes the first public method whose name and argument count match; argument types are
        // not checked, so among overloads with equal counts the pick follows getMethods order,
        // which is unspecified.
        for (Method each : bridge.getClass().getMethods()) {
            if (each.getName().equals(method) && each.getParameterCount() == args.length) {
                each.setAccessible(true);
                // An exception thrown by the bridge method is wrapped by invoke and comes out of
                // get as an ExecutionException.
                FutureTask<Object> call = new FutureTask<>(() -> each.invoke(bridge, args));
                // Running off the main thread lets a bridge method post work to the main looper
                // and wait for it without blocking the test.
                new Thread(call).start();
                return call;
            }
        }
        // Thrown before any thread starts, when no method matches by name and count.
        throw new AssertionError("no " + method);
    }

    private static Object answer(FutureTask<Object> call) throws Exception {
        // At most 50 rounds of 200 ms, about 10 seconds of looper time, stopping early once the
        // call is done.
        for (int i = 0; i < 50 && !call.isDone(); i++) {
            WorkBench.settle(200);
        }
        // The extra second covers a call that finishes just after the last settle; if it still
        // hasn't, the TimeoutException fails the test.
        return call.get(1, TimeUnit.SECONDS);
    }

    @Test
    public void aWebAppLoadsItsPageAndFollowsThePageMenuCallAndBack() throws Exception {
        Activity screen = WorkBench.open("demo", "行动计划");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.CALL_PHONE,
                android.Manifest.permission.READ_PHONE_STATE, android.Manifest.permission.READ_CALL_LOG);
        assertEquals("https://assist.example/autorep/repH5/repH5V2.5.1/dist/html/actionPlan.html?PERSONID=P0001",
                loaded(screen));
        android.webkit.WebViewClient client = shadowOf(inner(screen)).getWebViewClient();
        // A URL outside the app's base is overridden (true) and handed on as ACTION_VIEW, while a
        // page under the same base path stays in the web view (false).
        assertTrue(client.shouldOverrideUrlLoading(inner(screen), "https://outside.example/a.html"));
        Intent outside = shadowOf(screen).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, outside.getAction());
        assertEquals("https://outside.example/a.html", outside.getDataString());
        assertTrue(!client.shouldOverrideUrlLoading(inner(screen),
                "https://assist.example/autorep/repH5/repH5V2.5.1/dist/html/b.html"));
        assertTrue(client.shouldOverrideUrlLoading(inner(screen), "tel:13800002222"));
        assertEquals("tel:13800002222", shadowOf(screen).getNextStartedActivity().getDataString());
        assertNotNull(WorkBench.find(screen.getWindow().getDecorView(), "行动计划"));

        JsBridge page = page(screen);
        // The menu JSON names page functions: the right-hand item "新增" maps to addPlan and the
        // back action to closePlan, which the screen later runs as javascript: URLs.
        page.navCall("{\"title\":\"本周计划\",\"right\":[{\"name\":\"新增\",\"typeCallFunc\":\"addPlan\"}],"
                + "\"back\":{\"typeCallFunc\":\"closePlan\"}}");
        WorkBench.settle(300);
        WorkBench.tap(screen, "新增");
        assertEquals("javascript:addPlan()", loaded(screen));
        assertNotNull(WorkBench.find(screen.getWindow().getDecorView(), "本周计划"));
        // controlNavigationBar(true) hides the title bar and false shows it again; each call comes
        // from a page thread, and settle lets the main thread apply it before the check.
        answer(fromPage(page, "controlNavigationBar", true));
        WorkBench.settle(300);
        assertEquals(View.GONE, screen.findViewById(R.id.webview_title_layout).getVisibility());
        answer(fromPage(page, "controlNavigationBar", false));
        WorkBench.settle(300);
        assertEquals(View.VISIBLE, screen.findViewById(R.id.webview_title_layout).getVisibility());
        answer(fromPage(page, "setFullScreen", true));
        WorkBench.settle(300);
        assertTrue((screen.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0);

        // A telephony provider package and a ready SIM are set up, next to the CALL_PHONE grant
        // above, before the contacts service is asked to dial.
        PackageInfo telephony = new PackageInfo();
        telephony.packageName = "com.android.providers.telephony";
        shadowOf(screen.getPackageManager()).installPackage(telephony);
        shadowOf((TelephonyManager) screen.getSystemService(Context.TELEPHONY_SERVICE))
                .setSimState(TelephonyManager.SIM_STATE_READY);
        answer(fromPage(page.getContactsService(), "call", "13800001111"));
        Intent dial = shadowOf(screen).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, dial.getAction());
        assertEquals("tel:13800001111", dial.getDataString());

        // With a back action set by navCall, back runs closePlan in the page and the screen stays
        // open; pageBack(1) is what finishes it, with RESULT_OK.
        screen.onBackPressed();
        assertEquals("javascript:closePlan()", loaded(screen));
        assertTrue(!screen.isFinishing());
        page.pageBack(1);
        assertTrue(screen.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
    }

    @Test
    public void thePageGetsTheSessionAndOpensNativeScreens() throws Exception {
        Activity screen = WorkBench.open("sales", "商机");
        assertEquals(EasSaleAssistantActivity.class, screen.getClass());
        assertEquals("https://assist.example/auto/EASH5/EASV2.9.5/dist/html/opportunity.html?PERSONID=P0002",
                loaded(screen));
        JsBridge page = page(screen);
        assertEquals("stand-in-token-sales", page.getToken());
        // The user data must carry P0002, the same person id the sales login put into the loaded
        // URL.
        assertTrue(page.getUserDefaultsData(), page.getUserDefaultsData().contains("P0002"));
        assertEquals("2.9.5", page.getEASVersioNumber());

        // pageName picks the native screen, and CUSTOMERID from params arrives as the "customerId"
        // extra.
        page.jumpToNativePage("{\"pageName\":\"EasCustomerDetail\",\"params\":{\"CUSTOMERID\":\"C001\"}}");
        Intent next = shadowOf(screen).getNextStartedActivity();
        assertEquals(CustomerDetailActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("C001", next.getStringExtra("customerId"));
        page.jumpToCarSale("{\"ID\":\"M001\"}");
        next = shadowOf(screen).getNextStartedActivity();
        assertEquals(CarSaleReceiptActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("M001", next.getStringExtra("memberId"));
        page.jumpToPage("/auto/EASH5/EASV2.9.5/dist/html/customerInfo.html?ID=C001");
        next = shadowOf(screen).getNextStartedActivity();
        assertEquals(EasSaleAssistantActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("https://assist.example/auto/EASH5/EASV2.9.5/dist/html/customerInfo.html?ID=C001",
                next.getStringExtra("url"));

        // DATA is itself a JSON string, so the cache keeps {"NAME":"张三"} keyed by OPPOID; set and
        // remove each return 1 here, and a removed key reads back null.
        assertEquals(1, page.setBillCache("{\"BILLTYPE\":\"1\",\"OPPOID\":\"O001\",\"DATA\":\"{\\\"NAME\\\":\\\"张三\\\"}\"}"));
        assertEquals("{\"NAME\":\"张三\"}", page.getBillCache("O001"));
        assertEquals(1, page.removeBillCache("O001"));
        assertNull(page.getBillCache("O001"));

        page.copyText("13800001111");
        ClipboardManager clip = (ClipboardManager) screen.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("13800001111", clip.getPrimaryClip().getItemAt(0).getText().toString());
        page.messageBox("{\"TOAST\":\"已保存\",\"LENGTH\":0}");
        assertEquals("已保存", ShadowToast.getTextOfLatestToast());
        page.switchLoading(true);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        page.switchLoading(false);
        assertTrue(!ShadowDialog.getLatestDialog().isShowing());

        DealerServer.clearRequests();
        // An empty argument sends no share record; the full JSON sends one within the 1500 ms
        // settle, carrying SHARETYPE "2".
        page.shareToWx("");
        assertTrue(DealerServer.requests("noperm/task/basedata/saveShareRecord").isEmpty());
        page.shareToWx("{\"PLATFORM\":\"1\",\"SHAREURL\":\"https://assist.example/n.html\",\"TITLE\":\"新车\","
                + "\"NEWSID\":\"N001\",\"PFACCOUNTID\":\"PF001\",\"STATISTICTYPE\":\"0\"}");
        WorkBench.settle(1500);
        assertEquals("2", DealerServer.requests("noperm/task/basedata/saveShareRecord").get(0).params.get("SHARETYPE"));

        page.loginSessionOutOfDate();
        assertEquals(MainActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void thePagePicksUploadsAndRecords() throws Exception {
        Activity screen = WorkBench.open("sales", "商机");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.CAMERA,
                android.Manifest.permission.WRITE_EXTERNAL_STORAGE, android.Manifest.permission.READ_EXTERNAL_STORAGE,
                android.Manifest.permission.RECORD_AUDIO);
        JsBridge page = page(screen);

        // An 8x8 JPEG is written to the cache dir so the picker result points at a real file.
        File photo = new File(screen.getCacheDir(), "page-photo.jpg");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        // openAlbum waits on its page thread until a photo comes back; the settle lets it start
        // PhotoPickerActivity, and receiveResult with SELECTED_PHOTOS supplies the path it
        // returns.
        FutureTask<Object> album = fromPage(page.getPhotoService(), "openAlbum");
        WorkBench.settle(1000);
        Intent picker = shadowOf(screen).getNextStartedActivity();
        assertEquals(PhotoPickerActivity.class.getName(), picker.getComponent().getClassName());
        shadowOf(screen).receiveResult(picker, Activity.RESULT_OK, new Intent().putStringArrayListExtra(
                "SELECTED_PHOTOS", new ArrayList<>(Collections.singletonList(photo.getPath()))));
        assertEquals(photo.getPath(), answer(album));
        // Asked for the camera first, the page waits past the grant for the photo then picked.
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(android.Manifest.permission.CAMERA);
        album = fromPage(page.getPhotoService(), "openAlbum");
        WorkBench.settle(1000);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.CAMERA);
        // The request code must be PictureBridge.REQUEST_ALBUM for the grant to reach the album
        // call still waiting on its thread.
        screen.onRequestPermissionsResult(PictureBridge.REQUEST_ALBUM,
                new String[] {android.Manifest.permission.CAMERA, android.Manifest.permission.WRITE_EXTERNAL_STORAGE},
                new int[] {PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED});
        WorkBench.settle(1000);
        picker = shadowOf(screen).getNextStartedActivity();
        shadowOf(screen).receiveResult(picker, Activity.RESULT_OK, new Intent().putStringArrayListExtra(
                "SELECTED_PHOTOS", new ArrayList<>(Collections.singletonList(photo.getPath()))));
        assertEquals(photo.getPath(), answer(album));

        DealerServer.clearRequests();
        // uploadFile gives back an object whose getId is also called from a page thread; after one
        // upload request it reads "F001".
        Object uploaded = answer(fromPage(page, "uploadFile", photo.getPath()));
        assertEquals(1, DealerServer.requests("noperm/task/file/upload").size());
        assertEquals("F001", answer(fromPage(uploaded, "getId")));

        // The URL loaded after startRecord is kept, so the test can tell when completeRecord's
        // callback arrives.
        answer(fromPage(page.getVoiceService(), "startRecord"));
        String started = loaded(screen);
        // The record's file is empty: the page hears of it on the main thread, once its looper runs.
        fromPage(page.getVoiceService(), "completeRecord").get(1, TimeUnit.SECONDS);
        // Sleeping without settling leaves the main looper idle, so the unchanged URL shows the
        // callback is not loaded from completeRecord's own thread.
        Thread.sleep(500);
        assertEquals(started, loaded(screen));
        WorkBench.settle(500);
        // After settle the screen has loaded javascript:recordCallback(...); on failure the
        // assertion message is the URL it found.
        assertTrue(loaded(screen), loaded(screen).startsWith("javascript:recordCallback("));
    }
}
