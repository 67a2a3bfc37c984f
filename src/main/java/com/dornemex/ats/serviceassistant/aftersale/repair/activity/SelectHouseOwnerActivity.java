/*
 * Lists the owners of one material in one warehouse in a pull-to-refresh list with load-more
 * disabled, and returns the tapped owner to the caller through finishWithData. reloadData only
 * starts the refresh. onRefreshRequested makes the request, and its callbacks end the refresh
 * indicator, replace the owners list in place and update the empty view.
 */
package com.dornemex.ats.serviceassistant.aftersale.repair.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.dornemex.ats.serviceassistant.R;
import com.dornemex.ats.serviceassistant.common.activity.RefreshListActivity;
import com.dornemex.ats.serviceassistant.common.adapter.BaseListAdapter;
import com.dornemex.ats.serviceassistant.common.adapter.ViewHolder;
import com.dornemex.ats.serviceassistant.common.api.DecoratorResponseListener;
import com.dornemex.ats.serviceassistant.entity.business.HouseOwner;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;

/**
 * 选择货主：列出仓库 "wareHouseId" 中物料 "materialId" 的货主，点击一行以 RESULT_OK 返回
 * 货主（HouseOwner，键 "resultData"）
 */
public class SelectHouseOwnerActivity extends RefreshListActivity implements AdapterView.OnItemClickListener {

    /**
     * The adapter was given this list instance, so the response is copied into it rather than
     * assigned.
     */
    private final List<HouseOwner> owners = new ArrayList<>();
    private BaseListAdapter<HouseOwner> adapter;
    private String wareHouseId;
    private String materialId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_normal_list);
        bindRefreshView((PullToRefreshListView) findViewById(R.id.refresh_layout));
        // The owner request takes no page parameters, so the whole result arrives in one response
        // and no load-more step is needed.
        setLoadMoreEnabled(false);
        listView.setOnItemClickListener(this);
        adapter = new BaseListAdapter<HouseOwner>(this, R.layout.item_shipping_space, owners) {
            @Override
            protected void convert(ViewHolder holder, HouseOwner item, int position) {
                // Each row shows only the owner's name.
                holder.setText(R.id.space_name_tv, item.name);
            }
        };
        listView.setAdapter(adapter);
    }

    @Override
    public boolean readLaunchParams() {
        wareHouseId = getIntent().getStringExtra("wareHouseId");
        materialId = getIntent().getStringExtra("materialId");
        return super.readLaunchParams();
    }

    @Override
    public boolean initTitleBar() {
        getTitleBar().setTitle(R.string.select_house_owner);
        getTitleBar().setBackVisibility(View.VISIBLE);
        return super.initTitleBar();
    }

    @Override
    public boolean reloadData() {
        // Returns true directly without calling the superclass, leaving all loading to the refresh
        // callback.
        startRefreshing();
        return true;
    }

    @Override
    protected void onRefreshRequested() {
        getApiService().getWareHouseOwners(wareHouseId, materialId, new DecoratorResponseListener<List<HouseOwner>>(this) {
            @Override
            protected void onSucceed(List<HouseOwner> data, boolean cache, boolean noCache, Object tag) {
                super.onSucceed(data, cache, noCache, tag);
                // The refresh indicator is stopped before the data changes, in both the success
                // and failure paths.
                finishRefresh();
                owners.clear();
                // A null response empties the list, and updateEmptyStatus then shows the empty
                // view.
                if (data != null) {
                    owners.addAll(data);
                }
                adapter.notifyDataSetChanged();
                updateEmptyStatus(owners);
            }

            @Override
            public boolean onResponseFailure(int type, String message, boolean result, Object tag) {
                // Without this call a failed request would leave the refresh indicator running;
                // the base class's failure handling still runs afterwards.
                finishRefresh();
                return super.onResponseFailure(type, message, result, tag);
            }
        });
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Rows below the pull-to-refresh header start at the list's header count.
        int index = position - listView.getHeaderViewsCount();
        // With one header view, position 1 maps to owners[0]; a tap on the header itself or beyond
        // the data gives an out-of-range index and is ignored.
        if (index >= 0 && index < owners.size()) {
            finishWithData(owners.get(index));
        }
    }
}
