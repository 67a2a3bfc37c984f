/*
 * Wires a CheckAppraiseFilterView to its child views. The constructor binds both checkboxes and
 * the status layout onto the view's fields. It also routes taps on the reset, complete and outside
 * areas to the matching view methods through debounced listeners, which drop a repeat tap arriving
 * before the previous one is handled. unbind may run once: it nulls those fields and removes the
 * three listeners.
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

public class CheckAppraiseFilterView_ViewBinding implements Unbinder {
    private CheckAppraiseFilterView target;

    /**
     * The three click sources are kept here only so unbind can detach their listeners.
     */
    private View resetFilterView;
    private View completeFilterView;
    private View touchOutsideView;

    /**
     * Uses the filter view as both the target and the search root, so every id must be found
     * within the view's own hierarchy.
     */
    @UiThread
    public CheckAppraiseFilterView_ViewBinding(CheckAppraiseFilterView target) {
        this(target, target);
    }

    /**
     * Each lookup throws, naming the member from its description string, if the id is missing or
     * has the wrong type. A layout edit therefore fails at bind time.
     */
    @UiThread
    public CheckAppraiseFilterView_ViewBinding(final CheckAppraiseFilterView target, View source) {
        this.target = target;

        View view;
        target.notEvaluatedCb = Utils.findRequiredViewAsType(source, R.id.not_evaluated_cb, "field 'notEvaluatedCb'", CheckBox.class);
        target.evaluatedCb = Utils.findRequiredViewAsType(source, R.id.evaluated_cb, "field 'evaluatedCb'", CheckBox.class);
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
     * A second call throws IllegalStateException because target is already null. Each listener
     * holds the filter view, so removing the listeners means later taps no longer reach it.
     */
    @Override
    @CallSuper
    public void unbind() {
        CheckAppraiseFilterView target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.notEvaluatedCb = null;
        target.evaluatedCb = null;
        target.statusLayout = null;

        resetFilterView.setOnClickListener(null);
        resetFilterView = null;
        completeFilterView.setOnClickListener(null);
        completeFilterView = null;
        touchOutsideView.setOnClickListener(null);
        touchOutsideView = null;
    }
}
