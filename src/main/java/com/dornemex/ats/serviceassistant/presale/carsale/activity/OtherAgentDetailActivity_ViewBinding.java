/*
 * Binds the five TextViews of OtherAgentDetailActivity to its fields by resource id and clears
 * them again in unbind. No listeners are attached, so unbind only has to null fields.
 */
package com.dornemex.ats.serviceassistant.presale.carsale.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dornemex.ats.serviceassistant.R;

public class OtherAgentDetailActivity_ViewBinding implements Unbinder {
    private OtherAgentDetailActivity target;

    @UiThread
    public OtherAgentDetailActivity_ViewBinding(OtherAgentDetailActivity target) {
        // The decor view is the search root, so the activity's content view must already be set.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public OtherAgentDetailActivity_ViewBinding(OtherAgentDetailActivity target, View source) {
        this.target = target;

        // Each lookup throws IllegalStateException if the id is missing or the view is not a
        // TextView.
        target.agentProjectNameTv = Utils.findRequiredViewAsType(source, R.id.agent_project_name_tv, "field 'agentProjectNameTv'", TextView.class);
        target.quantityValueTv = Utils.findRequiredViewAsType(source, R.id.quantity_value_tv, "field 'quantityValueTv'", TextView.class);
        target.standardAmountValueTv = Utils.findRequiredViewAsType(source, R.id.standard_amount_value_tv, "field 'standardAmountValueTv'", TextView.class);
        target.discountAmountValueTv = Utils.findRequiredViewAsType(source, R.id.discount_amount_value_tv, "field 'discountAmountValueTv'", TextView.class);
        target.actualAmountValueTv = Utils.findRequiredViewAsType(source, R.id.actual_amount_value_tv, "field 'actualAmountValueTv'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        OtherAgentDetailActivity target = this.target;
        // A second unbind finds target null and throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.agentProjectNameTv = null;
        target.quantityValueTv = null;
        target.standardAmountValueTv = null;
        target.discountAmountValueTv = null;
        target.actualAmountValueTv = null;
    }
}
