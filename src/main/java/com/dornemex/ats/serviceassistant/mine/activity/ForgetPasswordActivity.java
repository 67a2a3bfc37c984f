/*
 * Walks a user through resetting a forgotten password with three server calls made through
 * getApiService(): fetching a captcha image, sending an SMS code to the phone number, and
 * submitting the new password with that code. The captcha is loaded on start and loaded again on a
 * tap on the image or whenever the SMS or reset call reports an error, so a fresh image is there
 * to type from. Sending the SMS code first checks the phone field and a non-empty captcha, and a
 * success locks the send button for a 60-second countdown. The confirm button submits only after
 * validateForm passes every field check in order, and a successful reset shows a toast and closes
 * the screen.
 */
package com.dornemex.ats.serviceassistant.mine.activity;

import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dornemex.ats.serviceassistant.R;
import com.dornemex.ats.serviceassistant.common.activity.AssistantActivity;
import com.dornemex.ats.serviceassistant.common.api.BaseResponseListener;
import com.dornemex.ats.serviceassistant.common.utils.PhoneUtils;
import com.dornemex.ats.serviceassistant.common.utils.StringUtils;
import com.dornemex.ats.serviceassistant.common.utils.ToastUtils;
import com.dornemex.ats.serviceassistant.common.utils.ViewUtils;
import com.dornemex.ats.serviceassistant.entity.RE;

/**
 * 忘记密码界面
 */
public class ForgetPasswordActivity extends AssistantActivity{

    /**
     * Seconds the send-code button stays disabled after a code is sent; also the first number
     * shown in the countdown text.
     */
    private static final int SECURITY_WAIT_SECONDS = 60;
    /**
     * The lookaheads require at least 12 characters, a digit, a letter and one of the listed
     * symbols; for example "abcdefgh123!" (12 characters) passes, while "abcdefgh1234" fails for
     * lacking a symbol.
     */
    private static final String PASSWORD_PATTERN = "^.*(?=.{12,16})(?=.*\\d)(?=.*[a-zA-Z])(?=.*[\\!\\#\\$\\^\\&\\*\\.\\~\\@\\-\\+\\=\\_]).*$";

    @BindView(R.id.forget_password_phone_et)
    protected EditText phoneET;
    @BindView(R.id.forget_password_security_code_et)
    protected EditText securityCodeET;
    @BindView(R.id.forget_password_verify_code_et)
    protected EditText verifyCodeET;
    @BindView(R.id.forget_password_get_verify_iv)
    protected ImageView verifyCodeIv;
    @BindView(R.id.forget_password_new_et)
    protected EditText newET;
    @BindView(R.id.forget_password_confirm_et)
    protected EditText confirmET;
    @BindView(R.id.forget_password_get_security_tv)
    protected TextView getSecurityTV;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_forget_password);
        ButterKnife.bind(this);
    }

    @Override
    public boolean initTitleBar() {
        getTitleBar().setTitle(R.string.forget_password_title);
        // 0 is the value of View.VISIBLE, so the back button is shown.
        getTitleBar().setBackVisibility(0);
        return super.initTitleBar();
    }

    /**
     * 自动填上手机号码、刷新验证码
     */
    @Override
    public boolean setInitData() {
        String extraUserName = getIntent().getStringExtra("userName");
        // The emptiness check runs first so matches() is skipped for an empty name; a name like
        // "12345" fills the phone field, while one containing letters leaves it blank.
        if (!StringUtils.isEmpty(extraUserName) && extraUserName.matches("^\\d+$")) {
            // 用户名为纯数字时，当作手机号码自动填上
            ViewUtils.setTextSafely(phoneET, extraUserName);
        }
        refreshVerifyImage();
        return true;
    }

    /**
     * Submits the phone, new password and SMS code as typed; onClickConfirm calls it after
     * validateForm succeeds, so the confirm field is not read again here because validateForm
     * already matched it.
     */
    @Override
    public boolean requestNetData() {
        getLoadingManager().showLoading();
        String mobileNo = phoneET.getText().toString();
        String newPassword = newET.getText().toString();
        String code = securityCodeET.getText().toString();
        getApiService().resetPassword(mobileNo, newPassword, code, new BaseResponseListener<RE.Common>(this) {
            @Override
            protected void onSucceed(RE.Common data, boolean cache, boolean noCache, Object tag) {
                super.onSucceed(data, cache, noCache, tag);
                ToastUtils.show(ForgetPasswordActivity.this, R.string.forget_password_ok);
                finish();
            }

            @Override
            protected void showError(int returnCode, String returnMsg) {
                super.showError(returnCode, returnMsg);
                // A failed reset reloads the captcha image, so the next send-code attempt is made
                // against a new image.
                refreshVerifyImage();
            }
        });

        return super.requestNetData();
    }

    /**
     * 发送动态密码到指定用户。
     * 注意，此方法中的手机号码，必须为接收动态密码的手机号码。而不是用户名。
     */
    private void sendVerifyCode() {
        // The captcha text is required before sending; the SMS request carries it along with the
        // phone number and the RESETPASSWORD purpose.
        if (verifyCodeET.length() == 0) {
            ToastUtils.showWarning(this, R.string.forget_password_security_code_error);
            return;
        }
        getLoadingManager().showLoading();
        String verifyCode = verifyCodeET.getText().toString();
        getApiService().sendSmsCode(phoneET.getText().toString(), verifyCode,
                "RESETPASSWORD", new BaseResponseListener<RE.Common>(this) {

                    @Override
                    protected void onSucceed(RE.Common data, boolean cache, boolean noCache, Object tag) {
                        super.onSucceed(data, cache, noCache, tag);
                        // The countdown starts only after the server accepts the request, so a
                        // failed send leaves the button enabled.
                        startCountdown();
                    }

                    @Override
                    protected void showError(int returnCode, String returnMsg) {
                        super.showError(returnCode, returnMsg);
                        refreshVerifyImage();
                    }
                });
    }

    /**
     * Loads a captcha image; missing or empty bytes, or a failed call, show the verify_refresh
     * drawable instead, and a tap on the image calls this again.
     */
    private void refreshVerifyImage() {
        getLoadingManager().showLoading();
        getApiService().getVerifyCode(new BaseResponseListener<RE.ByteArray>(this) {
            @Override
            protected void onSucceed(RE.ByteArray data, boolean cache, boolean noCache, Object tag) {
                super.onSucceed(data, cache, noCache, tag);
                if(data.bytes != null && data.bytes.length > 0) {
                    verifyCodeIv.setImageBitmap(BitmapFactory.decodeByteArray(data.bytes, 0, data.bytes.length));
                } else {
                    verifyCodeIv.setImageResource(R.drawable.verify_refresh);
                }
            }

            @Override
            protected void showError(int returnCode, String returnMsg) {
                super.showError(returnCode, returnMsg);
                verifyCodeIv.setImageResource(R.drawable.verify_refresh);
            }
        });
    }

    @OnClick(R.id.forget_password_get_security_tv)
    protected void onClickSecurity() {
        // 获取动态密码
        if(validatePhone()) {
            // validatePhone runs before sendVerifyCode checks the captcha field, so a bad phone
            // number is reported before a missing captcha.
            sendVerifyCode();
        }
    }

    @OnClick(R.id.forget_password_get_verify_iv)
    protected void onClickVerify() {
        // 刷新验证码
        refreshVerifyImage();
    }

    @OnClick(R.id.confirm_btn)
    protected void onClickConfirm() {
        if(validateForm()) {
            requestNetData();
        }
    }

    /**
     * 开始60s倒数计时，倒数时不能重新获取动态密码。
     */
    private void startCountdown() {
        // Disabling the button stops onClickSecurity from firing again until the countdown ends.
        getSecurityTV.setEnabled(false);
        String tmp = SECURITY_WAIT_SECONDS + "s后重新获取";
        getSecurityTV.setText(tmp);

        // Each run subtracts one and reposts itself one second later; starting from 60, the first
        // run shows 59s and the sixtieth reaches 0, re-enables the button and stops reposting, so
        // the lock lasts about 60 seconds. The counter lives inside the Runnable, so each
        // countdown keeps its own count.
        getSecurityTV.postDelayed(new Runnable() {
            int secondsLeft = SECURITY_WAIT_SECONDS;
            @Override
            public void run() {
                secondsLeft--;
                if(secondsLeft <= 0) {
                    getSecurityTV.setEnabled(true);
                    getSecurityTV.setText(R.string.forget_password_regain_security);
                } else {
                    String tmp = secondsLeft + "s后重新获取";
                    getSecurityTV.setText(tmp);
                    getSecurityTV.postDelayed(this, 1000);
                }
            }
        }, 1000);
    }

    /**
     * Checks fields top to bottom and stops at the first failure with a single warning: phone, SMS
     * code, new password present, password strength, confirm present, then new and confirm equal.
     */
    private boolean validateForm() {
        // 提交服务器前，对表单进行校验
        if(!validatePhone()) {
            return false;
        }

        if(securityCodeET.length() == 0) {
            ToastUtils.showWarning(this, "请输入动态密码");
            return false;
        }

        if(newET.length() == 0) {
            ToastUtils.showWarning(this, "请输入新密码");
            return false;
        }

        String newPassword = newET.getText().toString();
        String tmpPattern = PASSWORD_PATTERN;
        if(!newPassword.matches(tmpPattern)) {
            ToastUtils.showWarning(this, "密码不符合强度要求");
            return false;
        }

        if(confirmET.length() == 0) {
            ToastUtils.showWarning(this, "请输入确认密码");
            return false;
        }

        String confirmPassword = confirmET.getText().toString();
        if(!newPassword.equals(confirmPassword)) {
            ToastUtils.showWarning(this, R.string.my_change_password_new_confirm_error);
            return false;
        }

        return true;
    }

    private boolean validatePhone() {
        // Fewer than 11 characters fails here; longer input passes this check and is left to
        // PhoneUtils.isMobileNumber.
        if(phoneET.length() < 11) {
            ToastUtils.showWarning(this, "请输入11位手机号码");
            return false;
        }

        if (!PhoneUtils.isMobileNumber(phoneET.getText().toString())) {
            ToastUtils.showWarning(this, R.string.phone_error);
            return false;
        }
        return true;
    }
}
