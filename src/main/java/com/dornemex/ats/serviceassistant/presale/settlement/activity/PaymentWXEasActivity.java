/*
 * Displays a QR code and the order's amount, plate, contact and phone, then polls the server for
 * the order status until it is paid. reloadData sends the status query. While the status is 0, it
 * schedules another query 3 seconds later through a main-looper Handler whose message calls
 * reloadData again. When status 1 arrives, it sets an OK result and opens the completion screen.
 * On any result from that screen, and on back or title-back, this screen finishes with OK, and
 * onDestroy stops the polling loop.
 */
package com.dornemex.ats.serviceassistant.presale.settlement.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dornemex.ats.serviceassistant.R;
import com.dornemex.ats.serviceassistant.common.activity.AssistantActivity;
import com.dornemex.ats.serviceassistant.common.api.DecoratorResponseListener;
import com.dornemex.ats.serviceassistant.common.plate.Base64ImageTask;
import com.dornemex.ats.serviceassistant.common.utils.StringUtils;
import com.dornemex.ats.serviceassistant.common.utils.ToastUtils;
import com.dornemex.ats.serviceassistant.presale.entity.settlement.OrderStatus;

public class PaymentWXEasActivity extends AssistantActivity {

    @BindView(R.id.payment_qr_iv)
    ImageView qrIV;
    @BindView(R.id.amount_tv)
    TextView amountTV;
    @BindView(R.id.vehicle_number_tv)
    TextView plateNumberTV;
    @BindView(R.id.customer_value_tv)
    TextView contactPersonTV;
    @BindView(R.id.phone_value_tv)
    TextView contactPhoneTV;

    private double paymentAmount;
    private String wxOrderId;

    /**
     * Cleared in onDestroy so that a response arriving after destruction cannot schedule another
     * poll.
     */
    private boolean isPolling = true;
    /**
     * Each message, whatever its what value, triggers one status query. schedulePoll posts what=0,
     * which lets onDestroy remove queued polls.
     */
    private Handler pollHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            reloadData();
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_payment_wx_eas);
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
        wxOrderId = getIntent().getStringExtra("wxOrderId");
        paymentAmount = getIntent().getDoubleExtra("paymentAmount", 0);
        String customerName = getIntent().getStringExtra("customerName");
        String plateNum = getIntent().getStringExtra("plateNum");
        String phone = getIntent().getStringExtra("phone");
        String urlCode = getIntent().getStringExtra("urlCode");

        amountTV.setText(StringUtils.formatTwoDecimals(paymentAmount));
        plateNumberTV.setText(plateNum);
        contactPersonTV.setText(customerName);
        contactPhoneTV.setText(phone);

        //qrCode

        new Base64ImageTask(qrIV).execute(urlCode);
        // The loading indicator is shown here and not in reloadData, so later polls run without
        // it.
        getLoadingManager().show();
        return super.showInitialData();
    }

    @Override
    public boolean reloadData() {
        // A null response shows an error toast, and polling stops because nothing reschedules it.
        // Statuses other than 0 and 1 also stop polling, with no message.
        getApiService().queryOrderStatus(wxOrderId, new DecoratorResponseListener<OrderStatus>(this) {
            @Override
            protected void onSucceed(OrderStatus orderStatus, boolean cache, boolean noCache, Object tag) {
                super.onSucceed(orderStatus, cache, noCache, tag);
                if (orderStatus == null) {
                    ToastUtils.show(PaymentWXEasActivity.this, R.string.operation_error);
                } else {
                    //查询结果，0 待支付（继续轮询），1 支付成功
                    switch (orderStatus.orderStatus) {
                        case 0:
                            // Status 0 means the order is still unpaid. The next query runs 3000
                            // ms later, but only if the screen is not finishing.
                            schedulePoll(3000);
                            break;
                        case 1:
                            // Skips navigation if the screen is already closing, so the completion
                            // screen does not open over it.
                            if (isFinishing()) {
                                break;
                            }
                            //跳转到成功界面
                            setResult(RESULT_OK);
                            // RESULT_OK is set before the completion screen starts. The status is
                            // passed along with the amount so that screen knows which outcome it
                            // shows.
                            Intent intent = new Intent(PaymentWXEasActivity.this, PaymentCompleteEasActivity.class);
                            intent.putExtra("paymentAmount", paymentAmount);
                            intent.putExtra("orderStatus", orderStatus.orderStatus);
                            startActivityForResult(intent, 0);
                            break;
                    }
                }
            }
        });
        return super.reloadData();
    }

    /**
     * The finishing and flag checks are made when posting. A poll queued earlier is removed in
     * onDestroy instead.
     */
    private void schedulePoll(int interval) {
        if (!isFinishing() && isPolling) {
            pollHandler.sendEmptyMessageDelayed(0, interval);
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.title_back:
                // Leaving through the title bar also reports OK, which closes the sending screen
                // too, whether or not payment finished.
                finishWithResultCode(RESULT_OK);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Finishes on any result from the completion screen, without checking the request code or
        // result code.
        finishWithResultCode(RESULT_OK);
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {

        // Back is handled on key release and consumed, so it reports OK the same way the title-bar
        // back does.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finishWithResultCode(RESULT_OK);
            return true;
        }

        return super.onKeyUp(keyCode, event);
    }

    @Override
    protected void onDestroy() {
        // The flag is cleared and pending messages removed before the base teardown. A query
        // already in flight can still return, but it cannot reschedule.
        isPolling = false;
        pollHandler.removeMessages(0);
        super.onDestroy();
    }
}
