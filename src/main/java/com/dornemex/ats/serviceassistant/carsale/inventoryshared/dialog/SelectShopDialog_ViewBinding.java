/*
 * Connects SelectShopDialog's annotated fields and click handlers to views in its layout, and
 * removes them again on unbind. The constructor looks up the recycler view and the confirm label,
 * then attaches debouncing click listeners: confirm to onClickConfirm, both the outside area and
 * the close icon to onClickOutside, and reset to onClickClear. Each clickable view is kept in a
 * field so unbind can detach its listener.
 */
package com.dornemex.ats.serviceassistant.carsale.inventoryshared.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dornemex.ats.serviceassistant.R;

public class SelectShopDialog_ViewBinding implements Unbinder {
  private SelectShopDialog target;

  private View outsideView;

  private View closeView;

  private View resetView;

  private View confirmView;

  @UiThread
  public SelectShopDialog_ViewBinding(SelectShopDialog target) {
    // The one-argument form searches the dialog window's decor view, so it has to run after the
    // content view is set, as onCreate does.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SelectShopDialog_ViewBinding(final SelectShopDialog target, View source) {
    this.target = target;

    View view;
    target.recyclerview = Utils.findRequiredViewAsType(source, R.id.customer_list_rv, "field 'recyclerview'", RecyclerView.class);
    // One lookup serves both the confirmTv field and its click listener.
    view = Utils.findRequiredView(source, R.id.confirm_tv, "field 'confirmTv' and method 'onClickConfirm'");
    target.confirmTv = Utils.castView(view, R.id.confirm_tv, "field 'confirmTv'", TextView.class);
    confirmView = view;
    // DebouncingOnClickListener drops rapid repeat taps, so a quick double tap on confirm does not
    // report the selection twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickConfirm();
      }
    });
    view = Utils.findRequiredView(source, R.id.pop_outside_view, "method 'onClickOutside'");
    outsideView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickOutside();
      }
    });
    view = Utils.findRequiredView(source, R.id.close_iv, "method 'onClickOutside'");
    closeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickOutside();
      }
    });
    view = Utils.findRequiredView(source, R.id.reset_tv, "method 'onClickClear'");
    resetView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickClear();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SelectShopDialog target = this.target;
    // A second unbind fails here because the first one clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the dialog's view fields and every listener means neither side keeps the other
    // reachable after unbind.
    target.recyclerview = null;
    target.confirmTv = null;

    confirmView.setOnClickListener(null);
    confirmView = null;
    outsideView.setOnClickListener(null);
    outsideView = null;
    closeView.setOnClickListener(null);
    closeView = null;
    resetView.setOnClickListener(null);
    resetView = null;
  }
}
