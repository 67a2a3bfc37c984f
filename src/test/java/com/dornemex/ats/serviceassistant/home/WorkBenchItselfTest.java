/*
 * Robolectric tests drive the home work bench through whole user paths. Each test logs in with a
 * named account through WorkBench and lets queued work run with settle. It then taps or clicks
 * views found by their text or id, and checks the activity started next, what that screen shows
 * and which requests DealerServer recorded. Scans, plate photos and coupon entry go through the
 * private helpers scan, takePhoto and returnResult, which hand each finished screen's result back
 * to the screen that started it, so calls must follow the order in which the app starts its
 * screens. Tests set the scanned text and the recognized plate words as system properties before
 * the scan or photo; these and the recorded requests are cleared after each test so nothing
 * carries over into the next one.
 */
package com.dornemex.ats.serviceassistant.home;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;

import com.dornemex.ats.serviceassistant.R;
import com.dornemex.ats.serviceassistant.WorkBench;
import com.dornemex.ats.serviceassistant.aftersale.bookstorage.activity.BookStorageActivity;
import com.dornemex.ats.serviceassistant.aftersale.carlist.activity.ReceiptListActivity;
import com.dornemex.ats.serviceassistant.aftersale.repair.activity.AddUncheckedCouponActivity;
import com.dornemex.ats.serviceassistant.aftersale.repair.activity.RepairBillHeaderActivity;
import com.dornemex.ats.serviceassistant.aftersale.member.activity.MemberPortraitActivity;
import com.dornemex.ats.serviceassistant.general.activity.CameraActivity;
import com.dornemex.ats.serviceassistant.general.html.activity.EasSaleAssistantActivity;
import com.dornemex.ats.serviceassistant.home.activity.RecognizeResultActivity;
import com.dornemex.ats.serviceassistant.home.activity.ScanResultActivity;
import com.dornemex.ats.serviceassistant.mine.activity.MyCardActivity;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.dornemex.ats.serviceassistant.home.dialog.UpdateRemindDialog;
import com.dornemex.ats.serviceassistant.presale.audit.activity.AuditDetailActivity;
import com.dornemex.ats.serviceassistant.presale.customer.activity.CustomerDetailActivity;
import com.dornemex.ats.serviceassistant.presale.drive.activity.DriveListActivity;
import com.dornemex.ats.serviceassistant.presale.stocktaking.activity.CheckTaskListActivity;
import com.dornemex.ats.stub.server.DealerServer;
import com.dornemex.ats.stub.server.RecordedRequest;
import com.zbar.activity.RecognizeCouponActivity;
import com.zbar.activity.WorkBenchScanActivity;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.shadows.ShadowSurfaceView;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The work bench itself: today's cards and counts, shortcuts, tasks, and the scan that opens the
 * customer found for a code.
 */
@RunWith(RobolectricTestRunner.class)
public class WorkBenchItselfTest {

    /**
     * Runs after every test, so checks such as size() == 1 and get(0) in the next test see only
     * that test's requests, and a scan text or plate result set by one test cannot answer another
     * test's scan.
     */
    @After
    public void clearSettings() {
        DealerServer.clearRequests();
        System.clearProperty("zbar.scan.text");
        System.clearProperty("baidu.ocr.words");
    }

    /**
     * The server is shared by all tests of the class, so it is stopped only once, after the last
     * of them.
     */
    @AfterClass
    public static void stopServer() {
        DealerServer.stop();
    }

    @Test
    public void todaysCardsShowTheFiguresAndACountOpensItsList() throws Exception {
        Activity main = WorkBench.logIn("demo");
        // Lets the bench finish its work before its texts are searched; the checks that follow
        // expect the figures such as 25 to be on screen.
        WorkBench.settle(2000);
        View bench = main.getWindow().getDecorView();
        assertNotNull(WorkBench.find(bench, "今日进店"));
        assertNotNull(WorkBench.find(bench, "25"));
        assertNotNull(WorkBench.find(bench, "在库车辆"));
        WorkBench.tap(main, "今日预约");
        // Each tap is followed by startNext, whose result the assertions treat as the screen that
        // tap opened. A card opens either a native activity such as BookStorageActivity or a page
        // known only by the file name inside its url extra.
        assertEquals(BookStorageActivity.class, WorkBench.startNext().getClass());
        WorkBench.tap(main, "今日进店");
        assertTrue(WorkBench.startNext().getIntent().getStringExtra("url").contains("comeRecord.html"));
        WorkBench.tap(main, "在库车辆");
        assertTrue(WorkBench.startNext().getIntent().getStringExtra("url").contains("autoInventory.html"));
        // The other cards open too: a route the code knows, or a page of the stand-in.
        WorkBench.tap(main, "今日开单");
        assertEquals(ReceiptListActivity.class, WorkBench.startNext().getClass());
        WorkBench.tap(main, "今日订单");
        assertTrue(WorkBench.startNext().getIntent().getStringExtra("url").contains("autoSaleOrder.html"));
        WorkBench.tap(main, "待审批");
        assertTrue(WorkBench.startNext().getIntent().getStringExtra("url").contains("examineApprove.html"));
        WorkBench.tap(main, "在途车辆");
        assertTrue(WorkBench.startNext().getIntent().getStringExtra("url").contains("autoInventory.html"));
        WorkBench.tap(main, "待回访");
        String revisits = WorkBench.startNext().getIntent().getStringExtra("url");
        // Passing the url as the message makes a failure print it. Both the page and the query
        // must match, because 待回访 and 待报价 below share customerServiceTask.html and differ only in
        // REQUESTTYPE, REVISIT versus OFFER.
        assertTrue(revisits, revisits.contains("customerServiceTask.html") && revisits.contains("REQUESTTYPE=REVISIT"));
        // The cards' headers switch between their lists: 招揽 shows the offers, 维修产值 the repair target.
        WorkBench.tap(main, "招揽");
        WorkBench.settle(500);
        assertNotNull(WorkBench.find(bench, "待报价"));
        // 待回访 being gone shows that the header replaced the list rather than adding to it.
        assertNull(WorkBench.find(bench, "待回访"));
        WorkBench.tap(main, "待报价");
        String offers = WorkBench.startNext().getIntent().getStringExtra("url");
        assertTrue(offers, offers.contains("customerServiceTask.html") && offers.contains("REQUESTTYPE=OFFER"));
        WorkBench.tap(main, "维修产值");
        WorkBench.settle(500);
        assertNotNull(WorkBench.find(bench, "产值目标(万元)"));

        // Pulling the bench down loads it again.
        DealerServer.clearRequests();
        ((SmartRefreshLayout) main.findViewById(R.id.refresh_layout)).autoRefresh();
        WorkBench.settle(2000);
        // The request log was cleared just before the refresh, so exactly one getTodayOverview
        // request shows that the pull reloaded once; without the clear the count would also
        // include any request made at log-in.
        assertEquals(1, DealerServer.requests("noperm/task/application/getTodayOverview").size());
    }

    @Test
    public void aShortcutOfTheFixBenchOpensItsScreen() throws Exception {
        Activity main = WorkBench.logIn("demo");
        WorkBench.settle(2000);
        WorkBench.click(main.findViewById(R.id.add_iv));
        WorkBench.settle(500);
        // The add icon opens a popup window, not an activity, so its content is taken from the
        // application's latest popup window before the entry is searched.
        View popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        WorkBench.click(WorkBench.find(popup, "维修开单"));
        WorkBench.settle(1000);
        assertEquals(RepairBillHeaderActivity.class, WorkBench.startNext().getClass());
        // The user's picture on the bench opens "my card".
        WorkBench.click(main.findViewById(R.id.icon_iv));
        assertEquals(MyCardActivity.class, WorkBench.startNext().getClass());
    }

    @Test
    public void aTaskOfTheEasBenchOpensItsList() throws Exception {
        // The sales account gets the EAS bench, while demo above gets the other one; a later test
        // checks that the two list different shortcut entries.
        Activity main = WorkBench.logIn("sales");
        WorkBench.settle(2000);
        WorkBench.tap(main, "待试驾");
        assertEquals(DriveListActivity.class, WorkBench.startNext().getClass());
        // The company's business opportunities of the month (30) open that app.
        WorkBench.tap(main, "30");
        assertEquals(EasSaleAssistantActivity.class, WorkBench.startNext().getClass());
        // The app pager's indicator keeps its own height, so the panels below it lie on the screen.
        TextView opportunities = main.findViewById(R.id.oppotunity_num_tv);
        int[] at = new int[2];
        opportunities.getLocationInWindow(at);
        // getLocationInWindow gives the view's top y, and adding its height gives its bottom. That
        // bottom must not pass the decor view's height, so the figure lies inside the window and
        // is not pushed below it.
        assertTrue(at[1] + opportunities.getHeight() <= main.getWindow().getDecorView().getHeight());
        // The two 全部/个人 rows say which is car sale and which after-sale.
        assertNotNull(WorkBench.find(main.findViewById(R.id.car_sale_rl), "整车销售"));
        assertNotNull(WorkBench.find(main.findViewById(R.id.after_sale_rl), "售后服务"));
        // 个人 shows the user's own figures, and 全部 chosen back the company's again.
        WorkBench.tap(main, "个人");
        // The same TextView instance is read after each tab, so the text must change in place: 10
        // for 个人, then 30 again for 全部.
        assertEquals("10", opportunities.getText().toString());
        WorkBench.tap(main, "全部");
        assertEquals("30", opportunities.getText().toString());
    }

    @Test
    public void theBenchOfAnEasServerBelow251ShowsItsStatisticsAndItsCountsAndAppsOpen() throws Exception {
        Activity main = WorkBench.logIn("oldeas");
        WorkBench.settle(2000);
        // The role title 销售经理 being present confirms that the older bench loaded before its rows
        // are tapped.
        assertNotNull(WorkBench.find(main.getWindow().getDecorView(), "销售经理"));
        // The manager's business opportunities (120) open their report.
        WorkBench.tap(main, "120");
        Activity report = WorkBench.startNext();
        assertEquals(EasSaleAssistantActivity.class, report.getClass());
        // Here the manager's figure 120 opens the report page totalBusiness.html inside
        // EasSaleAssistantActivity.
        assertTrue(report.getIntent().getStringExtra("url").contains("totalBusiness.html"));
        WorkBench.tap(main, "今日预约");
        assertEquals(BookStorageActivity.class, WorkBench.startNext().getClass());
        WorkBench.tap(main, "今日行动计划");
        // The url must carry the versioned path EASV2.4.0, the same directory that the loop below
        // checks for 意向管理 and 维修工单.
        assertTrue(WorkBench.startNext().getIntent().getStringExtra("url").contains("EASV2.4.0/dist/html/actionPlan.html"));
        // The approval row of a defeat opens its audit.
        WorkBench.tap(main, "张三 战败申请 ZB001 待审核");
        Activity audit = WorkBench.startNext();
        assertEquals(AuditDetailActivity.class, audit.getClass());
        // The row is tapped by its whole text, and the audit receives L1 in lostId, an id distinct
        // from the ZB001 shown in the row.
        assertEquals("L1", audit.getIntent().getStringExtra("lostId"));
        WorkBench.tap(main, "试乘试驾");
        assertEquals(DriveListActivity.class, WorkBench.startNext().getClass());
        // 意向管理 and 维修工单 load pages of that version, which the stand-in holds.
        for (String app : new String[]{"意向管理", "维修工单"}) {
            WorkBench.tap(main, app);
            // Only the url's path is kept, so the server's host and port do not matter. For
            // example, /auto/EASH5/EASV2.4.0/dist/html/a.html must exist as
            // stubs/server/data/auto/EASH5/EASV2.4.0/dist/html/a.html, relative to the directory
            // the tests run in.
            String path = new java.net.URL(WorkBench.startNext().getIntent().getStringExtra("url")).getPath();
            assertTrue(path, path.startsWith("/auto/EASH5/EASV2.4.0/dist/html/")
                    && new java.io.File("stubs/server/data" + path).isFile());
        }
    }

    @Test
    public void atAPhonesSizeTheBenchesOpenTheirAppsAndPanels() throws Exception {
        // The FIX bench's apps lie in the window beside its cards.
        Activity main = WorkBench.logIn("demo", "w360dp-h640dp");
        // The w360dp-h640dp qualifier gives a phone-sized screen. getGlobalVisibleRect returns
        // true only when part of the view is visible, so 预约管理 must not be clipped off beside the
        // cards.
        assertTrue(WorkBench.find(main.getWindow().getDecorView(), "预约管理").getGlobalVisibleRect(new Rect()));
        WorkBench.tap(main, "预约管理");
        assertEquals(BookStorageActivity.class, WorkBench.startNext().getClass());
        // The EAS bench scrolls down to its panels: the business opportunities (30) open that app.
        main = WorkBench.logIn("sales", "w360dp-h640dp");
        // Logging in a second time replaces main with the EAS bench at the same size.
        TextView opportunities = WorkBench.find(main.getWindow().getDecorView(), "30");
        // The rectangle covers the whole view in its own coordinates, and immediate=true asks the
        // scrolling parents to bring it into view without animation; settle then lets layout run
        // before visibility is checked.
        opportunities.requestRectangleOnScreen(new Rect(0, 0, opportunities.getWidth(), opportunities.getHeight()), true);
        WorkBench.settle(300);
        assertTrue(opportunities.getGlobalVisibleRect(new Rect()));
        WorkBench.tap(main, "30");
        assertEquals(EasSaleAssistantActivity.class, WorkBench.startNext().getClass());
    }

    @Test
    public void anEditedShortcutListIsSavedToTheServer() throws Exception {
        Activity main = WorkBench.logIn("sales");
        // A finger's tap on the tab 我的 switches to the mine tab.
        WorkBench.tap(main, "我的");
        // The tab is entered by a tap rather than a click call, so the checked RadioButton shows
        // that a touch alone switches it.
        assertTrue(((RadioButton) main.findViewById(R.id.home_menu_my)).isChecked());
        WorkBench.tap(main, "设置");
        Activity settings = WorkBench.startNext();
        WorkBench.click(settings.findViewById(R.id.my_setting_workbench));
        Activity bench = WorkBench.startNext();
        WorkBench.click(bench.findViewById(R.id.quick_launch_tv));
        Activity shortcuts = WorkBench.startNext();
        WorkBench.tap(shortcuts, "新增客户");
        WorkBench.click(shortcuts.findViewById(R.id.title_right));
        WorkBench.settle(1500);
        String saved = DealerServer.requests("noperm/task/application/setShortCutButtonCommon")
                .get(0).params.get("COMMONSHORTCUTAPPLICATION");
        // The saved value must hold both the newly added 新增客户 and 来访登记, which the test never
        // touched, so the whole list is sent, not only the change.
        assertTrue(saved, saved.contains("新增客户") && saved.contains("来访登记"));
        // The shortcut screen must have finished after its save.
        assertTrue(shortcuts.isFinishing());

        WorkBench.click(bench.findViewById(R.id.my_task_tv));
        Activity tasks = WorkBench.startNext();
        WorkBench.tap(tasks, "待审批");
        WorkBench.click(tasks.findViewById(R.id.title_right));
        WorkBench.settle(1500);
        // The chosen 待审批 is saved in COMMONTASKLIST by this id, not by its label.
        assertTrue(DealerServer.requests("noperm/task/application/setCommonTask").get(0)
                .params.get("COMMONTASKLIST").contains("5b75a7a2-dc62-11ea-b650-005056b6de6a"));

        // Taking an app off the common ones leaves it out of what is saved.
        WorkBench.click(bench.findViewById(R.id.normal_applet_rv));
        // The apps screen opens from a click on the recycler view itself, not on one of its items.
        Activity apps = WorkBench.startNext();
        // The heading 可添加应用 stands below the common apps, each remove icon beside its name.
        View lastCommon = WorkBench.find(apps.getWindow().getDecorView(), "整车盘点");
        // Both positions come from top(). The heading's top must be at or below the bottom of
        // 整车盘点, the last common app, so the heading cannot overlap the common list.
        assertTrue(top(WorkBench.find(apps.getWindow().getDecorView(), "可添加应用")) >= top(lastCommon) + lastCommon.getHeight());
        // The remove icon is looked up in the same row as 整车盘点, the text's parent, and its top
        // must equal the text's.
        assertEquals(top(lastCommon), top(((View) lastCommon.getParent()).findViewById(R.id.item_minus_iv)));
        WorkBench.tap(apps, "来访登记");
        WorkBench.click(apps.findViewById(R.id.title_right));
        WorkBench.settle(1500);
        String common = DealerServer.requests("noperm/task/application/setCommon").get(0).params.get("DATA");
        // After 来访登记 is tapped away, DATA must keep E004 and lose E003. The ids are checked with
        // their quotes so that one cannot match inside a longer id.
        assertTrue(common, common.contains("\"E004\"") && !common.contains("\"E003\""));
    }

    @Test
    public void theFixBenchToDoListAndCardOrderAreSavedToTheServer() throws Exception {
        Activity main = WorkBench.logIn("demo");
        WorkBench.tap(main, "我的");
        WorkBench.tap(main, "设置");
        Activity settings = WorkBench.startNext();
        WorkBench.click(settings.findViewById(R.id.my_setting_workbench));
        Activity bench = WorkBench.startNext();
        WorkBench.click(bench.findViewById(R.id.my_task_tv));
        Activity toDo = WorkBench.startNext();
        WorkBench.tap(toDo, "待审批");
        WorkBench.click(toDo.findViewById(R.id.title_right));
        WorkBench.settle(1500);
        // The whole params map is turned into text, so TD03 may appear under any parameter.
        assertTrue(DealerServer.requests("noperm/task/application/setToDoListCommon").get(0).params.toString()
                .contains("TD03"));

        // 快速发起设置 lists the FIX bench's entries, not the EAS ones.
        WorkBench.click(bench.findViewById(R.id.quick_launch_tv));
        View shortcuts = WorkBench.startNext().getWindow().getDecorView();
        // For demo, 快速发起设置 lists 维修开单 but not 来访登记, which the sales test above saves as a
        // shortcut.
        assertNotNull(WorkBench.find(shortcuts, "维修开单"));
        assertNull(WorkBench.find(shortcuts, "来访登记"));

        WorkBench.click(bench.findViewById(R.id.my_card_tv));
        Activity cards = WorkBench.startNext();
        WorkBench.click(cards.findViewById(R.id.title_right));
        WorkBench.settle(1500);
        // Only the confirm is clicked, with no reordering, yet C003 must appear in
        // COMMONCARODERAPPLICATION, so the card order is sent even when unchanged.
        assertTrue(DealerServer.requests("noperm/task/application/setCarOrderCommon").get(0)
                .params.get("COMMONCARODERAPPLICATION").contains("C003"));
    }

    @Test
    public void theSameVersionAtStartShowsNothingAndANewerOneTheUpdateDialog() throws Exception {
        // The log-in answer names the installed version 1.0; the version check answers 1.1.
        Activity main = WorkBench.logIn("demo");
        // instanceof is false on null, so this passes both when no dialog was shown and when some
        // other dialog was.
        assertFalse(ShadowDialog.getLatestDialog() instanceof UpdateRemindDialog);
        WorkBench.tap(main, "我的");
        WorkBench.tap(main, "设置");
        Activity settings = WorkBench.startNext();
        WorkBench.tap(settings, "检查新版本");
        WorkBench.settle(1500);
        // Exactly one apk/check request is counted; since the log is cleared only after the test,
        // this also rules out a second check made at log-in.
        assertEquals(1, DealerServer.requests("noperm/task/apk/check").size());
        Dialog update = ShadowDialog.getLatestDialog();
        // The dialog must be an UpdateRemindDialog that is showing, and its window must contain
        // the note 修复已知问题.
        assertTrue(update instanceof UpdateRemindDialog && update.isShowing());
        assertNotNull(WorkBench.find(update.getWindow().getDecorView(), "修复已知问题"));
    }

    @Test
    public void aPlatePhotoOfTheEasBenchOpensItsCustomerOrTheReasonsForNone() throws Exception {
        // Set before the photo is taken; the plate 京A12345 must then come back as the NUMBER sent
        // to getCustomerByScanOrPic.
        System.setProperty("baidu.ocr.words", "{\"number\":\"京A12345\",\"color\":\"blue\"}");
        Activity main = WorkBench.logIn("sales");
        WorkBench.click(main.findViewById(R.id.scan_iv));
        // On this bench the scan icon opens a choice dialog; 拍照识别 leads to the camera, while 扫一扫
        // in a later test leads to the code scanner.
        WorkBench.click(WorkBench.find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "拍照识别"));
        takePhoto(main);
        Activity result = WorkBench.startNext();
        assertEquals(RecognizeResultActivity.class, result.getClass());
        assertEquals("京A12345", DealerServer.requests("noperm/task/application/getCustomerByScanOrPic")
                .get(0).params.get("NUMBER"));
        assertNotNull(WorkBench.find(result.getWindow().getDecorView(), "张三"));
        // A found customer shows 张三 and not the REASONS text.
        assertNull(WorkBench.find(result.getWindow().getDecorView(), REASONS));

        // A new photo of a plate that no customer has.
        System.setProperty("baidu.ocr.words", "{\"number\":\"京C99999\",\"color\":\"blue\"}");
        WorkBench.tap(result, "重新拍照");
        // 重新拍照 finishes the result screen. Its result goes back to main with RESULT_OK, so the
        // bench starts the camera again for takePhoto.
        shadowOf(main).receiveResult(result.getIntent(), Activity.RESULT_OK, shadowOf(result).getResultIntent());
        takePhoto(main);
        Activity none = WorkBench.startNext();
        assertNotNull(WorkBench.find(none.getWindow().getDecorView(), REASONS));
        // With no customer found, the link 查看详情 is absent as well.
        assertNull(WorkBench.find(none.getWindow().getDecorView(), "查看详情"));

        // Too short to be a plate: the bench says so and asks for no customer.
        System.setProperty("baidu.ocr.words", "{\"number\":\"京A\",\"color\":\"blue\"}");
        WorkBench.click(none.findViewById(R.id.rescan_tv));
        shadowOf(main).receiveResult(none.getIntent(), Activity.RESULT_OK, shadowOf(none).getResultIntent());
        // Cleared here, after the first two photos, so the emptiness check below sees only the
        // third.
        DealerServer.clearRequests();
        takePhoto(main);
        // 京A is too short: the toast shows plate_recognize_error, and no customer lookup is
        // recorded.
        assertEquals(main.getString(R.string.plate_recognize_error), ShadowToast.getTextOfLatestToast());
        assertTrue(DealerServer.requests("noperm/task/application/getCustomerByScanOrPic").isEmpty());
    }

    /**
     * Returns the view's y in window coordinates, so views in different parents can be compared.
     */
    private static int top(View view) {
        int[] at = new int[2];
        view.getLocationInWindow(at);
        return at[1];
    }

    /**
     * Compared as the exact displayed text, line breaks and the full-width colon included, so any
     * change to the message's wording makes the checks above fail.
     */
    private static final String REASONS = "可能原因：\n1，请对准车辆的车牌进行拍照\n2，未查询到客户档案。";

    @Test
    public void aPlateOfTheFixBenchOpensTheMemberPortrait() throws Exception {
        System.setProperty("baidu.ocr.words", "{\"number\":\"京A12345\",\"color\":\"blue\"}");
        // Granted before log-in, whereas the EAS photo test grants none.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                "android.permission.CAMERA", "android.permission.WRITE_EXTERNAL_STORAGE");
        Activity main = WorkBench.logIn("demo");
        WorkBench.click(main.findViewById(R.id.scan_iv));
        WorkBench.settle(1000);
        // This bench makes one ocr/check request and goes straight to the camera; no choice dialog
        // is clicked before takePhoto.
        assertEquals(1, DealerServer.requests("noperm/task/ocr/check").size());
        takePhoto(main);
        Activity portrait = WorkBench.startNext();
        assertEquals(MemberPortraitActivity.class, portrait.getClass());
        // The plate given to the member portrait is A12345, without the leading 京 of the
        // recognized 京A12345.
        assertEquals("A12345", portrait.getIntent().getStringExtra("plateNumber"));
    }

    /** The camera that the bench started takes a picture and hands it back to the bench. */
    private static void takePhoto(Activity main) throws Exception {
        // The intent is peeked, not taken, before the camera starts, because receiveResult later
        // needs the intent the bench started for a result in order to find its request code.
        Intent cameraIntent = shadowOf(main).peekNextStartedActivityForResult().intent;
        CameraActivity camera = (CameraActivity) WorkBench.startNext();
        // A 40 by 20 ARGB_8888 bitmap is enough for onPictureTaken; the plate checked afterwards
        // is the one set in baidu.ocr.words, not anything drawn in the bitmap.
        camera.onPictureTaken(Bitmap.createBitmap(40, 20, Bitmap.Config.ARGB_8888));
        WorkBench.settle(500);
        // The camera must have set RESULT_OK before its result is passed on; the settle of 1500 ms
        // after it lets the bench recognize the photo and ask the server.
        assertEquals(Activity.RESULT_OK, shadowOf(camera).getResultCode());
        shadowOf(main).receiveResult(cameraIntent, Activity.RESULT_OK, shadowOf(camera).getResultIntent());
        WorkBench.settle(1500);
    }

    @Test
    public void theScannedCodeOpensTheCustomerFound() throws Exception {
        Activity main = WorkBench.logIn("sales");
        WorkBench.settle(2000);
        WorkBench.click(main.findViewById(R.id.scan_iv));
        Dialog choice = ShadowDialog.getLatestDialog();
        WorkBench.click(WorkBench.find(choice.getWindow().getDecorView(), "扫一扫"));
        // Peeked for the same reason as in takePhoto: receiveResult later matches this intent.
        Intent scanIntent = shadowOf(main).peekNextStartedActivityForResult().intent;

        // Set after the scanner is asked for and before it starts, so its camera sees C0001.
        System.setProperty("zbar.scan.text", "C0001");
        // The device plays the scanner's beep.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("android.resource://"
                + main.getPackageName() + "/" + R.raw.bee), new ShadowMediaPlayer.MediaInfo());
        // The MediaInfo registered above lets Robolectric's ShadowMediaPlayer accept the bee
        // resource as a data source; without it, setting that source fails.
        Activity scan = WorkBench.startNext();
        assertEquals(WorkBenchScanActivity.class, scan.getClass());
        // A tap on the torch before the camera has opened does nothing.
        WorkBench.click(scan.findViewById(R.id.light_tv));
        // The label stays 打开手电, so the click before surfaceCreated changed nothing.
        assertEquals("打开手电", ((TextView) scan.findViewById(R.id.light_tv)).getText().toString());
        // The system creates the preview surface; the camera then opens and "sees" the code.
        SurfaceView preview = scan.findViewById(R.id.capture_preview);
        ShadowSurfaceView.FakeSurfaceHolder holder = shadowOf(preview).getFakeSurfaceHolder();
        // The callbacks are copied to an array first, so a callback that adds or removes others
        // during surfaceCreated cannot disturb the loop.
        for (SurfaceHolder.Callback callback : holder.getCallbacks().toArray(new SurfaceHolder.Callback[0])) {
            callback.surfaceCreated(holder);
        }
        WorkBench.settle(500);
        // Within 500 ms the scanner must have read the code and set RESULT_OK.
        assertEquals(Activity.RESULT_OK, shadowOf(scan).getResultCode());

        // Passes the scan's result with the intent peeked earlier, so the bench's request code
        // matches.
        shadowOf(main).receiveResult(scanIntent, Activity.RESULT_OK, shadowOf(scan).getResultIntent());
        Activity result = WorkBench.startNext();
        assertEquals(ScanResultActivity.class, result.getClass());
        assertEquals("C0001", DealerServer.requests("noperm/task/application/getCustomerByScanOrPic")
                .get(0).params.get("NUMBER"));
        assertNotNull(WorkBench.find(result.getWindow().getDecorView(), "张三"));
        assertNotNull(WorkBench.find(result.getWindow().getDecorView(), "13800000001"));
        // Each car row names its plate.
        assertNotNull(WorkBench.find((View) WorkBench.find(result.getWindow().getDecorView(), "京A12345").getParent(), "车牌号："));
        WorkBench.tap(result, "查看详情");
        Activity customer = WorkBench.startNext();
        assertEquals(CustomerDetailActivity.class, customer.getClass());
        // The customer id CU-0001 differs from the scanned C0001: the code only finds the
        // customer, and the detail opens by the id from the lookup.
        assertEquals("CU-0001", customer.getIntent().getStringExtra("customerId"));
        // The detail shows the customer that the scan found, by the same name and phone.
        assertNotNull(WorkBench.find(customer.getWindow().getDecorView(), "张三"));
        assertNotNull(WorkBench.find(customer.getWindow().getDecorView(), "13800000001"));

        // Scanning again: a code that no customer has says so.
        WorkBench.tap(result, "重新扫码");
        // 重新扫码 finishes the result screen. Handing its result to main makes the bench ask for a
        // fresh scanner, which scan then starts with X0009.
        returnResult(result, main);
        returnResult(scan("X0009"), main);
        Activity none = WorkBench.startNext();
        // For a code, the no-customer message is 未查询到该编码的客户档案, not the REASONS text of the plate
        // path.
        assertNotNull(WorkBench.find(none.getWindow().getDecorView(), "未查询到该编码的客户档案"));
        assertNull(WorkBench.find(none.getWindow().getDecorView(), "查看详情"));
    }

    @Test
    public void aScannedVinGoesBackToTheStocktakingThatSavesIt() throws Exception {
        Activity main = WorkBench.logIn("sales");
        // Started as the licence check's success branch starts it (AppNavigator: the app's class, no extras).
        Activity tasks = Robolectric.buildActivity(CheckTaskListActivity.class,
                new Intent(main, CheckTaskListActivity.class)).setup().get();
        // Lets the task list, built directly by Robolectric with an intent that names only the
        // class, load before 盘点表 is tapped.
        WorkBench.settle(2000);
        WorkBench.tap(tasks, "盘点表");
        WorkBench.click(WorkBench.startNext().findViewById(R.id.bottom_btn));
        Activity check = WorkBench.startNext();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions("android.permission.CAMERA");
        WorkBench.click(check.findViewById(R.id.add_tv));
        // A code that is no VIN is refused; the scanner looks again 3 s later.
        Activity scanner = scan("C0001");
        // C0001 is not a VIN, so the scanner shows 无效底盘号 and stays open; the property is changed
        // before its next look.
        assertEquals("无效底盘号", ShadowToast.getTextOfLatestToast());
        System.setProperty("zbar.scan.text", "LSVAA4188R2000011");
        // The scanner looks again after 3 s, so settling 3000 ms lets it read the new text; a
        // shorter settle would leave the old toast.
        WorkBench.settle(3000);
        assertEquals("底盘号扫码成功\nLSVAA4188R2000011", ShadowToast.getTextOfLatestToast());
        // Clicking 共3个车架号 ends scanning, so returnResult can hand the result back to the check
        // screen.
        WorkBench.click(WorkBench.find(scanner.getWindow().getDecorView(), "共3个车架号"));
        returnResult(scanner, check);
        assertNotNull(WorkBench.find(check.getWindow().getDecorView(), "LSVAA4188R2000011"));
        WorkBench.click(WorkBench.find(check.getWindow().getDecorView(), "保存"));
        WorkBench.settle(1000);
        // The scanned VIN must appear in REALINVENTORY of the save request.
        assertTrue(DealerServer.requests("sys/sale/autocounting/saveRealInventory").get(0)
                .params.get("REALINVENTORY").contains("LSVAA4188R2000011"));
    }

    @Test
    public void aScannedTicketIsCheckedAndAddedToTheSettlementOnce() throws Exception {
        // The cashier account reaches the settlement through 未交车列表, the car 京B67890 and 结算.
        Activity list = WorkBench.open("cashier", "未交车列表");
        WorkBench.tap(list, "京B67890");
        WorkBench.tap(WorkBench.startNext(), "结算");
        Activity settlement = WorkBench.startNext();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions("android.permission.CAMERA",
                "android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_EXTERNAL_STORAGE");
        WorkBench.click(settlement.findViewById(R.id.settlement_type_scan_coupon_tv));
        // Scanned at three in the afternoon, the ticket is checked at 15:xx, not 03:xx.
        java.util.TimeZone zone = java.util.TimeZone.getDefault();
        // The offset is (15 - UTC hour + 36) % 24 - 12, always between -12 and 11; the +36 keeps
        // the dividend positive. At UTC hour 3: 48 % 24 = 0, so the offset is -12 and the local
        // hour is 15 of the day before. At UTC hour 20: 31 % 24 = 7, so the offset is -5 and the
        // local hour is 15.
        int offset = (15 - java.time.LocalTime.now(java.time.ZoneOffset.UTC).getHour() + 36) % 24 - 12;
        java.util.TimeZone.setDefault(java.util.TimeZone.getTimeZone(java.time.ZoneOffset.ofHours(offset)));
        returnResult(scan(" yhq0001"), settlement);
        // Restores the zone right after the scan, so the checks below and later tests run in the
        // machine's own zone.
        java.util.TimeZone.setDefault(zone);
        RecordedRequest checked = DealerServer.requests("noperm/task/settlement/checkCoupon").get(0);
        assertEquals("RB002", checked.params.get("BILLID"));
        // The scanned " yhq0001", with its leading space and lower case, must be sent as YHQ0001.
        assertEquals("YHQ0001", checked.params.get("COUPONNUMBER"));
        // The pattern accepts hour 15 or 16, in case the hour passes between computing the offset
        // and the check; it rejects 03, which a 12-hour format would give.
        assertTrue(checked.params.get("ORDERTIME"), checked.params.get("ORDERTIME").matches("\\d{4}-\\d\\d-\\d\\d 1[56]:\\d\\d"));
        // The coupon that the server valued opens for its type; the default type is taken.
        Activity add = WorkBench.startNext();
        assertEquals(AddUncheckedCouponActivity.class, add.getClass());
        WorkBench.click(add.findViewById(R.id.confirm_btn));
        WorkBench.settle(300);
        // Confirming with the default type finishes the add screen; returnResult then brings the
        // coupon into the settlement as 券号：YHQ0001.
        returnResult(add, settlement);
        assertNotNull(WorkBench.find(settlement.getWindow().getDecorView(), "券号：YHQ0001"));

        // The same ticket again is refused before the server is asked.
        DealerServer.clearRequests();
        WorkBench.click(settlement.findViewById(R.id.settlement_type_scan_coupon_tv));
        returnResult(scan("YHQ0001"), settlement);
        // The second scan of the same ticket is refused with code_repeat_notice, and no
        // checkCoupon request is recorded since the clear.
        assertEquals(settlement.getString(R.string.code_repeat_notice), ShadowToast.getTextOfLatestToast());
        assertTrue(DealerServer.requests("noperm/task/settlement/checkCoupon").isEmpty());
    }

    @Test
    public void aScannedCouponIsFilledInAndShownOnTheSettlementEntry() throws Exception {
        WorkBench.tap(WorkBench.open("sales", "维修结算"), "李四");
        ViewGroup rows = (ViewGroup) WorkBench.startNext().findViewById(R.id.recyclerview);
        // Child 1 is the second row of the recycler view. It is expanded first, and settle lets
        // the expansion lay out before coupon_deduction_tv is clicked.
        WorkBench.click(rows.getChildAt(1).findViewById(R.id.expand_view));
        WorkBench.settle(500);
        WorkBench.click(rows.getChildAt(1).findViewById(R.id.coupon_deduction_tv));
        Activity coupons = WorkBench.startNext();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions("android.permission.CAMERA");
        WorkBench.click(coupons.findViewById(R.id.scan_add_fl));
        Activity scanner = scan("YHQ0002");
        // On this path the scanner is RecognizeCouponActivity, not WorkBenchScanActivity.
        assertEquals(RecognizeCouponActivity.class, scanner.getClass());
        // The scanned number opens the coupon; the deduction is the user's to fill in.
        Activity coupon = WorkBench.startNext();
        assertEquals("YHQ0002", ((EditText) coupon.findViewById(R.id.coupon_number_et)).getText().toString());
        WorkBench.click(coupon.findViewById(R.id.complete_btn));
        WorkBench.settle(300);
        // Completing with no amounts shows this dialog and keeps the coupon screen open. The
        // dialog is dismissed so it is not taken for a later one.
        assertNotNull(WorkBench.find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "抵扣金额不能大于剩余金额且必须大于0"));
        assertFalse(coupon.isFinishing());
        ShadowDialog.getLatestDialog().dismiss();
        ((EditText) coupon.findViewById(R.id.coupon_amount_et)).setText("100");
        ((EditText) coupon.findViewById(R.id.left_amount_et)).setText("100");
        ((EditText) coupon.findViewById(R.id.workhour_deduction_et)).setText("50");
        // Now the coupon is 100, the remaining amount is 100 and the work-hour deduction is 50.
        // Since 50 is above 0 and not above 100, completing succeeds.
        WorkBench.click(coupon.findViewById(R.id.complete_btn));
        WorkBench.settle(300);
        // Results go back in reverse order of starting: the coupon to the scanner, then the
        // scanner to the coupon list.
        returnResult(coupon, scanner);
        returnResult(scanner, coupons);
        assertNotNull(WorkBench.find(coupons.getWindow().getDecorView(), "YHQ0002"));
        // car_sale_rbm shows the work-hour deduction of 50 formatted as ¥50.00.
        assertEquals("¥50.00", ((TextView) coupons.findViewById(R.id.car_sale_rbm)).getText().toString());
    }

    /** Starts the scanner that the screen started; its preview opens and the camera sees the code. */
    private static Activity scan(String code) throws Exception {
        // Set before startNext, so the scanner's first look sees this code.
        System.setProperty("zbar.scan.text", code);
        // Registered on every call, since Robolectric clears ShadowMediaPlayer's media info
        // between tests.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("android.resource://"
                + RuntimeEnvironment.getApplication().getPackageName() + "/" + R.raw.bee), new ShadowMediaPlayer.MediaInfo());
        Activity scanner = WorkBench.startNext();
        ShadowSurfaceView.FakeSurfaceHolder holder = shadowOf((SurfaceView) scanner.findViewById(R.id.capture_preview))
                .getFakeSurfaceHolder();
        for (SurfaceHolder.Callback callback : holder.getCallbacks().toArray(new SurfaceHolder.Callback[0])) {
            callback.surfaceCreated(holder);
        }
        // 500 ms lets the camera open and read the code. The scanner returned may have finished,
        // as on the coupon path, or still be scanning, as after a refused VIN.
        WorkBench.settle(500);
        return scanner;
    }

    /** Hands the result that a finished screen set back to the screen that started it. */
    private static void returnResult(Activity finished, Activity starter) throws Exception {
        // Only a finished screen may hand back a result; calling this for a screen still open
        // fails here.
        assertTrue(finished.isFinishing());
        // Matches on the finished screen's own starting intent and passes its real result code,
        // not a fixed RESULT_OK, so a cancelled screen comes back as cancelled.
        shadowOf(starter).receiveResult(finished.getIntent(), shadowOf(finished).getResultCode(),
                shadowOf(finished).getResultIntent());
        // Gives the starter time to act on the result, for example to start its next screen or
        // send a request.
        WorkBench.settle(1000);
    }
}
