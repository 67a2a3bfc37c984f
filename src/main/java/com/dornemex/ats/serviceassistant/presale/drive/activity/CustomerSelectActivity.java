/*
 * Shows a paged, pull-to-refresh list of test-drive customers and finishes with the customer the
 * user taps, or with the pick returned by the search screen opened from the title bar.
 * showInitialData attaches an adapter over no data and starts refreshing. onRefreshRequested and
 * loadNextPage both advance pageDataHelper with nextPage() before reloadData queries that page
 * without a search text. Each success copies all items from pageDataHelper into the customers
 * field and pushes them into the adapter. Errors show the load-error view only when nothing has
 * been loaded yet.
 */
package com.dornemex.ats.serviceassistant.presale.drive.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.dornemex.ats.serviceassistant.R;
import com.dornemex.ats.serviceassistant.common.activity.RefreshListActivity;
import com.dornemex.ats.serviceassistant.common.api.BaseResponseListener;
import com.dornemex.ats.serviceassistant.common.plate.PageLoader;
import com.dornemex.ats.serviceassistant.common.utils.StringUtils;
import com.dornemex.ats.serviceassistant.presale.drive.adapter.IntentCustomerAdapter;
import com.dornemex.ats.serviceassistant.presale.entity.drive.CustomerList;
import com.dornemex.ats.serviceassistant.presale.entity.drive.IntentCustomer;

import java.util.List;

public class CustomerSelectActivity extends RefreshListActivity implements AdapterView.OnItemClickListener {

    private PullToRefreshListView refreshLayout;
    private ListView listView;
    private IntentCustomerAdapter adapter;
    /**
     * Mirrors pageDataHelper's items after the latest successful load; null until then.
     */
    private List<IntentCustomer> customers;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_accompany_person);
    }

    @Override
    public boolean initViews() {
        refreshLayout = (PullToRefreshListView) findViewById(R.id.refresh_layout);
        bindRefreshView(refreshLayout);
        // The ListView inside the pull-to-refresh wrapper is the one that gets the adapter and the
        // item clicks.
        listView = refreshLayout.getRefreshableView();
        listView.setOnItemClickListener(this);
        listView.setDividerHeight(getResources().getDimensionPixelSize(R.dimen.small_center_margin));
        return super.initViews();
    }

    @Override
    public boolean initTitleBar() {
        getTitleBar().setBackVisibility(View.VISIBLE);
        getTitleBar().setTitle(R.string.select_customer);
        getTitleBar().setRightIcon(R.drawable.search_white);
        return super.initTitleBar();
    }

    @Override
    public boolean showInitialData() {
        // Attaches the adapter over a still-null list with masking on, so the list is ready when
        // the first page arrives.
        refreshAdapter(true);
        startRefreshing();
        return true;
    }

    @Override
    public boolean reloadData() {
        // The current page is used without a null check, so a page must already have been set by
        // nextPage(), as onRefreshRequested and loadNextPage do before calling here.
        final PageLoader.Page page = pageDataHelper.getCurrentPage();
        getApiService().queryTestDriveCustomers(page.offset, page.limit, null,
                new BaseResponseListener<CustomerList>(this) {
                    @Override
                    protected void onSucceed(CustomerList result, boolean cache, boolean noCache, Object tag) {
                        super.onSucceed(result, cache, noCache, tag);
                        if (result != null) {
                            showRefreshedData(page, result.customerList);
                            customers = pageDataHelper.getItems();
                            refreshAdapter(result.MC008);
                        }
                        // Runs even when the result is null, so the empty state then reflects
                        // whatever was loaded before.
                        updateEmptyStatus(customers);
                    }

                    @Override
                    protected void showError(int code, String errorMsg) {
                        super.showError(code, errorMsg);
                        finishRefresh();
                        // Keeps already loaded rows on screen after a failed page; the error view
                        // replaces the list only when there is nothing to show.
                        if (StringUtils.isEmptyList(customers)) {
                            getStatusViewHelper().showLoadError(CustomerSelectActivity.this);
                        }
                    }
                });
        return super.reloadData();
    }

    @Override
    public void onRefreshRequested() {
        // Same steps as loadNextPage: move pageDataHelper on to its next page, then fetch that
        // page.
        pageDataHelper.nextPage();
        reloadData();
    }

    @Override
    protected void loadNextPage() {
        pageDataHelper.nextPage();
        reloadData();
    }

    private void refreshAdapter(boolean maskPhone) {
        if (adapter == null) {
            adapter = new IntentCustomerAdapter(this, R.layout.item_intent_customer, customers);
            adapter.setMaskPhone(maskPhone);
            listView.setAdapter(adapter);
        } else {
            adapter.setMaskPhone(maskPhone);
            // Masking is set before the data swap, and notifyDataSetChanged then redraws the rows
            // with both.
            adapter.setData(customers);
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        if (view.getId() == R.id.title_right) {
            Intent intent = new Intent(this, CustomerSearchActivity.class);
            // Request code 151 is what onActivityResult matches to recognise the search screen's
            // answer.
            startActivityForResult(intent, 151);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 151 && resultCode == RESULT_OK) {
            // Passes the "resultData" extra on as this screen's own result through the same
            // finishWithData used for a direct tap.
            finishWithData(data.getSerializableExtra("resultData"));
        }
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int pos, long itemID) {
        // position 0 is the pull-to-refresh header, and the load-more footer follows the last row
        pos -= 1;
        // With the header at 0, customer rows run from 1 to customers.size(); with three
        // customers, position 4 becomes 3 after the shift and is rejected as the footer.
        if (pos < 0 || pos >= customers.size())
            return;
        finishWithData(customers.get(pos));
    }
}
