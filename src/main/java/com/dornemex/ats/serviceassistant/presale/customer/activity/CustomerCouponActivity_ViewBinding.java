/*
 * Finds the coupon_rv RecyclerView in a view tree and assigns it to the activity's couponRv field;
 * unbind clears that field and the stored target. The one-argument constructor searches the
 * window's decor view, so the layout must already be set, as onCreate does before calling
 * ButterKnife.bind.
 */
package com.dornemex.ats.serviceassistant.presale.customer.activity;

import android.support.annotation.UiThread;
import android.support.annotation.CallSuper;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dornemex.ats.serviceassistant.R;

public class CustomerCouponActivity_ViewBinding implements Unbinder {
    private CustomerCouponActivity target;
    
    @UiThread
    public CustomerCouponActivity_ViewBinding(CustomerCouponActivity target) {
        this(target, target.getWindow().getDecorView());
    }
    
    @UiThread
    public CustomerCouponActivity_ViewBinding(CustomerCouponActivity target, View source) {
        this.target = target;
        
        target.couponRv = Utils.findRequiredViewAsType(source, R.id.coupon_rv, "field 'couponRv'", RecyclerView.class);
    }
    
    @Override
    @CallSuper
    public void unbind() {
        CustomerCouponActivity target = this.target;
        // A second unbind finds target already null and throws rather than clearing nothing.
        if (target == null)
            throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        
        target.couponRv = null;
    }
}
