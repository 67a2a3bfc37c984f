/*
 * Connects a detail-adapter ExpandViewHolder to its inflated row. The constructor looks up the
 * expand text view and attaches a click listener on the expand area that calls the holder's
 * onClickExpand. unbind reverses both steps. The clicked view is kept in expandView so that unbind
 * can detach its listener. unbind clears target first, so a second call throws.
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

public class ApprovalBillDetailAdapter$ExpandViewHolder_ViewBinding implements Unbinder {
  private ApprovalBillDetailAdapter.ExpandViewHolder target;

  private View expandView;

  @UiThread
  public ApprovalBillDetailAdapter$ExpandViewHolder_ViewBinding(
      final ApprovalBillDetailAdapter.ExpandViewHolder target, View source) {
    this.target = target;

    View view;
    target.expandTv = Utils.findRequiredViewAsType(source, R.id.expand_tv, "field 'expandTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.expand_view, "method 'onClickExpand'");
    expandView = view;
    // The debouncing listener keeps a fast double tap from calling onClickExpand twice in a row,
    // which would flip the group back.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickExpand();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ApprovalBillDetailAdapter.ExpandViewHolder target = this.target;
    // A null target means unbind already ran once for this binding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.expandTv = null;

    expandView.setOnClickListener(null);
    expandView = null;
  }
}
