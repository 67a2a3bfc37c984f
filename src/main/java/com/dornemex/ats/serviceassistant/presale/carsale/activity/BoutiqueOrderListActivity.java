/*
 * Lists the boutique sales orders for one entry in a pull-to-refresh list, lets the user add an
 * order from the title bar, and opens each order either for editing or in a read-only detail
 * screen, depending on its status. showInitialData reads entryId and customerId from the launching
 * intent, creates the adapter with no data and starts a refresh. Every refresh, whether from a
 * pull, the first load or a later resume, goes through reloadData. On success it stores the list
 * and summary, updates the title and adapter, and sets the order count as this screen's result.
 * The adapter is created once and only updated afterward.
 */
package com.dornemex.ats.serviceassistant.presale.carsale.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.dornemex.ats.serviceassistant.R;
import com.dornemex.ats.serviceassistant.common.activity.RefreshListActivity;
import com.dornemex.ats.serviceassistant.common.api.BaseResponseListener;
import com.dornemex.ats.serviceassistant.common.utils.StringUtils;
import com.dornemex.ats.serviceassistant.presale.carsale.adapter.BoutiqueOrderAdapter;
import com.dornemex.ats.serviceassistant.presale.entity.sale.BoutiqueListBean;
import com.dornemex.ats.serviceassistant.presale.entity.sale.BoutiqueOrderList;

import java.util.List;

/**
 * 精品配件销售单列表
 */
public class BoutiqueOrderListActivity extends RefreshListActivity implements AdapterView.OnItemClickListener {

    /**
     * Request codes used when starting the editor for a new order and for an existing one.
     */
    private static final int REQUEST_CODE_ADD = 9;
    private static final int REQUEST_CODE_EDIT = 10;

    private String entryId;

    private String customerId;

    /**
     * Holds the response's MC008 value, which is passed to the adapter through setMaskPhone on
     * each update.
     */
    private String orderSummary;
    private BoutiqueOrderAdapter adapter;
    /**
     * Null until the first successful load.
     */
    private List<BoutiqueListBean> boutiqueListBeans;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_boutique_order_list);
    }

    @Override
    public boolean initViews() {
        getTitleBar().setTitle("精品配件销售单");
        getTitleBar().setBackVisibility(View.VISIBLE);
        getTitleBar().setRightText(R.string.new_add);

        bindRefreshView((PullToRefreshListView) findViewById(R.id.refresh_layout));
        // Allows pull-down refresh only.
        refreshView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        listView.setOnItemClickListener(this);
        return super.initViews();
    }

    @Override
    public boolean showInitialData() {
        entryId = getIntent().getStringExtra("entryId");
        customerId = getIntent().getStringExtra("customerId");
        // Runs while boutiqueListBeans is still null, so an empty adapter exists before the first
        // response; from then on, onResume triggers reloads.
        updateAdapter();
        startRefreshing();
        return true;
    }

    @Override
    public boolean reloadData() {
        getApiService().queryBoutiqueOrders(entryId, new BaseResponseListener<BoutiqueOrderList>(this) {
            @Override
            protected void onSucceed(BoutiqueOrderList data, boolean cache, boolean noCache, Object tag) {
                super.onSucceed(data, cache, noCache, tag);
                refreshView.onRefreshComplete();
                // Each response replaces the whole list; earlier items are not kept.
                boutiqueListBeans = data.boutiqueListBeans;
                orderSummary = data.MC008;
                // The title shows the server's totalCount, which can differ from the number of
                // items in the list.
                getTitleBar().setTitle("精品配件销售单（" + data.totalCount + "）");
                updateAdapter();
                if (StringUtils.isEmpty(boutiqueListBeans)) {
                    getStatusViewHelper().showEmpty(R.string.data_empty);
                } else {
                    getStatusViewHelper().showContent();
                }
                // Sets the result on every successful load, so the caller gets the latest count
                // when this screen closes; for example, 3 orders give boutiqueCount 3, and a
                // response without a list gives 0.
                Intent intent = new Intent();
                intent.putExtra("boutiqueCount", boutiqueListBeans == null ? 0 : boutiqueListBeans.size());
                setResult(Activity.RESULT_OK, intent);
            }

            @Override
            protected void showError(int status, String message) {
                super.showError(status, message);
                // Stops the refresh indicator. The error view replaces the list only when nothing
                // has loaded yet, so orders already shown stay visible.
                finishRefresh();
                if (StringUtils.isEmpty(boutiqueListBeans)) {
                    getStatusViewHelper().showError(BoutiqueOrderListActivity.this);
                }
            }
        });
        return super.reloadData();
    }

    @Override
    protected void onRefreshRequested() {
        reloadData();
    }

    /**
     * Creates the adapter on the first call and reuses it afterward, pushing the current list and
     * summary each time.
     */
    private void updateAdapter() {
        if (adapter == null) {
            adapter = new BoutiqueOrderAdapter(this, boutiqueListBeans);
            adapter.setMaskPhone(orderSummary);
            listView.setAdapter(adapter);
        } else {
            adapter.setData(boutiqueListBeans);
            adapter.setMaskPhone(orderSummary);
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        if (view.getId() == R.id.title_right) {
            // A null order means a new one, which starts the editor with REQUEST_CODE_ADD.
            startEditOrder(null);
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Positions are one higher than list indexes because the pull-to-refresh list view puts a
        // header row at position 0; for example, tapping the first order gives position 1 and
        // index 0.
        BoutiqueListBean boutiqueListBean = boutiqueListBeans.get(position - 1);
        // Statuses "2" and "3" open the editor; "4" and "-1" open the detail screen with the
        // status; any other status does nothing.
        if ("2".equals(boutiqueListBean.status) || "3".equals(boutiqueListBean.status)) {
            startEditOrder(boutiqueListBean);
        } else if ("4".equals(boutiqueListBean.status) || "-1".equals(boutiqueListBean.status)) {
            Intent intent = new Intent(this, BoutiqueOrderDetailActivity.class);
            intent.putExtra("id", boutiqueListBean.id);
            intent.putExtra("status", boutiqueListBean.status);
            startActivity(intent);
        }
    }

    private void startEditOrder(BoutiqueListBean boutiqueListBean) {
        Intent intent = new Intent(this, BoutiqueOrderEditActivity.class);
        // Passes on this screen's vehicleIndex extra, or -1 when it is absent.
        intent.putExtra("vehicleIndex", getIntent().getIntExtra("vehicleIndex", -1));
        intent.putExtra("customerId", customerId);
        if (boutiqueListBean != null) {
            // Only an existing order sends its id; a new order starts without one.
            intent.putExtra("id", boutiqueListBean.id);
            startActivityForResult(intent, REQUEST_CODE_EDIT);
        } else {
            startActivityForResult(intent, REQUEST_CODE_ADD);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The adapter is null only before showInitialData, so the list reloads on each return to the
        // screen but not on the first resume.
        if (adapter != null) {
            onRefreshRequested();
        }
    }
}
