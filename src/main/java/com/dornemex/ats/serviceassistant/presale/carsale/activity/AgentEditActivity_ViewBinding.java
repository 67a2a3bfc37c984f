/*
 * Binds the views of an AgentEditActivity layout into the activity's fields and wires their click
 * handlers, then undoes all of it in unbind. The constructor looks up each required view by id
 * under a root view and casts it to the field's type. For each clickable view it keeps the view in
 * one of the view… fields and attaches a debounced listener that calls the matching activity
 * method. unbind may run once, after construction: it nulls every bound field on the activity and
 * detaches each stored listener, so the activity and its views no longer reach each other through
 * this object.
 */
package com.dornemex.ats.serviceassistant.presale.carsale.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dornemex.ats.serviceassistant.R;

public class AgentEditActivity_ViewBinding implements Unbinder {
    /**
     * The activity being filled in. unbind sets it to null, which is how a second unbind call is
     * detected.
     */
    private AgentEditActivity target;

    /**
     * Each view… field holds a view that was given a click listener, so unbind can remove that
     * listener later. Views bound only to a field are not kept here.
     */
    private View view2131297798;

    private View view2131297824;

    private View view2131297817;

    private View view2131297776;

    private View view2131297270;

    private View view2131299974;

    private View view2131299992;

    private View view2131298039;

    private View view2131298041;

    private View view2131298714;

    @UiThread
    public AgentEditActivity_ViewBinding(AgentEditActivity target) {
        // Uses the window's decor view as the lookup root, so every id below must exist somewhere
        // in the activity's current content. This means the layout must already be set when this
        // runs.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public AgentEditActivity_ViewBinding(final AgentEditActivity target, View source) {
        // Stored first so that unbind later clears the same activity.
        this.target = target;

        // Reused for each view that needs both a field and a click listener.
        View view;
        // findRequiredViewAsType throws if the id is absent or the view has another type. The
        // quoted text names the field in that error message.
        target.modelTv = Utils.findRequiredViewAsType(source, R.id.vehicle_model_tv, "field 'modelTv'", TextView.class);
        target.discountsTv = Utils.findRequiredViewAsType(source, R.id.discounts_amount_value_tv, "field 'discountsTv'", TextView.class);
        target.receivableTv = Utils.findRequiredViewAsType(source, R.id.receivable_amount_value_tv, "field 'receivableTv'", TextView.class);
        // Clickable views are found once as plain View, cast for the field, and then kept for
        // listener removal.
        view = Utils.findRequiredView(source, R.id.license_tv, "field 'licenseTv' and method 'onClickLicense'");
        target.licenseTv = Utils.castView(view, R.id.license_tv, "field 'licenseTv'", TextView.class);
        view2131297798 = view;
        // DebouncingOnClickListener drops taps that arrive before the previous tap has been
        // handled, so a quick double tap calls onClickLicense once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickLicense();
            }
        });
        view = Utils.findRequiredView(source, R.id.insurance_tv, "field 'insuranceTv' and method 'onClickInsurance'");
        target.insuranceTv = Utils.castView(view, R.id.insurance_tv, "field 'insuranceTv'", TextView.class);
        view2131297824 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickInsurance();
            }
        });
        view = Utils.findRequiredView(source, R.id.mortgage_tv, "field 'mortgageTv' and method 'onClickMortgage'");
        target.mortgageTv = Utils.castView(view, R.id.mortgage_tv, "field 'mortgageTv'", TextView.class);
        view2131297817 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickMortgage();
            }
        });
        target.agentNumberTv = Utils.findRequiredViewAsType(source, R.id.agent_number_value_tv, "field 'agentNumberTv'", TextView.class);
        target.vehicleTv = Utils.findRequiredViewAsType(source, R.id.vehicle_value_tv, "field 'vehicleTv'", TextView.class);
        target.registrantTv = Utils.findRequiredViewAsType(source, R.id.registrant_value_tv, "field 'registrantTv'", TextView.class);
        target.handleTypeTv = Utils.findRequiredViewAsType(source, R.id.agent_type_tv, "field 'handleTypeTv'", TextView.class);
        // The value view, not the label from the line above, is the tap target that opens the
        // agent type choice.
        view = Utils.findRequiredView(source, R.id.agent_type_value_tv, "field 'handleTypeValueTv' and method 'selectAgentType'");
        target.handleTypeValueTv = Utils.castView(view, R.id.agent_type_value_tv, "field 'handleTypeValueTv'", TextView.class);
        view2131297776 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.selectAgentType();
            }
        });
        target.companyTv = Utils.findRequiredViewAsType(source, R.id.company_tv, "field 'companyTv'", TextView.class);
        view = Utils.findRequiredView(source, R.id.company_value_tv, "field 'companyValueTv' and method 'selectCompany'");
        target.companyValueTv = Utils.castView(view, R.id.company_value_tv, "field 'companyValueTv'", TextView.class);
        view2131297270 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.selectCompany();
            }
        });
        target.remarkWordsTv = Utils.findRequiredViewAsType(source, R.id.remark_words_tv, "field 'remarkWordsTv'", TextView.class);
        target.remarkEt = Utils.findRequiredViewAsType(source, R.id.remark_value_et, "field 'remarkEt'", EditText.class);
        target.remarkBoutiqueWordsTv = Utils.findRequiredViewAsType(source, R.id.remark_boutique_words_tv, "field 'remarkBoutiqueWordsTv'", TextView.class);
        target.remarkBoutiqueEt = Utils.findRequiredViewAsType(source, R.id.remark_boutique_value_et, "field 'remarkBoutiqueEt'", EditText.class);
        target.agentProjectRv = Utils.findRequiredViewAsType(source, R.id.agent_list_rv, "field 'agentProjectRv'", RecyclerView.class);
        target.agentOtherRv = Utils.findRequiredViewAsType(source, R.id.agent_list_other_rv, "field 'agentOtherRv'", RecyclerView.class);
        // Save and submit are TextViews acting as buttons, each routed to its own handler on the
        // activity.
        view = Utils.findRequiredView(source, R.id.save_btn, "field 'saveBtn' and method 'onClickSave'");
        target.saveBtn = Utils.castView(view, R.id.save_btn, "field 'saveBtn'", TextView.class);
        view2131299974 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickSave();
            }
        });
        view = Utils.findRequiredView(source, R.id.submit_btn, "field 'submitBtn' and method 'onClickSubmit'");
        target.submitBtn = Utils.castView(view, R.id.submit_btn, "field 'submitBtn'", TextView.class);
        view2131299992 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickSubmit();
            }
        });
        // These two views only trigger handlers and have no activity field, so only their listener
        // holders keep them.
        view = Utils.findRequiredView(source, R.id.add_agent_project_tv, "method 'onAddAgentProject'");
        view2131298039 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onAddAgentProject();
            }
        });
        view = Utils.findRequiredView(source, R.id.add_agent_other_tv, "method 'onAddAgentOther'");
        view2131298041 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onAddAgentOther();
            }
        });
        // The registration date view is both a bound field and the tap target that opens the date
        // selection.
        view = Utils.findRequiredView(source, R.id.regist_date_value_tv, "field 'registDateTv' and method 'selectRegistrationDate'");
        target.registDateTv = Utils.castView(view, R.id.regist_date_value_tv, "field 'registDateTv'", TextView.class);
        view2131298714 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.selectRegistrationDate();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        AgentEditActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing target before anything else makes any later unbind call fail at the check
        // above.
        this.target = null;

        // Nulls every field assigned in the constructor, so the activity holds no view references
        // after unbinding.
        target.modelTv = null;
        target.discountsTv = null;
        target.receivableTv = null;
        target.licenseTv = null;
        target.insuranceTv = null;
        target.mortgageTv = null;
        target.agentNumberTv = null;
        target.vehicleTv = null;
        target.registrantTv = null;
        target.registDateTv = null;
        target.handleTypeTv = null;
        target.handleTypeValueTv = null;
        target.companyTv = null;
        target.companyValueTv = null;
        target.remarkWordsTv = null;
        target.remarkEt = null;
        target.remarkBoutiqueWordsTv = null;
        target.remarkBoutiqueEt = null;
        target.agentProjectRv = null;
        target.agentOtherRv = null;
        target.saveBtn = null;
        target.submitBtn = null;

        // Detaches each listener before dropping the view, so the views stop holding the anonymous
        // listeners that reference the activity.
        view2131297798.setOnClickListener(null);
        view2131297798 = null;
        view2131297824.setOnClickListener(null);
        view2131297824 = null;
        view2131297817.setOnClickListener(null);
        view2131297817 = null;
        view2131297776.setOnClickListener(null);
        view2131297776 = null;
        view2131297270.setOnClickListener(null);
        view2131297270 = null;
        view2131299974.setOnClickListener(null);
        view2131299974 = null;
        view2131299992.setOnClickListener(null);
        view2131299992 = null;
        view2131298039.setOnClickListener(null);
        view2131298039 = null;
        view2131298041.setOnClickListener(null);
        view2131298041 = null;
        view2131298714.setOnClickListener(null);
        view2131298714 = null;
    }
}
