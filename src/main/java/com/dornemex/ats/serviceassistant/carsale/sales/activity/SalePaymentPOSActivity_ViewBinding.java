/*
 * Binds SalePaymentPOSActivity's nine view fields from its layout and wires the retry and cancel
 * views to onClickRetry and onClickCancel. Each lookup throws IllegalStateException if the id is
 * missing from the layout or a typed field finds a view that is not a TextView. unbind may run
 * only once: it nulls the fields and removes both click listeners.
 */
package com.dornemex.ats.serviceassistant.carsale.sales.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dornemex.ats.serviceassistant.R;

public class SalePaymentPOSActivity_ViewBinding implements Unbinder {
  private SalePaymentPOSActivity target;

  /**
   * Kept only so unbind can detach the click listener installed on this view.
   */
  private View retryTvView;

  private View cancelTvView;

  @UiThread
  public SalePaymentPOSActivity_ViewBinding(SalePaymentPOSActivity target) {
    // Searches the whole window through its decor view, so it must run after setContentView, as
    // ButterKnife.bind(this) in onCreate does.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SalePaymentPOSActivity_ViewBinding(final SalePaymentPOSActivity target, View source) {
    this.target = target;

    View view;
    target.contentLayout = Utils.findRequiredView(source, R.id.content_layout, "field 'contentLayout'");
    target.payStatusTv = Utils.findRequiredViewAsType(source, R.id.pay_status_tv, "field 'payStatusTv'", TextView.class);
    target.payAmountTv = Utils.findRequiredViewAsType(source, R.id.pay_amount_tv, "field 'payAmountTv'", TextView.class);
    target.customerLayout = Utils.findRequiredView(source, R.id.customer_layout, "field 'customerLayout'");
    target.plateNumberTV = Utils.findRequiredViewAsType(source, R.id.plate_number_value_tv, "field 'plateNumberTV'", TextView.class);
    target.contactPersonTV = Utils.findRequiredViewAsType(source, R.id.contact_person_value_tv, "field 'contactPersonTV'", TextView.class);
    target.contactPhoneTV = Utils.findRequiredViewAsType(source, R.id.contact_phone_value_tv, "field 'contactPhoneTV'", TextView.class);
    view = Utils.findRequiredView(source, R.id.retry_tv, "field 'retryTv' and method 'onClickRetry'");
    target.retryTv = Utils.castView(view, R.id.retry_tv, "field 'retryTv'", TextView.class);
    retryTvView = view;
    // Debounced so a double tap triggers a single completion, or a single retry request, instead
    // of two.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickRetry();
      }
    });
    view = Utils.findRequiredView(source, R.id.cancel_tv, "field 'cancelTv' and method 'onClickCancel'");
    target.cancelTv = Utils.castView(view, R.id.cancel_tv, "field 'cancelTv'", TextView.class);
    cancelTvView = view;
    // Cancel is debounced in the same way, so one tap sends operation "1" once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickCancel();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SalePaymentPOSActivity target = this.target;
    // A second call throws, because the first one already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this, any activity code that touches these fields, such as a late network callback
    // updating payStatusTv, gets null.
    target.contentLayout = null;
    target.payStatusTv = null;
    target.payAmountTv = null;
    target.customerLayout = null;
    target.plateNumberTV = null;
    target.contactPersonTV = null;
    target.contactPhoneTV = null;
    target.retryTv = null;
    target.cancelTv = null;

    // The listeners capture the activity, so they are removed before the view references are
    // dropped.
    retryTvView.setOnClickListener(null);
    retryTvView = null;
    cancelTvView.setOnClickListener(null);
    cancelTvView = null;
  }
}
