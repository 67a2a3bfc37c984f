/*
 * Connects the detail dialog's layout to its fields and click handler. The constructor looks up
 * six views by id and stores them in the dialog's fields. It hooks the close icon and the outside
 * area to onViewClicked. unbind reverses all of this and may be called only once per binding.
 */
package com.dornemex.ats.serviceassistant.secondcar.check.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dornemex.ats.serviceassistant.R;

public class CheckContentDetailDialog_ViewBinding implements Unbinder {
    private CheckContentDetailDialog target;

    /**
     * Kept so unbind can detach the listeners it attached.
     */
    private View viewCloseIv;
    private View viewPopOutside;

    @UiThread
    public CheckContentDetailDialog_ViewBinding(CheckContentDetailDialog target) {
        // Looks up views in the window's decor view, so the dialog's content view must already be
        // set. The dialog binds only after setContentView in onCreate.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public CheckContentDetailDialog_ViewBinding(final CheckContentDetailDialog target, View source) {
        this.target = target;

        View view;
        // Each lookup throws if the layout has no view with that id or the view has a different
        // type, so the layout and the fields must stay in step.
        target.nameTv = Utils.findRequiredViewAsType(source, R.id.name_tv, "field 'nameTv'", TextView.class);
        target.optionRv = Utils.findRequiredViewAsType(source, R.id.option_rv, "field 'optionRv'", RecyclerView.class);
        target.photoRv = Utils.findRequiredViewAsType(source, R.id.photo_rv, "field 'photoRv'", RecyclerView.class);
        target.remarkTv = Utils.findRequiredViewAsType(source, R.id.remark_tv, "field 'remarkTv'", TextView.class);
        target.emptyPhotoTv = Utils.findRequiredViewAsType(source, R.id.empty_photo_tv, "field 'emptyPhotoTv'", TextView.class);
        target.emptyRemarkTv = Utils.findRequiredViewAsType(source, R.id.empty_remark_tv, "field 'emptyRemarkTv'", TextView.class);
        view = Utils.findRequiredView(source, R.id.close_iv, "method 'onViewClicked'");
        viewCloseIv = view;
        // The debouncing listener drops rapid repeat taps, so a double tap triggers dismiss only
        // once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked();
            }
        });
        view = Utils.findRequiredView(source, R.id.pop_outside_view, "method 'onViewClicked'");
        viewPopOutside = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        CheckContentDetailDialog target = this.target;
        // A second unbind throws instead of silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.nameTv = null;
        target.optionRv = null;
        target.photoRv = null;
        target.remarkTv = null;
        target.emptyPhotoTv = null;
        target.emptyRemarkTv = null;

        // The listeners are removed so the views no longer hold a reference back to the dialog.
        viewCloseIv.setOnClickListener(null);
        viewCloseIv = null;
        viewPopOutside.setOnClickListener(null);
        viewPopOutside = null;
    }
}
