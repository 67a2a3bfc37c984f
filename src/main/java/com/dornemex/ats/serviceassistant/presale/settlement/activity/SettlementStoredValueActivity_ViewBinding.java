/*
 * Connects the activity's bound fields to views in its layout and routes clicks on the business
 * date, account type and next button to onViewClicked. The constructor fills every field, and each
 * required lookup fails with an exception naming the field when the id is missing. unbind reverses
 * this: it nulls the fields, removes the three click listeners and refuses to run twice.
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
import com.dornemex.ats.serviceassistant.common.view.widgets.WatcherEditText2;

/**
 * Holds the target only between construction and unbind.
 */
public class SettlementStoredValueActivity_ViewBinding implements Unbinder {
  private SettlementStoredValueActivity target;

  /**
   * Kept only so unbind can detach its click listener.
   */
  private View businessDateValueView;

  private View accountTypeValueView;

  private View nextBtnView;

  @UiThread
  public SettlementStoredValueActivity_ViewBinding(SettlementStoredValueActivity target) {
    // Uses the activity window's decor view as the search root, so any view in the content layout
    // is found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SettlementStoredValueActivity_ViewBinding(final SettlementStoredValueActivity target,
      View source) {
    this.target = target;

    View view;
    // Required lookup: a missing id or a view of another type throws instead of leaving the field
    // null.
    target.expireNoticeTv = Utils.findRequiredViewAsType(source, R.id.expire_notice_tv, "field 'expireNoticeTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.business_date_value, "field 'businessDateValue' and method 'onViewClicked'");
    target.businessDateValue = Utils.castView(view, R.id.business_date_value, "field 'businessDateValue'", TextView.class);
    businessDateValueView = view;
    // Debouncing drops repeat clicks that arrive before the main thread re-enables clicks, so a
    // quick double tap calls onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.presentAccountValueEt = Utils.findRequiredViewAsType(source, R.id.present_account_value_et, "field 'presentAccountValueEt'", WatcherEditText2.class);
    target.rechargeNotInvoicedEt = Utils.findRequiredViewAsType(source, R.id.recharge_not_invoiced_et, "field 'rechargeNotInvoicedEt'", WatcherEditText2.class);
    target.rechargeInvoicedEt = Utils.findRequiredViewAsType(source, R.id.recharge_invoiced_et, "field 'rechargeInvoicedEt'", WatcherEditText2.class);
    target.rechargeAmountValueTv = Utils.findRequiredViewAsType(source, R.id.recharge_amount_value_tv, "field 'rechargeAmountValueTv'", TextView.class);
    target.vipCardNumberTv = Utils.findRequiredViewAsType(source, R.id.vip_card_number_tv, "field 'vipCardNumberTv'", TextView.class);
    target.expireDateValueTv = Utils.findRequiredViewAsType(source, R.id.expire_date_value_tv, "field 'expireDateValueTv'", TextView.class);
    // The field name differs from its id, but the lookup goes by id, so the view is the account
    // type value.
    view = Utils.findRequiredView(source, R.id.account_type_value, "field 'accountTypeTv' and method 'onViewClicked'");
    target.accountTypeTv = Utils.castView(view, R.id.account_type_value, "field 'accountTypeTv'", TextView.class);
    accountTypeValueView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.maxAvailableValueTv = Utils.findRequiredViewAsType(source, R.id.max_available_value_tv, "field 'maxAvailableValueTv'", TextView.class);
    target.accountAvailableValueTv = Utils.findRequiredViewAsType(source, R.id.account_available_value_tv, "field 'accountAvailableValueTv'", TextView.class);
    target.preConsumeAvailableValueTv = Utils.findRequiredViewAsType(source, R.id.pre_consume_available_value_tv, "field 'preConsumeAvailableValueTv'", TextView.class);
    target.rechargeNoTicketValueTv = Utils.findRequiredViewAsType(source, R.id.recharge_no_ticket_value_tv, "field 'rechargeNoTicketValueTv'", TextView.class);
    target.presentAccountAvailableValueTv = Utils.findRequiredViewAsType(source, R.id.present_account_available_value_tv, "field 'presentAccountAvailableValueTv'", TextView.class);
    target.rechargeTicketValueTv = Utils.findRequiredViewAsType(source, R.id.recharge_ticket_value_tv, "field 'rechargeTicketValueTv'", TextView.class);
    target.carSaleRbm = Utils.findRequiredViewAsType(source, R.id.car_sale_rbm, "field 'carSaleRbm'", TextView.class);
    view = Utils.findRequiredView(source, R.id.next_btn, "field 'nextBtn' and method 'onViewClicked'");
    target.nextBtn = Utils.castView(view, R.id.next_btn, "field 'nextBtn'", TextView.class);
    nextBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SettlementStoredValueActivity target = this.target;
    // A second unbind throws, because target was cleared by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the field resets so that any later unbind fails at the check above.
    this.target = null;

    target.expireNoticeTv = null;
    target.businessDateValue = null;
    target.presentAccountValueEt = null;
    target.rechargeNotInvoicedEt = null;
    target.rechargeInvoicedEt = null;
    target.rechargeAmountValueTv = null;
    target.vipCardNumberTv = null;
    target.expireDateValueTv = null;
    target.accountTypeTv = null;
    target.maxAvailableValueTv = null;
    target.accountAvailableValueTv = null;
    target.preConsumeAvailableValueTv = null;
    target.rechargeNoTicketValueTv = null;
    target.presentAccountAvailableValueTv = null;
    target.rechargeTicketValueTv = null;
    target.carSaleRbm = null;
    target.nextBtn = null;

    // Listeners are removed so the views no longer hold a reference to the activity through their
    // click handlers.
    businessDateValueView.setOnClickListener(null);
    businessDateValueView = null;
    accountTypeValueView.setOnClickListener(null);
    accountTypeValueView = null;
    nextBtnView.setOnClickListener(null);
    nextBtnView = null;
  }
}
