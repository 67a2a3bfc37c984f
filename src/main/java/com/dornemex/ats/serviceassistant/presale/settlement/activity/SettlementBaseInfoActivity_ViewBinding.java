/*
 * Connects SettlementBaseInfoActivity to its layout. The constructor looks up each annotated view
 * by id, assigns it to the activity's field, and routes the settlement date, calculate, complete
 * and phone views to onViewClicked through DebouncingOnClickListener. The four clickable views are
 * kept here so that unbind can detach their listeners. unbind also nulls every bound field and may
 * run only once.
 */
package com.dornemex.ats.serviceassistant.presale.settlement.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dornemex.ats.serviceassistant.R;
import com.dornemex.ats.serviceassistant.common.view.widgets.WatcherEditText;

public class SettlementBaseInfoActivity_ViewBinding implements Unbinder {
    /**
     * Cleared by unbind; a null value marks the binding as already released.
     */
    private SettlementBaseInfoActivity target;

    /**
     * Kept only so that unbind can remove the click listeners. phoneView has no matching field in
     * the activity.
     */
    private View settlementDateView;
    private View calculateView;
    private View completeView;
    private View phoneView;

    @UiThread
    public SettlementBaseInfoActivity_ViewBinding(SettlementBaseInfoActivity target) {
        // Searches from the window's decor view, so the content view must already be set; the
        // activity calls setContentView before binding.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public SettlementBaseInfoActivity_ViewBinding(final SettlementBaseInfoActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredViewAsType fails when the id is missing or the view has the wrong type, and
        // the quoted description names the field in that error.
        target.settlementNumberTv = Utils.findRequiredViewAsType(source, R.id.settlement_number_tv, "field 'settlementNumberTv'", TextView.class);
        target.statusIv = Utils.findRequiredViewAsType(source, R.id.status_iv, "field 'statusIv'", ImageView.class);
        target.settlementTotalPriceTv = Utils.findRequiredViewAsType(source, R.id.settlement_total_price_tv, "field 'settlementTotalPriceTv'", TextView.class);
        target.taxRateIntegralTv = Utils.findRequiredViewAsType(source, R.id.tax_rate_integral_tv, "field 'taxRateIntegralTv'", TextView.class);
        target.customValueTv = Utils.findRequiredViewAsType(source, R.id.custom_value_tv, "field 'customValueTv'", TextView.class);
        target.plateNumberValueTv = Utils.findRequiredViewAsType(source, R.id.plate_number_value_tv, "field 'plateNumberValueTv'", TextView.class);
        target.vipNumberValueTv = Utils.findRequiredViewAsType(source, R.id.vip_number_value_tv, "field 'vipNumberValueTv'", TextView.class);
        target.repairNumberValueTv = Utils.findRequiredViewAsType(source, R.id.repair_number_value_tv, "field 'repairNumberValueTv'", TextView.class);
        target.repairTypeValueTv = Utils.findRequiredViewAsType(source, R.id.repair_type_value_tv, "field 'repairTypeValueTv'", TextView.class);
        target.entryDateValueTv = Utils.findRequiredViewAsType(source, R.id.entry_date_value_tv, "field 'entryDateValueTv'", TextView.class);
        target.mileageValueTv = Utils.findRequiredViewAsType(source, R.id.mileage_value_tv, "field 'mileageValueTv'", TextView.class);
        target.consultantValueTv = Utils.findRequiredViewAsType(source, R.id.consultant_value_tv, "field 'consultantValueTv'", TextView.class);
        target.companyValueTv = Utils.findRequiredViewAsType(source, R.id.company_value_tv, "field 'companyValueTv'", TextView.class);
        // A view that is both a field and a click target is found once, then castView checks its
        // type; the description names both uses for the error message.
        view = Utils.findRequiredView(source, R.id.settlement_date_value_tv, "field 'settlementDateValueTv' and method 'onViewClicked'");
        target.settlementDateValueTv = Utils.castView(view, R.id.settlement_date_value_tv, "field 'settlementDateValueTv'", TextView.class);
        settlementDateView = view;
        // Every click handler forwards to the same onViewClicked, which switches on the view id.
        // The debouncing listener filters rapid repeated clicks.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.nextMaintainDateValueTv = Utils.findRequiredViewAsType(source, R.id.next_maintain_date_value_tv, "field 'nextMaintainDateValueTv'", TextView.class);
        target.nextMaintainMileageValueTv = Utils.findRequiredViewAsType(source, R.id.next_maintain_mileage_value_tv, "field 'nextMaintainMileageValueTv'", TextView.class);
        view = Utils.findRequiredView(source, R.id.calculate_tv, "field 'calculateTv' and method 'onViewClicked'");
        target.calculateTv = Utils.castView(view, R.id.calculate_tv, "field 'calculateTv'", TextView.class);
        calculateView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.thirdInfoWordsTv = Utils.findRequiredViewAsType(source, R.id.third_info_words_tv, "field 'thirdInfoWordsTv'", TextView.class);
        // Both text fields are bound as WatcherEditText. The amount field and the rate view inside
        // inputVs's layout are not bound here; the activity looks them up after inflating the
        // stub.
        target.thirdInfoEt = Utils.findRequiredViewAsType(source, R.id.third_info_et, "field 'thirdInfoEt'", WatcherEditText.class);
        target.remarkWordsTv = Utils.findRequiredViewAsType(source, R.id.remark_words_tv, "field 'remarkWordsTv'", TextView.class);
        target.remarkEt = Utils.findRequiredViewAsType(source, R.id.remark_et, "field 'remarkEt'", WatcherEditText.class);
        target.scrollView = Utils.findRequiredViewAsType(source, R.id.scroll_view, "field 'scrollView'", ScrollView.class);
        view = Utils.findRequiredView(source, R.id.complete_btn, "field 'completeBtn' and method 'onViewClicked'");
        target.completeBtn = Utils.castView(view, R.id.complete_btn, "field 'completeBtn'", TextView.class);
        completeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.inputVs = Utils.findRequiredViewAsType(source, R.id.input_vs, "field 'inputVs'", ViewStub.class);
        // phone_iv is found only to receive the click handler; no activity field holds it.
        view = Utils.findRequiredView(source, R.id.phone_iv, "method 'onViewClicked'");
        phoneView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        SettlementBaseInfoActivity target = this.target;
        // A second call finds target already null and throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling the fields drops the activity's references to its views.
        target.settlementNumberTv = null;
        target.statusIv = null;
        target.settlementTotalPriceTv = null;
        target.taxRateIntegralTv = null;
        target.customValueTv = null;
        target.plateNumberValueTv = null;
        target.vipNumberValueTv = null;
        target.repairNumberValueTv = null;
        target.repairTypeValueTv = null;
        target.entryDateValueTv = null;
        target.mileageValueTv = null;
        target.consultantValueTv = null;
        target.companyValueTv = null;
        target.settlementDateValueTv = null;
        target.nextMaintainDateValueTv = null;
        target.nextMaintainMileageValueTv = null;
        target.calculateTv = null;
        target.thirdInfoWordsTv = null;
        target.thirdInfoEt = null;
        target.remarkWordsTv = null;
        target.remarkEt = null;
        target.scrollView = null;
        target.completeBtn = null;
        target.inputVs = null;

        // The listeners capture target, so detaching them also removes the path from each view
        // back to the activity.
        settlementDateView.setOnClickListener(null);
        settlementDateView = null;
        calculateView.setOnClickListener(null);
        calculateView = null;
        completeView.setOnClickListener(null);
        completeView = null;
        phoneView.setOnClickListener(null);
        phoneView = null;
    }
}
