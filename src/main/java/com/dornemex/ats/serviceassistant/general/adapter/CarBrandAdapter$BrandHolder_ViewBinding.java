/*
 * Binds the brand name TextView of a CarBrandAdapter.BrandHolder from a row view, and clears it
 * again on unbind; the holder constructor starts this through ButterKnife.bind.
 */
package com.dornemex.ats.serviceassistant.general.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dornemex.ats.serviceassistant.R;

public class CarBrandAdapter$BrandHolder_ViewBinding implements Unbinder {
  private CarBrandAdapter.BrandHolder target;

  @UiThread
  public CarBrandAdapter$BrandHolder_ViewBinding(CarBrandAdapter.BrandHolder target, View source) {
    this.target = target;

    // Throws, naming the field, if the row has no brand_name_tv or that view is not a TextView.
    target.nameTv = Utils.findRequiredViewAsType(source, R.id.brand_name_tv, "field 'nameTv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CarBrandAdapter.BrandHolder target = this.target;
    // Clearing target first makes a second unbind throw.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.nameTv = null;
  }
}
