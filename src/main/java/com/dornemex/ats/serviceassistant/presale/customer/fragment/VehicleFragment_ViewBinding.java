/*
 * Assigns VehicleFragment.recyclerView from the source view in the constructor, failing if the
 * view is missing, and sets it back to null in unbind. A second unbind throws because the target
 * reference has already been cleared.
 */
package com.dornemex.ats.serviceassistant.presale.customer.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dornemex.ats.serviceassistant.R;

public class VehicleFragment_ViewBinding implements Unbinder {

    private VehicleFragment target;

    @UiThread
    public VehicleFragment_ViewBinding(VehicleFragment target, View source) {
        this.target = target;

        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.customer_vehicle_rv, "field 'recyclerView'", RecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        VehicleFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        // The target is cleared before the field, so the null check above is what makes a repeated
        // unbind fail.
        this.target = null;

        target.recyclerView = null;
    }
}
