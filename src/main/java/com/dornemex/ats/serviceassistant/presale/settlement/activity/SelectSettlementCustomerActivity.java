/*
 * Pages through repair customers from queryRepairCustomers, matched by the search text, and hands
 * the tapped customer back through finishWithData. reloadData requests the current page, or the
 * next one when none is current, passes the result to showRefreshedData and then reads the full
 * item list back from pageDataHelper. refreshList pushes that list to the adapter together with
 * the MC008 value from the response, which goes to setMaskPhone.
 */
package com.dornemex.ats.serviceassistant.presale.settlement.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.dornemex.ats.serviceassistant.R;
import com.dornemex.ats.serviceassistant.common.activity.InternalSearchActivity;
import com.dornemex.ats.serviceassistant.common.api.BaseResponseListener;
import com.dornemex.ats.serviceassistant.common.plate.PageLoader;
import com.dornemex.ats.serviceassistant.common.utils.StringUtils;
import com.dornemex.ats.serviceassistant.presale.entity.settlement.Customer;
import com.dornemex.ats.serviceassistant.presale.entity.settlement.ListCustomer;
import com.dornemex.ats.serviceassistant.presale.settlement.adapter.CustomerAdapter;

import java.util.List;

/**
 * 选择客户档案
 */
public class SelectSettlementCustomerActivity extends InternalSearchActivity {

    private List<Customer> customers;
    private CustomerAdapter adapter;

    private String customerCode;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_current_page_search);
    }

    @Override
    public boolean initTitleBar() {
        getTitleBar().setTitle("客户档案");
        getTitleBar().setBackVisibility(View.VISIBLE);
        setSearchHint("搜索客户姓名/手机号");
        // Building the adapter here attaches it to listView before any data arrives, at a point
        // where customers and customerCode may still be null, so later loads take the update
        // branch of refreshList.
        refreshList();
        return super.initTitleBar();
    }

    @Override
    public boolean reloadData() {

        PageLoader.Page page = pageDataHelper.getCurrentPage() == null ? pageDataHelper.nextPage() : pageDataHelper.getCurrentPage();
        // The page is copied to a final local so the callback reports the same page that was
        // requested.
        final PageLoader.Page finalPage = page;
        getApiService().queryRepairCustomers(page.offset, page.limit, getSearchText(), new BaseResponseListener<ListCustomer>(this) {
            @Override
            protected void onSucceed(ListCustomer listCustomer, boolean cache, boolean noCache, Object tag) {
                super.onSucceed(listCustomer, cache, noCache, tag);

                showRefreshedData(finalPage, listCustomer.customerList);
                totalCount = listCustomer.totalCount; //总记录数
                customerCode = listCustomer.MC008;
                // The shown list comes from pageDataHelper, not from the response, so it holds
                // whatever items the helper keeps across pages.
                customers = pageDataHelper.getItems();
                refreshList();

                updateEmptyStatus(customers);
            }

            @Override
            protected void showError(int errorCode, String errorDesc) {
                super.showError(errorCode, errorDesc);
                finishRefresh();
                // The load-failed view appears only when no customers are held; an error on a
                // later page keeps the loaded rows.
                if (StringUtils.isEmpty(customers)) {
                    getStatusViewHelper().showLoadFailed(SelectSettlementCustomerActivity.this);
                }
            }
        });
        return super.reloadData();
    }

    @Override
    protected void refreshList() {

        if (adapter == null) {
            adapter = new CustomerAdapter(this, customers);
            adapter.setMaskPhone(customerCode);
            listView.setAdapter(adapter);
        } else {
            adapter.setData(customers);
            // setMaskPhone runs on every refresh, so a changed MC008 value from the latest
            // response reaches the adapter.
            adapter.setMaskPhone(customerCode);
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Subtracting one assumes one row precedes the data in listView.
        Customer customer = customers.get(position - 1);
        finishWithData(customer);
    }
}
