/*
 * Base for a search screen with an edit box, back and search buttons, and a paged pull-to-refresh
 * list. Each setContentView variant pads the search bar by the status bar height. initViews finds
 * views by fixed ids, so the layout must contain them. A search from the button or the keyboard
 * runs only with non-empty text, resets to the first page and calls reloadData. Pulling, reaching
 * the end and retrying all reuse reloadData, with pageDataHelper holding the page.
 */
package com.dornemex.ats.serviceassistant.common.activity;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.dornemex.ats.serviceassistant.R;
import com.dornemex.ats.serviceassistant.common.utils.KeyboardUtils;
import com.dornemex.ats.serviceassistant.common.utils.StatusBarUtils;
import com.dornemex.ats.serviceassistant.common.utils.StringUtils;

import java.util.List;

/**
 * 提供搜索带列表的Activity基类
 */
public class SearchActivity extends RefreshListActivity implements TextWatcher,
	AdapterView.OnItemClickListener, TextView.OnEditorActionListener {

	protected EditText searchEditText;

    @Override
    public void setContentView(View contentView, ViewGroup.LayoutParams params) {
        super.setContentView(contentView, params);
        // Every overload calls this after the layout is set, because findViewById needs the
        // content view.
        adjustSearchLayout();
    }

    @Override
    public void setContentView(View contentView) {
        super.setContentView(contentView);
        adjustSearchLayout();
    }

    @Override
    public void setContentView(int id) {
        super.setContentView(id);
        adjustSearchLayout();
    }

    // 搜索栏加上状态栏高度
    private void adjustSearchLayout() {
        View searchLayout = findViewById(R.id.search_layout);
        if (searchLayout != null) {
            ViewGroup.LayoutParams params = searchLayout.getLayoutParams();

            // With no layout params, the bar starts at the title height.
            if (params == null) {
                int barHeight = getResources().getDimensionPixelSize(R.dimen.title_height);
                params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, barHeight);
            }

            int statusHeight = StatusBarUtils.getStatusBarHeight(this);

            // Example: a 48 px bar and a 24 px status bar give 72 px of height with 24 px of top
            // padding, which keeps the bar's content below the status bar.
            params.height += statusHeight;
            searchLayout.setLayoutParams(params);
            searchLayout.setPadding(0, statusHeight, 0, 0);
        }
    }

    @Override
	public boolean initViews() {
		// refresh_layout must be a PullToRefreshListView. Binding it sets listView, which the next
		// lines use.
		PullToRefreshListView refreshView = (PullToRefreshListView) findViewById(R.id.refresh_layout);
		bindRefreshView(refreshView);

		listView.setOnItemClickListener(this);
		listView.setDividerHeight((int) getResources().getDimension(R.dimen.line_height));

		ImageView img = (ImageView) findViewById(R.id.back_iv);
		searchEditText = (EditText) findViewById(R.id.search_name);
		TextView searchTextView = (TextView) findViewById(R.id.search_tv);
		img.setOnClickListener(this);
		searchTextView.setOnClickListener(this);
		searchEditText.addTextChangedListener(this);
		searchEditText.setOnEditorActionListener(this);

		searchEditText.setOnFocusChangeListener(new View.OnFocusChangeListener() {

			@Override
			public void onFocusChange(View v, boolean hasFocus) {
			}
		});

		return super.initViews();
	}

	/**
	 * 设置搜索区域提示
	 * 
	 * @param stringId
	 */
	protected void setSearchHint(int stringId) {
		searchEditText.setHint(stringId);
	}

	/**
	 * 设置搜索区域提示
	 * 
	 * @param text
	 */
	protected void setSearchHintText(String text) {
		searchEditText.setHint(text);
	}

	@Override
	protected void onRefreshRequested() {
		// With text, paging restarts at the first page and reloads; the nested startRefreshing
		// finds the view refreshing and does not call onRefresh again. With empty text, nothing
		// loads and the spinner closes after 200 ms.
		if (!TextUtils.isEmpty(getSearchText())) {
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
		// The page advances before reloadData, so reloadData fetches the next page.
		pageDataHelper.nextPage();
		reloadData();
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.back_iv:
			finish();
			break;
		case R.id.search_tv:
			// 只有有搜索值的时候才能按搜索
			KeyboardUtils.hideKeyboard(searchEditText);

			if (searchEditText.length() != 0) {
				performSearch();
			}
			break;
		}
	}

	protected void performSearch() {
		// Resetting makes reloadData fetch the first page. The list jumps to the top only when an
		// adapter is set, and any exception is printed and ignored.
		getLoadingManager().showLoading();
		pageDataHelper.reset();
		
		if (listView.getAdapter() != null) {
		    try {
		        listView.setSelection(0);
		    } catch (Exception e) {
		        e.printStackTrace();
		    }
		}

		reloadData();
	}

	protected String getSearchText() {
		return searchEditText.getText().toString();
	}

	@Override
	public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
		if (actionId == EditorInfo.IME_ACTION_SEARCH) {
			// 只有有搜索值的时候才能按搜索
			if (searchEditText.length() != 0) {
				performSearch();
			}

			// 隐藏键盘
			KeyboardUtils.hideKeyboard(getCurrentFocus());
		}
		// Returning false leaves the action unhandled, so the editor's default handling still
		// runs.
		return false;
	}

	@Override
	protected void updateEmptyStatus(List data) {
		// An empty result shows the no-result view instead of the empty-data text.
		if (StringUtils.isEmptyList(data)) {
			getStatusViewHelper().showNoSearchResult();
		} else {
			getStatusViewHelper().hide();
		}
	}
	
	@Override
	public boolean showInitialData() {
		// Returns true and shows no data before a search.
		return true;
	}

	@Override
	public void afterTextChanged(Editable s) {

	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {

	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {

	}

	@Override
	public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {

	}
}
