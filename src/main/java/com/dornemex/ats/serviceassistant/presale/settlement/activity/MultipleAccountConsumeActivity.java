/*
 * Edits or views one stored-value card consumption that spreads a charge across several card
 * accounts. showInitialData reads the StoreValueConsume and its limits from the Intent.
 * bindConsumeInfo then picks an editable state when the consume has no id, or a read-only state
 * with a cancel button. Accounts are added or replaced through SelectAccountTypeActivity, with
 * accountIndex recording which row a result belongs to, and AccountEditAdapter supplies the totals
 * shown at the bottom. The confirm button either validates and submits the consume, or cancels it
 * on the server after a dialog and reloads it.
 */
package com.dornemex.ats.serviceassistant.presale.settlement.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dornemex.ats.serviceassistant.R;
import com.dornemex.ats.serviceassistant.common.activity.AssistantActivity;
import com.dornemex.ats.serviceassistant.common.dialog.DateTimePickerDialog;
import com.dornemex.ats.serviceassistant.common.api.DecoratorResponseListener;
import com.dornemex.ats.serviceassistant.common.utils.DateTimeUtils;
import com.dornemex.ats.serviceassistant.common.utils.DialogShareHelper;
import com.dornemex.ats.serviceassistant.common.utils.JsonUtils;
import com.dornemex.ats.serviceassistant.common.utils.StringUtils;
import com.dornemex.ats.serviceassistant.common.utils.ToastUtils;
import com.dornemex.ats.serviceassistant.common.view.widgets.AdditionView;
import com.dornemex.ats.serviceassistant.entity.RE;
import com.dornemex.ats.serviceassistant.presale.entity.settlement.ConsumeAccount;
import com.dornemex.ats.serviceassistant.presale.entity.settlement.StoreValueConsume;
import com.dornemex.ats.serviceassistant.presale.settlement.adapter.AccountEditAdapter;

import java.util.ArrayList;
import java.util.Calendar;

public class MultipleAccountConsumeActivity extends AssistantActivity {
    /**
     * Request code that onActivityResult matches for the account picker.
     */
    private static final int selectAccountRequestCode = 1;
    @BindView(R.id.card_number_value_tv)
    TextView cardNumberValueTv;//消费卡号
    @BindView(R.id.business_date_value_tv)
    TextView businessDateValueTv;//业务日期
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.addview)
    AdditionView addview;
    @BindView(R.id.present_account_value_tv)
    TextView presentAccountValueTv;//赠送账户
    @BindView(R.id.recharge_account_value_tv)
    TextView rechargeAccountValueTv;//储值账户
    @BindView(R.id.amount_value_tv)
    TextView amountValueTv;//合计
    @BindView(R.id.confirm_tv)
    TextView confirmTv;//确认消费/取消消费

    private AccountEditAdapter accountAdapter;
    private StoreValueConsume consume;
    /**
     * Upper bound for the total used, from the "maxAmount" extra. It defaults to 0, and then
     * validateAccounts rejects every total, since a total must be above 0 and not above maxAmount.
     */
    private double maxAmount;
    /**
     * Business date from the "date" extra, put back on the reloaded consume after a cancel.
     */
    private String date;

    private String settleOrderId;
    private String entryId;
    /**
     * Set once a cancel succeeds, so that back navigation reports RESULT_OK to the caller.
     */
    private boolean cancelled;
    /**
     * Row being edited in the account picker, or -1 when a new row is being added;
     * onActivityResult reads it back.
     */
    private int accountIndex;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_multiple_account_consume);
        ButterKnife.bind(this);
        // Turns off the list's own nested scrolling so that its parent container handles the
        // scrolling.
        recyclerView.setNestedScrollingEnabled(false);
    }

    @Override
    public boolean initTitleBar() {
        getTitleBar().setTitle(getString(R.string.stored_value_consumption));
        getTitleBar().setLeftVisibility(View.VISIBLE);
        return super.initTitleBar();
    }

    @Override
    public boolean showInitialData() {
        consume = (StoreValueConsume) getIntent().getSerializableExtra("bean");
        maxAmount = getIntent().getDoubleExtra("maxAmount", 0);
        settleOrderId = getIntent().getStringExtra("settleOrderId");
        entryId = getIntent().getStringExtra("entryId");
        date = getIntent().getStringExtra("date");
        addview.setHint(getString(R.string.add_account));
        // Without a "bean" extra nothing is bound and the adapter is never created, so
        // refreshAmounts does nothing.
        if (consume != null)
            bindConsumeInfo();
        return super.showInitialData();
    }

    private void bindConsumeInfo() {
        cardNumberValueTv.setText(consume.cardNumber);
        // bizDate is kept on the consume as a full date-time string; only its date part is
        // displayed.
        businessDateValueTv.setText(DateTimeUtils.convertDateTimeFormat(consume.bizDate, "yyyy-MM-dd"));
        if (TextUtils.isEmpty(consume.id)) {//还未确认消费，可进行业务日期选择，可增加账户，账户编辑，底部按钮为‘确认消费’
            confirmTv.setText(getString(R.string.consume_confirm));
            addview.setVisibility(View.VISIBLE);
            businessDateValueTv.setClickable(true);
            businessDateValueTv.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, R.drawable.right, 0);
        } else {//已经确认消费，不可以修改信息，底部按钮为‘取消消费’
            confirmTv.setText(getString(R.string.cancel_consume));
            addview.setVisibility(View.GONE);
            businessDateValueTv.setClickable(false);
            businessDateValueTv.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, 0, 0);
        }

        // The list is refreshed before the amounts, because refreshAmounts reads its totals from
        // the adapter that refreshAccountList creates on the first call.
        refreshAccountList();
        refreshAmounts();
    }

    private void refreshAmounts() {
        if (accountAdapter != null) {
            double presAmount = accountAdapter.getPresentUsedTotal();
            double rechargeAmount = accountAdapter.getRechargeUsedTotal();
            double total = accountAdapter.getTotalUsed();
            presentAccountValueTv.setText(getString(R.string.symbol_amount, StringUtils.formatAmount(presAmount)));
            rechargeAccountValueTv.setText(getString(R.string.symbol_amount, StringUtils.formatAmount(rechargeAmount)));
            amountValueTv.setText(getString(R.string.symbol_amount, StringUtils.formatAmount(total)));
        }
    }

    /**
     * Creates the adapter once and wires its amount-change and account-type callbacks back into
     * this activity. Later calls only pass in consume.accountList again, which matters after
     * reloadConsume has replaced consume.
     */
    public void refreshAccountList() {
        if (accountAdapter == null) {
            accountAdapter = new AccountEditAdapter(this, consume.accountList) {
                @Override
                protected void onAmountChanged() {
                    refreshAmounts();
                }

                @Override
                protected void onAccountTypeClick(int position) {
                    startSelectAccount(position);
                }
            };
            recyclerView.setAdapter(accountAdapter);
        } else {
            accountAdapter.setData(consume.accountList);
            accountAdapter.notifyDataSetChanged();
        }
        // Editability is worked out again on every refresh, so the rows lock as soon as the
        // consume has an id.
        accountAdapter.setEditable(TextUtils.isEmpty(consume.id));
    }

    @OnClick(R.id.addview)
    protected void addAccount() {
        // Passing -1 tells onActivityResult to append a row instead of replacing one.
        startSelectAccount(-1);
    }

    @OnClick(R.id.business_date_value_tv)
    protected void selectDate() {
        // The picker starts from the stored bizDate. A selection writes the full timestamp back
        // onto the consume, which is submitted with it, and shows only the date.
        DialogShareHelper.showDatePicker(this, DateTimeUtils.parseDate(consume.bizDate, "yyyy-MM-dd HH:mm:ss"), true, new DateTimePickerDialog.OnDateSelectListener() {
            @Override
            public void onDateSelected(Calendar date) {
                consume.bizDate = DateTimeUtils.formatDate(date.getTime(), "yyyy-MM-dd HH:mm:ss");
                businessDateValueTv.setText(DateTimeUtils.formatDate(date.getTime(), "yyyy-MM-dd"));
            }
        });
    }

    private void startSelectAccount(int index) {
        accountIndex = index;
        Intent intent = new Intent(MultipleAccountConsumeActivity.this, SelectAccountTypeActivity.class);
        // For an existing row, the picker also receives that row's current cashAccount.
        if (index != -1)
            intent.putExtra("currentAccountId", ((ConsumeAccount) accountAdapter.getItem(index)).cashAccount);
        intent.putExtra("usedDataList", consume.accountList);
        intent.putExtra("cardId", consume.cardId);
        intent.putExtra("vehicleId", consume.vehicleId);
        intent.putExtra("noReceivedAmt", consume.noReceivedAmt);
        // Passes the adapter's total for every row other than accountIndex.
        intent.putExtra("useAmt", accountAdapter.getTotalUsedExcept(accountIndex));
        startActivityForResult(intent, selectAccountRequestCode);
    }

    @OnClick(R.id.confirm_tv)
    protected void confirm() {
        if (TextUtils.isEmpty(consume.id)) {//消费确认操作
            if (validateAccounts()) {
                // useAmt and entryString are filled just before submitting, so the request carries
                // the adapter's current total and the account list as JSON.
                consume.useAmt = accountAdapter.getTotalUsed();
                consume.entryString = JsonUtils.toJson(consume.accountList);
                submitConsume();
            }
        } else {//取消单据
            // Cancelling is not started directly; cancelConsume runs from the confirm dialog's
            // click listener.
            DialogShareHelper.showConfirmDialog(this, "取消消费", "取消消费将会清空当前储值卡消费信息，是否继续？", getString(R.string.continue_to), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    cancelConsume();
                }
            });
        }
    }

    /**
     * Checks each row for an account type and a positive present-plus-recharge amount, then checks
     * the overall total against 0 and maxAmount. The first failure shows a message and returns
     * false. For example, an adapter total of 110 against a maxAmount of 100 fails the last check.
     */
    private boolean validateAccounts() {
        // A null or empty list skips the per-row checks, but it still fails the total check when
        // the adapter reports 0 or less.
        if (!StringUtils.isEmpty(consume.accountList)) {
            for (ConsumeAccount account : consume.accountList) {
                if (TextUtils.isEmpty(account.accountCfg)) {
                    DialogShareHelper.showMessageDialog(this, "账户类型不能为空");
                    return false;
                }
                if (account.useAmountRecharge + account.getUsePresAmt() <= 0) {
                    DialogShareHelper.showMessageDialog(this, "赠送账户与储值账户的使用金额之和需大于0");
                    return false;
                }
            }
        }
        double total = accountAdapter.getTotalUsed();
        if (total <= 0) {
            DialogShareHelper.showMessageDialog(this, "使用金额合计不能小于等于0");
            return false;
        }
        if (total > maxAmount) {
            DialogShareHelper.showMessageDialog(this, "储值消费、优惠券消费、积分抵扣金额之和不能大于结算金额");
            return false;
        }
        return true;
    }

    private void submitConsume() {
        getLoadingManager().show();
        getApiService().confirmStoreValueSpent(consume, settleOrderId, entryId, new DecoratorResponseListener<RE.Common>(this) {
            @Override
            protected void onSucceed(RE.Common data, boolean cache, boolean noCache, Object tag) {
                super.onSucceed(data, cache, noCache, tag);
                ToastUtils.showToast(MultipleAccountConsumeActivity.this, "消费确认成功");
                // -1 is Activity.RESULT_OK, so the caller receives success.
                finishWithResultCode(-1);
            }
        });
    }

    private void cancelConsume() {
        getLoadingManager().show();
        getApiService().cancelSavingCardSpent(consume.id, new DecoratorResponseListener<RE.Common>(this) {
            @Override
            protected void onSucceed(RE.Common data, boolean cache, boolean noCache, Object tag) {
                // The screen stays open after a cancel; this flag makes onBackPressed report
                // success anyway.
                cancelled = true;
                ToastUtils.showToast(MultipleAccountConsumeActivity.this, "消费取消成功");
                // Fetches the consume again and rebinds it, so the buttons and editability follow
                // whatever id the server now returns.
                reloadConsume();
            }
        });
    }

    private void reloadConsume() {
        getApiService().viewSavingCardSpent(settleOrderId, entryId, new DecoratorResponseListener<StoreValueConsume>(this) {
            @Override
            protected void onSucceed(StoreValueConsume data, boolean cache, boolean noCache, Object tag) {
                super.onSucceed(data, cache, noCache, tag);
                consume = data;
                // The reloaded data's bizDate is overwritten with the original "date" extra before
                // binding.
                consume.bizDate = date;
                bindConsumeInfo();
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK is handled; a cancelled picker leaves the list and accountIndex as they
        // were.
        if (resultCode == RESULT_OK)
            switch (requestCode) {
                case selectAccountRequestCode:
                    ConsumeAccount account = (ConsumeAccount) data.getSerializableExtra("resultData");
                    // An index of -1 appends the picked account and creates the list on the first
                    // add; any other index replaces that row in place.
                    if (accountIndex == -1) {
                        if (consume.accountList == null)
                            consume.accountList = new ArrayList<>();
                        consume.accountList.add(account);
                    } else {
                        consume.accountList.set(accountIndex, account);
                    }
                    // Both refreshes are needed: the adapter must have the new list before its
                    // totals are shown again.
                    refreshAccountList();
                    refreshAmounts();
                    break;
            }
    }


    @Override
    public void onBackPressed() {
        // After a successful cancel, Back returns RESULT_OK instead of the default result.
        if (cancelled)
            finishWithResultCode(-1);
        else
            super.onBackPressed();
    }
}
