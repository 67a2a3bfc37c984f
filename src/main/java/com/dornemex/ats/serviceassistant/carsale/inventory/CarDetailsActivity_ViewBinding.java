/*
 * Wires CarDetailsActivity's view fields to views found by id, and clears them again on unbind.
 * Construction fills all seventeen fields from a root view. unbind nulls the same fields and
 * detaches the target, so each binding can be unbound only once.
 */
package com.dornemex.ats.serviceassistant.carsale.inventory;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dornemex.ats.serviceassistant.R;

public class CarDetailsActivity_ViewBinding implements Unbinder {
    /**
     * This stays non-null from construction until unbind. Null marks the binding as cleared.
     */
    private CarDetailsActivity target;

    @UiThread
    public CarDetailsActivity_ViewBinding(CarDetailsActivity target) {
        // This constructor searches from the window's decor view, so the activity's content view
        // must already be set when it runs.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public CarDetailsActivity_ViewBinding(CarDetailsActivity target, View source) {
        this.target = target;

        // findRequiredViewAsType fails with an error naming the quoted field when the id is absent
        // from the layout or is not of the given class.
        target.brandIv = Utils.findRequiredViewAsType(source, R.id.inventory_car_type_icon, "field 'brandIv'", ImageView.class);
        target.modelTv = Utils.findRequiredViewAsType(source, R.id.inventory_car_type, "field 'modelTv'", TextView.class);
        target.carColorTv = Utils.findRequiredViewAsType(source, R.id.inventory_car_color, "field 'carColorTv'", TextView.class);
        target.innerDesignTv = Utils.findRequiredViewAsType(source, R.id.inventory_car_inner_design, "field 'innerDesignTv'", TextView.class);
        target.carVinTv = Utils.findRequiredViewAsType(source, R.id.inventory_car_vin, "field 'carVinTv'", TextView.class);
        target.dateProducedTv = Utils.findRequiredViewAsType(source, R.id.inventory_car_date_produced, "field 'dateProducedTv'", TextView.class);
        target.carStatusTv = Utils.findRequiredViewAsType(source, R.id.inventory_car_status, "field 'carStatusTv'", TextView.class);
        target.carPassageTv = Utils.findRequiredViewAsType(source, R.id.inventory_car_passage, "field 'carPassageTv'", TextView.class);
        target.carPassageLabelTv = Utils.findRequiredViewAsType(source, R.id.inventory_car_passage_tv, "field 'carPassageLabelTv'", TextView.class);
        target.warehouseTv = Utils.findRequiredViewAsType(source, R.id.inventory_car_warehouse, "field 'warehouseTv'", TextView.class);
        target.warehouseLabelTv = Utils.findRequiredViewAsType(source, R.id.inventory_car_warehouse_tv, "field 'warehouseLabelTv'", TextView.class);
        target.storageAgeTv = Utils.findRequiredViewAsType(source, R.id.inventory_car_storage_age, "field 'storageAgeTv'", TextView.class);
        target.storageAgeLabelTv = Utils.findRequiredViewAsType(source, R.id.inventory_car_storage_age_tv, "field 'storageAgeLabelTv'", TextView.class);
        target.dateBuyTv = Utils.findRequiredViewAsType(source, R.id.inventory_car_date_buy, "field 'dateBuyTv'", TextView.class);
        target.datePutTv = Utils.findRequiredViewAsType(source, R.id.inventory_car_date_put, "field 'datePutTv'", TextView.class);
        target.datePutLabelTv = Utils.findRequiredViewAsType(source, R.id.inventory_car_date_put_tv, "field 'datePutLabelTv'", TextView.class);
        target.choiceTv = Utils.findRequiredViewAsType(source, R.id.inventory_car_choice, "field 'choiceTv'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        // The target is copied to a local before the field is cleared, so its views can still be
        // nulled afterwards.
        CarDetailsActivity target = this.target;
        // Calling unbind a second time throws IllegalStateException instead of silently doing
        // nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling each field drops the activity's references to the views, so they are not held
        // past unbind.
        target.brandIv = null;
        target.modelTv = null;
        target.carColorTv = null;
        target.innerDesignTv = null;
        target.carVinTv = null;
        target.dateProducedTv = null;
        target.carStatusTv = null;
        target.carPassageTv = null;
        target.carPassageLabelTv = null;
        target.warehouseTv = null;
        target.warehouseLabelTv = null;
        target.storageAgeTv = null;
        target.storageAgeLabelTv = null;
        target.dateBuyTv = null;
        target.datePutTv = null;
        target.datePutLabelTv = null;
        target.choiceTv = null;
    }
}
