/*
 * Asks for a mobile phone number in a plain `Dialog` that is 80% of the screen wide and cannot be
 * cancelled by back or outside taps. Cancel hides the keyboard and dismisses. Confirm shows an
 * error in `noticeTv` for an empty number, or for one that is not 11 characters or fails
 * `PhoneUtils.isMobileNumber`. A valid number clears the notice and calls `onPhoneConfirmed`,
 * which is empty here, so subclasses supply the action. Confirm itself does not dismiss; `hide`
 * does.
 */
package com.dornemex.ats.serviceassistant.aftersale.repair.dialog;

import android.app.Dialog;
import android.content.Context;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.dornemex.ats.serviceassistant.R;
import com.dornemex.ats.serviceassistant.common.utils.KeyboardUtils;
import com.dornemex.ats.serviceassistant.common.utils.PhoneUtils;
import com.dornemex.ats.serviceassistant.common.utils.ViewUtils;
import com.dornemex.ats.serviceassistant.common.view.widgets.ClearEditText;

public class RepairMemberDialog implements View.OnClickListener {

    private Dialog dialog;
    private ClearEditText phoneEt;
    private TextView noticeTv;

    public RepairMemberDialog(@NonNull Context context) {
        dialog = new Dialog(context, R.style.AlertDialogStyle_InputMode);
        View contentView = LayoutInflater.from(context).inflate(R.layout.dialog_repair_create_member, null);
        dialog.setContentView(contentView);
        int[] wh = KeyboardUtils.getScreenSize(context);
        // The width comes from the first screen dimension: a screen 1080 px wide gives 864.
        int width = (int) (wh[0] * 0.8);
        contentView.setLayoutParams(new FrameLayout.LayoutParams(width, ViewGroup.LayoutParams.WRAP_CONTENT));
        // Back and outside taps do not close the dialog; only the cancel button or `hide` does.
        dialog.setCancelable(false);

        phoneEt = (ClearEditText) contentView.findViewById(R.id.phone_et);
        noticeTv = (TextView) contentView.findViewById(R.id.notice_tv);

        contentView.findViewById(R.id.cancel_btn).setOnClickListener(this);
        contentView.findViewById(R.id.confirm_btn).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.cancel_btn:
                if (dialog.isShowing()) {
                    KeyboardUtils.hideSoftInput(phoneEt);
                    dialog.dismiss();
                }
                break;
            case R.id.confirm_btn:
                String phone = phoneEt.getText().toString();
                // The empty case is checked first so it gets its own message. The
                // length-and-format check comes after it.
                if (phone.length() == 0) {
                    noticeTv.setText("手机号码不能为空");
                    return;
                }
                if (phone.length() != 11 || !PhoneUtils.isMobileNumber(phone)) {
                    noticeTv.setText("请输入正确的手机号码");
                    return;
                }

                noticeTv.setText(null);
                KeyboardUtils.hideSoftInput(phoneEt);

                // The number is already validated here. The dialog stays shown until a subclass or
                // caller calls `hide`.
                onPhoneConfirmed(ViewUtils.getTextOrNull(phoneEt));
                break;
        }
    }

    /**
     * Does nothing when the dialog is already hidden.
     */
    public void hide() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    /**
     * Does nothing when the dialog is already showing.
     */
    public void show() {
        if (dialog != null && !dialog.isShowing()) {
            dialog.show();
        }
    }

    /**
     * Override point that receives the validated number.
     */
    protected void onPhoneConfirmed(String phone) {

    }
}
