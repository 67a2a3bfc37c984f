/*
 * Connects OrderHeaderHolder to its layout. The constructor finds each required view under the
 * source view, casts it to the field's type and assigns it to the holder. It also attaches a
 * debounced click listener on the call icon that forwards to call(). unbind reverses this by
 * clearing every field and the listener, and it may run only once per binding.
 */
package com.dornemex.ats.serviceassistant.presale.carsale.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dornemex.ats.serviceassistant.R;
import com.dornemex.ats.serviceassistant.presale.carsale.view.FlowNodeLayout;

public class OrderHeaderHolder_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which is how a second unbind is detected.
   */
  private OrderHeaderHolder target;

  /**
   * Kept so unbind can detach the click listener it set.
   */
  private View callView;

  @UiThread
  public OrderHeaderHolder_ViewBinding(final OrderHeaderHolder target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing under source or the view has a different
    // type. The quoted text names the field in that error.
    target.flowNodeLayout = Utils.findRequiredViewAsType(source, R.id.flow_node_layout, "field 'flowNodeLayout'", FlowNodeLayout.class);
    target.orderNumberTv = Utils.findRequiredViewAsType(source, R.id.order_number_tv, "field 'orderNumberTv'", TextView.class);
    target.customerNameTv = Utils.findRequiredViewAsType(source, R.id.header_customer_name_tv, "field 'customerNameTv'", TextView.class);
    target.customerPhoneTv = Utils.findRequiredViewAsType(source, R.id.header_customer_phone_tv, "field 'customerPhoneTv'", TextView.class);
    target.operatorTv = Utils.findRequiredViewAsType(source, R.id.operator_tv, "field 'operatorTv'", TextView.class);
    target.orderDateTv = Utils.findRequiredViewAsType(source, R.id.order_date_tv, "field 'orderDateTv'", TextView.class);
    target.integralTotalTv = Utils.findRequiredViewAsType(source, R.id.integral_total_tv, "field 'integralTotalTv'", TextView.class);
    target.orderStatusIv = Utils.findRequiredViewAsType(source, R.id.order_status_iv, "field 'orderStatusIv'", ImageView.class);
    target.orderTypeTv = Utils.findRequiredViewAsType(source, R.id.order_type_tv, "field 'orderTypeTv'", TextView.class);
    target.buyTypeTv = Utils.findRequiredViewAsType(source, R.id.buy_type_tv, "field 'buyTypeTv'", TextView.class);
    target.pawWayTv = Utils.findRequiredViewAsType(source, R.id.paw_way_tv, "field 'pawWayTv'", TextView.class);
    target.forSaleTv = Utils.findRequiredViewAsType(source, R.id.for_sale_tv, "field 'forSaleTv'", TextView.class);
    target.specialOfferTv = Utils.findRequiredViewAsType(source, R.id.special_offer_tv, "field 'specialOfferTv'", TextView.class);
    target.ensureDeliveryTv = Utils.findRequiredViewAsType(source, R.id.ensure_delivery_tv, "field 'ensureDeliveryTv'", TextView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.call_iv, "method 'call'");
    callView = view;
    // DebouncingOnClickListener ignores rapid repeat taps, so a burst of taps on the call icon
    // reaches call() once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.call();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    OrderHeaderHolder target = this.target;
    // A second unbind fails with this exception instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared first, so the check above catches any later call.
    this.target = null;

    target.flowNodeLayout = null;
    target.orderNumberTv = null;
    target.customerNameTv = null;
    target.customerPhoneTv = null;
    target.operatorTv = null;
    target.orderDateTv = null;
    target.integralTotalTv = null;
    target.orderStatusIv = null;
    target.orderTypeTv = null;
    target.buyTypeTv = null;
    target.pawWayTv = null;
    target.forSaleTv = null;
    target.specialOfferTv = null;
    target.ensureDeliveryTv = null;

    // Detaching the listener means the call icon no longer holds a reference to this binding and
    // its target.
    callView.setOnClickListener(null);
    callView = null;
  }
}
