/*
 * Connects the views of SelectSpaceActivity's layout to its fields and click methods, and later
 * detaches them. The two-argument constructor looks up each required view in source, assigns or
 * casts it into the activity's fields, and attaches a DebouncingOnClickListener that forwards to
 * the matching method; car_iv and dialog_view both route to onClickSelected. unbind nulls those
 * fields, removes the listeners, and may run only once.
 */
package com.dornemex.ats.serviceassistant.carsale.inventory.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dornemex.ats.serviceassistant.R;
import com.dornemex.ats.serviceassistant.common.view.containers.ConstraintListView;
import com.dornemex.ats.serviceassistant.common.view.widgets.ClearEditText;

public class SelectSpaceActivity_ViewBinding implements Unbinder {
    /**
     * Held so unbind can null the activity's fields; setting it to null there marks the binding as
     * cleared.
     */
    private SelectSpaceActivity target;

    /**
     * Each view that received a click listener is kept here so unbind can remove that listener.
     */
    private View view2131299975;
    private View view2131297302;
    private View view2131296991;
    private View view2131297652;
    private View view2131297214;

    @UiThread
    public SelectSpaceActivity_ViewBinding(SelectSpaceActivity target) {
        // Uses the window's decor view as the search root, so the activity's content view must
        // already be set before this runs.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public SelectSpaceActivity_ViewBinding(final SelectSpaceActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredView throws, naming the quoted field or method, if the id is not in the
        // layout.
        target.selectedLayout = Utils.findRequiredView(source, R.id.select_space_rl, "field 'selectedLayout'");
        view = Utils.findRequiredView(source, R.id.car_iv, "field 'carTv' and method 'onClickSelected'");
        // castView checks that the car_iv view is a TextView before it is stored in carTv.
        target.carTv = Utils.castView(view, R.id.car_iv, "field 'carTv'", TextView.class);
        view2131296991 = view;
        // The debouncing listener drops rapid repeat taps before calling into the activity.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickSelected();
            }
        });
        target.selectTagTv = Utils.findRequiredViewAsType(source, R.id.select_tag_tv, "field 'selectTagTv'", TextView.class);
        target.searchEt = Utils.findRequiredViewAsType(source, R.id.search_et, "field 'searchEt'", ClearEditText.class);
        target.selectedLv = Utils.findRequiredViewAsType(source, R.id.select_space_lv, "field 'selectedLv'", ConstraintListView.class);
        view = Utils.findRequiredView(source, R.id.search_tv, "method 'onClickSearch'");
        view2131299975 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickSearch();
            }
        });
        view = Utils.findRequiredView(source, R.id.confirm_btn, "method 'onClickConfirm'");
        view2131297302 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickConfirm();
            }
        });
        view = Utils.findRequiredView(source, R.id.dialog_view, "method 'onClickSelected'");
        view2131297652 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickSelected();
            }
        });
        view = Utils.findRequiredView(source, R.id.clear_tv, "method 'clearSelected'");
        view2131297214 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.clearSelected();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        SelectSpaceActivity target = this.target;
        if (target == null) {
            // A second unbind call throws instead of silently doing nothing.
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.selectedLayout = null;
        target.carTv = null;
        target.selectTagTv = null;
        target.searchEt = null;
        target.selectedLv = null;

        // Listeners are cleared so these views no longer hold references back to the activity.
        view2131296991.setOnClickListener(null);
        view2131296991 = null;
        view2131299975.setOnClickListener(null);
        view2131299975 = null;
        view2131297302.setOnClickListener(null);
        view2131297302 = null;
        view2131297652.setOnClickListener(null);
        view2131297652 = null;
        view2131297214.setOnClickListener(null);
        view2131297214 = null;
    }
}
