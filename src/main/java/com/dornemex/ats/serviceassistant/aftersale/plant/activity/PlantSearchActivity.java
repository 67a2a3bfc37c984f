/*
 * Lists workshop repair receipts that match the search text in a pull-to-refresh list, loading
 * them page by page through pageDataHelper and the queryWorkManage API. reloadData requests the
 * current page, or the next one if none is pending, and hands the response to the base class. It
 * then reads all accumulated data back into receipts, which both click handlers index into and
 * updateAdapter pushes to the adapter. Buttons on a row open the detail or workstation screen,
 * pick a completion time for finishDispatch, or, after a confirmation dialog, call returnDispatch
 * or returnRepair. A successful action resets paging and reloads.
 */
package com.dornemex.ats.serviceassistant.aftersale.plant.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.dornemex.ats.serviceassistant.R;
import com.dornemex.ats.serviceassistant.aftersale.plant.adapter.PlantReceiptAdapter;
import com.dornemex.ats.serviceassistant.aftersale.repair.activity.ReceiptMaterialActivity;
import com.dornemex.ats.serviceassistant.common.activity.SearchActivity;
import com.dornemex.ats.serviceassistant.common.api.BaseResponseListener;
import com.dornemex.ats.serviceassistant.common.click.ViewTouchListener;
import com.dornemex.ats.serviceassistant.common.dialog.CommonDialogBuilder;
import com.dornemex.ats.serviceassistant.common.dialog.DateTimePickerDialog;
import com.dornemex.ats.serviceassistant.common.plate.PageLoader;
import com.dornemex.ats.serviceassistant.common.utils.DateTimeUtils;
import com.dornemex.ats.serviceassistant.common.utils.StringUtils;
import com.dornemex.ats.serviceassistant.common.utils.ToastUtils;
import com.dornemex.ats.serviceassistant.entity.RE;
import com.dornemex.ats.serviceassistant.entity.business.MaintainType;
import com.dornemex.ats.serviceassistant.entity.business.RepairReceipt;
import com.dornemex.ats.serviceassistant.entity.general.WorkStation;
import com.dornemex.ats.serviceassistant.general.activity.SelectWorkStationActivity;

import java.util.Calendar;
import java.util.List;

/**
 * 页面说明: 车间单据搜索
 */
public class PlantSearchActivity extends SearchActivity implements AdapterView.OnItemClickListener, ViewTouchListener {

    private PullToRefreshListView refreshLayout;

    private ListView listView;

    private PlantReceiptAdapter plantAdapter;

    /**
     * Total count reported by the server in the most recent successful response.
     */
    private int totalCount = 0; //总数

    /**
     * Receipts read back from pageDataHelper after each load; null until the first load succeeds,
     * so the adapter built in initViews starts with null.
     */
    private List<RepairReceipt> receipts;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // refreshLayout is null until initViews has run, so this guard skips the refresh until the
        // views are bound. After that, each return to this screen, such as from the detail or
        // workstation screens, resets paging and reloads the list.
        if (refreshLayout != null) {
            pageDataHelper.reset();
            startRefreshing();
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
        // Builds the adapter at once so the list has one before any data arrives.
        updateAdapter();
        return super.initViews();
    }

    @Override
    public boolean initTitleBar() {
        getTitleBar().setRightVisibility(View.VISIBLE);
        getTitleBar().setRightIcon(R.drawable.search_white);
        setSearchHint(R.string.business_search_hint);
        return super.initTitleBar();
    }

    @Override
    public boolean reloadData() {
        // 没有正在加载的分页时取下一页
        final PageLoader.Page page = pageDataHelper.getCurrentPage() == null ? pageDataHelper.nextPage() : pageDataHelper.getCurrentPage();
        // Sends the page window (offset, limit) together with the current search text; the
        // listener closes over this page so the response is matched to it.
        getApiService().queryWorkManage(page.offset, page.limit,
                getSearchText(), new BaseResponseListener<RE.BusinessList>(this) {
                    @Override
                    protected void onSucceed(RE.BusinessList result,
                                             boolean cache, boolean noCache, Object tag) {
                        super.onSucceed(result, cache, noCache, tag);
                        // The page must be handed to the base class before receipts is read back;
                        // reading first would miss the rows just received.
                        showRefreshedData(page, result.receiptList);
                        receipts = pageDataHelper.getData();
                        totalCount = result.totalCount;
                        // StringUtils.isEmpty is applied to a list here; an empty or null list
                        // shows the empty state instead of the content.
                        if (StringUtils.isEmpty(receipts)) {
                            getStatusViewHelper().showEmpty();
                        } else {
                            getStatusViewHelper().showContent();
                        }
                        updateAdapter();
                    }

                    @Override
                    protected void showError(int code, String msg) {
                        super.showError(code, msg);
                        // Ends the refresh indicator on failure, since the success path is not
                        // reached.
                        finishRefresh();
                    }
                });
        return super.reloadData();
    }

    /**
     * isDispatch chooses the endpoint: true calls returnDispatch (reject dispatch), false calls
     * returnRepair (reject). Both share one listener.
     */
    private void submitOperation(String orderID, boolean isDispatch) {
        getLoadingManager().show();
        BaseResponseListener<RE.Common> listener = new BaseResponseListener<RE.Common>(this) {
            @Override
            protected void onSucceed(RE.Common result,
                                     boolean cache, boolean noCache, Object tag) {
                ToastUtils.show(PlantSearchActivity.this, R.string.operation_complete);
                // After reset, nextPage is taken here so reloadData finds a current page and
                // requests it instead of advancing again.
                pageDataHelper.reset();
                pageDataHelper.nextPage();
                reloadData();
            }
        };
        if (isDispatch) {
            getApiService().returnDispatch(orderID, listener);
        } else {
            getApiService().returnRepair(orderID, listener);
        }
    }

    private void submitSchedule(String orderID, String time) {
        getLoadingManager().show();
        getApiService().finishDispatch(orderID, time, new BaseResponseListener<RE.Common>(this) {

            @Override
            protected void onSucceed(RE.Common result, boolean cache, boolean noCache, Object tag) {
                ToastUtils.show(PlantSearchActivity.this, R.string.operation_complete);
                pageDataHelper.reset();
                pageDataHelper.nextPage();
                reloadData();
            }

            @Override
            protected void showError(int code, String msg) {
                // Only non-negative error codes dismiss the loading indicator and show the message
                // in a dialog; negative codes do nothing in this override.
                if (code >= 0) {
                    getLoadingManager().dismiss();
                    showErrorDialog(msg);
                }
            }
        });
    }

    /**
     * One-button dialog titled with the app name.
     */
    private void showErrorDialog(String errorMsg) {
        CommonDialogBuilder dialog = new CommonDialogBuilder(this);
        dialog.setTitle(getString(R.string.app_name));
        dialog.setMessage(errorMsg);
        dialog.setConfirmButton(getString(R.string.confirm), null);
        dialog.createDialog()
                .show();
    }

    /**
     * Two-button dialog; only confirm runs onConfirmListener, and cancel has no action.
     */
    private void showConfirmDialog(String tipMsg, DialogInterface.OnClickListener onConfirmListener) {
        CommonDialogBuilder dialog = new CommonDialogBuilder(this);
        dialog.setTitle(getString(R.string.app_name));
        dialog.setMessage(tipMsg);
        dialog.setCancelButton(getString(R.string.cancel), null);
        dialog.setConfirmButton(getString(R.string.confirm), onConfirmListener);
        dialog.createDialog().show();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The first position of the pull-to-refresh list is its header, so list position n maps to
        // receipts index n-1.
        openDetail(receipts.get(position - 1));
    }

    private void openDetail(RepairReceipt receipt) {
        Intent intent = new Intent(this, PlantDetailActivity.class);
        intent.putExtra("receiptID", receipt.id);
        intent.putExtra("memberID", receipt.memberID);
        intent.putExtra("plateNumberFill", receipt.plateNumber);
        intent.putExtra("receiptStatus", receipt.status);

        // Only the maintain type number is known from the receipt, so a MaintainType is built with
        // just that field set.
        MaintainType type = new MaintainType();
        type.setMaintainTypeNumber(receipt.maintainTypeNumber);
        intent.putExtra("maintainType", type);

        intent.putExtra("vin", receipt.vin);
        startActivity(intent);
    }

    @Override
    public void onItemDown(View v, int id, final int position) {
        super.onClick(v);
        // Here the position is the adapter row index and is used without the header offset, unlike
        // onItemClick.
        final RepairReceipt receipt = receipts.get(position);
        switch (v.getId()) {
            case R.id.plant_button_quality_test_btn: //质检
                openDetail(receipt);
                break;
            case R.id.plant_button_complete_btn: //完工
                pickDateAndSchedule(receipt.id);
                break;
            case R.id.plant_button_work_station_btn: //工位
                WorkStation workStation = null;
                // A WorkStation is passed only when the receipt already has a workstation id;
                // otherwise null is passed.
                if (!StringUtils.isEmpty(receipt.workStationID)) {
                    workStation = new WorkStation();
                    workStation.id = receipt.workStationID;
                    workStation.name = receipt.workStationName;
                }
                openWorkStation(workStation, receipt.id);
                break;
            case R.id.plant_button_reject_dispatch_btn: //驳回分派
                DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        submitOperation(receipt.id, true);
                    }
                };
                showConfirmDialog(getString(R.string.plant_button_reject_dispatch_tip), listener);
                break;
            case R.id.plant_button_reject_btn: //驳回
                DialogInterface.OnClickListener rejectListener = new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        submitOperation(receipt.id, false);
                    }
                };
                showConfirmDialog(getString(R.string.plant_button_reject_tip), rejectListener);
                break;
        }
    }

    private void pickDateAndSchedule(final String orderID) {
        DateTimePickerDialog dateDialog = new DateTimePickerDialog(this);
        dateDialog.setOnDateSelectListener(new DateTimePickerDialog.OnDateSelectListener() {
            @Override
            public void onDateSelected(Calendar cal) {
                // Formats the picked time to minute precision in 24-hour form, so a pick at 3:05
                // PM gives hour 15 and minute 05.
                String endDate = DateTimeUtils.formatDate(cal.getTime(), "yyyy-MM-dd HH:mm");
                submitSchedule(orderID, endDate);
            }
        });
        dateDialog.show();
    }

    private void openMaterialList(RepairReceipt receipt) {
        Intent intent = new Intent(this, ReceiptMaterialActivity.class);
        intent.putExtra("receiptId", receipt.id);
        intent.putExtra("memberId", receipt.memberID);
        intent.putExtra("from", 3);
        startActivity(intent);
    }

    /**
     * Creates the adapter once and attaches it; later calls only swap the receipt list and notify
     * the adapter.
     */
    private void updateAdapter() {
        if (plantAdapter == null) {
            plantAdapter = new PlantReceiptAdapter(this);
            plantAdapter.setReceipts(receipts);
            listView.setAdapter(plantAdapter);
        } else {
            plantAdapter.setReceipts(receipts);
            plantAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onItemUp(View v, int id, int position) {

    }

    private void openWorkStation(WorkStation workStation, String receiptId) {
        Intent intent = new Intent(this, SelectWorkStationActivity.class);
        // The receipt id travels under the key "repairID".
        intent.putExtra("repairID", receiptId);
        intent.putExtra("workStation", workStation);
        startActivity(intent);
    }
}
