/*
 * Connects an InsuranceHolder to its row view. The constructor looks up four required text views
 * by id into the holder's fields, and puts a debounced click listener on the row layout that calls
 * onClickInsurance. unbind reverses this by clearing the fields and removing the listener.
 */
package com.dornemex.ats.serviceassistant.carsale.sales.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dornemex.ats.serviceassistant.R;

public class OrderConfirmCarViewBlock$InsuranceHolder_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared by unbind; a null value marks the bindings as already
   * released.
   */
  private OrderConfirmCarViewBlock.InsuranceHolder target;

  /**
   * Kept so that unbind can remove the click listener the constructor set.
   */
  private View insuranceLayoutView;

  @UiThread
  public OrderConfirmCarViewBlock$InsuranceHolder_ViewBinding(
      final OrderConfirmCarViewBlock.InsuranceHolder target, View source) {
    this.target = target;

    View view;
    // If the id is missing or has another view type, findRequiredViewAsType throws, and the quoted
    // string names the field in that error.
    target.nameTv = Utils.findRequiredViewAsType(source, R.id.name_tv, "field 'nameTv'", TextView.class);
    target.settlementWayTv = Utils.findRequiredViewAsType(source, R.id.settlement_way_tv, "field 'settlementWayTv'", TextView.class);
    target.includedTv = Utils.findRequiredViewAsType(source, R.id.included_in_total_tv, "field 'includedTv'", TextView.class);
    target.amountTv = Utils.findRequiredViewAsType(source, R.id.amount_tv, "field 'amountTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.item_insurance_layout, "method 'onClickInsurance'");
    insuranceLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickInsurance();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    OrderConfirmCarViewBlock.InsuranceHolder target = this.target;
    // A second call to unbind throws here instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.nameTv = null;
    target.settlementWayTv = null;
    target.includedTv = null;
    target.amountTv = null;

    insuranceLayoutView.setOnClickListener(null);
    insuranceLayoutView = null;
  }
}
