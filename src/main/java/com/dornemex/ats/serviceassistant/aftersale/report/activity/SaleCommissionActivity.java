/*
 * Shows one month of sale commission: a header with per-category totals, their sum and the user's
 * sale rank, above a list of commission records. The month is held only as "yyyy-MM" text in
 * dateTv. showInitialData sets it to the current month, reloadData sends it to getSaleDetail, and
 * the date picker rewrites it and reloads. A successful response fills gather and commissionList,
 * bindSummary writes the header, and refreshAdapter redraws the rows. Tapping the rank area opens
 * PersonageRankActivity for the same month.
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

public class SaleCommissionActivity extends RefreshListActivity {

    private TextView dateTv;
    private TextView monthAmountTv;
    private TextView rankTv;
    private TextView beautyTv;
    private TextView rechargeTv;
    private TextView setMealTv;
    private TextView materialTv;

    /**
     * Stays null until the first successful load; onClick ignores every tap while it is null.
     */
    private CommissionGather gather;
    /**
     * Read directly by CommissionAdapter, so it is replaced by reference and the adapter is then
     * notified.
     */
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
        // The activity itself handles this click in onClick, together with the rank area's click
        // from the header.
        findViewById(R.id.performance_find_date).setOnClickListener(this);

        initHeader();
        return super.initViews();
    }

    @Override
    public boolean showInitialData() {
        getLoadingManager().show();

        // The month defaults to the current one. The "yyyy-MM" text in dateTv is the value
        // reloadData later sends, so the label doubles as the query state.
        String date = DateTimeUtils.formatDate(new Date(), "yyyy-MM");
        dateTv.setText(date);
        return super.showInitialData();
    }

    @Override
    public boolean initTitleBar() {
        getTitleBar().setTitle(R.string.sale_commission_title);
        getTitleBar().setStyle(0);
        return super.initTitleBar();
    }

    private void initHeader() {
        View view = LayoutInflater.from(this).inflate(R.layout.view_sale_commission_top, null);
        monthAmountTv = (TextView) view.findViewById(R.id.sale_commission_month_amount_tv);
        rankTv = (TextView) view.findViewById(R.id.sale_commission_rank_tv);
        beautyTv = (TextView) view.findViewById(R.id.sale_commission_beauty_tv);
        rechargeTv = (TextView) view.findViewById(R.id.sale_commission_recharge_tv);
        setMealTv = (TextView) view.findViewById(R.id.sale_commission_set_meal_tv);
        materialTv = (TextView) view.findViewById(R.id.sale_commission_material_tv);

        // The rank area is part of the list header, so it scrolls away with the list but is still
        // routed to onClick.
        view.findViewById(R.id.sale_commission_rank_layout).setOnClickListener(this);

        listView.addHeaderView(view);
    }

    @Override
    public boolean reloadData() {
        // Whatever month the label shows when the request starts is the month that gets fetched.
        final String date = dateTv.getText().toString();
        getApiService().getSaleDetail(date, new BaseResponseListener<RE.CommissionMain>(this) {
            @Override
            protected void onSucceed(RE.CommissionMain data, boolean cache, boolean noCache, Object tag) {
                super.onSucceed(data, cache, noCache, tag);
                refreshView.onRefreshComplete();

                // Both fields are replaced before bindSummary runs, because it reads gather and
                // ends by redrawing the list.
                gather = data.data;
                commissionList = data.commissionList;

                bindSummary();
            }

            @Override
            protected void showError(int code, String message) {
                super.showError(code, message);
                // Earlier data stays in place, but the adapter is still attached, so the list
                // appears even when the first load fails.
                refreshAdapter();
            }
        });
        return super.reloadData();
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // Both the date picker and the rank area stay inert until a summary has loaded, because
        // openRank reads gather.
        if (gather == null) {
            return;
        }
        switch (v.getId()) {
            case R.id.sale_commission_rank_layout:
                openRank();
                break;
            case R.id.performance_find_date:
                showDatePicker();
                break;
        }

    }

    private void openRank() {
        Intent intent = new Intent(this, PersonageRankActivity.class);
        // Type 1 makes PersonageRankActivity fetch and label the sale ranking for the same month
        // text.
        intent.putExtra("type", 1);
        intent.putExtra("date", dateTv.getText().toString());

        // When the rank is null the extra is left out, so the rank screen falls back to -1 and
        // shows a dash.
        if (gather.saleCommissionRank != null) {
            intent.putExtra("rank", gather.saleCommissionRank);
        }
        startActivity(intent);
    }

    private void bindSummary() {
        beautyTv.setText(StringUtils.formatAmount(gather.beautyTotal));
        rechargeTv.setText(StringUtils.formatAmount(gather.timesCardTotal));
        setMealTv.setText(StringUtils.formatAmount(gather.rechargeTotal));
        materialTv.setText(StringUtils.formatAmount(gather.materialTotal));

        // A null or negative rank shows a dash; 0 and above are printed as numbers.
        if (gather.saleCommissionRank != null && gather.saleCommissionRank >= 0) {
            rankTv.setText(gather.saleCommissionRank + "");
        } else {
            rankTv.setText("——");
        }
        // The month total is the plain sum of the four category totals; for example, 100.0 + 50.0
        // + 20.0 + 30.0 gives 200.0 before formatting.
        double totalAmount = gather.beautyTotal + gather.timesCardTotal + gather.rechargeTotal
                + gather.materialTotal;
        monthAmountTv.setText(StringUtils.formatAmount(totalAmount));
        // The header and the rows are refreshed together after each successful load.
        refreshAdapter();
    }

    /**
     * Attaches the adapter on the first call only; later calls just notify it of the replaced
     * list.
     */
    private void refreshAdapter() {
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
        reloadData();
    }

    private class CommissionAdapter extends BaseRecyclerAdapter {

        @Override
        public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new CommissionViewHolder(
                    LayoutInflater.from(parent.getContext())
                            .inflate(R.layout.item_sale_commission, parent, false));
        }

        @Override
        public void onBindViewHolder(BaseViewHolder holder, int index, int position) {
            CommissionViewHolder vh = (CommissionViewHolder) holder;
            Commission commission = commissionList.get(position);
            vh.bind(commission);
        }

        @Override
        public int getItemCount() {
            // Zero rows until commissionList is set, which also covers a response without a list.
            return commissionList == null ? 0 : commissionList.size();
        }
    }

    private class CommissionViewHolder extends BaseRecyclerAdapter.BaseViewHolder {
        private TextView dateTv;
        private TextView serviceItemTv;
        private TextView amountTv;
        private TextView businessTypeTv;

        public CommissionViewHolder(View itemView) {
            super(itemView);
            dateTv = (TextView) itemView.findViewById(R.id.sale_commission_date_tv);
            serviceItemTv = (TextView) itemView.findViewById(R.id.sale_commission_service_item_tv);
            amountTv = (TextView) itemView.findViewById(R.id.sale_commission_amount_tv);
            businessTypeTv = (TextView) itemView.findViewById(R.id.sale_commission_business_type_tv);
        }

        public void bind(Commission commission) {
            // An empty date shows a dash, so a recycled row never keeps the previous record's date.
            if (!StringUtils.isEmpty(commission.date)) {

                // The record's "yyyy-MM-dd" text is re-shown as "MM-dd", which drops the year
                // since the screen covers a single month.
                Date date = DateTimeUtils.parseDate(commission.date, "yyyy-MM-dd");
                dateTv.setText(DateTimeUtils.formatDate(date, "MM-dd"));
            } else {
                dateTv.setText("——");
            }

            if (StringUtils.isEmpty(commission.serviceItem)) {
                serviceItemTv.setText("——");
            } else {
                serviceItemTv.setText(commission.serviceItem);
            }

            // The amount is always rewritten, so recycled rows never show a stale value.
            amountTv.setText(StringUtils.formatAmount(commission.amount));

            setBusinessType(commission);

        }

        /**
         * Codes 7 to 10 map to labels; any other code leaves businessType null, which clears the
         * text on a recycled row.
         */
        private void setBusinessType(Commission commission) {
            String businessType = null;
            switch (commission.busiType) {
                case 10:
                    businessType = getString(R.string.sale_commission_business_type_set_meal);
                    break;
                case 9:
                    businessType = getString(R.string.sale_commission_business_type_member);
                    break;
                case 8:
                    businessType = getString(R.string.sale_commission_business_type_quality);
                    break;
                case 7:
                    businessType = getString(R.string.sale_commission_business_type_beauty);
                    break;
            }
            businessTypeTv.setText(businessType);
        }
    }

    private void showDatePicker() {
        DateTimePickerDialog dialog = new DateTimePickerDialog(this);
        // The picker opens on the month currently shown in the label.
        dialog.setDate(DateTimeUtils.parseDate(dateTv.getText().toString(), "yyyy-MM"));
        // With time and day hidden, only year and month can be chosen, matching the "yyyy-MM"
        // format the request uses.
        dialog.hideTime();
        dialog.hideDay();

        dialog.setOnDateSelectListener(new DateTimePickerDialog.OnDateSelectListener() {
            @Override
            public void onDateSelected(Calendar date) {
                // Writing the label is what changes the query, since reloadData reads its month
                // from dateTv.
                String dateText = DateTimeUtils.formatDate(date.getTime(), "yyyy-MM");
                dateTv.setText(dateText);
                // The loading view is shown just as on the first load, before the new month is
                // fetched.
                getLoadingManager().show();
                reloadData();
            }
        });
        dialog.show();
    }

}
