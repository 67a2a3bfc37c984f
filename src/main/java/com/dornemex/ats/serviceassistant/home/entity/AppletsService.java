/*
 * Builds an ordered list of WorkApp entries, each with the integer 0, a key, a label, a drawable
 * and a dotted string. Each entry also names either a native Activity class, or
 * SaleAssistantActivity plus an HTML page name. Both public getters clear one shared list, refill
 * it through the private init methods and hand back the same instance, so a second call rewrites
 * what an earlier caller holds. Compared with AppletsEAS_, the repair entries come first, the sale
 * and report groups differ, and a service group closes the full list. The statistics page choice
 * is the only entry that depends on runtime state.
 */
package com.dornemex.ats.serviceassistant.home.entity;

import android.content.Context;

import com.dornemex.ats.serviceassistant.R;
import com.dornemex.ats.serviceassistant.aftersale.bookstorage.activity.BookStorageActivity;
import com.dornemex.ats.serviceassistant.aftersale.carlist.activity.ReceiptListActivity;
import com.dornemex.ats.serviceassistant.aftersale.carlist.activity.ReceiptRecordActivity;
import com.dornemex.ats.serviceassistant.aftersale.member.activity.MemberActivity;
import com.dornemex.ats.serviceassistant.aftersale.plant.activity.PlantActivity;
import com.dornemex.ats.serviceassistant.aftersale.quick.activity.QuickRepairActivity;
import com.dornemex.ats.serviceassistant.aftersale.quote.RepairQuoteActivity;
import com.dornemex.ats.serviceassistant.aftersale.record.activity.BuyRecordActivity;
import com.dornemex.ats.serviceassistant.aftersale.repair.activity.RepairActivity;
import com.dornemex.ats.serviceassistant.aftersale.report.activity.NewBusinessReportActivity;
import com.dornemex.ats.serviceassistant.aftersale.rescue.activity.RescueActivity;
import com.dornemex.ats.serviceassistant.aftersale.warehouse.activity.WarehouseActivity;
import com.dornemex.ats.serviceassistant.carsale.dealed.activity.DealedCustomerListActivity;
import com.dornemex.ats.serviceassistant.carsale.inventory.InventoryActivity;
import com.dornemex.ats.serviceassistant.carsale.sales.activity.CarSaleListActivity;
import com.dornemex.ats.serviceassistant.common.utils.AppUtils;
import com.dornemex.ats.serviceassistant.marketing.material.activity.OperationMaterialActivity;
import com.dornemex.ats.serviceassistant.general.html.activity.SaleAssistantActivity;

import java.util.ArrayList;
import java.util.List;

public class AppletsService {
    /**
     * One list reused by both getters; its reference never changes, but its contents are wiped and
     * rebuilt on every call.
     */
    private final List<WorkApp> appletsList = new ArrayList<>();
    /**
     * Read only for shared preferences while the statistics entry is built.
     */
    private Context context;

    public AppletsService(Context context) {
        this.context = context;
    }

    /**
     * Adds 12 repair, 8 sale and 6 report entries, the marketing group entry, 5 marketing entries
     * and 1 service entry: 33 in total, ordered by this call sequence.
     */
    public List<WorkApp> getAppletsList() {
        // Clearing first stops repeated calls from appending a second copy of every entry.
        appletsList.clear();
        initModuleRepair();
        initModuleSale();
        initModuleReport();
        // The group entry is built with the six-argument constructor and a null Activity class,
        // and is placed directly ahead of the marketing entries.
        appletsList.add(new WorkApp("marketing", "营销工具", R.drawable.app_marketing, 0, "2.3.2", null));
        initModuleMarketing();
        // Runs after the marketing entries, so the revisit entry is always the last item of the
        // full list.
        initModuleServe();
        return appletsList;

    }

    /**
     * Rebuilds only the 5 marketing entries; since the list is shared, a list returned earlier by
     * getAppletsList now holds just these 5.
     */
    public List<WorkApp> getMarketingList() {
        appletsList.clear();
        initModuleMarketing();
        return appletsList;
    }


    /**
     * All 12 repair entries open native activities and pass no page name, unlike the sale and
     * report groups.
     */
    private void initModuleRepair() {
        appletsList.add(new WorkApp("quotation_query", "维修报价单", R.drawable.app_quotation,  0, "2.3.2", RepairQuoteActivity.class));
        appletsList.add(new WorkApp("repair_add", "维修开单", R.drawable.app_repair,  0, "2.3.2", RepairActivity.class));
        appletsList.add(new WorkApp("quickrepair_add", "快捷开单", R.drawable.app_quick,  0, "2.3.2", QuickRepairActivity.class));
        appletsList.add(new WorkApp("repairbook_query", "预约管理", R.drawable.app_book,  0, "2.3.2", BookStorageActivity.class));
        appletsList.add(new WorkApp("workmanage_query", "车间管理", R.drawable.app_plant,  0, "2.3.2", PlantActivity.class));
        appletsList.add(new WorkApp("rescue_query", "救援管理", R.drawable.app_rescue,  0, "2.3.2", RescueActivity.class));
        appletsList.add(new WorkApp("repair_query", "未交车列表", R.drawable.app_delivery_non, 0, "2.3.2", ReceiptListActivity.class));
        appletsList.add(new WorkApp("repair_delivery_query", "已交车列表", R.drawable.app_delivery,  0, "2.3.2", ReceiptRecordActivity.class));
        appletsList.add(new WorkApp("member_query", "客户管理", R.drawable.app_member,  0, "2.3.2", MemberActivity.class));
        appletsList.add(new WorkApp("reportbusiness_query", "营业报表", R.drawable.app_report_business,  0, "2.3.2", NewBusinessReportActivity.class));
        appletsList.add(new WorkApp("buyrecord_query", "充值套餐记录", R.drawable.app_buy_record,  0, "2.3.2", BuyRecordActivity.class));
        appletsList.add(new WorkApp("inventory_query", "库存查询", R.drawable.app_warehouse,  0, "2.3.2", WarehouseActivity.class));
    }

    /**
     * The first five entries open SaleAssistantActivity with an HTML page; the last three open the
     * native car-sale, inventory and dealed-customer activities.
     */
    private void initModuleSale() {
        appletsList.add(new WorkApp("actionplan", "行动计划", R.drawable.app_plan,  0, "2.3.2", SaleAssistantActivity.class, "actionPlan.html"));
        appletsList.add(new WorkApp("opportunity_query", "线索", R.drawable.app_opportunity_pool,  0, "2.3.2", SaleAssistantActivity.class, "opportunity.html"));
        appletsList.add(new WorkApp("intentcustomer_query", "意向客户", R.drawable.app_intention_client,  0, "2.3.2", SaleAssistantActivity.class, "intenCustomer.html"));
        appletsList.add(new WorkApp("testdrive_query", "试乘试驾", R.drawable.app_try_drive,  0, "2.3.2", SaleAssistantActivity.class, "driveTest.html"));//试乘试驾
        appletsList.add(new WorkApp("comerecord_query", "来店登记", R.drawable.app_store_registration,  0, "2.3.2", SaleAssistantActivity.class, "comeRecord.html"));//来店登记
        appletsList.add(new WorkApp("autosaleorder_query", "整车销售", R.drawable.app_car_sale,  0, "2.3.2", CarSaleListActivity.class));
        appletsList.add(new WorkApp("autoinventory_query", "整车库存", R.drawable.app_inventory,  0, "2.3.2", InventoryActivity.class));
        appletsList.add(new WorkApp("dealcustomer_query", "已成交客户", R.drawable.app_dealed_customer,  0, "2.3.2", DealedCustomerListActivity.class));
    }

    /**
     * Six report entries, each opening SaleAssistantActivity with its own HTML page.
     */
    private void initModuleReport() {
        appletsList.add(new WorkApp("opportunity_report", "线索统计", R.drawable.app_opportunity_form,  0, "2.3.2", SaleAssistantActivity.class, "businessDatas.html"));
        appletsList.add(new WorkApp("intentcustomer_report", "意向客户统计", R.drawable.app_intention_client_form,  0, "2.3.2", SaleAssistantActivity.class, "intenCustReport.html"));
        appletsList.add(new WorkApp("salefunnel_report", "销售漏斗", R.drawable.app_sale_funnel,  0, "2.3.2", SaleAssistantActivity.class, "saleFunnel.html"));
        appletsList.add(new WorkApp("approve", "审批", R.drawable.app_approve,  0, "2.3.2", SaleAssistantActivity.class, "examineApprove.html"));
        appletsList.add(new WorkApp("followachievements_query", "跟进实绩", R.drawable.app_follow_up_actual,  0, "2.3.2", SaleAssistantActivity.class, "followAchieve.html"));
        appletsList.add(new WorkApp("saleplanstatistics_query", "每月任务", R.drawable.app_month_task,  0, "2.3.2", SaleAssistantActivity.class, "achievement.html"));

    }

    /**
     * The same five entries as the EAS variant, except for the integer 0; each passes the trailing
     * "4", and the material entry gives a null page because it opens a native activity.
     */
    private void initModuleMarketing() {
        appletsList.add(new WorkApp("marketing_material", "运营素材", R.drawable.app_market_material,  0, "2.3.2", OperationMaterialActivity.class, null, "4"));
        appletsList.add(new WorkApp("marketing_introduce", "车型介绍", R.drawable.app_car_introduce,  0, "2.3.2", SaleAssistantActivity.class, "cxjs.html", "4"));
        appletsList.add(new WorkApp("marketing_discount", "优惠资讯", R.drawable.app_discount_info,  0, "2.3.2", SaleAssistantActivity.class, "discountInfo.html", "4"));
        appletsList.add(new WorkApp("marketing_mall", "微商城", R.drawable.app_mall,  0, "2.3.4", SaleAssistantActivity.class,"goods_list.html","4"));
        // 市场经理看团队数据，其他人看个人数据
        String shareDataPage = AppUtils.getPreferences(context).getBoolean("ISMARKETMANAGER", false) ? "shareData_group.html" : "shareData_person.html";
        // getBoolean falls back to false when ISMARKETMANAGER is missing, so users without the
        // stored flag get shareData_person.html.
        appletsList.add(new WorkApp("marketing_statistics", "数据统计", R.drawable.app_statistics,  0, "2.3.2", SaleAssistantActivity.class, shareDataPage, "4"));
    }

    /**
     * A single entry carrying "2.3.3" where most entries carry "2.3.2"; it opens
     * SaleAssistantActivity with the customer service task page.
     */
    private void initModuleServe() {
        appletsList.add(new WorkApp("revisitoffer", "回访招揽", R.drawable.app_revisit_offer,  0, "2.3.3", SaleAssistantActivity.class, "customerServiceTask.html"));
    }

}
