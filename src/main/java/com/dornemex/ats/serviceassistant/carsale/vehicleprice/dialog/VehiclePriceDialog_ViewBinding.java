/*
 * Connects VehiclePriceDialog's annotated fields and its close button to views in the dialog's
 * layout, and undoes that connection on unbind. The constructor looks up each view by id and
 * assigns it directly into the dialog's protected fields, so it must run after setContentView.
 * unbind then clears those fields and the click listener, and may be called only once.
 */
package com.dornemex.ats.serviceassistant.carsale.vehicleprice.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dornemex.ats.serviceassistant.R;

public class VehiclePriceDialog_ViewBinding implements Unbinder {
  /**
   * Held until unbind; a null value marks the bindings as already cleared.
   */
  private VehiclePriceDialog target;

  /**
   * Kept so unbind can remove the listener attached to it.
   */
  private View closeView;

  @UiThread
  public VehiclePriceDialog_ViewBinding(VehiclePriceDialog target) {
    // When only the dialog is given, its window's decor view is the root searched for every id.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public VehiclePriceDialog_ViewBinding(final VehiclePriceDialog target, View source) {
    this.target = target;

    View view;
    // Each lookup fails with an error naming the field if the id is absent from the source or the
    // view has the wrong type, so the layout and the field list must stay in step.
    target.modelTv = Utils.findRequiredViewAsType(source, R.id.model_tv, "field 'modelTv'", TextView.class);
    target.saleStatusTv = Utils.findRequiredViewAsType(source, R.id.sale_status_value_tv, "field 'saleStatusTv'", TextView.class);
    target.vinTv = Utils.findRequiredViewAsType(source, R.id.vin_value_tv, "field 'vinTv'", TextView.class);
    target.colorTv = Utils.findRequiredViewAsType(source, R.id.color_value_tv, "field 'colorTv'", TextView.class);
    target.guidancePriceTv = Utils.findRequiredViewAsType(source, R.id.guidance_price_value_tv, "field 'guidancePriceTv'", TextView.class);
    target.companyGuidePriceTv = Utils.findRequiredViewAsType(source, R.id.company_guide_price_value_tv, "field 'companyGuidePriceTv'", TextView.class);
    target.personRateTv = Utils.findRequiredViewAsType(source, R.id.person_rate_value_tv, "field 'personRateTv'", TextView.class);
    target.personLimitTv = Utils.findRequiredViewAsType(source, R.id.person_limit_value_tv, "field 'personLimitTv'", TextView.class);
    target.managerRateTv = Utils.findRequiredViewAsType(source, R.id.manager_rate_value_tv, "field 'managerRateTv'", TextView.class);
    target.managerLimitTv = Utils.findRequiredViewAsType(source, R.id.manager_limit_value_tv, "field 'managerLimitTv'", TextView.class);
    target.maxmiumRateTv = Utils.findRequiredViewAsType(source, R.id.maxmium_rate_value_tv, "field 'maxmiumRateTv'", TextView.class);
    target.maxmiumLimitTv = Utils.findRequiredViewAsType(source, R.id.maxmium_limit_value_tv, "field 'maxmiumLimitTv'", TextView.class);
    target.costTv = Utils.findRequiredViewAsType(source, R.id.cost_value_tv, "field 'costTv'", TextView.class);
    target.emptyLayout = Utils.findRequiredView(source, R.id.data_status_layout, "field 'emptyLayout'");
    view = Utils.findRequiredView(source, R.id.close_iv, "method 'onClickClose'");
    closeView = view;
    // The debouncing listener drops clicks that arrive in quick succession, so a double tap calls
    // onClickClose once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClickClose();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    VehiclePriceDialog target = this.target;
    // A second call throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.modelTv = null;
    target.saleStatusTv = null;
    target.vinTv = null;
    target.colorTv = null;
    target.guidancePriceTv = null;
    target.companyGuidePriceTv = null;
    target.personRateTv = null;
    target.personLimitTv = null;
    target.managerRateTv = null;
    target.managerLimitTv = null;
    target.maxmiumRateTv = null;
    target.maxmiumLimitTv = null;
    target.costTv = null;
    target.emptyLayout = null;

    // Removing the listener stops the close view from holding the dialog through the anonymous
    // listener.
    closeView.setOnClickListener(null);
    closeView = null;
  }
}
