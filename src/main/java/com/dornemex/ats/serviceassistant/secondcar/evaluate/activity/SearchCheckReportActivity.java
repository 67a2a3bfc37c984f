/*
 * Searches check reports by the text in the search box and returns the tapped report to the caller
 * through finishWithData. showInitialData reads the "from" extra and attaches an adapter before
 * any data exists. Each reloadData call queries the API with the current search text for one page,
 * and the success callback merges that page into pageDataHelper before rebinding the adapter to
 * all items loaded so far. The from value only changes which of two query arguments carries "1".
 */
package com.dornemex.ats.serviceassistant.secondcar.evaluate.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.dornemex.ats.serviceassistant.R;
import com.dornemex.ats.serviceassistant.common.activity.SearchActivity;
import com.dornemex.ats.serviceassistant.common.api.DecoratorResponseListener;
import com.dornemex.ats.serviceassistant.common.plate.PageLoader;
import com.dornemex.ats.serviceassistant.common.utils.StringUtils;
import com.dornemex.ats.serviceassistant.secondcar.entity.agreement.CheckReport;
import com.dornemex.ats.serviceassistant.secondcar.evaluate.adapter.CheckReportAdapter;

import java.util.List;

/**
 * 用来选择检测报告
 */
public class SearchCheckReportActivity extends SearchActivity {

    /**
     * Caller mode copied from the "from" intent extra; 2 swaps two query arguments in reloadData,
     * and every other value uses the default order.
     */
    private int from;

    private CheckReportAdapter adapter;
    /**
     * Items on screen, reread from pageDataHelper after each successful load; null until the first
     * success, and onDismiss hands that null to the adapter as is.
     */
    private List<CheckReport> checkReports;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_search);

        // Bound after setContentView because the refresh view is looked up in the layout just set.
        bindRefreshView((PullToRefreshListView) findViewById(R.id.refresh_layout));
    }

    @Override
    public boolean initViews() {
        super.initViews();

        // No selector highlight and no divider drawable, but the divider height still spaces rows
        // by the small_center_margin dimension.
        listView.setSelector(R.color.transparent);
        listView.setDivider(null);
        listView.setDividerHeight(getResources().getDimensionPixelSize(R.dimen.small_center_margin));
        setSearchHintText("VIN/车牌号/报告编码");

        return false;
    }

    @Override
    public boolean initTitleBar() {
        getTitleBar().setStyle(0);
        getTitleBar().setRightText(R.string.add);
        getTitleBar().setTitle(R.string.car_check_title);
        return super.initTitleBar();
    }

    @Override
    public boolean showInitialData() {
        this.from = getIntent().getIntExtra("from", 0);
        // Attaches the adapter with a null list so the list view has an adapter before the first
        // search returns.
        onDismiss();
        return true;
    }


    @Override
    public boolean reloadData() {
        // The first call has no current page, so nextPage starts one; later calls refetch whatever
        // page is current.
        final PageLoader.Page page = pageDataHelper.getCurrentPage() == null ? pageDataHelper.nextPage() : pageDataHelper.getCurrentPage();
        DecoratorResponseListener<List<CheckReport>> listener = new DecoratorResponseListener<List<CheckReport>>(this) {
            @Override
            protected void onSucceed(List<CheckReport> checkReports, boolean cache, boolean noCache, Object tag) {
                super.onSucceed(checkReports, cache, noCache, tag);
                // showRefreshedData merges this page into pageDataHelper, and the field is then
                // reread from the helper so it holds every loaded item, not just this response.
                SearchCheckReportActivity.this.showRefreshedData(page, checkReports);
                SearchCheckReportActivity.this.checkReports = SearchCheckReportActivity.this.pageDataHelper.getItems();
                SearchCheckReportActivity.this.onDismiss();
                // Shows the empty state when the merged list is null or empty.
                if (StringUtils.isEmptyList(SearchCheckReportActivity.this.checkReports)) {
                    SearchCheckReportActivity.this.getStatusViewHelper().showEmpty();
                } else {
                    SearchCheckReportActivity.this.getStatusViewHelper().showContent();
                }
            }

            @Override
            protected void showError(int errorCode, String message) {
                super.showError(errorCode, message);
                // A failure stops the refresh indicator but shows the error view only when nothing
                // is loaded, so earlier results stay visible.
                SearchCheckReportActivity.this.finishRefresh();
                if (StringUtils.isEmptyList(SearchCheckReportActivity.this.checkReports)) {
                    SearchCheckReportActivity.this.getStatusViewHelper().showError(SearchCheckReportActivity.this);
                }
            }
        };

        // With from equal to 2 the sixth argument is null and the seventh is "1"; any other from
        // sends them the other way round.
        if (from == 2) {
            getApiService().queryCheckReportF7(page.offset, page.limit, getSearchText(), "TESTREPORT_F7", "4", null, "1", listener);
        } else {
            getApiService().queryCheckReportF7(page.offset, page.limit, getSearchText(), "TESTREPORT_F7", "4", "1", null, listener);
        }
        return super.reloadData();
    }


    private void onDismiss() {
        if (adapter == null) {
            adapter = new CheckReportAdapter(this, checkReports);
            listView.setAdapter(adapter);
        } else {
            adapter.setData(checkReports);
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        // Positions are shifted down by one: position 1 picks index 0, and position 0 (becoming
        // -1) or any position past the list is ignored.
        position = position - 1;
        if (position >= 0 && position < checkReports.size()) {
            finishWithData(checkReports.get(position));
        }
    }
}
