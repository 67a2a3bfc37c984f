/*
 * Resizes an activity's content so the soft keyboard does not cover inputs. assist attaches a
 * global-layout listener to the first child of the content frame. On each layout pass the listener
 * measures the visible window height. When that height has changed, it resets the child's height
 * and requests a new layout.
 */
package com.dornemex.ats.serviceassistant.home.activity;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;

import com.dornemex.ats.serviceassistant.common.utils.StatusBarUtils;

/**
 * @desc 解决键盘遮挡Activity中的输入框
 **/

public class SoftKeyboardResizer {

    private FrameLayout.LayoutParams contentParams;
    /**
     * Starts at 0, so the first layout pass always sets a height.
     */
    private int previousHeight;
    private View contentView;

    /**
     * Call after setContentView, because the content frame must already have a child. The instance
     * stays reachable through the listener it registers.
     */
    public static void assist(Activity activity) {
        new SoftKeyboardResizer(activity);
    }

    private SoftKeyboardResizer(final Activity activity) {
        FrameLayout content = (FrameLayout) activity.findViewById(android.R.id.content);
        contentView = content.getChildAt(0);
        contentView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                adjustContentHeight(activity);
            }
        });
        contentParams = (FrameLayout.LayoutParams) contentView.getLayoutParams();
    }

    private void adjustContentHeight(Activity activity) {
        int height = computeVisibleHeight();

        if (height != previousHeight) {
            int rootHeight = contentView.getRootView().getHeight();
            int decorMissHeight = rootHeight - height;

            // More than a quarter of the root hidden counts as the keyboard being open. With a
            // root of 1920 and a visible height of 1000, 920 > 480, so the height becomes 1000
            // plus the status bar.
            if (decorMissHeight > rootHeight / 4) {  //键盘已弹出
                contentParams.height = rootHeight - decorMissHeight + StatusBarUtils.getStatusBarHeight(activity);
            } else {
                contentParams.height = StatusBarUtils.getStatusBarHeight(activity) + height;
            }
            contentView.requestLayout();
            // Stored after adjusting, so a layout pass that reports the same height changes
            // nothing.
            previousHeight = height;
        }
    }

    private int computeVisibleHeight() {
        Rect r = new Rect();
        contentView.getWindowVisibleDisplayFrame(r);
        return (r.bottom - r.top);
    }
}
