/*
 * Wires the add button in the vehicle list's footer row to FooterViewHolder.onClickAdd and removes
 * that wiring on unbind. The constructor keeps the button in addView so unbind can detach the
 * listener from that same view.
 */
package com.dornemex.ats.serviceassistant.presale.customer.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dornemex.ats.serviceassistant.R;

public class VehicleAdapter$FooterViewHolder_ViewBinding implements Unbinder {
    private VehicleAdapter.FooterViewHolder target;

    private View addView;

    @UiThread
    public VehicleAdapter$FooterViewHolder_ViewBinding(final VehicleAdapter.FooterViewHolder target, View source) {
        this.target = target;

        View view;
        view = Utils.findRequiredView(source, R.id.member_details_car_list_add, "method 'onClickAdd'");
        addView = view;
        // DebouncingOnClickListener drops clicks arriving while an earlier click is still being
        // handled, so rapid taps do not call onClickAdd twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickAdd();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        // A second unbind throws because target was already cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        target = null;

        // Removing the listener stops the button from calling into a holder that is no longer
        // bound.
        addView.setOnClickListener(null);
        addView = null;
    }
}
