/*
 * Builds the ordered list of WorkApp tiles for another home-screen variant from fixed tables. Each
 * group has its own private init method, and all of them append to one shared list. getAppletsList
 * clears the list and appends the repair, sale, report, service, used-car and marketing groups in
 * that order; getMarketingList clears it and adds only the marketing kit. There is no
 * server-version check here, and several ids shared with AppletsEAS, such as repair_add,
 * repair_query and approve, open different screens. Each entry passes 0 as the fourth WorkApp
 * argument, and only the statistics page varies, by marketing-manager flag and organisation ids.
 */
package com.dornemex.ats.serviceassistant.home.entity;

import android.content.Context;

import com.dornemex.ats.serviceassistant.R;
import com.dornemex.ats.serviceassistant.aftersale.bookstorage.activity.BookStorageActivity;
import com.dornemex.ats.serviceassistant.aftersale.carlist.activity.ReceiptListActivity;
import com.dornemex.ats.serviceassistant.aftersale.carlist.activity.ReceiptRecordActivity;
import com.dornemex.ats.serviceassistant.aftersale.materialsale.activity.MaterialSaleListActivity;
import com.dornemex.ats.serviceassistant.aftersale.member.activity.MemberActivity;
import com.dornemex.ats.serviceassistant.aftersale.plant.activity.PlantActivity;
import com.dornemex.ats.serviceassistant.aftersale.quick.activity.QuickRepairActivity;
import com.dornemex.ats.serviceassistant.aftersale.quote.RepairQuoteActivity;
import com.dornemex.ats.serviceassistant.aftersale.record.activity.BuyRecordActivity;
import com.dornemex.ats.serviceassistant.aftersale.repair.activity.RepairBillHeaderActivity;
import com.dornemex.ats.serviceassistant.aftersale.report.activity.NewBusinessReportActivity;
import com.dornemex.ats.serviceassistant.aftersale.rescue.activity.RescueActivity;
import com.dornemex.ats.serviceassistant.aftersale.warehouse.activity.WarehouseActivity;
import com.dornemex.ats.serviceassistant.carsale.dealed.activity.DealedCustomerListActivity;
import com.dornemex.ats.serviceassistant.carsale.inventory.InventoryActivity;
import com.dornemex.ats.serviceassistant.carsale.inventoryshared.activity.SharedInventoryActivity;
import com.dornemex.ats.serviceassistant.carsale.report.activity.ReportTableActivity;
import com.dornemex.ats.serviceassistant.carsale.sales.activity.CarSaleListActivity;
import com.dornemex.ats.serviceassistant.carsale.vehicleprice.activity.VehiclePriceActivity;
import com.dornemex.ats.serviceassistant.common.utils.AppFileUtils;
import com.dornemex.ats.serviceassistant.common.utils.AppPrefs;
import com.dornemex.ats.serviceassistant.general.html.activity.SaleAssistantActivity;
import com.dornemex.ats.serviceassistant.marketing.material.activity.OperationMaterialActivity;
import com.dornemex.ats.serviceassistant.secondcar.agreement.activity.AgreementListActivity;
import com.dornemex.ats.serviceassistant.secondcar.check.activity.CarCheckListActivity;
import com.dornemex.ats.serviceassistant.secondcar.evaluate.activity.EvaluateListActivity;

import java.util.ArrayList;
import java.util.List;

public class AppletsFix {
    /**
     * Used only by initModuleMarketingKit, to read the config preferences and the organisation ids
     * that choose the statistics page.
     */
    private Context context;
    /**
     * Both public getters share this one instance: each call clears and refills it, so a list
     * returned earlier is overwritten by the next call to either getter.
     */
    private final List<WorkApp> appletsList = new ArrayList<>();

    public AppletsFix(Context context) {
        this.context = context;
    }

    public List<WorkApp> getAppletsList() {
        // Without this clear, a second call would append a duplicate of every tile.
        appletsList.clear();
        initModuleRepair();
        initModuleSale();
        initModuleReport();
        initModuleServe();
        initModuleSecond();
        // Marketing is appended last, so its header entry and kit tiles always end the list.
        initModuleMarketing();
        return appletsList;
    }

    /**
     * 营销工具列表
     */
    public List<WorkApp> getMarketingList() {
        // Yields the kit tiles alone, without the "marketing" entry that initModuleMarketing puts
        // in front of them.
        appletsList.clear();
        initModuleMarketingKit();
        return appletsList;
    }

    private void initModuleRepair() {
        // Every repair tile opens a native activity through the six-argument constructor, with no
        // HTML page name.
        appletsList.add(new WorkApp("quotation_query", "维修报价单", R.drawable.app_quotation, 0, "2.3.2", RepairQuoteActivity.class));
        appletsList.add(new WorkApp("repair_add", "维修开单", R.drawable.app_repair, 0, "2.3.2", RepairBillHeaderActivity.class));
        appletsList.add(new WorkApp("quickrepair_add", "快捷开单", R.drawable.app_quick, 0, "2.3.2", QuickRepairActivity.class));
        appletsList.add(new WorkApp("repairbook_query", "预约管理", R.drawable.app_book, 0, "2.3.2", BookStorageActivity.class));
        appletsList.add(new WorkApp("workmanage_query", "车间管理", R.drawable.app_plant, 0, "2.3.2", PlantActivity.class));
        appletsList.add(new WorkApp("rescue_query", "救援管理", R.drawable.app_rescue, 0, "2.3.2", RescueActivity.class));
        // The repair_query id opens ReceiptListActivity here, while AppletsEAS maps the same id to
        // the undoneOrder.html page.
        appletsList.add(new WorkApp("repair_query", "未交车列表", R.drawable.app_delivery_non, 0, "2.3.2", ReceiptListActivity.class));
        appletsList.add(new WorkApp("repair_delivery_query", "已交车列表", R.drawable.app_delivery, 0, "2.3.2", ReceiptRecordActivity.class));
        appletsList.add(new WorkApp("member_query", "客户管理", R.drawable.app_member, 0, "2.3.2", MemberActivity.class));
        appletsList.add(new WorkApp("reportbusiness_query", "营业报表", R.drawable.app_report_business, 0, "2.3.2", NewBusinessReportActivity.class));
        appletsList.add(new WorkApp("buyrecord_query", "充值套餐记录", R.drawable.app_buy_record, 0, "2.3.2", BuyRecordActivity.class));
        appletsList.add(new WorkApp("inventory_query", "库存查询", R.drawable.app_warehouse, 0, "2.3.2", WarehouseActivity.class));
        appletsList.add(new WorkApp("saleorder_query", "精品配件销售", R.drawable.app_accessories, 0, "2.8.8", MaterialSaleListActivity.class));
    }

    private void initModuleSale() {

        // The first five sale tiles are HTML pages hosted by SaleAssistantActivity, so only they
        // pass a page name as the seventh argument.
        appletsList.add(new WorkApp("actionplan", "行动计划", R.drawable.app_plan, 0, "2.3.2", SaleAssistantActivity.class, "actionPlan.html"));

        // opportunity_query opens opportunity.html, the same page name AppletsEAS uses for this
        // id, but in SaleAssistantActivity instead of EasSaleAssistantActivity.
        appletsList.add(new WorkApp("opportunity_query", "线索", R.drawable.app_opportunity_pool, 0, "2.3.2", SaleAssistantActivity.class,
                "opportunity.html"));

        appletsList.add(new WorkApp("intentcustomer_query", "意向客户", R.drawable.app_intention_client, 0, "2.3.2",
                SaleAssistantActivity.class, "intenCustomer.html"));
        appletsList.add(new WorkApp("testdrive_query", "试乘试驾", R.drawable.app_try_drive, 0, "2.3.2", SaleAssistantActivity.class,
                "driveTest.html"));
        appletsList.add(new WorkApp("comerecord_query", "来店登记", R.drawable.app_store_registration, 0, "2.3.2",
                SaleAssistantActivity.class, "comeRecord.html"));
        // From here to the end of the group, every tile opens a native activity and passes no page
        // name.
        appletsList.add(new WorkApp("autosaleorder_query", "整车销售", R.drawable.app_car_sale, 0, "2.3.2", CarSaleListActivity.class));
        appletsList.add(new WorkApp("autoprice_query", "整车价格查询", R.drawable.app_vehicle_price, 0, "2.9.2", VehiclePriceActivity.class));
        appletsList.add(new WorkApp("autoinventory_query", "整车库存", R.drawable.app_inventory, 0, "2.3.2", InventoryActivity.class));
        appletsList.add(new WorkApp("conshare_query", "集团共享库存", R.drawable.app_inventory_shared, 0, "2.8.8", SharedInventoryActivity.class));

        appletsList.add(new WorkApp("dealcustomer_query", "已成交客户", R.drawable.app_dealed_customer, 0, "2.3.2",
                DealedCustomerListActivity.class));

        appletsList.add(new WorkApp("comerecord_report", "展厅流量统计", R.drawable.app_report_showroom, 0, "2.7.9", ReportTableActivity.class));
    }

    private void initModuleReport() {
        appletsList.add(new WorkApp("opportunity_report", "线索统计", R.drawable.app_opportunity_form, 0, "2.3.2",
                SaleAssistantActivity.class, "businessDatas.html"));
        appletsList.add(new WorkApp("intentcustomer_report", "意向客户统计", R.drawable.app_intention_client_form, 0, "2.3.2",
                SaleAssistantActivity.class, "intenCustReport.html"));
        appletsList.add(new WorkApp("salefunnel_report", "销售漏斗", R.drawable.app_sale_funnel, 0, "2.3.2", SaleAssistantActivity.class,
                "saleFunnel.html"));
        // The approval tile always opens examineApprove.html here, without the server-version
        // branch AppletsEAS applies to the same id.
        appletsList.add(new WorkApp("approve", "审批", R.drawable.app_approve, 0, "2.3.2", SaleAssistantActivity.class,
                "examineApprove.html"));
        appletsList.add(new WorkApp("followachievements_query", "跟进实绩", R.drawable.app_follow_up_actual, 0, "2.3.2",
                SaleAssistantActivity.class, "followAchieve.html"));
        appletsList.add(new WorkApp("saleplanstatistics_query", "每月任务", R.drawable.app_month_task, 0, "2.3.2", SaleAssistantActivity.class,
                "achievement.html"));
        appletsList.add(new WorkApp("management_report", "经营报表", R.drawable.app_business_report, 0, "2.4.7",
                SaleAssistantActivity.class, "businessReport.html"));
    }

    private void initModuleMarketing() {
        // This entry passes null as its activity class, and initModuleMarketingKit then appends
        // the kit tiles directly after it.
        appletsList.add(new WorkApp("marketing", "营销工具", R.drawable.app_marketing, 0, "2.3.2", null));

        initModuleMarketingKit();
    }

    private void initModuleMarketingKit() {
        // Every kit tile passes "4" as its last argument. That includes this one, whose page name
        // is null because it opens a native activity.
        appletsList.add(
                new WorkApp("marketing_material", "运营素材", R.drawable.app_market_material, 0, "2.3.2", OperationMaterialActivity.class, null, "4"));

        appletsList.add(new WorkApp("marketing_introduce", "车型介绍", R.drawable.app_car_introduce, 0, "2.3.2", SaleAssistantActivity.class,
                "cxjs.html", "4"));
        appletsList.add(new WorkApp("marketing_discount", "优惠资讯", R.drawable.app_discount_info, 0, "2.3.2", SaleAssistantActivity.class,
                "discountInfo.html", "4"));
        appletsList.add(
                new WorkApp("marketing_mall", "微商城", R.drawable.app_mall, 0, "2.3.4", SaleAssistantActivity.class, "goods_list.html", "4"));
        appletsList.add(new WorkApp("marketing_activities", "营销活动", R.drawable.app_marketing_activities, 0, "2.5.9",
                SaleAssistantActivity.class, "marketingActivitiesList.html", "4"));
        String stats;
        //非营销管理员进入个人统计页；营销管理员按组织与管控组织是否相同进入集团或分组统计页
        if (!AppFileUtils.getConfigPreferences(context).getBoolean("ISMARKETMANAGER", false)) {
            stats = "shareData_person.html";
        } else {
            // equals is called on the org unit id, so it must not be null for a marketing manager.
            // For example, org unit "A" against control id "A" picks shareData_bloc.html, and
            // against "B" picks shareData_group.html.
            stats = AppPrefs.getOrgUnitId(context).equals(AppPrefs.getControlId(context)) ? "shareData_bloc.html" : "shareData_group.html";
        }
        appletsList.add(new WorkApp("marketing_statistics", "数据统计", R.drawable.app_statistics, 0, "2.3.2", SaleAssistantActivity.class,
                stats, "4"));
    }

    private void initModuleServe() {
        // All three service tiles are HTML pages hosted by SaleAssistantActivity, each with its
        // own page name.
        appletsList.add(
                new WorkApp("revisitoffer", "回访招揽", R.drawable.app_revisit_offer, 0, "2.3.3", SaleAssistantActivity.class, "customerServiceTask.html"));
        appletsList.add(new WorkApp("revisitofferreport", "客服工作快报", R.drawable.app_revisit_offer_report, 0, "2.9.2",
                SaleAssistantActivity.class, "customerServiceReport.html"));
        appletsList.add(new WorkApp("aliccccallinforeport", "坐席工作快报", R.drawable.app_agent_offer_report, 0, "2.9.2",
                SaleAssistantActivity.class, "alicccReport.html"));
    }

    private void initModuleSecond() {
        // The used-car tiles open native list screens only, so none of them passes a page name.
        appletsList.add(new WorkApp("testreport_query", "车辆检测", R.drawable.app_car_check, 0, "2.4.9", CarCheckListActivity.class));
        appletsList.add(new WorkApp("vehiclevaluation_query", "车辆估价", R.drawable.app_car_evaluate, 0, "2.9.5", EvaluateListActivity.class));
        appletsList.add(new WorkApp("buyprotocol_query", "收购协议", R.drawable.app_car_agreement, 0, "2.9.5", AgreementListActivity.class));
    }
}
