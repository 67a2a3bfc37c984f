/*
 * Connects a BrandHolder to its row view by finding the required brand-name text view and
 * assigning it to nameTv. unbind clears that field and the stored target, and a second unbind
 * throws IllegalStateException.
 */
package com.dornemex.ats.serviceassistant.presale.carsale.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dornemex.ats.serviceassistant.R;

public class VehicleBrandAdapter$BrandHolder_ViewBinding implements Unbinder {
  private VehicleBrandAdapter.BrandHolder target;

  @UiThread
  public VehicleBrandAdapter$BrandHolder_ViewBinding(VehicleBrandAdapter.BrandHolder target, View source) {
    this.target = target;

    // Throws if the row has no brand_name_tv or that view is not a TextView.
    target.nameTv = Utils.findRequiredViewAsType(source, R.id.brand_name_tv, "field 'nameTv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    VehicleBrandAdapter.BrandHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.nameTv = null;
  }
}
