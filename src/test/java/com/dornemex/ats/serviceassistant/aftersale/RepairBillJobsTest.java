/*
 * Robolectric tests that drive the after-sale repair screens as a user would. Each test logs in
 * through WorkBench, opens a work-bench entry, then taps, types and swipes through the screens the
 * app starts, and checks the request parameters DealerServer recorded and the toasts shown. A
 * started screen exists only once WorkBench.startNext builds it, and a finished child's result
 * reaches its parent only through back, so each flow keeps the order tap, startNext, then back.
 * Requests are cleared before each test and the server is stopped after the class.
 */
package com.dornemex.ats.serviceassistant.aftersale;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.Dialog;
import android.app.Service;
import android.content.Context;
import android.graphics.Color;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import androidx.test.platform.app.InstrumentationRegistry;

import com.dornemex.ats.serviceassistant.R;
import com.dornemex.ats.serviceassistant.WorkBench;
import com.dornemex.ats.serviceassistant.aftersale.repair.activity.RepairBillHeaderActivity;
import com.dornemex.ats.serviceassistant.aftersale.repair.activity.RepairReceiptActivity;
import com.dornemex.ats.serviceassistant.aftersale.repair.activity.SelectMaterialActivity;
import com.dornemex.ats.serviceassistant.aftersale.rescue.activity.RescueActivity;
import com.dornemex.ats.serviceassistant.aftersale.rescue.activity.RescueAddActivity;
import com.dornemex.ats.serviceassistant.aftersale.rescue.activity.RescueDetailActivity;
import com.dornemex.ats.serviceassistant.aftersale.rescue.service.RescueLocationService;
import com.dornemex.ats.stub.server.DealerServer;
import com.dornemex.ats.stub.server.RecordedRequest;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The after-sale repair jobs of the FIX work bench, each from the bench through its own screens.
 */
@RunWith(RobolectricTestRunner.class)
public class RepairBillJobsTest {

    /**
     * WorkBench starts DealerServer at each log-in; it is stopped once, after every test of the
     * class has run.
     */
    @AfterClass
    public static void stopServer() {
        DealerServer.stop();
    }

    /**
     * Tests read recorded requests by index from 0, so another test's records must not remain. The
     * requests a test makes during its own log-in are still recorded.
     */
    @Before
    public void clearRequests() {
        DealerServer.clearRequests();
    }

    /**
     * The rescue list opens the second row's detail, accepts the first row, and has the add form
     * refuse a save without a valid phone.
     */
    @Test
    public void rescueListOpensItsDetailAcceptsAndChecksTheNewRescuesPhone() throws Exception {
        // open logs in as demo and taps the bench entry by its label, then returns the screen the
        // app started.
        Activity list = WorkBench.open("demo", "救援管理");
        shows(list, "京B67890");
        // The second row opens its own record, RS002, with the address its row shows.
        WorkBench.tap(list, "京B67890");
        // tap only settles after the touch, and startNext builds the started screen from the
        // intent the app recorded.
        Activity detail = WorkBench.startNext();
        assertEquals(RescueDetailActivity.class, detail.getClass());
        // get(0) is used because the first detail request since clearRequests must be for the
        // tapped row's record.
        assertEquals("RS002", DealerServer.requests("sys/task/rescue/getDetails").get(0).params.get("RESCUEID"));
        shows(detail, "北京市朝阳区建国路88号");

        // The list is still live after its detail was built, so its row buttons can be tapped. The
        // first 接受 in view order belongs to the first row, which is RS001.
        WorkBench.tap(list, "接受");
        // confirm taps the named button in the latest dialog, which the accept opened.
        confirm("确定");
        assertEquals("RS001", DealerServer.requests("sys/task/rescue/accept").get(0).params.get("RESCUEID"));
        // The server's success answer shows as this toast.
        assertEquals("操作成功", ShadowToast.getTextOfLatestToast());

        WorkBench.tap(list, "添加");
        Activity add = WorkBench.startNext();
        assertEquals(RescueAddActivity.class, add.getClass());
        shows(add, "车牌号码 *");
        shows(add, "联系电话");
        // Saving with no phone typed is rejected on the client: the toast names the 11-digit rule
        // and no post request is recorded.
        WorkBench.tap(add, "保存");
        assertEquals("请输入11位手机号码", ShadowToast.getTextOfLatestToast());
        assertTrue(DealerServer.requests("sys/task/rescue/post").isEmpty());
    }

    /**
     * The booking list opens a detail, cancels a booking with a reason and searches. A new booking
     * is then built from a chosen member, a ticked set meal, a type and a picked time, and its
     * saved parameters are checked field by field.
     */
    @Test
    public void bookingListSearchesOpensItsDetailCancelsAndChecksTheNewBookingsPlate() throws Exception {
        Activity list = WorkBench.open("demo", "预约管理");
        shows(list, "京B67890");
        WorkBench.tap(list, "京B67890");
        // The started detail must show the second row's booking time, and its request carries
        // BK002.
        shows(WorkBench.startNext(), "2026-12-15 14:00");
        assertEquals("BK002", DealerServer.requests("sys/task/book/getBookingDetails").get(0).params.get("REPAIRBOOKID"));

        // The first row's 取消预约 opens a dialog whose text field takes the reason before 是 is
        // tapped.
        WorkBench.tap(list, "取消预约");
        ((EditText) ShadowDialog.getLatestDialog().findViewById(R.id.my_member_check_member_phone_et)).setText("客户改期");
        confirm("是");
        // The typed reason must travel as CANCELREASON together with the row's booking id.
        RecordedRequest cancel = DealerServer.requests("sys/task/book/CancelBookingBill").get(0);
        assertEquals("BK001", cancel.params.get("REPAIRBOOKID"));
        assertEquals("客户改期", cancel.params.get("CANCELREASON"));
        assertEquals("操作成功", ShadowToast.getTextOfLatestToast());

        // search opens the search screen from the given entry view, types the text and submits.
        // last reads the newest list query, because the list also queried when it opened.
        search(list, R.id.into_search_layout, "京B");
        assertEquals("京B", last("sys/task/book/QueryBookingBillList").params.get("QUERYTXT"));

        WorkBench.tap(list, "添加");
        Activity add = WorkBench.startNext();
        shows(add, "联系人 *");
        shows(add, "车牌号码 *");
        shows(add, "预约类型");
        // An empty form is refused on its plate first, with a toast, and no save request is sent.
        WorkBench.tap(add, "保存");
        assertEquals("请输入车牌号码", ShadowToast.getTextOfLatestToast());
        assertTrue(DealerServer.requests("sys/task/book/SaveBookingBill").isEmpty());

        // 选择预约客户: the second member, 王芳, brings her car and phone.
        clickId(add, R.id.book_add_member);
        // The member picker started from the add form lists the members' cars, so the second
        // member's plate appears there.
        Activity members = WorkBench.startNext();
        shows(members, "京B67890");
        WorkBench.tap(members, "王芳");
        // back asserts that the picker finished and delivers its result to the add form, which
        // then shows the member's name and phone together.
        back(add, members);
        shows(add, "王芳/13900002222");
        // 套餐: her set meals; 洗车套餐C is ticked and goes with the booking.
        clickId(add, R.id.set_meal_value_tv);
        Activity meals = WorkBench.startNext();
        // The meal's tick box is in the same row as its name, so it is reached through the name
        // view's parent.
        WorkBench.click(((View) WorkBench.find(meals.getWindow().getDecorView(), "洗车套餐C").getParent()).findViewById(R.id.set_meal_icon_cb));
        // Confirming the meal screen finishes it, and back hands the ticked meal to the add form.
        clickId(meals, R.id.confirm_btn);
        back(add, meals);
        clickId(add, R.id.book_add_type);
        // The type dialog is confirmed without moving its wheel, and the save below expects
        // BSTYPENUMBER 01.
        clickId(ShadowDialog.getLatestDialog(), R.id.confirm);
        clickId(add, R.id.book_add_time);
        // Next year's day has all its hours, from 00:00; then 9 hours and 30 minutes on.
        Dialog date = ShadowDialog.getLatestDialog();
        // Only the time of day is asserted below, through endsWith, so the date the year swipe
        // lands on does not matter.
        swipe(date.findViewById(R.id.year), 1);
        swipe(date.findViewById(R.id.hour), 9);
        swipe(date.findViewById(R.id.min), 30);
        // 确定 closes the time dialog and writes the picked time into the form.
        tapIn(date, "确定");
        WorkBench.tap(add, "保存");
        RecordedRequest save = DealerServer.requests("sys/task/book/SaveBookingBill").get(0);
        // The member and car ids come from the picked member, not from anything typed.
        assertEquals("M002", save.params.get("MEMBERID"));
        assertEquals("CAR002", save.params.get("CARID"));
        assertEquals("京B67890", save.params.get("PLATENUM"));
        assertEquals("王芳", save.params.get("CONTACTPERSON"));
        assertEquals("13900002222", save.params.get("PHONE"));
        assertEquals("01", save.params.get("BSTYPENUMBER"));
        assertTrue(save.params.get("BOOKINGDATE"), save.params.get("BOOKINGDATE").endsWith(" 09:30:00"));
        // The ticked meal travels inside the REPAIRPKG JSON as its card receipt id.
        assertTrue(save.params.get("REPAIRPKG"), save.params.get("REPAIRPKG").contains("\"TIMESCARDRECEIPTID\":\"TC003\""));
        // A successful save closes the add form.
        assertTrue(add.isFinishing());
    }

    /**
     * The workshop detail refuses dispatch with nothing ticked, dispatches a ticked project to the
     * picked technician, and cancels a second project. Another bill deletes a project, and the
     * station picker saves a station for its row. The list's search is checked last.
     */
    @Test
    public void plantDetailDispatchesTheCheckedProjectsToTheChosenTechnician() throws Exception {
        Activity list = WorkBench.open("demo", "车间管理");
        shows(list, "京B67890");
        WorkBench.tap(list, "京A12345");
        Activity detail = WorkBench.startNext();
        // Tapping a row queries its projects by the row's bill id, RB001.
        assertEquals("RB001", DealerServer.requests("sys/task/workManage/queryProject").get(0).params.get("REPAIRID"));
        shows(detail, "刹车片检查");

        // With nothing ticked, dispatch is refused on the client with a toast.
        WorkBench.tap(detail, "派工");
        assertEquals("请选择要派工的项目", ShadowToast.getTextOfLatestToast());
        WorkBench.tap(detail, "刹车片检查");
        WorkBench.tap(detail, "派工");
        // With a project ticked, dispatch opens the technician picker, and its result comes back
        // through back.
        Activity technicians = WorkBench.startNext();
        WorkBench.tap(technicians, "赵技师");
        WorkBench.tap(technicians, "确定");
        back(detail, technicians);
        RecordedRequest dispatch = DealerServer.requests("sys/task/workManage/dispatch").get(0);
        assertEquals("RB001", dispatch.params.get("REPAIRID"));
        // The picked technicians go as a JSON array of ids, and the ticked project's id appears in
        // REPAIRPROJECT.
        assertEquals("[\"T001\"]", dispatch.params.get("TECHINICIAN"));
        assertTrue(dispatch.params.get("REPAIRPROJECT").contains("WP002"));
        // A second project is ticked and its dispatch cancelled, so the cancel request carries
        // that project's id.
        WorkBench.tap(detail, "四轮定位");
        WorkBench.tap(detail, "取消派工");
        confirm("是");
        assertTrue(DealerServer.requests("sys/task/workManage/cancelDispatch").get(0).params.get("REPAIRPROJECT").contains("WP006"));
        // RB008: 刹车片检查 is ticked, then the added 空调滤芯更换 is deleted; the reloaded list has nothing ticked, so 派工 asks for a project.
        WorkBench.tap(list, "京H35791");
        // A new detail screen is built for RB008; the first detail is left behind and no longer
        // used.
        Activity working = WorkBench.startNext();
        WorkBench.tap(working, "刹车片检查");
        // longPress holds the finger 800 ms on the row, longer than the platform's default
        // long-press delay, so the row's menu opens.
        longPress(WorkBench.find(working.getWindow().getDecorView(), "空调滤芯更换"));
        tapIn(ShadowDialog.getLatestDialog(), "删除");
        // The delete request carries the project's own id, not the bill's.
        assertEquals("WP005", DealerServer.requests("sys/task/workManage/deleteProject").get(0).params.get("ID"));
        WorkBench.tap(working, "派工");
        assertEquals("请选择要派工的项目", ShadowToast.getTextOfLatestToast());
        // RB008's 工位: the picker lists every station on open, then the searched ones; the one picked is saved and handed back.
        WorkBench.click(inRow(list, "京H35791", "工位"));
        // The 工位 button of the RB008 row, found with inRow, starts the station picker.
        Activity stations = WorkBench.startNext();
        shows(stations, "2号工位");
        // An empty string rather than null: the first query sends QUERYTXT with no text.
        assertEquals("", DealerServer.requests("noperm/task/basedata/queryWorkPlace").get(0).params.get("QUERYTXT"));
        assertEquals("请输入工位名称", ((EditText) stations.findViewById(R.id.search_name)).getHint().toString());
        ((EditText) stations.findViewById(R.id.search_name)).setText("工位");
        WorkBench.tap(stations, "搜索");
        // last is used, not get(0), because the search is the picker's second query.
        assertEquals("工位", last("noperm/task/basedata/queryWorkPlace").params.get("QUERYTXT"));
        WorkBench.tap(stations, "2号工位");
        WorkBench.tap(stations, "确定");
        // Picking a station sends the save for the row's bill at once, and the picker then closes.
        RecordedRequest place = DealerServer.requests("sys/task/repair/updateWorkPlace").get(0);
        assertEquals("RB008", place.params.get("REPAIRID"));
        assertEquals("WS02", place.params.get("WORKPLACEID"));
        assertEquals("保存成功", ShadowToast.getTextOfLatestToast());
        assertTrue(stations.isFinishing());

        // This list's search entry is the title bar's right view, unlike the booking list's.
        search(list, R.id.title_right, "京A");
        assertEquals("京A", last("sys/task/workManage/query").params.get("QUERYTXT"));
    }

    /**
     * A row's own 退回派工 returns RB002. A deduction is then typed on the detail, with a bad amount
     * refused first, and the quality check of every project must carry the deduction and both
     * paint projects.
     */
    @Test
    public void plantQualityCheckSendsTheDeductTypedForAProject() throws Exception {
        Activity list = WorkBench.open("demo", "车间管理");
        // RB002's own 退回派工, on its row.
        WorkBench.click(WorkBench.find((View) WorkBench.find(list.getWindow().getDecorView(), "京B67890").getParent(), "退回派工"));
        // The return asks for confirmation and applies to the row whose plate the button was found
        // under.
        confirm("确定");
        assertEquals("RB002", DealerServer.requests("sys/task/workManage/returnDispatch").get(0).params.get("REPAIRID"));
        assertEquals("操作成功", ShadowToast.getTextOfLatestToast());
        WorkBench.tap(list, "京B67890");
        Activity detail = WorkBench.startNext();
        WorkBench.tap(detail, "扣除");
        Activity deduct = WorkBench.startNext();
        ((EditText) deduct.findViewById(R.id.amount_et)).setText("5x");
        // An amount that is not a number is refused by the deduct screen's title button with a
        // toast.
        clickId(deduct, R.id.title_right);
        assertEquals("请输入正确的金额", ShadowToast.getTextOfLatestToast());
        ((EditText) deduct.findViewById(R.id.amount_et)).setText("50");
        ((EditText) deduct.findViewById(R.id.reason_et)).setText("返工");
        clickId(deduct, R.id.title_right);
        // back returns the deduct result, and the detail then shows the typed reason with its
        // project.
        back(detail, deduct);
        shows(detail, "返工");

        // 全选 ticks every project, so the quality check covers them all.
        WorkBench.tap(detail, "全选");
        WorkBench.tap(detail, "质检");
        confirm("是");
        RecordedRequest check = DealerServer.requests("sys/task/workManage/qualityCheck").get(0);
        assertEquals("RB002", check.params.get("REPAIRID"));
        // The deduction goes with its project as the number 50, not a string; the exact JSON text,
        // key order included, is asserted.
        assertTrue(check.params.get("REPAIRPROJECT").contains("{\"ID\":\"WP003\",\"DEDUCTIONAMOUNT\":50,\"DEDUCTIONREASON\":\"返工\"}"));
        // Both of RB002's paint projects go as paint projects.
        assertTrue(check.params.get("OILPAINTPROJECT"), check.params.get("OILPAINTPROJECT").contains("\"ID\":\"OP11\"") && check.params.get("OILPAINTPROJECT").contains("\"ID\":\"OP12\""));
    }

    /**
     * One log-in covers several bench entries. A rescue is started and its location upload
     * checked, and another rescue is finished with prices across a recreated list. A workshop bill
     * is then finished, and a bill's material is appended to and picked with a chosen position and
     * owner.
     */
    @Test
    public void aRescueStartsAndFinishesAWorkshopBillIsFinishedAndABillsMaterialIsPicked() throws Exception {
        // logIn alone opens no entry, so this test taps several bench entries from the same main
        // screen.
        Activity main = WorkBench.logIn("demo");
        WorkBench.settle(2000);
        // Starting a rescue asks for location, phone and storage: the user allows them.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions("android.permission.READ_PHONE_STATE",
                "android.permission.ACCESS_COARSE_LOCATION", "android.permission.ACCESS_FINE_LOCATION",
                "android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE");
        // Permissions are granted before the tap, so the start flow does not stop at a permission
        // request.
        WorkBench.tap(main, "救援管理");
        Activity rescues = WorkBench.startNext();
        // RS003 is accepted and the user's own; RS004 is under way and is finished with its prices.
        WorkBench.click(inRow(rescues, "京F11223", "开始救援"));
        // 开始救援 asks for confirmation, and the start request carries the row's record, RS003.
        confirm("确定");
        assertEquals("RS003", DealerServer.requests("sys/task/rescue/start").get(0).params.get("RESCUEID"));
        assertEquals("操作成功", ShadowToast.getTextOfLatestToast());
        // The device is at 116.40, 39.90: the tracking service that the start began uploads it on its alarm.
        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLongitude(116.40);
        here.setLatitude(39.90);
        // With this shadow call, the location manager reports the fix as its last known GPS
        // location.
        shadowOf((LocationManager) rescues.getSystemService(Context.LOCATION_SERVICE))
                .setLastKnownLocation(LocationManager.GPS_PROVIDER, here);
        // Robolectric only records a started service. Here the service is built from that recorded
        // intent, created, and given one start command.
        Service tracking = Robolectric.buildService(RescueLocationService.class,
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()).create().startCommand(0, 1).get();
        AlarmManager alarms = (AlarmManager) tracking.getSystemService(Context.ALARM_SERVICE);
        // The service's next scheduled alarm is fired directly, and the settle lets the upload
        // request be answered.
        shadowOf(alarms).fireAlarm(shadowOf(alarms).peekNextScheduledAlarm());
        WorkBench.settle(1000);
        RecordedRequest path = DealerServer.requests("sys/task/rescue/uploadPath").get(0);
        assertEquals("RS003", path.params.get("RESCUEID"));
        // Coordinates are sent as Java's shortest double text, so 116.40 arrives as 116.4 and
        // 39.90 as 39.9.
        assertEquals("116.4", path.params.get("LONGITUDE"));
        assertEquals("39.9", path.params.get("LATITUDE"));
        // 完成救援 on another row starts the price screen for RS004.
        WorkBench.click(inRow(rescues, "京G44556", "完成救援"));
        Activity price = WorkBench.startNext();
        ((EditText) price.findViewById(R.id.rescue_work_et)).setText("120");
        ((EditText) price.findViewById(R.id.rescue_materiel_et)).setText("30");
        // The title button saves the typed prices and finishes the price screen.
        clickId(price, R.id.title_right);
        // The phone turned while the prices were typed: the list is made again from its saved state.
        Bundle state = new Bundle();
        // The list's state is saved through the instrumentation, and a new RescueActivity is built
        // from the same intent with that state, as after a rotation.
        InstrumentationRegistry.getInstrumentation().callActivityOnSaveInstanceState(rescues, state);
        rescues = Robolectric.buildActivity(RescueActivity.class, rescues.getIntent()).setup(state).get();
        WorkBench.settle(2000);
        // The price screen's result goes to the rebuilt list, which must still send the finish for
        // the right record.
        back(rescues, price);
        RecordedRequest finish = DealerServer.requests("sys/task/rescue/finish").get(0);
        assertEquals("RS004", finish.params.get("RESCUEID"));
        // Amounts go as double text, so a typed 120 becomes 120.0.
        assertEquals("120.0", finish.params.get("WORKAMT"));
        assertEquals("30.0", finish.params.get("MATERIALAMT"));

        // The workshop's RB008 is being worked on: 完工 takes the picked time.
        WorkBench.tap(main, "车间管理");
        Activity plant = WorkBench.startNext();
        // 完工 on the RB008 row opens a time dialog. Confirming it sends the finish, and the test
        // checks only that FINISHTIME is present.
        WorkBench.click(inRow(plant, "京H35791", "完工"));
        tapIn(ShadowDialog.getLatestDialog(), "确定");
        RecordedRequest finished = DealerServer.requests("sys/task/workManage/finishDispatch").get(0);
        assertEquals("RB008", finished.params.get("REPAIRID"));
        assertNotNull(finished.params.get("FINISHTIME"));
        assertEquals("操作成功", ShadowToast.getTextOfLatestToast());

        // RB005's 领料: the oil from position A-01 of owner 东城店, the brake pads unticked.
        WorkBench.tap(main, "未交车列表");
        Activity bills = WorkBench.startNext();
        // 领料 on RB005's row opens the pick screen for that bill.
        WorkBench.click(inRow(bills, "京C24680", "领料"));
        Activity pick = WorkBench.startNext();
        // The count field must carry its prompt as a hint.
        assertEquals("请输入数量", ((EditText) pick.findViewById(R.id.need_number_et)).getHint().toString());
        // 追加配件 keeps RB005's maintain type, 一般维修 ("02"), on its own parts and on 全包围脚垫 added there.
        WorkBench.tap(pick, "追加配件");
        Activity append = WorkBench.startNext();
        // Tapping a listed part's content opens its dialog, which must already show the bill's
        // maintain type; confirm closes it.
        clickId((View) WorkBench.find(append.getWindow().getDecorView(), "全合成机油 4L").getParent(), R.id.material_content_tv);
        assertEquals("一般维修", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.maintain_type_tv)).getText().toString());
        clickId(ShadowDialog.getLatestDialog(), R.id.confirm_tv);
        // 维修配件 opens the parts picker, whose ticked part is added to the append screen through
        // back.
        WorkBench.tap(append, "维修配件");
        Activity parts = WorkBench.startNext();
        // The tick box is looked up inside the picker's list only, in the row of the named part.
        WorkBench.click(((View) WorkBench.find(parts.findViewById(R.id.pullToRefreshListView), "全包围脚垫").getParent()).findViewById(R.id.check_iv));
        WorkBench.tap(parts, "确定");
        back(append, parts);
        // Saving posts the materials and finishes the append screen.
        clickId(append, R.id.save_btn);
        String sent = DealerServer.requests("sys/task/repair/putMaterial").get(0).params.get("MATERIALS");
        // The regex fixes the order: the bill's two parts by ID, then the added one by MATERIALID.
        // Each has maintain type 02 inside its own braces.
        assertTrue(sent, sent.matches("\\[\\{\"ID\":\"RM01\"[^}]*\"MAINTAINTYPE\":\"02\"[^}]*},\\{\"ID\":\"RM02\"[^}]*\"MAINTAINTYPE\":\"02\"[^}]*},"
                + "\\{\"MATERIALID\":\"MT013\"[^}]*\"MAINTAINTYPE\":\"02\"[^}]*}]"));
        // The append screen closed after saving, and its result goes back to the pick screen.
        back(pick, append);
        // inRow finds the position button in the row of part code JY01.
        WorkBench.click(inRow(pick, "JY01", "仓位"));
        Activity spaces = WorkBench.startNext();
        WorkBench.tap(spaces, "A-01");
        back(pick, spaces);
        WorkBench.click(inRow(pick, "JY01", "货主"));
        Activity owners = WorkBench.startNext();
        shows(owners, "选择货主");
        WorkBench.tap(owners, "东城店");
        back(pick, owners);
        shows(pick, "库存：8");
        // Choosing an owner reloads the stock for it, and the newest stock query carries that
        // owner's id.
        assertEquals("OW1", last("noperm/task/basedata/getInventoryQty").params.get("OWNERID"));
        // After this tap only the first line remains in the pick, as the single entry of
        // MATERIALLIST below shows.
        WorkBench.tap(pick, "ZD-0001");
        clickId(pick, R.id.title_right);
        RecordedRequest picked = DealerServer.requests("sys/task/repair/pickMaterial").get(0);
        assertEquals("RB005", picked.params.get("PARENTID"));
        assertEquals("WH01", picked.params.get("WAREHOUSEID"));
        // The whole JSON is matched exactly, nulls and number formats included: a count of 1 goes
        // as 1.0 and TYPE as 0.
        assertEquals("[{\"ID\":\"RM01\",\"MATERIALID\":\"MT001\",\"REMARK\":null,\"GETQTY\":1.0,\"TYPE\":0,"
                + "\"WHPOSITIONID\":\"WP01\",\"OWNERID\":\"OW1\"}]", picked.params.get("MATERIALLIST"));
        assertEquals("操作成功", ShadowToast.getTextOfLatestToast());
        assertTrue(pick.isFinishing());
    }

    /** The shown text in the same row as the row's text (a list row's button). */
    private static View inRow(Activity screen, String rowText, String text) throws Exception {
        // shows waits for the row text first, so a slow list load does not make find return null.
        shows(screen, rowText);
        // The loop climbs from the row text through its ancestors and returns the first match
        // under the nearest ancestor that holds the text, so the button of that row wins over the
        // same text in other rows. If no ancestor up to the window holds it, the assertion below
        // fails.
        for (View v = WorkBench.find(screen.getWindow().getDecorView(), rowText); v != null;
                v = v.getParent() instanceof View ? (View) v.getParent() : null) {
            View found = WorkBench.find(v, text);
            if (found != null) {
                return found;
            }
        }
        throw new AssertionError("no \"" + text + "\" in the row of " + rowText);
    }

    /**
     * The quote list submits its first row, opens RB002's quote with the projects above the parts,
     * and starts a new quote from the bill header. That quote is saved with a project and its page
     * reloads it.
     */
    @Test
    public void quoteListCommitsOpensAQuoteAndStartsANewOneFromTheBillHeader() throws Exception {
        Activity list = WorkBench.open("demo", "维修报价单");
        shows(list, "京B67890");
        // The first 提交 in view order is the first row's, and its audit goes with OPERTIONTYPE 3.
        WorkBench.tap(list, "提交");
        RecordedRequest commit = DealerServer.requests("sys/task/quotation/audit").get(0);
        assertEquals("RB001", commit.params.get("REPAIRBILLID"));
        assertEquals("3", commit.params.get("OPERTIONTYPE"));

        WorkBench.tap(list, "京B67890");
        Activity quote = WorkBench.startNext();
        assertEquals(RepairReceiptActivity.class, quote.getClass());
        assertEquals("RB002", DealerServer.requests("sys/task/quotation/getDetails").get(0).params.get("REPAIRBILLID"));
        shows(quote, "VIN:LFMAP22C0N0000002");
        // Its projects are listed under 维修项目, before 维修配件 and its parts.
        shows(quote, "刹车油更换");
        View root = quote.getWindow().getDecorView();
        // top compares positions within the window, so the projects must be laid out above the
        // parts heading.
        assertTrue(top(WorkBench.find(root, "刹车油更换")) < top(WorkBench.find(root, "维修配件")));

        WorkBench.tap(list, "新增");
        Activity header = WorkBench.startNext();
        assertEquals(RepairBillHeaderActivity.class, header.getClass());
        // beside checks that the label sits left of its field and that its vertical middle falls
        // within the field's height.
        beside(header, "保险公司 *", R.id.insurance_company_tv);
        beside(header, "车架号", R.id.beauty_vin_et);
        // Next with no maintain type picked is refused with a toast.
        clickId(header, R.id.next_btn);
        assertEquals("请选择维修类型", ShadowToast.getTextOfLatestToast());
        // fillBillHeaderAndInfo picks the first type, types plate A12345, then types mileage 12000
        // on the info screen and taps next there.
        fillBillHeaderAndInfo(header);
        assertEquals("01", DealerServer.requests("sys/task/quotation/receivePost").get(0).params.get("MAINTAINTYPE"));
        // The screen started after the info is the content screen, and saveWithProject adds the
        // project through its picker and saves.
        saveWithProject(WorkBench.startNext(), "刹车片检查");
        RecordedRequest save = DealerServer.requests("sys/task/quotation/businessPost").get(0);
        assertEquals("RB004", save.params.get("REPAIRBILLID"));
        assertTrue(save.params.get("REPAIRINFO").contains("\"PROJECTMATERIALID\":\"PJ003\""));
        // After the save the app starts the quote page, and building it sends the detail request
        // for the new bill RB004.
        WorkBench.startNext();
        assertEquals("RB004", last("sys/task/quotation/getDetails").params.get("REPAIRBILLID"));
    }

    /**
     * The undelivered list queries with status 0, submits its first row, and opens bills from its
     * rows. The delivered list queries with status 1 and keeps that status when it searches.
     */
    @Test
    public void undeliveredAndDeliveredListsSearchAndOpenTheBill() throws Exception {
        Activity list = WorkBench.open("demo", "未交车列表");
        shows(list, "京B67890");
        // The undelivered list shows no 车间完成 text anywhere in its window.
        assertNull(WorkBench.find(list.getWindow().getDecorView(), "车间完成"));
        // The undelivered list queries with BILLSTATUS 0, and the delivered list below uses 1.
        assertEquals("0", DealerServer.requests("sys/task/repair/GetBeautyRepairBillList").get(0).params.get("BILLSTATUS"));
        // RB001's row has its projects (ISSUBMITED), so its 提交 submits it from the list.
        WorkBench.tap(list, "提交");
        // The list's own 提交 sends the audit for the first row's bill.
        assertEquals("RB001", DealerServer.requests("sys/task/repair/audit").get(0).params.get("REPAIRBILLID"));
        WorkBench.tap(list, "京A12345");
        Activity bill = WorkBench.startNext();
        assertEquals("RB001", DealerServer.requests("sys/task/repair/GetOneBeautyRepairBill").get(0).params.get("REPAIRBILLID"));
        WorkBench.tap(bill, "提交");
        // The bill page's own 提交 sends audit type 3, and last is used because the list's submit
        // came first.
        assertEquals("3", last("sys/task/repair/audit").params.get("OPERTIONTYPE"));
        assertEquals("操作成功", ShadowToast.getTextOfLatestToast());
        // 京D13579's row opens its own bill, RB006.
        WorkBench.tap(list, "京D13579");
        shows(WorkBench.startNext(), "京D13579");
        // last is used because RB001's page made the first detail request.
        assertEquals("RB006", last("sys/task/repair/GetOneBeautyRepairBill").params.get("REPAIRBILLID"));

        // Cleared so the delivered list's first query is at index 0; open logs in again from the
        // login screen.
        DealerServer.clearRequests();
        Activity delivered = WorkBench.open("demo", "已交车列表");
        shows(delivered, "京B67890");
        assertEquals("1", DealerServer.requests("sys/task/repair/GetBeautyRepairBillList").get(0).params.get("BILLSTATUS"));
        search(delivered, R.id.title_right, "京A");
        RecordedRequest query = last("sys/task/repair/GetBeautyRepairBillList");
        assertEquals("京A", query.params.get("QUERYTXT"));
        // The search sends the typed text and keeps the delivered status.
        assertEquals("1", query.params.get("BILLSTATUS"));
    }

    /**
     * The quick bill refuses next without a plate. A typed plate fills the car's fields, and a
     * chosen project is posted and opens the bill page. A member whose car has no plate then gets
     * a plate and colour saved on the plate screen.
     */
    @Test
    public void quickBillNeedsAPlateThenSavesTheChosenProject() throws Exception {
        Activity quick = WorkBench.open("demo", "快捷开单");
        // The plate keyboard opens only on a tap on the plate field, right under it.
        assertEquals(View.GONE, quick.findViewById(R.id.keyboard_layout).getVisibility());
        // Next without a plate is refused with a toast, and nothing is posted.
        WorkBench.tap(quick, "下一步");
        assertEquals("请输入车牌号码", ShadowToast.getTextOfLatestToast());
        assertTrue(DealerServer.requests("sys/task/quickRepair/post").isEmpty());

        ((EditText) quick.findViewById(R.id.number_tv)).setText("B67890");
        // Typing the plate starts the car lookup, and the settle lets its answer fill the mileage
        // and the other fields.
        WorkBench.settle(1500);
        shows(quick, "30000Km");
        shows(quick, "2026-12-13 10:00:00");
        shows(quick, "备注");
        // Each label must sit to the left of its field in the same row.
        beside(quick, "里程", R.id.beauty_car_mileage_et);
        beside(quick, "联系电话", R.id.beauty_contact_phone_et);
        beside(quick, "联系人", R.id.beauty_contact_et);
        beside(quick, "服务顾问 *", R.id.book_add_counselor_tv);
        beside(quick, "维修类型 *", R.id.beauty_upkeep_tv);
        // The project is tapped by its full row text, name and price together.
        WorkBench.tap(quick, "精致洗车 ¥40.00");
        WorkBench.tap(quick, "下一步");
        RecordedRequest post = DealerServer.requests("sys/task/quickRepair/post").get(0);
        assertTrue(post.params.get("PROJECTS").contains("PJ001"));
        assertEquals("01", post.params.get("MAINTAINTYPE"));
        // Posting starts the bill page, which loads bill RB001.
        assertEquals(RepairReceiptActivity.class, WorkBench.startNext().getClass());
        assertEquals("RB001", DealerServer.requests("sys/task/repair/GetOneBeautyRepairBill").get(0).params.get("REPAIRBILLID"));
        // The quick screen is still live. A tap on its plate field shows the keyboard, which must
        // sit above the next button.
        clickId(quick, R.id.number_tv);
        assertTrue(quick.findViewById(R.id.keyboard_layout).isShown());
        assertTrue(top(quick.findViewById(R.id.keyboard_layout)) < top(quick.findViewById(R.id.btn_next)));

        // 选择会员: 刘洋's car has no plate. Its plate screen shows the colour, 蓝牌, at a finger's size,
        // and a yellow plate picked there is saved.
        clickId(quick, R.id.beauty_member_tv);
        Activity members = WorkBench.startNext();
        WorkBench.tap(members, "刘洋");
        // Picking this member asks a question answered with 确定, and the plate screen then starts.
        confirm("确定");
        Activity plate = WorkBench.startNext();
        shows(plate, "蓝牌");
        View color = WorkBench.find(plate.getWindow().getDecorView(), "蓝牌");
        float dp = color.getResources().getDisplayMetrics().density;
        // 40 dp, converted with the screen density, is the minimum touch size asserted in both
        // directions.
        assertTrue(color.getWidth() >= 40 * dp && color.getHeight() >= 40 * dp);
        WorkBench.click(color);
        // The colour dialog's 黄牌 is picked, and PLATECOLOR below expects 3 for it.
        tapIn(ShadowDialog.getLatestDialog(), "黄牌");
        ((EditText) plate.findViewById(R.id.number_tv)).setText("A1234");
        WorkBench.tap(plate, "保存");
        RecordedRequest vehicle = last("sys/task/repair/updateVehicle");
        assertEquals("CAR004", vehicle.params.get("VEHICLEID"));
        // The plate is sent with a region prefix in front of the typed A1234.
        assertEquals("京A1234", vehicle.params.get("PLATENUMBER"));
        assertEquals("3", vehicle.params.get("PLATECOLOR"));
        assertTrue(plate.isFinishing());
    }

    /**
     * A repair bill is opened from the type and plate. An unknown car leads to the new-car screen,
     * a known one to the info and content screens. The content is then filled on its spray tab
     * through the page bridge and on its suggestion tab, and saved with a project. The save
     * parameters cover every part of it.
     */
    @Test
    public void repairBillFromTypeAndPlateIsSavedWithItsChosenProject() throws Exception {
        Activity header = WorkBench.open("demo", "维修开单");
        // A car the server doesn't know, 京M24680 with its VIN: 开单信息 shows its plate and 一般维修.
        clickId(header, R.id.beauty_type_layout);
        // The wheel moves one row down, and the new-car screen then shows 一般维修.
        swipe(ShadowDialog.getLatestDialog().findViewById(R.id.list_wv), 1);
        clickId(ShadowDialog.getLatestDialog(), R.id.confirm);
        ((EditText) header.findViewById(R.id.number_tv)).setText("M24680");
        ((EditText) header.findViewById(R.id.beauty_vin_et)).setText("LSVAM4182N2024680");
        // An unknown plate with a VIN opens the new-car screen instead of the bill info.
        clickId(header, R.id.next_btn);
        Activity newCar = WorkBench.startNext();
        shows(newCar, "京M24680");
        shows(newCar, "一般维修");
        beside(newCar, "维修类型", R.id.repair_type_tv);
        beside(newCar, "服务顾问 *", R.id.book_add_counselor_tv);
        // The new-car screen is left with back, and back hands its result to the header.
        newCar.onBackPressed();
        back(header, newCar);
        ((EditText) header.findViewById(R.id.beauty_vin_et)).setText("");
        // With the VIN cleared the known-plate path is taken, and the plate lookup sends the full
        // plate with its prefix.
        fillBillHeaderAndInfo(header);
        assertEquals("京A12345", last("sys/task/repair/QueryByPlateNumber").params.get("PLATENUMBER"));
        RecordedRequest receive = DealerServer.requests("sys/task/repair/SaveBeautyRepairReceiveInfo").get(0);
        assertEquals("01", receive.params.get("MAINTAINTYPE"));
        assertEquals("12000", receive.params.get("MILES"));
        assertEquals("P0001", receive.params.get("PERSONID"));

        Activity content = WorkBench.startNext();
        WorkBench.tap(content, "保存");
        // Saving without a project shows a dialog rather than a toast, and no save request is
        // recorded.
        assertNotNull(WorkBench.find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "请先选择服务项目"));
        assertTrue(DealerServer.requests("sys/task/repair/SaveBeautyRepairBusinessInfo").isEmpty());
        // The dialog is dismissed so it no longer sits over the content screen for the taps that
        // follow.
        ShadowDialog.getLatestDialog().dismiss();

        // The 钣喷 tab: the page's 前保险杠 (the page finishes, then hands the plate's id to its bridge)
        // with its 钣喷配件 and 喷漆技师, one 小修 and its 钣金技师.
        WorkBench.tap(content, "钣喷");
        android.webkit.WebView page = content.findViewById(R.id.sheet_spray_car_wv);
        // Robolectric's WebView runs no page, so the last loaded URL is read and onPageFinished is
        // called directly.
        String url = shadowOf(page).getLastLoadedUrl();
        shadowOf(page).getWebViewClient().onPageFinished(page, url);
        // The asset file is read whole, with \A as the delimiter, to find the id of the element
        // labelled 前保险杠.
        String html = new java.util.Scanner(content.getAssets().open(url.replace("file:///android_asset/", "")), "UTF-8").useDelimiter("\\A").next();
        java.util.regex.Matcher plate = java.util.regex.Pattern.compile("id=\"(\\w+)\"[^>]*>前保险杠<").matcher(html);
        assertTrue(plate.find());
        // myObj is the name the app registered its JavaScript interface under, and the bridge
        // method is called by reflection as the page would call it.
        Object bridge = shadowOf(page).getJavascriptInterface("myObj");
        java.lang.reflect.Method fromPage = bridge.getClass().getMethod("fun1FromAndroid", String.class);
        fromPage.setAccessible(true);
        // 全选 tapped before the locations have come back selects them all once they have; 取消全选 clears them.
        View block = content.findViewById(R.id.sheet_spray_location_vb);
        java.lang.reflect.Field locations = block.getClass().getDeclaredField("sprayLocations");
        locations.setAccessible(true);
        // Nulling sprayLocations makes the block act as if the locations had not arrived when
        // checkAll is called.
        locations.set(block, null);
        fromPage.invoke(bridge, "checkAll");
        // shows waits until the locations come back and the pending select-all has taken effect.
        shows(content, "左前叶子板");
        fromPage.invoke(bridge, "cancelAll");
        WorkBench.settle(500);
        // The page calls from the WebView's own thread: the selection changes on the UI thread only.
        java.util.concurrent.Executors.newSingleThreadExecutor().submit(() -> fromPage.invoke(bridge, plate.group(1))).get();
        java.lang.reflect.Field sheet = block.getClass().getDeclaredField("sheetSpray");
        sheet.setAccessible(true);
        // Right after the call from the other thread the selection is still empty; the settle
        // below lets the UI thread apply it.
        assertTrue(((com.dornemex.ats.serviceassistant.entity.business.SheetSpray) sheet.get(block)).sprayLocationList.isEmpty());
        WorkBench.settle(1500);
        shows(content, "前保险杠");
        // The location's 全喷/半喷 take a finger; its amounts have their names beside them.
        for (String way : new String[] {"全喷", "半喷"}) {
            View button = WorkBench.find(content.getWindow().getDecorView(), way);
            float dp = button.getResources().getDisplayMetrics().density;
            assertTrue(way, button.getWidth() >= 40 * dp && button.getHeight() >= 40 * dp);
        }
        // Each amount field must have its name to its left in the same row.
        beside(content, "价格", R.id.price_et);
        beside(content, "折扣率", R.id.rate_et);
        beside(content, "优惠金额", R.id.money_et);
        beside(content, "服务金额", R.id.serve_money_et);
        WorkBench.tap(content, "钣喷配件");
        Activity materials = WorkBench.startNext();
        // The part's tick box is found in the same row as the part's name.
        WorkBench.click(((View) WorkBench.find(materials.getWindow().getDecorView(), "全包围脚垫").getParent()).findViewById(R.id.check_iv));
        WorkBench.tap(materials, "确定");
        back(content, materials);
        WorkBench.tap(content, "喷漆技师");
        Activity painters = WorkBench.startNext();
        WorkBench.tap(painters, "钱技师");
        WorkBench.tap(painters, "确定");
        back(content, painters);
        // The + of the 小修 row adds one, which shows up as SMALLREPAIRQTY 1 in the saved SHEET.
        WorkBench.click(((View) WorkBench.find(content.getWindow().getDecorView(), "小修").getParent()).findViewById(R.id.beauty_add_iv));
        View minus = ((View) WorkBench.find(content.getWindow().getDecorView(), "小修").getParent()).findViewById(R.id.beauty_subtract_iv);
        // The − appears once the count is above zero and must be at least 40 dp tall.
        assertTrue("the − takes a finger", minus.isShown() && minus.getHeight() >= 40 * minus.getResources().getDisplayMetrics().density);
        WorkBench.tap(content, "钣金技师");
        Activity technicians = WorkBench.startNext();
        WorkBench.tap(technicians, "赵技师");
        WorkBench.tap(technicians, "确定");
        back(content, technicians);
        // The 维修建议 tab shows each suggestion's date and remark, and they go with the save.
        WorkBench.tap(content, "维修建议");
        shows(content, "前刹车片剩3毫米");
        // The test goes back to the 维修 tab before the project is added and the content saved.
        WorkBench.tap(content, "维修");
        saveWithProject(content, "更换机油机滤");
        RecordedRequest save = DealerServer.requests("sys/task/repair/SaveBeautyRepairBusinessInfo").get(0);
        assertEquals("RB003", save.params.get("REPAIRBILLID"));
        assertTrue(save.params.get("REPAIRINFO").contains("\"PROJECTMATERIALID\":\"PJ002\""));
        // Each suggestion goes with its date and remark as adjacent keys in SUGGESTPROJECTS.
        assertTrue(save.params.get("SUGGESTPROJECTS"), save.params.get("SUGGESTPROJECTS").contains("\"DATE\":\"2027-03-13\",\"REMARK\":\"前刹车片剩3毫米\""));
        assertTrue(save.params.get("SHEET"), save.params.get("SHEET").contains("\"SMALLREPAIRQTY\":1"));
        // SHEET carries the sheet-metal technician, and OILPAINTHEAD carries the chosen part and
        // the paint technician.
        assertTrue(save.params.get("SHEET"), save.params.get("SHEET").contains("\"PERSONID\":[\"T001\"]"));
        assertTrue(save.params.get("OILPAINTBODY"), save.params.get("OILPAINTBODY").contains("\"OILPAINTPROJECTID\":\"OP01\""));
        assertTrue(save.params.get("OILPAINTHEAD"), save.params.get("OILPAINTHEAD").contains("\"MATERIALID\":\"MT013\""));
        assertTrue(save.params.get("OILPAINTHEAD"), save.params.get("OILPAINTHEAD").contains("\"PERSONID\":[\"T002\"]"));
        assertEquals("添加成功", ShadowToast.getTextOfLatestToast());
        // After the save the app starts the new bill's page, which loads RB003.
        Activity receipt = WorkBench.startNext();
        assertEquals(RepairReceiptActivity.class, receipt.getClass());
        assertEquals("RB003", DealerServer.requests("sys/task/repair/GetOneBeautyRepairBill").get(0).params.get("REPAIRBILLID"));
        shows(receipt, "WX20261214003");
    }

    /**
     * A cashier settles the audited bill RB002, ticks one pay way and confirms. The payment
     * carries the full amount, and the app then checks the pay status and shows the amount.
     */
    @Test
    public void aCashierSettlesTheAuditedBillAndTakesItsPayment() throws Exception {
        // Logged in as cashier, whose bill page offers 结算.
        Activity list = WorkBench.open("cashier", "未交车列表");
        WorkBench.tap(list, "京B67890");
        Activity bill = WorkBench.startNext();
        WorkBench.tap(bill, "结算");
        Activity settlement = WorkBench.startNext();
        // The settlement screen loads the pending bill by BILLID.
        assertEquals("RB002", DealerServer.requests("noperm/task/settlement/GetPendingSettlementBill").get(0).params.get("BILLID"));
        shows(settlement, "应收金额");
        shows(settlement, "实收金额");
        shows(settlement, "优惠券金额");
        clickId(settlement, R.id.repair_settlement_receipt_btn);
        Activity payment = WorkBench.startNext();
        clickId(payment, R.id.wx_pay_cb);
        // The account line must sit to the right of its pay way's name.
        beside(payment, "微信支付", R.id.wx_account_tv);
        clickId(payment, R.id.payment_confirm);
        RecordedRequest pay = DealerServer.requests("noperm/task/settlement/postInfo").get(0);
        assertEquals("SETTLEMENTANDRECEIVE", pay.params.get("SUBMITTYPE"));
        // The payment goes with PAYTYPE 3 for the ticked way, the full amount 1260.0 and a null
        // ID.
        assertTrue(pay.params.get("SETTLEMENTPAY").contains("{\"ID\":null,\"PAYTYPE\":\"3\",\"AMOUNT\":1260.0}"));
        // The first screen started after paying is built only so that its pay status request can
        // be checked; the next one shows the amount.
        WorkBench.startNext();
        assertEquals("ST001", DealerServer.requests("noperm/task/settlement/getPayStatus").get(0).params.get("SETTLEMENTID"));
        shows(WorkBench.startNext(), "¥1260.00");
    }

    /**
     * An undelivered bill shows its lines and mileage with each amount named. Its progress list is
     * then opened from the 更多 menu, and a progress step is added, refused first when no type is
     * picked.
     */
    @Test
    public void anUndeliveredBillListsItsProgressAndAddsAStep() throws Exception {
        Activity list = WorkBench.open("demo", "未交车列表");
        WorkBench.tap(list, "京B67890");
        Activity bill = WorkBench.startNext();
        // RB002's own lines and mileage, as its row and its quote give them.
        shows(bill, "更换前刹车片");
        shows(bill, "前刹车片");
        shows(bill, "30000 Km");
        // Each amount of the payment has its name above it.
        String[] names = {"积分抵扣", "会员等级优惠", "卡券折扣", "实收金额"};
        int[] amounts = {R.id.repair_receipt_serve_integral_tv, R.id.repair_receipt_serve_member_discount_tv,
                R.id.repair_receipt_serve_favorable_tv, R.id.repair_receipt_serve_pay_last_price_tv};
        // Each amount's name is the sibling just before it in the same parent, and it must be
        // shown with the expected text.
        for (int i = 0; i < amounts.length; i++) {
            View amount = bill.findViewById(amounts[i]);
            ViewGroup block = (ViewGroup) amount.getParent();
            TextView name = (TextView) block.getChildAt(block.indexOfChild(amount) - 1);
            assertTrue(names[i], name.isShown() && names[i].contentEquals(name.getText()));
        }
        WorkBench.tap(bill, "更多");
        // The 更多 menu is a popup window, so its item is found in the latest popup's content view.
        WorkBench.click(WorkBench.find(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView(), "维修进度"));
        Activity progress = WorkBench.startNext();
        assertEquals("RB002", DealerServer.requests("sys/task/repair/queryProcess").get(0).params.get("REPAIRID"));
        shows(progress, "刹车片更换中");

        clickId(progress, R.id.title_right);
        Activity add = WorkBench.startNext();
        // Completing with no progress type picked is refused with a toast.
        clickId(add, R.id.complete_btn);
        assertEquals("请选择维修进度", ShadowToast.getTextOfLatestToast());
        clickId(add, R.id.repair_progress_type_tv);
        // The type wheel is confirmed as it opens, which picks PR01 for the post below.
        clickId(ShadowDialog.getLatestDialog(), R.id.confirm);
        clickId(add, R.id.complete_btn);
        // Adding the step asks for confirmation before the post is sent.
        confirm("确定");
        RecordedRequest post = DealerServer.requests("sys/task/repair/postProcess").get(0);
        assertEquals("RB002", post.params.get("REPAIRID"));
        assertEquals("PR01", post.params.get("PROCESSID"));
        assertEquals("新增成功", ShadowToast.getTextOfLatestToast());
    }

    /**
     * The bill's sign screen refuses to save an empty pad. A drawn stroke is then uploaded as a
     * PNG and saved to the bill, and the screen closes.
     */
    @Test
    public void theCustomerSignsTheBill() throws Exception {
        Activity list = WorkBench.open("demo", "未交车列表");
        WorkBench.tap(list, "京A12345");
        clickId(WorkBench.startNext(), R.id.repair_receipt_sign_iv);
        Activity sign = WorkBench.startNext();
        clickId(sign, R.id.title_right);
        assertEquals("请先签名", ShadowToast.getTextOfLatestToast());
        // The refused save uploads nothing.
        assertTrue(DealerServer.requests("noperm/task/file/upload").isEmpty());

        // The pad is the container's first child, and the touches go to it directly, not through
        // the window.
        View pad = ((ViewGroup) sign.findViewById(R.id.signature_container)).getChildAt(0);
        long now = SystemClock.uptimeMillis();
        // A down, a move and an up at rising times draw one stroke across the pad.
        pad.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, 10, 0));
        pad.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_MOVE, 60, 40, 0));
        pad.dispatchTouchEvent(MotionEvent.obtain(now, now + 100, MotionEvent.ACTION_UP, 90, 30, 0));
        clickId(sign, R.id.title_right);
        // The extra settle covers the upload and then the sign save, which sends SIGNID F001.
        WorkBench.settle(1500);
        assertTrue(DealerServer.requests("noperm/task/file/upload").get(0).params.get("BINFILE").contains(".png"));
        RecordedRequest save = DealerServer.requests("sys/task/repair/SaveCustomerSignInfo").get(0);
        assertEquals("RB001", save.params.get("REPAIRBILLID"));
        assertEquals("F001", save.params.get("SIGNID"));
        assertTrue(sign.isFinishing());
    }

    /**
     * The project's appended information loads the project's photos and text. An emptied text is
     * refused, and typed text is posted and closes the screen.
     */
    @Test
    public void plantDetailShowsAndSendsTheInformationAppendedToAProject() throws Exception {
        Activity list = WorkBench.open("demo", "车间管理");
        WorkBench.tap(list, "京A12345");
        WorkBench.tap(WorkBench.startNext(), "追加信息");
        Activity info = WorkBench.startNext();
        // The screen loads by the project's id, WP005, not by the bill's.
        assertEquals("WP005", DealerServer.requests("sys/task/workManage/getProjectPhotos").get(0).params.get("ID"));
        shows(info, "空调滤芯更换");
        shows(info, "滤芯发黑，建议更换");
        EditText content = (EditText) info.findViewById(R.id.feedback_content_et);
        // The text is emptied so the submit is refused with the prompt toast and nothing is
        // posted.
        content.setText("");
        clickId(info, R.id.title_right);
        assertEquals("补充资料", ShadowToast.getTextOfLatestToast());
        assertTrue(DealerServer.requests("sys/task/workManage/postProjectPhotos").isEmpty());

        content.setText("已更换空调滤芯");
        clickId(info, R.id.title_right);
        RecordedRequest post = DealerServer.requests("sys/task/workManage/postProjectPhotos").get(0);
        assertEquals("WP005", post.params.get("ID"));
        assertEquals("已更换空调滤芯", post.params.get("CONTENT"));
        assertEquals("提交成功，感谢您的反馈", ShadowToast.getTextOfLatestToast());
        // A successful post closes the information screen.
        assertTrue(info.isFinishing());
    }

    /**
     * The bill info for a known plate opens the car's repair history, and one of its lines opens
     * that bill's page.
     */
    @Test
    public void theBillInfoOpensTheCarsRepairHistoryAndABillFromIt() throws Exception {
        Activity header = WorkBench.open("demo", "维修开单");
        shows(header, "车牌号码 *");
        clickId(header, R.id.beauty_type_layout);
        clickId(ShadowDialog.getLatestDialog(), R.id.confirm);
        ((EditText) header.findViewById(R.id.number_tv)).setText("B67890");
        // A known plate goes to the bill info, which shows the customer.
        clickId(header, R.id.next_btn);
        Activity info = WorkBench.startNext();
        shows(info, "客户：李娜/13800000002");
        shows(info, "开单信息");
        // The info screen's title button opens the car's repair history, queried by VEHICLEID.
        clickId(info, R.id.title_right);
        Activity history = WorkBench.startNext();
        assertEquals("CAR002", DealerServer.requests("sys/task/member/queryRepairHisDetails").get(0).params.get("VEHICLEID"));
        shows(history, "2026-06-01 09:30:00");
        // Tapping a history line opens the page of that line's bill, RB002.
        WorkBench.tap(history, "更换前刹车片");
        assertEquals(RepairReceiptActivity.class, WorkBench.startNext().getClass());
        assertEquals("RB002", DealerServer.requests("sys/task/repair/GetOneBeautyRepairBill").get(0).params.get("REPAIRBILLID"));
    }

    /**
     * The bill's car check is opened from its page, typed and saved, and the check screen then
     * finishes.
     */
    @Test
    public void theCarCheckOfABillIsSaved() throws Exception {
        Activity list = WorkBench.open("demo", "未交车列表");
        WorkBench.tap(list, "京A12345");
        Activity bill = WorkBench.startNext();
        clickId(bill, R.id.repair_receipt_check_edit_tv);
        Activity check = WorkBench.startNext();
        ((EditText) check.findViewById(R.id.beauty_check_engine_cabin_et)).setText("机油渗漏");
        // next saves the check, with the typed engine cabin text sent as ENGINEDESC.
        clickId(check, R.id.next);
        RecordedRequest save = DealerServer.requests("sys/task/repair/roundCheckPost").get(0);
        assertEquals("RB001", save.params.get("REPAIRID"));
        assertEquals("机油渗漏", save.params.get("ENGINEDESC"));
        // back asserts that the check screen finished and returns its result to the bill page.
        back(bill, check);
    }

    /**
     * A bill's content is edited. A project's dialog changes its discount and technician. The
     * project picker ticks a listed project and makes a new one through the project form. The save
     * then carries the new project, the ticked one at its price, the bill's own part with its
     * maintain type and the picked technician.
     */
    @Test
    public void aBillIsEditedWithAProjectMadeThroughTheProjectForm() throws Exception {
        Activity list = WorkBench.open("demo", "未交车列表");
        WorkBench.tap(list, "京A12345");
        Activity bill = WorkBench.startNext();
        clickId(bill, R.id.repair_receipt_serve_edit_tv);
        Activity content = WorkBench.startNext();
        assertEquals("RB001", DealerServer.requests("sys/task/repair/GetBeautyRepairBusinessInfo").get(0).params.get("REPAIRBILLID"));
        shows(content, "更换机油机滤");
        beside(content, "合计", R.id.beauty_serve_amount_tv);
        // No 添加 of its own sits above the list: the first one shown is a group's.
        assertEquals(WorkBench.find(content.findViewById(R.id.content_list), "添加"), WorkBench.find(content.getWindow().getDecorView(), "添加"));
        // A group row holds its icon, title and 添加 only, on a background that hides what scrolls under its pinned copy.
        ViewGroup group = (ViewGroup) WorkBench.find(content.getWindow().getDecorView(), "维修项目 (1)").getParent();
        assertTrue(group.getChildCount() == 3 && group.getBackground() != null);
        assertNull("no group name band in the project's row", ((View) WorkBench.find(content.getWindow().getDecorView(), "更换机油机滤").getParent()).findViewById(R.id.beauty_serve_name_tv));
        // The tap opens a dialog whose 客付 text must be drawn in a colour with a red component
        // under 0x80.
        clickId(content, R.id.settle_detail_iv);
        TextView payer = WorkBench.find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "客付");
        // The colour in hex is the assertion message, so a failure shows it.
        assertTrue(Integer.toHexString(payer.getCurrentTextColor()), Color.red(payer.getCurrentTextColor()) < 0x80);
        ShadowDialog.getLatestDialog().dismiss();
        // The technician picked in the project's dialog goes with the saved project.
        WorkBench.tap(content, "单价：¥200.00 折扣：1.00 优惠：¥2.00 技师：演示用户");
        // The row's full text opens the project's dialog, which shows the project's maintain type.
        Dialog project = ShadowDialog.getLatestDialog();
        assertEquals("常规保养", ((TextView) project.findViewById(R.id.maintain_type_tv)).getText().toString());
        // Its pay way, 现金, is what the pay way wheel opens at (the stand-in has no insurance company), so confirming keeps it.
        TextView payWay = project.findViewById(R.id.pay_type_tv);
        assertEquals("现金", payWay.getText().toString());
        clickId(project, R.id.pay_type_tv);
        clickId(ShadowDialog.getLatestDialog(), R.id.confirm);
        assertEquals("现金", payWay.getText().toString());
        // The 优惠 selected and typed over takes the typed amount, under its cap of ¥2.
        EditText discount = project.findViewById(R.id.discount_amount_et);
        // The whole text is selected and then replaced, as typing over a selection does.
        discount.setSelection(0, discount.length());
        discount.getText().replace(0, discount.length(), "1");
        assertEquals("1", discount.getText().toString());
        // The technician name in the dialog opens the technician picker, whose result goes back to
        // the content screen under the dialog.
        tapIn(project, "演示用户");
        Activity technicians = WorkBench.startNext();
        WorkBench.tap(technicians, "赵技师");
        WorkBench.tap(technicians, "确定");
        back(content, technicians);
        // 确定 closes the project dialog and keeps its changes.
        tapIn(project, "确定");
        // The group heading with its count opens the project picker.
        WorkBench.tap(content, "维修项目 (1)");
        Activity projects = WorkBench.startNext();
        // The bill's own 更换机油机滤 shows ticked, and the picked sheet starts closed.
        ImageView own = ((View) WorkBench.find(projects.getWindow().getDecorView(), "更换机油机滤").getParent()).findViewById(R.id.check_iv);
        // The drawables are compared by constant state, which drawables loaded from the same
        // resource share.
        assertEquals(projects.getDrawable(R.drawable.beauty_serve_material_check).getConstantState(), own.getDrawable().getConstantState());
        assertTrue(!projects.findViewById(R.id.selected_project_ll).isShown());
        // The bill's own project alone counts in its class: the car's badge (the type rows have their own) shows 1, and the car opens the sheet.
        ViewGroup bar = (ViewGroup) projects.findViewById(R.id.car_iv).getParent();
        // The badge is the view right after the car icon in the same parent.
        TextView badge = (TextView) bar.getChildAt(bar.indexOfChild(projects.findViewById(R.id.car_iv)) + 1);
        assertTrue(badge.getId() == R.id.select_tag_tv && badge.isShown() && "1".equals(badge.getText().toString()));
        clickId(projects, R.id.car_iv);
        assertNotNull(WorkBench.find(projects.findViewById(R.id.selected_project_ll), "更换机油机滤"));
        WorkBench.tap(projects, "关闭");
        // A ticked project counts in the total at its listed price, beside the bill's own 更换机油机滤.
        WorkBench.click(((View) WorkBench.find(projects.getWindow().getDecorView(), "刹车片检查").getParent()).findViewById(R.id.check_iv));
        // The bill's own project at 200.00 plus 刹车片检查 at 80.00, the PRICE asserted for PJ003 in
        // the save, gives 280.00.
        assertEquals("280.00", ((TextView) projects.findViewById(R.id.total_money_tv)).getText().toString());
        // The car opens the sheet with every picked project; 关闭 closes it, its list too.
        clickId(projects, R.id.car_iv);
        View picked = projects.findViewById(R.id.select_project_lv);
        assertTrue(WorkBench.find(picked, "更换机油机滤") != null && WorkBench.find(picked, "刹车片检查") != null);
        WorkBench.tap(projects, "关闭");
        assertTrue(!picked.isShown());
        // No 暂无 empty-list text is left in the window.
        assertNull(WorkBench.find(projects.getWindow().getDecorView(), "暂无"));
        // The picker's title button opens the new-project form.
        clickId(projects, R.id.title_right);
        Activity add = WorkBench.startNext();
        // Confirming an empty form is refused with the name prompt.
        clickId(add, R.id.confirm_btn);
        assertEquals("请输入名称", ShadowToast.getTextOfLatestToast());
        ((EditText) add.findViewById(R.id.project_add_name_et)).setText("更换雨刮");
        ((EditText) add.findViewById(R.id.project_add_tasktime_et)).setText("1.5");
        ((EditText) add.findViewById(R.id.project_add_price_et)).setText("100");
        // The toggle shows the A–D prices in place of the single one and back; the save sends the shown one.
        View single = add.findViewById(R.id.project_add_price_et), levelA = add.findViewById(R.id.project_add_price_et_a);
        WorkBench.tap(add, "统一单价");
        assertTrue(levelA.isShown() && !single.isShown());
        WorkBench.tap(add, "按车辆等级分别填写单价");
        assertTrue(single.isShown() && !levelA.isShown());
        clickId(add, R.id.project_add_category);
        Activity types = WorkBench.startNext();
        // The class picked here is sent as PROJECTCLASSID PC02.
        WorkBench.tap(types, "机修（02）");
        back(add, types);
        clickId(add, R.id.confirm_btn);
        RecordedRequest post = DealerServer.requests("sys/task/project/post").get(0);
        assertEquals("更换雨刮", post.params.get("PROJECTNAME"));
        assertEquals("PC02", post.params.get("PROJECTCLASSID"));
        // Only the single price is sent, with no level-A key, because the form was toggled back to
        // the single price.
        assertTrue(post.params.toString(), "100".equals(post.params.get("WORKTIMEPRICE")) && !post.params.containsKey("WORKTIMEPRICEA"));
        back(projects, add);
        clickId(projects, R.id.confirm_btn);
        back(content, projects);
        clickId(content, R.id.save_btn);
        // The bill existed before, so its content is saved through the modify request.
        RecordedRequest save = DealerServer.requests("sys/task/repair/modifyBeautyRepairBusinessInfo").get(0);
        assertEquals("RB001", save.params.get("REPAIRBILLID"));
        // The new project PJ009 is among the saved lines, with SETTLEMENTWAY 1 inside its own
        // object.
        assertTrue(save.params.get("REPAIRINFO"), save.params.get("REPAIRINFO").matches(".*\"PROJECTMATERIALID\":\"PJ009\"[^}]*\"SETTLEMENTWAY\":1}.*"));
        assertTrue(save.params.get("REPAIRINFO").contains("\"PROJECTMATERIALID\":\"PJ002\""));
        // The bill's own part goes with its maintain type, as its dialog shows it.
        assertTrue(save.params.get("REPAIRINFO"), save.params.get("REPAIRINFO").matches(".*\"PROJECTMATERIALID\":\"MT001\"[^}]*\"MAINTAINTYPE\":\"01\".*"));
        // The ticked project keeps its listed price, 80.0.
        assertTrue(save.params.get("REPAIRINFO"), save.params.get("REPAIRINFO").matches(".*\"PROJECTMATERIALID\":\"PJ003\"[^}]*\"PRICE\":80\\.0,.*"));
        // The technician picked in the dialog goes as a PERSONID array.
        assertTrue(save.params.get("REPAIRINFO"), save.params.get("REPAIRINFO").contains("\"PERSONID\":[\"T001\"]"));
        assertEquals("保存成功", ShadowToast.getTextOfLatestToast());
        assertTrue(content.isFinishing());
    }

    /**
     * A cashier adds a coupon, refused first without a code, and the coupon goes with the payment.
     */
    @Test
    public void aCashierAddsACouponThatGoesWithThePayment() throws Exception {
        Activity list = WorkBench.open("cashier", "未交车列表");
        WorkBench.tap(list, "京B67890");
        WorkBench.tap(WorkBench.startNext(), "结算");
        Activity settlement = WorkBench.startNext();
        // The coupon entry on the settlement screen opens the coupon form.
        clickId(settlement, R.id.settlement_type_extract_coupon_tv);
        Activity coupon = WorkBench.startNext();
        assertEquals("请输入优惠券编码", ((EditText) coupon.findViewById(R.id.business_coupon_code_et)).getHint().toString());
        assertEquals("请输入优惠券金额", ((EditText) coupon.findViewById(R.id.business_coupon_amount_et)).getHint().toString());
        // Confirming an empty form is refused with the code prompt, the same text as the field's
        // hint.
        clickId(coupon, R.id.confirm_btn);
        assertEquals("请输入优惠券编码", ShadowToast.getTextOfLatestToast());
        ((EditText) coupon.findViewById(R.id.business_coupon_code_et)).setText("YH001");
        ((EditText) coupon.findViewById(R.id.business_coupon_amount_et)).setText("60");
        clickId(coupon, R.id.confirm_btn);
        // back hands the coupon to the settlement screen before the payment is opened.
        back(settlement, coupon);
        clickId(settlement, R.id.repair_settlement_receipt_btn);
        Activity payment = WorkBench.startNext();
        clickId(payment, R.id.wx_pay_cb);
        clickId(payment, R.id.payment_confirm);
        // The coupon travels in SETTLEMENTCOUPON with the typed number and type CT01.
        String coupons = DealerServer.requests("noperm/task/settlement/postInfo").get(0).params.get("SETTLEMENTCOUPON");
        assertTrue(coupons, coupons.contains("\"COUPONNUMBER\":\"YH001\""));
        assertTrue(coupons, coupons.contains("\"COUPONTYPEID\":\"CT01\""));
    }

    /**
     * At phone size a bill's parts picker ticks and unticks a part, and a new material is made
     * through the material form. On the content screen the bill's own part is deleted with a long
     * press before saving.
     */
    @Test
    public void aBillIsEditedWithAMaterialMadeThroughTheMaterialForm() throws Exception {
        // Every screen is built at phone size, so the layout checks below hold at that size.
        Activity main = WorkBench.logIn("demo", "w360dp-h640dp");
        WorkBench.settle(2000);
        WorkBench.tap(main, "未交车列表");
        Activity list = WorkBench.startNext();
        WorkBench.tap(list, "京A12345");
        clickId(WorkBench.startNext(), R.id.repair_receipt_serve_edit_tv);
        Activity content = WorkBench.startNext();
        WorkBench.tap(content, "维修配件 (1)");
        Activity materials = WorkBench.startNext();
        assertEquals(SelectMaterialActivity.class, materials.getClass());
        shows(materials, "全包围脚垫");
        // At a phone's size the sheet starts closed and the list holds the row's tick box.
        assertTrue(!materials.findViewById(R.id.selected_project_ll).isShown());
        View rows = materials.findViewById(R.id.pullToRefreshListView);
        View tick = ((View) WorkBench.find(rows, "全包围脚垫").getParent()).findViewById(R.id.check_iv);
        // The tick box must lie wholly within the list's visible height.
        assertTrue(tick.isShown() && top(tick) + tick.getHeight() <= top(rows) + rows.getHeight());
        // The car opens the sheet with the bill's own part and the ticked one; 关闭 closes it, its list too.
        WorkBench.click(tick);
        clickId(materials, R.id.car_iv);
        View picked = materials.findViewById(R.id.select_project_lv);
        assertTrue(WorkBench.find(picked, "全合成机油 4L") != null && WorkBench.find(picked, "全包围脚垫") != null);
        WorkBench.tap(materials, "关闭");
        assertTrue(!picked.isShown());
        // Ticked off again: the bill takes its own part and the new one.
        WorkBench.click(((View) WorkBench.find(rows, "全包围脚垫").getParent()).findViewById(R.id.check_iv));
        // 新增 opens the material form, whose saved material joins the picker's selection.
        WorkBench.tap(materials, "新增");
        Activity add = WorkBench.startNext();
        ((EditText) add.findViewById(R.id.material_add_name_et)).setText("雨刮片");
        clickId(add, R.id.material_add_category);
        Activity types = WorkBench.startNext();
        WorkBench.tap(types, "易损件（02）");
        back(add, types);
        clickId(add, R.id.material_add_unit_base);
        // The unit dialogs are confirmed without moving their wheels.
        clickId(ShadowDialog.getLatestDialog(), R.id.confirm);
        clickId(add, R.id.material_add_unit_sell);
        clickId(ShadowDialog.getLatestDialog(), R.id.confirm);
        ((EditText) add.findViewById(R.id.material_add_conversionrate_et)).setText("1");
        ((EditText) add.findViewById(R.id.material_add_price_sell_et)).setText("80");
        clickId(add, R.id.confirm_btn);
        // Saving without a price precision is refused with a toast.
        assertEquals("请选择价格精度", ShadowToast.getTextOfLatestToast());
        ((EditText) add.findViewById(R.id.material_add_price_precision_et)).setText("2");
        // Picking 含税售价 sets the calculation method, which is sent as 2.
        WorkBench.tap(add, "含税售价");
        clickId(add, R.id.confirm_btn);
        RecordedRequest post = DealerServer.requests("sys/task/material/post").get(0);
        assertEquals("雨刮片", post.params.get("MATERIALNAME"));
        assertEquals("MC02", post.params.get("MATERIALCLASSID"));
        assertEquals("U01", post.params.get("BASEUNITID"));
        assertEquals("2", post.params.get("CALCULATEMETHOD"));
        back(materials, add);
        // The picker's 确定 finishes it, and back hands the selection to the content screen.
        WorkBench.tap(materials, "确定");
        back(content, materials);
        // The bill's parts lie under its projects: the user drags the list up to them.
        drag(content.findViewById(R.id.content_list), 0.3f);
        // The drag has brought the part rows into view, so the part's name can be found.
        assertNull("no group name band in the part's row", ((View) WorkBench.find(content.getWindow().getDecorView(), "全合成机油 4L").getParent()).findViewById(R.id.beauty_serve_name_tv));
        // The part's row starts at its name, has no −/+ (its dialog sets the count) and ends in its line.
        ViewGroup part = (ViewGroup) WorkBench.find(content.getWindow().getDecorView(), "全合成机油 4L").getParent();
        assertTrue(part.getChildAt(0).getId() == R.id.name && part.findViewById(R.id.counter_view) == null
                && part.getChildAt(part.getChildCount() - 1).findViewById(R.id.content_line) != null);
        // A long press on the bill's own part offers 删除, which takes it off the bill.
        longPress(WorkBench.find(content.getWindow().getDecorView(), "全合成机油 4L"));
        // The delete happens on the client and is only sent with the save below.
        tapIn(ShadowDialog.getLatestDialog(), "删除");
        clickId(content, R.id.save_btn);
        String saved = DealerServer.requests("sys/task/repair/modifyBeautyRepairBusinessInfo").get(0).params.get("REPAIRINFO");
        // The new material MT009 is saved, and the deleted MT001 no longer appears.
        assertTrue(saved, saved.contains("\"PROJECTMATERIALID\":\"MT009\"") && !saved.contains("\"MT001\""));
    }

    /**
     * A new rescue is refused without a commissioner and then without an address. The address
     * comes from the place search, where a second query with special characters is sent whole. The
     * saved rescue carries that place's address and coordinates.
     */
    @Test
    public void newRescueTakesItsAddressFromThePlaceSearchAndIsSaved() throws Exception {
        Activity list = WorkBench.open("demo", "救援管理");
        WorkBench.tap(list, "添加");
        Activity add = WorkBench.startNext();
        ((EditText) add.findViewById(R.id.number_tv)).setText("C54321");
        ((EditText) add.findViewById(R.id.rescue_add_contact_phone_et)).setText("13900000009");
        ((EditText) add.findViewById(R.id.rescue_add_contact_person_et)).setText("李娜");
        WorkBench.settle(1500);
        // No commissioner, then no address: the code's own messages, and nothing is sent.
        WorkBench.tap(add, "保存");
        assertEquals("请选择救援专员", ShadowToast.getTextOfLatestToast());
        WorkBench.tap(add, "救援专员 *");
        Activity masters = WorkBench.startNext();
        // Confirming the commissioner picker with nobody ticked is refused with the same toast.
        WorkBench.tap(masters, "确定");
        assertEquals("请选择救援专员", ShadowToast.getTextOfLatestToast());
        WorkBench.tap(masters, "赵技师");
        WorkBench.tap(masters, "确定");
        back(add, masters);
        WorkBench.tap(add, "保存");
        assertEquals("请输入救援地址", ShadowToast.getTextOfLatestToast());
        // Neither refused save sent a post request.
        assertTrue(DealerServer.requests("sys/task/rescue/post").isEmpty());
        // The address field opens the place search.
        clickId(add, R.id.rescue_add_address);
        Activity places = WorkBench.startNext();
        ((EditText) places.findViewById(R.id.search_name)).setText("天安门");
        clickId(places, R.id.search_tv);
        // The first suggestion query is sent as typed.
        assertEquals("天安门", DealerServer.requests("place/v2/suggestion").get(0).params.get("query"));
        shows(places, "天安门广场");
        // A second search, a shop's name with its & and a space, goes whole and lists each place once.
        ListView rows = ((PullToRefreshListView) places.findViewById(R.id.refresh_layout)).getRefreshableView();
        // The row count after the first search is kept to compare with the second.
        int shown = rows.getCount();
        ((EditText) places.findViewById(R.id.search_name)).setText("H&M 王府井");
        clickId(places, R.id.search_tv);
        // The second query arrives whole, with its & and space intact, as the query value.
        assertEquals("H&M 王府井", DealerServer.requests("place/v2/suggestion").get(1).params.get("query"));
        assertEquals(shown, rows.getCount());
        WorkBench.tap(places, "天安门东地铁站");
        back(add, places);
        // The picked place's full address fills the address field.
        shows(add, "北京市东城区天安门东地铁站");

        WorkBench.tap(add, "保存");
        RecordedRequest save = DealerServer.requests("sys/task/rescue/post").get(0);
        assertEquals("北京市东城区天安门东地铁站", save.params.get("RESCUEADDRESS"));
        // The place's latitude is sent as its full text.
        assertEquals("39.907851", save.params.get("LATITUDE"));
        assertEquals("13900000009", save.params.get("CONTACTPHONE"));
        assertEquals("李娜", save.params.get("CONTACTPERSON"));
        assertEquals("T001", save.params.get("PERSONID"));
        // The plate goes with a prefix in front of the typed C54321.
        assertTrue(save.params.get("PLATENUMBER"), save.params.get("PLATENUMBER").endsWith("C54321"));
        assertEquals("保存成功", ShadowToast.getTextOfLatestToast());
        assertTrue(add.isFinishing());
    }

    /**
     * Polls up to 50 times with a 100 ms settle each, about five seconds, then fails with the
     * screen's class name.
     */
    private static void shows(Activity screen, String text) throws Exception {
        // Waits a little while the screen's answer comes back, as a user does.
        for (int i = 0; i < 50 && WorkBench.find(screen.getWindow().getDecorView(), text) == null; i++) {
            WorkBench.settle(100);
        }
        assertNotNull("no \"" + text + "\" on " + screen.getClass().getSimpleName(),
                WorkBench.find(screen.getWindow().getDecorView(), text));
    }

    /** Taps the button of the dialog on top. */
    private static void confirm(String button) throws Exception {
        // With no dialog shown, this fails with a clear message instead of a null pointer in
        // tapIn.
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertNotNull("no dialog", dialog);
        tapIn(dialog, button);
    }

    /** Taps the shown text in the dialog. */
    private static void tapIn(Dialog dialog, String text) throws Exception {
        // The text must be in the dialog's own window, and the long settle lets any request the
        // tap sends be answered.
        WorkBench.click(WorkBench.find(dialog.getWindow().getDecorView(), text));
        WorkBench.settle(1500);
    }

    /**
     * Each clickId overload ends in the View form, which finds the id under the given root, taps
     * it and settles for 1.5 s.
     */
    private static void clickId(Activity screen, int id) throws Exception {
        clickId(screen.getWindow().getDecorView(), id);
    }

    private static void clickId(Dialog dialog, int id) throws Exception {
        clickId(dialog.getWindow().getDecorView(), id);
    }

    private static void clickId(View root, int id) throws Exception {
        WorkBench.click(root.findViewById(id));
        WorkBench.settle(1500);
    }

    /** Opens the list's search screen, types the text and taps search. */
    private static void search(Activity list, int entry, String text) throws Exception {
        // The entry's tap starts the search screen, which startNext builds.
        clickId(list, entry);
        Activity search = WorkBench.startNext();
        ((EditText) search.findViewById(R.id.search_name)).setText(text);
        clickId(search, R.id.search_tv);
    }

    /**
     * Returns the y position within the window, so it only compares views of the same window.
     */
    private static int top(View view) {
        int[] at = new int[2];
        view.getLocationInWindow(at);
        return at[1];
    }

    /** The name stands before the field, in the field's row. */
    private static void beside(Activity screen, String name, int field) throws Exception {
        // Two checks: the label's vertical middle lies within the field's top and bottom, and the
        // label's right edge is at or left of the field's left edge. For example, a label at y 100
        // with height 40 has its middle at 120, so a field spanning 110 to 150 passes.
        shows(screen, name);
        View label = WorkBench.find(screen.getWindow().getDecorView(), name), value = screen.findViewById(field);
        int middle = top(label) + label.getHeight() / 2;
        assertTrue(name, top(value) <= middle && middle <= top(value) + value.getHeight());
        int[] l = new int[2], v = new int[2];
        label.getLocationInWindow(l);
        value.getLocationInWindow(v);
        assertTrue(name, l[0] + label.getWidth() <= v[0]);
    }

    /** Swipes the wheel up (down for fewer than 0) by the given number of its rows, as a quick finger does. */
    private static void swipe(View wheel, int rows) throws Exception {
        // The events go through the root view, so the wheel receives them as it would from a real
        // touch.
        View window = wheel.getRootView();
        int[] at = new int[2];
        wheel.getLocationInWindow(at);
        // dy is a fifth of the wheel's height per row, negative to move up. For example, rows 2 on
        // a 250-px wheel gives dy -100.
        float x = at[0] + wheel.getWidth() / 2f, y = at[1] + wheel.getHeight() / 2f, dy = -rows * wheel.getHeight() / 5f;
        long time = SystemClock.uptimeMillis();
        // With rows 0 no moves are sent, and the up comes at the start point.
        int steps = Math.abs(rows);
        window.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, x, y, 0));
        for (int i = 1; i <= steps; i++) {
            // Moves 20 ms apart make a quick swipe, and the up follows 20 ms after the last move.
            window.dispatchTouchEvent(MotionEvent.obtain(time, time + i * 20, MotionEvent.ACTION_MOVE, x, y + dy * i / steps, 0));
        }
        window.dispatchTouchEvent(MotionEvent.obtain(time, time + steps * 20 + 20, MotionEvent.ACTION_UP, x, y + dy, 0));
        WorkBench.settle(300);
    }

    /**
     * Returns the newest recorded request for that path, and fails with an index error when there
     * is none.
     */
    private static RecordedRequest last(String uri) {
        List<RecordedRequest> requests = DealerServer.requests(uri);
        return requests.get(requests.size() - 1);
    }

    /** Hands the result that the finished screen set back to the screen that started it. */
    private static void back(Activity parent, Activity child) throws Exception {
        // The child must have finished first. Its result code and data are read from its shadow
        // and delivered to the parent, with the child's own intent naming the request being
        // answered.
        assertTrue(child.isFinishing());
        shadowOf(parent).receiveResult(child.getIntent(), shadowOf(child).getResultCode(), shadowOf(child).getResultIntent());
        WorkBench.settle(1500);
    }

    /** Picks the first maintain type and types plate A12345 on the bill header, then mileage 12000 on the bill info. */
    private static void fillBillHeaderAndInfo(Activity header) throws Exception {
        // The wheel is swiped one row down and one row back before confirming, which tests the
        // swipe and still ends on the first type.
        clickId(header, R.id.beauty_type_layout);
        // A quick drag keeps the row that it ends on (一般维修), and one back returns to the first.
        View types = ShadowDialog.getLatestDialog().findViewById(R.id.list_wv);
        swipe(types, 1);
        assertEquals(1, ((com.dornemex.ats.serviceassistant.common.view.wheel.WheelView) types).getCurrentItem());
        swipe(types, -1);
        clickId(ShadowDialog.getLatestDialog(), R.id.confirm);
        // The header shows the first type once the dialog closes.
        shows(header, "常规保养");
        ((EditText) header.findViewById(R.id.number_tv)).setText("A12345");
        clickId(header, R.id.next_btn);
        Activity info = WorkBench.startNext();
        ((EditText) info.findViewById(R.id.beauty_car_mileage_et)).setText("12000");
        // next on the info screen saves it and starts the content screen, which the caller builds.
        clickId(info, R.id.next_btn);
    }

    /** Adds the project through the project picker and saves the bill's content. */
    private static void saveWithProject(Activity content, String project) throws Exception {
        WorkBench.tap(content, "添加项目");
        Activity projects = WorkBench.startNext();
        // The project's tick box is in the same row as its name.
        WorkBench.click(((View) WorkBench.find(projects.getWindow().getDecorView(), project).getParent()).findViewById(R.id.check_iv));
        clickId(projects, R.id.confirm_btn);
        back(content, projects);
        // The caller checks the save request and builds any screen the save starts.
        WorkBench.tap(content, "保存");
    }

    /**
     * At phone size, RB002 is un-audited from the list, and its profit page and workshop hand-off
     * are checked. The settled RB010 is delivered, and the quick bill RB009 is edited and then
     * deleted. RB001's info and suggestions are saved. A new bill's check is posted and then
     * reopened with a put. The audited quote is un-audited and turned into a repair bill.
     */
    @Test
    public void aPhonesBillAndQuoteActionsGetTheirAnswers() throws Exception {
        Activity main = WorkBench.logIn("demo", "w360dp-h640dp");
        WorkBench.settle(2000);
        WorkBench.tap(main, "未交车列表");
        Activity list = WorkBench.startNext();
        // RB002 (已审核) is taken back from its row; its page's 更多 → 毛利润 lists its lines' profit.
        WorkBench.tap(list, "反审核");
        // The row's 反审核 sends type 2 for its bill.
        RecordedRequest anti = DealerServer.requests("sys/task/repair/antiaudit").get(0);
        assertEquals("RB002", anti.params.get("REPAIRBILLID"));
        assertEquals("2", anti.params.get("OPERTIONTYPE"));
        assertEquals("操作成功", ShadowToast.getTextOfLatestToast());
        WorkBench.tap(list, "京B67890");
        Activity audited = WorkBench.startNext();
        WorkBench.tap(audited, "更多");
        // The 更多 menu's popup holds 毛利润, which opens the profit page.
        WorkBench.click(WorkBench.find(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView(), "毛利润"));
        Activity profit = WorkBench.startNext();
        // The profit page shows the margin as a percentage with two decimals.
        shows(profit, "42.86%");
        beside(profit, "毛利率", R.id.gross_margin_num_tv);
        assertEquals("RB002", DealerServer.requests("sys/task/repair/margin").get(0).params.get("REPAIRID"));
        // Its 去派工 sends it to the workshop (STATUS 4, no work place).
        WorkBench.tap(audited, "去派工");
        confirm("确定");
        RecordedRequest toWorkshop = DealerServer.requests("sys/task/repair/updateWorkPlace").get(0);
        assertEquals("RB002", toWorkshop.params.get("REPAIRID"));
        assertEquals("4", toWorkshop.params.get("STATUS"));
        // The hand-off sends no work place, so WORKPLACEID reads as null.
        assertNull(toWorkshop.params.get("WORKPLACEID"));
        assertEquals("操作成功", ShadowToast.getTextOfLatestToast());

        // Further down, the settled RB010 is handed over (交车) from its row.
        View rows = ((com.handmark.pulltorefresh.library.PullToRefreshListView) list.findViewById(R.id.refresh_layout)).getRefreshableView();
        // Drags at most six times, 60% of the list height each, until a 交车 button comes into view.
        for (int i = 0; i < 6 && WorkBench.find(rows, "交车") == null; i++) {
            drag(rows, 0.6f);
        }
        WorkBench.tap(list, "交车");
        confirm("确定");
        RecordedRequest delivery = DealerServer.requests("sys/task/repair/delivery").get(0);
        assertEquals("RB010", delivery.params.get("REPAIRBILLID"));
        // Delivery goes with OPERTIONTYPE 9.
        assertEquals("9", delivery.params.get("OPERTIONTYPE"));
        // The quick bill RB009 is opened again from its page's 编辑 and saved, then deleted from the list.
        WorkBench.tap(list, "京M24680");
        // The bill page's 编辑 opens the quick bill screen, which loads the bill by REPAIRID.
        WorkBench.tap(WorkBench.startNext(), "编辑");
        Activity quick = WorkBench.startNext();
        assertEquals("RB009", DealerServer.requests("sys/task/quickRepair/get").get(0).params.get("REPAIRID"));
        shows(quick, "刘先生");
        // Next on an existing quick bill sends a put, not a post.
        WorkBench.tap(quick, "下一步");
        RecordedRequest put = DealerServer.requests("sys/task/quickRepair/put").get(0);
        assertEquals("RB009", put.params.get("REPAIRID"));
        assertTrue(put.params.get("PROJECTS"), put.params.get("PROJECTS").contains("\"PROJECTID\":\"PJ001\""));
        assertEquals("[\"T001\"]", put.params.get("TECHNICIANS"));
        assertTrue(quick.isFinishing());
        // The long press is on the list row, since the list is still live after the quick screen
        // finished.
        longPress(WorkBench.find(list.getWindow().getDecorView(), "京M24680"));
        tapIn(ShadowDialog.getLatestDialog(), "删除");
        assertEquals("RB009", DealerServer.requests("sys/task/repair/DeleteOneBeautyRepairBill").get(0).params.get("REPAIRBILLID"));
        // After the delete the row is gone from the list.
        assertNull(WorkBench.find(list.getWindow().getDecorView(), "京M24680"));

        // RB001's 开单信息 is saved with a new mileage, back at the top of the list.
        for (int i = 0; i < 6 && WorkBench.find(rows, "京A12345") == null; i++) {
            // A negative share drags down, back toward the first rows.
            drag(rows, -0.6f);
        }
        WorkBench.tap(list, "京A12345");
        Activity bill = WorkBench.startNext();
        // The bill page's edit icon opens its receive info.
        clickId(bill, R.id.edit_iv);
        Activity edit = WorkBench.startNext();
        assertEquals("RB001", DealerServer.requests("sys/task/repair/GetBeautyRepairReceiveInfo").get(0).params.get("REPAIRBILLID"));
        shows(edit, "客户：张伟/13800000001");
        shows(edit, "车型：朗逸-1.5L 自动");
        ((EditText) edit.findViewById(R.id.beauty_car_mileage_et)).setText("12500");
        clickId(edit, R.id.next_btn);
        RecordedRequest modify = DealerServer.requests("sys/task/repair/modifyBeautyRepairReceiveInfo").get(0);
        assertEquals("RB001", modify.params.get("REPAIRBILLID"));
        assertEquals("12500", modify.params.get("MILES"));
        // Saving the info closes the edit screen.
        assertTrue(edit.isFinishing());
        // Its 更多 → 维修建议 shows the bill's two suggestions; one is taken out of the picker's 已选 sheet, which its car opens, and 保存 sends the other.
        WorkBench.tap(bill, "更多");
        WorkBench.click(WorkBench.find(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView(), "维修建议"));
        Activity suggest = WorkBench.startNext();
        assertEquals("RB001", DealerServer.requests("sys/task/repair/suggestQuery").get(0).params.get("REPAIRID"));
        shows(suggest, "维修建议 (2)");
        shows(suggest, "更换前刹车片");
        shows(suggest, "建议日期");
        WorkBench.tap(suggest, "添加");
        Activity picker = WorkBench.startNext();
        // The car icon opens the picked sheet. The delete icon of one suggestion there must have
        // an image and be at least 40 dp tall.
        clickId(picker, R.id.car_iv);
        ImageView out = ((View) WorkBench.find(picker.findViewById(R.id.select_project_lv), "更换前刹车片").getParent()).findViewById(R.id.delete_iv);
        assertTrue(out.getDrawable() != null && out.getHeight() >= 40 * picker.getResources().getDisplayMetrics().density);
        WorkBench.click(out);
        clickId(picker, R.id.confirm_btn);
        back(suggest, picker);
        WorkBench.tap(suggest, "保存");
        String sent = DealerServer.requests("sys/task/repair/suggestPost").get(0).params.get("SUGGESTPROJECTS");
        // Only the kept suggestion's project goes out, and the removed one is absent.
        assertTrue(sent, sent.contains("\"PJ005\"") && !sent.contains("\"PJ004\""));
        assertEquals("保存成功", ShadowToast.getTextOfLatestToast());

        // A new bill's 车辆检查 saves a new check; the second opens that check (RC001) and saves it.
        WorkBench.tap(main, "维修开单");
        Activity header = WorkBench.startNext();
        clickId(header, R.id.beauty_type_layout);
        clickId(ShadowDialog.getLatestDialog(), R.id.confirm);
        ((EditText) header.findViewById(R.id.number_tv)).setText("A12345");
        clickId(header, R.id.next_btn);
        Activity info = WorkBench.startNext();
        ((EditText) info.findViewById(R.id.beauty_car_mileage_et)).setText("12000");
        clickId(info, R.id.check_btn);
        Activity check = WorkBench.startNext();
        WorkBench.tap(check, "保存");
        // The first check on the new bill RB003 is sent as a post.
        assertEquals("RB003", DealerServer.requests("sys/task/repair/roundCheckPost").get(0).params.get("REPAIRID"));
        back(info, check);
        clickId(info, R.id.check_btn);
        // Index 1 is used because index 0 is RB001's mileage save earlier in this test; this
        // second check tap saves RB003's info.
        assertEquals("RB003", DealerServer.requests("sys/task/repair/modifyBeautyRepairReceiveInfo").get(1).params.get("REPAIRBILLID"));
        Activity again = WorkBench.startNext();
        assertEquals("RB003", DealerServer.requests("sys/task/repair/roundCheckGet").get(0).params.get("REPAIRID"));
        // The reopened check shows the engine text that its get request returned.
        assertEquals("机油略少", ((EditText) again.findViewById(R.id.beauty_check_engine_cabin_et)).getText().toString());
        WorkBench.tap(again, "保存");
        // Saving an existing check is a put by the check's id.
        assertEquals("RC001", DealerServer.requests("sys/task/repair/roundCheckPut").get(0).params.get("ROUNDCHECKID"));
        assertEquals("保存成功", ShadowToast.getTextOfLatestToast());

        // The audited quote RB002 is taken back from its row, and its page's 施工单 turns it into the repair bill.
        WorkBench.tap(main, "维修报价单");
        Activity quotes = WorkBench.startNext();
        WorkBench.tap(quotes, "反审核");
        assertEquals("RB002", DealerServer.requests("sys/task/quotation/antiAudit").get(0).params.get("REPAIRBILLID"));
        WorkBench.tap(quotes, "京B67890");
        WorkBench.tap(WorkBench.startNext(), "施工单");
        confirm("确定");
        // 施工单, once confirmed, turns the quote into a repair bill, and the app then opens that
        // bill's page.
        assertEquals("RB002", DealerServer.requests("sys/task/quotation/toRepair").get(0).params.get("REPAIRBILLID"));
        assertEquals(RepairReceiptActivity.class, WorkBench.startNext().getClass());
        assertEquals("RB002", last("sys/task/repair/GetOneBeautyRepairBill").params.get("REPAIRBILLID"));
    }

    /** Drags the list as a finger does by that share of its height: up (to later rows) when positive, down when negative. */
    private static void drag(View list, float share) throws Exception {
        // The drag starts at 80% of the height when moving up and at 20% when moving down, so the
        // finger stays inside the list. For example, share 0.6 on a 500-px list starts 400 px
        // below its top and ends 300 px higher.
        int[] at = new int[2];
        list.getLocationInWindow(at);
        float x = at[0] + list.getWidth() / 2f, y = at[1] + list.getHeight() * (share > 0 ? 0.8f : 0.2f), dy = list.getHeight() * share;
        View window = list.getRootView();
        long time = SystemClock.uptimeMillis();
        window.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, x, y, 0));
        for (int i = 1; i <= 10; i++) {
            // Ten moves 50 ms apart, each followed by a settle, give a steady 500 ms drag.
            window.dispatchTouchEvent(MotionEvent.obtain(time, time + i * 50, MotionEvent.ACTION_MOVE, x, y - dy * i / 10, 0));
            WorkBench.settle(50);
        }
        // The up comes at the end point, 100 ms after the last move.
        window.dispatchTouchEvent(MotionEvent.obtain(time, time + 600, MotionEvent.ACTION_UP, x, y - dy, 0));
        WorkBench.settle(500);
    }

    /** Holds a finger on the view until its long press. */
    private static void longPress(View view) throws Exception {
        int[] at = new int[2];
        view.getLocationInWindow(at);
        float x = at[0] + view.getWidth() / 2f, y = at[1] + view.getHeight() / 2f;
        long time = SystemClock.uptimeMillis();
        // The down goes through the root at the view's centre. The 800 ms settle advances the
        // looper's clock past the long-press delay before the up is sent.
        view.getRootView().dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, x, y, 0));
        WorkBench.settle(800);
        view.getRootView().dispatchTouchEvent(MotionEvent.obtain(time, time + 800, MotionEvent.ACTION_UP, x, y, 0));
        WorkBench.settle(1000);
    }
}
