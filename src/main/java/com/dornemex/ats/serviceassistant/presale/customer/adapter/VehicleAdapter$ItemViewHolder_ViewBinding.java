/*
 * Links a VehicleAdapter.ItemViewHolder to the views of one vehicle card and routes three clicks
 * on it to the holder's expand, edit and repair-record methods. The constructor fills the holder's
 * fields by id and keeps each clickable view in a field of its own. unbind needs those same views
 * to detach the listeners after clearing the holder fields. Calling unbind twice throws.
 */
package com.dornemex.ats.serviceassistant.presale.customer.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dornemex.ats.serviceassistant.R;

public class VehicleAdapter$ItemViewHolder_ViewBinding implements Unbinder {
    private VehicleAdapter.ItemViewHolder target;

    private View expandView;
    private View editView;
    private View repairRecordView;

    @UiThread
    public VehicleAdapter$ItemViewHolder_ViewBinding(final VehicleAdapter.ItemViewHolder target, View source) {
        this.target = target;

        // view is reused for each clickable lookup; each result is copied to its own field before
        // the next lookup overwrites it.
        View view;
        target.groupLayout = Utils.findRequiredView(source, R.id.vehicle_top_layout, "field 'groupLayout'");
        target.childLayout = Utils.findRequiredView(source, R.id.vehicle_content_layout, "field 'childLayout'");
        // The expand view is both a field and a click target, so it is found once as a plain View,
        // cast for the field, and the same instance gets the listener.
        view = Utils.findRequiredView(source, R.id.vehicle_expand_tv, "field 'expandTv' and method 'onClickExpand'");
        // castView throws with the field name if the view under this id is not a TextView.
        target.expandTv = Utils.castView(view, R.id.vehicle_expand_tv, "field 'expandTv'", TextView.class);
        expandView = view;
        // Debouncing keeps a fast double tap from toggling the card twice before the first toggle
        // is handled.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickExpand();
            }
        });
        // Plain display fields: each must exist as a TextView under its id, or construction fails.
        target.numberTv = Utils.findRequiredViewAsType(source, R.id.vehicle_number_tv, "field 'numberTv'", TextView.class);
        target.numberColorTv = Utils.findRequiredViewAsType(source, R.id.vehicle_number_color_tv, "field 'numberColorTv'", TextView.class);
        target.modelTv = Utils.findRequiredViewAsType(source, R.id.vehicle_model_tv, "field 'modelTv'", TextView.class);
        target.ownerTv = Utils.findRequiredViewAsType(source, R.id.vehicle_owner_tv, "field 'ownerTv'", TextView.class);
        target.vinTv = Utils.findRequiredViewAsType(source, R.id.vehicle_vin_tv, "field 'vinTv'", TextView.class);
        target.engineTv = Utils.findRequiredViewAsType(source, R.id.vehicle_engine_tv, "field 'engineTv'", TextView.class);
        target.descTv = Utils.findRequiredViewAsType(source, R.id.vehicle_desc_tv, "field 'descTv'", TextView.class);
        target.innerTv = Utils.findRequiredViewAsType(source, R.id.vehicle_inner_tv, "field 'innerTv'", TextView.class);
        target.colorTv = Utils.findRequiredViewAsType(source, R.id.vehicle_color_tv, "field 'colorTv'", TextView.class);
        target.optionTv = Utils.findRequiredViewAsType(source, R.id.vehicle_option_tv, "field 'optionTv'", TextView.class);
        target.fromTv = Utils.findRequiredViewAsType(source, R.id.vehicle_from_tv, "field 'fromTv'", TextView.class);
        target.warrantyDateTv = Utils.findRequiredViewAsType(source, R.id.vehicle_warranty_date_tv, "field 'warrantyDateTv'", TextView.class);
        target.insurance1Tv = Utils.findRequiredViewAsType(source, R.id.vehicle_insurance1_tv, "field 'insurance1Tv'", TextView.class);
        target.insurance2Tv = Utils.findRequiredViewAsType(source, R.id.vehicle_insurance2_tv, "field 'insurance2Tv'", TextView.class);
        target.licenseTv = Utils.findRequiredViewAsType(source, R.id.vehicle_license_tv, "field 'licenseTv'", TextView.class);
        // Edit and repair-record views are click targets only; no holder field stores them, so the
        // binding keeps them in editView and repairRecordView.
        view = Utils.findRequiredView(source, R.id.vehicle_edit_tv, "method 'onClickEdit'");
        editView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickEdit();
            }
        });
        view = Utils.findRequiredView(source, R.id.repair_record_tv, "method 'onClickRepairRecord'");
        repairRecordView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickRepairRecord();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        VehicleAdapter.ItemViewHolder target = this.target;
        // Release is one-shot: a second call throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Holder fields are cleared first, then listeners are removed from the views this binding
        // kept.
        target.groupLayout = null;
        target.childLayout = null;
        target.expandTv = null;
        target.numberTv = null;
        target.numberColorTv = null;
        target.modelTv = null;
        target.ownerTv = null;
        target.vinTv = null;
        target.engineTv = null;
        target.descTv = null;
        target.innerTv = null;
        target.colorTv = null;
        target.optionTv = null;
        target.fromTv = null;
        target.warrantyDateTv = null;
        target.insurance1Tv = null;
        target.insurance2Tv = null;
        target.licenseTv = null;

        expandView.setOnClickListener(null);
        expandView = null;
        editView.setOnClickListener(null);
        editView = null;
        repairRecordView.setOnClickListener(null);
        repairRecordView = null;
    }
}
