/*
 * Finds the views of OrderListActivity's layout, stores them in the activity's fields, and
 * connects four clickable views to the activity's handlers, then reverses all of this in unbind.
 * The one-argument constructor passes the window's decor view as the search root to the
 * two-argument constructor, which does the lookups. The clickable views are also kept in this
 * binding's own fields, because unbind needs them to detach the listeners. The activity is
 * remembered until unbind, and unbind can run only once.
 */
package com.dornemex.ats.serviceassistant.presale.carsale.activity;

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
import com.dornemex.ats.serviceassistant.common.view.widgets.filter.ConsultantFilterView;
import com.dornemex.ats.serviceassistant.presale.registration.view.TimeFilterViewBlock;

public class OrderListActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which then tests for null to reject a second call.
   */
  private OrderListActivity target;

  /**
   * These four hold the views that have click listeners. They are the only references this binding
   * keeps to those views, so unbind can remove the listeners later.
   */
  private View filterStatusView;
  private View filterStatusLlView;
  private View filterConsultantView;
  private View intoSearchView;

  @UiThread
  public OrderListActivity_ViewBinding(OrderListActivity target) {
    // Searching from the decor view covers the whole window. The activity's content view must
    // already be set, or the required lookups below will not find their ids.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public OrderListActivity_ViewBinding(final OrderListActivity target, View source) {
    this.target = target;

    // Each required lookup throws as soon as its id is missing or has the wrong type. The message
    // names the field, so a layout change fails at bind time instead of later.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'recyclerView'", RecyclerView.class);
    target.refreshListView = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'refreshListView'", PullToRefreshListView.class);
    target.filterLl = Utils.findRequiredViewAsType(source, R.id.filter_ll, "field 'filterLl'", LinearLayout.class);
    View view;
    // The description names both the field and the method, so an error about this id identifies
    // both uses.
    view = Utils.findRequiredView(source, R.id.filter_status_tv, "field 'filterStatusTv' and method 'onClickFilter'");
    target.filterStatusTv = Utils.castView(view, R.id.filter_status_tv, "field 'filterStatusTv'", TextView.class);
    filterStatusView = view;
    // The debouncing listener ignores a quick repeat tap, so one fast double tap calls
    // onClickFilter once rather than twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickFilter();
      }
    });
    target.filterAdvancedTv = Utils.findRequiredViewAsType(source, R.id.filter_advanced_tv, "field 'filterAdvancedTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.filter_status_ll, "method 'onClickFilter'");
    filterStatusLlView = view;
    // The status text and the status block share one handler, so onClickFilter cannot tell which
    // was tapped.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickFilter();
      }
    });
    view = Utils.findRequiredView(source, R.id.filter_consultant_tv, "field 'filterConsultantTv' and method 'onConsultantFilter'");
    target.filterConsultantTv = Utils.castView(view, R.id.filter_consultant_tv, "field 'filterConsultantTv'", TextView.class);
    filterConsultantView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onConsultantFilter();
      }
    });
    target.consultantFilterView = Utils.findRequiredViewAsType(source, R.id.consultant_filter_view, "field 'consultantFilterView'", ConsultantFilterView.class);
    target.filterDateLayout = Utils.findRequiredViewAsType(source, R.id.registration_filter_layout, "field 'filterDateLayout'", TimeFilterViewBlock.class);
    target.savedCb = Utils.findRequiredViewAsType(source, R.id.saved_cb, "field 'savedCb'", CheckBox.class);
    target.postedCb = Utils.findRequiredViewAsType(source, R.id.posted_cb, "field 'postedCb'", CheckBox.class);
    target.checkedCb = Utils.findRequiredViewAsType(source, R.id.checked_cb, "field 'checkedCb'", CheckBox.class);
    target.updatingCb = Utils.findRequiredViewAsType(source, R.id.updating_cb, "field 'updatingCb'", CheckBox.class);
    // The search entry layout is bound only for its click and has no field on the activity.
    // viewClick receives the view that was tapped.
    view = Utils.findRequiredView(source, R.id.into_search_layout, "method 'viewClick'");
    intoSearchView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.viewClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    OrderListActivity target = this.target;
    // A second unbind ends up here, because the first call already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields means the activity no longer refers to the layout's views once it is
    // unbound.
    target.recyclerView = null;
    target.refreshListView = null;
    target.filterLl = null;
    target.filterStatusTv = null;
    target.filterAdvancedTv = null;
    target.filterConsultantTv = null;
    target.consultantFilterView = null;
    target.filterDateLayout = null;
    target.savedCb = null;
    target.postedCb = null;
    target.checkedCb = null;
    target.updatingCb = null;

    // The anonymous listeners capture the activity, so each one is removed from its view before
    // this binding drops the view.
    filterStatusView.setOnClickListener(null);
    filterStatusView = null;
    filterStatusLlView.setOnClickListener(null);
    filterStatusLlView = null;
    filterConsultantView.setOnClickListener(null);
    filterConsultantView = null;
    intoSearchView.setOnClickListener(null);
    intoSearchView = null;
  }
}
