/*
 * NestedScrollView that takes a touch gesture from its children when a move step is more vertical
 * than horizontal. It mirrors MajorRecycleView, which claims the more horizontal steps. It also
 * records every event's point, so each move is judged against the previous one.
 */
package com.dornemex.ats.serviceassistant.common.view.containers.excel;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.widget.NestedScrollView;
import android.util.AttributeSet;
import android.view.MotionEvent;

public class MajorScrollView extends NestedScrollView {
    private int lastTouchX;
    private int lastTouchY;

    public MajorScrollView(@NonNull Context context) {
        super(context);
    }

    public MajorScrollView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public MajorScrollView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Here too, true means intercept.
        boolean disallowIntercept = false;
        int x = (int) ev.getX();
        int y = (int) ev.getY();

        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                lastTouchX = x;
                lastTouchY = y;
                // The down event also goes to this view's own onTouchEvent, so a vertical drag
                // that is intercepted later has its starting point.
                onTouchEvent(ev);
                break;
            case MotionEvent.ACTION_MOVE:
                // A step of 5 px across and 20 px down returns true. When the two distances are
                // equal, this test and the one in MajorRecycleView both return false, so neither
                // view intercepts that step.
                disallowIntercept = Math.abs(x - lastTouchX) < Math.abs(y - lastTouchY);
                break;
            case MotionEvent.ACTION_UP:
                break;
            default:
                disallowIntercept = super.onInterceptTouchEvent(ev);
                break;
        }

        lastTouchX = x;
        lastTouchY = y;

        return disallowIntercept;
    }
}
