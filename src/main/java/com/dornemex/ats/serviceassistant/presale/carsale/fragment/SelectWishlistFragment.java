/*
 * Lists purchase-intention records from queryAutoOpportunities in a pull-to-refresh list and
 * returns the one the user taps. The pager supplies the offset and limit for each request, and
 * every success replaces the whole list in a single adapter. Tapping the search bar opens a
 * wish-list search screen with the order parameters set through setOrderParam. Tapping a row sends
 * that record back under "resultData" with RESULT_OK and finishes the host activity.
 */
package com.dornemex.ats.serviceassistant.presale.carsale.fragment;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.dornemex.ats.serviceassistant.R;
import com.dornemex.ats.serviceassistant.common.api.BaseResponseListener;
import com.dornemex.ats.serviceassistant.common.fragment.RefreshListFragment;
import com.dornemex.ats.serviceassistant.common.plate.PageLoader;
import com.dornemex.ats.serviceassistant.entity.RE;
import com.dornemex.ats.serviceassistant.presale.carsale.activity.SearchWishListActivity;
import com.dornemex.ats.serviceassistant.presale.carsale.activity.SelectCustomerActivity;
import com.dornemex.ats.serviceassistant.presale.carsale.adapter.WishListAdapter;
import com.dornemex.ats.serviceassistant.presale.entity.sale.OrderParamBean;
import com.dornemex.ats.serviceassistant.presale.entity.sale.WishList;

import java.util.List;

/**
 * 选择意向单列表
 */
public class SelectWishlistFragment extends RefreshListFragment implements
        AdapterView.OnItemClickListener
{

    private List<WishList>      wishlists;
    private WishListAdapter     adapter;
    
    /**
     * Passed to the search screen and read when the adapter is first built. Call setOrderParam
     * before showInitialData for phone masking to take effect.
     */
    private OrderParamBean paramBean;

    public void setOrderParam(OrderParamBean orderParam)
    {
        this.paramBean = orderParam;
    }

    @Override
    protected int getLayoutId()
    {
        return R.layout.fragment_carsale_select_wishlist;
    }

    @Override
    public boolean initViews()
    {
        if (getActivity() != null && rootView != null)
        {
            PullToRefreshListView lv = (PullToRefreshListView) rootView
                    .findViewById(R.id.wishlist_list_lv);
            // 调用查询页面
            rootView.findViewById(R.id.search_bg).setOnClickListener(this);
            lv.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
            bindRefreshView(lv);
            listView.setOnItemClickListener(this);
            listView.setDividerHeight(getResources().getDimensionPixelOffset(
                    R.dimen.line_height));

        }
        return super.initViews();
    }

    @Override
    public boolean showInitialData()
    {
        // Creates the adapter over a null list before the first request, so it is attached while
        // loading.
        updateAdapter();
        refreshData();
        return true;
    }

    @Override
    public boolean reloadData()
    {
        if (getActivity() != null)
        {
            // 列表装载数据
            final PageLoader.Page page = paging.getCurrentPage() == null ? paging
                    .nextPage() : paging.getCurrentPage();
            getApiService().queryAutoOpportunities(page.offset, page.limit, null,
                    new BaseResponseListener<RE.Decorator<List<WishList>>>(
                            this)
                    {
                        @Override
                        protected void onSucceed(
                                RE.Decorator<List<WishList>> t,
                                boolean cache, boolean noCache, Object tag)
                        {
                            super.onSucceed(t, cache, noCache, tag);
                            if (t != null)
                            {
                                onDataLoaded(page, t.resultData);
                                // The whole list is replaced by the pager's items, not appended
                                // to.
                                wishlists = paging.getItems();
                                updateAdapter();
                            } else
                            {
                                // On a null response the refresh gesture ends and the old rows
                                // stay.
                                refreshLayout.onRefreshComplete();
                            }
                            // Runs after either branch, so a still-null list is treated as empty.
                            updateEmptyState(wishlists);
                        }

                        @Override
                        protected void showError(int responseCode,
                                String errorMessage)
                        {
                            super.showError(responseCode, errorMessage);
                            showLoadMoreError();
                            // Retry hides the status view and requests the current page again.
                            getStatusViewHelper().setRetryListener(new View.OnClickListener()
                            {

                                @Override
                                public void onClick(View v)
                                {
                                    getStatusViewHelper().hide();
                                    reloadData();
                                }
                            });
                        }
                    });
        }
        return super.reloadData();
    }

    @Override
    public void onRefreshData()
    {
        // Moves the pager forward before reloading, like onLoadMore.
        paging.nextPage();
        reloadData();
    }

    @Override
    protected void onLoadMore()
    {
        paging.nextPage();
        reloadData();
    }

    @Override
    public void onClick(View v)
    {
        // Base-class click handling runs first; only the search bar is handled here.
        super.onClick(v);
        switch (v.getId())
        {
        case R.id.search_bg:
            if (getActivity() != null)
            {
                Intent intent = new Intent(hostContext,
                        SearchWishListActivity.class);
                // The order parameters are passed as "paramBean", and null if setOrderParam was
                // not called.
                intent.putExtra("paramBean", paramBean);
                // The request code lets the host activity tell this search result apart from others.
                getActivity().startActivityForResult(intent, SelectCustomerActivity.REQUEST_SEARCH_WISHLIST);
            }
            break;
        default:
            break;
        }
    }

    private void updateAdapter()
    {
        if (adapter == null)
        {
            adapter = new WishListAdapter(this.hostContext, wishlists);
            // Phone masking is on only when MC008 equals "true". It is applied only here at
            // creation and is not updated later.
            if( paramBean != null )
            {
                adapter.setMaskPhone("true".equals(paramBean.MC008));
            }
            listView.setAdapter(adapter);
        } else
        {
            adapter.setData(wishlists);
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
            long id)
    {
        // Rows are offset by one from list indexes, so position 1 maps to wishlists.get(0).
        // Position 0 and out-of-range positions are ignored.
        int checkedPosition = position - 1;
        if (checkedPosition >= 0 && checkedPosition < wishlists.size()
                && getActivity() != null)
        {
            Intent data = new Intent();
            data.putExtra("resultData", wishlists.get(checkedPosition));
            // Returns the chosen record to the caller of the host activity, then closes it.
            getActivity().setResult(Activity.RESULT_OK, data);
            getActivity().finish();

        }
    }

}
