/*
 * Browses salable vehicles in two panes. reloadData fetches the series that have stock and opens
 * the first one; showSeries marks it in the left list and calls loadModels to fill the right list.
 * Tapping a series repeats showSeries, and tapping a model whose count is above zero opens
 * VehicleListActivity with the brand, series and model. The filter icon opens
 * VehicleSelectActivity, whose returned series id and model list select that series and narrow its
 * models through loadModels. The click handlers index into seriesList and modelList and read
 * selectedSeries, so these three fields are the state the screen shares.
 */
package com.dornemex.ats.serviceassistant.presale.vehicle.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.dornemex.ats.serviceassistant.R;
import com.dornemex.ats.serviceassistant.common.activity.AssistantActivity;
import com.dornemex.ats.serviceassistant.common.api.DecoratorResponseListener;
import com.dornemex.ats.serviceassistant.common.utils.StringUtils;
import com.dornemex.ats.serviceassistant.common.utils.ToastUtils;
import com.dornemex.ats.serviceassistant.presale.entity.vehicle.VehicleModel;
import com.dornemex.ats.serviceassistant.presale.entity.vehicle.VehicleSeries;
import com.dornemex.ats.serviceassistant.presale.vehicle.adapter.SelectableSeriesAdapter;
import com.dornemex.ats.serviceassistant.presale.vehicle.adapter.VehicleModelCountAdapter;

import java.util.List;

/**
 * 可售车辆：左侧为有可售车辆的车系，右侧为所选车系的车型及数量；点击车型进入车辆列表，
 * 标题栏右侧按品牌车系车型筛选。
 */
public class VehicleAvailableActivity extends AssistantActivity implements AdapterView.OnItemClickListener {

    /**
     * Request code for the filter screen; onActivityResult ignores any other code.
     */
    private static final int REQUEST_SELECT = 1;

    private ListView seriesLv;
    private ListView modelLv;

    private SelectableSeriesAdapter seriesAdapter;
    private VehicleModelCountAdapter modelAdapter;

    /**
     * Series from the last reload; row positions in seriesLv index into this list.
     */
    private List<VehicleSeries> seriesList;
    /**
     * Models shown in the right pane, possibly narrowed by a filter; row positions in modelLv
     * index into this list.
     */
    private List<VehicleModel> modelList;
    /**
     * Series whose models are on screen; it supplies the brand and series names passed to the
     * vehicle list screen.
     */
    private VehicleSeries selectedSeries;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_vehicle_available);

        seriesLv = (ListView) findViewById(R.id.series_lv);
        modelLv = (ListView) findViewById(R.id.model_lv);
        seriesLv.setOnItemClickListener(this);
        modelLv.setOnItemClickListener(this);
    }

    @Override
    public boolean initTitleBar() {
        getTitleBar().setBackVisibility(View.VISIBLE);
        getTitleBar().setTitle("可售车辆");
        getTitleBar().setRightIcon(R.drawable.filter_gray);
        return super.initTitleBar();
    }

    @Override
    public boolean reloadData() {
        getLoadingManager().show();
        getApiService().listSeriesGather(new DecoratorResponseListener<List<VehicleSeries>>(this) {
            @Override
            protected void onSucceed(List<VehicleSeries> data, boolean cache, boolean noCache, Object tag) {
                super.onSucceed(data, cache, noCache, tag);
                seriesList = data;
                // A null or empty list shows the empty view and leaves both panes as they were.
                if (StringUtils.isEmptyList(seriesList)) {
                    getStatusViewHelper().showEmpty(R.string.data_empty);
                    return;
                }
                // The first series is opened at once.
                showSeries(seriesList.get(0));
            }

            @Override
            protected void showError(int errorCode, String errorMessage) {
                super.showError(errorCode, errorMessage);
                // Any load error replaces the screen with the error view; tapping it reloads,
                // through the data_status_layout branch in onClick.
                getStatusViewHelper().showError(VehicleAvailableActivity.this);
            }
        });
        return super.reloadData();
    }

    /**
     * Creates the series adapter on first use and otherwise swaps in the fresh list. It then marks
     * the series by id and loads its models without a filter, so after a reload the first series
     * is selected again.
     */
    private void showSeries(VehicleSeries series) {
        selectedSeries = series;
        if (seriesAdapter == null) {
            seriesAdapter = new SelectableSeriesAdapter(this, R.layout.item_inventory_car_series, seriesList);
            seriesLv.setAdapter(seriesAdapter);
        } else {
            seriesAdapter.setData(seriesList);
        }
        seriesAdapter.setSelectedSeriesId(series.seriesId);
        seriesAdapter.notifyDataSetChanged();
        loadModels(series.seriesId, null);
    }

    /**
     * Loads the models of a series; with a non-empty selection only those models are shown.
     */
    private void loadModels(String seriesId, final List<VehicleModel> selectedModels) {
        getLoadingManager().show();
        getApiService().listModelGather(seriesId, "1", new DecoratorResponseListener<List<VehicleModel>>(this) {
            @Override
            protected void onSucceed(List<VehicleModel> data, boolean cache, boolean noCache, Object tag) {
                super.onSucceed(data, cache, noCache, tag);
                modelList = data;
                // For example, with a selection of [A, C] and server models [A, B, C], the loop
                // removes B and leaves [A, C]. A selected model the server did not return is not
                // added. A null or empty selection keeps the server list as it is.
                if (modelList != null && !StringUtils.isEmptyList(selectedModels)) {
                    // Runs from the end so that removing index i does not shift the indexes still
                    // to be visited.
                    for (int i = modelList.size() - 1; i >= 0; i--) {
                        if (!containsModel(selectedModels, modelList.get(i).modelId)) {
                            modelList.remove(i);
                        }
                    }
                }
                // One model adapter is reused for every series; only its data is replaced.
                if (modelAdapter == null) {
                    modelAdapter = new VehicleModelCountAdapter(VehicleAvailableActivity.this, R.layout.item_vehicle_available_model, modelList);
                    modelLv.setAdapter(modelAdapter);
                } else {
                    modelAdapter.setData(modelList);
                    modelAdapter.notifyDataSetChanged();
                }
            }
        });
    }

    /**
     * Linear search by modelId: models with a null id never match, and a null modelId argument
     * matches nothing.
     */
    private boolean containsModel(List<VehicleModel> models, String modelId) {
        for (VehicleModel model : models) {
            if (model.modelId != null && model.modelId.equals(modelId)) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Both lists share this listener, so the parent view decides whether a series or a model
        // was tapped.
        if (parent == seriesLv) {
            showSeries(seriesList.get(position));
        } else {
            VehicleModel model = modelList.get(position);
            // A model without salable vehicles opens nothing.
            if (model.modelCount > 0 && selectedSeries != null) {
                Intent intent = new Intent(this, VehicleListActivity.class);
                intent.putExtra("brandName", selectedSeries.brandName);
                intent.putExtra("seriesName", selectedSeries.seriesName);
                intent.putExtra("modelName", model.modelName);
                intent.putExtra("modelId", model.modelId);
                startActivity(intent);
            }
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v.getId() == R.id.title_right) {
            startActivityForResult(new Intent(this, VehicleSelectActivity.class), REQUEST_SELECT);
        } else if (v.getId() == R.id.data_status_layout) {
            getStatusViewHelper().hide();
            reloadData();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Returns early unless the filter screen finished with RESULT_OK and returned data.
        if (requestCode != REQUEST_SELECT || resultCode != RESULT_OK || data == null) {
            return;
        }
        String seriesId = data.getStringExtra("seriesId");
        // The filter result is dropped when it has no series id or when no series list has loaded
        // yet.
        if (seriesId == null || seriesList == null) {
            return;
        }
        // May be null, in which case loadModels shows every model of the series.
        List<VehicleModel> selectedModels = (List<VehicleModel>) data.getSerializableExtra("selectedModels");
        // Looks up the chosen series by id in the current list. On a match it is selected,
        // scrolled into view and its models loaded with the filter, and the method returns before
        // the toast.
        for (int i = 0; i < seriesList.size(); i++) {
            VehicleSeries series = seriesList.get(i);
            if (seriesId.equals(series.seriesId)) {
                selectedSeries = series;
                seriesAdapter.setSelectedSeriesId(seriesId);
                seriesAdapter.notifyDataSetChanged();
                seriesLv.setSelection(i);
                loadModels(seriesId, selectedModels);
                return;
            }
        }
        // A series with no salable vehicles is not in the list.
        ToastUtils.show(this, "该车系暂无可售车辆");
    }
}
