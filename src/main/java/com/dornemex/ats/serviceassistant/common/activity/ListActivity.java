/*
 * Adds paging to a list screen: a load-more footer and a scroll listener that asks for the next
 * page. A subclass sets listView and then calls setLoadMoreEnabled(true); stopping the scroll on
 * the last row calls the loadNextPage hook. Each page goes through showData, which records it in
 * pageDataHelper and then shows or removes the footer. resetLoadMore clears paging and the footer
 * before a refresh, and showLoadMoreError turns the footer into a tap-to-retry row.
 */
package com.dornemex.ats.serviceassistant.common.activity;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.Adapter;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.dornemex.ats.serviceassistant.R;
import com.dornemex.ats.serviceassistant.common.plate.PageLoader;

import java.util.List;

public class ListActivity extends AssistantActivity {

	protected ListView listView;
	/**
	 * Paging state shared with subclasses; showData feeds it, and the scroll listener reads
	 * hasReachedEnd and getPageSize from it.
	 */
	protected PageLoader pageDataHelper = new PageLoader();

	/**
	 * Extra listener that the paging listener forwards both callbacks to, because ListView keeps
	 * only one scroll listener.
	 */
	private AbsListView.OnScrollListener scrollListener;
	private View footerView;
	private TextView messageView;
	private ProgressBar progressBar;
	
	private boolean loadMoreEnabled = false;
	
	public AbsListView.OnScrollListener getScrollListener() {
		return scrollListener;
	}

	public void setScrollListener(AbsListView.OnScrollListener scrollListener) {
		this.scrollListener = scrollListener;
	}
	
	public void setLoadMoreEnabled(boolean enable) {
		loadMoreEnabled = enable;
		if (enable) {
			onDismiss();
		} else {
			listView.setOnScrollListener(null);
		}
	}
	
	private void onDismiss() {
		listView.setOnScrollListener(new AbsListView.OnScrollListener() {
			int lastVisibleItem;

			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
				final Adapter adapter = listView.getAdapter();
				if (adapter == null || pageDataHelper.hasReachedEnd()) {
					return;
				}
				int count = adapter.getCount();

				// count comes from the list's adapter, which includes footer rows. Example: page
				// size 20 with 20 rows plus the footer gives a count of 21; with firstVisibleItem
				// 12 and 9 rows visible, lastVisibleItem is 20 = count - 1, so going idle there
				// loads a page. A list shorter than one page never pages.
				if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE
						&& lastVisibleItem == count - 1 && count >= pageDataHelper.getPageSize()) {
						loadNextPage();
				}
				if (scrollListener != null) {
					scrollListener.onScrollStateChanged(view, scrollState);
				}
			}

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem,
					int visibleItemCount, int totalItemCount) {
				lastVisibleItem = firstVisibleItem + visibleItemCount - 1;
				if (scrollListener != null) {
					scrollListener.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
				}
			}
		});
	}
	
	/**
	 * 展示加载下来的数据
	 * 
	 * @param page
	 * @param result
	 */
	@SuppressWarnings("rawtypes")
	protected void showData(PageLoader.Page page, List result) {
		if (result == null) {
			return;
		}
		
		pageDataHelper.onPageLoaded(page, result);
		if (!loadMoreEnabled) {
			return;
		}
		
		// If there are more pages, the footer is removed and added again with its loading text and
		// spinner restored, since showLoadMoreError may have changed them.
		if (footerView != null && pageDataHelper.hasReachedEnd()) {
			listView.removeFooterView(footerView);
		} else if (!pageDataHelper.hasReachedEnd()) {
			if (footerView == null) {
				footerView = LayoutInflater.from(this).inflate(R.layout.view_load_more, null);
			} else {
				listView.removeFooterView(footerView);
			}
			messageView = (TextView) footerView.findViewById(R.id.message_tv);
			progressBar = (ProgressBar) footerView.findViewById(R.id.progress_view);
			
			messageView.setText(getString(R.string.progress_msg));
			progressBar.setVisibility(View.VISIBLE);
			listView.addFooterView(footerView);
		}
	}

	/**
	 * 上拉刷新时出错了
	 * 
	 */
	public void showLoadMoreError() {
		// Does nothing until showData has made a footer. A tap restores the loading look and drops
		// the listener, so another tap cannot start a second load.
		if (footerView != null) {
			messageView.setText(getString(R.string.progress_click_error));
			progressBar.setVisibility(View.GONE);
			footerView.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					messageView.setText(getString(R.string.progress_msg));
					progressBar.setVisibility(View.VISIBLE);
					footerView.setOnClickListener(null);
					reloadData();
				}
			});
		}
	}

	/**
	 * 重置数据，用于做刷新
	 * 
	 */
	public void resetLoadMore() {
		pageDataHelper.reset();
		if (footerView != null) {
			listView.removeFooterView(footerView);
		}
		// Nulling the views makes the next showData inflate a new footer.
		footerView = null;
		messageView = null;
		progressBar = null;
	}

	/**
	 * 下拉刷新时通知
	 * 
	 */
	protected void onRefreshRequested() {
		
	}

	/**
	 * 临近底部，通知加载下一页
	 */
	protected void loadNextPage() {

	}
}
