/*
 * Dialog pinned to the bottom edge, full width and as tall as its content, with
 * R.style.dialogUpDownAnim as its window animation and R.style.BottomDialog as its default theme.
 */
package com.dornemex.ats.serviceassistant.common.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.Window;

import com.dornemex.ats.serviceassistant.R;

/**
 * 从屏幕底部弹出、占满宽度的对话框
 */
public class BottomSheetDialog extends Dialog {

    public BottomSheetDialog(Context context) {
        this(context, R.style.BottomDialog);
    }

    public BottomSheetDialog(Context context, int theme) {
        super(context, theme);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Gravity, size and animation are reapplied on each show; WebViewDialog calls this first
        // and then replaces the height.
        Window window = getWindow();
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            window.setWindowAnimations(R.style.dialogUpDownAnim);
        }
    }
}
