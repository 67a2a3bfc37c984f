/*
 * A LinearLayout that reports soft-keyboard show and hide by watching its own height. A height
 * drop of more than a quarter of the screen, with the width unchanged, sets state 1, and a rise of
 * the same size sets state 0. The listener is called only when the state actually flips.
 */
package com.dornemex.ats.serviceassistant.common.view.layouts;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * 根据自身高度变化判断软键盘弹出(1)或收起(0)并通知KeyboardStateListener的LinearLayout
 */
public class ResizeLinearLayout extends LinearLayout {

    public interface KeyboardStateListener {
        /**
         * state：0键盘收起，1键盘弹出
         */
        void onKeyboardStateChanged(int state);
    }

    private KeyboardStateListener listener;
    /**
     * Starts at 0 (hidden) and is updated only in onSizeChanged.
     */
    private int keyboardState;

    public ResizeLinearLayout(Context context) {
        super(context);
    }

    public ResizeLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setKeyBordStateListener(KeyboardStateListener listener) {
        this.listener = listener;
    }

    public int getKeyBordState() {
        return keyboardState;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Skips the first sizing, where the old height is 0, and width changes such as a rotation,
        // since neither comes from the keyboard.
        if (oldh == 0 || oldw != w) {
            return;
        }
        // 高度变化超过屏幕的1/4才视为软键盘的弹出或收起
        int threshold = getResources().getDisplayMetrics().heightPixels / 4;
        int state = keyboardState;
        // For example, on a 1600px screen the threshold is 400. Shrinking from 1500 to 1000 drops
        // 500 and sets state 1, while a drop of 200 keeps the current state.
        if (oldh - h > threshold) {
            state = 1;
        } else if (h - oldh > threshold) {
            state = 0;
        }
        // Equal states mean no callback, so repeated resizes in the same direction notify once.
        if (state != keyboardState) {
            keyboardState = state;
            if (listener != null) {
                listener.onKeyboardStateChanged(state);
            }
        }
    }
}
