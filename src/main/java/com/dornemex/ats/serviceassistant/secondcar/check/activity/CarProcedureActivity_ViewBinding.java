/*
 * Wires the add and confirm views of a CarProcedureActivity to its onClickAdd and onClickConfirm
 * methods through debouncing click listeners. Each view is kept so unbind can remove its listener.
 * No activity fields are assigned here, so unbind only detaches the two listeners and drops the
 * references; calling it twice throws.
 */
package com.dornemex.ats.serviceassistant.secondcar.check.activity;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dornemex.ats.serviceassistant.R;

public class CarProcedureActivity_ViewBinding implements Unbinder {
  private CarProcedureActivity target;

  private View addView;

  private View confirmView;

  @android.support.annotation.UiThread
  public CarProcedureActivity_ViewBinding(CarProcedureActivity target) {
    // Uses the decor view as the lookup root, so setContentView must have run first.
    this(target, target.getWindow().getDecorView());
  }

  @android.support.annotation.UiThread
  public CarProcedureActivity_ViewBinding(final CarProcedureActivity target, View source) {
    this.target = target;

    View view;
    // One local variable serves both lookups; each view is stored in its own field before the next
    // lookup overwrites the variable.
    view = Utils.findRequiredView(source, R.id.add_tv, "method 'onClickAdd'");
    addView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickAdd();
      }
    });
    view = Utils.findRequiredView(source, R.id.confirm_btn, "method 'onClickConfirm'");
    confirmView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickConfirm();
      }
    });
  }

  @Override
  @android.support.annotation.CallSuper
  public void unbind() {
    // The first unbind nulls target, so a second call is reported as an error instead of detaching
    // listeners that are already gone.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;


    addView.setOnClickListener(null);
    addView = null;
    confirmView.setOnClickListener(null);
    confirmView = null;
  }
}
