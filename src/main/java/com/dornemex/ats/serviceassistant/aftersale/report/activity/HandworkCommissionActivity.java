/*
 * Shows one month of hand-work commission for the current user: a header with the month total,
 * four category totals and a rank, above a list of per-job commission rows. The month lives as
 * "yyyy-MM" text in dateTv. showInitialData seeds it with the current month and the month picker
 * replaces it. Each load, whether from a pull, the picker or the base activity, reads that text
 * back and sends it to getWorkDetail. The reply's summary and row list are kept in fields, the
 * header is filled from them, and then the list is refreshed.
 */
package com.dornemex.ats.serviceassistant.aftersale.report.activity;

import android.content.Intent;
import android.os.Bundle;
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
import com.dornemex.ats.serviceassistant.entity.performance.Commission;
import com.dornemex.ats.serviceassistant.entity.performance.CommissionGather;

import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * 工时提成界面
 */
public class HandworkCommissionActivity extends RefreshListActivity {

    private TextView dateTv;
    private TextView monthAmountTv;
    private TextView rankTv;
    private TextView beautyTv;
    private TextView repairTv;
    private TextView sprayTv;
    private TextView sprayGoldTv;

    /**
     * Summary and rows from the last successful reply. Both stay null until the first reply
     * arrives, and the adapter counts a null row list as empty.
     */
    private CommissionGather summary;
    private List<Commission> commissionList;

    private CommissionAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_performance_commission);
    }

    @Override
    public boolean initViews() {
        bindRefreshView((PullToRefreshListView) findViewById(R.id.refresh_layout));
        dateTv = (TextView) findViewById(R.id.performance_find_date_tv);
        findViewById(R.id.performance_find_date).setOnClickListener(this);
        // The header is added here, before any reply can reach refreshList, so it is in the
        // ListView before the first setAdapter call.
        initHeaderView();
        getStatusViewHelper().showLoading(R.string.loading_msg);
        return super.initViews();
    }

    @Override
    public boolean initTitleBar() {
        getTitleBar().setTitle(R.string.handwork_commission_title);
        getTitleBar().setMode(0);
        return super.initTitleBar();
    }

    @Override
    public boolean showInitialData() {
        getStatusViewHelper().showLoading(R.string.loading_msg);
        // Month only, in the same "yyyy-MM" form that reloadData sends and showDatePicker parses
        // back.
        String date = DateTimeUtils.formatDate(new Date(), "yyyy-MM");
        dateTv.setText(date);
        return super.showInitialData();
    }

    private void initHeaderView() {
        View headerView = LayoutInflater.from(this).inflate(R.layout.view_handwork_commission_top, null);
        monthAmountTv = (TextView) headerView.findViewById(R.id.handwork_commission_month_amount_tv);
        rankTv = (TextView) headerView.findViewById(R.id.sale_commission_rank_tv);
        beautyTv = (TextView) headerView.findViewById(R.id.handwork_commission_beauty_tv);
        repairTv = (TextView) headerView.findViewById(R.id.handwork_commission_repair_tv);
        sprayTv = (TextView) headerView.findViewById(R.id.handwork_commission_spray_tv);
        sprayGoldTv = (TextView) headerView.findViewById(R.id.handwork_commission_spray_gold_tv);

        // Tapping the rank block reaches onClick, which opens the rank page by this id.
        headerView.findViewById(R.id.sale_commission_rank_layout).setOnClickListener(this);

        // Inflated without a parent and added as a list header, so the totals scroll together with
        // the rows.
        listView.addHeaderView(headerView);
    }

    @Override
    public boolean reloadData() {
        // The query month is read from the label text, so the label and the request always name
        // the same month.
        String date = dateTv.getText().toString();
        getApiService().getWorkDetail(date, new BaseResponseListener<RE.CommissionMain>(this) {
            @Override
            protected void onSucceed(RE.CommissionMain entity, boolean cache, boolean noCache, Object tag) {
                super.onSucceed(entity, cache, noCache, tag);
                // Ends the pull-to-refresh indicator as soon as data is in, before the views are
                // filled.
                refreshView.onRefreshComplete();
                // The reply carries the header totals in data and the rows in commissionList. Both
                // fields are replaced, not merged, so rows from an earlier month do not linger.
                summary = entity.data;
                commissionList = entity.commissionList;
                updateSummary();
            }

            @Override
            protected void showError(int code, String text) {
                super.showError(code, text);
                // On failure the list is still refreshed, so the adapter gets attached even if the
                // first load fails. It then shows the rows the last success left, or none.
                refreshList();
            }
        });
        return super.reloadData();
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        int id = v.getId();
        switch (id) {
            case R.id.performance_find_date:
                showDatePicker();
                break;
            case R.id.sale_commission_rank_layout:
                openRankPage();
                break;
        }
    }

    private void updateSummary() {
        beautyTv.setText(StringUtils.formatAmount(summary.beautyTotal));
        repairTv.setText(StringUtils.formatAmount(summary.repairTotal));
        sprayTv.setText(StringUtils.formatAmount(summary.paintTotal));
        sprayGoldTv.setText(StringUtils.formatAmount(summary.sheetTotal));

        // Only a non-null, non-negative rank is shown as a number: 3 shows "3", while null or -1
        // shows a dash.
        if (summary.workCommissionRank != null && summary.workCommissionRank >= 0) {
            rankTv.setText("" + summary.workCommissionRank);
        } else {
            rankTv.setText("——");
        }

        // The month figure is the sum of the four category totals; for example 100 + 50 + 0 + 25
        // gives 175 before formatting.
        double monthTotal = summary.beautyTotal + summary.repairTotal + summary.paintTotal + summary.sheetTotal;
        monthAmountTv.setText(StringUtils.formatAmount(monthTotal));

        refreshList();
    }

    private void refreshList() {
        // The adapter is built and attached on the first call only; later calls just tell it the
        // rows changed.
        if (adapter == null) {
            adapter = new CommissionAdapter();
            listView.setAdapter(adapter);
        } else {
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    protected void onRefreshRequested() {
        super.onRefreshRequested();
        // A pull gesture reloads whatever month the label currently holds.
        reloadData();
    }

    private void showDatePicker() {
        DateTimePickerDialog dialog = new DateTimePickerDialog(this);
        // Seeds the dialog with the shown month, which relies on the label holding "yyyy-MM" text.
        dialog.setDate(DateTimeUtils.parseDate(dateTv.getText().toString(), "yyyy-MM"));
        dialog.hideTime();
        // With time and day hidden, the picker chooses only a year and month, matching the format
        // the request uses.
        dialog.hideDay();
        dialog.setOnDateSelectListener(new DateTimePickerDialog.OnDateSelectListener() {
            @Override
            public void onDateSelected(Calendar date) {
                String text = DateTimeUtils.formatDate(date.getTime(), "yyyy-MM");
                dateTv.setText(text);
                // The loading view is shown before the request for the newly picked month.
                getStatusViewHelper().showLoading(R.string.loading_msg);
                reloadData();
            }
        });
        dialog.show();
    }

    private void openRankPage() {
        Intent intent = new Intent(this, PersonageRankActivity.class);
        // Type 2 is the same value PerformanceActivity sends when its hand-work ranking block is
        // tapped.
        intent.putExtra("type", 2);
        intent.putExtra("date", dateTv.getText().toString());
        // The rank is added only once a summary has loaded and holds a rank; otherwise the rank
        // page gets just the type and month.
        if (summary != null && summary.workCommissionRank != null) {
            intent.putExtra("rank", summary.workCommissionRank);
        }
        startActivity(intent);
    }

    /**
     * Rows are read from the activity's commissionList at bind time, so notifyDataSetChanged after
     * a reload shows the new list.
     */
    private class CommissionAdapter extends BaseRecyclerAdapter {

        @Override
        public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new CommissionViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_handwork_commission, parent, false));
        }

        /**
         * The row offset is used as the index into commissionList; the section argument is not
         * consulted.
         */
        @Override
        public void onBindViewHolder(BaseViewHolder holder, int section, int offset) {
            ((CommissionViewHolder) holder).bind(commissionList.get(offset));
        }

        @Override
        public int getItemCount() {
            // A null list, as before any successful load, counts as zero rows.
            return commissionList == null ? 0 : commissionList.size();
        }
    }

    private class CommissionViewHolder extends BaseRecyclerAdapter.BaseViewHolder {
        private TextView dateTv;
        private TextView projectTv;
        private TextView amountTv;

        public CommissionViewHolder(View itemView) {
            super(itemView);
            dateTv = (TextView) itemView.findViewById(R.id.handwork_commission_date_tv);
            projectTv = (TextView) itemView.findViewById(R.id.handwork_commission_project_tv);
            amountTv = (TextView) itemView.findViewById(R.id.handwork_commission_amount_tv);
        }

        public void bind(Commission commission) {
            // A missing service item shows as a dash, so the row keeps its layout.
            if (StringUtils.isEmpty(commission.serviceItem)) {
                projectTv.setText("——");
            } else {
                projectTv.setText(commission.serviceItem);
            }
            amountTv.setText(StringUtils.formatAmount(commission.amount));

            // Server dates in "yyyy-MM-dd" are cut to their "MM-dd" part. An empty date sets blank
            // text, which also clears text left in a recycled row.
            if (!StringUtils.isEmpty(commission.date)) {
                Date date = DateTimeUtils.parseDate(commission.date, "yyyy-MM-dd");
                dateTv.setText(DateTimeUtils.formatDate(date, "MM-dd"));
            } else {
                dateTv.setText("");
            }
        }
    }
}
