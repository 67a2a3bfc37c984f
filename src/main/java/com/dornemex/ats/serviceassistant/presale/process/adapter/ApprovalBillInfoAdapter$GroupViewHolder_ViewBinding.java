/*
 * Connects a GroupViewHolder to its row. The name text view is stored in nameTv and also gets a
 * click listener that calls onClickGroup. The empty mark text view is stored in emptyMarkTv. The
 * clickable view is remembered in nameView so that unbind can remove its listener. unbind also
 * nulls both fields and clears target, so a second call throws.
 */
package com.dornemex.ats.serviceassistant.presale.process.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dornemex.ats.serviceassistant.R;

public class ApprovalBillInfoAdapter$GroupViewHolder_ViewBinding implements Unbinder {
  private ApprovalBillInfoAdapter.GroupViewHolder target;

  private View nameView;

  @UiThread
  public ApprovalBillInfoAdapter$GroupViewHolder_ViewBinding(
      final ApprovalBillInfoAdapter.GroupViewHolder target, View source) {
    this.target = target;

    View view;
    // One lookup serves both the field and the click handler, so a missing name_tv fails with a
    // message naming both.
    view = Utils.findRequiredView(source, R.id.name_tv, "field 'nameTv' and method 'onClickGroup'");
    // castView fails if the view found under name_tv is not a TextView.
    target.nameTv = Utils.castView(view, R.id.name_tv, "field 'nameTv'", TextView.class);
    nameView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickGroup();
      }
    });
    target.emptyMarkTv = Utils.findRequiredViewAsType(source, R.id.empty_mark_tv, "field 'emptyMarkTv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ApprovalBillInfoAdapter.GroupViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.nameTv = null;
    target.emptyMarkTv = null;

    nameView.setOnClickListener(null);
    nameView = null;
  }
}
