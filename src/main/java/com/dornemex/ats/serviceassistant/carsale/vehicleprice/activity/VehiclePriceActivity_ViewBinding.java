/*
 * Binds the price activity's filter label, list and filter view by id and routes clicks on the
 * filter layout to onClickFilter; unbind undoes this once and throws if called again.
 */
package com.dornemex.ats.serviceassistant.carsale.vehicleprice.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.dornemex.ats.serviceassistant.R;
import com.dornemex.ats.serviceassistant.carsale.vehicleprice.view.AdvancedFilterView;

public class VehiclePriceActivity_ViewBinding implements Unbinder {
  private VehiclePriceActivity target;

  private View filterLayoutView;

  @UiThread
  public VehiclePriceActivity_ViewBinding(VehiclePriceActivity target) {
    // The single-argument form searches the window's decor view, so the whole activity layout is
    // the root for the id lookups.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public VehiclePriceActivity_ViewBinding(final VehiclePriceActivity target, View source) {
    this.target = target;

    View view;
    target.filterTv = Utils.findRequiredViewAsType(source, R.id.filter_tv, "field 'filterTv'", TextView.class);
    target.vehiclePriceLv = Utils.findRequiredViewAsType(source, R.id.vehicle_price_lv, "field 'vehiclePriceLv'", PullToRefreshListView.class);
    target.filterView = Utils.findRequiredViewAsType(source, R.id.filter_view, "field 'filterView'", AdvancedFilterView.class);
    view = Utils.findRequiredView(source, R.id.filter_layout, "method 'onClickFilter'");
    // Saved so that unbind can detach this listener.
    filterLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickFilter();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    VehiclePriceActivity target = this.target;
    // target is cleared on the first unbind, so a second call hits this check.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.filterTv = null;
    target.vehiclePriceLv = null;
    target.filterView = null;

    // Removing the listener stops later clicks from reaching onClickFilter on an unbound activity.
    filterLayoutView.setOnClickListener(null);
    filterLayoutView = null;
  }
}
