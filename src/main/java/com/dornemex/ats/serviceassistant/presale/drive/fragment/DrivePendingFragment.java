/*
 * Lists test-drive bills for one status filter in a paged pull-to-refresh list, and routes taps to
 * the matching detail or edit screen. The filter, a result listener and a reload flag are set from
 * outside. reloadData requests the current page, feeds it to the pager and rebuilds the adapter
 * from the pager's items. For a bill's deal action, loadCustomers asks the server for customers
 * and then either opens the saved-bill screen or first shows a picker. Screens opened from here
 * are started for a result, and an OK result reloads the list.
 */
package com.dornemex.ats.serviceassistant.presale.drive.fragment;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.dornemex.ats.serviceassistant.R;
import com.dornemex.ats.serviceassistant.common.api.BaseResponseListener;
import com.dornemex.ats.serviceassistant.common.api.DecoratorResponseListener;
import com.dornemex.ats.serviceassistant.common.plate.PageLoader;
import com.dornemex.ats.serviceassistant.common.click.UpdateListener;
import com.dornemex.ats.serviceassistant.common.dialog.CommonDialogBuilder;
import com.dornemex.ats.serviceassistant.common.fragment.RefreshListFragment;
import com.dornemex.ats.serviceassistant.common.utils.StringUtils;
import com.dornemex.ats.serviceassistant.presale.drive.activity.DrivePendingDetailActivity;
import com.dornemex.ats.serviceassistant.presale.drive.activity.DriveSavedActivity;
import com.dornemex.ats.serviceassistant.presale.drive.activity.DriveSubmittedDetailActivity;
import com.dornemex.ats.serviceassistant.presale.drive.adapter.DriveBillAdapter;
import com.dornemex.ats.serviceassistant.presale.entity.drive.DriveBill;
import com.dornemex.ats.serviceassistant.presale.entity.drive.DriveBillList;
import com.dornemex.ats.serviceassistant.presale.entity.drive.IntentCustomer;

import java.util.List;

/**
 * 待办预约单显示界面
 */
public class DrivePendingFragment extends RefreshListFragment implements AdapterView.OnItemClickListener {
    /**
     * Request code for the saved-bill screen opened from loadCustomers; the FROM_ values below are
     * the request codes used by onItemClick, and onActivityResult reloads for all four.
     */
    public static final int REQUEST_SAVED = 11;
    public static final int FROM_SAVED = 1;
    public static final int FROM_SUBMITTED = 2;
    public static final int FROM_DETAIL = 3;

    private static final String API_VERSION = "2.0.0";

    private DriveBillAdapter billAdapter;
    private UpdateListener<DriveBillList.Result> resultListener;

    /**
     * Accepts both the plain form, such as "1", and the JSON array form, such as "[\"1\"]";
     * reloadData, setupBillList and onItemClick all read it.
     */
    public void setStatusFilter(String statusFilter) {
        this.statusFilter = statusFilter;
    }

    public void setResultListener(UpdateListener<DriveBillList.Result> listener) {
        this.resultListener = listener;
    }

    /**
     * 数据是否需要更新
     */
    public void setNeedsReload(boolean needsReload) {
        // When set, the next onResume refreshes the list; a successful response clears it again.
        this.needsReload = needsReload;
    }

    private String statusFilter;

    private List<DriveBill> driveBills;

    // 是否需要重新加载适配器数据
    private boolean needsReload = false;

    @Override
    public boolean initViews() {
        // Skips list setup when the fragment is not attached or has no root view, but still defers
        // to the base class.
        if (getActivity() == null || rootView == null) return super.initViews();
        PullToRefreshListView drivePendingLv = (PullToRefreshListView) rootView.findViewById(R.id.drive_order_lv);
        drivePendingLv.setPullToRefreshOverScrollEnabled(true);
        drivePendingLv.setScrollingWhileRefreshingEnabled(true);
        drivePendingLv.setShowViewWhileRefreshing(true);
        drivePendingLv.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        bindRefreshView(drivePendingLv);
        listView.setOnItemClickListener(this);
        listView.setDividerHeight(getResources().getDimensionPixelOffset(R.dimen.small_center_margin));
        return super.initViews();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_drive_list;
    }

    @Override
    public boolean showInitialData() {
        // Creates the adapter before any data arrives, with phone masking on, so the list has an
        // adapter while the first refresh runs.
        setupBillList(true);
        refreshData();
        return true;
    }

    @Override
    public void onResume() {
        super.onResume();
        if (needsReload) {
            refreshData();
        }
    }

    @Override
    public boolean reloadData() {
        if (getActivity() == null) return super.reloadData();
        // Filter "1" loads from data source "1" with no status. Every other filter uses data
        // source "2" and is sent as the status: "[\"3\",\"4\"]" gives source "2" and status
        // "[\"3\",\"4\"]", and a null filter gives source "2" with a null status.
        String dataSource = "1".equals(statusFilter) || "[\"1\"]".equals(statusFilter) ? "1" : "2";
        String status = "1".equals(statusFilter) || "[\"1\"]".equals(statusFilter) ? null : statusFilter;
        // Reuses the pager's current page and advances only when none exists yet, so a retry from
        // the error view asks for the same offset and limit.
        final PageLoader.Page curPage = paging.getCurrentPage() == null ? paging.nextPage() : paging.getCurrentPage();

        getApiService().queryDriveBills(curPage.offset,
                curPage.limit, dataSource, status, null, new BaseResponseListener<DriveBillList>(this) {
                    @Override
                    protected void onSucceed(DriveBillList data, boolean cache, boolean noCache, Object tag) {
                        super.onSucceed(data, cache, noCache, tag);
                        if (data != null && data.resultData != null) {
                            // 回调到外部，告诉外部数据已经加载完毕
                            if (resultListener != null) {
                                // The outer listener is told before the list changes, and it
                                // receives null as its first argument.
                                resultListener.onUpdate(null, data.resultData);
                            }

                            // The pager merges this page into its items, and driveBills is
                            // replaced with that list before the adapter is rebuilt; MC008 is
                            // passed as the phone masking flag.
                            onDataLoaded(curPage, data.resultData.driveBills);
                            driveBills = paging.getItems();
                            setupBillList(data.MC008);
                        } else {
                            // Without result data, only the refresh indicator is stopped and the
                            // existing bills stay in place.
                            refreshLayout.onRefreshComplete();
                        }
                        updateEmptyState(driveBills);
                        needsReload = false;
                    }

                    @Override
                    protected void showError(int status, String statusDesc) {
                        super.showError(status, statusDesc);
                        showLoadMoreError();
                        // The full-screen error with retry appears only when nothing has been
                        // loaded yet; otherwise the list stays and only the load-more error shows.
                        if (StringUtils.isEmpty(driveBills)) {
                            getStatusViewHelper().showError(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    getStatusViewHelper().hide();
                                    reloadData();
                                }
                            });
                        }
                    }
                });
        return super.reloadData();
    }

    @Override
    public void onRefreshData() {
        // Pull-down refresh and load-more both advance the pager before reloading, so reloadData
        // then takes getCurrentPage instead of creating a page.
        paging.nextPage();
        reloadData();
    }

    @Override
    protected void onLoadMore() {
        paging.nextPage();
        reloadData();
    }

    private void setupBillList(boolean isMaskPhone) {
        // The adapter is created once. Later calls only swap the data and notify, while the
        // masking flag and the status are reapplied on every call.
        if (billAdapter == null) {
            billAdapter = new DriveBillAdapter(getActivity(), driveBills) {
                @Override
                protected void onGotoDeal(DriveBill bill) {
                    // A different weixinId drops the stored customer so it is not carried over to
                    // another bill's customer; the same weixinId keeps it.
                    if (TextUtils.isEmpty(DrivePendingFragment.this.weixinId)
                            || !DrivePendingFragment.this.weixinId.equals(bill.weixinId)) {
                        DrivePendingFragment.this.weixinId = bill.weixinId;
                        DrivePendingFragment.this.selectedCustomer = null;
                    }
                    loadCustomers(null);
                }
            };
            listView.setAdapter(billAdapter);
        } else {
            billAdapter.setData(driveBills);
            billAdapter.notifyDataSetChanged();
        }
        billAdapter.setMaskPhone(isMaskPhone);
        billAdapter.setStatus(statusFilter);
    }

    private void loadCustomers(String customerId) {
        getLoadingManager().show();
        getApiService().checkCreateOpportunityStatus(weixinId, customerId,
                new DecoratorResponseListener<List<IntentCustomer>>(this) {
                    @Override
                    protected void showError(int status, String statusDesc) {
                        // Handles errors without calling super: it dismisses the loading indicator
                        // itself and shows the server message in a one-button dialog.
                        getLoadingManager().dismiss();
                        CommonDialogBuilder dialogBuilder = new CommonDialogBuilder(DrivePendingFragment.this.hostContext);
                        dialogBuilder.setTitle(DrivePendingFragment.this.hostContext.getString(R.string.notice))
                                .setMessage(statusDesc)
                                .setPositiveButton(DrivePendingFragment.this.hostContext.getString(R.string.confirm), null);
                        dialogBuilder.create().show();
                    }

                    @Override
                    protected void onSucceed(final List<IntentCustomer> data, boolean cache, boolean noCache, Object tag) {
                        super.onSucceed(data, cache, noCache, tag);
                        // Two or more customers open the picker, and the choice there calls this
                        // method again with that customer's id; zero or one customer goes straight
                        // to the saved-bill screen.
                        if (data != null && data.size() > 1) {
                            // 多个本地客户
                            showCustomerPicker(data);
                        } else {
                            // 0 或 1 个本地客户
                            if (getActivity() == null) return;
                            Intent intent = new Intent(getActivity(), DriveSavedActivity.class);
                            intent.putExtra("wxId", weixinId);
                            if (data != null && data.size() == 1) {
                                selectedCustomer = data.get(0);
                            }
                            // With exactly one result, that customer is sent; with none, whatever
                            // selectedCustomer already holds is sent, possibly null.
                            intent.putExtra("repeatCustomer", selectedCustomer);
                            getActivity().startActivityForResult(intent, REQUEST_SAVED);
                        }
                    }
                });
    }

    private IntentCustomer selectedCustomer;
    private String weixinId;

    private void showCustomerPicker(final List<IntentCustomer> intentCustomers) {
        CommonDialogBuilder dialogBuilder = new CommonDialogBuilder(hostContext);
        dialogBuilder.setTitle("该手机号存在多个客档，请选择");
        dialogBuilder.setTitleColor(R.color.important_assist_color);
        dialogBuilder.setTitleSize(13.0F);
        dialogBuilder.setPositiveButton(null, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // which is used as an index into intentCustomers, so the names array below must
                // keep the same order; the pick is stored before the repeated check.
                selectedCustomer = intentCustomers.get(which);
                loadCustomers(intentCustomers.get(which).customerId);
            }
        });

        int size = intentCustomers.size();
        String[] sources = new String[intentCustomers.size()];
        for (int i = 0; i < size; i++) {
            sources[i] = intentCustomers.get(i).customerName;
        }
        dialogBuilder.setItems(sources);
        dialogBuilder.createList(2).show();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Position is shifted down by one, so position 0 is ignored and position 1 maps to
        // driveBills index 0; positions past the end are ignored too.
        int index = position - 1;
        if (index < 0 || index >= driveBills.size()) return;
        if (TextUtils.isEmpty(statusFilter)) return;

        int fromType = 0;  // 从哪里点击的
        Intent intent = null;

        DriveBill bill = driveBills.get(index);
        // Each filter form picks a screen and a request code: "1" opens the pending detail by
        // weixinId, "2" opens the saved-bill editor by driveId with from 1, and "3" or
        // "[\"3\",\"4\"]" opens the submitted detail. Any other value leaves intent null, so
        // nothing opens.
        switch (statusFilter) {
            case "1":
            case "[\"1\"]":
                fromType = FROM_SAVED;
                intent = new Intent(getActivity(), DrivePendingDetailActivity.class);
                intent.putExtra("wxId", bill.weixinId);
                break;
            case "2":
            case "[\"2\"]":
                // 暂存
                fromType = FROM_SUBMITTED;
                intent = new Intent(getActivity(), DriveSavedActivity.class);
                intent.putExtra("driveId", bill.driveId);
                intent.putExtra("from", 1);
                break;
            case "3":
            case "[\"3\",\"4\"]":
                // 已提交
                fromType = FROM_DETAIL;
                intent = new Intent(getActivity(), DriveSubmittedDetailActivity.class);
                intent.putExtra("driveId", bill.driveId);
                break;
        }

        if (intent == null) return;
        if (getActivity() != null) {
            getActivity().startActivityForResult(intent, fromType);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only an OK result reloads, and the reload refetches the pager's current page rather than
        // resetting paging.
        if (resultCode != Activity.RESULT_OK) return;
        switch (requestCode) {
            case REQUEST_SAVED:
            case FROM_SAVED:
            case FROM_SUBMITTED:
            case FROM_DETAIL:
                reloadData();
                break;
        }
    }
}
