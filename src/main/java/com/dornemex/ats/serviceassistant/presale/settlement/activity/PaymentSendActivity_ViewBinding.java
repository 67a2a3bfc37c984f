/*
 * Connects PaymentSendActivity's annotated fields and click handler to views in its layout, and
 * undoes that in unbind. The constructor looks up each required view by id and assigns the two
 * text fields. Taps on the payment hint text and on the confirm button both go to the same
 * onViewClicked method, through debouncing listeners. unbind clears the fields and listeners, and
 * may run only once.
 */
package com.dornemex.ats.serviceassistant.presale.settlement.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dornemex.ats.serviceassistant.R;

public class PaymentSendActivity_ViewBinding implements Unbinder {
  private PaymentSendActivity target;

  private View wxPaymentView;

  private View paymentConfirmView;

  @UiThread
  public PaymentSendActivity_ViewBinding(PaymentSendActivity target) {
    // Uses the window's decor view as the root for lookups, so the content view must already be
    // set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PaymentSendActivity_ViewBinding(final PaymentSendActivity target, View source) {
    this.target = target;

    View view;
    target.paymentAmountTv = Utils.findRequiredViewAsType(source, R.id.payment_amount, "field 'paymentAmountTv'", TextView.class);
    // A required lookup fails with the quoted description if the id is absent, which is why each
    // one names its field or method.
    view = Utils.findRequiredView(source, R.id.wx_payment_tv, "field 'wxPaymentTv' and method 'onViewClicked'");
    target.wxPaymentTv = Utils.castView(view, R.id.wx_payment_tv, "field 'wxPaymentTv'", TextView.class);
    wxPaymentView = view;
    // The debouncing listener ignores a tap that arrives before the previous one has been handled,
    // so a quick double tap on confirm does not fire twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.payment_confirm, "method 'onViewClicked'");
    paymentConfirmView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @CallSuper
  @Override
  public void unbind() {
    PaymentSendActivity target = this.target;
    // A second unbind fails here instead of clearing fields that are already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.paymentAmountTv = null;
    target.wxPaymentTv = null;

    // Removing the listeners stops the views from calling back into the activity through the
    // anonymous classes.
    wxPaymentView.setOnClickListener(null);
    wxPaymentView = null;
    paymentConfirmView.setOnClickListener(null);
    paymentConfirmView = null;
  }
}
