/*
 * Shows the stored-value card consumption screen for one settlement order entry. It reads a
 * StoreValueConsume from the launching intent and shows the balances of its first account. The
 * user splits the amount across three inputs: gift account, recharge not invoiced and recharge
 * invoiced. Each edit updates the consume object in place through afterTextChanged, keyed by
 * whichever input last gained focus. When the consume has no id, the next button validates and
 * submits it; when it has an id, the inputs are locked and the button cancels it, after which the
 * consume is reloaded and shown again.
 */
package com.dornemex.ats.serviceassistant.presale.settlement.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dornemex.ats.serviceassistant.R;
import com.dornemex.ats.serviceassistant.common.activity.AssistantActivity;
import com.dornemex.ats.serviceassistant.common.api.DecoratorResponseListener;
import com.dornemex.ats.serviceassistant.common.dialog.DateTimePickerDialog;
import com.dornemex.ats.serviceassistant.common.utils.DateTimeUtils;
import com.dornemex.ats.serviceassistant.common.utils.DialogShareHelper;
import com.dornemex.ats.serviceassistant.common.utils.JsonUtils;
import com.dornemex.ats.serviceassistant.common.utils.StringUtils;
import com.dornemex.ats.serviceassistant.common.utils.ToastUtils;
import com.dornemex.ats.serviceassistant.common.utils.ViewUtils;
import com.dornemex.ats.serviceassistant.common.view.widgets.WatcherEditText2;
import com.dornemex.ats.serviceassistant.entity.RE;
import com.dornemex.ats.serviceassistant.presale.entity.settlement.ConsumeAccount;
import com.dornemex.ats.serviceassistant.presale.entity.settlement.StoreValueConsume;

import java.util.Calendar;

/**
 * Acts as the text and focus listener for the three amount inputs, but registers itself only when
 * the consume has no id, so a locked existing consume never reaches afterTextChanged.
 */
public class SettlementStoredValueActivity extends AssistantActivity implements TextWatcher, View.OnFocusChangeListener {
    @BindView(R.id.expire_notice_tv)
    TextView expireNoticeTv;
    @BindView(R.id.business_date_value)
    TextView businessDateValue;
    @BindView(R.id.present_account_value_et)
    WatcherEditText2 presentAccountValueEt;
    @BindView(R.id.recharge_not_invoiced_et)
    WatcherEditText2 rechargeNotInvoicedEt;
    @BindView(R.id.recharge_invoiced_et)
    WatcherEditText2 rechargeInvoicedEt;
    @BindView(R.id.recharge_amount_value_tv)
    TextView rechargeAmountValueTv;
    @BindView(R.id.vip_card_number_tv)
    TextView vipCardNumberTv;
    @BindView(R.id.expire_date_value_tv)
    TextView expireDateValueTv;
    @BindView(R.id.account_type_value)
    TextView accountTypeTv;
    @BindView(R.id.max_available_value_tv)
    TextView maxAvailableValueTv;
    @BindView(R.id.account_available_value_tv)
    TextView accountAvailableValueTv;
    @BindView(R.id.pre_consume_available_value_tv)
    TextView preConsumeAvailableValueTv;
    @BindView(R.id.recharge_no_ticket_value_tv)
    TextView rechargeNoTicketValueTv;
    @BindView(R.id.present_account_available_value_tv)
    TextView presentAccountAvailableValueTv;
    @BindView(R.id.recharge_ticket_value_tv)
    TextView rechargeTicketValueTv;
    @BindView(R.id.car_sale_rbm)
    TextView carSaleRbm;
    @BindView(R.id.next_btn)
    TextView nextBtn;
    /**
     * Consume under edit, replaced wholesale by reloadConsume; only the first entry of its
     * accountList is shown or changed.
     */
    private StoreValueConsume storeValueConsume;
    /**
     * Request code for the account type picker, matched in onActivityResult.
     */
    private static final int requestCodeSelectAccount = 1;
    /**
     * Same object as storeValueConsume.accountList.get(0) after showAccountInfo or
     * onActivityResult, so edits through it also change what is serialized into entryString.
     */
    private ConsumeAccount consumeAccount;
    /**
     * Upper bound for the sum of the three inputs in checkInput; it is 0 when the intent lacks it,
     * and then every positive sum is rejected.
     */
    private double maxAmount;
    private String settleOrderId;
    private String entryId;
    /**
     * Set only after a successful cancel, so that back reports RESULT_OK.
     */
    private boolean consumeCancelled;
    /**
     * Intent "date" extra, written back as bizDate after every reload.
     */
    private String consumeDate;

    /**
     * Id of the input that last gained focus, which selects the branch in afterTextChanged; it
     * stays 0 until any input gains focus, so earlier text changes only refresh the total label.
     */
    private int focusedViewId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_settlement_stored_value);
        // Must follow setContentView, because binding looks up the bound ids in the inflated
        // layout.
        ButterKnife.bind(this);
    }

    @Override
    public boolean initTitleBar() {
        getTitleBar().setMode(0);
        getTitleBar().setTitle(getString(R.string.stored_value_consumption));
        return super.initTitleBar();
    }

    @Override
    public boolean showInitialData() {
        // If the "bean" extra is absent, storeValueConsume is null and none of the account views
        // are filled.
        storeValueConsume = (StoreValueConsume) getIntent().getSerializableExtra("bean");
        maxAmount = getIntent().getDoubleExtra("maxAmount", 0);
        settleOrderId = getIntent().getStringExtra("settleOrderId");
        entryId = getIntent().getStringExtra("entryId");
        consumeDate = getIntent().getStringExtra("date");

        if (storeValueConsume != null) {
            showAccountInfo();
        }
        return super.showInitialData();
    }

    @Override
    public boolean initView() {
        return super.initView();
    }

    private void showAccountInfo() {
        // Returns early when StringUtils.isEmpty reports no accounts, leaving consumeAccount as it
        // was, which is null on first load.
        if (StringUtils.isEmpty(storeValueConsume.accountList)) return;

        // Only the first account is displayed, edited and replaced by account type selection.
        consumeAccount = storeValueConsume.accountList.get(0);

        ViewUtils.markRequiredField(findViewById(R.id.account_type_tv));
        businessDateValue.setText(DateTimeUtils.convertDateTimeFormat(storeValueConsume.bizDate, "yyyy-MM-dd"));

        // region 使用金额
        presentAccountValueEt.setInputDoubleType(2);
        // Each input is capped at its available balance, shows that maximum as a hint and is
        // prefilled from the account's current use amount.
        presentAccountValueEt.setMaxValue(consumeAccount.canusePresAmt);
        presentAccountValueEt.setMaxToast("使用赠送账户金额不能大于赠送账户可用金额");
        presentAccountValueEt.setHint("最大可填" + StringUtils.formatAmountHint(consumeAccount.canusePresAmt));
        presentAccountValueEt.setTextNotWatcher(StringUtils.formatAmountText(consumeAccount.getUsePresAmt()));

        rechargeNotInvoicedEt.setInputDoubleType(2);
        rechargeNotInvoicedEt.setMaxValue(consumeAccount.notInvoiceAmt);
        rechargeNotInvoicedEt.setMaxToast("使用充值未开票金额不能大于充值未开票金额");
        rechargeNotInvoicedEt.setHint("最大可填" + StringUtils.formatAmountHint(consumeAccount.notInvoiceAmt));
        rechargeNotInvoicedEt.setTextNotWatcher(StringUtils.formatAmountText(consumeAccount.getUseNotInvoiceAmt()));

        rechargeInvoicedEt.setInputDoubleType(2);
        rechargeInvoicedEt.setMaxValue(consumeAccount.invoiceAmt);
        rechargeInvoicedEt.setMaxToast("使用充值已开票金额不能大于充值已开票金额");
        rechargeInvoicedEt.setHint("最大可填" + StringUtils.formatAmountHint(consumeAccount.invoiceAmt));
        rechargeInvoicedEt.setTextNotWatcher(StringUtils.formatAmountText(consumeAccount.getUseInvoiceAmt()));

        // Recharge total equals the not-invoiced plus invoiced use amounts, recomputed in
        // afterTextChanged whenever either of them changes.
        rechargeAmountValueTv.setText(StringUtils.formatAmountText(consumeAccount.useAmountRecharge));
        // endregion

        vipCardNumberTv.setText(storeValueConsume.cardNumber);

        expireDateValueTv.setText(DateTimeUtils.convertDateTimeFormat(consumeAccount.accountCfgDate, "yyyy-MM-dd"));
        accountTypeTv.setText(consumeAccount.accountCfg);

        // Each balance below shows the no_info2 text when its value is null, otherwise the
        // formatted amount.
        if (consumeAccount.maxValidateAmt == null) {
            maxAvailableValueTv.setText(getString(R.string.no_info2));
        } else {
            maxAvailableValueTv.setText(getString(R.string.symbol_amount, StringUtils.formatAmount(consumeAccount.maxValidateAmt)));
        }

        if (consumeAccount.amountRecharge == null) {
            accountAvailableValueTv.setText(getString(R.string.no_info2));
        } else {
            accountAvailableValueTv.setText(getString(R.string.symbol_amount, StringUtils.formatAmount(consumeAccount.amountRecharge)));
        }

        if (consumeAccount.validateAmtBefore == null) {
            preConsumeAvailableValueTv.setText(getString(R.string.no_info2));
        } else {
            preConsumeAvailableValueTv.setText(getString(R.string.symbol_amount, StringUtils.formatAmount(consumeAccount.validateAmtBefore)));
        }

        if (consumeAccount.notInvoiceAmt == null) {
            rechargeNoTicketValueTv.setText(getString(R.string.no_info2));
        } else {
            rechargeNoTicketValueTv.setText(getString(R.string.symbol_amount, StringUtils.formatAmount(consumeAccount.notInvoiceAmt)));
        }

        if (consumeAccount.invoiceAmt == null) {
            rechargeTicketValueTv.setText(getString(R.string.no_info2));
        } else {
            rechargeTicketValueTv.setText(getString(R.string.symbol_amount, StringUtils.formatAmount(consumeAccount.invoiceAmt)));
        }

        if (consumeAccount.canusePresAmt == null) {
            presentAccountAvailableValueTv.setText(getString(R.string.no_info2));
        } else {
            presentAccountAvailableValueTv.setText(getString(R.string.symbol_amount, StringUtils.formatAmount(consumeAccount.canusePresAmt)));
        }
        // Total of gift plus recharge use amounts, refreshed after every text change.
        carSaleRbm.setText(getString(R.string.symbol_amount, StringUtils.formatAmountDisplay(storeValueConsume.useAmt)));

        // A non-empty id means the consume already exists: date and account type stop responding
        // to clicks, the inputs can't take focus and the button becomes cancel.
        if (!TextUtils.isEmpty(storeValueConsume.id)) {
            businessDateValue.setClickable(false);
            businessDateValue.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, 0, 0);

            accountTypeTv.setClickable(false);
            accountTypeTv.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, 0, 0);

            presentAccountValueEt.setFocusable(false);
            rechargeNotInvoicedEt.setFocusable(false);
            rechargeInvoicedEt.setFocusable(false);

            presentAccountValueEt.setTextColor(ContextCompat.getColor(this, R.color.label_color));
            rechargeNotInvoicedEt.setTextColor(ContextCompat.getColor(this, R.color.label_color));
            rechargeInvoicedEt.setTextColor(ContextCompat.getColor(this, R.color.label_color));

            nextBtn.setText(getString(R.string.cancel_consume));
        } else {
            businessDateValue.setClickable(true);
            businessDateValue.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, R.drawable.right, 0);

            accountTypeTv.setClickable(true);
            accountTypeTv.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, R.drawable.right, 0);
            // The business date is marked required only while it can still be edited.
            ViewUtils.markRequiredField(findViewById(R.id.business_date_tv));

            presentAccountValueEt.setFocusable(true);
            rechargeNotInvoicedEt.setFocusable(true);
            rechargeInvoicedEt.setFocusable(true);

            presentAccountValueEt.setFocusableInTouchMode(true);
            rechargeNotInvoicedEt.setFocusableInTouchMode(true);
            rechargeInvoicedEt.setFocusableInTouchMode(true);

            presentAccountValueEt.setTextColor(ContextCompat.getColor(this, R.color.important_color));
            rechargeNotInvoicedEt.setTextColor(ContextCompat.getColor(this, R.color.important_color));
            rechargeInvoicedEt.setTextColor(ContextCompat.getColor(this, R.color.important_color));

            nextBtn.setText(getString(R.string.consume_confirm));

            // Focus listeners record which input is being edited; afterTextChanged needs that to
            // know which parts of the account to recompute.
            rechargeNotInvoicedEt.addOnFocusChangeListener(this);
            rechargeInvoicedEt.addOnFocusChangeListener(this);
            presentAccountValueEt.addOnFocusChangeListener(this);

            rechargeNotInvoicedEt.addTextChangedListener(this);
            rechargeInvoicedEt.addTextChangedListener(this);
            presentAccountValueEt.addTextChangedListener(this);
        }

        TextView label = (TextView) findViewById(R.id.expire_date_tv);

        // A negative day count means the account has already expired; checkInput applies the same
        // test and blocks submission.
        if (DateTimeUtils.getDaysSinceNow(consumeAccount.accountCfgDate)  < 0) {
            expireNoticeTv.setVisibility(View.VISIBLE);
            expireDateValueTv.setTextColor(ContextCompat.getColor(this, R.color.red));
            label.setTextColor(ContextCompat.getColor(this, R.color.red));
        } else {
            expireNoticeTv.setVisibility(View.GONE);
            expireDateValueTv.setTextColor(ContextCompat.getColor(this, R.color.important_color));
            label.setTextColor(ContextCompat.getColor(this, R.color.important_color));
        }
    }

    @OnClick({R.id.business_date_value, R.id.account_type_value, R.id.next_btn})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.business_date_value:
                // Picker is seeded from the full bizDate timestamp; the selection is stored with
                // time but displayed as a date only.
                DialogShareHelper.showDatePickerDialog(this, DateTimeUtils.parseDate(storeValueConsume.bizDate, "yyyy-MM-dd HH:mm:ss"), true, new DateTimePickerDialog.OnDateSelectListener() {
                    @Override
                    public void onDateSelected(Calendar calendar) {
                        storeValueConsume.bizDate = DateTimeUtils.formatDate(calendar.getTime(), "yyyy-MM-dd HH:mm:ss");
                        businessDateValue.setText(DateTimeUtils.formatDate(calendar.getTime(), "yyyy-MM-dd"));
                    }
                });
                break;
            case R.id.account_type_value:
                // Passes the current account id and the card, vehicle and unreceived amount; the
                // chosen account arrives in onActivityResult.
                Intent intent = new Intent(this, SelectAccountTypeActivity.class);
                intent.putExtra("currentAccountId", consumeAccount.cashAccount);
                intent.putExtra("cardId", storeValueConsume.cardId);
                intent.putExtra("vehicleId", storeValueConsume.vehicleId);
                intent.putExtra("noReceivedAmt", storeValueConsume.noReceivedAmt);
                startActivityForResult(intent, requestCodeSelectAccount);
                break;
            case R.id.next_btn:
                // An existing consume can only be cancelled, after confirmation; the break keeps
                // the submit path below from running.
                if (!TextUtils.isEmpty(storeValueConsume.id)) {
                    DialogShareHelper.showConfirmDialogWithTitle(this, "取消消费", "取消消费将会清空当前储值卡消费信息，是否继续？",
                            getString(R.string.continue_to), new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    cancelConsume();
                                }
                            });
                    break;
                }

                if (!checkInput()) return;

                // Re-reads the gift amount from its input, because afterTextChanged stores it only
                // while that input holds focus.
                consumeAccount.usePresAmt = ViewUtils.getDoubleOrNull(presentAccountValueEt);

                // Total example: gift 50 plus recharge 30 gives useAmt 80.
                storeValueConsume.useAmt = consumeAccount.getUsePresAmt() + consumeAccount.useAmountRecharge;
                // Serializes the whole account list, including the edited first account, for the
                // submit request.
                storeValueConsume.entryString = JsonUtils.toJson(storeValueConsume.accountList);
                submitConsume();
                break;
        }
    }

    private void submitConsume() {
        getLoadingManager().showLoadingDialog();
        // On success it shows a toast and finishes with RESULT_OK, so the caller can refresh.
        getApiService().confirmStoreValueSpent(storeValueConsume, settleOrderId, entryId, new DecoratorResponseListener<RE.Common>(this) {
            @Override
            protected void onSucceed(RE.Common data, boolean cache, boolean noCache, Object tag) {
                super.onSucceed(data, cache, noCache, tag);
                ToastUtils.showToast(SettlementStoredValueActivity.this, "消费确认成功");
                finishWithResultCode(RESULT_OK);
            }
        });
    }

    private void cancelConsume() {
        getLoadingManager().showLoadingDialog();
        getApiService().cancelSavingCardSpent(storeValueConsume.id, new DecoratorResponseListener<RE.Common>(this) {
            @Override
            protected void onSucceed(RE.Common data, boolean cache, boolean noCache, Object tag) {
                // Flagged before the reload so that back reports the change even if the reload
                // fails.
                consumeCancelled = true;
                ToastUtils.showToast(SettlementStoredValueActivity.this, "消费取消成功");
                reloadConsume();
            }
        });
    }

    private void reloadConsume() {
        // Fetches the consume for the same order and entry, replaces the local one and redraws; a
        // result without an id turns the screen editable again.
        getApiService().viewSavingCardSpent(settleOrderId, entryId, new DecoratorResponseListener<StoreValueConsume>(this) {
            @Override
            protected void onSucceed(StoreValueConsume data, boolean cache, boolean noCache, Object tag) {
                super.onSucceed(data, cache, noCache, tag);
                storeValueConsume = data;
                storeValueConsume.bizDate = consumeDate;
                showAccountInfo();
            }
        });
    }

    /**
     * Checks in order: account type set, account not expired, sum above 0 and sum within
     * maxAmount; the first failure shows a dialog. Empty inputs count as 0: gift 20, not invoiced
     * 30 and invoiced empty give 50, which fails when maxAmount is 40.
     */
    private boolean checkInput() {
        if (accountTypeTv.getText().length() == 0) {
            DialogShareHelper.showGotItDialog(this, "账户类型不能为空");
            return false;
        }

        if (DateTimeUtils.getDaysSinceNow(consumeAccount.accountCfgDate) < 0) {
            DialogShareHelper.showGotItDialog(this, "账户已过期，不允许进行储值消费");
            return false;
        }

        double useAmount = ViewUtils.getDoubleOrZero(presentAccountValueEt) +
                ViewUtils.getDoubleOrZero(rechargeNotInvoicedEt) +
                ViewUtils.getDoubleOrZero(rechargeInvoicedEt);

        if (useAmount <= 0) {
            DialogShareHelper.showGotItDialog(this, "使用金额合计不能小于等于0");
            return false;
        }

        if (useAmount > maxAmount) {
            DialogShareHelper.showGotItDialog(this, "储值消费、优惠券消费、积分抵扣金额之和不能大于结算金额");
            return false;
        }

        return true;
    }

    @Override
    public void onFocusChange(View view, boolean hasFocus) {
        // Only gains update the id; losing focus keeps the last edited input recorded.
        if (hasFocus) focusedViewId = view.getId();
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable editable) {
        // Both recharge inputs recompute both parts together. Example: not invoiced 30 and
        // invoiced 20 give useAmountRecharge 50; with gift 10, useAmt becomes 60.
        switch (focusedViewId) {
            case R.id.present_account_value_et:
                consumeAccount.usePresAmt = ViewUtils.getDoubleOrNull(presentAccountValueEt);
                storeValueConsume.useAmt = consumeAccount.getUsePresAmt() + consumeAccount.useAmountRecharge;
                break;
            case R.id.recharge_invoiced_et:
            case R.id.recharge_not_invoiced_et:
                consumeAccount.useNotInvoiceAmt = ViewUtils.getDoubleOrNull(rechargeNotInvoicedEt);
                consumeAccount.useInvoiceAmt = ViewUtils.getDoubleOrNull(rechargeInvoicedEt);
                consumeAccount.useAmountRecharge = consumeAccount.getUseNotInvoiceAmt() + consumeAccount.getUseInvoiceAmt();
                rechargeAmountValueTv.setText(StringUtils.formatAmountText(consumeAccount.useAmountRecharge));
                storeValueConsume.useAmt = consumeAccount.getUsePresAmt() + consumeAccount.useAmountRecharge;
                break;
            default:
                break;
        }

        carSaleRbm.setText(getString(R.string.symbol_amount, StringUtils.formatAmountDisplay(storeValueConsume.useAmt)));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case requestCodeSelectAccount:
                    // Assumes data is non-null whenever the result is RESULT_OK; the returned
                    // account replaces the first list entry and the screen is redrawn.
                    consumeAccount = (ConsumeAccount) data.getSerializableExtra("resultData");
                    storeValueConsume.accountList.set(0, consumeAccount);
                    showAccountInfo();
                    break;
            }
        }
    }


    @Override
    public void onBackPressed() {
        // After a cancel, back still reports RESULT_OK so the caller knows the consume changed.
        if (consumeCancelled) {
            finishWithResultCode(RESULT_OK);
            return;
        }

        super.onBackPressed();
    }
}
