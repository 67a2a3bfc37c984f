/*
 * Dialog listing the vehicles supplied by setVehicles, with a count header and one row per vehicle
 * showing series and model. The layout is inflated and bound in onCreate, while the list is filled
 * in onStart, so vehicles set before each show are the ones displayed. setVehicles drops the
 * adapter so the next onStart builds a new one over the new list. A null or empty list leaves the
 * views as they were.
 */
package com.dornemex.ats.serviceassistant.carsale.dealed.dialog;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dornemex.ats.serviceassistant.R;
import com.dornemex.ats.serviceassistant.carsale.entity.VehicleBean;
import com.dornemex.ats.serviceassistant.common.adapter.BaseListAdapter;
import com.dornemex.ats.serviceassistant.common.adapter.ViewHolder;
import com.dornemex.ats.serviceassistant.common.dialog.BaseDialog;

import java.util.List;

/**
 * 可跟进车辆弹窗
 *
 */
public class FollowCarsDialog extends BaseDialog {

    @BindView(R.id.follow_cars_count)
    protected TextView countTv;
    @BindView(R.id.follow_vehicle_list)
    protected ListView carsListView;

    private List<VehicleBean> vehicles;


    public FollowCarsDialog(Context context) {
        super(context);
    }

    public FollowCarsDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    public void setVehicles(List<VehicleBean> vehicles) {
        this.vehicles = vehicles;
        // Forces the next onStart to build an adapter over the new list.
        this.adapter = null;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Window window = getWindow();
        window.setWindowAnimations(R.style.dialogUpDownAnim);//动画效果
        View view = LayoutInflater.from(getContext()).inflate(R.layout.dialog_follow_vehicles, null);
        setContentView(view);

        setCancelable(true);
        // Binds against the inflated view, which is the content view just set.
        ButterKnife.bind(this, view);
    }

    private VehicleNameAdapter adapter;

    @Override
    protected void onStart() {
        super.onStart();
        // A null or empty list changes nothing, so the views keep whatever an earlier show left in
        // them.
        if(vehicles == null || vehicles.isEmpty()) {
            return;
        }
        // The count goes in as a string; for example, three vehicles put "3" into the formatted
        // text.
        countTv.setText(getContext().getString(R.string.dealed_cars_count, String.valueOf(vehicles.size())));
        // The adapter is kept across onStart calls until setVehicles supplies a new list.
        if(adapter == null) {
            adapter = new VehicleNameAdapter(getContext(), vehicles);
        }
        carsListView.setAdapter(adapter);
    }

    /**
     * Both bound views close the dialog.
     */
    @OnClick({2131297906, 2131297907})
    protected void onClose() {
        dismiss();
    }

    class VehicleNameAdapter extends BaseListAdapter<VehicleBean> {

        public VehicleNameAdapter(Context context, List<VehicleBean> data) {
            super(context, R.layout.item_vehicle_name, data);
        }

        @Override
        protected void convert(ViewHolder holder, VehicleBean item, int position) {
            // Series and model are joined by a space; for example, "Y" and "Z" give "Y Z".
            holder.setText(R.id.car_name_tv, item.getSeriesName() + " " + item.getModelName());
        }
    }


}
