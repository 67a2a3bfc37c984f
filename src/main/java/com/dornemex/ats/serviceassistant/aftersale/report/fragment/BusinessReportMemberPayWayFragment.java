/*
 * Shows a list of people with their amounts under a header that holds the sum of all amounts.
 * setData stores the list and recomputes the total. If the header already exists, it also rebuilds
 * the header and the adapter at once; otherwise showInitialData does that later. Each row shows
 * its amount cut to a whole number, plus its share of the total as a percentage text and as a
 * value on a LineChartView.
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
import com.dornemex.ats.serviceassistant.entity.report.PersonAmount;

import java.util.List;

public class BusinessReportMemberPayWayFragment extends ListFragment {

    private TextView amountView;

    /**
     * Rows to display. The field may be null, which both computeTotal and getItemCount treat as an
     * empty list.
     */
    private List<PersonAmount> personAmounts;
    private MemberPayWayAdapter adapter;
    /**
     * Sum of every entry's amount, kept in step with personAmounts by computeTotal. Each row reads
     * it to work out its share, so it must be recomputed whenever the list changes.
     */
    private double totalAmount;

    private int mode;

    @Override
    public boolean readLaunchParams() {
        return super.readLaunchParams();
    }

    @Override
    public boolean initViews() {
        listView = (ListView) rootView.findViewById(R.id.content_list);

        return super.initViews();
    }

    // The header is inflated once and added to the list on first use
    private void addHeaderIfNeeded() {
        // amountView also serves as the marker that the header has been added, so a second call
        // adds no second header.
        if (amountView == null) {
            View header = LayoutInflater.from(hostContext).inflate(R.layout.view_business_report_form_top, null);
            ((TextView) header.findViewById(R.id.name_tv)).setText(R.string.business_report_new_member_count);
            ((TextView) header.findViewById(R.id.title_tv)).setText(R.string.business_report_new_member_head2);
            amountView = (TextView) header.findViewById(R.id.amount_tv);
            listView.addHeaderView(header);
        }
    }

    @Override
    public boolean showInitialData() {
        // Builds the header and binds the adapter from whatever setData stored earlier. With no
        // data yet, the total and the row count are both 0.
        updateHeaderAmount();
        return super.showInitialData();
    }

    /**
     * May run before the views exist. The total is always refreshed, but the header and list are
     * touched only once the header has been built; until then showInitialData does that work.
     */
    public void setData(List<PersonAmount> personAmounts, int mode) {
        this.mode = mode;
        this.personAmounts = personAmounts;

        computeTotal();

        if (amountView != null) {
            updateHeaderAmount();
        }
    }

    private void computeTotal() {
        // A null or empty list gives a total of 0, so no row divides by a stale sum.
        if (StringUtils.isEmpty(personAmounts)) {
            totalAmount = 0;
            return;
        }
        double total = 0;
        for ( PersonAmount personAmount : personAmounts) {
            total += personAmount.amount;
        }
        totalAmount = total;
    }

    private void updateHeaderAmount() {
        addHeaderIfNeeded();
        // The total is cut to a whole number before the suffix is added, so a sum of 12.7 shows as
        // 12 followed by the person string. The number is concatenated into a string so that
        // setText does not read it as a resource id.
        amountView.setText((int)totalAmount + hostContext.getString(R.string.person));
        bindAdapter();
    }

    private void bindAdapter() {
        // A new adapter is set on every refresh instead of updating the old one, so the list
        // rereads personAmounts and totalAmount from scratch.
        adapter = new MemberPayWayAdapter();
        listView.setAdapter(adapter);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_business_report_member_pay_way;
    }

    private class MemberPayWayAdapter extends BaseRecyclerAdapter {

        @Override
        public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new MemberPayWayViewHolder(LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_business_report_pay_way, parent, false));
        }

        @Override
        public int getItemCount() {
            return (personAmounts == null) ? 0 : personAmounts.size();
        }

        @Override
        public void onBindViewHolder(BaseRecyclerAdapter.BaseViewHolder holder, int itemType, int position) {
            MemberPayWayViewHolder vh = (MemberPayWayViewHolder) holder;
            PersonAmount personAmount = personAmounts.get(position);

            vh.nameView.setText(personAmount.name);
            vh.valueView.setText((int) personAmount.amount + getString(R.string.person));

            // Share of this entry in the total; stays 0 when the total is 0
            double percent = 0;
            if (totalAmount != 0)
                percent = personAmount.amount / totalAmount * 1.0;
            // With amounts 3 and 1 the total is 4, so this row's share is 0.75. The text is
            // formatNumber(75.0) followed by %, and the chart receives the raw 0.75.
            vh.percentView.setText(StringUtils.formatNumber(percent * 100) + "%");

            vh.percentChartView.setPercent(percent, ContextCompat.getColor(hostContext, R.color.business_report_line_value));
        }
    }

    private class MemberPayWayViewHolder extends BaseRecyclerAdapter.BaseViewHolder {

        private TextView nameView;
        private TextView percentView;
        private TextView valueView;
        private LineChartView percentChartView;

        public MemberPayWayViewHolder(View itemView) {
            super(itemView);
            nameView = (TextView)itemView.findViewById(R.id.name_tv);
            percentView = (TextView)itemView.findViewById(R.id.percent_tv);
            valueView = (TextView)itemView.findViewById(R.id.value_tv);
            percentChartView = (LineChartView)itemView.findViewById(R.id.percent_lcv);
        }
    }
}
