/*
 * Looks up twelve TextViews by resource id under a root view and stores each one in a field of
 * SingleAgentDetailActivity, then clears those fields again in unbind. The constructors must run,
 * and the activity's layout must be set, before the activity touches any of those fields. After
 * unbind the fields are null and the binding cannot be reused.
 */
package com.dornemex.ats.serviceassistant.presale.carsale.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dornemex.ats.serviceassistant.R;

public class SingleAgentDetailActivity_ViewBinding implements Unbinder {
    /**
     * Holds the activity until unbind runs; a null value marks the bindings as already cleared.
     */
    private SingleAgentDetailActivity target;

    @UiThread
    public SingleAgentDetailActivity_ViewBinding(SingleAgentDetailActivity target) {
        // Uses the window's decor view as the search root, so the activity's content view must
        // already be set or the required lookups below find nothing.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public SingleAgentDetailActivity_ViewBinding(SingleAgentDetailActivity target, View source) {
        // Stored before the lookups so that unbind later knows which activity's fields to clear.
        this.target = target;

        // Each lookup requires that the id exists under source and that the view is a TextView;
        // the quoted text only names the field in the error raised when either check fails.
        target.agentProjectNameTv = Utils.findRequiredViewAsType(source, R.id.agent_project_name_tv, "field 'agentProjectNameTv'", TextView.class);
        target.standardAmountValueTv = Utils.findRequiredViewAsType(source, R.id.standard_amount_value_tv, "field 'standardAmountValueTv'", TextView.class);
        target.carDiscountAmountValueTv = Utils.findRequiredViewAsType(source, R.id.car_discount_amount_value_tv, "field 'carDiscountAmountValueTv'", TextView.class);
        target.discountRateValueTv = Utils.findRequiredViewAsType(source, R.id.discount_rate_value_tv, "field 'discountRateValueTv'", TextView.class);
        target.discountAmountValueTv = Utils.findRequiredViewAsType(source, R.id.discount_amount_value_tv, "field 'discountAmountValueTv'", TextView.class);
        target.needTicketValueTv = Utils.findRequiredViewAsType(source, R.id.need_ticket_value_tv, "field 'needTicketValueTv'", TextView.class);
        target.taxRateValueTv = Utils.findRequiredViewAsType(source, R.id.tax_rate_value_tv, "field 'taxRateValueTv'", TextView.class);
        target.payAmountValueTv = Utils.findRequiredViewAsType(source, R.id.pay_amount_value_tv, "field 'payAmountValueTv'", TextView.class);
        target.taxAmountValueTv = Utils.findRequiredViewAsType(source, R.id.tax_amount_value_tv, "field 'taxAmountValueTv'", TextView.class);
        target.notContainTaxAmountValueTv = Utils.findRequiredViewAsType(source, R.id.not_contain_tax_amount_value_tv, "field 'notContainTaxAmountValueTv'", TextView.class);
        target.receiveAmountValueTv = Utils.findRequiredViewAsType(source, R.id.receive_amount_value_tv, "field 'receiveAmountValueTv'", TextView.class);
        target.remarkValueTv = Utils.findRequiredViewAsType(source, R.id.remark_value_tv, "field 'remarkValueTv'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        SingleAgentDetailActivity target = this.target;
        // A second unbind call throws here, so each binding can be unbound only once.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared before the fields are nulled, so any later call takes the throwing branch above.
        this.target = null;

        // Nulling every field drops the activity's references to the views once they are released.
        target.agentProjectNameTv = null;
        target.standardAmountValueTv = null;
        target.carDiscountAmountValueTv = null;
        target.discountRateValueTv = null;
        target.discountAmountValueTv = null;
        target.needTicketValueTv = null;
        target.taxRateValueTv = null;
        target.payAmountValueTv = null;
        target.taxAmountValueTv = null;
        target.notContainTaxAmountValueTv = null;
        target.receiveAmountValueTv = null;
        target.remarkValueTv = null;
    }
}
