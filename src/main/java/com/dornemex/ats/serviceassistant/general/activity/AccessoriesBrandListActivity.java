/*
 * Shows a pull-to-refresh list of accessory brands with load-more turned off and returns the
 * tapped row to the caller. onRefreshRequested queries brands and, on success, rebuilds the items
 * list with an empty Type first followed by the server data, then notifies the adapter; a failure
 * only ends the refresh and leaves the rows as they were. onItemClick maps the list position back
 * to items and finishes with that entry.
 */
package com.dornemex.ats.serviceassistant.general.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.dornemex.ats.serviceassistant.R;
import com.dornemex.ats.serviceassistant.common.activity.RefreshListActivity;
import com.dornemex.ats.serviceassistant.common.api.DecoratorResponseListener;
import com.dornemex.ats.serviceassistant.entity.business.Type;
import com.dornemex.ats.serviceassistant.general.adapter.TypeListAdapter;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;

/**
 * 配件品牌列表：第一行为全部品牌，点击一行把该品牌（Type）作为 "resultData" 返回。
 */
public class AccessoriesBrandListActivity extends RefreshListActivity implements AdapterView.OnItemClickListener {

    /**
     * The adapter holds this same list, so it is changed in place and the adapter notified rather
     * than replaced.
     */
    private final List<Type> items = new ArrayList<>();
    private TypeListAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_normal_list);
        bindRefreshView((PullToRefreshListView) findViewById(R.id.refresh_layout));
        setLoadMoreEnabled(false);
        listView.setOnItemClickListener(this);
        adapter = new TypeListAdapter(this, R.layout.item_accessories_filter_list, items);
        listView.setAdapter(adapter);
    }

    @Override
    public boolean initTitleBar() {
        getTitleBar().setTitle("选择品牌");
        return super.initTitleBar();
    }

    @Override
    public boolean reloadData() {
        startRefreshing();
        return true;
    }

    @Override
    protected void onRefreshRequested() {
        getApiService().queryMaterialBrands(null, new DecoratorResponseListener<List<Type>>(this) {
            @Override
            protected void onSucceed(List<Type> data, boolean cache, boolean noCache, Object tag) {
                // The decorating listener's own success handling runs before the list is updated.
                super.onSucceed(data, cache, noCache, tag);
                // The refresh is ended on both success and failure, so the refresh indicator does
                // not stay shown.
                finishRefresh();
                // Clearing first makes each refresh replace the rows instead of appending to them.
                items.clear();
                // The first row, without an id, stands for "all" and clears this filter.
                items.add(new Type());
                // A null result still leaves the "all" row, so the list holds at least one row
                // after any success.
                if (data != null) {
                    items.addAll(data);
                }
                adapter.notifyDataSetChanged();
            }

            @Override
            public boolean onResponseFailure(int type, String message, boolean result, Object tag) {
                finishRefresh();
                // Previous rows stay in place; the base class handles the message and decides the
                // return value.
                return super.onResponseFailure(type, message, result, tag);
            }
        });
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Rows below the pull-to-refresh header start at the list's header count.
        int index = position - listView.getHeaderViewsCount();
        // E.g. with one header, position 0 gives -1 and is ignored, as is any position past the
        // last item.
        if (index >= 0 && index < items.size()) {
            finishWithData(items.get(index));
        }
    }
}
