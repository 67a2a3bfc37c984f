/*
 * Collects one payment against a car-sale order and settles it with stored-card value, an earlier
 * payment record, WeChat or one of two POS modes; the payment is entered across a deposit field, a
 * first-payment field and a balance field. showInitialData starts two API loads: the receive info,
 * which sets input limits, hints and the stored balance, and the POS machine list. Every edit to
 * an amount field runs afterTextChanged, which re-sums totalPayAmount and calls onToggleChange.
 * That method derives remainingAmount, the part left after stored value, and decides which payment
 * rows show and whether confirm is enabled. Confirm posts the amounts with a JSON list built by
 * buildReceiveWays. When remainingAmount is above zero and no related record is used, the WeChat
 * or POS screen opens with the returned receive id, and its result closes this screen.
 */
package com.dornemex.ats.serviceassistant.carsale.sales.activity;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnCheckedChanged;
import butterknife.OnClick;
import butterknife.OnFocusChange;

import com.dornemex.ats.serviceassistant.R;
import com.dornemex.ats.serviceassistant.carsale.entity.payment.PaymentRecord;
import com.dornemex.ats.serviceassistant.carsale.entity.payment.PostReceive;
import com.dornemex.ats.serviceassistant.carsale.entity.payment.ReceiveInfo;
import com.dornemex.ats.serviceassistant.carsale.sales.dialog.RecordPosDialog;
import com.dornemex.ats.serviceassistant.common.activity.AssistantActivity;
import com.dornemex.ats.serviceassistant.common.api.DecoratorResponseListener;
import com.dornemex.ats.serviceassistant.common.plate.DecimalInputWatcher;
import com.dornemex.ats.serviceassistant.common.utils.ToastUtils;
import com.dornemex.ats.serviceassistant.common.utils.StringUtils;
import com.dornemex.ats.serviceassistant.common.utils.ViewUtils;
import com.dornemex.ats.serviceassistant.common.utils.AppFileUtils;
import com.dornemex.ats.serviceassistant.common.utils.DialogShareHelper;
import com.dornemex.ats.serviceassistant.common.utils.AppPrefs;
import com.dornemex.ats.serviceassistant.common.utils.JsonUtils;
import com.dornemex.ats.serviceassistant.common.view.widgets.ClearEditText;
import com.dornemex.ats.serviceassistant.entity.repair.PosMachine;

import java.util.ArrayList;
import java.util.List;

/**
 * Acts as the TextWatcher for the three amount fields and as the touch listener that guards the
 * stored-card switch.
 */
public class SalePaymentActivity extends AssistantActivity implements TextWatcher, View.OnTouchListener {
    /**
     * Request codes passed to startActivityForResult and matched in onActivityResult to tell which
     * follow-up screen returned.
     */
    private static final int REQUEST_CODE_WX = 10;
    private static final int REQUEST_CODE_POS = 20;

    // 所在结算单id
    private String orderId;
    /**
     * Earlier payment records from the receive info, offered in RecordPosDialog when the
     * related-record switch is turned on; null or empty hides the related-record row.
     */
    private List<PaymentRecord> paymentRecords;
    // POS的刷卡和扫码两种方式，各需要选择一种POS机，记忆上次的选择
    private List<PosMachine> posMachines;
    /**
     * Remembered under key 4 in AppPrefs and sent with payType "4"; set to null when the loaded
     * machine list does not contain it.
     */
    private PosMachine swipePosMachine;
    /**
     * The scan-mode counterpart, remembered under key 5 and sent with payType "5".
     */
    private PosMachine scanPosMachine;
    // 关联收款记录
    private PaymentRecord relatedPaymentRecord;

    /**
     * Toggled by updatePosObscuration: shown while the matching way is unavailable, meaning no POS
     * machines or WeChat not connected.
     */
    @BindView(R.id.obscuration_wx_view)
    protected View obsWxView;
    @BindView(R.id.obscuration_pos_swip_view)
    protected View obsPosSwipView;
    @BindView(R.id.obscuration_pos_scan_view)
    protected View obsPosScanView;

    @BindView(R.id.first_payment_layout)
    protected View firstPaymentLayout;
    @BindView(R.id.first_payment_tv)
    protected TextView firstPaymentTv;
    @BindView(R.id.first_payment_et)
    protected ClearEditText firstPaymentEt;
    @BindView(R.id.first_payment_hint_tv)
    protected TextView firstPaymentHintTv;

    @BindView(R.id.balance_payment_layout)
    protected View balancePaymentLayout;
    @BindView(R.id.balance_payment_et)
    protected ClearEditText balancePaymentEt;
    @BindView(R.id.balance_payment_hint_tv)
    protected TextView balancePaymentHintTv;

    @BindView(R.id.payment_amount_tv)
    protected TextView payAmountTV;

    @BindView(R.id.subscription_layout)
    protected View subscriptionLayout;
    @BindView(R.id.subscription_et)
    protected ClearEditText subscriptionEt;
    @BindView(R.id.subscription_hint_tv)
    protected TextView subscriptionHintTv;

    @BindView(R.id.stored_card_layout)
    protected View storedCardLayout;
    @BindView(R.id.stored_account_tv)
    protected TextView storedAccountTv;
    @BindView(R.id.stored_account_cb)
    protected CheckBox storedAccountCb;
    @BindView(R.id.stored_amount_tv)
    protected TextView storedAmountTV;

    @BindView(R.id.relation_record_layout)
    protected View relationRecordLayout;
    @BindView(R.id.relation_record_content)
    protected View relationRecordContentView;
    // toggle relation record
    @BindView(R.id.relation_record_cb)
    protected CheckBox relationRecordCb;
    // record related
    @BindView(R.id.pay_type_tv)
    protected TextView relPayTypeTv;
    @BindView(R.id.pay_type_hint)
    protected TextView relPayTypeHint;
    @BindView(R.id.amount_tv)
    protected TextView relAmountTv;
    // POS layouts
    @BindView(R.id.swiping_card_layout)
    protected View swipingCardLayout;
    @BindView(R.id.swiping_card_cb)
    protected CheckBox swipingCardCb;
    @BindView(R.id.swiping_card_hint)
    protected TextView swipingCardTv;
    @BindView(R.id.swiping_account_tv)
    protected TextView swipingAccountTv;
    @BindView(R.id.scan_code_layout)
    protected View scanCodeLayout;
    @BindView(R.id.scan_code_cb)
    protected CheckBox scanCodeCb;
    @BindView(R.id.scan_code_hint)
    protected TextView scanCodeTv;
    @BindView(R.id.scan_account_tv)
    protected TextView scanAccountTv;
    @BindView(R.id.settle_hint_tv)
    protected View settleHintTv;
    // wx layouts
    @BindView(R.id.wx_pay_layout)
    protected View wxAccountLayout;
    @BindView(R.id.wx_account_tv)
    protected TextView wxAccountTv;
    @BindView(R.id.wx_pay_cb)
    protected CheckBox wxPayCb;
    // other
    @BindView(R.id.pay_way_other)
    protected View otherView;
    @BindView(R.id.payment_confirm)
    protected TextView confirmTv;

    /**
     * The one payment-way checkbox currently chosen, or null; onCheckChange keeps at most one of
     * the three checked, and isPosSelected and submitReceive read it.
     */
    private CheckBox selectedPayCheckBox;
    /**
     * Read once in onCreate; only the stored value 1 counts as connected.
     */
    private boolean wechatConnected;
    /**
     * Card balance plus present amount from the receive info; at or below zero, onTouch stops the
     * switch from being turned on.
     */
    private double storedAmount;
    /**
     * Rounded sum of the three amount fields, recomputed on every text change.
     */
    private double totalPayAmount;
    /**
     * Amount left for the related record or the chosen way after stored value is applied; equals
     * totalPayAmount while the stored switch is off. buildReceiveWays books totalPayAmount minus
     * this as stored-card spending.
     */
    private double remainingAmount;

    /**
     * The overlays are updated here before any machine list exists, so both POS ways start
     * obscured until loadPosMachines succeeds.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_payment_sale);
        ButterKnife.bind(this);

        SharedPreferences configPrefs = AppFileUtils.getConfigPreferences(this);
        // Any other value, including the default 0 when the key is missing, leaves WeChat
        // obscured.
        wechatConnected = configPrefs.getInt("WECHATCONNECT", 0) == 1;

        // init preference pos machines
        swipePosMachine = AppPrefs.loadPosMachine(this, 4);
        // Keys 4 and 5 match the types used by showPosChooser and onClickConfirm, so swipe and
        // scan each remember their own machine.
        scanPosMachine = AppPrefs.loadPosMachine(this, 5);
        updatePosObscuration();
    }

    @Override
    public boolean initTitleBar() {
        getTitleOperator().setTitle(R.string.payment_title);
        getTitleOperator().setBackViewVisibility(0);
        return super.initTitleBar();
    }

    /**
     * payType 2 labels the first field as the down payment and keeps the balance field; any other
     * value, including the default 1, labels it as the final payment and hides the balance row.
     */
    @Override
    public boolean showInitialData() {
        orderId = getIntent().getStringExtra("orderID");
        int payType = getIntent().getIntExtra("payType", 1);
        if (2 == payType) {
            firstPaymentTv.setText("首付款");
            firstPaymentEt.setHint("请输入首付款");
        } else{
            firstPaymentTv.setText("尾款");
            balancePaymentLayout.setVisibility(View.GONE);
        }
        this.loadReceiveInfo();
        this.loadPosMachines();

        // The touch listener only blocks turning the switch on; the change itself is handled by
        // onToggleChange through the OnCheckedChanged binding.
        storedAccountCb.setOnTouchListener(this);
        subscriptionEt.addTextChangedListener(this);
        firstPaymentEt.addTextChangedListener(this);
        balancePaymentEt.addTextChangedListener(this);

        return true;
    }

    /**
     * Fills each field's hint with total, received and outstanding amounts and caps its input at
     * the outstanding amount. E.g. an order amount of 10000 with 2000 received shows 8000
     * outstanding and limits the deposit to 8000. Also sets the stored balance and the starting
     * state of the stored switch.
     */
    private void loadReceiveInfo() {
        getLoadingManager().showLoading();
        getApiService().getReceiveInfo(orderId, new DecoratorResponseListener<ReceiveInfo>(this) {
            @Override
            protected void onSucceed(ReceiveInfo info, boolean cache, boolean noCache, Object tag) {
                super.onSucceed(info, cache, noCache, tag);

                // With no info, hints, limits and the stored balance stay unset, so storedAmount
                // stays 0.
                if (info == null) return;
                // set hint
                subscriptionHintTv.setText(getString(R.string.carsale_payment_hint_s,
                        StringUtils.formatAmount(info.orderAmount),
                        StringUtils.formatAmount(info.receiveOrderAmount),
                        StringUtils.formatAmount(info.orderAmount - info.receiveOrderAmount)));

                firstPaymentHintTv.setText(getString(R.string.carsale_payment_hint_s,
                        StringUtils.formatAmount(info.totalDownPaymentAmount),
                        StringUtils.formatAmount(info.receivedOwnPaymentAmount),
                        StringUtils.formatAmount(info.totalDownPaymentAmount - info.receivedOwnPaymentAmount)));

                balancePaymentHintTv.setText(getString(R.string.carsale_payment_hint_s,
                        StringUtils.formatAmount(info.totalMortgageAmount),
                        StringUtils.formatAmount(info.receiveMortgageAmount),
                        StringUtils.formatAmount(info.totalMortgageAmount - info.receiveMortgageAmount)));

                // Each DecimalInputWatcher bounds its field from 0 to the rounded outstanding
                // amount, with 2 decimal places.
                firstPaymentEt.addTextChangedListener(new DecimalInputWatcher(0.0,
                        StringUtils.roundAmount(info.totalDownPaymentAmount - info.receivedOwnPaymentAmount),
                        2));
                subscriptionEt.addTextChangedListener(new DecimalInputWatcher(0.0,
                        StringUtils.roundAmount(info.orderAmount - info.receiveOrderAmount),
                        2));
                balancePaymentEt.addTextChangedListener(new DecimalInputWatcher(0.0,
                        StringUtils.roundAmount(info.totalMortgageAmount - info.receiveMortgageAmount),
                        2));

                // stored card
                SalePaymentActivity.this.storedAmount = info.storageAmt + info.presentAmt;
                storedAmountTV.setText("余额：￥" + StringUtils.formatAmount(SalePaymentActivity.this.storedAmount));

                // init stored card state
                if (SalePaymentActivity.this.storedAmount > 0) {
                    storedAccountCb.setChecked(true);
                } else {
                    storedAccountCb.setChecked(false);
                    SalePaymentActivity.this.onToggleChange(false);
                }

                // update total payment amount
                payAmountTV.setText(getString(R.string.symbol_amount, StringUtils.formatAmount(totalPayAmount)));

                // 关联记录
                paymentRecords = info.paymentRecordList;
                // Empty or missing records hide the whole related-record row, so the related way
                // cannot be chosen.
                if (paymentRecords == null || paymentRecords.isEmpty()) {
                    relationRecordLayout.setVisibility(View.GONE);
                } else {
                    relationRecordLayout.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    /**
     * Fetches the machines for "POS_PAYWAY" and forgets a remembered swipe or scan machine the
     * list does not contain; List.contains decides, so PosMachine equality matters. A null list
     * keeps both remembered machines but leaves the POS ways obscured.
     */
    private void loadPosMachines() {
        getLoadingManager().showLoading();
        getApiService().queryF7PosMachines("POS_PAYWAY", new DecoratorResponseListener<List<PosMachine>>(this) {
            @Override
            protected void onSucceed(List<PosMachine> posMachines, boolean cache, boolean noCache, Object tag) {
                super.onSucceed(posMachines, cache, noCache, tag);

                SalePaymentActivity.this.posMachines = posMachines;
                if (SalePaymentActivity.this.posMachines != null) {
                    if (!SalePaymentActivity.this.posMachines.contains(swipePosMachine)) {
                        swipePosMachine = null;
                    }
                    if (!SalePaymentActivity.this.posMachines.contains(scanPosMachine)) {
                        scanPosMachine = null;
                    }
                }
                updatePosObscuration();
            }
        });
    }

    /**
     * After a successful post, the screen closes at once if nothing is left for an external way
     * (remainingAmount at or below zero) or if a related record settles it. Otherwise the returned
     * receive id goes to the WeChat or POS screen according to selectedPayCheckBox. The result is
     * set to OK, so the caller sees OK unless onActivityResult later finishes with another code.
     */
    private void submitReceive(PostReceive post) {
        getLoadingManager().showLoading();
        getApiService().postReceive(post, new DecoratorResponseListener<PostReceive.Receive>(this) {
            @Override
            protected void onSucceed(PostReceive.Receive data, boolean cache, boolean noCache, Object tag) {
                super.onSucceed(data, cache, noCache, tag);

                if (remainingAmount <= 0 || relationRecordCb.isChecked()) {
                    ToastUtils.showToast(SalePaymentActivity.this, "收款成功");
                    finishWithResultCode(Activity.RESULT_OK);
                } else {
                    // A null response passes a null receive id on.
                    String receiveId = data != null ? data.receiveId : null;
                    if (selectedPayCheckBox == wxPayCb) {
                        startWXActivity(receiveId);
                    } else {
                        startPOSActivity(receiveId);
                    }
                    setResult(Activity.RESULT_OK);
                }
            }
        });
    }

    /**
     * The WeChat screen reports back under REQUEST_CODE_WX; the POS screen below uses
     * REQUEST_CODE_POS.
     */
    private void startWXActivity(String receiveId) {
        Intent i = new Intent(SalePaymentActivity.this, SalePaymentWXActivity.class);
        // receive id
        i.putExtra("receiveId", receiveId);
        startActivityForResult(i, REQUEST_CODE_WX);
    }

    private void startPOSActivity(String receiveId) {
        Intent i = new Intent(SalePaymentActivity.this, SalePaymentPOSActivity.class);
        // receive id
        i.putExtra("receiveId", receiveId);
        startActivityForResult(i, REQUEST_CODE_POS);
    }

    /**
     * Builds up to two entries. The stored part is totalPayAmount minus remainingAmount, sent as
     * payType "1"; e.g. a total of 400 with a balance of 150 leaves 250 remaining and gives a
     * stored entry of 150. The second entry is either the related record, with its amount and
     * record id but no payType, or the chosen way for the remaining amount.
     */
    private List<PostReceive.ReceiveWaysBean> buildReceiveWays() {
        List<PostReceive.ReceiveWaysBean> waysBeanList = new ArrayList<>();
        // Spending of zero or less, as with a zero balance, adds no stored entry.
        if (storedAccountCb.isChecked()) {
            double spentAmount = StringUtils.roundAmount(totalPayAmount - remainingAmount);
            if (spentAmount > 0) {
                PostReceive.ReceiveWaysBean bean = new PostReceive.ReceiveWaysBean();
                bean.payType = "1";
                bean.amount = spentAmount;
                waysBeanList.add(bean);
            }
        }
        // With the related switch on but no record picked, nothing is added for the rest of the
        // total.
        if (relationRecordCb.isChecked()) {
            if (relatedPaymentRecord != null) {
                PostReceive.ReceiveWaysBean bean = new PostReceive.ReceiveWaysBean();
                bean.amount = StringUtils.roundAmount(relatedPaymentRecord.amount);
                bean.payRecordId = relatedPaymentRecord.id;
                waysBeanList.add(bean);
            }
        } else {
            // When stored value covers everything, remainingAmount is 0 and no way entry is added.
            if (selectedPayCheckBox != null && remainingAmount > 0) {
                PostReceive.ReceiveWaysBean bean = new PostReceive.ReceiveWaysBean();
                // Payment types: "3" is WeChat, "4" is swipe and "5" is scan; POS entries also
                // carry the chosen machine's posId, or null if none was picked.
                switch (selectedPayCheckBox.getId()) {
                    case R.id.wx_pay_cb:
                        bean.payType = "3";
                        break;
                    case R.id.swiping_card_cb:
                        bean.payType = "4";
                        bean.payTypeId = swipePosMachine != null ? swipePosMachine.posId : null;
                        break;
                    case R.id.scan_code_cb:
                        bean.payType = "5";
                        bean.payTypeId = scanPosMachine != null ? scanPosMachine.posId : null;
                        break;
                }
                    // The amount is set after the switch, for whichever box is selected.
                    bean.amount = StringUtils.roundAmount(remainingAmount);
                    waysBeanList.add(bean);
            }
        }
        return waysBeanList;
    }

    /**
     * Shows the total/received/outstanding hint only under the field that has focus.
     */
    @OnFocusChange({R.id.first_payment_et, R.id.subscription_et, R.id.balance_payment_et})
    protected void onFocusChange(EditText et, boolean hasFocus) {
        switch (et.getId()) {
            case R.id.first_payment_et:
                if (hasFocus) firstPaymentHintTv.setVisibility(View.VISIBLE);
                else firstPaymentHintTv.setVisibility(View.GONE);
                break;
            case R.id.subscription_et:
                if (hasFocus) subscriptionHintTv.setVisibility(View.VISIBLE);
                else subscriptionHintTv.setVisibility(View.GONE);
                break;
            case R.id.balance_payment_et:
                if (hasFocus) balancePaymentHintTv.setVisibility(View.VISIBLE);
                else balancePaymentHintTv.setVisibility(View.GONE);
                break;
        }
    }

    /**
     * Turning the switch on opens a record chooser. A pick shows the related-record layouts, fills
     * in type, amount and name, stores the record and re-runs onToggleChange, so stored value only
     * has to cover what the record does not. Cancelling unchecks the switch, which calls this
     * method again with false.
     */
    @OnCheckedChanged(R.id.relation_record_cb)
    protected void onCiteToggleChange(boolean isChecked) {
        // clear focus
        ViewUtils.clearCurrentFocus(this);

        if (isChecked) {
            RecordPosDialog dialog = new RecordPosDialog(SalePaymentActivity.this) {
                @Override
                protected void onRecordSelected(PaymentRecord record) {
                    // show layouts related
                    setPaymentLayoutVisibility(true, View.VISIBLE);
                    // fill data
                    if ("1".equals(record.isUsePos)) {
                        if ("1".equals(record.posReceiveType)) {
                            relPayTypeTv.setText("POS机刷卡");
                        } else {
                            relPayTypeTv.setText("POS机扫码");
                        }
                    } else {
                        relPayTypeTv.setText("微信线上支付");
                    }
                    relAmountTv.setText(getString(R.string.symbol_amount, StringUtils.formatAmount(record.amount)));
                    relPayTypeHint.setText(record.payTypeName);
                    relatedPaymentRecord = record;
                    onToggleChange(storedAccountCb.isChecked());
                }

                @Override
                protected void onCancel() {
                    relationRecordCb.setChecked(false);
                }
            };
            dialog.setRecords(paymentRecords);
            dialog.show();

        } else {
            // show the normal payment ways again
            relatedPaymentRecord = null;
            // Restores the three normal ways, re-applies the overlays, refreshes their amount
            // labels and recomputes remainingAmount without the record.
            setPaymentLayoutVisibility(false, View.VISIBLE);
            updatePosObscuration();
            refreshAccountAmounts();
            onToggleChange(storedAccountCb.isChecked());
        }
    }

    /**
     * The central recompute, run when the stored switch changes, after each amount edit and after
     * record changes. It decides how much stored value covers, sets remainingAmount, shows or
     * hides the payment ways and sets whether confirm is enabled.
     */
    @OnCheckedChanged(R.id.stored_account_cb)
    protected void onToggleChange(boolean isChecked) {
        if (isChecked) {
            // The amount stored value is asked to cover: the whole total or, with a related
            // record, the total minus the record amount, floored at 0.
            double totalStoredAmount = totalPayAmount;
            // 引用了收款记录
            if (relationRecordCb.isChecked() && relatedPaymentRecord != null) {
                totalStoredAmount = StringUtils.roundAmount(totalPayAmount - relatedPaymentRecord.amount);
                if (totalStoredAmount < 0) totalStoredAmount = 0;
            }
            // Stored value is enough, so the normal ways hide and remainingAmount becomes the
            // record's share, or 0. E.g. total 400, record 300 and balance 150 need 100 from the
            // balance and leave 300 remaining. Any chosen way is unchecked, since nothing is left
            // for it.
            if (storedAmount >= totalStoredAmount) {
                setPaymentLayoutVisibility(false, View.GONE);
                remainingAmount = StringUtils.roundAmount(totalPayAmount - totalStoredAmount);

                storedAccountTv.setText(getString(R.string.symbol_amount, StringUtils.formatAmount(totalStoredAmount)));

                if (selectedPayCheckBox != null) {
                    selectedPayCheckBox.setChecked(false);
                    selectedPayCheckBox = null;
                }
            } else {
                // Stored value is short: the related layouts show when a record is picked,
                // otherwise the normal ways show.
                setPaymentLayoutVisibility(relationRecordCb.isChecked() && relatedPaymentRecord != null, View.VISIBLE);
                // Stored value is short, so the remainder is the total minus the balance. E.g. 400
                // needed with 150 stored and no record leaves 250 for the chosen way.
                remainingAmount = StringUtils.roundAmount(totalPayAmount - storedAmount);

                storedAccountTv.setText(getString(R.string.symbol_amount, StringUtils.formatAmount(storedAmount)));

                refreshAccountAmounts();
            }
        } else {
            // set text
            storedAccountTv.setText(getString(R.string.symbol_amount, StringUtils.formatAmount(0.0)));
            // 没有选中关联收款记录，则显示其他支付方式
            if (!relationRecordCb.isChecked()) {
                setPaymentLayoutVisibility(false, View.VISIBLE);
                refreshAccountAmounts();
            }
            // With stored value off, the whole total remains for the record or the chosen way.
            remainingAmount = totalPayAmount;
        }
        // 选中了关联收款记录
        if (relationRecordCb.isChecked() && relatedPaymentRecord != null) {
            confirmTv.setEnabled(totalPayAmount != 0 && remainingAmount == relatedPaymentRecord.amount);
        } else {
            // Without a record, a chosen way needs a POS machine (or must be WeChat) and a
            // non-zero total. With no way chosen, confirm needs stored value switched on and
            // covering everything.
            if (selectedPayCheckBox != null) {
                confirmTv.setEnabled(isPosSelected() && totalPayAmount != 0);
            } else {
                confirmTv.setEnabled(remainingAmount <= 0 && isChecked && totalPayAmount != 0);
            }
        }
    }

    /**
     * Keeps the three payment ways single-select. Unchecking the previous box re-enters this
     * method for that box with false, which resets its row and clears selectedPayCheckBox before
     * the new box is stored. A checked POS row shows the remaining amount and turns its hint into
     * a tappable machine chooser; unchecking reverts it.
     */
    @OnCheckedChanged({R.id.swiping_card_cb, R.id.scan_code_cb, R.id.wx_pay_cb})
    protected void onCheckChange(CheckBox cb, boolean isChecked) {
        // clear focus
        ViewUtils.clearCurrentFocus(this);

        // single selector
        if (selectedPayCheckBox != null) {
            selectedPayCheckBox.setChecked(false);
            selectedPayCheckBox = null;
        }
        if (isChecked) selectedPayCheckBox = cb;

        // switch case
        switch (cb.getId()) {
            case R.id.swiping_card_cb:
                if (isChecked) {
                    // change hint
                    confirmTv.setText(R.string.settle_way_pos);

                    // show account amount within pos bar layout
                    swipingAccountTv.setVisibility(View.VISIBLE);
                    swipingAccountTv.setText(getString(R.string.symbol_amount, StringUtils.formatAmount(remainingAmount)));

                    // choose pos machine layout
                    swipingCardTv.setTextColor(ContextCompat.getColor(this, R.color.coffee));
                    if (swipePosMachine != null) swipingCardTv.setText(swipePosMachine.posName);
                    else swipingCardTv.setText(R.string.settle_way_pos_choice);
                    swipingCardTv.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.arrow_down_coffee, 0);
                    // Taps on the hint reach onClick, which opens the chooser with type 4.
                    swipingCardTv.setOnClickListener(this);
                } else {
                    // choose pos machine layout
                    swipingCardTv.setTextColor(ContextCompat.getColor(this, R.color.label_color));
                    swipingCardTv.setText(R.string.settle_way_pos_hint);
                    swipingCardTv.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                    swipingCardTv.setOnClickListener(null);

                    // hidden account amount within pos bar layout
                    swipingAccountTv.setVisibility(View.GONE);
                }
                break;

            case R.id.scan_code_cb:
                if (isChecked) {
                    // change hint
                    confirmTv.setText(R.string.settle_way_pos);

                    // show account amount within pos bar layout
                    scanAccountTv.setVisibility(View.VISIBLE);
                    scanAccountTv.setText(getString(R.string.symbol_amount, StringUtils.formatAmount(remainingAmount)));

                    // choose pos machine layout
                    scanCodeTv.setTextColor(ContextCompat.getColor(this, R.color.coffee));
                    if (scanPosMachine != null) scanCodeTv.setText(scanPosMachine.posName);
                    else scanCodeTv.setText(R.string.settle_way_pos_choice);
                    scanCodeTv.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.arrow_down_coffee, 0);
                    // Taps reach onClick, which opens the chooser with type 5.
                    scanCodeTv.setOnClickListener(this);
                } else {
                    // choose pos machine layout
                    scanCodeTv.setTextColor(ContextCompat.getColor(this, R.color.label_color));
                    scanCodeTv.setText(R.string.settle_way_pos_hint);
                    scanCodeTv.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                    scanCodeTv.setOnClickListener(null);

                    // hidden account amount within pos bar layout
                    scanAccountTv.setVisibility(View.GONE);
                }
                break;

            case R.id.wx_pay_cb:
                if (isChecked) {
                    // change hint
                    confirmTv.setText(R.string.settle_way_wx);

                    // show account amount within wx bar layout
                    wxAccountTv.setVisibility(View.VISIBLE);
                    wxAccountTv.setText(getString(R.string.symbol_amount, StringUtils.formatAmount(remainingAmount)));
                } else {
                    // hidden account amount within wx bar layout
                    wxAccountTv.setVisibility(View.GONE);
                }
                break;
        }

        // set enable
        if (selectedPayCheckBox != null) {
            // With a way chosen, confirm waits for a POS machine unless the way is WeChat. With
            // none, the label returns to the plain confirm text and only full stored coverage
            // enables it.
            confirmTv.setEnabled(isPosSelected() && totalPayAmount != 0);
        } else {
            confirmTv.setText(R.string.settle_receipt_confirm);
            confirmTv.setEnabled(remainingAmount <= 0 && storedAccountCb.isChecked() && totalPayAmount != 0);
        }
    }

    /**
     * Saves the machine of each checked POS way for next time, then posts the three field amounts
     * with the receive ways as a JSON string.
     */
    @OnClick(R.id.payment_confirm)
    protected void onClickConfirm() {
        // 保存POS机选择
        if (swipingCardCb.isChecked()) {
            AppPrefs.savePosMachine(this, swipePosMachine, 4);
        }
        if (scanCodeCb.isChecked()) {
            AppPrefs.savePosMachine(this, scanPosMachine, 5);
        }
        // 提交
        List<PostReceive.ReceiveWaysBean> waysBeanList = buildReceiveWays();
        PostReceive post = new PostReceive();
        // 前附加信息
        post.orderId = orderId;
        post.depositAmount = ViewUtils.getDoubleOrZero(subscriptionEt);
        post.downPaymentAmount = ViewUtils.getDoubleOrZero(firstPaymentEt);
        post.retainAgeAmount = ViewUtils.getDoubleOrZero(balancePaymentEt);
        // 收款方式拼接
        post.receiveWays = JsonUtils.toJson(waysBeanList);
        submitReceive(post);
    }

    /**
     * The base class handles other clicks. Only the two POS hints, which get this listener while
     * their way is checked, open the chooser.
     */
    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.swiping_card_hint:
                showPosChooser(4);
                break;
            case R.id.scan_code_hint:
                showPosChooser(5);
                break;
        }
    }

    /**
     * True for a swipe or scan way with a machine chosen, or for WeChat. False with no way chosen,
     * or with a POS way that has no machine.
     */
    private boolean isPosSelected() {
        if (selectedPayCheckBox == swipingCardCb && swipePosMachine != null) {
            // 刷卡
            return true;
        }
        if (selectedPayCheckBox == scanCodeCb && scanPosMachine != null) {
            // 扫码
            return true;
        }
        // 微信
        return selectedPayCheckBox == wxPayCb;
    }

    /**
     * Makes the three checkboxes visible and writes the current remainingAmount into the checked
     * way's amount label; unchecked labels are left as they are.
     */
    private void refreshAccountAmounts() {
        swipingCardCb.setVisibility(View.VISIBLE);
        if (swipingCardCb.isChecked()) {
            swipingAccountTv.setText(getString(R.string.symbol_amount, StringUtils.formatAmount(remainingAmount)));
        }
        scanCodeCb.setVisibility(View.VISIBLE);
        if (scanCodeCb.isChecked()) {
            scanAccountTv.setText(getString(R.string.symbol_amount, StringUtils.formatAmount(remainingAmount)));
        }
        wxPayCb.setVisibility(View.VISIBLE);
        if (wxPayCb.isChecked()) {
            wxAccountTv.setText(getString(R.string.symbol_amount, StringUtils.formatAmount(remainingAmount)));
        }
    }

    /**
     * Shows both POS obscuration views while the machine list is null or empty, and the WeChat one
     * unless WeChat is connected.
     */
    private void updatePosObscuration() {
        if (posMachines == null || posMachines.isEmpty()) {
            obsPosSwipView.setVisibility(View.VISIBLE);
            obsPosScanView.setVisibility(View.VISIBLE);
        } else {
            obsPosSwipView.setVisibility(View.GONE);
            obsPosScanView.setVisibility(View.GONE);
        }
        // wechat checker
        if (wechatConnected) {
            obsWxView.setVisibility(View.GONE);
        } else {
            obsWxView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 收款信息的layout集合
     *
     * @param isRelation true关联收款，false非关联收款
     * @param visibility 可见性
     */
    private void setPaymentLayoutVisibility(boolean isRelation, int visibility) {
        // Related mode sets the record content, the "other" view and the settle hint together;
        // showing them also hides the three normal ways.
        if (isRelation) {
            otherView.setVisibility(visibility);
            relationRecordContentView.setVisibility(visibility);
            settleHintTv.setVisibility(visibility);
            // 显示关联收款时，强制隐藏POS的选择
            if (visibility == View.VISIBLE) {
                // hide normal way forcibly
                swipingCardLayout.setVisibility(View.GONE);
                scanCodeLayout.setVisibility(View.GONE);
                wxAccountLayout.setVisibility(View.GONE);
            }
        } else {
            // Normal mode sets the three ways and the settle hint. "other" is shown with them when
            // no related record is switched on; otherwise it follows the record content view.
            swipingCardLayout.setVisibility(visibility);
            scanCodeLayout.setVisibility(visibility);
            wxAccountLayout.setVisibility(visibility);
            settleHintTv.setVisibility(visibility);
            if (visibility == View.VISIBLE && !relationRecordCb.isChecked()) {
                relationRecordContentView.setVisibility(View.GONE);
                otherView.setVisibility(visibility);
            } else {
                otherView.setVisibility(relationRecordContentView.getVisibility());
            }
        }
    }

    /**
     * POS机选择弹框
     */
    private void showPosChooser(final int type) {
        // With no machines, nothing opens.
        if (posMachines == null || posMachines.isEmpty()) {
            return;
        }
        String[] names = new String[posMachines.size()];
        int size = names.length;
        for (int i = 0; i < size; i++) names[i] = posMachines.get(i).posName;

        // Dialog rows follow list order, so the clicked position indexes posMachines directly.
        DialogShareHelper.showChoiceDialog(this, 2, names, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int position) {
                PosMachine posMachine = posMachines.get(position);
                // Type 4 sets the swipe machine and type 5 the scan machine, matching the keys
                // used with AppPrefs.
                if (type == 4) {
                    // 记录选中对象
                    swipePosMachine = posMachine;
                    // 设置选择POS机名称
                    swipingCardTv.setText(posMachine.posName);
                } else if (type == 5) {
                    scanPosMachine = posMachine;
                    scanCodeTv.setText(posMachine.posName);
                }
                // enable button shows
                confirmTv.setEnabled(isPosSelected() && totalPayAmount != 0);
            }
        });
    }

    /**
     * OK from either screen closes this one with OK, and the POS screen's code 886 closes it as
     * cancelled. Any other result keeps this screen open, with the OK result already set in
     * submitReceive.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case REQUEST_CODE_WX:
                if (resultCode == RESULT_OK) {
                    finishWithResultCode(Activity.RESULT_OK);
                }
                break;
            case REQUEST_CODE_POS:
                if (resultCode == RESULT_OK) {
                    finishWithResultCode(Activity.RESULT_OK);
                } else if (resultCode == 886) {
                    finishWithResultCode(Activity.RESULT_CANCELED);
                }
                break;
        }
    }

    /**
     * With no stored balance, a finger lift on an unchecked switch is consumed with a toast, so
     * the switch cannot be turned on. An already checked switch can still be turned off, and all
     * other events pass through.
     */
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // 储值卡金额为 0 时，消费储值卡的开关按钮不可操作
        if (storedAmount <= 0) {
            if (event.getAction() == MotionEvent.ACTION_UP) {
                if (!storedAccountCb.isChecked()) {
                    ToastUtils.showToast(this, "储值金额为0，不可启用");
                    return true;
                }
            }
        }
        return false;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        // do nothing
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // do nothing
    }

    /**
     * Shared by all three fields: any edit re-sums them, e.g. a deposit of 1000 plus a first
     * payment of 2500.5 gives 3500.5. onToggleChange then redistributes the new total.
     */
    @Override
    public void afterTextChanged(Editable s) {
        // 新收款总额
        totalPayAmount = StringUtils.roundAmount(
                ViewUtils.getDoubleOrZero(firstPaymentEt) +
                        ViewUtils.getDoubleOrZero(balancePaymentEt) +
                        ViewUtils.getDoubleOrZero(subscriptionEt));
        payAmountTV.setText(getString(R.string.symbol_amount, StringUtils.formatAmount(totalPayAmount)));

        // refresh layout
        onToggleChange(storedAccountCb.isChecked());
    }

    /**
     * Removes the fields' text watchers before the base teardown.
     */
    @Override
    protected void onDestroy() {
        subscriptionEt.removeTextWatchers();
        firstPaymentEt.removeTextWatchers();
        balancePaymentEt.removeTextWatchers();
        super.onDestroy();
    }
}
