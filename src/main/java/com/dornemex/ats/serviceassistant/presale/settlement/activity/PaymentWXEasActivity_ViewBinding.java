/*
 * Binds the five display views of PaymentWXEasActivity by id and sets them back to null in unbind.
 * No click listeners are attached here.
 */
package com.dornemex.ats.serviceassistant.presale.settlement.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dornemex.ats.serviceassistant.R;

public class PaymentWXEasActivity_ViewBinding implements Unbinder {
  private PaymentWXEasActivity target;

  @UiThread
  public PaymentWXEasActivity_ViewBinding(PaymentWXEasActivity target) {
    // Lookups start from the window's decor view, so the activity's layout must be set before
    // binding.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PaymentWXEasActivity_ViewBinding(PaymentWXEasActivity target, View source) {
    this.target = target;

    // Each lookup requires the id to exist and the view to be of the given class. Otherwise it
    // fails with the quoted field name.
    target.qrIV = Utils.findRequiredViewAsType(source, R.id.payment_qr_iv, "field 'qrIV'", ImageView.class);
    target.amountTV = Utils.findRequiredViewAsType(source, R.id.amount_tv, "field 'amountTV'", TextView.class);
    target.contactPersonTV = Utils.findRequiredViewAsType(source, R.id.customer_value_tv, "field 'contactPersonTV'", TextView.class);
    target.contactPhoneTV = Utils.findRequiredViewAsType(source, R.id.phone_value_tv, "field 'contactPhoneTV'", TextView.class);
    target.plateNumberTV = Utils.findRequiredViewAsType(source, R.id.vehicle_number_tv, "field 'plateNumberTV'", TextView.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    PaymentWXEasActivity target = this.target;
    // Guards against a second unbind. target is set to null first, so any later call fails at this
    // check.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.qrIV = null;
    target.amountTV = null;
    target.contactPersonTV = null;
    target.contactPhoneTV = null;
    target.plateNumberTV = null;
  }
}
