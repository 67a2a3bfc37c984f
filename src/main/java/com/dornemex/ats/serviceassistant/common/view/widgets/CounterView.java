/*
 * Provides a numeric stepper: a minus button, an editable number field and a plus button inflated
 * into this LinearLayout, kept in step with a double count. A button click reads the field, moves
 * the count by one within the click limits, rewrites the field, updates which buttons are enabled
 * and notifies the callback. Typing goes through afterTextChanged, which parses the text into the
 * count and notifies the callback. onMeasure supplies a default size of 136 by 28 dp. The first
 * onLayout makes both buttons squares as tall as the view and gives the field the remaining width.
 */
package com.dornemex.ats.serviceassistant.common.view.widgets;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.dornemex.ats.serviceassistant.R;
import com.dornemex.ats.serviceassistant.common.click.DoubleListener;
import com.dornemex.ats.serviceassistant.common.utils.KeyboardUtils;
import com.dornemex.ats.serviceassistant.common.utils.StringUtils;
import com.dornemex.ats.serviceassistant.common.utils.ViewUtils;

public class CounterView extends LinearLayout implements TextWatcher, View.OnClickListener {
    public static final int DEFAULT_MAX_VALUE = 100;
    public static final int DEFAULT_MIN_VALUE = 0;

    private ImageView subtractButton, addButton;
    private WatcherEditText countEdit;
    private DoubleListener callback;
    /**
     * countValue starts at 1. A click does nothing once the count is at or past maxAdd or
     * minSubtract, while maxValue and minValue decide whether a stepped value is shown and whether
     * each button is enabled.
     */
    private double countValue = 1, maxValue = DEFAULT_MAX_VALUE, minValue = DEFAULT_MIN_VALUE,
            maxAdd = DEFAULT_MAX_VALUE, minSubtract = DEFAULT_MIN_VALUE;
    private Context context;
    private int inputType;
    /**
     * Set by the first onLayout so the children are resized only once; setLayoutParams requests a
     * new layout, and without this flag every pass would resize them again.
     */
    boolean layoutDone;

    public void setCallback(DoubleListener callback) {
        this.callback = callback;
    }

    /**
     * There is only the XML constructor, so this view is created from layouts; the context is kept
     * for inflation in initView.
     */
    public CounterView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;

        initView(context, attrs);
    }

    private void initView(Context context, AttributeSet attrs) {

        // Inflates with this view as the parent and attaches the children to it, so the
        // findViewById calls below search this view's own children.
        LayoutInflater.from(this.context).inflate(R.layout.modify_num_view, this);
        findViewById(R.id.number_layout).setBackground(ContextCompat.getDrawable(context, R.drawable.shape_business_button));

        subtractButton = (ImageView) findViewById(R.id.subtract_iv);
        subtractButton.setOnClickListener(this);
        addButton = (ImageView) findViewById(R.id.add_iv);
        addButton.setOnClickListener(this);
        countEdit = (WatcherEditText) findViewById(R.id.number_tv);
        // Edits the user types in the field reach afterTextChanged below.
        countEdit.addTextChangedListener(this);

        countEdit.setInputMaxValue(maxValue, true);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

        int widthSpecMode = MeasureSpec.getMode(widthMeasureSpec);
        int heightSpecMode = MeasureSpec.getMode(heightMeasureSpec);

        int widthMeasureSpecSize = 0;
        int heightMeasureSpecSize = 0;

        // Both AT_MOST and UNSPECIFIED become an EXACTLY spec of 136 dp, even when an AT_MOST
        // limit is smaller; only an EXACTLY spec from the parent is passed through unchanged.
        if (widthSpecMode == MeasureSpec.UNSPECIFIED
                || widthSpecMode == MeasureSpec.AT_MOST) {
            widthMeasureSpecSize = MeasureSpec.makeMeasureSpec(KeyboardUtils.dpToPx(getContext(), 136), MeasureSpec.EXACTLY);

        } else {
            widthMeasureSpecSize = widthMeasureSpec;
        }

        if (heightSpecMode == MeasureSpec.UNSPECIFIED
                || heightSpecMode == MeasureSpec.AT_MOST) {
            heightMeasureSpecSize = MeasureSpec.makeMeasureSpec(KeyboardUtils.dpToPx(getContext(), 28), MeasureSpec.EXACTLY);
        } else {
            heightMeasureSpecSize = heightMeasureSpec;
        }

        super.onMeasure(widthMeasureSpecSize, heightMeasureSpecSize);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        if (layoutDone) return;
        layoutDone = true;
        // Example: 136 by 28 dp at density 2 gives 272 by 56 px, so each button becomes 56 by 56
        // px and the field becomes 272 - 112 = 160 px wide.
        int height = getHeight();
        int width = getWidth();

        LinearLayout.LayoutParams lp0 = (LinearLayout.LayoutParams) subtractButton.getLayoutParams();
        lp0.width = height;
        lp0.height = height;
        subtractButton.setLayoutParams(lp0);

        LinearLayout.LayoutParams lp1 = (LinearLayout.LayoutParams) addButton.getLayoutParams();
        lp1.width = height;
        lp1.height = height;
        addButton.setLayoutParams(lp1);

        LinearLayout.LayoutParams lp2 = (LinearLayout.LayoutParams) countEdit.getLayoutParams();
        lp2.width = width - height * 2;
        lp2.height = height;
        countEdit.setLayoutParams(lp2);

    }

    /**
     * Also resets maxAdd to the same value, so call setMaxAdd after this method when clicks need a
     * different limit.
     */
    public void setMaxValue(double maxValue) {
        this.maxValue = maxValue;
        maxAdd = this.maxValue;
        countEdit.setInputMaxValue(this.maxValue, true);
    }

    public void setMaxAdd(double maxAdd) {
        this.maxAdd = maxAdd;
    }

    /**
     * Resets minSubtract in the same way, so call setMinSubtract afterwards when it needs its own
     * value.
     */
    public void setMinValue(int minValue) {
        this.minValue = minValue;
        minSubtract = this.minValue;
        countEdit.setInputMinValue(this.minValue, true);
    }

    public void setMinSubtract(int minSubtract) {
        this.minSubtract = minSubtract;
    }

    /**
     * inputType is stored so that refreshState formats later values the same way. Setting a value
     * here does not change button states or call the callback.
     */
    public void setCountValue(double value, int inputType) {
        this.countValue = value;
        this.inputType = inputType;
        countEdit.setInputDoubleType(inputType);
        countEdit.setTextNotWatcher(StringUtils.formatDecimal(value, inputType));
    }

    public void setImeOptions() {
        countEdit.setImeOptions(EditorInfo.IME_ACTION_NEXT);
    }

    public double getCountValue() {
        return countValue;
    }

    public WatcherEditText getEtCount() {
        return countEdit;
    }

    @Override
    public void onClick(View v) {
        // Both buttons share this listener, and the id decides the direction.
        switch (v.getId()) {
            case R.id.subtract_iv:
                decrease();
                break;
            case R.id.add_iv:
                increase();
                break;
        }
    }

    /**
     * 数量增加
     */
    private void increase() {
        // Reads the field, not countValue, so a typed value is stepped from. Example: with maxAdd
        // at 100, a field showing 99 becomes 100 and is shown, while a field showing 100 returns
        // early.
        countValue = ViewUtils.getDoubleOrZero(countEdit);
        if (countValue >= maxAdd) return;
        countValue++;
        if (countValue <= maxValue)
            refreshState();
    }

    /**
     * 数量减少
     */
    private void decrease() {
        // Mirrors increase. Example: with minSubtract at 0, a field showing 1 becomes 0 and is
        // shown, while a field showing 0 returns early.
        countValue = ViewUtils.getDoubleOrZero(countEdit);
        if (countValue <= minSubtract) return;
        countValue--;
        if (countValue >= minValue) {
            refreshState();
        }
    }

    private void updateValue(boolean updateEditText) {
        if (updateEditText) {
            countEdit.removeTextChangedListener(this);
            String count = countEdit.getText().toString().trim();
            if (!TextUtils.isEmpty(count)) {
                countEdit.setTextNotWatcher(StringUtils.formatDecimal(countValue, inputType));
            }
            countEdit.addTextChangedListener(this);
        }
        if (callback != null) callback.onValueChanged(countValue);
    }

    /**
     * 刷新按钮状态
     */
    private void refreshState() {
        // The minus button is disabled once the count reaches minValue, and the plus button once
        // it reaches maxValue.
        subtractButton.setEnabled(countValue > minValue);
        addButton.setEnabled(countValue < maxValue);
        countEdit.setTextNotWatcher(StringUtils.formatDecimal(countValue, inputType));
        if (callback != null) callback.onValueChanged(countValue);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        // Empty or non-numeric text sets the count to 0, and the callback still fires, so
        // listeners see 0 while the field is being cleared. Typed text does not change the button
        // states.
        if (!TextUtils.isEmpty(s)) {
            try {
                countValue = Double.parseDouble(s.toString());
            } catch (Exception e) {
                countValue = 0;
            }
        } else {
            countValue = 0;
        }
        if (callback != null) callback.onValueChanged(countValue);
    }
}
