/*
 * Shows vehicle prices that match the user's search text, using the same adapter and price dialog
 * as the price list. reloadData queries the API with the current page and the search text and no
 * sale-status filter. On success it records the page, takes the items held by pageDataHelper,
 * switches the status view between empty and content, and refreshes the adapter. Tapping a row
 * opens the price dialog for that vehicle.
 */
package com.dornemex.ats.serviceassistant.carsale.vehicleprice.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.dornemex.ats.serviceassistant.R;
import com.dornemex.ats.serviceassistant.carsale.entity.vehicleprice.VehiclePrice;
import com.dornemex.ats.serviceassistant.carsale.vehicleprice.adapter.VehiclePriceAdapter;
import com.dornemex.ats.serviceassistant.carsale.vehicleprice.dialog.VehiclePriceDialog;
import com.dornemex.ats.serviceassistant.common.activity.SearchActivity;
import com.dornemex.ats.serviceassistant.common.api.DecoratorResponseListener;
import com.dornemex.ats.serviceassistant.common.plate.PageLoader;
import com.dornemex.ats.serviceassistant.common.utils.StringUtils;

import java.util.List;

public class VehiclePriceSearchActivity extends SearchActivity {
    private VehiclePriceAdapter adapter;

    /**
     * Items from pageDataHelper after the latest response; null until then.
     */
    private List<VehiclePrice> vehicles;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search);
    }

    @Override
    public boolean initTitleBar() {
        setSearchHintText("请输入车系/车型名称/VIN");
        return super.initTitleBar();
    }

    @Override
    public boolean showInitialData() {
        // listView must already exist here, before super.showInitialData() runs.
        listView.setDividerHeight(getResources().getDimensionPixelSize(R.dimen.small_center_margin));
        return super.showInitialData();
    }

    @Override
    public boolean reloadData() {

        // Falls back to advancing the loader when no page is current, so the first query still has
        // an offset and limit.
        final PageLoader.Page page = pageDataHelper.getCurrentPage() == null
                ? pageDataHelper.nextPage() : pageDataHelper.getCurrentPage();
        // The search text goes in the third argument, and the sale status is always null on this
        // screen.
        getApiService().queryAutoPrices(page.offset, page.limit, getSearchText(), null,
                new DecoratorResponseListener<List<VehiclePrice>>(this) {
                    @Override
                    protected void onSucceed(List<VehiclePrice> result, boolean cache, boolean noCache,
                                             Object tag) {
                        super.onSucceed(result, cache, noCache, tag);
                        showRefreshedData(page, result);
                        vehicles = pageDataHelper.getItems();
                        // The choice between empty and content depends on the helper's items, not
                        // only on this response's result.
                        if(StringUtils.isEmpty(vehicles)) {
                            getStatusViewHelper().showEmpty();
                        } else {
                            getStatusViewHelper().showContent();
                        }
                        updateAdapter();

                    }
                });
        return super.reloadData();
    }

    /**
     * Creates the adapter once, then reuses it by replacing its data and notifying it.
     */
    public void updateAdapter() {
        if (adapter == null) {
            adapter = new VehiclePriceAdapter(this, vehicles);
            listView.setAdapter(adapter);
        } else {
            adapter.setData(vehicles);
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        // Same offset by one as the price list: position 1 is the first vehicle and position 0 is
        // skipped.
        int index = position - 1;
        if (index >= 0 && index < vehicles.size()) {
            VehiclePriceDialog priceDialog = new VehiclePriceDialog(this);
            priceDialog.setBrandId(vehicles.get(index).id);
            priceDialog.show();
        }
    }
}
