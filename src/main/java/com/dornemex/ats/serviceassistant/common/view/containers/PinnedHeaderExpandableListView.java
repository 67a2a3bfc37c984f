/*
 * An ExpandableListView that draws a header view pinned over its top edge for the first visible
 * group. The header is obtained once from OnHeaderUpdateListener, measured and laid out alongside
 * the list, and drawn after the rows; scroll callbacks reposition it and ask the listener to
 * refresh it. Touches starting on the header are kept from the list and end in a click on the view
 * under the finger. The class is its own scroll listener, so setOnScrollListener only stores an
 * outside listener that receives forwarded callbacks.
 */
package com.dornemex.ats.serviceassistant.common.view.containers;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ExpandableListView;

/**
 * 顶部固定显示当前分组标题的ExpandableListView：标题视图由OnHeaderUpdateListener提供和刷新，
 * 下一组标题滚动上来时把它推上去；点击固定标题时触发触点下可点击的子视图（没有时为标题视图）的点击事件
 */
public class PinnedHeaderExpandableListView extends ExpandableListView implements AbsListView.OnScrollListener {

    public interface OnHeaderUpdateListener {
        /**
         * 返回固定在顶部的标题视图，只调用一次
         */
        View getPinnedHeader();

        /**
         * 用第一个可见分组的数据刷新标题视图
         */
        void updatePinnedHeader(View headerView, int firstVisibleGroupPos);
    }

    private View headerView;
    private int headerWidth;
    private int headerHeight;
    private boolean headerTouched;
    private OnScrollListener scrollListener;
    private OnHeaderUpdateListener headerUpdateListener;

    public PinnedHeaderExpandableListView(Context context) {
        super(context);
        init();
    }

    public PinnedHeaderExpandableListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public PinnedHeaderExpandableListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private void init() {
        setFadingEdgeLength(0);
        // Registering through super keeps this class as the real listener; the overridden setter
        // below cannot replace it.
        super.setOnScrollListener(this);
    }

    @Override
    public void setOnScrollListener(OnScrollListener l) {
        this.scrollListener = l;
    }

    public void setOnHeaderUpdateListener(OnHeaderUpdateListener listener) {
        this.headerUpdateListener = listener;
        if (listener == null) {
            headerView = null;
            // Clearing the listener drops the header, so drawing and touch handling fall back to
            // plain list behaviour.
            headerWidth = headerHeight = 0;
            return;
        }
        headerView = listener.getPinnedHeader();
        listener.updatePinnedHeader(headerView, getFirstVisibleGroupPos());
        // requestLayout makes onMeasure and onLayout size the new header before it is drawn.
        requestLayout();
        postInvalidate();
    }

    /**
     * 第一个可见行所在分组的位置；没有可见行时为-1
     */
    public int getFirstVisibleGroupPos() {
        long packed = getExpandableListPosition(getFirstVisiblePosition());
        if (packed == PACKED_POSITION_VALUE_NULL) {
            return -1;
        }
        return getPackedPositionGroup(packed);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (headerView == null) {
            return;
        }
        ViewGroup.LayoutParams lp = headerView.getLayoutParams();
        // A positive height in the header's layout params is used exactly; otherwise the header
        // wraps its content.
        int heightSpec = lp != null && lp.height > 0
                ? MeasureSpec.makeMeasureSpec(lp.height, MeasureSpec.EXACTLY)
                : MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
        headerView.measure(MeasureSpec.makeMeasureSpec(getMeasuredWidth(), MeasureSpec.EXACTLY), heightSpec);
        headerWidth = headerView.getMeasuredWidth();
        headerHeight = headerView.getMeasuredHeight();
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        if (headerView == null) {
            return;
        }
        // The current top is kept because refreshHeader may have moved the header upward; a
        // relayout at top 0 would undo that push.
        int top = headerView.getTop();
        headerView.layout(0, top, headerWidth, top + headerHeight);
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        if (headerView != null && getFirstVisibleGroupPos() >= 0) {
            // Drawn after the rows so the header covers them; nothing is drawn while the list has
            // no visible row.
            drawChild(canvas, headerView, getDrawingTime());
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (headerView != null && getFirstVisibleGroupPos() >= 0) {
            float y = ev.getY();
            boolean inHeader = y >= headerView.getTop() && y <= headerView.getBottom();
            switch (ev.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    // A press inside the header is consumed and remembered, so the list does not
                    // see the gesture.
                    headerTouched = inHeader;
                    if (inHeader) {
                        return true;
                    }
                    break;
                case MotionEvent.ACTION_UP:
                    if (headerTouched) {
                        headerTouched = false;
                        if (inHeader) {
                            // y is shifted into header coordinates; x needs no shift because the
                            // header is laid out at left 0. The click fires only if the finger is
                            // lifted still inside the header.
                            touchTarget(headerView, ev.getX(), y - headerView.getTop()).performClick();
                        }
                        return true;
                    }
                    break;
                case MotionEvent.ACTION_MOVE:
                    if (headerTouched) {
                        // Moves during a header press are swallowed so the list does not scroll.
                        return true;
                    }
                    break;
                case MotionEvent.ACTION_CANCEL:
                    headerTouched = false;
                    break;
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    /**
     * view中(x, y)处最深的可点击子视图；没有时为view本身
     */
    private static View touchTarget(View view, float x, float y) {
        // Children are checked from last to first, so the one drawn on top wins. Example: a header
        // with a clickable button spanning x 200 to 260 returns the button for a tap at x 230 and
        // the header itself elsewhere.
        for (int i = view instanceof ViewGroup ? ((ViewGroup) view).getChildCount() - 1 : -1; i >= 0; i--) {
            View child = ((ViewGroup) view).getChildAt(i);
            if (child.getVisibility() == VISIBLE && x >= child.getLeft() && x < child.getRight()
                    && y >= child.getTop() && y < child.getBottom()) {
                View target = touchTarget(child, x - child.getLeft(), y - child.getTop());
                if (target.isClickable()) {
                    return target;
                }
            }
        }
        return view;
    }

    /**
     * 用第一个可见分组刷新标题；下一组的标题行到达顶部标题下沿时把标题向上推
     */
    protected void refreshHeader() {
        if (headerView == null) {
            return;
        }
        int firstVisiblePos = getFirstVisiblePosition();
        int groupPos = getFirstVisibleGroupPos();
        int groupCount = getExpandableListAdapter() == null ? 0 : getExpandableListAdapter().getGroupCount();
        int offset = 0;
        // The header is pushed only when the second visible row is the next group's header row.
        if (groupPos >= 0 && groupPos + 1 < groupCount
                && firstVisiblePos + 1 == getFlatListPosition(getPackedPositionForGroup(groupPos + 1))) {
            View next = getChildAt(1);
            if (next != null && next.getTop() < headerHeight) {
                // Example: header height 50 and the next group row at top 30 give offset -20, so
                // the header spans -20 to 30 and its bottom meets that row.
                offset = next.getTop() - headerHeight;
            }
        }
        headerView.layout(0, offset, headerWidth, offset + headerHeight);
        if (headerUpdateListener != null && groupPos >= 0) {
            headerUpdateListener.updatePinnedHeader(headerView, groupPos);
        }
        invalidate();
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        if (scrollListener != null) {
            scrollListener.onScrollStateChanged(view, scrollState);
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // An empty list has no first visible group, so the header is not refreshed.
        if (totalItemCount > 0) {
            refreshHeader();
        }
        if (scrollListener != null) {
            scrollListener.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
        }
    }
}
