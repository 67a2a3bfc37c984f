/*
 * Shows one unpaged list of classes and returns the id and name of the tapped class. A launch flag
 * decides whether project classes or material classes are shown. readLaunchParams reads the flag,
 * which then sets both the title and the request that onRefreshRequested sends; one callback
 * serves both requests. Loading more is turned off, so each refresh replaces the whole list from a
 * single response.
 */
package com.dornemex.ats.serviceassistant.aftersale.repair.activity;

import android.content.Intent;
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
 * 选择分类：extra "activityBigParam" 为 "tag_activity_project" 时列出项目分类，否则列出物料分类；
 * 点击一行以 RESULT_OK 返回 "type_id" 和 "type_name"。
 */
public class TypeListActivity extends RefreshListActivity implements AdapterView.OnItemClickListener {

    private static final String TAG_PROJECT = "tag_activity_project";

    private final List<Type> items = new ArrayList<>();
    private TypeListAdapter adapter;
    /**
     * Set once at launch and not changed afterwards.
     */
    private boolean projectType;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_normal_list);
        bindRefreshView((PullToRefreshListView) findViewById(R.id.refresh_layout));
        // Both class requests take no page arguments and deliver a whole List, so paging is off
        // and only a refresh loads data.
        setLoadMoreEnabled(false);
        listView.setOnItemClickListener(this);
        adapter = new TypeListAdapter(this, R.layout.item_accessories_filter_list, items);
        listView.setAdapter(adapter);
    }

    @Override
    public boolean readLaunchParams() {
        // Calling equals on the constant copes with a missing extra: null gives false, so the
        // material list is shown.
        projectType = TAG_PROJECT.equals(getIntent().getStringExtra("activityBigParam"));
        return super.readLaunchParams();
    }

    @Override
    public boolean initTitleBar() {
        if (projectType) {
            getTitleBar().setTitle(R.string.type_list_project_title);
        } else {
            getTitleBar().setTitle(R.string.type_list_material_title);
        }
        return super.initTitleBar();
    }

    @Override
    public boolean reloadData() {
        startRefreshing();
        return true;
    }

    @Override
    protected void onRefreshRequested() {
        DecoratorResponseListener<List<Type>> listener = new DecoratorResponseListener<List<Type>>(this) {
            @Override
            protected void onSucceed(List<Type> data, boolean cache, boolean noCache, Object tag) {
                super.onSucceed(data, cache, noCache, tag);
                // The refresh indicator is stopped before the list changes, and a null result
                // empties the list instead of failing.
                finishRefresh();
                items.clear();
                if (data != null) {
                    items.addAll(data);
                }
                adapter.notifyDataSetChanged();
                updateEmptyStatus(items);
            }

            @Override
            public boolean onResponseFailure(int type, String message, boolean result, Object tag) {
                // Stopping the refresh here keeps the indicator from spinning after a failed
                // request, and the earlier rows stay in place.
                finishRefresh();
                return super.onResponseFailure(type, message, result, tag);
            }
        };
        if (projectType) {
            getApiService().listProjectClasses(listener);
        } else {
            getApiService().listMaterialClasses(listener);
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Rows below the pull-to-refresh header start at the list's header count.
        int index = position - listView.getHeaderViewsCount();
        // A tap on a header or footer gives an index outside the list and returns nothing.
        if (index >= 0 && index < items.size()) {
            Type type = items.get(index);
            Intent data = new Intent();
            // The keys are constants on Type, so callers read the result under the same names.
            data.putExtra(Type.TYPE_ID, type.id);
            data.putExtra(Type.TYPE_NAME, type.name);
            setResult(RESULT_OK, data);
            finish();
        }
    }
}
