/*
 * Shows the repair history of one vehicle: the vehicle id and plate number come from the launching
 * intent, each reload asks the API service for that vehicle's records, and a pull-to-refresh list
 * shows them through one adapter created on first display. The response callback stores the list
 * in recordList, then showRecords updates the statistics line and hands the same list to the
 * adapter. Pull gestures and a tap on the status layout both lead to reloadData, and the success
 * and failure callbacks both end the refresh indicator.
 */
package com.dornemex.ats.serviceassistant.presale.customer.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.dornemex.ats.serviceassistant.R;
import com.dornemex.ats.serviceassistant.common.activity.AssistantActivity;
import com.dornemex.ats.serviceassistant.common.api.DecoratorResponseListener;
import com.dornemex.ats.serviceassistant.presale.customer.adapter.RepairRecordAdapter;
import com.dornemex.ats.serviceassistant.presale.entity.customer.RepairRecord;

import java.util.List;

public class RepairRecordActivity extends AssistantActivity
        implements PullToRefreshBase.OnRefreshListener<ListView> {

    // --------------------- Widget starts --------------------- //

    @BindView(R.id.plate_number_tv)
    protected TextView plateNumberTv;

    @BindView(R.id.record_statistics_tv)
    protected TextView statisticsTv;

    @BindView(R.id.customer_repair_record_lv)
    protected PullToRefreshListView pullToRefreshListView;

    // --------------------- Widget ends --------------------- //


    // --------------------- Field starts --------------------- //

    private RepairRecordAdapter adapter;
    /**
     * Last list received from the server; stays null until the first success with a non-null list,
     * and showRecords gives this field, not its argument, to the adapter.
     */
    private List<RepairRecord> recordList;
    /**
     * Read once in showInitialData and sent with every request, so it must be set before
     * reloadData runs.
     */
    private String vehicleId;

    // --------------------- Field ends --------------------- //


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_customer_repair_record);
        ButterKnife.bind(this);
        // This listener is what runs reloadData when refreshing is triggered, including the
        // programmatic refresh in showInitialData.
        pullToRefreshListView.setOnRefreshListener(this);
    }

    @Override
    public boolean initTitleBar() {
        getTitleBar().setLeftVisibility(View.VISIBLE);
        getTitleBar().setTitle(R.string.repair_record_title);
        return super.initTitleBar();
    }

    @Override
    public boolean showInitialData() {
        vehicleId = getIntent().getStringExtra("vehicleId");
        String plateNumber = getIntent().getStringExtra("plateNumber");
        plateNumberTv.setText(plateNumber);
        // Called with null to create the adapter and attach it to the list before any data
        // arrives; the statistics text stays unchanged, and later calls take the update branch.
        showRecords(null);
        // Starting the refresh shows the indicator; onRefresh runs the first load.
        pullToRefreshListView.setRefreshing();
        onRefresh(pullToRefreshListView);
        return true;
    }

    @Override
    public boolean reloadData() {
        // The request is asynchronous: this method returns right after sending it, and the list,
        // status view and refresh indicator change only inside the callbacks.
        getApiService().queryVehicleRepairHistory(vehicleId, new DecoratorResponseListener<RepairRecord.Result>(this){
            @Override
            protected void onSucceed(RepairRecord.Result result, boolean cache, boolean noCache, Object tag) {
                super.onSucceed(result, cache, noCache, tag);
                if (result != null && result.recordList != null) {
                    // Must be assigned before showRecords, which reads the field; a null result or
                    // null list skips both steps and leaves the previous records and statistics on
                    // screen.
                    recordList = result.recordList;
                    showRecords(result);
                    // An empty list is still passed to the adapter, clearing old rows, and the
                    // empty status is then shown over it.
                    if (result.recordList.isEmpty()) {
                        RepairRecordActivity.this.getStatusViewHelper().showEmpty(R.string.record_none);
                    }
                }
                // Reached on every successful reply, including the skipped null case, so the
                // indicator stops whether or not data was shown.
                pullToRefreshListView.onRefreshComplete();
            }

            @Override
            protected void showError(int errorCode, String errorMessage) {
                super.showError(errorCode, errorMessage);
                // Passes the activity itself; onClick below handles taps on the data status layout
                // by loading again.
                RepairRecordActivity.this.getStatusViewHelper().showLoadFailed(RepairRecordActivity.this);
                pullToRefreshListView.onRefreshComplete();
            }
        });
        return super.reloadData();
    }

    public void showRecords(RepairRecord.Result result) {
        if (result != null) {
            // For example, a result with totalRecord 3 and totalAmt 120.5 puts those two values
            // into the record_statistics_s format string; a null result leaves the previous text
            // in place.
            statisticsTv.setText(getString(R.string.record_statistics_s, result.totalRecord, result.totalAmt));
        }

        if (adapter == null) {
            adapter = new RepairRecordAdapter(this, recordList);
            pullToRefreshListView.setAdapter(adapter);
        } else {
            adapter.setData(recordList);
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onRefresh(PullToRefreshBase<ListView> refreshView) {
        reloadData();
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // Retry path: hides the status view, shows the loading indicator and sends the request
        // again, with the outcome handled by the same callbacks as a pull refresh.
        if (v.getId() == R.id.data_status_layout) {
            getStatusViewHelper().hide();
            getLoadingManager().show();
            reloadData();
        }
    }
}
