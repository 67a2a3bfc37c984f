/*
 * Binds the contract screen's four text views to ContractCheckActivity's fields, and uses
 * debouncing listeners to wire the contract row to onClickContract and the finish view to
 * complete. The two clickable views are also kept here so unbind can remove their listeners after
 * clearing the activity's fields. unbind works once; a second call throws.
 */
package com.dornemex.ats.serviceassistant.presale.carsale.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dornemex.ats.serviceassistant.R;

public class ContractCheckActivity_ViewBinding implements Unbinder {
  private ContractCheckActivity target;

  private View viewContractTv;

  private View viewFinishTv;

  @UiThread
  public ContractCheckActivity_ViewBinding(ContractCheckActivity target) {
    // Searches the whole window by using the decor view as the root.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ContractCheckActivity_ViewBinding(final ContractCheckActivity target, View source) {
    this.target = target;

    View view;
    // Found once as a plain View, then cast for the field and given the click listener.
    view = Utils.findRequiredView(source, R.id.contract_tv, "field 'contractTv' and method 'onClickContract'");
    target.contractTv = Utils.castView(view, R.id.contract_tv, "field 'contractTv'", TextView.class);
    viewContractTv = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickContract();
      }
    });
    target.contractNameTv = Utils.findRequiredViewAsType(source, R.id.contract_value_tv, "field 'contractNameTv'", TextView.class);
    target.clauseValueTv = Utils.findRequiredViewAsType(source, R.id.contract_clause_value_tv, "field 'clauseValueTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.finish_tv, "field 'finishTv' and method 'complete'");
    target.finishTv = Utils.castView(view, R.id.finish_tv, "field 'finishTv'", TextView.class);
    viewFinishTv = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.complete();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ContractCheckActivity target = this.target;
    // Stops a second unbind after the target has been cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.contractTv = null;
    target.contractNameTv = null;
    target.clauseValueTv = null;
    target.finishTv = null;

    // Removing the listeners stops the views from referring to the activity through them.
    viewContractTv.setOnClickListener(null);
    viewContractTv = null;
    viewFinishTv.setOnClickListener(null);
    viewFinishTv = null;
  }
}
