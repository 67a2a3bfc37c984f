/*
 * Shows a pull-to-refresh list of vehicles and opens a detail screen for a tapped row.
 * showInitialData binds the vehicles field to the adapter and ends the refresh animation. Refresh
 * and next-page requests hide the loading indicator and rerun reloadData, which shows it again and
 * defers to the base class. buildFilterText turns an AdvancedSearch and a warehouse extra into one
 * line summarising the active criteria.
 */
package com.dornemex.ats.serviceassistant.carsale.inventory.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.dornemex.ats.serviceassistant.R;
import com.dornemex.ats.serviceassistant.carsale.entity.Inventory.AdvancedSearch;
import com.dornemex.ats.serviceassistant.carsale.entity.VehiclesBean;
import com.dornemex.ats.serviceassistant.common.adapter.ViewHolder;
import com.dornemex.ats.serviceassistant.common.adapter.BaseListAdapter;
import com.dornemex.ats.serviceassistant.common.activity.RefreshListActivity;
import com.dornemex.ats.serviceassistant.common.utils.CommonUtils;

import java.util.List;

@Deprecated
public class CarFilterListActivity extends RefreshListActivity implements AdapterView.OnItemClickListener {
    /**
     * Shared with the adapter, and setupAdapter hands the current value to it on every call.
     */
    private List<VehiclesBean> vehicles;

    private VehicleAdapter adapter;

    @BindView(R.id.inventory_filter_list_title_tv)
    protected TextView resultTitleTv;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // setContentView must come before ButterKnife.bind, or the title view would not exist; the
        // item listener is attached only after the refresh view is bound.
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_inventory_filter_list);
        ButterKnife.bind(this);

        bindRefreshView((PullToRefreshListView) findViewById(R.id.refresh_layout));

        listView.setOnItemClickListener(this);
    }

    @Override
    public boolean initTitleBar() {
        getTitleBar().setVisibility(View.VISIBLE);
        getTitleBar().setTitle(R.string.inventory_car_list_title);
        return super.initTitleBar();
    }

    /**
     * Returns true after binding whatever is in vehicles and stopping the refresh indicator.
     */
    @Override
    public boolean showInitialData() {
        setupAdapter();
        finishRefresh();
        return true;
    }

    @Override
    public boolean reloadData() {
        getLoadingManager().show();
        AdvancedSearch search = (AdvancedSearch) getIntent().getSerializableExtra("advancedSearch");
        return super.reloadData();
    }

    /**
     * The first call creates and attaches the adapter; later calls swap its data and notify, so
     * the list keeps its adapter instance.
     */
    private void setupAdapter() {
        if (adapter == null) {
            adapter = new VehicleAdapter(this, vehicles);
            listView.setAdapter(adapter);
        } else {
            adapter.setData(vehicles);
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    protected void onRefreshRequested() {
        getLoadingManager().hideLoading();
        reloadData();
    }

    @Override
    protected void loadNextPage() {
        // Paging follows the same path as a refresh, calling reloadData.
        getLoadingManager().hideLoading();
        reloadData();
    }

    /**
     * Each group that has any value appends its label, the range and a trailing comma_zh_cn
     * separator. A range is shown whenever either end is set; an unset end is left blank.
     */
    private String buildFilterText(AdvancedSearch search) {
        StringBuilder filterBuilder = new StringBuilder();
        String warehouse = getIntent().getStringExtra("warehouse");
        if (!TextUtils.isEmpty(warehouse)) {
            filterBuilder.append(warehouse);
            filterBuilder.append(getString(R.string.comma_zh_cn));
        }
        if (!TextUtils.isEmpty(search.purReceiveDateStart) || !TextUtils.isEmpty(search.purReceiveDateEnd)) {
            filterBuilder.append(getString(R.string.inventory_filter_date_put));
            filterBuilder.append(getString(R.string.colon_zh_cn));
            filterBuilder.append(TextUtils.isEmpty(search.purReceiveDateStart) ? "" : search.purReceiveDateStart);
            filterBuilder.append(getString(R.string.hyphen_zh_cn));
            filterBuilder.append(TextUtils.isEmpty(search.purReceiveDateEnd) ? "" : search.purReceiveDateEnd);
            filterBuilder.append(getString(R.string.comma_zh_cn));
        }
        if (!TextUtils.isEmpty(search.purDateStart) || !TextUtils.isEmpty(search.purDateEnd)) {
            filterBuilder.append(getString(R.string.inventory_filter_date_buy));
            filterBuilder.append(getString(R.string.colon_zh_cn));
            filterBuilder.append(TextUtils.isEmpty(search.purDateStart) ? "" : search.purDateStart);
            filterBuilder.append(getString(R.string.hyphen_zh_cn));
            filterBuilder.append(TextUtils.isEmpty(search.purDateEnd) ? "" : search.purDateEnd);
            filterBuilder.append(getString(R.string.comma_zh_cn));
        }
        if (!TextUtils.isEmpty(search.productAgeStart) || !TextUtils.isEmpty(search.productAgeEnd)) {
            filterBuilder.append(getString(R.string.inventory_filter_age_car));
            filterBuilder.append(getString(R.string.colon_zh_cn));
            filterBuilder.append(TextUtils.isEmpty(search.productAgeStart) ? "" : search.productAgeStart);
            filterBuilder.append(getString(R.string.hyphen_zh_cn));
            // Only the end of the age range is formatted with the day string; the start is
            // appended as given.
            filterBuilder.append(TextUtils.isEmpty(search.productAgeEnd) ? "" : getString(R.string.inventory_car_storage_age_day, search.productAgeEnd));
            filterBuilder.append(getString(R.string.comma_zh_cn));
        }
        if (!TextUtils.isEmpty(search.purReceiveAgeStart) || !TextUtils.isEmpty(search.purReceiveAgeEnd)) {
            filterBuilder.append(getString(R.string.inventory_filter_age_storage));
            filterBuilder.append(getString(R.string.colon_zh_cn));
            filterBuilder.append(TextUtils.isEmpty(search.purReceiveAgeStart) ? "" : search.purReceiveAgeStart);
            filterBuilder.append(getString(R.string.hyphen_zh_cn));
            filterBuilder.append(TextUtils.isEmpty(search.purReceiveAgeEnd) ? "" : getString(R.string.inventory_car_storage_age_day, search.purReceiveAgeEnd));
            filterBuilder.append(getString(R.string.comma_zh_cn));
        }

        TextUtils.isEmpty(search.vehicleStatus);

        String result=filterBuilder.toString();
        // An empty builder returns an empty string. Otherwise exactly one trailing character is
        // cut, so with only warehouse "W" set the result is W alone.
        if(result.length()>0){
            result=result.substring(0,result.length()-1);
        }
        return result;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent intent = new Intent(this, CarDetailsActivity.class);
        intent.putExtra("vehicleID", ((VehiclesBean) adapter.getItem(position - 1)).vehicleId);
        startActivity(intent);
    }

    /**
     * Fills each row from one VehiclesBean, using the item_sale_car_type_and_others row layout.
     */
    class VehicleAdapter extends BaseListAdapter<VehiclesBean> {

        VehicleAdapter(Context context, List<VehiclesBean> vehicleItems) {
            super(context, R.layout.item_sale_car_type_and_others, vehicleItems);
        }

        @Override
        protected void convert(ViewHolder holder, VehiclesBean vehicleItem, int position) {
            // A null item leaves the recycled row's previous content unchanged.
            if (null != vehicleItem) {

                // The selection radio button is hidden because this list is only for viewing.
                holder.setVisible(R.id.car_radio_btn, false);
                // Series and model names are joined with "-" into the type label.
                String typeName = CommonUtils.join("-", new String[]{vehicleItem.seriesName, vehicleItem.modelName});
                holder.setText(R.id.car_type_tv, typeName);

                // The colour view is hidden when both names are empty. When only one is set, that
                // name is shown alone; when both are set, the exterior name is followed by a fixed
                // interior label and the interior name.
                if (TextUtils.isEmpty(vehicleItem.colorName) && TextUtils.isEmpty(vehicleItem.innerName)) {
                    holder.setVisible(R.id.car_color, false);
                } else if (TextUtils.isEmpty(vehicleItem.innerName)) {
                    holder.setVisible(R.id.car_color, true);
                    holder.setText(R.id.car_color, vehicleItem.colorName);
                } else if (TextUtils.isEmpty(vehicleItem.colorName)) {
                    holder.setVisible(R.id.car_color, true);
                    holder.setText(R.id.car_color, vehicleItem.innerName);
                } else {
                    holder.setVisible(R.id.car_color, true);
                    holder.setText(R.id.car_color, vehicleItem.colorName + " + 内饰" + vehicleItem.innerName);
                }

                // A missing VIN shows the no_info2 text instead of an empty field.
                String emptyVin = context.getString(R.string.no_info2);
                holder.setText(R.id.car_chassis_number_tv, TextUtils.isEmpty(vehicleItem.vin) ? emptyVin : vehicleItem.vin);
            }
        }

    }
}
