/*
 * Lets the user pick a vehicle brand, then a series, and optionally individual models of that
 * series, and returns the choice to the caller as result extras. reloadData fetches brands, which
 * are sorted, grouped by first letter into brandLetters and brandGroups, and shown in an
 * expandable list with a letter index bar kept in step on scroll and touch. Clicking a brand opens
 * the first drawer and loads its series. A series item's model action opens the second drawer and
 * loads its models. Loaded series and models are cached in seriesList and modelList and rendered
 * only while their drawer is open, either when the load finishes or in onDrawerOpened. Closing a
 * drawer drops those caches.
 */
package com.dornemex.ats.serviceassistant.presale.vehicle.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.DrawerLayout;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dornemex.ats.serviceassistant.R;
import com.dornemex.ats.serviceassistant.common.activity.AssistantActivity;
import com.dornemex.ats.serviceassistant.common.api.DecoratorResponseListener;
import com.dornemex.ats.serviceassistant.common.utils.AppPrefs;
import com.dornemex.ats.serviceassistant.common.utils.StringUtils;
import com.dornemex.ats.serviceassistant.common.view.widgets.IndexesView;
import com.dornemex.ats.serviceassistant.entity.general.ILetters;
import com.dornemex.ats.serviceassistant.presale.entity.vehicle.VehicleBrand;
import com.dornemex.ats.serviceassistant.presale.entity.vehicle.VehicleModel;
import com.dornemex.ats.serviceassistant.presale.entity.vehicle.VehicleSeries;
import com.dornemex.ats.serviceassistant.presale.vehicle.adapter.VehicleBrandAdapter;
import com.dornemex.ats.serviceassistant.presale.vehicle.adapter.VehicleModelAdapter;
import com.dornemex.ats.serviceassistant.presale.vehicle.adapter.VehicleSeriesListAdapter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Acts as its own listener for both drawers, the brand list's scroll, group and child clicks, the
 * select-all and on-sale checkboxes, and the index bar.
 */
public class VehicleSelectActivity extends AssistantActivity implements DrawerLayout.DrawerListener, AbsListView.OnScrollListener, CompoundButton
        .OnCheckedChangeListener, ExpandableListView.OnChildClickListener, ExpandableListView.OnGroupClickListener, IndexesView
        .OnTouchingLetterChangedListener {
    
    /**
     * Threshold that onCreate compares with AppPrefs.getAppKey() to decide whether the on-sale
     * filter checkbox is shown.
     */
    private static final String SUPPORT_VERSION = "2.0.0";

    @BindView(R.id.vehicle_brand_list)
    protected ExpandableListView vehicleBrandElv;

    @BindView(R.id.vehicle_series_list)
    protected ListView vehicleSeriesLv;

    @BindView(R.id.vehicle_model_list)
    protected ListView vehicleModelLv;

    @BindView(R.id.brand_indexes)
    protected IndexesView indexesView;

    @BindView(R.id.first_drawer_layout)
    protected DrawerLayout firstDrawerLayout;

    @BindView(R.id.second_drawer_layout)
    protected DrawerLayout secondDrawerLayout;

    @BindView(R.id.vehicle_series_layout)
    protected ViewGroup seriesLayout;

    @BindView(R.id.vehicle_model_layout)
    protected ViewGroup modelLayout;

    @BindView(R.id.vehicle_model_onsale_cb)
    protected CheckBox onSaleCb;

    @BindView(R.id.vehicle_model_all_cb)
    protected CheckBox selectAllCb;

    @BindView(R.id.empty_series_view)
    protected View emptySeriesView;

    @BindView(R.id.empty_model_view)
    protected View emptyModelView;

    /**
     * Each distinct first letter, in list order and one per group, so group position N in the
     * adapter and index label N name the same letter.
     */
    private List<String> brandLetters = new ArrayList<>();
    /**
     * Maps a letter from brandLetters to its brands. Both collections are cleared and refilled in
     * place, so the adapter built once over these same objects sees new data after
     * notifyDataSetChanged.
     */
    private Map<String, List<VehicleBrand>> brandGroups = new HashMap<>();

    /**
     * Models last loaded for the chosen series. It is null before any load, after a load error, or
     * after either drawer closes; select-all, reset and confirm read it.
     */
    private List<VehicleModel> modelList;
    /**
     * Series last loaded for the clicked brand. onDrawerClosed sets it to null when the series
     * drawer closes.
     */
    private List<VehicleSeries> seriesList;

    private VehicleBrandAdapter brandAdapter;
    private VehicleModelAdapter modelAdapter;
    private VehicleSeriesListAdapter seriesAdapter;
    /**
     * Set by a series' model action and read again when the on-sale filter toggles, so models
     * reload for the same series.
     */
    private VehicleSeries selectedSeries;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_vehicle_select);
        ButterKnife.bind(this);

        // Locking them closed stops edge swipes from opening them; they open only through the
        // openDrawer calls in the click handlers.
        firstDrawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
        secondDrawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);

        // Semi-transparent black scrim that dims the content behind an open drawer.
        firstDrawerLayout.setScrimColor(0x44000000);
        secondDrawerLayout.setScrimColor(0x44000000);

        // Needed so onDrawerOpened renders cached lists and onDrawerClosed clears them.
        firstDrawerLayout.addDrawerListener(this);
        secondDrawerLayout.addDrawerListener(this);

        vehicleBrandElv.setOnChildClickListener(this);
        vehicleBrandElv.setOnGroupClickListener(this);
        vehicleBrandElv.setOnScrollListener(this);

        indexesView.setOnTouchingLetterChangedListener(this);
        selectAllCb.setOnCheckedChangeListener(this);
        // onSale
        if (StringUtils.compareVersion(SUPPORT_VERSION, AppPrefs.getAppKey()) > 0) {
            // The filter is hidden when compareVersion ranks SUPPORT_VERSION above the stored app
            // key. onModelClick still sets the hidden box checked, so loadModels then sends "1".
            onSaleCb.setVisibility(View.GONE);
        } else {
            onSaleCb.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public boolean initTitleBar() {
        getTitleBar().setBackVisibility(View.VISIBLE);
        getTitleBar().setTitle("\u54c1\u724c|\u8f66\u7cfb|\u8f66\u578b");
        return super.initTitleBar();
    }

    @Override
    public boolean initView() {

        // Header row above the brand groups. Tapping it returns -1 through finishWithResultCode,
        // meaning no brand limit. Because it is a header, flat positions in the list are shifted
        // by one.
        TextView unlimitedTv = new TextView(this);
        int headerHeight = getResources().getDimensionPixelSize(R.dimen.large_view_height);
        int sidePadding = getResources().getDimensionPixelSize(R.dimen.normal_margin);

        unlimitedTv.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, headerHeight));
        unlimitedTv.setTextSize(15.0f);
        unlimitedTv.setTextColor(ContextCompat.getColor(this, R.color.important_color));
        unlimitedTv.setPadding(sidePadding, 0, sidePadding, 0);
        unlimitedTv.setGravity(Gravity.CENTER_VERTICAL);
        unlimitedTv.setBackgroundResource(R.color.white);
        unlimitedTv.setText("\u4e0d\u9650\u54c1\u724c");

        unlimitedTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finishWithResultCode(RESULT_OK);
            }
        });

        vehicleBrandElv.addHeaderView(unlimitedTv);
        // The model drawer stays GONE until a series' model action makes it visible, and
        // onDrawerClosed hides it again.
        secondDrawerLayout.setVisibility(View.GONE);
        return super.initView();
    }

    @Override
    public boolean reloadData() {
        getLoadingManager().show();
        getApiService().listVehicleBrands(new DecoratorResponseListener<List<VehicleBrand>>(this) {
            @Override
            protected void onSucceed(List<VehicleBrand> vehicleBrands, boolean cache, boolean noCache, Object tag) {
                super.onSucceed(vehicleBrands, cache, noCache, tag);
                // A null or empty result shows the empty state and leaves any adapter untouched,
                // so previously shown brands remain.
                if (vehicleBrands == null || vehicleBrands.isEmpty()) {
                    getStatusViewHelper().showEmpty(R.string.data_empty);
                } else {
                    showBrands(vehicleBrands);
                }
            }

            @Override
            protected void showError(int errorId, String msg) {
                super.showError(errorId, msg);
                // Retry hides the status view and calls reloadData again, which shows the loading
                // indicator and repeats the request.
                getStatusViewHelper().showError(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        getStatusViewHelper().hide();
                        reloadData();
                    }
                });
            }
        });
        return super.reloadData();
    }

    /**
     * Loads series for a brand into seriesList. If the series drawer is already open they are
     * shown at once; otherwise onDrawerOpened shows them, so whichever of the two happens last
     * renders the list.
     */
    public void loadSeries(String brandId) {
        getApiService().querySeries2(brandId, new DecoratorResponseListener<List<VehicleSeries>>(this) {

            @Override
            protected void onSucceed(List<VehicleSeries> vehicleSeries, boolean cache, boolean noCache, Object tag) {
                super.onSucceed(vehicleSeries, cache, noCache, tag);
                seriesList = vehicleSeries;
                if (firstDrawerLayout.isDrawerOpen(seriesLayout)) {
                    showSeries(seriesList);
                }
                // onChildClick hides this empty view again before the next brand's load.
                if (vehicleSeries == null || vehicleSeries.isEmpty()) {
                    emptySeriesView.setVisibility(View.VISIBLE);
                }
            }

        });

    }

    /**
     * Sends "1" when the on-sale box is checked and "0" otherwise. It follows the same
     * cache-then-render-if-open pattern as loadSeries, keyed on the model drawer.
     */
    public void loadModels(String seriesId) {
        final String onSale = onSaleCb.isChecked() ? "1" : "0";
        getApiService().queryModels(seriesId, onSale, new DecoratorResponseListener<List<VehicleModel>>(this) {

            @Override
            protected void onSucceed(List<VehicleModel> vehicleModels, boolean cache, boolean noCache, Object tag) {
                super.onSucceed(vehicleModels, cache, noCache, tag);
                modelList = vehicleModels;
                if (secondDrawerLayout.isDrawerOpen(modelLayout)) {
                    showModels(modelList);
                }
                // An empty result also hides select-all; onModelClick makes both visible again for
                // the next series.
                if (vehicleModels == null || vehicleModels.isEmpty()) {
                    emptyModelView.setVisibility(View.VISIBLE);
                    selectAllCb.setVisibility(View.GONE);
                }
            }

            @Override
            protected void showError(int errorId, String msg) {
                super.showError(errorId, msg);
                // Cleared so select-all, reset and confirm do not act on the previous series'
                // models.
                modelList = null;
            }
        });
    }

    /**
     * Builds the adapter once, with an override that keeps select-all in step with item checks;
     * later calls only swap the data.
     */
    private void showModels(List<VehicleModel> vehicleModels) {

        if (modelAdapter == null) {
            modelAdapter = new VehicleModelAdapter(this, vehicleModels) {
                @Override
                protected void onSelectedCountChanged(int oChecks, int nChecks) {

                    List<VehicleModel> vehicles = modelAdapter.getData();
                    if (vehicles != null && !vehicles.isEmpty()) {
                        if (oChecks > nChecks) {
                            // 去掉一个
                            if (oChecks == vehicles.size()) {
                                selectAllCb.setOnCheckedChangeListener(null);
                                selectAllCb.setChecked(false);
                                selectAllCb.setOnCheckedChangeListener(VehicleSelectActivity.this);
                            }
                        } else {
                            if (nChecks == vehicles.size()) {
                                selectAllCb.setOnCheckedChangeListener(null);
                                selectAllCb.setChecked(true);
                                selectAllCb.setOnCheckedChangeListener(VehicleSelectActivity.this);
                            }
                        }
                    }
                }
            };

            vehicleModelLv.setAdapter(modelAdapter);

        } else {
            modelAdapter.setData(vehicleModels);
            modelAdapter.notifyDataSetChanged();
        }

    }


    /**
     * Builds the adapter once with two actions. Clicking a series name returns that series
     * straight away. The model action drills into that series' models in the second drawer.
     */
    private void showSeries(List<VehicleSeries> vehicleSeries) {

        if (seriesAdapter == null) {
            seriesAdapter = new VehicleSeriesListAdapter(this, vehicleSeries) {

                @Override
                protected void onSeriesNameClick(VehicleSeries selectedSeries, int position) {
                    super.onSeriesNameClick(selectedSeries, position);

                    secondDrawerLayout.closeDrawer(seriesLayout);

                    // This path returns only the series id and name, with no selectedModels extra.
                    Intent data = new Intent();
                    data.putExtra("seriesId", selectedSeries.seriesId);
                    data.putExtra("seriesName", selectedSeries.seriesName);
                    setResult(RESULT_OK, data);
                    finish();
                }

                @Override
                protected void onModelClick(VehicleSeries series, int position) {
                    super.onModelClick(series, position);

                    // Must become visible before opening, since initView and onDrawerClosed set it
                    // GONE.
                    secondDrawerLayout.setVisibility(View.VISIBLE);
                    secondDrawerLayout.openDrawer(modelLayout, false);

                    if (modelAdapter != null) {
                        // Drops the previous series' checks before the new models arrive.
                        modelAdapter.clearSelection();
                    }

                    emptyModelView.setVisibility(View.GONE);
                    selectAllCb.setVisibility(View.VISIBLE);
                    modelLayout.setTag(series.seriesId);
                    // This runs with the listener attached. If select-all was checked,
                    // onCheckedChanged unchecks every model still in modelList.
                    selectAllCb.setChecked(false);

                    VehicleSelectActivity.this.selectedSeries = series;

                    // The on-sale box is reset to checked with its listener detached, so it does
                    // not start its own loadModels. The call below then makes a single request
                    // with "1".
                    onSaleCb.setOnCheckedChangeListener(null);
                    onSaleCb.setChecked(true);
                    onSaleCb.setOnCheckedChangeListener(VehicleSelectActivity.this);

                    loadModels(series.seriesId);
                }
            };

            vehicleSeriesLv.setAdapter(seriesAdapter);

        } else {
            seriesAdapter.setData(vehicleSeries);
            seriesAdapter.notifyDataSetChanged();
        }


    }

    /**
     * Sorts, regroups into the shared collections, builds or refreshes the adapter, then sets the
     * index labels in the same order as the groups.
     */
    private void showBrands(List<VehicleBrand> brands) {
        brands = sortBrands(brands);
        groupBrands(brands);
        if (brandAdapter == null) {
            brandAdapter = new VehicleBrandAdapter(this, brandLetters, brandGroups);
            vehicleBrandElv.setAdapter(brandAdapter);
        } else {
            brandAdapter.notifyDataSetChanged();
        }

        // Every group is expanded here because onGroupClick consumes group clicks, so the user
        // cannot expand them.
        for (int i = 0, count = brandAdapter.getGroupCount(); i < count; i++) {
            vehicleBrandElv.expandGroup(i);
        }

        String[] letterStrA = new String[brandLetters.size()];
        indexesView.setLabels(brandLetters.toArray(letterStrA));
    }

    /**
     * Toggling on-sale reloads models for selectedSeries with the new flag; the loading indicator
     * is shown even when no series is chosen. Select-all writes isChecked onto every model and
     * sets the adapter's count to the list size or 0, for example 8 or 0 for 8 models.
     */
    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        switch (buttonView.getId()) {
            case R.id.vehicle_model_onsale_cb:
                getLoadingManager().show();
                if (selectedSeries != null) {
                    loadModels(selectedSeries.seriesId);
                }
                break;
            case R.id.vehicle_model_all_cb:
                // With no models loaded, or after an error or a drawer close, nothing changes.
                if (modelList != null) {
                    for (VehicleModel model : modelList) {
                        model.isChecked = isChecked;
                    }
                    modelAdapter.setSelectedCount(isChecked ? modelList.size() : 0);
                    modelAdapter.notifyDataSetChanged();
                }
                break;
        }
    }


    /**
     * If select-all is already unchecked, setChecked(false) would not fire the listener, so
     * onCheckedChanged is called directly to clear each model. Otherwise unchecking the box fires
     * it.
     */
    @OnClick(R.id.model_reset_tv)
    protected void resetVehicleModel() {
        if (!selectAllCb.isChecked()) {
            onCheckedChanged(selectAllCb, false);
        } else {
            selectAllCb.setChecked(false);
        }
    }

    /**
     * Does nothing unless the series adapter has a selected series. With select-all checked, or
     * with no models loaded, only the series id and name are returned. Otherwise the checked
     * models are added too, for example a list of 3 when 3 of 5 are checked, or an empty list when
     * none are.
     */
    @OnClick(R.id.model_confirm_tv)
    protected void confirm() {

        if (seriesAdapter != null && seriesAdapter.getSelectedSeries() != null) {
            Intent data = new Intent();

            data.putExtra("seriesId", seriesAdapter.getSelectedSeries().seriesId);
            data.putExtra("seriesName", seriesAdapter.getSelectedSeries().seriesName);

            if (!selectAllCb.isChecked() && modelList != null) {
                // group selected
                ArrayList<VehicleModel> selectedModels = new ArrayList<>();
                for (VehicleModel model : modelList) {
                    if (model.isChecked) {
                        selectedModels.add(model);
                    }
                }
                // An ArrayList goes through the Serializable overload of putExtra.
                data.putExtra("selectedModels", selectedModels);
            }

            setResult(RESULT_OK, data);
            finish();

        }
    }

    @OnClick(R.id.vehicle_series_back_iv)
    protected void backVehicleSeries() {
        firstDrawerLayout.closeDrawer(seriesLayout);
    }

    @OnClick(R.id.vehicle_model_back_iv)
    protected void backVehicleModel() {
        secondDrawerLayout.closeDrawer(modelLayout);
    }


    /**
     * Expects brands with the same first letter to be adjacent, because a new group starts only
     * when the letter differs from the previous brand's. Example: A, A, B gives letters [A, B],
     * with A holding 2 brands and B holding 1. Null input returns early and leaves the previous
     * groups as they were.
     */
    private void groupBrands(List<VehicleBrand> brands) {
        if (brands == null) {
            return;
        }
        int size = brands.size();
        brandLetters.clear();
        brandGroups.clear();
        for (int i = 0; i < size; i++) {
            VehicleBrand brand = brands.get(i);
            if (i > 0) {
                VehicleBrand preBrand = brands.get(i - 1);
                if (brand.getFirstLetter().equals(preBrand.getFirstLetter())) {
                    // same letter
                    brandGroups.get(brand.getFirstLetter()).add(brand);
                } else {
                    // new letter
                    brandLetters.add(brand.getFirstLetter());
                    List<VehicleBrand> group = new ArrayList<>();
                    group.add(brand);
                    brandGroups.put(brand.getFirstLetter(), group);
                }
            } else {
                brandLetters.add(brand.getFirstLetter());
                List<VehicleBrand> group = new ArrayList<>();
                group.add(brand);
                brandGroups.put(brand.getFirstLetter(), group);
            }
        }
    }

    /**
     * Sorts the list in place and returns that same list; null in gives null out. Example: B, #,
     * @, A sorts to #, A, B, @.
     */
    private List<VehicleBrand> sortBrands(List<VehicleBrand> brands) {

        if (brands == null) {
            return null;
        }

        // "#" sorts before everything and "@" after everything; all other values use plain string
        // order. Equal letters compare as equal.
        Collections.sort(brands, new Comparator<ILetters>() {
            @Override
            public int compare(ILetters o1, ILetters o2) {
                // Returning 0 for equal letters lets the stable Collections.sort keep the server's
                // order within a letter.
                if (o1.getFirstLetters().equals(o2.getFirstLetters())) {
                    return 0;
                } else if (o1.getFirstLetters().equals("@")
                        || o2.getFirstLetters().equals("#")) {
                    return 1;
                } else if (o1.getFirstLetters().equals("#")
                        || o2.getFirstLetters().equals("@")) {
                    return -1;
                } else {
                    return o1.getFirstLetters().compareTo(o2.getFirstLetters());
                }
            }
        });
        return brands;
    }

    /**
     * Consuming the click keeps every group expanded.
     */
    @Override
    public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
        return true;
    }

    /**
     * Clears the previous series choice, hides the empty view, opens the series drawer without
     * animation, tags the layout with the brand id and starts the series load. It returns false,
     * so the click is not reported as handled.
     */
    @Override
    public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {

        if (seriesAdapter != null) {
            seriesAdapter.clearSelection();
        }

        emptySeriesView.setVisibility(View.GONE);
        firstDrawerLayout.openDrawer(seriesLayout, false);

        VehicleBrand brand = brandAdapter.getBrand(groupPosition, childPosition);
        seriesLayout.setTag(brand.brandId);


        loadSeries(brand.brandId);

        return false;
    }

    @Override
    public void onTouchingLetterChanged(String letter) {
        // Converts an index letter to a group position through indexesView; -1 means no group
        // matches.
        int selectPos = indexesView.getPositionForLetter(letter);
        if (selectPos != -1) {
            vehicleBrandElv.setSelectedGroup(selectPos);
        }
    }

    @Override
    public void onDrawerSlide(@NonNull View drawerView, float slideOffset) {

    }

    @Override
    public void onDrawerStateChanged(int newState) {

    }

    /**
     * Renders whatever finished loading before the drawer opened; the loaders cover the case where
     * data arrives afterwards.
     */
    @Override
    public void onDrawerOpened(@NonNull View drawerView) {

        switch (drawerView.getId()) {
            case R.id.vehicle_series_layout:
                if (seriesList != null) {
                    showSeries(seriesList);
                }
                break;
            case R.id.vehicle_model_layout:
                if (modelList != null) {
                    showModels(modelList);
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onDrawerClosed(@NonNull View drawerView) {
        // Drawers other than these two return early, so they never hide the second drawer.
        switch (drawerView.getId()) {
            case R.id.vehicle_series_layout:
                seriesList = null;
                // closing the series drawer also clears the models
            case R.id.vehicle_model_layout:
                modelList = null;
                break;
            default:
                return;
        }
        // After either drawer closes, the model drawer is hidden until the next model action.
        secondDrawerLayout.setVisibility(View.GONE);

    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {

    }

    /**
     * Converts the flat first-visible position to a packed position and highlights that group's
     * letter in the index bar.
     */
    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

        long firstVisiblePosition = vehicleBrandElv.getExpandableListPosition(firstVisibleItem);

        int sectionPos = ExpandableListView.getPackedPositionGroup(firstVisiblePosition);

        indexesView.setChoose(sectionPos);

    }
}
