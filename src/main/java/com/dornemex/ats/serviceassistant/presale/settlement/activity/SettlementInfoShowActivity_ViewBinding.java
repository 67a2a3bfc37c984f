/*
 * Binds the 26 labels of the read-only settlement screen into a SettlementInfoShowActivity.
 * ButterKnife.bind in that activity's onCreate finds this class by its name. The constructor fills
 * each field from a required lookup under the root view, and unbind clears them all. No listeners
 * are installed, so there is nothing else to release. One instance supports a single bind and
 * unbind.
 */
package com.dornemex.ats.serviceassistant.presale.settlement.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dornemex.ats.serviceassistant.R;

/**
 * Holds only the target. Unlike the editing screen's binding, it keeps no view references, because
 * none of these views gets a click listener.
 */
public class SettlementInfoShowActivity_ViewBinding implements Unbinder {
    private SettlementInfoShowActivity target;

    /**
     * Searches from the window's decor view, so it succeeds only once the activity's content view
     * is set. onCreate calls bind right after setContentView to meet this.
     */
    @UiThread
    public SettlementInfoShowActivity_ViewBinding(SettlementInfoShowActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    /**
     * Each lookup throws if the id is missing or the view is not a TextView, so
     * activity_settlement_info_show must hold all 26 ids. Fields named with Et are bound as
     * TextView, matching their declared type in the activity. The lookup order differs from the
     * field order in the activity but has no effect, since each assignment is independent.
     */
    @UiThread
    public SettlementInfoShowActivity_ViewBinding(SettlementInfoShowActivity target, View source) {
        this.target = target;

        target.statusNoticeTv = Utils.findRequiredViewAsType(source, R.id.status_notice_tv, "field 'statusNoticeTv'", TextView.class);
        target.originalSettlementObjectValueTv = Utils.findRequiredViewAsType(source, R.id.original_settlement_object_value_tv, "field 'originalSettlementObjectValueTv'", TextView.class);
        target.settlementObjectValueTv = Utils.findRequiredViewAsType(source, R.id.settlement_object_value_tv, "field 'settlementObjectValueTv'", TextView.class);
        target.settlementCustomerValueTv = Utils.findRequiredViewAsType(source, R.id.settlement_customer_value_tv, "field 'settlementCustomerValueTv'", TextView.class);
        target.paywayValueTv = Utils.findRequiredViewAsType(source, R.id.payway_value_tv, "field 'paywayValueTv'", TextView.class);
        target.receivableAmountValueTv = Utils.findRequiredViewAsType(source, R.id.receivable_amount_value_tv, "field 'receivableAmountValueTv'", TextView.class);
        target.workingHourReceivableValueTv = Utils.findRequiredViewAsType(source, R.id.working_hour_receivable_value_tv, "field 'workingHourReceivableValueTv'", TextView.class);
        target.accessoriesReceivableValueTv = Utils.findRequiredViewAsType(source, R.id.accessories_receivable_value_tv, "field 'accessoriesReceivableValueTv'", TextView.class);
        target.additionProjectValueTv = Utils.findRequiredViewAsType(source, R.id.addition_project_value_tv, "field 'additionProjectValueTv'", TextView.class);
        target.settlementAmountValueEt = Utils.findRequiredViewAsType(source, R.id.settlement_amount_value_et, "field 'settlementAmountValueEt'", TextView.class);
        target.settlementRatioValueEt = Utils.findRequiredViewAsType(source, R.id.settlement_ratio_value_et, "field 'settlementRatioValueEt'", TextView.class);
        target.workingHourSettlementAmountEt = Utils.findRequiredViewAsType(source, R.id.working_hour_settlement_amount_et, "field 'workingHourSettlementAmountEt'", TextView.class);
        target.accessoriesSettlementAmountEt = Utils.findRequiredViewAsType(source, R.id.accessories_settlement_amount_et, "field 'accessoriesSettlementAmountEt'", TextView.class);
        target.additionProjectSettlementAmountEt = Utils.findRequiredViewAsType(source, R.id.addition_project_settlement_amount_et, "field 'additionProjectSettlementAmountEt'", TextView.class);
        target.couponConsumeValueTv = Utils.findRequiredViewAsType(source, R.id.coupon_consume_value_tv, "field 'couponConsumeValueTv'", TextView.class);
        target.integralDeductionValueTv = Utils.findRequiredViewAsType(source, R.id.integral_deduction_value_tv, "field 'integralDeductionValueTv'", TextView.class);
        target.cardConsumeValueTv = Utils.findRequiredViewAsType(source, R.id.card_consume_value_tv, "field 'cardConsumeValueTv'", TextView.class);
        // The zero-wipe and advanced labels are bound as required even though showSettlementInfo
        // may hide them, so the layout must include them in every case.
        target.zeroWipeAmountTv = Utils.findRequiredViewAsType(source, R.id.zero_wipe_amount_tv, "field 'zeroWipeAmountTv'", TextView.class);
        target.zeroWipeAmountValueTv = Utils.findRequiredViewAsType(source, R.id.zero_wipe_amount_value_tv, "field 'zeroWipeAmountValueTv'", TextView.class);
        target.advancedAmountTv = Utils.findRequiredViewAsType(source, R.id.advanced_amount_tv, "field 'advancedAmountTv'", TextView.class);
        target.advancedAmountValueTv = Utils.findRequiredViewAsType(source, R.id.advanced_amount_value_tv, "field 'advancedAmountValueTv'", TextView.class);
        target.notCollectionValueTv = Utils.findRequiredViewAsType(source, R.id.not_collection_value_tv, "field 'notCollectionValueTv'", TextView.class);
        target.notCreditValueTv = Utils.findRequiredViewAsType(source, R.id.not_credit_value_tv, "field 'notCreditValueTv'", TextView.class);
        target.totalCollectionValueTv = Utils.findRequiredViewAsType(source, R.id.total_collection_value_tv, "field 'totalCollectionValueTv'", TextView.class);
        target.totalReceivaleValueTv = Utils.findRequiredViewAsType(source, R.id.total_receivale_value_tv, "field 'totalReceivaleValueTv'", TextView.class);
        target.cashSettlementValueTv = Utils.findRequiredViewAsType(source, R.id.cash_settlement_value_tv, "field 'cashSettlementValueTv'", TextView.class);
    }

    /**
     * CallSuper makes overriding subclasses call this. Target is taken into a local and the field
     * nulled first, so a second call throws IllegalStateException rather than clearing twice.
     */
    @CallSuper
    @Override
    public void unbind() {
        SettlementInfoShowActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // After this, the activity's label fields are null, so showSettlementInfo running later
        // would fail at its first setText.
        target.statusNoticeTv = null;
        target.originalSettlementObjectValueTv = null;
        target.settlementObjectValueTv = null;
        target.settlementCustomerValueTv = null;
        target.paywayValueTv = null;
        target.receivableAmountValueTv = null;
        target.workingHourReceivableValueTv = null;
        target.accessoriesReceivableValueTv = null;
        target.additionProjectValueTv = null;
        target.settlementAmountValueEt = null;
        target.settlementRatioValueEt = null;
        target.workingHourSettlementAmountEt = null;
        target.accessoriesSettlementAmountEt = null;
        target.additionProjectSettlementAmountEt = null;
        target.couponConsumeValueTv = null;
        target.integralDeductionValueTv = null;
        target.cardConsumeValueTv = null;
        target.zeroWipeAmountTv = null;
        target.zeroWipeAmountValueTv = null;
        target.advancedAmountTv = null;
        target.advancedAmountValueTv = null;
        target.notCollectionValueTv = null;
        target.notCreditValueTv = null;
        target.totalCollectionValueTv = null;
        target.totalReceivaleValueTv = null;
        target.cashSettlementValueTv = null;
    }
}
