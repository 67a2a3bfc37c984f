/*
 * Stores the content layout, field text view and value text view of a detail-adapter
 * ItemViewHolder row in the holder's fields. findRequiredView fails if the layout lacks one of
 * these ids. unbind nulls the same three fields and clears target, so calling it a second time
 * throws IllegalStateException.
 */
package com.dornemex.ats.serviceassistant.presale.process.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dornemex.ats.serviceassistant.R;

public class ApprovalBillDetailAdapter$ItemViewHolder_ViewBinding implements Unbinder {
  private ApprovalBillDetailAdapter.ItemViewHolder target;

  @UiThread
  public ApprovalBillDetailAdapter$ItemViewHolder_ViewBinding(
      ApprovalBillDetailAdapter.ItemViewHolder target, View source) {
    this.target = target;

    target.contentLayout = Utils.findRequiredView(source, R.id.content_layout, "field 'contentLayout'");
    target.fieldTv = Utils.findRequiredViewAsType(source, R.id.field_tv, "field 'fieldTv'", TextView.class);
    target.valueTv = Utils.findRequiredViewAsType(source, R.id.value_tv, "field 'valueTv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ApprovalBillDetailAdapter.ItemViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.contentLayout = null;
    target.fieldTv = null;
    target.valueTv = null;
  }
}
