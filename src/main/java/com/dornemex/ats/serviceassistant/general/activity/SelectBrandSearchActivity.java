/*
 * Searches brands by the typed text and returns the tapped brand through finishWithData. The
 * adapter is created empty from initTitleBar and refilled by onDismiss after each successful
 * query. Between queries, the status helper switches between the empty and content views.
 */
package com.dornemex.ats.serviceassistant.general.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.dornemex.ats.serviceassistant.R;
import com.dornemex.ats.serviceassistant.common.activity.SearchActivity;
import com.dornemex.ats.serviceassistant.common.api.BaseResponseListener;
import com.dornemex.ats.serviceassistant.common.utils.StringUtils;
import com.dornemex.ats.serviceassistant.entity.RE;
import com.dornemex.ats.serviceassistant.entity.general.Brand;
import com.dornemex.ats.serviceassistant.general.adapter.BrandAdapter;

import java.util.List;

public class SelectBrandSearchActivity extends SearchActivity {

    private List<Brand> brands;

    private BrandAdapter adapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_search);
	}

    @Override
    public boolean initTitleBar() {
        setSearchHint(R.string.brand_search_hint);
        // Attaches an adapter before any results exist, while brands is still null.
        onDismiss();
        return super.initTitleBar();
    }

    @Override
    public boolean reloadData() {
        getApiService().getBrandInfo(getSearchText(),
                new BaseResponseListener<RE.CarBrand>(this) {

                    @Override
                    protected void onSucceed(RE.CarBrand data,
                            boolean cache, boolean noCache,
                            Object tag) {
                        super.onSucceed(data, cache, noCache, tag);

                        showRefreshedData(null, null);

                        // Results are shown in server order; unlike SelectBrandActivity, this
                        // screen applies no sorting.
                        brands = data.brandList;
                        if (StringUtils.isEmptyList(brands)) {
                            getStatusViewHelper().showEmpty();
                        } else {
                            getStatusViewHelper().showContent();
                        }

                        // Runs on both branches, so an empty result also replaces the previous
                        // rows in the adapter.
                        onDismiss();
                    }

                    @Override
                    protected void showError(int errCode, String errMsg) {
                        // Ends the refresh state before the base error handling, so a failed query
                        // does not leave it running.
                        finishRefresh();
                        super.showError(errCode, errMsg);
                    }
                });

        return super.reloadData();
    }

    protected void onDismiss() {
        if (adapter == null) {
            adapter = new BrandAdapter();
            adapter.setBrands(brands);
            listView.setAdapter(adapter);
        } else {
            adapter.setBrands(brands);
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
            long id) {
        // The list position is offset by one, so position 1 maps to brands.get(0).
        Brand item = brands.get(position - 1);
        finishWithData(item);
    }
}
