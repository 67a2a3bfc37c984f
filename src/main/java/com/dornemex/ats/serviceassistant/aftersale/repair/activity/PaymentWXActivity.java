/*
 * Shows a payment QR code for the bill named in the launch extras and keeps polling the bill's pay
 * status. showInitialData reads the bill id and type and adjusts some labels. reloadData queries
 * the status; while it is 1, the screen redraws the amount, contact details and QR image and posts
 * a delayed message to the main-thread handler, which calls reloadData again. Status 2 opens
 * PaymentCompleteActivity. Its return, the back key and the title-bar back button all close this
 * screen with RESULT_OK. onDestroy clears the active flag and any pending message so no further
 * poll starts.
 */
package com.dornemex.ats.serviceassistant.aftersale.repair.activity;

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
import com.dornemex.ats.serviceassistant.common.activity.AssistantActivity;
import com.dornemex.ats.serviceassistant.common.api.DecoratorResponseListener;
import com.dornemex.ats.serviceassistant.common.plate.Base64ImageTask;
import com.dornemex.ats.serviceassistant.common.utils.ToastUtils;
import com.dornemex.ats.serviceassistant.common.utils.StringUtils;
import com.dornemex.ats.serviceassistant.entity.repair.PayStatus;

public class PaymentWXActivity extends AssistantActivity {


    private TextView amountTv;
    private TextView plateNumberTv;
    private TextView contactPersonTv;
    private TextView contactPhoneTv;
    private ImageView qrImageView;
    private TextView contactPersonNameTv, phoneTv;

    private String sourceBillId;
    private String billType;
    private double amount;
    /**
     * Cleared in onDestroy; scheduleStatusQuery checks it so a response that arrives after
     * destruction cannot queue another poll.
     */
    private boolean active = true;

    /**
     * Bound to the main looper, so reloadData and the view updates it triggers run on the UI
     * thread; every message, whatever its what value, starts exactly one status query.
     */
    private Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            reloadData();
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_payment_wx);
    }

    @Override
    public boolean initTitleBar() {
        getTitleBar().setTitle(R.string.payment_title);
        getTitleBar().setBackVisibility(0);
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
        sourceBillId = getIntent().getStringExtra("sourceBillId");
        billType = getIntent().getStringExtra("billType");
        // For these two bill types the car label, plate row and divider are hidden, and the two
        // contact labels are switched to the member-name and contact-phone strings.
        if (billType.equals("RECHARGERECEIPT") || billType.equals("TIMESCARDRECEIPT")) {
            findViewById(R.id.car_name_tv).setVisibility(View.GONE);
            plateNumberTv.setVisibility(View.GONE);
            findViewById(R.id.line_photo).setVisibility(View.GONE);
            contactPersonNameTv.setText(R.string.my_member_detail_info_name);
            phoneTv.setText(R.string.beauty_contact_phone);
        }
        getLoadingManager().showLoading();
        return super.showInitialData();
    }

    @Override
    public boolean reloadData() {
        getApiService().getPayStatus(sourceBillId, new DecoratorResponseListener<PayStatus>(PaymentWXActivity.this) {
            @Override
            protected void onSucceed(PayStatus response, boolean cache, boolean noCache, Object tag) {
                super.onSucceed(response, cache, noCache, tag);
                if (response == null) {
                    ToastUtils.show(PaymentWXActivity.this, R.string.operation_error);
                    return;
                }
                // Kept in a field so openPaymentComplete can pass the last amount to the completion
                // screen.
                amount = response.amount;
                // Status 1 redraws the screen and polls again after 3000 ms, so polling lasts as
                // long as the server keeps answering 1. Status 2 stops polling by opening the
                // completion screen. Any other value, like a null response, ends polling without
                // touching the screen.
                switch (response.payStatus) {
                    case 1:
                        showPayStatus(response);
                        scheduleStatusQuery(3000);
                        break;
                    case 2:
                        // Prevents opening the completion screen when the activity is already
                        // closing, for example after a back press while a query was in flight.
                        if (!isFinishing()) {
                            setResult(RESULT_OK);
                            openPaymentComplete();
                        }
                        break;
                }
            }
        });

        return super.reloadData();
    }

    private void showPayStatus(PayStatus status) {
        amountTv.setText(StringUtils.formatTwoDecimals(status.amount));
        plateNumberTv.setText(status.plateNumber);
        contactPersonTv.setText(status.contactPerson);
        contactPhoneTv.setText(status.contactPhone);

        // The QR comes as a Base64 string handed to Base64ImageTask, which fills qrImageView; it
        // is redrawn on every status-1 response.
        new Base64ImageTask(qrImageView).execute(status.wxPayQR);
    }

    private void scheduleStatusQuery(int delayMill) {
        // Skipping the post when finishing or destroyed keeps the handler from calling reloadData
        // on an activity that is going away.
        if (isFinishing() || !active)
            return;
        handler.sendEmptyMessageDelayed(0, delayMill);
    }

    private void openPaymentComplete() {
        Intent intent = new Intent(this, PaymentCompleteActivity.class);
        intent.putExtra("amount", amount);
        startActivityForResult(intent, 0);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v.getId() == R.id.title_back) {
            finishWithResultCode(RESULT_OK);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Whatever PaymentCompleteActivity returns, this screen closes with RESULT_OK, so the
        // caller sees the same result as after a back press.
        finishWithResultCode(RESULT_OK);
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        // Back is consumed on key up and reported as RESULT_OK, matching the title-bar back
        // button.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finishWithResultCode(RESULT_OK);
            return true;
        }
        return super.onKeyUp(keyCode, event);
    }

    @Override
    protected void onDestroy() {
        active = false;
        // Removes a poll already queued by scheduleStatusQuery; the active flag covers a query
        // whose response comes back later.
        handler.removeMessages(0);
        super.onDestroy();
    }
}
