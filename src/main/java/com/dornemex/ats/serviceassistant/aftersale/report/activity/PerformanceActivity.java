/*
 * Shows a personal performance overview for one chosen day as a header of counts, commission
 * totals and two ranks. The day is held as "yyyy-MM-dd" text in dateTv. It is seeded with today
 * and changed through the date picker. Each load sends that text to getTotalByPerson and fills the
 * header from the reply. The list adapter reports no rows, so the header is all the list shows.
 * Each of the two rank blocks opens the rank page for the chosen day, but only once data has
 * loaded.
 */
package com.dornemex.ats.serviceassistant.aftersale.report.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.dornemex.ats.serviceassistant.R;
import com.dornemex.ats.serviceassistant.common.adapter.BaseRecyclerAdapter;
import com.dornemex.ats.serviceassistant.common.activity.RefreshListActivity;
import com.dornemex.ats.serviceassistant.common.api.BaseResponseListener;
import com.dornemex.ats.serviceassistant.common.dialog.DateTimePickerDialog;
import com.dornemex.ats.serviceassistant.common.utils.DateTimeUtils;
import com.dornemex.ats.serviceassistant.common.utils.StringUtils;
import com.dornemex.ats.serviceassistant.entity.RE;
import com.dornemex.ats.serviceassistant.entity.performance.PerformanceGather;

import java.util.Calendar;
import java.util.Date;

/**
 * 个人绩效概览报表
 */
public class PerformanceActivity extends RefreshListActivity {

    private TextView dateTv;
    private TextView dayOrderTv;
    private TextView monthOrderTv;
    private TextView dayMemberTv;
    private TextView monthMemberTv;
    private TextView monthSaleCommissionTv;
    private TextView saleRankingTv;
    private TextView monthHandworkCommissionTv;
    private TextView handworkRankingTv;

    /**
     * Last successful reply. It stays null until one arrives, and openRankPage checks for that
     * before opening anything.
     */
    private PerformanceGather gather;

    private PerformanceAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_performance);
    }

    @Override
    public boolean initViews() {
        bindRefreshView((PullToRefreshListView) findViewById(R.id.refresh_layout));
        // A transparent selector keeps taps on the header from showing the list's pressed
        // highlight.
        listView.setSelector(ContextCompat.getDrawable(this, android.R.color.transparent));
        dateTv = (TextView) findViewById(R.id.performance_find_date_tv);
        findViewById(R.id.performance_find_date).setOnClickListener(this);
        // Added here, before refreshList first sets an adapter, so the header is in the list ahead
        // of it.
        initHeaderView();
        return super.initViews();
    }

    private void initHeaderView() {
        View headerView = LayoutInflater.from(this).inflate(R.layout.view_performance_top, null);
        dayOrderTv = (TextView) headerView.findViewById(R.id.performance_day_order_quantity_tv);
        monthOrderTv = (TextView) headerView.findViewById(R.id.performance_month_order_quantity_tv);
        dayMemberTv = (TextView) headerView.findViewById(R.id.performance_day_member_increment_tv);
        monthMemberTv = (TextView) headerView.findViewById(R.id.performance_month_member_increment_tv);
        monthSaleCommissionTv = (TextView) headerView.findViewById(R.id.performance_month_sale_commission_tv);
        saleRankingTv = (TextView) headerView.findViewById(R.id.performance_sale_commission_ranking_tv);
        monthHandworkCommissionTv = (TextView) headerView.findViewById(R.id.performance_month_handwork_commission_tv);
        handworkRankingTv = (TextView) headerView.findViewById(R.id.performance_handwork_commission_ranking_tv);

        // Four blocks get click listeners. onClick passes every click to super.onClick first and
        // then acts on the two ranking ids.
        headerView.findViewById(R.id.performance_month_sale_commission).setOnClickListener(this);
        headerView.findViewById(R.id.performance_sale_commission_ranking).setOnClickListener(this);
        headerView.findViewById(R.id.performance_month_handwork_commission).setOnClickListener(this);
        headerView.findViewById(R.id.performance_handwork_commission_ranking).setOnClickListener(this);

        // Inflated without a parent and added as a list header, so it scrolls as part of the list.
        listView.addHeaderView(headerView);
    }

    @Override
    public boolean initTitleBar() {
        getTitleBar().setTitle(R.string.performance_title);
        getTitleBar().setMode(0);
        return super.initTitleBar();
    }

    @Override
    public boolean showInitialData() {
        getStatusViewHelper().showLoading(R.string.loading_msg);
        // A full day, unlike the month-only label of the hand-work page; reloadData and
        // showDatePicker both rely on this format.
        String date = DateTimeUtils.formatDate(new Date(), "yyyy-MM-dd");
        dateTv.setText(date);
        return super.showInitialData();
    }

    @Override
    public boolean reloadData() {
        String date = dateTv.getText().toString();
        // The reply wraps the summary in a decorator, and its resultData replaces gather in full.
        getApiService().getTotalByPerson(date, new BaseResponseListener<RE.Decorator<PerformanceGather>>(this) {
            @Override
            protected void onSucceed(RE.Decorator<PerformanceGather> entity, boolean cache, boolean noCache, Object tag) {
                super.onSucceed(entity, cache, noCache, tag);
                refreshView.onRefreshComplete();
                gather = entity.resultData;
                updateSummary();
                // The header is filled first, then the list is refreshed, so the adapter is
                // attached once data has arrived.
                refreshList();
            }

            @Override
            protected void showError(int code, String text) {
                super.showError(code, text);
                // A failure still attaches the adapter, and the header keeps the values from the
                // last success.
                refreshList();
            }
        });
        return super.reloadData();
    }

    private void refreshList() {
        if (adapter == null) {
            adapter = new PerformanceAdapter();
            listView.setAdapter(adapter);
        } else {
            adapter.notifyDataSetChanged();
        }
    }

    private void updateSummary() {
        // Counts become text by string concatenation, with no number formatting.
        dayOrderTv.setText("" + gather.repairDayTotal);
        monthOrderTv.setText("" + gather.repairMonthTotal);
        dayMemberTv.setText("" + gather.memberDayTotal);
        monthMemberTv.setText("" + gather.memberMonthTotal);
        monthSaleCommissionTv.setText(StringUtils.formatAmount(gather.saleCommissionTotal));
        monthHandworkCommissionTv.setText(StringUtils.formatAmount(gather.workCommissionTotal));

        // A null rank shows a dash; otherwise the rank is passed as the argument of the
        // performance_ranking_range string.
        if (gather.saleCommissionRank != null) {
            String rankText = getString(R.string.performance_ranking_range, gather.saleCommissionRank);
            saleRankingTv.setText(rankText);
        } else {
            saleRankingTv.setText("——");
        }
        if (gather.workCommissionRank != null) {
            String rankText = getString(R.string.performance_ranking_range, gather.workCommissionRank);
            handworkRankingTv.setText(rankText);
        } else {
            handworkRankingTv.setText("——");
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.performance_find_date:
                showDatePicker();
                break;
            case R.id.performance_sale_commission_ranking:
                openRankPage(1);
                break;
            case R.id.performance_handwork_commission_ranking:
                openRankPage(2);
                break;
        }
    }

    /**
     * Does nothing before the first successful load, since the rank is read from gather.
     */
    private void openRankPage(int type) {
        if (gather != null) {
            Intent intent = new Intent(this, PersonageRankActivity.class);
            intent.putExtra("type", type);
            intent.putExtra("date", dateTv.getText().toString());
            // Type 1 carries the sale commission rank and type 2 the hand-work one; a null rank
            // leaves the extra out.
            if (type == 1 && gather.saleCommissionRank != null) {
                intent.putExtra("rank", gather.saleCommissionRank);
            } else if (type == 2 && gather.workCommissionRank != null){
                intent.putExtra("rank", gather.workCommissionRank);
            }
            startActivity(intent);
        }
    }

    @Override
    protected void onRefreshRequested() {
        super.onRefreshRequested();
        // A pull gesture reloads whatever day the label currently holds.
        reloadData();
    }

    private void showDatePicker() {
        DateTimePickerDialog dialog = new DateTimePickerDialog(this);
        // Seeds the dialog from the label, which must hold "yyyy-MM-dd" text.
        dialog.setDate(DateTimeUtils.parseDate(dateTv.getText().toString(), "yyyy-MM-dd"));
        // Only the time is hidden, so the user picks a full date.
        dialog.hideTime();
        dialog.setOnDateSelectListener(new DateTimePickerDialog.OnDateSelectListener() {
            @Override
            public void onDateSelected(Calendar date) {
                String text = DateTimeUtils.formatDate(date.getTime(), "yyyy-MM-dd");
                dateTv.setText(text);
                // The loading view is shown before the request for the newly picked day.
                getStatusViewHelper().showLoading(R.string.loading_msg);
                reloadData();
            }
        });
        dialog.show();
    }

    /**
     * Builds no rows: the count is 0, so no view holder is ever created or bound, and the list
     * shows only its header.
     */
    private class PerformanceAdapter extends BaseRecyclerAdapter {

        @Override
        public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return null;
        }

        @Override
        public void onBindViewHolder(BaseViewHolder holder, int section, int offset) {

        }

        @Override
        public int getItemCount() {
            return 0;
        }
    }
}
