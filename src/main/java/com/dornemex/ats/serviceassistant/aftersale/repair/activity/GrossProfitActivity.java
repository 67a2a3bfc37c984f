/*
 * Shows a gross profit breakdown for the id passed in: a list of margin items under a header of
 * totals. readLaunchParams reads the source type and id. initViews builds the header and attaches
 * it to the inner ListView, and showInitialData installs the adapter and starts a refresh.
 * reloadData picks the endpoint by fromType, and its success callback stores the response in
 * margins and calls bindData. bindData sums the items into the header, adds a one-time footer and
 * hands the same list to the adapter through setupAdapter, so margins is state shared by all
 * three.
 */
package com.dornemex.ats.serviceassistant.aftersale.repair.activity;

import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.dornemex.ats.serviceassistant.R;
import com.dornemex.ats.serviceassistant.aftersale.repair.adapter.GrossProfitAdapter;
import com.dornemex.ats.serviceassistant.common.activity.RefreshListActivity;
import com.dornemex.ats.serviceassistant.common.api.DecoratorResponseListener;
import com.dornemex.ats.serviceassistant.common.utils.KeyboardUtils;
import com.dornemex.ats.serviceassistant.common.utils.StringUtils;
import com.dornemex.ats.serviceassistant.common.utils.ViewUtils;
import com.dornemex.ats.serviceassistant.entity.RE;

import java.util.List;

/**
 * @description 毛利分析
 */

public class GrossProfitActivity extends RefreshListActivity {

    private int fromType;
    private String repairId;

    private PullToRefreshListView listView;
    private View headerView;

    private GrossProfitAdapter adapter;

    /**
     * Null until the first successful response, so showInitialData first creates the adapter with
     * null data.
     */
    private List<RE.GrossMargin> margins;

    private TextView profitNumTv;
    private TextView totalRevenueNumTv;
    private TextView costNumTv;
    private TextView grossMarginNumTv;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_gross_profit);
    }

    @Override
    public boolean readLaunchParams() {
        // Values 1 and 2 lead to the same query; any value outside 0–3 sends no request in
        // reloadData.
        fromType = getIntent().getIntExtra("from", 1);
        // The same id is sent to whichever of the three margin queries fromType selects.
        repairId = getIntent().getStringExtra("repairID");
        return super.readLaunchParams();
    }

    @Override
    public boolean initTitleBar() {
        getTitleBar().setMode(0);
        getTitleBar().setTitle(getString(R.string.gross_profit_analysis));
        return super.initTitleBar();
    }

    @Override
    public boolean initViews() {
        // Inflated with no parent, so the layout parameters on the header root in XML are not
        // applied.
        headerView = getLayoutInflater().inflate(R.layout.header_gross_profit, null);
        profitNumTv = (TextView) headerView.findViewById(R.id.profit_num_tv);
        totalRevenueNumTv = (TextView) headerView.findViewById(R.id.total_revenue_num_tv);
        costNumTv = (TextView) headerView.findViewById(R.id.refer_to_the_cost_num_tv);
        grossMarginNumTv = (TextView) headerView.findViewById(R.id.gross_margin_num_tv);

        listView = (PullToRefreshListView) findViewById(R.id.refresh_layout);
        // The local listView keeps the pull-to-refresh wrapper, while super.listView gets its
        // inner ListView. All header, footer and adapter calls below go through super.listView.
        super.listView = listView.getRefreshableView();
        // The header is added before bindRefreshView and before the adapter is set in
        // showInitialData.
        super.listView.addHeaderView(headerView);
        bindRefreshView(listView);

        return super.initViews();
    }

    @Override
    public boolean showInitialData() {
        setupAdapter();
        startRefreshing();
        return true;
    }

    @Override
    protected void onRefreshRequested() {
        reloadData();
    }

    @Override
    public boolean reloadData() {
        DecoratorResponseListener listener = new DecoratorResponseListener<List<RE.GrossMargin>>(this){
            @Override
            protected void onSucceed(List<RE.GrossMargin> grossMargin, boolean cache, boolean noCache, Object tag) {
                super.onSucceed(grossMargin, cache, noCache, tag);
                margins = grossMargin;
                bindData();
            }
        };
        // 按来源类型查询对应的毛利数据
        switch (fromType) {
            case 0:
                getApiService().getRepairMargin(repairId, listener);
                break;
            case 1:
            case 2:
                getApiService().getQuickRepairMargin(repairId, listener);
                break;
            case 3:
                getApiService().getQuotationMargin(repairId, listener);
                break;
        }
        // The base result is returned whether or not a request was sent.
        return super.reloadData();
    }

    private void bindData() {
        // Stops the refresh indicator first, so both the filled branch and the empty branch end
        // the refresh.
        refreshView.onRefreshComplete();
        if(margins != null && margins.size()>0){
            // Only positive costs are summed, while every amount counts. For items (cost 30,
            // amount 100), (cost -5, amount 50) and (cost 0, amount 20), _sumCost is 30,
            // _sumAmount is 170 and _gainNum is 140.
            double _sumCost = 0,_sumAmount = 0,_gainNum = 0,_gainPercentNum = 0;
            for (RE.GrossMargin margin:margins) {
                double cost = margin.cost;
                double amount = margin.amount;
                if(cost > 0){
                    _sumCost += cost;
                }
                _sumAmount += amount;
            }
            _gainNum = _sumAmount - _sumCost;

            if(_gainNum >= 0){
                profitNumTv.setText(String.valueOf(StringUtils.formatAmount(_gainNum)));
            }else {
                profitNumTv.setText(String.valueOf(StringUtils.formatAmount(_gainNum)));
            }
            totalRevenueNumTv.setText(String.valueOf(StringUtils.formatAmount(_sumAmount)));
            costNumTv.setText(String.valueOf(StringUtils.formatAmount(_sumCost)));
            // A zero total revenue skips the division and shows the no_info2 text in place of a
            // percentage.
            if(_sumAmount == 0){
                grossMarginNumTv.setText(getString(R.string.no_info2));
            }else {
                // With the numbers above, 140 / 170 * 100 gives about 82.35 before formatPercent
                // formats it.
                _gainPercentNum = (_gainNum / _sumAmount) * 100;
                String gainPercentStr = StringUtils.formatPercent(_gainPercentNum) + "%";
                // The span covers only the last character, the appended "%" sign.
                ViewUtils.setSpannableText(grossMarginNumTv, gainPercentStr.length() - 1, gainPercentStr.length(), R.color.important_color, R.dimen.normal_size, gainPercentStr);
            }
            totalRevenueNumTv.setTextColor(ContextCompat.getColor(this, R.color.important_color));
            costNumTv.setTextColor(ContextCompat.getColor(this, R.color.important_color));
            grossMarginNumTv.setTextColor(ContextCompat.getColor(this, R.color.important_color));
            addCostFooter();
            setupAdapter();
        }else{
            // The header keeps whatever totals it showed before, since this branch does not reset
            // them.
            updateEmptyStatus(margins);
        }
    }

    private void addCostFooter() {
        // Adds the footer only while the list has exactly one footer. Afterwards the count is 2,
        // so later loads skip this block.
        if (super.listView.getFooterViewsCount() == 1) {
            TextView textView = new TextView(this);
            textView.setText(R.string.gross_profit_cost_instruction);
            textView.setTextColor(ContextCompat.getColor(this, R.color.label_color));
            textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10);
            textView.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.icon_hint_gray, 0, 0, 0);
            textView.setCompoundDrawablePadding(KeyboardUtils.dpToPx(this, 5));
            textView.setPadding(
                    KeyboardUtils.dpToPx(this, 13),
                    KeyboardUtils.dpToPx(this, 10),
                    KeyboardUtils.dpToPx(this, 13),
                    KeyboardUtils.dpToPx(this, 20));
            super.listView.addFooterView(textView);
        }
    }

    /**
     * Creates and attaches the adapter on the first call; later calls swap in the current margins
     * and notify the list.
     */
    private void setupAdapter() {
        if (adapter == null) {
            adapter = new GrossProfitAdapter(this, R.layout.item_gross_profit, margins);
            super.listView.setAdapter(adapter);
        } else {
            adapter.setData(margins);
            adapter.notifyDataSetChanged();
        }
    }
}
