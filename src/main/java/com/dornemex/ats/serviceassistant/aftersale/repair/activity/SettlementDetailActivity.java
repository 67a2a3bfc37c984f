/*
 * Shows a settlement fetched from the server and lets the user either reverse it or continue
 * collecting payment. readLaunchParams takes the repair and bill ids from the intent. reloadData
 * requests the detail, and bindDetail fills the text views while caching the bill type, amount due
 * and stored balance. The response's operateVersion is kept alongside those values. The cached
 * values feed both the intent for PaymentActivity and the cancelSettlement request, and both paths
 * end with finishWithResultCode(RESULT_OK). Feature flags read from config preferences in onCreate
 * decide which discount sections appear for repair-type bills.
 */
package com.dornemex.ats.serviceassistant.aftersale.repair.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dornemex.ats.serviceassistant.R;
import com.dornemex.ats.serviceassistant.common.activity.AssistantActivity;
import com.dornemex.ats.serviceassistant.common.api.BaseResponseListener;
import com.dornemex.ats.serviceassistant.common.api.DecoratorResponseListener;
import com.dornemex.ats.serviceassistant.common.utils.AppFileUtils;
import com.dornemex.ats.serviceassistant.common.utils.DialogShareHelper;
import com.dornemex.ats.serviceassistant.common.utils.StringUtils;
import com.dornemex.ats.serviceassistant.entity.RE;
import com.dornemex.ats.serviceassistant.entity.member.Member;
import com.dornemex.ats.serviceassistant.entity.repair.SettlementDetail;

/**
 * 结算详情界面
 *
 */
public class SettlementDetailActivity extends AssistantActivity {

    @BindView(R.id.settle_person_tv)
    protected TextView settlePersonTv;

    @BindView(R.id.settle_time_tv)
    protected TextView settleTimeTv;

    @BindView(R.id.settle_desc_value_tv)
    protected TextView settleDescTv;

    @BindView(R.id.no_payment_amount_tv)
    protected TextView noPaymentTv;


    protected
    @BindView(R.id.amount_branch_layout)
    View amountBranchLayout;

    protected
    @BindView(R.id.total_amount_tv)
    TextView totalTv;

    protected
    @BindView(R.id.set_meal_amount_tv)
    TextView setMealTv;

    protected
    @BindView(R.id.three_guar_amount_tv)
    TextView threeGuarTv;

    protected
    @BindView(R.id.insurance_amount_tv)
    TextView insuranceTv;

    protected
    @BindView(R.id.settle_discount_layout)
    View settleDiscountLayout;

    protected
    @BindView(R.id.settle_discount_value_tv)
    TextView settleDiscountTv;

    protected
    @BindView(R.id.total_amount_value_tv)
    TextView totalAmountTv;

    protected
    @BindView(R.id.manufact_integral_layout)
    View manufactIntegralLayout;

    protected
    @BindView(R.id.manufact_integral_value_tv)
    TextView manufactIntegralTv;

    protected
    @BindView(R.id.manufact_integral_amount_tv)
    TextView manufactAmountTv;

    protected
    @BindView(R.id.shop_integral_layout)
    View shopIntegralLayout;

    protected
    @BindView(R.id.shop_integral_value_tv)
    TextView shopIntegralTv;

    protected
    @BindView(R.id.shop_integral_amount_tv)
    TextView shopAmountTv;

    protected
    @BindView(R.id.coupon_layout)
    View couponLayout;

    protected
    @BindView(R.id.coupon_count_tv)
    TextView couponCountTv;

    protected
    @BindView(R.id.coupon_amount_tv)
    TextView couponAmountTv;

    protected
    @BindView(R.id.pay_amount_value_tv)
    TextView payAmountTv;

    protected
    @BindView(R.id.settle_number_tv)
    TextView settleNumberTv;

    protected
    @BindView(R.id.rounding_amount_tv)
    TextView roundingAmountTv;

    protected
    @BindView(R.id.total_discount_amount_tv)
    TextView totalDiscountTv;

    protected
    @BindView(R.id.worktime_value_tv)
    TextView worktimeTv;

    protected
    @BindView(R.id.unpaid_tv)
    TextView unpaidTv;

    protected
    @BindView(R.id.the_settlement_tv)
    TextView theSettlementTv;

    protected
    @BindView(R.id.continue_settlement_receipt_tv)
    TextView continueSettlementTv;

    /**
     * Both flags are read once in onCreate. bindDetail checks them only for REPAIR, QUICKREPAIR
     * and RESCUE bills.
     */
    private boolean discountEnabled;
    private boolean factoryIntegralEnabled;

    /**
     * onActivityResult matches this code to recognise the return from PaymentActivity.
     */
    private static final int REQUEST_CODE_PAYMENT = 1046;

    /**
     * Set from intent extras in readLaunchParams. Each is null if its extra is absent, and both
     * are passed to every server call.
     */
    private String repairId;
    private String sourceBillId;
    private String sourceBillType;
    /**
     * Stays null until a detail response arrives, and is then sent to both PaymentActivity and
     * cancelSettlement.
     */
    private String operateVersion;  //提交更新时需要的版本号
    /**
     * The value from detail.getPayAmount(). It stays 0 until the detail is bound.
     */
    private double payAmount;
    /**
     * The member's storageAmt plus presentAmt. It stays 0 when the detail has no member.
     */
    private double storedAmount;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_settlement_detail);
        ButterKnife.bind(this);

        // Only a stored value of exactly 1 enables each feature. The default of 0, or any other
        // number, leaves it off.
        discountEnabled = AppFileUtils.getConfigPreferences(this).getInt("OPENDISCOUNT", 0) == 1;
        factoryIntegralEnabled = AppFileUtils.getConfigPreferences(this).getInt("isNeedFactoryIntegral", 0) == 1;

        // The continue-payment button is hidden unless PERSONRECEIVE is explicitly true, because
        // the default is false.
        if (!AppFileUtils.getConfigPreferences(this).getBoolean("PERSONRECEIVE", false)) {
            continueSettlementTv.setVisibility(View.GONE);
        }
    }

    @Override
    public boolean initTitleBar() {
        getTitleBar().setLeftVisibility(0);
        getTitleBar().setTitle("结算详情");
        return super.initTitleBar();
    }

    @Override
    public boolean readLaunchParams() {
        repairId = getIntent().getStringExtra("repairID");
        sourceBillId = getIntent().getStringExtra("sourceBillId");
        return super.readLaunchParams();
    }

    @Override
    public boolean reloadData() {
        getLoadingManager().show();

        // A null response body skips binding, which leaves the views and cached amounts as they
        // were.
        getApiService().getSettlementDetail(repairId, sourceBillId, new DecoratorResponseListener<SettlementDetail>(this) {
            @Override
            protected void onSucceed(SettlementDetail data, boolean cache, boolean noCache, Object tag) {
                super.onSucceed(data, cache, noCache, tag);
                if (null != data) {
                    bindDetail(data);
                    // Taken from the same response as the bound values, so the version sent later
                    // matches the amounts shown.
                    operateVersion = data.operateVersion;
                }
            }
        });

        return super.reloadData();
    }

    private void bindDetail(@NonNull SettlementDetail detail) {
        // Caches the values that continueSettlement and the switch below depend on, before any
        // view is filled.
        sourceBillType = detail.sourceBillType;
        payAmount = detail.getPayAmount();
        Member member = detail.member;
        if (null != member) {
            // For example, storageAmt 200 and presentAmt 50 give a storedAmount of 250, which is
            // passed on as storedAccountTotal.
            storedAmount = detail.member.storageAmt + detail.member.presentAmt;
            // This code only ever turns the shop-integral section on. Non-members keep the
            // layout's initial visibility, and RECHARGERECEIPT bills hide it again below.
            if (detail.member.isMember == 1) {
                shopIntegralLayout.setVisibility(View.VISIBLE);
            }
        }
        settleNumberTv.setText(getString(R.string.settle_bill_number_s, detail.number));
        totalAmountTv.setText(getString(R.string._amount, StringUtils.formatAmount(detail.getTotalAmount())));
        threeGuarTv.setText(getString(R.string.settle_three_guar_s, StringUtils.formatAmount(detail.threeGuarAmount)));
        insuranceTv.setText(getString(R.string.settle_insurance_s, StringUtils.formatAmount(detail.insuranceAmount)));
        setMealTv.setText(getString(R.string.settle_set_meal_s, StringUtils.formatAmount(detail.timescardAmount)));
        payAmountTv.setText(getString(R.string._amount, StringUtils.formatAmount(detail.memberAmount)));
        settleDiscountTv.setText(getString(R.string.discount_amount_s, StringUtils.formatAmount(detail.getSettleDiscount())));
        worktimeTv.setText(String.format("[工时：-%s元，配件：-%s元]", StringUtils.formatAmount(detail.proDiscountAmount), StringUtils.formatAmount(detail.matDiscountAmount)));
        manufactIntegralTv.setText(getString(R.string._integral, detail.manuFactorPoint));
        manufactAmountTv.setText(getString(R.string.discount_amount_s, StringUtils.formatAmount(detail.manuFactorAmount)));
        shopIntegralTv.setText(getString(R.string._integral, detail.point));
        shopAmountTv.setText(getString(R.string.discount_amount_s, StringUtils.formatAmount(detail.pointAmount)));
        // A null coupon list is shown as a count of 0.
        couponCountTv.setText(getString(R.string._coupon_count, detail.couponList == null ? 0 : detail.couponList.size()));
        couponAmountTv.setText(getString(R.string.discount_amount_s, StringUtils.formatAmount(detail.getCouponAmount())));
        roundingAmountTv.setText(getString(R.string.discount_amount_s, StringUtils.formatAmount(detail.cashDiscountAmt)));
        totalDiscountTv.setText(getString(R.string.discount_amount_s, StringUtils.formatAmount(detail.getTotalDiscount())));
        // The amount due appears twice: here through the _amount format, and in unpaidTv through
        // symbol_amount.
        noPaymentTv.setText(getString(R.string._amount, StringUtils.formatAmount(payAmount)));

        // Both null and empty values fall back to the no_info2 string.
        settlePersonTv.setText("结算人：" + (TextUtils.isEmpty(detail.settlementPsnName) ? getString(R.string.no_info2) : detail.settlementPsnName));
        settleTimeTv.setText("结算时间：" + (TextUtils.isEmpty(detail.settlementTime) ? getString(R.string.no_info2) : detail.settlementTime));
        settleDescTv.setText(TextUtils.isEmpty(detail.settlementRemark) ? getString(R.string.no_info2) : detail.settlementRemark);

        unpaidTv.setText(getString(R.string.symbol_amount, StringUtils.formatAmount(payAmount)));

        // Guards the switch, because switching on a null String throws NullPointerException.
        if (!TextUtils.isEmpty(sourceBillType)) {
            switch (sourceBillType) {
                // Recharge receipts relabel the total as the pay amount and hide shop integral,
                // even for members.
                case "RECHARGERECEIPT":
                    totalTv.setText(R.string.repair_settlement_pay_amount);
                    shopIntegralLayout.setVisibility(View.GONE);
                    break;
                // The three repair kinds always show coupons and the amount breakdown. The
                // discount and manufacturer-integral sections also need their config flags.
                case "REPAIR":
                case "QUICKREPAIR":
                case "RESCUE":
                    if (discountEnabled) {
                        settleDiscountLayout.setVisibility(View.VISIBLE);
                    }
                    if (factoryIntegralEnabled) {
                        manufactIntegralLayout.setVisibility(View.VISIBLE);
                    }
                    couponLayout.setVisibility(View.VISIBLE);
                    amountBranchLayout.setVisibility(View.VISIBLE);
                    break;
                // Times-card receipts and unknown types leave every optional section at its layout
                // default.
                case "TIMESCARDRECEIPT":
                    break;
                default:
                    break;
            }
        }
    }

    @OnClick(R.id.reverse_settlement_receipt_tv)
    protected void disSettlement() {    //反结算
        DialogShareHelper.showCancelableDialog(this,
                "确定反结算?",
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        reverseSettlement();
                    }
                }, true);
    }

    @OnClick(R.id.continue_settlement_receipt_tv)
    protected void continueSettlement() {
        Intent intent = new Intent(this, PaymentActivity.class);
        intent.putExtra("receiptID", repairId);
        intent.putExtra("settlementId", sourceBillId);
        intent.putExtra("operateVersion", operateVersion);
        intent.putExtra("billType", sourceBillType);
        intent.putExtra("payTotalAmount", payAmount);
        intent.putExtra("storedAccountTotal", storedAmount);
        startActivityForResult(intent, REQUEST_CODE_PAYMENT);
    }

    private void reverseSettlement() {
        getLoadingManager().show();

        // The fixed "SETTLEMENT" type and the cached operateVersion go with the ids. Only a
        // successful response closes the screen.
        getApiService().cancelSettlement(repairId, sourceBillId, "SETTLEMENT", operateVersion, new BaseResponseListener<RE.Common>(this) {
            @Override
            protected void onSucceed(RE.Common data, boolean cache, boolean noCache, Object tag) {
                super.onSucceed(data, cache, noCache, tag);
                finishWithResultCode(RESULT_OK);
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        switch (requestCode) {
            case REQUEST_CODE_PAYMENT:
                finishWithResultCode(RESULT_OK);
                break;
            default:
                break;
        }
    }
}
