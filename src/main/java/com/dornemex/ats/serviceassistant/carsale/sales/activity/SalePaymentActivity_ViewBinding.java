/*
 * Connects SalePaymentActivity's fields to views in its layout and routes view events to the
 * activity's handler methods. The constructor looks up each required view by id, checks its type
 * where a typed field needs it, and assigns it to the activity. For the three amount inputs, five
 * checkboxes and the confirm button it also installs a listener that forwards to an activity
 * method, and it keeps that view so the listener can be removed later. unbind() reverses this: it
 * drops the activity reference, clears the activity's fields and detaches every installed
 * listener, and it may run only once per binding.
 */
package com.dornemex.ats.serviceassistant.carsale.sales.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dornemex.ats.serviceassistant.R;
import com.dornemex.ats.serviceassistant.common.view.widgets.ClearEditText;

public class SalePaymentActivity_ViewBinding implements Unbinder {
  /**
   * The activity being bound. unbind sets it to null, and that is how a second unbind call is
   * detected.
   */
  private SalePaymentActivity target;

  /**
   * Each View field like this holds a view that received a listener in the constructor, kept only
   * so unbind can remove it; layout views that get no listener are not stored here.
   */
  private View subscriptionEtView;

  private View firstPaymentEtView;

  private View balancePaymentEtView;

  private View storedAccountCbView;

  private View relationRecordCbView;

  private View swipingCardCbView;

  private View scanCodeCbView;

  private View wxPayCbView;

  private View confirmTvView;

  @UiThread
  public SalePaymentActivity_ViewBinding(SalePaymentActivity target) {
    // Uses the window's decor view as the search root, so ids are looked up across the whole
    // activity window; if setContentView has not run yet, the required-view lookups throw.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SalePaymentActivity_ViewBinding(final SalePaymentActivity target, View source) {
    this.target = target;

    // Reused for each view that needs both a field and a listener, and reassigned before every
    // such lookup.
    View view;
    // findRequiredView throws IllegalStateException when the id is absent from source, with the
    // quoted description in its message, so a layout missing any of these ids fails at bind time
    // instead of leaving a null field.
    target.subscriptionLayout = Utils.findRequiredView(source, R.id.subscription_layout, "field 'subscriptionLayout'");
    view = Utils.findRequiredView(source, R.id.subscription_et, "field 'subscriptionEt' and method 'onFocusChange'");
    // castView checks the found view against ClearEditText and throws if the layout declares a
    // different type.
    target.subscriptionEt = Utils.castView(view, R.id.subscription_et, "field 'subscriptionEt'", ClearEditText.class);
    subscriptionEtView = view;
    // All three amount inputs share one activity handler; the callback passes the view whose focus
    // changed, cast to EditText, so onFocusChange receives the input as well as the new focus
    // state.
    view.setOnFocusChangeListener(new View.OnFocusChangeListener() {
      @Override
      public void onFocusChange(View v, boolean hasFocus) {
        target.onFocusChange(Utils.castParam(v, "onFocusChange", 0, "onFocusChange", 0, EditText.class), hasFocus);
      }
    });
    target.subscriptionHintTv = Utils.findRequiredViewAsType(source, R.id.subscription_hint_tv, "field 'subscriptionHintTv'", TextView.class);
    target.firstPaymentLayout = Utils.findRequiredView(source, R.id.first_payment_layout, "field 'firstPaymentLayout'");
    target.firstPaymentTv = Utils.findRequiredViewAsType(source, R.id.first_payment_tv, "field 'firstPaymentTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.first_payment_et, "field 'firstPaymentEt' and method 'onFocusChange'");
    target.firstPaymentEt = Utils.castView(view, R.id.first_payment_et, "field 'firstPaymentEt'", ClearEditText.class);
    firstPaymentEtView = view;
    view.setOnFocusChangeListener(new View.OnFocusChangeListener() {
      @Override
      public void onFocusChange(View v, boolean hasFocus) {
        target.onFocusChange(Utils.castParam(v, "onFocusChange", 0, "onFocusChange", 0, EditText.class), hasFocus);
      }
    });
    target.firstPaymentHintTv = Utils.findRequiredViewAsType(source, R.id.first_payment_hint_tv, "field 'firstPaymentHintTv'", TextView.class);
    target.balancePaymentLayout = Utils.findRequiredView(source, R.id.balance_payment_layout, "field 'balancePaymentLayout'");
    view = Utils.findRequiredView(source, R.id.balance_payment_et, "field 'balancePaymentEt' and method 'onFocusChange'");
    target.balancePaymentEt = Utils.castView(view, R.id.balance_payment_et, "field 'balancePaymentEt'", ClearEditText.class);
    balancePaymentEtView = view;
    view.setOnFocusChangeListener(new View.OnFocusChangeListener() {
      @Override
      public void onFocusChange(View v, boolean hasFocus) {
        target.onFocusChange(Utils.castParam(v, "onFocusChange", 0, "onFocusChange", 0, EditText.class), hasFocus);
      }
    });
    target.balancePaymentHintTv = Utils.findRequiredViewAsType(source, R.id.balance_payment_hint_tv, "field 'balancePaymentHintTv'", TextView.class);
    target.payAmountTV = Utils.findRequiredViewAsType(source, R.id.payment_amount_tv, "field 'payAmountTV'", TextView.class);
    target.storedCardLayout = Utils.findRequiredView(source, R.id.stored_card_layout, "field 'storedCardLayout'");
    target.storedAmountTV = Utils.findRequiredViewAsType(source, R.id.stored_amount_tv, "field 'storedAmountTV'", TextView.class);
    // The stored-account checkbox reports only the new checked state to onToggleChange, without
    // the button, unlike the payment-channel boxes below.
    view = Utils.findRequiredView(source, R.id.stored_account_cb, "field 'storedAccountCb' and method 'onToggleChange'");
    target.storedAccountCb = Utils.castView(view, R.id.stored_account_cb, "field 'storedAccountCb'", CheckBox.class);
    // Stored as a plain View, so it must be cast to CompoundButton, which is the type that
    // declares setOnCheckedChangeListener.
    storedAccountCbView = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton button, boolean isChecked) {
        target.onToggleChange(isChecked);
      }
    });
    target.storedAccountTv = Utils.findRequiredViewAsType(source, R.id.stored_account_tv, "field 'storedAccountTv'", TextView.class);
    target.relationRecordLayout = Utils.findRequiredView(source, R.id.relation_record_layout, "field 'relationRecordLayout'");
    // The relation-record checkbox has its own handler, onCiteToggleChange, which also receives
    // only the checked state.
    view = Utils.findRequiredView(source, R.id.relation_record_cb, "field 'relationRecordCb' and method 'onCiteToggleChange'");
    target.relationRecordCb = Utils.castView(view, R.id.relation_record_cb, "field 'relationRecordCb'", CheckBox.class);
    relationRecordCbView = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton button, boolean isChecked) {
        target.onCiteToggleChange(isChecked);
      }
    });
    target.relationRecordContentView = Utils.findRequiredView(source, R.id.relation_record_content, "field 'relationRecordContentView'");
    target.relPayTypeTv = Utils.findRequiredViewAsType(source, R.id.pay_type_tv, "field 'relPayTypeTv'", TextView.class);
    target.relPayTypeHint = Utils.findRequiredViewAsType(source, R.id.pay_type_hint, "field 'relPayTypeHint'", TextView.class);
    target.relAmountTv = Utils.findRequiredViewAsType(source, R.id.amount_tv, "field 'relAmountTv'", TextView.class);
    target.otherView = Utils.findRequiredView(source, R.id.pay_way_other, "field 'otherView'");
    target.swipingCardLayout = Utils.findRequiredView(source, R.id.swiping_card_layout, "field 'swipingCardLayout'");
    target.swipingCardTv = Utils.findRequiredViewAsType(source, R.id.swiping_card_hint, "field 'swipingCardTv'", TextView.class);
    target.swipingAccountTv = Utils.findRequiredViewAsType(source, R.id.swiping_account_tv, "field 'swipingAccountTv'", TextView.class);
    // The swiping-card, scan-code and wx-pay checkboxes all call the same onCheckChange and pass
    // the CheckBox that changed as its first argument, which is the only thing that differs
    // between the three calls.
    view = Utils.findRequiredView(source, R.id.swiping_card_cb, "field 'swipingCardCb' and method 'onCheckChange'");
    target.swipingCardCb = Utils.castView(view, R.id.swiping_card_cb, "field 'swipingCardCb'", CheckBox.class);
    swipingCardCbView = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton button, boolean isChecked) {
        target.onCheckChange(Utils.castParam(button, "onCheckedChanged", 0, "onCheckChange", 0, CheckBox.class), isChecked);
      }
    });
    target.scanCodeLayout = Utils.findRequiredView(source, R.id.scan_code_layout, "field 'scanCodeLayout'");
    target.scanCodeTv = Utils.findRequiredViewAsType(source, R.id.scan_code_hint, "field 'scanCodeTv'", TextView.class);
    target.scanAccountTv = Utils.findRequiredViewAsType(source, R.id.scan_account_tv, "field 'scanAccountTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.scan_code_cb, "field 'scanCodeCb' and method 'onCheckChange'");
    target.scanCodeCb = Utils.castView(view, R.id.scan_code_cb, "field 'scanCodeCb'", CheckBox.class);
    scanCodeCbView = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton button, boolean isChecked) {
        target.onCheckChange(Utils.castParam(button, "onCheckedChanged", 0, "onCheckChange", 0, CheckBox.class), isChecked);
      }
    });
    target.wxAccountLayout = Utils.findRequiredView(source, R.id.wx_pay_layout, "field 'wxAccountLayout'");
    target.wxAccountTv = Utils.findRequiredViewAsType(source, R.id.wx_account_tv, "field 'wxAccountTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.wx_pay_cb, "field 'wxPayCb' and method 'onCheckChange'");
    target.wxPayCb = Utils.castView(view, R.id.wx_pay_cb, "field 'wxPayCb'", CheckBox.class);
    wxPayCbView = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton button, boolean isChecked) {
        target.onCheckChange(Utils.castParam(button, "onCheckedChanged", 0, "onCheckChange", 0, CheckBox.class), isChecked);
      }
    });
    // The three obscuration views are bound as plain View, with no type check and no listener.
    target.obsPosScanView = Utils.findRequiredView(source, R.id.obscuration_pos_scan_view, "field 'obsPosScanView'");
    target.obsPosSwipView = Utils.findRequiredView(source, R.id.obscuration_pos_swip_view, "field 'obsPosSwipView'");
    target.obsWxView = Utils.findRequiredView(source, R.id.obscuration_wx_view, "field 'obsWxView'");
    target.settleHintTv = Utils.findRequiredView(source, R.id.settle_hint_tv, "field 'settleHintTv'");
    view = Utils.findRequiredView(source, R.id.payment_confirm, "field 'confirmTv' and method 'onClickConfirm'");
    target.confirmTv = Utils.castView(view, R.id.payment_confirm, "field 'confirmTv'", TextView.class);
    confirmTvView = view;
    // DebouncingOnClickListener ignores further clicks until the main thread has run once after
    // the first one, so a fast double tap on confirm calls onClickConfirm only once.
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
    SalePaymentActivity target = this.target;
    // Calling unbind a second time throws, because the first call already nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The binding drops its activity reference first, and the clearing below works through the
    // local copy.
    this.target = null;

    // Nulls every field the constructor assigned, so these views are no longer reachable through
    // the activity; any activity code that reads these fields after unbind gets null.
    target.subscriptionLayout = null;
    target.subscriptionEt = null;
    target.subscriptionHintTv = null;
    target.firstPaymentLayout = null;
    target.firstPaymentTv = null;
    target.firstPaymentEt = null;
    target.firstPaymentHintTv = null;
    target.balancePaymentLayout = null;
    target.balancePaymentEt = null;
    target.balancePaymentHintTv = null;
    target.payAmountTV = null;
    target.storedCardLayout = null;
    target.storedAmountTV = null;
    target.storedAccountCb = null;
    target.storedAccountTv = null;
    target.relationRecordLayout = null;
    target.relationRecordCb = null;
    target.relationRecordContentView = null;
    target.relPayTypeTv = null;
    target.relPayTypeHint = null;
    target.relAmountTv = null;
    target.otherView = null;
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
    target.obsPosScanView = null;
    target.obsPosSwipView = null;
    target.obsWxView = null;
    target.settleHintTv = null;
    target.confirmTv = null;

    // Each listener is detached before its view reference is dropped, because the anonymous
    // listeners capture the activity and would otherwise keep it reachable from the views.
    subscriptionEtView.setOnFocusChangeListener(null);
    subscriptionEtView = null;
    firstPaymentEtView.setOnFocusChangeListener(null);
    firstPaymentEtView = null;
    balancePaymentEtView.setOnFocusChangeListener(null);
    balancePaymentEtView = null;
    ((CompoundButton) storedAccountCbView).setOnCheckedChangeListener(null);
    storedAccountCbView = null;
    ((CompoundButton) relationRecordCbView).setOnCheckedChangeListener(null);
    relationRecordCbView = null;
    ((CompoundButton) swipingCardCbView).setOnCheckedChangeListener(null);
    swipingCardCbView = null;
    ((CompoundButton) scanCodeCbView).setOnCheckedChangeListener(null);
    scanCodeCbView = null;
    ((CompoundButton) wxPayCbView).setOnCheckedChangeListener(null);
    wxPayCbView = null;
    confirmTvView.setOnClickListener(null);
    confirmTvView = null;
  }
}
