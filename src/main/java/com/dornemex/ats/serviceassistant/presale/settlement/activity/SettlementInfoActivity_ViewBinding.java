/*
 * Binds the settlement editing screen's views into a SettlementInfoActivity and wires its
 * clickable rows to the activity. The two-argument constructor looks up each required id under a
 * root view and assigns it to the matching target field. For four of those views it also installs
 * a listener that forwards clicks to target.onViewClicked. Those four views are kept in this
 * object's own fields, so that unbind can detach their listeners after the target's fields have
 * been cleared. Binding and unbinding form a single cycle: once unbind has run, the instance
 * cannot be reused.
 */
package com.dornemex.ats.serviceassistant.presale.settlement.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dornemex.ats.serviceassistant.R;
import com.dornemex.ats.serviceassistant.common.view.widgets.WatcherEditText2;

/**
 * Implements Butter Knife's Unbinder. The target reference doubles as the "still bound" flag: it
 * is non-null from construction until the first unbind.
 */
public class SettlementInfoActivity_ViewBinding implements Unbinder {
    private SettlementInfoActivity target;

    /**
     * These are kept apart from the target's fields because unbind nulls those first and still
     * needs references to remove the click listeners. Only the four views that get a listener are
     * stored here.
     */
    private View settlementObjectView;
    private View settlementCustomerView;
    private View paywayView;
    private View completeBtnView;

    /**
     * Uses the window's decor view as the search root, so the activity's content view must already
     * be set or each required lookup fails with an exception.
     */
    @UiThread
    public SettlementInfoActivity_ViewBinding(SettlementInfoActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public SettlementInfoActivity_ViewBinding(final SettlementInfoActivity target, View source) {
        this.target = target;

        // Scratch variable reused for each clickable view: the view is looked up untyped, cast
        // into the target field, stored for unbind, and then given its listener.
        View view;
        target.scrollView = Utils.findRequiredViewAsType(source, R.id.scroll_view, "field 'scrollView'", ScrollView.class);
        target.originalSettlementObjectValueTv = Utils.findRequiredViewAsType(source, R.id.original_settlement_object_value_tv, "field 'originalSettlementObjectValueTv'", TextView.class);
        target.settlementObjectValueTv = Utils.findRequiredViewAsType(source, R.id.settlement_object_value_tv, "field 'settlementObjectValueTv'", TextView.class);
        view = Utils.findRequiredView(source, R.id.settlement_object_tv, "field 'settlementObjectTv' and method 'onViewClicked'");
        target.settlementObjectTv = Utils.castView(view, R.id.settlement_object_tv, "field 'settlementObjectTv'", TextView.class);
        settlementObjectView = view;
        // Butter Knife's debouncing listener drops clicks that arrive while an earlier one is
        // still being handled, so a quick double tap reaches onViewClicked once. The handler
        // receives the tapped view, and all four listeners call the same method.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.settlementCustomerValueTv = Utils.findRequiredViewAsType(source, R.id.settlement_customer_value_tv, "field 'settlementCustomerValueTv'", TextView.class);
        view = Utils.findRequiredView(source, R.id.settlement_customer_tv, "field 'settlementCustomerTv' and method 'onViewClicked'");
        target.settlementCustomerTv = Utils.castView(view, R.id.settlement_customer_tv, "field 'settlementCustomerTv'", TextView.class);
        settlementCustomerView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.paywayValueTv = Utils.findRequiredViewAsType(source, R.id.payway_value_tv, "field 'paywayValueTv'", TextView.class);
        view = Utils.findRequiredView(source, R.id.payway_tv, "field 'paywayTv' and method 'onViewClicked'");
        target.paywayTv = Utils.castView(view, R.id.payway_tv, "field 'paywayTv'", TextView.class);
        paywayView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.receivableAmountValueTv = Utils.findRequiredViewAsType(source, R.id.receivable_amount_value_tv, "field 'receivableAmountValueTv'", TextView.class);
        target.workingHourReceivableValueTv = Utils.findRequiredViewAsType(source, R.id.working_hour_receivable_value_tv, "field 'workingHourReceivableValueTv'", TextView.class);
        target.accessoriesReceivableValueTv = Utils.findRequiredViewAsType(source, R.id.accessories_receivable_value_tv, "field 'accessoriesReceivableValueTv'", TextView.class);
        target.additionProjectValueTv = Utils.findRequiredViewAsType(source, R.id.addition_project_value_tv, "field 'additionProjectValueTv'", TextView.class);
        // The three per-part amount fields that use WatcherEditText2 must be that widget type in
        // the layout. The ratio field between them is bound as a plain TextView.
        target.settlementAmountValueEt = Utils.findRequiredViewAsType(source, R.id.settlement_amount_value_et, "field 'settlementAmountValueEt'", WatcherEditText2.class);
        target.settlementRatioValueEt = Utils.findRequiredViewAsType(source, R.id.settlement_ratio_value_et, "field 'settlementRatioValueEt'", TextView.class);
        target.workingHourSettlementAmountEt = Utils.findRequiredViewAsType(source, R.id.working_hour_settlement_amount_et, "field 'workingHourSettlementAmountEt'", WatcherEditText2.class);
        target.accessoriesSettlementAmountEt = Utils.findRequiredViewAsType(source, R.id.accessories_settlement_amount_et, "field 'accessoriesSettlementAmountEt'", WatcherEditText2.class);
        target.additionProjectSettlementAmountEt = Utils.findRequiredViewAsType(source, R.id.addition_project_settlement_amount_et, "field 'additionProjectSettlementAmountEt'", WatcherEditText2.class);
        target.couponConsumeValueTv = Utils.findRequiredViewAsType(source, R.id.coupon_consume_value_tv, "field 'couponConsumeValueTv'", TextView.class);
        target.integralDeductionValueTv = Utils.findRequiredViewAsType(source, R.id.integral_deduction_value_tv, "field 'integralDeductionValueTv'", TextView.class);
        target.cardConsumeValueTv = Utils.findRequiredViewAsType(source, R.id.card_consume_value_tv, "field 'cardConsumeValueTv'", TextView.class);
        target.collectionInfoTv = Utils.findRequiredViewAsType(source, R.id.collection_info_tv, "field 'collectionInfoTv'", TextView.class);
        target.notCollectionValueTv = Utils.findRequiredViewAsType(source, R.id.not_collection_value_tv, "field 'notCollectionValueTv'", TextView.class);
        target.notCreditValueTv = Utils.findRequiredViewAsType(source, R.id.not_credit_value_tv, "field 'notCreditValueTv'", TextView.class);
        target.totalCollectionValueTv = Utils.findRequiredViewAsType(source, R.id.total_collection_value_tv, "field 'totalCollectionValueTv'", TextView.class);
        target.totalReceivaleValueTv = Utils.findRequiredViewAsType(source, R.id.total_receivale_value_tv, "field 'totalReceivaleValueTv'", TextView.class);
        target.cashSettlementValueTv = Utils.findRequiredViewAsType(source, R.id.cash_settlement_value_tv, "field 'cashSettlementValueTv'", TextView.class);
        target.zeroWipeAmountTv = Utils.findRequiredViewAsType(source, R.id.zero_wipe_amount_tv, "field 'zeroWipeAmountTv'", TextView.class);
        target.zeroWipeAmountValueTv = Utils.findRequiredViewAsType(source, R.id.zero_wipe_amount_value_tv, "field 'zeroWipeAmountValueTv'", TextView.class);
        target.advancedAmountTv = Utils.findRequiredViewAsType(source, R.id.advanced_amount_tv, "field 'advancedAmountTv'", TextView.class);
        target.advancedAmountValueTv = Utils.findRequiredViewAsType(source, R.id.advanced_amount_value_tv, "field 'advancedAmountValueTv'", TextView.class);
        // The complete button is the fourth and last view routed to onViewClicked. It is cast as a
        // TextView, so any view extending TextView in the layout satisfies the cast.
        view = Utils.findRequiredView(source, R.id.complete_btn, "field 'completeBtn' and method 'onViewClicked'");
        target.completeBtn = Utils.castView(view, R.id.complete_btn, "field 'completeBtn'", TextView.class);
        completeBtnView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
    }

    /**
     * CallSuper requires subclasses that override this to call it. Target is read into a local and
     * the field cleared first, so a second call throws IllegalStateException instead of clearing
     * again.
     */
    @CallSuper
    @Override
    public void unbind() {
        SettlementInfoActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Clearing these fields drops the activity's references to its view hierarchy. Activity
        // code that reads them after unbind gets null.
        target.scrollView = null;
        target.originalSettlementObjectValueTv = null;
        target.settlementObjectValueTv = null;
        target.settlementObjectTv = null;
        target.settlementCustomerValueTv = null;
        target.settlementCustomerTv = null;
        target.paywayValueTv = null;
        target.paywayTv = null;
        target.receivableAmountValueTv = null;
        target.workingHourReceivableValueTv = null;
        target.accessoriesReceivableValueTv = null;
        target.additionProjectValueTv = null;
        target.settlementAmountValueEt = null;
        target.settlementRatioValueEt = null;
        target.workingHourSettlementAmountEt = null;
        target.accessoriesSettlementAmountEt = null;
        target.additionProjectSettlementAmountEt = null;
        target.couponConsumeValueTv = null;
        target.integralDeductionValueTv = null;
        target.cardConsumeValueTv = null;
        target.collectionInfoTv = null;
        target.notCollectionValueTv = null;
        target.notCreditValueTv = null;
        target.totalCollectionValueTv = null;
        target.totalReceivaleValueTv = null;
        target.cashSettlementValueTv = null;
        target.zeroWipeAmountTv = null;
        target.zeroWipeAmountValueTv = null;
        target.advancedAmountTv = null;
        target.advancedAmountValueTv = null;
        target.completeBtn = null;

        // Listeners are removed through the saved view references, since the target fields were
        // already set to null above. Removing them also releases the anonymous listeners, which
        // hold the target.
        settlementObjectView.setOnClickListener(null);
        settlementObjectView = null;
        settlementCustomerView.setOnClickListener(null);
        settlementCustomerView = null;
        paywayView.setOnClickListener(null);
        paywayView = null;
        completeBtnView.setOnClickListener(null);
        completeBtnView = null;
    }
}
