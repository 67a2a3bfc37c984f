/*
 * Connects AgentInsuranceEditActivity to its layout. The constructor fills five view fields on the
 * activity and sends taps on complete_btn to onClickComplete. unbind() clears those fields and
 * detaches the listener. A second call to unbind throws.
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

public class AgentInsuranceEditActivity_ViewBinding implements Unbinder {
  private AgentInsuranceEditActivity target;

  private View completeView;

  @UiThread
  public AgentInsuranceEditActivity_ViewBinding(AgentInsuranceEditActivity target) {
    // The decor view is searched, so the activity's content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AgentInsuranceEditActivity_ViewBinding(final AgentInsuranceEditActivity target,
      View source) {
    this.target = target;

    View view;
    // Throws, with the quoted field description in the message, if the id is missing or the view's
    // class does not match.
    target.insuranceTypeTv = Utils.findRequiredViewAsType(source, R.id.name_tv, "field 'insuranceTypeTv'", TextView.class);
    target.coverageEt = Utils.findRequiredViewAsType(source, R.id.coverage_et, "field 'coverageEt'", WatcherEditText.class);
    target.premiumEt = Utils.findRequiredViewAsType(source, R.id.premium_et, "field 'premiumEt'", WatcherEditText.class);
    target.remarkWordsTv = Utils.findRequiredViewAsType(source, R.id.remark_words_tv, "field 'remarkWordsTv'", TextView.class);
    target.remarkValueEt = Utils.findRequiredViewAsType(source, R.id.remark_value_et, "field 'remarkValueEt'", WatcherEditText.class);
    view = Utils.findRequiredView(source, R.id.complete_btn, "method 'onClickComplete'");
    completeView = view;
    // Taps are debounced by ButterKnife's base class before onClickComplete runs.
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
    AgentInsuranceEditActivity target = this.target;
    // target is nulled first and acts as the guard against a second unbind.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.insuranceTypeTv = null;
    target.coverageEt = null;
    target.premiumEt = null;
    target.remarkWordsTv = null;
    target.remarkValueEt = null;

    // Detaching the listener releases the captured activity reference held by the anonymous class.
    completeView.setOnClickListener(null);
    completeView = null;
  }
}
