/*
 * Lists vehicle prices in a pull-to-refresh list one page at a time, with an optional sale-status
 * filter. Refreshing and paging both advance the shared pageDataHelper and then call reloadData.
 * reloadData queries the API with that page's offset and limit and the current saleStatus, and on
 * success passes the page to showRefreshedData, refreshes the adapter and updates the empty state.
 * The filter view reports a chosen status through onCompleted, which stores it and restarts
 * refreshing. Tapping a row opens a price dialog for that vehicle's id, and the title bar's right
 * image opens the search screen.
 */
package com.dornemex.ats.serviceassistant.carsale.vehicleprice.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.dornemex.ats.serviceassistant.R;
import com.dornemex.ats.serviceassistant.carsale.entity.vehicleprice.VehiclePrice;
import com.dornemex.ats.serviceassistant.carsale.vehicleprice.adapter.VehiclePriceAdapter;
import com.dornemex.ats.serviceassistant.carsale.vehicleprice.dialog.VehiclePriceDialog;
import com.dornemex.ats.serviceassistant.carsale.vehicleprice.view.AdvancedFilterView;
import com.dornemex.ats.serviceassistant.common.activity.RefreshListActivity;
import com.dornemex.ats.serviceassistant.common.api.DecoratorResponseListener;
import com.dornemex.ats.serviceassistant.common.plate.PageLoader;

import java.util.List;

public class VehiclePriceActivity extends RefreshListActivity implements AdapterView.OnItemClickListener, AdvancedFilterView.FilterCompleteListener {
    @BindView(R.id.vehicle_price_lv)
    protected PullToRefreshListView vehiclePriceLv;
    @BindView(R.id.filter_view)
    protected AdvancedFilterView filterView;
    @BindView(R.id.filter_tv)
    protected TextView filterTv;
    private VehiclePriceAdapter adapter;

    /**
     * Rows shown by the adapter: null until the first successful response, then replaced by each
     * response.
     */
    private List<VehiclePrice> vehicles;
    /**
     * Sale-status filter sent with every query; when it is null or empty, no filter label is
     * shown.
     */
    private String saleStatus;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_vehicle_price);
        ButterKnife.bind(this);
        bindRefreshView(vehiclePriceLv);
        // listView is set up by bindRefreshView, so this must run after that call.
        listView.setDividerHeight(getResources().getDimensionPixelSize(R.dimen.small_center_margin));
        listView.setOnItemClickListener(this);
        // This activity receives the filter view's onCompleted and hideView callbacks.
        filterView.setOnCompletedListener(this);
    }

    @Override
    public boolean initTitleBar() {
        getTitleBar().setStyle(0);
        getTitleBar().setTitle("整车价格查询");
        getTitleBar().setRightImage(R.drawable.search_white);
        return super.initTitleBar();
    }

    @Override
    public boolean showInitialData() {
        // Binds the adapter before any data arrives, while vehicles is still null, so the list has
        // an adapter during the first load.
        updateAdapter();
        startRefreshing();
        return true;
    }

    @Override
    public boolean reloadData() {

        // Uses the loader's current page, or advances to the first page when none exists yet, so a
        // call that skips onRefreshRequested or loadNextPage still has a page to fetch.
        final PageLoader.Page page = pageDataHelper.getCurrentPage() == null
                ? pageDataHelper.nextPage() : pageDataHelper.getCurrentPage();
        // Search text is null here, so only the sale status narrows this list.
        getApiService().queryAutoPrices(page.offset, page.limit, null, saleStatus,
                new DecoratorResponseListener<List<VehiclePrice>>(this) {
                    @Override
                    protected void onSucceed(List<VehiclePrice> result, boolean cache, boolean noCache,
                                             Object tag) {
                        super.onSucceed(result, cache, noCache, tag);
                        // page is the one captured when the request was sent, so the response is
                        // recorded against the page it asked for.
                        showRefreshedData(page, result);
                        vehicles = pageDataHelper.getItems();
                        vehicles = result;
                        updateAdapter();

                        updateEmptyStatus(vehicles);

                    }
                });
        // The return value comes from the base class; the data itself is applied later in
        // onSucceed.
        return super.reloadData();
    }

    @OnClick(R.id.filter_layout)
    protected void onClickFilter() {
        // Opening resets the filter and preloads the current status so that it shows the active
        // choice; closing only hides it and leaves saleStatus unchanged.
        if (filterView.getVisibility() == View.GONE) {
            filterView.reset();
            filterView.setSaleStatus(saleStatus);
            filterView.setVisibility(View.VISIBLE);
        } else {
            filterView.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        // super.onClick runs first for the other title bar clicks; only the right image, set to a
        // search icon in initTitleBar, opens the search screen.
        if (view.getId() == R.id.title_right) {
            startActivity(new Intent(this, VehiclePriceSearchActivity.class));
        }
    }

    @Override
    protected void onRefreshRequested() {
        // Refresh and retry both move the loader on before fetching, so reloadData sees a non-null
        // current page.
        pageDataHelper.nextPage();
        reloadData();
    }

    @Override
    protected void loadNextPage() {
        pageDataHelper.nextPage();
        reloadData();
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
        // The list position is one ahead of the data index: position 1 maps to vehicles index 0,
        // and position 0 fails the range check.
        int index = position - 1;
        if (index >= 0 && index < vehicles.size()) {
            VehiclePriceDialog priceDialog = new VehiclePriceDialog(this);
            priceDialog.setOwnerActivity(this);
            priceDialog.setBrandId(vehicles.get(index).id);
            priceDialog.show();
        }
    }

    public void updateAdapter() {
        // The adapter is created and attached once; later calls only swap its data and notify it,
        // so the list keeps the same adapter across refreshes.
        if (adapter == null) {
            adapter = new VehiclePriceAdapter(this, vehicles);
            listView.setAdapter(adapter);
        } else {
            adapter.setData(vehicles);
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onCompleted(String status) {
        filterView.setVisibility(View.GONE);
        // The status is stored before startRefreshing(), so the new query uses it.
        saleStatus = status;
        startRefreshing();
        // Runs after saleStatus has been updated, so the label shows the new filter.
        updateFilterText();
    }

    @Override
    public void hideView(View view) {
        // When the filter view hides, the label is redrawn from saleStatus, which changes only if
        // onCompleted ran.
        updateFilterText();
    }

    private void updateFilterText() {
        // With no status, the label text is cleared and shows the plain arrow. Otherwise the
        // highlighted arrow marks an active filter, with the on-sale text for "1" and the
        // stopped-sale text for any other value.
        if(TextUtils.isEmpty(saleStatus)) {
            filterTv.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.arrow_down, 0);
            filterTv.setText(null);
        } else {
            filterTv.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.arrow_down_orange_square, 0);
            filterTv.setText("1".equals(saleStatus) ?"在售" : "停售");
        }
    }
}
