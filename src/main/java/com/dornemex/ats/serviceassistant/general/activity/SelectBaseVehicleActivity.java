/*
 * Lets the user pick vehicles at three levels (brand, then series, then model) and returns every
 * pick to the caller. Brands load first into an expandable list grouped by first letter, with a
 * side letter index. Tapping a brand opens the series drawer and fetches that brand's series. A
 * series row's model action opens a second drawer and fetches that series' models. All levels
 * share selectedList, which starts from the intent extra and is handed to both adapters. The "all"
 * check boxes and reset buttons edit it, and any confirm button returns it whole.
 */
package com.dornemex.ats.serviceassistant.general.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SimpleItemAnimator;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ExpandableListView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dornemex.ats.serviceassistant.R;
import com.dornemex.ats.serviceassistant.common.activity.AssistantActivity;
import com.dornemex.ats.serviceassistant.common.api.DecoratorResponseListener;
import com.dornemex.ats.serviceassistant.common.view.widgets.IndexesView;
import com.dornemex.ats.serviceassistant.entity.general.BaseVehicle;
import com.dornemex.ats.serviceassistant.entity.general.ILetters;
import com.dornemex.ats.serviceassistant.general.adapter.BaseVehicleAdapter;
import com.dornemex.ats.serviceassistant.general.adapter.VehicleBrandAdapter;
import com.dornemex.ats.serviceassistant.general.adapter.VehicleSeriesAdapter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * The activity is its own listener for drawer closes, brand-list scrolling and clicks, the two
 * "all" check boxes and the letter index. Every handler therefore works on the fields below
 * instead of separate listener objects.
 */
public class SelectBaseVehicleActivity extends AssistantActivity implements DrawerLayout.DrawerListener, AbsListView.OnScrollListener,
        CompoundButton.OnCheckedChangeListener, ExpandableListView.OnChildClickListener, ExpandableListView.OnGroupClickListener,
        IndexesView.OnTouchingLetterChangedListener {

    /**
     * Intent extra keys read in showInitialData. The two modes are ints handed to the series and
     * model adapters. The selected list is a serializable List<BaseVehicle> of earlier picks.
     */
    public static final String EXTRA_SERIES_MODE = "SERIES_MODE";
    public static final String EXTRA_MODEL_MODE = "MODEL_MODE";
    public static final String EXTRA_SELECTED_LIST = "PARAM_SELECTED_LIST";

    /**
     * 单选模式
     */
    public static final int MODE_SINGLE = 1;
    /**
     * 多选模式
     */
    public static final int MODE_MULTI = 2;

    @BindView(R.id.vehicle_brand_list)
    protected ExpandableListView vehicleBrandElv;
    @BindView(R.id.vehicle_series_list)
    protected RecyclerView vehicleSeriesLv;
    @BindView(R.id.vehicle_model_list)
    protected RecyclerView vehicleModelLv;
    /**
     * 品牌索引控件
     */
    @BindView(R.id.brand_indexes)
    protected IndexesView indexesView;

    @BindView(R.id.series_drawer_layout)
    protected DrawerLayout seriesDrawerLayout;
    @BindView(R.id.model_drawer_layout)
    protected DrawerLayout modelDrawerLayout;

    @BindView(R.id.vehicle_series_layout)
    protected ViewGroup seriesLayout;
    @BindView(R.id.series_bottom_layout)
    protected View seriesBottomLayout;

    @BindView(R.id.vehicle_model_layout)
    protected ViewGroup modelLayout;
    @BindView(R.id.model_bottom_layout)
    protected View modelBottomLayout;

    @BindView(R.id.vehicle_series_all_cb)
    protected CheckBox seriesAllCb;
    @BindView(R.id.vehicle_model_all_cb)
    protected CheckBox modelAllCb;

    @BindView(R.id.empty_series_view)
    protected View emptySeriesView;
    @BindView(R.id.empty_model_view)
    protected View emptyModelView;

    /**
     * 车系选择模式
     */
    public int seriesMode = 3;

    /**
     * 车型选择模式: 默认为单选
     */
    public int modelMode = MODE_SINGLE;

    /**
     * Distinct first letters in the order they first appear, one per brand group, so an index here
     * equals a group position. groupByFirstLetter refills it in place, and the brand adapter holds
     * this same list.
     */
    private List<String> brandLetters = new ArrayList<>();
    /**
     * Maps each letter in brandLetters to its brands. It is refilled in place together with
     * brandLetters.
     */
    private Map<String, List<BaseVehicle>> brandGroups = new HashMap<>();

    // adapters
    private VehicleBrandAdapter brandAdapter;
    /**
     * Created on the first showSeries call and reused afterwards with new data.
     */
    private VehicleSeriesAdapter seriesAdapter;
    /**
     * Created on the first showModels call and reused afterwards with new data.
     */
    private BaseVehicleAdapter modelAdapter;

    // data source
    private List<BaseVehicle> seriesList;
    /**
     * Models of the series last opened. It is null after a failed model load or once a drawer
     * closes, and it limits which entries the model reset and "all" box remove.
     */
    private List<BaseVehicle> modelList;

    // selected list
    private List<BaseVehicle> selectedList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_base_vehicle_select);

        // Binding must follow setContentView, because the lookup searches the window's decor view.
        ButterKnife.bind(this);

        // Locked closed so the user cannot swipe the drawers open; only the openDrawer calls in
        // this class open them.
        seriesDrawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
        modelDrawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);

        // Translucent black scrim behind an open drawer.
        seriesDrawerLayout.setScrimColor(0x44000000);
        modelDrawerLayout.setScrimColor(0x44000000);

        seriesDrawerLayout.addDrawerListener(this);
        modelDrawerLayout.addDrawerListener(this);

        vehicleBrandElv.setOnChildClickListener(this);
        vehicleBrandElv.setOnGroupClickListener(this);
        vehicleBrandElv.setOnScrollListener(this);
        indexesView.setOnTouchingLetterChangedListener(this);

        // Calls to setChecked from code also reach onCheckedChanged, so unchecking a box in code
        // changes selectedList too.
        modelAllCb.setOnCheckedChangeListener(this);
        seriesAllCb.setOnCheckedChangeListener(this);
        modelAllCb.setOnCheckedChangeListener(this);

    }

    @Override
    public boolean initTitleBar() {
        getTitleOperator().setStyle(0);
        getTitleOperator().setTitle("请选择品牌车型");
        return super.initTitleBar();
    }

    @Override
    public boolean showInitialData() {

        // The current field values serve as defaults when the caller passes no mode.
        seriesMode = getIntent().getIntExtra(EXTRA_SERIES_MODE, seriesMode);
        modelMode = getIntent().getIntExtra(EXTRA_MODEL_MODE, modelMode);
        selectedList = (List<BaseVehicle>) getIntent().getSerializableExtra(EXTRA_SELECTED_LIST);
        // An empty list replaces a missing extra so later contains/add/remove calls need no null
        // check.
        if (selectedList == null) selectedList = new ArrayList<>();

        // The model drawer stays hidden until a series' model action makes it visible.
        modelDrawerLayout.setVisibility(View.GONE);
        ((SimpleItemAnimator) vehicleSeriesLv.getItemAnimator()).setSupportsChangeAnimations(false); // 关闭动画

        // Brands need neither a brand id nor a series id.
        loadVehicles("BRAND_F7", null, null);
        return true;
    }

    /**
     * 加载车型基础资料
     *
     * @param requestType 要查询的资料类型, "BRAND_F7", "SERIES_F7", "MODEL_F7"
     * @param brandId     品牌ID
     * @param seriesId    车系ID
     */
    public void loadVehicles(final String requestType, final String brandId, final String seriesId) {
        // Single fetch path for all three levels; requestType picks which level the result fills.
        // The same three arguments are kept for the retry button.
        getDialogOperator().showLoading();
        getApiService().getBaseVehicles(0, Integer.MAX_VALUE, null, requestType, brandId, seriesId,
                new DecoratorResponseListener<List<BaseVehicle>>(this) {
                    @Override
                    protected void onSucceed(List<BaseVehicle> result, boolean cache, boolean noCache, Object tag) {
                        super.onSucceed(result, cache, noCache, tag);

                        if ("BRAND_F7".equals(requestType)) {
                            // 品牌分组
                            if (result != null && !result.isEmpty()) {
                                // Only a non-empty brand result is grouped. An empty or null one
                                // shows the empty status and keeps any earlier brand list.
                                showBrands(result);
                            } else {
                                getStatusViewHelper().showEmpty(R.string.data_empty);
                            }
                        } else if ("SERIES_F7".equals(requestType)) {
                            // The result is stored even when the drawer has closed, but it is
                            // drawn only into an open drawer. onChildClick opens the drawer before
                            // loading, so the drawer is normally open by now.
                            seriesList = result;
                            // 车系信息
                            if (seriesDrawerLayout.isDrawerOpen(seriesLayout)) {
                                showSeries(seriesList);
                            }
                            // The empty view is only shown here; onChildClick hides it before each
                            // new load.
                            if (result == null || result.isEmpty()) {
                                emptySeriesView.setVisibility(View.VISIBLE);
                            }
                        } else if ("MODEL_F7".equals(requestType)) {
                            modelList = result;
                            // 车型信息
                            if (modelDrawerLayout.isDrawerOpen(modelLayout)) {
                                showModels(modelList);
                            }
                            // A non-empty model result shows the "all" box; an empty or null one
                            // swaps it for the empty view.
                            if (result != null && !result.isEmpty()) {
                                emptyModelView.setVisibility(View.GONE);
                                modelAllCb.setVisibility(View.VISIBLE);
                            } else {
                                emptyModelView.setVisibility(View.VISIBLE);
                                modelAllCb.setVisibility(View.GONE);
                            }
                        }
                    }

                    @Override
                    protected void showError(int errorCode, String errorMessage) {
                        super.showError(errorCode, errorMessage);

                        if ("MODEL_F7".equals(requestType)) {
                            // A failed model load drops the model list, so the reset and "all"
                            // handlers do not remove models of an earlier series.
                            modelList = null;
                        }

                        // Retry repeats the exact request that failed, with the same type and ids.
                        getStatusViewHelper().showRetry(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                getStatusViewHelper().hideError();
                                loadVehicles(requestType, brandId, seriesId);
                            }
                        });
                    }
                });
    }

    /**
     * Groups brands by first letter, then binds or refreshes the brand list, expands every group
     * and rebuilds the letter index.
     */
    private void showBrands(List<BaseVehicle> brandList) {
        // 品牌分组
        groupByFirstLetter(brandList);

        // The adapter keeps references to brandLetters and brandGroups, so on later calls
        // refilling them and notifying is enough.
        if (brandAdapter == null) {
            brandAdapter = new VehicleBrandAdapter(this, brandLetters, brandGroups);

            if (selectedList != null && !selectedList.isEmpty()) {
                // Only the brandId of the first earlier pick is copied into a new vehicle, which
                // marks that brand as selected in the list.
                BaseVehicle firstVehicle = new BaseVehicle();
                firstVehicle.brandId = selectedList.get(0).brandId;
                brandAdapter.setSelectedVehicle(firstVehicle);
            }

            vehicleBrandElv.setAdapter(brandAdapter);
        } else {
            brandAdapter.notifyDataSetChanged();
        }

        // 展开所有分组
        int size = brandAdapter.getGroupCount();
        for (int i = 0; i < size; i++) {
            vehicleBrandElv.expandGroup(i);
        }

        // 更新索引
        String[] indexes = new String[brandLetters.size()];
        indexesView.setLabels(brandLetters.toArray(indexes));
    }

    /**
     * The series "all" box is checked when selectedList holds the selected brand itself, meaning
     * the whole brand is picked.
     */
    private void showSeries(List<BaseVehicle> seriesList) {

        // 更新车系选中情况
        if (seriesList != null && brandAdapter.getSelectedVehicle() != null) {
            seriesAllCb.setChecked(selectedList.contains(brandAdapter.getSelectedVehicle()));
        }

        if (seriesAdapter == null) {
            // The anonymous subclass links series rows to the check boxes and to the model drawer.
            seriesAdapter = new VehicleSeriesAdapter(this, seriesList) {
                @Override
                protected void onSeriesChecked(BaseVehicle vehicle, boolean checked, int selectCount) {
                    // Picking one series clears "all". A whole-brand pick and single series
                    // exclude each other, because checking "all" removes every series and model
                    // entry.
                    if (checked && seriesAllCb.isChecked()) {
                        seriesAllCb.setChecked(false);
                    }

                    updateSeriesAllCheck(selectCount);
                }

                @Override
                protected void onModelClicked(BaseVehicle vehicle, int selectCount) {
                    super.onModelClicked(vehicle, selectCount);
                    // The model drawer becomes visible and is emptied first, so the previous
                    // series' models do not show while the new ones load.
                    modelDrawerLayout.setVisibility(View.VISIBLE);

                    if (modelAdapter != null) {
                        modelAdapter.getVehicles().clear();
                        modelAdapter.notifyDataSetChanged();
                    }
                    modelDrawerLayout.openDrawer(modelLayout, false);

                    emptyModelView.setVisibility(View.GONE);

                    // 加载车型
                    loadVehicles("MODEL_F7", null, vehicle.seriesId);
                }
            };
            // The mode and the shared selectedList are set before the adapter is attached.
            seriesAdapter.setSelectionMode(seriesMode);
            seriesAdapter.setCheckedVehicles(selectedList);
            vehicleSeriesLv.setAdapter(seriesAdapter);
        } else {
            seriesAdapter.setVehicles(seriesList);
            seriesAdapter.notifyDataSetChanged();

            // After a reload, any series already picked in this brand unchecks "all".
            updateSeriesAllCheck(seriesAdapter.countSeriesInBrand());
        }
    }

    /**
     * The model "all" box is checked when selectedList holds the selected series itself. This
     * method only ever sets it to true; the adapter callbacks clear it.
     */
    private void showModels(List<BaseVehicle> modelList) {
        // 更新车型选中情况
        if (modelList != null && seriesAdapter.getSelectedVehicle() != null && selectedList.contains(seriesAdapter.getSelectedVehicle())) {
            modelAllCb.setChecked(true);
        }

        if (modelAdapter == null) {
            modelAdapter = new BaseVehicleAdapter(this, modelList) {
                @Override
                protected void onSelectionChanged(BaseVehicle vehicle, boolean checked, int selectCount) {
                    // Picking a single model clears both "all" boxes, since neither the whole
                    // brand nor the whole series is chosen any more.
                    if (checked && seriesAllCb.isChecked()) {
                        seriesAllCb.setChecked(false);
                    }

                    if (checked && modelAllCb.isChecked()) {
                        modelAllCb.setChecked(false);
                    }

                    updateModelAllCheck(selectCount);

                    // 更新车系选择数信息
                    seriesAdapter.notifyDataSetChanged();
                }
            };
            // 设置模式
            modelAdapter.setFilterMode(modelMode);
            modelAdapter.setCheckedVehicles(selectedList);
            vehicleModelLv.setAdapter(modelAdapter);
        } else {
            // 重新赋值
            modelAdapter.setVehicles(modelList);
            modelAdapter.notifyDataSetChanged();

            updateModelAllCheck(modelAdapter.countSelectedInSeries());
        }
    }

    /**
     * Unchecks the box only when something is picked and the box is on. For example, a count of 2
     * with the box checked unchecks it, while a count of 0 leaves it alone. The unchecking then
     * runs onCheckedChanged, which removes the brand entry.
     */
    private void updateSeriesAllCheck(int selectedSeriesCount) {
        if (selectedSeriesCount > 0 && seriesAllCb.isChecked()) {
            seriesAllCb.setChecked(false);
        }
    }

    private void updateModelAllCheck(int selectedModelCount) {
        if (selectedModelCount > 0 && modelAllCb.isChecked()) {
            modelAllCb.setChecked(false);
        }
    }

    /**
     * Keeps selectedList consistent with the two "all" boxes. This also runs when code calls
     * setChecked.
     */
    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        switch (buttonView.getId()) {
            case R.id.vehicle_series_all_cb: {
                if (isChecked) {
                    // The iterator's remove is used because removing through the list while
                    // looping would throw ConcurrentModificationException. Every series and model
                    // entry is dropped, whatever brand it belongs to.
                    Iterator<BaseVehicle> iterator = selectedList.iterator();
                    while (iterator.hasNext()) {
                        BaseVehicle vehicle = iterator.next();
                        if (vehicle.isSeries() || vehicle.isModel()) {
                            iterator.remove();
                        }
                    }

                    if (seriesAdapter != null) {
                        seriesAdapter.notifyDataSetChanged();
                    }
                    // The brand entry is added only once, even if the box is checked again.
                    if (brandAdapter != null && brandAdapter.getSelectedVehicle() != null && !selectedList.contains(brandAdapter.getSelectedVehicle())) {
                        selectedList.add(brandAdapter.getSelectedVehicle());
                    }
                } else {
                    if (brandAdapter != null && brandAdapter.getSelectedVehicle() != null) {
                        selectedList.remove(brandAdapter.getSelectedVehicle());
                    }
                }
            }
            break;
            case R.id.vehicle_model_all_cb: {
                if (isChecked) {
                    // Models of the open series are removed before the series-level pick is
                    // applied.
                    if (modelList != null) {
                        selectedList.removeAll(modelList);
                    }
                    if (seriesAdapter != null) {
                        seriesAdapter.selectSelected();
                    }
                    if (modelAdapter != null) {
                        modelAdapter.notifyDataSetChanged();
                    }
                } else {
                    if (seriesAdapter != null) {
                        seriesAdapter.deselectSelected();
                    }
                }
            }
            break;
        }
    }

    /**
     * Clears every pick across all levels as well as the brand highlight.
     */
    @OnClick(R.id.brand_reset_tv)
    protected void resetBaseVehicleBrand() {
        selectedList.clear();
        if (brandAdapter != null) {
            brandAdapter.setSelectedVehicle(null);
            brandAdapter.notifyDataSetChanged();
        }
    }

    @OnClick(R.id.series_reset_tv)
    protected void resetBaseVehicleSeries() {
        // Clears the entire selection, not just the series entries.
        selectedList.clear();
        if (seriesAdapter != null) {
            seriesAdapter.notifyDataSetChanged();
        }
    }

    @OnClick(R.id.model_reset_tv)
    protected void resetBaseVehicleModel() {
        // Deselects in the series adapter, then drops only the models of the open series from the
        // selection.
        seriesAdapter.deselectSelected();
        if (modelList != null) {
            selectedList.removeAll(modelList);
        }
        if (modelAdapter != null) {
            modelAdapter.notifyDataSetChanged();
        }
    }

    /**
     * The three confirm buttons share this handler and return the same list; the caller reads it
     * under "resultData".
     */
    @OnClick({R.id.brand_confirm_tv, R.id.series_confirm_tv, R.id.model_confirm_tv})
    protected void onConfirm(View v) {
        Intent data = new Intent();
        data.putExtra("resultData", (ArrayList<BaseVehicle>) selectedList);
        setResult(Activity.RESULT_OK, data);
        finish();
    }

    @OnClick(R.id.vehicle_series_back_iv)
    protected void backBaseVehicleSeries() {
        seriesDrawerLayout.closeDrawer(seriesLayout);
    }

    @OnClick(R.id.vehicle_model_back_iv)
    protected void backBaseVehicleModel() {
        modelDrawerLayout.closeDrawer(modelLayout);
    }

    @Override
    public void onDrawerSlide(@NonNull View drawerView, float slideOffset) {

    }

    @Override
    public void onDrawerOpened(@NonNull View drawerView) {

    }

    /**
     * Closing the series drawer also drops the model data and hides the model drawer. Closing only
     * the model drawer drops just the models.
     */
    @Override
    public void onDrawerClosed(@NonNull View drawerView) {
        switch (drawerView.getId()) {
            case R.id.vehicle_series_layout:
                seriesList = null;
                // fall through: closing the series drawer also clears the models
            case R.id.vehicle_model_layout:
                modelList = null;
                modelDrawerLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public void onDrawerStateChanged(int newState) {

    }

    /**
     * 车辆按照首字母进行分组
     */
    private void groupByFirstLetter(List<BaseVehicle> data) {
        if (data == null) {
            return;
        }

        int size = data.size();

        brandLetters.clear();
        brandGroups.clear();

        for (int i = 0; i < size; i++) {
            BaseVehicle vehicle = data.get(i);

            if (i > 0) {
                BaseVehicle preVehicle = data.get(i - 1);
                if (vehicle.getFirstLetter().equals(preVehicle.getFirstLetter())) {
                    // The list exists because the previous brand, which has the same letter,
                    // created it.
                    List<BaseVehicle> letterArray = brandGroups.get(vehicle.getFirstLetter());
                    letterArray.add(vehicle);
                } else {
                    brandLetters.add(vehicle.getFirstLetter());

                    List<BaseVehicle> letterArray = new ArrayList<>();
                    letterArray.add(vehicle);
                    brandGroups.put(vehicle.getFirstLetter(), letterArray);
                }
            } else {
                brandLetters.add(vehicle.getFirstLetter());

                List<BaseVehicle> letterArray = new ArrayList<>();
                letterArray.add(vehicle);
                brandGroups.put(vehicle.getFirstLetter(), letterArray);
            }
        }
    }

    /**
     * Sorts in place and returns the same list; null returns null. The elements must implement
     * ILetters, because the comparator casts them.
     */
    private List<BaseVehicle> sortByFirstLetter(List<BaseVehicle> data) {
        if (data == null) {
            return null;
        }

        Collections.sort(data, new Comparator() {
            @Override
            public int compare(Object lhs, Object rhs) {
                return compareLetters((ILetters) lhs, (ILetters) rhs);
            }

            // 如果lhs 在rhs的前面, 返回< 0的数字; "#" 排在最前, "@" 排在最后
            public int compareLetters(ILetters lhs, ILetters rhs) {
                if (lhs.getFirstLetters().equals(rhs.getFirstLetters())) {
                    return 0;
                } else if (lhs.getFirstLetters().equals("@") || rhs.getFirstLetters().equals("#")) {
                    return 1;
                } else if (lhs.getFirstLetters().equals("#") || rhs.getFirstLetters().equals("@")) {
                    return -1;
                } else {
                    return lhs.getFirstLetters().compareTo(rhs.getFirstLetters());
                }
            }
        });

        return data;
    }

    /**
     * Consuming the group click keeps the groups expanded.
     */
    @Override
    public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
        // 阻止二级菜单的折叠
        return true;
    }

    /**
     * The old series are cleared and the drawer is opened without animation before the load
     * starts. That way the success handler finds the drawer open and draws the result.
     */
    @Override
    public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
        // 重置车系
        if (seriesAdapter != null) {
            seriesAdapter.getVehicles().clear();
            seriesAdapter.notifyDataSetChanged();
        }
        emptySeriesView.setVisibility(View.GONE);
        seriesDrawerLayout.openDrawer(seriesLayout, false);

        // 加载车系
        BaseVehicle vehicle = brandAdapter.getChildVehicle(groupPosition, childPosition);
        // The tapped brand becomes the selected vehicle that the series "all" box adds or removes.
        brandAdapter.setSelectedVehicle(vehicle);
        loadVehicles("SERIES_F7", vehicle.brandId, null);
        return false;
    }

    @Override
    public void onTouchingLetterChanged(String s) {
        // 获取到首字母的位置
        int position = indexesView.getPositionForLetter(s);
        // A position of -1 is ignored, so the list does not move.
        if (position != -1) {
            vehicleBrandElv.setSelectedGroup(position);
        }
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {

    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // Turns the first visible flat position into its group index. The index highlights that
        // group's letter, because labels and groups share one order.
        long listPosition = vehicleBrandElv.getExpandableListPosition(firstVisibleItem);
        int groupPosition = ExpandableListView.getPackedPositionGroup(listPosition);

        indexesView.setChoose(groupPosition);
    }
}
