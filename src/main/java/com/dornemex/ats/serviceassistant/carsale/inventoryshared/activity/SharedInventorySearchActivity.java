/*
 * Searches shared inventory by the entered keyword one page at a time and lists the results. Each
 * reload requests the helper's current page, or its next page when there is none. The inherited
 * page helper merges the reply, and the adapter is then pointed at the helper's accumulated items.
 * Tapping a row opens that vehicle's details by its id.
 */
package com.dornemex.ats.serviceassistant.carsale.inventoryshared.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.dornemex.ats.serviceassistant.R;
import com.dornemex.ats.serviceassistant.carsale.entity.Inventory.VehicleList;
import com.dornemex.ats.serviceassistant.carsale.inventoryshared.adapter.VehicleListAdapter;
import com.dornemex.ats.serviceassistant.common.activity.SearchActivity;
import com.dornemex.ats.serviceassistant.common.api.BaseResponseListener;
import com.dornemex.ats.serviceassistant.common.plate.PageLoader;
import com.dornemex.ats.serviceassistant.entity.RE;

import java.util.List;

/**
 * 共享库存搜索：按关键字分页查询共享库存车辆，点选进入车辆详情
 */
public class SharedInventorySearchActivity extends SearchActivity {

    private VehicleListAdapter adapter;
    private List<VehicleList> vehicles;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search);
    }

    @Override
    public boolean initTitleBar() {
        setSearchHint(R.string.inventory_search_hint);
        // vehicles is still null when the adapter is built here; reloadData later hands it the
        // real list through setData.
        adapter = new VehicleListAdapter(this, vehicles);
        listView.setAdapter(adapter);
        return super.initTitleBar();
    }

    @Override
    public boolean reloadData() {
        // 新的搜索从第一页开始
        final PageLoader.Page page = pageDataHelper.getCurrentPage() != null ? pageDataHelper.getCurrentPage() : pageDataHelper.nextPage();
        // The search text is read when the request is made, and only onSucceed is overridden.
        getApiService().querySharedInventory(getSearchText(), page.offset, page.limit, null,
                new BaseResponseListener<RE.Decorator<List<VehicleList>>>(this) {
                    @Override
                    protected void onSucceed(RE.Decorator<List<VehicleList>> data, boolean cache, boolean noCache, Object tag) {
                        super.onSucceed(data, cache, noCache, tag);
                        if (data != null) {
                            showRefreshedData(page, data.resultData);
                        }
                        // The adapter is refreshed from the helper even when data is null, so the
                        // list and empty state show whatever pages are already held.
                        vehicles = pageDataHelper.getItems();
                        adapter.setData(vehicles);
                        adapter.notifyDataSetChanged();
                        updateEmptyStatus(vehicles);
                    }
                });
        // The request is asynchronous, so this returns the parent's result before any data
        // arrives.
        return super.reloadData();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // 列表带下拉刷新的头，数据下标比位置小1
        int index = position - 1;
        // Example: position 1 maps to the first vehicle, while the header at position 0 gives -1
        // and is ignored.
        if (vehicles != null && index >= 0 && index < vehicles.size()) {
            Intent intent = new Intent(this, SharedVehicleDetailsActivity.class);
            intent.putExtra("vehicleID", vehicles.get(index).vehicleId);
            startActivity(intent);
        }
    }
}
