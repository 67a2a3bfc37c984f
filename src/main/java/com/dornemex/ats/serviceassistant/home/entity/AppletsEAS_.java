/*
 * Builds an ordered list of WorkApp entries, each with the integer 1, a key, a label, a drawable,
 * a dotted string and a target Activity class, some also with an HTML page name and a trailing
 * "4". Both public getters clear one shared list, refill it through the private init methods and
 * return that same instance. A later call therefore rewrites the list an earlier caller still
 * holds. Only the statistics entry depends on runtime state, a stored preference flag.
 */
package com.dornemex.ats.serviceassistant.home.entity;

import android.content.Context;

import com.dornemex.ats.serviceassistant.R;
import com.dornemex.ats.serviceassistant.common.utils.AppUtils;
import com.dornemex.ats.serviceassistant.marketing.material.activity.OperationMaterialActivity;
import com.dornemex.ats.serviceassistant.general.html.activity.EasSaleAssistantActivity;
import com.dornemex.ats.serviceassistant.general.html.activity.SaleAssistantActivity;
import com.dornemex.ats.serviceassistant.presale.customer.activity.CustomerListActivity;
import com.dornemex.ats.serviceassistant.presale.drive.activity.DriveListActivity;
import com.dornemex.ats.serviceassistant.presale.registration.activity.RegistrationListActivity;
import com.dornemex.ats.serviceassistant.presale.vehicle.activity.VehicleAvailableActivity;

import java.util.ArrayList;
import java.util.List;

public class AppletsEAS_ {
    /**
     * A single list reused across calls; its reference stays fixed while its contents are replaced
     * on every getter call.
     */
    private final List<WorkApp> appletsList = new ArrayList<>();
    /**
     * Used only to read shared preferences while the marketing entries are built.
     */
    private Context context;


    public AppletsEAS_(Context context) {
        this.context = context;
    }

    /**
     * Adds 7 sale, 2 repair and 5 report entries, then the marketing group entry, then 5 marketing
     * entries: 20 in total, in exactly this call order.
     */
    public List<WorkApp> getAppletsList() {
        // Clearing first keeps repeated calls from stacking duplicate entries onto the shared
        // list.
        appletsList.clear();
        initModuleSale();
        initModuleRepair();
        initModuleReport();
        // The group entry uses the six-argument constructor with a null Activity class and is
        // placed directly before the marketing entries.
        appletsList.add(new WorkApp("marketing", "营销工具", R.drawable.app_marketing, 1, "2.3.2", null));
        initModuleMarketing();
        return appletsList;

    }

    /**
     * Returns only the 5 marketing entries; because the list is shared, a list obtained earlier
     * from getAppletsList also shrinks to these 5.
     */
    public List<WorkApp> getMarketingList() {
        appletsList.clear();
        initModuleMarketing();
        return appletsList;
    }


    /**
     * Both entries open EasSaleAssistantActivity and differ only by key, label, icon and page
     * name.
     */
    private void initModuleRepair() {
        appletsList.add(new WorkApp("repair_add", "维修工单", R.drawable.app_repair, 1, "2.3.2", EasSaleAssistantActivity.class, "repairOrder.html"));// 维修开单
        appletsList.add(new WorkApp("repair_query", "维修记录", R.drawable.app_delivery_non,  1, "2.3.2", EasSaleAssistantActivity.class, "undoneOrder.html"));
    }

    /**
     * The first three entries and the vehicle entry open native activities without a page name;
     * the opportunity, intent and action plan entries go through EasSaleAssistantActivity with an
     * HTML page.
     */
    private void initModuleSale() {
        appletsList.add(new WorkApp("comerecord_query", "来访登记", R.drawable.app_store_registration,  1, "2.3.2", RegistrationListActivity.class));//来店登记
        appletsList.add(new WorkApp("testdrive_query", "试乘试驾", R.drawable.app_try_drive,  1, "2.3.2", DriveListActivity.class));//试乘试驾
        appletsList.add(new WorkApp("customermanage_query", "客户管理", R.drawable.app_member,  1, "2.3.2", CustomerListActivity.class));
        appletsList.add(new WorkApp("opportunity_query", "商机", R.drawable.app_opportunity_pool,  1, "2.3.2", EasSaleAssistantActivity.class, "opportunity.html"));
        appletsList.add(new WorkApp("intentcustomer_query", "意向管理", R.drawable.app_intention_client,  1, "2.3.2", EasSaleAssistantActivity.class, "intenCustomer.html"));
        appletsList.add(new WorkApp("actionplan", "行动计划", R.drawable.app_plan,  1, "2.3.2", EasSaleAssistantActivity.class, "actionPlan.html"));
        appletsList.add(new WorkApp("salablevehicle", "可售车辆", R.drawable.app_vehicle_available,  1, "2.3.6", VehicleAvailableActivity.class));

    }

    private void initModuleReport() {
        appletsList.add(new WorkApp("opportunity_report", "商机统计", R.drawable.app_opportunity_form,  1, "2.3.2", EasSaleAssistantActivity.class, "businessDatas.html"));
        appletsList.add(new WorkApp("intentcustomer_report", "意向统计", R.drawable.app_intention_client_form,  1, "2.3.2", EasSaleAssistantActivity.class, "intenCustReport.html"));
        appletsList.add(new WorkApp("salefunnel_report", "销售漏斗", R.drawable.app_sale_funnel,  1, "2.3.2", EasSaleAssistantActivity.class, "saleFunnel.html"));
        appletsList.add(new WorkApp("approve", "审批", R.drawable.app_approve,  1, "2.3.2", EasSaleAssistantActivity.class, "examineApprove.html"));
        appletsList.add(new WorkApp("followachievements_query", "跟进实绩", R.drawable.app_follow_up_actual,  1, "2.3.2", EasSaleAssistantActivity.class, "followAchieve.html"));
    }

    /**
     * Every entry passes the trailing "4"; the material entry gives a null page because it opens a
     * native activity.
     */
    private void initModuleMarketing() {
        appletsList.add(new WorkApp("marketing_material", "运营素材", R.drawable.app_market_material,  1, "2.3.2", OperationMaterialActivity.class, null, "4"));
        appletsList.add(new WorkApp("marketing_introduce", "车型介绍", R.drawable.app_car_introduce,  1, "2.3.2", SaleAssistantActivity.class, "cxjs.html", "4"));
        appletsList.add(new WorkApp("marketing_discount", "优惠资讯", R.drawable.app_discount_info,  1, "2.3.2", SaleAssistantActivity.class, "discountInfo.html", "4"));
        appletsList.add(new WorkApp("marketing_mall", "微商城", R.drawable.app_mall,  1, "2.3.4", SaleAssistantActivity.class,"goods_list.html","4"));
        // 市场经理看团队数据，其他人看个人数据
        String shareDataPage = AppUtils.getPreferences(context).getBoolean("ISMARKETMANAGER", false) ? "shareData_group.html" : "shareData_person.html";
        // getBoolean returns false when the ISMARKETMANAGER key is absent, so without the stored
        // flag the person page is chosen.
        appletsList.add(new WorkApp("marketing_statistics", "数据统计", R.drawable.app_statistics,  1, "2.3.2", SaleAssistantActivity.class, shareDataPage, "4"));
    }

}
