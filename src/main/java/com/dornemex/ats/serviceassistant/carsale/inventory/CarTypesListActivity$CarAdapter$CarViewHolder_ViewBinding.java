/*
 * Binds the car row holder's five text views and its spacer view from a row view by resource id,
 * and later clears them. Each lookup uses ButterKnife's required-view helper, so a missing id or a
 * view of the wrong type fails when binding instead of later in getItemView; unbind may run only
 * once per binding.
 */
package com.dornemex.ats.serviceassistant.carsale.inventory;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dornemex.ats.serviceassistant.R;

public class CarTypesListActivity$CarAdapter$CarViewHolder_ViewBinding implements Unbinder {
  private CarTypesListActivity.CarAdapter.CarViewHolder target;

  @UiThread
  public CarTypesListActivity$CarAdapter$CarViewHolder_ViewBinding(
      CarTypesListActivity.CarAdapter.CarViewHolder target, View source) {
    // Kept so unbind can reach the holder later; setting it to null there marks the binding as
    // cleared.
    this.target = target;

    target.dateLabelTv = Utils.findRequiredViewAsType(source, R.id.item_car_date_tv, "field 'dateLabelTv'", TextView.class);
    target.intoDateTv = Utils.findRequiredViewAsType(source, R.id.item_car_date, "field 'intoDateTv'", TextView.class);
    target.carColorTv = Utils.findRequiredViewAsType(source, R.id.item_car_body_color, "field 'carColorTv'", TextView.class);
    target.carInnerTv = Utils.findRequiredViewAsType(source, R.id.item_car_inner, "field 'carInnerTv'", TextView.class);
    target.carVinTv = Utils.findRequiredViewAsType(source, R.id.item_car_vin, "field 'carVinTv'", TextView.class);
    target.intervalView = Utils.findRequiredView(source, R.id.item_interval, "field 'intervalView'");
  }

  @Override
  @CallSuper
  public void unbind() {
    CarTypesListActivity.CarAdapter.CarViewHolder target = this.target;
    // A second unbind call ends up here, because the first call already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.dateLabelTv = null;
    target.intoDateTv = null;
    target.carColorTv = null;
    target.carInnerTv = null;
    target.carVinTv = null;
    target.intervalView = null;
  }
}
