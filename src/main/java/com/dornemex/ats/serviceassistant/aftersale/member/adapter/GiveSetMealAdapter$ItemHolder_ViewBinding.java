/*
 * Connects a GiveSetMealAdapter.ItemHolder to its row by storing the isApplyTv and nameTv text
 * views in the holder. It also attaches a debounced click listener on the delete icon that calls
 * onClickDelete. unbind clears these again and throws if it is called twice.
 */
package com.dornemex.ats.serviceassistant.aftersale.member.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dornemex.ats.serviceassistant.R;

public class GiveSetMealAdapter$ItemHolder_ViewBinding implements Unbinder {
    private GiveSetMealAdapter.ItemHolder target;

    /**
     * The holder has no field for the delete icon, so the icon is kept here for unbind to detach
     * its listener.
     */
    private View deleteView;

    @UiThread
    public GiveSetMealAdapter$ItemHolder_ViewBinding(final GiveSetMealAdapter.ItemHolder target, View source) {
        this.target = target;

        View view;
        // Throws, naming the quoted field, if item_member_pay_set_meal lacks the id.
        target.isApplyTv = Utils.findRequiredViewAsType(source, R.id.is_apply_tv, "field 'isApplyTv'", TextView.class);
        target.nameTv = Utils.findRequiredViewAsType(source, R.id.name_tv, "field 'nameTv'", TextView.class);
        view = Utils.findRequiredView(source, R.id.delete_iv, "method 'onClickDelete'");
        deleteView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickDelete();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        GiveSetMealAdapter.ItemHolder target = this.target;
        // A second unbind finds the target already cleared and is rejected.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.isApplyTv = null;
        target.nameTv = null;

        // Removing the listener releases its reference to the old holder.
        deleteView.setOnClickListener(null);
        deleteView = null;
    }
}
