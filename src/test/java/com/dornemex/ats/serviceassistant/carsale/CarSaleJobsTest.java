package com.dornemex.ats.serviceassistant.carsale;

import android.app.Activity;
import android.app.Dialog;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.dornemex.ats.serviceassistant.R;
import com.dornemex.ats.serviceassistant.common.view.wheel.WheelView;
import com.dornemex.ats.serviceassistant.WorkBench;
import com.dornemex.ats.serviceassistant.carsale.dealed.activity.DealedCustomerDetailActivity;
import com.dornemex.ats.serviceassistant.carsale.inventory.CarDetailsActivity;
import com.dornemex.ats.serviceassistant.carsale.inventory.CarFilterListActivity;
import com.dornemex.ats.serviceassistant.carsale.inventory.CarTypesListActivity;
import com.dornemex.ats.serviceassistant.carsale.inventoryshared.activity.SharedVehicleDetailsActivity;
import com.dornemex.ats.serviceassistant.carsale.sales.activity.CarSaleReceiptActivity;
import com.dornemex.ats.serviceassistant.carsale.sales.activity.OrderConfirmActivity;
import com.dornemex.ats.serviceassistant.carsale.sales.activity.SaleCarInfoActivity;
import com.dornemex.ats.serviceassistant.carsale.sales.activity.SalePaymentActivity;
import com.dornemex.ats.stub.server.DealerServer;
import com.dornemex.ats.stub.server.RecordedRequest;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import org.junit.AfterClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The car-sale jobs of the FIX work bench, each from its app on the bench against the stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class CarSaleJobsTest {

    @AfterClass
    public static void stopServer() {
        DealerServer.stop();
    }

    @Test
    public void saleOrdersListOpenSubmitAndReceiptCheck() throws Exception {
        DealerServer.clearRequests();
        Activity list = WorkBench.open("demo", "整车销售");
        assertShows(list, "XS20260001", "XS20260002");

        WorkBench.tap(list, "XS20260001");
        Activity order = WorkBench.startNext();
        assertEquals(OrderConfirmActivity.class, order.getClass());
        assertEquals("SO01", DealerServer.requests("sys/task/autosaleorder/get").get(0).params.get("ORDERID"));
        // The heading joins the series and the model, the series once.
        assertShows(order, "|朗逸 1.5L 舒适版|");
        // Cancelling the confirmation submits nothing; confirming submits.
        WorkBench.tap(order, "提交");
        tapInDialog("取消");
        assertTrue(DealerServer.requests("sys/task/autosaleorder/submit").isEmpty());
        WorkBench.tap(order, "提交");
        tapInDialog("确定");
        assertEquals("SO01", DealerServer.requests("sys/task/autosaleorder/submit").get(0).params.get("ORDERID"));
        // The order being altered saves its base info and its car through the alteration; the base
        // info is its own customer's (张伟, C01), asked by CUSTID.
        menu(order, "基本信息");
        WorkBench.tap(WorkBench.startNext(), "保存");
        RecordedRequest altered = DealerServer.requests("sys/task/autosaleorder/alterBaseInfo").get(0);
        assertEquals("SO01", altered.params.get("ORDERID"));
        assertEquals("张伟", altered.params.get("MEMBERNAME"));
        assertEquals("110101199005010012", altered.params.get("CARDID"));
        assertEquals("zhangwei@example.com", altered.params.get("EMAIL"));
        menu(order, "编辑车型");
        WorkBench.click(WorkBench.startNext().findViewById(R.id.operate_btn));
        WorkBench.settle(1500);
        assertTrue(DealerServer.requests("sys/task/autosaleorder/alterVehicle").get(0).params.get("VEHICLES").contains("\"SUBBILLID\":\"SB01\""));
        assertShows(search(list, R.id.into_search_layout, "李娜"), "XS20260002");

        // The first row's submit goes to the server with the row's version once confirmed.
        WorkBench.tap(list, "提交");
        tapInDialog("确定");
        assertEquals("1", DealerServer.requests("sys/task/autosaleorder/submit").get(1).params.get("AUTOSALEORDERVERSION"));
        assertEquals("操作成功", ShadowToast.getTextOfLatestToast());

        // A new receipt without the customer's phone stops at the code's own message.
        WorkBench.tap(list, "新增");
        Activity receipt = WorkBench.startNext();
        assertEquals(CarSaleReceiptActivity.class, receipt.getClass());
        // 定金, 客户邮箱 and 客户地址 stand before their fields.
        assertEquals("客户邮箱", nameBefore(receipt.findViewById(R.id.custom_email_et)));
        assertEquals("客户地址", nameBefore(receipt.findViewById(R.id.custom_address_et)));
        assertEquals("定金", nameBefore(receipt.findViewById(R.id.deposit_et)));
        WorkBench.tap(receipt, "下一步");
        assertEquals("请输入手机号码", ShadowToast.getTextOfLatestToast());
        assertTrue(DealerServer.requests("sys/task/autosaleorder/postBaseInfo").isEmpty());

        // A known phone fills the customer; with an order type chosen the receipt is saved.
        ((EditText) receipt.findViewById(R.id.custom_phone_et)).setText("13800000003");
        WorkBench.settle(1500);
        WorkBench.click(receipt.findViewById(R.id.order_type_tv));
        WorkBench.settle(1500);
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog.isShowing() && dialog.findViewById(R.id.list_wv) != null) {
                WorkBench.click(dialog.findViewById(R.id.confirm));
            }
        }
        // The certificate type is picked from the field that shows it.
        WorkBench.click(receipt.findViewById(R.id.custom_certification_type_tv));
        WorkBench.settle(1500);
        Dialog types = ShadowDialog.getLatestDialog();
        ((WheelView) types.findViewById(R.id.list_wv)).setCurrentItem(1);
        WorkBench.click(types.findViewById(R.id.confirm));
        WorkBench.settle(300);
        WorkBench.tap(receipt, "下一步");
        assertEquals(ShadowToast.getTextOfLatestToast(), 1, DealerServer.requests("sys/task/autosaleorder/postBaseInfo").size());
        RecordedRequest saved = DealerServer.requests("sys/task/autosaleorder/postBaseInfo").get(0);
        assertEquals("王芳", saved.params.get("MEMBERNAME"));
        assertEquals("OT1", saved.params.get("ORDERTYPEID"));
        assertEquals("2", saved.params.get("CARDTYPE"));
        // The payment type starts at 全款 (1).
        assertEquals("1", saved.params.get("PAYTYPE"));
        Activity car = WorkBench.startNext();
        assertEquals(SaleCarInfoActivity.class, car.getClass());
        assertEquals("SO03", car.getIntent().getStringExtra("orderID"));
    }

    @Test
    public void vehiclePricesListDetailAndSaleFilter() throws Exception {
        DealerServer.clearRequests();
        Activity prices = WorkBench.open("demo", "整车价格查询");
        assertShows(prices, "朗逸 1.5L 舒适版", "帕萨特 2.0T 豪华版");

        WorkBench.tap(prices, "帕萨特 2.0T 豪华版");
        assertEquals("M02", DealerServer.requests("sys/task/autoprice/get").get(0).params.get("ID"));
        Dialog price = shown("LSVAB2BM0MN000002");
        price.dismiss();

        WorkBench.click(prices.findViewById(R.id.filter_layout));
        WorkBench.settle(200);
        WorkBench.click(prices.findViewById(R.id.not_sale_cb));
        WorkBench.tap(prices, "完成筛选");
        assertEquals("0", DealerServer.requests("sys/task/autoprice/query").get(1).params.get("ISSALE"));
        assertShows(prices, "桑塔纳 1.4L 停售款");
        Activity found = search(prices, R.id.title_right, "帕萨特");
        assertShows(found, "帕萨特 2.0T 豪华版");
        assertEquals("帕萨特", DealerServer.requests("sys/task/autoprice/query").get(2).params.get("QUERYTXT"));
        // A pull on the results, as the library does when a finger lets go (refreshing, then the
        // screen's listener): the search is asked once more and the indicator stops.
        PullToRefreshListView results = found.findViewById(R.id.refresh_layout);
        results.setRefreshing(false);
        ((PullToRefreshBase.OnRefreshListener) found).onRefresh(results);
        WorkBench.settle(1500);
        assertEquals(4, DealerServer.requests("sys/task/autoprice/query").size());
        assertEquals("帕萨特", DealerServer.requests("sys/task/autoprice/query").get(3).params.get("QUERYTXT"));
        assertFalse(results.isRefreshing());
    }

    @Test
    public void inventoryCountsModelsCarsAndFilter() throws Exception {
        DealerServer.clearRequests();
        Activity inventory = WorkBench.open("demo", "整车库存");
        assertShows(inventory, "库存(5)", "朗逸 1.4T 豪华版(1)");
        // The count is asked with the session token, like every request after log-in.
        assertEquals("stand-in-token-demo",
                DealerServer.requests("sys/task/autoinventory/querycount").get(0).params.get("REP_SESSION_TOKEN"));

        WorkBench.tap(inventory, "朗逸 1.5L 舒适版(2)");
        Activity cars = WorkBench.startNext();
        assertEquals(CarTypesListActivity.class, cars.getClass());
        assertEquals("M01", DealerServer.requests("sys/task/autoinventory/query").get(0).params.get("MODELID"));
        WorkBench.tap(cars, "LSVAB2BM0MN000001");
        Activity details = WorkBench.startNext();
        assertEquals(CarDetailsActivity.class, details.getClass());
        assertEquals("V01", DealerServer.requests("sys/task/autoinventory/getDetails").get(0).params.get("VEHICLEID"));
        // Each value has its name before it.
        assertShows(details, "颜色|白|", "车辆状态|在库|", "仓库|一号库|", "库龄|12天|", "采购日期|2026-11-01|", "入库日期|2026-12-01|");

        WorkBench.click(inventory.findViewById(R.id.title_filter));
        Activity filter = WorkBench.startNext();
        ((EditText) filter.findViewById(R.id.inventory_filter_car_age_start_et)).setText("30");
        ((EditText) filter.findViewById(R.id.inventory_filter_car_age_end_et)).setText("10");
        WorkBench.tap(filter, "确定");
        assertEquals("车龄范围不正确", ShadowToast.getTextOfLatestToast());
        ((EditText) filter.findViewById(R.id.inventory_filter_car_age_end_et)).setText("90");
        WorkBench.click(WorkBench.find(filter.getWindow().getDecorView(), "在库"));
        WorkBench.tap(filter, "确定");
        Activity found = WorkBench.startNext();
        assertEquals(CarFilterListActivity.class, found.getClass());
        assertEquals(1, DealerServer.requests("sys/task/autoinventory/advancedsearch").size());
        assertEquals("90", DealerServer.requests("sys/task/autoinventory/advancedsearch").get(0).params.get("PRODUCTAGE_END"));
        assertEquals("[\"3\"]", DealerServer.requests("sys/task/autoinventory/advancedsearch").get(0).params.get("VEHICLESTATUS"));
        assertShows(found, "LSVAB2BM0MN000001", "LSVAB2BM0MN000002");

        // The search finds a model and a car; the model opens its cars.
        Activity searched = search(inventory, R.id.title_search, "朗逸");
        assertEquals("朗逸", DealerServer.requests("sys/task/autoinventory/search").get(0).params.get("QUERYTXT"));
        assertShows(searched, "朗逸 1.5L 舒适版", "LSVAB2BM0MN000001");
        WorkBench.tap(searched, "朗逸 1.5L 舒适版");
        assertEquals(CarTypesListActivity.class, WorkBench.startNext().getClass());
        // A search that the server refuses without a message still ends its loading dialog.
        search(inventory, R.id.title_search, "无此车");
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void sharedInventoryListDetailsSearchAndFilter() throws Exception {
        DealerServer.clearRequests();
        Activity shared = WorkBench.open("demo", "集团共享库存");
        assertShows(shared, "库存数：2", "LSVAB2BM0MN000001", "LSVAB2BM0MN000002", "库龄|45天|");

        WorkBench.tap(shared, "LSVAB2BM0MN000001");
        Activity details = WorkBench.startNext();
        assertEquals(SharedVehicleDetailsActivity.class, details.getClass());
        assertEquals("V01", DealerServer.requests("sys/task/conshareinventory/get").get(0).params.get("VEHICLEID"));
        assertShows(details, "LSVAB2BM0MN000001");
        // The demo user's inventory cost is not isolated (AUTOINVENTORYCOSTMASKISOLATION 0), so the cost shows.
        assertEquals("¥110000.00", ((TextView) details.findViewById(R.id.inventory_car_cost)).getText().toString());
        assertShows(search(shared, R.id.title_right, "帕萨特"), "LSVAB2BM0MN000002");
        assertEquals("帕萨特", DealerServer.requests("sys/task/conshareinventory/query").get(1).params.get("QUERYTXT"));

        // The series chosen in the model filter goes with the next query.
        WorkBench.tap(shared, "车系车型");
        WorkBench.tap(shared, "帕萨特(2)");
        WorkBench.click(shared.findViewById(R.id.inventory_model_view).findViewById(R.id.complete_filter_tv));
        WorkBench.settle(1500);
        assertShows(shared, "帕萨特|");
        assertEquals("S02", DealerServer.requests("sys/task/conshareinventory/query").get(2).params.get("SERIESID"));
    }

    @Test
    public void dealedCustomersListAndDetailTabs() throws Exception {
        DealerServer.clearRequests();
        Activity customers = WorkBench.open("demo", "已成交客户");
        assertShows(customers, "张伟", "李娜");

        WorkBench.tap(customers, "张伟");
        Activity detail = WorkBench.startNext();
        assertEquals(DealedCustomerDetailActivity.class, detail.getClass());
        assertEquals("C01", DealerServer.requests("sys/task/dealcustomer/get").get(0).params.get("MEMBERID"));
        assertShows(detail, "13800000001", "新车主");
        WorkBench.tap(detail, "跟进记录");
        assertEquals("C01", DealerServer.requests("sys/task/dealcustomer/getfollow").get(0).params.get("MEMBERID"));

        Activity search = search(customers, R.id.into_search_layout, "李娜");
        assertEquals("李娜", DealerServer.requests("sys/task/dealcustomer/query").get(1).params.get("QUERYTXT"));
        assertShows(search, "赵销售");
    }

    @Test
    public void showroomReportTableDateChoiceAndDimensionEdit() throws Exception {
        DealerServer.clearRequests();
        Activity report = WorkBench.open("demo", "展厅流量统计");
        assertShows(report, "东城店", "西城店");
        // Each column has its heading.
        assertShows(report, "到访数", "介绍数", "介绍率");

        WorkBench.tap(report, "筛选日期");
        WorkBench.click(report.findViewById(R.id.date1_tv));
        WorkBench.click(WorkBench.find(report.getWindow().getDecorView(), "确定"));
        WorkBench.settle(1500);
        String today = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
        assertEquals(today, DealerServer.requests("sys/sale/comereport/report").get(1).params.get("START_DATE"));

        // With the store summary switched on in the dimension edit, the summary row shows too.
        WorkBench.click(report.findViewById(R.id.dimension_edit_tv));
        Activity edit = WorkBench.startNext();
        WorkBench.click(edit.findViewById(R.id.group_gather_cb));
        WorkBench.click(WorkBench.find(edit.getWindow().getDecorView(), "确定"));
        WorkBench.settle(200);
        shadowOf(report).receiveResult(edit.getIntent(), shadowOf(edit).getResultCode(), null);
        WorkBench.settle(1500);
        assertEquals(3, DealerServer.requests("sys/sale/comereport/report").size());
        assertShows(report, "汇总", "东城店");
    }

    @Test
    public void saleReceiptCarStepSaved() throws Exception {
        DealerServer.clearRequests();
        Activity list = WorkBench.open("demo", "整车销售");
        WorkBench.tap(list, "新增");
        Activity receipt = WorkBench.startNext();
        ((EditText) receipt.findViewById(R.id.custom_phone_et)).setText("13800000003");
        WorkBench.settle(1500);
        WorkBench.click(receipt.findViewById(R.id.order_type_tv));
        WorkBench.settle(1500);
        confirmPicker();
        WorkBench.click(receipt.findViewById(R.id.mortgage_loans_tv));
        WorkBench.click(receipt.findViewById(R.id.next_btn));
        WorkBench.settle(1500);
        Activity car = WorkBench.startNext();
        // Nothing is chosen yet, so neither item is tagged as contained in the total.
        assertFalse(texts(car.getWindow().getDecorView()).contains("（已含在总价中）"));

        // Without a model the car step stops at the code's own message and saves nothing.
        WorkBench.click(car.findViewById(R.id.operate_btn));
        WorkBench.settle(500);
        assertEquals("请先选择品牌", ShadowToast.getTextOfLatestToast());
        assertTrue(DealerServer.requests("sys/task/autosaleorder/postVehicle").isEmpty());

        // Series, then model, each from the stand-in's list; the choice comes back to the car step.
        WorkBench.click(car.findViewById(R.id.select_car_type_tv));
        Activity series = WorkBench.startNext();
        WorkBench.tap(series, "朗逸");
        Activity models = WorkBench.startNext();
        assertEquals("S01", DealerServer.requests("noperm/task/basedata/queryModel").get(0).params.get("SERIESID"));
        WorkBench.tap(models, "1.4T 豪华版");
        passResult(series, models);
        passResult(car, series);
        assertShows(car, "大众-朗逸-1.4T 豪华版", "¥139900.00");
        // The series' interiors and the model's options are picked before a stock car locks them.
        WorkBench.click(car.findViewById(R.id.interior));
        WorkBench.settle(1500);
        assertEquals("S01", DealerServer.requests("noperm/task/basedata/querySeriesInner").get(0).params.get("SERIESID"));
        confirmPicker();
        WorkBench.click(car.findViewById(R.id.car_optional));
        Activity options = WorkBench.startNext();
        assertEquals("M03", DealerServer.requests("noperm/task/basedata/queryOptionItem").get(0).params.get("MODELID"));
        WorkBench.click(((View) WorkBench.find(options.getWindow().getDecorView(), "全景天窗").getParent()).findViewById(R.id.check_iv));
        WorkBench.click(options.findViewById(R.id.title_right));
        passResult(car, options);
        assertShows(car, "选装|全景天窗|", "¥6000.00");

        // A stock car of that model; its fitted accessories come with it.
        WorkBench.click(car.findViewById(R.id.car));
        Activity stock = WorkBench.startNext();
        assertEquals("M03", DealerServer.requests("sys/task/autosaleorder/queryVehicle").get(0).params.get("MODELID"));
        WorkBench.tap(stock, "LSVAB2BM0MN000003");
        WorkBench.click(stock.findViewById(R.id.title_right));
        passResult(car, stock);
        assertEquals("V03", DealerServer.requests("sys/task/autosaleorder/queryVehicleMaterial").get(0).params.get("VEHICLEID"));
        // The stock car's model is asked by its id and keeps its prices and the car.
        List<RecordedRequest> modelAsked = DealerServer.requests("noperm/task/basedata/queryModel");
        assertEquals("M03", modelAsked.get(modelAsked.size() - 1).params.get("MODELID"));
        assertShows(car, "LSVAB2BM0MN000003", "原厂导航", "¥139900.00");
        // Unticked in the picker, the car goes and its accessories with it; then it is chosen again.
        for (int pick = 0; pick < 2; pick++) {
            WorkBench.click(car.findViewById(R.id.car));
            stock = WorkBench.startNext();
            WorkBench.tap(stock, "LSVAB2BM0MN000003");
            WorkBench.click(stock.findViewById(R.id.title_right));
            passResult(car, stock);
            assertEquals(pick == 0 ? "精品配件（0）" : "精品配件（1）", ((TextView) car.findViewById(R.id.material_title_tv)).getText().toString());
        }
        ((EditText) car.findViewById(R.id.car_sale_price_uint_et)).setText("132000");
        // The owner, the price and the taxes have their names beside them.
        assertEquals("车主姓名", nameBefore(car.findViewById(R.id.owner_name_et)));
        assertEquals("购置税", nameBefore(car.findViewById(R.id.car_sale_purchase_tax_et)));

        // Mortgage, opened from the 请选择 in the 按揭贷款 row: a company from the stand-in and the down payment.
        WorkBench.click(hintBeside(car, "按揭贷款", "请选择"));
        WorkBench.settle(300);
        Activity mortgage = WorkBench.startNext();
        // A finger's tap on the company's 请选择 opens the companies' picker.
        WorkBench.click(hintBeside(mortgage, "贷款公司", "请选择"));
        WorkBench.settle(1500);
        Dialog companies = ShadowDialog.getLatestDialog();
        assertTrue(companies.isShowing() && companies.findViewById(R.id.list_wv) != null);
        confirmPicker();
        // Each value has its name beside it; 确定 with no amount asks for it.
        assertEquals("贷款手续费", nameBefore(mortgage.findViewById(R.id.car_sale_mortgage_fee_et)));
        assertEquals("首付", nameBefore(mortgage.findViewById(R.id.car_sale_mortgage_first_pay_value_tv)));
        WorkBench.tap(mortgage, "确定");
        assertEquals("请输入贷款金额", ShadowToast.getTextOfLatestToast());
        ((EditText) mortgage.findViewById(R.id.car_sale_mortgage_amount_et)).setText("50000");
        WorkBench.click(mortgage.findViewById(R.id.confirm_btn));
        WorkBench.settle(300);
        passResult(car, mortgage);

        // Second-hand car: a dealer and the amount.
        WorkBench.click(car.findViewById(R.id.second_hand_car_price_tv));
        WorkBench.settle(300);
        Activity secondHand = WorkBench.startNext();
        WorkBench.click(secondHand.findViewById(R.id.car_sale_license_city_tv));
        WorkBench.settle(1500);
        confirmPicker();
        ((EditText) secondHand.findViewById(R.id.car_sale_license_cost_et)).setText("30000");
        WorkBench.click(secondHand.findViewById(R.id.confirm_btn));
        WorkBench.settle(300);
        passResult(car, secondHand);

        // Licence agent: a city and the fee.
        WorkBench.click(car.findViewById(R.id.agent_license_tv));
        WorkBench.settle(300);
        Activity license = WorkBench.startNext();
        WorkBench.click(license.findViewById(R.id.car_sale_license_city_tv));
        WorkBench.settle(300);
        confirmPicker();
        ((EditText) license.findViewById(R.id.car_sale_license_cost_et)).setText("800");
        WorkBench.click(license.findViewById(R.id.confirm_btn));
        WorkBench.settle(300);
        passResult(car, license);

        // Insurance: a company and a product with its premium.
        WorkBench.click(car.findViewById(R.id.buy_insurance_tv));
        WorkBench.settle(300);
        Activity insurance = WorkBench.startNext();
        WorkBench.click(insurance.findViewById(R.id.car_sale_insurance_company_tv));
        WorkBench.settle(1500);
        confirmPicker();
        WorkBench.tap(insurance, "添加险种");
        confirmPicker();
        WorkBench.click(shown("交强险").findViewById(R.id.confirm_tv));
        WorkBench.settle(300);
        WorkBench.click(insurance.findViewById(R.id.title_right));
        WorkBench.settle(300);
        passResult(car, insurance);

        // Accessories: a kit from the stand-in's kits.
        WorkBench.tap(car, "添加精品配件");
        tapInDialog("选择精品套餐");
        Activity kits = WorkBench.startNext();
        // Opened, the kit shows its materials, with no tick box of their own.
        WorkBench.tap(kits, "新车精品套餐");
        assertShows(kits, "脚垫", "行车记录仪");
        assertTrue(WorkBench.find(kits.getWindow().getDecorView(), "模板") == null);
        WorkBench.click(((View) WorkBench.find(kits.getWindow().getDecorView(), "新车精品套餐").getParent()).findViewById(R.id.template_icon_cb));
        // A pull (as the library does when a finger lets go) loads the kits again and keeps the ticked one.
        ((PullToRefreshBase) kits.findViewById(R.id.content_list)).setRefreshing(false);
        ((PullToRefreshBase.OnRefreshListener) kits).onRefresh(kits.findViewById(R.id.content_list));
        WorkBench.settle(1500);
        WorkBench.click(kits.findViewById(R.id.confirm));
        WorkBench.settle(300);
        passResult(car, kits);

        // Agent items: one from the stand-in's list.
        WorkBench.tap(car, "添加代办项目");
        Activity agents = WorkBench.startNext();
        assertShows(agents, "上牌服务", "贴膜服务");
        WorkBench.click(agents.findViewById(R.id.agent_project_rl));
        WorkBench.tap(agents, "贴膜服务");
        WorkBench.click(agents.findViewById(R.id.title_right));
        WorkBench.settle(300);
        passResult(car, agents);
        assertShows(car, "精品配件（3）", "脚垫", "优惠：¥0.00", "上牌服务");
        // The navigation that goes with the mortgage is tagged 按揭; the mats are not.
        View root = car.getWindow().getDecorView();
        assertTrue(WorkBench.find((View) WorkBench.find(root, "原厂导航").getParent(), "按揭") != null);
        assertTrue(WorkBench.find((View) WorkBench.find(root, "脚垫").getParent(), "按揭") == null);
        // An agent row holds no blank group name and icon under its price.
        View agentRow = (View) WorkBench.find(root, "上牌服务").getParent();
        assertTrue(agentRow.findViewById(R.id.beauty_serve_name_tv) == null && agentRow.findViewById(R.id.beauty_serve_icon_iv) == null);
        // An accessory's dialog asks for the 优惠金额 by its name.
        WorkBench.click(((View) WorkBench.find(root, "脚垫").getParent()).findViewById(R.id.accessories_content_tv));
        WorkBench.settle(300);
        Dialog accessory = shown("优惠金额");
        assertEquals("请输入优惠金额", String.valueOf(((TextView) accessory.findViewById(R.id.car_sale_follow_discount_et)).getHint()));
        WorkBench.click(accessory.findViewById(R.id.close_iv));
        WorkBench.settle(300);
        // An accessory row shows no counter; a long press on a row offers 删除, which takes the item off.
        assertTrue(((View) WorkBench.find(root, "脚垫").getParent()).findViewById(R.id.counter_view) == null);
        longPress(WorkBench.find(root, "行车记录仪"));
        tapInDialog("删除");
        longPress(WorkBench.find(root, "贴膜服务"));
        tapInDialog("删除");
        assertShows(car, "精品配件（2）", "代办项目（1）");
        // One accessory from 养护用品 through 选择精品, which opens on 精品's own.
        double total = total(car);
        WorkBench.tap(car, "添加精品配件");
        tapInDialog("选择精品");
        Activity picker = WorkBench.startNext();
        assertEquals("JP", DealerServer.requests("sys/task/repair/queryMaterialByMatClass").get(0).params.get("MATERIALCLASSID"));
        assertShows(picker, "全包围脚垫");
        assertEquals("选择精品", ((TextView) picker.findViewById(R.id.title_name)).getText().toString());
        // The list opens with the picked sheet and the unused search bar closed.
        View sheet = picker.findViewById(R.id.selected_project_ll);
        assertFalse(sheet.isShown() || picker.findViewById(R.id.search_ll).isShown());
        // 新增精品: each word before its field, no hint made from an id, and a save sends what was typed.
        WorkBench.tap(picker, "新增精品");
        Activity boutique = WorkBench.startNext();
        assertEquals("名称 *", nameBefore(boutique.findViewById(R.id.material_add_name_et)));
        assertEquals("类型 *", nameBefore(boutique.findViewById(R.id.material_add_category)));
        assertEquals("销售单位 *", nameBefore(boutique.findViewById(R.id.material_add_unit_sell)));
        assertEquals("配件价格计算", nameBefore(boutique.findViewById(R.id.material_price_arithmetic_1)));
        ViewGroup form = (ViewGroup) boutique.findViewById(R.id.confirm_btn).getParent();
        for (int i = 0; i < form.getChildCount(); i++) {
            View field = form.getChildAt(i);
            assertFalse(field instanceof TextView && (((TextView) field).getText() + "|" + ((TextView) field).getHint()).contains("配件添加"));
        }
        ((EditText) boutique.findViewById(R.id.material_add_name_et)).setText("方向盘套");
        ((EditText) boutique.findViewById(R.id.material_add_specification_et)).setText("真皮");
        WorkBench.click(boutique.findViewById(R.id.material_add_category));
        Activity classes = WorkBench.startNext();
        WorkBench.tap(classes, "易损件");
        passResult(boutique, classes);
        WorkBench.click(boutique.findViewById(R.id.material_add_unit_base));
        WorkBench.settle(1500);
        confirmPicker();
        WorkBench.click(boutique.findViewById(R.id.material_add_unit_sell));
        confirmPicker();
        ((EditText) boutique.findViewById(R.id.material_add_conversionrate_et)).setText("1");
        ((EditText) boutique.findViewById(R.id.material_add_price_precision_et)).setText("2");
        ((EditText) boutique.findViewById(R.id.material_add_price_sell_et)).setText("188");
        WorkBench.click(boutique.findViewById(R.id.confirm_btn));
        WorkBench.settle(1500);
        RecordedRequest boutiquePost = DealerServer.requests("sys/task/material/post").get(0);
        for (String[] sent : new String[][]{{"MATERIALNAME", "方向盘套"}, {"MATESTANDARD", "真皮"},
                {"MATERIALCLASSID", "MC02"}, {"BASEUNITID", "U01"}, {"SALEUNITID", "U01"}, {"SALESCALE", "1"}, {"SALEPRICE", "188"}, {"PRICEPRECISION", "2"}}) {
            assertEquals(sent[1], boutiquePost.params.get(sent[0]));
        }
        // The new one comes back picked, with its name and price once the picker reloads.
        passResult(picker, boutique);
        WorkBench.tap(picker, "养护用品");
        assertShows(picker, "玻璃水 2L", "燃油添加剂");
        WorkBench.click(((View) WorkBench.find(picker.getWindow().getDecorView(), "燃油添加剂").getParent()).findViewById(R.id.check_iv));
        // The car opens the sheet with every picked row; 关闭 closes it.
        WorkBench.click(picker.findViewById(R.id.car_layout));
        assertTrue(sheet.isShown() && WorkBench.find(sheet, "脚垫") != null && WorkBench.find(sheet, "燃油添加剂") != null && WorkBench.find(sheet, "方向盘套") != null);
        WorkBench.click(picker.findViewById(R.id.close_img));
        assertFalse(sheet.isShown());
        WorkBench.click(picker.findViewById(R.id.title_valid));
        WorkBench.settle(300);
        passResult(car, picker);
        assertShows(car, "精品配件（4）", "方向盘套", "燃油添加剂");
        assertEquals(total + 68 + 188, total(car), 0.001);

        // Saved: the car, price and each part go to the server; the saved order is shown.
        WorkBench.click(car.findViewById(R.id.operate_btn));
        WorkBench.settle(1500);
        RecordedRequest saved = DealerServer.requests("sys/task/autosaleorder/postVehicle").get(0);
        assertEquals("SO03", saved.params.get("ORDERID"));
        String vehicles = saved.params.get("VEHICLES");
        for (String part : new String[]{"\"MODELID\":\"M03\"", "\"SALEPRICE\":132000.0", "\"LOANCOMPANYID\":\"LC01\"",
                "\"MORTGAGEAMOUNT\":50000.0", "\"SECHANDDEALERID\":\"SD01\"", "\"CITYID\":\"C1101\"", "\"LICENSEAMOUNT\":800.0", "IC01", "IP01",
                "\"VEHICLEID\":\"V03\"", "MA09", "MA01", "MT012", "AG01"}) {
            assertTrue(part + " in " + vehicles, vehicles.contains(part));
        }
        assertFalse(vehicles, vehicles.contains("MA02") || vehicles.contains("AG02"));
        Activity confirm = WorkBench.startNext();
        assertEquals(OrderConfirmActivity.class, confirm.getClass());
        // The confirm shows the order just made: its car, not another.
        assertShows(confirm, "XS20260003", "王芳", "|朗逸 1.4T 豪华版|", "LSVAB2BM0MN000003");
        // Each value of the car has its name before it.
        assertShows(confirm, "车架号|LSVAB2BM0MN000003|", "销售价格|¥132000.00|", "指导价|¥139900.00|", "选装价|¥0.00|",
                "优惠|¥22020.00|", "二手车置换|东城二手车|¥30000.00|", "贷款公司|大众汽车金融|", "贷款期数|0期|", "贷款金额|¥50000.00|",
                "上牌费用|¥800.00|", "保险|¥950.00|", "购置税|¥11900.00|");
        // The total opens the amount detail.
        assertFalse(confirm.findViewById(R.id.amount_detail_layout).isShown());
        WorkBench.click(confirm.findViewById(R.id.total_amount_tv));
        WorkBench.settle(300);
        assertTrue(confirm.findViewById(R.id.amount_detail_layout).isShown());
        // Opened again, its base info and its car are saved again.
        WorkBench.click(confirm.findViewById(R.id.amount_detail_layout));
        menu(confirm, "基本信息");
        WorkBench.click(WorkBench.startNext().findViewById(R.id.next_btn));
        WorkBench.settle(1500);
        assertEquals("SO03", DealerServer.requests("sys/task/autosaleorder/putBaseInfo").get(0).params.get("ORDERID"));
        menu(confirm, "编辑车型");
        Activity edit = WorkBench.startNext();
        // 帕萨特 offers its own model, not 朗逸's, and the car step saves it.
        WorkBench.click(edit.findViewById(R.id.select_car_type_tv));
        series = WorkBench.startNext();
        WorkBench.tap(series, "帕萨特");
        models = WorkBench.startNext();
        assertFalse(texts(models.getWindow().getDecorView()).contains("1.4T 豪华版"));
        WorkBench.tap(models, "2.0T 豪华版");
        passResult(series, models);
        passResult(edit, series);
        assertShows(edit, "大众-帕萨特-2.0T 豪华版", "¥231900.00");
        ((EditText) edit.findViewById(R.id.car_sale_price_uint_et)).setText("229900");
        WorkBench.click(edit.findViewById(R.id.operate_btn));
        WorkBench.settle(1500);
        RecordedRequest put = DealerServer.requests("sys/task/autosaleorder/putVehicle").get(0);
        assertEquals("SO03", put.params.get("ORDERID"));
        assertTrue(put.params.get("VEHICLES"), put.params.get("VEHICLES").contains("\"MODELID\":\"M02\""));
    }

    @Test
    public void auditedOrderTakesPaymentAsCashier() throws Exception {
        DealerServer.clearRequests();
        Activity list = WorkBench.open("cashier", "整车销售");
        WorkBench.tap(list, "XS20260002");
        Activity order = WorkBench.startNext();
        assertEquals("SO02", DealerServer.requests("sys/task/autosaleorder/get").get(0).params.get("ORDERID"));
        // The audited order's car is confirmed, and the order altered once confirmed.
        WorkBench.tap(order, "取消配车");
        assertEquals("SB02", DealerServer.requests("sys/task/autosaleorder/confirmvehicle").get(0).params.get("SUBBILLID"));
        WorkBench.tap(order, "变更");
        tapInDialog("确定");
        assertEquals("3", DealerServer.requests("sys/task/autosaleorder/alter").get(0).params.get("AUTOSALEORDERVERSION"));
        assertEquals("操作成功", ShadowToast.getTextOfLatestToast());
        // The cashier may take the payment of an audited order: 收款 shows and opens the payment of this order.
        WorkBench.tap(order, "收款");
        Activity pay = WorkBench.startNext();
        assertEquals(SalePaymentActivity.class, pay.getClass());
        assertEquals("SO02", DealerServer.requests("noperm/task/receive/getReceiveInfo").get(0).params.get("ORDERID"));
        // A 全款 order names its 定金 and 尾款; the mortgage order's second payment field stays hidden.
        assertShows(pay, "定金", "尾款", "余额：￥10000.00", "关联收款记录", "扫码支付");
        // Each field's hint asks for what its name says.
        assertEquals("请输入定金", ((EditText) pay.findViewById(R.id.subscription_et)).getHint().toString());
        assertEquals("请输入尾款", ((EditText) pay.findViewById(R.id.first_payment_et)).getHint().toString());
        assertFalse(pay.findViewById(R.id.balance_payment_et).isShown());
        // 12000 is more than the cited record (1000) and the balance (10000) together: nothing is settled.
        ((EditText) pay.findViewById(R.id.first_payment_et)).setText("12000");
        WorkBench.click(pay.findViewById(R.id.relation_record_cb));
        Dialog records = shown("支付单号：JK001");
        tapInDialog("支付单号：JK001");
        WorkBench.click(records.findViewById(R.id.confirm_tv));
        WorkBench.settle(300);
        WorkBench.click(pay.findViewById(R.id.payment_confirm));
        WorkBench.settle(1500);
        assertTrue(DealerServer.requests("noperm/task/receive/post").isEmpty());
        WorkBench.click(pay.findViewById(R.id.relation_record_cb));
        WorkBench.settle(300);
        // The final payment is taken from the stored account.
        ((EditText) pay.findViewById(R.id.first_payment_et)).setText("5000");
        WorkBench.settle(300);
        WorkBench.tap(pay, "确认结算");
        RecordedRequest paid = DealerServer.requests("noperm/task/receive/post").get(0);
        assertEquals("SO02", paid.params.get("ORDERID"));
        assertEquals("5000.0", paid.params.get("DOWNPAYMENTAMOUNT"));
        assertEquals("[{\"PAYTYPE\":\"1\",\"PAYTYPEID\":null,\"AMOUNT\":5000.0,\"PAYRECORDID\":null}]", paid.params.get("RECEIVEWAYS"));
        assertEquals("收款成功", ShadowToast.getTextOfLatestToast());

        // Paid by WeChat: its QR code waits until the status reads paid.
        WorkBench.tap(order, "收款");
        pay = WorkBench.startNext();
        ((EditText) pay.findViewById(R.id.first_payment_et)).setText("5000");
        WorkBench.click(pay.findViewById(R.id.stored_account_cb));
        WorkBench.click(pay.findViewById(R.id.wx_pay_cb));
        WorkBench.click(pay.findViewById(R.id.payment_confirm));
        WorkBench.settle(1500);
        WorkBench.startNext();
        assertEquals("RC01", DealerServer.requests("noperm/task/receive/getPayInfo").get(0).params.get("RECEIVEID"));
        WorkBench.settle(4000);
        assertEquals("RC01", DealerServer.requests("noperm/task/receive/getPayStatus").get(0).params.get("ID"));
        assertShows(WorkBench.startNext(), "收款完成", "¥5000.00");
    }

    /** Holds a finger on the view until its long press. */
    private static void longPress(View view) throws Exception {
        int[] at = new int[2];
        view.getLocationInWindow(at);
        float x = at[0] + view.getWidth() / 2f, y = at[1] + view.getHeight() / 2f;
        long time = SystemClock.uptimeMillis();
        view.getRootView().dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, x, y, 0));
        WorkBench.settle(800);
        view.getRootView().dispatchTouchEvent(MotionEvent.obtain(time, time + 800, MotionEvent.ACTION_UP, x, y, 0));
        WorkBench.settle(1000);
    }

    /** Hands the finished screen's result back to the screen that started it. */
    private static void passResult(Activity caller, Activity done) throws Exception {
        shadowOf(caller).receiveResult(done.getIntent(), shadowOf(done).getResultCode(), shadowOf(done).getResultIntent());
        WorkBench.settle(1500);
    }

    /** Opens the order's 编辑 menu and taps the entry. */
    private static void menu(Activity order, String entry) throws Exception {
        WorkBench.click(order.findViewById(R.id.title_right));
        View popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        assertEquals("基本信息|编辑车型|", texts(popup));
        WorkBench.click(WorkBench.find(popup, entry));
        WorkBench.settle(1000);
    }

    /** Confirms the wheel picker that is shown (its first choice). */
    private static void confirmPicker() throws Exception {
        for (Dialog dialog : new ArrayList<>(ShadowDialog.getShownDialogs())) {
            if (dialog.isShowing() && dialog.findViewById(R.id.confirm) != null) {
                WorkBench.click(dialog.findViewById(R.id.confirm));
            }
        }
        WorkBench.settle(300);
    }

    /** Opens the list's search from the given entry and searches for the text. */
    private static Activity search(Activity list, int entry, String text) throws Exception {
        WorkBench.click(list.findViewById(entry));
        Activity search = WorkBench.startNext();
        ((EditText) search.findViewById(R.id.search_name)).setText(text);
        WorkBench.click(search.findViewById(R.id.search_tv));
        WorkBench.settle(1500);
        return search;
    }

    /** The shown dialog that shows the text. */
    private static Dialog shown(String text) {
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog.isShowing() && WorkBench.find(dialog.getWindow().getDecorView(), text) != null) {
                return dialog;
            }
        }
        throw new AssertionError("no dialog shows " + text);
    }

    private static void tapInDialog(String text) throws Exception {
        WorkBench.click(WorkBench.find(shown(text).getWindow().getDecorView(), text));
        WorkBench.settle(1500);
    }

    /** The shown field in the row of the word that reads the hint, nothing filled yet. */
    private static View hintBeside(Activity screen, String word, String hint) {
        ViewGroup row = (ViewGroup) WorkBench.find(screen.getWindow().getDecorView(), word).getParent();
        for (int i = 0; i < row.getChildCount(); i++) {
            View view = row.getChildAt(i);
            if (view.isShown() && view instanceof TextView && ((TextView) view).getText().length() == 0
                    && hint.contentEquals(String.valueOf(((TextView) view).getHint()))) {
                return view;
            }
        }
        throw new AssertionError("no " + hint + " beside " + word);
    }

    /** The words of the view just before the given one in its row. */
    private static String nameBefore(View view) {
        ViewGroup row = (ViewGroup) view.getParent();
        View before = row.getChildAt(row.indexOfChild(view) - 1);
        return before instanceof TextView ? ((TextView) before).getText().toString() : null;
    }

    private static void assertShows(Activity screen, String... expected) {
        String shown = texts(screen.getWindow().getDecorView());
        for (String text : expected) {
            assertTrue(screen.getClass().getSimpleName() + " lacks " + text + ": " + shown, shown.contains(text));
        }
    }

    /** The car step's 合计金额. */
    private static double total(Activity car) {
        return Double.parseDouble(texts(car.getWindow().getDecorView()).replaceAll("(?s).*\\|合计金额：¥([0-9.]+)\\|.*", "$1"));
    }

    private static String texts(View view) {
        StringBuilder all = new StringBuilder();
        if (view.isShown() && view instanceof TextView) {
            all.append(((TextView) view).getText()).append('|');
        }
        for (int i = 0; view.isShown() && view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            all.append(texts(((ViewGroup) view).getChildAt(i)));
        }
        return all.toString();
    }

    @Test
    public void showroomReportVehicleFilter() throws Exception {
        DealerServer.clearRequests();
        Activity report = WorkBench.open("demo", "展厅流量统计");
        WorkBench.tap(report, "筛选车辆");
        assertShows(report, "朗逸", "帕萨特");
        WorkBench.tap(report, "朗逸");
        WorkBench.tap(report, "完成筛选");
        WorkBench.settle(1500);
        List<RecordedRequest> sent = DealerServer.requests("sys/sale/comereport/report");
        assertEquals("S01", sent.get(sent.size() - 1).params.get("SERIESIDS"));
        assertShows(report, "东城店", "西城店");

        // With only 朗逸 1.4T 豪华版 left ticked under 朗逸 (its arrow opens the models), only that model goes.
        WorkBench.tap(report, "筛选车辆");
        WorkBench.click(((View) WorkBench.find(report.getWindow().getDecorView(), "朗逸").getParent()).findViewById(R.id.expand_iv));
        WorkBench.settle(300);
        WorkBench.tap(report, "朗逸 1.5L 舒适版(2)");
        WorkBench.tap(report, "完成筛选");
        WorkBench.settle(1500);
        sent = DealerServer.requests("sys/sale/comereport/report");
        assertEquals("M03", sent.get(sent.size() - 1).params.get("MODELIDS"));
    }

    @Test
    public void sharedInventoryColourAndMoreFilters() throws Exception {
        DealerServer.clearRequests();
        Activity shared = WorkBench.open("demo", "集团共享库存");
        WorkBench.click(shared.findViewById(R.id.inventory_filter_model_layout));
        WorkBench.settle(1500);
        WorkBench.tap(shared, "帕萨特(2)");
        WorkBench.click(shared.findViewById(R.id.inventory_model_view).findViewById(R.id.complete_filter_tv));
        WorkBench.settle(1500);

        // The series' colours load; the one chosen goes with the next query.
        WorkBench.click(shared.findViewById(R.id.inventory_filter_color_layout));
        WorkBench.settle(1500);
        assertEquals("S02", DealerServer.requests("noperm/task/basedata/querySeriesColor").get(0).params.get("SERIESID"));
        WorkBench.click(WorkBench.find(shared.findViewById(R.id.series_color_view), "白"));
        WorkBench.settle(200);
        WorkBench.click(shared.findViewById(R.id.series_color_view).findViewById(R.id.complete_filter_tv));
        WorkBench.settle(1500);
        List<RecordedRequest> queries = DealerServer.requests("sys/task/conshareinventory/query");
        assertEquals("CL01", queries.get(queries.size() - 1).params.get("BODYCOLORID"));

        // The "more" filter's locked choice and ticked statuses go too, each status by its code, and the colour stays.
        WorkBench.click(shared.findViewById(R.id.inventory_filter_more_layout));
        WorkBench.settle(1500);
        Dialog more = ShadowDialog.getLatestDialog();
        // Each group of boxes has its heading above it.
        assertEquals("车辆状态", nameBefore(more.findViewById(R.id.car_status_tv1)));
        assertEquals("金融状态", nameBefore(more.findViewById(R.id.finance_status_tv1)));
        assertEquals("锁定状态", nameBefore(more.findViewById(R.id.whether_lock_cg)));
        WorkBench.click(more.findViewById(R.id.is_lock_cb));
        WorkBench.click(WorkBench.find(more.getWindow().getDecorView(), "质损锁定"));
        WorkBench.click(WorkBench.find(more.getWindow().getDecorView(), "在库"));
        WorkBench.click(WorkBench.find(more.getWindow().getDecorView(), "现金车"));
        // A shown shop and one chosen in the picker (查看全部) go as ORGID.
        WorkBench.click(WorkBench.find(more.getWindow().getDecorView(), "东城店"));
        // The chosen shop stays readable: a pale fill with a blue line behind its blue word.
        assertEquals(0xFFE8F3FE, ((android.graphics.drawable.GradientDrawable) WorkBench.find(more.getWindow().getDecorView(), "东城店")
                .getBackground().getCurrent()).getColor().getDefaultColor());
        WorkBench.click(WorkBench.find(more.getWindow().getDecorView(), "查看全部"));
        Dialog shops = ShadowDialog.getLatestDialog();
        WorkBench.click(WorkBench.find(shops.getWindow().getDecorView(), "顺义店"));
        WorkBench.click(shops.findViewById(R.id.confirm_tv));
        WorkBench.click(more.findViewById(R.id.complete_filter_tv));
        WorkBench.settle(1500);
        queries = DealerServer.requests("sys/task/conshareinventory/query");
        assertEquals("1", queries.get(queries.size() - 1).params.get("ISLOCK"));
        assertEquals("[\"5\",\"3\"]", queries.get(queries.size() - 1).params.get("VEHICLESTATUS"));
        assertEquals("[\"3\"]", queries.get(queries.size() - 1).params.get("FINANCEFLAG"));
        assertEquals("CL01", queries.get(queries.size() - 1).params.get("BODYCOLORID"));
        assertEquals("101_5b0e1d2a-7c3f-4e8a-9d61-0a1b2c3d4e01,109_5b0e1d2a-7c3f-4e8a-9d61-0a1b2c3d4e09",
                queries.get(queries.size() - 1).params.get("ORGID"));
        assertShows(shared, "库存数：2");
    }
}
