/*
 * Connects DefeatVisitDetailActivity's fourteen TextView fields to their views: the constructor
 * looks each id up under the source view and assigns it, and unbind sets the same fields back to
 * null. No listeners are attached, so there is nothing to detach.
 */
package com.dornemex.ats.serviceassistant.presale.visit.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dornemex.ats.serviceassistant.R;

public class DefeatVisitDetailActivity_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind; finding null here on a later unbind call raises IllegalStateException.
   */
  private DefeatVisitDetailActivity target;

  @UiThread
  public DefeatVisitDetailActivity_ViewBinding(DefeatVisitDetailActivity target) {
    // Uses the window's decor view as the search root, so setContentView must already have run.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DefeatVisitDetailActivity_ViewBinding(DefeatVisitDetailActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing or the view is not a TextView, naming the
    // field in the message. Every id below must therefore exist in the activity's layout.
    target.nameTv = Utils.findRequiredViewAsType(source, R.id.name_tv, "field 'nameTv'", TextView.class);
    target.phoneTv = Utils.findRequiredViewAsType(source, R.id.phone_tv, "field 'phoneTv'", TextView.class);
    target.callDurationTv = Utils.findRequiredViewAsType(source, R.id.call_duration_tv, "field 'callDurationTv'", TextView.class);
    target.startDateTv = Utils.findRequiredViewAsType(source, R.id.date_tv, "field 'startDateTv'", TextView.class);
    target.visitOrderValueTv = Utils.findRequiredViewAsType(source, R.id.visit_order_value_tv, "field 'visitOrderValueTv'", TextView.class);
    target.visitResultValueTv = Utils.findRequiredViewAsType(source, R.id.visit_result_value_tv, "field 'visitResultValueTv'", TextView.class);
    target.consultantValueTv = Utils.findRequiredViewAsType(source, R.id.consultant_value_tv, "field 'consultantValueTv'", TextView.class);
    target.visitPersonValueTv = Utils.findRequiredViewAsType(source, R.id.visit_person_value_tv, "field 'visitPersonValueTv'", TextView.class);
    target.visitDateValueTv = Utils.findRequiredViewAsType(source, R.id.visit_date_value_tv, "field 'visitDateValueTv'", TextView.class);
    target.visitWayValueTv = Utils.findRequiredViewAsType(source, R.id.visit_way_value_tv, "field 'visitWayValueTv'", TextView.class);
    target.visitRankValueTv = Utils.findRequiredViewAsType(source, R.id.visit_rank_value_tv, "field 'visitRankValueTv'", TextView.class);
    target.visitContentValueTv = Utils.findRequiredViewAsType(source, R.id.visit_content_value_tv, "field 'visitContentValueTv'", TextView.class);
    target.customerBelongValueTv = Utils.findRequiredViewAsType(source, R.id.customer_belong_value_tv, "field 'customerBelongValueTv'", TextView.class);
    target.defeatOrderNumberValueTv = Utils.findRequiredViewAsType(source, R.id.defeat_order_number_value_tv, "field 'defeatOrderNumberValueTv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Reading target into a local before clearing it means a repeated unbind throws rather than
    // silently succeeding.
    DefeatVisitDetailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // This list matches the constructor's assignments one for one. A field added there must also
    // be nulled here so the activity stops holding that view.
    target.nameTv = null;
    target.phoneTv = null;
    target.callDurationTv = null;
    target.startDateTv = null;
    target.visitOrderValueTv = null;
    target.visitResultValueTv = null;
    target.consultantValueTv = null;
    target.visitPersonValueTv = null;
    target.visitDateValueTv = null;
    target.visitWayValueTv = null;
    target.visitRankValueTv = null;
    target.visitContentValueTv = null;
    target.customerBelongValueTv = null;
    target.defeatOrderNumberValueTv = null;
  }
}
