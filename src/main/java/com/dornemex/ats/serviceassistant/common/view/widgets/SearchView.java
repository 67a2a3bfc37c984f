/*
 * Search bar made of a clearable edit text and a search button. Tapping the button or pressing the
 * input method's search action hides the soft input and reports onSearch(false). Clearing the text
 * with the clear icon reports onSearch(true) instead. getSearchContent reads the current query.
 */
package com.dornemex.ats.serviceassistant.common.view.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dornemex.ats.serviceassistant.R;
import com.dornemex.ats.serviceassistant.common.utils.KeyboardUtils;
import com.dornemex.ats.serviceassistant.common.utils.ViewUtils;

/**
 * 搜索View
 */

public class SearchView extends RelativeLayout implements View.OnClickListener, TextView.OnEditorActionListener, ClearEditText.OnTextClearListener {

    protected ClearEditText searchEditText;
    protected TextView searchButton;
    private OnSearchListener callBack;


    public SearchView(Context context) {
        this(context, null);
    }

    public SearchView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SearchView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.initView(context);
    }


    private void initView(Context context) {
        View view = LayoutInflater.from(context).inflate(R.layout.view_search_inner, this);
        searchButton = (TextView) view.findViewById(R.id.search_tv);
        searchButton.setOnClickListener(this);
        searchEditText = (ClearEditText) view.findViewById(R.id.search_et);
        searchEditText.setOnTextClearListener(this);
        searchEditText.setOnEditorActionListener(this);
    }

    public void setSearchHint(String hint) {
        if (searchEditText != null) {
            searchEditText.setHint(hint);
        }
    }

    public void setSearchHint(int hintId) {
        if (searchEditText != null) {
            searchEditText.setHint(hintId);
        }
    }

    /**
     * Returns null only when the edit text was not found in the inflated layout.
     */
    public String getSearchContent() {
        if (searchEditText != null) {
            return ViewUtils.getText((TextView) searchEditText);
        }
        return null;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.search_tv) {
            KeyboardUtils.hideSoftInput(searchEditText);
            if (callBack != null) {
                callBack.onSearch(false);
            }
        }
    }

    /**
     * Only IME_ACTION_SEARCH triggers a search. Returning false leaves the action unconsumed, so
     * the default editor handling still runs afterwards.
     */
    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            KeyboardUtils.hideSoftInput(v);
            if (callBack != null) {
                callBack.onSearch(false);
            }
        }
        return false;
    }

    /**
     * The text before clearing is not used; the callback only learns that the field was cleared.
     */
    @Override
    public void onTextClear(String origin) {
        if (callBack != null) {
            callBack.onSearch(true);
        }
    }

    public void setCallBack(OnSearchListener listener) {
        callBack = listener;
    }

    public interface OnSearchListener {
        void onSearch(boolean isClear);
    }
}
