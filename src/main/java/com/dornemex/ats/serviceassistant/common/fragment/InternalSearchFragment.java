/*
 * Search-list fragment that wires a search box, a search button and a pull-to-refresh list. It
 * restarts paging from the first page whenever the user submits or clears the search. A pull-down
 * refresh resets paging and reloads, and scrolling to the end advances paging and reloads; both
 * paths end in reloadData.
 */
package com.dornemex.ats.serviceassistant.common.fragment;

import android.support.v4.content.ContextCompat;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.dornemex.ats.serviceassistant.R;
import com.dornemex.ats.serviceassistant.common.utils.KeyboardUtils;
import com.dornemex.ats.serviceassistant.common.utils.ViewUtils;
import com.dornemex.ats.serviceassistant.common.view.widgets.ClearEditText;

/**
 * 集成搜索框，并且监听键盘搜索键。
 * <p>默认使用下拉刷新加载更多。
 * <p>如果此搜索只用于内部本地过滤，则子类可以忽略对搜索词的处理。
 *
 */
public abstract class InternalSearchFragment extends RefreshListFragment implements
        AdapterView.OnItemClickListener,
        TextView.OnEditorActionListener,
        ClearEditText.OnTextClearListener {

    protected ClearEditText searchEdit;
    protected TextView searchButton;

    @Override
    public boolean initViews() {

        // Skipped when there is no root view yet. The ids refresh_layout, search_tv and search_et
        // must exist in the layout, and bindRefreshView runs first so that listView is set before
        // it is configured.
        if (rootView != null) {

            bindRefreshView((PullToRefreshListView) rootView.findViewById(R.id.refresh_layout));
            searchButton = (TextView) rootView.findViewById(R.id.search_tv);
            searchButton.setOnClickListener(this);

            searchEdit = (ClearEditText) rootView.findViewById(R.id.search_et);
            searchEdit.setOnTextClearListener(this);
            searchEdit.setOnEditorActionListener(this);

            listView.setOnItemClickListener(this);
            listView.setDivider(ContextCompat.getDrawable(rootView.getContext(), R.color.line_white));
            listView.setDividerHeight(getResources().getDimensionPixelOffset(R.dimen.line_height));
        }

        return super.initViews();
    }

    protected void setSearchHint(String hint) {
        if (searchEdit != null) {
            searchEdit.setHint(hint);
        }
    }

    /**
     * Delegates to ViewUtils.getTextOrNull; null when the search box is not bound.
     */
    protected String getSearchText() {
        if (searchEdit != null) {
            return ViewUtils.getTextOrNull((TextView) searchEdit);
        }
        return null;
    }

    @Override
    protected void onRefreshData() {
        paging.reset();

        reloadData();
    }

    @Override
    protected void onLoadMore() {
        paging.nextPage();

        reloadData();
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);

        if (v.getId() == R.id.search_tv) {
            // Hides the keyboard before refreshing; refreshData resets paging and, through
            // onRefresh, leads to onRefreshData and reloadData.
            KeyboardUtils.hideKeyboard(searchEdit);
            refreshData();
        }
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        //处理搜索快捷键
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            refreshData();

            KeyboardUtils.hideKeyboard(v);
        }
        // Returning false leaves the action unconsumed, so the editor's default handling still
        // runs.
        return false;
    }

    @Override
    public void onTextClear(String clearedText) {
        refreshData();
    }
}
