/*
 * Connects SettlementIntegralActivity's fields to views found under a root view and routes clicks
 * on four of them to onViewClicked. The single-argument constructor searches the activity window's
 * decor view. Each clicked view is also kept in its own field so unbind can detach its listener
 * after the activity's fields have been nulled.
 */
package com.dornemex.ats.serviceassistant.presale.settlement.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dornemex.ats.serviceassistant.R;

public class SettlementIntegralActivity_ViewBinding implements Unbinder {
  private SettlementIntegralActivity target;

  private View viewBusinessDateValue;

  private View viewDeductionAmountEt;

  private View viewUsePointEt;

  private View viewNextBtn;

  @UiThread
  public SettlementIntegralActivity_ViewBinding(SettlementIntegralActivity target) {
    // The activity form uses the window's decor view as the root for every lookup.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SettlementIntegralActivity_ViewBinding(final SettlementIntegralActivity target,
      View source) {
    this.target = target;

    View view;
    // findRequiredView fails when the id is missing from the layout, and the description string
    // names the field and method in that error.
    view = Utils.findRequiredView(source, R.id.business_date_value, "field 'businessDateValue' and method 'onViewClicked'");
    target.businessDateValue = Utils.castView(view, R.id.business_date_value, "field 'businessDateValue'", TextView.class);
    viewBusinessDateValue = view;
    // DebouncingOnClickListener suppresses rapid repeat clicks before they reach onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // These views are only looked up and type-checked; no listeners are attached to them.
    target.businessDateTv = Utils.findRequiredViewAsType(source, R.id.business_date_tv, "field 'businessDateTv'", TextView.class);
    target.usePointTv = Utils.findRequiredViewAsType(source, R.id.use_point_tv, "field 'usePointTv'", TextView.class);
    target.deductionAmountTv = Utils.findRequiredViewAsType(source, R.id.deduction_amount_tv, "field 'deductionAmountTv'", TextView.class);
    // deduction_amount_et, the field, is the clickable view that opens the deduction dialog.
    view = Utils.findRequiredView(source, R.id.deduction_amount_et, "field 'deductionAmountEt' and method 'onViewClicked'");
    target.deductionAmountEt = Utils.castView(view, R.id.deduction_amount_et, "field 'deductionAmountEt'", TextView.class);
    viewDeductionAmountEt = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // use_point_et gets the same listener as the other clickable views; onViewClicked tells them
    // apart by view id.
    view = Utils.findRequiredView(source, R.id.use_point_et, "field 'usePointEt' and method 'onViewClicked'");
    target.usePointEt = Utils.castView(view, R.id.use_point_et, "field 'usePointEt'", TextView.class);
    viewUsePointEt = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.maxAvailableValueTv = Utils.findRequiredViewAsType(source, R.id.max_available_value_tv, "field 'maxAvailableValueTv'", TextView.class);
    target.maxDeductionValueTv = Utils.findRequiredViewAsType(source, R.id.max_deduction_value_tv, "field 'maxDeductionValueTv'", TextView.class);
    target.preConsumeAvailableValueTv = Utils.findRequiredViewAsType(source, R.id.pre_consume_available_value_tv, "field 'preConsumeAvailableValueTv'", TextView.class);
    target.recyclerview = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'recyclerview'", RecyclerView.class);
    // next_btn is the last clickable view, handled by the same onViewClicked switch.
    view = Utils.findRequiredView(source, R.id.next_btn, "field 'nextBtn' and method 'onViewClicked'");
    target.nextBtn = Utils.castView(view, R.id.next_btn, "field 'nextBtn'", TextView.class);
    viewNextBtn = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // The target is taken and cleared first, so a second unbind call throws instead of running
    // twice.
    SettlementIntegralActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Each of the eleven bound fields is nulled so the activity no longer holds references to its
    // views.
    target.businessDateValue = null;
    target.businessDateTv = null;
    target.usePointTv = null;
    target.deductionAmountTv = null;
    target.usePointEt = null;
    target.deductionAmountEt = null;
    target.maxAvailableValueTv = null;
    target.maxDeductionValueTv = null;
    target.preConsumeAvailableValueTv = null;
    target.recyclerview = null;
    target.nextBtn = null;

    // Listeners are removed through the saved view fields, because the activity's fields were just
    // set to null.
    viewBusinessDateValue.setOnClickListener(null);
    viewBusinessDateValue = null;
    viewDeductionAmountEt.setOnClickListener(null);
    viewDeductionAmountEt = null;
    viewUsePointEt.setOnClickListener(null);
    viewUsePointEt = null;
    viewNextBtn.setOnClickListener(null);
    viewNextBtn = null;
  }
}
