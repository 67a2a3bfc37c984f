/*
 * Dialog themed with R.style.dialog by default, whose window is stretched to the full screen in
 * both directions.
 */
package com.dornemex.ats.serviceassistant.common.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.ViewGroup;
import android.view.Window;

import com.dornemex.ats.serviceassistant.R;

/**
 * 铺满整个屏幕的对话框，布局自己留出可点击关闭的空白区域
 */
public class BaseDialog extends Dialog {

    public BaseDialog(Context context) {
        this(context, R.style.dialog);
    }

    public BaseDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Runs on every show; a dialog without a window is left unsized.
        Window window = getWindow();
        if (window != null) {
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        }
    }
}
