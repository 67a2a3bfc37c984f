/*
 * Wires DealedCustomerAllDialog to its layout. It finds the list and the confirm label and assigns
 * them to the dialog's fields. It attaches debouncing click listeners: onClickConfirm for confirm,
 * onClickOutside for both the outside area and the close icon, and onClickClear for reset. The
 * one-argument constructor searches from the dialog window's decor view, so the content view must
 * already be set. unbind nulls the dialog's fields and detaches each listener; a second call
 * throws.
 */
package com.dornemex.ats.serviceassistant.carsale.dealed.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dornemex.ats.serviceassistant.R;

public class DealedCustomerAllDialog_ViewBinding implements Unbinder {
  private DealedCustomerAllDialog target;

  private View viewConfirm;

  private View viewPopOutside;

  private View viewClose;

  private View viewReset;

  @UiThread
  public DealedCustomerAllDialog_ViewBinding(DealedCustomerAllDialog target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DealedCustomerAllDialog_ViewBinding(final DealedCustomerAllDialog target, View source) {
    this.target = target;

    View view;
    // The required-view lookups throw when an id is absent, and the message names the field or
    // method that needed it.
    target.recyclerview = Utils.findRequiredViewAsType(source, R.id.customer_list_rv, "field 'recyclerview'", RecyclerView.class);
    // The confirm view is both a field and a click target, so it is found once and then cast for
    // the field.
    view = Utils.findRequiredView(source, R.id.confirm_tv, "field 'confirmTv' and method 'onClickConfirm'");
    target.confirmTv = Utils.castView(view, R.id.confirm_tv, "field 'confirmTv'", TextView.class);
    viewConfirm = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickConfirm();
      }
    });
    view = Utils.findRequiredView(source, R.id.pop_outside_view, "method 'onClickOutside'");
    viewPopOutside = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickOutside();
      }
    });
    view = Utils.findRequiredView(source, R.id.close_iv, "method 'onClickOutside'");
    viewClose = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickOutside();
      }
    });
    view = Utils.findRequiredView(source, R.id.reset_tv, "method 'onClickClear'");
    viewReset = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickClear();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    DealedCustomerAllDialog target = this.target;
    // Clearing target first makes any repeated unbind fail at this check.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerview = null;
    target.confirmTv = null;

    // The stored views are kept only so their listeners can be detached here.
    viewConfirm.setOnClickListener(null);
    viewConfirm = null;
    viewPopOutside.setOnClickListener(null);
    viewPopOutside = null;
    viewClose.setOnClickListener(null);
    viewClose = null;
    viewReset.setOnClickListener(null);
    viewReset = null;
  }
}
