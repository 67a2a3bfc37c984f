/*
 * Binds a CustomerCarAdapter.ViewHolder's plate number and consultant TextViews to the matching
 * views inside an item view, and clears those fields again in unbind.
 */
package com.dornemex.ats.serviceassistant.home.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dornemex.ats.serviceassistant.R;

public class CustomerCarAdapter$ViewHolder_ViewBinding implements Unbinder {
  private CustomerCarAdapter.ViewHolder target;

  @UiThread
  public CustomerCarAdapter$ViewHolder_ViewBinding(CustomerCarAdapter.ViewHolder target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is absent from source or is not a TextView, so the
    // layout must contain both ids.
    target.plateNumberTv = Utils.findRequiredViewAsType(source, R.id.plate_number_tv, "field 'plateNumberTv'", TextView.class);
    target.consultantTv = Utils.findRequiredViewAsType(source, R.id.consultant_tv, "field 'consultantTv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CustomerCarAdapter.ViewHolder target = this.target;
    // A second unbind fails here, because the target is nulled below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.plateNumberTv = null;
    target.consultantTv = null;
  }
}
