/*
 * Pull-to-refresh list that pages by pulling up at the end instead of through a footer.
 * bindRefreshView sets the pull-down labels and starts in pull-down-only mode. appendData records
 * each page and turns on both directions while more pages remain, setting the pull-up labels each
 * time. Both pull handlers here only close the spinner, and the pull-down one also clears paging;
 * neither loads anything.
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

public class RefreshListActivity2 extends AssistantActivity implements PullToRefreshBase.OnRefreshListener2<ListView> {
	
	protected PullToRefreshListView refreshView;
	
	/**
	 * A separate field, because this class does not extend ListActivity.
	 */
	protected PageLoader pageDataHelper = new PageLoader();
	
	/**
	 * 绑定控件
	 * 
	 * @param view
	 */
	public void bindRefreshView(PullToRefreshListView view) {
		refreshView = view;
		
		// refreshView is already set here, so this puts the view in pull-from-start mode.
		setLoadMoreEnabled(false);
		refreshView.getLoadingLayoutProxy(true, false).setPullLabel(getString(R.string.pull_refresh_prepare));
		refreshView.getLoadingLayoutProxy(true, false).setRefreshingLabel(getString(R.string.pull_refresh_loading));
		refreshView.getLoadingLayoutProxy(true, false).setReleaseLabel(getString(R.string.pull_refresh_release));
		
		refreshView.setOnRefreshListener(this);
	}
	
	public void setLoadMoreEnabled(boolean enable) {
		// Before bindRefreshView this does nothing, because refreshView is still null.
		if (refreshView != null) {
			if (enable) {
				refreshView.setMode(PullToRefreshBase.Mode.BOTH);
				refreshView.getLoadingLayoutProxy(false, true).setPullLabel(getString(R.string.progress_click_error));
				refreshView.getLoadingLayoutProxy(false, true).setRefreshingLabel(getString(R.string.progress_msg));
				refreshView.getLoadingLayoutProxy(false, true).setReleaseLabel(getString(R.string.progress_msg));
			} else {
				refreshView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
			}
		}
	}
	
	/**
	 * 记录加载下来的数据
	 * 
	 * @param page
	 * @param result
	 */
	@SuppressWarnings("rawtypes")
	protected void appendData(PageLoader.Page page, List result) {
		if (result == null) {
			return;
		}
		
		pageDataHelper.onPageLoaded(page, result);
		// Example: while hasReachedEnd stays false, pull-up stays on; once it turns true, the mode
		// goes back to pull-from-start.
		setLoadMoreEnabled(!pageDataHelper.hasReachedEnd());
	}

	/**
	 * 开始下拉刷新
	 * 
	 */
	protected void startRefreshing() {
		pageDataHelper.reset();
		refreshView.setRefreshing();
		// setRefreshing calls no listener, so the pull-down handler is called directly.
		onPullDownToRefresh(refreshView);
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
		appendData(page, result);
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

	protected void onDrawCompleted() {

	}
	
	@Override
    public void onClick(View v) {
	    super.onClick(v);
	    if (v.getId() == R.id.data_status_layout) {
	        getStatusViewHelper().hide();
	        startRefreshing();
	    }
    }
	
	@Override
	public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
		pageDataHelper.reset();
		// Uses the field rather than the parameter, which has the same name.
		this.refreshView.onRefreshComplete();
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
		this.refreshView.onRefreshComplete();
	}
}
