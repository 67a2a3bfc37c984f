package com.dornemex.ats.serviceassistant.common.activity;

/**
 * Loading and setup steps; each returns true when the steps after it are not needed.
 */
public interface FragmentHost {
	
    // 加载数据
	public boolean reloadData();
	
	public boolean readLaunchParams();
	
	public boolean initTitleBar();
	public boolean readLocalData();

	// 显示初始数据
	public boolean showInitialData();
	
	// 表示初始化控件、事件等
	public boolean initViews();
}
