/*
 * Pull-to-refresh base for an expandable list, with scroll-triggered load more and a footer that
 * shows either loading or a tap-to-retry error. A refresh resets paging and the footer, then calls
 * the onRefreshData hook. Stopping on the last row while idle calls onLoadMore. Results come back
 * through onDataLoaded, which feeds paging and adds, re-adds or removes the footer. Scroll events
 * are also forwarded to an optional external listener.
 */
package com.dornemex.ats.serviceassistant.common.fragment;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.Adapter;
import android.widget.ExpandableListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshExpandableListView;
import com.dornemex.ats.serviceassistant.R;
import com.dornemex.ats.serviceassistant.common.plate.PageLoader;
import com.dornemex.ats.serviceassistant.common.utils.StringUtils;

import java.util.List;

public abstract class RefreshExpandableListFragment extends ListFragment implements PullToRefreshBase.OnRefreshListener<ExpandableListView> {

	protected PullToRefreshExpandableListView refreshLayout;
	private View footerView;
	private TextView footerMessage;
	private ProgressBar footerProgress;

	/**
	 * Optional listener that receives each scroll callback after this class's own handling.
	 */
	private AbsListView.OnScrollListener scrollListener;
	private boolean autoLoadMore = false;

	/**
	 * Must be called before any method that touches listView or refreshLayout; it stores the
	 * ExpandableListView as the inherited listView and turns load more on.
	 */
	public void bindRefreshView(PullToRefreshExpandableListView refreshLayout) {

		this.refreshLayout = refreshLayout;
		refreshLayout.setOnRefreshListener(this);

		listView = refreshLayout.getRefreshableView();

		setLoadMoreEnabled(true);
	}

	protected void disableLoadMore() {
		autoLoadMore = false;
		listView.setOnScrollListener(null);
	}

	protected void refreshData() {
		paging.reset();
		refreshLayout.setRefreshing();
		onRefresh(refreshLayout);
	}

	protected void onDataLoaded(PageLoader.Page page, List result) {
		refreshLayout.onRefreshComplete();

		appendData(page, result);
	}

	protected void onRefreshData() {

	}

	protected void onLoadMore() {

	}


	@Override
	public void onRefresh(PullToRefreshBase<ExpandableListView> refreshView) {

		resetLoadMore();

		onRefreshData();
	}

	/**
	 * Stops the refresh indicator and puts any footer into its retry state; does nothing before
	 * bindRefreshView.
	 */
	public void finishRefresh() {

		if (refreshLayout == null) {
			return;
		}

		refreshLayout.onRefreshComplete();
		showLoadMoreError();
	}


	public void setScrollListener(AbsListView.OnScrollListener scrollListener) {
		this.scrollListener = scrollListener;
	}

	/**
	 * 设置是否使用上拉加载更多。
	 */
	public void setLoadMoreEnabled(boolean loadMore) {

		this.autoLoadMore = loadMore;
		if (autoLoadMore) {

			installScrollListener();

		} else {

			listView.setOnScrollListener(null);
		}
	}

	private void installScrollListener() {
		listView.setOnScrollListener(new AbsListView.OnScrollListener() {

			// Index of the last visible row, updated by onScroll and read when scrolling stops.
			int lastVisibleIndex;

			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {

				Adapter adatper = listView.getAdapter();
				if (adatper == null || paging.hasReachedEnd()) {
					if (scrollListener != null) {
						scrollListener.onScrollStateChanged(view, scrollState);
					}
					return;
				}

				// Loads more only when scrolling stops on the last row of a full list. With a page
				// size of 20 and 20 rows, stopping with rows 15 to 19 visible gives index 19 and
				// calls onLoadMore, while 12 rows stay below the page size and never trigger it.
				int count = adatper.getCount();
				if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE
						&& lastVisibleIndex == count - 1
						&& count >= paging.getPageSize()) {

					onLoadMore();
				}

				// The external listener is called before the early return above when there is no
				// adapter or the last page has been reached.
				if (scrollListener != null) {

					scrollListener.onScrollStateChanged(view, scrollState);
				}
			}

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

				lastVisibleIndex = firstVisibleItem + visibleItemCount - 1;

				if (scrollListener != null) {

					scrollListener.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
				}
			}
		});
	}

	/**
	 * 追加数据集，并将此数据集的分页信息交给{@link #paging}。<br>
	 * 传入{@code null}的<code>list</code>时不追加数据。
	 */
	protected void appendData(PageLoader.Page page, List result) {
		if (result == null) {
			return;
		}

		// Paging is updated before the auto-load check, so it advances even when load more is off.
		paging.onPageLoaded(page, result);

		if (!autoLoadMore) {
			return;
		}

		// At the end the footer is removed; otherwise it is removed if present and added again,
		// with its text and progress reset to the loading state.
		if (footerView != null && paging.hasReachedEnd()) {

			listView.removeFooterView(footerView);

		} else if (!paging.hasReachedEnd()) {

			if (footerView == null) {

				footerView = LayoutInflater.from(hostContext).inflate(R.layout.view_load_more, null);
			} else {

				// 先移除，再重新添加
				listView.removeFooterView(footerView);
			}

			footerMessage = (TextView) footerView.findViewById(R.id.message_tv);
			footerProgress = (ProgressBar) footerView.findViewById(R.id.progress_view);

			footerMessage.setText(getString(R.string.progress_msg));
			footerProgress.setVisibility(View.VISIBLE);

			listView.addFooterView(footerView);
		}
	}

	/**
	 * Does nothing once the fragment is detached; otherwise an empty result shows the data_empty
	 * message and a non-empty one hides the status view.
	 */
	protected void updateEmptyState(List result) {
		if(getActivity() == null) {
			return;
		}

		if(StringUtils.isEmpty(result)) {
			getFragmentLoader().showEmpty(R.string.data_empty);
		} else {
			getFragmentLoader().hide();
		}
	}

	/**
	 * 显示加载更多事件错误提示，点击可以直接重试
	 */
	public void showLoadMoreError() {

		if (footerView != null) {

			footerMessage.setText(getString(R.string.progress_click_error));
			footerProgress.setVisibility(View.GONE);

			footerView.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {

					footerMessage.setText(getString(R.string.progress_msg));
					footerProgress.setVisibility(View.VISIBLE);

					footerView.setOnClickListener(null);

                    // Paging is left as it is, so the retry reloads with the state that failed.
                    reloadData();
				}
			});
		}
	}

	/**
	 * Dropping the footer references makes the next appendData inflate a fresh footer.
	 */
	public void resetLoadMore() {

		paging.reset();

		if (footerView != null) {

			listView.removeFooterView(footerView);
		}

		footerView = null;
		footerMessage = null;
		footerProgress = null;
	}


}
