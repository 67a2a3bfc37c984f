/*
 * Stand-in for Android-PickerView's WheelView (com.bigkoo.pickerview), because the library can't
 * be had here. A small working replacement: a vertical wheel of numbers that the user drags; the
 * members are those the app and WheelTime call.
 */
package com.bigkoo.pickerview.lib;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.bigkoo.pickerview.adapter.NumericWheelAdapter;
import com.bigkoo.pickerview.listener.OnItemSelectedListener;

/**
 * Shows five rows with the selected item in the middle; dragging moves the selection by whole rows
 * and the listener hears the new index when the finger lifts.
 */
public class WheelView extends View {

    private static final int VISIBLE_ITEMS = 5;

    private NumericWheelAdapter adapter;
    private int currentItem;
    private boolean cyclic;
    private String label;
    private int textColorCenter = Color.BLACK;
    private int textColorOut = Color.GRAY;
    private int dividerColor = Color.LTGRAY;
    private float textSize;
    /**
     * Read by the app through reflection under this name, so it must keep it.
     */
    private OnItemSelectedListener onItemSelectedListener;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private float lastY;
    private float dragOffset;

    public WheelView(Context context) {
        this(context, null);
    }

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        textSize = 18 * getResources().getDisplayMetrics().scaledDensity;
        paint.setTextAlign(Paint.Align.CENTER);
    }

    public void setAdapter(NumericWheelAdapter adapter) {
        this.adapter = adapter;
        if (currentItem >= getItemsCount()) {
            currentItem = Math.max(0, getItemsCount() - 1);
        }
        invalidate();
    }

    public NumericWheelAdapter getAdapter() {
        return adapter;
    }

    private int getItemsCount() {
        return adapter == null ? 0 : adapter.getItemsCount();
    }

    public void setCurrentItem(int currentItem) {
        int count = getItemsCount();
        this.currentItem = count == 0 ? 0 : Math.max(0, Math.min(count - 1, currentItem));
        invalidate();
    }

    public int getCurrentItem() {
        return currentItem;
    }

    public void setOnItemSelectedListener(OnItemSelectedListener listener) {
        this.onItemSelectedListener = listener;
    }

    public void setCyclic(boolean cyclic) {
        this.cyclic = cyclic;
    }

    public void setLabel(String label) {
        this.label = label;
        invalidate();
    }

    public void setTextColorCenter(int color) {
        this.textColorCenter = color;
        invalidate();
    }

    public void setTextColorOut(int color) {
        this.textColorOut = color;
        invalidate();
    }

    public void setDividerColor(int color) {
        this.dividerColor = color;
        invalidate();
    }

    /**
     * Text size in sp.
     */
    public void setTextSize(float size) {
        this.textSize = size * getResources().getDisplayMetrics().scaledDensity;
        invalidate();
    }

    private float getItemHeight() {
        return textSize * 2.2f;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int height = (int) (getItemHeight() * VISIBLE_ITEMS);
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize(height, heightMeasureSpec));
    }

    private String getItemText(int index) {
        int count = getItemsCount();
        if (count == 0) {
            return null;
        }
        if (cyclic) {
            index = ((index % count) + count) % count;
        } else if (index < 0 || index >= count) {
            return null;
        }
        Object item = adapter.getItem(index);
        String text = item instanceof Integer && (Integer) item < 10 ? "0" + item : String.valueOf(item);
        return label == null ? text : text + label;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float itemHeight = getItemHeight();
        float centerTop = (getHeight() - itemHeight) / 2f;
        paint.setTextSize(textSize);
        for (int i = -VISIBLE_ITEMS / 2 - 1; i <= VISIBLE_ITEMS / 2 + 1; i++) {
            String text = getItemText(currentItem + i);
            if (text == null) {
                continue;
            }
            paint.setColor(i == 0 ? textColorCenter : textColorOut);
            float top = centerTop + i * itemHeight + dragOffset;
            float baseline = top + itemHeight / 2 - (paint.descent() + paint.ascent()) / 2;
            canvas.drawText(text, getWidth() / 2f, baseline, paint);
        }
        paint.setColor(dividerColor);
        canvas.drawLine(0, centerTop, getWidth(), centerTop, paint);
        canvas.drawLine(0, centerTop + itemHeight, getWidth(), centerTop + itemHeight, paint);
    }

    /**
     * Unlike the library's WheelView, which keeps scrolling with inertia after a fling and then
     * eases onto a row, this stub moves the selection only while the finger drags. On lift it
     * drops the leftover offset at once and tells the listener the current index.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (getItemsCount() == 0) {
            return false;
        }
        float itemHeight = getItemHeight();
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                lastY = event.getY();
                getParent().requestDisallowInterceptTouchEvent(true);
                return true;
            case MotionEvent.ACTION_MOVE:
                dragOffset += event.getY() - lastY;
                lastY = event.getY();
                while (dragOffset > itemHeight / 2 && (cyclic || currentItem > 0)) {
                    dragOffset -= itemHeight;
                    currentItem = cyclic ? (currentItem - 1 + getItemsCount()) % getItemsCount() : currentItem - 1;
                }
                while (dragOffset < -itemHeight / 2 && (cyclic || currentItem < getItemsCount() - 1)) {
                    dragOffset += itemHeight;
                    currentItem = cyclic ? (currentItem + 1) % getItemsCount() : currentItem + 1;
                }
                invalidate();
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                dragOffset = 0;
                invalidate();
                if (onItemSelectedListener != null) {
                    onItemSelectedListener.onItemSelected(currentItem);
                }
                return true;
        }
        return super.onTouchEvent(event);
    }
}
