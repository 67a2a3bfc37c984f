/*
 * Binds the views of an InsuranceAdapter.ViewHolder from its item layout into the holder's fields,
 * and sends clicks on four of them to the holder's onClick. It remembers those four clickable
 * views so that unbind can later detach their listeners and null every bound field, which releases
 * the holder. The constructor must run before the holder reads any bound field, and unbind may be
 * called once only.
 */
package com.dornemex.ats.serviceassistant.aftersale.member.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dornemex.ats.serviceassistant.R;
import com.dornemex.ats.serviceassistant.common.view.widgets.ClearEditText;

public class InsuranceAdapter$ViewHolder_ViewBinding implements Unbinder {
  private InsuranceAdapter.ViewHolder target;

  /**
   * Kept only so unbind can remove the click listener from the same view instance it was attached
   * to.
   */
  private View deleteIvView;

  private View companyValueTvView;

  private View endDateValueTvView;

  private View insuranceDetailValueTvView;

  /**
   * Each lookup by id throws if the view is missing from the source layout, and the message names
   * the field, so a layout lacking one of these ids fails at bind time, not later.
   */
  @UiThread
  public InsuranceAdapter$ViewHolder_ViewBinding(final InsuranceAdapter.ViewHolder target,
      View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.delete_iv, "field 'deleteIv' and method 'onClick'");
    target.deleteIv = Utils.castView(view, R.id.delete_iv, "field 'deleteIv'", ImageView.class);
    deleteIvView = view;
    // The debouncing listener drops a second click that arrives before the first has finished, so
    // rapid taps on delete reach target.onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.company_value_tv, "field 'companyValueTv' and method 'onClick'");
    target.companyValueTv = Utils.castView(view, R.id.company_value_tv, "field 'companyValueTv'", TextView.class);
    companyValueTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // These views only receive field assignments with a type check, because the holder declares no
    // click handling for them.
    target.numberTv = Utils.findRequiredViewAsType(source, R.id.number_tv, "field 'numberTv'", TextView.class);
    target.numberEt = Utils.findRequiredViewAsType(source, R.id.number_value_et, "field 'numberEt'", ClearEditText.class);
    view = Utils.findRequiredView(source, R.id.end_date_value_tv, "field 'endDateValueTv' and method 'onClick'");
    target.endDateValueTv = Utils.castView(view, R.id.end_date_value_tv, "field 'endDateValueTv'", TextView.class);
    endDateValueTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.insurance_detail_value_tv, "field 'insuranceDetailValueTv' and method 'onClick'");
    target.insuranceDetailValueTv = Utils.castView(view, R.id.insurance_detail_value_tv, "field 'insuranceDetailValueTv'", TextView.class);
    insuranceDetailValueTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.insuranceAmountValueTv = Utils.findRequiredViewAsType(source, R.id.insurance_amount_value_tv, "field 'insuranceAmountValueTv'", ClearEditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    InsuranceAdapter.ViewHolder target = this.target;
    // A second unbind throws, because target was set to null by the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.deleteIv = null;
    target.companyValueTv = null;
    target.numberTv = null;
    target.numberEt = null;
    target.endDateValueTv = null;
    target.insuranceDetailValueTv = null;
    target.insuranceAmountValueTv = null;

    // Clearing the listeners stops the anonymous listeners, which hold the target, from keeping
    // the holder reachable through its views.
    deleteIvView.setOnClickListener(null);
    deleteIvView = null;
    companyValueTvView.setOnClickListener(null);
    companyValueTvView = null;
    endDateValueTvView.setOnClickListener(null);
    endDateValueTvView = null;
    insuranceDetailValueTvView.setOnClickListener(null);
    insuranceDetailValueTvView = null;
  }
}
