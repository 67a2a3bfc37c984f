/*
 * Pages through insurance companies from queryInsuranceCompanies, matched by the search text, and
 * hands the tapped company back through finishWithData. Each reloadData requests the current page,
 * or the next when none is current, passes the result to showRefreshedData and then reads all held
 * items back from pageDataHelper into insuranceCompanies. refreshList creates the adapter on its
 * first call and afterwards only replaces its data.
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
import com.dornemex.ats.serviceassistant.presale.entity.settlement.InsuranceCompany;
import com.dornemex.ats.serviceassistant.presale.entity.settlement.ListInsuranceCompany;
import com.dornemex.ats.serviceassistant.presale.settlement.adapter.InsuranceCompanyAdapter;

import java.util.List;

/**
 * 选择保险公司
 */
public class SelectSettlementInsuranceActivity extends InternalSearchActivity {

    private List<InsuranceCompany> insuranceCompanies;
    private InsuranceCompanyAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_current_page_search);
    }

    @Override
    public boolean initTitleBar() {
        getTitleBar().setTitle("保险公司");
        getTitleBar().setBackVisibility(View.VISIBLE);
        setSearchHint("搜索保险公司名称/编码");
        return super.initTitleBar();
    }

    @Override
    public boolean reloadData() {

        PageLoader.Page page = pageDataHelper.getCurrentPage() == null ? pageDataHelper.nextPage() : pageDataHelper.getCurrentPage();
        // Captured as final so the callback reports the page that was requested.
        final PageLoader.Page finalPage = page;
        getApiService().queryInsuranceCompanies(page.offset, page.limit, getSearchText(), new BaseResponseListener<ListInsuranceCompany>(this) {
            @Override
            protected void onSucceed(ListInsuranceCompany listInsuranceCompany, boolean cache, boolean noCache, Object tag) {
                super.onSucceed(listInsuranceCompany, cache, noCache, tag);

                showRefreshedData(finalPage, listInsuranceCompany.insuranceCompanyList);
                totalCount = listInsuranceCompany.totalCount; //总记录数
                // Read back from pageDataHelper rather than from the response, so the list holds
                // whatever items the helper keeps across pages.
                insuranceCompanies = pageDataHelper.getItems();
                refreshList();

                updateEmptyStatus(insuranceCompanies);
            }

            @Override
            protected void showError(int errorCode, String errorDesc) {
                super.showError(errorCode, errorDesc);
                finishRefresh();
                // The load-failed view replaces the list only when no companies are held; an error
                // on a later page keeps the rows already shown.
                if (StringUtils.isEmpty(insuranceCompanies)) {
                    getStatusViewHelper().showLoadFailed(SelectSettlementInsuranceActivity.this);
                }
            }
        });
        return super.reloadData();
    }

    @Override
    protected void refreshList() {

        // Created on the first call, which in this file comes from a successful load because
        // initTitleBar does not call refreshList, and reused after that.
        if (adapter == null) {
            adapter = new InsuranceCompanyAdapter(this, insuranceCompanies);
            listView.setAdapter(adapter);
        } else {
            adapter.setData(insuranceCompanies);
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // One is subtracted from the view position, assuming one row precedes the data in
        // listView.
        InsuranceCompany insuranceCompany = insuranceCompanies.get(position - 1);
        finishWithData(insuranceCompany);
    }
}
