/*
 * Shows the paged list of vehicle sale orders and lets the user open, delete, advance or phone
 * about each one. Pages come from queryCarSaleOrders in reloadData, whose callback merges them
 * into pageDataHelper and rebinds SaleCarAdapter through updateAdapter; orders is re-read from
 * pageDataHelper.getItems() after every merge or removal. A tap on a row's action button stores
 * that order's id, version and status in fields, then shows a confirm dialog whose callback picks
 * submit, audit, revoke or reverse audit from the stored status. Each successful action, and
 * onResume once refreshView is set, calls reloadPage to refetch only the rows on screen. Phoning a
 * customer goes through TelephoneDialog, a permission request, then onPermissionsGranted, which
 * dials and registers PhoneCallMonitor until onDestroy unregisters it.
 */
package com.dornemex.ats.serviceassistant.carsale.sales.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.dornemex.ats.serviceassistant.R;
import com.dornemex.ats.serviceassistant.carsale.entity.SaleCarOrder;
import com.dornemex.ats.serviceassistant.carsale.sales.adapter.SaleCarAdapter;
import com.dornemex.ats.serviceassistant.common.activity.RefreshListActivity;
import com.dornemex.ats.serviceassistant.common.api.BaseResponseListener;
import com.dornemex.ats.serviceassistant.common.api.DecoratorResponseListener;
import com.dornemex.ats.serviceassistant.common.dialog.CommonDialogBuilder;
import com.dornemex.ats.serviceassistant.common.adapter.ItemClickListener;
import com.dornemex.ats.serviceassistant.common.plate.PageLoader;
import com.dornemex.ats.serviceassistant.common.utils.DialogShareHelper;
import com.dornemex.ats.serviceassistant.common.utils.NavigationUtils;
import com.dornemex.ats.serviceassistant.common.utils.PermissionUtils;
import com.dornemex.ats.serviceassistant.common.utils.StringUtils;
import com.dornemex.ats.serviceassistant.common.utils.ToastUtils;
import com.dornemex.ats.serviceassistant.entity.RE;
import com.dornemex.ats.serviceassistant.general.telephone.PhoneCallMonitor;
import com.dornemex.ats.serviceassistant.general.telephone.TelephoneDialog;
import com.dornemex.ats.serviceassistant.presale.entity.telephone.CallPhone;

import java.util.List;

public class CarSaleListActivity extends RefreshListActivity
        implements DialogInterface.OnClickListener, AdapterView.OnItemClickListener, AdapterView.OnItemLongClickListener,
        ItemClickListener<SaleCarOrder> {
    /**
     * Always replaced by pageDataHelper.getItems() after a load or removal, so the adapter, the
     * click handlers and deletion all index the same list.
     */
    private List<SaleCarOrder> orders;
    private SaleCarAdapter orderAdapter;
    private PullToRefreshListView pullRefreshListView;
    private ListView listView;

    /**
     * orderId, autoSaleOrderVersion and orderStatus hold the order whose action button was last
     * tapped; the confirm dialog callback and the four action methods read them later, so they
     * must be set before the dialog opens.
     */
    private String orderId;
    public String autoSaleOrderVersion;
    private int orderStatus;

    private CallPhone callPhone;
    private TelephoneDialog telephoneDialog;

    /**
     * Requested together under request code 1 when a phone number is picked; dialing only happens
     * in onPermissionsGranted.
     */
    private String[] callPermissions = new String[]{"android.permission.CALL_PHONE", "android.permission.READ_PHONE_STATE", "android.permission.READ_CALL_LOG"};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_carsale_list);
    }

    @Override
    public boolean initTitleBar() {
        getTitleBar().setTitle(R.string.car_sale_title);
        // 0 is View.VISIBLE, so the right-hand title button is shown; onClick routes it to
        // CarSaleReceiptActivity to add a new order.
        getTitleBar().setRightVisibility(0);
        getTitleBar().setRightText(R.string.new_add);
        return super.initTitleBar();
    }

    @Override
    public boolean initViews() {
        pullRefreshListView = (PullToRefreshListView) findViewById(R.id.refresh_layout);
        bindRefreshView(pullRefreshListView);
        // Item listeners go on the inner ListView, where the header takes position 0, so order i
        // of orders sits at position i + 1.
        listView = pullRefreshListView.getRefreshableView();
        findViewById(R.id.into_search_layout).setOnClickListener(this);
        listView.setOnItemClickListener(this);
        listView.setOnItemLongClickListener(this);
        return super.initViews();
    }

    @Override
    public boolean showInitialData() {
        // Binds the adapter before any data has arrived, so orders is still null at this point;
        // startRefreshing follows to begin the first load.
        updateAdapter();
        startRefreshing();
        return true;
    }

    @Override
    public boolean reloadData() {

        // The page is captured before the asynchronous call, so the response is filed under the
        // page that was requested even if pageDataHelper moves on meanwhile.
        final PageLoader.Page page = pageDataHelper.getCurrentPage();
        getApiService().queryCarSaleOrders(page.offset, page.limit, null, new BaseResponseListener<RE.CarSaleList>(this) {
            @Override
            protected void onSucceed(RE.CarSaleList result, boolean cache, boolean noCache, Object tag) {
                super.onSucceed(result, cache, noCache, tag);
                // showRefreshedData merges the rows into pageDataHelper; orders is then re-read
                // from it rather than set from the response, which keeps previously loaded pages.
                showRefreshedData(page, result.SaleCarOrderList);
                orders = pageDataHelper.getItems();
                updateAdapter();
                updateEmptyStatus(orders);
            }

            @Override
            protected void showError(int errorNo, String error) {
                super.showError(errorNo, error);
                finishRefresh();
                // The error view replaces the list only when nothing has loaded; after a failed
                // refresh the rows already on screen stay visible.
                if (StringUtils.isEmpty(orders)) {
                    getStatusViewHelper().showError(CarSaleListActivity.this);
                }
            }
        });

        return super.reloadData();
    }

    @Override
    protected void onRefreshRequested() {
        // Refresh and load-more both advance the page helper before querying, so reloadData always
        // asks for the page the helper now reports as current.
        pageDataHelper.nextPage();
        reloadData();
    }

    @Override
    protected void loadNextPage() {
        pageDataHelper.nextPage();
        reloadData();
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
        // visible positions 6..15 give start 5 and total 10, the header taken off the last
        // position too.
        int total = listView.getLastVisiblePosition() - 1 - start + 1;
        // When the first visible row is index 0 (first visible position 0 or 1) the helper is
        // reset and a full refresh runs; otherwise only the visible range, e.g. offset 5 with 10
        // rows, is requested again.
        if (start > 0) {
            pageDataHelper.createPage(start, total);
            reloadData();
        } else {
            pageDataHelper.reset();
            onRefreshRequested();
        }
    }

    @Override
    protected void onResume() {
        // refreshView is only set once the views are bound, after the first resume. On the first resume this
        // is skipped, because showInitialData already started a refresh.
        if (refreshView != null) {
            reloadPage();
        }
        super.onResume();
    }

    /**
     * The adapter is created and bound once; later calls pass the new list and notify, so the
     * ListView keeps the same adapter instance.
     */
    private void updateAdapter() {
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
        // Taps on the header are ignored; the tapped order's id and version go to
        // OrderConfirmActivity as the extras "orderID" and "autoSaleOrderVersion".
        if (position > 0) {
            Intent intent = new Intent(this, OrderConfirmActivity.class);
            SaleCarOrder order = orders.get(position - 1);
            intent.putExtra("orderID", order.getId());
            intent.putExtra("autoSaleOrderVersion", order.autoSaleOrderVersion);
            startActivity(intent);
        }
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, final int position, long id) {
        // Returns true even for the header, so every long press is consumed and no normal click
        // follows it.
        if (position > 0) {
            showDeleteDialog(position - 1);
        }
        return true;
    }

    /**
     * position is an index into orders, with the header already subtracted by onItemLongClick.
     */
    private void showDeleteDialog(final int position) {
        CommonDialogBuilder builder = new CommonDialogBuilder(this);
        builder.setItems(new String[]{getString(R.string.delete)});
        builder.setConfirmButton(null, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                SaleCarOrder order = orders.get(position);
                // Deletion is refused when alterStatus is 1 or the status is 3 or 4; for example
                // an order with status 2 and alterStatus 0 is sent for deletion, while one with
                // status 4 only gets the error toast.
                if (order.alterStatus != 1
                        && order.getStatus() != 4
                        && order.getStatus() != 3) {
                    deleteOrder(position, order.getId());
                } else {
                    ToastUtils.showLong(CarSaleListActivity.this, getString(R.string.business_delete_error));
                }
            }
        });
        builder.createDialog().show();
    }

    private void deleteOrder(final int position, String orderId) {
        getLoadingManager().show();
        getApiService().deleteAutoSaleOrder(orderId, new BaseResponseListener<RE.Common>(this) {
            @Override
            protected void onSucceed(RE.Common result, boolean cache, boolean noCache, Object tag) {
                super.onSucceed(result, cache, noCache, tag);
                ToastUtils.showLong(CarSaleListActivity.this, getString(R.string.operation_complete));
                // The row is removed locally at the same index instead of reloading, and the empty
                // status is then recomputed from the shortened list.
                removeOrderAt(position);
                updateEmptyStatus(orders);
            }
        });
    }

    private void removeOrderAt(int position) {
        pageDataHelper.removeItem(position);
        orders = pageDataHelper.getItems();
        updateAdapter();
    }

    @Override
    public void onClick(View v) {
        // The base class handles its own views first; the switch covers only the search bar and
        // the title's right button.
        super.onClick(v);
        switch (v.getId()) {
            case R.id.into_search_layout:
                Intent search = new Intent(this, CarSaleListSearchActivity.class);
                startActivity(search);
                break;
            case R.id.title_right:
                startActivity(new Intent(CarSaleListActivity.this, CarSaleReceiptActivity.class));
                break;
        }
    }

    @Override
    public void onItemClick(View view, SaleCarOrder data, int position) {
        switch (view.getId()) {
            case R.id.bottom_right_tv:
                // The order's fields are stored before the model-name check, so a refused submit
                // still leaves them set until the next tap.
                orderId = data.getId();
                autoSaleOrderVersion = data.autoSaleOrderVersion;
                orderStatus = data.getStatus();
                // A status-1 order without a model name cannot be submitted: a toast is shown and
                // no confirm dialog opens.
                if (orderStatus == 1 && TextUtils.isEmpty(data.getModelName())) {
                    ToastUtils.showResource(CarSaleListActivity.this, R.string.car_sale_brand_null_error);
                    return;
                }
                showSubmitConfirm(orderStatus);
                break;
            case R.id.bottom_contact_client_tv:
                showCallDialog(data);
                break;
        }
    }

    private void showSubmitConfirm(int orderStatus) {
        // Status picks the verb in the confirm text: 1 submit, 2 audit, 3 revoke, 4 reverse audit;
        // any other status shows no dialog, so no action can run.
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
        // Dispatches on the orderStatus stored by the last button tap, using the same 1 to 4
        // mapping as showSubmitConfirm; which is not read.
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
                reverseAudit();
                break;
        }
    }

    private void submitOrder() {
        getLoadingManager().show();
        // Sends the stored id and version; on success reloadPage refetches the visible rows so the
        // order shows its new status.
        getApiService().submitAutoSaleOrder(orderId, autoSaleOrderVersion, new DecoratorResponseListener<RE.Common>(this) {
            @Override
            protected void onSucceed(RE.Common result, boolean cache, boolean noCache, Object tag) {
                super.onSucceed(result, cache, noCache, tag);
                ToastUtils.show(CarSaleListActivity.this, getString(R.string.operation_complete));
                reloadPage();
            }
        });
    }

    private void revokeOrder() {
        getLoadingManager().show();
        getApiService().recallAutoSaleOrder(orderId, autoSaleOrderVersion, new DecoratorResponseListener<RE.Common>(this) {
            @Override
            protected void onSucceed(RE.Common result, boolean cache, boolean noCache, Object tag) {
                super.onSucceed(result, cache, noCache, tag);
                ToastUtils.show(CarSaleListActivity.this, getString(R.string.operation_complete));
                // Like the other actions, revoke reloads the visible range of rows.
                reloadPage();
            }
        });
    }

    private void auditOrder() {
        getLoadingManager().show();
        // Same pattern as submit: stored id and version, a toast on success, then the visible rows
        // are refetched.
        getApiService().auditAutoSaleOrder(orderId, autoSaleOrderVersion, new DecoratorResponseListener<RE.Common>(this) {
            @Override
            protected void onSucceed(RE.Common result, boolean cache, boolean noCache, Object tag) {
                super.onSucceed(result, cache, noCache, tag);
                ToastUtils.show(CarSaleListActivity.this, getString(R.string.operation_complete));
                reloadPage();
            }
        });
    }

    private void reverseAudit() {
        getLoadingManager().show();
        getApiService().antiAuditAutoSaleOrder(orderId, autoSaleOrderVersion, new DecoratorResponseListener<RE.Common>(this) {
            @Override
            protected void onSucceed(RE.Common result, boolean cache, boolean noCache, Object tag) {
                super.onSucceed(result, cache, noCache, tag);
                ToastUtils.show(CarSaleListActivity.this, getString(R.string.operation_complete));
                reloadPage();
            }
        });
    }

    private void showCallDialog(SaleCarOrder datum) {
        // The dialog is rebuilt for each call, and the field keeps the latest one so
        // onPermissionsGranted can pass it to PhoneCallMonitor.
        telephoneDialog = new TelephoneDialog(this) {
            @Override
            protected void onPhoneSelected(int index, CallPhone phone) {
                super.onPhoneSelected(index, phone);
                callPhone = phone;
                PermissionUtils.requestPermissions(CarSaleListActivity.this, 1, callPermissions);
            }
        };
        // The dialog is tagged with the auto-sale bill type, the order id and the customer id, and
        // offers only the buyer's phone.
        telephoneDialog.setBillType(TelephoneDialog.BillType.AUTOSALE.getKey());
        telephoneDialog.setBillId(datum.getId());
        telephoneDialog.setPhones(new String[]{datum.getBuyPersonPhone()});
        telephoneDialog.setMemberId(datum.customerId);
        telephoneDialog.show();
    }

    @Override
    public void onPermissionsGranted(int requestCode, String[] permission) {
        // The monitor is registered with the dialog before dialing and stays registered until
        // onDestroy unregisters it.
        PhoneCallMonitor.register(this, callPhone.phonex, telephoneDialog);
        NavigationUtils.callNumber(this, callPhone.phonex);
    }

    @Override
    protected void onDestroy() {
        PhoneCallMonitor.unregister(this);
        super.onDestroy();
    }

}
