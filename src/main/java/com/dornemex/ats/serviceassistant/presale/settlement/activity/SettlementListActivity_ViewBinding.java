/*
 * Connects SettlementListActivity's list, pull-to-refresh, filter and checkbox views to its
 * fields, found under a root view. A click on filter_status_tv calls onClickFilter without the
 * view, while a click on into_search_layout calls viewClick with it. That search layout is kept
 * only in this class's own field, not in the activity. Both clicks go through debouncing
 * listeners, and unbind clears the fields and listeners.
 */
package com.dornemex.ats.serviceassistant.presale.settlement.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.dornemex.ats.serviceassistant.R;
import com.dornemex.ats.serviceassistant.common.view.widgets.CheckBoxGroup;
import com.dornemex.ats.serviceassistant.presale.registration.view.TimeFilterViewBlock;

public class SettlementListActivity_ViewBinding implements Unbinder {
  private SettlementListActivity target;

  private View viewFilterStatusTv;

  private View viewIntoSearchLayout;

  @UiThread
  public SettlementListActivity_ViewBinding(SettlementListActivity target) {
    // The activity form searches the window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SettlementListActivity_ViewBinding(final SettlementListActivity target, View source) {
    this.target = target;

    View view;
    // The recyclerview and the refresh_layout pull-to-refresh list are bound as two separate
    // fields.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'recyclerView'", RecyclerView.class);
    target.refreshListView = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'refreshListView'", PullToRefreshListView.class);
    target.filterLl = Utils.findRequiredViewAsType(source, R.id.filter_ll, "field 'filterLl'", LinearLayout.class);
    // filter_status_tv is both a field and a click source; its listener calls onClickFilter
    // without passing the view.
    view = Utils.findRequiredView(source, R.id.filter_status_tv, "field 'filterStatusTv' and method 'onClickFilter'");
    target.filterStatusTv = Utils.castView(view, R.id.filter_status_tv, "field 'filterStatusTv'", TextView.class);
    viewFilterStatusTv = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickFilter();
      }
    });
    target.filterDateLayout = Utils.findRequiredViewAsType(source, R.id.registration_filter_layout, "field 'filterDateLayout'", TimeFilterViewBlock.class);
    // The four status checkboxes are bound individually, with no listeners here.
    target.savedCb = Utils.findRequiredViewAsType(source, R.id.saved_cb, "field 'savedCb'", CheckBox.class);
    target.postedCb = Utils.findRequiredViewAsType(source, R.id.posted_cb, "field 'postedCb'", CheckBox.class);
    target.checkedCb = Utils.findRequiredViewAsType(source, R.id.checked_cb, "field 'checkedCb'", CheckBox.class);
    target.settledCb = Utils.findRequiredViewAsType(source, R.id.settled_cb, "field 'settledCb'", CheckBox.class);
    // The car condition view is bound as a CheckBoxGroup.
    target.carConditionRg = Utils.findRequiredViewAsType(source, R.id.car_condition_ll, "field 'carConditionRg'", CheckBoxGroup.class);
    // into_search_layout is looked up only for its click, so no activity field receives it;
    // viewClick gets the clicked view.
    view = Utils.findRequiredView(source, R.id.into_search_layout, "method 'viewClick'");
    viewIntoSearchLayout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.viewClick(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SettlementListActivity target = this.target;
    // A second unbind call throws because the target was cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.refreshListView = null;
    target.filterLl = null;
    target.filterStatusTv = null;
    target.filterDateLayout = null;
    target.savedCb = null;
    target.postedCb = null;
    target.checkedCb = null;
    target.settledCb = null;
    target.carConditionRg = null;

    // Listeners are detached through the saved view fields, including the search layout, which the
    // activity never held.
    viewFilterStatusTv.setOnClickListener(null);
    viewFilterStatusTv = null;
    viewIntoSearchLayout.setOnClickListener(null);
    viewIntoSearchLayout = null;
  }
}
