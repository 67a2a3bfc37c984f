/*
 * Wires AddUncheckedCouponActivity's annotated fields and click handlers to views found under a
 * root view, and undoes that in unbind. Each required lookup uses ButterKnife's Utils helpers,
 * which throw if the id is missing or the view has the wrong type. Click handlers are wrapped in
 * DebouncingOnClickListener so that rapid repeat taps are dropped. The views that receive
 * listeners are kept in fields so that unbind can remove those listeners.
 */
package com.dornemex.ats.serviceassistant.aftersale.repair.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dornemex.ats.serviceassistant.R;
import com.dornemex.ats.serviceassistant.common.view.widgets.ClearEditText;

public class AddUncheckedCouponActivity_ViewBinding implements Unbinder {
  private AddUncheckedCouponActivity target;

  private View segmentLabelView;

  private View typeView;

  private View confirmView;
  @UiThread
  public AddUncheckedCouponActivity_ViewBinding(AddUncheckedCouponActivity target) {
    // Uses the activity window's decor view as the root for all lookups.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AddUncheckedCouponActivity_ViewBinding(final AddUncheckedCouponActivity target, View source) {
    this.target = target;

    View view;
    target.couponCodeEt = Utils.findRequiredViewAsType(source, R.id.business_coupon_code_et, "field 'couponCodeEt'", ClearEditText.class);
    target.couponAmountEt = Utils.findRequiredViewAsType(source, R.id.business_coupon_amount_et, "field 'couponAmountEt'", ClearEditText.class);
    target.couponTypeTv = Utils.findRequiredViewAsType(source, R.id.business_coupon_type, "field 'couponTypeTv'", TextView.class);
    // business_coupon_segment_tv serves both as the couponSegmentLabelTv field and as the click
    // target for onSelectSegment, so one lookup supplies both.
    view = Utils.findRequiredView(source, R.id.business_coupon_segment_tv, "field 'couponSegmentLabelTv' and method 'onSelectSegment'");
    target.couponSegmentLabelTv = Utils.castView(view, R.id.business_coupon_segment_tv, "field 'couponSegmentLabelTv'", TextView.class);
    segmentLabelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSelectSegment();
      }
    });
    target.couponSegmentTv = Utils.findRequiredViewAsType(source, R.id.business_coupon_segment, "field 'couponSegmentTv'", TextView.class);
    // The type label is only a click target; no activity field stores it.
    view = Utils.findRequiredView(source, R.id.business_coupon_type_tv, "method 'onSelectType'");
    typeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSelectType();
      }
    });
    view = Utils.findRequiredView(source, R.id.confirm_btn, "method 'onConfirm'");
    confirmView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onConfirm();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    AddUncheckedCouponActivity target = this.target;
    // A second unbind throws, because the first one already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.couponCodeEt = null;
    target.couponAmountEt = null;
    target.couponTypeTv = null;
    target.couponSegmentLabelTv = null;
    target.couponSegmentTv = null;

    // Listeners are removed so the views no longer call back into the activity after unbinding.
    segmentLabelView.setOnClickListener(null);
    segmentLabelView = null;
    typeView.setOnClickListener(null);
    typeView = null;
    confirmView.setOnClickListener(null);
    confirmView = null;
  }
}
