/*
 * Shows the agent service orders of one entry, whose entryId comes from the intent. It reloads on
 * pull-down and on each resume once the adapter exists. Each successful load replaces the list,
 * the phone-mask code and the title count, and returns the order count as the activity result.
 * Tapping the "new" title action or an order with status 2 or 3 opens AgentEditActivity with the
 * remaining limit price. Orders with status 4 or -1 open AgentProjectDetailActivity.
 */
package com.dornemex.ats.serviceassistant.presale.carsale.activity;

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
import com.dornemex.ats.serviceassistant.presale.carsale.adapter.AgentListAdapter;
import com.dornemex.ats.serviceassistant.presale.entity.sale.AgentListBean;
import com.dornemex.ats.serviceassistant.presale.entity.sale.AgentOrderList;

import java.util.List;

/**
 * 代办服务单
 */
public class AgentOrderListActivity extends RefreshListActivity implements AdapterView.OnItemClickListener {

    private static final int REQUEST_CODE_EDIT = 10;
    private static final int REQUEST_CODE_ADD = 9;
    private List<AgentListBean> agentList;
    private AgentListAdapter adapter;

    private String mc008Code;

    private String entryId;

    /**
     * Stays 0 unless the "VS008" extra is the string "true", so with no limit every available
     * limit price comes out as minus the summed discounts.
     */
    private double hangTagDiscount;// 限价金额

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_agent_list);
    }

    @Override
    public boolean initTitleBar() {
        getTitleBar().setTitle("代办服务单");
        getTitleBar().setBackVisibility(View.VISIBLE);
        getTitleBar().setRightText(R.string.new_add);
        return super.initTitleBar();
    }

    @Override
    public boolean initViews() {
        PullToRefreshListView pullToRefreshListView = (PullToRefreshListView) findViewById(R.id.refresh_layout);
        bindRefreshView(pullToRefreshListView);
        listView.setOnItemClickListener(this);
        pullToRefreshListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        return super.initViews();
    }

    @Override
    public boolean showInitialData() {
        entryId = getIntent().getStringExtra("entryId");
        if ("true".equals(getIntent().getStringExtra("VS008"))) {
            hangTagDiscount = getIntent().getDoubleExtra("hangTagDiscount", 0);
        }
        refreshAdapter();
        startRefreshing();

        return true;
    }

    @Override
    public boolean reloadData() {

        getApiService().queryAgentOrders(entryId,
                new BaseResponseListener<AgentOrderList>(this) {

                    @Override
                    protected void onSucceed(AgentOrderList data, boolean cache, boolean noCache, Object tag) {
                        super.onSucceed(data, cache, noCache, tag);
                        showRefreshedData(null, null);
                        // The list and mask code are stored before refreshAdapter so the adapter
                        // shows this response's data.
                        agentList = data.agentListBeans;
                        mc008Code = data.MC008;
                        getTitleBar().setTitle("代办服务单（" + data.totalCount + "）");
                        refreshAdapter();

                        updateEmptyStatus(agentList);

                        // Hands the list size back to the caller on every successful load.
                        Intent intent = new Intent();
                        intent.putExtra("agentCount", agentList == null ? 0 : agentList.size());
                        setResult(RESULT_OK, intent);
                    }



                    @Override
                    protected void showError(int errorCode, String msg) {
                        super.showError(errorCode, msg);
                        finishRefresh();
                        // The error status view appears only when nothing is loaded yet, so a list
                        // from an earlier load stays visible after a failed refresh.
                        if (StringUtils.isListEmpty(agentList)) {
                            getStatusViewHelper().showError(AgentOrderListActivity.this);
                        }
                    }
                });


        return super.reloadData();
    }

    // 点击新增
    @Override
    public void onClick(View view) {
        super.onClick(view);
        // The title's right-hand text is the "new" action, which opens the editor with no order.
        if (view.getId() == R.id.title_right) {
            openEditor(null);
        }
    }

    @Override
    protected void loadNextPage() {
        // Like a refresh, it resets paging and reloads the whole list, because queryAgentOrders
        // takes no page argument.
        pageDataHelper.reset();
        reloadData();
    }

    @Override
    protected void onRefreshRequested() {
        pageDataHelper.reset();
        reloadData();
    }

    /**
     * The adapter is created once, and later loads swap its data. The mask code is set every time
     * because each response carries its own value.
     */
    private void refreshAdapter() {
        if (adapter == null) {
            adapter = new AgentListAdapter(this, R.layout.item_agent_order, agentList);
            adapter.setMaskPhone(mc008Code);
            listView.setAdapter(adapter);
        } else {
            adapter.setData(agentList);
            adapter.setMaskPhone(mc008Code);
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Offset by one for the header row that the pull-to-refresh list puts at position 0.
        // Statuses other than 2, 3, 4 and -1 do nothing.
        AgentListBean agentListBean = agentList.get(position - 1);
        if ("2".equals(agentListBean.status) || "3".equals(agentListBean.status)) {
            openEditor(agentListBean);
        } else if ("4".equals(agentListBean.status) || "-1".equals(agentListBean.status)) {
            Intent intent = new Intent(this, AgentProjectDetailActivity.class);
            intent.putExtra("id", agentListBean.id);
            intent.putExtra("status", agentListBean.status);
            startActivity(intent);
        }
    }

    private void openEditor(AgentListBean bean) {
        Intent intent = new Intent(this, AgentEditActivity.class);
        // Forwards vehicleIndex from this activity's own intent, using -1 when it is absent.
        intent.putExtra("vehicleIndex", getIntent().getIntExtra("vehicleIndex", -1));
        intent.putExtra("availableLimitPrice", calcAvailableLimitPrice(bean));
        if (bean != null) {
            intent.putExtra("id", bean.id);
            startActivityForResult(intent, REQUEST_CODE_EDIT);
        } else {
            startActivityForResult(intent, REQUEST_CODE_ADD);
        }
    }

    /**
     * Subtracts the auto discounts of every other order from the limit. Example: limit 1000 with
     * orders A=300 and B=200 gives 500 for a new order and 800 when editing A. The result can be
     * negative.
     */
    private double calcAvailableLimitPrice(AgentListBean bean) {
        double otherDiscounts = 0;
        if (agentList != null) {
            for (AgentListBean temp : agentList) {
                if (bean == null) {
                    otherDiscounts += temp.getAutoDiscountAmount();
                } else if (!bean.id.equals(temp.id)) {
                    otherDiscounts += temp.getAutoDiscountAmount();
                }
            }
        }

        return hangTagDiscount - otherDiscounts;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only delegates, so edit results are picked up by the reload in onResume.
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // No reload happens until refreshAdapter has created the adapter. After that, each return
        // from the editor or detail screen reloads the list.
        if (adapter != null) {
            onReload();
        }
    }
}
