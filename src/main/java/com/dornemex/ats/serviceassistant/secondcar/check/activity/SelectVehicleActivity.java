/*
 * Walks the user through brand, series and model and finishes with RESULT_OK and an intent
 * carrying the ids and names of all three. reloadData loads brands. groupBrands splits them into
 * runs by first letter, and showBrands shows every group expanded beside a letter index that
 * scrolling and letter touches keep in step. Tapping a brand opens the series drawer of
 * firstDrawerLayout and loads series. Tapping a series makes secondDrawerLayout visible, opens its
 * model drawer and loads models, and tapping a model returns. A list is drawn when its response
 * arrives while its drawer is open, or when the drawer opens after the response; selectedBrand and
 * selectedSeries carry the choices between steps.
 */
package com.dornemex.ats.serviceassistant.secondcar.check.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.DrawerLayout;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dornemex.ats.serviceassistant.R;
import com.dornemex.ats.serviceassistant.common.adapter.BaseListAdapter;
import com.dornemex.ats.serviceassistant.common.adapter.ViewHolder;
import com.dornemex.ats.serviceassistant.common.activity.AssistantActivity;
import com.dornemex.ats.serviceassistant.common.api.BaseResponseListener;
import com.dornemex.ats.serviceassistant.common.view.widgets.IndexesView;
import com.dornemex.ats.serviceassistant.entity.RE;
import com.dornemex.ats.serviceassistant.entity.general.Brand;
import com.dornemex.ats.serviceassistant.entity.general.ILetters;
import com.dornemex.ats.serviceassistant.entity.general.Model;
import com.dornemex.ats.serviceassistant.entity.general.Series;
import com.dornemex.ats.serviceassistant.secondcar.check.adapter.VehicleBrandAdapter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 二手车车辆品牌选择
 */
public class SelectVehicleActivity extends AssistantActivity implements DrawerLayout.DrawerListener, AbsListView.OnScrollListener,
        AdapterView.OnItemClickListener, CompoundButton.OnCheckedChangeListener, ExpandableListView.OnChildClickListener,
        ExpandableListView.OnGroupClickListener, IndexesView.OnTouchingLetterChangedListener {

    /**
     * Brand groups keyed by letter, below a fixed title row added in initView; groups cannot be
     * collapsed because onGroupClick consumes every group click.
     */
    @BindView(R.id.vehicle_brand_list)
    protected ExpandableListView vehicleBrandElv;

    @BindView(R.id.vehicle_series_list)
    protected ListView vehicleSeriesLv;

    @BindView(R.id.vehicle_model_list)
    protected ListView vehicleModelLv;

    @BindView(R.id.brand_indexes)
    protected IndexesView indexesView;

    /**
     * Holds seriesLayout as its drawer; secondDrawerLayout holds modelLayout and stays GONE until
     * a series is tapped.
     */
    @BindView(R.id.first_drawer_layout)
    protected DrawerLayout firstDrawerLayout;

    @BindView(R.id.second_drawer_layout)
    protected DrawerLayout secondDrawerLayout;

    @BindView(R.id.vehicle_series_layout)
    protected ViewGroup seriesLayout;

    @BindView(R.id.vehicle_model_layout)
    protected ViewGroup modelLayout;

    @BindView(R.id.empty_series_view)
    protected View emptySeriesView;

    @BindView(R.id.empty_model_view)
    protected View emptyModelView;

    /**
     * Hidden in onCreate; its checked state is reset on each series pick, and a toggle reloads
     * models through onCheckedChanged.
     */
    @BindView(R.id.vehicle_model_onsale_cb)
    protected CheckBox onSaleCb;

    /**
     * Letters in the order their groups first appear; they also become the labels of indexesView.
     */
    private List<String> indexLetters = new ArrayList<>();

    /**
     * Maps each letter to its brands in input order; groupBrands clears and refills this map and
     * indexLetters in place rather than replacing them.
     */
    private Map<String, List<Brand>> brandGroups = new HashMap<>();

    /**
     * Last non-empty series response, kept for drawing when the drawer opens; null until then and
     * again after the series drawer closes. onItemClick reads it by the tapped row.
     */
    private List<Series> seriesList;
    /**
     * Same role for models; it is also nulled when a model request fails.
     */
    private List<Model> models;

    private VehicleBrandAdapter brandAdapter;
    private SeriesAdapter seriesAdapter;
    private ModelAdapter modelAdapter;

    /**
     * Set by a brand tap and read by both loads and the result intent; selectedSeries is set by a
     * series tap.
     */
    private Brand selectedBrand;
    private Series selectedSeries;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_vehicle_model);
        ButterKnife.bind(this);

        // Locked closed, the drawers cannot be swiped open by the user; they open only through the
        // openDrawer calls in this class.
        firstDrawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
        secondDrawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);

        firstDrawerLayout.setScrimColor(0x44000000);
        secondDrawerLayout.setScrimColor(0x44000000);
        // One listener serves both layouts; onDrawerOpened and onDrawerClosed tell the drawers
        // apart by view id.
        firstDrawerLayout.addDrawerListener(this);
        secondDrawerLayout.addDrawerListener(this);

        vehicleBrandElv.setOnChildClickListener(this);
        vehicleBrandElv.setOnGroupClickListener(this);
        vehicleBrandElv.setOnScrollListener(this);
        indexesView.setOnTouchingLetterChangedListener(this);
        vehicleSeriesLv.setOnItemClickListener(this);
        vehicleModelLv.setOnItemClickListener(this);

        onSaleCb.setVisibility(View.GONE);
    }

    @Override
    public boolean initTitleBar() {
        getTitleBar().setLeftVisibility(View.VISIBLE);
        getTitleBar().setTitle("选择品牌车型");
        return super.initTitleBar();
    }

    @Override
    public boolean initView() {
        // The title row becomes a list header at flat position 0, ahead of every group.
        TextView headerTv = new TextView(this);
        int height = this.getResources().getDimensionPixelSize(R.dimen.small_view_height);
        int padding = this.getResources().getDimensionPixelSize(R.dimen.normal_margin);
        AbsListView.LayoutParams params = new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height);
        headerTv.setLayoutParams(params);
        headerTv.setTextSize(15f);
        headerTv.setTextColor(ContextCompat.getColor(this, R.color.important_color));
        headerTv.setPadding(padding, 0, padding, 0);
        headerTv.setGravity(Gravity.CENTER_VERTICAL);
        headerTv.setBackgroundResource(R.color.bg_color);
        headerTv.setText("选择品牌");
        vehicleBrandElv.addHeaderView(headerTv);

        secondDrawerLayout.setVisibility(View.GONE);
        return super.initView();
    }

    @Override
    public boolean reloadData() {
        getLoadingManager().show();
        getApiService().getBrandInfo(null, new BaseResponseListener<RE.CarBrand>(this) {
            @Override
            protected void onSucceed(RE.CarBrand result, boolean cache, boolean noCache, Object tag) {
                super.onSucceed(result, cache, noCache, tag);
                // A null result, a null list and an empty list all end in the empty state.
                if (result == null || result.brandList == null || result.brandList.isEmpty()) {
                    getStatusViewHelper().showEmpty(R.string.data_empty);
                } else {
                    showBrands(result.brandList);
                }
            }

            @Override
            protected void showError(int errorCode, String errorMessage) {
                super.showError(errorCode, errorMessage);
                // Retry hides the error view and runs reloadData again, as many times as it is
                // tapped.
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
     * Requests series for brandId. An empty result shows emptySeriesView and leaves seriesList as
     * it was. The list is drawn here only if the series drawer is already open; otherwise
     * onDrawerOpened draws it, so whichever of response and opening comes last does the drawing.
     */
    public void loadSeries(final String brandId) {
        getApiService().getSeriesInfo(0, Integer.MAX_VALUE, brandId, null,
                new BaseResponseListener<RE.CarSeries>(this) {
            @Override
            protected void onSucceed(RE.CarSeries result, boolean cache, boolean noCache, Object tag) {
                super.onSucceed(result, cache, noCache, tag);

                if (result == null || result.seriesList == null || result.seriesList.isEmpty()) {
                    emptySeriesView.setVisibility(View.VISIBLE);
                } else {
                    seriesList = result.seriesList;
                }

                if (firstDrawerLayout.isDrawerOpen(seriesLayout)) {
                    showSeries(seriesList);
                }
            }
        });
    }

    /**
     * Same flow as loadSeries for the model drawer, with seriesId narrowing the request.
     */
    public void loadModels(final String brandId, final String seriesId) {
        getApiService().getModelInfo(0, Integer.MAX_VALUE, brandId, seriesId, null,
                new BaseResponseListener<RE.CarModel>(this) {
            @Override
            protected void onSucceed(RE.CarModel result, boolean cache, boolean noCache, Object tag) {
                super.onSucceed(result, cache, noCache, tag);

                if (result == null || result.modelList == null || result.modelList.isEmpty()) {
                    emptyModelView.setVisibility(View.VISIBLE);
                } else {
                    models = result.modelList;
                }

                if (secondDrawerLayout.isDrawerOpen(modelLayout)) {
                    showModels(models);
                }
            }

            @Override
            protected void showError(int errorCode, String errorMessage) {
                super.showError(errorCode, errorMessage);
                // Clearing the cache on failure keeps a later drawer open from showing models
                // stored for an earlier request.
                models = null;
            }
        });
    }

    /**
     * Creates the adapter on first use and afterwards swaps its data; showSeries follows the same
     * pattern.
     */
    private void showModels(List<Model> modelList) {
        if (modelAdapter == null) {
            modelAdapter = new ModelAdapter(this, modelList);
            vehicleModelLv.setAdapter(modelAdapter);
        } else {
            modelAdapter.setData(modelList);
            modelAdapter.notifyDataSetChanged();
        }
    }

    private void showSeries(List<Series> seriesList) {
        if (seriesAdapter == null) {
            seriesAdapter = new SeriesAdapter(this, seriesList);
            vehicleSeriesLv.setAdapter(seriesAdapter);
        } else {
            seriesAdapter.setData(seriesList);
            seriesAdapter.notifyDataSetChanged();
        }
    }

    private void showBrands(List<Brand> brands) {
        groupBrands(brands);
        if (brandAdapter == null) {
            brandAdapter = new VehicleBrandAdapter(this, indexLetters, brandGroups);
            vehicleBrandElv.setAdapter(brandAdapter);
        } else {
            brandAdapter.notifyDataSetChanged();
        }
        // Every group is expanded once filled, and onGroupClick returning true keeps them that
        // way.
        int groupCount = brandAdapter.getGroupCount();
        for (int i = 0; i < groupCount; i++) {
            vehicleBrandElv.expandGroup(i);
        }
        String[] labels = new String[indexLetters.size()];
        indexesView.setLabels(indexLetters.toArray(labels));
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (selectedBrand != null && selectedSeries != null) {
            getLoadingManager().show();
            loadModels(selectedBrand.brandID, selectedSeries.seriesID);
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
     * Groups runs of equal first letters, so each letter's brands must arrive adjacent: letters A,
     * A, B give indexLetters [A, B] and brandGroups {A: 2 brands, B: 1 brand}. A null list leaves
     * the old groups; an empty one clears them.
     */
    private void groupBrands(List<Brand> brandList) {
        if (brandList == null) {
            return;
        }
        int count = brandList.size();
        indexLetters.clear();
        brandGroups.clear();
        for (int i = 0; i < count; i++) {
            Brand brand = brandList.get(i);
            if (i > 0) {
                Brand preBrand = brandList.get(i - 1);
                if (brand.getFirstLetter().equals(preBrand.getFirstLetter())) {
                    // The previous brand shares this letter, so its group was created on an
                    // earlier pass and get does not return null here.
                    List<Brand> brands = brandGroups.get(brand.getFirstLetter());
                    brands.add(brand);
                } else {
                    indexLetters.add(brand.getFirstLetter());
                    List<Brand> brands = new ArrayList<>();
                    brands.add(brand);
                    brandGroups.put(brand.getFirstLetter(), brands);
                }
            } else {
                indexLetters.add(brand.getFirstLetter());
                List<Brand> brands = new ArrayList<>();
                brands.add(brand);
                brandGroups.put(brand.getFirstLetter(), brands);
            }
        }
    }

    /**
     * Sorts in place by getFirstLetters and returns the same list, or null for null: "#" goes
     * before everything, "@" after everything, and the rest follow String.compareTo, so "@", "B",
     * "#", "A" becomes "#", "A", "B", "@".
     */
    private List<Brand> sortBrands(List<Brand> brandList) {
        if (brandList == null) {
            return null;
        }
        // The raw Comparator casts each element to ILetters, so an element not implementing it
        // throws ClassCastException.
        Collections.sort(brandList, new Comparator() {
            @Override
            public int compare(Object lhs, Object rhs) {
                return compareLetters((ILetters) lhs, (ILetters) rhs);
            }

            public int compareLetters(ILetters lhs, ILetters rhs) {
                // Equal values return 0 before the special checks, so two "@" or two "#" entries
                // compare as equal.
                if (lhs.getFirstLetters().equals(rhs.getFirstLetters())) {
                    return 0;
                }
                if (lhs.getFirstLetters().equals("@") || rhs.getFirstLetters().equals("#")) {
                    return 1;
                }
                if (lhs.getFirstLetters().equals("#") || rhs.getFirstLetters().equals("@")) {
                    return -1;
                }
                return lhs.getFirstLetters().compareTo(rhs.getFirstLetters());
            }
        });
        return brandList;
    }

    @Override
    public void onDrawerSlide(@NonNull View drawerView, float slideOffset) {
    }

    /**
     * Clears the previous brand's series and empty view before opening the drawer without
     * animation, then records the brand and starts the series request.
     */
    @Override
    public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
        if (seriesAdapter != null) {
            seriesAdapter.clear();
        }
        emptySeriesView.setVisibility(View.GONE);

        firstDrawerLayout.openDrawer(seriesLayout, false);
        selectedBrand = brandAdapter.getBrand(groupPosition, childPosition);
        loadSeries(selectedBrand.brandID);
        return false;
    }

    @Override
    public void onTouchingLetterChanged(String s) {
        // A position of -1 means the letter has no group, and the list is left where it is.
        int position = indexesView.getPositionForLetter(s);
        if (position != -1) {
            vehicleBrandElv.setSelectedGroup(position);
        }
    }

    /**
     * Draws cached data for the drawer that opened; for the model drawer the loading indicator is
     * shown first.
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
                getLoadingManager().show();
                if (models != null) {
                    showModels(models);
                }
                break;
        }
    }

    @Override
    public void onDrawerClosed(@NonNull View drawerView) {
        // Clearing the caches keeps a later open from drawing lists stored for a previous
        // selection.
        switch (drawerView.getId()) {
            case R.id.vehicle_series_layout:
                seriesList = null;
                // falls through: closing the series drawer also resets the models
            case R.id.vehicle_model_layout:
                models = null;
                secondDrawerLayout.setVisibility(View.GONE);
                break;
        }
    }

    @Override
    public void onDrawerStateChanged(int newState) {
    }

    @Override
    public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
        // Consuming every group click keeps the groups expanded as showBrands left them.
        return true;
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // firstVisibleItem counts the title header, whose packed position is null and whose group
        // comes back as -1, so setChoose receives -1 while the header is at the top.
        long pos = vehicleBrandElv.getExpandableListPosition(firstVisibleItem);
        int groupPoistion = ExpandableListView.getPackedPositionGroup(pos);
        indexesView.setChoose(groupPoistion);
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {

    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Both lists share this listener; the series list is told apart by id, and every other
        // list is treated as the model list.
        if (parent.getId() == R.id.vehicle_series_list) {
            selectedSeries = seriesList.get(position);
            secondDrawerLayout.setVisibility(View.VISIBLE);
            secondDrawerLayout.openDrawer(modelLayout, false);

            if (modelAdapter != null) {
                modelAdapter.clear();
            }
            emptyModelView.setVisibility(View.GONE);

            // Detaching the listener while forcing the box checked stops onCheckedChanged from
            // starting a second model request alongside the one below.
            onSaleCb.setOnCheckedChangeListener(null);
            onSaleCb.setChecked(true);
            onSaleCb.setOnCheckedChangeListener(this);
            if (selectedBrand != null) {
                loadModels(selectedBrand.brandID, selectedSeries.seriesID);
            }
        } else {
            // Returns six extras: brandId, brandName, seriesId, seriesName, modelId and modelName.
            Intent resultIntent = new Intent();
            Model model = models.get(position);
            resultIntent.putExtra("brandId", selectedBrand.brandID);
            resultIntent.putExtra("brandName", selectedBrand.brandName);
            resultIntent.putExtra("seriesId", selectedSeries.seriesID);
            resultIntent.putExtra("seriesName", selectedSeries.seriesName);
            resultIntent.putExtra("modelId", model.modelID);
            resultIntent.putExtra("modelName", model.modelName);
            setResult(RESULT_OK, resultIntent);
            finish();

        }
    }

    /**
     * Renders each series name into the row layout shared with models; ModelAdapter does the same
     * with modelName.
     */
    public class SeriesAdapter extends BaseListAdapter<Series> {

        SeriesAdapter(Context context, List<Series> data) {
            super(context, R.layout.item_select_vehicle_series_model, data);
        }

        @Override
        protected void convert(ViewHolder holder, Series item, int position) {
            holder.setText(R.id.vehicle_series_model_tv, item.seriesName);
        }
    }

    public class ModelAdapter extends BaseListAdapter<Model> {

        ModelAdapter(Context context, List<Model> data) {
            super(context, R.layout.item_select_vehicle_series_model, data);
        }

        @Override
        protected void convert(ViewHolder holder, Model item, int position) {
            holder.setText(R.id.vehicle_series_model_tv, item.modelName);
        }
    }

}
