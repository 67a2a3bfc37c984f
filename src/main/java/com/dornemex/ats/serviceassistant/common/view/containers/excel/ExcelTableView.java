/*
 * Builds a spreadsheet-like table entirely in code: a title cell in the top-left corner, a header
 * row that scrolls sideways, and below them a vertical MajorScrollView holding the left column and
 * the body side by side. The header sits outside the vertical scroll view, so it stays put when
 * the table scrolls up and down. The left column stays put sideways because only the body recycler
 * scrolls horizontally. horizontalSyncListener keeps the header row and the body at the same
 * horizontal position. Sizes come from XML attributes or from resource defaults, and setAdapter
 * connects one ExcelBaseAdapter's three sub-adapters once the view is built.
 */
package com.dornemex.ats.serviceassistant.common.view.containers.excel;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.dornemex.ats.serviceassistant.AppResources;
import com.dornemex.ats.serviceassistant.R;
import com.dornemex.ats.serviceassistant.common.view.containers.adapter.DividerItemDecoration;

/**
 * 报表样式的列表，自带左边和头部固定滚动
 */

public class ExcelTableView extends FrameLayout {
    /**
     * The body; it is created in the constructor and placed to the right of leftRecycler inside
     * the vertical scroll view.
     */
    private MajorRecycleView contentRecycler;
    private RecyclerView leftRecycler;
    private RecyclerView headerRecycler;
    /**
     * Used as the width of the corner cell and the left column, and as the left margin of the
     * header row, the body and the vertical divider.
     */
    private int leftColumnWidth;
    /**
     * Used as the height of the corner cell and the header row, and as the top margin of the
     * scroll view and the horizontal divider.
     */
    private int rowHeight;
    /**
     * Its only use in this class is the value handed to adapter.setItemHeight.
     */
    private int headerHeight;
    private TextView titleView;
    /**
     * Running total, in pixels, of every dy that verticalSyncListener receives.
     */
    private int scrollOffset;
    private ExcelBaseAdapter adapter;

    public ExcelTableView(@NonNull Context context) {
        this(context, null);
    }

    public ExcelTableView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ExcelTableView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // When attrs is null, the array has no indices, so the loop below does nothing and the
        // resource defaults stay.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, AppResources.styleable.ExcelTableView);
        // Resource defaults; each one is replaced only when its attribute is present in the array.
        leftColumnWidth = getResources().getDimensionPixelSize(R.dimen.dip_115);
        rowHeight = getResources().getDimensionPixelSize(R.dimen.view_height);
        headerHeight = getResources().getDimensionPixelSize(R.dimen.view_height);
        int count = typedArray.getIndexCount();
        for (int i = 0; i < count; i++) {
            int index = typedArray.getIndex(i);
            // Index 0 sets headerHeight, index 1 sets leftColumnWidth and index 2 sets rowHeight,
            // each falling back to its current value.
            switch (index) {
                case 2:
                    rowHeight = typedArray.getDimensionPixelSize(index, rowHeight);
                    break;
                case 1:
                    leftColumnWidth = typedArray.getDimensionPixelSize(index, leftColumnWidth);
                    break;
                case 0:
                    headerHeight = typedArray.getDimensionPixelSize(index, headerHeight);
                    break;
            }
        }
        // FrameLayout draws children in the order they are added, so the corner cell and the
        // dividers go in first, beneath the recyclers.
        View titleView = createTitleView();
        addView(titleView);

        addDividers();

        View headerRecycler = createHeaderRecycler();
        addView(headerRecycler);
        // The top margin of rowHeight leaves the corner cell and the header row outside the
        // vertical scroll.
        MajorScrollView majorScrollView = new MajorScrollView(context);
        LayoutParams healdParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        healdParams.topMargin = rowHeight;
        majorScrollView.setLayoutParams(healdParams);
        addView(majorScrollView);
        // A scroll view takes a single child, so one FrameLayout holds both the left column and
        // the body, and they move vertically together.
        FrameLayout frameLayout = new FrameLayout(context);
        frameLayout.setLayoutParams(new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        majorScrollView.addView(frameLayout);

        //放左列和内容
        View leftRecycler = createLeftRecycler();
        frameLayout.addView(leftRecycler);
        View contentRecycler = createContentRecycler();
        frameLayout.addView(contentRecycler);
        // The array is recycled only after all reads, because a TypedArray must not be used once
        // it has been recycled.
        typedArray.recycle();
    }

    /**
     * Sets an absolute position rather than scrolling by a relative amount: item 0 is placed
     * -scrollOffset from the start, so an offset of 120 puts its top 120 px above the edge. The
     * recycler must already have a LinearLayoutManager.
     */
    public static void scrollToOffset(RecyclerView recyclerView, int scrollOffset) {
        LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
        layoutManager.scrollToPositionWithOffset(0, -scrollOffset);
    }

    public void setTitleText(String title) {
        titleView.setText(title);
    }

    //横向同时滚动
    RecyclerView.OnScrollListener horizontalSyncListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);
        }

        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
            // Only the other recycler of the pair is moved. The listener takes itself off that
            // recycler first, because scrollBy fires the target's onScrolled, which would send the
            // same dx straight back here and loop.
            if (recyclerView == contentRecycler) {
                headerRecycler.removeOnScrollListener(this);
                headerRecycler.scrollBy(dx, dy);
                headerRecycler.addOnScrollListener(this);
            } else if (recyclerView == headerRecycler) {
                contentRecycler.removeOnScrollListener(this);
                contentRecycler.scrollBy(dx, dy);
                contentRecycler.addOnScrollListener(this);
            }
        }
    };

    //纵向同时滚动
    RecyclerView.OnScrollListener verticalSyncListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);
        }

        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
            // The offset accumulates, so two events with dy 40 and then -15 leave a total of 25.
            scrollOffset += dy;
            // Every child of the body that is itself a RecyclerView is moved to the same total,
            // except the one that produced this event.
            for (int i = 0; i < contentRecycler.getChildCount(); i++) {
                if (contentRecycler.getChildAt(i) instanceof RecyclerView) {
                    RecyclerView otherRecycler = (RecyclerView) contentRecycler.getChildAt(i);
                    if (recyclerView != otherRecycler) {
                        scrollToOffset(otherRecycler, scrollOffset);
                    }
                }
            }
            // The left column is aligned to the same total unless it is the source.
            if (recyclerView != leftRecycler) {
                scrollToOffset(leftRecycler, scrollOffset);
            }
            // The adapter may still be null before setAdapter runs, so the check avoids
            // dereferencing it.
            if(adapter != null) {
                adapter.setVerticalOffset(scrollOffset);
            }
        }
    };

    /**
     * Must be called after construction, because it uses the three recyclers that the constructor
     * creates. The adapter must not be null. It also receives headerHeight as its item height
     * before its sub-adapters are attached.
     */
    public void setAdapter(ExcelBaseAdapter adapter) {
        this.adapter = adapter;
        adapter.setItemHeight(headerHeight);
        leftRecycler.setAdapter(adapter.getLeftAdapter());
        headerRecycler.setAdapter(adapter.getHeaderAdapter());
        contentRecycler.setAdapter(adapter.getContentAdapter());
    }

    /**
     * Draws two 2 px lines that span the whole view: one along the bottom of the top row at y =
     * rowHeight, and one along the right edge of the left column at x = leftColumnWidth.
     */
    void addDividers() {
        View dividerH = new View(getContext());
        LayoutParams dividerHParams = new LayoutParams(LayoutParams.MATCH_PARENT, 2);
        dividerHParams.topMargin = rowHeight;
        dividerH.setLayoutParams(dividerHParams);
        dividerH.setBackgroundResource(R.color.line_white);
        addView(dividerH);
        View dividerV = new View(getContext());
        LayoutParams dividerVParams = new LayoutParams(2, LayoutParams.MATCH_PARENT);
        dividerVParams.leftMargin = leftColumnWidth;
        dividerV.setLayoutParams(dividerVParams);
        dividerV.setBackgroundResource(R.color.line_white);
        addView(dividerV);
    }

    /**
     * Also stores the view in the titleView field, which setTitleText depends on. The corner-cell
     * size is applied only when both dimensions are nonzero.
     */
    View createTitleView() {
        titleView = new TextView(getContext());
        if (leftColumnWidth != 0 && rowHeight != 0) {
            LayoutParams layoutParams = new LayoutParams(leftColumnWidth, rowHeight);
            titleView.setLayoutParams(layoutParams);
        }
        titleView.setGravity(Gravity.CENTER);
        // The single-argument setTextSize takes scaled pixels (sp).
        titleView.setTextSize(13);
        titleView.setTextColor(ContextCompat.getColor(getContext(), R.color.important_assist_color));
        return titleView;
    }

    /**
     * The header row is horizontal and starts at leftColumnWidth so it lines up with the body.
     * When either dimension is zero, it gets neither layout params nor a layout manager here.
     */
    View createHeaderRecycler() {
        headerRecycler = new RecyclerView(getContext());
        if (rowHeight != 0 && leftColumnWidth != 0) {
            LayoutParams headerRecyclerParams = new LayoutParams(LayoutParams.MATCH_PARENT, rowHeight);
            headerRecyclerParams.leftMargin = leftColumnWidth;
            headerRecycler.setLayoutParams(headerRecyclerParams);
            headerRecycler.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
        }
        headerRecycler.addOnScrollListener(horizontalSyncListener);
        return headerRecycler;
    }

    View createLeftRecycler() {
        leftRecycler = new RecyclerView(getContext());
        if (leftColumnWidth != 0 && rowHeight != 0) {
            LayoutParams infoRecyclerParams = new LayoutParams(leftColumnWidth, LayoutParams.MATCH_PARENT);
            leftRecycler.setLayoutParams(infoRecyclerParams);
            leftRecycler.setLayoutManager(new LinearLayoutManager(getContext()));
        }
        // With nested scrolling off, the left column does not hand its scrolls up to the enclosing
        // MajorScrollView through the nested-scroll mechanism.
        leftRecycler.setNestedScrollingEnabled(false);
        leftRecycler.addItemDecoration(new DividerItemDecoration(getContext(), 0));
        return leftRecycler;
    }

    /**
     * Unlike the other create methods, this one checks only rowHeight. The left margin places the
     * body to the right of the left column.
     */
    View createContentRecycler() {
        contentRecycler = new MajorRecycleView(getContext());
        if (rowHeight != 0) {
            LayoutParams contentRecyclerParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
            contentRecyclerParams.leftMargin = leftColumnWidth;
            contentRecycler.setLayoutParams(contentRecyclerParams);
            contentRecycler.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
        }
        // The body shares the same listener instance as the header row, and onScrolled tells the
        // two apart by identity.
        contentRecycler.addOnScrollListener(horizontalSyncListener);
        return contentRecycler;
    }
}
