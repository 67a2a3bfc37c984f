/*
 * Search screen for material sale orders: each reload queries one page of orders matching the
 * typed search text with no filter condition, then stores the accumulated page items in orders and
 * pushes them into the list adapter. The adapter is created once and reused; later loads only swap
 * its data. Tapping an order's action runs submit, audit or anti-audit by the order's status, and
 * each success triggers a refresh. Tapping a row opens the order's detail screen and closes this
 * search.
 */
package com.dornemex.ats.serviceassistant.aftersale.materialsale.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.dornemex.ats.serviceassistant.R;
import com.dornemex.ats.serviceassistant.aftersale.materialsale.adapter.MaterialSaleOrderAdapter;
import com.dornemex.ats.serviceassistant.common.activity.SearchActivity;
import com.dornemex.ats.serviceassistant.common.api.DecoratorResponseListener;
import com.dornemex.ats.serviceassistant.common.plate.PageLoader;
import com.dornemex.ats.serviceassistant.common.utils.StringUtils;
import com.dornemex.ats.serviceassistant.common.utils.ToastUtils;
import com.dornemex.ats.serviceassistant.entity.RE;
import com.dornemex.ats.serviceassistant.entity.materialsale.MaterialSaleFilterCondition;
import com.dornemex.ats.serviceassistant.entity.materialsale.MaterialSaleOrder;

import java.util.List;

public class MaterialSaleSearchActivity extends SearchActivity implements AdapterView.OnItemClickListener {
    /**
     * Holds pageDataHelper's accumulated items after each successful load; it stays null until the
     * first success, so the title-bar setup builds the adapter over a null list.
     */
    private List<MaterialSaleOrder> orders;
    private MaterialSaleOrderAdapter orderAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search);
    }

    @Override
    public boolean initTitleBar() {
        setSearchHintText("配件编码/名称/单据编码/客户/底盘号/车牌号");
        // Builds the adapter and attaches it to listView before any data arrives, so the list
        // exists before the first query returns.
        onDismiss();
        return super.initTitleBar();
    }

    @Override
    public boolean reloadData() {
        // Reuses the current page when there is one (a refresh of the same page); only when no
        // page exists yet does it advance, so the first call fetches the first page.
        final PageLoader.Page page = pageDataHelper.getCurrentPage() == null ? pageDataHelper.nextPage() : pageDataHelper.getCurrentPage();

        // The filter argument is cast to MaterialSaleFilterCondition so the null picks that
        // overload; this screen searches by text only.
        getApiService().querySaleOrders(page.offset, page.limit, getSearchText(), (MaterialSaleFilterCondition) null, new DecoratorResponseListener<List<MaterialSaleOrder>>(this) {

            @Override
            protected void onSucceed(List<MaterialSaleOrder> entity, boolean cache, boolean noCache, Object tag) {
                super.onSucceed(entity, cache, noCache, tag);
                MaterialSaleSearchActivity.this.showRefreshedData(page, entity);
                // Reads the helper's full item list rather than the response, so orders covers
                // every page shown so far, not just this one.
                orders = pageDataHelper.getItems();
                // onDismiss rebuilds or refreshes the adapter; it must run after orders is
                // reassigned or the list would show the previous data.
                onDismiss();
                if (StringUtils.isEmptyList(orders)) {
                    getStatusViewHelper().showEmpty();
                } else {
                    getStatusViewHelper().showContent();
                }
            }

            @Override
            protected void showError(int code, String msg) {
                super.showError(code, msg);
                finishRefresh();
                // Shows the error view only when nothing has loaded yet; if earlier pages are on
                // screen they stay visible and the failure is reported by the superclass handler.
                if (StringUtils.isEmptyList(orders)) {
                    getStatusViewHelper().showError(MaterialSaleSearchActivity.this);
                }
            }

        });
        // The request is asynchronous, so this returns the superclass result before onSucceed or
        // showError runs.
        return super.reloadData();
    }

    private void onDismiss() {
        // Creates the adapter on the first call and wires its action callback; later calls only
        // hand it the new list and redraw.
        if (orderAdapter == null) {
            orderAdapter = new MaterialSaleOrderAdapter(this, orders) {

                @Override
                protected void onItemClick(int i, MaterialSaleOrder order) {
                    // Chooses the action by status: 2 submits, 3 audits, 4 anti-audits. Any other
                    // status does nothing.
                    if (order.status == 2) {
                        submitOrder(order.id, order.version);
                    } else if (order.status == 3) {
                        auditOrder(order.id, order.version);
                    } else if (order.status == 4) {
                        reviewOrder(order.id, order.version);
                    }
                }
            };
            listView.setAdapter(orderAdapter);
        } else {
            orderAdapter.setData(orders);
            orderAdapter.notifyDataSetChanged();
        }
    }

    private void submitOrder(String id, String version) {
        // Shows the loading indicator before the request; the listener is given this activity and
        // is expected to handle hiding it.
        this.getLoadingManager().showLoading();
        // Sends the order's id and version with the action value "SUBMITLIST"; on success a toast
        // is shown and onRefreshRequested reloads the list so the new status appears.
        getApiService().putSaleOrder(id, version, "SUBMITLIST", new DecoratorResponseListener<RE.Common>(this) {
            @Override
            protected void onSucceed(RE.Common entity, boolean cache, boolean noCache, Object tag) {
                super.onSucceed(entity, cache, noCache, tag);
                ToastUtils.showToast(MaterialSaleSearchActivity.this, MaterialSaleSearchActivity.this.getString(R.string.success_submit));
                onRefreshRequested();
            }
        });
    }
    /**
     * Audits the order by id and version; on success it toasts and requests a refresh, like
     * submitOrder.
     */
    private void auditOrder(String id, String version) {
        this.getLoadingManager().showLoading();
        getApiService().auditSaleOrder(id, version, new DecoratorResponseListener<RE.Common>(this) {
            @Override
            protected void onSucceed(RE.Common entity, boolean cache, boolean noCache, Object tag) {
                super.onSucceed(entity, cache, noCache, tag);
                ToastUtils.showToast(MaterialSaleSearchActivity.this, MaterialSaleSearchActivity.this.getString(R.string.success_audit));
                onRefreshRequested();
            }
        });
    }
    /**
     * Calls the anti-audit endpoint for the order; on success it shows the same success_audit text
     * as auditOrder and refreshes.
     */
    private void reviewOrder(String id, String version) {
        this.getLoadingManager().showLoading();
        getApiService().antiAuditSaleOrder(id, version, new DecoratorResponseListener<RE.Common>(this) {
            @Override
            protected void onSucceed(RE.Common entity, boolean cache, boolean noCache, Object tag) {
                super.onSucceed(entity, cache, noCache, tag);
                ToastUtils.showToast(MaterialSaleSearchActivity.this, MaterialSaleSearchActivity.this.getString(R.string.success_audit));
                onRefreshRequested();
            }
        });
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
            // The list position is one past the index in orders, so position 0 never opens a
            // detail; for example position 3 opens orders.get(2).
            int truePosition = position - 1;
            // The bounds check skips any position that does not map to a loaded order, such as 0
            // or one past the last order.
            if (truePosition >= 0 && truePosition < orders.size()) {

                Intent intent = new Intent(this, MaterialSaleDetailActivity.class);
                intent.putExtra("orderId", orders.get(truePosition).id);
                startActivity(intent);
                // Closes the search screen after starting the detail screen, so going back skips
                // this screen.
                finish();
            }
    }
}
