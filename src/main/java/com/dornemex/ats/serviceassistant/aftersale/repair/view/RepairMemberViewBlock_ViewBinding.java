/*
 * Binds RepairMemberViewBlock's balance, integral and date-grid views and attaches debounced click
 * listeners that call onClickRecharge and onClickBuyPackage. Both listener views are kept in
 * fields so that unbind can detach them after the target's view fields are nulled; unbind may run
 * only once.
 */
package com.dornemex.ats.serviceassistant.aftersale.repair.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dornemex.ats.serviceassistant.R;

public class RepairMemberViewBlock_ViewBinding implements Unbinder {
  private RepairMemberViewBlock target;

  private View rechargeView;
  private View buyPackageView;

  @UiThread
  public RepairMemberViewBlock_ViewBinding(RepairMemberViewBlock target) {
    // Searches the block's own hierarchy, so the recharge and buy-package ids must be inside it.
    this(target, target);
  }

  @UiThread
  public RepairMemberViewBlock_ViewBinding(final RepairMemberViewBlock target, View source) {
    this.target = target;

    View view;
    target.storedAmountTv = Utils.findRequiredViewAsType(source, R.id.stored_amount_value_tv, "field 'storedAmountTv'", TextView.class);
    target.availableIntegralTv = Utils.findRequiredViewAsType(source, R.id.available_integral_tv, "field 'availableIntegralTv'", TextView.class);
    target.dateRv = Utils.findRequiredViewAsType(source, R.id.date_rv, "field 'dateRv'", RecyclerView.class);
    // Only a method binds to this id, so the view is kept in rechargeView rather than in a field
    // of the target.
    view = Utils.findRequiredView(source, R.id.recharge_tv, "method 'onClickRecharge'");
    rechargeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickRecharge();
      }
    });
    view = Utils.findRequiredView(source, R.id.buy_package_tv, "method 'onClickBuyPackage'");
    buyPackageView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickBuyPackage();
      }
    });
  }

  @CallSuper
  @Override
  public void unbind() {
    RepairMemberViewBlock target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes any later unbind throw.
    this.target = null;

    target.storedAmountTv = null;
    target.availableIntegralTv = null;
    target.dateRv = null;

    // Detaching the listeners drops their references to the block.
    rechargeView.setOnClickListener(null);
    rechargeView = null;
    buyPackageView.setOnClickListener(null);
    buyPackageView = null;
  }
}
