/*
 * Alert-style dialog base class with the same paged loading over a pull-to-refresh ListView as the
 * bottom-sheet variant. bindListView wires the list, and scrolling to the last row while idle
 * calls the onLoadMore hook. Subclasses report each page through onDataLoaded and failures through
 * onLoadFailed, which show, move or remove the shared "load more" footer. A pull refresh resets
 * paging and the footer, then calls the adjustWidth hook.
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

public class PagedListDialog extends BaseAlertDialog implements PullToRefreshBase.OnRefreshListener<ListView> {

    protected PullToRefreshListView pullRefreshView;
    /**
     * Paging state reset on each refresh and fed every loaded page; hasReachedEnd and getPageSize
     * drive footer and load-more decisions.
     */
    protected PageLoader dataManager = new PageLoader();
    protected ListView listView;

    /**
     * True only after bindListView; before that, onDataLoaded records pages but skips footer
     * handling because listView is null.
     */
    private boolean initialized = false;
    private View footerView;
    private TextView messageView;
    private ProgressBar progressView;

    public PagedListDialog(@NonNull Context context) {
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
     * Last on-screen row index, refreshed on every scroll and compared when scrolling stops.
     */
    private int lastVisibleItem;

    private void bindScrollListener() {
        listView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                Adapter adapter = listView.getAdapter();
                if (adapter == null || dataManager.hasReachedEnd())
                    return;

                // The count from ListView.getAdapter includes a footer once one is added; with
                // pageSize 20, 20 rows plus the footer make the last index 20.
                int itemsLastIndex = adapter.getCount() - 1;
                // Loads more only when scrolling is idle, the last row is showing and at least a
                // page of rows exists, so a partial first page never asks for more.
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
     * Resets paging, shows the refresh indicator and calls onRefresh itself so a programmatic
     * refresh follows the same path as a pull.
     */
    protected void startRefresh() {
        dataManager.reset();
        pullRefreshView.setRefreshing();
        onRefresh(pullRefreshView);
    }

    /**
     * The spinner is stopped before the null check, so it ends even when no data came back; null
     * data is not recorded.
     */
    protected void onDataLoaded(PageLoader.Page page, List data) {
        if (pullRefreshView != null)
            pullRefreshView.onRefreshComplete();
        if (data == null)
            return;

        dataManager.onPageLoaded(page, data);
        if (!initialized)
            return;

        // Once the end is reached the footer is removed while the reference is kept; if the end is
        // reached with no footer, nothing changes.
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
     * pullRefreshView must already be bound here, as it is used without a null check.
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

                    // Clearing the listener first limits each failure to a single retry until
                    // onLoadFailed sets it again.
                    footerView.setOnClickListener(null);
                    onLoadMore();
                }
            });
        }
    }

    @Override
    public void onRefresh(PullToRefreshBase refreshView) {
        // Unlike the bottom-sheet variant, no data-loading hook is called here; only the footer
        // reset and adjustWidth run.
        resetFooter();
        adjustWidth();
    }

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
     * Subclass hook run on each refresh; empty here.
     */
    protected void adjustWidth() {

    }

    protected void onLoadMore() {

    }
}
