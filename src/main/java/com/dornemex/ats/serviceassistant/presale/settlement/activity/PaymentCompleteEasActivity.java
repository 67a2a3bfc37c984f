/*
 * Shows a payment result with the paid amount and a status line taken from the launching Intent,
 * and closes with RESULT_OK from either the confirm button or Back. initViews finds the two text
 * views and registers the activity as the confirm button's click listener, before showInitialData
 * fills them in.
 */
package com.dornemex.ats.serviceassistant.presale.settlement.activity;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.dornemex.ats.serviceassistant.R;
import com.dornemex.ats.serviceassistant.common.activity.AssistantActivity;
import com.dornemex.ats.serviceassistant.common.utils.StringUtils;

/**
 * 支付完成
 */
public class PaymentCompleteEasActivity extends AssistantActivity {

    private TextView amountTv;
    private TextView wordsTv;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_payment_complete_eas);
    }

    @Override
    public boolean initTitleBar() {
        getTitleBar().setTitle(R.string.payment_title);
        return super.initTitleBar();
    }

    @Override
    public boolean initViews() {
        amountTv = (TextView) findViewById(R.id.amount_tv);
        wordsTv = (TextView) findViewById(R.id.words_tv);

        findViewById(R.id.confirm_tv).setOnClickListener(this);
        return super.initViews();
    }

    @Override
    public boolean showInitialData() {
        // A missing amount is shown as formatMoney(0).
        double paymentAmount = getIntent().getDoubleExtra("paymentAmount", 0);
        // Status 1 or 2 selects one of two success messages; -1 (no extra) or any other value
        // leaves the layout's own text.
        int orderStatus = getIntent().getIntExtra("orderStatus", -1);

        if(orderStatus == 1){
            wordsTv.setText("支付成功，请等待确认收款");
        }else if(orderStatus == 2){
            wordsTv.setText("支付成功，已确认收款");
        }

        amountTv.setText(StringUtils.formatMoney(paymentAmount));
        return super.showInitialData();
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v.getId() == R.id.confirm_tv)
            finishWithResultCode(RESULT_OK);
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        // Back is handled on key up and consumed, so it finishes with RESULT_OK just like the
        // confirm button.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finishWithResultCode(RESULT_OK);
            return true;
        }
        return super.onKeyUp(keyCode, event);
    }

    @Override
    protected void onDestroy() {
        // Removes this activity from getOccasionStack() before the base class's own teardown.
        getOccasionStack().removeHost(this);
        super.onDestroy();
    }
}
