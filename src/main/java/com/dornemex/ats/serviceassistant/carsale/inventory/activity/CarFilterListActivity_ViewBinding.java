/*
 * Binds the activity's result title TextView through ButterKnife and clears it again on unbind.
 * The one-argument constructor uses the window's decor view as the root to search. unbind nulls
 * both the field and its stored target, so a second call throws IllegalStateException.
 */
package com.dornemex.ats.serviceassistant.carsale.inventory.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dornemex.ats.serviceassistant.R;

public class CarFilterListActivity_ViewBinding implements Unbinder {
  private CarFilterListActivity target;

  @UiThread
  public CarFilterListActivity_ViewBinding(CarFilterListActivity target) {
    // The decor view covers the whole window, so any view set by setContentView can be found from
    // it.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CarFilterListActivity_ViewBinding(CarFilterListActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing from the layout or the view is not a
    // TextView.
    target.resultTitleTv = Utils.findRequiredViewAsType(source, R.id.inventory_filter_list_title_tv, "field 'resultTitleTv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CarFilterListActivity target = this.target;
    // The null target marks an earlier unbind, so a repeated call fails here rather than doing
    // nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.resultTitleTv = null;
  }
}
