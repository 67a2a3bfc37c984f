/*
 * Attaches a CheckBuyFilterView to its children. The constructor fills the two checkbox fields and
 * the status layout field, and routes taps on the reset, complete and outside views to the view's
 * handler methods through debounced listeners. unbind, which is allowed only once, nulls those
 * fields and strips the three listeners.
 */
package com.dornemex.ats.serviceassistant.secondcar.check.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dornemex.ats.serviceassistant.R;
import com.dornemex.ats.serviceassistant.common.view.layouts.CheckGridLayout;

public class CheckBuyFilterView_ViewBinding implements Unbinder {
    private CheckBuyFilterView target;

    /**
     * Kept only so unbind can remove the listeners these views carry.
     */
    private View resetFilterView;
    private View completeFilterView;
    private View touchOutsideView;

    /**
     * Searches the filter view's own hierarchy, because the view serves as both the target and the
     * source.
     */
    @UiThread
    public CheckBuyFilterView_ViewBinding(CheckBuyFilterView target) {
        this(target, target);
    }

    /**
     * A missing id or a mismatched type makes the lookup throw with the description string, which
     * surfaces layout mismatches immediately.
     */
    @UiThread
    public CheckBuyFilterView_ViewBinding(final CheckBuyFilterView target, View source) {
        this.target = target;

        View view;
        target.notBuyCb = Utils.findRequiredViewAsType(source, R.id.not_buy_cb, "field 'notBuyCb'", CheckBox.class);
        target.hasBuyCb = Utils.findRequiredViewAsType(source, R.id.has_buy_cb, "field 'hasBuyCb'", CheckBox.class);
        target.statusLayout = Utils.findRequiredViewAsType(source, R.id.status_layout, "field 'statusLayout'", CheckGridLayout.class);
        view = Utils.findRequiredView(source, R.id.reset_filter_tv, "method 'onResetFilterTvClicked'");
        resetFilterView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onResetFilterTvClicked();
            }
        });
        view = Utils.findRequiredView(source, R.id.complete_filter_tv, "method 'onCompleteFilterTvClicked'");
        completeFilterView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onCompleteFilterTvClicked();
            }
        });
        view = Utils.findRequiredView(source, R.id.touch_outside, "method 'onTouchOutsideClicked'");
        touchOutsideView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onTouchOutsideClicked();
            }
        });
    }

    /**
     * Throws IllegalStateException if called after the bindings were already cleared. Dropping the
     * listeners ends their hold on the filter view, so later taps no longer reach it.
     */
    @Override
    @CallSuper
    public void unbind() {
        CheckBuyFilterView target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.notBuyCb = null;
        target.hasBuyCb = null;
        target.statusLayout = null;

        resetFilterView.setOnClickListener(null);
        resetFilterView = null;
        completeFilterView.setOnClickListener(null);
        completeFilterView = null;
        touchOutsideView.setOnClickListener(null);
        touchOutsideView = null;
    }
}
