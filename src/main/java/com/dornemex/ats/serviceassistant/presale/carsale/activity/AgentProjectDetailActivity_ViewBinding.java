/*
 * Connects the activity's annotated view fields to the views in its layout and later releases
 * them. Each constructor looks every view up by id in a source view, checks its type and writes it
 * into the matching field of the target. unbind then clears the target and every field, and only
 * one call is allowed. ButterKnife.bind finds this class by its name and calls it.
 */
package com.dornemex.ats.serviceassistant.presale.carsale.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dornemex.ats.serviceassistant.R;

public class AgentProjectDetailActivity_ViewBinding implements Unbinder {
    /**
     * Activity whose fields are filled; unbind sets it to null, which marks the binding as
     * released.
     */
    private AgentProjectDetailActivity target;

    /**
     * Uses the window's decor view as the source, so the content view must already be set, as
     * onCreate does before it calls bind.
     */
    @UiThread
    public AgentProjectDetailActivity_ViewBinding(AgentProjectDetailActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    /**
     * Binds against any given root view, for example an inflated layout that is not yet attached.
     */
    @UiThread
    public AgentProjectDetailActivity_ViewBinding(AgentProjectDetailActivity target, View source) {
        this.target = target;

        // findRequiredViewAsType throws if the id is missing or the view is not the expected
        // class; the quoted field name is used in that error message.
        target.carModelNameTv = Utils.findRequiredViewAsType(source, R.id.car_model_name_tv, "field 'carModelNameTv'", TextView.class);
        target.agentProjectRv = Utils.findRequiredViewAsType(source, R.id.agent_project_rv, "field 'agentProjectRv'", RecyclerView.class);
        target.totalDiscountValueTv = Utils.findRequiredViewAsType(source, R.id.total_discount_value_tv, "field 'totalDiscountValueTv'", TextView.class);
        target.totalAgentReceiveValueTv = Utils.findRequiredViewAsType(source, R.id.total_agent_receive_value_tv, "field 'totalAgentReceiveValueTv'", TextView.class);
        target.otherAgentRv = Utils.findRequiredViewAsType(source, R.id.other_agent_rv, "field 'otherAgentRv'", RecyclerView.class);
        target.icensePlaceValueTv = Utils.findRequiredViewAsType(source, R.id.icense_place_value_tv, "field 'icensePlaceValueTv'", TextView.class);
        target.auditEndDateValueTv = Utils.findRequiredViewAsType(source, R.id.audit_end_date_value_tv, "field 'auditEndDateValueTv'", TextView.class);
        target.carColorValueTv = Utils.findRequiredViewAsType(source, R.id.car_color_value_tv, "field 'carColorValueTv'", TextView.class);
        target.liscenceRemarkValueTv = Utils.findRequiredViewAsType(source, R.id.liscence_remark_value_tv, "field 'liscenceRemarkValueTv'", TextView.class);
        target.insuranceCompanyValueTv = Utils.findRequiredViewAsType(source, R.id.insurance_company_value_tv, "field 'insuranceCompanyValueTv'", TextView.class);
        target.confirmedDateValueTv = Utils.findRequiredViewAsType(source, R.id.confirmed_date_value_tv, "field 'confirmedDateValueTv'", TextView.class);
        target.insurerValueTv = Utils.findRequiredViewAsType(source, R.id.insurer_value_tv, "field 'insurerValueTv'", TextView.class);
        target.insureTypeValueTv = Utils.findRequiredViewAsType(source, R.id.insure_type_value_tv, "field 'insureTypeValueTv'", TextView.class);
        target.insuranceTypeRl = Utils.findRequiredViewAsType(source, R.id.insurance_type_rl, "field 'insuranceTypeRl'", RecyclerView.class);
        target.insureRemarkValueTv = Utils.findRequiredViewAsType(source, R.id.insure_remark_value_tv, "field 'insureRemarkValueTv'", TextView.class);
        target.mortgageCompanyValueTv = Utils.findRequiredViewAsType(source, R.id.mortgage_company_value_tv, "field 'mortgageCompanyValueTv'", TextView.class);
        target.mortgageSuretyValueTv = Utils.findRequiredViewAsType(source, R.id.mortgage_surety_value_tv, "field 'mortgageSuretyValueTv'", TextView.class);
        target.mortgageAmountValueTv = Utils.findRequiredViewAsType(source, R.id.mortgage_amount_value_tv, "field 'mortgageAmountValueTv'", TextView.class);
        target.mortgageDeadlineValueTv = Utils.findRequiredViewAsType(source, R.id.mortgage_deadline_value_tv, "field 'mortgageDeadlineValueTv'", TextView.class);
        target.mortgageRateValueTv = Utils.findRequiredViewAsType(source, R.id.mortgage_rate_value_tv, "field 'mortgageRateValueTv'", TextView.class);
        target.mortgageRemarkValueTv = Utils.findRequiredViewAsType(source, R.id.mortgage_remark_value_tv, "field 'mortgageRemarkValueTv'", TextView.class);
        target.agentServeNumberValueTv = Utils.findRequiredViewAsType(source, R.id.agent_serve_number_value_tv, "field 'agentServeNumberValueTv'", TextView.class);
        target.vinValueTv = Utils.findRequiredViewAsType(source, R.id.vin_value_tv, "field 'vinValueTv'", TextView.class);
        target.registerValueTv = Utils.findRequiredViewAsType(source, R.id.register_value_tv, "field 'registerValueTv'", TextView.class);
        target.registerDateValueTv = Utils.findRequiredViewAsType(source, R.id.register_date_value_tv, "field 'registerDateValueTv'", TextView.class);
        target.remarkValueTv = Utils.findRequiredViewAsType(source, R.id.remark_value_tv, "field 'remarkValueTv'", TextView.class);
        target.accessoriesRemarkValueTv = Utils.findRequiredViewAsType(source, R.id.accessories_remark_value_tv, "field 'accessoriesRemarkValueTv'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        AgentProjectDetailActivity target = this.target;
        // A second call fails here because target was set to null by the first one.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        // The reference is cleared before the fields, so the activity is no longer held even
        // though the fields are nulled through the local copy.
        this.target = null;

        // Nulling each field drops the activity's references to the views, so any use after unbind
        // sees null.
        target.carModelNameTv = null;
        target.agentProjectRv = null;
        target.totalDiscountValueTv = null;
        target.totalAgentReceiveValueTv = null;
        target.otherAgentRv = null;
        target.icensePlaceValueTv = null;
        target.auditEndDateValueTv = null;
        target.carColorValueTv = null;
        target.liscenceRemarkValueTv = null;
        target.insuranceCompanyValueTv = null;
        target.confirmedDateValueTv = null;
        target.insurerValueTv = null;
        target.insureTypeValueTv = null;
        target.insuranceTypeRl = null;
        target.insureRemarkValueTv = null;
        target.mortgageCompanyValueTv = null;
        target.mortgageSuretyValueTv = null;
        target.mortgageAmountValueTv = null;
        target.mortgageDeadlineValueTv = null;
        target.mortgageRateValueTv = null;
        target.mortgageRemarkValueTv = null;
        target.agentServeNumberValueTv = null;
        target.vinValueTv = null;
        target.registerValueTv = null;
        target.registerDateValueTv = null;
        target.remarkValueTv = null;
        target.accessoriesRemarkValueTv = null;
    }
}
