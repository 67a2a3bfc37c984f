/*
 * Lists the car series of one brand in a pull-to-refresh list, one page at a time, and returns the
 * series the user taps. A refresh and a next-page request share loadPage. loadPage takes page
 * bounds from pageDataHelper and calls getSeriesInfo with "brandID". On success, the rows are
 * merged through showRefreshedData and then read back into seriesList and the adapter. A failed
 * request only finishes the refresh.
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
import com.dornemex.ats.serviceassistant.entity.general.Series;
import com.dornemex.ats.serviceassistant.general.adapter.SelectSeriesAdapter;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.List;

/**
 * 选择车系：分页列出 "brandID" 品牌下的车系，点击一行把该 Series 作为 "resultData" 返回。
 */
public class SelectSeriesActivity extends RefreshListActivity implements AdapterView.OnItemClickListener {

    private String brandId;
    private List<Series> seriesList;
    private SelectSeriesAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_normal_list);
        // Read once. A missing extra is passed to getSeriesInfo as null.
        brandId = getIntent().getStringExtra("brandID");
        bindRefreshView((PullToRefreshListView) findViewById(R.id.refresh_layout));
        listView.setOnItemClickListener(this);
        adapter = new SelectSeriesAdapter();
        listView.setAdapter(adapter);
    }

    @Override
    public boolean initTitleBar() {
        getTitleBar().setTitle("选择车系");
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
        // Kept final so the callback merges the response into the page this request asked for.
        final PageLoader.Page page = pageDataHelper.nextPage();
        getApiService().getSeriesInfo(page.offset, page.limit, brandId, null, new BaseResponseListener<RE.CarSeries>(this) {
            @Override
            protected void onSucceed(RE.CarSeries result, boolean cache, boolean noCache, Object tag) {
                super.onSucceed(result, cache, noCache, tag);
                showRefreshedData(page, result.seriesList);
                // seriesList mirrors the helper's items, so click positions match the rows on
                // screen.
                seriesList = pageDataHelper.getItems();
                adapter.setData(seriesList);
                adapter.notifyDataSetChanged();
                // Checked after each page, so an empty result shows the empty view.
                updateEmptyStatus(seriesList);
            }

            @Override
            public boolean onResponseFailure(int type, String message, boolean result, Object tag) {
                // Finishing the refresh first leaves the rows loaded earlier on screen.
                finishRefresh();
                return super.onResponseFailure(type, message, result, tag);
            }
        });
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Rows below the pull-to-refresh header start at the list's header count.
        int index = position - listView.getHeaderViewsCount();
        // Taps that fall outside the loaded rows, such as on the header, are ignored.
        if (seriesList != null && index >= 0 && index < seriesList.size()) {
            finishWithData(seriesList.get(index));
        }
    }
}
