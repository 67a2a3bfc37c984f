/*
 * Lists the storage spaces of one warehouse a page at a time and returns the tapped one to the
 * caller. The warehouse id is read from the launch intent before any request is made. Every
 * refresh or next-page request goes through loadSpaces, which asks pageDataHelper for the next
 * page window and sends the warehouse id with it. Each successful page is handed to the helper,
 * and the adapter's list is then rebuilt from the helper's full item list, so the rows shown match
 * what the helper holds.
 */
package com.dornemex.ats.serviceassistant.aftersale.repair.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.dornemex.ats.serviceassistant.R;
import com.dornemex.ats.serviceassistant.common.activity.RefreshListActivity;
import com.dornemex.ats.serviceassistant.common.adapter.BaseListAdapter;
import com.dornemex.ats.serviceassistant.common.adapter.ViewHolder;
import com.dornemex.ats.serviceassistant.common.api.BaseResponseListener;
import com.dornemex.ats.serviceassistant.common.plate.PageLoader;
import com.dornemex.ats.serviceassistant.entity.RE;
import com.dornemex.ats.serviceassistant.entity.business.ShippingSpace;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;

/**
 * 选择货位：分页列出 extra "warehouseId" 仓库的货位，点击一行以 RESULT_OK 返回
 * 货位名称 "resultData" 和货位id "id"
 */
public class SelectSpaceActivity extends RefreshListActivity implements AdapterView.OnItemClickListener {

    /**
     * Backing list of the adapter; it is replaced wholesale from pageDataHelper after each page
     * arrives and is never appended to directly.
     */
    private final List<ShippingSpace> spaces = new ArrayList<>();
    private BaseListAdapter<ShippingSpace> adapter;
    private String warehouseId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_normal_list);
        bindRefreshView((PullToRefreshListView) findViewById(R.id.refresh_layout));
        listView.setOnItemClickListener(this);
        adapter = new BaseListAdapter<ShippingSpace>(this, R.layout.item_shipping_space, spaces) {
            @Override
            protected void convert(ViewHolder holder, ShippingSpace item, int position) {
                holder.setText(R.id.space_name_tv, item.name);
            }
        };
        listView.setAdapter(adapter);
    }

    @Override
    public boolean readLaunchParams() {
        // May be null when the caller leaves out the extra; it is passed to the request unchanged
        // either way.
        warehouseId = getIntent().getStringExtra("warehouseId");
        return super.readLaunchParams();
    }

    @Override
    public boolean initTitleBar() {
        getTitleBar().setTitle(R.string.select_shipping_space);
        getTitleBar().setBackVisibility(View.VISIBLE);
        return super.initTitleBar();
    }

    @Override
    public boolean reloadData() {
        // Reloading is handed to the refresh view instead of calling loadSpaces here.
        startRefreshing();
        return true;
    }

    @Override
    protected void onRefreshRequested() {
        loadSpaces();
    }

    @Override
    protected void loadNextPage() {
        loadSpaces();
    }

    private void loadSpaces() {
        // The page is captured as final so the callback reports results against the window it
        // asked for, even if another load starts in the meantime.
        final PageLoader.Page page = pageDataHelper.nextPage();
        getApiService().getWareHousePositions(page.offset, page.limit, null, warehouseId,
                new BaseResponseListener<RE.ShippingSpaceList>(this) {
                    @Override
                    protected void onSucceed(RE.ShippingSpaceList result, boolean cache, boolean noCache, Object tag) {
                        super.onSucceed(result, cache, noCache, tag);
                        showRefreshedData(page, result.shippingSpaceList);
                        spaces.clear();
                        // Clearing first and then copying the helper's items keeps duplicates out
                        // of the list when a refresh starts again from the first page.
                        spaces.addAll(pageDataHelper.<ShippingSpace>getItems());
                        adapter.notifyDataSetChanged();
                        updateEmptyStatus(spaces);
                    }

                    @Override
                    protected void showError(int code, String message) {
                        super.showError(code, message);
                        // On error only the refresh indicator is stopped, and the rows already
                        // shown stay as they were.
                        finishRefresh();
                    }
                });
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Rows below the pull-to-refresh header start at the list's header count.
        int index = position - listView.getHeaderViewsCount();
        // A tap on a header or footer row gives an index outside this range and is ignored.
        if (index >= 0 && index < spaces.size()) {
            ShippingSpace space = spaces.get(index);
            Intent data = new Intent();
            data.putExtra("resultData", space.name);
            data.putExtra("id", space.id);
            setResult(RESULT_OK, data);
            finish();
        }
    }
}
