/*
 * Connects an info-adapter ExpandViewHolder to its row. The constructor stores the expand text
 * view and hooks a click listener on the expand area to onClickExpand. unbind nulls the text view
 * field, removes the listener from the remembered expandView and clears target, so it can succeed
 * only once per binding.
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

public class ApprovalBillInfoAdapter$ExpandViewHolder_ViewBinding implements Unbinder {
  private ApprovalBillInfoAdapter.ExpandViewHolder target;

  private View expandView;

  @UiThread
  public ApprovalBillInfoAdapter$ExpandViewHolder_ViewBinding(
      final ApprovalBillInfoAdapter.ExpandViewHolder target, View source) {
    this.target = target;

    View view;
    target.expandTv = Utils.findRequiredViewAsType(source, R.id.expand_tv, "field 'expandTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.expand_view, "method 'onClickExpand'");
    expandView = view;
    // With the debounce, rapid repeated taps do not flip the adapter's expanded flag several times
    // before the list redraws.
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
    ApprovalBillInfoAdapter.ExpandViewHolder target = this.target;
    // Reaching this with a null target means unbind was already called.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.expandTv = null;

    expandView.setOnClickListener(null);
    expandView = null;
  }
}
