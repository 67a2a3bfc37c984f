/*
 * Fills StockTakingDetailActivity's annotated view fields by id from a root view and wires the
 * bottom button to onViewClicked; unbind later releases them all. The one-argument constructor
 * uses the window's decor view as the root, so it needs the content view to be set already.
 */
package com.dornemex.ats.serviceassistant.presale.stocktaking.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dornemex.ats.serviceassistant.R;

public class StockTakingDetailActivity_ViewBinding implements Unbinder {
    private StockTakingDetailActivity target;

    private View bottomBtnView;

    @UiThread
    public StockTakingDetailActivity_ViewBinding(StockTakingDetailActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public StockTakingDetailActivity_ViewBinding(final StockTakingDetailActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredViewAsType throws when the id is missing or the view has another type,
        // naming the field in the message.
        target.numberTv = Utils.findRequiredViewAsType(source, R.id.number_tv, "field 'numberTv'", TextView.class);
        target.brandTv = Utils.findRequiredViewAsType(source, R.id.brand_tv, "field 'brandTv'", TextView.class);
        target.companyValueTv = Utils.findRequiredViewAsType(source, R.id.company_value_tv, "field 'companyValueTv'", TextView.class);
        target.warehouseValueTv = Utils.findRequiredViewAsType(source, R.id.warehouse_value_tv, "field 'warehouseValueTv'", TextView.class);
        target.dateValueTv = Utils.findRequiredViewAsType(source, R.id.date_value_tv, "field 'dateValueTv'", TextView.class);
        target.tablayout = Utils.findRequiredViewAsType(source, R.id.tablayout, "field 'tablayout'", TabLayout.class);
        view = Utils.findRequiredView(source, R.id.bottom_btn, "method 'onViewClicked'");
        bottomBtnView = view;
        // ButterKnife's DebouncingOnClickListener ignores clicks that follow too closely on an
        // earlier one, so a rapid double tap opens the check screen once.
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
        StockTakingDetailActivity target = this.target;
        // Clearing target first makes a second unbind throw instead of clearing the fields twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.numberTv = null;
        target.brandTv = null;
        target.companyValueTv = null;
        target.warehouseValueTv = null;
        target.dateValueTv = null;
        target.tablayout = null;

        // The click listener is removed as well as the reference, so the button holds no callback
        // into the activity.
        bottomBtnView.setOnClickListener(null);
        bottomBtnView = null;
    }
}
