/*
 * End-to-end Robolectric tests of the pre-sale jobs against the stub DealerServer: visit
 * registration, available vehicles, test drives with their questionnaire and licence photo, and
 * car sale orders with agent items and boutiques. Each test clears the recorded requests, opens
 * its job through WorkBench, and drives screens by tapping texts or views found by id. Results are
 * carried between activities by hand with returnResult or receiveResult, because nothing delivers
 * them on its own here. Sent data is checked through params, the newest request for an endpoint.
 * Wheel pickers are the latest dialog, so confirmWheel and pickWheel must follow the click that
 * opened them and its settle.
 */
package com.dornemex.ats.serviceassistant.presale;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.TextView;

import com.dornemex.ats.serviceassistant.R;
import com.dornemex.ats.serviceassistant.WorkBench;
import com.dornemex.ats.serviceassistant.general.activity.CameraActivity;
import com.dornemex.ats.serviceassistant.general.html.bridge.JsBridge;
import com.dornemex.ats.serviceassistant.presale.carsale.activity.OrderBaseInfoActivity;
import com.dornemex.ats.serviceassistant.presale.carsale.activity.OrderConfirmActivity;
import com.dornemex.ats.serviceassistant.presale.carsale.activity.SearchBoutiqueActivity;
import com.dornemex.ats.serviceassistant.presale.drive.activity.DriveAddActivity;
import com.dornemex.ats.serviceassistant.presale.drive.activity.DriveSavedActivity;
import com.dornemex.ats.serviceassistant.presale.registration.activity.RegistrationAddActivity;
import com.dornemex.ats.serviceassistant.presale.registration.activity.RegistrationDetailActivity;
import com.dornemex.ats.serviceassistant.presale.vehicle.activity.VehicleDetailActivity;
import com.dornemex.ats.stub.server.DealerServer;
import com.dornemex.ats.stub.server.RecordedRequest;

import org.junit.AfterClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The pre-sale jobs of the EAS work bench (user sales): visits, test drives, available vehicles,
 * the quote calculator and car sale orders, each from its app on the work bench.
 */
@RunWith(RobolectricTestRunner.class)
public class EasPresaleJobsTest {

    /**
     * Stops the shared static stub server once after the class's last test.
     */
    @AfterClass
    public static void stopServer() {
        DealerServer.stop();
    }

    @Test
    public void visitsListOpenDetailAndANewVisitIsSaved() throws Exception {
        // Starting from no requests makes later emptiness checks, such as the one on
        // comerecord/post, depend only on this test.
        DealerServer.clearRequests();
        Activity list = WorkBench.open("sales", "来访登记");
        // The consultant filter starts at the signed-in consultant.
        assertEquals("[\"P0002\"]", params("sys/sale/comerecord/query").get("SALEPERSONID"));
        assertShown(list, "赵女士");
        // Tapping 王先生 opens a detail screen fetched with that row's COMEID C001.
        WorkBench.tap(list, "王先生");
        Activity detail = WorkBench.startNext();
        assertEquals(RegistrationDetailActivity.class, detail.getClass());
        assertEquals("C001", params("sys/sale/comerecord/getDetail").get("COMEID"));
        assertShown(detail, "带家人看车");
        // A saved visit's 完成登记 sends its end time; an audited one's 意向跟进 checks the customer first.
        WorkBench.tap(list, "完成登记");
        // 完成登记 asks for confirmation; its 确定 sends confirmendtime for C001 and shows 审核成功.
        WorkBench.click(WorkBench.find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定"));
        WorkBench.settle(1500);
        assertEquals("C001", params("sys/sale/comerecord/confirmendtime").get("COMEID"));
        assertEquals("审核成功", ShadowToast.getTextOfLatestToast());
        // 意向跟进 first sends checkConfliction for customer CU002; the screen it starts is taken off
        // the queue but not checked.
        WorkBench.tap(list, "意向跟进");
        assertEquals("CU002", params("sys/sale/customer/checkConfliction").get("CUSTOMERID"));
        WorkBench.startNext();

        WorkBench.tap(list, "筛选顾问");
        assertTrue(DealerServer.requests("sys/sale/comerecord/getPersonForComeRecord").size() > 0);
        assertShown(list, "全选");
        WorkBench.tap(list, "王顾问");
        // The filter's complete button is looked up inside consultant_filter_view because the time
        // filter has its own complete_filter_tv with the same id. Ticking 王顾问 adds P0004 after
        // P0002, giving ["P0002","P0004"].
        WorkBench.click(list.findViewById(R.id.consultant_filter_view).findViewById(R.id.complete_filter_tv));
        WorkBench.settle(1500);
        assertEquals("[\"P0002\",\"P0004\"]", params("sys/sale/comerecord/query").get("SALEPERSONID"));

        // The date filter: the last week; it puts the consultant filter back to the user.
        WorkBench.tap(list, "筛选高级");
        // 近一周 is tapped, then the time filter's own complete button.
        WorkBench.click(WorkBench.find(list.getWindow().getDecorView(), "近一周"));
        WorkBench.click(list.findViewById(R.id.registration_filter_time_layout).findViewById(R.id.complete_filter_tv));
        WorkBench.settle(1500);
        Map<String, String> filtered = params("sys/sale/comerecord/query");
        // The times are compared as strings, which matches time order only while both use the same
        // fixed-width format.
        assertTrue(filtered.get("STARTTIME").compareTo(filtered.get("ENDTIME")) < 0);
        assertEquals("[\"P0002\"]", filtered.get("SALEPERSONID"));

        WorkBench.tap(list, "搜索");
        Activity search = WorkBench.startNext();
        ((TextView) search.findViewById(R.id.search_name)).setText("赵");
        WorkBench.click(search.findViewById(R.id.search_tv));
        WorkBench.settle(1500);
        assertEquals("赵", params("sys/sale/comerecord/query").get("QUERYTXT"));
        assertShown(search, "赵女士");

        WorkBench.tap(list, "新增");
        Activity add = WorkBench.startNext();
        assertEquals(RegistrationAddActivity.class, add.getClass());
        // The type and source boxes start empty and show only the 请选择 hint.
        assertEquals("请选择", String.valueOf(((TextView) add.findViewById(R.id.registration_type_value_tv)).getHint()));
        assertEquals("请选择", String.valueOf(((TextView) add.findViewById(R.id.registration_from_value_tv)).getHint()));
        // 保存 stands below the fields.
        int[] save = new int[2];
        int[] comeTime = new int[2];
        add.findViewById(R.id.registration_save_tv).getLocationInWindow(save);
        add.findViewById(R.id.registration_come_time_value_tv).getLocationInWindow(comeTime);
        // A larger y means lower on screen.
        assertTrue(save[1] > comeTime[1]);
        ((TextView) add.findViewById(R.id.registration_phone_value_et)).setText("13900000001");
        // A full 11-digit number triggers the opportunity lookup by TEL after the settle. The
        // dialog's 王先生（网销） entry is then quoted, and 引用成功 is shown.
        WorkBench.settle(1500);
        assertEquals("13900000001", params("sys/sale/comerecord/queryBizOpporByTel").get("TEL"));
        View opportunities = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        WorkBench.click(WorkBench.find(opportunities, "王先生（网销）"));
        WorkBench.click(WorkBench.find(opportunities, "确定"));
        WorkBench.settle(500);
        assertEquals("引用成功", ShadowToast.getTextOfLatestToast());
        ((TextView) add.findViewById(R.id.registration_phone_value_et)).setText("1390000");
        ((TextView) add.findViewById(R.id.registration_customer_value_et)).setText("钱先生");
        // The 7-digit "1390000" fails the phone format check on the device, so no post is sent.
        WorkBench.click(add.findViewById(R.id.registration_save_tv));
        assertEquals(add.getString(R.string.my_member_detail_info_phone_format_error), ShadowToast.getTextOfLatestToast());
        assertTrue(DealerServer.requests("sys/sale/comerecord/post").isEmpty());

        ((TextView) add.findViewById(R.id.registration_phone_value_et)).setText("13900000003");
        // The settle after the new number lets any lookup it starts run before the name is typed
        // again.
        WorkBench.settle(1000);
        ((TextView) add.findViewById(R.id.registration_customer_value_et)).setText("钱先生");
        // The type and source pickers are confirmed at their first items, which go out as
        // COMEVISITTYPE CT1 and REASONID R01.
        WorkBench.click(add.findViewById(R.id.registration_type_iv));
        WorkBench.settle(1000);
        confirmWheel();
        WorkBench.click(add.findViewById(R.id.registration_from_iv));
        WorkBench.settle(1000);
        confirmWheel();
        WorkBench.click(add.findViewById(R.id.registration_save_tv));
        WorkBench.settle(1500);
        Map<String, String> sent = params("sys/sale/comerecord/post");
        assertEquals("钱先生", sent.get("CUSTOMERNAME"));
        assertEquals("13900000003", sent.get("PHONE"));
        assertEquals("CT1", sent.get("COMEVISITTYPE"));
        assertEquals("R01", sent.get("REASONID"));
        // The signed-in consultant P0002 is sent as PERSONID, and the visitor count defaults to
        // "1".
        assertEquals("P0002", sent.get("PERSONID"));
        assertEquals("1", sent.get("COMEQTY"));
        assertEquals(add.getString(R.string.success_save), ShadowToast.getTextOfLatestToast());
        // After a successful save the add screen finishes itself.
        assertTrue(add.isFinishing());
    }

    @Test
    public void availableVehiclesFromSeriesToVehicleDetail() throws Exception {
        DealerServer.clearRequests();
        Activity series = WorkBench.open("sales", "可售车辆");
        assertShown(series, "丰田 凯美瑞");
        // Tapping a series row loads its model groups with SERIESID S02.
        WorkBench.tap(series, "大众 帕萨特");
        assertEquals("S02", params("sys/sale/salablevehicle/getModelGather").get("SERIESID"));
        // The label is the model name followed by its vehicle count, here 2.
        WorkBench.tap(series, "2.0T 豪华版(2)");
        Activity vehicles = WorkBench.startNext();
        assertEquals("M02", params("sys/sale/salablevehicle/getModelDetail").get("MODELID"));
        assertShown(vehicles, "在途(1)");
        // A row's age has its name beside it.
        TextView age = WorkBench.find(vehicles.getWindow().getDecorView(), "23天");
        // The age label 库龄 is looked for under the age text's own parent, so it must sit in the
        // same row.
        assertNotNull("no age 23天", age);
        assertNotNull(WorkBench.find((View) age.getParent(), "库龄"));
        WorkBench.tap(vehicles, "极地白");
        Activity detail = WorkBench.startNext();
        assertEquals(VehicleDetailActivity.class, detail.getClass());
        // 极地白 opens vehicle V001's detail.
        assertEquals("V001", params("sys/sale/salablevehicle/getVehicleDetail").get("VEHICLEID"));
        assertShown(detail, "LSVAA4188R2000001");
        assertShown(detail, "23天");
        // The car's detail names its own series and model.
        assertEquals("大众 帕萨特 2.0T 豪华版", ((TextView) detail.findViewById(R.id.vehicle_series_tv)).getText()
                + " " + ((TextView) detail.findViewById(R.id.vehicle_model_tv)).getText());

        // From 大众 朗逸, the filter picks a brand, a series and its models in the drawers.
        WorkBench.tap(series, "大众 朗逸");
        // title_right opens the brand/series/model filter screen.
        WorkBench.click(series.findViewById(R.id.title_right));
        Activity select = WorkBench.startNext();
        WorkBench.tap(select, "大众");
        // Tapping a brand loads its series by BRANDID.
        assertEquals("B01", params("noperm/task/basedata/querySeries").get("BRANDID"));
        // 帕萨特's 选择车型: its one model, ticked by a finger, is all of them, so the list keeps the whole series.
        WorkBench.click(((View) WorkBench.find(select.getWindow().getDecorView(), "帕萨特").getParent()).findViewById(R.id.model_tv));
        // The model drawer of 帕萨特 loads its models by SERIESID S02.
        WorkBench.settle(1500);
        assertEquals("S02", params("noperm/task/basedata/queryModel").get("SERIESID"));
        WorkBench.tap(select, "2.0T 豪华版");
        // Once the series' only model is ticked, the all-models box becomes checked too.
        assertTrue(((android.widget.CheckBox) select.findViewById(R.id.vehicle_model_all_cb)).isChecked());
        WorkBench.tap(select, "确定");
        // The filter's result is handed back by hand, and the series screen then reloads the
        // chosen series S02, not 朗逸's.
        returnResult(select, series);
        assertEquals("S02", params("sys/sale/salablevehicle/getModelGather").get("SERIESID"));
        // It highlights 大众 帕萨特 with its own 2.0T 豪华版.
        assertShown(series, "大众 帕萨特");
        // The highlight is checked by comparing the row's text colour with the important_color
        // resource.
        assertEquals(android.support.v4.content.ContextCompat.getColor(series, R.color.important_color),
                WorkBench.find(series.getWindow().getDecorView(), "大众 帕萨特").getCurrentTextColor());
        assertShown(series, "2.0T 豪华版(2)");
        // The filter again: 丰田 offers its own 凯美瑞, and its 2.0G 豪华版 is highlighted under 丰田 凯美瑞.
        WorkBench.click(series.findViewById(R.id.title_right));
        // select now refers to the second filter screen; the first has already returned its
        // result.
        select = WorkBench.startNext();
        WorkBench.tap(select, "丰田");
        // 丰田 is B02, and its series 凯美瑞 is S03.
        assertEquals("B02", params("noperm/task/basedata/querySeries").get("BRANDID"));
        assertShown(select, "凯美瑞");
        WorkBench.click(((View) WorkBench.find(select.getWindow().getDecorView(), "凯美瑞").getParent()).findViewById(R.id.model_tv));
        WorkBench.settle(1500);
        assertEquals("S03", params("noperm/task/basedata/queryModel").get("SERIESID"));
        WorkBench.tap(select, "2.0G 豪华版");
        WorkBench.tap(select, "确定");
        returnResult(select, series);
        assertEquals(android.support.v4.content.ContextCompat.getColor(series, R.color.important_color),
                WorkBench.find(series.getWindow().getDecorView(), "丰田 凯美瑞").getCurrentTextColor());
        // The highlighted model shows its own count, 1.
        assertShown(series, "2.0G 豪华版(1)");
    }

    @Test
    public void testDrivesTabsDetailsSavingAndTheQuestionnaire() throws Exception {
        DealerServer.clearRequests();
        Activity list = WorkBench.open("sales", "试乘试驾");
        // The test-drive list is queried with BILLTYPE "1".
        assertEquals("1", params("sys/sale/testdrive/query").get("BILLTYPE"));
        assertShown(list, "已完成(3)");
        WorkBench.tap(list, "赵女士");
        WorkBench.startNext();
        // The first tab's 赵女士 row opens a detail fetched from getWXDetail with WXID WX002.
        assertEquals("WX002", params("sys/sale/testdrive/getWXDetail").get("WXID"));

        tapTab(list, "已保存(1)");
        // The saved tab sends STATUS as the JSON array ["2"].
        assertEquals("[\"2\"]", params("sys/sale/testdrive/query").get("STATUS"));
        WorkBench.tap(list, "王先生");
        Activity saved = WorkBench.startNext();
        assertEquals(DriveSavedActivity.class, saved.getClass());
        assertEquals("D001", params("sys/sale/testdrive/getDetail").get("DRIVEID"));
        ((TextView) saved.findViewById(R.id.name_value_tv)).setText("");
        // An emptied name is refused on the device, with no post sent.
        WorkBench.click(saved.findViewById(R.id.bottom_save_tv));
        assertEquals("请填写客户姓名", ShadowToast.getTextOfLatestToast());
        assertTrue(DealerServer.requests("sys/sale/testdrive/post").isEmpty());
        ((TextView) saved.findViewById(R.id.name_value_tv)).setText("王先生");
        // The settle lets the restored name take effect before the second save.
        WorkBench.settle(500);
        WorkBench.click(saved.findViewById(R.id.bottom_save_tv));
        WorkBench.settle(1500);
        Map<String, String> sent = params("sys/sale/testdrive/post");
        // The post carries the drive's own ids and picks from its detail, alongside the signed-in
        // P0002 as PERSONID.
        assertEquals("D001", sent.get("DRIVEID"));
        assertEquals("CU001", sent.get("CUSTOMERID"));
        assertEquals("M01", sent.get("MODELID"));
        assertEquals("RD01", sent.get("DRIVEROAD"));
        assertEquals("P0002", sent.get("PERSONID"));
        // The saved drive's own sales consultant goes back with it.
        assertEquals("P0003", sent.get("BUYAUTOOPPOPERSONID"));
        // TYPE is sent as "1".
        assertEquals("1", sent.get("TYPE"));
        assertEquals(saved.getString(R.string.success_save), ShadowToast.getTextOfLatestToast());

        WorkBench.click(saved.findViewById(R.id.bottom_survey_tv));
        // At a phone's size the yes/no question offers 否 and 是, and the tapped 否 is submitted.
        RuntimeEnvironment.setQualifiers("w360dp-h640dp");
        Activity questionnaire = WorkBench.startNext();
        // The questionnaire plan QP01 is fetched by DRIVEANSWERCONFIGID.
        assertEquals("QP01", params("sys/sale/testdrive/getQuestionPlanDetail").get("DRIVEANSWERCONFIGID"));
        assertShown(questionnaire, "是");
        assertShown(questionnaire, "判断题");
        WorkBench.tap(questionnaire, "否");
        WorkBench.click(questionnaire.findViewById(R.id.questionnaire_submit_tv));
        WorkBench.settle(1000);
        // The rest of the test uses a screen 400 dp wide and 4000 dp tall.
        RuntimeEnvironment.setQualifiers("w400dp-h4000dp");
        assertEquals("D001", params("sys/sale/testdrive/submitQuestionPlan").get("DRIVEID"));
        String answered = params("sys/sale/testdrive/submitQuestionPlan").get("DATA");
        // DATA is a JSON text; tapping 否 gives item QI1 a YESORNO of "0".
        assertTrue(answered, answered.contains("QI1") && answered.contains("\"YESORNO\":\"0\""));

        tapTab(list, "已完成(3)");
        WorkBench.tap(list, "赵女士");
        Activity done = WorkBench.startNext();
        // The done tab's 赵女士 is drive D002, a different record from the 赵女士 on the first tab.
        assertEquals("D002", params("sys/sale/testdrive/getDetail").get("DRIVEID"));
        // The picture link fetches D002's image and starts a viewer, which is then taken off the
        // queue.
        WorkBench.tap(done, done.getString(R.string.click_check_drive_pic));
        assertEquals("D002", params("sys/sale/testdrive/getImage").get("DRIVEID"));
        WorkBench.startNext();
        WorkBench.click(done.findViewById(R.id.bottom_survey_tv));
        Activity answers = WorkBench.startNext();
        // For a done drive, the survey button shows the stored answers from getQuestionPlanResult
        // instead of a blank form.
        assertEquals("D002", params("sys/sale/testdrive/getQuestionPlanResult").get("DRIVEID"));
        assertShown(answers, "空间大，油耗略高");
        // Each kind of answer reads as given; the group headers hold no answer buttons of their own.
        assertShown(answers, "1. 车辆动力是否满意(满意)");
        assertShown(answers, "1. 是否愿意推荐给朋友(否)");
        assertShown(answers, "判断题");
        assertNull(WorkBench.find(answers.getWindow().getDecorView(), "不满意"));

        // title_right on the list opens a blank DriveAddActivity.
        WorkBench.click(list.findViewById(R.id.title_right));
        Activity add = WorkBench.startNext();
        assertEquals(DriveAddActivity.class, add.getClass());
        assertShown(add, "意向编号：");
        WorkBench.click(WorkBench.find(add.getWindow().getDecorView(), "提交"));
        WorkBench.settle(300);
        assertEquals("请选择客户", ShadowToast.getTextOfLatestToast());
        // The refused submit sends nothing, so the count stays at the one post from the earlier
        // save.
        assertEquals(1, DealerServer.requests("sys/sale/testdrive/post").size());
        // The new drive's customer, picked from the test-drive customers.
        WorkBench.click(add.findViewById(R.id.select_custom_iv));
        Activity customers = WorkBench.startNext();
        // The customer picker asks for its first page, with START "0".
        assertEquals("0", params("sys/sale/testdrive/queryCustomer").get("START"));
        WorkBench.tap(customers, "陈先生");
        returnResult(customers, add);
        assertShown(add, "陈先生");
        // 自然到店 is the picked customer's detail, filled in on return.
        assertShown(add, "自然到店");
        // Route and plan from their pickers, the model from the interest-model page; 试乘 and the
        // people count are left as the screen opens them, at their first choices.
        WorkBench.click(add.findViewById(R.id.drive_route_value_tv));
        // The route and plan pickers are confirmed at their first items; the route is sent as
        // DRIVEROAD RD01.
        WorkBench.settle(1000);
        confirmWheel();
        WorkBench.click(add.findViewById(R.id.survey_plan_valeu_tv));
        WorkBench.settle(1000);
        confirmWheel();
        WorkBench.tap(add, "选择试驾车型");
        // The interest-model page is a web page; pickFirstModel feeds it the model as its script
        // would, then the result is returned by hand.
        Activity modelPage = WorkBench.startNext();
        pickFirstModel(modelPage);
        returnResult(modelPage, add);
        WorkBench.tap(add, "提交");
        Map<String, String> added = params("sys/sale/testdrive/post");
        // A second post proves that this submit went out where the earlier one was refused.
        assertEquals(2, DealerServer.requests("sys/sale/testdrive/post").size());
        assertEquals("1", added.get("TYPE"));
        // COMEQTY "1" is the people count left at its first choice.
        assertEquals("1", added.get("COMEQTY"));
        assertEquals("M01", added.get("MODELID"));
        assertEquals("RD01", added.get("DRIVEROAD"));
        // The picked customer's sales consultant is sent as the opportunity's person.
        assertEquals("P0003", added.get("BUYAUTOOPPOPERSONID"));
    }

    @Test
    public void carSaleOrdersListConfirmSaveAndANewOrderNeedsACustomer() throws Exception {
        DealerServer.clearRequests();
        Activity list = WorkBench.open("sales", "整车销售");
        // The order list starts filtered to the signed-in consultant, P0002.
        assertEquals("[\"P0002\"]", params("sys/sale/autosaleorder/query").get("SALEPERSONID"));
        assertShown(list, "单号：XS20261211002");
        WorkBench.tap(list, "筛选高级");
        // 筛选高级 opens the filter panel filter_ll.
        assertTrue(list.findViewById(R.id.filter_ll).isShown());
        WorkBench.tap(list, "新增");
        Activity base = WorkBench.startNext();
        assertEquals(OrderBaseInfoActivity.class, base.getClass());
        WorkBench.tap(base, "下一步");
        // 下一步 without a customer is refused with 客户不能为空.
        assertEquals("客户不能为空", ShadowToast.getTextOfLatestToast());
        WorkBench.tap(list, "王先生");
        Activity confirm = WorkBench.startNext();
        assertEquals(OrderConfirmActivity.class, confirm.getClass());
        // The first row, 王先生, is order O001.
        assertEquals("O001", params("sys/sale/autosaleorder/getDetail").get("AUTOSALEORDERID"));
        WorkBench.tap(confirm, "保存");
        Map<String, String> sent = params("sys/sale/autosaleorder/post");
        // 保存 posts with _ACTION_ "SAVE", and ENTRYS carries the order's vehicle by its VIN.
        assertEquals("SAVE", sent.get("_ACTION_"));
        assertTrue(sent.get("ENTRYS").contains("LSVAA4188R2000001"));
        assertEquals("保存成功", ShadowToast.getTextOfLatestToast());
        // The list's second row opens its own order.
        WorkBench.tap(list, "赵女士");
        Activity second = WorkBench.startNext();
        // The second row, 赵女士, is O002.
        assertEquals("O002", params("sys/sale/autosaleorder/getDetail").get("AUTOSALEORDERID"));
        assertShown(second, "赵女士");
        // The one-vehicle order's 提交, and the consultants of the filter.
        WorkBench.tap(list, "提交");
        // The list's 提交 submits O001 by id and toasts 操作成功.
        assertEquals("O001", params("sys/sale/autosaleorder/submit").get("AUTOSALEORDERID"));
        assertEquals("操作成功", ShadowToast.getTextOfLatestToast());
        WorkBench.tap(list, "筛选顾问");
        // The consultant filter loads its people from getPersonForSaleOrder, 张顾问 among them.
        assertTrue(DealerServer.requests("sys/sale/autosaleorder/getPersonForSaleOrder").size() > 0);
        assertShown(list, "张顾问");
    }

    @Test
    public void aSavedDriveTakesTheLicencePhotoAndTheAccompanyingPerson() throws Exception {
        // A system property supplies the OCR words as JSON; the 证号 number in it is the one
        // expected on screen and in the post. It is cleared once the picture is handled, so it
        // does not carry into later tests.
        System.setProperty("baidu.ocr.words", "{\"证号\":{\"words\":\"110101199001011234\"}}");
        DealerServer.clearRequests();
        Activity list = WorkBench.open("sales", "试乘试驾");
        tapTab(list, "已保存(1)");
        WorkBench.tap(list, "王先生");
        Activity saved = WorkBench.startNext();
        // The licence: the camera takes the picture, the OCR reads the number.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // The camera permission and the storage write permission are already granted, so the scan
        // icon starts the camera for a result.
        WorkBench.click(saved.findViewById(R.id.scan_drive_iv));
        WorkBench.settle(300);
        // The intent is peeked, not taken, so WorkBench.startNext can still return the camera
        // screen. The peeked intent is kept to route the result back.
        Intent cameraIntent = shadowOf(saved).peekNextStartedActivityForResult().intent;
        CameraActivity camera = (CameraActivity) WorkBench.startNext();
        // A blank 40x20 bitmap stands for the picture and is handed straight to onPictureTaken.
        camera.onPictureTaken(Bitmap.createBitmap(40, 20, Bitmap.Config.ARGB_8888));
        WorkBench.settle(500);
        System.clearProperty("baidu.ocr.words");
        // The camera's result code and intent are delivered to the saved drive as the answer to
        // that request.
        shadowOf(saved).receiveResult(cameraIntent, shadowOf(camera).getResultCode(), shadowOf(camera).getResultIntent());
        WorkBench.settle(500);
        // The OCR number and the picture link both appear on the saved drive's screen.
        assertShown(saved, "110101199001011234");
        assertShown(saved, saved.getString(R.string.click_check_drive_pic));

        WorkBench.click(saved.findViewById(R.id.accompany_person_valeu_tv));
        Activity persons = WorkBench.startNext();
        WorkBench.tap(persons, "李同行");
        // Picking a person finishes the list screen; its result is then delivered against its own
        // intent.
        assertTrue(persons.isFinishing());
        shadowOf(saved).receiveResult(persons.getIntent(), shadowOf(persons).getResultCode(), shadowOf(persons).getResultIntent());
        WorkBench.settle(500);
        assertShown(saved, "李同行");
        WorkBench.click(saved.findViewById(R.id.bottom_save_tv));
        WorkBench.settle(2000);
        Map<String, String> sent = params("sys/sale/testdrive/post");
        // PERSONID becomes the picked companion's P0005.
        assertEquals("P0005", sent.get("PERSONID"));
        assertEquals("110101199001011234", sent.get("DRIVELICENSE"));
        // A new image is flagged with ISUPDATEIMAGE "1" and sent as a non-empty IMAGE.
        assertEquals("1", sent.get("ISUPDATEIMAGE"));
        assertTrue(sent.get("IMAGE").length() > 0);
        assertEquals(saved.getString(R.string.success_save), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aNewCarOrderIsSavedAndSubmittedThenGetsAgentItemsAndBoutiques() throws Exception {
        DealerServer.clearRequests();
        Activity list = WorkBench.open("sales", "整车销售");
        WorkBench.tap(list, "新增");
        Activity base = WorkBench.startNext();
        // Base info: the customer picked from the list brings its details and its member card.
        WorkBench.click(base.findViewById(R.id.select_custom_iv));
        WorkBench.settle(500);
        Activity customers = WorkBench.startNext();
        WorkBench.tap(customers, "北京运达公司");
        returnResult(customers, base);
        // The picked company customer CU004 triggers a member-card lookup, which fills in HY0002.
        assertEquals("CU004", params("sys/sale/customermanage/queryMemberCard").get("CUSTOMERID"));
        assertShown(base, "HY0002");
        // A company customer switches the form to the company option and shows the 经办人联系电话 field.
        assertTrue(((android.widget.RadioButton) base.findViewById(R.id.company_rb)).isChecked());
        assertShown(base, "经办人联系电话");
        WorkBench.click(base.findViewById(R.id.order_type_value_tv));
        WorkBench.settle(1500);
        // pickWheel(1) moves one item past the one confirmWheel would take.
        pickWheel(1);
        assertTrue(((TextView) base.findViewById(R.id.order_type_value_tv)).length() > 0);
        // The second-level outlet of that order type, the purchase use and the invoicing company.
        WorkBench.click(base.findViewById(R.id.second_branches_value_tv));
        WorkBench.settle(1500);
        // Sub-store, purchase use and invoicing company go out as SS1, U1 and ORG2.
        confirmWheel();
        WorkBench.click(base.findViewById(R.id.buy_purpose_value_tv));
        WorkBench.settle(1500);
        pickWheel(1);
        WorkBench.click(base.findViewById(R.id.invoice_company_value_tv));
        WorkBench.settle(1500);
        pickWheel(1);
        // 西城店 is the sub-store name shown for SS1.
        assertShown(base, "西城店");
        ((TextView) base.findViewById(R.id.address_value_et)).setText("北京市西城区");
        WorkBench.click(base.findViewById(R.id.buy_type_rb1));
        WorkBench.click(base.findViewById(R.id.pay_type_all_rb));
        WorkBench.tap(base, "下一步");
        // Vehicle: brand, series and model, then the price.
        Activity vehicle = WorkBench.startNext();
        // The title names the second of three steps.
        assertEquals("车辆信息（2/3）", ((TextView) vehicle.findViewById(R.id.title_name)).getText().toString());
        WorkBench.click(vehicle.findViewById(R.id.select_mode_bg));
        WorkBench.settle(500);
        Activity models = WorkBench.startNext();
        WorkBench.tap(models, "大众");
        // The model picker loads series by brand B01, then models by series.
        assertEquals("B01", params("noperm/task/basedata/querySeries").get("BRANDID"));
        WorkBench.tap(models, "朗逸");
        WorkBench.tap(models, "1.5L 舒适版");
        returnResult(models, vehicle);
        // Choosing model M01 triggers a price query for it.
        assertEquals("M01", params("sys/sale/autosaleorder/queryPriceByModel").get("MODEL"));
        // The model's own name after its brand and series, the series not repeated.
        assertShown(vehicle, "大众 朗逸 1.5L 舒适版");
        // The model choice also shows the 内饰： field.
        assertShown(vehicle, "内饰：");
        // The series' options and the promotion types come from their pickers.
        WorkBench.click(vehicle.findViewById(R.id.option_value_tv));
        assertShown(WorkBench.startNext(), "全景天窗");
        // params is called here only to assert that the option items were requested.
        params("sys/sale/autosaleorder/queryOptionItem");
        WorkBench.click(vehicle.findViewById(R.id.plan_bg));
        Activity plan = WorkBench.startNext();
        WorkBench.click(plan.findViewById(R.id.promotion_type_tv));
        WorkBench.settle(1500);
        params("sys/sale/autosaleorder/queryPromotionType");
        confirmWheel();
        assertShown(plan, "厂家促销");
        // Focus moves from the tax rate box to the price box before the price is typed, so the
        // price box holds focus when its text changes.
        vehicle.findViewById(R.id.tax_rate_value_et).requestFocus();
        vehicle.findViewById(R.id.car_price_value_et).requestFocus();
        ((TextView) vehicle.findViewById(R.id.car_price_value_et)).setText("200000");
        WorkBench.settle(500);
        // The sale price's label opens the model's guide and limit prices.
        WorkBench.tap(vehicle, "整车销售价 *");
        // The label's popup is the application's latest popup window; it lists the guide price
        // ¥209900.00 and is dismissed before moving on.
        android.widget.PopupWindow prices = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertNotNull(WorkBench.find(prices.getContentView(), "¥209900.00"));
        prices.dismiss();
        WorkBench.tap(vehicle, "下一步");
        // Confirm: the contract, then save and submit.
        Activity confirm = WorkBench.startNext();
        // The contract screen opens from confirm; its own contract_tv opens a picker whose first
        // item supplies the terms shown.
        WorkBench.click(confirm.findViewById(R.id.contract_tv));
        WorkBench.settle(500);
        Activity contract = WorkBench.startNext();
        WorkBench.click(contract.findViewById(R.id.contract_tv));
        WorkBench.settle(1500);
        confirmWheel();
        assertShown(contract, "买方按约定付款，卖方按期交车。");
        WorkBench.click(contract.findViewById(R.id.finish_tv));
        // finish_tv sets the contract's result, which goes back to the confirm screen by hand.
        returnResult(contract, confirm);
        WorkBench.tap(confirm, "保存");
        Map<String, String> sent = params("sys/sale/autosaleorder/post");
        assertEquals("SAVE", sent.get("_ACTION_"));
        assertEquals("CU004", sent.get("CUSTOMER"));
        assertEquals("北京市西城区", sent.get("COMPREGADDRESS"));
        assertEquals("CT01", sent.get("CONTRACTITEM"));
        assertEquals("SS1", sent.get("SUBSTORE"));
        assertEquals("U1", sent.get("AUTOBUYUSE"));
        assertEquals("ORG2", sent.get("BILLORGUNIT"));
        // ENTRYS is JSON that must hold the model as "MODEL":"M01" and the typed 200000.
        assertTrue(sent.get("ENTRYS"), sent.get("ENTRYS").contains("\"MODEL\":\"M01\"") && sent.get("ENTRYS").contains("200000"));
        assertEquals("保存成功", ShadowToast.getTextOfLatestToast());
        // The saved order comes back as the user made it, and 提交 submits that one.
        assertEquals("O004", params("sys/sale/autosaleorder/getDetail").get("AUTOSALEORDERID"));
        // The reloaded O004 shows the customer, purchase use and the model name without the brand.
        assertShown(confirm, "北京运达公司");
        assertShown(confirm, "购买用途：");
        assertShown(confirm, "朗逸 1.5L 舒适版");
        WorkBench.click(confirm.findViewById(R.id.submit_btn));
        WorkBench.settle(1500);
        // 提交 posts the same endpoint with _ACTION_ "SUBMIT" and the saved id O004.
        assertEquals("SUBMIT", params("sys/sale/autosaleorder/post").get("_ACTION_"));
        assertEquals("O004", params("sys/sale/autosaleorder/post").get("AUTOSALEORDERID"));
        assertEquals("提交成功", ShadowToast.getTextOfLatestToast());

        // Agent items of the saved order: licence, insurance, mortgage and another item, saved.
        WorkBench.click(confirm.findViewById(R.id.agency_tv));
        // The settle lets the agent screen's start complete before the phone-size qualifiers are
        // applied.
        WorkBench.settle(500);
        // At a phone's size the form scrolls down to 保存, its lists show their rows and its remark
        // counters name their boxes.
        RuntimeEnvironment.setQualifiers("w360dp-h640dp");
        // The agent screen is taken after the qualifier change, so it is created at phone size.
        Activity agent = WorkBench.startNext();
        assertShown(agent, "代办上牌");
        assertShown(agent, "备注");
        assertShown(agent, "精品备注");
        WorkBench.tap(agent, "添加其他代办");
        Activity other = WorkBench.startNext();
        // The other item's form names its boxes, the required name first.
        assertShown(other, "项目名称 *");
        ((TextView) other.findViewById(R.id.name_value_et)).setText("临牌办理");
        WorkBench.tap(other, "完成");
        returnResult(other, agent);
        // The returned other item appears as a row named 临牌办理.
        assertShown(agent, "临牌办理");
        // An other item added by mistake goes again by its row's 删除 (nothing is saved by that tap).
        WorkBench.tap(agent, "添加其他代办");
        Activity extra = WorkBench.startNext();
        ((TextView) extra.findViewById(R.id.name_value_et)).setText("车辆年检");
        WorkBench.tap(extra, "完成");
        returnResult(extra, agent);
        // close_iv is searched under the 车辆年检 row's parent, so only that row's remove is tapped.
        WorkBench.click(((View) WorkBench.find(agent.getWindow().getDecorView(), "车辆年检").getParent()).findViewById(R.id.close_iv));
        WorkBench.settle(500);
        assertNull(WorkBench.find(agent.getWindow().getDecorView(), "车辆年检"));
        // Removing a row sends nothing; only 保存 posts.
        assertTrue(DealerServer.requests("sys/sale/agent/post").isEmpty());
        WorkBench.click(agent.findViewById(R.id.license_tv));
        WorkBench.settle(500);
        Activity licence = WorkBench.startNext();
        WorkBench.click(licence.findViewById(R.id.area_tv));
        WorkBench.settle(1500);
        // The licence area picker's second item goes out as REGION RG01.
        pickWheel(1);
        WorkBench.click(licence.findViewById(R.id.complete_tv));
        returnResult(licence, agent);
        WorkBench.click(agent.findViewById(R.id.insurance_tv));
        WorkBench.settle(500);
        Activity insurance = WorkBench.startNext();
        WorkBench.tap(insurance, "保险公司");
        WorkBench.settle(1500);
        // The insurance company picker's second item goes out as IC01, with the typed 孙先生 as the
        // insured person.
        pickWheel(1);
        ((TextView) insurance.findViewById(R.id.person_value_tv)).setText("孙先生");
        WorkBench.tap(insurance, "完成");
        returnResult(insurance, agent);
        WorkBench.click(agent.findViewById(R.id.mortgage_tv));
        WorkBench.settle(500);
        Activity mortgage = WorkBench.startNext();
        WorkBench.click(mortgage.findViewById(R.id.company_tv));
        WorkBench.settle(1500);
        pickWheel(1);
        // The amount box takes focus before its text is set; the 36 typed for months goes out as
        // MORTGAGEPERIOD.
        mortgage.findViewById(R.id.mortgage_amount_et).requestFocus();
        ((TextView) mortgage.findViewById(R.id.mortgage_amount_et)).setText("100000");
        ((TextView) mortgage.findViewById(R.id.mortgage_month_et)).setText("36");
        WorkBench.click(mortgage.findViewById(R.id.complete_btn));
        returnResult(mortgage, agent);
        WorkBench.tap(agent, "保存");
        WorkBench.settle(1500);
        Map<String, String> agentSent = params("sys/sale/agent/post");
        assertEquals("O004", agentSent.get("SOURCEBILLID"));
        assertEquals("RG01", agentSent.get("REGION"));
        assertEquals("IC01", agentSent.get("INSUCOMPANY"));
        assertEquals("孙先生", agentSent.get("INSURANPERSON"));
        assertEquals("MC01", agentSent.get("MORTGAGECOMPANY"));
        assertEquals("36", agentSent.get("MORTGAGEPERIOD"));
        assertTrue(agentSent.get("ENTRYS").contains("AI01"));
        // OTHER must hold the kept 临牌办理 and not the removed 车辆年检.
        assertTrue(agentSent.get("OTHER").contains("临牌办理") && !agentSent.get("OTHER").contains("车辆年检"));
        // The total is sent as "2300.0" and later shown as ¥2300.00.
        assertEquals("2300.0", agentSent.get("ARAMOUNT"));
        // The handling company is the EAS user's own, by its id beside its name.
        assertEquals("201_8c2f4a6b-1d3e-4f50-a718-2b3c4d5e6f01", agentSent.get("HANDLECOMPANY"));
        // The handling company is compared with a literal id.
        assertEquals(agent.getString(R.string.success_save), ShadowToast.getTextOfLatestToast());
        // The saved agent comes back as it was saved; back from it opens the vehicle's agent orders,
        // the saved one among them.
        assertShown(agent, "¥2300.00");
        // Back sets a result on the agent screen; once it reaches confirm, confirm starts the
        // vehicle's agent order list.
        agent.onBackPressed();
        returnResult(agent, confirm);
        Activity agents = WorkBench.startNext();
        // params confirms that the agent order list was queried.
        params("sys/sale/agent/query");
        assertShown(agents, "已保存");
        // Later screens are created at 400 dp wide and 4000 dp tall.
        RuntimeEnvironment.setQualifiers("w400dp-h4000dp");

        // Boutiques of the saved order: without a sale type nothing is sent; then one is added and saved.
        WorkBench.click(confirm.findViewById(R.id.accessories_tv));
        WorkBench.settle(500);
        Activity boutiques = WorkBench.startNext();
        assertShown(boutiques, "大众 朗逸 1.5L 舒适版");
        WorkBench.tap(boutiques, "保存");
        assertEquals(boutiques.getString(R.string.sale_type_can_not_null), ShadowToast.getTextOfLatestToast());
        // Without a sale type, 保存 is refused on the device and decoration/post stays empty.
        assertTrue(DealerServer.requests("sys/sale/decoration/post").isEmpty());
        WorkBench.click(boutiques.findViewById(R.id.sales_type_tv));
        WorkBench.settle(1500);
        // The first sale type is sent as DECORATIONSALETYPE DS01.
        confirmWheel();
        WorkBench.tap(boutiques, "添加精品");
        Activity materials = WorkBench.startNext();
        assertShown(materials, "选择精品");
        // The gift packages' tab lists the server's packages; then back to the items.
        WorkBench.tap(materials, "精品套餐");
        assertShown(materials, "新车礼包");
        // The gift packages are fetched for the order's customer, CU004.
        assertEquals("CU004", params("sys/sale/decoration/getDecGiftPkg").get("CUSTOMERID"));
        WorkBench.click(materials.findViewById(R.id.customer_rb));
        WorkBench.settle(1500);
        // Each item shows its count beside 可售数量： (脚垫 12).
        assertShown(materials, "12");
        WorkBench.tap(materials, "搜索");
        // 搜索 is checked only by the class of the activity it starts; that search screen is not
        // driven.
        assertEquals(SearchBoutiqueActivity.class.getName(),
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());
        WorkBench.tap(materials, "行车记录仪");
        WorkBench.click(materials.findViewById(R.id.complete_tv));
        WorkBench.settle(1500);
        // Choosing 行车记录仪 prices its material MT02, sent as a JSON array.
        assertEquals("[\"MT02\"]", params("sys/sale/decoration/getMaterialPrice").get("MATERIALS"));
        returnResult(materials, boutiques);
        // The line's quantity changed asks its price again with the line's auxiliary attribute, which it keeps.
        WorkBench.tap(boutiques, "行车记录仪");
        Activity line = WorkBench.startNext();
        line.findViewById(R.id.quantity_value_et).requestFocus();
        ((TextView) line.findViewById(R.id.quantity_value_et)).setText("2");
        WorkBench.click(line.findViewById(R.id.complete_tv));
        WorkBench.settle(1500);
        // A new quantity asks for the price again, with the line's auxiliary attribute AP2.
        assertEquals("AP2", params("sys/sale/decoration/getMaterialPrice").get("ASSISTPROPERTYID"));
        returnResult(line, boutiques);
        WorkBench.tap(boutiques, "保存");
        Map<String, String> boutiqueSent = params("sys/sale/decoration/post");
        assertTrue(boutiqueSent.get("ENTRY"), boutiqueSent.get("ENTRY").contains("AP2"));
        assertEquals("DS01", boutiqueSent.get("DECORATIONSALETYPE"));
        // ENTRY must carry MT02 and not MT01.
        assertTrue(boutiqueSent.get("ENTRY"), boutiqueSent.get("ENTRY").contains("MT02") && !boutiqueSent.get("ENTRY").contains("MT01"));
        assertEquals(boutiques.getString(R.string.success_save), ShadowToast.getTextOfLatestToast());
        // The saved order's line (脚垫) is taken off by its remove.
        assertShown(boutiques, "脚垫");
        // findViewById returns the first close_iv in the tree, which must belong to 脚垫's row.
        WorkBench.click(boutiques.findViewById(R.id.close_iv));
        WorkBench.settle(500);
        assertNull(WorkBench.find(boutiques.getWindow().getDecorView(), "脚垫"));
        // Back from the saved boutiques opens the vehicle's boutique orders.
        boutiques.onBackPressed();
        // Back from the saved boutiques sets a result; once it is delivered, confirm opens the
        // boutique order list, and params checks that it was queried.
        returnResult(boutiques, confirm);
        assertShown(WorkBench.startNext(), "销售单号：ZH20261213001");
        params("sys/sale/decoration/query");

        // Back leaves the saved order and drops it from the screens' shared store.
        confirm.onBackPressed();
        // Back on confirm finishes the order screen.
        assertTrue(confirm.isFinishing());
    }

    /** Confirms the wheel picker on top at that item. */
    private static void pickWheel(int item) throws Exception {
        // The wheel is moved to the given index on the latest dialog before its 确定 is tapped.
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((com.dornemex.ats.serviceassistant.common.view.wheel.WheelView) dialog.findViewById(R.id.list_wv)).setCurrentItem(item);
        WorkBench.click(WorkBench.find(dialog.getWindow().getDecorView(), "确定"));
        WorkBench.settle(500);
    }

    /** On the interest-model page the app opened, taps its first model as the page's script does. */
    static void pickFirstModel(Activity page) throws Exception {
        // The page's web view wrapper gives a platform WebView through getView, whose shadow
        // records the last URL loaded and the JavaScript interfaces registered.
        android.webkit.WebView web = (android.webkit.WebView) ((com.tencent.smtt.sdk.WebView) page.findViewById(R.id.web_view)).getView();
        java.net.URL asked = new java.net.URL(shadowOf(web).getLastLoadedUrl());
        // The URL path is pinned, and the same path is read as a file under stubs/server/data
        // relative to the working directory.
        assertEquals("/auto/EASH5/EASV2.9.5/dist/html/interestModel.html", asked.getPath());
        String html = new String(java.nio.file.Files.readAllBytes(java.nio.file.Paths.get("stubs/server/data" + asked.getPath())), "UTF-8");
        // The slice runs from the first '{' after "var models" to the first '}' after that,
        // inclusive. For example, var models = {"A":1}; yields {"A":1}. A nested object would be
        // cut at its first closing brace.
        int models = html.indexOf("var models");
        ((JsBridge) shadowOf(web).getJavascriptInterface(JsBridge.PROVIDER_NAME))
                .getModelData(html.substring(html.indexOf('{', models), html.indexOf('}', models) + 1));
        WorkBench.settle(500);
    }

    /** Hands the result that the finished screen set back to the screen that started it. */
    private static void returnResult(Activity from, Activity to) throws Exception {
        // from.getIntent() stands in for the request intent; the code and intent are the ones the
        // finished screen set with setResult.
        org.robolectric.shadows.ShadowActivity shadow = org.robolectric.Shadows.shadowOf(from);
        org.robolectric.Shadows.shadowOf(to).receiveResult(from.getIntent(), shadow.getResultCode(), shadow.getResultIntent());
        WorkBench.settle(1500);
    }

    /** The parameters of the last request the app sent to that URI. */
    static Map<String, String> params(String uri) {
        java.util.List<RecordedRequest> sent = DealerServer.requests(uri);
        // The failure message includes the latest toast, to show what the app reported instead of
        // sending.
        assertTrue("nothing sent to " + uri + "; toast: " + ShadowToast.getTextOfLatestToast(), !sent.isEmpty());
        return sent.get(sent.size() - 1).params;
    }

    /**
     * Unlike a check that lists the screen's texts on failure, this names only the missing text
     * and the screen class.
     */
    static void assertShown(Activity screen, String text) {
        assertNotNull("no \"" + text + "\" on " + screen.getClass().getSimpleName(),
                WorkBench.find(screen.getWindow().getDecorView(), text));
    }

    /** Taps the tab with that title. */
    static void tapTab(Activity screen, String title) throws Exception {
        // The tab is found by its full title, count included, such as 已保存(1).
        TextView text = WorkBench.find(screen.getWindow().getDecorView(), title);
        assertNotNull("no tab " + title, text);
        WorkBench.click(text);
        WorkBench.settle(1500);
    }

    /** Confirms the wheel picker on top at its first item. */
    static void confirmWheel() throws Exception {
        // 确定 is tapped without moving the wheel, so the picker's current item, its first, is
        // taken.
        Dialog dialog = ShadowDialog.getLatestDialog();
        WorkBench.click(WorkBench.find(dialog.getWindow().getDecorView(), "确定"));
        WorkBench.settle(500);
    }
}
