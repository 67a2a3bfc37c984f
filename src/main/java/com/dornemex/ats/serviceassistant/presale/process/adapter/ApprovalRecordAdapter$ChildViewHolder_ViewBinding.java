/*
 * Connects the views of one approval-record child row to the fields of an
 * ApprovalRecordAdapter.ChildViewHolder, following ButterKnife's Unbinder contract. The
 * constructor looks up each id in the inflated row and assigns the result to the holder, and
 * unbind reverses this by nulling the same fields. ButterKnife.bind in the holder's constructor is
 * what creates an instance.
 */
package com.dornemex.ats.serviceassistant.presale.process.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dornemex.ats.serviceassistant.R;
import com.dornemex.ats.serviceassistant.common.view.widgets.WaterfallView;

public class ApprovalRecordAdapter$ChildViewHolder_ViewBinding implements Unbinder {
  /**
   * The holder being filled; it is set to null after unbind, which is how a second unbind is
   * detected.
   */
  private ApprovalRecordAdapter.ChildViewHolder target;

  @UiThread
  public ApprovalRecordAdapter$ChildViewHolder_ViewBinding(ApprovalRecordAdapter.ChildViewHolder target,
      View source) {
    this.target = target;

    // contentLayout and splitView are fetched as plain Views, while the rest are also cast to the
    // stated type. Each lookup is required, so a missing id in the row layout makes construction
    // fail with the field name in the message.
    target.contentLayout = Utils.findRequiredView(source, R.id.content_layout, "field 'contentLayout'");
    target.approvalIv = Utils.findRequiredViewAsType(source, R.id.approval_iv, "field 'approvalIv'", ImageView.class);
    target.personTv = Utils.findRequiredViewAsType(source, R.id.approval_person_tv, "field 'personTv'", TextView.class);
    target.decisionTv = Utils.findRequiredViewAsType(source, R.id.decision_tv, "field 'decisionTv'", TextView.class);
    target.opinionTv = Utils.findRequiredViewAsType(source, R.id.opinion_tv, "field 'opinionTv'", TextView.class);
    target.approvalTimeTv = Utils.findRequiredViewAsType(source, R.id.approval_time_tv, "field 'approvalTimeTv'", TextView.class);
    target.waterfallView = Utils.findRequiredViewAsType(source, R.id.waterfallView, "field 'waterfallView'", WaterfallView.class);
    target.splitView = Utils.findRequiredView(source, R.id.split_line, "field 'splitView'");
  }

  @Override
  @CallSuper
  public void unbind() {
    ApprovalRecordAdapter.ChildViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared before the fields, so this binding cannot be unbound or reused again.
    this.target = null;

    target.contentLayout = null;
    target.approvalIv = null;
    target.personTv = null;
    target.decisionTv = null;
    target.opinionTv = null;
    target.approvalTimeTv = null;
    target.waterfallView = null;
    target.splitView = null;
  }
}
