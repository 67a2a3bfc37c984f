/*
 * Connects CarDetailsActivity's view fields to its layout and later releases them. The
 * one-argument constructor searches under the activity window's decor view, and the two-argument
 * constructor searches under any root it is given. Each field is assigned from the view with its
 * id and checked against the expected type. unbind clears the stored target and then sets every
 * field back to null, so it can succeed only once per binding.
 */
package com.dornemex.ats.serviceassistant.carsale.inventory.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dornemex.ats.serviceassistant.R;

/**
 * The target is held only between construction and unbind, and a null target marks a binding that
 * has been cleared.
 */
public class CarDetailsActivity_ViewBinding implements Unbinder {
    private CarDetailsActivity target;

    @UiThread
    public CarDetailsActivity_ViewBinding(CarDetailsActivity target) {
        // The decor view is the root of the whole window, so ids are found anywhere in the
        // activity's content; the layout must already be set, as onCreate does before binding.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public CarDetailsActivity_ViewBinding(CarDetailsActivity target, View source) {
        this.target = target;

        // Utils.findRequiredViewAsType throws an error that names the field from its description
        // string when the id is missing or the view has a different type. A layout change that
        // drops or retypes any of these ids therefore breaks the screen as soon as it opens.
        target.brandIv = Utils.findRequiredViewAsType(source, R.id.car_model_iv, "field 'brandIv'", ImageView.class);
        target.modelTv = Utils.findRequiredViewAsType(source, R.id.car_model_tv, "field 'modelTv'", TextView.class);
        target.colorInnerTv = Utils.findRequiredViewAsType(source, R.id.color_inner_tv, "field 'colorInnerTv'", TextView.class);
        target.carVinTv = Utils.findRequiredViewAsType(source, R.id.vin_tv, "field 'carVinTv'", TextView.class);
        target.dateProducedTv = Utils.findRequiredViewAsType(source, R.id.inventory_car_date_produced, "field 'dateProducedTv'", TextView.class);
        target.guidePriceTv = Utils.findRequiredViewAsType(source, R.id.inventory_car_guide_price, "field 'guidePriceTv'", TextView.class);
        target.inventoryCostTv = Utils.findRequiredViewAsType(source, R.id.inventory_car_cost, "field 'inventoryCostTv'", TextView.class);
        target.carStatusTv = Utils.findRequiredViewAsType(source, R.id.store_status_tv, "field 'carStatusTv'", TextView.class);
        target.isAllotTv = Utils.findRequiredViewAsType(source, R.id.alloc_status_tv, "field 'isAllotTv'", TextView.class);
        target.financeStatusTv = Utils.findRequiredViewAsType(source, R.id.finance_status_tv, "field 'financeStatusTv'", TextView.class);
        target.warehouseTv = Utils.findRequiredViewAsType(source, R.id.inventory_car_warehouse, "field 'warehouseTv'", TextView.class);
        target.warehouseLabelTv = Utils.findRequiredViewAsType(source, R.id.inventory_car_warehouse_tv, "field 'warehouseLabelTv'", TextView.class);
        target.storageAgeTv = Utils.findRequiredViewAsType(source, R.id.inventory_car_storage_age, "field 'storageAgeTv'", TextView.class);
        target.storageAgeLabelTv = Utils.findRequiredViewAsType(source, R.id.inventory_car_storage_age_tv, "field 'storageAgeLabelTv'", TextView.class);
        target.dateBuyTv = Utils.findRequiredViewAsType(source, R.id.inventory_car_date_buy, "field 'dateBuyTv'", TextView.class);
        target.datePutTv = Utils.findRequiredViewAsType(source, R.id.inventory_car_date_put, "field 'datePutTv'", TextView.class);
        target.datePutLabelTv = Utils.findRequiredViewAsType(source, R.id.inventory_car_date_put_tv, "field 'datePutLabelTv'", TextView.class);
        target.choiceTv = Utils.findRequiredViewAsType(source, R.id.inventory_car_choice, "field 'choiceTv'", TextView.class);
        target.descriptionTv = Utils.findRequiredViewAsType(source, R.id.inventory_car_desc, "field 'descriptionTv'", TextView.class);
        // financingLayout and lockLayout only need to exist, so they are looked up without a type
        // check and kept as plain View.
        target.financingLayout = Utils.findRequiredView(source, R.id.financing_info_layout, "field 'financingLayout'");
        target.financingCompanyTv = Utils.findRequiredViewAsType(source, R.id.financing_company, "field 'financingCompanyTv'", TextView.class);
        target.financingDateTv = Utils.findRequiredViewAsType(source, R.id.financing_date, "field 'financingDateTv'", TextView.class);
        target.interestStartDateTv = Utils.findRequiredViewAsType(source, R.id.interest_start_date, "field 'interestStartDateTv'", TextView.class);
        target.financingEndDateTv = Utils.findRequiredViewAsType(source, R.id.financing_end_date, "field 'financingEndDateTv'", TextView.class);
        target.addOptionTv = Utils.findRequiredViewAsType(source, R.id.add_option_tv, "field 'addOptionTv'", TextView.class);
        target.purchasingProgressTv = Utils.findRequiredViewAsType(source, R.id.purchasing_progress_tv, "field 'purchasingProgressTv'", TextView.class);
        // Both lists must be RecyclerView instances, because CarDetailsActivity sets adapters on
        // them.
        target.addOptionLv = Utils.findRequiredViewAsType(source, R.id.add_option_rv, "field 'addOptionLv'", RecyclerView.class);
        target.purchasingProgressRv = Utils.findRequiredViewAsType(source, R.id.purchasing_progress_rv, "field 'purchasingProgressRv'", RecyclerView.class);
        target.lockTv = Utils.findRequiredViewAsType(source, R.id.lock_tv, "field 'lockTv'", TextView.class);
        target.lockLayout = Utils.findRequiredView(source, R.id.lock_layout, "field 'lockLayout'");
        target.lockPersonTv = Utils.findRequiredViewAsType(source, R.id.lock_person_value_tv, "field 'lockPersonTv'", TextView.class);
        target.lockTimeTv = Utils.findRequiredViewAsType(source, R.id.lock_time_value_tv, "field 'lockTimeTv'", TextView.class);
        target.autoUnlockTimeTv = Utils.findRequiredViewAsType(source, R.id.auto_unlock_time_value_tv, "field 'autoUnlockTimeTv'", TextView.class);
        target.lockReasonTv = Utils.findRequiredViewAsType(source, R.id.lock_reason_value_tv, "field 'lockReasonTv'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        CarDetailsActivity target = this.target;
        // A second call finds the target null and throws, rather than clearing the fields again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // The target is cleared before the fields, so the binding no longer refers to the activity
        // once this call finishes.
        this.target = null;

        // Each field assigned in the constructor is nulled here, so the activity keeps no
        // references to the views; any field added to the constructor has to be cleared here as
        // well.
        target.brandIv = null;
        target.modelTv = null;
        target.colorInnerTv = null;
        target.carVinTv = null;
        target.dateProducedTv = null;
        target.guidePriceTv = null;
        target.inventoryCostTv = null;
        target.carStatusTv = null;
        target.isAllotTv = null;
        target.financeStatusTv = null;
        target.warehouseTv = null;
        target.warehouseLabelTv = null;
        target.storageAgeTv = null;
        target.storageAgeLabelTv = null;
        target.dateBuyTv = null;
        target.datePutTv = null;
        target.datePutLabelTv = null;
        target.choiceTv = null;
        target.descriptionTv = null;
        target.financingLayout = null;
        target.financingCompanyTv = null;
        target.financingDateTv = null;
        target.interestStartDateTv = null;
        target.financingEndDateTv = null;
        target.addOptionTv = null;
        target.purchasingProgressTv = null;
        target.addOptionLv = null;
        target.purchasingProgressRv = null;
        target.lockTv = null;
        target.lockLayout = null;
        target.lockPersonTv = null;
        target.lockTimeTv = null;
        target.autoUnlockTimeTv = null;
        target.lockReasonTv = null;
    }
}
