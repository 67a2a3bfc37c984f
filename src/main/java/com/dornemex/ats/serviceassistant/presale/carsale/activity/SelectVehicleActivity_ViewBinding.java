/*
 * Binds the annotated view fields and the two back-click handlers of SelectVehicleActivity, and
 * later undoes that. The constructor looks up each view by id in a source view and attaches
 * debounced click listeners that call backVehicleSeries and backVehicleModel. unbind clears the
 * fields and listeners and may run only once.
 */
package com.dornemex.ats.serviceassistant.presale.carsale.activity;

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

public class SelectVehicleActivity_ViewBinding implements Unbinder {
  private SelectVehicleActivity target;

  private View seriesBackView;

  private View modelBackView;

  @UiThread
  public SelectVehicleActivity_ViewBinding(SelectVehicleActivity target) {
    // Binds against the window's decor view, so the activity's content view must already be set,
    // as onCreate does before binding.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SelectVehicleActivity_ViewBinding(final SelectVehicleActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws if the id isn't found or the view isn't of the given class; the
    // string names the field or method in that error.
    target.vehicleBrandElv = Utils.findRequiredViewAsType(source, R.id.vehicle_brand_list, "field 'vehicleBrandElv'", ExpandableListView.class);
    target.vehicleSeriesLv = Utils.findRequiredViewAsType(source, R.id.vehicle_series_list, "field 'vehicleSeriesLv'", ListView.class);
    target.vehicleModelLv = Utils.findRequiredViewAsType(source, R.id.vehicle_model_list, "field 'vehicleModelLv'", ListView.class);
    target.indexesView = Utils.findRequiredViewAsType(source, R.id.brand_indexes, "field 'indexesView'", IndexesView.class);
    target.firstDrawerLayout = Utils.findRequiredViewAsType(source, R.id.first_drawer_layout, "field 'firstDrawerLayout'", DrawerLayout.class);
    target.secondDrawerLayout = Utils.findRequiredViewAsType(source, R.id.second_drawer_layout, "field 'secondDrawerLayout'", DrawerLayout.class);
    target.seriesLayout = Utils.findRequiredViewAsType(source, R.id.vehicle_series_layout, "field 'seriesLayout'", ViewGroup.class);
    target.modelLayout = Utils.findRequiredViewAsType(source, R.id.vehicle_model_layout, "field 'modelLayout'", ViewGroup.class);
    target.emptySeriesView = Utils.findRequiredView(source, R.id.empty_series_view, "field 'emptySeriesView'");
    target.emptyModelView = Utils.findRequiredView(source, R.id.empty_model_view, "field 'emptyModelView'");
    target.onSaleCb = Utils.findRequiredViewAsType(source, R.id.vehicle_model_onsale_cb, "field 'onSaleCb'", CheckBox.class);
    view = Utils.findRequiredView(source, R.id.vehicle_series_back_iv, "method 'backVehicleSeries'");
    // The back views are kept so unbind can remove their listeners later.
    seriesBackView = view;
    // Debouncing drops a repeat click that arrives right after one already handled.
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
    SelectVehicleActivity target = this.target;
    // Clearing target first makes a second unbind throw instead of clearing the fields twice.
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
    target.emptySeriesView = null;
    target.emptyModelView = null;
    target.onSaleCb = null;

    // Removing the listeners releases their references to the activity held by these views.
    seriesBackView.setOnClickListener(null);
    seriesBackView = null;
    modelBackView.setOnClickListener(null);
    modelBackView = null;
  }
}
