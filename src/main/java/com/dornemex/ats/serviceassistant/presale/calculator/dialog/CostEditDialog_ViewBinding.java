/*
 * Connects CostEditDialog's three protected fields to views found by id under a root view. It also
 * attaches debounced click listeners on the cancel and confirm buttons, which forward to
 * onClickCancel and onClickConfirm. unbind clears the fields and the listeners, and it throws if
 * it has already run.
 */
package com.dornemex.ats.serviceassistant.presale.calculator.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dornemex.ats.serviceassistant.R;
import com.dornemex.ats.serviceassistant.common.view.widgets.ClearEditText;

public class CostEditDialog_ViewBinding implements Unbinder {
  private CostEditDialog target;

  /**
   * The buttons have no fields in the dialog; these references exist only so unbind can remove
   * their listeners.
   */
  private View cancelBtnView;
  private View confirmBtnView;

  @UiThread
  public CostEditDialog_ViewBinding(CostEditDialog target) {
    // Roots the lookup at the window's decor view, so the content view has to be set first, as
    // CostEditDialog.onCreate does.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CostEditDialog_ViewBinding(final CostEditDialog target, View source) {
    this.target = target;

    View view;
    // Throws if an id is missing or the view has the wrong type; the quoted text names the field
    // in the message.
    target.titleTv = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'titleTv'", TextView.class);
    target.subtitleTv = Utils.findRequiredViewAsType(source, R.id.subtitle_tv, "field 'subtitleTv'", TextView.class);
    target.inputEt = Utils.findRequiredViewAsType(source, R.id.input_et, "field 'inputEt'", ClearEditText.class);
    // Only a method is bound here, so the untyped lookup is enough and no cast follows.
    view = Utils.findRequiredView(source, R.id.cancel_btn, "method 'onClickCancel'");
    cancelBtnView = view;
    // Debouncing drops rapid repeat taps, so a double tap on confirm calls onAmountSet only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickCancel();
      }
    });
    view = Utils.findRequiredView(source, R.id.confirm_btn, "method 'onClickConfirm'");
    confirmBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickConfirm();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    CostEditDialog target = this.target;
    // Fails on a second unbind, because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleTv = null;
    target.subtitleTv = null;
    target.inputEt = null;

    // Detaching the listeners releases the anonymous classes' hold on the dialog.
    cancelBtnView.setOnClickListener(null);
    cancelBtnView = null;
    confirmBtnView.setOnClickListener(null);
    confirmBtnView = null;
  }
}
