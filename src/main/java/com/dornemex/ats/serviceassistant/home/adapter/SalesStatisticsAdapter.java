/*
 * Statistics pager for the sales side: it fills cards for sales counsellors, sales managers and
 * showroom managers, and adds click handling for the order and opportunity figures. createItemView
 * picks a layout by the item's exact class. fillItemView writes the figures and tags the tappable
 * parts. onClick first lets the base class handle its tags, then opens the order or opportunity
 * pages. Order pages open only when the stored app key passes the compareVersion check against
 * MIN_ORDER_VERSION.
 */
package com.dornemex.ats.serviceassistant.home.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dornemex.ats.serviceassistant.R;
import com.dornemex.ats.serviceassistant.common.utils.AppPrefs;
import com.dornemex.ats.serviceassistant.common.utils.StringUtils;
import com.dornemex.ats.serviceassistant.entity.post.PostStatistics;
import com.dornemex.ats.serviceassistant.entity.post.SaleCounselor;
import com.dornemex.ats.serviceassistant.entity.post.SaleManager;
import com.dornemex.ats.serviceassistant.entity.post.ShopManager;

public class SalesStatisticsAdapter extends BaseStatisticsPagerAdapter {

    /**
     * Threshold compared with AppPrefs.getAppKey() through StringUtils.compareVersion. Order pages
     * open only when that result is zero or more.
     */
    private static final String MIN_ORDER_VERSION = "2.5.1";

    @Override
    protected View createItemView(ViewGroup container, PostStatistics item) {
        View itemView;
        // Classes are matched exactly, so a subclass of ShopManager falls to the else branch and
        // gets view_workbench_statistics1.
        Class<?> clazz = item.getClass();
        if (clazz == ShopManager.class) { // 展厅经理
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
        // A cached card is refilled on every visit, so old addition cells are removed first to
        // avoid duplicates.
        if (holder.additionLayout != null) {
            holder.additionLayout.removeAllViews();
        }
        Class<?> clazz = item.getClass();
        // Only these three exact classes get filled. Any other item keeps what the inflated layout
        // shows, with an empty addition row.
        if (clazz == SaleCounselor.class) { // 销售顾问
            SaleCounselor service = (SaleCounselor) item;
            holder.amount1Text.setText(String.valueOf(service.monthOrderCount));
            holder.amount1NameText.setText(R.string.workbench_day_order_count);
            // The tag and listener make the order figure tappable. onClick opens the order page
            // only if the version check passes.
            holder.amount1Layout.setTag(BaseStatisticsPagerAdapter.TAG_COUNSELOR_ORDER);
            holder.amount1Layout.setOnClickListener(this);

            StatisticsItemHolder addItem = createItemHolder(container);
            addItem.amountText.setText(String.valueOf(service.opportunityCount));
            addItem.nameText.setText(R.string.workbench_opportunity_count);
            holder.additionLayout.addView(addItem.rootView);
            // bindItemClick runs after the cell is added; it gives the cell the highlight colour
            // and the opportunity tag.
            bindItemClick(addItem.rootView, BaseStatisticsPagerAdapter.TAG_COUNSELOR_OPPORTUNITY);

            addItem = createItemHolder(container);
            addItem.amountText.setText(String.valueOf(service.intentCustomerCount));
            addItem.nameText.setText(R.string.workbench_intent_customer_count);
            holder.additionLayout.addView(addItem.rootView);
            bindItemClick(addItem.rootView, BaseStatisticsPagerAdapter.TAG_COUNSELOR_INTENT);

            holder.titleText.setText(R.string.workbench_title_sale_counselor);
        } else if (clazz == SaleManager.class) { // 销售经理
            SaleManager salesManager = (SaleManager) item;
            holder.amount1Text.setText(String.valueOf(salesManager.monthOrderCount));
            holder.amount1NameText.setText(R.string.workbench_day_order_count);
            // Wired the same way as the counsellor card, but with manager tags. Their pages open
            // without the person id query.
            holder.amount1Layout.setTag(BaseStatisticsPagerAdapter.TAG_MANAGER_ORDER);
            holder.amount1Layout.setOnClickListener(this);

            StatisticsItemHolder addItem = createItemHolder(container);
            addItem.amountText.setText(String.valueOf(salesManager.opportunityCount));
            addItem.nameText.setText(R.string.workbench_opportunity_count);
            holder.additionLayout.addView(addItem.rootView);
            bindItemClick(addItem.rootView, BaseStatisticsPagerAdapter.TAG_MANAGER_OPPORTUNITY);

            addItem = createItemHolder(container);
            addItem.amountText.setText(String.valueOf(salesManager.intentCustomerCount));
            addItem.nameText.setText(R.string.workbench_intent_customer_count);
            holder.additionLayout.addView(addItem.rootView);
            bindItemClick(addItem.rootView, BaseStatisticsPagerAdapter.TAG_MANAGER_INTENT);

            holder.titleText.setText(R.string.workbench_title_sale_manager);
        } else if (clazz == ShopManager.class) { // 展厅经理
            ShopManager shopManager = (ShopManager) item;
            // Showroom figures are formatted amounts and use the amount2 slot. This matches the
            // view_workbench_statistics2 layout that createItemView picks for this class.
            holder.amount1Text.setText(StringUtils.formatAmount(shopManager.beforeSaleAmount));
            holder.amount1NameText.setText(R.string.workbench_before_sale_amount);

            holder.amount2Text.setText(StringUtils.formatAmount(shopManager.afterSaleAmount));
            holder.amount2NameText.setText(R.string.workbench_after_sale_amount);

            // These cells are never passed to bindItemClick, so they keep the layout's text colour
            // and are not tappable.
            StatisticsItemHolder addItem = createItemHolder(container);
            addItem.amountText.setText(String.valueOf(shopManager.beforeOrderCount));
            addItem.nameText.setText(R.string.workbench_before_order_count);
            holder.additionLayout.addView(addItem.rootView);

            addItem = createItemHolder(container);
            addItem.amountText.setText(String.valueOf(shopManager.intentCustomerCount));
            addItem.nameText.setText(R.string.workbench_shop_intent_customer_count);
            holder.additionLayout.addView(addItem.rootView);

            addItem = createItemHolder(container);
            addItem.amountText.setText(String.valueOf(shopManager.monthRepairCount));
            addItem.nameText.setText(R.string.workbench_shop_month_repair_count);
            holder.additionLayout.addView(addItem.rootView);

            holder.titleText.setText(R.string.workbench_title_shop_manager);
        }
    }


    @Override
    public void onClick(View v) {
        // The base class handles the intent, test-drive and register tags. The tags below never
        // overlap those, so one click opens at most one page.
        super.onClick(v);
        int tag = (int) v.getTag();
        switch (tag) {
            case BaseStatisticsPagerAdapter.TAG_MANAGER_ORDER:
                // If the version check fails, the tap is ignored.
                if (StringUtils.compareVersion(AppPrefs.getAppKey(), MIN_ORDER_VERSION) >= 0) {
                    //销售经理数据看板-订单量
                    openHtmlPage("totalOrder.html", context.getString(R.string.workbench_title_manager_order), false);
                }
                break;
            case BaseStatisticsPagerAdapter.TAG_MANAGER_OPPORTUNITY:
                // 销售经理数据看板-商机
                openHtmlPage("totalBusiness.html", context.getString(R.string.workbench_title_manager_opportunity), false);
                break;
            case BaseStatisticsPagerAdapter.TAG_COUNSELOR_ORDER:
                if (StringUtils.compareVersion(AppPrefs.getAppKey(), MIN_ORDER_VERSION) >= 0) {
                    //销售顾问数据看板-订单量
                    openHtmlPage("totalOrderDetail.html", context.getString(R.string.workbench_title_counselor_order), false);
                }
                break;
            case BaseStatisticsPagerAdapter.TAG_COUNSELOR_OPPORTUNITY:
                // 销售顾问数据看板-商机
                openHtmlPage("totalBusinessDetail.html", context.getString(R.string.workbench_title_counselor_opportunity), true);
                break;
        }
    }
}
