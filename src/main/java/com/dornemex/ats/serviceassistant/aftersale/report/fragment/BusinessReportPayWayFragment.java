/*
 * Shows a per-payment-method breakdown as a list with a header row. The header holds the total and
 * a unit label, and each row holds a method's name, its amount and its share of the total, drawn
 * as a text percentage and a line bar. The header is inflated and added on the first updateTexts.
 * After that a non-null totalTv marks it as present, and setData uses the same check to decide
 * whether it can refresh at once or must wait for reloadData. The inner adapter reads the
 * fragment's payments, unitType and total directly, so those fields must be set before a new
 * adapter is attached.
 */
package com.dornemex.ats.serviceassistant.aftersale.report.fragment;

import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.dornemex.ats.serviceassistant.R;
import com.dornemex.ats.serviceassistant.common.adapter.BaseRecyclerAdapter;
import com.dornemex.ats.serviceassistant.common.fragment.ListFragment;
import com.dornemex.ats.serviceassistant.common.utils.CommonUtils;
import com.dornemex.ats.serviceassistant.common.view.widgets.LineChartView;
import com.dornemex.ats.serviceassistant.entity.RE;

import java.util.List;

public class BusinessReportPayWayFragment extends ListFragment {

    private int unitType;
    /**
     * Raw, unscaled sum of payment amounts, used both for the header and as the denominator of
     * every row's share.
     */
    private double total;
    private List<RE.Payment> payments;
    private TextView totalTv;
    private TextView labelTv;
    private PayWayAdapter adapter;

    @Override
    public boolean showInitialData() {
        return super.showInitialData();
    }

    @Override
    public boolean initViews() {
        // The inherited listView is assigned before super.initViews so the base class sees the
        // list from this layout.
        listView = (ListView) rootView.findViewById(R.id.content_list);
        return super.initViews();
    }

    /**
     * The null check makes this idempotent, so repeated refreshes never stack extra headers.
     */
    private void addHeaderView() {
        if (totalTv == null) {
            View header = LayoutInflater.from(hostContext)
                    .inflate(R.layout.view_business_report_pay_way_top, null);
            totalTv = (TextView) header.findViewById(R.id.business_report_amount_tv);
            labelTv = (TextView) header.findViewById(R.id.business_report_amount_label_tv);
            listView.addHeaderView(header);
        }
    }

    @Override
    public boolean reloadData() {
        updateTexts();
        return super.reloadData();
    }

    /**
     * Until the header exists, this only stores data; reloadData then calls updateTexts, which
     * creates the header.
     */
    public void setData(List<RE.Payment> payments, int unitType) {
        this.unitType = unitType;
        this.payments = payments;
        calcTotal();
        if (totalTv != null) {
            updateTexts();
        }
    }

    /**
     * A null or empty list gives 0, which the adapter treats as a zero share for every row.
     */
    private void calcTotal() {
        if (CommonUtils.isListEmpty(this.payments)) {
            total = 0;
            return;
        }
        double sum = 0;
        for (RE.Payment payment : this.payments) {
            sum += payment.amount;
        }
        total = sum;
    }

    private void updateTexts() {
        // The header must exist first because labelTv and totalTv are only assigned when it is
        // inflated.
        addHeaderView();

        // unit type 3 shows amounts in units of ten thousand
        if (unitType == 3) {
            labelTv.setText(getString(R.string.business_report_pay_way) + "(" + getString(R.string.symbol_unit_w) + ")");
        } else {
            labelTv.setText(getString(R.string.business_report_pay_way) + "(" + getString(R.string.symbol_unit) + ")");
        }
        // For example, a total of 48000 with unit type 3 shows as 4.8 before rounding and money
        // formatting.
        double displayTotal = unitType == 3 ? total / 10000.0 : total;
        totalTv.setText(hostContext.getString(R.string.rmb_symbol)
                + CommonUtils.formatMoney(CommonUtils.roundAmount(displayTotal)));
        setupAdapter();
    }

    private void setupAdapter() {
        // A fresh adapter is attached on every refresh, so rows always reflect the current
        // payments, unitType and total.
        adapter = new PayWayAdapter();
        listView.setAdapter(adapter);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_business_report_pay_way;
    }

    private class PayWayAdapter extends BaseRecyclerAdapter {

        @Override
        public BaseRecyclerAdapter.BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_business_report_pay_way, parent, false);
            return new PayWayHolder(view);
        }

        @Override
        public void onBindViewHolder(BaseRecyclerAdapter.BaseViewHolder bHolder, int viewType, int position) {
            PayWayHolder holder = (PayWayHolder) bHolder;
            // The position indexes payments directly, so getItemCount must match this list's size.
            RE.Payment payment = payments.get(position);
            holder.nameTv.setText(payment.name);

            double displayValue = unitType == 3 ? payment.amount / 10000.0 : payment.amount;
            holder.valueTv.setText(getString(R.string.rmb_symbol) + CommonUtils.formatMoney(CommonUtils.roundAmount(displayValue)));

            // The share uses raw amounts, so unit type does not affect it. For example, 300 out of
            // 1200 gives 0.25, shown as formatPercent(25.0) plus "%". A zero total yields 0
            // instead of dividing by zero.
            double percent = total == 0 ? 0 : 1.0 * payment.amount / total;
            holder.percentTv.setText(CommonUtils.formatPercent(percent * 100.0) + "%");
            holder.percentChart.setPercent(percent, ContextCompat.getColor(hostContext, R.color.business_report_line_value));
        }

        @Override
        public int getItemCount() {
            // A null list yields no rows.
            return payments == null ? 0 : payments.size();
        }

    }

    /**
     * Caches the four row views once per inflated item so binding only sets values.
     */
    private class PayWayHolder extends BaseRecyclerAdapter.BaseViewHolder {

        private TextView nameTv, percentTv, valueTv;
        private LineChartView percentChart;

        public PayWayHolder(View itemView) {
            super(itemView);
            nameTv = (TextView) itemView.findViewById(R.id.name_tv);
            percentTv = (TextView) itemView.findViewById(R.id.percent_tv);
            valueTv = (TextView) itemView.findViewById(R.id.value_tv);
            percentChart = (LineChartView) itemView.findViewById(R.id.percent_lcv);
        }
    }
}
