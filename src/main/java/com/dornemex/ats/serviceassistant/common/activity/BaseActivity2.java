package com.dornemex.ats.serviceassistant.common.activity;

import android.content.Context;

import com.dornemex.ats.serviceassistant.common.occasion.DataStatusView;
import com.dornemex.ats.serviceassistant.common.occasion.LoadingManager;
import com.dornemex.ats.serviceassistant.common.occasion.OccasionStack;
import com.dornemex.ats.serviceassistant.common.occasion.TitleBar;

/**
 * Helpers a host exposes. SearchActivity uses getLoadingManager to show loading, and the refresh
 * lists use getStatusViewHelper for empty and no-result views.
 */
public interface BaseActivity2 {

	DataStatusView getStatusViewHelper();

	/**
	 * 获取加载提示
	 */
	LoadingManager getLoadingManager();
	
	OccasionStack getOccasionStack();
	
	TitleBar getTitleBar();

	Context getHostContext();
}
