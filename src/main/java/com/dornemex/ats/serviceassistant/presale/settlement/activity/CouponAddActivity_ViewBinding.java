/*
 * Wires the layout's list, total and next-button views into the activity's fields, and sends
 * next_btn clicks to onViewClicked through a DebouncingOnClickListener. unbind nulls those fields
 * and detaches the click listener; the header and footer views are not handled here.
 */
package com.dornemex.ats.serviceassistant.presale.settlement.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dornemex.ats.serviceassistant.R;

public class CouponAddActivity_ViewBinding implements Unbinder {
    private CouponAddActivity target;

    private View nextBtnView;

    @UiThread
    public CouponAddActivity_ViewBinding(CouponAddActivity target) {
        // Looks views up from the window's decor view, so the content view must already be set, as
        // onCreate does before it binds.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public CouponAddActivity_ViewBinding(final CouponAddActivity target, View source) {
        this.target = target;

        View view;
        target.listView = Utils.findRequiredViewAsType(source, R.id.listview, "field 'listView'", ListView.class);
        target.carSaleRbm = Utils.findRequiredViewAsType(source, R.id.car_sale_rbm, "field 'carSaleRbm'", TextView.class);
        view = Utils.findRequiredView(source, R.id.next_btn, "field 'nextBtn' and method 'onViewClicked'");
        target.nextBtn = Utils.castView(view, R.id.next_btn, "field 'nextBtn'", TextView.class);
        nextBtnView = view;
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
        CouponAddActivity target = this.target;
        // unbind may run only once: a second call finds target null and throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.listView = null;
        target.carSaleRbm = null;
        target.nextBtn = null;

        nextBtnView.setOnClickListener(null);
        nextBtnView = null;
    }
}
