/*
 * Wires AdvancedFilterView's check-box group and its reset, complete and outside-tap views, and
 * undoes that wiring on unbind. Each click listener forwards to the matching handler on the view.
 * The three clicked views are kept in fields so unbind can detach their listeners after clearing
 * the group field.
 */
package com.dornemex.ats.serviceassistant.carsale.vehicleprice.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dornemex.ats.serviceassistant.R;
import com.dornemex.ats.serviceassistant.common.view.widgets.CheckBoxGroup;

public class AdvancedFilterView_ViewBinding implements Unbinder {
  private AdvancedFilterView target;

  private View resetView;

  private View completeView;

  private View outsideView;

  @UiThread
  public AdvancedFilterView_ViewBinding(AdvancedFilterView target) {
    // The filter view itself is the search root, so every id must be inside its own layout.
    this(target, target);
  }

  @UiThread
  public AdvancedFilterView_ViewBinding(final AdvancedFilterView target, View source) {
    this.target = target;

    View view;
    // Fails with an error naming saleStatusCg if the id is missing or the view is not a
    // CheckBoxGroup.
    target.saleStatusCg = Utils.findRequiredViewAsType(source, R.id.sale_status_tv, "field 'saleStatusCg'", CheckBoxGroup.class);
    view = Utils.findRequiredView(source, R.id.reset_filter_tv, "method 'onClickReset'");
    resetView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClickReset();
      }
    });
    view = Utils.findRequiredView(source, R.id.complete_filter_tv, "method 'onClickComplete'");
    completeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClickComplete();
      }
    });
    view = Utils.findRequiredView(source, R.id.pop_outside_view, "method 'onClickOutside'");
    outsideView = view;
    // A tap on the outside view ends in setVisibility(GONE), which also notifies the listener's
    // hideView.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClickOutside();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    AdvancedFilterView target = this.target;
    // A second unbind throws rather than doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.saleStatusCg = null;

    resetView.setOnClickListener(null);
    resetView = null;
    completeView.setOnClickListener(null);
    completeView = null;
    outsideView.setOnClickListener(null);
    outsideView = null;
  }
}
