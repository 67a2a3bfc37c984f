/*
 * RecyclerView that takes a touch gesture from its own children when a move step is more
 * horizontal than vertical. MajorScrollView takes steps that are more vertical. Inside
 * ExcelTableView, where this view sits within that scroll view, each drag is therefore split by
 * direction between the two.
 */
package com.dornemex.ats.serviceassistant.common.view.containers.excel;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.MotionEvent;

public class MajorRecycleView extends RecyclerView {
    private int lastTouchX;
    private int lastTouchY;

    public MajorRecycleView(Context context) {
        super(context);
    }

    public MajorRecycleView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public MajorRecycleView(Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent e) {
        // Despite the name, returning true means this view intercepts and takes the gesture.
        boolean disallowIntercept = false;
        int x = (int) e.getX();
        int y = (int) e.getY();

        switch (e.getAction()) {
            case MotionEvent.ACTION_DOWN:
                lastTouchX = x;
                lastTouchY = y;
                // The down event is also fed to this view's own onTouchEvent, so its drag handling
                // starts from the gesture's first point even when a child gets the event.
                onTouchEvent(e);
                break;
            case MotionEvent.ACTION_MOVE:
                // A step of 30 px across and 10 px down returns true. Equal distances return
                // false.
                disallowIntercept = Math.abs(x - lastTouchX) > Math.abs(y - lastTouchY);
                break;
            case MotionEvent.ACTION_UP:
                break;
            default:
                disallowIntercept = super.onInterceptTouchEvent(e);
                break;
        }

        // The last point is updated on every event, so each move is compared with the previous one
        // rather than with the down point.
        lastTouchX = x;
        lastTouchY = y;

        return disallowIntercept;
    }


    @Override
    public boolean onInterceptHoverEvent(MotionEvent event) {
        return super.onInterceptHoverEvent(event);
    }
}
