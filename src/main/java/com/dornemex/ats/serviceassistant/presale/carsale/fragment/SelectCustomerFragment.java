/*
 * Shows sale customers in a pull-to-refresh list and returns the tapped customer to the host
 * activity. Pages are fetched through the shared pager, and after each success the whole customer
 * list is pushed into one adapter. Tapping the search bar opens a customer search screen through
 * the host activity, passing the order parameters given to setOrderParam. Tapping a row puts that
 * customer in the result intent under "resultData" and finishes the host with RESULT_OK.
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
import com.dornemex.ats.serviceassistant.presale.carsale.activity.SearchCustomerActivity;
import com.dornemex.ats.serviceassistant.presale.carsale.activity.SelectCustomerActivity;
import com.dornemex.ats.serviceassistant.presale.carsale.adapter.CustomerSelectAdapter;
import com.dornemex.ats.serviceassistant.presale.entity.sale.CustomerBean;
import com.dornemex.ats.serviceassistant.presale.entity.sale.OrderParamBean;

import java.util.List;

/**
 * 选择客户列表
 */
public class SelectCustomerFragment extends RefreshListFragment implements
        AdapterView.OnItemClickListener
{

    private List<CustomerBean>      customers;
    private CustomerSelectAdapter   adapter;

    /**
     * Forwarded to the search screen and read once when the adapter is created. Set it before
     * showInitialData so that phone masking applies.
     */
    private OrderParamBean          orderParam;

    public void setOrderParam(OrderParamBean orderParam)
    {
        this.orderParam = orderParam;
    }

    @Override
    protected int getLayoutId()
    {
        return R.layout.fragment_carsale_select_customer;
    }

    @Override
    public boolean initViews()
    {
        if (getActivity() != null && rootView != null)
        {
            PullToRefreshListView customerLv = (PullToRefreshListView) rootView
                    .findViewById(R.id.customer_list_lv);
            // 调用查询页面
            rootView.findViewById(R.id.search_bg).setOnClickListener(this);
            customerLv.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
            bindRefreshView(customerLv);
            this.listView.setOnItemClickListener(this);
            this.listView.setDividerHeight(getResources().getDimensionPixelOffset(
                    R.dimen.line_height));

        }
        return super.initViews();
    }

    @Override
    public boolean showInitialData()
    {
        // Builds the adapter before any data arrives, so masking is decided from orderParam as it
        // is at this moment.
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
            getApiService().findSaleCustomers(page.offset, page.limit, null,
                    new BaseResponseListener<RE.Decorator<List<CustomerBean>>>(
                            this)
                    {
                        @Override
                        protected void onSucceed(
                                RE.Decorator<List<CustomerBean>> t,
                                boolean cache, boolean noCache, Object tag)
                        {
                            super.onSucceed(t, cache, noCache, tag);
                            if (t != null)
                            {
                                onDataLoaded(page, t.resultData);
                                // Replaces the customer list with the pager's items, which
                                // onItemClick then indexes.
                                customers = paging.getItems();
                                updateAdapter();
                            } else
                            {
                                // A null response only ends the refresh gesture.
                                refreshLayout.onRefreshComplete();
                            }
                            // Runs on both branches, so the empty state is also shown when nothing
                            // has loaded yet.
                            updateEmptyState(customers);
                        }

                        @Override
                        protected void showError(int responseCode,
                                String errorMessage)
                        {
                            super.showError(responseCode, errorMessage);
                            showLoadMoreError();
                            // Retry hides the status view and repeats the load for the current
                            // page.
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
        // Advances the pager before reloading, the same as onLoadMore.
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
        // Lets the base class handle its own clicks first; the switch here only acts on the search
        // bar.
        super.onClick(v);
        switch (v.getId())
        {
        case R.id.search_bg:
            if (getActivity() != null)
            {
                Intent intent = new Intent(hostContext,
                        SearchCustomerActivity.class);
                // The order parameters travel under "paramBean"; if setOrderParam was never
                // called, null is passed.
                intent.putExtra("paramBean", orderParam);
                // The request code goes to the host activity, whose onActivityResult receives the
                // search result.
                getActivity().startActivityForResult(intent, SelectCustomerActivity.REQUEST_SEARCH_CUSTOMER);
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
            adapter = new CustomerSelectAdapter(this.hostContext, customers);
            // Masking is on only when MC008 is exactly "true". It is set only when the adapter is
            // created, so later calls keep the first choice.
            if (orderParam != null)
            {
                adapter.setMaskPhone("true".equals(orderParam.MC008));
            }
            listView.setAdapter(adapter);
        } else
        {
            adapter.setData(customers);
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
            long id)
    {
        // Positions run one ahead of customer indexes, so position 1 returns customers.get(0).
        // Position 0 and positions past the end do nothing.
        int checkedPosition = position - 1;
        if (checkedPosition >= 0 && checkedPosition < customers.size()
                && getActivity() != null)
        {
            Intent data = new Intent();
            data.putExtra("resultData", customers.get(checkedPosition));
            // Hands the chosen customer back to whoever started the host activity and closes it.
            getActivity().setResult(Activity.RESULT_OK, data);
            getActivity().finish();

        }
    }

}
