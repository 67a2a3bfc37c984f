/*
 * Connects MortgageFinanceActivity's annotated fields and click handlers to views in its layout
 * using ButterKnife's helpers. The constructor looks each view up by id, stores it in the
 * activity, and attaches debounced click listeners that call onSelectCompany and onConfirm. unbind
 * reverses this by nulling the activity fields and detaching the listeners, and it can run once
 * per binding.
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
import com.dornemex.ats.serviceassistant.common.view.widgets.ClearEditText;
import com.dornemex.ats.serviceassistant.common.view.widgets.ToggleView;

public class MortgageFinanceActivity_ViewBinding implements Unbinder {
  private MortgageFinanceActivity target;

  private View companyView;

  private View confirmView;

  @UiThread
  public MortgageFinanceActivity_ViewBinding(MortgageFinanceActivity target) {
    // Uses the window's decor view as the search root, so the content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MortgageFinanceActivity_ViewBinding(final MortgageFinanceActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType fails with an error naming the field when the id is missing or the
    // view has another type.
    target.companyTv = Utils.findRequiredViewAsType(source, R.id.car_sale_mortgage_company, "field 'companyTv'", TextView.class);
    target.firstPayTv = Utils.findRequiredViewAsType(source, R.id.car_sale_mortgage_first_pay_value_tv, "field 'firstPayTv'", TextView.class);
    target.amountEt = Utils.findRequiredViewAsType(source, R.id.car_sale_mortgage_amount_et, "field 'amountEt'", ClearEditText.class);
    target.feeEt = Utils.findRequiredViewAsType(source, R.id.car_sale_mortgage_fee_et, "field 'feeEt'", ClearEditText.class);
    target.totalAmountTb = Utils.findRequiredViewAsType(source, R.id.car_sale_mortgage_fee_tb, "field 'totalAmountTb'", ToggleView.class);
    target.periodEt = Utils.findRequiredViewAsType(source, R.id.car_sale_mortgage_period_et, "field 'periodEt'", ClearEditText.class);
    // The click target car_sale_mortgage_company_tv is a different view from companyTv, which only
    // shows the chosen name; the view is kept so unbind can detach its listener.
    view = Utils.findRequiredView(source, R.id.car_sale_mortgage_company_tv, "method 'onSelectCompany'");
    companyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSelectCompany();
      }
    });
    view = Utils.findRequiredView(source, R.id.confirm_btn, "method 'onConfirm'");
    confirmView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onConfirm();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MortgageFinanceActivity target = this.target;
    // A second call throws, because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.companyTv = null;
    target.firstPayTv = null;
    target.amountEt = null;
    target.feeEt = null;
    target.totalAmountTb = null;
    target.periodEt = null;

    companyView.setOnClickListener(null);
    companyView = null;
    confirmView.setOnClickListener(null);
    confirmView = null;
  }
}
