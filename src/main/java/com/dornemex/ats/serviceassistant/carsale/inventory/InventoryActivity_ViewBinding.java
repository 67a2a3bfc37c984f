/*
 * Butter Knife-style binding for InventoryActivity. The constructor looks up the title text, the
 * series list and the pinned-header type list, and assigns them to the activity's fields. It gives
 * the back, filter and search title buttons a debouncing listener that forwards to onClickTitle.
 * The three button views are kept so unbind can detach their listeners and clear every reference.
 * target doubles as the "still bound" flag.
 */
package com.dornemex.ats.serviceassistant.carsale.inventory;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dornemex.ats.serviceassistant.R;
import com.dornemex.ats.serviceassistant.common.view.containers.PinnedHeaderListView;

/**
 * Binds the InventoryActivity lists and title, and the title buttons' click handler, to views under the
 * window's decor view. unbind() releases them again, and a second unbind() throws.
 */
public class InventoryActivity_ViewBinding implements Unbinder {
  private InventoryActivity target;

  private View viewTitleBack;

  private View viewTitleFilter;

  private View viewTitleSearch;

  @UiThread
  public InventoryActivity_ViewBinding(InventoryActivity target) {
    // Without an explicit root, views are searched under the window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public InventoryActivity_ViewBinding(final InventoryActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws if the id is missing or the view has the wrong type, naming the
    // field in the message.
    target.titleTv = Utils.findRequiredViewAsType(source, R.id.title, "field 'titleTv'", TextView.class);
    target.carSeriesLv = Utils.findRequiredViewAsType(source, R.id.inventory_car_series_lv, "field 'carSeriesLv'", ListView.class);
    target.carTypePlv = Utils.findRequiredViewAsType(source, R.id.inventory_car_type_plv, "field 'carTypePlv'", PinnedHeaderListView.class);
    view = Utils.findRequiredView(source, R.id.title_back, "method 'onClickTitle'");
    viewTitleBack = view;
    // The debouncing listener ignores further clicks until the main thread has run the reset
    // posted by the first one.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickTitle(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.title_filter, "method 'onClickTitle'");
    viewTitleFilter = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickTitle(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.title_search, "method 'onClickTitle'");
    viewTitleSearch = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickTitle(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    InventoryActivity target = this.target;
    // A null target means unbind already ran, so a second call fails instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleTv = null;
    target.carSeriesLv = null;
    target.carTypePlv = null;

    // Detaching the listeners drops their hold on the activity through the captured target.
    viewTitleBack.setOnClickListener(null);
    viewTitleBack = null;
    viewTitleFilter.setOnClickListener(null);
    viewTitleFilter = null;
    viewTitleSearch.setOnClickListener(null);
    viewTitleSearch = null;
  }
}
