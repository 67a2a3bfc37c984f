/*
 * Connects CouponNoEditActivity's eight @BindView fields to the views under a given root and later
 * clears them. The one-argument constructor uses the activity window's decor view as that root.
 * The two-argument constructor looks up each id with findRequiredViewAsType. unbind nulls the same
 * fields and the target reference, so a second call is caught.
 */
package com.dornemex.ats.serviceassistant.presale.settlement.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dornemex.ats.serviceassistant.R;

public class CouponNoEditActivity_ViewBinding implements Unbinder {
    private CouponNoEditActivity target;

    @UiThread
    public CouponNoEditActivity_ViewBinding(CouponNoEditActivity target) {
        // Delegates with the decor view so that every id in the activity's content layout can be
        // found.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public CouponNoEditActivity_ViewBinding(CouponNoEditActivity target, View source) {
        this.target = target;

        // findRequiredViewAsType throws, quoting the field name, when an id is absent or is not a
        // TextView, so a mismatched layout fails here at bind time and not at first use.
        target.couponNumberValueTv = Utils.findRequiredViewAsType(source, R.id.coupon_number_value_tv, "field 'couponNumberValueTv'", TextView.class);
        target.couponProjectValueTv = Utils.findRequiredViewAsType(source, R.id.coupon_project_value_tv, "field 'couponProjectValueTv'", TextView.class);
        target.couponTypeValueTv = Utils.findRequiredViewAsType(source, R.id.coupon_type_value_tv, "field 'couponTypeValueTv'", TextView.class);
        target.couponAmountValueTv = Utils.findRequiredViewAsType(source, R.id.coupon_amount_value_tv, "field 'couponAmountValueTv'", TextView.class);
        target.leftAmountValueTv = Utils.findRequiredViewAsType(source, R.id.left_amount_value_tv, "field 'leftAmountValueTv'", TextView.class);
        target.workhourDeductionValueTv = Utils.findRequiredViewAsType(source, R.id.workhour_deduction_value_tv, "field 'workhourDeductionValueTv'", TextView.class);
        target.accessoryDeductionValueTv = Utils.findRequiredViewAsType(source, R.id.accessory_deduction_value_tv, "field 'accessoryDeductionValueTv'", TextView.class);
        target.deductionAmountValueTv = Utils.findRequiredViewAsType(source, R.id.deduction_amount_value_tv, "field 'deductionAmountValueTv'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        CouponNoEditActivity target = this.target;
        // Because target is nulled right after this check, unbind works only once; a repeat call
        // throws here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.couponNumberValueTv = null;
        target.couponProjectValueTv = null;
        target.couponTypeValueTv = null;
        target.couponAmountValueTv = null;
        target.leftAmountValueTv = null;
        target.workhourDeductionValueTv = null;
        target.accessoryDeductionValueTv = null;
        target.deductionAmountValueTv = null;
    }
}
