package com.dornemex.ats.serviceassistant.aftersale.member;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Rect;
import android.support.design.widget.TabLayout;
import android.view.View;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.test.platform.app.InstrumentationRegistry;

import com.dornemex.ats.serviceassistant.R;
import com.dornemex.ats.serviceassistant.WorkBench;
import com.dornemex.ats.serviceassistant.aftersale.member.activity.MemberAddActivity;
import com.dornemex.ats.serviceassistant.aftersale.member.activity.MemberAddCarActivity;
import com.dornemex.ats.serviceassistant.aftersale.member.activity.MemberDetailActivity;
import com.dornemex.ats.serviceassistant.aftersale.materialsale.activity.MaterialSaleDetailActivity;
import com.dornemex.ats.serviceassistant.aftersale.materialsale.activity.MaterialSaleOrderActivity;
import com.dornemex.ats.serviceassistant.aftersale.record.activity.BuyRecordSetMealActivity;
import com.dornemex.ats.serviceassistant.aftersale.report.activity.NewBusinessReportActivity;
import com.dornemex.ats.stub.server.DealerServer;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.dornemex.ats.stub.server.RecordedRequest;

import org.junit.AfterClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The after-sale jobs of the FIX work bench: customers, business report, set-meal records,
 * warehouse search and parts sale, each from its work-bench app against the stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class AfterSaleCustomerJobsTest {

    @AfterClass
    public static void stopServer() {
        DealerServer.stop();
    }

    private static Activity open(String app) throws Exception {
        Activity main = WorkBench.logIn("demo");
        WorkBench.settle(2000);
        DealerServer.clearRequests();
        WorkBench.tap(main, app);
        return WorkBench.startNext();
    }

    private static RecordedRequest last(String uri) {
        List<RecordedRequest> sent = DealerServer.requests(uri);
        assertTrue("nothing sent to " + uri, !sent.isEmpty());
        return sent.get(sent.size() - 1);
    }

    private static void shows(Activity screen, String text) {
        assertNotNull("no \"" + text + "\" on " + screen.getClass().getSimpleName(),
                WorkBench.find(screen.getWindow().getDecorView(), text));
    }

    /** Types into the latest dialog's phone box and taps its confirm button. */
    private static void enterPhone(String phone) throws Exception {
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.my_member_check_member_phone_et)).setText(phone);
        WorkBench.click(WorkBench.find(dialog.getWindow().getDecorView(), "确定"));
        WorkBench.settle(1500);
    }

    @Test
    public void customersListOpenADetailAndAddAMemberByPhone() throws Exception {
        Activity list = open("客户管理");
        assertEquals("0", last("sys/task/member/query").param("START"));
        shows(list, "王芳");
        // The type filter shows its word; a type picked there lists that type.
        WorkBench.tap(list, "全部");
        WorkBench.tap(list, "大客户");
        assertEquals("MC02", last("sys/task/member/query").param("MEMBERCLASSID"));
        shows(list, "大客户");
        WorkBench.tap(list, "大客户");
        WorkBench.tap(list, "全部");
        WorkBench.tap(list, "张伟");
        Activity detail = WorkBench.startNext();
        assertEquals(MemberDetailActivity.class, detail.getClass());
        assertEquals("M001", last("sys/task/member/QueryMemberInfo").param("MEMBERID"));
        shows(detail, "卡号：VIP001");
        // The member's cars show their plates.
        WorkBench.tap(detail, "车辆信息");
        assertEquals("M001", last("sys/task/member/QueryMemberCarInfo").param("MEMBERID"));
        shows(detail, "京A12345");
        // The car tab's entry to add a car shows its word and opens the car form.
        WorkBench.tap(detail, "添加车辆");
        RuntimeEnvironment.setQualifiers("w360dp-h640dp");
        Activity form = WorkBench.startNext();
        assertEquals(MemberAddCarActivity.class, form.getClass());
        // At a phone's size its right-hand values end inside the window, clear of the scroll bar,
        // and the province stands apart from its name.
        View scroll = (View) form.findViewById(R.id.custom_sv).getParent().getParent();
        int[] at = new int[2];
        for (int id : new int[] {R.id.plate_number_color_tv, R.id.my_member_detail_car_brand_tv,
                R.id.drice_license_end_date_value_tv, R.id.store_sale_tb}) {
            View value = form.findViewById(id);
            value.getLocationInWindow(at);
            assertTrue(value.getResources().getResourceEntryName(id),
                    at[0] + value.getWidth() <= scroll.getWidth() - scroll.getVerticalScrollbarWidth());
        }
        TextView plateName = WorkBench.find(form.getWindow().getDecorView(), "车牌号码");
        plateName.getLocationInWindow(at);
        int nameEnd = at[0] + plateName.getWidth();
        form.findViewById(R.id.province_tv).getLocationInWindow(at);
        assertTrue("车牌号码京", at[0] > nameEnd);
        RuntimeEnvironment.setQualifiers("w400dp-h4000dp");
        // 王芳's row opens her own record and her car.
        WorkBench.tap(list, "王芳");
        Activity her = WorkBench.startNext();
        assertEquals("M002", last("sys/task/member/QueryMemberInfo").param("MEMBERID"));
        shows(her, "13900002222");
        WorkBench.tap(her, "车辆信息");
        shows(her, "京B67890");

        // A short phone number gets the code's own message and is not looked up.
        WorkBench.tap(list, "新增");
        // The phone dialog is titled with its step, not with a check's result.
        assertEquals("新增会员", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.title_tv)).getText().toString());
        enterPhone("1380000");
        assertEquals("请输入11位手机号码", ShadowToast.getTextOfLatestToast());
        assertTrue(DealerServer.requests("sys/task/member/OnlyMemberByMobile").isEmpty());

        WorkBench.tap(list, "新增");
        enterPhone("13700003333");
        assertEquals("13700003333", last("sys/task/member/OnlyMemberByMobile").param("QUERYTXT"));
        Activity add = WorkBench.startNext();
        assertEquals(MemberAddActivity.class, add.getClass());
        shows(add, "手机号码");
        ((EditText) add.findViewById(R.id.my_member_detail_info_name_et)).setText("赵磊");
        // The sex row shows its word and its picker sets what is sent.
        WorkBench.tap(add, "性别");
        WorkBench.click(WorkBench.find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "女"));
        WorkBench.settle(300);
        WorkBench.tap(add, "下一步");
        RecordedRequest saved = last("sys/task/member/SaveMemberInfo");
        assertEquals("赵磊", saved.param("MEMBERNAME"));
        assertEquals("13700003333", saved.param("PHONE"));
        assertEquals("MC01", saved.param("MEMBERCLASSID"));
        assertEquals("F", saved.param("SEX"));
        // No birth date picked: none is sent (the layout's word is a hint, not a value).
        assertTrue(saved.param("BIRTHDAY") == null || saved.param("BIRTHDAY").isEmpty());
        // The new member's car: with neither plate nor VIN it gets the code's message, unsent.
        Activity car = WorkBench.startNext();
        shows(car, "送修人");
        shows(car, "送修人电话");
        shows(car, "车牌号码");
        WorkBench.tap(car, "保存");
        assertEquals("请输入正确的车架号", ShadowToast.getTextOfLatestToast());
        assertTrue(DealerServer.requests("sys/task/member/SaveMemberCarInfo").isEmpty());
        // The car's commercial insurance: a policy with no company is refused; the companies load.
        WorkBench.click(car.findViewById(R.id.commercial_info));
        Activity insurance = WorkBench.startNext();
        WorkBench.tap(insurance, "添加");
        WorkBench.tap(insurance, "完成");
        assertEquals("请选择保险公司", ShadowToast.getTextOfLatestToast());
        WorkBench.click(insurance.findViewById(R.id.company_value_tv));
        WorkBench.settle(1000);
        assertEquals(1, DealerServer.requests("noperm/task/basedata/queryInsuranceCompany").size());
        assertNotNull(WorkBench.find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "平安产险"));
        // With a brand, a VIN, its owner and phone, the visible 保存 saves the car.
        WorkBench.click(car.findViewById(R.id.my_member_detail_car_brand));
        Activity brands = WorkBench.startNext();
        WorkBench.tap(brands, "大众");
        shadowOf(car).receiveResult(brands.getIntent(), shadowOf(brands).getResultCode(), shadowOf(brands).getResultIntent());
        WorkBench.settle(300);
        ((EditText) car.findViewById(R.id.my_member_detail_chassis_number_et)).setText("LSVAU2180N2183921");
        ((EditText) car.findViewById(R.id.my_member_detail_car_person_tv)).setText("赵磊");
        ((EditText) car.findViewById(R.id.my_member_detail_car_phone_et)).setText("13700003333");
        WorkBench.tap(car, "保存");
        RecordedRequest carSaved = last("sys/task/member/modifyMemberCarInfo");
        assertEquals("M003", carSaved.param("MEMBERID"));
        assertEquals("B01", carSaved.param("BRANDID"));
        assertEquals("LSVAU2180N2183921", carSaved.param("VIN"));

        // A long press on a customer who is not yet a member offers to make them one.
        ListView rows = ((PullToRefreshListView) list.findViewById(R.id.refresh_layout)).getRefreshableView();
        View row = WorkBench.find(rows, "王芳");
        while (row.getParent() != rows) {
            row = (View) row.getParent();
        }
        rows.getOnItemLongClickListener().onItemLongClick(rows, row, rows.getPositionForView(row), 0);
        WorkBench.click(WorkBench.find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定"));
        Activity join = WorkBench.startNext();
        // The adviser picked on this screen is the one sent.
        WorkBench.tap(join, "服务顾问");
        Activity advisers = WorkBench.startNext();
        WorkBench.tap(advisers, "钱技师");
        WorkBench.tap(advisers, "确定");
        shadowOf(join).receiveResult(advisers.getIntent(), shadowOf(advisers).getResultCode(), shadowOf(advisers).getResultIntent());
        WorkBench.settle(300);
        WorkBench.tap(join, "保存");
        RecordedRequest joined = last("sys/task/member/join");
        assertEquals("M002", joined.param("MEMBERID"));
        assertEquals("L01", joined.param("MEMBERLEVELID"));
        assertEquals("T002", joined.param("PERSONID"));
    }

    @Test
    public void aMembersPortraitTagsSetMealAndRechargeAndTheSearch() throws Exception {
        Activity list = open("客户管理");
        WorkBench.tap(list, "张伟");
        Activity detail = WorkBench.startNext();
        // Editing a card member sends its card number and level again.
        WorkBench.click(detail.findViewById(R.id.edit_member_tv));
        Activity edit = WorkBench.startNext();
        WorkBench.click(edit.findViewById(R.id.button_tv));
        WorkBench.settle(1500);
        assertEquals("VIP001", last("sys/task/member/modifyMemberInfo").param("NUMBER"));
        assertEquals("L01", last("sys/task/member/modifyMemberInfo").param("MEMBERLEVELID"));

        WorkBench.tap(detail, "会员画像");
        // At a phone's size the portrait scrolls: its last year's spending and the cars come into view.
        RuntimeEnvironment.setQualifiers("w360dp-h640dp");
        Activity portrait = WorkBench.startNext();
        for (String word : new String[] {"近一年消费：", "VIN：LSVAA4182E2000001"}) {
            View view = WorkBench.find(portrait.getWindow().getDecorView(), word);
            view.requestRectangleOnScreen(new Rect(0, 0, view.getWidth(), view.getHeight()), true);
            WorkBench.settle(300);
            assertTrue(word, view.getGlobalVisibleRect(new Rect()));
        }
        RuntimeEnvironment.setQualifiers("w400dp-h4000dp");
        assertEquals("M001", last("sys/task/member/QueryMemberPortrait").param("MEMBERID"));
        shows(portrait, "准时保养|价格敏感");
        shows(portrait, "击败了75%的同事");
        shows(portrait, "可用积分：");
        shows(portrait, "累计充值：");
        // A car's values stand beside their names; its model reads once, after its series.
        shows(portrait, "商业险到期：");
        shows(portrait, "朗逸-1.6L");
        // A member's portrait offers no repair orders.
        assertNull(WorkBench.find(portrait.getWindow().getDecorView(), "维修订单"));

        WorkBench.tap(detail, "编辑标签");
        Activity tags = WorkBench.startNext();
        // The heading 所有标签 stands above the tags it heads.
        TextView allHeading = WorkBench.find(tags.getWindow().getDecorView(), "所有标签");
        int[] heading = new int[2], allTags = new int[2];
        allHeading.getLocationInWindow(heading);
        tags.findViewById(R.id.all_tag_autoLin).getLocationInWindow(allTags);
        assertTrue("所有标签 below its tags", heading[1] + allHeading.getHeight() <= allTags[1]);
        WorkBench.tap(tags, "喜欢自驾");
        WorkBench.tap(tags, "完成");
        assertEquals("[\"T01\",\"T02\",\"T03\"]", last("sys/task/member/SaveMemberTag").param("TAGS"));

        // The member's cards, then a set meal bought for the member: none chosen is refused.
        ((TabLayout) detail.findViewById(R.id.content_tab)).getTabAt(3).select();
        WorkBench.settle(1000);
        shows(detail, "精洗");
        WorkBench.tap(detail, "购买套餐");
        Activity setMeals = WorkBench.startNext();
        // A set meal's row opens to show its projects and parts.
        WorkBench.tap(setMeals, "¥980.00");
        assertEquals("TC01", last("noperm/task/basedata/timescardGetDetails").param("TIMESCARDID"));
        shows(setMeals, "小保养工时");
        WorkBench.tap(setMeals, "确定");
        assertEquals("请选择套餐", ShadowToast.getTextOfLatestToast());
        WorkBench.click(((View) WorkBench.find(setMeals.getWindow().getDecorView(), "保养套餐A").getParent())
                .findViewById(R.id.set_meal_icon_cb));
        WorkBench.tap(setMeals, "确定");
        RecordedRequest bought = last("sys/task/member/postBuyTimescard");
        assertEquals("M001", bought.param("MEMBERID"));
        assertEquals("[\"TC01\"]", bought.param("TIMESCARDIDS"));
        ((TabLayout) detail.findViewById(R.id.content_tab)).getTabAt(0).select();
        WorkBench.settle(500);

        // A recharge with no amount gets the code's own message and is not sent.
        WorkBench.tap(detail, "会员卡充值");
        Activity pay = WorkBench.startNext();
        WorkBench.tap(pay, "确定");
        assertEquals("请输入充值金额", ShadowToast.getTextOfLatestToast());
        assertTrue(DealerServer.requests("sys/task/member/postRecharge").isEmpty());
        ((EditText) pay.findViewById(R.id.member_pay_amount_et)).setText("500");
        WorkBench.tap(pay, "确定");
        RecordedRequest recharge = last("sys/task/member/postRecharge");
        assertEquals("M001", recharge.param("MEMBERID"));
        // The bench binds no car (TIMESCARD02 "1"), so none is sent, though he has one.
        assertTrue(recharge.param("VEHICLEID") == null || recharge.param("VEHICLEID").isEmpty());
        assertEquals(500.0, Double.parseDouble(recharge.param("STORAGEAMT")), 0.001);

        WorkBench.click(list.findViewById(R.id.search_ll));
        Activity search = WorkBench.startNext();
        ((EditText) search.findViewById(R.id.search_name)).setText("王芳");
        WorkBench.click(search.findViewById(R.id.search_tv));
        WorkBench.settle(1500);
        assertEquals("王芳", last("sys/task/member/query").param("QUERYTXT"));
        assertNull(WorkBench.find(search.getWindow().getDecorView(), "张伟"));
        // The row, not the search field above the list that holds the same word.
        WorkBench.click(WorkBench.find(search.findViewById(R.id.refresh_layout), "王芳"));
        Activity her = WorkBench.startNext();
        assertEquals(MemberDetailActivity.class.getName(), her.getClass().getName());
        // 王芳's recharge, too, is bound to no car.
        WorkBench.tap(her, "会员卡充值");
        Activity herPay = WorkBench.startNext();
        ((EditText) herPay.findViewById(R.id.member_pay_amount_et)).setText("500");
        WorkBench.tap(herPay, "确定");
        String herCar = last("sys/task/member/postRecharge").param("VEHICLEID");
        assertTrue(herCar == null || herCar.isEmpty());
        // 王芳's portrait shows her and her own car.
        WorkBench.tap(her, "会员画像");
        Activity herPortrait = WorkBench.startNext();
        assertEquals("M002", last("sys/task/member/QueryMemberPortrait").param("MEMBERID"));
        shows(herPortrait, "王芳");
        shows(herPortrait, "京B67890");
    }

    @Test
    public void businessReportShowsTodayItsTabsAndAnotherRange() throws Exception {
        Activity report = open("营业报表");
        String today = new SimpleDateFormat("yyyy-MM-dd").format(Calendar.getInstance().getTime());
        assertEquals(today, last("sys/report/business/query").param("BEGINDATE"));
        shows(report, "¥6510.00");
        shows(report, "现金");

        TabLayout tabs = (TabLayout) report.findViewById(R.id.content_tab);
        tabs.getTabAt(1).select();
        WorkBench.settle(1000);
        shows(report, "李顾问");
        // Each count has its name beside it.
        View received = (View) WorkBench.find(report.getWindow().getDecorView(), "接收车辆编号").getParent();
        assertEquals("12", ((TextView) received.findViewById(R.id.receive_car_number_tv)).getText().toString());
        tabs.getTabAt(2).select();
        WorkBench.settle(1000);
        shows(report, "5 人");

        // This month instead of today: every tab asks again for the month's range.
        DealerServer.clearRequests();
        WorkBench.click(report.findViewById(R.id.content_layout).findViewById(R.id.business_report_date_tv));
        Dialog dates = ShadowDialog.getLatestDialog();
        WorkBench.click(WorkBench.find(dates.getWindow().getDecorView(), "按月"));
        WorkBench.click(WorkBench.find(dates.getWindow().getDecorView(), "确定"));
        WorkBench.settle(1500);
        String month = today.substring(0, 8);
        assertEquals(month + "01", last("sys/report/business/queryByJoin").param("BEGINDATE"));
        assertEquals(month + "01", last("sys/report/business/queryByReceive").param("BEGINDATE"));
        assertTrue(last("sys/report/business/query").param("ENDDATE").compareTo(month + "28") >= 0);

        // Turned sideways on 会员, the report comes back on its first tab with the figures, and
        // without the member page over it.
        ActivityController<NewBusinessReportActivity> turned =
                Robolectric.buildActivity(NewBusinessReportActivity.class, report.getIntent()).setup();
        WorkBench.settle(2000);
        ((TabLayout) turned.get().findViewById(R.id.content_tab)).getTabAt(2).select();
        WorkBench.settle(1000);
        turned.recreate();
        WorkBench.settle(2000);
        shows(turned.get(), "¥6510.00");
        assertNull(WorkBench.find(turned.get().getWindow().getDecorView(), "5 人"));
    }

    @Test
    public void setMealRecordOpensAndIsSubmitted() throws Exception {
        Activity list = open("充值套餐记录");
        assertEquals("0", last("sys/task/buyTimescard/query").param("START"));
        shows(list, "王芳/13900002222");
        WorkBench.tap(list, "张伟/13800001111");
        Activity detail = WorkBench.startNext();
        assertEquals(BuyRecordSetMealActivity.class, detail.getClass());
        assertEquals("BR001", last("sys/task/buyTimescard/get").param("RECEIPTID"));
        shows(detail, "小保养工时");
        shows(detail, "有效期（月）：");
        // The part row counts what was bought.
        View part = (View) WorkBench.find(detail.getWindow().getDecorView(), "机油滤清器").getParent();
        assertEquals("4", ((TextView) part.findViewById(R.id.member_pay_buy_count_tv)).getText().toString());
        int rows = ((ExpandableListView) detail.findViewById(R.id.content_list)).getCount();
        WorkBench.tap(detail, "提交");
        assertEquals("BR001", last("sys/task/buyTimescard/audit").param("RECEIPTID"));
        assertEquals("操作成功", ShadowToast.getTextOfLatestToast());

        // Editing the record's set meals saves the chosen ones under the record's id.
        WorkBench.tap(detail, "编辑");
        Activity setMeals = WorkBench.startNext();
        shows(setMeals, "美容套餐B");
        // A set meal's items open under it, each date under its name.
        WorkBench.tap(setMeals, "美容套餐B");
        shows(setMeals, "有效期");
        WorkBench.tap(setMeals, "确定");
        RecordedRequest saved = last("sys/task/member/putBuyTimescard");
        assertEquals("BR001", saved.param("ID"));
        assertEquals("[\"TC01\"]", saved.param("TIMESCARDIDS"));
        // The record's screen gets the set-meal screen's result, as the app hands it back.
        shadowOf(detail).receiveResult(setMeals.getIntent(), shadowOf(setMeals).getResultCode(),
                shadowOf(setMeals).getResultIntent());
        WorkBench.settle(1500);
        // The record reloaded after the edit shows each row once.
        assertEquals(rows, ((ExpandableListView) detail.findViewById(R.id.content_list)).getCount());

        WorkBench.tap(list, "王芳/13900002222");
        Activity recharge = WorkBench.startNext();
        assertEquals("BR002", last("sys/task/recharge/get").param("RECEIPTID"));
        WorkBench.tap(recharge, "反审核");
        assertEquals("BR002", last("sys/task/recharge/antiaudit").param("RECEIPTID"));
    }

    @Test
    public void warehouseSearchesByKeywordAndEachFilter() throws Exception {
        Activity warehouse = open("库存查询");
        assertTrue(DealerServer.requests("sys/task/inventory/query").isEmpty());
        ((EditText) warehouse.findViewById(R.id.content_search_et)).setText("滤清器");
        WorkBench.click(warehouse.findViewById(R.id.search_iv));
        WorkBench.settle(1500);
        assertEquals("滤清器", last("sys/task/inventory/query").param("QUERYTXT"));
        shows(warehouse, "机油滤清器(W712)");
        shows(warehouse, "空气滤清器(C27)");
        shows(warehouse, "共2个配件");
        // The search history (its chips and delete icon) is not shown under the results.
        assertTrue(!warehouse.findViewById(R.id.history_delete_iv).isShown());

        WorkBench.tap(warehouse, "货主");
        assertEquals(1, DealerServer.requests("noperm/task/basedata/getWhOwnerPage").size());
        WorkBench.tap(warehouse, "西城店");
        WorkBench.tap(warehouse, "完成筛选");
        RecordedRequest filtered = last("sys/task/inventory/query");
        assertEquals("OW2", filtered.param("OWNERIDS"));
        assertEquals("滤清器", filtered.param("QUERYTXT"));
        shows(warehouse, "西城店");

        WorkBench.tap(warehouse, "配件类别");
        // The class 滤清器 in the class panel (the search box above the list holds the same word).
        WorkBench.click(WorkBench.find(warehouse.findViewById(R.id.material_category_view), "滤清器"));
        WorkBench.settle(1500);
        WorkBench.tap(warehouse, "完成筛选");
        assertEquals("01", last("sys/task/inventory/query").param("MATERIALCLASSLONGNUMBERS"));
        assertEquals("OW2", last("sys/task/inventory/query").param("OWNERIDS"));

        WorkBench.tap(warehouse, "仓库仓位");
        WorkBench.tap(warehouse, "精品库");
        WorkBench.tap(warehouse, "完成筛选");
        assertEquals("WH02", last("sys/task/inventory/query").param("WAREHOUSEIDS"));

        // More filters: stock at zero included, and a brand of those that the dialog loads.
        WorkBench.tap(warehouse, "更多筛选");
        assertEquals(1, DealerServer.requests("noperm/task/basedata/queryMaterialBrand").size());
        // The filter is the dialog left showing once the brands' loading sign has closed.
        Dialog more = null;
        for (Dialog shown : ShadowDialog.getShownDialogs()) {
            more = shown.isShowing() ? shown : more;
        }
        WorkBench.click(WorkBench.find(more.getWindow().getDecorView(), "包含"));
        WorkBench.click(WorkBench.find(more.getWindow().getDecorView(), "博世"));
        WorkBench.click(WorkBench.find(more.getWindow().getDecorView(), "完成筛选"));
        WorkBench.settle(1500);
        assertEquals("0", last("sys/task/inventory/query").param("ISZERO"));
        assertEquals("MB01", last("sys/task/inventory/query").param("MATERIALBRANDIDS"));
    }

    @Test
    public void partsSaleOrderOpensIsEditedSavedAndSubmitted() throws Exception {
        Activity list = open("精品配件销售");
        assertEquals("0", last("sys/task/saleorder/query").param("START"));
        shows(list, "单号：XS20261202001");
        WorkBench.tap(list, "收款状态");
        // The box in the filter panel (each row's tag reads the same word).
        WorkBench.click(WorkBench.find(list.findViewById(R.id.filter_rl), "未收款"));
        WorkBench.tap(list, "完成筛选");
        assertEquals("1", last("sys/task/saleorder/query").param("RECEIVESTATUS"));
        assertNull(WorkBench.find(list.getWindow().getDecorView(), "单号：XS20261202001"));

        WorkBench.click(list.findViewById(R.id.title_right));
        Activity search = WorkBench.startNext();
        ((EditText) search.findViewById(R.id.search_name)).setText("王芳");
        WorkBench.click(search.findViewById(R.id.search_tv));
        WorkBench.settle(1500);
        assertEquals("王芳", last("sys/task/saleorder/query").param("QUERYTXT"));
        shows(search, "单号：XS20261202001");

        // A new order with no customer gets the code's own message and is not sent.
        WorkBench.tap(list, "添加");
        Activity order = WorkBench.startNext();
        assertEquals(MaterialSaleOrderActivity.class, order.getClass());
        WorkBench.click(order.findViewById(R.id.next_btn));
        assertEquals("请输入手机号或选择客户", ShadowToast.getTextOfLatestToast());
        assertTrue(DealerServer.requests("sys/task/saleorder/post").isEmpty());

        WorkBench.tap(list, "单号：XS20261201001");
        Activity detail = WorkBench.startNext();
        assertEquals(MaterialSaleDetailActivity.class, detail.getClass());
        assertEquals("SO001", last("sys/task/saleorder/get").param("ID"));
        shows(detail, "价税合计：¥236.00");
        WorkBench.tap(detail, "提交");
        RecordedRequest submitted = last("sys/task/saleorder/put");
        assertEquals("SO001", submitted.param("ID"));
        assertEquals("SUBMITLIST", submitted.param("OPERATION"));

        WorkBench.tap(detail, "编辑");
        Activity edit = WorkBench.startNext();
        WorkBench.click(edit.findViewById(R.id.next_btn));
        WorkBench.settle(1000);
        RecordedRequest saved = last("sys/task/saleorder/put");
        assertTrue(saved.param("SALEORDER"), saved.param("SALEORDER").contains("SO001"));
        assertTrue(saved.param("MATERIALS"), saved.param("MATERIALS").contains("MAT02"));
        assertTrue(saved.param("SALEORDER"), saved.param("SALEORDER").contains("\"TOTALACTUALAMOUNT\":236.0"));
    }

    @Test
    public void aNewPartsSaleOrderWithPickedMaterialsIsSaved() throws Exception {
        Activity list = open("精品配件销售");
        // The order's window in touch mode, as a finger leaves a phone's.
        InstrumentationRegistry.getInstrumentation().setInTouchMode(true);
        WorkBench.tap(list, "添加");
        Activity order = WorkBench.startNext();
        // The customer is looked up by the phone typed; a finger's tap on 客户电话 settles, the box keeping focus.
        EditText phone = (EditText) order.findViewById(R.id.custom_phone_et);
        WorkBench.click(phone);
        WorkBench.settle(300);
        assertTrue(phone.hasFocus());
        phone.setText("13900002222");
        WorkBench.settle(1500);
        assertTrue(phone.hasFocus());
        assertEquals("13900002222", last("sys/task/autosaleorder/queryMemberByPhone").param("PHONE"));
        // The customer's car, the salesperson and the date each stand by their names.
        shows(order, "大众 帕萨特 2.0T");
        shows(order, "销售员：");
        shows(order, "销售日期：");

        WorkBench.click(order.findViewById(R.id.add_tv));
        WorkBench.click(WorkBench.find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "选择精品"));
        Activity picker = WorkBench.startNext();
        RecordedRequest f7 = last("noperm/task/basedata/getf7");
        assertEquals("MATERIAL_MEMBER_F7", f7.param("SQLKEY"));
        assertEquals("C03", f7.param("MEMBERID"));
        // The picked-materials panel shows only when opened.
        assertNull(WorkBench.find(picker.getWindow().getDecorView(), "清除项目"));
        // The filter: a warehouse ticked in its list and an attribute box, as the next query sends.
        WorkBench.click(picker.findViewById(R.id.title_right));
        Activity filter = WorkBench.startNext();
        WorkBench.click(filter.findViewById(R.id.warehouse_tv));
        Activity warehouses = WorkBench.startNext();
        WorkBench.tap(warehouses, "精品库（02）");
        WorkBench.tap(warehouses, "确定");
        shadowOf(filter).receiveResult(warehouses.getIntent(), shadowOf(warehouses).getResultCode(),
                shadowOf(warehouses).getResultIntent());
        WorkBench.settle(300);
        shows(filter, "精品库");
        WorkBench.tap(filter, "原厂件");
        WorkBench.tap(filter, "保存筛选条件");
        WorkBench.tap(filter, "确定");
        shadowOf(picker).receiveResult(filter.getIntent(), shadowOf(filter).getResultCode(),
                shadowOf(filter).getResultIntent());
        WorkBench.settle(1500);
        f7 = last("noperm/task/basedata/getf7");
        assertEquals("WH02", f7.param("WAREHOUSEID_LIST"));
        assertEquals("1", f7.param("ATTRIBUTE_LIST"));
        WorkBench.click(((View) WorkBench.find(picker.getWindow().getDecorView(), "行车记录仪").getParent())
                .findViewById(R.id.check_iv));
        WorkBench.click(picker.findViewById(R.id.confirm_btn));
        WorkBench.settle(300);
        shadowOf(order).receiveResult(picker.getIntent(), shadowOf(picker).getResultCode(),
                shadowOf(picker).getResultIntent());
        WorkBench.settle(300);
        shows(order, "行车记录仪");
        // The saved filter: 选择精品 opens again with it in force.
        DealerServer.clearRequests();
        WorkBench.click(order.findViewById(R.id.add_tv));
        WorkBench.click(WorkBench.find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "选择精品"));
        WorkBench.startNext();
        assertEquals("WH02", last("noperm/task/basedata/getf7").param("WAREHOUSEID_LIST"));
        assertEquals("1", last("noperm/task/basedata/getf7").param("ATTRIBUTE_LIST"));
        // The line's dialog: one more by the counter's +, then its visible 确定.
        WorkBench.tap(order, "售价：¥399 折扣率：0% 折扣额：¥0");
        Dialog line = ShadowDialog.getLatestDialog();
        WorkBench.click(line.findViewById(R.id.add_iv));
        WorkBench.click(WorkBench.find(line.getWindow().getDecorView(), "确定"));
        WorkBench.settle(300);

        WorkBench.tap(order, "下一步");
        RecordedRequest saved = last("sys/task/saleorder/post");
        assertTrue(saved.param("SALEORDER"), saved.param("SALEORDER").contains("\"MEMBERID\":\"C03\""));
        // A new order is a cash sale unless 挂账销售 is ticked.
        assertTrue(saved.param("SALEORDER"), saved.param("SALEORDER").contains("\"BIZTYPE\":2"));
        assertTrue(saved.param("MATERIALS"), saved.param("MATERIALS").contains("MAT03"));
        assertTrue(saved.param("MATERIALS"), saved.param("MATERIALS").contains("\"QTY\":2.0"));
        Activity detail = WorkBench.startNext();
        assertEquals(MaterialSaleDetailActivity.class, detail.getClass());
        assertEquals("SO003", last("sys/task/saleorder/get").param("ID"));
        shows(detail, "价税合计：¥399.00");
    }

    @Test
    public void tagsAnotherShopsMemberRecordsAndPartsSaleActions() throws Exception {
        Activity main = WorkBench.logIn("demo");
        WorkBench.settle(2000);
        WorkBench.tap(main, "客户管理");
        Activity list = WorkBench.startNext();
        WorkBench.tap(list, "张伟");
        Activity detail = WorkBench.startNext();
        // A new tag, then a tag renamed and deleted from its long press's menu.
        WorkBench.tap(detail, "编辑标签");
        Activity tags = WorkBench.startNext();
        View allTags = tags.findViewById(R.id.all_tag_autoLin);
        WorkBench.tap(tags, "添加标签");
        ((EditText) ShadowDialog.getLatestDialog().findViewById(R.id.my_member_check_member_phone_et)).setText("爱洗车");
        WorkBench.click(WorkBench.find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定"));
        WorkBench.settle(1500);
        assertEquals("爱洗车", last("sys/task/member/SaveTag").param("NAME"));
        assertNotNull(WorkBench.find(allTags, "爱洗车"));
        WorkBench.find(allTags, "喜欢自驾").performLongClick();
        WorkBench.click(WorkBench.find(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView(), "编辑"));
        ((EditText) ShadowDialog.getLatestDialog().findViewById(R.id.my_member_check_member_phone_et)).setText("周末自驾");
        WorkBench.click(WorkBench.find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定"));
        WorkBench.settle(1500);
        assertEquals("T03", last("sys/task/member/UpdateTag").param("ID"));
        assertEquals("周末自驾", last("sys/task/member/UpdateTag").param("NAME"));
        WorkBench.find(allTags, "周末自驾").performLongClick();
        WorkBench.click(WorkBench.find(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView(), "删除"));
        WorkBench.settle(1500);
        assertEquals("T03", last("sys/task/member/DeleteTag").param("ID"));
        assertNull(WorkBench.find(allTags, "周末自驾"));

        // A phone of another shop's member: 带出 brings the member into the form, saved as an edit.
        WorkBench.tap(list, "新增");
        enterPhone("13600005555");
        WorkBench.click(WorkBench.find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "带出"));
        WorkBench.settle(1500);
        assertEquals("13600005555", last("sys/task/member/importOtherOrgInfo").param("PHONE"));
        Activity imported = WorkBench.startNext();
        assertEquals("孙丽", ((EditText) imported.findViewById(R.id.my_member_detail_info_name_et)).getText().toString());
        WorkBench.click(imported.findViewById(R.id.button_tv));
        WorkBench.settle(1500);
        assertEquals("M005", last("sys/task/member/modifyMemberInfo").param("MEMBERID"));
        assertEquals("保存成功", ShadowToast.getTextOfLatestToast());

        // The records: an audited set meal's 反审核, a saved recharge's 提交, its edit and its delete.
        WorkBench.tap(main, "充值套餐记录");
        Activity records = WorkBench.startNext();
        View audited = WorkBench.find(records.getWindow().getDecorView(), "赵磊/13700003333");
        while (audited.findViewById(R.id.reverse_audit_btn) == null) {
            audited = (View) audited.getParent();
        }
        WorkBench.click(audited.findViewById(R.id.reverse_audit_btn));
        WorkBench.settle(1500);
        assertEquals("BR003", last("sys/task/buyTimescard/antiaudit").param("RECEIPTID"));
        WorkBench.tap(records, "2026-12-04 14:00:00");
        Activity recharge = WorkBench.startNext();
        WorkBench.tap(recharge, "提交");
        assertEquals("BR004", last("sys/task/recharge/audit").param("RECEIPTID"));
        assertEquals("操作成功", ShadowToast.getTextOfLatestToast());
        WorkBench.tap(recharge, "编辑");
        Activity pay = WorkBench.startNext();
        ((EditText) pay.findViewById(R.id.member_pay_amount_et)).setText("1200");
        WorkBench.tap(pay, "确定");
        RecordedRequest edited = last("sys/task/member/putRecharge");
        assertEquals("BR004", edited.param("ID"));
        assertEquals(1200.0, Double.parseDouble(edited.param("STORAGEAMT")), 0.001);
        ListView rows = ((PullToRefreshListView) records.findViewById(R.id.refresh_layout)).getRefreshableView();
        View row = WorkBench.find(rows, "2026-12-04 14:00:00");
        while (row.getParent() != rows) {
            row = (View) row.getParent();
        }
        rows.getOnItemLongClickListener().onItemLongClick(rows, row, rows.getPositionForView(row), 0);
        WorkBench.click(WorkBench.find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "删除"));
        WorkBench.settle(1500);
        assertEquals("BR004", last("sys/task/buyTimescard/delete").param("RECEIPTID"));
        assertNull(WorkBench.find(rows, "2026-12-04 14:00:00"));

        // Parts sale: a submitted order's 审核, an audited one's 反审核, a saved one's delete.
        WorkBench.tap(main, "精品配件销售");
        Activity sales = WorkBench.startNext();
        ListView orders = ((PullToRefreshListView) sales.findViewById(R.id.material_sale_lv)).getRefreshableView();
        // Each row opens its own record: 王芳's audited SO002, 张伟's submitted SO004.
        WorkBench.tap(sales, "单号：XS20261202001");
        Activity so002 = WorkBench.startNext();
        assertEquals("SO002", last("sys/task/saleorder/get").param("ID"));
        shows(so002, "王芳");
        shows(so002, "价税合计：¥567.00");
        WorkBench.tap(sales, "单号：XS20261204001");
        Activity so004 = WorkBench.startNext();
        assertEquals("SO004", last("sys/task/saleorder/get").param("ID"));
        shows(so004, "价税合计：¥102.00");
        WorkBench.click(WorkBench.find(orders, "审核"));
        WorkBench.settle(1500);
        assertEquals("SO004", last("sys/task/saleorder/audit").param("ID"));
        assertEquals("审核成功", ShadowToast.getTextOfLatestToast());
        WorkBench.click(WorkBench.find(orders, "反审核"));
        WorkBench.settle(1500);
        assertEquals("SO002", last("sys/task/saleorder/antiaudit").param("ID"));
        View order = WorkBench.find(orders, "单号：XS20261201001");
        while (order.getParent() != orders) {
            order = (View) order.getParent();
        }
        orders.getOnItemLongClickListener().onItemLongClick(orders, order, orders.getPositionForView(order), 0);
        WorkBench.click(WorkBench.find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "删除"));
        WorkBench.settle(1500);
        assertEquals("SO001", last("sys/task/saleorder/delete").param("ID"));
    }
}
