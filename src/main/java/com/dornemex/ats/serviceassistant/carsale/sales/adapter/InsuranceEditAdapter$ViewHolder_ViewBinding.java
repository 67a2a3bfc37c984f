/*
 * Wires an InsuranceEditAdapter.ViewHolder to its item layout. The constructor looks up each view
 * by id in source and stores it in the holder's fields. It also attaches listeners that pass taps
 * and the checkbox toggle to the holder's handler methods. The four View fields keep the views
 * that carry listeners so unbind can detach them later. The constructor runs once per holder on
 * the UI thread, and unbind may run only once after it; a second call throws.
 */
package com.dornemex.ats.serviceassistant.carsale.sales.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dornemex.ats.serviceassistant.R;
import com.dornemex.ats.serviceassistant.common.view.widgets.ClearEditText;

public class InsuranceEditAdapter$ViewHolder_ViewBinding implements Unbinder {
  /**
   * Holder whose fields this binding fills; unbind sets it to null, which is how a repeated unbind
   * is detected.
   */
  private InsuranceEditAdapter.ViewHolder target;

  private View viewCompanyLabel;

  private View viewExpandable;

  private View viewDelete;

  private View viewTotalAmount;

  @UiThread
  public InsuranceEditAdapter$ViewHolder_ViewBinding(final InsuranceEditAdapter.ViewHolder target,
      View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType fails with an exception naming the field when the id is missing or
    // the view has another type, so a layout mismatch shows up here rather than as a later null
    // field.
    target.insuranceCompanyTv = Utils.findRequiredViewAsType(source, R.id.car_sale_insurance_company, "field 'insuranceCompanyTv'", TextView.class);
    // This view is both a field and a click target, so it is looked up once, cast separately and
    // kept in viewCompanyLabel for unbind.
    view = Utils.findRequiredView(source, R.id.car_sale_insurance_company_tv, "field 'insuranceCompanyLabelTv' and method 'onChoiceCompany'");
    target.insuranceCompanyLabelTv = Utils.castView(view, R.id.car_sale_insurance_company_tv, "field 'insuranceCompanyLabelTv'", TextView.class);
    viewCompanyLabel = view;
    // A debouncing listener, so a burst of taps reaches onChoiceCompany once rather than once per
    // tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onChoiceCompany();
      }
    });
    target.insurancePaywayTv = Utils.findRequiredViewAsType(source, R.id.car_sale_insurance_payway_tv, "field 'insurancePaywayTv'", TextView.class);
    target.insurancePaywayRg = Utils.findRequiredViewAsType(source, R.id.car_sale_insurance_payway_rg, "field 'insurancePaywayRg'", RadioGroup.class);
    target.insuranceTypeTv = Utils.findRequiredViewAsType(source, R.id.car_sale_insurance_type_tv, "field 'insuranceTypeTv'", TextView.class);
    target.countTv = Utils.findRequiredViewAsType(source, R.id.count_tv, "field 'countTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.expandable_tv, "field 'expandableTv' and method 'onClickExpandable'");
    target.expandableTv = Utils.castView(view, R.id.expandable_tv, "field 'expandableTv'", TextView.class);
    viewExpandable = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickExpandable();
      }
    });
    target.insuranceTypeLv = Utils.findRequiredViewAsType(source, R.id.car_sale_insurance_type_detail_lv, "field 'insuranceTypeLv'", RecyclerView.class);
    target.insuranceAmountLabelTv = Utils.findRequiredViewAsType(source, R.id.car_sale_insurance_amount_tv, "field 'insuranceAmountLabelTv'", TextView.class);
    target.insuranceAmountEt = Utils.findRequiredViewAsType(source, R.id.car_sale_insurance_amount_et, "field 'insuranceAmountEt'", ClearEditText.class);
    // Checkbox toggles go to the holder's boolean onCheckedChanged overload, not to its RadioGroup
    // overload, which the holder registers for itself.
    view = Utils.findRequiredView(source, R.id.car_sale_insurance_amount_tb, "field 'totalAmountCb' and method 'onCheckedChanged'");
    target.totalAmountCb = Utils.castView(view, R.id.car_sale_insurance_amount_tb, "field 'totalAmountCb'", CheckBox.class);
    viewTotalAmount = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton button, boolean isChecked) {
        target.onCheckedChanged(isChecked);
      }
    });
    // The delete icon is bound only for its click; the holder keeps no field for it.
    view = Utils.findRequiredView(source, R.id.delete_iv, "method 'onClickDelete'");
    viewDelete = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickDelete();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    InsuranceEditAdapter.ViewHolder target = this.target;
    // Clearing target first makes a second unbind fail here instead of working on views that are
    // already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.insuranceCompanyTv = null;
    target.insuranceCompanyLabelTv = null;
    target.insurancePaywayTv = null;
    target.insurancePaywayRg = null;
    target.insuranceTypeTv = null;
    target.countTv = null;
    target.expandableTv = null;
    target.insuranceTypeLv = null;
    target.insuranceAmountLabelTv = null;
    target.insuranceAmountEt = null;
    target.totalAmountCb = null;

    // Removing the listeners drops the views' references to the anonymous listeners, each of which
    // holds the holder.
    viewCompanyLabel.setOnClickListener(null);
    viewCompanyLabel = null;
    viewExpandable.setOnClickListener(null);
    viewExpandable = null;
    ((CompoundButton) viewTotalAmount).setOnCheckedChangeListener(null);
    viewTotalAmount = null;
    viewDelete.setOnClickListener(null);
    viewDelete = null;
  }
}
