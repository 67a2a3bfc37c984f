/*
 * Statistics pager for the service side, covering rescue staff, sales counsellors and managers,
 * service counsellors and managers, showroom managers and technicians. createItemView picks the
 * two-amount layout for the sales and showroom roles. fillItemView writes each role's figures,
 * adds its addition cells and tags the parts that can be tapped. onClick lets the base class
 * handle its tags, then either opens a web report or builds an Intent for a native commission
 * screen, which is started once after the switch. Several tags lead to the same report, so
 * different figures on one card can open one page.
 */
package com.dornemex.ats.serviceassistant.home.adapter;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dornemex.ats.serviceassistant.R;
import com.dornemex.ats.serviceassistant.aftersale.report.activity.HandworkCommissionActivity;
import com.dornemex.ats.serviceassistant.aftersale.report.activity.SaleCommissionActivity;
import com.dornemex.ats.serviceassistant.common.utils.StringUtils;
import com.dornemex.ats.serviceassistant.entity.post.PostStatistics;
import com.dornemex.ats.serviceassistant.entity.post.RescueCommissioner;
import com.dornemex.ats.serviceassistant.entity.post.SaleCounselor;
import com.dornemex.ats.serviceassistant.entity.post.SaleManager;
import com.dornemex.ats.serviceassistant.entity.post.ServiceCounselor;
import com.dornemex.ats.serviceassistant.entity.post.ServiceManager;
import com.dornemex.ats.serviceassistant.entity.post.ShopManager;
import com.dornemex.ats.serviceassistant.entity.post.Technician;

public class ServiceStatisticsAdapter extends BaseStatisticsPagerAdapter {

    @Override
    protected View createItemView(ViewGroup container, PostStatistics item) {
        View itemView;
        // Classes are compared exactly, so subclasses of these entities fall to the one-amount
        // layout.
        Class<?> clazz = item.getClass();
        if (clazz == ShopManager.class || clazz == SaleManager.class || clazz == SaleCounselor.class) { // 展厅经理、销售经理或销售顾问
            itemView = LayoutInflater.from(container.getContext())
                    .inflate(R.layout.view_workbench_statistics2, container, false);
        } else {
            itemView = LayoutInflater.from(container.getContext())
                    .inflate(R.layout.view_workbench_statistics1, container, false);
        }
        return itemView;
    }

    @Override
    protected void fillItemView(ViewGroup container, PostStatistics item, CardViewHolder holder) {
        // A cached card is refilled on every visit, so old addition cells are cleared first.
        if (holder.additionLayout != null) {
            holder.additionLayout.removeAllViews();
        }
        Class<?> clazz = item.getClass();
        // The rescue card has no addition figures, so the row is hidden rather than left empty.
        if (clazz == RescueCommissioner.class) { // 救援人员
            RescueCommissioner rescue = (RescueCommissioner) item;
            holder.amount1Text.setText(String.valueOf(rescue.monthRescueCount));
            holder.amount1NameText.setText(R.string.workbench_month_rescue_count);
            holder.titleText.setText(R.string.workbench_title_rescue);
            holder.additionLayout.setVisibility(View.GONE);
        } else if (clazz == SaleCounselor.class) { // 销售顾问
            // Neither amount is tappable here. All four addition cells are bound: the base class
            // handles the intent, test-drive and register tags, and this class's onClick opens the
            // opportunity tag with the clue title.
            SaleCounselor service = (SaleCounselor) item;
            holder.amount1Text.setText(String.valueOf(service.monthOrderCount));
            holder.amount1NameText.setText(R.string.workbench_day_order_count);

            holder.amount2Text.setText(String.valueOf(service.autoSaleIssueCount));
            holder.amount2NameText.setText(R.string.workbench_day_delivery_count);

            StatisticsItemHolder addItem = createItemHolder(container);
            addItem.amountText.setText(String.valueOf(service.opportunityCount));
            addItem.nameText.setText(R.string.workbench_clue_count);
            holder.additionLayout.addView(addItem.rootView);
            bindItemClick(addItem.rootView, BaseStatisticsPagerAdapter.TAG_COUNSELOR_OPPORTUNITY);

            addItem = createItemHolder(container);
            addItem.amountText.setText(String.valueOf(service.intentCustomerCount));
            addItem.nameText.setText(R.string.workbench_intent_customer_count);
            holder.additionLayout.addView(addItem.rootView);
            bindItemClick(addItem.rootView, BaseStatisticsPagerAdapter.TAG_COUNSELOR_INTENT);

            addItem = createItemHolder(container);
            addItem.amountText.setText(String.valueOf(service.monthTestDriveCount));
            addItem.nameText.setText(R.string.workbench_test_drive);
            holder.additionLayout.addView(addItem.rootView);
            bindItemClick(addItem.rootView, BaseStatisticsPagerAdapter.TAG_COUNSELOR_TEST_DRIVE);

            addItem = createItemHolder(container);
            addItem.amountText.setText(String.valueOf(service.comeRegister));
            addItem.nameText.setText(R.string.workbench_come_register);
            holder.additionLayout.addView(addItem.rootView);
            bindItemClick(addItem.rootView, BaseStatisticsPagerAdapter.TAG_COUNSELOR_REGISTER);
            holder.titleText.setText(R.string.workbench_title_sale_counselor);
        } else if (clazz == SaleManager.class) { // 销售经理
            SaleManager salesManager = (SaleManager) item;
            // Both amount slots carry the same tag, so either one opens the auto-sale report.
            holder.amount1Text.setText(String.valueOf(salesManager.dayOrderCount));
            holder.amount1NameText.setText(R.string.workbench_day_order_count);
            holder.amount1Layout.setOnClickListener(this);
            holder.amount1Layout.setTag(BaseStatisticsPagerAdapter.TAG_AUTO_SALE_REPORT);

            holder.amount2Text.setText(String.valueOf(salesManager.autoSaleIssueCount));
            holder.amount2NameText.setText(R.string.workbench_day_delivery_count);
            holder.amount2Layout.setOnClickListener(this);
            holder.amount2Layout.setTag(BaseStatisticsPagerAdapter.TAG_AUTO_SALE_REPORT);

            // This class's onClick handles the opportunity cell. The intent, test-drive and
            // register cells below go to the base class.
            StatisticsItemHolder addItem = createItemHolder(container);
            addItem.amountText.setText(String.valueOf(salesManager.opportunityCount));
            addItem.nameText.setText(R.string.workbench_clue_count);
            holder.additionLayout.addView(addItem.rootView);
            bindItemClick(addItem.rootView, BaseStatisticsPagerAdapter.TAG_MANAGER_OPPORTUNITY);

            addItem = createItemHolder(container);
            addItem.amountText.setText(String.valueOf(salesManager.intentCustomerCount));
            addItem.nameText.setText(R.string.workbench_intent_customer_count);
            holder.additionLayout.addView(addItem.rootView);
            bindItemClick(addItem.rootView, BaseStatisticsPagerAdapter.TAG_MANAGER_INTENT);

            addItem = createItemHolder(container);
            addItem.amountText.setText(String.valueOf(salesManager.monthTestDriveCount));
            addItem.nameText.setText(R.string.workbench_test_drive);
            holder.additionLayout.addView(addItem.rootView);
            bindItemClick(addItem.rootView, BaseStatisticsPagerAdapter.TAG_MANAGER_TEST_DRIVE);

            addItem = createItemHolder(container);
            addItem.amountText.setText(String.valueOf(salesManager.comeRegister));
            addItem.nameText.setText(R.string.workbench_come_register);
            holder.additionLayout.addView(addItem.rootView);
            bindItemClick(addItem.rootView, BaseStatisticsPagerAdapter.TAG_MANAGER_REGISTER);
            holder.titleText.setText(R.string.workbench_title_sale_manager);
        } else if (clazz == ServiceCounselor.class) { // 服务顾问
            ServiceCounselor service = (ServiceCounselor) item;
            // Only the commission amount is tappable, and onClick maps it to
            // SaleCommissionActivity. The three addition cells are never bound, so they stay
            // untagged and are not tappable.
            holder.amount1Layout.setTag(BaseStatisticsPagerAdapter.TAG_SERVICE_COUNSELOR_COMMISSION);
            holder.amount1Layout.setOnClickListener(this);
            holder.amount1Text.setText(StringUtils.formatAmount(service.monthSaleCommsion));
            holder.amount1NameText.setText(R.string.workbench_month_sale_commsion);

            StatisticsItemHolder addItem = createItemHolder(container);
            addItem.amountText.setText(String.valueOf(service.dayRepairCount));
            addItem.nameText.setText(R.string.workbench_day_repair_count);
            holder.additionLayout.addView(addItem.rootView);

            addItem = createItemHolder(container);
            addItem.amountText.setText(String.valueOf(service.dayDeliveryCount));
            addItem.nameText.setText(R.string.workbench_day_delivery_count2);
            holder.additionLayout.addView(addItem.rootView);

            addItem = createItemHolder(container);
            addItem.amountText.setText(String.valueOf(service.memberCount));
            addItem.nameText.setText(R.string.workbench_member_count);
            holder.additionLayout.addView(addItem.rootView);
            holder.titleText.setText(R.string.workbench_title_service_counselor);
        } else if (clazz == ServiceManager.class) { // 服务经理
            ServiceManager serviceManager = (ServiceManager) item;
            // The amount and all three addition cells share this one tag, so each of them opens
            // the monthly service report.
            holder.amount1Layout.setTag(TAG_SERVICE_MANAGER_REPORT);
            holder.amount1Layout.setOnClickListener(this);
            holder.amount1Text.setText(StringUtils.formatAmount(serviceManager.monthAmountCount));
            holder.amount1NameText.setText(R.string.workbench_month_repair_amount);

            StatisticsItemHolder addItem = createItemHolder(container);
            addItem.amountText.setText(String.valueOf(serviceManager.monthRepairCount));
            addItem.nameText.setText(R.string.workbench_month_repair_count);
            holder.additionLayout.addView(addItem.rootView);
            bindItemClick(addItem.rootView, TAG_SERVICE_MANAGER_REPORT);

            addItem = createItemHolder(container);
            addItem.amountText.setText(String.valueOf(serviceManager.monthDeliveryCount));
            addItem.nameText.setText(R.string.workbench_month_repair_delivery_count);
            holder.additionLayout.addView(addItem.rootView);
            bindItemClick(addItem.rootView, TAG_SERVICE_MANAGER_REPORT);

            addItem = createItemHolder(container);
            addItem.amountText.setText(String.valueOf(serviceManager.memberCount));
            addItem.nameText.setText(R.string.workbench_member_manager_count);
            holder.additionLayout.addView(addItem.rootView);
            bindItemClick(addItem.rootView, TAG_SERVICE_MANAGER_REPORT);
            holder.titleText.setText(R.string.workbench_title_service_manager);
        } else if (clazz == ShopManager.class) { // 展厅经理
            ShopManager shopManager = (ShopManager) item;
            // Order count goes in amount1 and repair value in amount2, each with its own report
            // tag.
            holder.amount1Layout.setTag(TAG_SHOP_REPORT);
            holder.amount1Layout.setOnClickListener(this);
            holder.amount1Text.setText(String.valueOf(shopManager.beforeOrderCount));
            holder.amount1NameText.setText("整车订单量");

            holder.amount2Layout.setTag(TAG_SHOP_REPAIR);
            holder.amount2Layout.setOnClickListener(this);
            // Dividing by 10000.0 forces floating-point division before formatting. For example,
            // 1,250,000 becomes 125.0 and then goes to formatAmount.
            holder.amount2Text.setText(StringUtils.formatAmount(shopManager.monthAmountCount / 10000.0));
            holder.amount2NameText.setText("维修产值(万元)");

            StatisticsItemHolder addItem = createItemHolder(container);
            addItem.amountText.setText(String.valueOf(shopManager.autoSaleIssueCount));
            addItem.nameText.setText("整车交车量");
            holder.additionLayout.addView(addItem.rootView);
            // The delivery and new-intent cells share TAG_SHOP_COUNT and open the auto-sale
            // report. The repair cell shares TAG_SHOP_REPAIR with amount2 and opens the service
            // report.
            bindItemClick(addItem.rootView, TAG_SHOP_COUNT);

            addItem = createItemHolder(container);
            addItem.amountText.setText(String.valueOf(shopManager.intentCustomerCount));
            addItem.nameText.setText("新增意向客户量");
            holder.additionLayout.addView(addItem.rootView);
            bindItemClick(addItem.rootView, TAG_SHOP_COUNT);

            addItem = createItemHolder(container);
            addItem.amountText.setText(String.valueOf(shopManager.monthRepairCount));
            addItem.nameText.setText("售后接车量");
            holder.additionLayout.addView(addItem.rootView);
            bindItemClick(addItem.rootView, TAG_SHOP_REPAIR);
            holder.titleText.setText(R.string.workbench_title_shop_manager);

        } else if (clazz == Technician.class) { // 技师
            Technician technician = (Technician) item;
            // Commission is a formatted amount, while the two day counts are plain integers in
            // cells that are never bound.
            holder.amount1Text.setText(StringUtils.formatAmount(technician.monthWorkCommission));
            holder.amount1NameText.setText(R.string.workbench_month_work_commission);

            StatisticsItemHolder addItem = createItemHolder(container);
            addItem.amountText.setText(String.valueOf(technician.dayDeliverCount));
            addItem.nameText.setText(R.string.workbench_day_deliver_count);
            holder.additionLayout.addView(addItem.rootView);

            addItem = createItemHolder(container);
            addItem.amountText.setText(String.valueOf(technician.dayFinishProjectCount));
            addItem.nameText.setText(R.string.workbench_day_finish_project_count);
            holder.additionLayout.addView(addItem.rootView);

            // Setting the tag after the cells makes no difference, because the tag is read only on
            // click. onClick maps it to HandworkCommissionActivity.
            holder.amount1Layout.setTag(BaseStatisticsPagerAdapter.TAG_TECHNICIAN_COMMISSION);
            holder.amount1Layout.setOnClickListener(this);
            holder.titleText.setText(R.string.workbench_title_technician);
        }
    }

    @Override
    public void onClick(View v) {
        // The base tags and the tags below never overlap, so one click opens at most one page or
        // activity.
        super.onClick(v);
        int tag = (int) v.getTag();
        // Native screens set this Intent and are started after the switch. HTML pages are opened
        // directly inside their cases.
        Intent intent = null;
        switch (tag) {
            case TAG_SERVICE_COUNSELOR_COMMISSION:
                // 服务顾问佣金
                intent = new Intent(context, SaleCommissionActivity.class);
                break;
            case TAG_TECHNICIAN_COMMISSION:
                // 技师工时与佣金统计
                intent = new Intent(context, HandworkCommissionActivity.class);
                break;
            case BaseStatisticsPagerAdapter.TAG_COUNSELOR_OPPORTUNITY:
                // 销售顾问数据看板-线索
                openHtmlPage("totalBusinessDetail.html", context.getString(R.string.workbench_title_counselor_clue), true);
                break;
            case BaseStatisticsPagerAdapter.TAG_MANAGER_OPPORTUNITY:
                // 销售经理数据看板-线索
                openHtmlPage("totalBusiness.html", context.getString(R.string.workbench_title_manager_clue), false);
                break;
            case BaseStatisticsPagerAdapter.TAG_AUTO_SALE_REPORT:
                // Opened with a null title and no query.
                openHtmlPage("businessAutoSaleReport.html", null, false);
                break;
            case TAG_SERVICE_MANAGER_REPORT:
                // Because isNeedPost is false, the query is just "&type=month".
                openHtmlPageWithQuery("businessSeviceReport.html", null, false, "&type=month");
                break;
            case TAG_SHOP_REPORT:
            // The showroom order and count tags both open the same monthly auto-sale report.
            case TAG_SHOP_COUNT:
                openHtmlPageWithQuery("businessAutoSaleReport.html", null, false, "&type=month");
                break;
            case TAG_SHOP_REPAIR:
                openHtmlPageWithQuery("businessSeviceReport.html", null, false, "&type=month");
                break;
            // Any other tag, including those the base class already served, leaves intent null.
            default:
                break;
        }
        // Only the two commission tags reach this point with an Intent.
        if (intent != null) {
            context.startActivity(intent);
        }
    }
}
