/*
 * Lets the user split a receipt's total between the stored-account balance and at most one offline
 * method (wx scan, POS scan or POS card swipe), posts the result to the server, and hands off to a
 * wx or POS payment screen when an offline amount remains. onCreate and showInitialData read
 * preferences and intent extras and set the starting toggle state. onToggleChange and
 * onCheckChange keep cashAmount, selectedPayCb and the confirm button's enabled state consistent
 * with each other. onClickConfirm picks submitSettlement or submitReceive, both end in
 * onSettleFinished, and onActivityResult passes the hand-off result back to the caller.
 */
package com.dornemex.ats.serviceassistant.aftersale.repair.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnCheckedChanged;
import butterknife.OnClick;

import com.dornemex.ats.serviceassistant.R;
import com.dornemex.ats.serviceassistant.common.activity.AssistantActivity;
import com.dornemex.ats.serviceassistant.common.api.DecoratorResponseListener;
import com.dornemex.ats.serviceassistant.common.dialog.CommonDialogBuilder;
import com.dornemex.ats.serviceassistant.common.utils.AppFileUtils;
import com.dornemex.ats.serviceassistant.common.utils.AppPrefs;
import com.dornemex.ats.serviceassistant.common.utils.DialogShareHelper;
import com.dornemex.ats.serviceassistant.common.utils.JsonUtils;
import com.dornemex.ats.serviceassistant.common.utils.StringUtils;
import com.dornemex.ats.serviceassistant.common.utils.ToastUtils;
import com.dornemex.ats.serviceassistant.entity.repair.PosMachine;
import com.dornemex.ats.serviceassistant.entity.repair.SettleCollectWay;
import com.dornemex.ats.serviceassistant.entity.repair.SettlementDetail;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 结算界面
 *
 */
public class PaymentActivity extends AssistantActivity {
    /**
     * Request codes that let onActivityResult tell the wx hand-off (10) from the POS hand-off
     * (20).
     */
    private static final int REQUEST_WX_PAY = 10;
    private static final int REQUEST_POS_PAY = 20;
    /**
     * The bound views are filled by ButterKnife.bind in onCreate and stay null until that call.
     */
    @BindView(R.id.pay_way_other)
    protected View otherView;
    @BindView(R.id.settle_hint_tv)
    protected View settleHintTv;
    @BindView(R.id.stored_account_cb)
    protected CheckBox storedAccountCb;
    @BindView(R.id.stored_account_tv)
    protected TextView storedAccountTv;
    @BindView(R.id.stored_card_layout)
    protected View storedCardLayout;
    @BindView(R.id.swiping_card_layout)
    protected View swipingCardLayout;
    @BindView(R.id.swiping_card_hint)
    protected TextView swipingCardTv;
    @BindView(R.id.swiping_account_tv)
    protected TextView swipingAccountTv;
    @BindView(R.id.swiping_card_cb)
    protected CheckBox swipingCardCb;
    @BindView(R.id.scan_code_layout)
    protected View scanCodeLayout;
    @BindView(R.id.scan_code_hint)
    protected TextView scanCodeTv;
    @BindView(R.id.scan_account_tv)
    protected TextView scanAccountTv;
    @BindView(R.id.scan_code_cb)
    protected CheckBox scanCodeCb;
    @BindView(R.id.wx_pay_layout)
    protected View wxAccountLayout;
    @BindView(R.id.wx_account_tv)
    protected TextView wxAccountTv;
    @BindView(R.id.wx_pay_cb)
    protected CheckBox wxPayCb;
    @BindView(R.id.payment_confirm)
    protected TextView confirmTv;
    @BindView(R.id.payment_amount_tv)
    protected TextView payAmountTV;
    @BindView(R.id.stored_amount_tv)
    protected TextView storedAmountTV;

    /**
     * Overlays drawn over the POS and wx options; refreshObsViews shows them when no POS machine
     * was loaded or wx is not linked.
     */
    @BindView(R.id.obscuration_pos_view)
    protected View obsPosView;
    @BindView(R.id.obscuration_wx_view)
    protected View obsWxView;
    /**
     * The one offline checkbox currently checked, or null; onCheckChange keeps at most one of the
     * three checked by unchecking the previous one.
     */
    private CheckBox selectedPayCb;
    private double totalAmount;//单据支付总额
    private double storedAmount;//会员卡可用额度
    /**
     * Recomputed in onToggleChange, e.g. total 100 and balance 30 with the stored box checked
     * gives 70; with the box unchecked it is the full 100.
     */
    private double cashAmount;//需要线下收款的金额
    private String receiptId;//结算单据ID
    private String billType;//单据类型
    /**
     * Starts from the intent extra, is replaced by the response in submitSettlement, and is sent
     * as sourceBillId to the hand-off screens.
     */
    private String settlementId;//结算记录ID
    private List<PosMachine> posMachines;
    /**
     * Remembered machines per slot, loaded from and saved to AppPrefs under slots 4 (swipe) and 5
     * (scan).
     */
    private PosMachine swipingPosMachine;
    private PosMachine scanPosMachine;
    /**
     * Only recomputed for non-recharge bills, as balance above zero; it gates the touch blocker in
     * showInitialData.
     */
    private boolean storedAccountEnough = true;
    /**
     * May stay null when the extra is absent; submitSettlement then creates an empty map.
     */
    private Map<String, Object> settlementMap;

    private boolean wechatConnected;//微信是否已关联

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_payment);
        ButterKnife.bind(this);
        // A missing key reads as 0, so the wx overlay stays visible unless the flag is exactly 1.
        int flag = AppFileUtils.getConfigPreferences(this).getInt("WECHATCONNECT", 0);
        wechatConnected = flag == 1;
        swipingPosMachine = AppPrefs.loadPosMachine(this, 4);
        scanPosMachine = AppPrefs.loadPosMachine(this, 5);
        // Runs before the POS list has loaded, so the POS overlay is visible until loadPosMachines
        // returns a non-empty list.
        refreshObsViews();
    }

    @Override
    public boolean initTitleBar() {
        getTitleBar().setTitle(R.string.payment_title);
        getTitleBar().setStyle(0);
        return super.initTitleBar();
    }

    @Override
    public boolean showInitialData() {
        // The request is asynchronous; the rest of this method runs before the machine list
        // arrives.
        loadPosMachines();
        receiptId = getIntent().getStringExtra("receiptID");
        settlementId = getIntent().getStringExtra("settlementId");
        billType = getIntent().getStringExtra("billType");
        totalAmount = getIntent().getDoubleExtra("payTotalAmount", 0);
        // A missing extra reads as 0 and negative totals are clamped to 0; the balance below is
        // treated the same way.
        totalAmount = totalAmount < 0 ? 0 : totalAmount;
        payAmountTV.setText(getString(R.string.symbol_amount, StringUtils.formatAmount(totalAmount)));
        storedAmount = getIntent().getDoubleExtra("storedAccountTotal", 0);
        storedAmount = storedAmount < 0 ? 0 : storedAmount;
        storedAmountTV.setText("余额：￥" + StringUtils.formatAmount(storedAmount));
        // Recharge bills cannot be paid from the balance, so the stored row is hidden and
        // onToggleChange(true) is called directly, which sets cashAmount to the full total.
        // otherView is hidden after that call because it may have made otherView visible again.
        if ("RECHARGERECEIPT".equals(billType)) {
            storedCardLayout.setVisibility(View.GONE);
            onToggleChange(true);
            otherView.setVisibility(View.GONE);
        } else {
            // setChecked fires onToggleChange only when the state actually changes.
            storedAccountEnough = storedAmount > 0;
            if (storedAccountEnough) {
                storedAccountCb.setChecked(true);
            } else {
                // The target state is checked only when the total is 0. If the box is already in
                // that state, setChecked would fire nothing, so onToggleChange is called directly;
                // otherwise setChecked triggers it. E.g. total 50 and balance 0 gives the target
                // unchecked and cashAmount 50.
                boolean checked = totalAmount > 0;
                if (storedAccountCb.isChecked() == !checked) {
                    onToggleChange(!checked);
                } else {
                    storedAccountCb.setChecked(!checked);
                }
            }
        }
        // Returning true consumes every touch, so the box can no longer be toggled by hand;
        // lifting a finger on an unchecked box only shows a toast.
        if (!storedAccountEnough || totalAmount <= 0) {
            storedAccountCb.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View view, MotionEvent motionEvent) {
                    if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
                        if (!storedAccountCb.isChecked()) {
                            ToastUtils.showToast(PaymentActivity.this, "储值金额为0，不可启用");
                        }
                    }
                    return true;
                }
            });
        }
        // Unchecked cast of the serialized extra; the result is null when the extra is missing.
        settlementMap = (Map) getIntent().getSerializableExtra("settlementMap");
        return true;
    }

    /**
     * Full settle-and-receive call. PRESENTPOINT is overwritten from the integralValue extra
     * (default 0) on every call. On success the returned settlementId is stored before
     * onSettleFinished so the hand-off screen receives it.
     */
    private void submitSettlement() {
        if (settlementMap == null) {
            settlementMap = new HashMap<>();
        }
        settlementMap.put("PRESENTPOINT", getIntent().getIntExtra("integralValue", 0));
        String json = JsonUtils.toJson(settlementMap);
        String paymentResult = JsonUtils.toJson(buildCollectWays());

        String operateVersion = getIntent().getStringExtra("operateVersion");
        String priceJson = getIntent().getStringExtra("favorableJSON");
        String vehicleId = getIntent().getStringExtra("vehicleId");
        getLoadingManager().show();
        getApiService().postSettlementInfo(receiptId, billType, operateVersion, "SETTLEMENTANDRECEIVE", null, paymentResult, json, priceJson, vehicleId, new DecoratorResponseListener<SettlementDetail>(this) {
            @Override
            protected void onSucceed(SettlementDetail data, boolean cache, boolean noCache, Object tag) {
                super.onSucceed(data, cache, noCache, tag);
                settlementId = data.settlementId;
                onSettleFinished();
            }

            @Override
            protected void showError(int errorCode, String errorMsg) {
                // Codes up to 0 and code 102 get the listener's default handling. Any other code
                // shows a dialog that closes the screen, and the loading indicator is dismissed
                // here because the default handling is skipped.
                if (errorCode <= 0 || errorCode == 102) {
                    super.showError(errorCode, errorMsg);
                } else {
                    showErrorDialog(errorMsg);
                    getLoadingManager().dismiss();
                }
            }
        });
    }

    /**
     * Receive-only call, used when settlement and receipt are separated; it reuses the
     * settlementId from the intent and sends null for the settlement map, price JSON and vehicle.
     */
    private void submitReceive() {
        String paymentResult = JsonUtils.toJson(buildCollectWays());
        getLoadingManager().show();
        getApiService().postSettlementInfo(receiptId, billType, getIntent().getStringExtra("operateVersion"), "RECEIVE", settlementId, paymentResult, null, null, null, new DecoratorResponseListener<SettlementDetail>(this) {
            @Override
            protected void onSucceed(SettlementDetail data, boolean cache, boolean noCache, Object tag) {
                super.onSucceed(data, cache, noCache, tag);
                onSettleFinished();
            }
        });
    }

    private void loadPosMachines() {
        getLoadingManager().show();
        getApiService().queryF7PosMachines("POS_PAYWAY", new DecoratorResponseListener<List<PosMachine>>(this) {
            @Override
            protected void onSucceed(List<PosMachine> data, boolean cache, boolean noCache, Object tag) {
                super.onSucceed(data, cache, noCache, tag);
                posMachines = data;
                if (posMachines != null) {
                    // contains depends on PosMachine equality; a remembered machine missing from
                    // the returned list is dropped so isSettleReady cannot pass on it. A null list
                    // keeps both remembered machines and leaves the POS overlay visible.
                    if (!posMachines.contains(swipingPosMachine)) {
                        swipingPosMachine = null;
                    }

                    if (!posMachines.contains(scanPosMachine)) {
                        scanPosMachine = null;
                    }
                }
                refreshObsViews();
            }
        });
    }


    /**
     * With an offline amount left, the wx screen opens only when the wx box is selected, any other
     * case goes to the POS screen. The screen stays open until onActivityResult; otherwise it
     * finishes at once.
     */
    private void onSettleFinished() {
        if (cashAmount > 0) {
            if (selectedPayCb == wxPayCb) {
                startWxPayActivity();
            } else {
                startPosPayActivity();
            }
            // Set before the hand-off returns so the caller sees RESULT_OK even when the hand-off
            // result closes nothing here.
            setResult(RESULT_OK);
        } else {
            ToastUtils.showToast(this, "收款成功");
            finishWithResultCode(RESULT_OK);
        }
    }

    private void startWxPayActivity() {
        Intent intent = new Intent(this, PaymentWXActivity.class);
        intent.putExtra("billType", billType);
        intent.putExtra("sourceBillId", settlementId);
        startActivityForResult(intent, REQUEST_WX_PAY);
    }

    private void startPosPayActivity() {
        Intent intent = new Intent(this, PaymentPOSActivity.class);
        intent.putExtra("sourceBillId", settlementId);
        startActivityForResult(intent, REQUEST_POS_PAY);
    }

    /**
     * The stored entry gets the part not paid offline, e.g. total 100 and cashAmount 70 gives 30
     * on type 1 and 70 on the selected offline type. The list is empty when the stored box is
     * unchecked and no offline box is selected.
     */
    private List<SettleCollectWay> buildCollectWays() {
        List<SettleCollectWay> collectWays = new ArrayList<>();
        if (storedAccountCb.isChecked()) {
            SettleCollectWay storeWay = new SettleCollectWay();
            storeWay.payType = "1";
            storeWay.amount = StringUtils.roundAmount(totalAmount - cashAmount);
            collectWays.add(storeWay);
        }
        if (selectedPayCb != null) {
            SettleCollectWay way = new SettleCollectWay();
            switch (selectedPayCb.getId()) {
                case R.id.wx_pay_cb:
                    way.payType = "3";//微信扫码
                    break;
                case R.id.scan_code_cb:
                    way.payType = "5";//POS扫码
                    // The POS id is null when no machine has been chosen for that slot.
                    way.id = scanPosMachine == null ? null : scanPosMachine.posId;
                    break;
                case R.id.swiping_card_cb:
                    way.payType = "4";//POS刷卡
                    way.id = swipingPosMachine == null ? null : swipingPosMachine.posId;
                    break;
            }
            way.amount = StringUtils.roundAmount(cashAmount);
            collectWays.add(way);
        }
        return collectWays;
    }

    /**
     * Three cases. If the box is checked and the balance covers the total, a non-recharge bill
     * hides the offline options, sets cashAmount 0 and unchecks any offline box. If the box is
     * checked and the balance falls short, cashAmount becomes total minus balance (full total for
     * recharge). If the box is unchecked, cashAmount becomes the full total. E.g. total 80 and
     * balance 100 gives cashAmount 0 and shows 80 on the stored row.
     */
    @OnCheckedChanged(R.id.stored_account_cb)
    protected void onToggleChange(boolean isChecked) {
        if (isChecked) {
            if (storedAmount >= totalAmount) {
                if (!"RECHARGERECEIPT".equals(billType)) {
                    setPayViewsVisibility(View.GONE);
                    cashAmount = 0;
                    storedAccountTv.setText(getString(R.string.symbol_amount, StringUtils.formatAmount(totalAmount)));
                    if (selectedPayCb != null) {
                        // Unchecking re-enters onCheckChange for that box, which restores its hint
                        // views and confirm text.
                        selectedPayCb.setChecked(false);
                        selectedPayCb = null;
                    }
                } else {
                    cashAmount = totalAmount;
                }
            } else {
                setPayViewsVisibility(View.VISIBLE);
                if ("RECHARGERECEIPT".equals(billType)) {
                    cashAmount = totalAmount;
                } else {
                    cashAmount = StringUtils.roundAmount(totalAmount - storedAmount);
                }
                storedAccountTv.setText(getString(R.string.symbol_amount, StringUtils.formatAmount(storedAmount)));
                refreshAccountAmounts();
            }
        } else {
            setPayViewsVisibility(View.VISIBLE);
            cashAmount = totalAmount;
            storedAccountTv.setText(getString(R.string.symbol_amount, StringUtils.formatAmount(0.0)));
            refreshAccountAmounts();
        }
        if (selectedPayCb != null) {
            confirmTv.setEnabled(isSettleReady());
        } else {
            // With no offline method, confirm is enabled only when nothing is left to collect and
            // the stored box is checked.
            confirmTv.setEnabled(cashAmount <= 0 ? isChecked : false);
        }
    }

    /**
     * The POS options also need a chosen machine; wx needs none.
     */
    private boolean isSettleReady() {
        if (selectedPayCb == swipingCardCb && swipingPosMachine != null) return true;
        if (selectedPayCb == scanCodeCb && scanPosMachine != null) return true;
        if (selectedPayCb == wxPayCb) return true;
        return false;
    }

    /**
     * Only the checked option's label is updated, since the unchecked ones are hidden.
     */
    private void refreshAccountAmounts() {
        if (swipingCardCb.isChecked()) {
            swipingAccountTv.setText(getString(R.string.symbol_amount, StringUtils.formatAmount(cashAmount)));
        }
        if (scanCodeCb.isChecked()) {
            scanAccountTv.setText(getString(R.string.symbol_amount, StringUtils.formatAmount(cashAmount)));
        }
        if (wxPayCb.isChecked()) {
            wxAccountTv.setText(getString(R.string.symbol_amount, StringUtils.formatAmount(cashAmount)));
        }
    }

    private void refreshObsViews() {
        if (posMachines == null || posMachines.isEmpty()) {
            obsPosView.setVisibility(View.VISIBLE);
        } else {
            obsPosView.setVisibility(View.GONE);
        }
        if (wechatConnected) {
            obsWxView.setVisibility(View.GONE);
        } else {
            obsWxView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Hides or shows all offline options together, used when the balance alone covers the total.
     */
    private void setPayViewsVisibility(int visibility) {
        otherView.setVisibility(visibility);
        swipingCardLayout.setVisibility(visibility);
        scanCodeLayout.setVisibility(visibility);
        wxAccountLayout.setVisibility(visibility);
        settleHintTv.setVisibility(visibility);
    }

    /**
     * Unchecking the previous box re-enters this handler for it with isChecked false, which resets
     * that box's views before the new box is recorded.
     */
    @OnCheckedChanged({R.id.swiping_card_cb, R.id.scan_code_cb, R.id.wx_pay_cb})
    protected void onCheckChange(CheckBox checkBox, boolean isChecked) {
        if (selectedPayCb != null) {
            selectedPayCb.setChecked(false);
            selectedPayCb = null;
        }
        if (isChecked) {
            selectedPayCb = checkBox;
        }
        switch (checkBox.getId()) {
            case R.id.wx_pay_cb:
                if (isChecked) {
                    confirmTv.setText(R.string.settle_way_wx);
                    wxAccountTv.setVisibility(View.VISIBLE);
                    wxAccountTv.setText(getString(R.string.symbol_amount, StringUtils.formatAmount(cashAmount)));
                } else {
                    wxAccountTv.setVisibility(View.GONE);
                }
                break;
            case R.id.scan_code_cb:
                if (isChecked) {
                    confirmTv.setText(R.string.settle_way_pos);
                    scanAccountTv.setVisibility(View.VISIBLE);
                    scanAccountTv.setText(getString(R.string.symbol_amount, StringUtils.formatAmount(cashAmount)));
                    scanCodeTv.setTextColor(ContextCompat.getColor(this, R.color.coffee));
                    if (scanPosMachine != null) {
                        scanCodeTv.setText(scanPosMachine.posName);
                    } else {
                        scanCodeTv.setText(R.string.settle_way_pos_choice);
                    }
                    scanCodeTv.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.arrow_down_coffee, 0);
                    // The activity becomes the click listener so a tap on the hint opens the POS
                    // chooser through onClick; it is removed again when the box is unchecked.
                    scanCodeTv.setOnClickListener(this);
                } else {
                    scanCodeTv.setTextColor(ContextCompat.getColor(this, R.color.label_color));
                    scanCodeTv.setText(R.string.settle_way_pos_hint);
                    scanCodeTv.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                    scanCodeTv.setOnClickListener(null);
                    scanAccountTv.setVisibility(View.GONE);
                }
                break;
            case R.id.swiping_card_cb:
                if (isChecked) {
                    confirmTv.setText(R.string.settle_way_pos);
                    swipingAccountTv.setVisibility(View.VISIBLE);
                    swipingAccountTv.setText(getString(R.string.symbol_amount, StringUtils.formatAmount(cashAmount)));
                    swipingCardTv.setTextColor(ContextCompat.getColor(this, R.color.coffee));
                    if (swipingPosMachine != null) {
                        swipingCardTv.setText(swipingPosMachine.posName);
                    } else {
                        swipingCardTv.setText(R.string.settle_way_pos_choice);
                    }
                    swipingCardTv.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.arrow_down_coffee, 0);
                    swipingCardTv.setOnClickListener(this);
                } else {
                    swipingCardTv.setTextColor(ContextCompat.getColor(this, R.color.label_color));
                    swipingCardTv.setText(R.string.settle_way_pos_hint);
                    swipingCardTv.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                    swipingCardTv.setOnClickListener(null);
                    swipingAccountTv.setVisibility(View.GONE);
                }
                break;
        }
        // Without a selection, the confirm text falls back to the plain receipt label.
        if (selectedPayCb != null) {
            confirmTv.setEnabled(isSettleReady());
        } else {
            confirmTv.setText(R.string.settle_receipt_confirm);
            confirmTv.setEnabled(cashAmount <= 0 ? storedAccountCb.isChecked() : false);
        }
    }

    /**
     * Saving the chosen machines first lets the next visit preselect them in onCreate. Recharge
     * bills always use the full settlement; other bills use the receive-only call when the config
     * value is exactly 1.
     */
    @OnClick(R.id.payment_confirm)
    protected void onClickConfirm() {
        if (swipingCardCb.isChecked()) {
            AppPrefs.savePosMachine(this, swipingPosMachine, 4);
        }
        if (scanCodeCb.isChecked()) {
            AppPrefs.savePosMachine(this, scanPosMachine, 5);
        }
        if ("RECHARGERECEIPT".equals(billType)) {
            submitSettlement();
        } else {
            int separation = AppFileUtils.getConfigPreferences(this).getInt("SETTLEMENTSEPARATION", 0);
            if (separation == 1) {//结算与收款分开
                submitReceive();
            } else {
                submitSettlement();
            }
        }
    }

    /**
     * Only the two hint labels, which onCheckChange makes clickable, open the chooser, with slot 4
     * for swipe and 5 for scan.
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
     * No dialog is shown when the list is null or empty. The labels keep the list order, so the
     * clicked position indexes posMachines directly. The choice also re-checks confirm, since a
     * POS option becomes ready only once it has a machine.
     */
    private void showPosChooser(final int posType) {
        if (posMachines != null && !posMachines.isEmpty()) {
            String[] labels = new String[posMachines.size()];
            for (int i = 0, len = labels.length; i < len; i++) {
                labels[i] = posMachines.get(i).posName;
            }
            DialogShareHelper.showChoiceDialog(this, 2, labels, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int position) {
                    PosMachine posMachine = posMachines.get(position);
                    if (posType == 4) {
                        swipingPosMachine = posMachine;
                        swipingCardTv.setText(posMachine.posName);
                    } else if (posType == 5) {
                        scanPosMachine = posMachine;
                        scanCodeTv.setText(posMachine.posName);
                    }
                    confirmTv.setEnabled(isSettleReady());
                }
            });
        }
    }


    /**
     * The only button sets result code 1 and closes the screen.
     */
    private void showErrorDialog(String msg) {
        CommonDialogBuilder builder = new CommonDialogBuilder(this);
        builder.setTitle(getString(R.string.app_name));
        builder.setMessage(msg);
        builder.setPositiveButton(getString(R.string.confirm), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                setResult(1);
                finish();
            }
        });
        builder.create().show();
    }

    /**
     * RESULT_OK from either hand-off closes this screen with RESULT_OK, and POS result 886 closes
     * it with RESULT_CANCELED. Any other result leaves the screen open with the RESULT_OK already
     * set in onSettleFinished.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case REQUEST_WX_PAY:
                if (resultCode == RESULT_OK) {
                    finishWithResultCode(RESULT_OK);
                }
                break;
            case REQUEST_POS_PAY:
                if (resultCode == RESULT_OK) {
                    finishWithResultCode(RESULT_OK);
                } else if (resultCode == 886) {
                    finishWithResultCode(RESULT_CANCELED);
                }
                break;
        }
    }
}
