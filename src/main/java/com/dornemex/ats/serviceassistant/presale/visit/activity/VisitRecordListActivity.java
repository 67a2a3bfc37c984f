/*
 * Shows the records from getLostCallbackList page by page in a pull-to-refresh list.
 * showInitialData builds the adapter before any data exists and starts a refresh. reloadData
 * requests the current page, or the first page if there is none yet, and stores the rows read back
 * from pageDataHelper. loadNextPage advances the page before calling reloadData, and a
 * pull-to-refresh calls reloadData on the current page.
 */
package com.dornemex.ats.serviceassistant.presale.visit.activity;

import android.os.Bundle;
import android.view.View;

import com.dornemex.ats.serviceassistant.R;
import com.dornemex.ats.serviceassistant.common.activity.RefreshListActivity;
import com.dornemex.ats.serviceassistant.common.api.BaseResponseListener;
import com.dornemex.ats.serviceassistant.common.plate.PageLoader;
import com.dornemex.ats.serviceassistant.common.utils.StringUtils;
import com.dornemex.ats.serviceassistant.presale.entity.visit.VisiRecordBean;
import com.dornemex.ats.serviceassistant.presale.entity.visit.VisitRecordList;
import com.dornemex.ats.serviceassistant.presale.visit.adapter.VisitRecordAdapter;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.List;

/**
 * 战败回访记录，分页显示
 */
public class VisitRecordListActivity extends RefreshListActivity {

    private VisitRecordAdapter recordAdapter;
    /**
     * Rows from pageDataHelper after the last successful load; null before that, so the first
     * updateList builds the adapter with no data.
     */
    private List<VisiRecordBean> records;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_normal_list);
    }

    @Override
    public boolean initViews() {
        bindRefreshView((PullToRefreshListView) findViewById(R.id.refresh_layout));
        return super.initViews();
    }

    @Override
    public boolean initTitleBar() {
        getTitleBar().setBackVisibility(View.VISIBLE);
        getTitleBar().setTitle(getString(R.string.eas_visit_record_title));
        return super.initTitleBar();
    }

    @Override
    public boolean showInitialData() {
        // Creates the adapter with no rows before the first refresh starts.
        updateList();
        startRefreshing();
        return true;
    }

    @Override
    public boolean reloadData() {
        // Reuses the current page, or takes the first one with nextPage when none exists yet; when
        // paging, loadNextPage has already advanced it.
        final PageLoader.Page currentPage = pageDataHelper.getCurrentPage() == null ? pageDataHelper.nextPage() : pageDataHelper.getCurrentPage();
        getApiService().getLostCallbackList(currentPage.offset, currentPage.limit, new BaseResponseListener<VisitRecordList>(this) {
            @Override
            protected void onSucceed(VisitRecordList response, boolean cache, boolean noCache, Object tag) {
                super.onSucceed(response, cache, noCache, tag);
                // The page and its rows go to showRefreshedData, and the list is then read back
                // from pageDataHelper rather than taken from the response.
                showRefreshedData(currentPage, response.visitRecordList);
                records = pageDataHelper.getItems();
                updateList();
                updateEmptyStatus(records);
            }

            @Override
            protected void showError(int errorCode, String errorMessage) {
                super.showError(errorCode, errorMessage);
                finishRefresh();
                // Loaded rows stay visible on an error; the error view appears only when nothing
                // has been loaded.
                if (StringUtils.isEmpty(records)) {
                    getStatusViewHelper().showError(VisitRecordListActivity.this);
                }
            }
        });
        return super.reloadData();
    }

    private void updateList() {
        if (recordAdapter == null) {
            recordAdapter = new VisitRecordAdapter(this, records);
            listView.setAdapter(recordAdapter);
        } else {
            recordAdapter.setData(records);
            recordAdapter.notifyDataSetChanged();
        }
    }

    @Override
    protected void onRefreshRequested() {
        reloadData();
    }

    @Override
    protected void loadNextPage() {
        // Advances the page first, so that getCurrentPage in reloadData picks up the new offset.
        pageDataHelper.nextPage();
        reloadData();
    }
}
