/*
 * Runs a POS payment for one settlement bill. reloadData queries the payment status and
 * bindPayStatus renders it; while the status is waiting (1), it schedules another query on a
 * main-thread handler three seconds later, which forms a polling loop. The polling flag is shared
 * state: submitPosOperation clears it while a cancel or re-push request runs, sets it again on
 * re-push success or on any error, and onDestroy clears it and drops pending messages. A
 * successful cancel finishes with 886, while completion, a failed query and the back key report
 * RESULT_OK.
 */
package com.dornemex.ats.serviceassistant.aftersale.repair.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.dornemex.ats.serviceassistant.R;
import com.dornemex.ats.serviceassistant.common.activity.AssistantActivity;
import com.dornemex.ats.serviceassistant.common.api.BaseResponseListener;
import com.dornemex.ats.serviceassistant.common.api.DecoratorResponseListener;
import com.dornemex.ats.serviceassistant.common.utils.StringUtils;
import com.dornemex.ats.serviceassistant.common.utils.ToastUtils;
import com.dornemex.ats.serviceassistant.entity.RE;
import com.dornemex.ats.serviceassistant.entity.repair.PayStatus;

/**
 * POS收款：按结算单 "sourceBillId" 查询收款状态，等待POS支付时每3秒重新查询；
 * 可取消（返回码886）或重新推送POS，收款完成或返回时以 RESULT_OK 关闭
 */
public class PaymentPOSActivity extends AssistantActivity {

    /**
     * 取消POS收款成功后返回的结果码
     */
    public static final int RESULT_POS_CANCELED = 886;

    private View contentLayout;
    private TextView payStatusTv;
    private TextView payAmountTv;
    private View customerLayout;
    private TextView plateNumberTv;
    private TextView contactPersonTv;
    private TextView contactPhoneTv;
    private TextView retryTv;
    private TextView cancelTv;

    private String sourceBillId;
    /**
     * Payment id taken from status responses; once set, cancel and re-push send it instead of
     * sourceBillId. A later response with an empty id keeps the earlier value.
     */
    private String paymentId;
    /**
     * 取消或重试请求进行中以及页面销毁后为false，此时不再查询状态
     */
    private boolean polling = true;
    /**
     * Every message posted here triggers one status query on the main thread. Messages use what 0,
     * which is why onDestroy removes messages 0 to cancel pending polls.
     */
    private Handler pollHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            queryPayStatus();
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_payment_pos_sale);
        contentLayout = findViewById(R.id.content_layout);
        payStatusTv = (TextView) findViewById(R.id.pay_status_tv);
        payAmountTv = (TextView) findViewById(R.id.pay_amount_tv);
        customerLayout = findViewById(R.id.customer_layout);
        plateNumberTv = (TextView) findViewById(R.id.plate_number_value_tv);
        contactPersonTv = (TextView) findViewById(R.id.contact_person_value_tv);
        contactPhoneTv = (TextView) findViewById(R.id.contact_phone_value_tv);
        retryTv = (TextView) findViewById(R.id.retry_tv);
        cancelTv = (TextView) findViewById(R.id.cancel_tv);
        retryTv.setOnClickListener(this);
        cancelTv.setOnClickListener(this);
    }

    @Override
    public boolean readLaunchParams() {
        sourceBillId = getIntent().getStringExtra("sourceBillId");
        return super.readLaunchParams();
    }

    @Override
    public boolean initTitleBar() {
        getTitleBar().setTitle(R.string.payment_title);
        getTitleBar().setLeftVisibility(View.VISIBLE);
        return super.initTitleBar();
    }

    @Override
    public boolean reloadData() {
        getLoadingManager().showLoading();
        // The first query is made straight away; later queries come only from the waiting branch
        // of bindPayStatus or from the operation callbacks.
        queryPayStatus();
        return super.reloadData();
    }

    private void queryPayStatus() {
        // This guard ends the loop: a delayed message that arrives while an operation is in flight
        // or after finishing returns here without scheduling another, so that poll cycle is
        // dropped rather than deferred.
        if (isFinishing() || !polling) {
            return;
        }
        getApiService().getPayStatus(sourceBillId, new DecoratorResponseListener<PayStatus>(this) {
            @Override
            protected void onSucceed(PayStatus result, boolean cache, boolean noCache, Object tag) {
                super.onSucceed(result, cache, noCache, tag);
                // A null result changes nothing on screen and schedules no further poll, so
                // polling stops until an operation or a reload queries again.
                if (result != null) {
                    bindPayStatus(result);
                }
            }

            @Override
            protected void showError(int errorCode, String errorMsg) {
                super.showError(errorCode, errorMsg);
                // A failed query shows the failure state and offers retry and cancel.
                payStatusTv.setText(R.string.payment_pos_failed);
                payStatusTv.setTextColor(ContextCompat.getColor(PaymentPOSActivity.this, R.color.red));
                payStatusTv.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.settle_warning, 0, 0);
                retryTv.setVisibility(View.VISIBLE);
                cancelTv.setVisibility(View.VISIBLE);
                // On this path the pending result is RESULT_OK as well, the same code the caller
                // gets after completion.
                setResult(RESULT_OK);
            }
        });
    }

    private void bindPayStatus(PayStatus status) {
        if (!TextUtils.isEmpty(status.id)) {
            paymentId = status.id;
        }
        // The amount, plate number, contact person and phone are refreshed on every response,
        // whatever the status; each empty text field shows the no-info string instead.
        payAmountTv.setText(getString(R.string.symbol_amount, StringUtils.formatAmount(status.amount)));
        plateNumberTv.setText(TextUtils.isEmpty(status.plateNumber) ? getString(R.string.no_info2) : status.plateNumber);
        contactPersonTv.setText(TextUtils.isEmpty(status.contactPerson) ? getString(R.string.no_info2) : status.contactPerson);
        contactPhoneTv.setText(TextUtils.isEmpty(status.contactPhone) ? getString(R.string.no_info2) : status.contactPhone);
        // A status other than 1, 2 or 3 updates only the fields above and schedules no further
        // poll, which ends polling.
        switch (status.payStatus) {
            case 1:
                // 等待POS支付，3秒后再查询
                retryTv.setVisibility(View.GONE);
                cancelTv.setVisibility(View.VISIBLE);
                payStatusTv.setText(R.string.payment_pos_waiting);
                payStatusTv.setTextColor(ContextCompat.getColor(this, R.color.orange));
                payStatusTv.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.settle_waiting, 0, 0);
                // Each waiting response schedules exactly one follow-up, so three waiting
                // responses in a row mean queries at about 0 s, 3 s and 6 s, plus the time each
                // request takes.
                pollStatusDelayed(3000);
                break;
            case 2:
                // 收款完成，重试按钮改为完成
                retryTv.setVisibility(View.VISIBLE);
                cancelTv.setVisibility(View.GONE);
                customerLayout.setVisibility(View.GONE);
                // onClick compares the button text with this complete string to decide between
                // finishing and re-pushing, so this text is what switches the button's role.
                retryTv.setText(R.string.complete);
                contentLayout.setBackgroundColor(ContextCompat.getColor(this, R.color.white));
                payStatusTv.setText(R.string.payment_pos_complete);
                payStatusTv.setTextColor(ContextCompat.getColor(this, R.color.green));
                payStatusTv.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.settle_complete, 0, 0);
                setResult(RESULT_OK);
                break;
            // Payment failed: only retry is offered, and no poll is scheduled, so the screen waits
            // for the user.
            case 3:
                retryTv.setVisibility(View.VISIBLE);
                cancelTv.setVisibility(View.GONE);
                payStatusTv.setText(R.string.payment_pos_failed);
                payStatusTv.setTextColor(ContextCompat.getColor(this, R.color.red));
                payStatusTv.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.settle_warning, 0, 0);
                break;
        }
    }

    /**
     * operation "1" 取消POS收款，"2" 重新推送POS
     */
    private void submitPosOperation(final String operation) {
        // Until a status response has supplied a payment id, the bill id is sent in its place.
        String id = paymentId != null ? paymentId : sourceBillId;
        // Clearing polling before the request makes any already-queued delayed message a no-op, so
        // no status query overlaps the operation.
        polling = false;
        getLoadingManager().showLoading();
        getApiService().putSettlementPos(id, operation, new BaseResponseListener<RE.Common>(this) {
            @Override
            protected void onSucceed(RE.Common result, boolean cache, boolean noCache, Object tag) {
                super.onSucceed(result, cache, noCache, tag);
                // Cancel success closes the screen with 886; re-push success turns polling back on
                // and queries at once rather than waiting three seconds.
                if ("1".equals(operation)) {
                    ToastUtils.showMessage(PaymentPOSActivity.this, R.string.payment_pos_canceled);
                    finishWithResultCode(RESULT_POS_CANCELED);
                } else {
                    polling = true;
                    queryPayStatus();
                }
            }

            @Override
            protected void showError(int errorCode, String errorMsg) {
                super.showError(errorCode, errorMsg);
                // After a failed cancel or re-push, polling resumes so the screen goes back to
                // showing the live status.
                polling = true;
                queryPayStatus();
            }
        });
    }

    private void pollStatusDelayed(int millis) {
        // No message is queued once the activity is finishing or polling is off, which keeps the
        // handler from scheduling work for a closing screen.
        if (!isFinishing() && polling) {
            pollHandler.sendEmptyMessageDelayed(0, millis);
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.retry_tv) {
            // After status 2 the button reads as complete and finishes; in any other state it
            // sends operation "2" to re-push the payment to the POS.
            if (retryTv.getText().toString().equals(getString(R.string.complete))) {
                finishWithResultCode(RESULT_OK);
            } else {
                submitPosOperation("2");
            }
        } else if (id == R.id.cancel_tv) {
            // Cancel sends operation "1"; the screen closes only if the server accepts it.
            submitPosOperation("1");
        } else {
            super.onClick(v);
        }
    }

    @Override
    public void onBackPressed() {
        // Leaving by back always reports RESULT_OK to the caller.
        setResult(RESULT_OK);
        super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        // Clearing the flag before removing messages means a response that arrives afterwards
        // cannot queue a new poll through pollStatusDelayed.
        polling = false;
        pollHandler.removeMessages(0);
        super.onDestroy();
    }
}
