/*
 * Connects SelectWarehouseDialog's layout to the dialog with ButterKnife. It finds the expandable
 * list and four clickable views under a root view, routing pop_outside_view and close_iv to
 * onClickOutside, reset_tv to clear and confirm_tv to confirm. The clickable views are kept here
 * so unbind() can detach their listeners. unbind() works once, and a repeat throws
 * IllegalStateException.
 */
package com.dornemex.ats.serviceassistant.carsale.inventory.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dornemex.ats.serviceassistant.R;
import com.dornemex.ats.serviceassistant.common.view.containers.PinnedHeaderExpandableListView;

public class SelectWarehouseDialog_ViewBinding implements Unbinder {
  private SelectWarehouseDialog target;

  private View popOutsideView;

  private View closeView;

  private View resetView;

  private View confirmView;

  @UiThread
  public SelectWarehouseDialog_ViewBinding(SelectWarehouseDialog target) {
    // Searches the window's decor view, so setContentView must already have run.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SelectWarehouseDialog_ViewBinding(final SelectWarehouseDialog target, View source) {
    this.target = target;

    View view;
    // Throws IllegalStateException if warehouse_plv is missing or is not a
    // PinnedHeaderExpandableListView.
    target.expandableListView = Utils.findRequiredViewAsType(source, R.id.warehouse_plv, "field 'expandableListView'", PinnedHeaderExpandableListView.class);
    view = Utils.findRequiredView(source, R.id.pop_outside_view, "method 'onClickOutside'");
    popOutsideView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickOutside();
      }
    });
    view = Utils.findRequiredView(source, R.id.close_iv, "method 'onClickOutside'");
    closeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickOutside();
      }
    });
    view = Utils.findRequiredView(source, R.id.reset_tv, "method 'clear'");
    resetView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clear();
      }
    });
    view = Utils.findRequiredView(source, R.id.confirm_tv, "method 'confirm'");
    confirmView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.confirm();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SelectWarehouseDialog target = this.target;
    // target is cleared first, so a repeated unbind() fails here before touching the nulled
    // fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.expandableListView = null;

    // Detaching the listeners, which capture target, stops the views from keeping the dialog
    // reachable.
    popOutsideView.setOnClickListener(null);
    popOutsideView = null;
    closeView.setOnClickListener(null);
    closeView = null;
    resetView.setOnClickListener(null);
    resetView = null;
    confirmView.setOnClickListener(null);
    confirmView = null;
  }
}
