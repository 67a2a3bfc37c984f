/*
 * Binds a VehicleBrandAdapter.BrandHolder's nameTv to the brand_name_tv TextView of a row and
 * clears it again on unbind. Calling unbind a second time throws IllegalStateException.
 */
package com.dornemex.ats.serviceassistant.secondcar.check.adapter;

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

    // findRequiredViewAsType throws, naming the field in its message, if the row has no such view
    // or the view is not a TextView.
    target.nameTv = Utils.findRequiredViewAsType(source, R.id.brand_name_tv, "field 'nameTv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    VehicleBrandAdapter.BrandHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before the field makes a repeated unbind fail at the check above.
    this.target = null;

    target.nameTv = null;
  }
}
