/*
 * Lets the user search wish lists returned by queryAutoOpportunities and pick one, which is handed
 * back with finishWithData. The "paramBean" extra decides selectable, which turns on the adapter's
 * phone masking. Each page is merged by pageDataHelper into wishList, and onDismiss redraws the
 * rows and the count title.
 */
package com.dornemex.ats.serviceassistant.presale.carsale.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.dornemex.ats.serviceassistant.R;
import com.dornemex.ats.serviceassistant.common.activity.SearchActivity;
import com.dornemex.ats.serviceassistant.common.api.BaseResponseListener;
import com.dornemex.ats.serviceassistant.common.plate.PageLoader;
import com.dornemex.ats.serviceassistant.entity.RE;
import com.dornemex.ats.serviceassistant.presale.carsale.adapter.WishListAdapter;
import com.dornemex.ats.serviceassistant.presale.entity.sale.OrderParamBean;
import com.dornemex.ats.serviceassistant.presale.entity.sale.WishList;

import java.util.List;

public class SearchWishListActivity extends SearchActivity {

    private List<WishList> wishList;

    private WishListAdapter adapter;

    /**
     * Phone-masking flag for the adapter, fixed in onCreate.
     */
    private boolean selectable;

    private TextView titleView;

    private int totalCount;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_total_count);
        ButterKnife.bind(this);

        OrderParamBean paramBean = (OrderParamBean) getIntent().getSerializableExtra("paramBean");
        // True only for a present bean whose MC008 is exactly "true"; anything else gives false.
        selectable = paramBean != null && "true".equals(paramBean.MC008);
    }

    @Override
    public boolean initTitleBar() {
        titleView = (TextView) findViewById(R.id.title_tv);
        bindRefreshView((PullToRefreshListView) findViewById(R.id.refresh_layout));
        listView.setOnItemClickListener(this);
        setSearchHintText("请输入客户/手机号/购车意向单号");
        // Builds the adapter before any results arrive; the count title stays hidden while
        // totalCount is below 1.
        onDismiss();
        return super.initTitleBar();
    }

    @Override
    public boolean reloadData() {
        // With no current page the first page is requested; otherwise the current page is
        // refetched, so the error retry repeats it.
        final PageLoader.Page page = pageDataHelper.getCurrentPage() == null ? pageDataHelper.nextPage() : pageDataHelper.getCurrentPage();
        getApiService().queryAutoOpportunities(page.offset, page.limit, getSearchText(), new BaseResponseListener<RE.Decorator<List<WishList>>>(this) {

            @Override
            protected void onSucceed(RE.Decorator<List<WishList>> responseData, boolean cache, boolean noCache, Object tag) {
                super.onSucceed(responseData, cache, noCache, tag);
                if (responseData != null) {
                    totalCount = responseData.totalCount;
                    // The merged result covers all loaded pages, so wishList is the full list
                    // rather than this page.
                    showRefreshedData(page, responseData.resultData);
                    wishList = pageDataHelper.getItems();
                    onDismiss();
                } else {
                    // A null response keeps the rows already shown and only stops the spinner.
                    refreshView.onRefreshComplete();
                }
                // Runs on both paths, so the empty state follows wishList either way.
                updateEmptyStatus(wishList);
            }

            @Override
            protected void showError(int code, String message) {
                super.showError(code, message);
                finishRefresh();
                getStatusViewHelper().showErrorView(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        getStatusViewHelper().hide();
                        reloadData();
                    }
                });
            }
        });

        return super.reloadData();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The list has a header row, so data positions start at 1.
        int curPos = position - 1;
        // The header row gives curPos -1, and taps beyond the loaded items fail the size check;
        // both are ignored.
        if (curPos >= 0 && curPos < wishList.size()) {
            finishWithData(wishList.get(curPos));
        }
    }

    private void onDismiss() {
        if (adapter == null) {
            adapter = new WishListAdapter(this, wishList);
            // The mask flag is applied only when the adapter is first built.
            adapter.setMaskPhone(selectable);
            listView.setAdapter(adapter);
        } else {
            adapter.setData(wishList);
            adapter.notifyDataSetChanged();
        }

        // The title shows totalCount through search_number_d only when the total is at least 1.
        if (totalCount < 1) {
            titleView.setVisibility(View.GONE);
        } else {
            titleView.setVisibility(View.VISIBLE);
            titleView.setText(getString(R.string.search_number_d, totalCount));
        }
    }
}
