/*
 * Connects a VehicleInfoFragment to its inflated layout. The constructor looks up each required
 * view by id under the source view and stores it in a fragment field. It also attaches debounced
 * click listeners that forward taps to the fragment's select and click methods. Views that only
 * take clicks are kept in this object's own fields so that unbind can detach their listeners
 * later. unbind is the counterpart and may run once per binding: it clears the fragment's view
 * fields and every listener the constructor set, then drops the fragment reference.
 */
package com.dornemex.ats.serviceassistant.secondcar.check.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dornemex.ats.serviceassistant.R;
import com.dornemex.ats.serviceassistant.common.view.widgets.CheckBoxGroup;
import com.dornemex.ats.serviceassistant.common.view.widgets.ClearEditText;
import com.dornemex.ats.serviceassistant.common.view.widgets.RemarkView;

public class VehicleInfoFragment_ViewBinding implements Unbinder {
    /**
     * The fragment being bound. The constructor sets it and unbind nulls it; unbind treats a null
     * value here as a sign that the bindings were already cleared.
     */
    private VehicleInfoFragment target;

    /**
     * These views forward their clicks to the fragment but are not stored on it. They are held
     * here only so unbind can clear their listeners.
     */
    private View carModelView;
    private View carColorView;
    private View carInnerView;
    private View originalConfigView;
    private View businessTypeView;
    private View intentLevelView;
    private View productDateView;
    private View licenseDateView;
    private View belongCityView;
    private View transferDateView;
    private View vehicleProcedureView;

    /**
     * Must run on the UI thread. target is final because each anonymous listener below captures
     * it. Each lookup fails with an exception that names the member given in its description
     * string if the id is absent or, for typed lookups, the view has the wrong class. So a layout
     * edit that drops or retypes an id fails here at bind time rather than later.
     */
    @UiThread
    public VehicleInfoFragment_ViewBinding(final VehicleInfoFragment target, View source) {
        this.target = target;

        // Holds each click view between its lookup and its listener setup, then is reused for the
        // next one.
        View view;
        target.vinEt = Utils.findRequiredViewAsType(source, R.id.vin_value_et, "field 'vinEt'", ClearEditText.class);
        target.modelValueTv = Utils.findRequiredViewAsType(source, R.id.car_model_value_tv, "field 'modelValueTv'", TextView.class);
        view = Utils.findRequiredView(source, R.id.select_model_tv, "method 'selectModel'");
        carModelView = view;
        // DebouncingOnClickListener ignores a second tap that arrives before the first one's
        // handling completes, so a rapid double tap calls selectModel only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.selectModel();
            }
        });
        target.colorValueTv = Utils.findRequiredViewAsType(source, R.id.car_color_value_tv, "field 'colorValueTv'", TextView.class);
        view = Utils.findRequiredView(source, R.id.select_color_tv, "method 'selectColor'");
        carColorView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.selectColor();
            }
        });
        target.innerValueTv = Utils.findRequiredViewAsType(source, R.id.car_inner_value_tv, "field 'innerValueTv'", TextView.class);
        view = Utils.findRequiredView(source, R.id.select_inner_tv, "method 'selectInner'");
        carInnerView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.selectInner();
            }
        });
        // newConfigRv is a RemarkView. The original_config_tv view next to it only forwards clicks
        // and is not kept on the fragment.
        target.newConfigRv = Utils.findRequiredViewAsType(source, R.id.new_config_rv, "field 'newConfigRv'", RemarkView.class);
        view = Utils.findRequiredView(source, R.id.original_config_tv, "method 'originalConfig'");
        originalConfigView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.originalConfig();
            }
        });
        target.newCarPriceEt = Utils.findRequiredViewAsType(source, R.id.new_car_price_et, "field 'newCarPriceEt'", ClearEditText.class);
        target.guidePriceEt = Utils.findRequiredViewAsType(source, R.id.guide_price_value_et, "field 'guidePriceEt'", ClearEditText.class);
        target.quotedPriceEt = Utils.findRequiredViewAsType(source, R.id.quoted_price_value_et, "field 'quotedPriceEt'", ClearEditText.class);
        target.introducerEt = Utils.findRequiredViewAsType(source, R.id.introducer_value_et, "field 'introducerEt'", ClearEditText.class);
        target.businessTypeTv = Utils.findRequiredViewAsType(source, R.id.business_type_tv, "field 'businessTypeTv'", TextView.class);
        // The click target is business_type_ll, a different id from the businessTypeTv field bound
        // just above. The displayed text and the click handler therefore sit on different views.
        view = Utils.findRequiredView(source, R.id.business_type_ll, "method 'onClickBusinessType'");
        businessTypeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickBusinessType();
            }
        });
        // intent_level_tv is the only id bound both as a fragment field and as a click target. It
        // is looked up once without a type, and castView then checks that it is a TextView before
        // storing it. The same View is also kept in intentLevelView for unbind.
        view = Utils.findRequiredView(source, R.id.intent_level_tv, "field 'intentLevelTv' and method 'selectIntentLevel'");
        target.intentLevelTv = Utils.castView(view, R.id.intent_level_tv, "field 'intentLevelTv'", TextView.class);
        intentLevelView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.selectIntentLevel();
            }
        });
        target.functionRg = Utils.findRequiredViewAsType(source, R.id.function_rg, "field 'functionRg'", CheckBoxGroup.class);
        // Each of the date and city pairs that follow binds a value TextView onto the fragment,
        // plus a separate trigger id whose click calls the matching select method.
        target.productDateValueTv = Utils.findRequiredViewAsType(source, R.id.product_date_value_tv, "field 'productDateValueTv'", TextView.class);
        view = Utils.findRequiredView(source, R.id.product_date_tv, "method 'selectProductDate'");
        productDateView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.selectProductDate();
            }
        });
        target.licenseDateValueTv = Utils.findRequiredViewAsType(source, R.id.license_date_value_tv, "field 'licenseDateValueTv'", TextView.class);
        view = Utils.findRequiredView(source, R.id.license_date_tv, "method 'selectLicenseDate'");
        licenseDateView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.selectLicenseDate();
            }
        });
        target.belongCityValueTv = Utils.findRequiredViewAsType(source, R.id.belong_city_value_tv, "field 'belongCityValueTv'", TextView.class);
        view = Utils.findRequiredView(source, R.id.belong_city_tv, "method 'selectBelongCity'");
        belongCityView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.selectBelongCity();
            }
        });
        target.transferDateValueTv = Utils.findRequiredViewAsType(source, R.id.transfer_date_value_tv, "field 'transferDateValueTv'", TextView.class);
        view = Utils.findRequiredView(source, R.id.transfer_date_tv, "method 'selectTransferDate'");
        transferDateView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.selectTransferDate();
            }
        });
        target.mileageEt = Utils.findRequiredViewAsType(source, R.id.mileage_value_et, "field 'mileageEt'", ClearEditText.class);
        target.vehicleProcedureTv = Utils.findRequiredViewAsType(source, R.id.vehicle_procedure_value_tv, "field 'vehicleProcedureTv'", TextView.class);
        view = Utils.findRequiredView(source, R.id.vehicle_procedure_tv, "method 'selectVehicleProcedure'");
        vehicleProcedureView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.selectVehicleProcedure();
            }
        });
        // remarkRv is bound with no listener, so unbind only has to null it.
        target.remarkRv = Utils.findRequiredViewAsType(source, R.id.remark_rv, "field 'remarkRv'", RemarkView.class);
    }

    /**
     * Clears the fragment's 19 view fields and the listeners of the 11 click views. A second call
     * throws IllegalStateException because target is already null. target is copied into a local
     * first so the fields can still be cleared after this.target is nulled.
     */
    @Override
    @CallSuper
    public void unbind() {
        VehicleInfoFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.vinEt = null;
        target.modelValueTv = null;
        target.colorValueTv = null;
        target.innerValueTv = null;
        target.newConfigRv = null;
        target.newCarPriceEt = null;
        target.guidePriceEt = null;
        target.quotedPriceEt = null;
        target.introducerEt = null;
        target.businessTypeTv = null;
        target.intentLevelTv = null;
        target.functionRg = null;
        target.productDateValueTv = null;
        target.licenseDateValueTv = null;
        target.belongCityValueTv = null;
        target.transferDateValueTv = null;
        target.mileageEt = null;
        target.vehicleProcedureTv = null;
        target.remarkRv = null;

        // Each anonymous listener holds the fragment, so removing the listeners stops any view
        // that outlives this binding from keeping the fragment reachable or forwarding taps to it.
        carModelView.setOnClickListener(null);
        carModelView = null;
        carColorView.setOnClickListener(null);
        carColorView = null;
        carInnerView.setOnClickListener(null);
        carInnerView = null;
        originalConfigView.setOnClickListener(null);
        originalConfigView = null;
        businessTypeView.setOnClickListener(null);
        businessTypeView = null;
        intentLevelView.setOnClickListener(null);
        intentLevelView = null;
        productDateView.setOnClickListener(null);
        productDateView = null;
        licenseDateView.setOnClickListener(null);
        licenseDateView = null;
        belongCityView.setOnClickListener(null);
        belongCityView = null;
        transferDateView.setOnClickListener(null);
        transferDateView = null;
        vehicleProcedureView.setOnClickListener(null);
        vehicleProcedureView = null;
    }
}
