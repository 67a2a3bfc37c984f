/*
 * Connects the edit dialog's layout to its fields and click handlers. The constructor looks up six
 * views by id and stores them in the dialog. It wires the close icon and the outside area to
 * onViewClicked, and the confirm button to onConfirmTvClicked. unbind clears the fields and all
 * three listeners and may run only once.
 */
package com.dornemex.ats.serviceassistant.secondcar.check.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dornemex.ats.serviceassistant.R;
import com.dornemex.ats.serviceassistant.common.view.widgets.RemarkView;

public class CheckContentEditDialog_ViewBinding implements Unbinder {
    private CheckContentEditDialog target;

    /**
     * These three click views are kept so unbind can detach their listeners afterwards.
     */
    private View viewCloseIv;
    private View viewPopOutside;
    private View viewConfirmTv;

    @UiThread
    public CheckContentEditDialog_ViewBinding(CheckContentEditDialog target) {
        // Searches the window's decor view, so the dialog's content view must be set before
        // binding. The dialog binds right after setContentView in onCreate.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public CheckContentEditDialog_ViewBinding(final CheckContentEditDialog target, View source) {
        this.target = target;

        View view;
        // Each lookup throws if the id is missing from the layout or the view has a different
        // type, so renaming a layout id or changing a field's type breaks the binding.
        target.nameTv = Utils.findRequiredViewAsType(source, R.id.name_tv, "field 'nameTv'", TextView.class);
        target.optionRv = Utils.findRequiredViewAsType(source, R.id.option_rv, "field 'optionRv'", RecyclerView.class);
        target.photoRv = Utils.findRequiredViewAsType(source, R.id.photo_rv, "field 'photoRv'", RecyclerView.class);
        target.remarkView = Utils.findRequiredViewAsType(source, R.id.remark_view, "field 'remarkView'", RemarkView.class);
        target.imgNumTv = Utils.findRequiredViewAsType(source, R.id.img_num_tv, "field 'imgNumTv'", TextView.class);
        target.contentRl = Utils.findRequiredViewAsType(source, R.id.content_rl, "field 'contentRl'", RelativeLayout.class);
        view = Utils.findRequiredView(source, R.id.close_iv, "method 'onViewClicked'");
        viewCloseIv = view;
        // The debouncing listener ignores rapid repeat taps, so a double tap dismisses only once.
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
        // Debouncing matters most here, because two quick taps could otherwise call the listener's
        // onConfirm twice for the same edit.
        view = Utils.findRequiredView(source, R.id.confirm_tv, "method 'onConfirmTvClicked'");
        viewConfirmTv = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onConfirmTvClicked();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        CheckContentEditDialog target = this.target;
        // Calling unbind a second time throws instead of silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.nameTv = null;
        target.optionRv = null;
        target.photoRv = null;
        target.remarkView = null;
        target.imgNumTv = null;
        target.contentRl = null;

        // The listeners are removed from the kept views so those views stop referring to the
        // dialog once it is unbound.
        viewCloseIv.setOnClickListener(null);
        viewCloseIv = null;
        viewPopOutside.setOnClickListener(null);
        viewPopOutside = null;
        viewConfirmTv.setOnClickListener(null);
        viewConfirmTv = null;
    }
}
