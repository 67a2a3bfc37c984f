/*
 * Connects CustomerSourceDialog to its layout. It looks up the list and the confirm label, then
 * sends debounced clicks on the confirm, outside and clear views to the dialog's handlers. unbind
 * undoes all of this.
 */
package com.dornemex.ats.serviceassistant.carsale.report.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dornemex.ats.serviceassistant.R;

public class CustomerSourceDialog_ViewBinding implements Unbinder {
  private CustomerSourceDialog target;

  private View outsideView;

  private View clearView;

  private View confirmView;

  @UiThread
  public CustomerSourceDialog_ViewBinding(CustomerSourceDialog target) {
    // Uses the dialog window's decor view as the root, so the content view must already be set, as
    // in onCreate.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CustomerSourceDialog_ViewBinding(final CustomerSourceDialog target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails when the id is missing from the layout, so every one of these ids
    // must exist.
    target.recyclerview = Utils.findRequiredViewAsType(source, R.id.customer_list_rv, "field 'recyclerview'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.confirm_tv, "field 'confirmTv' and method 'onClickConfirm'");
    target.confirmTv = Utils.castView(view, R.id.confirm_tv, "field 'confirmTv'", TextView.class);
    // The clicked views are kept only so unbind can remove their listeners.
    confirmView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickConfirm();
      }
    });
    view = Utils.findRequiredView(source, R.id.pop_outside_view, "method 'onClickOutside'");
    outsideView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickOutside();
      }
    });
    view = Utils.findRequiredView(source, R.id.clear_tv, "method 'onClickClear'");
    clearView = view;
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
    CustomerSourceDialog target = this.target;
    // A second unbind throws, because target is set to null here on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // The dialog's fields are cleared so the bound views are no longer held through it.
    target.recyclerview = null;
    target.confirmTv = null;

    // Listeners are removed before the references are dropped, so later clicks no longer reach the
    // dialog.
    confirmView.setOnClickListener(null);
    confirmView = null;
    outsideView.setOnClickListener(null);
    outsideView = null;
    clearView.setOnClickListener(null);
    clearView = null;
  }
}
