/*
 * Pages through suppliers from querySuppliers, matched by the search text, and hands the tapped
 * supplier back through finishWithData. reloadData requests the current page or the next one and
 * passes the response list to showRefreshedData. It then takes the full item list from
 * pageDataHelper, which refreshList pushes to an adapter created on first use.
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
import com.dornemex.ats.serviceassistant.presale.entity.settlement.ListSupplier;
import com.dornemex.ats.serviceassistant.presale.entity.settlement.SupplierBean;
import com.dornemex.ats.serviceassistant.presale.settlement.adapter.SupplierAdapter;

import java.util.List;

/**
 * 选择供应商
 */
public class SelectSettlementSupplierActivity extends InternalSearchActivity {

    private List<SupplierBean> suppliers;
    private SupplierAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_current_page_search);
    }

    @Override
    public boolean initTitleBar() {
        getTitleBar().setTitle("供应商");
        getTitleBar().setBackVisibility(View.VISIBLE);
        setSearchHint("搜索供应商名称/编码");
        return super.initTitleBar();
    }

    @Override
    public boolean reloadData() {

        PageLoader.Page page = pageDataHelper.getCurrentPage() == null ? pageDataHelper.nextPage() : pageDataHelper.getCurrentPage();
        // Captured as final so the callback passes showRefreshedData the same page that was
        // requested.
        final PageLoader.Page finalPage = page;
        getApiService().querySuppliers(page.offset, page.limit, getSearchText(), new BaseResponseListener<ListSupplier>(this) {
            @Override
            protected void onSucceed(ListSupplier listSupplier, boolean cache, boolean noCache, Object tag) {
                super.onSucceed(listSupplier, cache, noCache, tag);

                showRefreshedData(finalPage, listSupplier.supplierList);
                totalCount = listSupplier.totalCount; //总记录数
                // Taken from pageDataHelper rather than the response, so earlier pages the helper
                // keeps stay in the list.
                suppliers = pageDataHelper.getItems();
                refreshList();

                updateEmptyStatus(suppliers);
            }

            @Override
            protected void showError(int errorCode, String errorDesc) {
                super.showError(errorCode, errorDesc);
                finishRefresh();
                // The load-failed view appears only when no suppliers are held; an error on a
                // later page leaves the loaded rows visible.
                if (StringUtils.isEmpty(suppliers)) {
                    getStatusViewHelper().showLoadFailed(SelectSettlementSupplierActivity.this);
                }
            }
        });
        return super.reloadData();
    }

    @Override
    protected void refreshList() {

        // The adapter is built on the first call and reused after that, so later pages only
        // replace its data and notify the list.
        if (adapter == null) {
            adapter = new SupplierAdapter(this, suppliers);
            listView.setAdapter(adapter);
        } else {
            adapter.setData(suppliers);
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // One is subtracted from the view position, assuming one row precedes the data in
        // listView.
        SupplierBean supplier = suppliers.get(position - 1);
        finishWithData(supplier);
    }
}
