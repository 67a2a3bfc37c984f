/*
 * Connects VehicleModelDialog's eighteen TextView fields and its close handler to views in the
 * dialog window, and undoes this in unbind. Each field is looked up by id as a required TextView,
 * so a layout missing any of them fails during binding rather than later, when fillData writes to
 * it. Only the close icon gets a listener. It is debounced, calls the no-argument onViewClicked,
 * and its view is kept so that unbind can detach it.
 */
package com.dornemex.ats.serviceassistant.secondcar.agreement.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dornemex.ats.serviceassistant.R;

public class VehicleModelDialog_ViewBinding implements Unbinder {
  private VehicleModelDialog target;

  /**
   * Held so that unbind can remove the close listener.
   */
  private View closeView;

  @UiThread
  public VehicleModelDialog_ViewBinding(VehicleModelDialog target) {
    // Searches from the window's decor view, which contains the dialog's content only after
    // setContentView.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public VehicleModelDialog_ViewBinding(final VehicleModelDialog target, View source) {
    this.target = target;

    View view;
    // Lookups run in field order. The first missing or wrongly typed id throws an exception naming
    // its field, and the fields after it stay unassigned.
    target.nameTv = Utils.findRequiredViewAsType(source, R.id.name_tv, "field 'nameTv'", TextView.class);
    target.guidePriceTv = Utils.findRequiredViewAsType(source, R.id.guide_price_tv, "field 'guidePriceTv'", TextView.class);
    target.customerQuoteTv = Utils.findRequiredViewAsType(source, R.id.customer_quote_tv, "field 'customerQuoteTv'", TextView.class);
    target.carFromTv = Utils.findRequiredViewAsType(source, R.id.car_from_tv, "field 'carFromTv'", TextView.class);
    target.carColorTv = Utils.findRequiredViewAsType(source, R.id.car_color_tv, "field 'carColorTv'", TextView.class);
    target.carInnerTv = Utils.findRequiredViewAsType(source, R.id.car_inner_tv, "field 'carInnerTv'", TextView.class);
    target.useNatureTv = Utils.findRequiredViewAsType(source, R.id.use_nature_tv, "field 'useNatureTv'", TextView.class);
    target.produceDateTv = Utils.findRequiredViewAsType(source, R.id.produce_date_tv, "field 'produceDateTv'", TextView.class);
    target.licenseDateTv = Utils.findRequiredViewAsType(source, R.id.license_date_tv, "field 'licenseDateTv'", TextView.class);
    target.cityTv = Utils.findRequiredViewAsType(source, R.id.city_tv, "field 'cityTv'", TextView.class);
    target.registerDateTv = Utils.findRequiredViewAsType(source, R.id.register_date_tv, "field 'registerDateTv'", TextView.class);
    target.mileageTv = Utils.findRequiredViewAsType(source, R.id.mileage_tv, "field 'mileageTv'", TextView.class);
    target.engineTv = Utils.findRequiredViewAsType(source, R.id.engine_tv, "field 'engineTv'", TextView.class);
    target.vendorTv = Utils.findRequiredViewAsType(source, R.id.vendor_tv, "field 'vendorTv'", TextView.class);
    target.gearboxTv = Utils.findRequiredViewAsType(source, R.id.gearbox_tv, "field 'gearboxTv'", TextView.class);
    target.energyTypeTv = Utils.findRequiredViewAsType(source, R.id.energy_type_tv, "field 'energyTypeTv'", TextView.class);
    target.driveModeTv = Utils.findRequiredViewAsType(source, R.id.drive_mode_tv, "field 'driveModeTv'", TextView.class);
    target.environmentalStandardsTv = Utils.findRequiredViewAsType(source, R.id.environmental_standards_tv, "field 'environmentalStandardsTv'", TextView.class);
    // The close icon has no field; it is fetched only to attach its click handler.
    view = Utils.findRequiredView(source, R.id.close_iv, "method 'onViewClicked'");
    closeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    VehicleModelDialog target = this.target;
    // Guards against a second unbind: target is nulled right after this check, so a repeat call
    // throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields releases the views even if the dialog object itself stays reachable.
    target.nameTv = null;
    target.guidePriceTv = null;
    target.customerQuoteTv = null;
    target.carFromTv = null;
    target.carColorTv = null;
    target.carInnerTv = null;
    target.useNatureTv = null;
    target.produceDateTv = null;
    target.licenseDateTv = null;
    target.cityTv = null;
    target.registerDateTv = null;
    target.mileageTv = null;
    target.engineTv = null;
    target.vendorTv = null;
    target.gearboxTv = null;
    target.energyTypeTv = null;
    target.driveModeTv = null;
    target.environmentalStandardsTv = null;

    // Removing the listener drops its reference to the dialog.
    closeView.setOnClickListener(null);
    closeView = null;
  }
}
