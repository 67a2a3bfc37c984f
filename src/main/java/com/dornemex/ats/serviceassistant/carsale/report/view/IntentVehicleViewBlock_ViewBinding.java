/*
 * Connects IntentVehicleViewBlock to its layout. It looks up the pinned-header list into the
 * block's field and wires the outside, reset and confirm views to outsideClick, reset and confirm
 * through debouncing click listeners. unbind undoes this exactly once, clearing the field and the
 * listeners. The list's own group, child and header callbacks are registered by the block in
 * initView, not here.
 */
package com.dornemex.ats.serviceassistant.carsale.report.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dornemex.ats.serviceassistant.R;
import com.dornemex.ats.serviceassistant.common.view.containers.PinnedHeaderExpandableListView;

public class IntentVehicleViewBlock_ViewBinding implements Unbinder {
    private IntentVehicleViewBlock target;

    private View outsideView;
    private View resetView;
    private View confirmView;

    @UiThread
    public IntentVehicleViewBlock_ViewBinding(IntentVehicleViewBlock target) {
        // The block itself is used as the root that is searched for the child views.
        this(target, target);
    }

    @UiThread
    public IntentVehicleViewBlock_ViewBinding(final IntentVehicleViewBlock target, View source) {
        this.target = target;

        // If the id is missing, the lookup throws instead of leaving the field null.
        target.expandableListView = Utils.findRequiredViewAsType(source, R.id.car_type_plv, "field 'expandableListView'", PinnedHeaderExpandableListView.class);
        outsideView = Utils.findRequiredView(source, R.id.pop_outside_view, "method 'outsideClick'");
        outsideView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.outsideClick();
            }
        });
        resetView = Utils.findRequiredView(source, R.id.reset_filter_tv, "method 'reset'");
        resetView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.reset();
            }
        });
        confirmView = Utils.findRequiredView(source, R.id.complete_filter_tv, "method 'confirm'");
        confirmView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.confirm();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        IntentVehicleViewBlock target = this.target;
        // A second unbind is an error, because the first one clears target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.expandableListView = null;

        // Each listener is removed before its reference is dropped, so the view can no longer call
        // back into the block.
        outsideView.setOnClickListener(null);
        outsideView = null;
        resetView.setOnClickListener(null);
        resetView = null;
        confirmView.setOnClickListener(null);
        confirmView = null;
    }
}
