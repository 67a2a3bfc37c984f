/*
 * Shows a read-only summary of a repair settlement order and lets the user recompute the next
 * maintenance date and mileage, or call the customer. The order arrives as a serializable Intent
 * extra. showInitialData reads it and showBaseInfo copies its fields into the bound views. The
 * calculate button drives requestNextMaintain, whose listener writes the result back into the same
 * order object and sets dataChanged, so onBackPressed then returns the updated order through
 * finishWithData. The phone icon opens a TelephoneDialog; the chosen number is held in callPhone
 * until the CALL_PHONE permission callback dials it.
 */
package com.dornemex.ats.serviceassistant.presale.settlement.activity;

import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dornemex.ats.serviceassistant.R;
import com.dornemex.ats.serviceassistant.common.activity.AssistantActivity;
import com.dornemex.ats.serviceassistant.common.api.DecoratorResponseListener;
import com.dornemex.ats.serviceassistant.common.utils.DateTimeUtils;
import com.dornemex.ats.serviceassistant.common.utils.FormatConstants;
import com.dornemex.ats.serviceassistant.common.utils.NavigationUtils;
import com.dornemex.ats.serviceassistant.common.utils.PermissionUtils;
import com.dornemex.ats.serviceassistant.common.utils.StringUtils;
import com.dornemex.ats.serviceassistant.common.view.widgets.WatcherEditText2;
import com.dornemex.ats.serviceassistant.general.telephone.TelephoneDialog;
import com.dornemex.ats.serviceassistant.presale.entity.settlement.DateAndMile;
import com.dornemex.ats.serviceassistant.presale.entity.settlement.SettlementOrderDetail;
import com.dornemex.ats.serviceassistant.presale.entity.telephone.CallPhone;

public class SettlementBaseInfoShowActivity extends AssistantActivity {

    @BindView(R.id.settlement_number_tv)
    TextView settlementNumberTv;
    @BindView(R.id.status_iv)
    ImageView statusIv;
    @BindView(R.id.settlement_total_price_tv)
    TextView settlementTotalPriceTv;
    @BindView(R.id.tax_rate_integral_tv)
    TextView taxRateIntegralTv;
    @BindView(R.id.custom_value_tv)
    TextView customValueTv;
    @BindView(R.id.plate_number_value_tv)
    TextView plateNumberValueTv;
    @BindView(R.id.vip_number_value_tv)
    TextView vipNumberValueTv;
    @BindView(R.id.repair_number_value_tv)
    TextView repairNumberValueTv;
    @BindView(R.id.repair_type_value_tv)
    TextView repairTypeValueTv;
    @BindView(R.id.entry_date_value_tv)
    TextView entryDateValueTv;
    @BindView(R.id.mileage_value_tv)
    TextView mileageValueTv;
    @BindView(R.id.consultant_value_tv)
    TextView consultantValueTv;
    @BindView(R.id.company_value_tv)
    TextView companyValueTv;
    @BindView(R.id.settlement_date_value_tv)
    TextView settlementDateValueTv;
    @BindView(R.id.next_maintain_date_value_tv)
    TextView nextMaintainDateValueTv;
    @BindView(R.id.next_maintain_mileage_value_tv)
    TextView nextMaintainMileageValueTv;
    @BindView(R.id.calculate_tv)
    TextView calculateTv;
    @BindView(R.id.third_info_show_value_tv)
    TextView thirdInfoValueTv;
    @BindView(R.id.remark_show_value_tv)
    TextView remarkTv;

    /**
     * The order on display, taken from the "bean" extra. A successful calculation updates its
     * nextDate and nextMile in place, and it is the object returned on back press.
     */
    private SettlementOrderDetail settlementOrder;
    /**
     * Set to true only by a successful next-maintenance calculation; an error response leaves it
     * unchanged.
     */
    private boolean dataChanged;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_settlement_base_info_show);
        // Must run before showBaseInfo, because every view reference used there is null until
        // binding.
        ButterKnife.bind(this);
    }

    @Override
    public boolean initTitleBar() {
        getTitleBar().setRightVisibility(View.VISIBLE);
        getTitleBar().setTitle("维修结算单");
        return super.initTitleBar();
    }

    @Override
    public boolean showInitialData() {
        // The caller must put a SettlementOrderDetail under the key "bean"; the cast is unchecked
        // beyond the runtime class check.
        settlementOrder = (SettlementOrderDetail) getIntent().getSerializableExtra("bean");
        showBaseInfo();
        return super.showInitialData();
    }

    @Override
    public boolean readLocalData() {
        return super.readLocalData();
    }

    /**
     * Fills every summary view from settlementOrder, then adjusts the calculate button, status
     * icon and optional discount block according to flags on the order.
     */
    private void showBaseInfo() {
        settlementNumberTv.setText(getString(R.string.settlement_number_s, settlementOrder.number));
        settlementTotalPriceTv.setText(getString(R.string.symbol_amount, StringUtils.formatAmount(settlementOrder.settleAmount)));

        // Example: taxRate 13 and addPoint 50 give "（税率13%，赠50积分）". With addPoint null the text is
        // just "（税率13%）".
        String taxRate = "（税率" + settlementOrder.taxRate + "%";
        String integral;
        if (settlementOrder.addPoint == null) {
            integral = taxRate + "）";
        } else {
            integral = taxRate + "，赠" + settlementOrder.addPoint + "积分）";
        }
        taxRateIntegralTv.setText(integral);

        // Name and phone are joined with two spaces. There is no empty check here, unlike the
        // optional fields below.
        customValueTv.setText(settlementOrder.customerName + "  " + settlementOrder.phone);
        plateNumberValueTv.setText(settlementOrder.plateNum);
        // Each optional field shows the no_info2 string when it is null or empty, instead of a
        // blank.
        vipNumberValueTv.setText(TextUtils.isEmpty(settlementOrder.cardNumber)?getString(R.string.no_info2):settlementOrder.cardNumber);
        repairNumberValueTv.setText(TextUtils.isEmpty(settlementOrder.repairWoNumber)?getString(R.string.no_info2):settlementOrder.repairWoNumber);
        repairTypeValueTv.setText(TextUtils.isEmpty(settlementOrder.repairTypeName)?getString(R.string.no_info2):settlementOrder.repairTypeName);
        entryDateValueTv.setText(TextUtils.isEmpty(settlementOrder.comeTime)?getString(R.string.no_info2):settlementOrder.comeTime);
        // The unit format is applied only when a mileage exists, so the placeholder never gets a
        // unit appended.
        mileageValueTv.setText(TextUtils.isEmpty(settlementOrder.mile)?getString(R.string.no_info2):getString(R.string.mile_unit_s, settlementOrder.mile));
        consultantValueTv.setText(TextUtils.isEmpty(settlementOrder.settlePersonName)?getString(R.string.no_info2):settlementOrder.settlePersonName);
        companyValueTv.setText(TextUtils.isEmpty(settlementOrder.orgunitName)?getString(R.string.no_info2):settlementOrder.orgunitName);
        settlementDateValueTv.setText(DateTimeUtils.convertDateTimeFormat(settlementOrder.settleDate, "yyyy-MM-dd"));
        nextMaintainDateValueTv.setText(DateTimeUtils.convertDateTimeFormat(settlementOrder.nextDate, "yyyy-MM-dd"));
        // Unlike the other fields, an empty next mileage leaves the view blank rather than showing
        // no_info2.
        nextMaintainMileageValueTv.setText(TextUtils.isEmpty(settlementOrder.nextMile) ? null : getString(R.string.mile_unit_s, settlementOrder.nextMile));

        // The label reads "点击计算" only when neither a next date nor a next mileage exists. Either
        // value being present switches it to "重新计算".
        if (TextUtils.isEmpty(settlementOrder.nextDate) && TextUtils.isEmpty(settlementOrder.nextMile)) {
            calculateTv.setText("点击计算");
        }else {
            calculateTv.setText("重新计算");
        }
        thirdInfoValueTv.setText(TextUtils.isEmpty(settlementOrder.thdPaymentInfo)?getString(R.string.no_info2):settlementOrder.thdPaymentInfo);
        remarkTv.setText(TextUtils.isEmpty(settlementOrder.remark)?getString(R.string.no_info2):settlementOrder.remark);

        //下次预约不可编辑
        if ("1".equals(settlementOrder.isNextWarredit)) {
            // The calculate button is removed and both next-maintenance values are aligned to the
            // end. Status 4 below applies the same three changes.
            calculateTv.setVisibility(View.GONE);
            nextMaintainDateValueTv.setGravity(Gravity.END);
            nextMaintainMileageValueTv.setGravity(Gravity.END);
        }

        //状态
        switch (settlementOrder.status) {
            // Status 3 only changes the icon, so calculation stays available. Status values other
            // than 3 and 4 leave the icon from the layout.
            case 3:
                statusIv.setImageResource(R.drawable.status_audited_green);
                break;
            case 4:
                statusIv.setImageResource(R.drawable.status_settled_green);
                calculateTv.setVisibility(View.GONE);
                nextMaintainDateValueTv.setGravity(Gravity.END);
                nextMaintainMileageValueTv.setGravity(Gravity.END);
                break;
        }

        //折扣率
        if ("true".equals(settlementOrder.RSM026)) {
            // A ViewStub can be inflated only once, so this block relies on showBaseInfo running a
            // single time while RSM026 is "true".
            final View view = inputVs.inflate();
            WatcherEditText2 totalReceivableAmountEt = (WatcherEditText2) view.findViewById(R.id.total_receivable_amount_et);
            TextView totalDiscountRateValueTv = (TextView) view.findViewById(R.id.total_discount_rate_value_tv);
            // Both focus flags are cleared so the amount field cannot be edited and acts as a
            // display.
            totalReceivableAmountEt.setFocusable(false);
            totalReceivableAmountEt.setFocusableInTouchMode(false);
            totalReceivableAmountEt.setTextNotWatcher(StringUtils.formatNumber(settlementOrder.totalaAramount, FormatConstants.AMOUNT_FORMAT));
            totalDiscountRateValueTv.setText(StringUtils.formatDecimal(settlementOrder.totalDiscountRate));
        }
    }

    @BindView(R.id.input_vs)
    ViewStub inputVs;

    /**
     * One handler serves both click targets wired by the binding class, dispatching on the clicked
     * view's id.
     */
    @OnClick({R.id.calculate_tv, R.id.phone_iv})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.calculate_tv:
                // The button is disabled and greyed out while the request runs. Both onSucceed and
                // showError restore it, so repeated taps cannot start parallel requests.
                calculateTv.setClickable(false);
                calculateTv.setText("计算中...");
                calculateTv.setTextColor(ContextCompat.getColor(SettlementBaseInfoShowActivity.this, R.color.label_color));
                calculateTv.setBackgroundResource(R.drawable.shape_button_gray_stroke_2);
                requestNextMaintain();
                break;
            case R.id.phone_iv:
                showCallDialog(settlementOrder.phone);
                break;
        }
    }

    private void requestNextMaintain() {
        // The calculation is keyed only by the order id. The listener is built with this activity
        // as its context.
        getApiService().calNextDateAndMile(settlementOrder.id, new DecoratorResponseListener<DateAndMile>(this) {
            @Override
            protected void onSucceed(DateAndMile dateAndMile, boolean cache, boolean noCache, Object tag) {
                super.onSucceed(dateAndMile, cache, noCache, tag);
                // Marks the order as changed so that leaving the screen hands the new values back
                // to the caller.
                dataChanged = true;

                // Results are stored even when empty, overwriting any values the order carried
                // before.
                settlementOrder.nextDate = dateAndMile.nextDate;
                settlementOrder.nextMile = dateAndMile.nextMile;

                calculateTv.setClickable(true);
                calculateTv.setText("重新计算");
                calculateTv.setTextColor(ContextCompat.getColor(SettlementBaseInfoShowActivity.this, R.color.main_color));
                calculateTv.setBackgroundResource(R.drawable.shape_button_blue_stroke_2);

                // An empty date shows "无结果" in the label colour. Otherwise the date is reformatted
                // to yyyy-MM-dd in the important colour; the mileage below follows the same rule.
                if (TextUtils.isEmpty(dateAndMile.nextDate)) {
                    nextMaintainDateValueTv.setText("无结果");
                    nextMaintainDateValueTv.setTextColor(ContextCompat.getColor(SettlementBaseInfoShowActivity.this, R.color.label_color));
                } else {
                    nextMaintainDateValueTv.setText(DateTimeUtils.convertDateTimeFormat(dateAndMile.nextDate, "yyyy-MM-dd"));
                    nextMaintainDateValueTv.setTextColor(ContextCompat.getColor(SettlementBaseInfoShowActivity.this, R.color.important_color));
                }

                if (TextUtils.isEmpty(dateAndMile.nextMile)) {
                    nextMaintainMileageValueTv.setText("无结果");
                    nextMaintainMileageValueTv.setTextColor(ContextCompat.getColor(SettlementBaseInfoShowActivity.this, R.color.label_color));
                } else {
                    nextMaintainMileageValueTv.setText(SettlementBaseInfoShowActivity.this.getString(R.string.mile_unit_s, dateAndMile.nextMile));
                    nextMaintainMileageValueTv.setTextColor(ContextCompat.getColor(SettlementBaseInfoShowActivity.this, R.color.important_color));
                }
            }

            @Override
            protected void showError(int errCode, String errMsg) {
                super.showError(errCode, errMsg);
                calculateTv.setClickable(true);
                calculateTv.setText("重新计算");
                calculateTv.setTextColor(ContextCompat.getColor(SettlementBaseInfoShowActivity.this, R.color.main_color));
                calculateTv.setBackgroundResource(R.drawable.shape_button_blue_stroke_2);

                nextMaintainDateValueTv.setText("无结果");
                nextMaintainDateValueTv.setTextColor(ContextCompat.getColor(SettlementBaseInfoShowActivity.this, R.color.label_color));
                nextMaintainMileageValueTv.setText("无结果");
                nextMaintainMileageValueTv.setTextColor(ContextCompat.getColor(SettlementBaseInfoShowActivity.this, R.color.label_color));
            }
        });
    }


    /**
     * Written in onPhoneSelected just before the permission request, and read when the permission
     * is granted.
     */
    private CallPhone callPhone;

    private void showCallDialog(String phoneNumber) {
        TelephoneDialog dialog = new TelephoneDialog(SettlementBaseInfoShowActivity.this) {
            @Override
            protected void onPhoneSelected(int what, CallPhone item) {
                super.onPhoneSelected(what, item);
                callPhone = item;
                // Request code 1 is used for the call permission; the grant callback below does
                // not check the code.
                PermissionUtils.requestPermissions(SettlementBaseInfoShowActivity.this, 1, new String[]{"android.permission.CALL_PHONE"});
            }
        };
        // The dialog is offered exactly one number, the customer phone passed in.
        dialog.setPhones(new String[]{phoneNumber});
        dialog.show();
    }

    @Override
    public void onPermissionsGranted(int requestCode, String[] permissions) {
        // Dials the number stored from the dialog selection, whatever request code was granted.
        NavigationUtils.callNumber(SettlementBaseInfoShowActivity.this, callPhone.phonex);
    }

    @Override
    public void onBackPressed() {
        // Without a successful calculation the default back behaviour runs and no order is
        // returned.
        if (dataChanged) {
            finishWithData(settlementOrder);
        } else {
            super.onBackPressed();
        }
    }
}
