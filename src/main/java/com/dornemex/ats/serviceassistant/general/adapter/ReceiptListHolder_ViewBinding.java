/*
 * Connects each view field of a ReceiptListHolder to its view inside the row layout, and clears
 * those fields on unbind. Construction assigns every field by resource id. unbind nulls the same
 * fields so the holder no longer references the views. Both run on the UI thread, as the
 * annotation requires.
 */
package com.dornemex.ats.serviceassistant.general.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dornemex.ats.serviceassistant.R;

public class ReceiptListHolder_ViewBinding implements Unbinder {
  private ReceiptListHolder target;

  @UiThread
  public ReceiptListHolder_ViewBinding(ReceiptListHolder target, View source) {
    this.target = target;

    // Each lookup throws an exception naming the field if the id is absent or the view has the
    // wrong type, so a layout missing any of these ids fails as soon as the holder is created.
    target.nameTV = Utils.findRequiredViewAsType(source, R.id.name_tv, "field 'nameTV'", TextView.class);
    target.plateNumberTV = Utils.findRequiredViewAsType(source, R.id.plate_number_tv, "field 'plateNumberTV'", TextView.class);
    target.statusTV = Utils.findRequiredViewAsType(source, R.id.status_tv, "field 'statusTV'", TextView.class);
    target.carBrandTV = Utils.findRequiredViewAsType(source, R.id.business_car_brand_tv, "field 'carBrandTV'", TextView.class);
    target.priceTV = Utils.findRequiredViewAsType(source, R.id.business_price_tv, "field 'priceTV'", TextView.class);
    target.timeTV = Utils.findRequiredViewAsType(source, R.id.business_time_tv, "field 'timeTV'", TextView.class);
    target.estTimeTV = Utils.findRequiredViewAsType(source, R.id.business_expect_time_tv, "field 'estTimeTV'", TextView.class);
    target.vinTV = Utils.findRequiredViewAsType(source, R.id.business_vin_tv, "field 'vinTV'", TextView.class);
    target.workStationTV = Utils.findRequiredViewAsType(source, R.id.business_work_station_tv, "field 'workStationTV'", TextView.class);
    target.estTime = Utils.findRequiredViewAsType(source, R.id.business_expect_time, "field 'estTime'", TextView.class);
    target.vinLayout = Utils.findRequiredViewAsType(source, R.id.business_vin_layout, "field 'vinLayout'", LinearLayout.class);
    target.workStationLayout = Utils.findRequiredViewAsType(source, R.id.business_work_station_layout, "field 'workStationLayout'", LinearLayout.class);
    // buttonLayout and contentLine are looked up as plain View, so any view type is accepted for
    // these two ids.
    target.buttonLayout = Utils.findRequiredView(source, R.id.business_button_layout, "field 'buttonLayout'");
    target.contentLine = Utils.findRequiredView(source, R.id.content_line, "field 'contentLine'");
  }

  @Override
  @CallSuper
  public void unbind() {
    ReceiptListHolder target = this.target;
    // Nulling target before clearing the fields makes a second unbind throw instead of running
    // again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Only the holder's fields are cleared; the views themselves stay in the row.
    target.nameTV = null;
    target.plateNumberTV = null;
    target.statusTV = null;
    target.carBrandTV = null;
    target.priceTV = null;
    target.timeTV = null;
    target.estTimeTV = null;
    target.vinTV = null;
    target.workStationTV = null;
    target.estTime = null;
    target.vinLayout = null;
    target.workStationLayout = null;
    target.buttonLayout = null;
    target.contentLine = null;
  }
}
