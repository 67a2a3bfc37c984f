/*
 * Pages through financial customers from queryEASCustomers and hands the tapped one back through
 * finishWithData. The boolean isInner extra, false when absent, picks the title, picks the type
 * sent to the server ("INNER" or "OTHER") and is passed to the adapter's setHideTag. Each load
 * requests the current or next page and passes it to showRefreshedData, and the full list is read
 * back from pageDataHelper before refreshList runs.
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
import com.dornemex.ats.serviceassistant.presale.entity.settlement.FinancialCustomer;
import com.dornemex.ats.serviceassistant.presale.entity.settlement.ListFinancialCustomer;
import com.dornemex.ats.serviceassistant.presale.settlement.adapter.FinancialCustomerAdapter;

import java.util.List;

/**
 * 选择财务客户
 */
public class SelectSettlementFinancialCustomerActivity extends InternalSearchActivity {

    private List<FinancialCustomer> financialCustomers;
    private FinancialCustomerAdapter adapter;

    /**
     * 判断内部或外部客户标识
     */
    private boolean isInner;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_current_page_search);
    }

    @Override
    public boolean initTitleBar() {
        getTitleBar().setBackVisibility(View.VISIBLE);
        setSearchHint("搜索客户名称/编码");
        // Creates the adapter before any data arrives, so later loads only swap its data; isInner
        // may still hold its default here, which is why refreshList reapplies setHideTag every
        // time.
        refreshList();
        return super.initTitleBar();
    }

    @Override
    public boolean showInitialData() {

        isInner = getIntent().getBooleanExtra("isInner", false);
        if(isInner) {
            getTitleBar().setTitle("财务客户（内部）");
        }else {
            getTitleBar().setTitle("财务客户");
        }

        return super.showInitialData();
    }

    @Override
    public boolean reloadData() {

        PageLoader.Page page = pageDataHelper.getCurrentPage() == null ? pageDataHelper.nextPage() : pageDataHelper.getCurrentPage();
        final PageLoader.Page finalPage = page;
        // The type argument is chosen on each call from isInner, so a screen opened with isInner
        // true only ever requests "INNER".
        getApiService().queryEASCustomers(page.offset, page.limit, getSearchText(), isInner ? "INNER" : "OTHER", new BaseResponseListener<ListFinancialCustomer>(this) {
            @Override
            protected void onSucceed(ListFinancialCustomer listFinancialCustomer, boolean cache, boolean noCache, Object tag) {
                super.onSucceed(listFinancialCustomer, cache, noCache, tag);

                showRefreshedData(finalPage, listFinancialCustomer.financialCustomerList);
                totalCount = listFinancialCustomer.totalCount; //总记录数
                // The shown list is read back from pageDataHelper, not taken from the response.
                financialCustomers = pageDataHelper.getItems();
                refreshList();

                updateEmptyStatus(financialCustomers);
            }

            @Override
            protected void showError(int errorCode, String errorDesc) {
                super.showError(errorCode, errorDesc);
                finishRefresh();
                // Only when no items are held does a failure replace the list with the load-failed
                // view.
                if (StringUtils.isEmpty(financialCustomers)) {
                    getStatusViewHelper().showLoadFailed(SelectSettlementFinancialCustomerActivity.this);
                }
            }
        });

        return super.reloadData();
    }

    @Override
    protected void refreshList() {

        if (adapter == null) {
            adapter = new FinancialCustomerAdapter(this, financialCustomers);
            adapter.setHideTag(isInner);
            listView.setAdapter(adapter);
        } else {
            adapter.setData(financialCustomers);
            // Reapplied on each refresh so the adapter follows the current isInner value.
            adapter.setHideTag(isInner);
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // One is subtracted from the view position, assuming one row precedes the data.
        FinancialCustomer financialCustomer = financialCustomers.get(position - 1);
        finishWithData(financialCustomer);
    }
}
