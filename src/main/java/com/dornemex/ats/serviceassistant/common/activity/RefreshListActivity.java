/*
 * Same refresh flow for a plain ListView, with empty and no-result views from getStatusViewHelper
 * added. bindRefreshView must run first, because the other methods use refreshView and listView.
 */
package com.dornemex.ats.serviceassistant.common.activity;

import android.view.View;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.dornemex.ats.serviceassistant.R;
import com.dornemex.ats.serviceassistant.common.plate.PageLoader;
import com.dornemex.ats.serviceassistant.common.utils.StringUtils;

import java.util.List;

/**
 * 下拉刷新列表Activity
 */
public class RefreshListActivity extends ListActivity implements PullToRefreshBase.OnRefreshListener<ListView> {
	
	protected PullToRefreshListView refreshView;
	
	/**
	 * 绑定控件
	 * 
	 * @param view
	 */
	public void bindRefreshView(PullToRefreshListView view) {
		refreshView = view;
		refreshView.setOnRefreshListener(this);
		listView = refreshView.getRefreshableView();

		setLoadMoreEnabled(true);
	}

	/**
	 * 开始下拉刷新
	 * 
	 */
	protected void startRefreshing() {
		pageDataHelper.reset();
		// setRefreshing() calls no listener and does nothing while the view refreshes (a pull has
		// already called onRefresh), so the handler runs only for a refresh started here.
		boolean wasRefreshing = refreshView.isRefreshing();
		refreshView.setRefreshing();
		// Example: SearchActivity's hook calls startRefreshing again from inside onRefresh. The
		// view is already refreshing then, so the nested call only resets paging, which prevents
		// an endless loop.
		if (!wasRefreshing) {
			onRefresh(refreshView);
		}
	}
	
	/**
	 * 展示下来刷新得到的数据
	 * 
	 * @param page
	 * @param result
	 */
	@SuppressWarnings("rawtypes")
    protected void showRefreshedData(PageLoader.Page page, List result) {
		refreshView.onRefreshComplete();
		showData(page, result);
	}

	/**
	 * 下拉刷新结束通知
	 * 
	 */
	public void finishRefresh() {
		if (refreshView == null) {
			return;
		}
		refreshView.onRefreshComplete();
		showLoadMoreError();
	}

	@Override
	public void onRefresh(PullToRefreshBase refreshView) {
		resetLoadMore();
		onRefreshRequested();
	}

	/**
	 * 设置空白提示
	 * 
	 * @param data
	 */
	protected void updateEmptyStatus(List data) {
		if (StringUtils.isEmptyList(data)) {
			getStatusViewHelper().showEmpty(R.string.data_empty);
		} else {
			getStatusViewHelper().hide();
		}
	}

	/**
	 * 设置空白提示
	 * 
	 * @param data
	 * @param isAlreadySearch
	 */
	protected void updateStatusView(List data, boolean isAlreadySearch) {
		// isAlreadySearch picks the no-result view over the empty-data text, and it matters only
		// when the list is empty.
		if (StringUtils.isEmptyList(data)) {
			if (isAlreadySearch) {
				getStatusViewHelper().showNoSearchResult();
			} else {
				getStatusViewHelper().showEmpty(R.string.data_empty);
			}
		} else {
			getStatusViewHelper().hide();
		}
	}

	@Override
    public void onClick(View v) {
	    super.onClick(v);
	    // Tapping the status view retries: it hides the view and refreshes from the first page.
	    if (v.getId() == R.id.data_status_layout) {
	        getStatusViewHelper().hide();
	        startRefreshing();
	    }
    }
}
