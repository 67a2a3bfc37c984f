/*
 * Shows the state of a payment sent to a POS terminal and polls the server until the payment
 * settles. reloadData fetches the payment for the receiveId passed in the intent, keeps its id,
 * and renders the amount, customer details and status. While the status is 1 (waiting),
 * updatePayStatus schedules another query three seconds later, and each query result goes back
 * through updatePayStatus. The loop therefore runs until the status changes, a query errors, or
 * the polling flag is cleared. Retry and cancel send an operation code for the payment and pause
 * polling while that request is in flight.
 */
package com.dornemex.ats.serviceassistant.carsale.sales.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dornemex.ats.serviceassistant.R;
import com.dornemex.ats.serviceassistant.carsale.entity.payment.PaymentInfo;
import com.dornemex.ats.serviceassistant.carsale.entity.payment.PaymentStatus;
import com.dornemex.ats.serviceassistant.common.activity.AssistantActivity;
import com.dornemex.ats.serviceassistant.common.api.BaseResponseListener;
import com.dornemex.ats.serviceassistant.common.api.DecoratorResponseListener;
import com.dornemex.ats.serviceassistant.common.utils.StringUtils;
import com.dornemex.ats.serviceassistant.common.utils.ToastUtils;
import com.dornemex.ats.serviceassistant.entity.RE;

public class SalePaymentPOSActivity extends AssistantActivity {

    @BindView(R.id.content_layout)
    protected View contentLayout;

    @BindView(R.id.pay_status_tv)
    protected TextView payStatusTv;

    @BindView(R.id.pay_amount_tv)
    protected TextView payAmountTv;

    @BindView(R.id.customer_layout)
    protected View customerLayout;
    @BindView(R.id.plate_number_value_tv)
    protected TextView plateNumberTV;
    @BindView(R.id.contact_person_value_tv)
    protected TextView contactPersonTV;
    @BindView(R.id.contact_phone_value_tv)
    protected TextView contactPhoneTV;

    @BindView(R.id.retry_tv)
    protected TextView retryTv;

    @BindView(R.id.cancel_tv)
    protected TextView cancelTv;

    private String receiveId;
    private String paymentId;
    /**
     * Gate checked by queryPayStatus and pollStatusDelayed; it is false while a retry or cancel
     * request is pending and after onDestroy, so poll messages delivered then do nothing.
     */
    private boolean polling = true;
    /**
     * Bound to the main looper, so each delayed message runs queryPayStatus on the UI thread,
     * where the result callbacks update views; every message uses what 0, which onDestroy removes.
     */
    private Handler pollHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            queryPayStatus();
        }
    };
    /**
     * Result code passed to finishWithResultCode after a successful cancel; it differs from
     * RESULT_OK (-1), which every other exit path uses.
     */
    public static final int REQUEST_CODE_PAYMENT = 886;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_payment_pos_sale);
        ButterKnife.bind(this);
        // The only key reloadData sends to getPayInfo.
        receiveId = getIntent().getStringExtra("receiveId");
    }

    @Override
    public boolean initTitleBar() {
        getTitleBar().setTitle(R.string.payment_title);
        // 0 equals View.VISIBLE, so the left title-bar control is shown.
        getTitleBar().setLeftVisibility(0);
        return super.initTitleBar();
    }

    @Override
    public boolean reloadData() {
        getLoadingManager().showLoading();
        getApiService().getPayInfo(receiveId, new DecoratorResponseListener<PaymentInfo>(this) {
            @Override
            protected void onSucceed(PaymentInfo result, boolean cache, boolean noCache, Object tag) {
                super.onSucceed(result, cache, noCache, tag);
                // paymentId is assigned only here; until this call succeeds it stays null and
                // submitPayOperation returns without sending anything.
                if(result != null){
                    SalePaymentPOSActivity.this.paymentId = result.id;
                    bindPaymentInfo(result);
                }
            }
        });
        return super.reloadData();
    }

    private void queryPayStatus() {
        // Returns without querying once the activity is finishing or polling is paused; this turns
        // any poll message still queued during a pending retry or cancel into a no-op.
        if (isFinishing() || !polling) {
            return;
        }

        getApiService().getPayStatus2(paymentId, new DecoratorResponseListener<PaymentStatus>(this) {
            @Override
            protected void onSucceed(PaymentStatus result, boolean cache, boolean noCache, Object tag) {
                super.onSucceed(result, cache, noCache, tag);
                if (result != null) {
                    // Feeds the fresh status back into updatePayStatus, where status 1 schedules
                    // the next query and so closes the polling loop.
                    updatePayStatus(result.payStatus);
                }
            }

            @Override
            protected void showError(int statusCode, String responseString) {
                super.showError(statusCode, responseString);
                payStatusTv.setText("收款失败");
                payStatusTv.setTextColor(ContextCompat.getColor(SalePaymentPOSActivity.this, R.color.red));
                payStatusTv.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.settle_warning, 0, 0);
                retryTv.setVisibility(View.VISIBLE);
                cancelTv.setVisibility(View.VISIBLE);
                setResult(RESULT_OK);
            }
        });
    }

    private void bindPaymentInfo(PaymentInfo paymentInfo) {
        // The formatted amount is placed into the currency-symbol string; an empty plate, contact
        // name or phone falls back to the no_info2 text.
        payAmountTv.setText(getString(R.string.symbol_amount, StringUtils.formatAmount(paymentInfo.amount)));
        plateNumberTV.setText(TextUtils.isEmpty(paymentInfo.plateNumber) ? getString(R.string.no_info2) : paymentInfo.plateNumber);
        contactPersonTV.setText(TextUtils.isEmpty(paymentInfo.contactPerson) ? getString(R.string.no_info2) : paymentInfo.contactPerson);
        contactPhoneTV.setText(TextUtils.isEmpty(paymentInfo.contactPhone) ? getString(R.string.no_info2) : paymentInfo.contactPhone);
        updatePayStatus(paymentInfo.payStatus);
    }

    /**
     * 1 = waiting: the next query is scheduled. 2 = complete. 3 = failed, with retry. Any other
     * value changes nothing and schedules no further query, so polling stops.
     */
    private void updatePayStatus(int payStatus) {
        switch (payStatus) {
            case 1:
                retryTv.setVisibility(View.GONE);
                cancelTv.setVisibility(View.VISIBLE);
                payStatusTv.setText("等待POS支付");
                payStatusTv.setTextColor(ContextCompat.getColor(this, R.color.orange));
                payStatusTv.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.settle_waiting, 0, 0);
                // Each reschedule happens only after the previous answer arrives; for example,
                // with requests taking 0.5 s, queries start about 3 s, 6.5 s and 10 s after the
                // first status, so the spacing is 3 s plus request time.
                pollStatusDelayed(3000);
                break;
            case 2:
                retryTv.setVisibility(View.VISIBLE);
                cancelTv.setVisibility(View.GONE);
                customerLayout.setVisibility(View.GONE);
                // Relabels the retry button with the complete string; onClickRetry compares the
                // button text with that string to choose between closing and retrying.
                retryTv.setText(R.string.complete);
                contentLayout.setBackgroundColor(ContextCompat.getColor(this, R.color.white));
                payStatusTv.setText("收款完成");
                payStatusTv.setTextColor(ContextCompat.getColor(this, R.color.green));
                payStatusTv.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.settle_complete, 0, 0);
                setResult(RESULT_OK);
                break;
            case 3:
                retryTv.setVisibility(View.VISIBLE);
                cancelTv.setVisibility(View.GONE);
                payStatusTv.setText("收款失败");
                payStatusTv.setTextColor(ContextCompat.getColor(this, R.color.red));
                payStatusTv.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.settle_warning, 0, 0);
                break;
        }
    }

    // operation "1" cancels the POS payment, "2" retries it
    private void submitPayOperation(final String operation) {
        // Without a loaded payment there is no id to send, so the tap is ignored.
        if (paymentId == null) {
            return;
        }
        // Polling is paused first so that a poll message still queued cannot query and update the
        // status view while the operation is pending.
        polling = false;
        getLoadingManager().showLoading();
        getApiService().putPosRequest(paymentId, operation, new BaseResponseListener<RE.Common>(this) {
            @Override
            protected void onSucceed(RE.Common result, boolean cache, boolean noCache, Object tag) {
                super.onSucceed(result, cache, noCache, tag);
                if ("1".equals(operation)) {
                    ToastUtils.showMessage(SalePaymentPOSActivity.this, "取消成功");
                    // A successful cancel ends the screen with REQUEST_CODE_PAYMENT instead of
                    // RESULT_OK, and polling stays off.
                    finishWithResultCode(REQUEST_CODE_PAYMENT);
                } else if ("2".equals(operation)) {
                    // A successful retry resumes polling with an immediate query instead of
                    // waiting three seconds.
                    polling = true;
                    queryPayStatus();
                }
            }

            @Override
            protected void showError(int statusCode, String responseString) {
                super.showError(statusCode, responseString);
                // On an error, for either operation, polling resumes and the status is queried
                // again so the screen reflects the server's state.
                polling = true;
                queryPayStatus();
            }
        });
    }

    private void pollStatusDelayed(int millis) {
        // Nothing is scheduled while the activity is finishing or polling is off, so a retry or
        // cancel in flight also blocks the next tick.
        if (!isFinishing() && polling) {
            pollHandler.sendEmptyMessageDelayed(0, millis);
        }
    }

    @OnClick(R.id.retry_tv)
    protected void onClickRetry() {
        // After status 2 the button shows the complete text and closes with RESULT_OK; in any
        // other state it sends operation "2" (retry).
        if (retryTv.getText().toString().equals(getString(R.string.complete))) {
            finishWithResultCode(RESULT_OK);
        } else {
            submitPayOperation("2");
        }
    }

    @OnClick(R.id.cancel_tv)
    protected void onClickCancel() {
        submitPayOperation("1");
    }

    protected void onBackClick(View v) {
        onBackPressed();
    }

    @Override
    public void onBackPressed() {
        // The result is set before finishing, so the caller gets RESULT_OK whenever the screen is
        // left with back.
        setResult(RESULT_OK);
        super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        // Clears the flag first and then removes any queued what-0 message, so no new query starts
        // after destruction.
        polling = false;
        pollHandler.removeMessages(0);
        super.onDestroy();
    }
}
