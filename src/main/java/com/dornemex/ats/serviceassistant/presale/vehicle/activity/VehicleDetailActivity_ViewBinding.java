/*
 * Looks up the text views of a vehicle detail screen and stores them in the fields of a
 * VehicleDetailActivity, then clears them again on unbind. The one-argument constructor searches
 * the activity's window decor view and hands over to the two-argument constructor, which fills
 * every field from a required lookup. unbind nulls the stored target and the same fields, so a
 * binding can be cleared only once.
 */
package com.dornemex.ats.serviceassistant.presale.vehicle.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dornemex.ats.serviceassistant.R;

public class VehicleDetailActivity_ViewBinding implements Unbinder {
  /**
   * Holds the activity while bound; unbind sets it to null, and that null is what marks the
   * binding as cleared.
   */
  private VehicleDetailActivity target;

  @UiThread
  public VehicleDetailActivity_ViewBinding(VehicleDetailActivity target) {
    // The decor view is the root of the whole window, so the layout must already be set on the
    // activity, or the required lookups below find nothing.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public VehicleDetailActivity_ViewBinding(VehicleDetailActivity target, View source) {
    this.target = target;

    // Each lookup fails with an exception if the id is missing or the view is not a TextView, and
    // the quoted field description goes into that error message.
    target.seriesTv = Utils.findRequiredViewAsType(source, R.id.vehicle_series_tv, "field 'seriesTv'", TextView.class);
    target.modelTv = Utils.findRequiredViewAsType(source, R.id.vehicle_model_tv, "field 'modelTv'", TextView.class);
    target.statusTv = Utils.findRequiredViewAsType(source, R.id.vehicle_status_tv, "field 'statusTv'", TextView.class);
    target.retrofitTv = Utils.findRequiredViewAsType(source, R.id.vehicle_retrofit_tv, "field 'retrofitTv'", TextView.class);
    target.configTv = Utils.findRequiredViewAsType(source, R.id.vehicle_config_value_tv, "field 'configTv'", TextView.class);
    target.colorTv = Utils.findRequiredViewAsType(source, R.id.vehicle_color_value_tv, "field 'colorTv'", TextView.class);
    target.innerTv = Utils.findRequiredViewAsType(source, R.id.vehicle_inner_value_tv, "field 'innerTv'", TextView.class);
    target.vinTv = Utils.findRequiredViewAsType(source, R.id.vehicle_vin_value_tv, "field 'vinTv'", TextView.class);
    target.produceDateTv = Utils.findRequiredViewAsType(source, R.id.vehicle_produce_date_value_tv, "field 'produceDateTv'", TextView.class);
    target.vehicleAgeTv = Utils.findRequiredViewAsType(source, R.id.vehicle_age_value_tv, "field 'vehicleAgeTv'", TextView.class);
    target.optionalTv = Utils.findRequiredViewAsType(source, R.id.vehicle_optional_value_tv, "field 'optionalTv'", TextView.class);
    target.passageStatusTv = Utils.findRequiredViewAsType(source, R.id.vehicle_passage_status_value_tv, "field 'passageStatusTv'", TextView.class);
    // Fields without the Tv suffix bind the *_tv ids while the matching Tv fields bind the
    // *_value_tv ids, so the activity holds both views of each row.
    target.passageStatus = Utils.findRequiredViewAsType(source, R.id.vehicle_passage_status_tv, "field 'passageStatus'", TextView.class);
    target.carStatusTag = Utils.findRequiredViewAsType(source, R.id.car_status_tag, "field 'carStatusTag'", TextView.class);
    target.buyDateTv = Utils.findRequiredViewAsType(source, R.id.vehicle_buy_date_value_tv, "field 'buyDateTv'", TextView.class);
    target.storageDateTv = Utils.findRequiredViewAsType(source, R.id.vehicle_storage_date_value_tv, "field 'storageDateTv'", TextView.class);
    target.storageDate = Utils.findRequiredViewAsType(source, R.id.vehicle_storage_date_tv, "field 'storageDate'", TextView.class);
    target.warehouseTv = Utils.findRequiredViewAsType(source, R.id.vehicle_warehouse_value_tv, "field 'warehouseTv'", TextView.class);
    target.warehouse = Utils.findRequiredViewAsType(source, R.id.vehicle_warehouse_tv, "field 'warehouse'", TextView.class);
    target.storageSeatTv = Utils.findRequiredViewAsType(source, R.id.vehicle_storage_seat_value_tv, "field 'storageSeatTv'", TextView.class);
    target.storageSeat = Utils.findRequiredViewAsType(source, R.id.vehicle_storage_seat_tv, "field 'storageSeat'", TextView.class);
    target.storageAgeTv = Utils.findRequiredViewAsType(source, R.id.vehicle_storage_age_value_tv, "field 'storageAgeTv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    VehicleDetailActivity target = this.target;
    // A second unbind on the same binding stops here with an exception instead of silently doing
    // nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is detached before its fields are cleared, so the guard above also rejects any
    // later call.
    this.target = null;

    // Nulling the fields stops the activity from holding on to its views after unbind.
    target.seriesTv = null;
    target.modelTv = null;
    target.statusTv = null;
    target.retrofitTv = null;
    target.configTv = null;
    target.colorTv = null;
    target.innerTv = null;
    target.vinTv = null;
    target.produceDateTv = null;
    target.vehicleAgeTv = null;
    target.optionalTv = null;
    target.passageStatusTv = null;
    target.passageStatus = null;
    target.carStatusTag = null;
    target.buyDateTv = null;
    target.storageDateTv = null;
    target.storageDate = null;
    target.warehouseTv = null;
    target.warehouse = null;
    target.storageSeatTv = null;
    target.storageSeat = null;
    target.storageAgeTv = null;
  }
}
