/*
 * Applies the same per-gesture rule as InnerWebView to the imported SDK WebView, through an
 * OnTouchListener it installs on itself. The parent is blocked from intercepting while moves stay
 * mostly horizontal and is released after a move that is vertical by more than 8 px, or on UP.
 * onTouch returns false, so the WebView still handles every event itself.
 */
package com.dornemex.ats.serviceassistant.common.view.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.tencent.smtt.sdk.WebView;

public class InnerWebView2 extends WebView implements View.OnTouchListener {
    private float downY;
    private float downX;
    private boolean allowParentIntercept = true;

    /**
     * The other two constructors chain to this one, so the listener is always installed; calling
     * setOnTouchListener elsewhere would replace it.
     */
    public InnerWebView2(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOnTouchListener(this);
    }

    public InnerWebView2(Context context) {
        this(context, null);
    }

    public InnerWebView2(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downY = event.getY();
                downX = event.getX();
                allowParentIntercept = true;
                break;
            case MotionEvent.ACTION_UP:
                super.getParent().requestDisallowInterceptTouchEvent(false);
                break;
            case MotionEvent.ACTION_MOVE:
                float moveY = event.getY();
                float moveX = event.getX();
                float dY = Math.abs(moveY - downY);
                float dX = Math.abs(moveX - downX);
                // Example: dX 5 and dY 14 gives 14 > 13, so the parent may intercept until the
                // next DOWN.
                if (allowParentIntercept && dY > dX + 8) {
                    allowParentIntercept = false;
                }
                if (allowParentIntercept) {
                    super.getParent().requestDisallowInterceptTouchEvent(true);
                } else {
                    super.getParent().requestDisallowInterceptTouchEvent(false);
                }
                break;
        }
        // Returning false leaves the event unconsumed, so the WebView's own touch handling still
        // runs.
        return false;
    }
}
