/*
 * ButterKnife binding for the status filter panel. The constructor looks up the status grid and
 * three click targets, and wires each target to reset, complete or outside-tap on the panel.
 * `unbind` clears those references and listeners, and may run only once.
 */
package com.dornemex.ats.serviceassistant.secondcar.agreement.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dornemex.ats.serviceassistant.R;
import com.dornemex.ats.serviceassistant.common.view.layouts.CheckGridLayout;

public class BillStatusFilterViewBlock_ViewBinding implements Unbinder {
    private BillStatusFilterViewBlock target;

    private View resetView;
    private View completeView;
    private View outsideView;

    @UiThread
    public BillStatusFilterViewBlock_ViewBinding(BillStatusFilterViewBlock target) {
        // The panel is itself the root view searched for its child IDs.
        this(target, target);
    }

    @UiThread
    public BillStatusFilterViewBlock_ViewBinding(final BillStatusFilterViewBlock target, View source) {
        this.target = target;

        // `findRequiredView` throws with the quoted description if the ID is absent from the
        // inflated layout, so a layout change surfaces here.
        target.statusLayout = Utils.findRequiredViewAsType(source, R.id.status_layout, "field 'statusLayout'", CheckGridLayout.class);

        resetView = Utils.findRequiredView(source, R.id.reset_filter_tv, "method 'onClickReset'");
        // ButterKnife's debouncing listener drops rapid repeat taps, so complete cannot report the
        // same selection twice in one burst.
        resetView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickReset();
            }
        });

        completeView = Utils.findRequiredView(source, R.id.complete_filter_tv, "method 'onClickComplete'");
        completeView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickComplete();
            }
        });

        outsideView = Utils.findRequiredView(source, R.id.touch_outside, "method 'onClickOutside'");
        outsideView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickOutside();
            }
        });
    }

    @CallSuper
    @Override
    public void unbind() {
        BillStatusFilterViewBlock target = this.target;
        // A second `unbind` fails loudly instead of silently clearing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.statusLayout = null;

        // Detaching listeners lets the views stop holding the panel through the anonymous classes.
        resetView.setOnClickListener(null);
        resetView = null;
        completeView.setOnClickListener(null);
        completeView = null;
        outsideView.setOnClickListener(null);
        outsideView = null;
    }
}
