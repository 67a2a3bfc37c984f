/*
 * Lets the user enter labour and material prices for a rescue and choose a payment method, showing
 * their total as they type. Starting values come from intent extras, and on completion the prices
 * are read from the fields and returned with the chosen PayWay as the activity result. The payment
 * picker is built once and reused, and its callback updates both the payWay field and its label.
 */
package com.dornemex.ats.serviceassistant.aftersale.rescue.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.dornemex.ats.serviceassistant.R;
import com.dornemex.ats.serviceassistant.common.activity.AssistantActivity;
import com.dornemex.ats.serviceassistant.common.plate.PayWaySelector;
import com.dornemex.ats.serviceassistant.common.utils.StringUtils;
import com.dornemex.ats.serviceassistant.common.utils.TextWatchers;
import com.dornemex.ats.serviceassistant.common.utils.ViewUtils;
import com.dornemex.ats.serviceassistant.common.view.widgets.WatcherEditText;
import com.dornemex.ats.serviceassistant.entity.business.PayWay;

public class RescuePriceActivity extends AssistantActivity {
    private TextView amountTextView;
    private WatcherEditText workEditText;
    private WatcherEditText materielEditText;
    private TextView payWayTextView;

    /**
     * Defaults to new PayWay(1) when the caller passes no payment method, so the label and the
     * result are never based on a null method.
     */
    private PayWay payWay;
    private double workPrice;
    public double materielPrice;
    private boolean isEdit = false;
    PayWaySelector payWayDialog;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_rescue_price);
    }

    @Override
    public boolean readLaunchParams() {
        // Both prices default to 0 and are shown in the fields only when isEdit is true; in create
        // mode the fields start empty.
        isEdit = getIntent().getBooleanExtra("isEdit", false);
        workPrice = getIntent().getDoubleExtra("workPrice", 0);
        materielPrice = getIntent().getDoubleExtra("materielPrice", 0);
        payWay = ((PayWay) getIntent().getSerializableExtra("payWay"));
        if (payWay == null) {
            payWay = new PayWay(1);
        }
        return super.readLaunchParams();
    }

    @Override
    public void onResume() {
        super.onResume();

    }

    @Override
    public boolean initViews() {
        amountTextView = ((TextView) findViewById(R.id.rescue_amount_tv));
        workEditText = ((WatcherEditText) findViewById(R.id.rescue_work_et));
        materielEditText = ((WatcherEditText) findViewById(R.id.rescue_materiel_et));

        // One watcher serves both fields and recomputes the total from both on every change; for
        // example, work 120.5 and material 30 give 150.5, which formatAmount turns into the text
        // shown after the currency symbol.
        TextWatchers.SimpleTextWatcher watcher = new TextWatchers.SimpleTextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                double workPrice = ViewUtils.getDoubleOrZero(workEditText);
                double materialPrice = ViewUtils.getDoubleOrZero(materielEditText);
                amountTextView.setText(getString(R.string.rmb_symbol) + StringUtils.formatAmount(workPrice + materialPrice));
            }
        };

        workEditText.addTextChangedListener(watcher);
        materielEditText.addTextChangedListener(watcher);

        payWayTextView = ((TextView) findViewById(R.id.pay_way_tv));
        findViewById(R.id.pay_way).setOnClickListener(this);
        return super.initViews();
    }

    @Override
    public boolean initTitleBar() {
        getTitleBar().setTitle(R.string.rescue_price_title);
        getTitleBar().setLeftVisibility(View.VISIBLE);
        getTitleBar().setRightText(R.string.complete);
        return super.initTitleBar();
    }

    @Override
    public boolean showInitialData() {
        // Both fields are set to the double input type with argument 2 before the starting prices
        // are written into them.
        workEditText.setInputDoubleType(2);
        materielEditText.setInputDoubleType(2);

        if (isEdit) {
            workEditText.setText(StringUtils.formatAmount(workPrice));
            materielEditText.setText(StringUtils.formatAmount(materielPrice));
        }
        payWayTextView.setText(payWay.getCompanyNameForService(getResources()));
        return true;
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.pay_way: {
               showPayWayDialog();
                break;
            }
            case R.id.title_right: {
                // Prices are read back from the fields rather than the fields loaded from the
                // intent, so the result reflects what the user typed.
                Intent result = new Intent();
                result.putExtra("workPrice", ViewUtils.getDoubleOrZero(workEditText));
                result.putExtra("materielPrice", ViewUtils.getDoubleOrZero(materielEditText));
                result.putExtra("payWay", payWay);
                setResult(RESULT_OK, result);
                finish();
                break;
            }
        }
    }

    /**
     * The listener is rebuilt on every call and handed to the reused selector, and the current
     * payWay is marked as selected before the selector is shown.
     */
    private void showPayWayDialog () {
        PayWaySelector.OnPayWaySelectListener listener = new PayWaySelector.OnPayWaySelectListener() {
            @Override
            public void onPayWaySelected(PayWay payWay) {
                RescuePriceActivity.this.payWay = payWay;
                payWayTextView.setText(payWay.getCompanyNameForService(getResources()));
            }
        };

        if (payWayDialog == null) {
            payWayDialog = new PayWaySelector(this, listener);

        } else {
            payWayDialog.setListener(listener);
        }
        payWayDialog.setSelectedWay(payWay);
        payWayDialog.show();
    }
}
