/*
 * Connects ApprovalDialog's fields and click handlers to views under a given root. The constructor
 * looks up each view by id, assigns it to the dialog's protected fields and attaches debouncing
 * click listeners that call onClickStrategy, onClickConfirm and onClickClose. unbind reverses all
 * of this and may run only once.
 */
package com.dornemex.ats.serviceassistant.presale.process.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dornemex.ats.serviceassistant.R;
import com.dornemex.ats.serviceassistant.common.view.widgets.WatcherEditText;

public class ApprovalDialog_ViewBinding implements Unbinder {
  /**
   * Held only until unbind, which nulls it to detect a second call.
   */
  private ApprovalDialog target;

  /**
   * Clickable views are kept so unbind can detach their listeners; close_iv gets a listener but
   * has no field in the dialog.
   */
  private View strategyView;
  private View confirmView;
  private View closeView;

  @UiThread
  public ApprovalDialog_ViewBinding(ApprovalDialog target) {
    // Without an explicit root, views are searched under the dialog window's decor view, so the
    // content must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ApprovalDialog_ViewBinding(final ApprovalDialog target, View source) {
    this.target = target;

    target.radioGroup = Utils.findRequiredViewAsType(source, R.id.approval_result_rg, "field 'radioGroup'", RadioGroup.class);
    // The same view serves as the strategyTv field and as the click source for onClickStrategy.
    View view = Utils.findRequiredView(source, R.id.strategy_tv, "field 'strategyTv' and method 'onClickStrategy'");
    target.strategyTv = Utils.castView(view, R.id.strategy_tv, "field 'strategyTv'", TextView.class);
    strategyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickStrategy();
      }
    });
    target.optionWordsTv = Utils.findRequiredViewAsType(source, R.id.approval_option_words_tv, "field 'optionWordsTv'", TextView.class);
    target.optionEt = Utils.findRequiredViewAsType(source, R.id.approval_option_et, "field 'optionEt'", WatcherEditText.class);
    view = Utils.findRequiredView(source, R.id.confirm_tv, "field 'confirmTv' and method 'onClickConfirm'");
    target.confirmTv = Utils.castView(view, R.id.confirm_tv, "field 'confirmTv'", TextView.class);
    confirmView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickConfirm();
      }
    });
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
    ApprovalDialog target = this.target;
    // A second unbind fails fast rather than touching already cleared fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.radioGroup = null;
    target.strategyTv = null;
    target.optionWordsTv = null;
    target.optionEt = null;
    target.confirmTv = null;

    // Listeners are removed before the references are dropped, so these views no longer call into
    // the dialog.
    strategyView.setOnClickListener(null);
    strategyView = null;
    confirmView.setOnClickListener(null);
    confirmView = null;
    closeView.setOnClickListener(null);
    closeView = null;
  }
}
