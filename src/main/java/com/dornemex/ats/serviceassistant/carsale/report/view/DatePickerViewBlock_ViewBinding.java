/*
 * Connects DatePickerViewBlock to its layout. It looks up the date filter into the block's field
 * and wires the reset, confirm and outside views to the block's reset, confirm and onClickOutside
 * methods through debouncing click listeners. unbind reverses this exactly once, clearing the
 * field and the listeners so that the views stop pointing at the block.
 */
package com.dornemex.ats.serviceassistant.carsale.report.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dornemex.ats.serviceassistant.R;
import com.dornemex.ats.serviceassistant.common.view.widgets.filter.DateFilterView;

public class DatePickerViewBlock_ViewBinding implements Unbinder {
    private DatePickerViewBlock target;

    private View resetView;
    private View confirmView;
    private View outsideView;

    @UiThread
    public DatePickerViewBlock_ViewBinding(DatePickerViewBlock target) {
        // The block itself is used as the root that is searched for the child views.
        this(target, target);
    }

    @UiThread
    public DatePickerViewBlock_ViewBinding(final DatePickerViewBlock target, View source) {
        this.target = target;

        // If the id is missing, the lookup throws instead of leaving the field null.
        target.dateFilterLayout = Utils.findRequiredViewAsType(source, R.id.date_filter_layout, "field 'dateFilterLayout'", DateFilterView.class);
        resetView = Utils.findRequiredView(source, R.id.reset_tv, "method 'reset'");
        resetView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.reset();
            }
        });
        confirmView = Utils.findRequiredView(source, R.id.confirm_tv, "method 'confirm'");
        confirmView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.confirm();
            }
        });
        View outside = Utils.findRequiredView(source, R.id.pop_outside_view, "method 'onClickOutside'");
        outsideView = outside;
        outside.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickOutside();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        DatePickerViewBlock target = this.target;
        // A second unbind is an error, because the first one clears target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.dateFilterLayout = null;

        // Each listener is removed before its reference is dropped, so the view can no longer call
        // back into the block.
        resetView.setOnClickListener(null);
        resetView = null;
        confirmView.setOnClickListener(null);
        confirmView = null;
        outsideView.setOnClickListener(null);
        outsideView = null;
    }
}
