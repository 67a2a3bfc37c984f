/*
 * Static helpers for the soft keyboard and for pixel sizes. The keyboard methods get the
 * InputMethodManager from the view's own context, and they return quietly if the view is null or
 * the service is missing. Whether the keyboard is visible is inferred from how much of the root
 * view the visible window frame leaves uncovered. Each size method is built on
 * TypedValue.applyDimension with the context's display metrics; they differ only in rounding. The
 * many alternative names each forward to one implementation.
 */
package com.dornemex.ats.serviceassistant.common.utils;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;

/**
 * 软键盘显示与隐藏，以及屏幕尺寸和 dp/sp 换算
 */
public class KeyboardUtils {

    // ---------------------------------------------------------------- 软键盘

    /**
     * 隐藏view所在窗口的软键盘，view为null时什么也不做
     */
    public static void hideKeyboard(View view) {
        if (view == null) {
            return;
        }
        InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            // Hiding goes through the view's window token, so for a view that is not attached to a
            // window, nothing is hidden.
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    public static void hideSoftInput(View view) {
        hideKeyboard(view);
    }

    public static void hide(View view) {
        hideKeyboard(view);
    }

    /**
     * 让view获得焦点并弹出软键盘
     */
    public static void showKeyboard(View view) {
        if (view == null) {
            return;
        }
        // Focus is requested first because the input method opens only for the focused view.
        // SHOW_IMPLICIT tells the system the request did not come directly from the user, so the
        // system may ignore it.
        view.requestFocus();
        InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
        }
    }

    public static void showSoftInput(View view) {
        showKeyboard(view);
    }

    public static void show(View view) {
        showKeyboard(view);
    }

    /**
     * 软键盘是否在显示：窗口可见区域比根视图矮出屏幕高度的四分之一以上
     */
    public static boolean isSoftInputShowing(Activity activity) {
        if (activity == null || activity.getWindow() == null) {
            return false;
        }
        View rootView = activity.getWindow().getDecorView();
        Rect visible = new Rect();
        rootView.getWindowVisibleDisplayFrame(visible);
        int rootHeight = rootView.getRootView().getHeight();
        // Example: a root height of 2000 px gives a threshold of 500. If visible.bottom is 1200,
        // the covered 800 px exceeds that and true is returned. A 150 px bottom strip stays under
        // the threshold and gives false. A null activity or window gives false.
        return rootHeight - visible.bottom > rootHeight / 4;
    }

    public static boolean isSoftInputVisible(Activity activity) {
        return isSoftInputShowing(activity);
    }

    public static boolean isKeyboardShowing(Activity activity) {
        return isSoftInputShowing(activity);
    }

    public static boolean isSoftInputActive(Activity activity) {
        return isSoftInputShowing(activity);
    }

    public static boolean isSoftInputShown(Activity activity) {
        return isSoftInputShowing(activity);
    }

    // ---------------------------------------------------------------- 尺寸

    /**
     * dp换算为px，四舍五入取整
     */
    public static int dpToPx(Context context, float dp) {
        // Math.round rounds halves upward, so 10.5 px becomes 11 and -10.5 px becomes -10.
        return Math.round(dpToPxFloat(context, dp));
    }

    public static float dpToPxFloat(Context context, float dp) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.getResources().getDisplayMetrics());
    }

    public static int dp2px(Context context, float dp) {
        return dpToPx(context, dp);
    }

    public static float dp2pxFloat(Context context, float dp) {
        return dpToPxFloat(context, dp);
    }

    public static int dip2px(Context context, float dp) {
        return dpToPx(context, dp);
    }

    public static int dipToPx(Context context, float dp) {
        return dpToPx(context, dp);
    }

    /**
     * dp换算为px，不足1px的非零值取1px，同 Resources.getDimensionPixelSize
     */
    public static int dpToPixelSize(Context context, float dp) {
        float px = dpToPxFloat(context, dp);
        // Adding 0.5 and truncating rounds positive values half up and truncates negative values
        // toward zero. Example: 0.3 px gives 0, but px is non-zero, so 1 is returned; -0.3 px
        // returns -1; exactly 0 stays 0.
        int size = (int) (px + 0.5f);
        if (size != 0) {
            return size;
        }
        return px == 0 ? 0 : px > 0 ? 1 : -1;
    }

    /**
     * dp换算为px，截去小数，同 Resources.getDimensionPixelOffset
     */
    public static int dpToPixelOffset(Context context, float dp) {
        // The cast truncates toward zero, so 10.9 px becomes 10 and -10.9 px becomes -10.
        return (int) dpToPxFloat(context, dp);
    }

    public static int sp2px(Context context, float sp) {
        // The SP unit also scales with the user's font-size setting; the result is rounded like
        // dpToPx.
        return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, sp, context.getResources().getDisplayMetrics()));
    }

    /**
     * 屏幕宽高（像素），{宽, 高}
     */
    public static int[] getScreenSize(Context context) {
        DisplayMetrics metrics = new DisplayMetrics();
        // Uses the default display's metrics when a WindowManager is available, and otherwise
        // falls back to the resources' display metrics.
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        if (wm != null) {
            wm.getDefaultDisplay().getMetrics(metrics);
        } else {
            metrics = context.getResources().getDisplayMetrics();
        }
        return new int[]{metrics.widthPixels, metrics.heightPixels};
    }

    /**
     * 导航栏尺寸（像素），{高, 宽}，没有导航栏时为0
     */
    public static int[] getNavigationBarSize(Context context) {
        int height = 0;
        int width = 0;
        // The platform dimension resources are looked up by name at runtime. An ID of 0 means the
        // resource is absent and leaves that value at 0.
        int heightId = context.getResources().getIdentifier("navigation_bar_height", "dimen", "android");
        if (heightId > 0) {
            height = context.getResources().getDimensionPixelSize(heightId);
        }
        int widthId = context.getResources().getIdentifier("navigation_bar_width", "dimen", "android");
        if (widthId > 0) {
            width = context.getResources().getDimensionPixelSize(widthId);
        }
        return new int[]{height, width};
    }
}
