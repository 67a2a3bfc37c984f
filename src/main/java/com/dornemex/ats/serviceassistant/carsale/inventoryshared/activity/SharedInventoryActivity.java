/*
 * Shows a paged, pull-to-refresh list of shared-inventory vehicles under a count header, narrowed
 * by three filters: a series/model panel, a color panel and a dialog for the remaining criteria.
 * All three write into the single advancedFilter object, and each change calls startRefreshing;
 * reloadData sends the current page and that filter to querySharedInventory. Results pass through
 * pageDataHelper into vehicles and reach the adapter through showInventoryCount. The color panel
 * opens only after a series is chosen, and confirming a series or model clears any chosen color.
 * Each filter label's text color records that filter's state, and the arrow icons are picked from
 * it when panels open or close.
 */
package com.dornemex.ats.serviceassistant.carsale.inventoryshared.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.dornemex.ats.serviceassistant.R;
import com.dornemex.ats.serviceassistant.carsale.entity.ColorBean;
import com.dornemex.ats.serviceassistant.carsale.entity.Inventory.SharedInventoryAdvanced;
import com.dornemex.ats.serviceassistant.carsale.entity.Inventory.VehicleList;
import com.dornemex.ats.serviceassistant.carsale.inventory.view.SeriesColorViewBlock;
import com.dornemex.ats.serviceassistant.carsale.inventoryshared.adapter.VehicleListAdapter;
import com.dornemex.ats.serviceassistant.carsale.inventoryshared.dialog.SharedInventoryFilterAllDialog;
import com.dornemex.ats.serviceassistant.carsale.inventoryshared.view.SharedInventoryGatherViewBlock;
import com.dornemex.ats.serviceassistant.common.activity.RefreshListActivity;
import com.dornemex.ats.serviceassistant.common.api.BaseResponseListener;
import com.dornemex.ats.serviceassistant.common.api.DecoratorResponseListener;
import com.dornemex.ats.serviceassistant.common.plate.PageLoader;
import com.dornemex.ats.serviceassistant.common.utils.StringUtils;
import com.dornemex.ats.serviceassistant.entity.RE;

import java.util.List;

/**
 * Registers itself as the listener for row clicks, color picks, the more-filters dialog and the
 * model panel's confirm, so every filter change returns here to update advancedFilter and the
 * labels.
 */
public class SharedInventoryActivity extends RefreshListActivity
        implements AdapterView.OnItemClickListener, SeriesColorViewBlock.OnItemSelectListener,
        SharedInventoryFilterAllDialog.FilterListener, SharedInventoryGatherViewBlock.ConfirmListener {

    @BindView(R.id.inventory_filter_model_tv)
    protected TextView filterModelTv;
    @BindView(R.id.inventory_filter_color_tv)
    protected TextView filterColorTv;
    @BindView(R.id.inventory_filter_more_tv)
    protected TextView filterMoreTv;
    @BindView(R.id.inventory_model_lv)
    protected PullToRefreshListView modelListView;
    @BindView(R.id.inventory_model_view)
    protected SharedInventoryGatherViewBlock modelViewBlock;//车系车型页面
    @BindView(R.id.series_color_view)
    protected SeriesColorViewBlock colorViewBlock;//颜色页面

    /**
     * Lives in the list header inflated in onCreate, not in the bound layout, so it is looked up
     * by hand and stays null until onCreate has run.
     */
    protected TextView inventoryCountTv;

    /**
     * Created on the first tap of the more filter and reused for later taps.
     */
    private SharedInventoryFilterAllDialog filterDialog;//更多页面

    private VehicleListAdapter adapter;


    /**
     * Rows loaded so far, re-read from pageDataHelper after each successful load; null until the
     * first response, and read by both the adapter and onItemClick.
     */
    protected List<VehicleList> vehicles;
    /**
     * Null until any filter is set; reloadData passes it as it stands, null included.
     */
    protected SharedInventoryAdvanced advancedFilter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shared_inventory);
        // Binding must come before bindRefreshView and the lines after it, since modelListView and
        // the other bound fields are null until then.
        ButterKnife.bind(this);
        bindRefreshView(modelListView);
        listView.setDivider(null);
        listView.setSelector(R.color.transparent);
        // The list's own divider is removed and replaced by a blank gap of small_center_margin
        // between rows.
        listView.setDividerHeight(getResources().getDimensionPixelSize(R.dimen.small_center_margin));
        listView.setOnItemClickListener(this);

        // The shared list header is reused with its age/color info text and info icon hidden,
        // keeping only the count view.
        View headerView = LayoutInflater.from(this).inflate(R.layout.view_inventory_list_header, null);
        headerView.findViewById(R.id.inventory_age_color_info_tv).setVisibility(View.GONE);
        headerView.findViewById(R.id.info_iv).setVisibility(View.GONE);
        inventoryCountTv = (TextView) headerView.findViewById(R.id.inventory_car_count_tv);
        // This header sits ahead of the vehicle rows, which is why onItemClick shifts positions
        // before indexing vehicles.
        listView.addHeaderView(headerView);

        modelViewBlock.setConfirmListener(this);
        colorViewBlock.setOnItemSelectListener(this);
    }


    @Override
    public boolean initTitleBar() {
        getTitleBar().setRightVisibility(0);
        getTitleBar().setRightIcon(R.drawable.search2);
        getTitleBar().setTitle(R.string.inventory_shared_title);

        return super.initTitleBar();
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v.getId() == R.id.title_right) {
            // Opens the search screen with request code 0 when the title bar's right icon is
            // tapped.
            startActivityForResult(new Intent(this, SharedInventorySearchActivity.class), 0);
        }
    }

    @Override
    public boolean showInitialData() {
        // Creates the adapter, bound to vehicles which is still null at this point, and shows a
        // count of 0 before the first load starts.
        showInventoryCount(0);
        startRefreshing();

        return true;
    }

    @Override
    public void onRefreshRequested() {
        // Both a pull refresh and reaching the end of the list advance pageDataHelper before
        // reloading, so reloadData reads the page just selected.
        pageDataHelper.nextPage();
        reloadData();
    }

    @Override
    protected void loadNextPage() {
        pageDataHelper.nextPage();
        reloadData();
    }

    @Override
    public boolean reloadData() {
        // The page is captured as a final local so the callback hands results to showRefreshedData
        // for the page that was requested.
        final PageLoader.Page page = pageDataHelper.getCurrentPage();
        getApiService().querySharedInventory(null, page.offset, page.limit, advancedFilter, new BaseResponseListener<RE.Decorator<List<VehicleList>>>(this) {
            @Override
            protected void onSucceed(RE.Decorator<List<VehicleList>> data, boolean cache, boolean noCache, Object tag) {
                super.onSucceed(data, cache, noCache, tag);
                // A null payload leaves the shown rows and count untouched and only re-checks the
                // empty view.
                if (data != null) {
                    showRefreshedData(page, data.resultData);
                    // Re-read after showRefreshedData so vehicles matches what pageDataHelper now
                    // holds before the adapter and empty view use it.
                    vehicles = pageDataHelper.getItems();
                    showInventoryCount(data.totalCount);
                    updateEmptyStatus(vehicles);
                } else {
                    updateEmptyStatus(vehicles);
                }
            }

            @Override
            protected void showError(int errorCode, String error) {
                super.showError(errorCode, error);
                finishRefresh();
                // The error view replaces the list only when nothing is loaded; a failed later
                // page keeps the rows already shown.
                if (StringUtils.isEmptyList(vehicles)) {
                    getStatusViewHelper().showErrorView(SharedInventoryActivity.this);
                }
            }
        });

        return super.reloadData();
    }

    /**
     * The first call creates the adapter and attaches it to the list; later calls hand it the
     * current vehicles and redraw. The count is the server's total, so a totalCount of 37 shows 37
     * even when only one page of rows is loaded.
     */
    protected void showInventoryCount(int count) {
        if (adapter == null) {
            adapter = new VehicleListAdapter(this, vehicles);
            modelListView.setAdapter(adapter);
        } else {
            adapter.setData(vehicles);
            adapter.notifyDataSetChanged();
        }
        String result = "库存数：" + count;
        inventoryCountTv.setText(result);
    }

    @OnClick(R.id.inventory_filter_model_layout)
    public void onClickModel() {
        colorViewBlock.setVisibility(View.GONE);
        if (modelViewBlock.getVisibility() == View.VISIBLE) {
            modelViewBlock.setVisibility(View.GONE);
        } else {
            // important_color on the label means no model is chosen, giving a black up arrow; a
            // chosen model shows in add_tag color and gets an orange arrow.
            if (filterModelTv.getCurrentTextColor() == ContextCompat.getColor(this, R.color.important_color)) {
                filterModelTv.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.arrow_up_black_square, 0);
            } else {
                filterModelTv.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.arrow_up_orange_square, 0);
            }

            modelViewBlock.getContentView();
            modelViewBlock.setVisibility(View.VISIBLE);

            modelViewBlock.loadData();
            modelViewBlock.restoreOrigin();
        }
    }

    @OnClick(R.id.inventory_filter_color_layout)
    public void onClickColor() {
        modelViewBlock.setVisibility(View.GONE);
        if (colorViewBlock.getVisibility() == View.VISIBLE) {
            colorViewBlock.setVisibility(View.GONE);
        } else {
            // Colors belong to a series, so with no series chosen the tap does nothing and the
            // panel stays closed.
            if (advancedFilter == null || TextUtils.isEmpty(advancedFilter.seriesId))
                return;

            if (filterColorTv.getCurrentTextColor() == ContextCompat.getColor(this, R.color.important_color)) {
                filterColorTv.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.arrow_up_black_square, 0);
            } else {
                filterColorTv.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.arrow_up_orange_square, 0);
            }
            colorViewBlock.getContentView();
            colorViewBlock.setVisibility(View.VISIBLE);

            // Colors are fetched only when the series differs from the one the panel last loaded;
            // reopening for the same series restores its previous selection without a request.
            if (!advancedFilter.seriesId.equals(colorViewBlock.getCurrSeries())) {

                colorViewBlock.setCurrSeries(advancedFilter.seriesId);
                loadColors(advancedFilter.seriesId);
            } else {
                colorViewBlock.restoreSelection();
            }
        }
    }

    @OnClick(R.id.inventory_filter_more_layout)
    public void onClickMore() {
        // Both drop-down panels are closed before the dialog appears so only one filter UI is open
        // at a time.
        modelViewBlock.setVisibility(View.GONE);
        colorViewBlock.setVisibility(View.GONE);
        if (this.filterDialog == null) {
            this.filterDialog = new SharedInventoryFilterAllDialog(this);
            this.filterDialog.setOwnerActivity(this);
            this.filterDialog.setFilterListener(this);
        }
        this.filterDialog.show();
        // Called after show so the dialog reflects the current filter, which may still be null.
        this.filterDialog.applyFilter(advancedFilter);
    }

    public void loadColors(String seriesId) {

        // The loading indicator is shown before the request; on success the colors are handed to
        // the color panel.
        getLoadingManager().showLoading();

        getApiService().listSeriesColors(null, seriesId, new DecoratorResponseListener<List<ColorBean>>(this) {
            @Override
            protected void onSucceed(List<ColorBean> colorBeens, boolean cache, boolean noCache, Object tag) {
                super.onSucceed(colorBeens, cache, noCache, tag);
                colorViewBlock.setSeriesColorsList(colorBeens);
            }
        });
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Positions 0 and 1 belong to rows ahead of the vehicles, including the count header, so
        // position 2 opens vehicles[0]; positions outside the loaded rows are ignored.
        int perfectIndex = position - 2;
        if (perfectIndex >= 0 && perfectIndex < vehicles.size()) {
            Intent intent = new Intent(this, SharedVehicleDetailsActivity.class);
            intent.putExtra("vehicleID", vehicles.get(perfectIndex).vehicleId);
            startActivity(intent);
        }
    }

    @Override
    public void onConfirm(String seriesId, String modelId, String modelName) {
        // A color chosen for the previous series no longer applies, so it is cleared, or a new
        // filter is made when none exists.
        if (advancedFilter != null) {
            advancedFilter.colorId = null;
        } else {
            advancedFilter = new SharedInventoryAdvanced();
        }

        filterColorTv.setText("车身颜色");
        colorViewBlock.setCurrColor(null);

        advancedFilter.modelId = modelId;
        advancedFilter.seriesId = seriesId;
        // An empty model name means the model filter was reset: its label returns to default and
        // the color filter is shown disabled with label_color and the disabled arrow; otherwise
        // the model is highlighted and the color filter enabled.
        if (TextUtils.isEmpty(modelName)) {
            filterModelTv.setText("车系车型");
            filterModelTv.setTextColor(ContextCompat.getColor(this, R.color.important_color));
            filterColorTv.setTextColor(ContextCompat.getColor(this, R.color.label_color));
            filterColorTv.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.arrow_down_disable_square, 0);
        } else {
            filterModelTv.setText(modelName);
            filterModelTv.setTextColor(ContextCompat.getColor(this, R.color.add_tag));
            filterColorTv.setTextColor(ContextCompat.getColor(this, R.color.important_color));
            filterColorTv.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.arrow_down_black_square, 0);
        }
        startRefreshing();
    }

    @Override
    public void onDismiss() {
        // Restores the down arrow with the same color rule used when the model panel opened.
        if (filterModelTv.getCurrentTextColor() == ContextCompat.getColor(this, R.color.important_color)) {
            filterModelTv.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.arrow_down_black_square, 0);
        } else {
            filterModelTv.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.arrow_down_orange_square, 0);
        }
    }

    @Override
    public void onSelected(String colorId, String colorName) {
        if (advancedFilter == null) {
            advancedFilter = new SharedInventoryAdvanced();
        }
        advancedFilter.colorId = colorId;
        if (TextUtils.isEmpty(colorName)) {
            filterColorTv.setText("车身颜色");
            filterColorTv.setTextColor(ContextCompat.getColor(this, R.color.important_color));
        } else {
            filterColorTv.setText(colorName);
            filterColorTv.setTextColor(ContextCompat.getColor(this, R.color.add_tag));
        }
        startRefreshing();

    }

    @Override
    public void onColorViewDismiss() {
        // Three states: important_color means enabled with no color chosen (black arrow),
        // label_color means disabled because no series is set, and any other color means a color
        // is chosen (orange arrow).
        if (filterColorTv.getCurrentTextColor() == ContextCompat.getColor(this, R.color.important_color)) {
            filterColorTv.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.arrow_down_black_square, 0);
        } else {
            if (filterColorTv.getCurrentTextColor() == ContextCompat.getColor(this, R.color.label_color)) {
                filterColorTv.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.arrow_down_disable_square, 0);
            } else {
                filterColorTv.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.arrow_down_orange_square, 0);
            }
        }
    }

    @Override
    public void onFilter(SharedInventoryAdvanced filter, boolean isNotDefault) {
        // The dialog's filter replaces the current one, but series, model and color are copied
        // over first since only the panels set those.
        if (advancedFilter == null) {
            advancedFilter = filter;
        } else {
            filter.colorId = advancedFilter.colorId;
            filter.seriesId = advancedFilter.seriesId;
            filter.modelId = advancedFilter.modelId;
            advancedFilter = filter;
        }
        // isNotDefault marks the more label in add_tag color with the orange icon; otherwise it
        // returns to the gray default.
        if (isNotDefault) {
            filterMoreTv.setTextColor(ContextCompat.getColor(this, R.color.add_tag));
            filterMoreTv.setCompoundDrawablesWithIntrinsicBounds(R.drawable.filter_orange_all, 0, 0, 0);
        } else {
            filterMoreTv.setTextColor(ContextCompat.getColor(this, R.color.important_color));
            filterMoreTv.setCompoundDrawablesWithIntrinsicBounds(R.drawable.filter_gray, 0, 0, 0);
        }
        startRefreshing();

    }
}
