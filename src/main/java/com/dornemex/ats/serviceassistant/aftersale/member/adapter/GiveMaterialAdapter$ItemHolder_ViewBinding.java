/*
 * Connects a GiveMaterialAdapter.ItemHolder to the views of its row. The constructor looks up the
 * three text views and stores them in the holder's fields. It then attaches debounced click
 * listeners to the delete and edit icons, which call the holder's onClickDelete and onClickEdit.
 * unbind reverses all of this, nulls the holder's fields and the kept icon views, and may run only
 * once per binding.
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

public class GiveMaterialAdapter$ItemHolder_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind, which is how a second unbind call is detected.
     */
    private GiveMaterialAdapter.ItemHolder target;

    /**
     * The icon views are kept here because the holder has no field for them, and unbind needs them
     * to detach the listeners.
     */
    private View deleteView;
    private View editView;

    @UiThread
    public GiveMaterialAdapter$ItemHolder_ViewBinding(final GiveMaterialAdapter.ItemHolder target, View source) {
        this.target = target;

        View view;
        // Each required lookup throws if the row layout lacks the id, and the quoted text names
        // the field in the error. A missing id therefore fails as soon as the holder is
        // constructed.
        target.nameTv = Utils.findRequiredViewAsType(source, R.id.name_tv, "field 'nameTv'", TextView.class);
        target.timesTv = Utils.findRequiredViewAsType(source, R.id.times_tv, "field 'timesTv'", TextView.class);
        target.validDateTv = Utils.findRequiredViewAsType(source, R.id.valid_date_tv, "field 'validDateTv'", TextView.class);
        view = Utils.findRequiredView(source, R.id.delete_iv, "method 'onClickDelete'");
        deleteView = view;
        // DebouncingOnClickListener drops a click that arrives while an earlier one is still being
        // handled, so a double tap cannot delete two rows.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickDelete();
            }
        });
        view = Utils.findRequiredView(source, R.id.edit_iv, "method 'onClickEdit'");
        editView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickEdit();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        GiveMaterialAdapter.ItemHolder target = this.target;
        // A second unbind has nothing left to clear, so it is rejected rather than passing
        // silently.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.nameTv = null;
        target.timesTv = null;
        target.validDateTv = null;

        // Removing the listeners releases the anonymous listeners' reference to the holder that
        // was unbound.
        deleteView.setOnClickListener(null);
        deleteView = null;
        editView.setOnClickListener(null);
        editView = null;
    }
}
