/*
 * Shows a finished settlement read-only, filling a screen of labels from a SettlementInfo passed
 * in through the launching intent. onCreate inflates the layout and binds the annotated fields
 * through Butter Knife. reloadData then reads the "bean" and "status" extras, decides whether the
 * status notice appears, and calls showSettlementInfo to write every value. Each nullable amount
 * shows a placeholder string when absent. The zero-wipe and advanced rows are either all filled or
 * all hidden.
 */
package com.dornemex.ats.serviceassistant.presale.settlement.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dornemex.ats.serviceassistant.R;
import com.dornemex.ats.serviceassistant.common.activity.AssistantActivity;
import com.dornemex.ats.serviceassistant.common.utils.AppPrefs;
import com.dornemex.ats.serviceassistant.common.utils.StringUtils;
import com.dornemex.ats.serviceassistant.presale.entity.settlement.SettlementInfo;

/**
 * Fields whose names end in Et are plain TextViews here, so the settlement figures are displayed
 * but cannot be edited.
 */
public class SettlementInfoShowActivity extends AssistantActivity {
    @BindView(R.id.status_notice_tv)
    TextView statusNoticeTv;
    @BindView(R.id.original_settlement_object_value_tv)
    TextView originalSettlementObjectValueTv;
    @BindView(R.id.settlement_object_value_tv)
    TextView settlementObjectValueTv;
    @BindView(R.id.settlement_customer_value_tv)
    TextView settlementCustomerValueTv;
    @BindView(R.id.payway_value_tv)
    TextView paywayValueTv;
    @BindView(R.id.receivable_amount_value_tv)
    TextView receivableAmountValueTv;
    @BindView(R.id.working_hour_receivable_value_tv)
    TextView workingHourReceivableValueTv;
    @BindView(R.id.accessories_receivable_value_tv)
    TextView accessoriesReceivableValueTv;
    @BindView(R.id.addition_project_value_tv)
    TextView additionProjectValueTv;
    @BindView(R.id.settlement_amount_value_et)
    TextView settlementAmountValueEt;
    @BindView(R.id.settlement_ratio_value_et)
    TextView settlementRatioValueEt;
    @BindView(R.id.working_hour_settlement_amount_et)
    TextView workingHourSettlementAmountEt;
    @BindView(R.id.accessories_settlement_amount_et)
    TextView accessoriesSettlementAmountEt;
    @BindView(R.id.addition_project_settlement_amount_et)
    TextView additionProjectSettlementAmountEt;
    @BindView(R.id.coupon_consume_value_tv)
    TextView couponConsumeValueTv;
    @BindView(R.id.integral_deduction_value_tv)
    TextView integralDeductionValueTv;
    @BindView(R.id.card_consume_value_tv)
    TextView cardConsumeValueTv;
    @BindView(R.id.not_collection_value_tv)
    TextView notCollectionValueTv;
    @BindView(R.id.not_credit_value_tv)
    TextView notCreditValueTv;
    @BindView(R.id.total_collection_value_tv)
    TextView totalCollectionValueTv;
    @BindView(R.id.total_receivale_value_tv)
    TextView totalReceivaleValueTv;
    @BindView(R.id.cash_settlement_value_tv)
    TextView cashSettlementValueTv;
    @BindView(R.id.zero_wipe_amount_tv)
    TextView zeroWipeAmountTv;
    @BindView(R.id.zero_wipe_amount_value_tv)
    TextView zeroWipeAmountValueTv;
    @BindView(R.id.advanced_amount_tv)
    TextView advancedAmountTv;
    @BindView(R.id.advanced_amount_value_tv)
    TextView advancedAmountValueTv;

    /**
     * Set in reloadData from the intent. showSettlementInfo reads it and relies on it being
     * non-null.
     */
    private SettlementInfo settlementInfo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_settlement_info_show);
        // Binding must follow setContentView, because Butter Knife searches the window's views and
        // throws if a required id is missing. Every @BindView field is set here.
        ButterKnife.bind(this);
    }

    @Override
    public boolean initTitleBar() {
        // Style 0 and a fixed title string are applied before the base class finishes its own
        // title bar setup, whose result is returned.
        getTitleBar().setStyle(0);
        getTitleBar().setTitle("\u7ed3\u7b97\u4fe1\u606f");
        return super.initTitleBar();
    }

    @Override
    public boolean reloadData() {

        // The intent must carry a SettlementInfo under "bean", or the field access below fails. A
        // missing "status" extra reads as 0, which never shows the notice.
        settlementInfo = (SettlementInfo) getIntent().getSerializableExtra("bean");
        int status = getIntent().getIntExtra("status", 0);

        // The notice is made visible only when the coupon amount is positive and status is 1 or 2.
        // For example, an amount of 5 with status 2 shows it, while the same amount with status 0
        // or 3 leaves the layout's own visibility untouched.
        if (settlementInfo.cashCouponAmt > 0) {
            if (status == 1 || status == 2) {
                statusNoticeTv.setVisibility(View.VISIBLE);
            }
        }

        showSettlementInfo();

        return super.reloadData();
    }

    /**
     * Each nullable amount follows one pattern: null gives the no_info2 string, otherwise the
     * value is formatted. The receivable, collection and cash rows are then wrapped in the
     * symbol_amount string. The settlement amount, ratio and per-part settlement rows are written
     * without that wrapper.
     */
    private void showSettlementInfo() {
        originalSettlementObjectValueTv.setText(settlementInfo.getOriginSettlementObject());
        settlementObjectValueTv.setText(settlementInfo.getSettlementObject());
        settlementCustomerValueTv.setText(settlementInfo.settleAccountName);
        paywayValueTv.setText(settlementInfo.getPaymentType());

        // The total receivable uses formatDecimal with AppPrefs.mode, while the three part
        // receivables below go through toMoneyString. Only the total's formatting therefore takes
        // the mode.
        receivableAmountValueTv.setText(settlementInfo.aramount == null ? getString(R.string.no_info2) :
                getString(R.string.symbol_amount, StringUtils.formatDecimal(settlementInfo.aramount, AppPrefs.mode)));

        workingHourReceivableValueTv.setText(settlementInfo.wtarAmount == null ? getString(R.string.no_info2) :
                getString(R.string.symbol_amount, StringUtils.toMoneyString(settlementInfo.wtarAmount)));

        accessoriesReceivableValueTv.setText(settlementInfo.sparAmount == null ? getString(R.string.no_info2) :
                getString(R.string.symbol_amount, StringUtils.toMoneyString(settlementInfo.sparAmount)));

        additionProjectValueTv.setText(settlementInfo.attaarAmount == null ? getString(R.string.no_info2) :
                getString(R.string.symbol_amount, StringUtils.toMoneyString(settlementInfo.attaarAmount)));

        settlementAmountValueEt.setText(settlementInfo.settleAmount == null ? getString(R.string.no_info2) :
                StringUtils.formatNumber(settlementInfo.settleAmount, AppPrefs.mode));
        settlementRatioValueEt.setText(settlementInfo.settleRate == null ? getString(R.string.no_info2) :
                StringUtils.toNumberString(settlementInfo.settleRate));

        workingHourSettlementAmountEt.setText(settlementInfo.wtSettleAmount == null ? getString(R.string.no_info2) :
                StringUtils.toNumberString(settlementInfo.wtSettleAmount));

        accessoriesSettlementAmountEt.setText(settlementInfo.spSettleAmount == null ? getString(R.string.no_info2) :
                StringUtils.toNumberString(settlementInfo.spSettleAmount));

        additionProjectSettlementAmountEt.setText(settlementInfo.attaSettleAmount == null ? getString(R.string.no_info2) :
                StringUtils.toNumberString(settlementInfo.attaSettleAmount));

        // These three rows have no null check and are always formatted. The coupon row uses the
        // same mode-dependent formatDecimal as the total receivable.
        couponConsumeValueTv.setText(getString(R.string.symbol_amount, StringUtils.formatDecimal(settlementInfo.cashCouponAmt, AppPrefs.mode)));
        integralDeductionValueTv.setText(getString(R.string.symbol_amount, StringUtils.toAmountString(settlementInfo.pointToCashAmt)));
        cardConsumeValueTv.setText(getString(R.string.symbol_amount, StringUtils.toAmountString(settlementInfo.savingCardSpentAmt)));

        // The four collection and credit totals use formatNumber with AppPrefs.mode, unlike the
        // cash settlement row, which uses toNumberString.
        notCollectionValueTv.setText(settlementInfo.noReceivedAmount == null ? getString(R.string.no_info2) :
                getString(R.string.symbol_amount, StringUtils.formatNumber(settlementInfo.noReceivedAmount, AppPrefs.mode)));

        notCreditValueTv.setText(settlementInfo.noarAmount == null ? getString(R.string.no_info2) :
                getString(R.string.symbol_amount, StringUtils.formatNumber(settlementInfo.noarAmount, AppPrefs.mode)));

        totalCollectionValueTv.setText(settlementInfo.receivedTotalAmount == null ? getString(R.string.no_info2) :
                getString(R.string.symbol_amount, StringUtils.formatNumber(settlementInfo.receivedTotalAmount, AppPrefs.mode)));

        totalReceivaleValueTv.setText(settlementInfo.artotalAmount == null ? getString(R.string.no_info2) :
                getString(R.string.symbol_amount, StringUtils.formatNumber(settlementInfo.artotalAmount, AppPrefs.mode)));

        cashSettlementValueTv.setText(settlementInfo.cashSettleAmt == null ? getString(R.string.no_info2) :
                getString(R.string.symbol_amount, StringUtils.toNumberString(settlementInfo.cashSettleAmt)));

        // Zero-wipe and advanced amounts are only shown above version 2.4.0
        if (StringUtils.compareVersion(AppPrefs.getAppKey(), "2.4.0") > 0) {
            // This branch needs compareVersion to return a positive result for
            // AppPrefs.getAppKey() against "2.4.0"; zero or negative results take the else branch.
            // Within it, each amount still falls back to no_info2 when null.
            zeroWipeAmountValueTv.setText(settlementInfo.zeroWipeAmount == null ?
                    getString(R.string.no_info2) : getString(R.string.symbol_amount, StringUtils.toNumberString(settlementInfo.zeroWipeAmount)));
            advancedAmountValueTv.setText(settlementInfo.advancedAmount == null ?
                    getString(R.string.no_info2) : getString(R.string.symbol_amount, StringUtils.toNumberString(settlementInfo.advancedAmount)));
        } else {
            // GONE removes both rows from the layout, labels included, instead of leaving blank
            // space where they were.
            zeroWipeAmountTv.setVisibility(View.GONE);
            zeroWipeAmountValueTv.setVisibility(View.GONE);
            advancedAmountTv.setVisibility(View.GONE);
            advancedAmountValueTv.setVisibility(View.GONE);
        }
    }
}
