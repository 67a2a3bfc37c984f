/*
 * Wires a pull-to-refresh list, a search button and a search field so that each search trigger
 * reloads the list through the refresh support of RefreshListActivity. initViews binds the views
 * and listeners and sets the row divider. The button, the keyboard search action and clearing the
 * field call startRefreshing, a pull calls reloadData directly, and loading the next page advances
 * paging before reloading.
 */
package com.dornemex.ats.serviceassistant.common.activity;

import android.support.v4.content.ContextCompat;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.TextView;

import com.dornemex.ats.serviceassistant.R;
import com.dornemex.ats.serviceassistant.common.utils.KeyboardUtils;
import com.dornemex.ats.serviceassistant.common.utils.ViewUtils;
import com.dornemex.ats.serviceassistant.common.view.widgets.ClearEditText;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

/**
 * 集成搜索框的下拉刷新列表页面，监听键盘搜索键；搜索、清空搜索词或下拉时从第一页重新加载。
 * <p>同 {@link com.dornemex.ats.serviceassistant.common.fragment.InternalSearchFragment}，用于Activity。
 */
public abstract class InternalSearchActivity extends RefreshListActivity implements
        AdapterView.OnItemClickListener,
        TextView.OnEditorActionListener,
        ClearEditText.OnTextClearListener {

    protected ClearEditText searchEdit;
    protected TextView searchButton;

    /**
     * 服务器返回的结果总数
     */
    protected int totalCount;

    @Override
    public boolean initViews() {
        // The layout must contain refresh_layout, search_tv and search_et.
        bindRefreshView((PullToRefreshListView) findViewById(R.id.refresh_layout));
        searchButton = (TextView) findViewById(R.id.search_tv);
        searchButton.setOnClickListener(this);

        searchEdit = (ClearEditText) findViewById(R.id.search_et);
        searchEdit.setOnTextClearListener(this);
        searchEdit.setOnEditorActionListener(this);

        listView.setOnItemClickListener(this);
        // The divider drawable comes from a color resource and its thickness from the line_height
        // dimension, replacing the list's default divider.
        listView.setDivider(ContextCompat.getDrawable(this, R.color.line_white));
        listView.setDividerHeight(getResources().getDimensionPixelOffset(R.dimen.line_height));
        return super.initViews();
    }

    protected void setSearchHint(String hint) {
        if (searchEdit != null) {
            searchEdit.setHint(hint);
        }
    }

    protected String getSearchText() {
        if (searchEdit != null) {
            return ViewUtils.getTextOrNull((TextView) searchEdit);
        }
        return null;
    }

    /**
     * 按已加载的数据重建列表，由子类实现
     */
    protected void refreshList() {

    }

    @Override
    protected void onRefreshRequested() {
        // The pull has already reset paging, so the request starts from the first page.
        reloadData();
    }

    @Override
    protected void loadNextPage() {
        // Advancing first makes reloadData request the following page.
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
        // Returning false leaves the action unconsumed, so the editor's default handling
        // continues.
        return false;
    }

    @Override
    public void onTextClear(String clearedText) {
        // Clearing the text restarts loading with the field now empty.
        startRefreshing();
    }

    /**
     * Does nothing here, so a tap on a row has no effect unless this is overridden.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

    }
}
