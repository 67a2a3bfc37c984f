/*
 * Looks up SelectBaseVehicleActivity's annotated views by id and wires its click handlers, then
 * undoes both on unbind. The constructor assigns every view field first, then attaches one
 * DebouncingOnClickListener to each clickable view. Those listeners ignore rapid repeat clicks and
 * call the matching activity method. The clickable views are kept so unbind can detach their
 * listeners after clearing the activity's fields. The three confirm ids all lead to onConfirm.
 */
package com.dornemex.ats.serviceassistant.general.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ExpandableListView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dornemex.ats.serviceassistant.R;
import com.dornemex.ats.serviceassistant.common.view.widgets.IndexesView;

public class SelectBaseVehicleActivity_ViewBinding implements Unbinder {
  /**
   * Non-null while bound. unbind sets it to null and uses that state to refuse a second call.
   */
  private SelectBaseVehicleActivity target;

  /**
   * Each clickable view is kept only so unbind can remove its listener.
   */
  private View brandResetView;

  private View seriesResetView;

  private View modelResetView;

  private View brandConfirmView;

  private View seriesConfirmView;

  private View modelConfirmView;

  private View seriesBackView;

  private View modelBackView;

  /**
   * Uses the window's decor view as the search root, so it finds views anywhere in the activity's
   * content. It must therefore run after setContentView.
   */
  @UiThread
  public SelectBaseVehicleActivity_ViewBinding(SelectBaseVehicleActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SelectBaseVehicleActivity_ViewBinding(final SelectBaseVehicleActivity target,
      View source) {
    this.target = target;

    View view;
    // A missing id or a wrong view type fails here, and the quoted field name appears in the error
    // message.
    target.vehicleBrandElv = Utils.findRequiredViewAsType(source, R.id.vehicle_brand_list, "field 'vehicleBrandElv'", ExpandableListView.class);
    target.vehicleSeriesLv = Utils.findRequiredViewAsType(source, R.id.vehicle_series_list, "field 'vehicleSeriesLv'", RecyclerView.class);
    target.vehicleModelLv = Utils.findRequiredViewAsType(source, R.id.vehicle_model_list, "field 'vehicleModelLv'", RecyclerView.class);
    target.indexesView = Utils.findRequiredViewAsType(source, R.id.brand_indexes, "field 'indexesView'", IndexesView.class);
    target.seriesDrawerLayout = Utils.findRequiredViewAsType(source, R.id.series_drawer_layout, "field 'seriesDrawerLayout'", DrawerLayout.class);
    target.modelDrawerLayout = Utils.findRequiredViewAsType(source, R.id.model_drawer_layout, "field 'modelDrawerLayout'", DrawerLayout.class);
    target.seriesLayout = Utils.findRequiredViewAsType(source, R.id.vehicle_series_layout, "field 'seriesLayout'", ViewGroup.class);
    target.seriesBottomLayout = Utils.findRequiredView(source, R.id.series_bottom_layout, "field 'seriesBottomLayout'");
    target.modelLayout = Utils.findRequiredViewAsType(source, R.id.vehicle_model_layout, "field 'modelLayout'", ViewGroup.class);
    target.modelBottomLayout = Utils.findRequiredView(source, R.id.model_bottom_layout, "field 'modelBottomLayout'");
    target.seriesAllCb = Utils.findRequiredViewAsType(source, R.id.vehicle_series_all_cb, "field 'seriesAllCb'", CheckBox.class);
    target.modelAllCb = Utils.findRequiredViewAsType(source, R.id.vehicle_model_all_cb, "field 'modelAllCb'", CheckBox.class);
    target.emptySeriesView = Utils.findRequiredView(source, R.id.empty_series_view, "field 'emptySeriesView'");
    target.emptyModelView = Utils.findRequiredView(source, R.id.empty_model_view, "field 'emptyModelView'");
    // Views bound to methods are looked up the same way, with the method name used for the error
    // message.
    view = Utils.findRequiredView(source, R.id.brand_reset_tv, "method 'resetBaseVehicleBrand'");
    brandResetView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.resetBaseVehicleBrand();
      }
    });
    view = Utils.findRequiredView(source, R.id.series_reset_tv, "method 'resetBaseVehicleSeries'");
    seriesResetView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.resetBaseVehicleSeries();
      }
    });
    view = Utils.findRequiredView(source, R.id.model_reset_tv, "method 'resetBaseVehicleModel'");
    modelResetView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.resetBaseVehicleModel();
      }
    });
    // All three confirm views call onConfirm and pass along the clicked view.
    view = Utils.findRequiredView(source, R.id.brand_confirm_tv, "method 'onConfirm'");
    brandConfirmView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onConfirm(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.series_confirm_tv, "method 'onConfirm'");
    seriesConfirmView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onConfirm(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.model_confirm_tv, "method 'onConfirm'");
    modelConfirmView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onConfirm(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.vehicle_series_back_iv, "method 'backBaseVehicleSeries'");
    seriesBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.backBaseVehicleSeries();
      }
    });
    view = Utils.findRequiredView(source, R.id.vehicle_model_back_iv, "method 'backBaseVehicleModel'");
    modelBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.backBaseVehicleModel();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // The target is read into a local and cleared first, so a second unbind fails at the check
    // below.
    SelectBaseVehicleActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // The activity's view fields are set to null so it stops holding the views after unbinding.
    target.vehicleBrandElv = null;
    target.vehicleSeriesLv = null;
    target.vehicleModelLv = null;
    target.indexesView = null;
    target.seriesDrawerLayout = null;
    target.modelDrawerLayout = null;
    target.seriesLayout = null;
    target.seriesBottomLayout = null;
    target.modelLayout = null;
    target.modelBottomLayout = null;
    target.seriesAllCb = null;
    target.modelAllCb = null;
    target.emptySeriesView = null;
    target.emptyModelView = null;

    // Each listener is removed before the view reference is dropped, so the views no longer call
    // back into the activity.
    brandResetView.setOnClickListener(null);
    brandResetView = null;
    seriesResetView.setOnClickListener(null);
    seriesResetView = null;
    modelResetView.setOnClickListener(null);
    modelResetView = null;
    brandConfirmView.setOnClickListener(null);
    brandConfirmView = null;
    seriesConfirmView.setOnClickListener(null);
    seriesConfirmView = null;
    modelConfirmView.setOnClickListener(null);
    modelConfirmView = null;
    seriesBackView.setOnClickListener(null);
    seriesBackView = null;
    modelBackView.setOnClickListener(null);
    modelBackView = null;
  }
}
