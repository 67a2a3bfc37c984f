/*
 * Shows the amount passed in the launch intent and closes with RESULT_OK when the user taps the
 * complete button, taps the title-bar back view or releases the hardware back key. onCreate finds
 * the amount view and registers this activity as the button's click listener, and showInitialData
 * writes into that view, so it relies on onCreate having run first.
 */
package com.dornemex.ats.serviceassistant.aftersale.repair.activity;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.dornemex.ats.serviceassistant.R;
import com.dornemex.ats.serviceassistant.common.activity.AssistantActivity;
import com.dornemex.ats.serviceassistant.common.utils.StringUtils;

/**
 * 收款完成：显示 extra "amount" 的已收金额，点击完成或返回以 RESULT_OK 关闭
 */
public class PaymentCompleteActivity extends AssistantActivity {

    private TextView amountTv;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_payment_complete);
        amountTv = (TextView) findViewById(R.id.payment_complete_amount_tv);
        findViewById(R.id.complete_btn).setOnClickListener(this);
    }

    @Override
    public boolean initTitleBar() {
        getTitleBar().setTitle(R.string.payment_complete_title);
        return super.initTitleBar();
    }

    @Override
    public boolean showInitialData() {
        // A missing "amount" extra yields 0, which is still shown: the currency symbol followed by
        // zero in two-decimal form.
        double amount = getIntent().getDoubleExtra("amount", 0);
        amountTv.setText(getString(R.string.rmb_symbol) + StringUtils.formatTwoDecimals(amount));
        return true;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // The title-bar back view takes the same exit as the complete button, so the caller
        // receives RESULT_OK from either one.
        if (id == R.id.complete_btn || id == R.id.title_back) {
            finishWithResultCode(RESULT_OK);
        } else {
            super.onClick(v);
        }
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        // Returning true marks the back key as handled here, so the default back handling is not
        // reached and the caller gets RESULT_OK.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finishWithResultCode(RESULT_OK);
            return true;
        }
        return super.onKeyUp(keyCode, event);
    }
}
