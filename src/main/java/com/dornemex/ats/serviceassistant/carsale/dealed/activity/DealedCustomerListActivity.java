/*
 * A paged, pull-to-refresh list of sold customers. reloadData requests the current page with the
 * chosen date range and consultant ids. The results go through the base class's page helper into
 * one adapter. A filter dialog sets those parameters and restarts the refresh. A row tap opens the
 * customer detail screen. The adapter's call button opens a phone dialog. The chosen number is
 * stored, and the call is placed only after runtime permissions are granted, with a call monitor
 * registered first.
 */
package com.dornemex.ats.serviceassistant.carsale.dealed.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.dornemex.ats.serviceassistant.R;
import com.dornemex.ats.serviceassistant.carsale.dealed.adapter.DealedCustomerAdapter;
import com.dornemex.ats.serviceassistant.carsale.dealed.dialog.DealedCustomerFilterDialog;
import com.dornemex.ats.serviceassistant.carsale.entity.DealedCustomer;
import com.dornemex.ats.serviceassistant.carsale.entity.DealedCustomerList;
import com.dornemex.ats.serviceassistant.common.activity.RefreshListActivity;
import com.dornemex.ats.serviceassistant.common.adapter.ItemClickListener;
import com.dornemex.ats.serviceassistant.common.api.BaseResponseListener;
import com.dornemex.ats.serviceassistant.common.api.DecoratorResponseListener;
import com.dornemex.ats.serviceassistant.common.plate.PageLoader;
import com.dornemex.ats.serviceassistant.common.utils.NavigationUtils;
import com.dornemex.ats.serviceassistant.common.utils.PermissionUtils;
import com.dornemex.ats.serviceassistant.common.utils.StringUtils;
import com.dornemex.ats.serviceassistant.entity.business.Master;
import com.dornemex.ats.serviceassistant.general.telephone.PhoneCallMonitor;
import com.dornemex.ats.serviceassistant.general.telephone.TelephoneDialog;
import com.dornemex.ats.serviceassistant.presale.entity.telephone.CallPhone;

import java.util.List;

/**
 * 已成交客户：分页列表，可按成交日期和销售顾问筛选；点行进入客户详情，点电话拨打客户电话。
 */
public class DealedCustomerListActivity extends RefreshListActivity implements AdapterView.OnItemClickListener,
        ItemClickListener<DealedCustomer> {

    /**
     * Always the page helper's accumulated list after a load, not just the last page.
     */
    private List<DealedCustomer> dealedCustomers;
    private DealedCustomerAdapter adapter;

    private DealedCustomerFilterDialog filterDialog;
    private List<Master> consultants;
    private String startDate;
    private String endDate;
    /**
     * These three stay null until the filter dialog is confirmed, and they are passed as they are
     * to every query.
     */
    private String consultantIds;

    private TelephoneDialog telephoneDialog;
    private CallPhone callPhone;
    /**
     * Requested together before dialing: placing the call plus reading phone state and the call
     * log.
     */
    private String[] permissions = {"android.permission.CALL_PHONE", "android.permission.READ_PHONE_STATE",
            "android.permission.READ_CALL_LOG"};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dealed_customer_list);
    }

    @Override
    public boolean initViews() {
        bindRefreshView((PullToRefreshListView) findViewById(R.id.refresh_layout));
        // listView is set by bindRefreshView just above, so this must follow that call.
        listView.setDividerHeight(0);
        listView.setOnItemClickListener(this);
        findViewById(R.id.into_search_layout).setOnClickListener(this);
        findViewById(R.id.filter_layout).setOnClickListener(this);
        return super.initViews();
    }

    @Override
    public boolean initTitleBar() {
        getTitleBar().setBackVisibility(View.VISIBLE);
        getTitleBar().setTitle("已成交客户");
        return super.initTitleBar();
    }

    @Override
    public boolean showInitialData() {
        // 先挂上空列表的适配器，再开始第一次刷新
        updateAdapter();
        startRefreshing();
        return true;
    }

    @Override
    public boolean reloadData() {
        // A refresh reuses the current page. Only when none exists yet is the first page taken
        // from nextPage.
        final PageLoader.Page page = pageDataHelper.getCurrentPage() == null ? pageDataHelper.nextPage() : pageDataHelper.getCurrentPage();
        getApiService().queryDealedCustomers(page.offset, page.limit, null, startDate, endDate, consultantIds,
                new BaseResponseListener<DealedCustomerList>(this) {
                    @Override
                    protected void onSucceed(DealedCustomerList result, boolean cache, boolean noCache, Object tag) {
                        super.onSucceed(result, cache, noCache, tag);
                        // A null result leaves the helper's items as they were, but the adapter
                        // and empty view are still refreshed.
                        if (result != null) {
                            showRefreshedData(page, result.dealedCustomerList);
                        }
                        dealedCustomers = pageDataHelper.getItems();
                        updateAdapter();
                        updateEmptyStatus(dealedCustomers);
                    }

                    @Override
                    protected void showError(int code, String message) {
                        super.showError(code, message);
                        // The full-screen error shows only when nothing is listed; otherwise the
                        // loaded rows stay visible.
                        if (StringUtils.isEmptyList(dealedCustomers)) {
                            getStatusViewHelper().showError(DealedCustomerListActivity.this);
                        }
                    }
                });
        // The request above is asynchronous; the base result is returned without waiting for it.
        return super.reloadData();
    }

    @Override
    protected void onRefreshRequested() {
        reloadData();
    }

    @Override
    protected void loadNextPage() {
        // Advancing the page first makes reloadData fetch the next page instead of the current
        // one.
        pageDataHelper.nextPage();
        reloadData();
    }

    private void updateAdapter() {
        if (adapter == null) {
            // On the first call dealedCustomers is still null, so the adapter starts without data.
            adapter = new DealedCustomerAdapter(this, R.layout.item_dealed_customer, dealedCustomers);
            adapter.setCallListener(this);
            adapter.setShowFirstMargin(true);
            listView.setAdapter(adapter);
        } else {
            adapter.setData(dealedCustomers);
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.into_search_layout:
                startActivity(new Intent(this, DealedCustomerSearchActivity.class));
                break;
            case R.id.filter_layout:
                showFilterDialog();
                break;
        }
    }

    private void showFilterDialog() {
        // The dialog is built once and reused, so earlier filter choices remain in it.
        if (filterDialog == null) {
            filterDialog = new DealedCustomerFilterDialog(this);
            filterDialog.setConfirmListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Read only on confirm; closing the dialog without confirming keeps the old
                    // filter.
                    startDate = filterDialog.getStartDateText();
                    endDate = filterDialog.getEndDateText();
                    consultantIds = filterDialog.getConsultantIds();
                    // Refreshing from the start applies the new parameters to the first page.
                    startRefreshing();
                }
            });
        }
        filterDialog.show();
        // 销售顾问只加载一次
        if (consultants == null) {
            // Only a successful response sets consultants, so a failed request is retried the next
            // time the dialog opens.
            getApiService().getTechnicianInfo(2, new DecoratorResponseListener<List<Master>>(this) {
                @Override
                protected void onSucceed(List<Master> data, boolean cache, boolean noCache, Object tag) {
                    super.onSucceed(data, cache, noCache, tag);
                    consultants = data;
                    filterDialog.setConsultants(consultants);
                }
            });
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // 列表带下拉刷新的头，数据下标比位置小1
        int index = position - 1;
        // A tap on the header gives index -1 and is ignored, as is any position past the loaded
        // data.
        if (dealedCustomers == null || index < 0 || index >= dealedCustomers.size()) {
            return;
        }
        Intent intent = new Intent(this, DealedCustomerDetailActivity.class);
        intent.putExtra("memberID", dealedCustomers.get(index).memberId);
        startActivity(intent);
    }

    @Override
    public void onItemClick(View view, DealedCustomer customer, int position) {
        if (customer == null) {
            return;
        }
        // A new dialog is created for each call tap and replaces the field, so the later
        // permission callback uses the most recent one.
        telephoneDialog = new TelephoneDialog(this) {
            @Override
            protected void onPhoneSelected(int index, CallPhone phone) {
                super.onPhoneSelected(index, phone);
                // 号码先记下，拿到权限后再拨
                callPhone = phone;
                // Permission request 1 leads to onPermissionsGranted, which dials callPhone.
                PermissionUtils.requestPermissions(DealedCustomerListActivity.this, 1, permissions);
            }
        };
        telephoneDialog.setBillType(TelephoneDialog.BillType.MEMBER.getKey());
        telephoneDialog.setBillId(customer.memberId);
        telephoneDialog.setPhones(new String[]{customer.memberPhone});
        telephoneDialog.show();
    }

    @Override
    public void onPermissionsGranted(int requestCode, String[] permission) {
        // The monitor is registered before dialing, so the call that follows is observed with this
        // dialog.
        PhoneCallMonitor.register(this, callPhone.phonex, telephoneDialog);
        NavigationUtils.callNumber(this, callPhone.phonex);
    }

    @Override
    protected void onDestroy() {
        // Unregisters the monitor even if no call was ever placed.
        PhoneCallMonitor.unregister(this);
        super.onDestroy();
    }
}
