/*
 * Connects AgreementDetailActivity's view fields to views found under a source view and routes
 * taps on eight views to the activity's handler methods. Each lookup runs immediately in the
 * constructor, so the layout must already be in place. Every view that gets a listener is also
 * kept in a private field, so unbind can detach it even when the activity holds no field for it.
 * unbind clears the activity's fields and these listeners exactly once.
 */
package com.dornemex.ats.serviceassistant.secondcar.agreement.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dornemex.ats.serviceassistant.R;

/**
 * Binds the views and click handlers of AgreementDetailActivity; every id is required in the
 * layout.
 */
public class AgreementDetailActivity_ViewBinding implements Unbinder {
    /**
     * Non-null while bound; unbind sets it to null and uses that to detect a second call.
     */
    private AgreementDetailActivity target;

    /**
     * Views that received click listeners, kept only so unbind can remove those listeners.
     */
    private View viewBrandTv;
    private View viewCarProcedureTv;
    private View viewCertificateTv;
    private View viewVehicleTransportTv;
    private View viewProcessViewTv;
    private View viewTotalPriceTv;
    private View viewModifyBtn;
    private View viewSubmitBtn;

    @UiThread
    public AgreementDetailActivity_ViewBinding(AgreementDetailActivity target) {
        // Binds against the window's decor view, so lookups search the whole activity window.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public AgreementDetailActivity_ViewBinding(final AgreementDetailActivity target, View source) {
        this.target = target;

        View view;
        // Each lookup finds the id and casts it to the field type; a missing id or wrong type
        // fails at once, and the message quotes the field name.
        target.bottomLayout = Utils.findRequiredViewAsType(source, R.id.bottom_layout, "field 'bottomLayout'", RelativeLayout.class);
        target.carInfoRl = Utils.findRequiredViewAsType(source, R.id.car_info_rl, "field 'carInfoRl'", RelativeLayout.class);
        target.carProcedureRl = Utils.findRequiredViewAsType(source, R.id.car_procedure_rl, "field 'carProcedureRl'", RelativeLayout.class);
        target.certificateInfoRl = Utils.findRequiredViewAsType(source, R.id.certificate_info_rl, "field 'certificateInfoRl'", RelativeLayout.class);
        target.customerTv = Utils.findRequiredViewAsType(source, R.id.customer_tv, "field 'customerTv'", TextView.class);
        target.typeTv = Utils.findRequiredViewAsType(source, R.id.type_tv, "field 'typeTv'", TextView.class);
        target.storageStatusTv = Utils.findRequiredViewAsType(source, R.id.storage_status_tv, "field 'storageStatusTv'", TextView.class);
        target.payStatusTv = Utils.findRequiredViewAsType(source, R.id.pay_status_tv, "field 'payStatusTv'", TextView.class);
        target.vinTv = Utils.findRequiredViewAsType(source, R.id.vin_tv, "field 'vinTv'", TextView.class);
        target.plateNumberTv = Utils.findRequiredViewAsType(source, R.id.plate_number_tv, "field 'plateNumberTv'", TextView.class);
        target.statusIv = Utils.findRequiredViewAsType(source, R.id.status_iv, "field 'statusIv'", ImageView.class);
        target.checkReportTv = Utils.findRequiredViewAsType(source, R.id.check_report_tv, "field 'checkReportTv'", TextView.class);
        target.purchaseCodeTv = Utils.findRequiredViewAsType(source, R.id.purchase_code_tv, "field 'purchaseCodeTv'", TextView.class);
        target.purchaseDateTv = Utils.findRequiredViewAsType(source, R.id.purchase_date_tv, "field 'purchaseDateTv'", TextView.class);
        target.appraiserTv = Utils.findRequiredViewAsType(source, R.id.appraiser_tv, "field 'appraiserTv'", TextView.class);
        target.departmentTv = Utils.findRequiredViewAsType(source, R.id.department_tv, "field 'departmentTv'", TextView.class);
        target.introducePersonTv = Utils.findRequiredViewAsType(source, R.id.introduce_person_tv, "field 'introducePersonTv'", TextView.class);
        target.newCarPurchasePriceTv = Utils.findRequiredViewAsType(source, R.id.new_car_purchase_price_tv, "field 'newCarPurchasePriceTv'", TextView.class);
        target.valuationPriceTv = Utils.findRequiredViewAsType(source, R.id.valuation_price_tv, "field 'valuationPriceTv'", TextView.class);
        target.newCarGuidePriceTv = Utils.findRequiredViewAsType(source, R.id.new_car_guide_price_tv, "field 'newCarGuidePriceTv'", TextView.class);
        target.customerQuotationTv = Utils.findRequiredViewAsType(source, R.id.customer_quotation_tv, "field 'customerQuotationTv'", TextView.class);
        // brand_tv is both a field and a click target, so it is found once, cast for the field,
        // remembered for unbind and given a listener. The views that follow use the same pattern.
        view = Utils.findRequiredView(source, R.id.brand_tv, "field 'brandTv' and method 'onBrandTvClicked'");
        target.brandTv = Utils.castView(view, R.id.brand_tv, "field 'brandTv'", TextView.class);
        viewBrandTv = view;
        // ButterKnife's DebouncingOnClickListener drops rapid repeat clicks before calling
        // doClick, so the handler is not run twice by a double tap.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onBrandTvClicked();
            }
        });
        target.carFromNameTv = Utils.findRequiredViewAsType(source, R.id.car_from_name_tv, "field 'carFromNameTv'", TextView.class);
        target.carFromTv = Utils.findRequiredViewAsType(source, R.id.car_from_tv, "field 'carFromTv'", TextView.class);
        target.carColorNameTv = Utils.findRequiredViewAsType(source, R.id.car_color_name_tv, "field 'carColorNameTv'", TextView.class);
        target.carColorTv = Utils.findRequiredViewAsType(source, R.id.car_color_tv, "field 'carColorTv'", TextView.class);
        target.innerNameTv = Utils.findRequiredViewAsType(source, R.id.inner_name_tv, "field 'innerNameTv'", TextView.class);
        target.innerTv = Utils.findRequiredViewAsType(source, R.id.inner_tv, "field 'innerTv'", TextView.class);
        target.carOwnerNameTv = Utils.findRequiredViewAsType(source, R.id.car_owner_name_tv, "field 'carOwnerNameTv'", TextView.class);
        target.carOwnerTv = Utils.findRequiredViewAsType(source, R.id.car_owner_tv, "field 'carOwnerTv'", TextView.class);
        target.phoneNameTv = Utils.findRequiredViewAsType(source, R.id.phone_name_tv, "field 'phoneNameTv'", TextView.class);
        target.phoneTv = Utils.findRequiredViewAsType(source, R.id.phone_tv, "field 'phoneTv'", TextView.class);
        target.transferTimesNameTv = Utils.findRequiredViewAsType(source, R.id.transfer_times_name_tv, "field 'transferTimesNameTv'", TextView.class);
        target.transferTimesTv = Utils.findRequiredViewAsType(source, R.id.transfer_times_tv, "field 'transferTimesTv'", TextView.class);
        target.expectArriveDateTv = Utils.findRequiredViewAsType(source, R.id.expect_arrive_date_tv, "field 'expectArriveDateTv'", TextView.class);
        target.transportPersonTv = Utils.findRequiredViewAsType(source, R.id.transport_person_tv, "field 'transportPersonTv'", TextView.class);
        target.transportPhoneTv = Utils.findRequiredViewAsType(source, R.id.transport_phone_tv, "field 'transportPhoneTv'", TextView.class);
        target.transportRouteTv = Utils.findRequiredViewAsType(source, R.id.transport_route_tv, "field 'transportRouteTv'", TextView.class);
        target.procedureContentTv = Utils.findRequiredViewAsType(source, R.id.procedure_content_tv, "field 'procedureContentTv'", TextView.class);
        target.totalPriceChineseTv = Utils.findRequiredViewAsType(source, R.id.total_price_chinese_tv, "field 'totalPriceChineseTv'", TextView.class);
        // The total price text is clickable and forwards to onTotalPriceTvClicked.
        view = Utils.findRequiredView(source, R.id.total_price_tv, "field 'totalPriceTv' and method 'onTotalPriceTvClicked'");
        target.totalPriceTv = Utils.castView(view, R.id.total_price_tv, "field 'totalPriceTv'", TextView.class);
        viewTotalPriceTv = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onTotalPriceTvClicked();
            }
        });
        view = Utils.findRequiredView(source, R.id.car_procedure_tv, "field 'carProcedureTv' and method 'onCarProcedureTvClicked'");
        target.carProcedureTv = Utils.castView(view, R.id.car_procedure_tv, "field 'carProcedureTv'", TextView.class);
        viewCarProcedureTv = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onCarProcedureTvClicked();
            }
        });
        view = Utils.findRequiredView(source, R.id.certificate_tv, "field 'certificateTv' and method 'onCertificateTvClicked'");
        target.certificateTv = Utils.castView(view, R.id.certificate_tv, "field 'certificateTv'", TextView.class);
        viewCertificateTv = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onCertificateTvClicked();
            }
        });
        view = Utils.findRequiredView(source, R.id.process_view_tv, "field 'processViewTv' and method 'onProcessViewTvClicked'");
        target.processViewTv = Utils.castView(view, R.id.process_view_tv, "field 'processViewTv'", TextView.class);
        viewProcessViewTv = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onProcessViewTvClicked();
            }
        });
        // Both buttons are typed as TextView; Button subclasses TextView, so either kind of view
        // in the layout passes the cast.
        view = Utils.findRequiredView(source, R.id.modify_btn, "field 'modifyBtn' and method 'onModifyBtnClicked'");
        target.modifyBtn = Utils.castView(view, R.id.modify_btn, "field 'modifyBtn'", TextView.class);
        viewModifyBtn = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onModifyBtnClicked();
            }
        });
        view = Utils.findRequiredView(source, R.id.submit_btn, "field 'submitBtn' and method 'onSubmitBtnClicked'");
        target.submitBtn = Utils.castView(view, R.id.submit_btn, "field 'submitBtn'", TextView.class);
        viewSubmitBtn = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onSubmitBtnClicked();
            }
        });
        // vehicle_transport_tv has no field in the activity, only a handler, so
        // viewVehicleTransportTv is the only reference unbind can use to clear its listener.
        view = Utils.findRequiredView(source, R.id.vehicle_transport_tv, "method 'onVehicleTransportTvClicked'");
        viewVehicleTransportTv = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onVehicleTransportTvClicked();
            }
        });
    }

    /**
     * Subclasses that override this must call it, because it alone clears the bindings.
     */
    @Override
    @CallSuper
    public void unbind() {
        AgreementDetailActivity target = this.target;
        // Calling unbind twice throws. The target is copied to a local first so the rest of the
        // method can work on it after the field is cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Drops every view reference held by the activity.
        target.bottomLayout = null;
        target.carInfoRl = null;
        target.carProcedureRl = null;
        target.certificateInfoRl = null;
        target.customerTv = null;
        target.typeTv = null;
        target.storageStatusTv = null;
        target.payStatusTv = null;
        target.vinTv = null;
        target.plateNumberTv = null;
        target.statusIv = null;
        target.checkReportTv = null;
        target.purchaseCodeTv = null;
        target.purchaseDateTv = null;
        target.appraiserTv = null;
        target.departmentTv = null;
        target.introducePersonTv = null;
        target.newCarPurchasePriceTv = null;
        target.valuationPriceTv = null;
        target.newCarGuidePriceTv = null;
        target.customerQuotationTv = null;
        target.brandTv = null;
        target.carFromNameTv = null;
        target.carFromTv = null;
        target.carColorNameTv = null;
        target.carColorTv = null;
        target.innerNameTv = null;
        target.innerTv = null;
        target.carOwnerNameTv = null;
        target.carOwnerTv = null;
        target.phoneNameTv = null;
        target.phoneTv = null;
        target.transferTimesNameTv = null;
        target.transferTimesTv = null;
        target.expectArriveDateTv = null;
        target.transportPersonTv = null;
        target.transportPhoneTv = null;
        target.transportRouteTv = null;
        target.procedureContentTv = null;
        target.totalPriceChineseTv = null;
        target.totalPriceTv = null;
        target.carProcedureTv = null;
        target.certificateTv = null;
        target.processViewTv = null;
        target.modifyBtn = null;
        target.submitBtn = null;

        // Each listener closes over the target activity, so it is removed from its view before the
        // reference is dropped; otherwise the views would keep the activity reachable.
        viewBrandTv.setOnClickListener(null);
        viewBrandTv = null;
        viewCarProcedureTv.setOnClickListener(null);
        viewCarProcedureTv = null;
        viewCertificateTv.setOnClickListener(null);
        viewCertificateTv = null;
        viewVehicleTransportTv.setOnClickListener(null);
        viewVehicleTransportTv = null;
        viewProcessViewTv.setOnClickListener(null);
        viewProcessViewTv = null;
        viewTotalPriceTv.setOnClickListener(null);
        viewTotalPriceTv = null;
        viewModifyBtn.setOnClickListener(null);
        viewModifyBtn = null;
        viewSubmitBtn.setOnClickListener(null);
        viewSubmitBtn = null;
    }
}
