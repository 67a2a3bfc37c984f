/*
 * Shows a shared-inventory vehicle by reusing the stock vehicle detail screen and replacing only
 * how its data loads. It reads the id passed in, requests the consignment detail for it and hands
 * the result to the inherited showDetail.
 */
package com.dornemex.ats.serviceassistant.carsale.inventoryshared.activity;

import com.dornemex.ats.serviceassistant.carsale.entity.Inventory.VehicleDetail;
import com.dornemex.ats.serviceassistant.carsale.inventory.activity.CarDetailsActivity;
import com.dornemex.ats.serviceassistant.common.api.DecoratorResponseListener;

/**
 * 共享库存车辆详情：页面同库存车辆详情，数据取自共享（寄售）库存的车辆详情接口
 */
public class SharedVehicleDetailsActivity extends CarDetailsActivity {

    @Override
    public boolean reloadData() {
        // 车辆 id 由 "vehicleID" 传入
        String carId = getIntent().getStringExtra("vehicleID");
        getLoadingManager().show();
        getApiService().getConsignmentInventoryDetails(carId, new DecoratorResponseListener<VehicleDetail>(this) {
            @Override
            protected void onSucceed(VehicleDetail detail, boolean cache, boolean noCache, Object tag) {
                super.onSucceed(detail, cache, noCache, tag);
                showDetail(detail);
            }
        });
        // Returns false instead of calling the parent, so the parent's own reloadData logic does
        // not run.
        return false;
    }
}
