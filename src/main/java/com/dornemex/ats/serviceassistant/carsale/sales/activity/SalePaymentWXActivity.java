/*
 * Shows a payment screen for the receiveId extra: it loads payment info, fills the amount and
 * contact views, renders the QR image from payTwoCode, then acts on payStatus. Status 1 posts a
 * delayed message to a main-looper Handler, whose handler calls getPayStatus2 and feeds the answer
 * back into handlePayStatus, so polling repeats every 3 seconds until another status arrives.
 * Status 2 opens PaymentCompleteActivity; its return, the back key and the title back button all
 * end this screen with RESULT_OK. onDestroy clears the polling flag and pending messages so the
 * loop stops.
 */
package com.dornemex.ats.serviceassistant.carsale.sales.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.dornemex.ats.serviceassistant.R;
import com.dornemex.ats.serviceassistant.aftersale.repair.activity.PaymentCompleteActivity;
import com.dornemex.ats.serviceassistant.carsale.entity.payment.PaymentInfo;
import com.dornemex.ats.serviceassistant.carsale.entity.payment.PaymentStatus;
import com.dornemex.ats.serviceassistant.common.activity.AssistantActivity;
import com.dornemex.ats.serviceassistant.common.api.DecoratorResponseListener;
import com.dornemex.ats.serviceassistant.common.plate.Base64ImageTask;
import com.dornemex.ats.serviceassistant.common.utils.ToastUtils;
import com.dornemex.ats.serviceassistant.common.utils.StringUtils;

public class SalePaymentWXActivity extends AssistantActivity {

    private ImageView qrImageView;
    private TextView amountTv;
    private TextView plateNumberTv;
    private TextView contactPersonTv;
    private TextView contactPhoneTv;
    private TextView contactPersonNameTv;
    private TextView phoneTv;
    /**
     * Read from the intent in showInitialData and used only as the key for getPayInfo.
     */
    private String receiveId;
    /**
     * Set from the payment info response; pollPayStatus sends it to getPayStatus2, and only
     * handlePayStatus starts polling, so polling never runs before this is filled.
     */
    private String paymentId;
    private double paymentAmount;
    /**
     * Cleared only in onDestroy; both the scheduler and the poller check it, because a status
     * response can still arrive after destruction and would otherwise queue another poll.
     */
    private boolean polling = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_payment_wx_sale);
    }

    @Override
    public boolean initTitleBar() {
        getTitleBar().setTitle(R.string.payment_title);
        getTitleBar().setDisplayMode(0);
        return super.initTitleBar();
    }

    @Override
    public boolean initViews() {
        qrImageView = (ImageView) findViewById(R.id.payment_qr_iv);
        amountTv = (TextView) findViewById(R.id.amount_tv);
        plateNumberTv = (TextView) findViewById(R.id.payment_qr_plate_number_tv);
        contactPersonTv = (TextView) findViewById(R.id.payment_qr_contact_person_tv);
        contactPhoneTv = (TextView) findViewById(R.id.payment_qr_contact_phone_tv);
        contactPersonNameTv = (TextView) findViewById(R.id.contact_person_name_tv);
        phoneTv = (TextView) findViewById(R.id.phone_tv);
        return super.initViews();
    }

    @Override
    public boolean showInitialData() {
        Intent intent = getIntent();
        receiveId = intent.getStringExtra("receiveId");
        findViewById(R.id.car_name_tv).setVisibility(View.GONE);
        plateNumberTv.setVisibility(View.GONE);
        findViewById(R.id.line_photo).setVisibility(View.GONE);
        contactPersonNameTv.setText(R.string.my_member_detail_info_name);
        phoneTv.setText(R.string.beauty_contact_phone);
        getLoadingManager().show();
        return super.showInitialData();
    }

    @Override
    public boolean reloadData() {
        getApiService().getPayInfo(receiveId, new DecoratorResponseListener<PaymentInfo>(this) {
            @Override
            protected void onSucceed(PaymentInfo data, boolean cache, boolean noCache, Object tag) {
                super.onSucceed(data, cache, noCache, tag);
                // A null response only shows an error toast, so no status is handled and polling
                // never starts.
                if (data == null) {
                    ToastUtils.showToast(SalePaymentWXActivity.this, R.string.operation_error);

                } else {
                    // Stored before showPaymentInfo because handlePayStatus may need paymentId for
                    // a poll (status 1) or paymentAmount for the completion screen (status 2)
                    // right away.
                    paymentId = data.id;
                    paymentAmount = data.amount;
                    showPaymentInfo(data);
                }
            }
        });
        return super.reloadData();
    }

    private void showPaymentInfo(PaymentInfo paymentInfo) {
        amountTv.setText(StringUtils.formatTwoDecimals(paymentInfo.amount));
        plateNumberTv.setText(paymentInfo.plateNumber);
        contactPersonTv.setText(paymentInfo.contactPerson);
        contactPhoneTv.setText(paymentInfo.contactPhone);
        new Base64ImageTask(qrImageView).execute(paymentInfo.payTwoCode);
        handlePayStatus(paymentInfo.payStatus);
    }

    // Status 1 keeps polling, status 2 opens the completion screen
    private void handlePayStatus(int payStatus) {
        // Any status other than 1 or 2 does nothing, which ends the polling loop.
        switch (payStatus) {
            case 1:
                scheduleStatusPoll(3000);
                break;
            case 2:
                // Skipped when the screen is already closing, for example after back was pressed
                // while a poll was in flight, so no result is set and the completion screen is not
                // opened.
                if (!isFinishing()) {
                    setResult(RESULT_OK);
                    openPaymentComplete();
                }
                break;
        }
    }

    private void scheduleStatusPoll(int delayMillis) {
        if (!isFinishing() && polling) {
            // Message code 0 is the one onDestroy removes; with 3000 ms the next poll starts 3
            // seconds after each status-1 answer, so the real interval is 3 seconds plus request
            // time.
            handler.sendEmptyMessageDelayed(0, delayMillis);
        }
    }

    private void openPaymentComplete() {
        Intent intent = new Intent(this, PaymentCompleteActivity.class);
        intent.putExtra("amount", paymentAmount);
        startActivityForResult(intent, 0);
    }

    /**
     * Bound to the main looper so pollPayStatus and its UI updates run on the UI thread; any
     * message triggers a poll regardless of its code.
     */
    private Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            pollPayStatus();
        }
    };

    private void pollPayStatus() {
        // Checked again because a queued message can be handled after finishing has begun.
        if (!isFinishing() && polling) {
            getApiService().getPayStatus2(paymentId, new DecoratorResponseListener<PaymentStatus>(
                    this) {
                @Override
                protected void onSucceed(PaymentStatus data, boolean cache, boolean noCache, Object tag) {
                    super.onSucceed(data, cache, noCache, tag);
                    // A null status does not reschedule, so polling stops after an empty answer.
                    if (data != null) {
                        handlePayStatus(data.payStatus);
                    }
                }
            });
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v.getId() == R.id.title_back) {
            finishWithResultCode(Activity.RESULT_OK);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Whatever resultCode the completion screen returns, this screen ends with RESULT_OK.
        finishWithResultCode(Activity.RESULT_OK);
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        // Returning true consumes the back key so the default back handling does not also run.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finishWithResultCode(Activity.RESULT_OK);
            return true;
        } else {
            return super.onKeyUp(keyCode, event);
        }
    }

    @Override
    protected void onDestroy() {
        // The flag is cleared before removing messages so an in-flight response cannot queue a new
        // poll.
        polling = false;
        handler.removeMessages(0);
        super.onDestroy();
    }

}
