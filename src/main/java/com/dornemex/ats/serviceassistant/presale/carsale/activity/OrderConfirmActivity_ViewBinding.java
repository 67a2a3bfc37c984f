/*
 * Connects an OrderConfirmActivity to its layout: it fills the activity's view fields and sends
 * clicks to its handler methods, then undoes all of this on unbind. The constructor looks up each
 * view by resource id under the source view, casts it to the field's type, and attaches debouncing
 * click listeners that call onClickAmount, onClickPopClose or onClickSave. Views that receive
 * listeners are also kept in private fields so unbind can detach them. unbind may run once per
 * instance; it clears the activity's fields and every listener set here.
 */
package com.dornemex.ats.serviceassistant.presale.carsale.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dornemex.ats.serviceassistant.R;

public class OrderConfirmActivity_ViewBinding implements Unbinder {
    /**
     * Held until unbind; a null value marks the bindings as cleared, which makes a second unbind
     * throw.
     */
    private OrderConfirmActivity target;

    /**
     * Each of these keeps a view that was given a click listener so unbind can remove it; for
     * close_iv this field is the only reference, since the activity has no field for it.
     */
    private View viewTotalPrice;
    private View viewPopOutside;
    private View viewSave;
    private View viewSubmit;
    private View viewClose;

    @UiThread
    public OrderConfirmActivity_ViewBinding(OrderConfirmActivity target) {
        // Searches the window's decor view, so the activity's content must already be set or the
        // required lookups below fail.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public OrderConfirmActivity_ViewBinding(final OrderConfirmActivity target, View source) {
        this.target = target;

        View view;
        // The required lookups fail with an error naming the quoted field when the id is absent or
        // the view is not of the requested type.
        target.hintTv = Utils.findRequiredViewAsType(source, R.id.non_editable_hint, "field 'hintTv'", TextView.class);
        target.orderVehicleRv = Utils.findRequiredViewAsType(source, R.id.order_vehicle_rv, "field 'orderVehicleRv'", RecyclerView.class);
        // One lookup serves both the field and the click handler: the same view is cast into
        // totalPriceTv and also given the listener.
        view = Utils.findRequiredView(source, R.id.total_price_tv, "field 'totalPriceTv' and method 'onClickAmount'");
        target.totalPriceTv = Utils.castView(view, R.id.total_price_tv, "field 'totalPriceTv'", TextView.class);
        viewTotalPrice = view;
        // The debouncing listener ignores repeat clicks that arrive before it resets, so a fast
        // double tap runs onClickAmount once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickAmount();
            }
        });
        target.priceChineseTv = Utils.findRequiredViewAsType(source, R.id.total_price_chinese_tv, "field 'priceChineseTv'", TextView.class);
        target.popFl = Utils.findRequiredViewAsType(source, R.id.pop_total_price_rl, "field 'popFl'", LinearLayout.class);
        // Kept as a plain View because the field needs no cast; this view and close_iv both call
        // onClickPopClose, so tapping outside the pop-up and tapping the close icon have the same
        // effect.
        view = Utils.findRequiredView(source, R.id.pop_outside_view, "field 'popOutsideView' and method 'onClickPopClose'");
        target.popOutsideView = view;
        viewPopOutside = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickPopClose();
            }
        });
        target.popCarReceiveValueTv = Utils.findRequiredViewAsType(source, R.id.pop_car_receive_value_tv, "field 'popCarReceiveValueTv'", TextView.class);
        target.popAccessoriesReceiveValueTv = Utils.findRequiredViewAsType(source, R.id.pop_accessories_receive_value_tv, "field 'popAccessoriesReceiveValueTv'", TextView.class);
        target.popAgentReceiveValueTv = Utils.findRequiredViewAsType(source, R.id.pop_agent_receive_value_tv, "field 'popAgentReceiveValueTv'", TextView.class);
        target.popRechargeReceiveValueTv = Utils.findRequiredViewAsType(source, R.id.pop_recharge_receive_value_tv, "field 'popRechargeReceiveValueTv'", TextView.class);
        target.popPackageSaleReceiveValueTv = Utils.findRequiredViewAsType(source, R.id.pop_package_sale_receive_value_tv, "field 'popPackageSaleReceiveValueTv'", TextView.class);
        target.popWarrantySaleReceiveValueTv = Utils.findRequiredViewAsType(source, R.id.pop_warranty_sale_receive_value_tv, "field 'popWarrantySaleReceiveValueTv'", TextView.class);
        target.popProductSaleReceiveValueTv = Utils.findRequiredViewAsType(source, R.id.pop_product_sale_receive_value_tv, "field 'popProductSaleReceiveValueTv'", TextView.class);
        target.popTotalReceiveValueTv = Utils.findRequiredViewAsType(source, R.id.pop_total_receive_value_tv, "field 'popTotalReceiveValueTv'", TextView.class);
        view = Utils.findRequiredView(source, R.id.save_btn, "field 'saveBtn' and method 'onClickSave'");
        target.saveBtn = Utils.castView(view, R.id.save_btn, "field 'saveBtn'", TextView.class);
        viewSave = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                // The clicked view is passed on because save_btn and submit_btn share onClickSave,
                // which has to tell them apart by v.
                target.onClickSave(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.submit_btn, "field 'submitBtn' and method 'onClickSave'");
        target.submitBtn = Utils.castView(view, R.id.submit_btn, "field 'submitBtn'", TextView.class);
        viewSubmit = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickSave(v);
            }
        });
        // Bound only for its click, so nothing is assigned to the activity.
        view = Utils.findRequiredView(source, R.id.close_iv, "method 'onClickPopClose'");
        viewClose = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickPopClose();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        OrderConfirmActivity target = this.target;
        // Guards against a double unbind; without it the listener calls below would fail on views
        // already set to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared first so the binding itself no longer holds the activity.
        this.target = null;

        target.hintTv = null;
        target.orderVehicleRv = null;
        target.totalPriceTv = null;
        target.priceChineseTv = null;
        target.popFl = null;
        target.popOutsideView = null;
        target.popCarReceiveValueTv = null;
        target.popAccessoriesReceiveValueTv = null;
        target.popAgentReceiveValueTv = null;
        target.popRechargeReceiveValueTv = null;
        target.popPackageSaleReceiveValueTv = null;
        target.popWarrantySaleReceiveValueTv = null;
        target.popProductSaleReceiveValueTv = null;
        target.popTotalReceiveValueTv = null;
        target.saveBtn = null;
        target.submitBtn = null;

        // The anonymous listeners capture target, so each listener is removed to keep the views
        // from holding on to the activity after unbind.
        viewTotalPrice.setOnClickListener(null);
        viewTotalPrice = null;
        viewPopOutside.setOnClickListener(null);
        viewPopOutside = null;
        viewSave.setOnClickListener(null);
        viewSave = null;
        viewSubmit.setOnClickListener(null);
        viewSubmit = null;
        viewClose.setOnClickListener(null);
        viewClose = null;
    }
}
