/*
 * Connects AgentInsuranceActivity to its layout. The constructor looks up eight views by resource
 * id and stores them in the activity's fields. It then finds six tap views and gives each a click
 * listener that calls one activity method. Each of the six views is also kept in this object's own
 * fields. unbind() reverses both steps: it clears the activity's view fields, removes the
 * listeners and drops the stored views. It can only be called once, because target is set to null
 * during the first call.
 */
package com.dornemex.ats.serviceassistant.presale.carsale.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dornemex.ats.serviceassistant.R;
import com.dornemex.ats.serviceassistant.common.view.widgets.ClearEditText;

public class AgentInsuranceActivity_ViewBinding implements Unbinder {
  /**
   * Holds the bound activity until unbind runs. A null here means the bindings have already been
   * cleared, and unbind checks for that.
   */
  private AgentInsuranceActivity target;

  private View companyNameView;

  private View startDateView;

  private View endDateView;

  private View insuranceAddView;

  private View resetView;

  private View completeView;

  /**
   * Looks up views in the window's decor view, so setContentView must have run first. Otherwise
   * the required lookups below find nothing and throw.
   */
  @UiThread
  public AgentInsuranceActivity_ViewBinding(AgentInsuranceActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AgentInsuranceActivity_ViewBinding(final AgentInsuranceActivity target, View source) {
    this.target = target;

    View view;
    // If a view with this id is missing, or has the wrong class, the lookup throws. The quoted
    // description ends up in that exception's message, which shows which field failed.
    target.companyNameTv = Utils.findRequiredViewAsType(source, R.id.company_name_value_tv, "field 'companyNameTv'", TextView.class);
    target.startDateTv = Utils.findRequiredViewAsType(source, R.id.start_date_value_tv, "field 'startDateTv'", TextView.class);
    target.endDateTv = Utils.findRequiredViewAsType(source, R.id.end_date_value_tv, "field 'endDateTv'", TextView.class);
    target.personTv = Utils.findRequiredViewAsType(source, R.id.person_value_tv, "field 'personTv'", ClearEditText.class);
    target.typeRg = Utils.findRequiredViewAsType(source, R.id.type_rg, "field 'typeRg'", RadioGroup.class);
    target.insuranceTypesRv = Utils.findRequiredViewAsType(source, R.id.insurance_types_rv, "field 'insuranceTypesRv'", RecyclerView.class);
    target.remarkWordsTv = Utils.findRequiredViewAsType(source, R.id.remark_words_tv, "field 'remarkWordsTv'", TextView.class);
    target.remarkValueEt = Utils.findRequiredViewAsType(source, R.id.remark_value_et, "field 'remarkValueEt'", TextView.class);
    // The tap targets (company_tv and the rest) are separate from the value views bound
    // above. Each one is kept in a field so unbind can detach its listener.
    view = Utils.findRequiredView(source, R.id.company_tv, "method 'selectCompany'");
    companyNameView = view;
    // Each listener only forwards the tap to one activity method. ButterKnife's debouncing base
    // class drops a second tap that arrives before the first one is handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.selectCompany();
      }
    });
    view = Utils.findRequiredView(source, R.id.start_date_tv, "method 'selectDateStart'");
    startDateView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.selectDateStart();
      }
    });
    view = Utils.findRequiredView(source, R.id.end_date_tv, "method 'selectDateEnd'");
    endDateView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.selectDateEnd();
      }
    });
    view = Utils.findRequiredView(source, R.id.insurance_add_tv, "method 'onAddInsurance'");
    insuranceAddView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onAddInsurance();
      }
    });
    view = Utils.findRequiredView(source, R.id.restore_tv, "method 'onClickReset'");
    resetView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickReset();
      }
    });
    view = Utils.findRequiredView(source, R.id.complete_tv, "method 'onClickComplete'");
    completeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickComplete();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    AgentInsuranceActivity target = this.target;
    // A second call to unbind fails here instead of silently doing nothing. target is cleared
    // before the field resets, so the guard trips even if a later step throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling these fields stops the activity from keeping references to views that belong to a
    // layout it no longer uses.
    target.companyNameTv = null;
    target.startDateTv = null;
    target.endDateTv = null;
    target.personTv = null;
    target.typeRg = null;
    target.insuranceTypesRv = null;
    target.remarkWordsTv = null;
    target.remarkValueEt = null;

    // Each anonymous listener captured the final target parameter. Detaching the listeners stops
    // the views from keeping the activity reachable after unbind.
    companyNameView.setOnClickListener(null);
    companyNameView = null;
    startDateView.setOnClickListener(null);
    startDateView = null;
    endDateView.setOnClickListener(null);
    endDateView = null;
    insuranceAddView.setOnClickListener(null);
    insuranceAddView = null;
    resetView.setOnClickListener(null);
    resetView = null;
    completeView.setOnClickListener(null);
    completeView = null;
  }
}
