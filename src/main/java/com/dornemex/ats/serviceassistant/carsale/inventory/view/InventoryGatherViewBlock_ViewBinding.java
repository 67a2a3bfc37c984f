/*
 * Connects InventoryGatherViewBlock to its layout. The constructor looks up the expandable list
 * and the outside, reset and complete views, and wires their clicks to outsideClick, reset and
 * confirm. The one-argument constructor uses the block itself as the source, so its inflated
 * content must already hold these ids; a missing id makes findRequiredView throw.
 * DebouncingOnClickListener ignores further clicks until the current one has been handled, so a
 * quick double tap does not run confirm twice.
 */
package com.dornemex.ats.serviceassistant.carsale.inventory.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dornemex.ats.serviceassistant.R;
import com.dornemex.ats.serviceassistant.common.view.containers.PinnedHeaderExpandableListView;

public class InventoryGatherViewBlock_ViewBinding implements Unbinder {
    private InventoryGatherViewBlock target;

    /**
     * Kept only so that unbind can remove their click listeners.
     */
    private View outsideView;
    private View resetView;
    private View completeView;

    @UiThread
    public InventoryGatherViewBlock_ViewBinding(InventoryGatherViewBlock target) {
        this(target, target);
    }

    @UiThread
    public InventoryGatherViewBlock_ViewBinding(final InventoryGatherViewBlock target, View source) {
        this.target = target;

        View view;
        target.expandableListView = Utils.findRequiredViewAsType(source, R.id.inventory_car_type_plv, "field 'expandableListView'", PinnedHeaderExpandableListView.class);
        view = Utils.findRequiredView(source, R.id.pop_outside_view, "method 'outsideClick'");
        outsideView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.outsideClick();
            }
        });
        view = Utils.findRequiredView(source, R.id.reset_filter_tv, "method 'reset'");
        resetView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.reset();
            }
        });
        view = Utils.findRequiredView(source, R.id.complete_filter_tv, "method 'confirm'");
        completeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.confirm();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        InventoryGatherViewBlock target = this.target;
        // unbind may run only once; a second call finds target cleared and throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.expandableListView = null;

        outsideView.setOnClickListener(null);
        outsideView = null;
        resetView.setOnClickListener(null);
        resetView = null;
        completeView.setOnClickListener(null);
        completeView = null;
    }
}
