/*
 * Lets the user pick a vehicle in three steps (brand, then series, then model) and returns the
 * choice to the calling activity as a result. Brands are fetched once, sorted and grouped under
 * their first letter into an always-expanded list with a letter index bar. Tapping a brand opens a
 * first drawer and fetches that brand's series. Tapping a series reveals a second drawer and
 * fetches its models, filtered by the on-sale checkbox. Each fetch stores its list in a field and
 * shows it at once only if its drawer is already open, otherwise onDrawerOpened shows it, and
 * closing a drawer clears those lists.
 */
package com.dornemex.ats.serviceassistant.presale.carsale.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.DrawerLayout;
import android.text.TextUtils;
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
import com.dornemex.ats.serviceassistant.common.api.DecoratorResponseListener;
import com.dornemex.ats.serviceassistant.common.utils.AppPrefs;
import com.dornemex.ats.serviceassistant.common.utils.StringUtils;
import com.dornemex.ats.serviceassistant.common.view.widgets.IndexesView;
import com.dornemex.ats.serviceassistant.entity.general.ILetters;
import com.dornemex.ats.serviceassistant.presale.carsale.adapter.VehicleBrandAdapter;
import com.dornemex.ats.serviceassistant.presale.entity.vehicle.VehicleBrand;
import com.dornemex.ats.serviceassistant.presale.entity.vehicle.VehicleModel;
import com.dornemex.ats.serviceassistant.presale.entity.vehicle.VehicleSeries;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 选择车型
 */
public class SelectVehicleActivity extends AssistantActivity
        implements DrawerLayout.DrawerListener, AbsListView.OnScrollListener, AdapterView.OnItemClickListener,
        CompoundButton.OnCheckedChangeListener, ExpandableListView.OnChildClickListener,
        ExpandableListView.OnGroupClickListener, IndexesView.OnTouchingLetterChangedListener {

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

    @BindView(R.id.empty_series_view)
    protected View emptySeriesView;

    @BindView(R.id.empty_model_view)
    protected View emptyModelView;

    @BindView(R.id.vehicle_model_onsale_cb)
    protected CheckBox onSaleCb;

    private static final String ONSALE_MIN_VERSION = "2.0.0";

    /**
     * Distinct first letters in brand order, used both as the groups of brandAdapter and as the
     * labels of indexesView, so group i and label i name the same letter.
     */
    private List<String> indexLetters = new ArrayList<>();

    /**
     * Brands for each first letter, keyed by the entries of indexLetters; groupBrandsByLetter
     * clears and refills this map in place rather than replacing it.
     */
    private Map<String, List<VehicleBrand>> brandsByLetter = new HashMap<>();

    private VehicleBrandAdapter brandAdapter;

    private SeriesAdapter seriesAdapter;

    private ModelAdapter modelAdapter;

    /**
     * Latest series response for selectedBrand, or null before it arrives and after the series
     * drawer closes; onItemClick indexes it by list position.
     */
    private List<VehicleSeries> seriesList;

    /**
     * Latest model response for selectedSeries, or null before it arrives, after a failed request
     * and after either drawer closes.
     */
    private List<VehicleModel> modelList;

    /**
     * Set when a brand is tapped and read again when a model is picked, to fill the brand extras
     * of the result.
     */
    private VehicleBrand selectedBrand;

    /**
     * Set when a series is tapped; onCheckedChanged uses it to reload models and the model tap
     * reads it for the series extras.
     */
    private VehicleSeries selectedSeries;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_vehicle_model);
        ButterKnife.bind(this);
        // Locked closed, the drawers can't be swiped open by the user; they open only through the
        // openDrawer calls in the click handlers.
        firstDrawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
        secondDrawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
        firstDrawerLayout.setScrimColor(0x44000000);
        secondDrawerLayout.setScrimColor(0X44000000);
        // The activity listens to both drawers; onDrawerOpened and onDrawerClosed tell them apart
        // by the id of the drawer view.
        firstDrawerLayout.addDrawerListener(this);
        secondDrawerLayout.addDrawerListener(this);
        vehicleBrandElv.setOnChildClickListener(this);
        vehicleBrandElv.setOnGroupClickListener(this);
        vehicleBrandElv.setOnScrollListener(this);
        indexesView.setOnTouchingLetterChangedListener(this);
        vehicleSeriesLv.setOnItemClickListener(this);
        vehicleModelLv.setOnItemClickListener(this);
        // the on-sale filter is only offered from this version on
        if (StringUtils.compareVersion(ONSALE_MIN_VERSION, AppPrefs.getAppKey()) > 0) {
            // With the checkbox hidden the user can't change it, and since onItemClick sets it
            // checked before each model load, loadModels then sends "1" for that load.
            onSaleCb.setVisibility(View.GONE);
        } else {
            onSaleCb.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public boolean initTitleBar() {
        getTitleBar().setBackVisibility(View.VISIBLE);
        // A caller may pass a "title" extra; a null or empty one falls back to the default title.
        String title = getIntent().getStringExtra("title");
        if (TextUtils.isEmpty(title)) {
            getTitleBar().setTitle("品牌|车系|车型");
        } else {
            getTitleBar().setTitle(title);
        }
        return super.initTitleBar();
    }

    @Override
    public boolean initViews() {
        // Builds a plain text header for the brand list in code; as a list header it takes flat
        // position 0, ahead of the first letter group.
        TextView headerView = new TextView(this);
        int headerHeight = getResources().getDimensionPixelSize(R.dimen.small_view_height);
        int padding = getResources().getDimensionPixelSize(R.dimen.normal_margin);
        headerView.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, headerHeight));
        headerView.setTextSize(15);
        headerView.setTextColor(ContextCompat.getColor(this, R.color.important_color));
        headerView.setPadding(padding, 0, padding, 0);
        headerView.setGravity(Gravity.CENTER_VERTICAL);
        headerView.setBackgroundResource(R.color.bg_color);
        headerView.setText("选择品牌");
        vehicleBrandElv.addHeaderView(headerView);

        // The model drawer's layout stays gone until a series is tapped, and onDrawerClosed hides
        // it again.
        secondDrawerLayout.setVisibility(View.GONE);
        return super.initViews();
    }

    @Override
    public boolean reloadData() {
        getLoadingManager().showLoading();
        getApiService().listVehicleBrands(new DecoratorResponseListener<List<VehicleBrand>>(this) {
            @Override
            protected void onSucceed(List<VehicleBrand> list, boolean cache, boolean noCache, Object tag) {
                super.onSucceed(list, cache, noCache, tag);
                // A null or empty list shows the empty status instead of building an empty index.
                if (list == null || list.isEmpty()) {
                    getStatusViewHelper().showEmpty(R.string.data_empty);
                    return;
                }
                showBrands(list);
            }

            @Override
            protected void showError(int code, String errorMessage) {
                super.showError(code, errorMessage);
                // The retry click hides the error view and runs this whole load again, loading
                // indicator included.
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
     * Fetches the series of one brand into seriesList. The response may land before or after the
     * drawer opened by onChildClick is fully open, so it is shown here only if the drawer is
     * already open, and otherwise by onDrawerOpened.
     */
    public void loadSeries(String brandId) {
        getApiService().querySeries2(brandId, new DecoratorResponseListener<List<VehicleSeries>>(this) {
            @Override
            protected void onSucceed(List<VehicleSeries> list, boolean cache, boolean noCache, Object tag) {
                super.onSucceed(list, cache, noCache, tag);
                seriesList = list;
                if (firstDrawerLayout.isDrawerOpen(seriesLayout)) {
                    showSeries(seriesList);
                }
                // onChildClick hid the empty view before the request; it is shown again only for a
                // null or empty result.
                if (list == null || list.isEmpty()) {
                    emptySeriesView.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    /**
     * Fetches the models of a series with the on-sale flag read from the checkbox at call time,
     * "1" when checked and "0" otherwise; display follows the same open-drawer rule as loadSeries.
     */
    public void loadModels(String seriesId) {
        String isOnSale = onSaleCb.isChecked() ? "1" : "0";
        getApiService().queryModels(seriesId, isOnSale, new DecoratorResponseListener<List<VehicleModel>>(this) {
            @Override
            protected void onSucceed(List<VehicleModel> list, boolean cache, boolean noCache, Object tag) {
                super.onSucceed(list, cache, noCache, tag);
                modelList = list;
                if (secondDrawerLayout.isDrawerOpen(modelLayout)) {
                    showModels(modelList);
                }
                if (list == null || list.isEmpty()) {
                    emptyModelView.setVisibility(View.VISIBLE);
                }
            }

            @Override
            protected void showError(int code, String errorMessage) {
                super.showError(code, errorMessage);
                // On failure the earlier models are dropped and the list emptied, so it doesn't
                // keep showing models from a previous request.
                modelList = null;
                if (modelAdapter != null) {
                    modelAdapter.clear();
                }
            }
        });
    }


    /**
     * Creates the adapter on first use and afterwards reuses it by swapping its data.
     */
    private void showModels(List<VehicleModel> models) {
        if (modelAdapter == null) {
            modelAdapter = new ModelAdapter(this, models);
            vehicleModelLv.setAdapter(modelAdapter);
        } else {
            modelAdapter.setData(models);
            modelAdapter.notifyDataSetChanged();
        }
    }

    private void showSeries(List<VehicleSeries> seriesList) {
        if (seriesAdapter == null) {
            seriesAdapter = new SeriesAdapter(this, seriesList);
            vehicleSeriesLv.setAdapter(seriesAdapter);
        } else {
            seriesAdapter.setData(seriesList);
            seriesAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Sorts and groups the brands, then binds them. On a repeat load the adapter was already built
     * over indexLetters and brandsByLetter, which groupBrandsByLetter refilled in place, so a
     * change notification is enough.
     */
    private void showBrands(List<VehicleBrand> brands) {
        brands = sortBrands(brands);
        groupBrandsByLetter(brands);
        if (brandAdapter == null) {
            brandAdapter = new VehicleBrandAdapter(this, indexLetters, brandsByLetter);
            vehicleBrandElv.setAdapter(brandAdapter);
        } else {
            brandAdapter.notifyDataSetChanged();
        }
        // Every group is expanded here, and onGroupClick keeps them expanded by consuming group
        // clicks.
        for (int i = 0, count = brandAdapter.getGroupCount(); i < count; i++) {
            vehicleBrandElv.expandGroup(i);
        }
        // Labels come from indexLetters in group order, so a label's position equals its group's
        // position.
        String[] labels = new String[indexLetters.size()];
        indexesView.setLabels(indexLetters.toArray(labels));
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Reloads only once a series has been picked; with none selected, toggling the box does
        // nothing.
        if (selectedSeries != null) {
            getLoadingManager().showLoading();
            loadModels(selectedSeries.seriesId);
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
     * Builds both containers in one pass, comparing each brand's first letter only with its
     * predecessor. For letters A, A, B it yields indexLetters [A, B] and lists A with two brands
     * and B with one. A letter that comes back after a different one is added to indexLetters
     * again and its map entry is replaced by a new list, so equal letters must be adjacent in the
     * input.
     */
    private void groupBrandsByLetter(List<VehicleBrand> brands) {
        // Null input returns early and leaves the previous grouping in place.
        if (brands == null) {
            return;
        }
        int len = brands.size();
        indexLetters.clear();
        brandsByLetter.clear();
        for (int i = 0; i < len; i++) {
            VehicleBrand brand = brands.get(i);
            if (i > 0) {
                VehicleBrand preBrand = brands.get(i - 1);
                if (brand.getFirstLetter().equals(preBrand.getFirstLetter())) {
                    // The list is present because the previous brand, which has the same letter,
                    // created it.
                    brandsByLetter.get(brand.getFirstLetter()).add(brand);
                } else {
                    indexLetters.add(brand.getFirstLetter());
                    List<VehicleBrand> temp = new ArrayList<>();
                    temp.add(brand);
                    brandsByLetter.put(brand.getFirstLetter(), temp);
                }
            } else {
                indexLetters.add(brand.getFirstLetter());
                List<VehicleBrand> temp = new ArrayList<>();
                temp.add(brand);
                brandsByLetter.put(brand.getFirstLetter(), temp);
            }
        }
    }

    /**
     * Sorts in place and returns the same list, or null for null input.
     */
    private List<VehicleBrand> sortBrands(List<VehicleBrand> brands) {
        if (brands == null) {
            return null;
        }
        Collections.sort(brands, new Comparator() {
            @Override
            public int compare(Object o1, Object o2) {
                return compareLetters((ILetters) o1, (ILetters) o2);
            }

            public int compareLetters(ILetters o1, ILetters o2) {
                // Equal letters compare as equal; otherwise checks on o1 win over checks on o2.
                if (o1.getFirstLetters().equals(o2.getFirstLetters())) {
                    return 0;
                } else if (o1.getFirstLetters().equals("@") || o2.getFirstLetters().equals("#")) {
                    return 1;
                } else if (o1.getFirstLetters().equals("#") || o2.getFirstLetters().equals("@")) {
                    return -1;
                } else {
                    // All other letters keep plain String order, for example "A" before "B".
                    return o1.getFirstLetters().compareTo(o2.getFirstLetters());
                }
            }
        });
        return brands;
    }

    @Override
    public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
        // Series of the previous brand are cleared and the empty view hidden before the drawer
        // opens, so neither shows while the new request runs.
        if (seriesAdapter != null) {
            seriesAdapter.clear();
        }
        emptySeriesView.setVisibility(View.GONE);
        // Opens without animation; if the response hasn't arrived yet, onDrawerOpened finds
        // seriesList null and loadSeries shows the list when it answers.
        firstDrawerLayout.openDrawer(seriesLayout, false);
        selectedBrand = brandAdapter.getBrand(groupPosition, childPosition);
        loadSeries(selectedBrand.brandId);
        return false;
    }

    @Override
    public void onTouchingLetterChanged(String s) {
        // A position of -1 is skipped, so the list doesn't move.
        int position = indexesView.getPositionForLetter(s);
        if (position != -1) {
            vehicleBrandElv.setSelectedGroup(position);
        }
    }

    @Override
    public void onDrawerOpened(@NonNull View drawerView) {
        // Shows a list that arrived before its drawer finished opening.
        switch (drawerView.getId()) {
            case R.id.vehicle_series_layout:
                if (seriesList != null) {
                    showSeries(seriesList);
                }
                break;
            case R.id.vehicle_model_layout:
                getLoadingManager().showLoading();
                if (modelList != null) {
                    showModels(modelList);
                }
        }
    }

    @Override
    public void onDrawerClosed(@NonNull View drawerView) {
        // The series case has no break, so closing the series drawer also clears modelList and
        // hides the model drawer's layout, just as closing the model drawer does.
        switch (drawerView.getId()) {
            case R.id.vehicle_series_layout:
                seriesList = null;
            case R.id.vehicle_model_layout:
                modelList = null;
                secondDrawerLayout.setVisibility(View.GONE);
                break;
        }
    }

    @Override
    public void onDrawerStateChanged(int newState) {
    }

    @Override
    public void onDrawerSlide(@NonNull View drawerView, float slideOffset) {
    }

    @Override
    public void onScroll(AbsListView absListView, int i, int i1, int i2) {
        // The first visible flat position is turned into a packed group and child position, so the
        // index bar marks the letter group at the top of the screen.
        long pos = vehicleBrandElv.getExpandableListPosition(i);
        int groupPosition = ExpandableListView.getPackedPositionGroup(pos);
        indexesView.setChoose(groupPosition);
    }

    @Override
    public void onScrollStateChanged(AbsListView absListView, int i) {
    }

    @Override
    public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
        // Returning true consumes group clicks, so groups can't be collapsed.
        return true;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Both lists share this handler; the series list is recognised by its id, and any other
        // list is treated as the model list.
        if (parent.getId() == R.id.vehicle_series_list) {
            selectedSeries = seriesList.get(position);
            secondDrawerLayout.setVisibility(View.VISIBLE);
            secondDrawerLayout.openDrawer(modelLayout, false);
            if (modelAdapter != null) {
                modelAdapter.clear();
            }
            emptyModelView.setVisibility(View.GONE);
            // The listener is removed while the box is reset to checked, so onCheckedChanged
            // doesn't start a second model load next to the one below.
            onSaleCb.setOnCheckedChangeListener(null);
            onSaleCb.setChecked(true);
            onSaleCb.setOnCheckedChangeListener(this);
            loadModels(selectedSeries.seriesId);
        } else {
            // Returns the ids and names of the chosen brand, series and model to the caller, then
            // closes.
            Intent intent = new Intent();
            VehicleModel model = modelList.get(position);
            intent.putExtra("brandId", selectedBrand.brandId);
            intent.putExtra("brandName", selectedBrand.brandName);
            intent.putExtra("seriesId", selectedSeries.seriesId);
            intent.putExtra("seriesName", selectedSeries.seriesName);
            intent.putExtra("modelId", model.modelId);
            intent.putExtra("modelName", model.modelName);
            setResult(Activity.RESULT_OK, intent);
            finish();
        }
    }


    /**
     * Shows series names in the row layout that ModelAdapter also uses, with the same text view.
     */
    public class SeriesAdapter extends BaseListAdapter<VehicleSeries> {

        public SeriesAdapter(Context context, List<VehicleSeries> beans) {
            super(context, R.layout.item_select_vehicle_series_model, beans);
        }

        @Override
        protected void convert(ViewHolder holder, VehicleSeries vehicleSeries, int position) {
            holder.setText(R.id.vehicle_series_model_tv, vehicleSeries.seriesName);
        }
    }

    public class ModelAdapter extends BaseListAdapter<VehicleModel> {

        public ModelAdapter(Context context, List<VehicleModel> beans) {
            super(context, R.layout.item_select_vehicle_series_model, beans);
        }

        @Override
        protected void convert(ViewHolder holder, VehicleModel vehicleModel, int position) {
            holder.setText(R.id.vehicle_series_model_tv, vehicleModel.modelName);
        }
    }
}
