/*
 * Links CouponEditActivity's annotated fields to the views in its layout and sends taps on the
 * four clickable views to its onViewClicked. The constructor finds each view by id, failing if a
 * required view is missing or has the wrong type. It also keeps the clickable views, so that
 * unbind can later remove their listeners. unbind clears every bound field and listener and may
 * succeed only once.
 */
package com.dornemex.ats.serviceassistant.presale.settlement.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dornemex.ats.serviceassistant.R;
import com.dornemex.ats.serviceassistant.common.view.widgets.WatcherEditText2;

public class CouponEditActivity_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind, which is how a second unbind call is detected.
     */
    private CouponEditActivity target;
    /**
     * These four views are held only so that unbind can remove their click listeners.
     */
    private View selectCouponView;
    private View couponProjectView;
    private View couponTypeView;
    private View completeView;

    @UiThread
    public CouponEditActivity_ViewBinding(CouponEditActivity target) {
        // Searches the window's decor view, so the layout must already be set, as onCreate does
        // when it calls setContentView before binding.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public CouponEditActivity_ViewBinding(final CouponEditActivity target, View source) {
        this.target = target;

        View view;
        target.couponNumberEt = Utils.findRequiredViewAsType(source, R.id.coupon_number_et, "field 'couponNumberEt'", WatcherEditText2.class);
        // The description names both the field and the method, so a failed lookup reports
        // everything that needed this view.
        view = Utils.findRequiredView(source, R.id.select_coupon_iv, "field 'selectCouponIv' and method 'onViewClicked'");
        target.selectCouponIv = Utils.castView(view, R.id.select_coupon_iv, "field 'selectCouponIv'", ImageView.class);
        selectCouponView = view;
        // The debouncing listener ignores a repeat click that arrives before it resets, so a fast
        // double tap runs onViewClicked only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                // All four clickable views share onViewClicked, which tells them apart by view id.
                target.onViewClicked(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.coupon_project_tv, "field 'couponProjectTv' and method 'onViewClicked'");
        target.couponProjectTv = Utils.castView(view, R.id.coupon_project_tv, "field 'couponProjectTv'", TextView.class);
        couponProjectView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        target.couponProjectValueTv = Utils.findRequiredViewAsType(source, R.id.coupon_project_value_tv, "field 'couponProjectValueTv'", TextView.class);
        view = Utils.findRequiredView(source, R.id.coupon_type_tv, "field 'couponTypeTv' and method 'onViewClicked'");
        target.couponTypeTv = Utils.castView(view, R.id.coupon_type_tv, "field 'couponTypeTv'", TextView.class);
        couponTypeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        target.couponTypeValueTv = Utils.findRequiredViewAsType(source, R.id.coupon_type_value_tv, "field 'couponTypeValueTv'", TextView.class);
        target.couponAmountEt = Utils.findRequiredViewAsType(source, R.id.coupon_amount_et, "field 'couponAmountEt'", WatcherEditText2.class);
        target.leftAmountEt = Utils.findRequiredViewAsType(source, R.id.left_amount_et, "field 'leftAmountEt'", WatcherEditText2.class);
        target.workhourDeductionEt = Utils.findRequiredViewAsType(source, R.id.workhour_deduction_et, "field 'workhourDeductionEt'", WatcherEditText2.class);
        target.accessoryDeductionEt = Utils.findRequiredViewAsType(source, R.id.accessory_deduction_et, "field 'accessoryDeductionEt'", WatcherEditText2.class);
        target.deductionAmountValueTv = Utils.findRequiredViewAsType(source, R.id.deduction_amount_value_tv, "field 'deductionAmountValueTv'", TextView.class);
        view = Utils.findRequiredView(source, R.id.complete_btn, "field 'completeBtn' and method 'onViewClicked'");
        target.completeBtn = Utils.castView(view, R.id.complete_btn, "field 'completeBtn'", TextView.class);
        completeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        // Taking a local copy lets the field be cleared first, so that a second call throws
        // instead of clearing twice.
        CouponEditActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.couponNumberEt = null;
        target.selectCouponIv = null;
        target.couponProjectTv = null;
        target.couponProjectValueTv = null;
        target.couponTypeTv = null;
        target.couponTypeValueTv = null;
        target.couponAmountEt = null;
        target.leftAmountEt = null;
        target.workhourDeductionEt = null;
        target.accessoryDeductionEt = null;
        target.deductionAmountValueTv = null;
        target.completeBtn = null;

        // Removing the listeners drops the references the anonymous listeners hold to target.
        selectCouponView.setOnClickListener(null);
        selectCouponView = null;
        couponProjectView.setOnClickListener(null);
        couponProjectView = null;
        couponTypeView.setOnClickListener(null);
        couponTypeView = null;
        completeView.setOnClickListener(null);
        completeView = null;
    }
}
