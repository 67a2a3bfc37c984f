/*
 * Connects a ProcedureAdapter.AddHolder to its row: the constructor finds the procedure_add_tv
 * view, failing if it is absent, and gives it a debounced listener that calls onClickAdd. unbind
 * detaches that listener, forgets the view and target, and throws IllegalStateException on a
 * second call.
 */
package com.dornemex.ats.serviceassistant.secondcar.check.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dornemex.ats.serviceassistant.R;

public class ProcedureAdapter$AddHolder_ViewBinding implements Unbinder {
  private ProcedureAdapter.AddHolder target;

  private View addView;

  @UiThread
  public ProcedureAdapter$AddHolder_ViewBinding(final ProcedureAdapter.AddHolder target,
      View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.procedure_add_tv, "method 'onClickAdd'");
    addView = view;
    // The debouncing listener ignores taps that arrive before the main thread has finished
    // handling the previous one.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickAdd();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ProcedureAdapter.AddHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    addView.setOnClickListener(null);
    addView = null;
  }
}
