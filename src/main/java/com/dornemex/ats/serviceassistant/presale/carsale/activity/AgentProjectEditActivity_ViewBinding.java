/*
 * Connects AgentProjectEditActivity to its layout. The constructor looks up each annotated view by
 * id under a root view, assigns it to the activity's field, and attaches listeners that forward
 * checkbox changes to onCheckedChanged and complete-button taps to onClickComplete. unbind
 * reverses this by clearing the fields and listeners and dropping the activity reference. The
 * checkbox listener is live from binding onward, so any later setChecked on the box, including the
 * one in showInitialData, runs the activity's handler.
 */
package com.dornemex.ats.serviceassistant.presale.carsale.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dornemex.ats.serviceassistant.R;
import com.dornemex.ats.serviceassistant.common.view.widgets.WatcherEditText;

public class AgentProjectEditActivity_ViewBinding implements Unbinder {
    private AgentProjectEditActivity target;

    /**
     * Kept so that unbind can remove the listeners installed on these views.
     */
    private View needInvoiceView;
    private View completeButtonView;

    @UiThread
    public AgentProjectEditActivity_ViewBinding(AgentProjectEditActivity target) {
        // Uses the window's decor view as the root, so content set by setContentView must already
        // be in place before binding.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public AgentProjectEditActivity_ViewBinding(final AgentProjectEditActivity target, View source) {
        this.target = target;

        // Each required lookup throws if the id is missing or the view has the wrong type, so a
        // layout mismatch fails at bind time rather than later.
        target.agentNameTv = Utils.findRequiredViewAsType(source, R.id.agent_name_tv, "field 'agentNameTv'", TextView.class);
        target.standardAmountEt = Utils.findRequiredViewAsType(source, R.id.standard_amount_et, "field 'standardAmountEt'", WatcherEditText.class);
        target.carDiscountAmountEt = Utils.findRequiredViewAsType(source, R.id.car_discount_amount_et, "field 'carDiscountAmountEt'", WatcherEditText.class);
        target.discountRateEt = Utils.findRequiredViewAsType(source, R.id.discount_rate_et, "field 'discountRateEt'", WatcherEditText.class);
        target.discountAmountEt = Utils.findRequiredViewAsType(source, R.id.discount_amount_et, "field 'discountAmountEt'", WatcherEditText.class);
        // Looked up once as a plain view because it is both assigned to a field and given a
        // listener.
        needInvoiceView = Utils.findRequiredView(source, R.id.need_invoice_cb, "field 'needInvoiceCb' and method 'onCheckedChanged'");
        target.needInvoiceCb = Utils.castView(needInvoiceView, R.id.need_invoice_cb, "field 'needInvoiceCb'", CheckBox.class);
        ((CompoundButton) needInvoiceView).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                target.onCheckedChanged(compoundButton, b);
            }
        });
        target.taxRateEt = Utils.findRequiredViewAsType(source, R.id.tax_rate_et, "field 'taxRateEt'", WatcherEditText.class);
        target.paidAmountEt = Utils.findRequiredViewAsType(source, R.id.paid_amount_et, "field 'paidAmountEt'", WatcherEditText.class);
        target.taxAmountTv = Utils.findRequiredViewAsType(source, R.id.tax_amount_value_tv, "field 'taxAmountTv'", TextView.class);
        target.taxExclusiveAmountTv = Utils.findRequiredViewAsType(source, R.id.tax_exclusive_amount_value_tv, "field 'taxExclusiveAmountTv'", TextView.class);
        target.receivableAmountTv = Utils.findRequiredViewAsType(source, R.id.receivable_amount_value_tv, "field 'receivableAmountTv'", TextView.class);
        target.remarkEt = Utils.findRequiredViewAsType(source, R.id.remark_et, "field 'remarkEt'", WatcherEditText.class);
        target.remarkWordsTv = Utils.findRequiredViewAsType(source, R.id.remark_words_tv, "field 'remarkWordsTv'", TextView.class);
        completeButtonView = Utils.findRequiredView(source, R.id.complete_btn, "method 'onClickComplete'");
        // The debouncing listener drops taps that arrive in quick succession, so a double tap does
        // not call onClickComplete twice.
        completeButtonView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClickComplete();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        AgentProjectEditActivity target = this.target;
        // Calling unbind a second time is an error, because the first call clears the target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.agentNameTv = null;
        target.standardAmountEt = null;
        target.carDiscountAmountEt = null;
        target.discountRateEt = null;
        target.discountAmountEt = null;
        target.needInvoiceCb = null;
        target.taxRateEt = null;
        target.paidAmountEt = null;
        target.taxAmountTv = null;
        target.taxExclusiveAmountTv = null;
        target.receivableAmountTv = null;
        target.remarkEt = null;
        target.remarkWordsTv = null;

        ((CompoundButton) needInvoiceView).setOnCheckedChangeListener(null);
        needInvoiceView = null;
        completeButtonView.setOnClickListener(null);
        completeButtonView = null;
    }
}
