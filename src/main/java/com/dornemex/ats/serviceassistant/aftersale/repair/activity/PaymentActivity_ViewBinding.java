/*
 * Connects PaymentActivity's payment-method rows, checkboxes, amount texts and confirm text to its
 * fields and handlers. The stored-account checkbox calls onToggleChange with only its new state.
 * The card, scan and WeChat Pay checkboxes share onCheckChange, which also receives the box, so
 * the activity must tell them apart by that argument. Confirm goes through a debounced click to
 * onClickConfirm. unbind nulls every field and then removes the five listeners, and it may run
 * once per binding.
 */
package com.dornemex.ats.serviceassistant.aftersale.repair.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dornemex.ats.serviceassistant.R;

/**
 * Binds the views and handlers of PaymentActivity; unbind clears them so the activity can be released.
 */
public class PaymentActivity_ViewBinding implements Unbinder {
  private PaymentActivity target;

  /**
   * These five references exist only so unbind can remove listeners after the activity's fields
   * are cleared.
   */
  private View viewStoredAccountCb;

  private View viewSwipingCardCb;

  private View viewScanCodeCb;

  private View viewWxPayCb;

  private View viewPaymentConfirm;

  @UiThread
  public PaymentActivity_ViewBinding(PaymentActivity target) {
    // Using the window's decor view as root lets lookups reach any view in the activity's layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PaymentActivity_ViewBinding(final PaymentActivity target, View source) {
    this.target = target;

    View view;
    // Fields declared as plain View need no cast, so findRequiredView's result is assigned
    // directly.
    target.otherView = Utils.findRequiredView(source, R.id.pay_way_other, "field 'otherView'");
    target.settleHintTv = Utils.findRequiredView(source, R.id.settle_hint_tv, "field 'settleHintTv'");
    view = Utils.findRequiredView(source, R.id.stored_account_cb, "field 'storedAccountCb' and method 'onToggleChange'");
    target.storedAccountCb = Utils.castView(view, R.id.stored_account_cb, "field 'storedAccountCb'", CheckBox.class);
    viewStoredAccountCb = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton p0, boolean p1) {
        // Only the new checked state is passed; this handler never sees which box changed.
        target.onToggleChange(p1);
      }
    });
    target.storedAccountTv = Utils.findRequiredViewAsType(source, R.id.stored_account_tv, "field 'storedAccountTv'", TextView.class);
    target.storedCardLayout = Utils.findRequiredView(source, R.id.stored_card_layout, "field 'storedCardLayout'");
    target.swipingCardLayout = Utils.findRequiredView(source, R.id.swiping_card_layout, "field 'swipingCardLayout'");
    target.swipingCardTv = Utils.findRequiredViewAsType(source, R.id.swiping_card_hint, "field 'swipingCardTv'", TextView.class);
    target.swipingAccountTv = Utils.findRequiredViewAsType(source, R.id.swiping_account_tv, "field 'swipingAccountTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.swiping_card_cb, "field 'swipingCardCb' and method 'onCheckChange'");
    target.swipingCardCb = Utils.castView(view, R.id.swiping_card_cb, "field 'swipingCardCb'", CheckBox.class);
    viewSwipingCardCb = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton p0, boolean p1) {
        // castParam turns the CompoundButton into a CheckBox for the shared handler and fails with
        // these method names in its message if the cast is impossible.
        target.onCheckChange(Utils.castParam(p0, "onCheckedChanged", 0, "onCheckChange", 0, CheckBox.class), p1);
      }
    });
    target.scanCodeLayout = Utils.findRequiredView(source, R.id.scan_code_layout, "field 'scanCodeLayout'");
    target.scanCodeTv = Utils.findRequiredViewAsType(source, R.id.scan_code_hint, "field 'scanCodeTv'", TextView.class);
    target.scanAccountTv = Utils.findRequiredViewAsType(source, R.id.scan_account_tv, "field 'scanAccountTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.scan_code_cb, "field 'scanCodeCb' and method 'onCheckChange'");
    target.scanCodeCb = Utils.castView(view, R.id.scan_code_cb, "field 'scanCodeCb'", CheckBox.class);
    viewScanCodeCb = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton p0, boolean p1) {
        target.onCheckChange(Utils.castParam(p0, "onCheckedChanged", 0, "onCheckChange", 0, CheckBox.class), p1);
      }
    });
    target.wxAccountLayout = Utils.findRequiredView(source, R.id.wx_pay_layout, "field 'wxAccountLayout'");
    target.wxAccountTv = Utils.findRequiredViewAsType(source, R.id.wx_account_tv, "field 'wxAccountTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.wx_pay_cb, "field 'wxPayCb' and method 'onCheckChange'");
    target.wxPayCb = Utils.castView(view, R.id.wx_pay_cb, "field 'wxPayCb'", CheckBox.class);
    viewWxPayCb = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton p0, boolean p1) {
        target.onCheckChange(Utils.castParam(p0, "onCheckedChanged", 0, "onCheckChange", 0, CheckBox.class), p1);
      }
    });
    view = Utils.findRequiredView(source, R.id.payment_confirm, "field 'confirmTv' and method 'onClickConfirm'");
    target.confirmTv = Utils.castView(view, R.id.payment_confirm, "field 'confirmTv'", TextView.class);
    viewPaymentConfirm = view;
    // The debounced listener keeps a rapid double tap from calling onClickConfirm twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickConfirm();
      }
    });
    target.payAmountTV = Utils.findRequiredViewAsType(source, R.id.payment_amount_tv, "field 'payAmountTV'", TextView.class);
    target.storedAmountTV = Utils.findRequiredViewAsType(source, R.id.stored_amount_tv, "field 'storedAmountTV'", TextView.class);
    target.obsPosView = Utils.findRequiredView(source, R.id.obscuration_pos_view, "field 'obsPosView'");
    target.obsWxView = Utils.findRequiredView(source, R.id.obscuration_wx_view, "field 'obsWxView'");
  }

  @Override
  @CallSuper
  public void unbind() {
    PaymentActivity target = this.target;
    // A second unbind on the same binding throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // The fields are cleared first, and the listeners are removed afterwards through the private
    // references. The three shared check handlers then stop calling into the activity.
    target.otherView = null;
    target.settleHintTv = null;
    target.storedAccountCb = null;
    target.storedAccountTv = null;
    target.storedCardLayout = null;
    target.swipingCardLayout = null;
    target.swipingCardTv = null;
    target.swipingAccountTv = null;
    target.swipingCardCb = null;
    target.scanCodeLayout = null;
    target.scanCodeTv = null;
    target.scanAccountTv = null;
    target.scanCodeCb = null;
    target.wxAccountLayout = null;
    target.wxAccountTv = null;
    target.wxPayCb = null;
    target.confirmTv = null;
    target.payAmountTV = null;
    target.storedAmountTV = null;
    target.obsPosView = null;
    target.obsWxView = null;

    ((CompoundButton) viewStoredAccountCb).setOnCheckedChangeListener(null);
    viewStoredAccountCb = null;
    ((CompoundButton) viewSwipingCardCb).setOnCheckedChangeListener(null);
    viewSwipingCardCb = null;
    ((CompoundButton) viewScanCodeCb).setOnCheckedChangeListener(null);
    viewScanCodeCb = null;
    ((CompoundButton) viewWxPayCb).setOnCheckedChangeListener(null);
    viewWxPayCb = null;
    // The confirm listener is removed last, after which the binding holds no views.
    viewPaymentConfirm.setOnClickListener(null);
    viewPaymentConfirm = null;
  }
}
