/*
 * Dialog, themed R.style.dialog by default, whose window width is set to match the screen once,
 * when the dialog is created; height and position stay as the theme defines them.
 */
package com.dornemex.ats.serviceassistant.common.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import com.dornemex.ats.serviceassistant.R;

/**
 * 宽度占满屏幕的对话框；子类在 onCreate 中调用父类后再设置位置、动画和背景
 */
public class FillDialog extends Dialog {

    public FillDialog(Context context) {
        this(context, R.style.dialog);
    }

    public FillDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Window window = getWindow();
        if (window != null) {
            // The parameters are changed and then passed back to setAttributes, which is what
            // makes the window apply the new width.
            WindowManager.LayoutParams params = window.getAttributes();
            params.width = ViewGroup.LayoutParams.MATCH_PARENT;
            window.setAttributes(params);
        }
    }
}
