/*
 * Attaches MultipleAccountConsumeActivity's @BindView fields and @OnClick methods to the views
 * under a given root, and detaches them again. The constructor looks up and casts each required
 * view. For the three clickable views it also keeps the view in its own field and installs a
 * DebouncingOnClickListener that calls the matching activity method. unbind may run only once: it
 * clears the activity fields, removes those listeners and drops its own references.
 */
package com.dornemex.ats.serviceassistant.presale.settlement.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dornemex.ats.serviceassistant.R;
import com.dornemex.ats.serviceassistant.common.view.widgets.AdditionView;

public class MultipleAccountConsumeActivity_ViewBinding implements Unbinder {
    private MultipleAccountConsumeActivity target;

    /**
     * These three fields are kept only so that unbind can remove the click listeners installed on
     * them.
     */
    private View businessDateView;
    private View addAccountView;
    private View confirmView;

    @UiThread
    public MultipleAccountConsumeActivity_ViewBinding(MultipleAccountConsumeActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public MultipleAccountConsumeActivity_ViewBinding(final MultipleAccountConsumeActivity target, View source) {
        this.target = target;

        View view;
        target.cardNumberValueTv = Utils.findRequiredViewAsType(source, R.id.card_number_value_tv, "field 'cardNumberValueTv'", TextView.class);
        // The description names both the field and the method, so an error for a missing id
        // mentions both.
        view = Utils.findRequiredView(source, R.id.business_date_value_tv, "field 'businessDateValueTv' and method 'selectDate'");
        target.businessDateValueTv = Utils.castView(view, R.id.business_date_value_tv, "field 'businessDateValueTv'", TextView.class);
        businessDateView = view;
        // DebouncingOnClickListener ignores clicks that follow too quickly on one another, so a
        // fast double tap on the date does not open two pickers.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.selectDate();
            }
        });
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
        view = Utils.findRequiredView(source, R.id.addview, "field 'addview' and method 'addAccount'");
        target.addview = Utils.castView(view, R.id.addview, "field 'addview'", AdditionView.class);
        addAccountView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.addAccount();
            }
        });
        target.presentAccountValueTv = Utils.findRequiredViewAsType(source, R.id.present_account_value_tv, "field 'presentAccountValueTv'", TextView.class);
        target.rechargeAccountValueTv = Utils.findRequiredViewAsType(source, R.id.recharge_account_value_tv, "field 'rechargeAccountValueTv'", TextView.class);
        target.amountValueTv = Utils.findRequiredViewAsType(source, R.id.amount_value_tv, "field 'amountValueTv'", TextView.class);
        view = Utils.findRequiredView(source, R.id.confirm_tv, "field 'confirmTv' and method 'confirm'");
        target.confirmTv = Utils.castView(view, R.id.confirm_tv, "field 'confirmTv'", TextView.class);
        confirmView = view;
        // Confirm is debounced the same way, which keeps an immediate second tap from running
        // submitConsume or the cancel dialog twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.confirm();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        MultipleAccountConsumeActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.cardNumberValueTv = null;
        target.businessDateValueTv = null;
        target.recyclerView = null;
        target.addview = null;
        target.presentAccountValueTv = null;
        target.rechargeAccountValueTv = null;
        target.amountValueTv = null;
        target.confirmTv = null;

        // Listeners are cleared before the view references are dropped, so the views no longer
        // call back into the released activity.
        businessDateView.setOnClickListener(null);
        businessDateView = null;
        addAccountView.setOnClickListener(null);
        addAccountView = null;
        confirmView.setOnClickListener(null);
        confirmView = null;
    }
}
