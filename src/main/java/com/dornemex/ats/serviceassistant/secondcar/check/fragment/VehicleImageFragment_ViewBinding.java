/*
 * Looks up the image count label and the photo grid in the inflated layout and assigns them to a
 * VehicleImageFragment; unbind clears those two fields.
 */
package com.dornemex.ats.serviceassistant.secondcar.check.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dornemex.ats.serviceassistant.R;

public class VehicleImageFragment_ViewBinding implements Unbinder {
  private VehicleImageFragment target;

  @UiThread
  public VehicleImageFragment_ViewBinding(VehicleImageFragment target, View source) {
    this.target = target;

    target.imgNumTv = Utils.findRequiredViewAsType(source, R.id.img_num_tv, "field 'imgNumTv'", TextView.class);
    target.imgRecyclerView = Utils.findRequiredViewAsType(source, R.id.img_recycleView, "field 'imgRecyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    VehicleImageFragment target = this.target;
    // A null target marks a binding already cleared, so a second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imgNumTv = null;
    target.imgRecyclerView = null;
  }
}
