/*
 * Remark box with a title, an editable text and a counter shown as "length/limit". The view
 * watches its own edit text and refreshes the counter after every change, then forwards the text
 * to an optional listener. setRemarkCount changes the limit and enforces it with a length filter.
 */
package com.dornemex.ats.serviceassistant.common.view.widgets;

import android.content.Context;
import android.support.annotation.ColorInt;
import android.support.annotation.StringRes;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dornemex.ats.serviceassistant.R;

/**
 * 备注的View
 */

public class RemarkView extends RelativeLayout implements TextWatcher{

    /**
     * Limit shown by the counter. Only setRemarkCount installs a LengthFilter, so until it is
     * called the 150 is displayed but not enforced.
     */
    private int maxCount = 150;
    private TextView titleView;
    private WatcherEditText editText;
    private TextView countView;
    private RemarkView.OnTextChangedListener textChangedListener;

    public RemarkView(Context context) {
        this(context, null);
    }

    public RemarkView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RemarkView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }


    private void initView() {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.view_common_remark, this);
        titleView = (TextView) view.findViewById(R.id.remark_title_tv);
        editText = (WatcherEditText) view.findViewById(R.id.remark_et);
        countView = (TextView) view.findViewById(R.id.remark_num_tv);
        // Makes this view's afterTextChanged run on every edit, which keeps the counter current.
        editText.addTextChangedListener(this);
    }


    public void setRemarkTitleTv(String content) {
        titleView.setText(content);
    }

    public void setRemarkTitleColor(@ColorInt int color) {
        titleView.setTextColor(color);
    }

    public void setRemarkTitleTv(@StringRes int resourceId) {
        titleView.setText(resourceId);
    }

    public void setHint(String hint) {
        editText.setHint(hint);
    }

    public void setHint(@StringRes int resourceId) {
        editText.setHint(resourceId);
    }

    /**
     * A positive count replaces all input filters of the edit text with a single length filter. A
     * zero or negative count leaves the filters unchanged but still becomes the displayed limit.
     * The counter is refreshed here because changing filters does not fire afterTextChanged; for
     * example, 12 characters with count 200 shows "12/200".
     */
    public void setRemarkCount(int count) {
        maxCount = count;
        if (count > 0) {
            InputFilter.LengthFilter lengthFilter = new InputFilter.LengthFilter(count);
            editText.setFilters(new InputFilter[]{lengthFilter});
        }
        countView.setText(editText.getText().length() + "/" + count);
    }

    public void setRemarkText(CharSequence text) {
        editText.setText(text);
    }

    public void setRemarkTextNoWatch(CharSequence text) {
        editText.setTextNotWatcher(text);
    }

    public String getRemarkText() {
        return editText.getText().toString();
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    /**
     * The counter uses the full text length; for example, typing a 5th character with maxCount 150
     * shows "5/150". The listener is called after the counter is updated.
     */
    @Override
    public void afterTextChanged(Editable s) {
        int num = s.length();
        countView.setText(num + "/" + maxCount);
        if (textChangedListener != null) {
            textChangedListener.onRemarkTextChanged(this, s);
        }
    }



    public void setOnTextChangedListener(RemarkView.OnTextChangedListener listener) {
        textChangedListener = listener;
    }

    public static interface OnTextChangedListener {
        void onRemarkTextChanged(RemarkView view, Editable text);
    }
}
