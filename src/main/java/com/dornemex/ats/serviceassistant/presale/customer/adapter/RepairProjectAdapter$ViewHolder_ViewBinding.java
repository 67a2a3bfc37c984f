/*
 * Connects a RepairProjectAdapter.ViewHolder to the views of one inflated item layout and later
 * disconnects it. The constructor looks up each required child of source by id and writes it into
 * the matching holder field. The holder's own constructor triggers this through ButterKnife.bind,
 * so every field is filled before any data binding touches it. unbind clears those fields again
 * and may be called only once.
 */
package com.dornemex.ats.serviceassistant.presale.customer.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dornemex.ats.serviceassistant.R;

public class RepairProjectAdapter$ViewHolder_ViewBinding implements Unbinder {
    private RepairProjectAdapter.ViewHolder target;

    @UiThread
    public RepairProjectAdapter$ViewHolder_ViewBinding(RepairProjectAdapter.ViewHolder target, View source) {
        this.target = target;

        // Each lookup throws an exception naming the field when the id is absent from source or
        // the view is not a TextView, so a layout that drops an id fails while the holder is built
        // rather than with a null later.
        target.typeTv = Utils.findRequiredViewAsType(source, R.id.project_type_tv, "field 'typeTv'", TextView.class);
        target.nameTv = Utils.findRequiredViewAsType(source, R.id.project_name_tv, "field 'nameTv'", TextView.class);
        target.invalidTv = Utils.findRequiredViewAsType(source, R.id.project_invalid_tv, "field 'invalidTv'", TextView.class);
        target.numberTv = Utils.findRequiredViewAsType(source, R.id.project_number_value_tv, "field 'numberTv'", TextView.class);
        target.timesTv = Utils.findRequiredViewAsType(source, R.id.project_times_value_tv, "field 'timesTv'", TextView.class);
        target.validityDateTv = Utils.findRequiredViewAsType(source, R.id.project_validity_date_value_tv, "field 'validityDateTv'", TextView.class);
        target.setNameTv = Utils.findRequiredViewAsType(source, R.id.project_set_name_value_tv, "field 'setNameTv'", TextView.class);
        target.carType = Utils.findRequiredViewAsType(source, R.id.project_car_type_tv, "field 'carType'", TextView.class);
        target.carTypeTv = Utils.findRequiredViewAsType(source, R.id.project_car_type_value_tv, "field 'carTypeTv'", TextView.class);
        // invalidView is kept as a plain View, so no type cast is checked for it.
        target.invalidView = Utils.findRequiredView(source, R.id.project_invalid_view, "field 'invalidView'");
    }

    @Override
    @CallSuper
    public void unbind() {
        RepairProjectAdapter.ViewHolder target = this.target;
        // A second unbind call finds target already null and throws, so each binding is released
        // at most once.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling the holder fields drops its references to the item's views; the holder must not
        // be bound to data after this.
        target.typeTv = null;
        target.nameTv = null;
        target.invalidTv = null;
        target.numberTv = null;
        target.timesTv = null;
        target.validityDateTv = null;
        target.setNameTv = null;
        target.carType = null;
        target.carTypeTv = null;
        target.invalidView = null;
    }
}
