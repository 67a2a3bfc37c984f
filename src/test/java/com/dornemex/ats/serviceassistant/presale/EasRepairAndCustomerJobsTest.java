package com.dornemex.ats.serviceassistant.presale;

import android.app.Activity;
import android.app.Dialog;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.dornemex.ats.serviceassistant.R;
import com.dornemex.ats.serviceassistant.WorkBench;
import com.dornemex.ats.serviceassistant.general.html.bridge.JsBridge;
import com.dornemex.ats.serviceassistant.presale.book.activity.RepairBookBaseActivity;
import com.dornemex.ats.serviceassistant.presale.book.activity.RepairBookDetailActivity;
import com.dornemex.ats.serviceassistant.presale.book.activity.WxServeBookActivity;
import com.dornemex.ats.serviceassistant.presale.customer.activity.CustomerDetailActivity;
import com.dornemex.ats.serviceassistant.presale.customer.activity.CustomerEditActivity;
import com.dornemex.ats.serviceassistant.presale.settlement.activity.PaymentCompleteEasActivity;
import com.dornemex.ats.serviceassistant.presale.settlement.activity.PaymentSendActivity;
import com.dornemex.ats.serviceassistant.presale.settlement.activity.SettlementBaseInfoActivity;
import com.dornemex.ats.serviceassistant.presale.settlement.activity.SettlementInfoActivity;
import com.dornemex.ats.serviceassistant.presale.settlement.activity.SettlementOrderDetailActivity;
import com.dornemex.ats.stub.server.DealerServer;
import com.dornemex.ats.stub.server.RecordedRequest;

import org.junit.AfterClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The repair settlement, repair booking and customer jobs of the EAS work bench, from the launcher.
 */
@RunWith(RobolectricTestRunner.class)
public class EasRepairAndCustomerJobsTest {

    @AfterClass
    public static void stopServer() {
        DealerServer.stop();
    }

    @Test
    public void aSettlementIsOpenedSubmittedAndPaid() throws Exception {
        Activity list = WorkBench.open("sales", "维修结算");
        shows(list, "李四");
        // The opened filter has every status checked: only 已保存 stays.
        WorkBench.tap(list, "筛选");
        // The delivery choices read whole, each on a line of its own as wide as the filter.
        TextView notDeliverable = list.findViewById(R.id.car_can_not_return_cb);
        assertEquals(1, notDeliverable.getLineCount());
        assertEquals(list.findViewById(R.id.filter_ll).getWidth(), notDeliverable.getWidth());
        WorkBench.tap(list, "已过账");
        // 已审核 also names a row's status: the check box is the one in the opened filter.
        WorkBench.click(WorkBench.find(list.findViewById(R.id.filter_ll), "已审核"));
        WorkBench.tap(list, "已结算");
        WorkBench.tap(list, "未交车(可交车)");
        WorkBench.tap(list, "完成筛选");
        assertEquals("[1]", last("sys/sale/repairsettlement/queryRepairSettlementList").params.get("STATUS"));
        assertEquals("2", last("sys/sale/repairsettlement/queryRepairSettlementList").params.get("NEWDELIVERYSTATUS"));
        // Each filter tag shows beside the one before it.
        shows(list, "未交车(可交车)");
        WorkBench.tap(list, "搜索");
        Activity search = WorkBench.startNext();
        ((EditText) search.findViewById(R.id.search_name)).setText("京B");
        WorkBench.click(search.findViewById(R.id.search_tv));
        WorkBench.settle(1500);
        assertEquals("京B", last("sys/sale/repairsettlement/queryRepairSettlementList").params.get("QUERYTXT"));
        shows(search, "李四");
        WorkBench.tap(list, "张三");
        Activity detail = WorkBench.startNext();
        assertEquals(SettlementOrderDetailActivity.class, detail.getClass());
        assertEquals("JS1", last("sys/sale/repairsettlement/viewRepairSettlement").params.get("ID"));
        // Each row of the detail shows its own controls: the entry opens on its settlement object,
        // the header's 查看全部 opens the base info, the footer adds a reduction project.
        WorkBench.tap(detail, "客户结算");
        assertEquals(SettlementInfoActivity.class, WorkBench.startNext().getClass());
        WorkBench.tap(detail, "查看全部");
        Activity baseInfo = WorkBench.startNext();
        assertEquals(SettlementBaseInfoActivity.class, baseInfo.getClass());
        // Each value and input has its name beside it; the tax rate is the server's percent.
        shows(baseInfo, "车牌号");
        shows(baseInfo, "第三方收款信息");
        shows(baseInfo, "（税率13.0%，赠86积分）");
        WorkBench.tap(detail, "添加减免项目");
        Activity reduction = WorkBench.startNext();
        WorkBench.click(reduction.findViewById(R.id.complete_btn));
        WorkBench.settle(500);
        assertEquals("减免项目编码不能为空", ShadowToast.getTextOfLatestToast());
        // The reduction's project from the server's list, its amount and reason, saved with the bill.
        WorkBench.click(reduction.findViewById(R.id.number_tv));
        Activity projectsOfReduction = WorkBench.startNext();
        WorkBench.tap(projectsOfReduction, "工时费减免");
        returnResult(reduction, projectsOfReduction);
        ((EditText) reduction.findViewById(R.id.reduction_amount_et)).setText("20");
        ((EditText) reduction.findViewById(R.id.remark_et)).setText("老客户");
        WorkBench.click(reduction.findViewById(R.id.complete_btn));
        returnResult(detail, reduction);
        // The base info left after a calculation keeps the reduction unsaved: leaving asks first.
        WorkBench.tap(baseInfo, "重新计算");
        baseInfo.onBackPressed();
        returnResult(detail, baseInfo);
        detail.onBackPressed();
        View stay = WorkBench.find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "不退出");
        assertNotNull(stay);
        WorkBench.click(stay);
        WorkBench.tap(detail, "保存");
        assertEquals("SAVE", last("sys/sale/repairsettlement/saveRepairSettlement").params.get("_ACTION_"));
        assertTrue(last("sys/sale/repairsettlement/saveRepairSettlement").params.get("EXEMPTIONPROJECT").contains("EP01"));
        assertEquals("保存成功", ShadowToast.getTextOfLatestToast());

        WorkBench.tap(list, "提交");
        assertEquals("JS1", last("sys/sale/repairsettlement/submit").params.get("ID"));
        assertEquals("提交成功", ShadowToast.getTextOfLatestToast());

        WorkBench.tap(list, "去收款");
        Activity payment = WorkBench.startNext();
        assertEquals(PaymentSendActivity.class, payment.getClass());
        WorkBench.tap(payment, "发起收款");
        RecordedRequest sent = last("sys/sale/repairsettlement/sendPaymentRequest");
        assertEquals("JS2", sent.params.get("ID"));
        assertEquals("1200.5", sent.params.get("AMOUNT"));
        WorkBench.startNext();
        assertEquals("WXO1", last("sys/sale/repairsettlement/queryOrderStatus").params.get("WXORDERID"));
        assertEquals(PaymentCompleteEasActivity.class, WorkBench.startNext().getClass());
    }

    @Test
    public void aBookingIsCheckedOpenedAndSaved() throws Exception {
        Activity list = WorkBench.open("sales", "维修预约");
        shows(list, "待处理(2)");
        WorkBench.tap(list, "新增");
        Activity add = WorkBench.startNext();
        assertEquals(RepairBookBaseActivity.class, add.getClass());
        DealerServer.clearRequests();
        WorkBench.tap(add, "下一步");
        assertEquals("车辆不能为空", ShadowToast.getTextOfLatestToast());
        assertTrue(DealerServer.requests().isEmpty());
        // The vehicle comes from the web page that the stand-in serves at the path asked; the page
        // hands its first vehicle to the bridge, and the vehicle's last mileage and visit follow.
        WorkBench.settle(300);
        WorkBench.click(add.findViewById(R.id.plate_number_value_tv));
        Activity carPage = WorkBench.startNext();
        android.webkit.WebView web = (android.webkit.WebView) ((com.tencent.smtt.sdk.WebView) carPage.findViewById(R.id.web_view)).getView();
        java.net.URL asked = new java.net.URL(shadowOf(web).getLastLoadedUrl());
        assertEquals("/auto/EASH5/EASV2.9.5/dist/html/carSelect.html", asked.getPath());
        String html = new String(java.nio.file.Files.readAllBytes(java.nio.file.Paths.get("stubs/server/data" + asked.getPath())), "UTF-8");
        int vehicles = html.indexOf("var vehicles");
        ((JsBridge) shadowOf(web).getJavascriptInterface(JsBridge.PROVIDER_NAME))
                .setVehicleInfo(html.substring(html.indexOf('{', vehicles), html.indexOf('}', vehicles) + 1));
        returnResult(add, carPage);
        assertEquals("V3", last("sys/sale/repairbooking/getLastMileAndComeTime").params.get("VEHICLEID"));
        shows(add, "京E33333");
        shows(add, "2026-10-08 10:20:00");
        // The repair types come from the server with their work-hour prices (the picker opens on
        // the first, 常规保养), so the new booking goes on and a project added to it is priced.
        WorkBench.click(add.findViewById(R.id.repair_type_value_tv));
        WorkBench.settle(1500);
        assertEquals("REPAIRTYPE_REPBOOKING_ENUM", last("noperm/task/basedata/getEasSelectResult").params.get("SQLKEY"));
        WorkBench.click(WorkBench.find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定"));
        WorkBench.settle(500);
        shows(add, "常规保养");
        WorkBench.tap(add, "下一步");
        Activity newProjects = WorkBench.startNext();
        WorkBench.tap(newProjects, "添加项目");
        Activity newItems = WorkBench.startNext();
        WorkBench.tap(newItems, "更换刹车片");
        WorkBench.click(newItems.findViewById(R.id.confirm_btn));
        returnResult(newProjects, newItems);
        shows(newProjects, "¥300.00");

        WorkBench.tap(list, "李四");
        Activity wx = WorkBench.startNext();
        assertEquals(WxServeBookActivity.class, wx.getClass());
        assertEquals("WXR2", last("sys/sale/repairbooking/getWXRequestBillDetail").params.get("REQUESTBILLID"));
        // 李四's own request, as its row shows it.
        shows(wx, "京B67890");
        shows(wx, "李四（13800000002）");
        shows(wx, "公众号");
        shows(wx, "2026-12-16 09:30:00");
        // The discount keeps two decimals, cut and not rounded: 8.875 shows 8.87.
        shows(wx, "8.87");
        WorkBench.tap(wx, "去处理");
        assertEquals("WXR2", last("sys/sale/repairbooking/createRepairBooking").params.get("ID"));
        Activity base = WorkBench.startNext();
        assertEquals(RepairBookBaseActivity.class, base.getClass());
        // The return time is set on the dialog's wheels: the hour dragged two rows on, 09 to 11.
        WorkBench.click(base.findViewById(R.id.return_date_value_tv));
        WorkBench.settle(500);
        View hour = ShadowDialog.getLatestDialog().findViewById(R.id.hour);
        drag(hour, -2 * hour.getHeight() / 5f);
        WorkBench.click(WorkBench.find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定"));
        WorkBench.settle(500);
        shows(base, "2026-12-16 11:30:00");
        WorkBench.tap(base, "下一步");
        Activity projects = WorkBench.startNext();
        // A project added from the server's groups and items.
        WorkBench.tap(projects, "添加项目");
        Activity items = WorkBench.startNext();
        assertEquals("REP_ITEM_ENUM", last("noperm/task/basedata/getEasSelectResult").params.get("SQLKEY"));
        shows(items, "保养");
        // The picked sheet starts closed; the car, there before any tick, opens it.
        assertTrue(items.findViewById(R.id.car_iv).getHeight() > 0);
        assertTrue(!items.findViewById(R.id.selected_item_layout).isShown());
        // The category's name above the projects is no project: a tap on it picks nothing.
        WorkBench.click(items.findViewById(R.id.tv_header));
        assertTrue(!items.findViewById(R.id.select_tag_tv).isShown());
        WorkBench.tap(items, "更换刹车片");
        WorkBench.tap(items, "四轮定位");
        WorkBench.click(items.findViewById(R.id.car_iv));
        View picked = items.findViewById(R.id.selected_item_layout);
        assertNotNull(WorkBench.find(picked, "更换刹车片"));
        // A row's delete mark takes that pick alone out of the sheet, and the badge follows.
        View delete = ((View) WorkBench.find(picked, "四轮定位").getParent()).findViewById(R.id.delete_iv);
        assertTrue(delete.isShown() && delete.getHeight() > 0);
        WorkBench.click(delete);
        assertTrue(WorkBench.find(picked, "四轮定位") == null && WorkBench.find(picked, "更换刹车片") != null);
        assertEquals("1", ((TextView) items.findViewById(R.id.select_tag_tv)).getText().toString());
        WorkBench.click(items.findViewById(R.id.confirm_btn));
        returnResult(projects, items);
        shows(projects, "更换刹车片");
        // Priced at the booking's work-hour price (1.5 h at ¥200, 10% off); its row opens the project's sheet.
        shows(projects, "¥270.00");
        WorkBench.tap(projects, "更换刹车片");
        View sheet = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        assertNotNull(WorkBench.find(sheet, "应收金额：￥270.00"));
        WorkBench.click(WorkBench.find(sheet, "确定"));
        WorkBench.settle(500);
        WorkBench.tap(projects, "保存");
        Activity booking = WorkBench.startNext();
        WorkBench.tap(booking, "提交");
        RecordedRequest submitted = last("sys/sale/repairbooking/saveRepairBooking");
        assertEquals("SUBMIT", submitted.params.get("_ACTION_"));
        assertEquals("2026-12-16 11:30:00", submitted.params.get("BOOKINGDATE"));
        assertEquals("WXR2", submitted.params.get("REQUESTBILLID"));
        assertTrue(submitted.params.get("ITEMENTRY").contains("更换机油机滤"));
        // The booking's work-hour discount of 9 (tenths) is a 10% rate on the added project.
        assertTrue(submitted.params.get("ITEMENTRY"), submitted.params.get("ITEMENTRY").contains("\"DISCOUNTREATE\":10.0"));
        // The request's own line, with nothing taken off, has a rate of 0.
        assertTrue(submitted.params.get("ITEMENTRY").contains("\"DISCOUNTREATE\":0.0"));

        WorkBench.tap(list, "已完成(2)");
        shows(list, "预计回厂时间：2026-12-17 17:00:00");
        shows(list, "王五（13800000003）");
        WorkBench.tap(list, "王五");
        Activity detail = WorkBench.startNext();
        assertEquals(RepairBookDetailActivity.class, detail.getClass());
        assertEquals("YY1", last("sys/sale/repairbooking/viewRepairBooking").params.get("ID"));
        WorkBench.tap(detail, "保存");
        assertEquals("YY1", last("sys/sale/repairbooking/saveRepairBooking").params.get("ID"));
        assertEquals("保存成功", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aCustomerIsOpenedCheckedAndEdited() throws Exception {
        // 客户管理 is on the bench's second page: a finger swipes there before it taps.
        Activity list = WorkBench.open("sales", "客户管理");
        shows(list, "王五");
        // It opens on 全部; each pull (as the library does when a finger lets go) sends one query and stops.
        assertTrue(((android.widget.RadioButton) list.findViewById(R.id.customer_type_all_rb)).isChecked());
        com.handmark.pulltorefresh.library.PullToRefreshExpandableListView pulled = list.findViewById(R.id.customer_list);
        for (int pull = 0; pull < 2; pull++) {
            DealerServer.clearRequests();
            pulled.setRefreshing(false);
            ((com.dornemex.ats.serviceassistant.presale.customer.activity.CustomerListActivity) list).onRefresh(pulled);
            WorkBench.settle(1500);
            assertEquals(1, DealerServer.requests("sys/sale/customermanage/query").size());
            assertTrue(!pulled.isRefreshing());
        }
        WorkBench.tap(list, "意向客户");
        shows(list, "李四");
        assertNull(WorkBench.find(list.getWindow().getDecorView(), "王五"));
        WorkBench.tap(list, "全部");
        WorkBench.tap(list, "搜索");
        Activity search = WorkBench.startNext();
        ((EditText) search.findViewById(R.id.search_name)).setText("李");
        WorkBench.click(search.findViewById(R.id.search_tv));
        WorkBench.settle(1500);
        assertEquals("李", last("sys/sale/customermanage/query").params.get("QUERYTXT"));
        shows(search, "李四");
        // A row's 查看详情 opens its customer: the first row, 张三.
        WorkBench.tap(search, "查看详情");
        Activity detail = WorkBench.startNext();
        assertEquals(CustomerDetailActivity.class, detail.getClass());
        assertEquals("C1", last("sys/sale/customermanage/getDetail").params.get("CUSTOMERID"));
        shows(detail, "老客户");
        WorkBench.tap(detail, "客户车辆");
        shows(detail, "京A99999");
        // A new vehicle's 车牌颜色 shows the blue that its save sends (PLATECOLOR 2).
        WorkBench.tap(detail, "添加车辆");
        shows(WorkBench.startNext(), "蓝色");
        WorkBench.tap(detail, "维修记录");
        Activity records = WorkBench.startNext();
        assertEquals("V1", last("sys/sale/customermanage/queryVehicleRepairHis").params.get("VEHICLEID"));
        shows(records, "工单编号：WX20261201");
        WorkBench.tap(detail, "车辆编辑");
        Activity vehicle = WorkBench.startNext();
        WorkBench.click(vehicle.findViewById(R.id.next_btn));
        WorkBench.settle(1500);
        assertEquals("LSVAA4180E2000001", last("sys/sale/customermanage/postVehicle").params.get("VIN"));
        // The follow tab keeps its bottom button: 张三 (category 4) adds an intention order there.
        WorkBench.tap(detail, "客户跟进");
        shows(detail, detail.getString(R.string.add_intention_order));
        WorkBench.tap(detail, "客户详情");
        WorkBench.click(detail.findViewById(R.id.edit_tag_tv));
        Activity tags = WorkBench.startNext();
        shows(tags, "价格敏感");
        WorkBench.click(tags.findViewById(R.id.add_tag_tv));
        View dialog = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        editText(dialog).setText("周末到店");
        WorkBench.click(WorkBench.find(dialog, "确定"));
        WorkBench.settle(1500);
        assertEquals("周末到店", last("sys/sale/customermanage/saveTags").params.get("TAGNAME"));
        WorkBench.click(detail.findViewById(R.id.bottom_btn));
        Activity edit = WorkBench.startNext();
        assertEquals(CustomerEditActivity.class, edit.getClass());
        EditText name = (EditText) edit.findViewById(R.id.name_value_tv);
        name.setText("");
        DealerServer.clearRequests();
        WorkBench.tap(edit, "保存客户信息");
        assertEquals("会员信息不完整", ShadowToast.getTextOfLatestToast());
        assertTrue(DealerServer.requests().isEmpty());
        WorkBench.settle(500);
        name.setText("张三丰");
        // 年龄段, not chosen yet, asks for a pick; 性别 and 年龄段 take the rows a finger taps on their wheels.
        assertEquals("请选择", String.valueOf(((TextView) edit.findViewById(R.id.age_range_value_tv)).getHint()));
        WorkBench.click(edit.findViewById(R.id.gender_value_tv));
        pickRow(1);
        shows(edit, "女");
        WorkBench.click(edit.findViewById(R.id.age_range_value_tv));
        pickRow(2);
        WorkBench.tap(edit, "保存客户信息");
        RecordedRequest saved = last("sys/sale/customermanage/post");
        assertEquals("C1", saved.params.get("CUSTOMERID"));
        assertEquals("张三丰", saved.params.get("CUSTOMERNAME"));
        assertEquals("2", saved.params.get("SEX"));
        assertEquals("3", saved.params.get("AGERANGE"));
        assertEquals("修改成功", ShadowToast.getTextOfLatestToast());
        // The list's title bar: its + adds a customer by hand.
        shows(list, "客户列表");
        WorkBench.click(list.findViewById(R.id.title_right));
        WorkBench.click(WorkBench.find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "手动添加"));
        Activity added = WorkBench.startNext();
        assertEquals(CustomerEditActivity.class, added.getClass());
        ((EditText) added.findViewById(R.id.name_value_tv)).setText("赵六");
        ((EditText) added.findViewById(R.id.phone_value_tv)).setText("13700000007");
        WorkBench.click(added.findViewById(R.id.next_btn));
        WorkBench.settle(1500);
        assertEquals("赵六", last("sys/sale/customermanage/post").params.get("CUSTOMERNAME"));
    }

    /** Taps the row that many rows below the middle of the wheel on top, as a finger does, and confirms it. */
    private static void pickRow(int rows) throws Exception {
        View wheel = ShadowDialog.getLatestDialog().findViewById(R.id.list_wv);
        int[] at = new int[2];
        wheel.getLocationInWindow(at);
        float x = at[0] + wheel.getWidth() / 2f;
        float y = at[1] + wheel.getHeight() / 2f + rows * 40 * wheel.getResources().getDisplayMetrics().density;
        long time = SystemClock.uptimeMillis();
        wheel.getRootView().dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, x, y, 0));
        wheel.getRootView().dispatchTouchEvent(MotionEvent.obtain(time, time + 50, MotionEvent.ACTION_UP, x, y, 0));
        WorkBench.click(WorkBench.find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定"));
        WorkBench.settle(500);
    }

    @Test
    public void aMemberSettlementTakesACouponStoredValueAndPoints() throws Exception {
        WorkBench.tap(WorkBench.open("sales", "维修结算"), "李四");
        Activity detail = WorkBench.startNext();
        WorkBench.tap(detail, "抵扣金额");
        WorkBench.tap(detail, "优惠券抵扣");
        Activity coupons = WorkBench.startNext();
        assertEquals("E2", last("sys/sale/repairsettlement/viewGiftCard").params.get("ENTRYID"));
        shows(coupons, "限本人");
        WorkBench.tap(coupons, "手动添加");
        Activity coupon = WorkBench.startNext();
        assertEquals("请选择优惠券项目", ((TextView) coupon.findViewById(R.id.coupon_project_value_tv)).getHint().toString());
        // The arrow stands clear of 优惠券项目, and 元 clear of the screen's edge.
        assertTrue(((TextView) coupon.findViewById(R.id.coupon_project_tv)).getCompoundDrawablePadding() > 0);
        View unit = coupon.findViewById(R.id.workhour_deduction_unit_tv);
        int[] at = new int[2];
        unit.getLocationInWindow(at);
        assertTrue(at[0] + unit.getWidth() < coupon.getWindow().getDecorView().getWidth());
        ((EditText) coupon.findViewById(R.id.coupon_number_et)).setText("QJ001");
        ((EditText) coupon.findViewById(R.id.coupon_amount_et)).setText("100");
        ((EditText) coupon.findViewById(R.id.left_amount_et)).setText("100");
        ((EditText) coupon.findViewById(R.id.workhour_deduction_et)).setText("50");
        // 优惠券项目 and 优惠券类型 each list the server's rows; a finger picks the second of each.
        WorkBench.tap(coupon, "优惠券项目");
        WorkBench.click(WorkBench.find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "精品配件抵用"));
        WorkBench.tap(coupon, "优惠券类型");
        WorkBench.click(WorkBench.find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "洗车代金券"));
        WorkBench.click(coupon.findViewById(R.id.complete_btn));
        WorkBench.settle(300);
        returnResult(coupons, coupon);
        // A second coupon whose number is then edited to the first one's is refused as a repeat.
        WorkBench.tap(coupons, "手动添加");
        Activity second = WorkBench.startNext();
        ((EditText) second.findViewById(R.id.coupon_number_et)).setText("QJ002");
        ((EditText) second.findViewById(R.id.left_amount_et)).setText("100");
        ((EditText) second.findViewById(R.id.workhour_deduction_et)).setText("10");
        WorkBench.click(second.findViewById(R.id.complete_btn));
        returnResult(coupons, second);
        WorkBench.tap(coupons, "QJ002");
        Activity edited = WorkBench.startNext();
        ((EditText) edited.findViewById(R.id.coupon_number_et)).setText("QJ001");
        WorkBench.click(edited.findViewById(R.id.complete_btn));
        assertEquals("优惠券重复", ShadowToast.getTextOfLatestToast());
        WorkBench.tap(coupons, "确认消费");
        RecordedRequest sent = last("sys/sale/repairsettlement/confirmGiftCard");
        assertEquals("JS2", sent.params.get("ID"));
        assertEquals("E2", sent.params.get("ENTRYID"));
        assertTrue(sent.params.get("ENTRYS").contains("QJ001"));
        assertTrue(sent.params.get("ENTRYS"), sent.params.get("ENTRYS").contains("\"GIFTCARDAPPLY\":\"GA02\""));
        assertTrue(sent.params.get("ENTRYS").contains("\"CASHCOUPONTYPE\":\"CT02\""));
        assertEquals("消费确认成功", ShadowToast.getTextOfLatestToast());

        WorkBench.tap(detail, "储值抵扣");
        Activity stored = WorkBench.startNext();
        ((EditText) stored.findViewById(R.id.present_account_value_et)).setText("50");
        WorkBench.click(stored.findViewById(R.id.next_btn));
        WorkBench.settle(1500);
        sent = last("sys/sale/repairsettlement/confirmSavingCardSpent");
        assertEquals("50.0", sent.params.get("USEAMT"));
        assertTrue(sent.params.get("ENTRYS").contains("CA1"));
        assertEquals("消费确认成功", ShadowToast.getTextOfLatestToast());

        WorkBench.tap(detail, "积分抵扣");
        Activity points = WorkBench.startNext();
        WorkBench.click(points.findViewById(R.id.use_point_et));
        WorkBench.settle(300);
        View dialog = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        editText(dialog).setText("200");
        WorkBench.click(WorkBench.find(dialog, "确定"));
        WorkBench.settle(1500);
        assertEquals("200.0", last("sys/sale/repairsettlement/calPointOrAmtPre").params.get("USEPOINT"));
        // The cash field opens its own input.
        WorkBench.click(points.findViewById(R.id.deduction_amount_et));
        WorkBench.settle(300);
        assertNotNull(WorkBench.find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "抵现金额"));
        ShadowDialog.getLatestDialog().dismiss();
        WorkBench.click(points.findViewById(R.id.next_btn));
        WorkBench.settle(1500);
        sent = last("sys/sale/repairsettlement/confirmPointSpent");
        assertEquals("20.0", sent.params.get("TOCASHAMT"));
        assertEquals("消费确认成功", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aBookingTakesAMaterialAndAPackage() throws Exception {
        // At a phone's size, where the detail's lists fall below its fields.
        Activity main = WorkBench.logIn("sales", "w360dp-h640dp");
        WorkBench.settle(2000);
        WorkBench.tap(main, "维修预约");
        WorkBench.tap(WorkBench.startNext(), "李四");
        WorkBench.tap(WorkBench.startNext(), "去处理");
        Activity base = WorkBench.startNext();
        WorkBench.tap(base, "下一步");
        Activity projects = WorkBench.startNext();
        // A second project beside the request's own.
        WorkBench.tap(projects, "添加项目");
        Activity items = WorkBench.startNext();
        WorkBench.tap(items, "更换刹车片");
        WorkBench.click(items.findViewById(R.id.confirm_btn));
        returnResult(projects, items);
        WorkBench.tap(projects, "维修配件");
        WorkBench.tap(projects, "添加配件");
        Activity materials = WorkBench.startNext();
        // The car stands above the list before any part is picked.
        assertTrue(materials.findViewById(R.id.car_iv).getHeight() > 0);
        assertTrue(!materials.findViewById(R.id.selected_item_layout).isShown());
        // The part is found through 搜索: the bar leaves the list its room, its rows are on the
        // screen, and the ticked one comes back to the picker.
        WorkBench.click(materials.findViewById(R.id.title_right));
        WorkBench.settle(500);
        Activity search = WorkBench.startNext();
        assertTrue(search.findViewById(R.id.refresh_layout).getGlobalVisibleRect(new android.graphics.Rect()));
        ((EditText) search.findViewById(R.id.search_et)).setText("机油");
        WorkBench.click(search.findViewById(R.id.search_tv));
        WorkBench.settle(1500);
        TextView found = WorkBench.find(search.getWindow().getDecorView(), "机油滤芯");
        assertTrue(found != null && found.getGlobalVisibleRect(new android.graphics.Rect()));
        WorkBench.click(found);
        WorkBench.click(search.findViewById(R.id.title_right));
        WorkBench.settle(500);
        returnResult(materials, search);
        // The group's name above the parts is no part: a tap on it picks nothing.
        WorkBench.click(materials.findViewById(R.id.tv_header));
        assertEquals("1", ((TextView) materials.findViewById(R.id.select_tag_tv)).getText().toString());
        // A second part ticked in the list; the car opens the sheet with both, and both come back priced.
        WorkBench.tap(materials, "空气滤芯");
        WorkBench.click(materials.findViewById(R.id.car_iv));
        View picked = materials.findViewById(R.id.selected_item_layout);
        assertTrue(WorkBench.find(picked, "机油滤芯") != null && WorkBench.find(picked, "空气滤芯") != null);
        WorkBench.click(materials.findViewById(R.id.confirm_btn));
        WorkBench.settle(1500);
        assertEquals("[\"MAT1\",\"MAT2\"]", last("sys/sale/repairbooking/getMaterialPrice").params.get("MATERIALIDS"));
        returnResult(projects, materials);
        shows(projects, "空气滤芯");
        // The material's row opens its sheet; its 数量 starts with no tip, and 0 keeps the dialog
        // open with the reason and sends nothing.
        WorkBench.tap(projects, "机油滤芯");
        Dialog sheet = ShadowDialog.getLatestDialog();
        assertNotNull(WorkBench.find(sheet.getWindow().getDecorView(), "确定"));
        WorkBench.click(sheet.findViewById(R.id.qty_value_tv));
        Dialog qty = ShadowDialog.getLatestDialog();
        assertTrue(!qty.findViewById(R.id.instruction_tv).isShown());
        ((EditText) qty.findViewById(R.id.input_et)).setText("0");
        DealerServer.clearRequests();
        WorkBench.click(WorkBench.find(qty.getWindow().getDecorView(), "确定"));
        assertTrue(qty.isShowing() && WorkBench.find(qty.getWindow().getDecorView(), "数量必须大于0") != null
                && DealerServer.requests().isEmpty());
        qty.dismiss();
        sheet.dismiss();
        WorkBench.tap(projects, "套餐信息");
        WorkBench.tap(projects, "添加套餐");
        Activity packages = WorkBench.startNext();
        shows(packages, "大保养套餐");
        ((EditText) packages.findViewById(R.id.search_et)).setText("大保养");
        WorkBench.tap(packages, "搜索");
        assertEquals("大保养", last("noperm/task/basedata/getEasSelectResult").params.get("SEARCHKEY"));
        WorkBench.click(packages.findViewById(R.id.check_iv));
        WorkBench.settle(1500);
        assertEquals("PK1", last("sys/sale/repairbooking/getDetailPackage").params.get("PARENTID"));
        WorkBench.click(packages.findViewById(R.id.confirm_btn));
        WorkBench.settle(500);
        returnResult(projects, packages);
        // A service activity from the server's list, with its project.
        WorkBench.tap(projects, "服务活动");
        WorkBench.tap(projects, "添加活动");
        Activity activities = WorkBench.startNext();
        assertEquals("REP_ACTIVITY_ENUM", last("noperm/task/basedata/getEasSelectResult").params.get("SQLKEY"));
        WorkBench.click(activities.findViewById(R.id.check_iv));
        WorkBench.click(activities.findViewById(R.id.confirm_btn));
        returnResult(projects, activities);
        // The activity's row, its name with it, is as wide as the screen.
        View window = projects.getWindow().getDecorView();
        assertEquals(window.getWidth(), WorkBench.find(window, "冬季免费检测").getWidth());
        WorkBench.tap(projects, "保存");
        Activity booking = WorkBench.startNext();
        // Every project and part has its row in the detail's lists, not only those that fit below its fields.
        View rows = booking.findViewById(R.id.project_rv), parts = booking.findViewById(R.id.material_rv);
        assertTrue(WorkBench.find(rows, "更换机油机滤") != null && WorkBench.find(rows, "更换刹车片") != null
                && WorkBench.find(parts, "机油滤芯") != null && WorkBench.find(parts, "空气滤芯") != null);
        // The package's project row opens the project's read-only sheet.
        WorkBench.tap(booking, "项目名称：小保养工时");
        assertNotNull(WorkBench.find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "小保养工时"));
        ShadowDialog.getLatestDialog().dismiss();
        WorkBench.tap(booking, "提交");
        RecordedRequest saved = last("sys/sale/repairbooking/saveRepairBooking");
        assertTrue(saved.params.get("SPENTRY").contains("MAT1"));
        assertTrue(saved.params.get("PKGENTRY").contains("PK1"));
        assertTrue(saved.params.get("PKGENTRY").contains("MAT3"));
        assertTrue(saved.params.get("ACTIVITYENTRY").contains("AC1"));
    }

    /** Drags the view by dy, as a finger does a wheel, through its window. */
    private static void drag(View view, float dy) {
        int[] at = new int[2];
        view.getLocationInWindow(at);
        float x = at[0] + view.getWidth() / 2f;
        float y = at[1] + view.getHeight() / 2f;
        long time = android.os.SystemClock.uptimeMillis();
        View window = view.getRootView();
        window.dispatchTouchEvent(android.view.MotionEvent.obtain(time, time, android.view.MotionEvent.ACTION_DOWN, x, y, 0));
        window.dispatchTouchEvent(android.view.MotionEvent.obtain(time, time + 100, android.view.MotionEvent.ACTION_MOVE, x, y + dy, 0));
        window.dispatchTouchEvent(android.view.MotionEvent.obtain(time, time + 200, android.view.MotionEvent.ACTION_UP, x, y + dy, 0));
    }

    @Test
    public void aCustomersCardPortraitAndCouponsAreShown() throws Exception {
        Activity list = WorkBench.open("sales", "客户管理");
        // Each customer's detail is its own: 王五 (C3), then 张三 (C1).
        WorkBench.tap(list, "王五");
        Activity other = WorkBench.startNext();
        assertEquals("C3", last("sys/sale/customermanage/getDetail").params.get("CUSTOMERID"));
        shows(other, "王五");
        assertNull(WorkBench.find(other.getWindow().getDecorView(), "张三"));
        // 王五's portrait comes without a card list; it is filled all the same.
        WorkBench.click(other.findViewById(R.id.title_right));
        Activity noCards = WorkBench.startNext();
        assertEquals("C3", last("sys/sale/customermanage/getPortrait").params.get("CUSTOMERID"));
        shows(noCards, "近一年到店1次");
        WorkBench.tap(list, "张三");
        Activity detail = WorkBench.startNext();
        WorkBench.tap(detail, "客户会员");
        assertEquals("C1", last("sys/sale/customermanage/queryMemberCard").params.get("CUSTOMERID"));
        shows(detail, "银卡会员");
        WorkBench.tap(detail, "金卡会员");
        Activity card = WorkBench.startNext();
        assertEquals("K1", last("sys/sale/customermanage/queryMemberCardDetail").params.get("CARDID"));
        shows(card, "NO.VIP0001");
        shows(card, "四轮定位");
        WorkBench.click(detail.findViewById(R.id.title_right));
        Activity portrait = WorkBench.startNext();
        assertEquals("C1", last("sys/sale/customermanage/getPortrait").params.get("CUSTOMERID"));
        shows(portrait, "京A12345");
        WorkBench.tap(portrait, "优惠券");
        Activity coupons = WorkBench.startNext();
        assertEquals("C1", last("sys/sale/customermanage/getGiftCard").params.get("CUSTOMERID"));
        // A coupon's number shows in its details, which its title opens.
        WorkBench.tap(coupons, "洗车代金券");
        shows(coupons, "QJ1002");
    }

    @Test
    public void aSettlementCouponIsChosenAndTheOtherActionsAnswer() throws Exception {
        Activity list = WorkBench.open("sales", "维修结算");
        // 张三's settlement (BR005 true): 手动添加 → 选择 lists the coupons; one usable on no part is not taken.
        WorkBench.tap(list, "张三");
        Activity detail = WorkBench.startNext();
        WorkBench.tap(detail, "抵扣金额");
        WorkBench.tap(detail, "优惠券抵扣");
        Activity coupons = WorkBench.startNext();
        WorkBench.tap(coupons, "手动添加");
        Activity coupon = WorkBench.startNext();
        WorkBench.click(coupon.findViewById(R.id.select_coupon_iv));
        Activity select = WorkBench.startNext();
        assertEquals("V1", last("sys/sale/repairsettlement/queryGiftCard").params.get("VEHICLEID"));
        WorkBench.tap(select, "会员礼品券");
        assertTrue(!select.isFinishing());
        WorkBench.tap(select, "保养代金券");
        returnResult(coupon, select);
        shows(coupon, "QJ2001");
        shows(coupon, "维修工时抵用");
        shows(coupon, "80.00");
        ((EditText) coupon.findViewById(R.id.workhour_deduction_et)).setText("60");
        WorkBench.click(coupon.findViewById(R.id.complete_btn));
        returnResult(coupons, coupon);
        WorkBench.tap(coupons, "确认消费");
        RecordedRequest sent = last("sys/sale/repairsettlement/confirmGiftCard");
        assertEquals("JS1", sent.params.get("ID"));
        assertTrue(sent.params.get("ENTRYS"), sent.params.get("ENTRYS").contains("\"CASHCOUPONNUMBER\":\"QJ2001\"")
                && sent.params.get("ENTRYS").contains("\"TIMEDEDUCTAMT\":60.0"));
        assertEquals("消费确认成功", ShadowToast.getTextOfLatestToast());
        // The next maintenance is calculated; the settlement customer is picked from the server's list.
        WorkBench.tap(detail, "查看全部");
        Activity baseInfo = WorkBench.startNext();
        WorkBench.tap(baseInfo, "重新计算");
        assertEquals("JS1", last("sys/sale/repairsettlement/calNextDateAndMile").params.get("ID"));
        shows(baseInfo, "2027-06-12");
        WorkBench.tap(detail, "客户结算");
        Activity info = WorkBench.startNext();
        WorkBench.click(info.findViewById(R.id.settlement_customer_tv));
        Activity customers = WorkBench.startNext();
        WorkBench.tap(customers, "李四");
        returnResult(info, customers);
        shows(info, "李四");

        // 王五's paid settlement: 交车, and its coupon, points and stored value each cancelled.
        WorkBench.tap(list, "交车");
        assertEquals("JS3", last("sys/sale/repairsettlement/executeDelivery").params.get("ID"));
        assertEquals("交车成功", ShadowToast.getTextOfLatestToast());
        WorkBench.tap(list, "王五");
        Activity paid = WorkBench.startNext();
        WorkBench.tap(paid, "抵扣金额");
        WorkBench.tap(paid, "优惠券抵扣");
        Activity used = WorkBench.startNext();
        WorkBench.tap(used, "取消消费");
        WorkBench.click(WorkBench.find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "继续"));
        WorkBench.settle(1500);
        assertEquals("GC3", last("sys/sale/repairsettlement/cancelGiftCard").params.get("ID"));
        assertEquals("消费取消成功", ShadowToast.getTextOfLatestToast());
        shows(used, "手动添加");
        WorkBench.tap(paid, "积分抵扣");
        WorkBench.click(WorkBench.startNext().findViewById(R.id.next_btn));
        WorkBench.click(WorkBench.find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "继续"));
        WorkBench.settle(1500);
        assertEquals("PS3", last("sys/sale/repairsettlement/cancelPointSpent").params.get("ID"));
        WorkBench.tap(paid, "储值抵扣");
        WorkBench.click(WorkBench.startNext().findViewById(R.id.next_btn));
        WorkBench.click(WorkBench.find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "继续"));
        WorkBench.settle(1500);
        assertEquals("SV3", last("sys/sale/repairsettlement/cancelSavingCardSpent").params.get("ID"));
        assertEquals("消费取消成功", ShadowToast.getTextOfLatestToast());
    }

    /** Fails, naming what the screen shows, unless it shows the text. */
    private static void shows(Activity screen, String text) {
        if (WorkBench.find(screen.getWindow().getDecorView(), text) == null) {
            StringBuilder shown = new StringBuilder();
            texts(screen.getWindow().getDecorView(), shown);
            throw new AssertionError("no \"" + text + "\" on " + screen.getClass().getSimpleName() + ": " + shown);
        }
    }

    private static void texts(View view, StringBuilder shown) {
        if (view instanceof TextView && view.isShown()) {
            shown.append('[').append(((TextView) view).getText()).append(']');
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            texts(((ViewGroup) view).getChildAt(i), shown);
        }
    }

    /** Presses the nearest clickable view around the text, as a finger does a tab. */
    private static void press(Activity screen, String text) throws Exception {
        View view = WorkBench.find(screen.getWindow().getDecorView(), text);
        assertNotNull("no \"" + text + "\"", view);
        while (!view.isClickable()) {
            view = (View) view.getParent();
        }
        view.performClick();
        WorkBench.settle(1500);
    }

    /** Hands the result that the finished screen set back to the screen that started it. */
    private static void returnResult(Activity parent, Activity child) throws Exception {
        shadowOf(parent).receiveResult(child.getIntent(), shadowOf(child).getResultCode(), shadowOf(child).getResultIntent());
        WorkBench.settle(500);
    }

    private static EditText editText(View view) {
        if (view instanceof EditText) {
            return (EditText) view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            EditText found = editText(((ViewGroup) view).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    private static RecordedRequest last(String uri) {
        List<RecordedRequest> sent = DealerServer.requests(uri);
        assertTrue("nothing sent to " + uri + ", toast: " + ShadowToast.getTextOfLatestToast(), !sent.isEmpty());
        return sent.get(sent.size() - 1);
    }
}
