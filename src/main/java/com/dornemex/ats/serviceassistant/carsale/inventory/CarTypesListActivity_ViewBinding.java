/*
 * Binds the model screen's brand icon, model name label and pinned-header list into the activity's
 * fields, and clears them on unbind.
 */
package com.dornemex.ats.serviceassistant.carsale.inventory;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dornemex.ats.serviceassistant.R;
import com.dornemex.ats.serviceassistant.common.view.containers.PinnedHeaderListView;

public class CarTypesListActivity_ViewBinding implements Unbinder {
  private CarTypesListActivity target;

  @UiThread
  public CarTypesListActivity_ViewBinding(CarTypesListActivity target) {
    // With no source view given, lookups run against the window's decor view, so the content view
    // must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CarTypesListActivity_ViewBinding(CarTypesListActivity target, View source) {
    this.target = target;

    target.brandIv = Utils.findRequiredViewAsType(source, R.id.brand_icon_iv, "field 'brandIv'", ImageView.class);
    target.modelTv = Utils.findRequiredViewAsType(source, R.id.brand_name_tv, "field 'modelTv'", TextView.class);
    target.listView = Utils.findRequiredViewAsType(source, R.id.inventory_search_result_list, "field 'listView'", PinnedHeaderListView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CarTypesListActivity target = this.target;
    // Unbinding twice throws, because the first call already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.brandIv = null;
    target.modelTv = null;
    target.listView = null;
  }
}
