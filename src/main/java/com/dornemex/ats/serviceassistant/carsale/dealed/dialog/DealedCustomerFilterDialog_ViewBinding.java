/*
 * Wires DealedCustomerFilterDialog to its layout. It finds the date filter, the
 * selected-consultants label and the consultant grid, and assigns them to the dialog's fields. It
 * attaches debouncing click listeners: onClickOutside for both the outside area and the close
 * icon, reset for the reset button, and confirm for the complete button. The one-argument
 * constructor searches from the dialog window's decor view, so the content view must be set first.
 * unbind nulls those fields and detaches every listener, and throws if it is called again.
 */
package com.dornemex.ats.serviceassistant.carsale.dealed.dialog;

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

public class DealedCustomerFilterDialog_ViewBinding implements Unbinder {
  private DealedCustomerFilterDialog target;

  private View viewPopOutside;

  private View viewClose;

  private View viewReset;

  private View viewComplete;

  @UiThread
  public DealedCustomerFilterDialog_ViewBinding(DealedCustomerFilterDialog target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DealedCustomerFilterDialog_ViewBinding(final DealedCustomerFilterDialog target,
      View source) {
    this.target = target;

    View view;
    // Each lookup throws when its id is missing or the view has another type, naming the field in
    // the message.
    target.dateFilterLayout = Utils.findRequiredViewAsType(source, R.id.date_filter_layout, "field 'dateFilterLayout'", DateFilterView.class);
    target.selectedSalesConsultantTv = Utils.findRequiredViewAsType(source, R.id.selected_sales_consultant_tv, "field 'selectedSalesConsultantTv'", TextView.class);
    target.recyclerview = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'recyclerview'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.pop_outside_view, "method 'onClickOutside'");
    viewPopOutside = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickOutside();
      }
    });
    view = Utils.findRequiredView(source, R.id.close_iv, "method 'onClickOutside'");
    viewClose = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickOutside();
      }
    });
    // Reset and complete are click targets only, so no dialog field is assigned for them.
    view = Utils.findRequiredView(source, R.id.reset_filter_tv, "method 'reset'");
    viewReset = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.reset();
      }
    });
    view = Utils.findRequiredView(source, R.id.complete_filter_tv, "method 'confirm'");
    viewComplete = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // confirm receives the tapped view, which it passes on to the dialog's confirm listener.
        target.confirm(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    DealedCustomerFilterDialog target = this.target;
    // Clearing target before the fields makes a second unbind fail at this check.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.dateFilterLayout = null;
    target.selectedSalesConsultantTv = null;
    target.recyclerview = null;

    // The stored views exist only so their listeners can be detached here.
    viewPopOutside.setOnClickListener(null);
    viewPopOutside = null;
    viewClose.setOnClickListener(null);
    viewClose = null;
    viewReset.setOnClickListener(null);
    viewReset = null;
    viewComplete.setOnClickListener(null);
    viewComplete = null;
  }
}
