/*
 * Wires the ReceiptServeViewBlock's receipt widgets to their layout ids, routes clicks on the
 * pay-way amount view to onClickAmountBrief, and undoes all of it in unbind. The constructor looks
 * up each id under source, casts it and stores it straight into the target's fields, so those
 * fields must be reachable from this class and the layout must contain every id. unbind may be
 * called only once; afterwards the target's view fields are null and the click listener is
 * detached.
 */
package com.dornemex.ats.serviceassistant.aftersale.repair.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dornemex.ats.serviceassistant.R;

/**
 * Holds the bound block only between construction and unbind; a null value here marks a binding
 * that has already been cleared.
 */
public class ReceiptServeViewBlock_ViewBinding implements Unbinder {
  private ReceiptServeViewBlock target;

  /**
   * Kept apart from target.amountBriefTv because unbind nulls the target's fields first and still
   * needs this view to remove its click listener.
   */
  private View amountBriefView;

  @UiThread
  public ReceiptServeViewBlock_ViewBinding(ReceiptServeViewBlock target) {
    // Uses the block itself as the root to search, so every id must be inside the block's own view
    // hierarchy.
    this(target, target);
  }

  @UiThread
  public ReceiptServeViewBlock_ViewBinding(final ReceiptServeViewBlock target, View source) {
    this.target = target;

    View view;
    // Each findRequiredViewAsType call throws an exception naming the field if the id is missing
    // or the view is not of the stated class, so a layout change shows up at bind time rather than
    // as a later NullPointerException.
    target.repairProjectTv = Utils.findRequiredViewAsType(source, R.id.repair_project_tv, "field 'repairProjectTv'", TextView.class);
    target.repairMaterialTv = Utils.findRequiredViewAsType(source, R.id.repair_material_tv, "field 'repairMaterialTv'", TextView.class);
    target.repairSprayTv = Utils.findRequiredViewAsType(source, R.id.repair_sheet_spray_tv, "field 'repairSprayTv'", TextView.class);
    target.repairAppendTv = Utils.findRequiredViewAsType(source, R.id.repair_append_tv, "field 'repairAppendTv'", TextView.class);
    target.repairProjectRv = Utils.findRequiredViewAsType(source, R.id.repair_project_rv, "field 'repairProjectRv'", RecyclerView.class);
    target.repairMaterialRv = Utils.findRequiredViewAsType(source, R.id.repair_material_rv, "field 'repairMaterialRv'", RecyclerView.class);
    target.repairSprayLl = Utils.findRequiredViewAsType(source, R.id.repair_sheet_spray_ll, "field 'repairSprayLl'", LinearLayout.class);
    target.repairAppendRv = Utils.findRequiredViewAsType(source, R.id.repair_append_rv, "field 'repairAppendRv'", RecyclerView.class);
    target.payPriceTV = Utils.findRequiredViewAsType(source, R.id.repair_receipt_serve_pay_price_tv, "field 'payPriceTV'", TextView.class);
    // One lookup serves both the field and the click handler, which is why the description names
    // both; the raw view is fetched first and cast separately so the same instance can take the
    // listener.
    view = Utils.findRequiredView(source, R.id.price_groupby_payway_tv, "field 'amountBriefTv' and method 'onClickAmountBrief'");
    target.amountBriefTv = Utils.castView(view, R.id.price_groupby_payway_tv, "field 'amountBriefTv'", TextView.class);
    amountBriefView = view;
    // DebouncingOnClickListener drops a second click that arrives before the first is handled, so
    // a quick double tap calls onClickAmountBrief once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickAmountBrief(v);
      }
    });
    target.clientPayPriceTV = Utils.findRequiredViewAsType(source, R.id.repair_receipt_serve_client_pay_price_tv, "field 'clientPayPriceTV'", TextView.class);
    // Fetched without a type check, so settlementAmountLayout can be any kind of View.
    target.settlementAmountLayout = Utils.findRequiredView(source, R.id.repair_receipt_serve_settlement_amount_layout, "field 'settlementAmountLayout'");
    target.settlementDicountTv= Utils.findRequiredViewAsType(source, R.id.settlement_dicount_tv, "field 'settlementDicountTv'", TextView.class);
    target.integralTV = Utils.findRequiredViewAsType(source, R.id.repair_receipt_serve_integral_tv, "field 'integralTV'", TextView.class);
    target.memberDiscountTV = Utils.findRequiredViewAsType(source, R.id.repair_receipt_serve_member_discount_tv, "field 'memberDiscountTV'", TextView.class);
    target.favorableTV = Utils.findRequiredViewAsType(source, R.id.repair_receipt_serve_favorable_tv, "field 'favorableTV'", TextView.class);
    target.dislodgeExtreme = Utils.findRequiredViewAsType(source, R.id.repair_receipt_dislodge_extreme, "field 'dislodgeExtreme'", TextView.class);
    target.dislodgeExtremeTV = Utils.findRequiredViewAsType(source, R.id.repair_receipt_dislodge_extreme_tv, "field 'dislodgeExtremeTV'", TextView.class);
    target.creditAmount = Utils.findRequiredViewAsType(source, R.id.credit_amount, "field 'creditAmount'", TextView.class);
    target.creditAmountTv = Utils.findRequiredViewAsType(source, R.id.credit_amount_tv, "field 'creditAmountTv'", TextView.class);
    target.payLastPrice = Utils.findRequiredViewAsType(source, R.id.repair_receipt_serve_surplus_tv, "field 'payLastPrice'", TextView.class);
    target.payLastPriceTV = Utils.findRequiredViewAsType(source, R.id.repair_receipt_serve_pay_last_price_tv, "field 'payLastPriceTV'", TextView.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    ReceiptServeViewBlock target = this.target;
    // A second unbind throws here instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields so the state check above trips on any later call.
    this.target = null;

    target.repairProjectTv = null;
    target.repairMaterialTv = null;
    target.repairSprayTv = null;
    target.repairAppendTv = null;
    target.repairProjectRv = null;
    target.repairMaterialRv = null;
    target.repairSprayLl = null;
    target.repairAppendRv = null;
    target.payPriceTV = null;
    target.amountBriefTv = null;
    target.clientPayPriceTV = null;
    target.settlementAmountLayout = null;
    target.settlementDicountTv = null;
    target.integralTV = null;
    target.memberDiscountTV = null;
    target.favorableTV = null;
    target.dislodgeExtreme = null;
    target.dislodgeExtremeTV = null;
    target.creditAmount = null;
    target.creditAmountTv = null;
    target.payLastPrice = null;
    target.payLastPriceTV = null;

    // Removing the listener drops the anonymous class's reference to the block, so the view no
    // longer keeps the block reachable.
    amountBriefView.setOnClickListener(null);
    amountBriefView = null;
  }
}
