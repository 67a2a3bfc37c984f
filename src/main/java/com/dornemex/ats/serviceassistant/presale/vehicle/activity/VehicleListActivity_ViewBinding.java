/*
 * Binds the four views of VehicleListActivity into its fields: the two header text views, the tab
 * layout and the pull-to-refresh list. unbind clears them and allows only one call.
 */
package com.dornemex.ats.serviceassistant.presale.vehicle.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.dornemex.ats.serviceassistant.R;

public class VehicleListActivity_ViewBinding implements Unbinder {
  private VehicleListActivity target;

  @UiThread
  public VehicleListActivity_ViewBinding(VehicleListActivity target) {
    // Lookups search the whole window, so the activity's layout must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public VehicleListActivity_ViewBinding(VehicleListActivity target, View source) {
    this.target = target;

    target.seriesTv = Utils.findRequiredViewAsType(source, R.id.vehicle_series_tv, "field 'seriesTv'", TextView.class);
    target.modelTv = Utils.findRequiredViewAsType(source, R.id.vehicle_model_tv, "field 'modelTv'", TextView.class);
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.vehicle_status_tab, "field 'tabLayout'", TabLayout.class);
    // The list must be a PullToRefreshListView; any other view type makes the required lookup
    // fail.
    target.refreshListView = Utils.findRequiredViewAsType(source, R.id.vehicle_list, "field 'refreshListView'", PullToRefreshListView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    VehicleListActivity target = this.target;
    // unbind refuses a second call, and it clears the target before the fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.seriesTv = null;
    target.modelTv = null;
    target.tabLayout = null;
    target.refreshListView = null;
  }
}
