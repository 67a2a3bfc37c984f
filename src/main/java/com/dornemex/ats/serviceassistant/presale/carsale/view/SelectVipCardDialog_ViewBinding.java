/*
 * Binds the dialog's list view and its three buttons by id, routing skip_tv and close_iv to skip
 * and confirm_tv to onConfirm, and unbind reverses each binding. The one-argument constructor
 * searches the dialog window's decor view. The views are only found once setContentView has
 * inflated the layout, so binding must come after it.
 */
package com.dornemex.ats.serviceassistant.presale.carsale.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dornemex.ats.serviceassistant.R;
import com.dornemex.ats.serviceassistant.common.view.containers.ConstraintListView;

public class SelectVipCardDialog_ViewBinding implements Unbinder {
    private SelectVipCardDialog target;

    private View skipTv;
    private View closeIv;
    private View confirmTv;

    @UiThread
    public SelectVipCardDialog_ViewBinding(SelectVipCardDialog target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public SelectVipCardDialog_ViewBinding(final SelectVipCardDialog target, View source) {
        this.target = target;

        // Each lookup fails with the quoted description if the id is missing from the layout.
        target.cardLv = Utils.findRequiredViewAsType(source, R.id.card_lv, "field 'cardLv'", ConstraintListView.class);
        skipTv = Utils.findRequiredView(source, R.id.skip_tv, "method 'skip'");
        // DebouncingOnClickListener drops repeat clicks that arrive in quick succession, so a
        // double tap does not run skip or onConfirm twice.
        skipTv.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.skip();
            }
        });
        closeIv = Utils.findRequiredView(source, R.id.close_iv, "method 'skip'");
        closeIv.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.skip();
            }
        });
        confirmTv = Utils.findRequiredView(source, R.id.confirm_tv, "method 'onConfirm'");
        confirmTv.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onConfirm();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        SelectVipCardDialog target = this.target;
        // A second unbind throws, because target is set to null just below.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.cardLv = null;

        // Removing the listeners stops the views from holding the dialog through their click
        // handlers.
        skipTv.setOnClickListener(null);
        skipTv = null;
        closeIv.setOnClickListener(null);
        closeIv = null;
        confirmTv.setOnClickListener(null);
        confirmTv = null;
    }
}
