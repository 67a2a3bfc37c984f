/*
 * Lists car models in a pull-to-refresh list, one page at a time, and returns the model the user
 * taps. A pull to refresh and a request for the next page both run loadPage. loadPage takes the
 * next page bounds from pageDataHelper and asks getModelInfo for that page. On success, the page
 * goes through showRefreshedData, and the items from pageDataHelper are handed to the adapter and
 * kept in modelList. Clicks map a row to a Model through modelList.
 */
package com.dornemex.ats.serviceassistant.general.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.dornemex.ats.serviceassistant.R;
import com.dornemex.ats.serviceassistant.common.activity.RefreshListActivity;
import com.dornemex.ats.serviceassistant.common.api.BaseResponseListener;
import com.dornemex.ats.serviceassistant.common.plate.PageLoader;
import com.dornemex.ats.serviceassistant.entity.RE;
import com.dornemex.ats.serviceassistant.entity.general.Model;
import com.dornemex.ats.serviceassistant.general.adapter.SelectModelAdapter;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.List;

/**
 * 选择车型：分页列出 "brandID"、"seriesID" 下的车型，点击一行把该 Model 作为 "resultData" 返回。
 */
public class SelectModelActivity extends RefreshListActivity implements AdapterView.OnItemClickListener {

    private String brandId;
    private String seriesId;
    private List<Model> modelList;
    private SelectModelAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_normal_list);
        // Both filters are read once here. A missing extra is sent to getModelInfo as null.
        brandId = getIntent().getStringExtra("brandID");
        seriesId = getIntent().getStringExtra("seriesID");
        bindRefreshView((PullToRefreshListView) findViewById(R.id.refresh_layout));
        listView.setOnItemClickListener(this);
        adapter = new SelectModelAdapter();
        listView.setAdapter(adapter);
    }

    @Override
    public boolean initTitleBar() {
        getTitleBar().setTitle("选择车型");
        return super.initTitleBar();
    }

    @Override
    public boolean reloadData() {
        startRefreshing();
        return true;
    }

    @Override
    protected void onRefreshRequested() {
        loadPage();
    }

    @Override
    protected void loadNextPage() {
        loadPage();
    }

    private void loadPage() {
        // page is final so that the callback gives showRefreshedData the bounds this request was
        // made with.
        final PageLoader.Page page = pageDataHelper.nextPage();
        getApiService().getModelInfo(page.offset, page.limit, brandId, seriesId, null, new BaseResponseListener<RE.CarModel>(this) {
            @Override
            protected void onSucceed(RE.CarModel result, boolean cache, boolean noCache, Object tag) {
                super.onSucceed(result, cache, noCache, tag);
                showRefreshedData(page, result.modelList);
                // The list is read back from pageDataHelper, not taken from result.modelList, so
                // it holds the same rows the adapter shows.
                modelList = pageDataHelper.getItems();
                adapter.setData(modelList);
                adapter.notifyDataSetChanged();
                // Run on every success, so an empty first page shows the empty state.
                updateEmptyStatus(modelList);
            }

            @Override
            public boolean onResponseFailure(int type, String message, boolean result, Object tag) {
                // On failure only the refresh is finished. The rows loaded so far stay in the
                // adapter.
                finishRefresh();
                return super.onResponseFailure(type, message, result, tag);
            }
        });
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Rows below the pull-to-refresh header start at the list's header count.
        int index = position - listView.getHeaderViewsCount();
        // A tap on the header gives -1 and is ignored. For example, with one header, position 0
        // gives index -1.
        if (modelList != null && index >= 0 && index < modelList.size()) {
            finishWithData(modelList.get(index));
        }
    }
}
