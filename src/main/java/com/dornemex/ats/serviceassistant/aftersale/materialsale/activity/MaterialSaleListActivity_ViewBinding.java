/*
 * Binds a MaterialSaleListActivity's view fields to the views in its layout and routes clicks on
 * eight views to the activity's handler methods. The constructor looks up each view by resource id
 * under a root view, fills eighteen fields on the activity, and keeps the eight clickable views in
 * its own fields so that unbind can later detach their listeners. Five clickable views share
 * onViewClicked, which receives the clicked view, and the other three call their own no-argument
 * handlers. unbind may run only once after construction; it nulls the activity's fields and the
 * kept views.
 */
package com.dornemex.ats.serviceassistant.aftersale.materialsale.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.dornemex.ats.serviceassistant.R;

public class MaterialSaleListActivity_ViewBinding implements Unbinder {
    /**
     * Activity whose fields this binding fills in; unbind sets it to null, and that null is what
     * makes a second unbind throw.
     */
    private MaterialSaleListActivity target;
    /**
     * The eight clickable views are kept here only so unbind can remove their listeners; the
     * activity has no fields for them.
     */
    private View orderStatusLayoutView;
    private View paymentStatusLayoutView;
    private View deliveryStatusLayoutView;
    private View filterMoreLayoutView;
    private View addTvView;
    private View popOutsideView;
    private View resetFilterTvView;
    private View completeFilterTvView;

    @UiThread
    public MaterialSaleListActivity_ViewBinding(MaterialSaleListActivity target) {
        // Uses the window's decor view as the root, so ids are searched across the whole window;
        // the content view must already be set, or the required lookups below fail.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public MaterialSaleListActivity_ViewBinding(final MaterialSaleListActivity target, View source) {
        this.target = target;

        // Scratch holder reused for each clickable view before it is stored in its own field.
        View view;
        // Each required lookup throws if the id is absent under source or the view has a different
        // type; the quoted text names the field or method in that error.
        target.orderStatusTv = Utils.findRequiredViewAsType(source, R.id.order_status_tv, "field 'orderStatusTv'", TextView.class);
        target.paymentStatusTv = Utils.findRequiredViewAsType(source, R.id.payment_status_tv, "field 'paymentStatusTv'", TextView.class);
        target.deliveryStatusTv = Utils.findRequiredViewAsType(source, R.id.delivery_status_tv, "field 'deliveryStatusTv'", TextView.class);
        target.filterMoreTv = Utils.findRequiredViewAsType(source, R.id.filter_more_tv, "field 'filterMoreTv'", TextView.class);
        // The sale list is cast to the pull-to-refresh library's list view, so the layout must
        // declare that exact widget type at this id.
        target.materialSaleLv = Utils.findRequiredViewAsType(source, R.id.material_sale_lv, "field 'materialSaleLv'", PullToRefreshListView.class);
        target.filterLayout = Utils.findRequiredViewAsType(source, R.id.filter_rl, "field 'filterLayout'", RelativeLayout.class);
        target.orderStatusLl = Utils.findRequiredViewAsType(source, R.id.order_status_ll, "field 'orderStatusLl'", LinearLayout.class);
        target.paymentStatusLl = Utils.findRequiredViewAsType(source, R.id.payment_status_ll, "field 'paymentStatusLl'", LinearLayout.class);
        target.deliveryStatusLl = Utils.findRequiredViewAsType(source, R.id.delivery_status_ll, "field 'deliveryStatusLl'", LinearLayout.class);
        target.savedCb = Utils.findRequiredViewAsType(source, R.id.saved_cb, "field 'savedCb'", CheckBox.class);
        target.postedCb = Utils.findRequiredViewAsType(source, R.id.posted_cb, "field 'postedCb'", CheckBox.class);
        target.checkedCb = Utils.findRequiredViewAsType(source, R.id.checked_cb, "field 'checkedCb'", CheckBox.class);
        target.noPaymentCb = Utils.findRequiredViewAsType(source, R.id.no_payment_cb, "field 'noPaymentCb'", CheckBox.class);
        target.partPaymentCb = Utils.findRequiredViewAsType(source, R.id.part_payment_cb, "field 'partPaymentCb'", CheckBox.class);
        target.allPaymentCb = Utils.findRequiredViewAsType(source, R.id.all_payment_cb, "field 'allPaymentCb'", CheckBox.class);
        target.noDeliveryCb = Utils.findRequiredViewAsType(source, R.id.no_delivery_cb, "field 'noDeliveryCb'", CheckBox.class);
        target.partDeliveryCb = Utils.findRequiredViewAsType(source, R.id.part_delivery_cb, "field 'partDeliveryCb'", CheckBox.class);
        target.allDeliveryCb = Utils.findRequiredViewAsType(source, R.id.all_delivery_cb, "field 'allDeliveryCb'", CheckBox.class);
        // Clickable views get a DebouncingOnClickListener, which drops a click that arrives while
        // an earlier debounced click is still pending, so a quick double tap runs the handler
        // once.
        view = Utils.findRequiredView(source, R.id.order_status_layout, "method 'onViewClicked'");
        orderStatusLayoutView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                // Passes the clicked view so the single onViewClicked handler can tell the five
                // shared views apart, for example by their ids.
                target.onViewClicked(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.payment_status_layout, "method 'onViewClicked'");
        paymentStatusLayoutView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.delivery_status_layout, "method 'onViewClicked'");
        deliveryStatusLayoutView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.filter_more_layout, "method 'onViewClicked'");
        filterMoreLayoutView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.add_tv, "method 'onViewClicked'");
        addTvView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        // The outside, reset and complete views each have a handler of their own, so no view is
        // passed along.
        view = Utils.findRequiredView(source, R.id.outside_v, "method 'onOutsideViewClicked'");
        popOutsideView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onOutsideViewClicked();
            }
        });
        view = Utils.findRequiredView(source, R.id.reset_filter_tv, "method 'onResetFilterTvClicked'");
        resetFilterTvView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onResetFilterTvClicked();
            }
        });
        view = Utils.findRequiredView(source, R.id.complete_filter_tv, "method 'onCompleteFilterTvClicked'");
        completeFilterTvView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onCompleteFilterTvClicked();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        // Copied to a local so the activity's fields can still be cleared after the binding drops
        // its own reference.
        MaterialSaleListActivity target = this.target;
        // Guards against unbinding twice, since the target is null only after an earlier unbind.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared before the fields so that a failure below still leaves this binding marked as
        // unbound.
        this.target = null;

        // Nulling the activity's view fields keeps them from holding views once the layout is torn
        // down.
        target.orderStatusTv = null;
        target.paymentStatusTv = null;
        target.deliveryStatusTv = null;
        target.filterMoreTv = null;
        target.materialSaleLv = null;
        target.filterLayout = null;
        target.orderStatusLl = null;
        target.paymentStatusLl = null;
        target.deliveryStatusLl = null;
        target.savedCb = null;
        target.postedCb = null;
        target.checkedCb = null;
        target.noPaymentCb = null;
        target.partPaymentCb = null;
        target.allPaymentCb = null;
        target.noDeliveryCb = null;
        target.partDeliveryCb = null;
        target.allDeliveryCb = null;

        // Each listener captures the activity through the final target parameter, so clearing it
        // breaks the link from the view back to the activity; the stored view is then dropped too.
        orderStatusLayoutView.setOnClickListener(null);
        orderStatusLayoutView = null;
        paymentStatusLayoutView.setOnClickListener(null);
        paymentStatusLayoutView = null;
        deliveryStatusLayoutView.setOnClickListener(null);
        deliveryStatusLayoutView = null;
        filterMoreLayoutView.setOnClickListener(null);
        filterMoreLayoutView = null;
        addTvView.setOnClickListener(null);
        addTvView = null;
        popOutsideView.setOnClickListener(null);
        popOutsideView = null;
        resetFilterTvView.setOnClickListener(null);
        resetFilterTvView = null;
        completeFilterTvView.setOnClickListener(null);
        completeFilterTvView = null;
    }
}
