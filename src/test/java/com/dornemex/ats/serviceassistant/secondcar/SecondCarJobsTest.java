/*
 * Robolectric tests that drive the used-car check, valuation and acquisition-agreement screens
 * through their views and then assert on two things: the requests that DealerServer recorded,
 * looked up by path, and the latest toast. Each test clears the recorded requests first, so index
 * 0 of a path is that test's first call to it. Screens are chained by tapping visible text and
 * taking the activity that WorkBench.startNext returns. Picker screens hand their choice back
 * through Robolectric's receiveResult, because Robolectric does not deliver activity results by
 * itself. The helpers confirm, press and tab share the same wait-after-click pattern, and the
 * server is stopped once, after all tests.
 */
package com.dornemex.ats.serviceassistant.secondcar;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.dornemex.ats.serviceassistant.R;
import com.dornemex.ats.serviceassistant.WorkBench;
import com.dornemex.ats.serviceassistant.secondcar.agreement.activity.AgreementAddActivity;
import com.dornemex.ats.serviceassistant.secondcar.agreement.activity.AgreementDetailActivity;
import com.dornemex.ats.serviceassistant.secondcar.agreement.activity.VehicleInfoActivity;
import com.dornemex.ats.serviceassistant.secondcar.check.activity.CarCheckDetailActivity;
import com.dornemex.ats.serviceassistant.secondcar.check.activity.CarFirstCheckEditActivity;
import com.dornemex.ats.serviceassistant.secondcar.check.activity.CarRecheckEditActivity;
import com.dornemex.ats.serviceassistant.secondcar.check.activity.CheckProjectListActivity;
import com.dornemex.ats.serviceassistant.secondcar.check.activity.SelectVehicleActivity;
import com.dornemex.ats.serviceassistant.secondcar.evaluate.activity.EvaluateDetailActivity;
import com.dornemex.ats.serviceassistant.secondcar.evaluate.activity.EvaluateEditActivity;
import com.dornemex.ats.stub.server.DealerServer;
import com.dornemex.ats.stub.server.RecordedRequest;

import org.junit.AfterClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The used-car jobs of the FIX work bench, each from its app on the bench against the stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class SecondCarJobsTest {

    /**
     * Runs once after every test in the class has finished, so all the tests share one server for
     * the whole run.
     */
    @AfterClass
    public static void stopServer() {
        DealerServer.stop();
    }

    @Test
    public void checkReportsListDetailAndSubmit() throws Exception {
        // Without this, requests left by another test would sit at index 0 and the get(0) lookups
        // below would read the wrong call.
        DealerServer.clearRequests();
        Activity list = WorkBench.open("demo", "车辆检测");
        assertNotNull(WorkBench.find(list.getWindow().getDecorView(), "单据编码：JC20260002"));
        // The series is read once before its model.
        assertNotNull(WorkBench.find(list.getWindow().getDecorView(), "朗逸-1.5L 舒适版"));

        WorkBench.tap(list, "单据编码：JC20260001");
        Activity detail = WorkBench.startNext();
        assertEquals(CarCheckDetailActivity.class, detail.getClass());
        // The detail screen must ask for the tapped report by its id, so this proves the row tap
        // carried the right record.
        assertEquals("TR01", DealerServer.requests("sys/sec/testreport/getDetail").get(0).params.get("ID"));

        // The model's configuration slides up: its top figures and the header of each group.
        WorkBench.tap(detail, "配置");
        Activity config = WorkBench.startNext();
        assertNotNull(WorkBench.find(config.getWindow().getDecorView(), "配置"));
        // The configuration screen loads by the report's model id. This asserts that the id comes
        // from the detail, not from the list row.
        assertEquals("M01", DealerServer.requests("noperm/task/basedata/getVehicleConfig").get(0).params.get("MODELID"));
        assertNotNull(WorkBench.find(config.getWindow().getDecorView(), "1.5L 113马力 L4"));
        assertNotNull(WorkBench.find(config.getWindow().getDecorView(), "更多参数"));
        // The configuration activity is finished so that later taps reach the detail screen again.
        config.finish();

        // The first check is edited and saved against the report.
        WorkBench.tap(detail, "车辆初检");
        Activity firstCheck = WorkBench.startNext();
        assertEquals(CarFirstCheckEditActivity.class, firstCheck.getClass());
        // The report's saved standard shows its classes; the button at the bottom saves.
        assertNotNull(WorkBench.find(firstCheck.getWindow().getDecorView(), "外观（2）"));
        WorkBench.tap(firstCheck, "确定");
        // The wait comes before the request list is read, so the save has time to be recorded.
        WorkBench.settle(1500);
        RecordedRequest saved = DealerServer.requests("sys/sec/testreport/postTest").get(0);
        assertEquals("TR01", saved.params.get("ID"));
        assertEquals("DC1", saved.params.get("DETECTIONCRITERIONID"));
        assertEquals("保存成功", ShadowToast.getTextOfLatestToast());

        WorkBench.tap(detail, "提交");
        // Submitting needs the confirm dialog to be accepted, and the submit request is only
        // looked for after that.
        confirm();
        RecordedRequest submit = DealerServer.requests("sys/sec/testreport/submit").get(0);
        assertEquals("TR01", submit.params.get("ID"));
        // The version sent is the report's current one. Version 1 is expected here, for this
        // report's first submit.
        assertEquals("1", submit.params.get("VERSION"));
        assertEquals("提交成功", ShadowToast.getTextOfLatestToast());

        WorkBench.tap(list, "单据状态");
        // The status boxes are looked up inside the filter layout, so a same-id view elsewhere on
        // the screen is not clicked.
        View status = list.findViewById(R.id.status_filter_layout);
        WorkBench.click(status.findViewById(R.id.saved_cb));
        WorkBench.settle(200);
        WorkBench.click(status.findViewById(R.id.complete_filter_tv));
        WorkBench.settle(1500);
        List<RecordedRequest> queries = DealerServer.requests("sys/sec/testreport/query");
        // The list queries when it opens and again on every filter change, so only the last query
        // reflects the box just ticked; its value is a JSON array of status codes.
        assertEquals("[\"2\"]", queries.get(queries.size() - 1).params.get("STATUSS"));

        // A report without a first check can't be submitted.
        WorkBench.tap(list, "单据编码：JC20260002");
        Activity unchecked = WorkBench.startNext();
        WorkBench.tap(unchecked, "提交");
        assertEquals("请先完成车辆初检", ShadowToast.getTextOfLatestToast());
        // The count stays at 1: the earlier submit of TR01 is still recorded, and the blocked
        // attempt adds none.
        assertEquals(1, DealerServer.requests("sys/sec/testreport/submit").size());
        // Its model has no further parameters: that group is left out, and the next opens its own items.
        WorkBench.tap(unchecked, "配置");
        Activity plainConfig = WorkBench.startNext();
        // A missing group is checked by find returning null, not by a hidden view.
        assertNull(WorkBench.find(plainConfig.getWindow().getDecorView(), "更多参数"));
        // Tapping a group header has to open that group's items in place, with no new activity
        // started.
        WorkBench.tap(plainConfig, "车身");
        assertNotNull(WorkBench.find(plainConfig.getWindow().getDecorView(), "座位数(个)"));
        plainConfig.finish();

        // A new check: the model is picked from the field the user taps.
        WorkBench.tap(list, "添加");
        // The add button opens the base-information form that the rest of this test fills in.
        Activity base = WorkBench.startNext();
        WorkBench.tap(base, "选择车型");
        Activity models = WorkBench.startNext();
        assertEquals(SelectVehicleActivity.class, models.getClass());
        // Brand, then series, then model, each from its list; the form gets all three.
        WorkBench.tap(models, "大众");
        WorkBench.tap(models, "朗逸");
        WorkBench.tap(models, "1.4T 豪华版");
        // The picker's result is handed to the form by hand. Without this step the form would
        // never see the brand, series and model that the asserts at the end expect.
        shadowOf(base).receiveResult(models.getIntent(), shadowOf(models).getResultCode(), shadowOf(models).getResultIntent());
        WorkBench.settle(200);
        ((EditText) base.findViewById(R.id.vin_value_et)).setText("LSVAB2BM0MN000004");
        WorkBench.tap(base, "业务类型 *");
        // The business-type dialog is accepted with its default choice, since the field is
        // required before saving.
        WorkBench.click(ShadowDialog.getLatestDialog().findViewById(R.id.confirm));
        WorkBench.settle(200);
        WorkBench.tap(base, "首次登记日期 *");
        // The date picker is accepted as it opens, which fills the required first-registration
        // date.
        WorkBench.click(WorkBench.find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定"));
        // The use's three choices stand beside their name.
        assertNotNull(WorkBench.find(base.getWindow().getDecorView(), "使用性质"));
        // The use-nature choice is tapped by its visible word. The post must then carry USENATURE
        // "2".
        WorkBench.tap(base, "营运");
        // The registration tab opens, and what is typed there is saved with the rest.
        tab(base, "注册登记");
        // getHint returns a CharSequence, so String.valueOf turns it into text for the comparison;
        // an unset hint would compare as "null".
        assertEquals("请选择", String.valueOf(((TextView) base.findViewById(R.id.commercial_insurance_value_tv)).getHint()));
        assertEquals("请选择", String.valueOf(((TextView) base.findViewById(R.id.yearly_inspection_date_value_tv)).getHint()));
        // The customer and the phone have their names beside them.
        assertNotNull(WorkBench.find((View) base.findViewById(R.id.customer_value_et).getParent(), "客户"));
        assertNotNull(WorkBench.find((View) base.findViewById(R.id.phone_value_et).getParent(), "联系电话"));
        ((EditText) base.findViewById(R.id.customer_value_et)).setText("赵六");
        WorkBench.tap(base, "确定");
        // A new report goes to the post path, not to postTest, which the first-check save uses.
        RecordedRequest post = DealerServer.requests("sys/sec/testreport/post").get(0);
        assertEquals("B01", post.params.get("BRANDID"));
        assertEquals("S01", post.params.get("SERIESID"));
        assertEquals("M03", post.params.get("MODELID"));
        assertEquals("2", post.params.get("USENATURE"));
        assertEquals("赵六", post.params.get("MEMBERNAME"));
        assertEquals("保存成功", ShadowToast.getTextOfLatestToast());
        // After saving, the app opens the new record, and the id it passes is the one the server
        // gave the new report.
        assertEquals("TR04", WorkBench.startNext().getIntent().getStringExtra("id"));
    }

    /** Taps a tab by its word (the tab's own view takes the finger's tap). */
    private static void tab(Activity screen, String word) throws Exception {
        WorkBench.tap(screen, word);
    }

    @Test
    public void valuationsListDetailAndEdit() throws Exception {
        DealerServer.clearRequests();
        Activity list = WorkBench.open("demo", "车辆估价");
        assertNotNull(WorkBench.find(list.getWindow().getDecorView(), "单号：PG20260002"));

        WorkBench.tap(list, "单号：PG20260001");
        Activity detail = WorkBench.startNext();
        assertEquals(EvaluateDetailActivity.class, detail.getClass());
        assertEquals("EV01", DealerServer.requests("sys/sec/vehiclevaluation/get").get(0).params.get("ID"));

        WorkBench.tap(detail, "修改");
        Activity edit = WorkBench.startNext();
        assertEquals(EvaluateEditActivity.class, edit.getClass());
        EditText price = (EditText) edit.findViewById(R.id.valuation_price_tv);
        // An empty price must be refused on the client: a toast asks for it and no put request is
        // sent.
        price.setText("");
        WorkBench.tap(edit, "保存");
        assertEquals("请输入评估价", ShadowToast.getTextOfLatestToast());
        assertTrue(DealerServer.requests("sys/sec/vehiclevaluation/put").isEmpty());

        // The same view is reused after the refused save, so the edit screen must still be open.
        price.setText("66000");
        WorkBench.tap(edit, "保存");
        RecordedRequest put = DealerServer.requests("sys/sec/vehiclevaluation/put").get(0);
        assertEquals("EV01", put.params.get("ID"));
        // The typed "66000" is sent as a decimal, "66000.0", so the price goes through a
        // floating-point value before it is sent.
        assertEquals("66000.0", put.params.get("PRICE"));
        assertEquals("保存成功", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void agreementsListDetailSubmitAndAddCheck() throws Exception {
        DealerServer.clearRequests();
        Activity list = WorkBench.open("demo", "收购协议");
        assertNotNull(WorkBench.find(list.getWindow().getDecorView(), "协议编码：SG20260002"));

        WorkBench.tap(list, "协议编码：SG20260001");
        Activity detail = WorkBench.startNext();
        assertEquals(AgreementDetailActivity.class, detail.getClass());
        assertEquals("AG01", DealerServer.requests("sys/sec/buyprotocol/get").get(0).params.get("ID"));

        WorkBench.tap(detail, "提交");
        confirm();
        RecordedRequest put = DealerServer.requests("sys/sec/buyprotocol/put").get(0);
        // Submitting an agreement goes through the put path with an OPERATION code, not through a
        // separate submit path.
        assertEquals("3", put.params.get("OPERATION"));
        assertEquals("AG01", put.params.get("ID"));
        assertEquals("操作成功", ShadowToast.getTextOfLatestToast());

        // The status filter's boxes lie in the grid that it reads.
        WorkBench.tap(list, "单据状态");
        // The saved box is looked up on the whole list screen, because in this screen the status
        // grid is part of the list layout.
        WorkBench.click(list.findViewById(R.id.saved_cb));
        WorkBench.settle(200);
        WorkBench.tap(list, "完成筛选");
        List<RecordedRequest> queries = DealerServer.requests("sys/sec/buyprotocol/query");
        // The failure message is the actual STATUSS value. The check only needs "2" somewhere in
        // it, not an exact array.
        assertTrue(queries.get(queries.size() - 1).params.get("STATUSS"), queries.get(queries.size() - 1).params.get("STATUSS").contains("2"));

        // The more filter keeps what Complete stored when it is reset and then closed.
        WorkBench.tap(list, "筛选");
        // Several dialogs may have been shown in this test. The loop keeps the last shown one that
        // holds the buy box, which is the more-filter dialog.
        Dialog more = null;
        for (Dialog shown : ShadowDialog.getShownDialogs()) {
            more = shown.findViewById(R.id.buy_cb) != null ? shown : more;
        }
        WorkBench.click(more.findViewById(R.id.buy_cb));
        WorkBench.settle(200);
        WorkBench.click(more.findViewById(R.id.complete_filter_tv));
        WorkBench.settle(1500);
        WorkBench.tap(list, "筛选");
        // Reset is followed by close, not by Complete. The query that follows must still carry the
        // business type stored by the earlier Complete, as the JSON array ["1"].
        WorkBench.click(more.findViewById(R.id.reset_filter_tv));
        WorkBench.settle(200);
        WorkBench.click(more.findViewById(R.id.close_iv));
        WorkBench.settle(1500);
        queries = DealerServer.requests("sys/sec/buyprotocol/query");
        assertEquals("[\"1\"]", queries.get(queries.size() - 1).params.get("BIZTYPES"));

        // A new agreement without an appraiser stops at the code's own message.
        WorkBench.tap(list, "添加");
        // The add screen is checked by class before its own validation is tried.
        Activity add = WorkBench.startNext();
        assertEquals(AgreementAddActivity.class, add.getClass());
        // Next is pressed with no appraiser chosen. The toast must be raised before any agreement
        // screen opens.
        WorkBench.tap(add, "下一步");
        assertEquals("评估师不能为空", ShadowToast.getTextOfLatestToast());
    }

    /**
     * Accepts the confirm dialog shown last, then waits long enough for the request it triggers to
     * be recorded.
     */
    private static void confirm() throws Exception {
        WorkBench.click(WorkBench.find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定"));
        WorkBench.settle(1500);
    }

    @Test
    public void recheckWithCheckProjectsSaved() throws Exception {
        DealerServer.clearRequests();
        Activity list = WorkBench.open("demo", "车辆检测");
        WorkBench.tap(list, "单据编码：JC20260003");
        Activity detail = WorkBench.startNext();
        WorkBench.tap(detail, "车辆复检");
        Activity recheck = WorkBench.startNext();
        assertEquals(CarRecheckEditActivity.class, recheck.getClass());

        // The one standard is applied at once; a package opens its projects, one gets a result.
        WorkBench.tap(recheck, "外观（2）");
        Activity projects = WorkBench.startNext();
        assertEquals(CheckProjectListActivity.class, projects.getClass());
        // Index 2 means that two getf7 requests come before the tapped class's own one in this
        // test. The third one must name class CL1.
        assertEquals("CL1", DealerServer.requests("noperm/task/basedata/getf7").get(2).params.get("DETECTIONCLASSID"));
        WorkBench.tap(projects, "前保险杠");
        Dialog edit = ShadowDialog.getLatestDialog();
        // A result is chosen in the item's dialog, which is later expected inside the saved
        // TESTINFO.
        WorkBench.click(WorkBench.find(edit.getWindow().getDecorView(), "划痕"));
        WorkBench.settle(200);
        WorkBench.click(edit.findViewById(R.id.confirm_tv));
        WorkBench.settle(200);
        // The project list's own confirm sets the result that is handed back to the recheck screen
        // below.
        WorkBench.click(projects.findViewById(R.id.confirm_tv));
        WorkBench.settle(200);
        shadowOf(recheck).receiveResult(projects.getIntent(), shadowOf(projects).getResultCode(), shadowOf(projects).getResultIntent());
        WorkBench.settle(500);
        // Once the result is taken, the class row counts the items with a chosen fault, here one.
        assertNotNull(WorkBench.find(recheck.getWindow().getDecorView(), "1项异常"));
        // Each class opens its own items.
        WorkBench.tap(recheck, "内饰（1）");
        // Tapping a second class must open a list holding that class's items, not the first
        // class's.
        assertNotNull(WorkBench.find(WorkBench.startNext().getWindow().getDecorView(), "前排座椅"));

        // Another appraiser is picked; the record takes his name with his id.
        WorkBench.click(recheck.findViewById(R.id.appraiser_value_tv));
        Activity masters = WorkBench.startNext();
        WorkBench.tap(masters, "赵技师");
        WorkBench.click(masters.findViewById(R.id.confirm));
        WorkBench.settle(200);
        // The chosen appraiser reaches the recheck screen only through this result. Both his id
        // and his name are expected in the save.
        shadowOf(recheck).receiveResult(masters.getIntent(), shadowOf(masters).getResultCode(), shadowOf(masters).getResultIntent());
        WorkBench.settle(200);
        // The left button saves the recheck, and the post must carry OPERATION "SAVE".
        WorkBench.click(recheck.findViewById(R.id.left_btn));
        WorkBench.settle(1500);
        RecordedRequest saved = DealerServer.requests("sys/sec/testreport/postTest").get(0);
        assertEquals("TR03", saved.params.get("ID"));
        assertEquals("SAVE", saved.params.get("OPERATION"));
        assertEquals("DC1", saved.params.get("DETECTIONCRITERIONID"));
        assertEquals("T001", saved.params.get("APPRAISERID"));
        assertEquals("赵技师", saved.params.get("APPRAISERNAME"));
        // TESTINFO carries the item results as text, so the chosen fault's word must appear in it.
        assertTrue(saved.params.get("TESTINFO"), saved.params.get("TESTINFO").contains("划痕"));
        assertEquals("保存成功", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void valuationAddedFromCheckReport() throws Exception {
        DealerServer.clearRequests();
        Activity list = WorkBench.open("demo", "车辆估价");
        WorkBench.tap(list, "添加");
        Activity reports = WorkBench.startNext();
        // The add button first opens a report picker, which loads its rows through getf7 with the
        // report SQL key.
        assertEquals("TESTREPORT_F7", DealerServer.requests("noperm/task/basedata/getf7").get(0).params.get("SQLKEY"));
        WorkBench.tap(reports, "JC20260003");
        Activity edit = WorkBench.startNext();
        assertEquals(EvaluateEditActivity.class, edit.getClass());
        // Picking a report must fill the valuation form from it, including the vehicle's VIN.
        assertNotNull(WorkBench.find(edit.getWindow().getDecorView(), "LSVAB2BM0MN000003"));

        WorkBench.tap(edit, "估价日期 *");
        WorkBench.click(WorkBench.find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定"));
        WorkBench.tap(edit, "估价人 *");
        // The valuer dialog is held in a local, because its confirm button is clicked after a
        // choice inside it.
        Dialog valuers = ShadowDialog.getLatestDialog();
        WorkBench.click(WorkBench.find(valuers.getWindow().getDecorView(), "李估价"));
        WorkBench.settle(200);
        WorkBench.click(valuers.findViewById(R.id.confirm_tv));
        WorkBench.settle(200);
        ((EditText) edit.findViewById(R.id.valuation_price_tv)).setText("70000");
        WorkBench.tap(edit, "保存");
        RecordedRequest post = DealerServer.requests("sys/sec/vehiclevaluation/post").get(0);
        assertEquals("TR03", post.params.get("SOURCEBILLID"));
        assertEquals("P02", post.params.get("VALUATORID"));
        // The date picked (today, as the picker opens) is sent, not the wheels' 1900-01-01.
        String today = new java.text.SimpleDateFormat("yyyy-MM-dd").format(new java.util.Date());
        assertTrue(post.params.get("DATE"), post.params.get("DATE").startsWith(today));
        assertEquals("70000.0", post.params.get("PRICE"));
        // A new valuation is posted with OPERATION "1"; the put path was used for the edit of an
        // existing one.
        assertEquals("1", post.params.get("OPERATION"));
        assertEquals("保存成功", ShadowToast.getTextOfLatestToast());
        assertEquals("EV03", WorkBench.startNext().getIntent().getStringExtra("id"));
    }

    @Test
    public void agreementAddedThroughVehicleInfo() throws Exception {
        DealerServer.clearRequests();
        Activity list = WorkBench.open("demo", "收购协议");
        WorkBench.tap(list, "添加");
        Activity add = WorkBench.startNext();
        // The check report fills the appraiser, customer and model; one not yet valued asks first.
        WorkBench.tap(add, "检测报告");
        Activity reports = WorkBench.startNext();
        WorkBench.tap(reports, "JC20260001");
        // Picking a report that has no valuation yet brings up a dialog, which has to be accepted
        // before the picker returns.
        confirm();
        // The report's appraiser, customer and model reach the add form only through this
        // hand-back. MODELID M01 in the final post depends on it.
        shadowOf(add).receiveResult(reports.getIntent(), shadowOf(reports).getResultCode(), shadowOf(reports).getResultIntent());
        WorkBench.settle(200);
        WorkBench.tap(add, "业务类型");
        WorkBench.click(ShadowDialog.getLatestDialog().findViewById(R.id.confirm));
        WorkBench.settle(200);
        WorkBench.tap(add, "下一步");
        Activity vehicle = WorkBench.startNext();
        assertEquals(VehicleInfoActivity.class, vehicle.getClass());

        WorkBench.tap(vehicle, "车身颜色 *");
        // The colour dialog is only read after the wait, so that its list has loaded.
        WorkBench.settle(1500);
        Dialog colours = ShadowDialog.getLatestDialog();
        // A colour is chosen by its shown word. The post must carry its id, CL01, as BODYCOLORID.
        WorkBench.click(WorkBench.find(colours.getWindow().getDecorView(), "白"));
        WorkBench.settle(200);
        WorkBench.click(colours.findViewById(R.id.confirm_tv));
        WorkBench.settle(200);
        assertNotNull(WorkBench.find(vehicle.getWindow().getDecorView(), "使用性质"));
        // The mileage, owner and phone fields have their names beside them.
        assertNotNull(WorkBench.find((View) vehicle.findViewById(R.id.mileage_et).getParent(), "里程"));
        assertNotNull(WorkBench.find((View) vehicle.findViewById(R.id.car_owner_et).getParent(), "车主"));
        assertNotNull(WorkBench.find((View) vehicle.findViewById(R.id.phone_et).getParent(), "联系电话"));
        // The procedures tab lists the one loaded at once.
        tab(vehicle, "车辆手续");
        assertNotNull(WorkBench.find(vehicle.getWindow().getDecorView(), "行驶证"));
        tab(vehicle, "车辆运输");
        assertNotNull(WorkBench.find((View) vehicle.findViewById(R.id.transport_person_et).getParent(), "运输人"));
        assertNotNull(WorkBench.find((View) vehicle.findViewById(R.id.receive_phone_et).getParent(), "提车人电话"));
        ((EditText) vehicle.findViewById(R.id.transport_person_et)).setText("孙运");
        WorkBench.tap(vehicle, "保存");
        RecordedRequest post = DealerServer.requests("sys/sec/buyprotocol/post").get(0);
        // Saving an agreement from the vehicle screen posts with OPERATION "2", while the submit
        // above used "3" on put.
        assertEquals("2", post.params.get("OPERATION"));
        assertEquals("TR01", post.params.get("SOURCEBILLID"));
        assertEquals("M01", post.params.get("MODELID"));
        assertEquals("孙运", post.params.get("TRANSPORTPERSON"));
        assertEquals("1", post.params.get("TYPE"));
        assertEquals("CL01", post.params.get("BODYCOLORID"));
        assertEquals("保存成功", ShadowToast.getTextOfLatestToast());
        // After saving, the new agreement is opened with the id given by the server.
        assertEquals("AG03", WorkBench.startNext().getIntent().getStringExtra("id"));
    }

    @Test
    public void auditAntiAuditAndDeleteOfChecksValuationsAndAgreements() throws Exception {
        DealerServer.clearRequests();
        // This test starts from the logged-in main screen and opens each module from it in turn.
        // The two-second wait lets the bench load first.
        Activity main = WorkBench.logIn("demo");
        WorkBench.settle(2000);
        // Checks: a saved one is deleted by a long press, the submitted one audited, the audited one anti-audited.
        WorkBench.tap(main, "车辆检测");
        Activity list = WorkBench.startNext();
        // Deleting is started by a long press on the row itself, and the confirm dialog's word
        // differs between modules.
        press(WorkBench.find(list.getWindow().getDecorView(), "单据编码：JC20260001"));
        confirm("删除");
        assertEquals("TR01", DealerServer.requests("sys/sec/testreport/delete").get(0).params.get("ID"));
        assertEquals("操作成功", ShadowToast.getTextOfLatestToast());
        WorkBench.tap(list, "单据编码：JC20260005");
        WorkBench.tap(WorkBench.startNext(), "审核");
        confirm("确定");
        assertEquals("TR05", DealerServer.requests("sys/sec/testreport/audit").get(0).params.get("ID"));
        WorkBench.tap(list, "单据编码：JC20260003");
        WorkBench.tap(WorkBench.startNext(), "反审核");
        confirm("确定");
        // Anti-audit sends the record's current version, here 3 for report TR03.
        assertEquals("3", DealerServer.requests("sys/sec/testreport/antiaudit").get(0).params.get("VERSION"));

        // Valuations: the saved one is deleted; the audited one anti-audited, then audited again.
        WorkBench.tap(main, "车辆估价");
        list = WorkBench.startNext();
        press(WorkBench.find(list.getWindow().getDecorView(), "单号：PG20260001"));
        confirm("确定");
        assertEquals("EV01", DealerServer.requests("sys/sec/vehiclevaluation/delete").get(0).params.get("ID"));
        WorkBench.tap(list, "单号：PG20260002");
        Activity valuation = WorkBench.startNext();
        WorkBench.tap(valuation, "反审核");
        confirm("确定");
        // Audit is tapped on the same detail screen after anti-audit, so the screen must refresh
        // its buttons between the two actions.
        WorkBench.tap(valuation, "审核");
        confirm("确定");
        assertEquals("EV02", DealerServer.requests("sys/sec/vehiclevaluation/antiaudit").get(0).params.get("ID"));
        assertEquals("EV02", DealerServer.requests("sys/sec/vehiclevaluation/audit").get(0).params.get("ID"));
        // After audit, the anti-audit button is back on the screen, which shows that the detail
        // reloaded its state.
        assertNotNull(WorkBench.find(valuation.getWindow().getDecorView(), "反审核"));

        // Agreements: the saved one is deleted; the audited one anti-audited, audited into its approval, recalled.
        WorkBench.tap(main, "收购协议");
        list = WorkBench.startNext();
        press(WorkBench.find(list.getWindow().getDecorView(), "协议编码：SG20260001"));
        confirm("确定");
        assertEquals("AG01", DealerServer.requests("sys/sec/buyprotocol/delete").get(0).params.get("ID"));
        assertEquals("删除成功", ShadowToast.getTextOfLatestToast());
        WorkBench.tap(list, "协议编码：SG20260002");
        Activity agreement = WorkBench.startNext();
        WorkBench.tap(agreement, "反审核");
        confirm("确定");
        WorkBench.tap(agreement, "审核");
        confirm("确定");
        WorkBench.tap(agreement, "撤回");
        confirm("确定");
        // The expected versions climb 3, 4, 5 across anti-audit, audit and recall, so each action
        // must send the version left by the one before it. The anti-audit path is spelled antaudit
        // here.
        assertEquals("3", DealerServer.requests("sys/sec/buyprotocol/antaudit").get(0).params.get("VERSION"));
        assertEquals("4", DealerServer.requests("sys/sec/buyprotocol/audit").get(0).params.get("VERSION"));
        assertEquals("5", DealerServer.requests("sys/sec/buyprotocol/recall").get(0).params.get("VERSION"));
        assertEquals("操作成功", ShadowToast.getTextOfLatestToast());
        // After recall, the audit button is shown again on the agreement screen.
        assertNotNull(WorkBench.find(agreement.getWindow().getDecorView(), "审核"));
    }

    /** Taps the word in the dialog shown last. */
    private static void confirm(String word) throws Exception {
        WorkBench.click(WorkBench.find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), word));
        WorkBench.settle(1500);
    }

    /** A finger's long press at the view's centre, held past the long-press time. */
    private static void press(View view) throws Exception {
        // getLocationInWindow gives window coordinates, which match the root view that the events
        // are dispatched to. Example: a view at (100, 200) that is 300 by 80 gives x = 250 and y =
        // 240.
        int[] at = new int[2];
        view.getLocationInWindow(at);
        float x = at[0] + view.getWidth() / 2f;
        float y = at[1] + view.getHeight() / 2f;
        // Both events share this down time, so the view treats them as one gesture.
        long time = SystemClock.uptimeMillis();
        MotionEvent down = MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, x, y, 0);
        view.getRootView().dispatchTouchEvent(down);
        // The main looper's clock is moved on by a second while the finger is held down, so the
        // long-press callback posted on the down event runs before the up arrives.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        MotionEvent up = MotionEvent.obtain(time, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, x, y, 0);
        view.getRootView().dispatchTouchEvent(up);
        // The events go back to MotionEvent's pool only after both dispatches, since neither is
        // used again.
        down.recycle();
        up.recycle();
        // Gives the long press's dialog time to show before the caller reads the latest dialog.
        WorkBench.settle(500);
    }
}
