/*
 * Stores the content layout, field text view and value text view of an info-adapter ItemViewHolder
 * row in the holder. findRequiredView fails when an id is absent. unbind nulls those fields and
 * clears target, which makes a repeated unbind throw IllegalStateException.
 */
package com.dornemex.ats.serviceassistant.presale.process.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dornemex.ats.serviceassistant.R;

public class ApprovalBillInfoAdapter$ItemViewHolder_ViewBinding implements Unbinder {
  private ApprovalBillInfoAdapter.ItemViewHolder target;

  @UiThread
  public ApprovalBillInfoAdapter$ItemViewHolder_ViewBinding(
      ApprovalBillInfoAdapter.ItemViewHolder target, View source) {
    this.target = target;

    target.contentLayout = Utils.findRequiredView(source, R.id.content_layout, "field 'contentLayout'");
    target.fieldTv = Utils.findRequiredViewAsType(source, R.id.field_tv, "field 'fieldTv'", TextView.class);
    target.valueTv = Utils.findRequiredViewAsType(source, R.id.value_tv, "field 'valueTv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ApprovalBillInfoAdapter.ItemViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.contentLayout = null;
    target.fieldTv = null;
    target.valueTv = null;
  }
}
