package com.dornemex.ats.serviceassistant.common.activity;

/**
 * Loading and setup contract; every query and action returns a boolean.
 */
public interface FragmentHost {
	
    // 加载数据
	public boolean reloadData();
	
	public boolean hasPendingData();
	
	public boolean isRefreshing();
	public boolean isLoadingMore();

	// 是否需要搜索
	public boolean isSearchEnabled();
	
	// 表示初始化控件、事件等
	public boolean initViews();
}
