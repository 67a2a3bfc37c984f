/*
 * Wires RegistrationListActivity's fields to views in its layout and connects four clickable views
 * to its handler methods. The one-argument constructor uses the window's decor view as the search
 * root. unbind clears every field and listener it set, and may run only once.
 */
package com.dornemex.ats.serviceassistant.presale.registration.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dornemex.ats.serviceassistant.R;
import com.dornemex.ats.serviceassistant.common.view.widgets.filter.ConsultantFilterView;
import com.dornemex.ats.serviceassistant.presale.registration.view.TimeFilterViewBlock;

/**
 * Binds the filter bar, filter panels and chip list of RegistrationListActivity, and routes the
 * time, search, advanced-filter and consultant clicks to their handlers.
 */
public class RegistrationListActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind. A second unbind sees that and throws.
   */
  private RegistrationListActivity target;

  /**
   * The four clickable views are kept only so unbind can remove their listeners.
   */
  private View viewFilterAdvanced;

  private View viewFilterConsultant;

  private View viewFilterTime;

  private View viewFilterSearch;

  @UiThread
  public RegistrationListActivity_ViewBinding(RegistrationListActivity target) {
    // Binding needs the window's content to exist already, since every view is looked up from the
    // decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RegistrationListActivity_ViewBinding(final RegistrationListActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails with an exception naming this field and method when the id is not in
    // the layout.
    view = Utils.findRequiredView(source, R.id.filter_advanced_tv, "field 'filterAdvancedTv' and method 'selectFilterTime2'");
    target.filterAdvancedTv = Utils.castView(view, R.id.filter_advanced_tv, "field 'filterAdvancedTv'", TextView.class);
    viewFilterAdvanced = view;
    // DebouncingOnClickListener drops a second click that arrives before the first one's frame has
    // passed.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // A tap on the advanced-filter text calls selectFilterTime2.
        target.selectFilterTime2();
      }
    });
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'recyclerView'", RecyclerView.class);
    // Bound as a plain View, with no cast.
    target.filterView = Utils.findRequiredView(source, R.id.registration_filter_layout, "field 'filterView'");
    target.timeFilterLayout = Utils.findRequiredViewAsType(source, R.id.registration_filter_time_layout, "field 'timeFilterLayout'", TimeFilterViewBlock.class);
    target.statusFilterLayout = Utils.findRequiredViewAsType(source, R.id.registration_filter_status_layout, "field 'statusFilterLayout'", LinearLayout.class);
    target.timeRangeTv = Utils.findRequiredViewAsType(source, R.id.registration_time_range_tv, "field 'timeRangeTv'", TextView.class);
    target.timeRangeValueTv = Utils.findRequiredViewAsType(source, R.id.registration_time_range_value_tv, "field 'timeRangeValueTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.filter_consultant_tv, "field 'filterConsultantTv' and method 'selectFilterConsultant'");
    target.filterConsultantTv = Utils.castView(view, R.id.filter_consultant_tv, "field 'filterConsultantTv'", TextView.class);
    viewFilterConsultant = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.selectFilterConsultant();
      }
    });
    target.consultantFilterView = Utils.findRequiredViewAsType(source, R.id.consultant_filter_view, "field 'consultantFilterView'", ConsultantFilterView.class);
    // The time and search views get only a click listener, with no field on the activity.
    view = Utils.findRequiredView(source, R.id.registration_filter_time_view, "method 'selectFilterTime'");
    viewFilterTime = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.selectFilterTime();
      }
    });
    view = Utils.findRequiredView(source, R.id.registration_filter_search_view, "method 'onClickSearch'");
    viewFilterSearch = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickSearch();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    RegistrationListActivity target = this.target;
    // Guards against a second unbind after target was cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first, so the bindings count as released even while the rest is being nulled.
    this.target = null;

    target.filterAdvancedTv = null;
    target.recyclerView = null;
    target.filterView = null;
    target.timeFilterLayout = null;
    target.statusFilterLayout = null;
    target.timeRangeTv = null;
    target.timeRangeValueTv = null;
    target.filterConsultantTv = null;
    target.consultantFilterView = null;

    // Each listener is removed before its reference is dropped, so the views stop calling into the
    // activity.
    viewFilterAdvanced.setOnClickListener(null);
    viewFilterAdvanced = null;
    viewFilterConsultant.setOnClickListener(null);
    viewFilterConsultant = null;
    viewFilterTime.setOnClickListener(null);
    viewFilterTime = null;
    viewFilterSearch.setOnClickListener(null);
    viewFilterSearch = null;
  }
}
