/*
 * Turns each PostStatistics entry into one pager page, choosing the layout and the fields to fill
 * by the entry's exact runtime class, and sends taps on those pages to report screens. setDataList
 * supplies the entries and resets a per-position view cache. instantiateItem builds a page once
 * per position and rebinds it through setViewData on every call. setViewData fills the Holder's
 * fixed fields, appends items built by createAdditionView, and tags each tappable view with a
 * CLICK_ constant that onClick reads back. The Context from setContext drives the EAS check and
 * every activity start.
 */
package com.dornemex.ats.serviceassistant.home.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dornemex.ats.serviceassistant.R;
import com.dornemex.ats.serviceassistant.aftersale.report.activity.HandworkCommissionActivity;
import com.dornemex.ats.serviceassistant.aftersale.report.activity.SaleCommissionActivity;
import com.dornemex.ats.serviceassistant.common.nets.NetConfig;
import com.dornemex.ats.serviceassistant.common.utils.GlobalCache;
import com.dornemex.ats.serviceassistant.common.utils.Util;
import com.dornemex.ats.serviceassistant.entity.post.PostStatistics;
import com.dornemex.ats.serviceassistant.entity.post.RescueCommissioner;
import com.dornemex.ats.serviceassistant.entity.post.SaleCounselor;
import com.dornemex.ats.serviceassistant.entity.post.SaleManager;
import com.dornemex.ats.serviceassistant.entity.post.ServiceCounselor;
import com.dornemex.ats.serviceassistant.entity.post.ServiceManager;
import com.dornemex.ats.serviceassistant.entity.post.ShopManager;
import com.dornemex.ats.serviceassistant.entity.post.Technician;
import com.dornemex.ats.serviceassistant.general.html.activity.SaleAssistantActivity;

import java.util.List;

/**
 * The adapter is also the only click listener for every tappable view it creates, so taps are told
 * apart solely by the Integer tag on the view.
 */
public class StatisticsAdapter extends PagerAdapter implements View.OnClickListener {
    // 销售经理
    private static final int CLICK_SALE_MANAGER_OPPORTUNITY = 5;
    private static final int CLICK_SALE_MANAGER_INTENT = 6;
    private static final int CLICK_SALE_MANAGER_TRY = 7;
    private static final int CLICK_SALE_MANAGER_REGISTER = 8;
    // 销售顾问
    private static final int CLICK_SALE_COUNSELOR_OPPORTUNITY = 9;
    private static final int CLICK_SALE_COUNSELOR_INTENT = 10;
    private static final int CLICK_SALE_COUNSELOR_TRY = 11;
    private static final int CLICK_SALE_COUNSELOR_REGISTER = 12;
    // 服务顾问
    private static final int CLICK_SERVICE_COUNSELOR = 3;
    /**
     * The CLICK_ values run from 3 to 12 with no repeats, so each tag picks exactly one case in
     * onClick.
     */
    private static final int CLICK_TECHNICUAN = 4;

    /**
     * Position i of the pager shows dataList.get(i), so the list decides both how many pages there
     * are and what kind each one is.
     */
    private List<PostStatistics> dataList;
    private Context context;

    /**
     * Slots stay filled after destroyItem, so a page scrolled back into range is reused instead of
     * inflated again.
     */
    private View[] views;

    public void setDataList(List<PostStatistics> dataList) {
        this.dataList = dataList;
        // The cache length must match the list size, because instantiateItem indexes views by pager
        // position.
        views = new View[dataList == null ? 0 : dataList.size()];
    }

    public void setContext(Context context) {
        this.context = context;
    }

    @Override
    public int getCount() {
        // A null list gives zero pages, so the pager shows nothing until setDataList is called.
        return dataList == null ? 0 : dataList.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // instantiateItem returns the page View itself as its key, so comparing identity is
        // enough.
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        PostStatistics statistics = dataList.get(position);
        if (views[position] == null) {
            views[position] = createView(container, statistics);
        }
        // createView stores the Holder as the tag, so every cached view has one.
        Holder holder = (Holder) views[position].getTag();
        // Rebinding on every instantiate keeps the page in step with the entry now at this
        // position and with the current EAS setting.
        setViewData(container, statistics, holder);
        // A cached view can be added again only because destroyItem detached it, since
        // ViewGroup.addView throws for a child that still has a parent.
        container.addView(views[position]);
        return views[position];
    }

    /**
     * Picks the layout by exact class: RescueCommissioner gets statistics3, ShopManager gets
     * statistics1, and every other class gets statistics2.
     */
    private View createView(ViewGroup container, PostStatistics statistics) {
        Holder holder = new Holder();
        View view;
        if (statistics.getClass() == RescueCommissioner.class) {
            view = LayoutInflater.from(container.getContext()).inflate(R.layout.view_workbench_statistics3, container, false);
        } else if (statistics.getClass() == ShopManager.class) {
            view = LayoutInflater.from(container.getContext()).inflate(R.layout.view_workbench_statistics1, container, false);
        }  else {
            view = LayoutInflater.from(container.getContext()).inflate(R.layout.view_workbench_statistics2, container, false);
        }
        holder.amount1TV = (TextView) view.findViewById(R.id.amount1_tv);
        holder.amount1NameTV = (TextView) view.findViewById(R.id.amount1_name_tv);
        holder.amount2TV = (TextView) view.findViewById(R.id.amount2_tv);
        holder.amount2NameTV = (TextView) view.findViewById(R.id.amount2_name_tv);
        holder.additionAmountLayout = (LinearLayout) view.findViewById(R.id.addition_amount_layout);
        holder.detailTV = (TextView) view.findViewById(R.id.detail_tv);
        holder.titleTV = (TextView) view.findViewById(R.id.title_tv);

        // The Holder is kept on the view so instantiateItem can recover the lookups without
        // calling findViewById again.
        view.setTag(holder);
        return view;
    }

    /**
     * Fills a page whose Holder may come from an earlier bind, so the method resets that state
     * before it branches on the entry's class.
     */
    private void setViewData(ViewGroup container, PostStatistics statistics, Holder holder) {
        // A reused page still holds the items and the visible detail link from its last bind.
        // Clearing them first stops items from piling up: without it, a SaleCounselor page would
        // grow from 4 to 8 items on its second instantiate.
        if (holder.additionAmountLayout != null) {
            holder.additionAmountLayout.removeAllViews();
        }
        if (holder.detailTV != null) {
            holder.detailTV.setVisibility(View.GONE);
        }
        // The test uses getClass() ==, so a subclass of a listed type matches no branch and its
        // page keeps only the cleared state.
        Class clazz = statistics.getClass();
        if (clazz == RescueCommissioner.class) {
            RescueCommissioner data = (RescueCommissioner) statistics;
            // Joining with an empty string turns the count into text, so setText(CharSequence) is
            // called; a bare int would hit setText(int) and be read as a string resource id.
            holder.amount1TV.setText("" + data.monthRescueCount);
            holder.amount1NameTV.setText(R.string.workbench_month_rescue_count);
            holder.titleTV.setText(R.string.workbench_title_rescue);
        } else if (clazz == SaleCounselor.class) {
            SaleCounselor data = (SaleCounselor) statistics;
            holder.amount1TV.setText("" + data.monthOrderCount);
            holder.amount1NameTV.setText(R.string.workbench_day_order_count);

            // Each createAdditionView call inflates a new item, so the item list is rebuilt from
            // scratch on every bind.
            AdditionHolder additionHolder = createAdditionView(container);
            additionHolder.amountTV.setText("" + data.opportunityCount);
            additionHolder.amountNameTV.setText(R.string.workbench_opportunity_count);
            holder.additionAmountLayout.addView(additionHolder.view);
            setOnClick(additionHolder.view, CLICK_SALE_COUNSELOR_OPPORTUNITY);

            additionHolder = createAdditionView(container);
            additionHolder.amountTV.setText("" + data.intentCustomerCount);
            additionHolder.amountNameTV.setText(R.string.workbench_intent_customer_count);
            holder.additionAmountLayout.addView(additionHolder.view);
            setOnClick(additionHolder.view, CLICK_SALE_COUNSELOR_INTENT);

            // Under the EAS service only the opportunity and intent items appear, so the page
            // shows 2 items instead of 4.
            if (!GlobalCache.isEASService(context)) {
                additionHolder = createAdditionView(container);
                additionHolder.amountTV.setText("" + data.monthTestDriveCount);
                additionHolder.amountNameTV.setText(R.string.workbench_test_drive);
                holder.additionAmountLayout.addView(additionHolder.view);
                setOnClick(additionHolder.view, CLICK_SALE_COUNSELOR_TRY);

                additionHolder = createAdditionView(container);
                additionHolder.amountTV.setText("" + data.comeRegister);
                additionHolder.amountNameTV.setText(R.string.workbench_come_register);
                holder.additionAmountLayout.addView(additionHolder.view);
                setOnClick(additionHolder.view, CLICK_SALE_COUNSELOR_REGISTER);
            }

            holder.titleTV.setText(R.string.workbench_title_sale_counselor);
        } else if (clazz == SaleManager.class) {
            SaleManager data = (SaleManager) statistics;
            holder.amount1TV.setText("" + data.monthOrderCount);
            holder.amount1NameTV.setText(R.string.workbench_day_order_count);

            AdditionHolder additionHolder = createAdditionView(container);
            additionHolder.amountTV.setText("" + data.opportunityCount);
            additionHolder.amountNameTV.setText(R.string.workbench_opportunity_count);
            holder.additionAmountLayout.addView(additionHolder.view);
            setOnClick(additionHolder.view, CLICK_SALE_MANAGER_OPPORTUNITY);

            additionHolder = createAdditionView(container);
            additionHolder.amountTV.setText("" + data.intentCustomerCount);
            additionHolder.amountNameTV.setText(R.string.workbench_intent_customer_count);
            holder.additionAmountLayout.addView(additionHolder.view);
            setOnClick(additionHolder.view, CLICK_SALE_MANAGER_INTENT);

            // The same EAS rule applies here; the manager tags differ in that startActivity adds
            // no person id to their URLs.
            if (!GlobalCache.isEASService(context)) {
                additionHolder = createAdditionView(container);
                additionHolder.amountTV.setText("" + data.monthTestDriveCount);
                additionHolder.amountNameTV.setText(R.string.workbench_test_drive);
                holder.additionAmountLayout.addView(additionHolder.view);
                setOnClick(additionHolder.view, CLICK_SALE_MANAGER_TRY);

                additionHolder = createAdditionView(container);
                additionHolder.amountTV.setText("" + data.comeRegister);
                additionHolder.amountNameTV.setText(R.string.workbench_come_register);
                holder.additionAmountLayout.addView(additionHolder.view);
                setOnClick(additionHolder.view, CLICK_SALE_MANAGER_REGISTER);
            }

            holder.titleTV.setText(R.string.workbench_title_sale_manager);
        } else if (clazz == ServiceCounselor.class) {
            ServiceCounselor data = (ServiceCounselor) statistics;
            holder.amount1TV.setText(Util.doubleSymbol(data.monthSaleCommsion));
            holder.amount1NameTV.setText(R.string.workbench_month_sale_commsion);

            // These items have no tag or listener; on this page only detailTV is tappable, and it
            // opens SaleCommissionActivity.
            AdditionHolder additionHolder = createAdditionView(container);
            additionHolder.amountTV.setText("" + data.dayRepairCount);
            additionHolder.amountNameTV.setText(R.string.workbench_day_repair_count);
            holder.additionAmountLayout.addView(additionHolder.view);

            additionHolder = createAdditionView(container);
            additionHolder.amountTV.setText("" + data.memberCount);
            additionHolder.amountNameTV.setText(R.string.workbench_member_count);
            holder.additionAmountLayout.addView(additionHolder.view);

            holder.detailTV.setTag(CLICK_SERVICE_COUNSELOR);
            holder.detailTV.setVisibility(View.VISIBLE);
            holder.detailTV.setOnClickListener(this);
            holder.titleTV.setText(R.string.workbench_title_service_counselor);
        } else if (clazz == ServiceManager.class) {
            ServiceManager data = (ServiceManager) statistics;
            holder.amount1TV.setText(Util.doubleSymbol(data.monthTurnover));
            holder.amount1NameTV.setText(R.string.workbench_month_turnover);

            // Every part of this page is display only: there are no tags and no listeners, and the
            // detail link stays hidden from the reset above.
            AdditionHolder additionHolder = createAdditionView(container);
            additionHolder.amountTV.setText("" + data.monthRepairCount);
            additionHolder.amountNameTV.setText(R.string.workbench_month_repair_count);
            holder.additionAmountLayout.addView(additionHolder.view);

            additionHolder = createAdditionView(container);
            additionHolder.amountTV.setText("" + data.monthRescueCount);
            additionHolder.amountNameTV.setText(R.string.workbench_month_manager_rescue_count);
            holder.additionAmountLayout.addView(additionHolder.view);

            additionHolder = createAdditionView(container);
            additionHolder.amountTV.setText("" + data.memberCount);
            additionHolder.amountNameTV.setText(R.string.workbench_member_manager_count);
            holder.additionAmountLayout.addView(additionHolder.view);
            holder.titleTV.setText(R.string.workbench_title_service_manager);
        } else if (clazz == ShopManager.class) {
            ShopManager data = (ShopManager) statistics;
            // Only this branch fills the second amount pair; every other branch leaves amount2TV
            // and amount2NameTV untouched.
            holder.amount1TV.setText(Util.doubleSymbol(data.beforeSaleAmount));
            holder.amount1NameTV.setText(R.string.workbench_before_sale_amount);
            holder.amount2TV.setText(Util.doubleSymbol(data.afterSaleAmount));
            holder.amount2NameTV.setText(R.string.workbench_after_sale_amount);

            AdditionHolder additionHolder = createAdditionView(container);
            additionHolder.amountTV.setText("" + data.beforeOrderCount);
            additionHolder.amountNameTV.setText(R.string.workbench_before_order_count);
            holder.additionAmountLayout.addView(additionHolder.view);

            additionHolder = createAdditionView(container);
            additionHolder.amountTV.setText("" + data.intentCustomerCount);
            additionHolder.amountNameTV.setText(R.string.workbench_shop_intent_customer_count);
            holder.additionAmountLayout.addView(additionHolder.view);

            additionHolder = createAdditionView(container);
            additionHolder.amountTV.setText("" + data.monthRepairCount);
            additionHolder.amountNameTV.setText(R.string.workbench_shop_month_repair_count);
            holder.additionAmountLayout.addView(additionHolder.view);
            holder.titleTV.setText(R.string.workbench_title_shop_manager);
        } else if (clazz == Technician.class) {
            Technician data = (Technician) statistics;
            holder.amount1TV.setText(Util.doubleSymbol(data.monthWorkCommission));
            holder.amount1NameTV.setText(R.string.workbench_month_work_commission);

            AdditionHolder additionHolder = createAdditionView(container);
            additionHolder.amountTV.setText("" + data.dayDeliverCount);
            additionHolder.amountNameTV.setText(R.string.workbench_day_deliver_count);
            holder.additionAmountLayout.addView(additionHolder.view);

            additionHolder = createAdditionView(container);
            additionHolder.amountTV.setText("" + data.dayFinishProjectCount);
            additionHolder.amountNameTV.setText(R.string.workbench_day_finish_project_count);
            holder.additionAmountLayout.addView(additionHolder.view);

            // The detail link is the only tappable view on a technician page, and it opens
            // HandworkCommissionActivity.
            holder.detailTV.setVisibility(View.VISIBLE);
            holder.detailTV.setTag(CLICK_TECHNICUAN);
            holder.detailTV.setOnClickListener(this);
            holder.titleTV.setText(R.string.workbench_title_technician);
        }
    }

    /**
     * setTag(Object) boxes the int to an Integer, which is what the cast in onClick expects.
     */
    private void setOnClick(View view, int tag) {
        view.setTag(tag);
        view.setOnClickListener(this);
    }

    /**
     * Builds one item for additionAmountLayout, returning its two text fields together with the
     * root view that the caller adds and tags.
     */
    private AdditionHolder createAdditionView(ViewGroup container) {
        AdditionHolder holder = new AdditionHolder();
        // Inflating against the container reads the XML root's layout attributes without attaching
        // the view; the params are then replaced below.
        View view = LayoutInflater.from(container.getContext()).inflate(R.layout.view_workbench_statistics_project, container, false);
        holder.amountTV = (TextView) view.findViewById(R.id.addition_amount_tv);
        holder.amountNameTV = (TextView) view.findViewById(R.id.addition_amount_name_tv);
        holder.view = view;

        // Weight 1 on every item splits the layout's space evenly along its orientation, so three
        // items each take a third.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        params.weight = 1f;
        view.setLayoutParams(params);
        return holder;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // The view is only detached here and stays in views, so a later instantiateItem at this
        // position adds the same view back.
        container.removeView((View) object);
    }

    @Override
    public void onClick(View v) {
        // Every view given this listener carries an Integer tag, so the unboxing cast holds; a tag
        // with no matching case does nothing.
        int type = (Integer) v.getTag();
        switch (type) {
            case CLICK_SERVICE_COUNSELOR:
                Intent intent = new Intent(context, SaleCommissionActivity.class);
                context.startActivity(intent);
                break;
            case CLICK_TECHNICUAN:
                Intent handIntent = new Intent(context, HandworkCommissionActivity.class);
                context.startActivity(handIntent);
                break;
            case CLICK_SALE_MANAGER_OPPORTUNITY:
                // Manager reports pass false, so their URL carries only the session token.
                startActivity("totalBusiness.html", context.getString(R.string.workbench_title_manager_opportunity), false);
                break;
            case CLICK_SALE_MANAGER_INTENT:
                startActivity("totalIntenCustomer.html", context.getString(R.string.workbench_title_manager_intent), false);
                break;
            case CLICK_SALE_MANAGER_TRY:
                startActivity("driveTestReport.html", context.getString(R.string.workbench_title_manager_try), false);
                break;
            case CLICK_SALE_MANAGER_REGISTER:
                startActivity("comeRecord.html", context.getString(R.string.workbench_title_manager_register), false);
                break;
            case CLICK_SALE_COUNSELOR_OPPORTUNITY:
                // Counselor reports pass true, which adds the position and the logged-in person id
                // to the URL.
                startActivity("totalBusinessDetail.html", context.getString(R.string.workbench_title_counselor_opportunity), true);
                break;
            case CLICK_SALE_COUNSELOR_INTENT:
                startActivity("intenCustomerDetail.html", context.getString(R.string.workbench_title_counselor_intent), true);
                break;
            case CLICK_SALE_COUNSELOR_TRY:
                startActivity("driveTestDetail.html", context.getString(R.string.workbench_title_counselor_try), true);
                break;
            case CLICK_SALE_COUNSELOR_REGISTER:
                startActivity("comeRecordDetail.html", context.getString(R.string.workbench_title_counselor_register), true);
                break;
        }
    }

    /**
     * This builds a report page URL on the EAS or the repH5 base, with the session token from
     * NetConfig appended. It then opens the URL in SaleAssistantActivity with the given title.
     */
    private void startActivity(String partUrl, String title, boolean isCounselor) {
        String url;
        if (GlobalCache.isEASService(context)) {
            url = "https://service.example/auto/EASH5/dist/html/" + partUrl + "?REP_SESSION_TOKEN=" + NetConfig.getGlobalParams("REP_SESSION_TOKEN");
        } else {
            url = "https://service.example/autorep/repH5/dist/html/" + partUrl + "?REP_SESSION_TOKEN=" + NetConfig.getGlobalParams("REP_SESSION_TOKEN");
        }
        // The extra parameters start with & because both base URLs already open the query string
        // with the session token.
        if (isCounselor) {
            url += ("&position=10&PERSONID=" + GlobalCache.getLoginRunningUserPersonID());
        }
        Intent intent = new Intent(context, SaleAssistantActivity.class);
        intent.putExtra("url", url);
        intent.putExtra("title", title);
        context.startActivity(intent);
    }

    /**
     * Holds one item's two text fields and its root view, which is added to additionAmountLayout
     * and may be tagged by setOnClick.
     */
    class AdditionHolder {
        TextView amountTV;
        TextView amountNameTV;
        View view;
    }

    /**
     * Any field whose ID is missing from the chosen layout stays null, which is why setViewData
     * checks additionAmountLayout and detailTV before using them.
     */
    class Holder {
        TextView amount1TV;
        TextView amount1NameTV;
        TextView amount2TV;
        TextView amount2NameTV;
        TextView detailTV;
        LinearLayout additionAmountLayout;
        TextView titleTV;
    }
}
