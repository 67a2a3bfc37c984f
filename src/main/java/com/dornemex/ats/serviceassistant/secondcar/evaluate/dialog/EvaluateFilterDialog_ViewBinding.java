/*
 * Binds EvaluateFilterDialog's view fields and click handlers from a source view, and undoes the
 * binding in unbind. The one-argument constructor uses the dialog window's decor view as that
 * source. pop_outside_view and close_iv both forward to onClickOutside, reset_filter_tv to reset
 * and complete_filter_tv to confirm, each through a DebouncingOnClickListener. unbind nulls the
 * fields, removes the listeners and throws if called twice.
 */
package com.dornemex.ats.serviceassistant.secondcar.evaluate.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dornemex.ats.serviceassistant.R;
import com.dornemex.ats.serviceassistant.common.view.widgets.filter.DateFilterView;

public class EvaluateFilterDialog_ViewBinding implements Unbinder {
  private EvaluateFilterDialog target;

  /**
   * Each clickable view is kept so unbind can remove its listener.
   */
  private View outsideView;

  private View closeView;

  private View resetView;

  private View completeView;

  @UiThread
  public EvaluateFilterDialog_ViewBinding(EvaluateFilterDialog target) {
    // Needs the dialog's decor view, so the dialog must already have its window content.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public EvaluateFilterDialog_ViewBinding(final EvaluateFilterDialog target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws when the id is missing or has the wrong type; the quoted text
    // names the field in that error.
    target.dateFilterLayout = Utils.findRequiredViewAsType(source, R.id.date_filter_layout, "field 'dateFilterLayout'", DateFilterView.class);
    target.selectedSalesConsultantTv = Utils.findRequiredViewAsType(source, R.id.selected_sales_consultant_tv, "field 'selectedSalesConsultantTv'", TextView.class);
    target.recyclerview = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'recyclerview'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.pop_outside_view, "method 'onClickOutside'");
    outsideView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickOutside();
      }
    });
    view = Utils.findRequiredView(source, R.id.close_iv, "method 'onClickOutside'");
    closeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickOutside();
      }
    });
    view = Utils.findRequiredView(source, R.id.reset_filter_tv, "method 'reset'");
    resetView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.reset();
      }
    });
    view = Utils.findRequiredView(source, R.id.complete_filter_tv, "method 'confirm'");
    completeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // The clicked view is passed on, and confirm hands it to the caller's listener.
        target.confirm(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    EvaluateFilterDialog target = this.target;
    // A second unbind fails here rather than touching cleared views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.dateFilterLayout = null;
    target.selectedSalesConsultantTv = null;
    target.recyclerview = null;

    // Listeners are removed so the views stop calling into the dialog.
    outsideView.setOnClickListener(null);
    outsideView = null;
    closeView.setOnClickListener(null);
    closeView = null;
    resetView.setOnClickListener(null);
    resetView = null;
    completeView.setOnClickListener(null);
    completeView = null;
  }
}
