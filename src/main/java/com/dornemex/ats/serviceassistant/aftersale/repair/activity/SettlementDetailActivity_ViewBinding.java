/*
 * Connects SettlementDetailActivity's view fields and two click handlers to the views of its
 * layout, and undoes that on unbind. The constructor looks up every view by id under a source view
 * and assigns it to the matching activity field. It also wires the continue and reverse receipt
 * views to the activity's continueSettlement and disSettlement methods through debouncing
 * listeners. unbind may run only once: it nulls every field it set, detaches both listeners and
 * drops the activity.
 */
package com.dornemex.ats.serviceassistant.aftersale.repair.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dornemex.ats.serviceassistant.R;

/**
 * Binds the views and handlers of SettlementDetailActivity; unbind clears them so the activity can be released.
 */
public class SettlementDetailActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind, which uses it to detect a second call.
   */
  private SettlementDetailActivity target;

  /**
   * The two clickable views are kept here, apart from the activity's fields, so that unbind can
   * detach their listeners later.
   */
  private View viewContinueSettlementReceiptTv;

  private View viewReverseSettlementReceiptTv;

  @UiThread
  public SettlementDetailActivity_ViewBinding(SettlementDetailActivity target) {
    // Uses the window's decor view as the lookup root, so ids anywhere in the activity's window
    // are found. The activity's content must therefore be set before this runs, or the required
    // lookups fail.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SettlementDetailActivity_ViewBinding(final SettlementDetailActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup fails at bind time with an exception that quotes the description string
    // when the id is absent. The AsType form also fails when the view found has a different type.
    target.settlePersonTv = Utils.findRequiredViewAsType(source, R.id.settle_person_tv, "field 'settlePersonTv'", TextView.class);
    target.settleTimeTv = Utils.findRequiredViewAsType(source, R.id.settle_time_tv, "field 'settleTimeTv'", TextView.class);
    target.settleDescTv = Utils.findRequiredViewAsType(source, R.id.settle_desc_value_tv, "field 'settleDescTv'", TextView.class);
    target.noPaymentTv = Utils.findRequiredViewAsType(source, R.id.no_payment_amount_tv, "field 'noPaymentTv'", TextView.class);
    // Layout fields use the untyped lookup, so the activity holds them as plain View.
    target.amountBranchLayout = Utils.findRequiredView(source, R.id.amount_branch_layout, "field 'amountBranchLayout'");
    target.totalTv = Utils.findRequiredViewAsType(source, R.id.total_amount_tv, "field 'totalTv'", TextView.class);
    target.setMealTv = Utils.findRequiredViewAsType(source, R.id.set_meal_amount_tv, "field 'setMealTv'", TextView.class);
    target.threeGuarTv = Utils.findRequiredViewAsType(source, R.id.three_guar_amount_tv, "field 'threeGuarTv'", TextView.class);
    target.insuranceTv = Utils.findRequiredViewAsType(source, R.id.insurance_amount_tv, "field 'insuranceTv'", TextView.class);
    target.settleDiscountLayout = Utils.findRequiredView(source, R.id.settle_discount_layout, "field 'settleDiscountLayout'");
    target.settleDiscountTv = Utils.findRequiredViewAsType(source, R.id.settle_discount_value_tv, "field 'settleDiscountTv'", TextView.class);
    target.totalAmountTv = Utils.findRequiredViewAsType(source, R.id.total_amount_value_tv, "field 'totalAmountTv'", TextView.class);
    target.manufactIntegralLayout = Utils.findRequiredView(source, R.id.manufact_integral_layout, "field 'manufactIntegralLayout'");
    target.manufactIntegralTv = Utils.findRequiredViewAsType(source, R.id.manufact_integral_value_tv, "field 'manufactIntegralTv'", TextView.class);
    target.manufactAmountTv = Utils.findRequiredViewAsType(source, R.id.manufact_integral_amount_tv, "field 'manufactAmountTv'", TextView.class);
    target.shopIntegralLayout = Utils.findRequiredView(source, R.id.shop_integral_layout, "field 'shopIntegralLayout'");
    target.shopIntegralTv = Utils.findRequiredViewAsType(source, R.id.shop_integral_value_tv, "field 'shopIntegralTv'", TextView.class);
    target.shopAmountTv = Utils.findRequiredViewAsType(source, R.id.shop_integral_amount_tv, "field 'shopAmountTv'", TextView.class);
    target.couponLayout = Utils.findRequiredView(source, R.id.coupon_layout, "field 'couponLayout'");
    target.couponCountTv = Utils.findRequiredViewAsType(source, R.id.coupon_count_tv, "field 'couponCountTv'", TextView.class);
    target.couponAmountTv = Utils.findRequiredViewAsType(source, R.id.coupon_amount_tv, "field 'couponAmountTv'", TextView.class);
    target.payAmountTv = Utils.findRequiredViewAsType(source, R.id.pay_amount_value_tv, "field 'payAmountTv'", TextView.class);
    target.settleNumberTv = Utils.findRequiredViewAsType(source, R.id.settle_number_tv, "field 'settleNumberTv'", TextView.class);
    target.roundingAmountTv = Utils.findRequiredViewAsType(source, R.id.rounding_amount_tv, "field 'roundingAmountTv'", TextView.class);
    target.totalDiscountTv = Utils.findRequiredViewAsType(source, R.id.total_discount_amount_tv, "field 'totalDiscountTv'", TextView.class);
    target.worktimeTv = Utils.findRequiredViewAsType(source, R.id.worktime_value_tv, "field 'worktimeTv'", TextView.class);
    target.unpaidTv = Utils.findRequiredViewAsType(source, R.id.unpaid_tv, "field 'unpaidTv'", TextView.class);
    target.theSettlementTv = Utils.findRequiredViewAsType(source, R.id.the_settlement_tv, "field 'theSettlementTv'", TextView.class);
    // The description names both the field and the method, so an absent id reports both uses. The
    // view is found once and then cast, instead of being looked up twice.
    view = Utils.findRequiredView(source, R.id.continue_settlement_receipt_tv, "field 'continueSettlementTv' and method 'continueSettlement'");
    target.continueSettlementTv = Utils.castView(view, R.id.continue_settlement_receipt_tv, "field 'continueSettlementTv'", TextView.class);
    viewContinueSettlementReceiptTv = view;
    // The debouncing listener drops a further click that arrives before the first one has been
    // handled, so a double tap does not run the handler twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.continueSettlement();
      }
    });
    // This view is bound only to a method; no activity field receives it.
    view = Utils.findRequiredView(source, R.id.reverse_settlement_receipt_tv, "method 'disSettlement'");
    viewReverseSettlementReceiptTv = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.disSettlement();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SettlementDetailActivity target = this.target;
    // A second unbind call fails at once instead of nulling fields on an activity that was already
    // released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the field resets so that this binding no longer refers to the activity.
    this.target = null;

    target.settlePersonTv = null;
    target.settleTimeTv = null;
    target.settleDescTv = null;
    target.noPaymentTv = null;
    target.amountBranchLayout = null;
    target.totalTv = null;
    target.setMealTv = null;
    target.threeGuarTv = null;
    target.insuranceTv = null;
    target.settleDiscountLayout = null;
    target.settleDiscountTv = null;
    target.totalAmountTv = null;
    target.manufactIntegralLayout = null;
    target.manufactIntegralTv = null;
    target.manufactAmountTv = null;
    target.shopIntegralLayout = null;
    target.shopIntegralTv = null;
    target.shopAmountTv = null;
    target.couponLayout = null;
    target.couponCountTv = null;
    target.couponAmountTv = null;
    target.payAmountTv = null;
    target.settleNumberTv = null;
    target.roundingAmountTv = null;
    target.totalDiscountTv = null;
    target.worktimeTv = null;
    target.unpaidTv = null;
    target.theSettlementTv = null;
    target.continueSettlementTv = null;

    // The listeners capture the activity, so removing them stops the still-attached views from
    // holding it after unbind.
    viewContinueSettlementReceiptTv.setOnClickListener(null);
    viewContinueSettlementReceiptTv = null;
    viewReverseSettlementReceiptTv.setOnClickListener(null);
    viewReverseSettlementReceiptTv = null;
  }
}
