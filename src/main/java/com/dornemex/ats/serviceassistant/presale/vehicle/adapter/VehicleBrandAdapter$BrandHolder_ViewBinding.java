/*
 * Connects a VehicleBrandAdapter.BrandHolder to its row view by looking up brand_name_tv in the
 * source view and storing it in the holder's nameTv, and undoes that on unbind. Each binding can
 * be unbound once; a second unbind throws IllegalStateException.
 */
package com.dornemex.ats.serviceassistant.presale.vehicle.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dornemex.ats.serviceassistant.R;

public class VehicleBrandAdapter$BrandHolder_ViewBinding implements Unbinder {
    private VehicleBrandAdapter.BrandHolder holder;

    @UiThread
    public VehicleBrandAdapter$BrandHolder_ViewBinding(VehicleBrandAdapter.BrandHolder target, View source) {
        this.holder = target;

        // Lookup fails with an exception naming field 'nameTv' if the layout lacks this id or it
        // is not a TextView.
        target.nameTv = Utils.findRequiredViewAsType(source, R.id.brand_name_tv, "field 'nameTv'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        VehicleBrandAdapter.BrandHolder target = this.holder;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing the reference before the field is what lets a repeated unbind be detected
        // above.
        this.holder = null;

        target.nameTv = null;
    }
}
