/*
 * Variant of BaseAlertDialog whose default theme is R.style.AlertDialogStyle_InputMode; the 80%
 * width sizing is inherited.
 */
package com.dornemex.ats.serviceassistant.common.dialog;

import android.content.Context;

import com.dornemex.ats.serviceassistant.R;

/**
 * 带输入框的提示框：软键盘弹出时窗口随之调整
 */
public class BaseEditDialog extends BaseAlertDialog {

    public BaseEditDialog(Context context) {
        super(context, R.style.AlertDialogStyle_InputMode);
    }

    public BaseEditDialog(Context context, int themeResId) {
        super(context, themeResId);
    }
}
