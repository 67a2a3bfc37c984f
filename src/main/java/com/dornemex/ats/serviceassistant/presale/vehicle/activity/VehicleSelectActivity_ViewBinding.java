/*
 * Binds VehicleSelectActivity's view fields and click handlers to views found under a source view.
 * The constructor looks up each view by id and casts it to the field's type. It also attaches
 * debouncing click listeners that forward to the activity's reset, confirm and two back handlers.
 * unbind sets the bound fields to null and detaches the listeners, and it may run only once per
 * binding.
 */
package com.dornemex.ats.serviceassistant.presale.vehicle.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.DrawerLayout;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ExpandableListView;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dornemex.ats.serviceassistant.R;
import com.dornemex.ats.serviceassistant.common.view.widgets.IndexesView;

public class VehicleSelectActivity_ViewBinding implements Unbinder {
  private VehicleSelectActivity target;

  /**
   * The four clickable views are kept so unbind can remove their listeners.
   */
  private View resetView;

  private View confirmView;

  private View seriesBackView;

  private View modelBackView;

  @UiThread
  public VehicleSelectActivity_ViewBinding(VehicleSelectActivity target) {
    // Uses the window's decor view as the root for every id lookup.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public VehicleSelectActivity_ViewBinding(final VehicleSelectActivity target, View source) {
    this.target = target;

    View view;
    // A "required" lookup fails when the id is missing; the quoted text names the field for that
    // error.
    target.vehicleBrandElv = Utils.findRequiredViewAsType(source, R.id.vehicle_brand_list, "field 'vehicleBrandElv'", ExpandableListView.class);
    target.vehicleSeriesLv = Utils.findRequiredViewAsType(source, R.id.vehicle_series_list, "field 'vehicleSeriesLv'", ListView.class);
    target.vehicleModelLv = Utils.findRequiredViewAsType(source, R.id.vehicle_model_list, "field 'vehicleModelLv'", ListView.class);
    target.indexesView = Utils.findRequiredViewAsType(source, R.id.brand_indexes, "field 'indexesView'", IndexesView.class);
    target.firstDrawerLayout = Utils.findRequiredViewAsType(source, R.id.first_drawer_layout, "field 'firstDrawerLayout'", DrawerLayout.class);
    target.secondDrawerLayout = Utils.findRequiredViewAsType(source, R.id.second_drawer_layout, "field 'secondDrawerLayout'", DrawerLayout.class);
    target.seriesLayout = Utils.findRequiredViewAsType(source, R.id.vehicle_series_layout, "field 'seriesLayout'", ViewGroup.class);
    target.modelLayout = Utils.findRequiredViewAsType(source, R.id.vehicle_model_layout, "field 'modelLayout'", ViewGroup.class);
    target.onSaleCb = Utils.findRequiredViewAsType(source, R.id.vehicle_model_onsale_cb, "field 'onSaleCb'", CheckBox.class);
    target.selectAllCb = Utils.findRequiredViewAsType(source, R.id.vehicle_model_all_cb, "field 'selectAllCb'", CheckBox.class);
    target.emptySeriesView = Utils.findRequiredView(source, R.id.empty_series_view, "field 'emptySeriesView'");
    target.emptyModelView = Utils.findRequiredView(source, R.id.empty_model_view, "field 'emptyModelView'");
    // The same local variable is reused for each clickable view; the field assigned next holds on
    // to the view.
    view = Utils.findRequiredView(source, R.id.model_reset_tv, "method 'resetVehicleModel'");
    resetView = view;
    // DebouncingOnClickListener drops rapid repeat taps, so confirm cannot finish the activity
    // twice from a double tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.resetVehicleModel();
      }
    });
    view = Utils.findRequiredView(source, R.id.model_confirm_tv, "method 'confirm'");
    confirmView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.confirm();
      }
    });
    view = Utils.findRequiredView(source, R.id.vehicle_series_back_iv, "method 'backVehicleSeries'");
    seriesBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.backVehicleSeries();
      }
    });
    view = Utils.findRequiredView(source, R.id.vehicle_model_back_iv, "method 'backVehicleModel'");
    modelBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.backVehicleModel();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    VehicleSelectActivity target = this.target;
    // target is set to null on the first call, so a second unbind throws instead of clearing
    // twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.vehicleBrandElv = null;
    target.vehicleSeriesLv = null;
    target.vehicleModelLv = null;
    target.indexesView = null;
    target.firstDrawerLayout = null;
    target.secondDrawerLayout = null;
    target.seriesLayout = null;
    target.modelLayout = null;
    target.onSaleCb = null;
    target.selectAllCb = null;
    target.emptySeriesView = null;
    target.emptyModelView = null;

    // The listeners are removed so the views no longer hold references back to the activity.
    resetView.setOnClickListener(null);
    resetView = null;
    confirmView.setOnClickListener(null);
    confirmView = null;
    seriesBackView.setOnClickListener(null);
    seriesBackView = null;
    modelBackView.setOnClickListener(null);
    modelBackView = null;
  }
}
