/*
 * Attaches the views of a SettlementActivity's layout to that activity's fields, and routes clicks
 * on three of them to its onViewClicked handler. The constructor looks up each id under a source
 * view and casts it to the field's type. The description string passed with each lookup names the
 * field in the error raised when the view is missing or has the wrong type. For the three
 * clickable views, the binding keeps its own reference so that unbind can remove their listeners
 * after the activity's fields are cleared. unbind may succeed only once, because it clears the
 * target it later checks for.
 */
package com.dornemex.ats.serviceassistant.aftersale.repair.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dornemex.ats.serviceassistant.R;
import com.dornemex.ats.serviceassistant.aftersale.repair.view.SettlementTypeViewBlock;

public class SettlementActivity_ViewBinding implements Unbinder {
  /**
   * The activity being populated. unbind sets it to null, and a null value also marks the binding
   * as already released.
   */
  private SettlementActivity target;

  /**
   * Private copies of the three clickable views. unbind nulls the activity's fields before it
   * removes the listeners, so these copies are the only way left to reach the views.
   */
  private View useVipView;
  private View changeCardView;
  private View receiptButtonView;

  @UiThread public SettlementActivity_ViewBinding(SettlementActivity target) {
    // Uses the window's decor view as the search root, so any id in the activity's whole window
    // can be found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SettlementActivity_ViewBinding(final SettlementActivity target, View source) {
    this.target = target;

    target.nameTv = Utils.findRequiredViewAsType(source, R.id.name_tv, "field 'nameTv'", TextView.class);
    target.phoneTv = Utils.findRequiredViewAsType(source, R.id.phone_tv, "field 'phoneTv'", TextView.class);
    target.remarkTv = Utils.findRequiredViewAsType(source, R.id.remark_tv, "field 'remarkTv'", TextView.class);
    // The plain View is fetched first and cast separately. The uncast reference is needed for the
    // click listener, and castView gives the same typed result as the one-step lookup used for the
    // other fields.
    View view = Utils.findRequiredView(source, R.id.use_vip_tv, "field 'useVipTv' and method 'onViewClicked'");
    target.useVipTv = Utils.castView(view, R.id.use_vip_tv, "field 'useVipTv'", TextView.class);
    useVipView = view;
    // The debouncing listener drops rapid repeat clicks before passing the click on to doClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        // All three listeners call the same onViewClicked, so the activity has to tell the views
        // apart by the clicked view's id.
        target.onViewClicked(clickedView);
      }
    });
    target.vipCardRl = Utils.findRequiredViewAsType(source, R.id.vip_card_rl, "field 'vipCardRl'", RelativeLayout.class);
    target.vipTypeNumTv = Utils.findRequiredViewAsType(source, R.id.vip_type_num_tv, "field 'vipTypeNumTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.change_card_tv, "field 'changeCardTv' and method 'onViewClicked'");
    target.changeCardTv = Utils.castView(view, R.id.change_card_tv, "field 'changeCardTv'", TextView.class);
    changeCardView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.balanceTv = Utils.findRequiredViewAsType(source, R.id.balance_tv, "field 'balanceTv'", TextView.class);
    target.balanceNameTv = Utils.findRequiredViewAsType(source, R.id.balance_name_tv, "field 'balanceNameTv'", TextView.class);
    target.integralTv = Utils.findRequiredViewAsType(source, R.id.integral_tv, "field 'integralTv'", TextView.class);
    target.integralNameTv = Utils.findRequiredViewAsType(source, R.id.integral_name_tv, "field 'integralNameTv'", TextView.class);
    target.receiptCodeNameTv = Utils.findRequiredViewAsType(source, R.id.receipt_code_name_tv, "field 'receiptCodeNameTv'", TextView.class);
    target.receiptCodeTv = Utils.findRequiredViewAsType(source, R.id.receipt_code_tv, "field 'receiptCodeTv'", TextView.class);
    target.enterFactorTv = Utils.findRequiredViewAsType(source, R.id.enter_factor_tv, "field 'enterFactorTv'", TextView.class);
    target.enterFactorNameTv = Utils.findRequiredViewAsType(source, R.id.enter_factor_name_tv, "field 'enterFactorNameTv'", TextView.class);
    target.customPayNameTv = Utils.findRequiredViewAsType(source, R.id.custom_pay_name_tv, "field 'customPayNameTv'", TextView.class);
    target.customPayMoneyTv = Utils.findRequiredViewAsType(source, R.id.custom_pay_money_tv, "field 'customPayMoneyTv'", TextView.class);
    target.givingMoneyTv = Utils.findRequiredViewAsType(source, R.id.giving_money_tv, "field 'givingMoneyTv'", TextView.class);
    target.rechargedMoneyTv = Utils.findRequiredViewAsType(source, R.id.recharged_money_tv, "field 'rechargedMoneyTv'", TextView.class);
    target.giveServiceTv = Utils.findRequiredViewAsType(source, R.id.give_service_tv, "field 'giveServiceTv'", TextView.class);
    target.rechargedGiveLl = Utils.findRequiredViewAsType(source, R.id.recharged_give_ll, "field 'rechargedGiveLl'", LinearLayout.class);
    // The settlement_type_vs id is cast to the custom SettlementTypeViewBlock type, so the cast
    // fails if the layout puts a different view class there.
    target.settlementTypeViewBlock = Utils.findRequiredViewAsType(source, R.id.settlement_type_vs, "field 'settlementTypeViewBlock'", SettlementTypeViewBlock.class);
    target.repairSettlementLastPriceTv = Utils.findRequiredViewAsType(source, R.id.repair_settlement_last_price_tv, "field 'repairSettlementLastPriceTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.repair_settlement_receipt_btn, "field 'repairSettlementReceiptBtn' and method 'onViewClicked'");
    target.repairSettlementReceiptBtn = Utils.castView(view, R.id.repair_settlement_receipt_btn, "field 'repairSettlementReceiptBtn'", Button.class);
    receiptButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
  }

  /**
   * Releases every reference set up by the constructor, so the activity's fields no longer hold
   * views after teardown.
   */
  @Override
  @CallSuper
  public void unbind() {
    SettlementActivity target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    // Clearing target before anything else means a second call hits the IllegalStateException
    // above instead of running this work again.
    this.target = null;

    target.nameTv = null;
    target.phoneTv = null;
    target.remarkTv = null;
    target.useVipTv = null;
    target.vipCardRl = null;
    target.vipTypeNumTv = null;
    target.changeCardTv = null;
    target.balanceTv = null;
    target.balanceNameTv = null;
    target.integralTv = null;
    target.integralNameTv = null;
    target.receiptCodeNameTv = null;
    target.receiptCodeTv = null;
    target.enterFactorTv = null;
    target.enterFactorNameTv = null;
    target.customPayNameTv = null;
    target.customPayMoneyTv = null;
    target.givingMoneyTv = null;
    target.rechargedMoneyTv = null;
    target.giveServiceTv = null;
    target.rechargedGiveLl = null;
    target.settlementTypeViewBlock = null;
    target.repairSettlementLastPriceTv = null;
    target.repairSettlementReceiptBtn = null;

    // Detaching each listener drops the anonymous listener's hold on the activity, and then the
    // binding's own copy of the view is released.
    useVipView.setOnClickListener(null);
    useVipView = null;
    changeCardView.setOnClickListener(null);
    changeCardView = null;
    receiptButtonView.setOnClickListener(null);
    receiptButtonView = null;
  }
}
