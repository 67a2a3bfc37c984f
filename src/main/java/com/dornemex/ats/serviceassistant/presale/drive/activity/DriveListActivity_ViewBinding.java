/*
 * Binds the status TabLayout of a DriveListActivity by id and clears it on unbind, throwing if the
 * view is missing, has another type, or if unbind runs twice.
 */
package com.dornemex.ats.serviceassistant.presale.drive.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dornemex.ats.serviceassistant.R;

public class DriveListActivity_ViewBinding implements Unbinder {
    private DriveListActivity target;

    @UiThread
    public DriveListActivity_ViewBinding(DriveListActivity target) {
        // Searches the window's decor view when no source view is given.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public DriveListActivity_ViewBinding(DriveListActivity target, View source) {
        this.target = target;

        target.driveStatusTl = Utils.findRequiredViewAsType(source, R.id.drive_order_status_tl, "field 'driveStatusTl'", TabLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        DriveListActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing the target first makes a repeated unbind fail at the null check above.
        this.target = null;

        target.driveStatusTl = null;
    }
}
