/*
 * Shows the details of one vehicle. readLaunchParams takes the "vehicleId" extra, reloadData
 * fetches the VehicleDetail for it, and showDetail fills the views bound by ButterKnife. Empty
 * text fields show the no_info2 string, and dates are reformatted to yyyy-MM-dd. vehicleStatus "4"
 * decides whether the storage rows or the in-transit row is visible. A null response shows the
 * empty view, an error shows the error view, and tapping that status view reloads.
 */
package com.dornemex.ats.serviceassistant.presale.vehicle.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dornemex.ats.serviceassistant.R;
import com.dornemex.ats.serviceassistant.common.activity.AssistantActivity;
import com.dornemex.ats.serviceassistant.common.api.DecoratorResponseListener;
import com.dornemex.ats.serviceassistant.common.utils.DateTimeUtils;
import com.dornemex.ats.serviceassistant.common.utils.StringUtils;
import com.dornemex.ats.serviceassistant.presale.entity.vehicle.VehicleDetail;

/**
 * 车辆明细：按"vehicleId"加载一辆可售车辆；在库车辆显示入库信息，在途车辆显示在途状态
 */
public class VehicleDetailActivity extends AssistantActivity {

    /**
     * Bound in onCreate; passageStatus, storageDate, warehouse and storageSeat hold the labels
     * that are shown or hidden together with their value views.
     */
    @BindView(R.id.vehicle_series_tv)
    TextView seriesTv;
    @BindView(R.id.vehicle_model_tv)
    TextView modelTv;
    @BindView(R.id.vehicle_status_tv)
    TextView statusTv;
    @BindView(R.id.vehicle_retrofit_tv)
    TextView retrofitTv;
    @BindView(R.id.vehicle_config_value_tv)
    TextView configTv;
    @BindView(R.id.vehicle_color_value_tv)
    TextView colorTv;
    @BindView(R.id.vehicle_inner_value_tv)
    TextView innerTv;
    @BindView(R.id.vehicle_vin_value_tv)
    TextView vinTv;
    @BindView(R.id.vehicle_produce_date_value_tv)
    TextView produceDateTv;
    @BindView(R.id.vehicle_age_value_tv)
    TextView vehicleAgeTv;
    @BindView(R.id.vehicle_optional_value_tv)
    TextView optionalTv;
    @BindView(R.id.vehicle_passage_status_value_tv)
    TextView passageStatusTv;
    @BindView(R.id.vehicle_passage_status_tv)
    TextView passageStatus;
    @BindView(R.id.car_status_tag)
    TextView carStatusTag;
    @BindView(R.id.vehicle_buy_date_value_tv)
    TextView buyDateTv;
    @BindView(R.id.vehicle_storage_date_value_tv)
    TextView storageDateTv;
    @BindView(R.id.vehicle_storage_date_tv)
    TextView storageDate;
    @BindView(R.id.vehicle_warehouse_value_tv)
    TextView warehouseTv;
    @BindView(R.id.vehicle_warehouse_tv)
    TextView warehouse;
    @BindView(R.id.vehicle_storage_seat_value_tv)
    TextView storageSeatTv;
    @BindView(R.id.vehicle_storage_seat_tv)
    TextView storageSeat;
    @BindView(R.id.vehicle_storage_age_value_tv)
    TextView storageAgeTv;

    /**
     * Taken from the launch intent and passed to getVehicleDetail unchanged.
     */
    private String vehicleId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_vehicle_detail);
        // Binding must follow setContentView so that the annotated ids resolve in this layout.
        ButterKnife.bind(this);
    }

    @Override
    public boolean readLaunchParams() {
        vehicleId = getIntent().getStringExtra("vehicleId");
        return super.readLaunchParams();
    }

    @Override
    public boolean initTitleBar() {
        getTitleBar().setBackVisibility(View.VISIBLE);
        getTitleBar().setTitle("车辆明细");
        return super.initTitleBar();
    }

    @Override
    public boolean reloadData() {
        getLoadingManager().show();
        getApiService().getVehicleDetail(vehicleId, new DecoratorResponseListener<VehicleDetail>(this) {
            @Override
            protected void onSucceed(VehicleDetail data, boolean cache, boolean noCache, Object tag) {
                super.onSucceed(data, cache, noCache, tag);
                // A successful call with no body is shown as empty data, not as an error.
                if (data == null) {
                    getStatusViewHelper().showEmpty(R.string.data_empty);
                } else {
                    showDetail(data);
                }
            }

            @Override
            protected void showError(int errorCode, String errorMessage) {
                super.showError(errorCode, errorMessage);
                getStatusViewHelper().showError(VehicleDetailActivity.this);
            }
        });
        return super.reloadData();
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // The status view works as a retry button: it is hidden and the detail is loaded again.
        if (v.getId() == R.id.data_status_layout) {
            getStatusViewHelper().hide();
            reloadData();
        }
    }

    private void showDetail(VehicleDetail data) {
        // Brand and series are joined with a space into one line.
        seriesTv.setText(StringUtils.join(" ", new String[]{data.brandName, data.seriesName}));
        modelTv.setText(textOrNoInfo(data.modelName));
        statusTv.setText(data.getVehicleStatusText(this));
        // An isDecoration of "1" shows the retrofit marker; any other value, null included, hides
        // it.
        retrofitTv.setVisibility("1".equals(data.isDecoration) ? View.VISIBLE : View.GONE);

        // Same tag as the list row: assigned takes priority over reserved.
        if ("2".equals(data.assignStatus)) {
            carStatusTag.setVisibility(View.VISIBLE);
            carStatusTag.setText("已配车");
        } else if ("2".equals(data.reservedStatus)) {
            carStatusTag.setVisibility(View.VISIBLE);
            carStatusTag.setText("已预留");
        } else {
            carStatusTag.setVisibility(View.GONE);
        }

        configTv.setText(textOrNoInfo(data.configDesc));
        colorTv.setText(textOrNoInfo(data.colorName));
        innerTv.setText(textOrNoInfo(data.innerName));
        vinTv.setText(textOrNoInfo(data.vin));
        // For example, a non-empty productDate is converted to yyyy-MM-dd, while an empty one
        // shows no_info2.
        produceDateTv.setText(dateOrNoInfo(data.productDate));
        vehicleAgeTv.setText(textOrNoInfo(data.productAge));
        optionalTv.setText(textOrNoInfo(data.optionItemCombine));
        buyDateTv.setText(dateOrNoInfo(data.purDate));

        // Status "4" is in stock, as in the list; every other status is in transit.
        boolean inStock = "4".equals(data.vehicleStatus);
        // Exactly one group is visible. For example, status "4" shows the receive-date, warehouse
        // and location rows and hides the in-transit row, while status "3" or null does the
        // reverse.
        int stockVisibility = inStock ? View.VISIBLE : View.GONE;
        int transitVisibility = inStock ? View.GONE : View.VISIBLE;

        passageStatus.setVisibility(transitVisibility);
        passageStatusTv.setVisibility(transitVisibility);
        // Texts are set even on hidden views, so both groups hold the latest values.
        passageStatusTv.setText(data.getOnRoadStatusText(this));

        storageDate.setVisibility(stockVisibility);
        storageDateTv.setVisibility(stockVisibility);
        storageDateTv.setText(dateOrNoInfo(data.receiveDate));
        warehouse.setVisibility(stockVisibility);
        warehouseTv.setVisibility(stockVisibility);
        warehouseTv.setText(textOrNoInfo(data.warehouseName));
        storageSeat.setVisibility(stockVisibility);
        storageSeatTv.setVisibility(stockVisibility);
        storageSeatTv.setText(textOrNoInfo(data.locationName));
        // The storage age row's visibility is not changed by the status. For example, a receiveAge
        // of "15" is formatted into inventory_car_storage_age_day, and an empty value shows
        // no_info2.
        storageAgeTv.setText(TextUtils.isEmpty(data.receiveAge) ? getString(R.string.no_info2) : getString(R.string.inventory_car_storage_age_day, data.receiveAge));
    }

    /**
     * Maps null or empty text to the no_info2 string and returns any other text unchanged.
     */
    private String textOrNoInfo(String text) {
        return TextUtils.isEmpty(text) ? getString(R.string.no_info2) : text;
    }

    /**
     * Null or empty dates show no_info2. Others are converted by DateTimeUtils to yyyy-MM-dd, so
     * the result carries no time of day.
     */
    private String dateOrNoInfo(String date) {
        return TextUtils.isEmpty(date) ? getString(R.string.no_info2) : DateTimeUtils.convertDateTimeFormat(date, "yyyy-MM-dd");
    }
}
