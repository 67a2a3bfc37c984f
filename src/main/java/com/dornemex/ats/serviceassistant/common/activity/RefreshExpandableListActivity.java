/*
 * Connects a pull-to-refresh expandable list to ListActivity's paging footer. A pull or
 * startRefreshing runs onRefresh, which clears paging and the footer and then calls the
 * onRefreshRequested hook. showRefreshedData stops the spinner and passes the page to showData;
 * finishRefresh stops it and puts the footer into retry mode.
 */
package com.dornemex.ats.serviceassistant.common.activity;

import android.widget.ExpandableListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshExpandableListView;
import com.dornemex.ats.serviceassistant.common.plate.PageLoader;

import java.util.List;

/**
 * 下拉刷新列表Activity
 */
public class RefreshExpandableListActivity extends ListActivity implements
		PullToRefreshBase.OnRefreshListener<ExpandableListView> {

	protected PullToRefreshExpandableListView refreshView;

	/**
	 * 绑定控件
	 * 
	 * @param view
	 */
	public void bindRefreshView(PullToRefreshExpandableListView view) {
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
		// Here onRefresh is called even when the view was already refreshing.
		pageDataHelper.reset();
		refreshView.setRefreshing();
		onRefresh(refreshView);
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

	@Override
	public void onRefresh(PullToRefreshBase refreshView) {
		resetLoadMore();
		onRefreshRequested();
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

}
