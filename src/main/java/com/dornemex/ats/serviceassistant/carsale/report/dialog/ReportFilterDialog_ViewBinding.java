/*
 * Connects ReportFilterDialog to its layout. It looks up the two grids, the selected-sources label
 * and the five choice groups. It sends debounced clicks on the close, reset and confirm views to
 * dismiss, onClickClear and onClickConfirm. unbind clears those fields and listeners. It must run
 * after the content view is set, as ButterKnife.bind does in onCreate.
 */
package com.dornemex.ats.serviceassistant.carsale.report.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dornemex.ats.serviceassistant.R;
import com.dornemex.ats.serviceassistant.common.view.widgets.CheckBoxGroup;

public class ReportFilterDialog_ViewBinding implements Unbinder {
  private ReportFilterDialog target;

  private View closeView;

  private View resetView;

  private View confirmView;

  @UiThread
  public ReportFilterDialog_ViewBinding(ReportFilterDialog target) {
    // The decor view of the dialog window is the search root, so findViewById-style lookups cover
    // the whole content layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ReportFilterDialog_ViewBinding(final ReportFilterDialog target, View source) {
    this.target = target;

    View view;
    // Each lookup fails when the id is missing or the view is not of the given type; the quoted
    // text names the field in that failure.
    target.arrivalTypeRv = Utils.findRequiredViewAsType(source, R.id.arrival_type_rv, "field 'arrivalTypeRv'", RecyclerView.class);
    target.selectedSourceTv = Utils.findRequiredViewAsType(source, R.id.selected_tv, "field 'selectedSourceTv'", TextView.class);
    target.customerSourceRv = Utils.findRequiredViewAsType(source, R.id.customer_source_rv, "field 'customerSourceRv'", RecyclerView.class);
    target.isIntroduceRg = Utils.findRequiredViewAsType(source, R.id.is_introduce_rg, "field 'isIntroduceRg'", CheckBoxGroup.class);
    target.isTestdriverRg = Utils.findRequiredViewAsType(source, R.id.is_test_driver_rg, "field 'isTestdriverRg'", CheckBoxGroup.class);
    target.isManagerRg = Utils.findRequiredViewAsType(source, R.id.is_manager_rg, "field 'isManagerRg'", CheckBoxGroup.class);
    target.isOrderRg = Utils.findRequiredViewAsType(source, R.id.is_order_rg, "field 'isOrderRg'", CheckBoxGroup.class);
    target.isDeliveryRg = Utils.findRequiredViewAsType(source, R.id.is_delivery_rg, "field 'isDeliveryRg'", CheckBoxGroup.class);
    // The close icon calls dismiss directly, so no extra handler method is needed.
    view = Utils.findRequiredView(source, R.id.close_iv, "method 'dismiss'");
    closeView = view;
    // DebouncingOnClickListener ignores a second click that arrives before the first is handled,
    // so confirm cannot send the filter twice from a double tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.dismiss();
      }
    });
    view = Utils.findRequiredView(source, R.id.reset_tv, "method 'onClickClear'");
    resetView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickClear();
      }
    });
    view = Utils.findRequiredView(source, R.id.confirm_tv, "method 'onClickConfirm'");
    // Only the clickable views are kept, because unbind needs them to remove their listeners.
    confirmView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickConfirm();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ReportFilterDialog target = this.target;
    // Calling unbind twice throws, because target is set to null here on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the dialog's view fields lets the views be released even while the dialog object
    // lives on.
    target.arrivalTypeRv = null;
    target.selectedSourceTv = null;
    target.customerSourceRv = null;
    target.isIntroduceRg = null;
    target.isTestdriverRg = null;
    target.isManagerRg = null;
    target.isOrderRg = null;
    target.isDeliveryRg = null;

    // Listeners are removed so that later clicks on these views no longer reach a dialog that has
    // been unbound.
    closeView.setOnClickListener(null);
    closeView = null;
    resetView.setOnClickListener(null);
    resetView = null;
    confirmView.setOnClickListener(null);
    confirmView = null;
  }
}
