/*
 * A ListView that draws the current section's header over its top edge. Scroll callbacks, which
 * this class receives by registering itself and then forwards to any outside listener, drive
 * updateHeader: it finds the section of the first visible adapter row, fetches or reuses the
 * header view, measures it, and computes how far the next section header pushes it up.
 * dispatchDraw then paints that header after the rows.
 */
package com.dornemex.ats.serviceassistant.common.view.containers;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ListAdapter;
import android.widget.ListView;

/**
 * 分段列表：顶部固定显示当前段的标题，下一段标题滚动上来时把它推上去。
 * adapter需实现PinnedSectionedHeaderAdapter（如SectionedBaseAdapter）
 */
public class PinnedHeaderListView extends ListView implements AbsListView.OnScrollListener {

    public interface PinnedSectionedHeaderAdapter {

        boolean isSectionHeader(int position);

        int getSectionForPosition(int position);

        View getSectionHeaderView(int section, View convertView, ViewGroup parent);
    }

    private PinnedSectionedHeaderAdapter sectionedAdapter;
    private OnScrollListener scrollListener;
    private View currentHeader;
    private int currentSection = -1;
    private float headerOffset;

    public PinnedHeaderListView(Context context) {
        super(context);
        super.setOnScrollListener(this);
    }

    public PinnedHeaderListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        super.setOnScrollListener(this);
    }

    public PinnedHeaderListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        super.setOnScrollListener(this);
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        // An adapter that does not implement the sectioned interface turns pinning off, since
        // updateHeader and dispatchDraw both need it.
        sectionedAdapter = adapter instanceof PinnedSectionedHeaderAdapter ? (PinnedSectionedHeaderAdapter) adapter : null;
        // Resetting the cached header stops a view made by the previous adapter from being reused.
        currentHeader = null;
        currentSection = -1;
        super.setAdapter(adapter);
    }

    @Override
    public void setOnScrollListener(OnScrollListener l) {
        this.scrollListener = l;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        if (scrollListener != null) {
            scrollListener.onScrollStateChanged(view, scrollState);
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        if (scrollListener != null) {
            scrollListener.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
        }
        // Subtracting the list's header view count turns the first visible list position into an
        // adapter position; it is negative while a header view is at the top.
        updateHeader(firstVisibleItem - getHeaderViewsCount(), visibleItemCount);
    }

    private void updateHeader(int firstVisibleItem, int visibleItemCount) {
        // getAdapter counts header and footer views too, so they are removed to get the sectioned
        // adapter's row count.
        int adapterCount = getAdapter() == null ? 0 : getAdapter().getCount() - getHeaderViewsCount() - getFooterViewsCount();
        if (sectionedAdapter == null || firstVisibleItem < 0 || firstVisibleItem >= adapterCount || visibleItemCount == 0) {
            currentHeader = null;
            headerOffset = 0;
            return;
        }
        int section = sectionedAdapter.getSectionForPosition(firstVisibleItem);
        if (section != currentSection || currentHeader == null) {
            // The previous header is passed as the convert view so the adapter may reuse it when
            // the section changes.
            currentHeader = sectionedAdapter.getSectionHeaderView(section, currentHeader, this);
            measureHeader(currentHeader);
            currentSection = section;
        }
        headerOffset = 0;
        for (int i = firstVisibleItem + 1; i < firstVisibleItem + visibleItemCount && i < adapterCount; i++) {
            if (sectionedAdapter.isSectionHeader(i)) {
                // Child indices start at the first visible row, so this picks the on-screen view
                // of row i.
                View next = getChildAt(i - firstVisibleItem);
                if (next != null && next.getTop() < currentHeader.getMeasuredHeight()) {
                    // Example: header height 40 and the next section header at top 25 give offset
                    // -15, lifting the pinned header so its bottom touches that row.
                    headerOffset = next.getTop() - currentHeader.getMeasuredHeight();
                }
                // Only the nearest section header below the first row matters, so the search stops
                // here.
                break;
            }
        }
        invalidate();
    }

    private void measureHeader(View header) {
        ViewGroup.LayoutParams lp = header.getLayoutParams();
        int heightSpec = lp != null && lp.height > 0
                ? MeasureSpec.makeMeasureSpec(lp.height, MeasureSpec.EXACTLY)
                : MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
        // The header takes the list's width inside its horizontal padding and is laid out at 0, 0
        // so it can be drawn directly onto the translated canvas.
        header.measure(MeasureSpec.makeMeasureSpec(getWidth() - getPaddingLeft() - getPaddingRight(), MeasureSpec.EXACTLY), heightSpec);
        header.layout(0, 0, header.getMeasuredWidth(), header.getMeasuredHeight());
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        if (currentHeader == null || sectionedAdapter == null) {
            return;
        }
        int saveCount = canvas.save();
        canvas.translate(getPaddingLeft(), headerOffset);
        canvas.clipRect(0, 0, currentHeader.getMeasuredWidth(), currentHeader.getMeasuredHeight());
        currentHeader.draw(canvas);
        canvas.restoreToCount(saveCount);
    }
}
