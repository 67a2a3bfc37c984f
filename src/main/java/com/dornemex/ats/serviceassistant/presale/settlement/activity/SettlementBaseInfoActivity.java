/*
 * Shows one repair settlement order passed in through the intent extra "bean", lets the user edit
 * a few fields when the order's status allows it, and hands the edited order back to the caller.
 * showInitialData loads the order, and showOrderInfo fills every view from it. For status 1 or 2,
 * enableEditing wires up the date picker, the focus listeners and the text watchers. The activity
 * is the single TextWatcher and focus listener for all its fields, and focusedViewId tells
 * afterTextChanged which field changed. The calculate button asks the API for the next maintenance
 * date and mileage and writes them into the shared orderDetail. The complete button copies the
 * edited text into orderDetail and finishes with RESULT_OK.
 */
package com.dornemex.ats.serviceassistant.presale.settlement.activity;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dornemex.ats.serviceassistant.R;
import com.dornemex.ats.serviceassistant.common.activity.AssistantActivity;
import com.dornemex.ats.serviceassistant.common.api.DecoratorResponseListener;
import com.dornemex.ats.serviceassistant.common.dialog.DateSelectDialog;
import com.dornemex.ats.serviceassistant.common.utils.Constants;
import com.dornemex.ats.serviceassistant.common.utils.DateUtils;
import com.dornemex.ats.serviceassistant.common.utils.DialogUtils;
import com.dornemex.ats.serviceassistant.common.utils.NavigationUtils;
import com.dornemex.ats.serviceassistant.common.utils.NumberUtils;
import com.dornemex.ats.serviceassistant.common.utils.PermissionUtils;
import com.dornemex.ats.serviceassistant.common.utils.ViewValueUtils;
import com.dornemex.ats.serviceassistant.common.view.widgets.WatcherEditText;
import com.dornemex.ats.serviceassistant.common.view.widgets.WatcherEditText2;
import com.dornemex.ats.serviceassistant.general.telephone.TelephoneDialog;
import com.dornemex.ats.serviceassistant.presale.entity.settlement.DateAndMile;
import com.dornemex.ats.serviceassistant.presale.entity.settlement.SettlementOrderDetail;
import com.dornemex.ats.serviceassistant.presale.entity.telephone.CallPhone;

import java.util.Calendar;

/**
 * 维修结算单基本信息界面
 */

public class SettlementBaseInfoActivity extends AssistantActivity implements TextWatcher, View.OnFocusChangeListener {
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
    @BindView(R.id.third_info_words_tv)
    TextView thirdInfoWordsTv;
    @BindView(R.id.third_info_et)
    WatcherEditText thirdInfoEt;
    @BindView(R.id.remark_words_tv)
    TextView remarkWordsTv;
    @BindView(R.id.remark_et)
    WatcherEditText remarkEt;
    @BindView(R.id.scroll_view)
    ScrollView scrollView;
    @BindView(R.id.complete_btn)
    TextView completeBtn;
    @BindView(R.id.input_vs)
    ViewStub inputVs;
    /**
     * Set only when showOrderInfo inflates inputVs because orderDetail.RSM026 is "true". Otherwise
     * both views stay null, and the complete handler skips them.
     */
    private WatcherEditText2 totalReceivableAmountEt;// 实收总金额
    private TextView totalDiscountRateTv;// 总折扣率
    /**
     * Id of the registered field that last gained focus; afterTextChanged switches on it to decide
     * what to update. It starts at 0, which matches no case.
     */
    private int focusedViewId;
    /**
     * Holds the dialog's selection until the CALL_PHONE permission callback dials its phonex.
     */
    private CallPhone selectedCallPhone;// 想要拨打的电话
    /**
     * Becomes true only after a successful calculation; onBackPressed then returns the order
     * instead of doing a plain back.
     */
    private boolean nextMaintainLoaded;// 下次保养日期或下次保养里程是否已经计算

    /**
     * The order being shown and edited. The date picker, the calculation and the complete button
     * all change it in place, and it is returned whole.
     */
    private SettlementOrderDetail orderDetail;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_settlement_base_info);
        // Fills the @BindView fields and click handlers; showOrderInfo reads those fields, so it
        // must run after this call.
        ButterKnife.bind(this);
    }

    @Override
    public boolean initTitleBar() {
        getTitleBar().setBackVisibility(View.VISIBLE);
        getTitleBar().setTitle("维修结算单");
        return super.initTitleBar();
    }

    @Override
    public boolean showInitialData() {
        // The caller must put the order under the key "bean"; showOrderInfo reads it without a
        // null check.
        orderDetail = (SettlementOrderDetail) getIntent().getSerializableExtra("bean");
        showOrderInfo();
        return super.showInitialData();
    }

    @Override
    public boolean readLocalData() {
        return super.readLocalData();
    }

    /**
     * 显示数据到界面上
     */
    private void showOrderInfo() {
        settlementNumberTv.setText(getString(R.string.settlement_number_s, orderDetail.number));
        settlementTotalPriceTv.setText(getString(R.string.symbol_amount, NumberUtils.formatAmount(orderDetail.settleAmount)));
        // Builds the bracketed tax line. For example, taxRate 13 with addPoint 50 gives
        // "（税率13%，赠50积分）"; with a null addPoint only the closing bracket is added after the
        // percent sign.
        String taxRatStr = "（税率" + orderDetail.taxRate + "%";
        if (orderDetail.addPoint == null) {
            taxRatStr += "）";
        } else {
            taxRatStr += "，赠" + orderDetail.addPoint + "积分）";
        }
        taxRateIntegralTv.setText(taxRatStr);
        String customName = orderDetail.customerName + "  " + orderDetail.phone;
        customValueTv.setText(customName);
        plateNumberValueTv.setText(orderDetail.plateNum);//车牌
        // Optional fields fall back to the no_info2 string when they are null or empty; the
        // mileage is also wrapped in the mile_unit_s format.
        vipNumberValueTv.setText(TextUtils.isEmpty(orderDetail.cardNumber) ? getString(R.string.no_info2) : orderDetail.cardNumber);//卡号
        repairNumberValueTv.setText(TextUtils.isEmpty(orderDetail.repairWoNumber) ? getString(R.string.no_info2) : orderDetail.repairWoNumber);//工单
        repairTypeValueTv.setText(TextUtils.isEmpty(orderDetail.repairTypeName) ? getString(R.string.no_info2) : orderDetail.repairTypeName);//维修类型
        entryDateValueTv.setText(TextUtils.isEmpty(orderDetail.comeTime) ? getString(R.string.no_info2) : orderDetail.comeTime);//入厂时间
        mileageValueTv.setText(TextUtils.isEmpty(orderDetail.mile) ? getString(R.string.no_info2) : getString(R.string.mile_unit_s, orderDetail.mile));//里程
        consultantValueTv.setText(TextUtils.isEmpty(orderDetail.settlePersonName) ? getString(R.string.no_info2) : orderDetail.settlePersonName);//顾问
        companyValueTv.setText(TextUtils.isEmpty(orderDetail.orgunitName) ? getString(R.string.no_info2) : orderDetail.orgunitName);//公司
        // Both dates are shown as yyyy-MM-dd only, while settleDate itself keeps its time part, as
        // the date picker handler shows.
        settlementDateValueTv.setText(DateUtils.reformat(orderDetail.settleDate, "yyyy-MM-dd"));//结算时间
        nextMaintainDateValueTv.setText(DateUtils.reformat(orderDetail.nextDate, "yyyy-MM-dd"));//下次保养日期
        // An empty next mileage clears the view rather than showing no_info2.
        nextMaintainMileageValueTv.setText(TextUtils.isEmpty(orderDetail.nextMile) ?
                null : getString(R.string.mile_unit_s, orderDetail.nextMile));//下次保养里程
        // When isNextWarredit is "1", the calculate button is hidden and both next-maintenance
        // values are right-aligned. The button's label below is still set but never seen.
        if ("1".equals(orderDetail.isNextWarredit)) {
            calculateTv.setVisibility(View.GONE);
            nextMaintainDateValueTv.setGravity(Gravity.END);
            nextMaintainMileageValueTv.setGravity(Gravity.END);
        }
        // The label reads "click to calculate" only when neither next value exists yet; otherwise
        // it reads "recalculate".
        if (TextUtils.isEmpty(orderDetail.nextDate) && TextUtils.isEmpty(orderDetail.nextMile)) {
            calculateTv.setText("点击计算");
        } else {
            calculateTv.setText("重新计算");
        }
        // The counters show the current length against the limits 100 and 255. The text is loaded
        // before enableEditing attaches this activity as watcher, so loading never reaches
        // afterTextChanged.
        thirdInfoWordsTv.setText(TextUtils.isEmpty(orderDetail.thdPaymentInfo) ? "0/100" :
                getString(R.string.eas_num_100_d, orderDetail.thdPaymentInfo.length())
        );//第三方收款信息
        thirdInfoEt.setTextNotWatcher(orderDetail.thdPaymentInfo);
        remarkWordsTv.setText(TextUtils.isEmpty(orderDetail.remark) ? "0/255" :
                getString(R.string.eas_remark_num_255_d, orderDetail.remark.length())
        );//备注
        remarkEt.setTextNotWatcher(orderDetail.remark);
        // The screen is read-only by default. Only statuses 1 and 2 reach enableEditing, so any
        // other status leaves the date fixed and the text fields without listeners.
        settlementDateValueTv.setClickable(false);
        switch (orderDetail.status) {
            case 1:// 草稿状态的单子，允许编辑
                statusIv.setImageResource(R.drawable.status_saved_orange);
                enableEditing();
                break;
            case 2:// 已提交状态的单子，允许编辑
                statusIv.setImageResource(R.drawable.status_subbmiteed_orange);
                enableEditing();
                break;
        }
        // ViewStub.inflate works only once, so this block relies on showOrderInfo running a single
        // time. The listeners are attached after setTextNotWatcher, so the initial amount is not
        // counted as an edit. They are attached whatever the status, so this field stays
        // editable-aware even on read-only orders.
        if ("true".equals(orderDetail.RSM026)) {
            View inputView = inputVs.inflate();
            totalReceivableAmountEt = (WatcherEditText2) inputView.findViewById(R.id.total_receivable_amount_et);
            totalReceivableAmountEt.setTextNotWatcher(NumberUtils.formatPlainToScale(orderDetail.totalaAramount, Constants.AMOUNT_PRECISION));
            totalReceivableAmountEt.addTextChangedListener(this);
            totalReceivableAmountEt.addOnFocusChangeListener(this);
            totalReceivableAmountEt.setPrecision(Constants.AMOUNT_PRECISION);
            totalDiscountRateTv = (TextView) inputView.findViewById(R.id.total_discount_rate_value_tv);
            // The hint shows getTotalReceivableAmount at two decimals, and the rate view starts
            // from the stored totalDiscountRate.
            totalReceivableAmountEt.setHint("原值为" + getString(R.string.symbol_amount, NumberUtils.formatScale(orderDetail.getTotalReceivableAmount(), 2)));
            totalDiscountRateTv.setText(NumberUtils.formatRate(orderDetail.totalDiscountRate));
        }
    }

    /**
     * Focus listeners must accompany the watchers: without them, focusedViewId never matches these
     * fields, and the character counters would not update.
     */
    private void enableEditing() {
        settlementDateValueTv.setClickable(true);
        settlementDateValueTv.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, R.drawable.arrow_down_click, 0);
        thirdInfoEt.addOnFocusChangeListener(this);
        remarkEt.addOnFocusChangeListener(this);
        thirdInfoEt.addTextChangedListener(this);
        remarkEt.addTextChangedListener(this);
        completeBtn.setVisibility(View.VISIBLE);// 允许编辑时显示完成按钮
        findViewById(R.id.complete_line).setVisibility(View.VISIBLE);
    }

    @Override
    public void onBackPressed() {
        // After a successful calculation, orderDetail holds the new nextDate and nextMile, so it
        // is passed to finishWithData instead of the default back handling.
        if (nextMaintainLoaded) {
            finishWithData(orderDetail);
            return;
        }
        super.onBackPressed();
    }

    @OnClick({R.id.settlement_date_value_tv, R.id.calculate_tv, R.id.complete_btn, R.id.phone_iv})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.phone_iv:// 拨打电话
                showCallDialog(orderDetail.phone);
                break;
            case R.id.settlement_date_value_tv:// 设置结算时间
                // The picker starts from settleDate parsed with its time. The choice is shown as
                // date only but stored back in the full pattern, so the next parse with the same
                // pattern still succeeds.
                DialogUtils.showDatePicker(this, DateUtils.parse(orderDetail.settleDate, "yyyy-MM-dd HH:mm:ss"), true, new DateSelectDialog.OnDateSelectListener() {
                    @Override
                    public void onDateSelected(Calendar calendar) {
                        settlementDateValueTv.setText(DateUtils.format(calendar.getTime(), "yyyy-MM-dd"));
                        orderDetail.settleDate = DateUtils.format(calendar.getTime(), "yyyy-MM-dd HH:mm:ss");
                    }
                });
                break;
            case R.id.calculate_tv:
                // 点击下次保养信息的计算时，点击按钮不可用
                // 请求数据后，点击按钮可用
                calculateTv.setClickable(false);
                calculateTv.setText("计算中...");
                calculateTv.setTextColor(ContextCompat.getColor(this, R.color.label_color));
                calculateTv.setBackgroundResource(R.drawable.shape_button_gray_stroke_2);
                // The call returns before the response arrives; both of its callbacks undo the
                // grey, disabled state set just above.
                calculateNextMaintain();
                break;
            case R.id.complete_btn:// 完成输入信息
                // The text is read from the views even when editing was never enabled, so it then
                // just echoes the loaded values.
                orderDetail.thdPaymentInfo = thirdInfoEt.getText().toString();// 第三方收款信息
                orderDetail.remark = remarkEt.getText().toString();// 备注
                if (totalReceivableAmountEt != null) {
                    orderDetail.totalaAramount = ViewValueUtils.getDouble(totalReceivableAmountEt);//实收总金额
                    // The rate is parsed from the text that afterTextChanged wrote. When that text
                    // is empty, for example because the total old amount is zero, the earlier
                    // totalDiscountRate is kept.
                    if (!TextUtils.isEmpty(totalDiscountRateTv.getText().toString())) {
                        orderDetail.totalDiscountRate = Double.parseDouble(totalDiscountRateTv.getText().toString());//总结算折扣率
                    }
                }
                // The whole order goes back under "resultData", with "isNeedSave" set to true;
                // nextMaintainLoaded plays no part on this path.
                Intent intent = new Intent();
                intent.putExtra("resultData", orderDetail);
                intent.putExtra("isNeedSave", true);
                setResult(RESULT_OK, intent);
                finish();
                break;
        }
    }

    private void calculateNextMaintain() {
        // 重新计算
        getApiService().calNextDateAndMile(orderDetail.id, new DecoratorResponseListener<DateAndMile>(this) {

            @Override
            protected void onSucceed(DateAndMile respData, boolean cache, boolean noCache, Object tag) {
                super.onSucceed(respData, cache, noCache, tag);
                // On success the order counts as changed for onBackPressed, and both next values
                // are overwritten, even with empty ones. Each value view then shows either the
                // value in important_color or "no result" in label_color.
                nextMaintainLoaded = true;
                orderDetail.nextDate = respData.nextDate;
                orderDetail.nextMile = respData.nextMile;
                // 请求完成，点击按钮可用
                calculateTv.setClickable(true);
                calculateTv.setText("重新计算");
                calculateTv.setTextColor(ContextCompat.getColor(SettlementBaseInfoActivity.this, R.color.main_color));
                calculateTv.setBackgroundResource(R.drawable.shape_button_blue_stroke_2);
                if (TextUtils.isEmpty(respData.nextDate)) {
                    nextMaintainDateValueTv.setText("无结果");
                    nextMaintainDateValueTv.setTextColor(ContextCompat.getColor(SettlementBaseInfoActivity.this, R.color.label_color));
                } else {
                    nextMaintainDateValueTv.setText(DateUtils.reformat(respData.nextDate, "yyyy-MM-dd"));
                    nextMaintainDateValueTv.setTextColor(ContextCompat.getColor(SettlementBaseInfoActivity.this, R.color.important_color));
                }
                if (TextUtils.isEmpty(respData.nextMile)) {
                    nextMaintainMileageValueTv.setText("无结果");
                    nextMaintainMileageValueTv.setTextColor(ContextCompat.getColor(SettlementBaseInfoActivity.this, R.color.label_color));
                } else {
                    nextMaintainMileageValueTv.setText(getString(R.string.mile_unit_s, respData.nextMile));
                    nextMaintainMileageValueTv.setTextColor(ContextCompat.getColor(SettlementBaseInfoActivity.this, R.color.important_color));
                }
            }

            @Override
            protected void showError(int resultCode, String message) {
                // On failure the button is restored just as on success, but orderDetail and
                // nextMaintainLoaded are left untouched; only the displayed values change to "no
                // result".
                super.showError(resultCode, message);
                // 请求完成，点击按钮可用
                calculateTv.setClickable(true);
                calculateTv.setText("重新计算");
                calculateTv.setTextColor(ContextCompat.getColor(SettlementBaseInfoActivity.this, R.color.main_color));
                calculateTv.setBackgroundResource(R.drawable.shape_button_blue_stroke_2);
                nextMaintainDateValueTv.setText("无结果");
                nextMaintainDateValueTv.setTextColor(ContextCompat.getColor(SettlementBaseInfoActivity.this, R.color.label_color));
                nextMaintainMileageValueTv.setText("无结果");
                nextMaintainMileageValueTv.setTextColor(ContextCompat.getColor(SettlementBaseInfoActivity.this, R.color.label_color));
            }
        });
    }

    /**
     * 弹出拨打电话框
     *
     * @param phone 需要拨打的电话
     */
    private void showCallDialog(String phone) {
        // Picking the single offered number stores the item and requests CALL_PHONE with request
        // code 1; the actual dialing happens in onPermissionsGranted.
        TelephoneDialog telephoneDialog = new TelephoneDialog(SettlementBaseInfoActivity.this) {
            @Override
            protected void onPhoneSelected(int index, CallPhone item) {
                super.onPhoneSelected(index, item);
                selectedCallPhone = item;
                PermissionUtils.requestPermissions(SettlementBaseInfoActivity.this, 1, new String[]{Manifest.permission.CALL_PHONE});
            }
        };
        telephoneDialog.setPhones(new String[]{phone});
        telephoneDialog.show();
    }

    @Override
    public void onPermissionsGranted(int requestCode, String[] permission) {
        // Dials the phonex of the item that the dialog stored just before requesting the
        // permission.
        NavigationUtils.callNumber(this, selectedCallPhone.phonex);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // The focused field decides what is updated; while no registered field has focus,
        // focusedViewId is 0 and nothing happens.
        int length = s.length();
        switch (focusedViewId) {
            case R.id.remark_et:
                remarkWordsTv.setText(getString(R.string.eas_remark_num_255_d, length));
                break;
            case R.id.third_info_et:
                thirdInfoWordsTv.setText(getString(R.string.eas_num_100_d, length));
                break;
            case R.id.total_receivable_amount_et:
                double totalReceivableAmount = ViewValueUtils.getDouble(totalReceivableAmountEt);
                // A zero total old amount would divide by zero, so the rate view is cleared
                // instead.
                if (orderDetail.getTotalOldAmount() == 0) {
                    totalDiscountRateTv.setText(null);
                    break;
                }
                //总折扣率 =（总原值 - 总优惠后金额） * 100÷总原值
                double totalDiscountRate = (orderDetail.getTotalOldAmount() - totalReceivableAmount) * 100 / (orderDetail.getTotalOldAmount());
                totalDiscountRateTv.setText(NumberUtils.formatScale(totalDiscountRate, 2));
                break;
        }
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        // Only gaining focus updates the id; losing focus leaves the previous id in place.
        if (hasFocus) focusedViewId = v.getId();
    }

}
