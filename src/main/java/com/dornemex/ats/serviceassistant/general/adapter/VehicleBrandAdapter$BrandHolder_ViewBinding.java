/*
 * Binds the brand icon ImageView and name TextView of a VehicleBrandAdapter.BrandHolder from an
 * inflated row, and clears both when unbound.
 */
package com.dornemex.ats.serviceassistant.general.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dornemex.ats.serviceassistant.R;

public class VehicleBrandAdapter$BrandHolder_ViewBinding implements Unbinder {
  private VehicleBrandAdapter.BrandHolder target;

  @UiThread
  public VehicleBrandAdapter$BrandHolder_ViewBinding(VehicleBrandAdapter.BrandHolder target,
      View source) {
    this.target = target;

    // Throws, naming the field, if the row lacks either id or a view has the wrong type.
    target.iconIv = Utils.findRequiredViewAsType(source, R.id.brand_icon_iv, "field 'iconIv'", ImageView.class);
    target.nameTv = Utils.findRequiredViewAsType(source, R.id.brand_name_tv, "field 'nameTv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    VehicleBrandAdapter.BrandHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes any second unbind throw.
    this.target = null;

    target.iconIv = null;
    target.nameTv = null;
  }
}
