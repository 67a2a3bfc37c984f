/*
 * A WebView that decides, for each gesture, whether its parent may intercept the touches. DOWN
 * resets the decision. While the finger moves, the parent is blocked from intercepting until a
 * mostly vertical move appears, after which interception is allowed for the rest of the gesture.
 * UP allows interception again, and every event is still passed on to the WebView.
 */
package com.dornemex.ats.serviceassistant.common.view.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.webkit.WebView;

public class InnerWebView extends WebView {
    private float downY;
    private float downX;
    private boolean allowParentIntercept = true;

    public InnerWebView(Context context) {
        super(context);
    }

    public InnerWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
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
                // Example: dX 5 and dY 14 gives 14 > 13, so the parent may intercept from then on.
                // The 8 is in raw pixels, and once the flag turns false it stays false until the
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
        return super.onTouchEvent(event);
    }
}
