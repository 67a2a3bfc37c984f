/*
 * Wires CheckStatusFilterView to its layout. It looks up five required child views and three
 * clickable views in a source view and assigns the child views to the target's fields. It routes
 * clicks on the reset, complete and outside-touch views to the matching target methods through
 * DebouncingOnClickListener, which suppresses rapid repeated clicks. unbind reverses every step
 * and may be called only once.
 */
package com.dornemex.ats.serviceassistant.secondcar.check.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dornemex.ats.serviceassistant.R;
import com.dornemex.ats.serviceassistant.common.view.layouts.CheckGridLayout;

public class CheckStatusFilterView_ViewBinding implements Unbinder {
    /**
     * Set by the constructor and cleared by unbind; a null value marks the bindings as already
     * released.
     */
    private CheckStatusFilterView target;

    /**
     * The clickable views are kept so that unbind can detach their listeners later.
     */
    private View resetFilterTvView;
    private View completeFilterTvView;
    private View touchOutsideView;

    @UiThread
    public CheckStatusFilterView_ViewBinding(CheckStatusFilterView target) {
        // Uses the target itself as the source, for when the target's own view tree holds these
        // IDs.
        this(target, target);
    }

    @UiThread
    public CheckStatusFilterView_ViewBinding(final CheckStatusFilterView target, View source) {
        this.target = target;

        View view;
        // findRequiredViewAsType throws if the ID is missing or the view is not of the stated
        // type, so a layout lacking any of these views fails here.
        target.savedCb = Utils.findRequiredViewAsType(source, R.id.saved_cb, "field 'savedCb'", CheckBox.class);
        target.postedCb = Utils.findRequiredViewAsType(source, R.id.posted_cb, "field 'postedCb'", CheckBox.class);
        target.auditedCb = Utils.findRequiredViewAsType(source, R.id.audited_cb, "field 'auditedCb'", CheckBox.class);
        target.checkedCb = Utils.findRequiredViewAsType(source, R.id.checked_cb, "field 'checkedCb'", CheckBox.class);
        target.statusLayout = Utils.findRequiredViewAsType(source, R.id.status_layout, "field 'statusLayout'", CheckGridLayout.class);
        // The string names the bound method, so a missing view produces an error message that
        // names it.
        view = Utils.findRequiredView(source, R.id.reset_filter_tv, "method 'onResetFilterTvClicked'");
        resetFilterTvView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onResetFilterTvClicked();
            }
        });
        view = Utils.findRequiredView(source, R.id.complete_filter_tv, "method 'onCompleteFilterTvClicked'");
        completeFilterTvView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onCompleteFilterTvClicked();
            }
        });
        view = Utils.findRequiredView(source, R.id.touch_outside, "method 'onTouchOutsideClicked'");
        touchOutsideView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onTouchOutsideClicked();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        CheckStatusFilterView target = this.target;
        // A second unbind throws, because the first one cleared target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.savedCb = null;
        target.postedCb = null;
        target.auditedCb = null;
        target.checkedCb = null;
        target.statusLayout = null;

        // Removing the listeners drops the anonymous classes that capture target, so the views no
        // longer hold a reference to it.
        resetFilterTvView.setOnClickListener(null);
        resetFilterTvView = null;
        completeFilterTvView.setOnClickListener(null);
        completeFilterTvView = null;
        touchOutsideView.setOnClickListener(null);
        touchOutsideView = null;
    }
}
