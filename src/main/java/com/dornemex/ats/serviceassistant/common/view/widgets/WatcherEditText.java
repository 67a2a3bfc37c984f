/*
 * Extends the AppCompat edit text with four pieces that share the view's state. A record of added
 * text watchers lets code set text without notifying them. A focus dispatcher passes each focus
 * event to many listeners. Input filters drop characters outside set ranges and, once
 * setInputDoubleType or setPrecision has run, numeric text that breaks the precision, length or
 * bound rules. A touch listener decides when a scrolling parent may take a drag. Each constructor
 * runs initView, and the numeric filter reads its settings on every edit, so setters apply from
 * the next keystroke.
 */
package com.dornemex.ats.serviceassistant.common.view.widgets;

import android.content.Context;
import android.support.v7.widget.AppCompatEditText;
import android.text.InputFilter;
import android.text.InputType;
import android.text.Spanned;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.dornemex.ats.serviceassistant.common.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class WatcherEditText extends AppCompatEditText implements View.OnTouchListener {

    /**
     * Every watcher added through this class, in insertion order. TextView offers no way to read
     * its watchers back, so this copy is what lets them be detached and reattached around a
     * setText.
     */
    private final List<TextWatcher> textWatchers = new ArrayList<>();
    /**
     * Created once by setInputDoubleType; while it is null, no numeric filter is installed.
     */
    private DoubleInputFilter doubleFilter;
    private int precision;
    /**
     * A minimum of 0 or less is never checked, because the filter tests minValue > 0; the same
     * holds for maxValue. The Inclusive flags choose between rewriting the text to the bound and
     * only dropping the edit.
     */
    private double minValue;
    private boolean minInclusive;
    private double maxValue;
    private boolean maxInclusive;
    /**
     * 0 or less means no limit; the limit counts characters only while the text has no decimal
     * point.
     */
    private int maxLength;


    /**
     * Created by the first addOnFocusChangeListener; null and empty both mean that no listener is
     * called.
     */
    private List<View.OnFocusChangeListener> focusListeners;

    public WatcherEditText(Context context) {
        super(context);
        initView();
    }

    public WatcherEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public WatcherEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView() {
        // Installs the dispatcher as the view's focus listener; listeners added through
        // addOnFocusChangeListener are reached only through it.
        super.setOnFocusChangeListener(focusDispatcher);
        setOnTouchListener(this);
        // addFilter keeps at most one filter per class, so a later setCharFilter call changes
        // nothing.
        setCharFilter();
    }

    @Override
    public void addTextChangedListener(TextWatcher textWatcher) {
        // Registers the watcher with the view and records it, so removeTextWatchers and
        // restoreTextWatchers can detach and reattach it.
        super.addTextChangedListener(textWatcher);
        textWatchers.add(textWatcher);
    }

    @Deprecated
    @Override
    public void setOnFocusChangeListener(OnFocusChangeListener listener) {
        // Replaces the dispatcher, after which listeners added through addOnFocusChangeListener
        // are no longer called.
        super.setOnFocusChangeListener(listener);
    }

    public void addOnFocusChangeListener(View.OnFocusChangeListener listener) {
        if (focusListeners == null) {
            focusListeners = new ArrayList<>();
        }
        // Duplicates are kept, so a listener added twice runs twice for each focus change.
        focusListeners.add(listener);
    }

    public void removeOnFocusChangeListener(View.OnFocusChangeListener listener) {
        if (focusListeners == null) {
            return;
        }
        focusListeners.remove(listener);
    }


    private final OnFocusChangeListener focusDispatcher = new OnFocusChangeListener() {
        @Override
        public void onFocusChange(View view, boolean b) {
            if (focusListeners == null || focusListeners.isEmpty()) {
                return;
            }
            // Listeners run in the order they were added. One that adds or removes a focus
            // listener inside its callback changes the list during the for-each loop, which then
            // throws ConcurrentModificationException.
            for (OnFocusChangeListener listener : focusListeners) {
                listener.onFocusChange(view, b);
            }
        }
    };

    @Override
    public void removeTextChangedListener(TextWatcher textWatcher) {
        super.removeTextChangedListener(textWatcher);
        // Taking it out of the record as well keeps restoreTextWatchers from attaching it again.
        textWatchers.remove(textWatcher);
    }

    /**
     * Sets the text while every recorded watcher is detached, so none of their callbacks fire for
     * this change; the input filters still run.
     */
    public void setTextNotWatcher(CharSequence text) {
        if (textWatchers.isEmpty()) {
            super.setText(text);
        } else {
            removeTextWatchers();
            super.setText(text);
            restoreTextWatchers();
        }
    }

    /**
     * Only detaches the watchers; the record stays intact. restoreTextWatchers is private, so
     * after a direct call the watchers stay off until setTextNotWatcher or setInputDoubleType
     * reattaches them.
     */
    public void removeTextWatchers() {
        for (int i = textWatchers.size() - 1; i >= 0; i--) {
            TextWatcher textWatcher = textWatchers.get(i);
            super.removeTextChangedListener(textWatcher);
        }
    }

    private void restoreTextWatchers() {
        for (int i = 0; i < textWatchers.size(); i++) {
            TextWatcher textWatcher = textWatchers.get(i);
            super.addTextChangedListener(textWatcher);
        }
    }

    public void setCharFilter() {
        addFilter(new CharFilter());
    }

    public void removeCharFilter() {
        // Keeps every filter whose exact class is not CharFilter, in its original order.
        InputFilter[] filters = getFilters();
        List<InputFilter> filterList = new ArrayList<InputFilter>();
        for (InputFilter filter : filters) {
            if (filter.getClass() != CharFilter.class)
                filterList.add(filter);
        }
        setFilters(filterList.toArray(new InputFilter[filterList.size()]));
    }

    /**
     * 设置输入框中浮点数的有效位数(不确定input的类型)
     *
     * @param precision precision大于等于0, 等于0为整型
     */
    public void setPrecision(int precision) {
        // Goes on only for plain number input, the decimal flag alone, or both. For any other
        // type, such as text, nothing changes, not even the hint.
        if (getInputType() != InputType.TYPE_CLASS_NUMBER && getInputType() != InputType.TYPE_NUMBER_FLAG_DECIMAL && getInputType() != (InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL))
            return;
        // The hint shows the expected form: precision 2 gives "0.00", and precision 0 gives "0.".
        StringBuilder stringBuilder = new StringBuilder("0.");
        for (int i = 1; i <= precision; i++) {
            stringBuilder.append("0");
        }
        // Switches the input type and installs the numeric filter before the existing text is
        // trimmed.
        setInputDoubleType(precision);
        setHint(stringBuilder);

        String text = getText().toString();
        int dotIndex = text.indexOf(".");
        // Counts the digits after the first dot. With no dot, dotIndex is -1 and the dotIndex >= 0
        // test skips the trim.
        int currentPrecision = length() - dotIndex - 1;
        if (dotIndex >= 0 && currentPrecision > precision) {
            // E.g. "12.3456" with precision 2: dotIndex is 2 and the length 7, so deleting 5..7
            // leaves "12.34". With precision 0 the dot stays, as in "12.".
            getText().delete(dotIndex + precision + 1, length());

        }
    }

    public void setInputDoubleType(int precision) {
        this.precision = precision;
        // A precision of zero or less switches to plain number input, with no decimal point.
        // setInputType sets the text again; the watchers are not told of that unchanged text.
        removeTextWatchers();
        if (precision <= 0)
            setInputType(InputType.TYPE_CLASS_NUMBER);
        else
            setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
        restoreTextWatchers();
        // Built only once; later calls change the precision and input type but keep this instance,
        // which reads precision on every edit.
        if (doubleFilter == null) {
            doubleFilter = new DoubleInputFilter();
            addFilter(doubleFilter);
        }
    }

    /**
     * Appends the filter unless one of the same exact class is already present, in which case the
     * array is left as it was.
     */
    private void addFilter(InputFilter inputFilter) {
        InputFilter[] oldFilters = getFilters();
        if (oldFilters != null && oldFilters.length != 0) {

            InputFilter[] newFilters = new InputFilter[oldFilters.length + 1];
            for (int i = 0, oldFiltersLength = oldFilters.length; i < oldFiltersLength; i++) {
                newFilters[i] = oldFilters[i];
                if (oldFilters[i].getClass() == inputFilter.getClass()) {
                    return;
                }
            }
            newFilters[oldFilters.length] = inputFilter;
            setFilters(newFilters);
        } else {
            setFilters(new InputFilter[]{inputFilter});
        }
    }

    public void setInputMaxValue(double maxValue, boolean autoFiexed2Max) {
        // The maximum goes through StringUtils.normalizeDouble before it is stored; the minimum is
        // stored as given. With autoFiexed2Max set, an edit above the maximum rewrites the text to
        // the maximum.
        this.maxValue = StringUtils.normalizeDouble(maxValue);
        this.maxInclusive = autoFiexed2Max;
    }

    public void setInputMinValue(double minValue, boolean autoFiexed2Min) {
        this.minValue = minValue;
        this.minInclusive = autoFiexed2Min;
    }

    public void setInputMaxLength(int maxLength) {
        this.maxLength = maxLength;
    }

    private class DoubleInputFilter implements InputFilter {
        @Override
        public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
            int inputType = getInputType();
            //输入不是数字或小数时, 放弃过滤
            if (inputType != (InputType.TYPE_CLASS_NUMBER) && inputType != (InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL))
                return null;

            StringBuilder temp = new StringBuilder(dest);
            // An empty source is a deletion of dest[dstart, dend). Other input replaces
            // dest[dstart, dend), so text that replaces a selection is checked as the result.
            if (source == null || source.length() == 0) {
                temp.delete(dstart, dend);
            } else {
                temp.replace(dstart, dend, source.subSequence(start, end).toString());
            }
            String string = temp.toString();
            //遇到点, 直接过滤
            if (string.startsWith(".")) {
                return "";
            }
            //小数位
            int lastIndexOf = string.lastIndexOf(".");
            //没有小数, 且设置了最大长度
            if (lastIndexOf == -1 && maxLength > 0 && string.length() > maxLength) {
                // E.g. with maxLength 3, "123" plus "4" gives "1234" and is dropped, while "123.4"
                // passes this check.
                return "";
            }
            // The candidate must already have the form that StringUtils.limitDecimal gives it for
            // this precision; any edit it would change is dropped.
            if (!string.equals(StringUtils.limitDecimal(string, precision))) {
                return "";
            }
            try {
                // An empty result counts as 0, so clearing the field is compared with the bounds
                // as the value 0.
                double value = string.length() != 0 ? Double.parseDouble(string) : 0;
                // E.g. with minimum 10 and minInclusive set, typing "5" into an empty field gives
                // 5 < 10: the text becomes the minimum formatted to precision, and the keystroke
                // itself is dropped.
                if (minValue > 0 && value < minValue) {
                    if (minInclusive) {
                        String fixed = StringUtils.formatDouble(minValue, precision);
                        if (string.length() > 0) {
                            // Replaces the whole text with the minimum and moves the cursor to its
                            // end; an empty result is not filled in and the cursor is left alone.
                            setText(fixed);
                            setSelection(fixed.length());
                        }
                    }
                    // Returning "" drops the inserted characters; for a deletion, the empty
                    // replacement still removes the range.
                    return "";
                } else if (maxValue > 0 && value > maxValue) {
                    // E.g. with maximum 100, maxInclusive set and precision 0, "99" plus "9" gives
                    // 999: the text becomes the formatted maximum and the cursor moves to its end.
                    if (maxInclusive) {
                        string = StringUtils.formatDouble(maxValue, precision);
                        setText(string);
                        setSelection(string.length());
                    }
                    return "";
                }
            } catch (Exception e) {
                // A candidate that Double.parseDouble can't read, such as "-", is dropped.
                return "";
            }
            // null keeps the edit as typed.
            return null;
        }

    }

    private class CharFilter implements InputFilter {
        /**
         * Matches when every character lies in U+0000..U+00FF or U+2000..U+FFFF; the letter and
         * digit groups fall inside the first range. A character from U+0100 to U+1FFF fails the
         * match.
         */
        private final String regex = "^([a-z]|[A-Z]|[0-9]|[\0-\u00ff]|[\u2000-\uffff]){1,}$";
        private Pattern pattern = Pattern.compile(regex);

        @Override
        public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
            // The whole source is matched, not only start..end. An empty source fails the {1,} and
            // gets "", which leaves a deletion in effect.
            Matcher matcher = pattern.matcher(source);
            return matcher.matches() ? null : "";
        }
    }


    /**
     * Y of the previous touch event, which tells the drag direction between MOVE events.
     */
    private float lastTouchY = 0;

    @Override
    public boolean onTouch(View v, MotionEvent event) {

        // Disallow the touch request for parent scroll on touch of child view

        int maxScollY = getLayout().getHeight() + getTotalPaddingTop() + getTotalPaddingBottom() - getHeight();
        // maxScollY is the content height plus padding minus the visible height, the largest
        // scrollY the text can reach.
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                lastTouchY = event.getY();
                break;
            case MotionEvent.ACTION_UP:
                // Lifting the finger hands interception back to the parent for the next gesture.
                getParent().requestDisallowInterceptTouchEvent(false);
                break;
            case MotionEvent.ACTION_MOVE:
                float currentY = event.getY();
                // The finger moves down, dragging the content toward its start. The parent gets
                // the gesture only when the text is already scrolled to the top.
                if (currentY > lastTouchY) {
                    //up
                    if (getScrollY() == 0) {
                        getParent().requestDisallowInterceptTouchEvent(false);
                    } else {
                        getParent().requestDisallowInterceptTouchEvent(true);
                    }
                } else if (currentY < lastTouchY) {
                    //down
                    if (Math.abs(getScrollY() - maxScollY) < 2) {
                        // The finger moves up. A scrollY within 2px of maxScollY counts as the
                        // bottom, and the parent takes over.
                        getParent().requestDisallowInterceptTouchEvent(false);
                    } else {
                        getParent().requestDisallowInterceptTouchEvent(true);
                    }
                } else {
                    // With no vertical movement, the parent may intercept.
                    getParent().requestDisallowInterceptTouchEvent(false);
                }
                lastTouchY = currentY;
                break;
        }
        // Returning false lets the EditText's own touch handling run as well, so cursor placement
        // and text scrolling keep working.
        return false;
    }


}
