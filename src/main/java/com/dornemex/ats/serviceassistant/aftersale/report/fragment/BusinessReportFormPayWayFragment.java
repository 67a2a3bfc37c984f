/*
 * Lists the payment methods of a business report under a header showing their summed amount.
 * update stores the payments and period, sums the amounts and, once the header exists, refreshes;
 * showInitialData refreshes from whatever was stored. Each refresh attaches the header if it is
 * absent, rewrites the header's label and total, and binds a new adapter. Its rows show each
 * method's name, its amount, its share of the total as a percentage and a bar drawn from that
 * share, reading this fragment's payments and period when bound.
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
import com.dornemex.ats.serviceassistant.common.utils.StringUtils;
import com.dornemex.ats.serviceassistant.common.view.widgets.LineChartView;
import com.dornemex.ats.serviceassistant.entity.RE;

import java.util.List;

public class BusinessReportFormPayWayFragment extends ListFragment {

    private TextView nameView;
    private TextView totalView;

    /**
     * A new adapter is created on each refresh.
     */
    private PayWayAdapter adapter;
    /**
     * Unscaled sum of payment amounts, used both for the header and as the denominator of each
     * row's share.
     */
    private double total;
    private List<RE.Payment> payments;
    private int period;

    @Override
    public boolean readLaunchParams() {
        return super.readLaunchParams();
    }

    @Override
    public boolean initViews() {
        listView = (ListView) rootView.findViewById(R.id.content_list);
        return super.initViews();
    }

    /**
     * totalView also marks that the header is already attached, so repeated refreshes never add a
     * second header.
     */
    private void addHeader() {
        if (totalView == null) {
            View headerView = LayoutInflater.from(hostContext).inflate(R.layout.view_business_report_form_top, null);
            nameView = (TextView) headerView.findViewById(R.id.name_tv);
            TextView titleView = (TextView) headerView.findViewById(R.id.title_tv);
            titleView.setText(R.string.business_report_new_total_head2);
            totalView = (TextView) headerView.findViewById(R.id.amount_tv);
            listView.addHeaderView(headerView);
        }
    }

    @Override
    public boolean showInitialData() {
        refresh();
        return super.showInitialData();
    }

    /**
     * If the header has not been built yet, totalView is null and only the fields are stored;
     * showInitialData then refreshes from them.
     */
    public void update(List<RE.Payment> payments, int period) {
        this.period = period;
        this.payments = payments;
        computeTotal();
        if (totalView != null) {
            refresh();
        }
    }

    private void computeTotal() {
        if (StringUtils.isEmpty(payments)) {
            total = 0;
            return;
        }

        double temp = 0;
        for (RE.Payment payment : payments) {
            temp += payment.amount;
        }
        total = temp;
    }

    /**
     * Requires listView from initViews, because the header is attached to it.
     */
    private void refresh() {
        addHeader();
        if (period == 3) {
            nameView.setText(hostContext.getString(R.string.business_report_new_total_count2) + "(" + hostContext.getString(R.string.symbol_unit_w) + ")");
        } else {
            nameView.setText(hostContext.getString(R.string.business_report_new_total_count2) + "(" + hostContext.getString(R.string.symbol_unit) + ")");
        }

        // Yearly figures are shown in units of ten thousand
        double value;
        if (period == 3) {
            // Example: a total of 150000 with period 3 gives 15 before rounding and formatting.
            value = total / 10000;
        } else {
            value = total;
        }

        totalView.setText(hostContext.getString(R.string.rmb_symbol) + StringUtils.formatAmount(StringUtils.round(value)));
        bindAdapter();
    }

    private void bindAdapter() {
        adapter = new PayWayAdapter();
        listView.setAdapter(adapter);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_business_report_pay_way;
    }

    private class PayWayHolder extends BaseRecyclerAdapter.BaseViewHolder {

        private TextView nameView;
        private TextView percentView;
        private TextView valueView;
        private LineChartView chartView;

        public PayWayHolder(View itemView) {
            super(itemView);
            nameView = (TextView) itemView.findViewById(R.id.name_tv);
            percentView = (TextView) itemView.findViewById(R.id.percent_tv);
            valueView = (TextView) itemView.findViewById(R.id.value_tv);
            chartView = (LineChartView) itemView.findViewById(R.id.percent_lcv);
        }
    }

    private class PayWayAdapter extends BaseRecyclerAdapter {

        @Override
        public BaseViewHolder onCreateViewHolder(ViewGroup parent, int itemType) {
            View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_business_report_pay_way, parent, false);
            return new PayWayHolder(itemView);
        }

        @Override
        public void onBindViewHolder(BaseViewHolder holder, int itemType, int position) {
            PayWayHolder vh = (PayWayHolder) holder;
            RE.Payment payment = payments.get(position);
            vh.nameView.setText(payment.name);

            double value;
            if (period == 3) {
                value = payment.amount / 10000.0;
            } else {
                value = payment.amount;
            }
            vh.valueView.setText(getString(R.string.rmb_symbol) + StringUtils.formatNumber(StringUtils.round(value)));

            // Shares use unscaled amounts on both sides, so the period 3 unit change does not
            // affect them. Example: an amount of 300 out of 1200 gives 0.25, the text
            // formatNumber(25.0) plus a percent sign, and a bar set to 0.25. A zero total leaves
            // the share at 0 rather than dividing by zero.
            double percent = 0;
            if (total != 0) {
                percent = (double) (payment.amount / total) * 1;
            }
            vh.percentView.setText(StringUtils.formatNumber(percent * 100) + "%");

            vh.chartView.setPercent(percent, ContextCompat.getColor(hostContext, R.color.business_report_line_value));
        }

        @Override
        public int getItemCount() {
            // A null list yields no rows.
            return payments == null ? 0 : payments.size();
        }
    }
}
