/*
 * Combines a pull-to-refresh expandable list with a search field and a search button, and turns
 * each search trigger into a fresh load through the refresh support inherited from
 * RefreshExpandableListActivity. initViews wires the views and listeners. The button, the keyboard
 * search action and clearing the field call startRefreshing, a pull calls reloadData, and loading
 * the next page advances paging before reloading. Subclasses build their request from
 * getSearchText and call updateSearchResult when a page of groups arrives, to choose the status
 * view.
 */
package com.dornemex.ats.serviceassistant.common.activity;

import android.support.annotation.StringRes;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.dornemex.ats.serviceassistant.R;
import com.dornemex.ats.serviceassistant.common.utils.KeyboardUtils;
import com.dornemex.ats.serviceassistant.common.utils.ViewUtils;
import com.dornemex.ats.serviceassistant.common.view.widgets.ClearEditText;
import com.handmark.pulltorefresh.library.PullToRefreshExpandableListView;

import java.util.List;

/**
 * 集成搜索框的下拉刷新分组列表页面，监听键盘搜索键；搜索、清空搜索词或下拉时从第一页重新加载。
 */
public abstract class InnerSearchExpandableActivity extends RefreshExpandableListActivity implements
        ExpandableListView.OnGroupClickListener,
        ExpandableListView.OnChildClickListener,
        TextView.OnEditorActionListener,
        ClearEditText.OnTextClearListener {

    protected ClearEditText searchEdit;
    protected TextView searchButton;
    protected ExpandableListView expandableListView;

    /**
     * 服务器返回的结果总数
     */
    protected int searchResultCount;

    @Override
    public boolean initViews() {
        // The layout must contain refresh_layout, search_tv and search_et.
        bindRefreshView((PullToRefreshExpandableListView) findViewById(R.id.refresh_layout));
        expandableListView = refreshView.getRefreshableView();
        expandableListView.setOnGroupClickListener(this);
        expandableListView.setOnChildClickListener(this);

        searchButton = (TextView) findViewById(R.id.search_tv);
        searchButton.setOnClickListener(this);

        searchEdit = (ClearEditText) findViewById(R.id.search_et);
        searchEdit.setOnTextClearListener(this);
        searchEdit.setOnEditorActionListener(this);
        return super.initViews();
    }

    protected void setSearchHint(String hint) {
        if (searchEdit != null) {
            searchEdit.setHint(hint);
        }
    }

    protected void setSearchHintRes(@StringRes int hintResId) {
        setSearchHint(getString(hintResId));
    }

    protected String getSearchText() {
        if (searchEdit != null) {
            return ViewUtils.getTextOrNull((TextView) searchEdit);
        }
        return null;
    }

    /**
     * 按已加载的分组重建分组列表
     */
    protected abstract void prepareSearch();

    /**
     * 一页分组返回后更新提示：第一页为空时，有搜索词显示无搜索结果，否则显示无数据；其余情况隐藏提示
     */
    @SuppressWarnings("rawtypes")
    protected void updateSearchResult(List result) {
        // Both "no current page yet" and an offset of 0 mean the first page. An empty later page
        // only marks the end of the list, so the hint is hidden.
        boolean firstPage = pageDataHelper.getCurrentPage() == null || pageDataHelper.getCurrentPage().offset == 0;
        if (firstPage && (result == null || result.isEmpty())) {
            // Any non-null search text selects the no-search-result view instead of the plain
            // empty view.
            if (getSearchText() != null) {
                getStatusViewHelper().showNoSearchResult();
            } else {
                getStatusViewHelper().showEmpty(R.string.data_empty);
            }
        } else {
            getStatusViewHelper().hide();
        }
    }

    @Override
    protected void onRefreshRequested() {
        // The pull has already reset paging, so the request starts from the first page.
        reloadData();
    }

    @Override
    protected void loadNextPage() {
        // Paging moves forward before the request, so reloadData asks for the following page.
        pageDataHelper.nextPage();
        reloadData();
    }

    @Override
    public void onClick(View v) {
        // Calling super keeps the inherited click handling, such as the title back button.
        super.onClick(v);
        if (v.getId() == R.id.search_tv) {
            KeyboardUtils.hideKeyboard(searchEdit);
            startRefreshing();
        }
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        //处理搜索快捷键
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            startRefreshing();
            KeyboardUtils.hideKeyboard(v);
        }
        // Returning false leaves the action unconsumed, so the editor's default handling still
        // runs.
        return false;
    }

    @Override
    public void onTextClear(String clearedText) {
        // Clearing the field restarts loading with the field now empty.
        startRefreshing();
    }

    @Override
    public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
        // Returning false lets the list expand or collapse the group as usual.
        return false;
    }

    @Override
    public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
        // Returning false marks the child click as not handled.
        return false;
    }
}
