/*
 * Submits a typed coupon number for the current receipt and returns the checked coupon to the
 * calling screen. submitCoupon is the shared path for three triggers: the extract button, the
 * keyboard Done action, and afterTextChanged at 16 characters. It sends receiptId, the number, a
 * non-negative payAmount and a minute-precision timestamp to checkCoupon. On success the listener
 * builds a Coupon from the response and the field text, puts it in the "coupon" extra with
 * RESULT_OK and finishes. On error it toasts the message and, by error code and the
 * "isStrictFavorable" preference, either dismisses the loader itself or defers to the base
 * handler.
 */
package com.dornemex.ats.serviceassistant.aftersale.repair.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dornemex.ats.serviceassistant.R;
import com.dornemex.ats.serviceassistant.common.activity.AssistantActivity;
import com.dornemex.ats.serviceassistant.common.api.BaseResponseListener;
import com.dornemex.ats.serviceassistant.common.utils.AppFileUtils;
import com.dornemex.ats.serviceassistant.common.utils.DateTimeUtils;
import com.dornemex.ats.serviceassistant.common.utils.ToastUtils;
import com.dornemex.ats.serviceassistant.common.view.widgets.PasswordMaskTransformation;
import com.dornemex.ats.serviceassistant.entity.RE;
import com.dornemex.ats.serviceassistant.entity.repair.Coupon;

/**
 * @description 领取电子优惠券Activity
 */

public class ExtractCouponActivity extends AssistantActivity implements TextWatcher,TextView.OnEditorActionListener{

    @BindView(R.id.input_ll)
    protected LinearLayout inputLl;
    @BindView(R.id.scan_tv)
    protected TextView scanTv;
    /**
     * Shows its text through PasswordMaskTransformation, and its contents are read again when a
     * check succeeds.
     */
    @BindView(R.id.input_et)
    protected EditText inputEt;

    /**
     * 支付金额
     */
    protected double payAmount;

    /**
     * Read from the "receiptID" extra in onCreate and passed to checkCoupon unchanged; it is null
     * if the extra is absent.
     */
    private String receiptId;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_extract_coupon_scan);
        ButterKnife.bind(this);
        inputEt.setOnEditorActionListener(this);
        inputEt.setTransformationMethod(new PasswordMaskTransformation());
        // A missing extra yields 0.
        payAmount = getIntent().getDoubleExtra("payAmount",0);
        receiptId = getIntent().getStringExtra("receiptID");
    }
    @Override
    public boolean initTitleBar() {
        getTitleBar().setTitle(R.string.business_coupon_extract_title);
        getTitleBar().setMode(0);
        return super.initTitleBar();
    }

    /**
     * 领取
     */
    @OnClick(R.id.extract_tv)
    protected void onExtract() {
        // Uses pattern "HH", a 24-hour clock, so a morning and an evening time give different
        // strings.
        submitCoupon(inputEt.getText().toString(), DateTimeUtils.formatTimestamp(System.currentTimeMillis(),"yyyy-MM-dd HH:mm"));
    }
    /**
     * A null or empty number returns before the loader is shown, so no request is made. Otherwise
     * the loader is dismissed in onSucceed and in the two code-specific branches of showError.
     */
    private void submitCoupon(String couponNumber,String hexinDate){
        if (TextUtils.isEmpty(couponNumber)) {
            return;
        }
        getLoadingManager().show();
        // Zero or negative amounts are sent as 0, so a payAmount of -12.5 goes out as 0.
        getApiService().checkCoupon(receiptId,couponNumber,payAmount > 0 ? payAmount : 0 ,hexinDate,new BaseResponseListener<RE.Discount>(this){

            @Override
            protected void onSucceed(RE.Discount cost, boolean cache, boolean noCache, Object tag) {
                super.onSucceed(cost, cache, noCache, tag);
                getLoadingManager().dismiss();
                Intent intent = new Intent();
                Coupon coupon = new Coupon();
                coupon.amount = cost.response;
                // The number is read from the field when the response arrives, not taken from the
                // couponNumber argument.
                coupon.couponNumber =  inputEt.getText().toString();
                intent.putExtra("coupon",coupon);
                setResult(RESULT_OK,intent);
                finish();
            }
            @Override
            protected void showError(int code, String msg) {
                // The message is toasted first, whatever the error code.
                ToastUtils.showToast(ExtractCouponActivity.this, msg);
                // Codes above 0 other than 102 are handled here. With isStrictFavorable 1 the
                // loader is dismissed; with 0 it is dismissed and the method returns. Code 102,
                // codes at or below 0, and any other preference value go to the base handler.
                if (code > 0 && code != 102 && AppFileUtils.getConfigPreferences(ExtractCouponActivity.this).getInt("isStrictFavorable", 0) ==1) {
                    ToastUtils.showToast(ExtractCouponActivity.this, msg);
                    getLoadingManager().dismiss();
                } else if (code > 0 && code != 102 && AppFileUtils.getConfigPreferences(ExtractCouponActivity.this).getInt("isStrictFavorable", 0) == 0) {
                    getLoadingManager().dismiss();
                    return;
                } else {
                    super.showError(code, msg);
                }
            }
        });
    }



    @Override
    public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

    }
    @Override
    public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

    }
    @Override
    public void afterTextChanged(Editable s) {
        // Only an exact length of 16 submits, so typing a 17th character does not resubmit, but
        // deleting back to 16 does.
        if (s.length() == 16) {
            submitCoupon(s.toString(), DateTimeUtils.formatTimestamp(System.currentTimeMillis(),"yyyy-MM-dd HH:mm"));
        }
    }
    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        if(actionId == EditorInfo.IME_ACTION_DONE) {
            submitCoupon(v.getText().toString(), DateTimeUtils.formatTimestamp(System.currentTimeMillis(),"yyyy-MM-dd HH:mm"));
        }
        // Returning false leaves the action unconsumed, so the editor's default Done handling
        // still runs.
        return false;
    }

    @Override
    protected void onDestroy() {
        inputEt.removeTextChangedListener(this);
        super.onDestroy();
    }
}
