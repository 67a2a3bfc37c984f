/*
 * Connects a SettlementOrderDetailActivity to its layout. The constructor looks up each view by id
 * under a root view, assigns the typed ones to the activity's fields and attaches click listeners
 * that call back into the activity; unbind reverses both steps. The two bottom buttons share
 * onViewClicked and pass it the tapped view, while the popup's outside area and its back icon both
 * call onClickPopClose. Every view that gets a listener is also kept in this object's own fields,
 * so unbind can detach it.
 */
package com.dornemex.ats.serviceassistant.presale.settlement.activity;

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

public class SettlementOrderDetailActivity_ViewBinding implements Unbinder {
    /**
     * Activity being bound; unbind sets it to null, which is how a second unbind is detected.
     */
    private SettlementOrderDetailActivity target;
    /**
     * Views with click listeners are held here apart from the activity's fields, because the
     * amount layer and the back icon have no field on the activity yet still need their listeners
     * removed in unbind.
     */
    private View settlementAmountView;
    private View bottomLeftBtnView;
    private View bottomRightBtnView;
    private View popOutsideView;
    private View closeIconView;

    @UiThread
    public SettlementOrderDetailActivity_ViewBinding(SettlementOrderDetailActivity activity) {
        // Uses the window's decor view as the search root, so any id in the window is reachable;
        // views are found only once the activity has set its content view.
        this(activity, activity.getWindow().getDecorView());
    }

    @UiThread
    public SettlementOrderDetailActivity_ViewBinding(final SettlementOrderDetailActivity target, View source) {
        this.target = target;

        // A required lookup throws, naming the described field, if the id is absent or the view
        // has another type, so the layout and these fields must stay in step.
        target.recyclerview = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'recyclerview'", RecyclerView.class);
        View view;
        target.settlementAmountTv = Utils.findRequiredViewAsType(source, R.id.settlement_amount_tv, "field 'settlementAmountTv'", TextView.class);
        // The amount layer is bound only for its click, which calls onClickAmount with no view
        // argument.
        view = Utils.findRequiredView(source, R.id.bottom_money_layer_rl, "method 'onClickAmount'");
        settlementAmountView = view;
        // Debouncing listeners ignore a further click that arrives before the main loop has run
        // again, so a quick double tap runs the handler once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickAmount();
            }
        });
        target.paymentAmountTv = Utils.findRequiredViewAsType(source, R.id.payment_amount_tv, "field 'paymentAmountTv'", TextView.class);
        // Lookup and cast are done as separate steps because this one view is both the
        // bottomLeftBtn field and a click source.
        view = Utils.findRequiredView(source, R.id.bottom_left_btn, "field 'bottomLeftBtn' and method 'onViewClicked'");
        target.bottomLeftBtn = Utils.castView(view, R.id.bottom_left_btn, "field 'bottomLeftBtn'", TextView.class);
        bottomLeftBtnView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // Passes the tapped view so onViewClicked, shared with the right button, can tell
                // the two buttons apart by id.
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.bottom_right_btn, "field 'bottomRightBtn' and method 'onViewClicked'");
        target.bottomRightBtn = Utils.castView(view, R.id.bottom_right_btn, "field 'bottomRightBtn'", TextView.class);
        bottomRightBtnView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.carReturnedTv = Utils.findRequiredViewAsType(source, R.id.car_returned_tv, "field 'carReturnedTv'", TextView.class);
        // popFl is bound from pop_total_price_rl as a LinearLayout; it and the value TextViews
        // below it are only assigned and get no listeners.
        target.popFl = Utils.findRequiredViewAsType(source, R.id.pop_total_price_rl, "field 'popFl'", LinearLayout.class);
        // The outside area and the back icon below both route to onClickPopClose, so either one
        // closes the popup.
        view = Utils.findRequiredView(source, R.id.pop_outside_view, "field 'popOutsideView' and method 'onClickPopClose'");
        target.popOutsideView = view;
        popOutsideView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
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
        target.popReceivedPriceValueTv = Utils.findRequiredViewAsType(source, R.id.pop_received_price_value_tv, "field 'popReceivedPriceValueTv'", TextView.class);
        target.popTotalReceiveValueTv = Utils.findRequiredViewAsType(source, R.id.pop_total_receive_value_tv, "field 'popTotalReceiveValueTv'", TextView.class);
        view = Utils.findRequiredView(source, R.id.bottom_money_pop_back_iv, "method 'onClickPopClose'");
        closeIconView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickPopClose();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        SettlementOrderDetailActivity target = this.target;
        // Throws on a second call, because the first call already cleared the target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling the activity's view fields lets the views be collected while the activity lives
        // on; any code that reads these fields after unbind sees null.
        target.recyclerview = null;
        target.settlementAmountTv = null;
        target.paymentAmountTv = null;
        target.bottomLeftBtn = null;
        target.bottomRightBtn = null;
        target.carReturnedTv = null;
        target.popFl = null;
        target.popOutsideView = null;
        target.popCarReceiveValueTv = null;
        target.popAccessoriesReceiveValueTv = null;
        target.popAgentReceiveValueTv = null;
        target.popRechargeReceiveValueTv = null;
        target.popPackageSaleReceiveValueTv = null;
        target.popWarrantySaleReceiveValueTv = null;
        target.popProductSaleReceiveValueTv = null;
        target.popReceivedPriceValueTv = null;
        target.popTotalReceiveValueTv = null;

        // Removing each listener drops the anonymous listener, which captures the activity, so the
        // view no longer keeps the activity reachable.
        settlementAmountView.setOnClickListener(null);
        settlementAmountView = null;
        bottomLeftBtnView.setOnClickListener(null);
        bottomLeftBtnView = null;
        bottomRightBtnView.setOnClickListener(null);
        bottomRightBtnView = null;
        popOutsideView.setOnClickListener(null);
        popOutsideView = null;
        closeIconView.setOnClickListener(null);
        closeIconView = null;
    }
}
