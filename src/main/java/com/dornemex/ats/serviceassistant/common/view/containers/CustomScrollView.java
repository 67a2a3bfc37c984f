/*
 * A ScrollView that calls one registered ScrollListener after each scroll position change; setting
 * a new listener replaces the old one, and null stops notifications.
 */
package com.dornemex.ats.serviceassistant.common.view.containers;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

/**
 * 滚动时通知ScrollListener的ScrollView
 */
public class CustomScrollView extends ScrollView {

    public interface ScrollListener {
        void onScroll();
    }

    private ScrollListener scrollListener;

    public CustomScrollView(Context context) {
        super(context);
    }

    public CustomScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setOnScrollListener(ScrollListener listener) {
        this.scrollListener = listener;
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        // The listener gets no coordinates, so it has to read the scroll position itself, for
        // example with getScrollY.
        if (scrollListener != null) {
            scrollListener.onScroll();
        }
    }
}
