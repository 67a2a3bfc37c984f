/*
 * Bottom-sheet dialog base class that adds paged loading to a pull-to-refresh ListView. After
 * bindListView, pull-to-refresh resets paging and calls onRefreshRequested, and scrolling to the
 * last row while idle calls onLoadMore. Subclasses fetch data in those hooks and report back
 * through onPageLoaded or onLoadFailed, which keep a "load more" footer in step with PageLoader's
 * end-of-data state. The footer and its two child views are shared state, cleared together by
 * resetFooter.
 */
package com.dornemex.ats.serviceassistant.common.dialog;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.Adapter;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.dornemex.ats.serviceassistant.R;
import com.dornemex.ats.serviceassistant.common.plate.PageLoader;

import java.util.List;

public class LoadMoreListDialog extends BottomSheetDialog implements
        PullToRefreshBase.OnRefreshListener<ListView> {

    /**
     * Tracks paging state; reset on every refresh and fed each loaded page so hasReachedEnd and
     * getPageSize reflect the rows received so far.
     */
    protected PageLoader dataManager = new PageLoader();
    protected PullToRefreshListView pullRefreshView;
    protected ListView listView;

    /**
     * Set only by bindListView; before that, loaded pages are still recorded but no footer is
     * touched because listView is null.
     */
    private boolean initialized = false;
    private View footerView;
    private TextView messageView;
    private ProgressBar progressView;

    public LoadMoreListDialog(@NonNull Context context) {
        super(context);
    }

    public void bindListView(PullToRefreshListView refreshView) {
        pullRefreshView = refreshView;
        refreshView.setOnRefreshListener(this);
        listView = refreshView.getRefreshableView();
        initialized = true;
        bindScrollListener();
    }

    /**
     * Index of the last row on screen, updated on every scroll callback and read when scrolling
     * stops.
     */
    private int lastVisibleItem;

    private void bindScrollListener() {
        listView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                Adapter adapter = listView.getAdapter();
                // No more loading is attempted once PageLoader reports the end, or before an
                // adapter is set.
                if (adapter == null || dataManager.hasReachedEnd())
                    return;

                // ListView.getAdapter returns a wrapping adapter once a footer is added, so the
                // count includes footer rows; with pageSize 20, 20 data rows plus the footer give
                // count 21 and a last index of 20.
                int itemsLastIndex = adapter.getCount() - 1;
                // All three must hold: scrolling has stopped, the last row is visible, and at
                // least a page of rows exists, so a short first page never triggers onLoadMore.
                if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE
                        && lastVisibleItem == itemsLastIndex
                        && adapter.getCount() >= dataManager.getPageSize())
                    onLoadMore();
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem,
                                 int visibleItemCount, int totalItemCount) {
                lastVisibleItem = (firstVisibleItem + visibleItemCount - 1);
            }
        });
    }

    /**
     * Stops the pull-to-refresh spinner first so it ends even when data is null; a null list is
     * otherwise ignored, and the page is not recorded.
     */
    protected void onPageLoaded(PageLoader.Page page, List data) {
        if (pullRefreshView != null)
            pullRefreshView.onRefreshComplete();
        if (data == null)
            return;

        dataManager.onPageLoaded(page, data);
        if (!initialized)
            return;

        // At the end of data the footer is removed but the reference kept, so a later failure
        // would still update its views.
        if (footerView != null && dataManager.hasReachedEnd()) {
            listView.removeFooterView(footerView);
        }

        else if (!dataManager.hasReachedEnd()) {
            //add loading footer
            if (footerView == null)
                footerView = LayoutInflater.from(getContext()).inflate(R.layout.view_load_more, null);
            else
                listView.removeFooterView(footerView);

            messageView = (TextView) footerView.findViewById(R.id.message_tv);
            progressView = (ProgressBar) footerView.findViewById(R.id.progress_view);

            listView.addFooterView(footerView);
        }
    }

    /**
     * Requires bindListView to have run, since pullRefreshView is used without a null check; with
     * no footer only the spinner stops.
     */
    protected void onLoadFailed() {
        pullRefreshView.onRefreshComplete();
        if (footerView != null) {
            messageView.setText(getContext().getString(R.string.progress_click_error));
            progressView.setVisibility(View.GONE);

            footerView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    messageView.setText(getContext().getString(R.string.progress_msg));
                    progressView.setVisibility(View.VISIBLE);

                    // The click listener removes itself before retrying, so repeated taps start
                    // only one onLoadMore per failure.
                    footerView.setOnClickListener(null);
                    onLoadMore();
                }
            });
        }
    }

    /**
     * Clears paging, shows the refresh indicator, then calls onRefresh directly so the same reset
     * and hook run as for a pull gesture.
     */
    protected void startRefresh() {
        dataManager.reset();
        pullRefreshView.setRefreshing();
        onRefresh(pullRefreshView);
    }

    @Override
    public void onRefresh(PullToRefreshBase refreshView) {
        resetFooter();
        onRefreshRequested();
    }

    /**
     * Drops the footer and its child views together so the next loaded page inflates a fresh one.
     */
    public void resetFooter() {
        dataManager.reset();
        if (footerView != null) {
            listView.removeFooterView(footerView);
        }
        footerView = null;
        messageView = null;
        progressView = null;
    }

    /**
     * Hook for subclasses to start loading the first page; empty here.
     */
    protected void onRefreshRequested() {

    }

    protected void onLoadMore() {

    }
}
