/*
 * Binds TimeFilterViewBlock to its layout in the form Butter Knife uses. The constructor looks up
 * the required views, assigns them to the block's fields and wires the reset and complete buttons
 * to the block's handlers. unbind undoes all of this, and it may be called only once.
 */
package com.dornemex.ats.serviceassistant.presale.registration.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dornemex.ats.serviceassistant.R;
import com.dornemex.ats.serviceassistant.general.view.TimeFilterView;

public class TimeFilterViewBlock_ViewBinding implements Unbinder {
    private TimeFilterViewBlock target;

    private View resetFilterView;
    private View completeFilterView;

    @UiThread
    public TimeFilterViewBlock_ViewBinding(TimeFilterViewBlock target) {
        // Uses the block itself as the view to search, which is possible because the block is a
        // View.
        this(target, target);
    }

    @UiThread
    public TimeFilterViewBlock_ViewBinding(final TimeFilterViewBlock target, View source) {
        this.target = target;

        // findRequiredView throws if the id is missing from the layout; the quoted text names the
        // field or method in that error.
        target.timeFilterView = Utils.findRequiredViewAsType(source, R.id.time_filter_view, "field 'timeFilterView'", TimeFilterView.class);
        target.outsideTv = Utils.findRequiredView(source, R.id.touch_outside, "field 'outsideTv'");
        View view;
        view = Utils.findRequiredView(source, R.id.reset_filter_tv, "method 'resetFilter'");
        resetFilterView = view;
        // The debouncing listener drops clicks that come too soon after an earlier one, so a
        // double tap does not run the handler twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.resetFilter();
            }
        });
        view = Utils.findRequiredView(source, R.id.complete_filter_tv, "method 'completeFilter'");
        completeFilterView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.completeFilter();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        TimeFilterViewBlock target = this.target;
        // Clearing target first makes a second unbind throw instead of clearing twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.timeFilterView = null;
        target.outsideTv = null;

        // Removing the listeners means the buttons no longer hold a reference to the block through
        // their anonymous listeners.
        resetFilterView.setOnClickListener(null);
        resetFilterView = null;
        completeFilterView.setOnClickListener(null);
        completeFilterView = null;
    }
}
