/*
 * Lets the user type a search text, pages matching test-drive customers from the API into a list,
 * and returns the tapped customer to the caller through finishWithData. initViews attaches an
 * adapter before any data exists. reloadData then fetches the current page with the search text.
 * Each successful response replaces the shared intentCustomers list with all items held by
 * pageDataHelper and then refreshes the adapter.
 */
package com.dornemex.ats.serviceassistant.presale.drive.activity;

import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.AdapterView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.dornemex.ats.serviceassistant.R;
import com.dornemex.ats.serviceassistant.common.activity.SearchActivity;
import com.dornemex.ats.serviceassistant.common.api.BaseResponseListener;
import com.dornemex.ats.serviceassistant.common.plate.PageLoader;
import com.dornemex.ats.serviceassistant.common.utils.StringUtils;
import com.dornemex.ats.serviceassistant.presale.drive.adapter.IntentCustomerAdapter;
import com.dornemex.ats.serviceassistant.presale.entity.drive.CustomerList;
import com.dornemex.ats.serviceassistant.presale.entity.drive.IntentCustomer;

import java.util.List;

public class CustomerSearchActivity extends SearchActivity {

    private IntentCustomerAdapter adapter;
    /**
     * Holds the accumulated items taken from pageDataHelper after each successful load; it stays
     * null until the first response arrives, so the first adapter is built over null.
     */
    private List<IntentCustomer> intentCustomers;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search);
    }

    @Override
    public boolean initViews() {
        PullToRefreshListView refreshLayout = (PullToRefreshListView) findViewById(R.id.refresh_layout);
        bindRefreshView(refreshLayout);
        listView.setOnItemClickListener(this);
        // Builds the adapter early with phone masking on, so the list already has an adapter when
        // the first search result comes back.
        refreshAdapter(true);
        return super.initViews();
    }

    @Override
    public boolean initTitleBar() {
        getTitleBar().setBackVisibility(View.VISIBLE);
        setSearchHint(R.string.intent_customer_search_hint);
        listView.setDivider(new ColorDrawable(ContextCompat.getColor(this, R.color.app_bg)));
        listView.setDividerHeight(getResources().getDimensionPixelSize(R.dimen.small_center_margin));
        return super.initTitleBar();
    }

    @Override
    public boolean reloadData() {
        // When no page has been requested yet, nextPage() supplies the first page; later calls
        // reuse whatever page is current.
        final PageLoader.Page currentPage = pageDataHelper.getCurrentPage() == null
                ? pageDataHelper.nextPage()
                : pageDataHelper.getCurrentPage();
        getApiService().queryTestDriveCustomers(currentPage.offset, currentPage.limit, getSearchText(), new BaseResponseListener<CustomerList>(this) {
            @Override
            protected void onSucceed(CustomerList result, boolean cache, boolean noCache, Object tag) {
                super.onSucceed(result, cache, noCache, tag);
                if (result != null) {
                    // Hands the page's rows to the paging helper first, so getItems() on the next
                    // line already includes them.
                    showRefreshedData(currentPage, result.customerList);
                    intentCustomers = pageDataHelper.getItems();
                    // An empty or null item list switches the status view to its empty state
                    // instead of leaving a blank list.
                    if (StringUtils.isEmptyList(intentCustomers)) {
                        getStatusViewHelper().showEmpty();
                    } else {
                        getStatusViewHelper().showContent();
                    }
                    // The response's MC008 flag decides whether the adapter masks phone numbers
                    // for this batch.
                    refreshAdapter(result.MC008);
                }
            }

            @Override
            protected void showError(int code, String errorMsg) {
                super.showError(code, errorMsg);
                // Stops the pull-to-refresh indicator after the base error handling has run.
                finishRefresh();
            }
        });
        return super.reloadData();
    }

    private void refreshAdapter(boolean maskPhone) {
        if (adapter == null) {
            // The first call wires a new adapter to the list; later calls keep that instance, swap
            // in the new list and redraw.
            adapter = new IntentCustomerAdapter(this, R.layout.item_intent_customer, intentCustomers);
            adapter.setMaskPhone(maskPhone);
            listView.setAdapter(adapter);
        } else {
            adapter.setData(intentCustomers);
            adapter.setMaskPhone(maskPhone);
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int pos, long itemID) {
        // position 0 is the pull-to-refresh header
        pos -= 1;
        // A tap on the header gives -1 after the shift and is ignored; a tap on the first customer
        // row (position 1) returns item 0.
        if (pos < 0)
            return;
        finishWithData(intentCustomers.get(pos));
    }
}
