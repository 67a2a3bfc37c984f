/*
 * Shows a confirm dialog with a single blank text field for the audit remark, and passes the typed
 * text to onConfirm when confirm is pressed.
 */
package com.dornemex.ats.serviceassistant.presale.audit.dialog;

import android.app.Activity;
import android.content.DialogInterface;
import android.widget.EditText;

import com.dornemex.ats.serviceassistant.R;
import com.dornemex.ats.serviceassistant.common.dialog.CommonDialogBuilder;

/**
 * 审核意见输入框：确认时把输入的意见交给 onConfirm
 */
public class AuditInputDialog {

    private final Activity activity;

    public AuditInputDialog(Activity activity) {
        this.activity = activity;
    }

    public void showDialog() {
        // A new field is built on every showDialog call, so each dialog opens empty.
        final EditText remarkEt = new EditText(activity);
        remarkEt.setHint(R.string.audit_suggest);
        CommonDialogBuilder builder = new CommonDialogBuilder(activity);
        builder.setTitle(activity.getString(R.string.audit_suggest));
        builder.setCustomView(remarkEt);
        // Cancel has no listener, so only the confirm button reaches onConfirm.
        builder.setCancelButton(activity.getString(R.string.cancel), null);
        builder.setConfirmButton(activity.getString(R.string.confirm), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // The text is passed as typed, which may be an empty string.
                onConfirm(remarkEt.getText().toString());
            }
        });
        builder.createDialog().show();
    }

    /**
     * 点击确认，remark 为输入的审核意见
     */
    protected void onConfirm(String remark) {

    }
}
