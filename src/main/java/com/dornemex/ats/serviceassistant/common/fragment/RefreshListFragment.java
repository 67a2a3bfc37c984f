/*
 * Pull-to-refresh base for a plain ListView, with the same paging and load-more footer flow as the
 * expandable variant but without external scroll forwarding. bindRefreshView always enables auto
 * load more. onDataLoaded both stops the refresh indicator and feeds paging. showLoadMoreError
 * stops the indicator itself before showing the retry footer.
 */
package com.dornemex.ats.serviceassistant.common.fragment;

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
import com.dornemex.ats.serviceassistant.common.utils.StringUtils;

import java.util.List;

public abstract class RefreshListFragment extends AssistantFragment implements PullToRefreshBase.OnRefreshListener<ListView> {

	protected PullToRefreshListView refreshLayout;
	protected ListView listView;

	private View footerView;
	private TextView footerMessage;
	private ProgressBar footerProgress;

	protected PageLoader paging = new PageLoader();

	/**
	 * Set by onScroll to the index of the last visible row; the idle check compares it with the
	 * adapter's last index.
	 */
	private int lastVisibleIndex;
	private int firstVisibleIndex;
	private boolean autoLoadMore = false;

	/**
	 * Must run before the other methods, which dereference listView and refreshLayout.
	 */
	public void bindRefreshView(PullToRefreshListView refreshLayout) {

		this.refreshLayout = refreshLayout;
		refreshLayout.setOnRefreshListener(this);

		listView = refreshLayout.getRefreshableView();

		autoLoadMore = true;
		installScrollListener();
	}

	protected void disableLoadMore() {
		autoLoadMore = false;
		listView.setOnScrollListener(null);
	}

	private void installScrollListener() {
		listView.setOnScrollListener(new AbsListView.OnScrollListener() {
			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {

				Adapter adatper = listView.getAdapter();
				if (adatper == null || paging.hasReachedEnd()) {
					return;
				}

				int count = adatper.getCount();
				// For example, 20 rows with a page size of 20 and rows 16 to 19 visible give index
				// 19, so an idle stop calls onLoadMore; a list shorter than a page never does.
				if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE
						&& lastVisibleIndex == count - 1
						&& count >= paging.getPageSize()) {

					onLoadMore();
				}
			}

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

				firstVisibleIndex = firstVisibleItem;
				lastVisibleIndex = firstVisibleItem + visibleItemCount - 1;
			}
		});
	}

	/**
	 * Resets paging, shows the refresh indicator, and calls onRefresh directly, which resets the
	 * footer and then runs the onRefreshData hook.
	 */
	protected void refreshData() {
		paging.reset();
		refreshLayout.setRefreshing();
		onRefresh(refreshLayout);
	}

	protected void onDataLoaded(PageLoader.Page page, List result) {
		refreshLayout.onRefreshComplete();
		// A null result only stops the indicator; paging and the footer stay unchanged.
		if (result == null) {
			return;
		}

		paging.onPageLoaded(page, result);

		if (!autoLoadMore) {
			return;
		}

		// As in the expandable variant, the footer text is reset here, so a successful load clears
		// any earlier error.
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
			footerMessage.setText(hostContext.getString(R.string.progress_msg));
			footerProgress.setVisibility(View.VISIBLE);
			// Removes a retry listener left by showLoadMoreError, so tapping the loading footer
			// does nothing.
			footerView.setOnClickListener(null);

			listView.addFooterView(footerView);
		}
	}

	protected void onRefreshData() {

	}

	protected void onLoadMore() {

	}

	/**
	 * 显示加载更多事件错误提示，点击可以直接重试
	 */
	protected void showLoadMoreError() {

		// Stops the refresh indicator even when there is no footer to switch to its error state.
		refreshLayout.onRefreshComplete();

		if (footerView != null) {

			footerMessage.setText(hostContext.getString(R.string.progress_click_error));
			footerProgress.setVisibility(View.GONE);

			footerView.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {

					footerMessage.setText(hostContext.getString(R.string.progress_msg));
					footerProgress.setVisibility(View.VISIBLE);

					// The listener removes itself, so one tap triggers one retry until the next
					// error.
					footerView.setOnClickListener(null);

                    reloadData();
				}
			});
		}
	}

	@Override
	public void onRefresh(PullToRefreshBase<ListView> refreshView) {

		resetLoadMore();

		onRefreshData();
	}

	/**
	 * Paging returns to its initial state and the footer is detached and forgotten; the next load
	 * that leaves more pages inflates a new one.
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

	/**
	 * Skips when detached; an empty result shows the data_empty message, otherwise the status view
	 * is hidden.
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

}
