/*
 * Butter Knife binding for DimensionEditActivity. The constructor looks up the three required
 * views by id into the activity's fields and attaches click listeners that call
 * onClickDimensionAdd and onClickConfirm, and unbind reverses all of it. The one-argument form
 * binds against the window's decor view, so it has to run after setContentView or the required
 * lookups throw.
 */
package com.dornemex.ats.serviceassistant.carsale.report.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dornemex.ats.serviceassistant.R;

public class DimensionEditActivity_ViewBinding implements Unbinder {
  private DimensionEditActivity target;

  /**
   * Held only so unbind can detach the listener later.
   */
  private View dimensionAddView;

  private View confirmView;

  @UiThread
  public DimensionEditActivity_ViewBinding(DimensionEditActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DimensionEditActivity_ViewBinding(final DimensionEditActivity target, View source) {
    this.target = target;

    View view;
    target.groupGatherTv = Utils.findRequiredViewAsType(source, R.id.group_gather_tv, "field 'groupGatherTv'", TextView.class);
    target.groupGatherCb = Utils.findRequiredViewAsType(source, R.id.group_gather_cb, "field 'groupGatherCb'", CheckBox.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.group_gather_rv, "field 'recyclerView'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.dimension_add_tv, "method 'onClickDimensionAdd'");
    dimensionAddView = view;
    // DebouncingOnClickListener drops a click that follows another too quickly, so a double tap
    // does not start the selection screen twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickDimensionAdd();
      }
    });
    view = Utils.findRequiredView(source, R.id.confirm_tv, "method 'onClickConfirm'");
    confirmView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickConfirm();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    DimensionEditActivity target = this.target;
    // A second unbind throws, because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.groupGatherTv = null;
    target.groupGatherCb = null;
    target.recyclerView = null;

    // Detaching the listeners stops the views from holding the activity through the anonymous
    // classes that capture target.
    dimensionAddView.setOnClickListener(null);
    dimensionAddView = null;
    confirmView.setOnClickListener(null);
    confirmView = null;
  }
}
