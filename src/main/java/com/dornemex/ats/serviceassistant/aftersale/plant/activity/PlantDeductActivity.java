/*
 * Backs a form for a deduction on one construction item. The amount and reason come from the
 * intent and are shown for editing. On confirm, position is sent back unchanged, together with the
 * parsed amount and the trimmed reason, via RESULT_OK. The caller can therefore match the result
 * to the row that started this screen.
 */
package com.dornemex.ats.serviceassistant.aftersale.plant.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.dornemex.ats.serviceassistant.R;
import com.dornemex.ats.serviceassistant.common.activity.AssistantActivity;
import com.dornemex.ats.serviceassistant.common.utils.StringUtils;
import com.dornemex.ats.serviceassistant.common.utils.ToastUtils;

/**
 * 施工项目扣款：填写扣款金额和原因。"position"、"amount"、"reason" 传入，确定时原样以 RESULT_OK 返回
 * （position 不变，amount、reason 为填写的值）。
 */
public class PlantDeductActivity extends AssistantActivity {

    private EditText amountEt;
    private EditText reasonEt;

    private int position;
    private double amount;
    private String reason;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_plant_deduct);
    }

    @Override
    public boolean readLaunchParams() {
        // Defaults to -1 when the caller gives no position, and is returned untouched either way.
        position = getIntent().getIntExtra("position", -1);
        amount = getIntent().getDoubleExtra("amount", 0);
        reason = getIntent().getStringExtra("reason");
        return super.readLaunchParams();
    }

    @Override
    public boolean initViews() {
        amountEt = (EditText) findViewById(R.id.amount_et);
        reasonEt = (EditText) findViewById(R.id.reason_et);
        return super.initViews();
    }

    @Override
    public boolean initTitleBar() {
        getTitleBar().setTitle("扣款");
        getTitleBar().setBackVisibility(View.VISIBLE);
        getTitleBar().setRightText(R.string.confirm);
        return super.initTitleBar();
    }

    @Override
    public boolean showInitialData() {
        // A zero amount leaves the field empty so the hint shows. A value such as 12.5 is written
        // back through formatDouble.
        if (amount != 0) {
            amountEt.setText(StringUtils.formatDouble(amount));
        }
        reasonEt.setText(reason);
        return true;
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v.getId() == R.id.title_right) {
            // An empty field is not an error and returns an amount of 0.
            double deductAmount = 0;
            String text = amountEt.getText().toString().trim();
            if (!TextUtils.isEmpty(text)) {
                try {
                    // Double.parseDouble also accepts forms such as "1e2", which gives 100.0.
                    deductAmount = Double.parseDouble(text);
                } catch (NumberFormatException e) {
                    // Text such as "12a" shows this toast, and the screen stays open without
                    // setting a result.
                    ToastUtils.show(this, "请输入正确的金额");
                    return;
                }
            }
            Intent data = new Intent();
            data.putExtra("position", position);
            data.putExtra("amount", deductAmount);
            data.putExtra("reason", reasonEt.getText().toString().trim());
            setResult(RESULT_OK, data);
            finish();
        }
    }
}
