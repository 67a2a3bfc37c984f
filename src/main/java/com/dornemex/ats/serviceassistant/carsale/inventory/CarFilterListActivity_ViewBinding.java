/*
 * Wires CarFilterListActivity's summary title view by id, searching the window's decor view or a
 * given root, and clears it on unbind. The target is dropped on the first unbind, so a second
 * unbind throws IllegalStateException.
 */
package com.dornemex.ats.serviceassistant.carsale.inventory;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dornemex.ats.serviceassistant.R;

public class CarFilterListActivity_ViewBinding implements Unbinder {
    private CarFilterListActivity target;

    @UiThread
    public CarFilterListActivity_ViewBinding(CarFilterListActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public CarFilterListActivity_ViewBinding(CarFilterListActivity target, View source) {
        this.target = target;

        // The call fails with an error naming resultTitleTv if the layout lacks this id or the
        // view is not a TextView.
        target.resultTitleTv = Utils.findRequiredViewAsType(source, R.id.inventory_filter_list_title_tv, "field 'resultTitleTv'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        CarFilterListActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.resultTitleTv = null;
    }
}
