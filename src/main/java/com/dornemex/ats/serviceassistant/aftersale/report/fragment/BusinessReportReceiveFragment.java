/*
 * Shows a report for a date range: a header with receive, delivery and in-shop counts, a tappable
 * date title, and a list of people with their counts and shares of the total. Launch arguments
 * give the period type, its display text and the range. reloadData queries the API for the stored
 * range and, on success, stores the per-person list and binds the header and rows. updateQuery
 * lets the host change the range. Taps on the date title go to the FilterListener the host sets
 * through setDateListener.
 */
package com.dornemex.ats.serviceassistant.aftersale.report.fragment;

import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.dornemex.ats.serviceassistant.R;
import com.dornemex.ats.serviceassistant.aftersale.report.activity.NewBusinessReportActivity;
import com.dornemex.ats.serviceassistant.common.adapter.BaseRecyclerAdapter;
import com.dornemex.ats.serviceassistant.common.fragment.ListFragment;
import com.dornemex.ats.serviceassistant.common.api.DecoratorResponseListener;
import com.dornemex.ats.serviceassistant.common.utils.StringUtils;
import com.dornemex.ats.serviceassistant.common.utils.ViewUtils;
import com.dornemex.ats.serviceassistant.common.view.widgets.LineChartView;
import com.dornemex.ats.serviceassistant.entity.RE;
import com.dornemex.ats.serviceassistant.entity.report.PersonAmount;

import java.util.List;

public class BusinessReportReceiveFragment extends ListFragment {

    private TextView receiveCountView;
    private TextView deliveryCountView;
    private TextView inShopCountView;
    private TextView dateView;
    private List<PersonAmount> personAmounts;
    private ReceiveAdapter adapter;
    private double totalAmount;

    /**
     * Period kind used by setDateTitle: 1, 2 and 3 select the today, month and year labels.
     */
    private int type;
    /**
     * Only the text shown after the period label. The query range comes from startTime and
     * endTime.
     */
    private String time;
    private String startTime;
    private String endTime;

    /**
     * Set by the host through setDateListener. onClick calls it directly, so it must be set before
     * the date title can be tapped.
     */
    private NewBusinessReportActivity.FilterListener dateListener;

    public void setDateListener(NewBusinessReportActivity.FilterListener dateListener) {
        this.dateListener = dateListener;
    }

    @Override
    public boolean readLaunchParams() {

        // Requires the fragment to have been created with an arguments bundle. startTime and
        // endTime read here bound the first query.
        Bundle bundle = getArguments();
        type = bundle.getInt("type");
        time = bundle.getString("time");
        startTime = bundle.getString("startTime");
        endTime = bundle.getString("endTime");

        return super.readLaunchParams();
    }

    @Override
    public boolean initViews() {

        listView = (ListView) rootView.findViewById(R.id.content_list);
        dateView = (TextView)rootView.findViewById(R.id.business_report_date_tv);
        // The fragment itself handles this click; see onClick.
        dateView.setOnClickListener(this);

        return super.initViews();
    }

    // The header is inflated once and added to the list on first use
    private void addHeaderIfNeeded() {
        // receiveCountView stands for the whole header: once it is set, the header is in the list
        // and is not inflated again.
        if (receiveCountView == null) {
            View header = LayoutInflater.from(hostContext).inflate(R.layout.view_business_report_receive_car_top, null);
            receiveCountView = (TextView)header.findViewById(R.id.receive_car_number_tv);
            deliveryCountView = (TextView)header.findViewById(R.id.delivery_car_number_tv);
            inShopCountView = (TextView)header.findViewById(R.id.in_shop_tv);
            listView.addHeaderView(header);
        }
    }

    @Override
    public boolean showInitialData() {
        getDataManager().start();

        // The first title is built from the launch values read in readLaunchParams.
        setDateTitle(type, time);

        return super.showInitialData();
    }

    @Override
    public boolean reloadData() {
        // Uses the stored range fields, so callers must assign startTime and endTime before
        // calling this.
        getApiService().queryBusinessReportByReceive(startTime, endTime, new DecoratorResponseListener<RE.BusinessReportReceive>(this) {
            @Override
            protected void onSucceed(RE.BusinessReportReceive result, boolean cache, boolean noCache,Object tag) {
                super.onSucceed(result, cache, noCache, tag);

                // The list is stored in the field before bindReport, because computeTotal and the
                // adapter read the field, not the result.
                personAmounts = result.personAmountList;
                bindReport(result);
            }
        });
        return super.reloadData();
    }

    public void updateQuery(int type, String time, String startTime, String endTime) {

        // type and time only feed the title here; they are not stored.
        setDateTitle(type, time);

        this.startTime = startTime;
        this.endTime = endTime;

        // The range fields are assigned first because reloadData reads them.
        reloadData();
    }

    private void setDateTitle(int type, String time) {

        String dateStr = null;
        // For example, type 2 gives the month label, two spaces, then the time text.
        switch (type) {
            case 1:
                dateStr = hostContext.getString(R.string.business_report_new_today) + "  " +time;
                break;
            case 2:
                dateStr = hostContext.getString(R.string.business_report_new_month) + "  " + time;
                break;
            case 3:
                dateStr = hostContext.getString(R.string.business_report_new_year) + "  " + time;
                break;
        }
        // Styles characters 0 to 3 of the title with the accent color and the large text size.
        ViewUtils.setSpanText(dateView, 0, 3, R.color.important_assist_color, R.dimen.large_size, dateStr);

    }

    public void bindReport(RE.BusinessReportReceive businessReportReceive) {
        // The header views must exist before the counts are written below.
        addHeaderIfNeeded();

        // The total must be updated before bindAdapter, since every row divides by it.
        computeTotal();

        // Counts are turned into strings by concatenation, because setText with a bare int would
        // be read as a resource id.
        receiveCountView.setText(businessReportReceive.receiveCount + "");
        deliveryCountView.setText(businessReportReceive.deliveryCount + "");
        inShopCountView.setText(businessReportReceive.inShopCount + "");

        bindAdapter();
    }

    private void computeTotal() {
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

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v.getId() == R.id.business_report_date_tv) {
            dateListener.showFilterDialog();
        }
    }

    private void bindAdapter() {
        // A new adapter on each bind makes the list redraw from the latest personAmounts and
        // totalAmount.
        adapter = new ReceiveAdapter();
        listView.setAdapter(adapter);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_business_report_receive_car;
    }

    private class ReceiveAdapter extends BaseRecyclerAdapter {

        @Override
        public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Rows reuse the pay-way item layout, so they share view ids with the member pay-way
            // fragment's rows.
            return new ReceiveViewHolder(LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_business_report_pay_way, parent, false));
        }

        @Override
        public int getItemCount() {
            return (personAmounts == null) ? 0 : personAmounts.size();
        }

        @Override
        public void onBindViewHolder(BaseRecyclerAdapter.BaseViewHolder holder, int itemType, int position) {
            ReceiveViewHolder vh = (ReceiveViewHolder) holder;
            PersonAmount personAmount = personAmounts.get(position);

            vh.nameView.setText(personAmount.name);
            // The count is cut to an int and suffixed with the car string.
            vh.valueView.setText((int) personAmount.amount + getString(R.string.car));

            // Share of this entry in the total; stays 0 when the total is 0
            double percent = 0;
            if (totalAmount != 0)
                percent = personAmount.amount / totalAmount * 1.0;
            // For example, amounts 2, 2 and 4 give a total of 8. The last row's share is 0.5,
            // shown as formatNumber(50.0) followed by %.
            vh.percentView.setText(StringUtils.formatNumber(percent * 100) + "%");

            vh.percentChartView.setPercent(percent, ContextCompat.getColor(hostContext, R.color.business_report_line_value));
        }
    }

    private class ReceiveViewHolder extends BaseRecyclerAdapter.BaseViewHolder {

        private TextView nameView;
        private TextView percentView;
        private TextView valueView;
        private LineChartView percentChartView;

        public ReceiveViewHolder(View itemView) {
            super(itemView);
            nameView = (TextView)itemView.findViewById(R.id.name_tv);
            percentView = (TextView)itemView.findViewById(R.id.percent_tv);
            valueView = (TextView)itemView.findViewById(R.id.value_tv);
            percentChartView = (LineChartView)itemView.findViewById(R.id.percent_lcv);
        }
    }
}
