/*
 * Connects DecisionDialog's list and confirm fields to views under a root and attaches debouncing
 * click listeners that call onClickConfirm and onClickClose; unbind clears those fields and
 * listeners and may run only once.
 */
package com.dornemex.ats.serviceassistant.presale.process.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dornemex.ats.serviceassistant.R;

public class DecisionDialog_ViewBinding implements Unbinder {
  private DecisionDialog target;

  private View confirmView;
  private View closeView;

  @UiThread
  public DecisionDialog_ViewBinding(DecisionDialog target) {
    // Uses the window's decor view as the root, so it has to run after setContentView.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DecisionDialog_ViewBinding(final DecisionDialog target, View source) {
    this.target = target;

    target.decisionLv = Utils.findRequiredViewAsType(source, R.id.decision_result_lv, "field 'decisionLv'", ListView.class);
    View view = Utils.findRequiredView(source, R.id.confirm_tv, "field 'confirmTv' and method 'onClickConfirm'");
    target.confirmTv = Utils.castView(view, R.id.confirm_tv, "field 'confirmTv'", TextView.class);
    confirmView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickConfirm();
      }
    });
    // close_iv gets only a click handler; the dialog has no field for it.
    view = Utils.findRequiredView(source, R.id.close_iv, "method 'onClickClose'");
    closeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickClose();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    DecisionDialog target = this.target;
    // Nulling target first makes a repeated unbind throw instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.decisionLv = null;
    target.confirmTv = null;

    // Listeners are detached so these views stop calling into the dialog after unbind.
    confirmView.setOnClickListener(null);
    confirmView = null;
    closeView.setOnClickListener(null);
    closeView = null;
  }
}
