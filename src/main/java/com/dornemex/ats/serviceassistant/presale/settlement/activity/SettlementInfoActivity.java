/*
 * Lets the user review and edit one settlement record that arrives through the launching Intent,
 * then hands the edited record back. showInitialData reads the record and its limits from extras.
 * bindDetails then fills the labels, updateFieldStates locks or unlocks fields by the settlement
 * object codes, and setupAmountInputs attaches limits and the text watcher. Typing a total
 * settlement amount recomputes the ratio and unpaid amounts as the user types. The settlement
 * object picks which picker opens, and that picker returns an account through onActivityResult.
 * The complete button validates, turns blanks into zero and calls finishWithData, and every
 * handler changes the same settlementInfo instance in place.
 */
package com.dornemex.ats.serviceassistant.presale.settlement.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dornemex.ats.serviceassistant.R;
import com.dornemex.ats.serviceassistant.common.activity.AssistantActivity;
import com.dornemex.ats.serviceassistant.common.utils.StringUtils;
import com.dornemex.ats.serviceassistant.common.utils.ViewUtils;
import com.dornemex.ats.serviceassistant.common.utils.DialogShareHelper;
import com.dornemex.ats.serviceassistant.common.utils.AppPrefs;
import com.dornemex.ats.serviceassistant.common.view.widgets.WatcherEditText2;
import com.dornemex.ats.serviceassistant.presale.entity.settlement.Customer;
import com.dornemex.ats.serviceassistant.presale.entity.settlement.FinancialCustomer;
import com.dornemex.ats.serviceassistant.presale.entity.settlement.InsuranceCompany;
import com.dornemex.ats.serviceassistant.presale.entity.settlement.SettlementInfo;
import com.dornemex.ats.serviceassistant.presale.entity.settlement.SupplierBean;

import java.math.BigDecimal;

/**
 * Acts as its own TextWatcher and focus listener, but registers both only on
 * settlementAmountValueEt, so these callbacks concern that one field.
 */
public class SettlementInfoActivity extends AssistantActivity implements TextWatcher, View.OnFocusChangeListener {

    /**
     * Request codes let onActivityResult tell the pickers apart; code 4 is used for both the
     * inner-account picker and the other-customer picker.
     */
    private static final int REQUEST_CODE_CUSTOMER = 1;
    private static final int REQUEST_CODE_SUPPLIER = 2;
    private static final int REQUEST_CODE_INSURANCE = 3;
    private static final int REQUEST_CODE_FINANCIAL_CUSTOMER = 4;

    @BindView(R.id.scroll_view)
    ScrollView scrollView;
    @BindView(R.id.original_settlement_object_value_tv)
    TextView originalSettlementObjectValueTv;
    @BindView(R.id.settlement_object_tv)
    TextView settlementObjectTv;
    @BindView(R.id.settlement_object_value_tv)
    TextView settlementObjectValueTv;
    @BindView(R.id.settlement_customer_tv)
    TextView settlementCustomerTv;
    @BindView(R.id.settlement_customer_value_tv)
    TextView settlementCustomerValueTv;
    @BindView(R.id.payway_tv)
    TextView paywayTv;
    @BindView(R.id.payway_value_tv)
    TextView paywayValueTv;

    @BindView(R.id.receivable_amount_value_tv)
    TextView receivableAmountValueTv;

    /**
     * Total settlement amount: the only input wired to the watcher and the focus listener.
     */
    @BindView(R.id.settlement_amount_value_et)
    WatcherEditText2 settlementAmountValueEt;
    /**
     * Display only: afterTextChanged writes the computed ratio here.
     */
    @BindView(R.id.settlement_ratio_value_et)
    TextView settlementRatioValueEt;


    @BindView(R.id.working_hour_receivable_value_tv)
    TextView workingHourReceivableValueTv;
    @BindView(R.id.working_hour_settlement_amount_et)
    WatcherEditText2 workingHourSettlementAmountEt;

    @BindView(R.id.accessories_receivable_value_tv)
    TextView accessoriesReceivableValueTv;
    @BindView(R.id.accessories_settlement_amount_et)
    WatcherEditText2 accessoriesSettlementAmountEt;

    @BindView(R.id.addition_project_value_tv)
    TextView additionProjectValueTv;
    @BindView(R.id.addition_project_settlement_amount_et)
    WatcherEditText2 additionProjectSettlementAmountEt;

    @BindView(R.id.card_consume_value_tv)
    TextView cardConsumeValueTv;

    @BindView(R.id.coupon_consume_value_tv)
    TextView couponConsumeValueTv;

    @BindView(R.id.integral_deduction_value_tv)
    TextView integralDeductionValueTv;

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

    @BindView(R.id.collection_info_tv)
    TextView collectionInfoTv;

    @BindView(R.id.complete_btn)
    TextView completeBtn;

    /**
     * The record under edit; handlers change it in place and it is passed as is to finishWithData.
     */
    private SettlementInfo settlementInfo;
    /**
     * Launching customer, copied into the record as the settlement account when settlement object
     * 6 is chosen.
     */
    private String customerId;
    private String customerName;
    /**
     * Upper limits for the four amount inputs; each is 0 when its extra is absent. maxSettleAmount
     * and maxSettleRate also set the ratio scale.
     */
    private double maxSettleAmount;
    private double maxSettleHourAmount;
    private double maxSettleAccessoryAmount;
    private double maxSettleAdditionAmount;
    private double maxSettleRate;
    /**
     * Only compared with 1, to choose which over-limit messages the inputs show.
     */
    private int entrySize;
    /**
     * Original colours of the customer value label, kept so they can be restored after the label
     * has been greyed.
     */
    private ColorStateList customerValueColors;


    /**
     * 当前获得焦点的输入框id
     */
    private int focusedViewId;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_settlement_info);
        // Binding must follow setContentView, because the annotated views exist only once the
        // layout is inflated.
        ButterKnife.bind(this);
    }

    @Override
    public boolean initTitleBar() {
        getTitleBar().setMode(0);
        getTitleBar().setTitle("结算信息");
        return super.initTitleBar();
    }

    @Override
    public boolean showInitialData() {
        // The "bean" extra must hold a SettlementInfo; bindDetails dereferences it with no null
        // check.
        settlementInfo = (SettlementInfo) getIntent().getSerializableExtra("bean");
        customerId = getIntent().getStringExtra("customerId");
        customerName = getIntent().getStringExtra("customerName");
        maxSettleAmount = getIntent().getDoubleExtra("maxSettleAmount", 0);
        maxSettleHourAmount = getIntent().getDoubleExtra("maxSettleHourAmount", 0);
        maxSettleAccessoryAmount = getIntent().getDoubleExtra("maxSettleAccessoryAmount", 0);
        // The key is read as "maxSettleAddtionAmount", so the sender must use that exact spelling
        // or this limit stays 0.
        maxSettleAdditionAmount = getIntent().getDoubleExtra("maxSettleAddtionAmount", 0);
        maxSettleRate = getIntent().getDoubleExtra("maxSettleRate", 0);
        entrySize = getIntent().getIntExtra("entrySize", 0);
        // Runs only after all extras are read, because setupAmountInputs inside it uses the limits
        // and entrySize.
        bindDetails();
        return super.showInitialData();
    }

    /**
     * Fills every label and input from settlementInfo. Missing receivable, unpaid and total
     * figures show the no_info2 string. The amount inputs are filled before setupAmountInputs adds
     * the watcher, so this initial fill never triggers the ratio recalculation.
     */
    private void bindDetails() {
        ViewUtils.markRequiredField(settlementCustomerTv);
        ViewUtils.markRequiredField(paywayTv);
        // 初始化原结算对象
        originalSettlementObjectValueTv.setText(settlementInfo.getOriginSettlementObject());
        // 初始化结算对象
        settlementObjectValueTv.setText(settlementInfo.getSettlementObject());
        // 初始化结算客户
        settlementCustomerValueTv.setText(settlementInfo.settleAccountName);
        // 初始化支付方式
        paywayValueTv.setText(settlementInfo.getPaymentType());

        // 初始化应收金额
        receivableAmountValueTv.setText(settlementInfo.aramount == null ? getString(R.string.no_info2) : getString(R.string.symbol_amount, StringUtils.formatWithScale(settlementInfo.aramount, AppPrefs.mode)));
        // 初始化工时应收
        workingHourReceivableValueTv.setText(settlementInfo.wtarAmount == null ? getString(R.string.no_info2) : getString(R.string.symbol_amount, StringUtils.formatAmount(settlementInfo.wtarAmount)));
        // 初始化配件应收
        accessoriesReceivableValueTv.setText(settlementInfo.sparAmount == null ? getString(R.string.no_info2) : getString(R.string.symbol_amount, StringUtils.formatAmount(settlementInfo.sparAmount)));
        // 初始化附加项目应收
        additionProjectValueTv.setText(settlementInfo.attaarAmount == null ? getString(R.string.no_info2) : getString(R.string.symbol_amount, StringUtils.formatAmount(settlementInfo.attaarAmount)));

        // 初始化结算金额
        settlementAmountValueEt.setTextNotWatcher(settlementInfo.settleAmount == null ? null : StringUtils.formatTrimmed(settlementInfo.settleAmount, AppPrefs.mode));
        // 初始化结算比率
        settlementRatioValueEt.setText(settlementInfo.settleRate == null ? null : StringUtils.formatTrimmed(settlementInfo.settleRate));
        // 初始化工时结算金额
        workingHourSettlementAmountEt.setTextNotWatcher(settlementInfo.wtSettleAmount == null ? null : StringUtils.formatTrimmed(settlementInfo.wtSettleAmount));
        // 初始化配件结算金额
        accessoriesSettlementAmountEt.setTextNotWatcher(settlementInfo.spSettleAmount == null ? null : StringUtils.formatTrimmed(settlementInfo.spSettleAmount));
        // 初始化附件加项目结算金额
        additionProjectSettlementAmountEt.setTextNotWatcher(settlementInfo.attaSettleAmount == null ? null : StringUtils.formatTrimmed(settlementInfo.attaSettleAmount));


        // 初始化优惠券信息
        couponConsumeValueTv.setText(getString(R.string.symbol_amount, StringUtils.formatWithScale(settlementInfo.cashCouponAmt, AppPrefs.mode)));
        // 初始化积分信息
        integralDeductionValueTv.setText(getString(R.string.symbol_amount, StringUtils.formatOrZero(settlementInfo.pointToCashAmt)));
        // 初始化储值卡消费信息
        cardConsumeValueTv.setText(getString(R.string.symbol_amount, StringUtils.formatOrZero(settlementInfo.savingCardSpentAmt)));

        // 初始化未收金额
        notCollectionValueTv.setText(settlementInfo.noReceivedAmount == null ? getString(R.string.no_info2) : getString(R.string.symbol_amount, StringUtils.formatWithScale(settlementInfo.noReceivedAmount, AppPrefs.mode)));
        // 初始化未挂账金额
        notCreditValueTv.setText(settlementInfo.noarAmount == null ? getString(R.string.no_info2) : getString(R.string.symbol_amount, StringUtils.formatWithScale(settlementInfo.noarAmount, AppPrefs.mode)));

        // 初始化已收金额
        totalCollectionValueTv.setText(settlementInfo.receivedTotalAmount == null ? getString(R.string.no_info2) : getString(R.string.symbol_amount, StringUtils.formatTrimmed(settlementInfo.receivedTotalAmount, AppPrefs.mode)));
        // 初始化挂账金额
        totalReceivaleValueTv.setText(settlementInfo.artotalAmount == null ? getString(R.string.no_info2) : getString(R.string.symbol_amount, StringUtils.formatTrimmed(settlementInfo.artotalAmount, AppPrefs.mode)));
        // 初始化现金结算金额
        cashSettlementValueTv.setText(settlementInfo.cashSettleAmt == null ? getString(R.string.no_info2) : getString(R.string.symbol_amount, StringUtils.formatTrimmed(settlementInfo.cashSettleAmt)));

        // The zero-wipe and advanced amounts are shown only when compareVersion ranks the app key
        // above "2.4.0". Otherwise both labels and both values are hidden. The value of the wipe
        // amount is written into zeroWipeAmountValueTv.
        if (StringUtils.compareVersion(AppPrefs.getAppKey(), "2.4.0") > 0) {
            zeroWipeAmountValueTv.setText(settlementInfo.zeroWipeAmount == null ? getString(R.string.no_info2) : getString(R.string.symbol_amount, StringUtils.formatTrimmed(settlementInfo.zeroWipeAmount)));
            advancedAmountValueTv.setText(settlementInfo.advancedAmount == null ? getString(R.string.no_info2) : getString(R.string.symbol_amount, StringUtils.formatTrimmed(settlementInfo.advancedAmount)));
        } else {
            // Label and value are hidden together so no empty row remains.
            zeroWipeAmountTv.setVisibility(View.GONE);
            zeroWipeAmountValueTv.setVisibility(View.GONE);
            advancedAmountTv.setVisibility(View.GONE);
            advancedAmountValueTv.setVisibility(View.GONE);
        }

        // 初始化字段是否可以操作
        updateFieldStates();
        // 初始化4个金额输入框
        setupAmountInputs();
    }

    private void setupAmountInputs() {
        // For a record whose oldSettleObject is 6, no hints, limits or watcher are set;
        // updateFieldStates has already made the inputs unfocusable, so nothing is recalculated
        // live.
        if (settlementInfo.oldSettleObject == 6) {
            return;
        }
        // The total uses AppPrefs.mode as its scale while the three parts use 2; the input types
        // below follow the same pairing.
        settlementAmountValueEt.setHint("最大可填" + StringUtils.formatWithScale(maxSettleAmount, AppPrefs.mode));
        workingHourSettlementAmountEt.setHint("最大可填" + StringUtils.formatWithScale(maxSettleHourAmount, 2));
        accessoriesSettlementAmountEt.setHint("最大可填" + StringUtils.formatWithScale(maxSettleAccessoryAmount, 2));
        additionProjectSettlementAmountEt.setHint("最大可填" + StringUtils.formatWithScale(maxSettleAdditionAmount, 2));

        settlementAmountValueEt.setInputDoubleType(AppPrefs.mode);
        workingHourSettlementAmountEt.setInputDoubleType(2);
        accessoriesSettlementAmountEt.setInputDoubleType(2);
        additionProjectSettlementAmountEt.setInputDoubleType(2);

        // Each input gets its own limit, paired with the message set just below.
        settlementAmountValueEt.setMaxValue(maxSettleAmount);
        workingHourSettlementAmountEt.setMaxValue(maxSettleHourAmount);
        accessoriesSettlementAmountEt.setMaxValue(maxSettleAccessoryAmount);
        additionProjectSettlementAmountEt.setMaxValue(maxSettleAdditionAmount);

        // With exactly one entry, each amount is compared against its receivable; with any other
        // count, against the total before splitting.
        if (entrySize == 1) {
            settlementAmountValueEt.setMaxToast("结算金额不能大于应收金额");
            workingHourSettlementAmountEt.setMaxToast("工时结算金额不能大于工时应收金额");
            accessoriesSettlementAmountEt.setMaxToast("配件结算金额不能大于配件应收金额");
            additionProjectSettlementAmountEt.setMaxToast("附加项目结算金额不能大于附加项目应收金额");
        } else {
            settlementAmountValueEt.setMaxToast("结算金额拆分后总金额不能大于拆分前金额");
            workingHourSettlementAmountEt.setMaxToast("工时结算金额拆分后总金额不能大于拆分前金额");
            accessoriesSettlementAmountEt.setMaxToast("配件结算金额拆分后总金额不能大于拆分前金额");
            additionProjectSettlementAmountEt.setMaxToast("附加项目结算金额拆分后总金额不能大于拆分前金额");
        }


        // 当前只能配置结算金额EditText
        settlementAmountValueEt.addTextChangedListener(this);
        // The focus listener is required: afterTextChanged acts only when focusedViewId equals
        // this field's id, and only this listener sets it.
        settlementAmountValueEt.addOnFocusChangeListener(this);
    }

    private void updateFieldStates() {
        // Captured on the first call, from bindDetails, before either branch recolours the label,
        // so it holds the layout's colours.
        if (customerValueColors == null) customerValueColors = settlementCustomerValueTv.getTextColors();
        // oldSettleObject is never changed in this activity. When it is 6, the object selector
        // loses its arrow and click, and all four amount inputs become unfocusable and greyed. The
        // else branch restores only the selector.
        if (settlementInfo.oldSettleObject == 6) {
            settlementObjectTv.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, 0, 0);
            settlementObjectTv.setClickable(false);
            settlementAmountValueEt.setFocusable(false);
            workingHourSettlementAmountEt.setFocusable(false);
            accessoriesSettlementAmountEt.setFocusable(false);
            additionProjectSettlementAmountEt.setFocusable(false);

            settlementObjectValueTv.setTextColor(ContextCompat.getColor(this, R.color.label_color));
            settlementAmountValueEt.setTextColor(ContextCompat.getColor(this, R.color.label_color));
            workingHourSettlementAmountEt.setTextColor(ContextCompat.getColor(this, R.color.label_color));
            accessoriesSettlementAmountEt.setTextColor(ContextCompat.getColor(this, R.color.label_color));
            additionProjectSettlementAmountEt.setTextColor(ContextCompat.getColor(this, R.color.label_color));
        } else {
            settlementObjectTv.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, R.drawable.arrow_down_click, 0);
            settlementObjectTv.setClickable(true);
        }

        // settleObject does change through the dialog, so this branch reruns on each choice. With
        // 6, the account label is locked because the account comes from the launching customer.
        if (settlementInfo.settleObject == 6) {
            settlementCustomerTv.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, 0, 0);
            settlementCustomerTv.setClickable(false);
            settlementCustomerValueTv.setTextColor(ContextCompat.getColor(this, R.color.label_color));
        } else {
            settlementCustomerTv.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, R.drawable.right, 0);
            settlementCustomerTv.setClickable(true);
            settlementCustomerValueTv.setTextColor(customerValueColors);
        }


    }


    @OnClick({R.id.settlement_object_tv, R.id.settlement_customer_tv, R.id.payway_tv, R.id.complete_btn})
    public void onViewClicked(View view) {
        switch (view.getId()) {

            case R.id.settlement_object_tv:// 结算对象
                // Dialog index maps to code which + 1: the first entry stores 1 and the sixth
                // stores 6. The array order must therefore match the codes tested elsewhere.
                final String[] settlementObjects = settlementInfo.getSettlementObjectArray();
                DialogShareHelper.showChoiceDialog(this, 2, settlementObjects, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        settlementInfo.settleObject = which + 1;
                        settlementObjectValueTv.setText(settlementObjects[which]);

                        // Choosing 6 fills the account from the launching customer. Any other
                        // choice clears it, so validateSettlementInput rejects completion until an
                        // account is picked.
                        if (settlementInfo.settleObject == 6) {
                            settlementInfo.settleAccountId = customerId;
                            settlementInfo.settleAccountName = customerName;
                        } else {
                            settlementInfo.settleAccountId = null;
                            settlementInfo.settleAccountName = null;
                        }

                        // States are refreshed before the label is set, so colour and clickability
                        // match the new object; a null name clears the label.
                        updateFieldStates();
                        settlementCustomerValueTv.setText(settlementInfo.settleAccountName);
                    }
                });
                break;
            case R.id.payway_tv:// 支付方式
                DialogShareHelper.showChoiceDialog(this, 2,
                        settlementInfo.getPaymentTypeArray(), new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // Same which + 1 mapping as the settlement object dialog.
                                settlementInfo.paymentType = which + 1;

                                paywayValueTv.setText(settlementInfo.getPaymentType());
                            }
                        });
                break;
            case R.id.settlement_customer_tv:// 结算户

                // Codes 1 to 5 each open a picker. Code 6 or any other value opens nothing, and
                // for 6 the label is unclickable anyway.
                switch (settlementInfo.settleObject) {
                    case 1:// 车主
                        startActivityForResult(new Intent(this, SelectSettlementCustomerActivity.class),
                                REQUEST_CODE_CUSTOMER);
                        break;
                    case 2:// 供应商
                        startActivityForResult(new Intent(this, SelectSettlementSupplierActivity.class),
                                REQUEST_CODE_SUPPLIER);
                        break;
                    case 3:// 保险公司
                        startActivityForResult(new Intent(this, SelectSettlementInsuranceActivity.class),
                                REQUEST_CODE_INSURANCE);
                        break;
                    case 4:// 内部户
                        Intent intent = new Intent(this, SelectSettlementFinancialCustomerActivity.class);
                        // isInner distinguishes this from case 5, which opens the same activity
                        // without the extra. Both share one request code, so their results are
                        // handled identically.
                        intent.putExtra("isInner", true);
                        startActivityForResult(intent, REQUEST_CODE_FINANCIAL_CUSTOMER);
                        break;
                    case 5:// 其他客户
                        startActivityForResult(new Intent(this, SelectSettlementFinancialCustomerActivity.class),
                                REQUEST_CODE_FINANCIAL_CUSTOMER);
                        break;
                }

                break;

            case R.id.complete_btn:

                // Validation has already written the three part amounts, possibly null, into the
                // record before it returns false.
                if (!validateSettlementInput()) return;

                // 未填写时按0处理
                if (settlementInfo.settleAmount == null) settlementInfo.settleAmount = 0.0;
                // Unfilled total and rate become 0, so the returned record has no nulls in these
                // fields.
                if (settlementInfo.settleRate == null) settlementInfo.settleRate = 0.0;


                // Re-reads the parts with getDoubleOrZero, replacing the nulls validation may have
                // stored, so blank parts are returned as 0.
                settlementInfo.wtSettleAmount = ViewUtils.getDoubleOrZero(workingHourSettlementAmountEt);
                settlementInfo.spSettleAmount = ViewUtils.getDoubleOrZero(accessoriesSettlementAmountEt);
                settlementInfo.attaSettleAmount = ViewUtils.getDoubleOrZero(additionProjectSettlementAmountEt);

                finishWithData(settlementInfo);
                break;
        }
    }

    private boolean validateSettlementInput() {
        // Checks the label text rather than settleAccountId; every path that sets the id also sets
        // this label.
        if (settlementCustomerValueTv.getText().length() == 0) {
            DialogShareHelper.showGotItDialog(this, "结算户不能为空");
            return false;
        }

        if (paywayValueTv.getText().length() == 0) {
            DialogShareHelper.showGotItDialog(this, "支付方式不能为空");
            return false;
        }

        // Blank parts are stored as null here; the sum below reads them back through the getters.
        settlementInfo.wtSettleAmount = ViewUtils.getDoubleOrNull(workingHourSettlementAmountEt);
        settlementInfo.spSettleAmount = ViewUtils.getDoubleOrNull(accessoriesSettlementAmountEt);
        settlementInfo.attaSettleAmount = ViewUtils.getDoubleOrNull(additionProjectSettlementAmountEt);

        // 用十进制求和比较，避免浮点误差
        BigDecimal splitTotal = BigDecimal.valueOf(settlementInfo.getWtSettleAmount())
                .add(BigDecimal.valueOf(settlementInfo.getSpSettleAmount()))
                .add(BigDecimal.valueOf(settlementInfo.getAttaSettleAmount()));
        // BigDecimal.valueOf uses the double's decimal string, so 0.1 + 0.2 sums to exactly 0.3,
        // not 0.30000000000000004. compareTo ignores scale, so parts 100.1, 50.2 and 49.7 give
        // 200.0, which matches a settle amount of 200.
        if (splitTotal.compareTo(BigDecimal.valueOf(settlementInfo.getSettleAmount())) != 0) {
            DialogShareHelper.showGotItDialog(this, "工时、配件、附加项目的结算金额合计需等于结算金额");
            return false;
        }
        return true;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        // focusedViewId stays 0 until this field first gains focus, so text changes before then
        // are ignored.
        if (focusedViewId == R.id.settlement_amount_value_et) {
            settlementInfo.settleAmount = ViewUtils.getDoubleOrNull(settlementAmountValueEt);
            // The ratio scales linearly: with maxSettleAmount 1000 and maxSettleRate 100, entering
            // 250 gives 25. A maxSettleAmount of 0 gives 0.0 instead of dividing by zero, which
            // would give Infinity or NaN.
            settlementInfo.settleRate = maxSettleAmount == 0 ? 0.0 : (settlementInfo.getSettleAmount() * maxSettleRate / maxSettleAmount);
            settlementRatioValueEt.setText(StringUtils.formatTrimmed(settlementInfo.settleRate));
            // Must follow the settleAmount update above, since both unpaid figures are derived
            // from it.
            updateUnpaidAmounts();
        }
    }

    /**
     * Derives both unpaid figures from the current settle amount. With settle 500, received 200
     * and free 50, the unpaid amount is 300 and the uncredited amount is 250. Nothing is clamped,
     * so a settle amount below the received total shows a negative value.
     */
    private void updateUnpaidAmounts() {
        // 更新未收金额
        settlementInfo.noReceivedAmount = settlementInfo.getSettleAmount() - settlementInfo.getReceivedTotalAmount();
        notCollectionValueTv.setText(getString(R.string.symbol_amount, StringUtils.formatWithScale(settlementInfo.noReceivedAmount, AppPrefs.mode)));

        // 更新未挂账金额
        settlementInfo.noarAmount = settlementInfo.getSettleAmount() - settlementInfo.getReceivedTotalAmount() - settlementInfo.getFreeTotalAmt();
        notCreditValueTv.setText(getString(R.string.symbol_amount, StringUtils.formatWithScale(settlementInfo.noarAmount, AppPrefs.mode)));
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        // Losing focus does not reset the id, so it keeps its value after focus moves away.
        if (hasFocus) {
            focusedViewId = v.getId();
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // A cancelled or failed picker leaves the current account untouched.
        if (resultCode != RESULT_OK) return;
        switch (requestCode) {
            case REQUEST_CODE_CUSTOMER:
                // Each picker must return "resultData" of the type cast here; any other type
                // throws ClassCastException.
                Customer customer = (Customer) intent.getSerializableExtra("resultData");
                settlementInfo.settleAccountId = customer.id;
                settlementInfo.settleAccountName = customer.customerName;
                // The label is updated with the id because validateSettlementInput checks the
                // label's text, not the id.
                settlementCustomerValueTv.setText(customer.customerName);
                break;
            case REQUEST_CODE_SUPPLIER:
                SupplierBean supplierBean = (SupplierBean) intent.getSerializableExtra("resultData");
                settlementInfo.settleAccountId = supplierBean.id;
                settlementInfo.settleAccountName = supplierBean.supplierName;
                settlementCustomerValueTv.setText(supplierBean.supplierName);
                break;
            case REQUEST_CODE_INSURANCE:
                InsuranceCompany insuranceCompany = (InsuranceCompany) intent.getSerializableExtra("resultData");
                settlementInfo.settleAccountId = insuranceCompany.id;
                settlementInfo.settleAccountName = insuranceCompany.insuranceName;
                settlementCustomerValueTv.setText(insuranceCompany.insuranceName);
                break;
            case REQUEST_CODE_FINANCIAL_CUSTOMER:
                // Serves both the inner-account picker and the other-customer picker, which return
                // the same FinancialCustomer type.
                FinancialCustomer financialCustomer = (FinancialCustomer) intent.getSerializableExtra("resultData");
                settlementInfo.settleAccountId = financialCustomer.id;
                settlementInfo.settleAccountName = financialCustomer.customerName;
                settlementCustomerValueTv.setText(financialCustomer.customerName);
                break;
        }
    }


}
