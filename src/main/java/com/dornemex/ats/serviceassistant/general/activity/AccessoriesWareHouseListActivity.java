package com.dornemex.ats.serviceassistant.general.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.dornemex.ats.serviceassistant.R;
import com.dornemex.ats.serviceassistant.common.activity.RefreshListActivity;
import com.dornemex.ats.serviceassistant.common.api.DecoratorResponseListener;
import com.dornemex.ats.serviceassistant.entity.business.WareHouse;
import com.dornemex.ats.serviceassistant.entity.business.WareHouse2;
import com.dornemex.ats.serviceassistant.general.adapter.WareHouseAdapter;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 配件仓库多选列表："selectList" 传入已选仓库，点击一行勾选或取消，标题右侧"确定"把已选仓库列表
 * 作为 "resultData" 返回。
 */
public class AccessoriesWareHouseListActivity extends RefreshListActivity implements AdapterView.OnItemClickListener {

    private final List<WareHouse> warehouses = new ArrayList<>();
    private ArrayList<WareHouse> selected = new ArrayList<>();
    private WareHouseAdapter adapter;

    @Override
    @SuppressWarnings("unchecked")
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_normal_list);
        List<WareHouse> selectList = (List<WareHouse>) getIntent().getSerializableExtra("selectList");
        if (selectList != null) {
            selected.addAll(selectList);
        }
        bindRefreshView((PullToRefreshListView) findViewById(R.id.refresh_layout));
        setLoadMoreEnabled(false);
        listView.setOnItemClickListener(this);
        adapter = new WareHouseAdapter(this, R.layout.item_warehouse, warehouses);
        adapter.setWarehouses(selected);
        listView.setAdapter(adapter);
    }

    @Override
    public boolean initTitleBar() {
        getTitleBar().setTitle("选择仓库");
        getTitleBar().setRightText("确定");
        return super.initTitleBar();
    }

    @Override
    public boolean reloadData() {
        startRefreshing();
        return true;
    }

    @Override
    protected void onRefreshRequested() {
        getApiService().listWareHousesAndPositions(new DecoratorResponseListener<List<WareHouse2>>(this) {
            @Override
            protected void onSucceed(List<WareHouse2> data, boolean cache, boolean noCache, Object tag) {
                super.onSucceed(data, cache, noCache, tag);
                finishRefresh();
                warehouses.clear();
                if (data != null) {
                    warehouses.addAll(data);
                }
                adapter.notifyDataSetChanged();
                updateEmptyStatus(warehouses);
            }

            @Override
            public boolean onResponseFailure(int type, String message, boolean result, Object tag) {
                finishRefresh();
                return super.onResponseFailure(type, message, result, tag);
            }
        });
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Rows below the pull-to-refresh header start at the list's header count.
        int index = position - listView.getHeaderViewsCount();
        if (index < 0 || index >= warehouses.size()) {
            return;
        }
        WareHouse warehouse = warehouses.get(index);
        if (!selected.remove(warehouse)) {
            selected.add(warehouse);
        }
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v.getId() == R.id.title_right) {
            Intent data = new Intent();
            data.putExtra("resultData", (Serializable) selected);
            setResult(RESULT_OK, data);
            finish();
        }
    }
}
