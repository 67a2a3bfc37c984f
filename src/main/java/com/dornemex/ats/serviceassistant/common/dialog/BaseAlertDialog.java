/*
 * Centered dialog that uses R.style.AlertDialogStyle unless a theme is given, and resizes its
 * window each time it starts.
 */
package com.dornemex.ats.serviceassistant.common.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.ViewGroup;
import android.view.Window;

import com.dornemex.ats.serviceassistant.R;
import com.dornemex.ats.serviceassistant.common.utils.KeyboardUtils;

/**
 * 屏幕中间的提示框，宽度为屏幕的80%
 */
public class BaseAlertDialog extends Dialog {

    public BaseAlertDialog(Context context) {
        this(context, R.style.AlertDialogStyle);
    }

    public BaseAlertDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    @Override
    protected void onStart() {
        super.onStart();
        Window window = getWindow();
        if (window != null) {
            // Index 0 of getScreenSize is taken as the width and the float product is truncated,
            // so a 1080 px screen gives 864 px and 1079 px gives 863.
            int width = (int) (KeyboardUtils.getScreenSize(getContext())[0] * 0.8f);
            window.setLayout(width, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }
}
