/*
 * Shows the amount to collect for a settlement. On confirm, it asks the server whether collection
 * can go ahead, then opens a QR payment screen, a completion screen or a dialog depending on the
 * returned check. The intent extras read in showInitialData fill the fields that later calls send
 * to the server or forward to the next screens. Both child screens are started for a result. An OK
 * result from either makes this screen finish with OK as well, so success passes back to its own
 * caller.
 */
package com.dornemex.ats.serviceassistant.presale.settlement.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dornemex.ats.serviceassistant.R;
import com.dornemex.ats.serviceassistant.common.activity.AssistantActivity;
import com.dornemex.ats.serviceassistant.common.api.DecoratorResponseListener;
import com.dornemex.ats.serviceassistant.common.utils.DialogShareHelper;
import com.dornemex.ats.serviceassistant.common.utils.KeyboardUtils;
import com.dornemex.ats.serviceassistant.common.utils.StringUtils;
import com.dornemex.ats.serviceassistant.presale.carsale.view.PopupHelper;
import com.dornemex.ats.serviceassistant.presale.entity.settlement.CollectionCheck;

public class PaymentSendActivity extends AssistantActivity {

    /**
     * These five values are read from the launching intent. settlementId and paymentAmount go to
     * the server, and the rest are only forwarded to the QR payment screen.
     */
    private String settlementId;
    private double paymentAmount;
    private String customerName;
    private String plateNum;
    private String phone;

    /**
     * Request code for the completion screen. The QR screen is started with 1 instead, and
     * onActivityResult treats both codes the same way.
     */
    private static final int REQUEST_PAYMENT_COMPLETE = 13;

    @BindView(R.id.payment_amount)
    TextView paymentAmountTv;
    @BindView(R.id.wx_payment_tv)
    TextView wxPaymentTv;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_payment_send);
        ButterKnife.bind(this);
    }

    @Override
    public boolean initTitleBar() {
        getTitleBar().setTitle(R.string.payment_title);
        getTitleBar().setLeftAction(0);
        return super.initTitleBar();
    }

    @Override
    public boolean showInitialData() {
        settlementId = getIntent().getStringExtra("settlementId");
        // Defaults to 0 when the extra is missing, so a missing amount is both shown and sent as
        // zero.
        paymentAmount = getIntent().getDoubleExtra("paymentAmount", 0);
        customerName = getIntent().getStringExtra("customerName");
        plateNum = getIntent().getStringExtra("plateNum");
        phone = getIntent().getStringExtra("phone");

        // The formatted amount is inserted into a string resource that has a placeholder for it.
        paymentAmountTv.setText(getString(R.string.symbol_amount, StringUtils.formatMoney(paymentAmount)));
        return super.showInitialData();
    }

    @OnClick({R.id.payment_confirm, R.id.wx_payment_tv})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.payment_confirm:
                // The loading indicator is shown before the request, and this method never hides
                // it itself.
                getLoadingManager().show();
                getApiService().sendPaymentRequest(settlementId, paymentAmount, new DecoratorResponseListener<CollectionCheck>(this) {
                    @Override
                    protected void onSucceed(CollectionCheck collectionCheck, boolean cache, boolean noCache, Object tag) {
                        super.onSucceed(collectionCheck, cache, noCache, tag);
                        // An outstanding front-desk receipt blocks collection. It is checked
                        // before any online order state.
                        if (collectionCheck.hasReceiveBill == 1) {
                            DialogShareHelper.showGotItDialog(PaymentSendActivity.this, "存在未收款的前台收款单");
                            return;
                        }

                        // With an existing order, orderStatus picks the route. 0 reopens the QR
                        // screen only when payType is "0", and otherwise shows a dialog asking to
                        // wait. 1 and 2 go straight to the completion screen, 3 and 5 reopen the
                        // QR screen, and 4 shows a refund-in-progress message. Any other status
                        // does nothing.
                        if (collectionCheck.hasWxOrder == 1) {
                            switch (collectionCheck.orderStatus) {
                                case 0:
                                    if ("0".equals(collectionCheck.payType)) {
                                        startWxPaymentActivity(collectionCheck);
                                    } else {
                                        DialogShareHelper.showGotItDialog(PaymentSendActivity.this, "存在其他类型待支付订单，请等待客户支付");
                                    }

                                    break;
                                case 1:
                                case 2:
                                    Intent intent = new Intent(PaymentSendActivity.this, PaymentCompleteEasActivity.class);
                                    intent.putExtra("paymentAmount", paymentAmount);
                                    intent.putExtra("orderStatus", collectionCheck.orderStatus);
                                    startActivityForResult(intent, REQUEST_PAYMENT_COMPLETE);
                                    break;
                                case 3:
                                case 5:
                                    startWxPaymentActivity(collectionCheck);
                                    break;
                                case 4:
                                    DialogShareHelper.showGotItDialog(PaymentSendActivity.this, "退款中，请稍后再试");
                                    break;
                            }
                        } else {
                            // Without an existing order, the QR screen opens with the order id and
                            // url code taken from this response.
                            startWxPaymentActivity(collectionCheck);
                        }
                    }
                });
                break;
            case R.id.wx_payment_tv:
                showWxPaymentInstruction();
                break;
        }
    }

    /**
     * Forwards the amount, the customer, plate and phone, and the order id and url code from the
     * check, so the QR screen needs no further lookup.
     */
    private void startWxPaymentActivity(CollectionCheck collectionCheck) {
        Intent intent = new Intent(PaymentSendActivity.this, PaymentWXEasActivity.class);
        intent.putExtra("paymentAmount", paymentAmount);
        intent.putExtra("wxOrderId", collectionCheck.wxOrderId);
        intent.putExtra("customerName", customerName );
        intent.putExtra("plateNum", plateNum);
        intent.putExtra("phone", phone);
        intent.putExtra("urlCode", collectionCheck.urlCode);
        startActivityForResult(intent, 1);
    }

    /**
     * Shows a 240dp-wide popup anchored below the tapped text view. The width is converted from dp
     * to pixels for the device.
     */
    private void showWxPaymentInstruction() {
        PopupHelper.getBuilder()
                .setLayoutRes(R.layout.pop_wx_payment_instruction)
                .setWidth(KeyboardUtils.dip2px(this, 240.0F))
                .build(this)
                .showDropDown(wxPaymentTv);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any child that returns RESULT_OK, whatever its request code, closes this screen with OK.
        // Other results leave the screen open for another attempt.
        if (resultCode == RESULT_OK) {
            finishWithResultCode(RESULT_OK);
        }
    }
}
