/*
 * Search screen built on a SearchView widget instead of a plain edit box. For a non-click event
 * with non-empty content, its callback starts a refresh, and onRefreshRequested then reloads from
 * the first page. With empty content, a refresh only closes the spinner after 200 ms.
 * updateResultCount shows resultCount in a title above the list.
 */
package com.dornemex.ats.serviceassistant.common.activity;

import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.dornemex.ats.serviceassistant.R;
import com.dornemex.ats.serviceassistant.common.utils.StringUtils;
import com.dornemex.ats.serviceassistant.common.utils.ViewUtils;
import com.dornemex.ats.serviceassistant.common.view.widgets.SearchView;

import java.util.List;

/**
 * 提供搜索带列表的Activity新基类
 */
public class SearchActivity2 extends RefreshListActivity implements AdapterView.OnItemClickListener {

    protected SearchView searchView;
	protected TextView titleView;
	/**
	 * Read by updateResultCount; nothing here sets it.
	 */
	protected int resultCount;
	
	@Override
	public boolean initViews() {
		searchView = (SearchView) findViewById(R.id.search_view);
		titleView = (TextView) findViewById(R.id.search_title_tv);
		PullToRefreshListView refreshView = (PullToRefreshListView) findViewById(R.id.refresh_layout);
		bindRefreshView(refreshView);

		listView.setOnItemClickListener(this);
		listView.setDividerHeight((int) getResources().getDimension(R.dimen.line_height));

		searchView.setCallBack(new SearchView.OnSearchListener() {
		    @Override
		    public void onSearch(boolean isClick) {
		        // Click events and empty content start no refresh.
		        if (!isClick && !TextUtils.isEmpty(searchView.getSearchContent())) {
		            startRefreshing();
		        }
		    }
		});

		return super.initViews();
	}

    public void setSearchHint(int resId) {
        searchView.setSearchHint(resId);
    }

	protected String getSearchContent() {
		return searchView.getSearchContent();
	}

	@Override
	protected void onRefreshRequested() {
		if (!TextUtils.isEmpty(getSearchContent())) {
			startRefreshing();
			reloadData();
		} else {
			listView.postDelayed(new Runnable() {

				@Override
				public void run() {
					refreshView.onRefreshComplete();

				}
			}, 200);
		}

	}

	/**
	 * 临近底部，加载下一页
	 */
	@Override
	protected void loadNextPage() {
		pageDataHelper.nextPage();
		reloadData();
	}
	
	public void updateResultCount() {
	    // Example: resultCount 5 with content present shows the title formatted with 5; a count of
	    // 0 or empty content hides it.
	    if (resultCount < 1 || TextUtils.isEmpty(getSearchContent())) {
	        titleView.setVisibility(View.GONE);
	    } else {
	        titleView.setVisibility(View.VISIBLE);
	        titleView.setText(getString(R.string.search_number_d, resultCount));
	    }
	}

    @Override
    protected void updateEmptyStatus(List data) {
        if (StringUtils.isEmptyList(data)) {
            getStatusViewHelper().showNoSearchResult();
        } else {
            getStatusViewHelper().hide();
        }
    }

    @Override
    protected void onResume() {
        // Focus is cleared before super.onResume runs.
        ViewUtils.clearCurrentFocus(this);
        super.onResume();
    }

    @Override
	public boolean showInitialData() {
		return true;
	}

	@Override
	public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {

	}
}
