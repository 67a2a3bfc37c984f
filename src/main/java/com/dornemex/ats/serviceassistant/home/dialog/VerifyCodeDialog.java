/*
 * Wraps a plain Dialog that holds a code input, a notice line and a code image. Its clicks go to
 * three empty protected hooks, onCancel, onConfirm and refreshCode. Cancel and a valid confirm
 * hide the keyboard and clear focus but leave the dialog open; only dismiss closes it. Views are
 * found in the constructor, so setNotice and getCode work before show. A non-empty notice passed
 * to setNotice asks for a new image, and focusing the input hides the notice again.
 */
package com.dornemex.ats.serviceassistant.home.dialog;

import android.app.Dialog;
import android.content.Context;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.dornemex.ats.serviceassistant.R;
import com.dornemex.ats.serviceassistant.common.utils.ViewUtil;
import com.dornemex.ats.serviceassistant.common.view.widgets.ClearEditText;

/**
 * 验证码输入提示弹窗
 */
public class VerifyCodeDialog implements View.OnClickListener, View.OnFocusChangeListener {
    private Dialog dialog;
    private Context context;
    private ClearEditText codeInput;
    private TextView noticeTv;
    private ImageView verifyCodeIv;

    public VerifyCodeDialog(@NonNull Context context) {
        dialog = new Dialog(context, R.style.AlertDialogStyle_InputMode);
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_login_verify_code, null);
        dialog.setContentView(view);

        int screenWidth = ViewUtil.getScreenSize(context)[0];
        // The width is 80% of the screen width, for example 1080 px becomes 864 px; the height
        // wraps the content.
        view.setLayoutParams(new FrameLayout.LayoutParams((int) (screenWidth * 0.8), FrameLayout.LayoutParams.WRAP_CONTENT));
        // Back cannot close it; only dismiss does.
        dialog.setCancelable(false);

        codeInput = (ClearEditText) view.findViewById(R.id.code_input_et);
        noticeTv = (TextView) view.findViewById(R.id.notice_tv);
        verifyCodeIv = (ImageView) view.findViewById(R.id.verify_code_iv);

        view.findViewById(R.id.cancel_btn).setOnClickListener(this);
        view.findViewById(R.id.confirm_btn).setOnClickListener(this);
        verifyCodeIv.setOnClickListener(this);

        // addOnFocusChangeListener is used, not setOnFocusChangeListener, so ClearEditText's own
        // focus handling is kept alongside this one.
        codeInput.addOnFocusChangeListener(this);
    }

    public String getCode() {
        return codeInput.getText().toString();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.cancel_btn:
                ViewUtil.hideSoftInput(codeInput);
                codeInput.clearFocus();
                onCancel();
                break;

            case R.id.confirm_btn:
                // Whitespace-only input counts as empty, shows a prompt in the notice line and
                // does not confirm. Non-empty input is passed on untrimmed, so "12 " reaches
                // onConfirm as "12 ".
                if (TextUtils.isEmpty(codeInput.getText().toString().trim())) {
                    noticeTv.setText("请输入验证码");
                    noticeTv.setVisibility(View.VISIBLE);
                } else {
                    ViewUtil.hideSoftInput(codeInput);
                    codeInput.clearFocus();
                    onConfirm(codeInput.getText().toString());
                }
                break;

            case R.id.verify_code_iv:
                refreshCode(verifyCodeIv);
                break;

            default:
                break;
        }
    }

    public void setNotice(String notice) {
        noticeTv.setText(notice);
        // An empty notice is hidden with INVISIBLE, so the line keeps its space. A non-empty one
        // is shown and also calls refreshCode for a new image.
        if (TextUtils.isEmpty(notice)) {
            noticeTv.setVisibility(View.INVISIBLE);
        } else {
            noticeTv.setVisibility(View.VISIBLE);
            refreshCode(verifyCodeIv);
        }
    }

    @Override
    public void onFocusChange(View view, boolean hasFocus) {
        if (hasFocus) {
            noticeTv.setVisibility(View.INVISIBLE);
        }
    }

    protected void onCancel() {

    }

    protected void onConfirm(String code) {

    }

    protected void refreshCode(ImageView codeIv) {

    }

    public void dismiss() {
        if (null != dialog && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    public void show() {
        // refreshCode runs only when the dialog goes from hidden to shown, so repeated show calls
        // do not reload the image.
        if (null != dialog && !dialog.isShowing()) {
            dialog.show();
            refreshCode(verifyCodeIv);
        }
    }
}
