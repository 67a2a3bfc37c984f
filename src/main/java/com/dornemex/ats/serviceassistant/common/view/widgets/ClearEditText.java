/*
 * Adds to an edit text a clear icon in the end slot that shows only while clearing is allowed, the
 * view is enabled, it has focus and it holds text. refreshClearIcon recomputes that condition into
 * showClearIcon and swaps only the end drawable; it runs on focus change, text change, after
 * setCanClear and after a clear. onTouchEvent consumes a finger lift inside the icon area while
 * the icon shows, empties the text and passes the old text to the listener.
 */
package com.dornemex.ats.serviceassistant.common.view.widgets;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * 带清除图标的输入框：有焦点且有内容时在右侧显示清除图标，点击图标清空内容并通知OnTextClearListener
 */
public class ClearEditText extends WatcherEditText implements View.OnFocusChangeListener {

    public interface OnTextClearListener {
        /**
         * 点击清除图标清空内容后回调，参数为清空前的内容
         */
        void onTextClear(String clearedText);
    }

    private Drawable clearDrawable;
    /**
     * 当前是否显示清除图标
     */
    protected boolean showClearIcon;
    private boolean canClear = true;
    private OnTextClearListener onTextClearListener;

    public ClearEditText(Context context) {
        super(context);
        init();
    }

    public ClearEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public ClearEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        // 布局中设置了右侧图标时用它作清除图标，否则用系统的删除图标
        clearDrawable = getCompoundDrawablesRelative()[2];
        if (clearDrawable == null) {
            clearDrawable = ContextCompat.getDrawable(getContext(), android.R.drawable.ic_delete);
        }
        if (clearDrawable != null) {
            // setCompoundDrawablesRelative draws with the drawable's current bounds, so they are
            // set once here to the intrinsic size.
            clearDrawable.setBounds(0, 0, clearDrawable.getIntrinsicWidth(), clearDrawable.getIntrinsicHeight());
        }
        addOnFocusChangeListener(this);
        // Runs once at construction so a field that starts with text and focus already shows the
        // icon.
        refreshClearIcon();
    }

    public void setOnTextClearListener(OnTextClearListener listener) {
        this.onTextClearListener = listener;
    }

    /**
     * 设置为false时不再显示清除图标
     */
    public void setCanClear(boolean canClear) {
        this.canClear = canClear;
        refreshClearIcon();
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        // 列表布局时会暂时移走焦点再还回，等还回后再按当时的焦点刷新
        post(new Runnable() {
            @Override
            public void run() {
                refreshClearIcon();
            }
        });
    }

    @Override
    protected void onTextChanged(CharSequence text, int start, int lengthBefore, int lengthAfter) {
        super.onTextChanged(text, start, lengthBefore, lengthAfter);
        // 构造过程中父类也会回调这里，此时图标尚未初始化
        if (clearDrawable != null) {
            refreshClearIcon();
        }
    }

    /**
     * 按当前焦点、内容和可清除状态显示或隐藏清除图标
     */
    protected void refreshClearIcon() {
        // All four must hold; e.g. a disabled field with text and focus shows no icon, and
        // emptying the text hides it on the next text change.
        showClearIcon = canClear && isEnabled() && hasFocus() && length() > 0;
        Drawable[] drawables = getCompoundDrawablesRelative();
        // 图标不变时不重设：重设会请求布局
        if (drawables[2] != (showClearIcon ? clearDrawable : null))
            setCompoundDrawablesRelative(drawables[0], drawables[1], showClearIcon ? clearDrawable : null, drawables[3]);
    }

    /**
     * 触摸点是否落在右侧清除图标的区域
     */
    public boolean isTouchOnClearIcon(int x, int y) {
        int right = getWidth() - getPaddingRight();
        // getTotalPaddingRight adds the drawable and its padding to the plain padding, so the hit
        // area runs from the icon's edge to the inner edge of the right padding, over the full
        // height.
        int left = getWidth() - getTotalPaddingRight();
        return x >= left && x <= right && y >= 0 && y <= getHeight();
    }

    /**
     * 清空内容并通知OnTextClearListener
     */
    protected void clearText() {
        // The old text is captured before setText empties it, so the listener receives it.
        String origin = getText() == null ? "" : getText().toString();
        // setText also calls onTextChanged, which refreshes the icon.
        setText("");
        if (onTextClearListener != null) {
            onTextClearListener.onTextClear(origin);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Only the finger lift is tested, so the earlier down event still goes through normal
        // handling.
        if (event.getAction() == MotionEvent.ACTION_UP && showClearIcon
                && isTouchOnClearIcon((int) event.getX(), (int) event.getY())) {
            clearText();
            refreshClearIcon();
            // Consuming the lift keeps the base class from treating it as an ordinary tap.
            return true;
        }
        return super.onTouchEvent(event);
    }
}
