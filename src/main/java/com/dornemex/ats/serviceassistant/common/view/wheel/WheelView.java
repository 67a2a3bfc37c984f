/*
 * A picker that draws a vertical list of adapter item views straight onto its canvas, with the
 * current item centred between two divider lines. Dragging builds up scrollOffset, which shifts
 * the drawn rows. Each time the offset passes half a row, currentItem steps and the change
 * listeners are notified. Lifting the finger resets the offset, and a quick tap above or below the
 * centre jumps to that row. Item views are not children of this view: they are fetched from the
 * adapter, then measured, laid out and drawn on every frame.
 */
package com.dornemex.ats.serviceassistant.common.view.wheel;

import android.content.Context;
import android.database.DataSetObserver;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.dornemex.ats.serviceassistant.common.view.wheel.adapter.WheelViewAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 滚轮选择控件：竖向显示若干行，中间一行为当前选中项；上下拖动切换选中项，
 * 选中项变化时通知OnWheelChangedListener
 */
public class WheelView extends View {

    public interface OnWheelChangedListener {
        void onChanged(WheelView wheel, int oldValue, int newValue);
    }

    /**
     * The height is sized for five rows, with two rows shown above and two below the centre.
     */
    private static final int VISIBLE_ITEMS = 5;
    private static final int ITEM_HEIGHT_DP = 40;

    private WheelViewAdapter viewAdapter;
    private int currentItem;
    private final List<OnWheelChangedListener> changingListeners = new ArrayList<>();
    private final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Parent passed to the adapter when it builds item views; the wheel itself never adds the
     * views to it.
     */
    private final FrameLayout itemParent;
    private float lastY;
    /**
     * Drag distance in pixels not yet turned into item steps; a positive value means the rows are
     * pulled down.
     */
    private float scrollOffset;
    /**
     * Set once the drag has moved at least one pixel, which turns the touch from a tap into a
     * drag.
     */
    private boolean moved;

    /**
     * A change in the adapter data only triggers a redraw; the current index is left as it is.
     */
    private final DataSetObserver dataObserver = new DataSetObserver() {
        @Override
        public void onChanged() {
            invalidate();
        }
    };

    public WheelView(Context context) {
        this(context, null);
    }

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        linePaint.setColor(Color.parseColor("#DDDDDD"));
        linePaint.setStrokeWidth(getResources().getDisplayMetrics().density);
        itemParent = new FrameLayout(context);
    }

    private int getItemHeight() {
        return (int) (ITEM_HEIGHT_DP * getResources().getDisplayMetrics().density);
    }

    public void setViewAdapter(WheelViewAdapter adapter) {
        if (viewAdapter != null) {
            viewAdapter.unregisterDataSetObserver(dataObserver);
        }
        viewAdapter = adapter;
        if (viewAdapter != null) {
            viewAdapter.registerDataSetObserver(dataObserver);
        }
        // Keeps the selection inside the new adapter's range without notifying listeners; an empty
        // adapter gives 0.
        if (currentItem >= getItemsCount()) {
            currentItem = Math.max(0, getItemsCount() - 1);
        }
        invalidate();
    }

    public WheelViewAdapter getViewAdapter() {
        return viewAdapter;
    }

    private int getItemsCount() {
        return viewAdapter == null ? 0 : viewAdapter.getItemsCount();
    }

    public int getCurrentItem() {
        return currentItem;
    }

    /**
     * 选中指定项；超出范围时取最近的一项，变化时通知监听器
     */
    public void setCurrentItem(int index) {
        int count = getItemsCount();
        if (count == 0) {
            return;
        }
        // Clamps the index: with 10 items, -3 selects 0 and 12 selects 9.
        index = Math.max(0, Math.min(count - 1, index));
        if (index != currentItem) {
            int old = currentItem;
            currentItem = index;
            for (OnWheelChangedListener listener : changingListeners) {
                listener.onChanged(this, old, currentItem);
            }
        }
        invalidate();
    }

    public void addChangingListener(OnWheelChangedListener listener) {
        changingListeners.add(listener);
    }

    public void removeChangingListener(OnWheelChangedListener listener) {
        changingListeners.remove(listener);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The preferred height is five rows plus padding, for example 5 × 40dp = 200dp.
        // resolveSize lets an exact or at-most spec from the parent take priority.
        int height = getItemHeight() * VISIBLE_ITEMS + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int itemHeight = getItemHeight();
        int width = getWidth() - getPaddingLeft() - getPaddingRight();
        float centerTop = (getHeight() - itemHeight) / 2f;
        // half is 3, one more than the two rows visible on each side, so a row sliding in from
        // past the edge during a drag is also drawn.
        int half = VISIBLE_ITEMS / 2 + 1;
        for (int i = -half; i <= half; i++) {
            int index = currentItem + i;
            // Passing null as convertView makes the adapter build a new view for every row on
            // every frame.
            View itemView = index >= 0 && index < getItemsCount()
                    ? viewAdapter.getItem(index, null, itemParent) : null;
            if (itemView == null) {
                continue;
            }
            // Each item view is measured and laid out by hand at the full inner width and the
            // height of one row, because no real parent does this for it.
            itemView.setLayoutParams(new ViewGroup.LayoutParams(width, itemHeight));
            itemView.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(itemHeight, MeasureSpec.EXACTLY));
            itemView.layout(0, 0, width, itemHeight);
            // Row i is drawn i rows away from the centre slot, shifted by the pending drag
            // distance.
            float top = centerTop + i * itemHeight + scrollOffset;
            int saveCount = canvas.save();
            canvas.translate(getPaddingLeft(), top);
            // 离中间越远越淡
            float distance = Math.abs(top - centerTop) / itemHeight;
            // Alpha falls by 0.3 for each row of distance, with a floor of 0.2: one row away gives
            // 0.7, two rows give 0.4, and three or more give 0.2.
            itemView.setAlpha(Math.max(0.2f, 1f - distance * 0.3f));
            itemView.draw(canvas);
            canvas.restoreToCount(saveCount);
        }
        // Dividers mark the top and bottom of the centre slot across the full width.
        canvas.drawLine(0, centerTop, getWidth(), centerTop, linePaint);
        canvas.drawLine(0, centerTop + itemHeight, getWidth(), centerTop + itemHeight, linePaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // A disabled or empty wheel ignores touches and lets them pass on.
        if (!isEnabled() || getItemsCount() == 0) {
            return false;
        }
        int itemHeight = getItemHeight();
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                lastY = event.getY();
                moved = false;
                // Stops a scrolling parent from taking over the gesture once the wheel is touched.
                getParent().requestDisallowInterceptTouchEvent(true);
                return true;
            case MotionEvent.ACTION_MOVE:
                scrollOffset += event.getY() - lastY;
                lastY = event.getY();
                moved |= Math.abs(scrollOffset) >= 1;
                // 拖过一整行就切换选中项
                while (scrollOffset > itemHeight / 2f && currentItem > 0) {
                    scrollOffset -= itemHeight;
                    setCurrentItem(currentItem - 1);
                }
                while (scrollOffset < -itemHeight / 2f && currentItem < getItemsCount() - 1) {
                    scrollOffset += itemHeight;
                    setCurrentItem(currentItem + 1);
                }
                invalidate();
                return true;
            case MotionEvent.ACTION_UP:
                // A touch shorter than 300ms that never moved counts as a tap.
                if (!moved && event.getEventTime() - event.getDownTime() < 300) {
                    // 点击上下的行直接选中该行
                    int rows = Math.round((event.getY() - getHeight() / 2f) / itemHeight);
                    setCurrentItem(currentItem + rows);
                }
                // The leftover offset is dropped without animation, so the rows snap to the
                // selected item.
                scrollOffset = 0;
                invalidate();
                return true;
            case MotionEvent.ACTION_CANCEL:
                scrollOffset = 0;
                invalidate();
                return true;
        }
        return super.onTouchEvent(event);
    }
}
