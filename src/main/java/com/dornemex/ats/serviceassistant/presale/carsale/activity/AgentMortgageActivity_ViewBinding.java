/*
 * Connects AgentMortgageActivity to its layout through ButterKnife. The constructor finds each
 * required view by id, stores it in the activity's field, and wires three click targets to
 * onClickCompany, onClickReset and onClickComplete through debouncing listeners. unbind undoes all
 * of this once and nulls the fields. The clickable company row has id company_tv, while companyTv
 * is bound to company_value_tv, the text that shows the name.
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
import com.dornemex.ats.serviceassistant.common.view.widgets.WatcherEditText;

public class AgentMortgageActivity_ViewBinding implements Unbinder {

  private AgentMortgageActivity target;

  private View view7;

  private View view8;

  private View view9;

  @UiThread
  public AgentMortgageActivity_ViewBinding(AgentMortgageActivity target) {
    // Uses the window's decor view as the search root so every view in the activity's content can
    // be found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AgentMortgageActivity_ViewBinding(final AgentMortgageActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType fails if a view is missing or has another type, with the quoted field
    // name in the message.
    target.companyTv = Utils.findRequiredViewAsType(source, R.id.company_value_tv, "field 'companyTv'", TextView.class);
    target.guaranteeEt = Utils.findRequiredViewAsType(source, R.id.guarantee_et, "field 'guaranteeEt'", WatcherEditText.class);
    target.mortgageAmountEt = Utils.findRequiredViewAsType(source, R.id.mortgage_amount_et, "field 'mortgageAmountEt'", WatcherEditText.class);
    target.mortgageMonthEt = Utils.findRequiredViewAsType(source, R.id.mortgage_month_et, "field 'mortgageMonthEt'", WatcherEditText.class);
    target.interestRateEt = Utils.findRequiredViewAsType(source, R.id.interest_rate_et, "field 'interestRateEt'", WatcherEditText.class);
    target.remarkEt = Utils.findRequiredViewAsType(source, R.id.remark_value_et, "field 'remarkEt'", WatcherEditText.class);
    target.remarkWordsTv = Utils.findRequiredViewAsType(source, R.id.remark_words_tv, "field 'remarkWordsTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.company_tv, "method 'onClickCompany'");
    // Each click view is kept in its own field so unbind can detach its listener later.
    view7 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickCompany();
      }
    });
    view = Utils.findRequiredView(source, R.id.reset_btn, "method 'onClickReset'");
    view8 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickReset();
      }
    });
    view = Utils.findRequiredView(source, R.id.complete_btn, "method 'onClickComplete'");
    view9 = view;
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
    AgentMortgageActivity target = this.target;
    // A second unbind throws, because target is nulled the first time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.companyTv = null;
    target.guaranteeEt = null;
    target.mortgageAmountEt = null;
    target.mortgageMonthEt = null;
    target.interestRateEt = null;
    target.remarkEt = null;
    target.remarkWordsTv = null;

    // Detaching the listeners stops later clicks from reaching an activity whose bound fields are
    // now null.
    view7.setOnClickListener(null);
    view7 = null;
    view8.setOnClickListener(null);
    view8 = null;
    view9.setOnClickListener(null);
    view9 = null;
  }
}
