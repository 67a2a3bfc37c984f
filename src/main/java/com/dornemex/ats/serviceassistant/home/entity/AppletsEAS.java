/*
 * Builds the ordered list of WorkApp tiles for the home screen from fixed tables. Each group has
 * its own private init method, and all of them append to one shared list. getAppletsList clears
 * that list and fills it group by group, so tile order follows the call order in that method.
 * getMarketingList clears the same list and fills only the marketing kit. Two entries are decided
 * at build time: the approval tile depends on the stored server version, and the statistics page
 * depends on a marketing-manager flag and organisation ids in preferences. Every WorkApp here gets
 * 1 as its fourth argument, where AppletsFix passes 0.
 */
package com.dornemex.ats.serviceassistant.home.entity;

import android.content.Context;

import com.dornemex.ats.serviceassistant.R;
import com.dornemex.ats.serviceassistant.common.utils.StringUtils;
import com.dornemex.ats.serviceassistant.common.utils.AppFileUtils;
import com.dornemex.ats.serviceassistant.common.utils.AppPrefs;
import com.dornemex.ats.serviceassistant.general.html.activity.EasSaleAssistantActivity;
import com.dornemex.ats.serviceassistant.general.html.activity.SaleAssistantActivity;
import com.dornemex.ats.serviceassistant.marketing.material.activity.OperationMaterialActivity;
import com.dornemex.ats.serviceassistant.presale.audit.activity.AuditListActivity;
import com.dornemex.ats.serviceassistant.presale.book.activity.RepairBookListActivity;
import com.dornemex.ats.serviceassistant.presale.calculator.activity.AddCarCalculatorActivity;
import com.dornemex.ats.serviceassistant.presale.carsale.activity.OrderListActivity;
import com.dornemex.ats.serviceassistant.presale.customer.activity.CustomerListActivity;
import com.dornemex.ats.serviceassistant.presale.drive.activity.DriveListActivity;
import com.dornemex.ats.serviceassistant.presale.process.activity.ApprovalListActivity;
import com.dornemex.ats.serviceassistant.presale.registration.activity.RegistrationListActivity;
import com.dornemex.ats.serviceassistant.presale.settlement.activity.SettlementListActivity;
import com.dornemex.ats.serviceassistant.presale.stocktaking.activity.CheckTaskListActivity;
import com.dornemex.ats.serviceassistant.presale.vehicle.activity.VehicleAvailableActivity;
import com.dornemex.ats.serviceassistant.presale.visit.activity.DefeatVisitListActivity;

import java.util.ArrayList;
import java.util.List;

public class AppletsEAS {
    /**
     * Needed to resolve two string-resource titles and to read the config preferences and
     * organisation ids for the statistics page, so it must stay usable whenever a list is built.
     */
    private Context context;
    /**
     * Both public getters reuse this one instance: each call clears it, refills it and returns it,
     * so a list returned earlier changes when either getter runs again.
     */
    private final List<WorkApp> appletsList = new ArrayList<>();

    public AppletsEAS(Context context) {
        this.context = context;
    }

    public List<WorkApp> getAppletsList() {
        // Clearing first keeps a repeated call from appending a second copy of every tile.
        appletsList.clear();
        initModuleSale();
        initModuleRepair();
        initIntegratedManagement();
        initModuleReport();
        initModuleMarketing();
        return appletsList;
    }

    private void initModuleMarketing() {
        // This entry passes null as its activity class, unlike every other tile. The kit tiles
        // added right after it follow it in the list, and the marketing report tile closes the
        // group.
        appletsList.add(new WorkApp("marketing", "营销工具", R.drawable.app_marketing, 1, "2.3.2", null));
        initModuleMarketingKit();
        appletsList.add(new WorkApp("business_Report", "营销报表", R.drawable.app_business_report, 1, "2.5.0", EasSaleAssistantActivity.class,
            "crmDataCenter.html"));
    }

    /**
     * 营销工具列表
     */
    public List<WorkApp> getMarketingList() {
        // Yields only the kit tiles, without the "marketing" entry or the business_Report tile
        // that initModuleMarketing adds around them.
        appletsList.clear();
        initModuleMarketingKit();
        return appletsList;
    }

    private void initModuleSale() {
        appletsList.add(new WorkApp("comerecord_query", "来访登记", R.drawable.app_store_registration, 1, "2.3.2",
            RegistrationListActivity.class));
        appletsList.add(new WorkApp("testdrive_query", "试乘试驾", R.drawable.app_try_drive, 1, "2.3.2", DriveListActivity.class));
        appletsList.add(new WorkApp("opportunity_query", "商机", R.drawable.app_opportunity, 1, "2.3.2",
            EasSaleAssistantActivity.class, "opportunity.html"));
        appletsList.add(new WorkApp("intentcustomer_query", "意向管理", R.drawable.app_intention_manager, 1, "2.3.2",
            EasSaleAssistantActivity.class, "intenCustomer.html"));
        appletsList.add(new WorkApp("actionplan", "行动计划", R.drawable.app_plan, 1, "2.3.2", EasSaleAssistantActivity.class,
            "actionPlan.html"));
        appletsList.add(new WorkApp("salablevehicle", "可售车辆", R.drawable.app_vehicle_available, 1, "2.3.6",
            VehicleAvailableActivity.class));
        // Uses the nine-argument constructor: null for the page name and for the next argument,
        // then an extra dotted version string. Which overload is used depends only on the number
        // of arguments.
        appletsList.add(new WorkApp("autosaletrial", "报价器", R.drawable.app_calculator, 1, "2.9.3", AddCarCalculatorActivity.class,
            null, null, "2.6.0"));
        appletsList.add(new WorkApp("autosaleorder", "整车销售", R.drawable.app_car_sale, 1, "2.4.0", OrderListActivity.class));
        appletsList.add(new WorkApp("autocounting", "整车盘点", R.drawable.app_stock_taking, 1, "2.5.4", CheckTaskListActivity.class,
            null, null, "2.2.0"));
    }

    private void initModuleRepair() {
        appletsList.add(new WorkApp("repair_add", "维修工单", R.drawable.app_repair, 1, "2.3.2", EasSaleAssistantActivity.class,
            "repairOrder.html"));
        appletsList.add(new WorkApp("repair_query", "维修记录", R.drawable.app_repair_record, 1, "2.3.2",
            EasSaleAssistantActivity.class, "undoneOrder.html"));
        appletsList.add(new WorkApp("repairsettlement", "维修结算", R.drawable.app_repair_settlement, 1, "2.6.2",
            SettlementListActivity.class, null, null, "2.3.0"));
        appletsList.add(new WorkApp("repairbooking", "维修预约", R.drawable.app_repair_book, 1, "2.8.3", RepairBookListActivity.class, null, null, "2.5.0"));

    }

    private void initIntegratedManagement() {
        appletsList.add(new WorkApp("customermanage_query", "客户管理", R.drawable.app_customer, 1, "2.3.2",
            CustomerListActivity.class));
        // When compareVersion of the stored server version against "2.4.0" returns zero or more,
        // the tile opens the native AuditListActivity with a resource title. Otherwise it opens
        // examineApprove.html in EasSaleAssistantActivity. Both branches use the id "approve" and
        // add exactly one tile.
        if (StringUtils.compareVersion(AppPrefs.getServerVersion(), "2.4.0") >= 0) {
            appletsList.add(new WorkApp("approve", context.getString(R.string.eas_lost_audit_title), R.drawable.app_approve, 1,
                "2.3.2", AuditListActivity.class, null, null, "2.3.0"));
        } else {
            appletsList.add(new WorkApp("approve", "审批", R.drawable.app_approve, 1, "2.3.2", EasSaleAssistantActivity.class,
                "examineApprove.html"));
        }
        // The title comes from a string resource, so context must be able to resolve R.string
        // values here.
        appletsList.add(new WorkApp("lostcallback", context.getString(R.string.eas_lost_visit_title), R.drawable.app_lost, 1, "2.6.9",
            DefeatVisitListActivity.class, null, null, "2.4.0"));

        appletsList.add(new WorkApp("workflow", "流程审批", R.drawable.app_process, 1, "2.7.8", ApprovalListActivity.class, null, null, "2.4.0"));
    }

    private void initModuleReport() {
        appletsList.add(new WorkApp("opportunity_report", "商机统计", R.drawable.app_opportunity_statistics, 1, "2.3.2",
            EasSaleAssistantActivity.class, "businessDatas.html"));
        appletsList.add(new WorkApp("intentcustomer_report", "意向统计", R.drawable.app_intention_statistics, 1, "2.3.2",
            EasSaleAssistantActivity.class, "intenCustReport.html"));
        appletsList.add(new WorkApp("salefunnel_report", "销售漏斗", R.drawable.app_sale_funnel, 1, "2.3.2", EasSaleAssistantActivity.class,
            "saleFunnel.html"));
        appletsList.add(new WorkApp("followachievements_query", "跟进实绩", R.drawable.app_follow_up_actual, 1, "2.3.2",
            EasSaleAssistantActivity.class, "followAchieve.html"));
        appletsList.add(new WorkApp("bi", "BI", R.drawable.app_bi, 1, "", EasSaleAssistantActivity.class, "prod/index.html"));

    }

    private void initModuleMarketingKit() {
        appletsList.add(
            new WorkApp("marketing_material", "运营素材", R.drawable.app_market_material, 1, "2.3.2", OperationMaterialActivity.class,
                null, "4"));

        appletsList.add(new WorkApp("marketing_introduce", "车型介绍", R.drawable.app_car_introduce, 1, "2.3.2",
            SaleAssistantActivity.class, "cxjs.html", "4"));
        appletsList.add(new WorkApp("marketing_discount", "优惠资讯", R.drawable.app_discount_info, 1, "2.3.2",
            SaleAssistantActivity.class, "discountInfo.html", "4"));
        appletsList.add(
            new WorkApp("marketing_mall", "微商城", R.drawable.app_mall, 1, "2.3.4", SaleAssistantActivity.class, "goods_list.html", "4"));
        appletsList.add(new WorkApp("marketing_activities", "营销活动", R.drawable.app_marketing_activities, 1, "2.5.9",
            SaleAssistantActivity.class, "marketingActivitiesList.html", "4"));
        String stats;
        //非营销管理员进入个人统计页；营销管理员按组织与管控组织是否相同进入集团或分组统计页
        if (!AppFileUtils.getConfigPreferences(context).getBoolean("ISMARKETMANAGER", false)) {
            stats = "shareData_person.html";
        } else {
            // equals is called on the org unit id, so that value must be non-null when a marketing
            // manager builds the list. For example, org unit "A" with control id "A" yields
            // shareData_bloc.html, while control id "B" yields shareData_group.html.
            stats = AppPrefs.getOrgUnitId(context).equals(AppPrefs.getControlId(context)) ? "shareData_bloc.html" : "shareData_group.html";
        }
        // The chosen page name is the only part of this tile that can differ between builds.
        appletsList.add(new WorkApp("marketing_statistics", "数据统计", R.drawable.app_statistics, 1, "2.3.2", SaleAssistantActivity.class,
            stats, "4"));
    }
}
