/*
 * Lists repair receipts page by page through queryWorkManage and lets each row trigger actions.
 * reloadData fetches the current page, or starts the first one, merges it through pageDataHelper
 * into receipts and rebinds the adapter; onResume and pull-to-refresh reset paging and reload. Row
 * buttons reported through onItemDown open work-station selection or the detail screen, or confirm
 * and send return-dispatch, return-repair, or finish-dispatch with a picked time. Each successful
 * action clears the pages and reloads. Tapping a row opens PlantDetailActivity with the receipt's
 * fields.
 */
package com.dornemex.ats.serviceassistant.aftersale.plant.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.dornemex.ats.serviceassistant.R;
import com.dornemex.ats.serviceassistant.aftersale.plant.adapter.PlantReceiptAdapter;
import com.dornemex.ats.serviceassistant.common.activity.RefreshListActivity;
import com.dornemex.ats.serviceassistant.common.api.BaseResponseListener;
import com.dornemex.ats.serviceassistant.common.dialog.CommonDialogBuilder;
import com.dornemex.ats.serviceassistant.common.dialog.DateTimePickerDialog;
import com.dornemex.ats.serviceassistant.common.plate.PageLoader;
import com.dornemex.ats.serviceassistant.common.click.ViewTouchListener;
import com.dornemex.ats.serviceassistant.common.utils.DateTimeUtils;
import com.dornemex.ats.serviceassistant.common.utils.StringUtils;
import com.dornemex.ats.serviceassistant.common.utils.ToastUtils;
import com.dornemex.ats.serviceassistant.entity.RE;
import com.dornemex.ats.serviceassistant.entity.business.MaintainType;
import com.dornemex.ats.serviceassistant.entity.business.RepairReceipt;
import com.dornemex.ats.serviceassistant.entity.general.WorkStation;
import com.dornemex.ats.serviceassistant.general.activity.SelectWorkStationActivity;

import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class PlantActivity extends RefreshListActivity implements
        AdapterView.OnItemClickListener, ViewTouchListener{

    private PullToRefreshListView refreshLayout;
    private ListView listView;
    private TextView countView;
    private PlantReceiptAdapter adapter;

    /**
     * Copy of pageDataHelper's combined data, replaced after each successful page load; the
     * adapter and both click handlers index into it.
     */
    private List<RepairReceipt> receipts;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_plant);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // No reload happens while refreshLayout is still null, that is, before initViews has bound
        // it; otherwise the cached pages are cleared and a refresh starts.
        if (null != refreshLayout) {
            pageDataHelper.clear();
            onRefreshRequested();
        }
    }

    @Override
    public boolean initViews() {
        refreshLayout = (PullToRefreshListView) findViewById(R.id.refresh_layout);
        bindRefreshView(refreshLayout);
        listView = refreshLayout.getRefreshableView();
        listView.setOnItemClickListener(this);
        listView.setDividerHeight((int) getResources().getDimension(R.dimen.line_height));
        listView.setOnItemClickListener(this);

        return super.initViews();
    }

    /**
     * Inflates the count header only once; the null check on countView keeps a second header from
     * being added.
     */
    private void addHeaderCount() {
        if (null == countView) {
            View header = LayoutInflater.from(this).inflate(R.layout.header_quote, null);
            ((TextView)header.findViewById(R.id.quote_text_tv)).setText(getString(R.string.plant_list_count) + " ");
            countView = (TextView) header.findViewById(R.id.quote_num_tv);

            listView.addHeaderView(header);
        }
    }

    @Override
    public boolean initTitleBar() {
        getTitleBar().setTitle(getString(R.string.plant_title));
        getTitleBar().setLeftVisibility(View.VISIBLE);
        getTitleBar().setRightImage(R.drawable.search_white);

        return super.initTitleBar();
    }

    @Override
    public boolean showInitialData() {
        // Binds the adapter, possibly with null receipts, before the first refresh has returned.
        updateAdapter();

        // initially, we should refresh the list
        startRefreshing();

        return true;
    }

    @Override
    public boolean reloadData() {
        // Reuses the current page if there is one, otherwise advances, so the first call after a
        // reset starts paging.
        final PageLoader.Page page = pageDataHelper.getCurrentPage() == null ? pageDataHelper.nextPage() : pageDataHelper.getCurrentPage();
        getApiService().queryWorkManage(page.offset, page.limit, null, new BaseResponseListener<RE.BusinessList>(this) {
            @Override
            protected void onSucceed(RE.BusinessList object, boolean cache, boolean noCache, Object tag) {
                super.onSucceed(object, cache, noCache, tag);

                // Gives this page's rows to the helper, then reads back the combined list for the
                // adapter and the empty view.
                showRefreshedData(page, object.receiptList);
                receipts = pageDataHelper.getData();

                updateAdapter();
                updateEmptyStatus(receipts);
            }

            @Override
            protected void showError(int errorCode, String errorInfo) {
                super.showError(errorCode, errorInfo);
                finishRefresh();
                // The error view replaces the list only when nothing has loaded yet; rows already
                // shown stay visible.
                if (StringUtils.isEmpty(receipts)) {
                    getStatusViewHelper().showError(PlantActivity.this);
                }
            }
        });

        return super.reloadData();
    }

    private void updateAdapter() {
        // Creates and attaches the adapter on first use; later calls only swap the list and
        // notify.
        if (null == adapter) {
            adapter = new PlantReceiptAdapter(this);
            adapter.setReceipts(receipts);
            listView.setAdapter(adapter);
        } else {
            adapter.setReceipts(receipts);
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * toTechnology true sends returnDispatch, and false sends returnRepair. On success the pages
     * are cleared and reloaded from the first page, so the row's new state shows.
     */
    private void submitAction(String receiptId, boolean toTechnology) {
        getLoadingManager().show();

        BaseResponseListener<RE.Common> listener = new BaseResponseListener<RE.Common>(this) {
            @Override
            protected void onSucceed(RE.Common object, boolean cache, boolean noCache, Object tag) {
                ToastUtils.show(PlantActivity.this, R.string.operation_complete);

                pageDataHelper.clear();
                pageDataHelper.reset();
                reloadData();
            }
        };

        if (toTechnology) {
            getApiService().returnDispatch(receiptId, listener);
        } else {
            getApiService().returnRepair(receiptId, listener);
        }
    }

    /**
     * Sends finishDispatch with the time chosen in showDatePicker; on success it clears the pages
     * and reloads, as submitAction does.
     */
    private void rejectReceipt(String receiptId, String expectTime) {
        getLoadingManager().show();
        getApiService().finishDispatch(receiptId, expectTime, new BaseResponseListener<RE.Common>(this) {
            @Override
            protected void onSucceed(RE.Common object, boolean cache, boolean noCache, Object tag) {
                ToastUtils.show(PlantActivity.this, R.string.operation_complete);

                pageDataHelper.clear();
                pageDataHelper.reset();
                reloadData();
            }

            @Override
            protected void showError(int errorCode, String errorInfo) {
                // Only non-negative error codes dismiss the loading indicator and show the server
                // message in a dialog.
                if (errorCode >= 0) {
                    getLoadingManager().dismiss();
                    showErrorDialog(errorInfo);
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        int id = v.getId();
        if (id == R.id.title_right) {
            //跳转到搜索界面
            Intent i = new Intent(this, PlantSearchActivity.class);
            startActivity(i);
        }
    }

    private void showErrorDialog(String errorInfo) {
        CommonDialogBuilder builder = new CommonDialogBuilder(this);
        builder.setTitle(getString(R.string.app_name));
        builder.setMessage(errorInfo);
        builder.setConfirmButton(getString(R.string.confirm), null);
        builder.createDialog().show();
    }

    private void showConfirmDialog(String errorInfo, DialogInterface.OnClickListener listener) {
        CommonDialogBuilder builder = new CommonDialogBuilder(this);
        builder.setTitle(getString(R.string.app_name));
        builder.setMessage(errorInfo);
        builder.setCancelButton(getString(R.string.cancel), null);
        builder.setConfirmButton(getString(R.string.confirm), listener);
        builder.createDialog().show();
    }

    @Override
    public void onRefreshRequested() {
        // Pull-to-refresh restarts paging from the first page before reloading.
        pageDataHelper.reset();
        reloadData();
    }

    protected void reloadList() {
        pageDataHelper.reset();
        reloadData();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // List positions are one ahead of receipts, so position 0 is ignored and position n opens
        // receipts[n-1].
        int pos = position - 1;
        if (pos < 0) return;

        openDetail(receipts.get(pos));
    }

    private void openDetail(RepairReceipt receipt) {
        Intent i = new Intent(this, PlantDetailActivity.class);
        i.putExtra("receiptID", receipt.id);
        i.putExtra("memberID", receipt.memberID);
        i.putExtra("plateNumberFill", receipt.plateNumber);
        i.putExtra("receiptStatus", receipt.status);

        MaintainType type = new MaintainType();
        type.setMaintainTypeNumber(receipt.maintainTypeNumber);
        i.putExtra("maintainType", type);
        i.putExtra("vin", receipt.vin);
        startActivity(i);
    }

    @Override
    public void onItemDown(View view, int id, int position) {
        super.onClick(view);

        // Here position indexes receipts directly, with no offset of one as in onItemClick.
        final RepairReceipt receipt = receipts.get(position);

        switch (view.getId())
        {
            case R.id.plant_button_work_station_btn:
            {
                // The receipt's current station is passed only when it has an id; otherwise the
                // selector gets null.
                WorkStation station = null;
                if (!StringUtils.isEmpty(receipt.workStationID)) {
                    station = new WorkStation();
                    station.id = receipt.workStationID;
                    station.name = receipt.workStationName;
                }
                openWorkStationSelect(station, receipt.id);
            }
            break;
            case R.id.plant_button_quality_test_btn:
                openDetail(receipt);
                break;
            case R.id.plant_button_reject_dispatch_btn:
                // Confirming sends returnDispatch (toTechnology true), then reloads on success.
                showConfirmDialog(getString(R.string.plant_button_reject_dispatch_tip), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        submitAction(receipt.id, true);
                    }
                });
                break;
            case R.id.plant_button_reject_btn:
                // Confirming sends returnRepair (toTechnology false), then reloads on success.
                showConfirmDialog(getString(R.string.plant_button_reject_tip), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        submitAction(receipt.id, false);
                    }
                });
                break;
            case R.id.plant_button_complete_btn:
                // A time is picked first; finishing happens in rejectReceipt once a date is
                // selected.
                showDatePicker(receipt.id);
                break;
        }

    }

    @Override
    public void onItemUp(View view, int id, int position) {

    }

    private void openWorkStationSelect(WorkStation station, String receiptId) {
        Intent i = new Intent(this, SelectWorkStationActivity.class);
        i.putExtra("repairID", receiptId);
        i.putExtra("workStation", station);
        startActivity(i);
    }

    private void showDatePicker(final String receiptId) {
        DateTimePickerDialog dlg = new DateTimePickerDialog(this);
        // Times after the moment the dialog opens cannot be picked; the choice is sent formatted
        // as "yyyy-MM-dd HH:mm".
        dlg.setMaxDate(new Date());
        dlg.setOnDateSelectListener(new DateTimePickerDialog.OnDateSelectListener() {
            @Override
            public void onDateSelected(Calendar cal) {
                String expectTime = DateTimeUtils.formatDate(cal.getTime(), "yyyy-MM-dd HH:mm");
                rejectReceipt(receiptId, expectTime);
            }
        });
        dlg.show();
    }
}
