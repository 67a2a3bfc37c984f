/*
 * Connects a membership card detail screen to its layout: the constructors look up twelve views by
 * resource id under one root view and store them in the activity's fields, and unbind later sets
 * those same twelve fields back to null. The binding holds the activity only between construction
 * and unbind, so unbind works once; a second call finds the reference gone and throws.
 */
package com.dornemex.ats.serviceassistant.presale.customer.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dornemex.ats.serviceassistant.R;

public class MembershipCardDetailActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; unbind treats null here as the sign that the bindings
   * were already cleared.
   */
  private MembershipCardDetailActivity target;

  @UiThread
  public MembershipCardDetailActivity_ViewBinding(MembershipCardDetailActivity target) {
    // Uses the window's decor view as the search root, so every id below is looked up across the
    // whole window content; the layout must already be set for the required lookups to find their
    // views.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MembershipCardDetailActivity_ViewBinding(MembershipCardDetailActivity target, View source) {
    this.target = target;

    // Looked up without a type argument, so collapseLayout accepts any kind of View; each lookup
    // below also checks the view against the class passed in, and the description string names the
    // field in the error when a view is missing or has the wrong type.
    target.collapseLayout = Utils.findRequiredView(source, R.id.collapse_layout, "field 'collapseLayout'");
    target.levelTv = Utils.findRequiredViewAsType(source, R.id.level_tv, "field 'levelTv'", TextView.class);
    target.vipNumTv = Utils.findRequiredViewAsType(source, R.id.vip_num_tv, "field 'vipNumTv'", TextView.class);
    target.accountTv = Utils.findRequiredViewAsType(source, R.id.account_value_tv, "field 'accountTv'", TextView.class);
    target.integralTv = Utils.findRequiredViewAsType(source, R.id.integral_value_tv, "field 'integralTv'", TextView.class);
    target.classifyTv = Utils.findRequiredViewAsType(source, R.id.car_classify_tv, "field 'classifyTv'", TextView.class);
    target.invalidDateTv = Utils.findRequiredViewAsType(source, R.id.invalid_date_value_tv, "field 'invalidDateTv'", TextView.class);
    target.vehiclesTv = Utils.findRequiredViewAsType(source, R.id.card_vehicle_value_tv, "field 'vehiclesTv'", TextView.class);
    target.cardAccountRv = Utils.findRequiredViewAsType(source, R.id.card_account_rv, "field 'cardAccountRv'", RecyclerView.class);
    target.radioGroup = Utils.findRequiredViewAsType(source, R.id.customer_repair_type_rg, "field 'radioGroup'", RadioGroup.class);
    target.projectRv = Utils.findRequiredViewAsType(source, R.id.for_consumption_rv, "field 'projectRv'", RecyclerView.class);
    target.messageTv = Utils.findRequiredViewAsType(source, R.id.message_tv, "field 'messageTv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MembershipCardDetailActivity target = this.target;
    // A second unbind stops here with an exception, so the fields are cleared at most once per
    // binding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The local copy taken above lets the fields still be cleared after the binding has dropped
    // its own reference.
    this.target = null;

    target.collapseLayout = null;
    target.levelTv = null;
    target.vipNumTv = null;
    target.accountTv = null;
    target.integralTv = null;
    target.classifyTv = null;
    target.invalidDateTv = null;
    target.vehiclesTv = null;
    target.cardAccountRv = null;
    target.radioGroup = null;
    target.projectRv = null;
    target.messageTv = null;
  }
}
