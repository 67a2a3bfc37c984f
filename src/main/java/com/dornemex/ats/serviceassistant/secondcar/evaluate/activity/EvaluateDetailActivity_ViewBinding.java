/*
 * Connects EvaluateDetailActivity's view fields to the views in its layout and routes clicks on
 * its two buttons to the activity's handlers. The constructor looks up each view by id under the
 * source view and assigns it to the matching field. It also keeps the two button views so that
 * unbind can remove their listeners later. unbind may run only once: it nulls every field and
 * listener, so the activity no longer holds the views after binding ends.
 */
package com.dornemex.ats.serviceassistant.secondcar.evaluate.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dornemex.ats.serviceassistant.R;

public class EvaluateDetailActivity_ViewBinding implements Unbinder {
    /**
     * The activity being bound; unbind sets it to null, which is how a second unbind call is
     * detected.
     */
    private EvaluateDetailActivity target;

    /**
     * Button views kept only so that unbind can clear their click listeners.
     */
    private View modifyBtnView;
    private View submitBtnView;

    @UiThread
    public EvaluateDetailActivity_ViewBinding(EvaluateDetailActivity target) {
        // When only the activity is given, lookups start from its window's decor view, so the
        // activity's content view must already be set.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public EvaluateDetailActivity_ViewBinding(final EvaluateDetailActivity target, View source) {
        this.target = target;

        View view;
        // Each findRequiredViewAsType call throws if the id is not found under source or the view
        // is not of the given class; the quoted text names the field in that error.
        target.brandTv = Utils.findRequiredViewAsType(source, R.id.brand_tv, "field 'brandTv'", TextView.class);
        target.vinTv = Utils.findRequiredViewAsType(source, R.id.vin_tv, "field 'vinTv'", TextView.class);
        target.plateNumberTv = Utils.findRequiredViewAsType(source, R.id.plate_number_tv, "field 'plateNumberTv'", TextView.class);
        target.customerTv = Utils.findRequiredViewAsType(source, R.id.customer_tv, "field 'customerTv'", TextView.class);
        target.statusIv = Utils.findRequiredViewAsType(source, R.id.status_iv, "field 'statusIv'", ImageView.class);
        target.reportNumberTv = Utils.findRequiredViewAsType(source, R.id.report_number_tv, "field 'reportNumberTv'", TextView.class);
        target.appraiserTv = Utils.findRequiredViewAsType(source, R.id.appraiser_tv, "field 'appraiserTv'", TextView.class);
        target.introducePersonTv = Utils.findRequiredViewAsType(source, R.id.introduce_person_tv, "field 'introducePersonTv'", TextView.class);
        target.customerQuotationTv = Utils.findRequiredViewAsType(source, R.id.customer_quotation_tv, "field 'customerQuotationTv'", TextView.class);
        target.guidePriceTv = Utils.findRequiredViewAsType(source, R.id.guide_price_tv, "field 'guidePriceTv'", TextView.class);
        target.valuationCompanyTv = Utils.findRequiredViewAsType(source, R.id.valuation_company_tv, "field 'valuationCompanyTv'", TextView.class);
        target.valuationDateTv = Utils.findRequiredViewAsType(source, R.id.valuation_date_tv, "field 'valuationDateTv'", TextView.class);
        target.valuationPersonTv = Utils.findRequiredViewAsType(source, R.id.valuation_person_tv, "field 'valuationPersonTv'", TextView.class);
        target.valuationPriceTv = Utils.findRequiredViewAsType(source, R.id.valuation_price_tv, "field 'valuationPriceTv'", TextView.class);
        target.minValuationPriceTv = Utils.findRequiredViewAsType(source, R.id.min_valuation_price_tv, "field 'minValuationPriceTv'", TextView.class);
        target.maxValuationPriceTv = Utils.findRequiredViewAsType(source, R.id.max_valuation_price_tv, "field 'maxValuationPriceTv'", TextView.class);
        target.valuationValidDateTv = Utils.findRequiredViewAsType(source, R.id.valuation_valid_date_tv, "field 'valuationValidDateTv'", TextView.class);
        target.valuationInstructionTv = Utils.findRequiredViewAsType(source, R.id.valuation_instruction_tv, "field 'valuationInstructionTv'", TextView.class);
        target.orderNumberTv = Utils.findRequiredViewAsType(source, R.id.order_number_tv, "field 'orderNumberTv'", TextView.class);
        target.lastModifyPersonTv = Utils.findRequiredViewAsType(source, R.id.last_modify_person_tv, "field 'lastModifyPersonTv'", TextView.class);
        target.lastModifyDateTv = Utils.findRequiredViewAsType(source, R.id.last_modify_date_tv, "field 'lastModifyDateTv'", TextView.class);
        // The buttons are first fetched as plain views, because the same view receives both the
        // field assignment and the click listener.
        view = Utils.findRequiredView(source, R.id.modify_btn, "field 'modifyBtn' and method 'onSaveBtnClicked'");
        target.modifyBtn = Utils.castView(view, R.id.modify_btn, "field 'modifyBtn'", TextView.class);
        modifyBtnView = view;
        // DebouncingOnClickListener drops clicks that come too quickly after a previous one, so a
        // fast double tap calls onSaveBtnClicked only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onSaveBtnClicked();
            }
        });
        view = Utils.findRequiredView(source, R.id.submit_btn, "field 'submitBtn' and method 'onSubmitBtnClicked'");
        target.submitBtn = Utils.castView(view, R.id.submit_btn, "field 'submitBtn'", TextView.class);
        submitBtnView = view;
        // The submit button is wired the same way, with debouncing, and calls onSubmitBtnClicked.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onSubmitBtnClicked();
            }
        });
        target.bottomLayout = Utils.findRequiredViewAsType(source, R.id.bottom_layout, "field 'bottomLayout'", LinearLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        EvaluateDetailActivity target = this.target;
        // A second call finds target already null and throws, instead of clearing fields twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling the fields releases the views from the activity after unbinding.
        target.brandTv = null;
        target.vinTv = null;
        target.plateNumberTv = null;
        target.customerTv = null;
        target.statusIv = null;
        target.reportNumberTv = null;
        target.appraiserTv = null;
        target.introducePersonTv = null;
        target.customerQuotationTv = null;
        target.guidePriceTv = null;
        target.valuationCompanyTv = null;
        target.valuationDateTv = null;
        target.valuationPersonTv = null;
        target.valuationPriceTv = null;
        target.minValuationPriceTv = null;
        target.maxValuationPriceTv = null;
        target.valuationValidDateTv = null;
        target.valuationInstructionTv = null;
        target.orderNumberTv = null;
        target.lastModifyPersonTv = null;
        target.lastModifyDateTv = null;
        target.modifyBtn = null;
        target.submitBtn = null;
        target.bottomLayout = null;

        // Removing the listeners stops the button views from keeping target reachable through the
        // anonymous listeners.
        modifyBtnView.setOnClickListener(null);
        modifyBtnView = null;
        submitBtnView.setOnClickListener(null);
        submitBtnView = null;
    }
}
