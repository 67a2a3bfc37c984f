/*
 * Applies the same binding contract to group headers: the constructor fills the four
 * GroupViewHolder fields from the inflated group layout, and unbind nulls them once, throwing if
 * called again.
 */
package com.dornemex.ats.serviceassistant.presale.process.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dornemex.ats.serviceassistant.R;
import com.dornemex.ats.serviceassistant.common.view.widgets.WaterfallView;

public class ApprovalRecordAdapter$GroupViewHolder_ViewBinding implements Unbinder {
  private ApprovalRecordAdapter.GroupViewHolder target;

  @UiThread
  public ApprovalRecordAdapter$GroupViewHolder_ViewBinding(ApprovalRecordAdapter.GroupViewHolder target,
      View source) {
    this.target = target;

    // Each id is required; the two text ids are cast to TextView, waterfallView to WaterfallView,
    // and bottom_view stays a plain View.
    target.approvalNameTv = Utils.findRequiredViewAsType(source, R.id.approval_name_tv, "field 'approvalNameTv'", TextView.class);
    target.approvalPersonTv = Utils.findRequiredViewAsType(source, R.id.approval_person_tv, "field 'approvalPersonTv'", TextView.class);
    target.bottomView = Utils.findRequiredView(source, R.id.bottom_view, "field 'bottomView'");
    target.waterfallView = Utils.findRequiredViewAsType(source, R.id.waterfallView, "field 'waterfallView'", WaterfallView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ApprovalRecordAdapter.GroupViewHolder target = this.target;
    // Throws on a repeated unbind, since target was already cleared by the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.approvalNameTv = null;
    target.approvalPersonTv = null;
    target.bottomView = null;
    target.waterfallView = null;
  }
}
