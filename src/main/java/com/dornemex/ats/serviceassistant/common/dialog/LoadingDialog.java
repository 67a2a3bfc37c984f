/*
 * Progress dialog fixed to the spinner style in indeterminate mode, so it shows no progress value;
 * the caller must supply the theme.
 */
package com.dornemex.ats.serviceassistant.common.dialog;

import android.app.ProgressDialog;
import android.content.Context;

/**
 * 加载中提示框：转圈和一行提示文字
 */
public class LoadingDialog extends ProgressDialog {

    public LoadingDialog(Context context, int theme) {
        super(context, theme);
        setProgressStyle(ProgressDialog.STYLE_SPINNER);
        setIndeterminate(true);
    }
}
