/*
 * Searches vehicle sale orders by the text taken from SearchActivity and offers the same row
 * actions as the main list. reloadData sends getSearchText() with the current page, merges the
 * rows into pageDataHelper, rebinds SaleCarAdapter and switches between the empty and content
 * views. A tap on a row's action button stores the order's id, version and status, shows a confirm
 * dialog, and the dialog callback runs submit, audit, revoke or reverse audit from the stored
 * status, each followed by a refetch. Phoning a customer goes through TelephoneDialog, a
 * permission request and onPermissionsGranted, with PhoneCallMonitor unregistered in onDestroy.
 */
package com.dornemex.ats.serviceassistant.carsale.sales.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;

import com.dornemex.ats.serviceassistant.R;
import com.dornemex.ats.serviceassistant.carsale.entity.SaleCarOrder;
import com.dornemex.ats.serviceassistant.carsale.sales.adapter.SaleCarAdapter;
import com.dornemex.ats.serviceassistant.common.activity.SearchActivity;
import com.dornemex.ats.serviceassistant.common.api.BaseResponseListener;
import com.dornemex.ats.serviceassistant.common.api.DecoratorResponseListener;
import com.dornemex.ats.serviceassistant.common.adapter.ItemClickListener;
import com.dornemex.ats.serviceassistant.common.plate.PageLoader;
import com.dornemex.ats.serviceassistant.common.utils.DialogShareHelper;
import com.dornemex.ats.serviceassistant.common.utils.NavigationUtils;
import com.dornemex.ats.serviceassistant.common.utils.PermissionUtils;
import com.dornemex.ats.serviceassistant.common.utils.StringUtils;
import com.dornemex.ats.serviceassistant.common.utils.ToastUtils;
import com.dornemex.ats.serviceassistant.common.utils.ViewUtils;
import com.dornemex.ats.serviceassistant.entity.RE;
import com.dornemex.ats.serviceassistant.general.telephone.PhoneCallMonitor;
import com.dornemex.ats.serviceassistant.general.telephone.TelephoneDialog;
import com.dornemex.ats.serviceassistant.presale.entity.telephone.CallPhone;

import java.util.List;

public class CarSaleListSearchActivity extends SearchActivity implements DialogInterface.OnClickListener, AdapterView.OnItemClickListener, ItemClickListener<SaleCarOrder> {
    /**
     * Re-read from pageDataHelper.getItems() after each merge, so row positions match what the
     * adapter shows.
     */
    private List<SaleCarOrder> orders;

    private SaleCarAdapter orderAdapter;
    /**
     * orderId, orderStatus and autoSaleOrderVersion hold the order whose action button was last
     * tapped and are read later by the dialog callback and the action methods.
     */
    private String orderId;
    private int orderStatus;
    public String autoSaleOrderVersion;

    private CallPhone callPhone;
    private TelephoneDialog telephoneDialog;
    /**
     * Requested together under request code 1 once a phone number is picked; dialing waits for
     * onPermissionsGranted.
     */
    private String[] callPermissions = new String[]{"android.permission.CALL_PHONE", "android.permission.READ_PHONE_STATE", "android.permission.READ_CALL_LOG"};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search);
    }

    @Override
    public boolean initTitleBar() {
        setSearchHint(R.string.car_sale_search_hint);
        // The adapter is bound while the title bar is set up, before any search has run, so orders
        // is still null here.
        updateAdapter();
        return super.initTitleBar();
    }

    @Override
    public boolean reloadData() {
        // When no page is current yet, nextPage() supplies one, so the first search after opening
        // still has an offset and limit to send.
        final PageLoader.Page page = pageDataHelper.getCurrentPage() !=null?pageDataHelper.getCurrentPage():pageDataHelper.nextPage();
        // The search text is passed as the query filter, where the main list passes null.
        getApiService().queryCarSaleOrders(page.offset, page.limit, getSearchText(), new BaseResponseListener<RE.CarSaleList>(this) {
            @Override
            protected void onSucceed(RE.CarSaleList result, boolean cache, boolean noCache, Object tag) {
                super.onSucceed(result, cache, noCache, tag);
                // The page object captured above decides where the response rows are merged, even
                // if pageDataHelper moves on before the reply.
                showRefreshedData(page, result.SaleCarOrderList);
                orders = pageDataHelper.getItems();
                updateAdapter();
                // The status view follows the merged list: the empty view when StringUtils.isEmpty
                // reports no orders, otherwise the content.
                if (StringUtils.isEmpty(orders)) {
                    getStatusViewHelper().showEmpty();
                } else {
                    getStatusViewHelper().showContent();
                }
            }

            @Override
            protected void showError(int errorNo, String error) {
                super.showError(errorNo, error);
                // Errors only stop the refresh indicator; the status view and any rows already
                // shown are left as they were.
                finishRefresh();
            }
        });
        return super.reloadData();
    }

    @Override
    protected void onResume() {
        // Soft-input handling is adjusted before the base class resumes; unlike the main list,
        // resuming does not refetch anything.
        ViewUtils.adjustSoftInput(this);
        super.onResume();
    }

    // Reloads the rows currently on screen; position 0 is the list header
    private void reloadPage() {
        int start = listView.getFirstVisiblePosition();
        if (start < 1) {
            start = 0;
        } else {
            start -= 1;
        }
        // Counts the visible rows from start through the last visible position. For example,
        // visible positions 3..9 give start 2 and total 7.
        int total = listView.getLastVisiblePosition() - 1 - start + 1;
        // With the first visible row at index 0 the helper is reset and a full refresh runs;
        // otherwise only the visible range, e.g. offset 2 with 7 rows, is queried again.
        if (start > 0) {
            pageDataHelper.createPage(start, total);
            reloadData();
        } else {
            pageDataHelper.reset();
            onRefreshRequested();
        }
    }

    /**
     * Creates and binds the adapter on the first call; later calls hand it the new list and notify
     * it.
     */
    protected void updateAdapter() {
        if (orderAdapter == null) {
            orderAdapter = new SaleCarAdapter(this, orders);
            orderAdapter.setListener(this);
            listView.setAdapter(orderAdapter);
        } else {
            orderAdapter.setData(orders);
            orderAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Position 0 is the header and is skipped; the tapped order's id and version go to
        // OrderConfirmActivity as extras.
        if (position > 0) {
            Intent intent = new Intent(this, OrderConfirmActivity.class);
            SaleCarOrder order = orders.get(position - 1);
            intent.putExtra("orderID", order.getId());
            intent.putExtra("autoSaleOrderVersion", order.autoSaleOrderVersion);
            startActivity(intent);
        }

    }

    @Override
    public void onItemClick(View view, SaleCarOrder data, int position) {
        switch (view.getId()) {
            case R.id.bottom_right_tv:
                orderId = data.getId();
                autoSaleOrderVersion = data.autoSaleOrderVersion;
                orderStatus = data.getStatus();
                // A status-1 order needs a model name before the submit dialog can open; without
                // one only a toast is shown.
                if (orderStatus == 1) {
                    if (TextUtils.isEmpty(data.getModelName())) {
                        ToastUtils.showResource(CarSaleListSearchActivity.this, R.string.car_sale_brand_null_error);
                        return;
                    }
                }

                showSubmitConfirm(orderStatus);
                break;
            case R.id.bottom_contact_client_tv:
                showCallDialog(data);
                break;
        }
    }

    private void showSubmitConfirm(int orderStatus) {
        // Status selects the verb in the confirm text: 1 submit, 2 audit, 3 revoke, 4 reverse
        // audit; other statuses open no dialog.
        switch (orderStatus) {
            case 1:
                DialogShareHelper.showConfirmDialog(this,
                        getString(R.string.commit_sunmit_sale_order_, getString(R.string.submit)), this);
                break;
            case 2:
                DialogShareHelper.showConfirmDialog(this,
                        getString(R.string.commit_sunmit_sale_order_, getString(R.string.audit)), this);
                break;
            case 3:
                DialogShareHelper.showConfirmDialog(this,
                        getString(R.string.commit_sunmit_sale_order_, getString(R.string.revocation)), this);
                break;
            case 4:
                DialogShareHelper.showConfirmDialog(this,
                        getString(R.string.commit_sunmit_sale_order_, getString(R.string.reverse_audit)), this);
                break;
        }
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Uses the orderStatus stored by the last button tap, with the same 1 to 4 mapping as
        // showSubmitConfirm; which is not read.
        switch (orderStatus) {
            case 1:
                submitOrder();
                break;
            case 2:
                auditOrder();
                break;
            case 3:
                revokeOrder();
                break;
            case 4:
                reverseAuditOrder();
                break;
        }
    }

    private void revokeOrder() {
        getLoadingManager().show();
        getApiService().recallAutoSaleOrder(orderId, autoSaleOrderVersion, new DecoratorResponseListener<RE.Common>(this) {
            @Override
            protected void onSucceed(RE.Common result, boolean cache, boolean noCache, Object tag) {
                super.onSucceed(result, cache, noCache, tag);
                ToastUtils.show(CarSaleListSearchActivity.this, getString(R.string.operation_complete));
                // Refetches the current page of the search with the same search text.
                reloadData();
            }
        });
    }

    private void submitOrder() {
        getLoadingManager().show();
        // Sends the stored id and version; on success the visible rows are queried again so the
        // order's new status appears.
        getApiService().submitAutoSaleOrder(orderId, autoSaleOrderVersion, new DecoratorResponseListener<RE.Common>(this) {
            @Override
            protected void onSucceed(RE.Common result, boolean cache, boolean noCache, Object tag) {
                super.onSucceed(result, cache, noCache, tag);
                ToastUtils.show(CarSaleListSearchActivity.this, getString(R.string.operation_complete));
                reloadPage();
            }
        });
    }

    private void auditOrder() {
        getLoadingManager().show();
        getApiService().auditAutoSaleOrder(orderId, autoSaleOrderVersion, new DecoratorResponseListener<RE.Common>(this) {
            @Override
            protected void onSucceed(RE.Common result, boolean cache, boolean noCache, Object tag) {
                super.onSucceed(result, cache, noCache, tag);
                ToastUtils.show(CarSaleListSearchActivity.this, getString(R.string.operation_complete));
                reloadPage();
            }
        });
    }

    private void reverseAuditOrder() {
        getLoadingManager().show();
        getApiService().antiAuditAutoSaleOrder(orderId, autoSaleOrderVersion, new DecoratorResponseListener<RE.Common>(this) {
            @Override
            protected void onSucceed(RE.Common result, boolean cache, boolean noCache, Object tag) {
                super.onSucceed(result, cache, noCache, tag);
                ToastUtils.show(CarSaleListSearchActivity.this, getString(R.string.operation_complete));
                reloadPage();
            }
        });
    }

    private void showCallDialog(SaleCarOrder datum) {
        telephoneDialog = new TelephoneDialog(this) {
            @Override
            protected void onPhoneSelected(int index, CallPhone phone) {
                super.onPhoneSelected(index, phone);
                callPhone = phone;
                // The chosen phone is saved before the permission request, because
                // onPermissionsGranted dials callPhone.
                PermissionUtils.requestPermissions(CarSaleListSearchActivity.this, 1, callPermissions);
            }
        };
        // The dialog gets the auto-sale bill type, the order id and only the buyer's phone.
        telephoneDialog.setBillType(TelephoneDialog.BillType.AUTOSALE.getKey());
        telephoneDialog.setBillId(datum.getId());
        telephoneDialog.setPhones(new String[]{datum.getBuyPersonPhone()});
        telephoneDialog.show();
    }

    @Override
    public void onPermissionsGranted(int requestCode, String[] permission) {
        // The monitor is registered with the current dialog before dialing; onDestroy unregisters
        // it.
        PhoneCallMonitor.register(this, callPhone.phonex, telephoneDialog);
        NavigationUtils.callNumber(this, callPhone.phonex);
    }

    @Override
    protected void onDestroy() {
        PhoneCallMonitor.unregister(this);
        super.onDestroy();
    }
}
