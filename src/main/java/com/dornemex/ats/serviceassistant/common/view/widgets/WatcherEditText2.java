/*
 * Extends the AppCompat edit text so code can set text without notifying text watchers, and so
 * several focus listeners can share focus events. It also limits input to certain characters and,
 * after setInputDoubleType, to numbers of a set precision. A scrolling parent takes only the drags
 * the text can't scroll itself. Each constructor calls initView, which installs the focus
 * dispatcher, the touch listener and CharFilter. DoubleInputFilter reads precision, maxLength, the
 * bounds and their toast texts on every edit, and setTextNotWatcherAndFilter removes it around its
 * setText and then installs a fresh one.
 */
package com.dornemex.ats.serviceassistant.common.view.widgets;

import android.content.Context;
import android.support.v7.widget.AppCompatEditText;
import android.text.InputFilter;
import android.text.InputType;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.dornemex.ats.serviceassistant.common.utils.ToastUtils;
import com.dornemex.ats.serviceassistant.common.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class WatcherEditText2 extends AppCompatEditText implements View.OnTouchListener {

    /**
     * Every watcher added through this class, in insertion order. It is kept because TextView
     * offers no way to read its watchers back, and it lets them be detached around a setText.
     */
    private final List<TextWatcher> textWatchers = new ArrayList<>();
    /**
     * Null until addDoubleFilter runs, and null again after removeDoubleFilter; it prevents a
     * second instance being added.
     */
    private DoubleInputFilter doubleFilter;
    private int precision;
    /**
     * Null means no bound. A bound also needs its toast text before DoubleInputFilter enforces it.
     */
    private Double minValue;
    private Double maxValue;
    private String maxToast;
    private String minToast;
    /**
     * 0 or less means no limit; only text without a dot is counted.
     */
    private int maxLength;

    public void setMaxValue(Double maxValue) {
        this.maxValue = maxValue;
    }

    public void setMinValue(Double minValue) {
        this.minValue = minValue;
    }

    public void setMaxToast(String maxToast) {
        this.maxToast = maxToast;
    }

    public void setMinToast(String minToast) {
        this.minToast = minToast;
    }

    public void setInputMaxLength(int maxLength) {
        this.maxLength = maxLength;
    }

    /**
     * Created by the first addOnFocusChangeListener; null and empty both mean that no listener is
     * called.
     */
    private List<OnFocusChangeListener> focusListeners;

    public WatcherEditText2(Context context) {
        super(context);
        initView();
    }

    public WatcherEditText2(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public WatcherEditText2(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private boolean enabled = true;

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
        super.addTextChangedListener(textWatcher);
        // Registers the watcher with the view and records it, so it can be detached and reattached
        // later.
        textWatchers.add(textWatcher);
    }

    @Deprecated
    @Override
    public void setOnFocusChangeListener(OnFocusChangeListener listener) {
        // Replaces the dispatcher, after which listeners added through addOnFocusChangeListener
        // are no longer called.
        super.setOnFocusChangeListener(listener);
    }

    public void addOnFocusChangeListener(OnFocusChangeListener listener) {
        if (focusListeners == null) {
            focusListeners = new ArrayList<>();
        }
        // Duplicates are kept, so a listener added twice runs twice for each focus change.
        focusListeners.add(listener);
    }

    public void removeOnFocusChangeListener(OnFocusChangeListener listener) {
        if (focusListeners == null) {
            return;
        }
        // Removes one occurrence only; an unknown listener changes nothing.
        focusListeners.remove(listener);
    }


    private final OnFocusChangeListener focusDispatcher = new OnFocusChangeListener() {
        @Override
        public void onFocusChange(View view, boolean b) {
            if (focusListeners == null || focusListeners.isEmpty()) {
                return;
            }
            for (OnFocusChangeListener listener : focusListeners) {
                // Listeners run in the order they were added. Adding or removing one inside a
                // callback changes the list during the loop, which then throws
                // ConcurrentModificationException.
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
     * Sets the text with every recorded watcher detached, so none of their callbacks fire for this
     * change.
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
     * Also keeps the numeric checks from dropping text set from code, such as a value past a
     * bound. A new DoubleInputFilter is then put at the end of the filter array, even if none was
     * installed before the call.
     */
    public void setTextNotWatcherAndFilter(CharSequence text) {
        removeDoubleFilter();
        if (textWatchers.isEmpty()) {
            super.setText(text);
        } else {
            removeTextWatchers();
            super.setText(text);
            restoreTextWatchers();
        }
        addDoubleFilter();
    }

    private void removeTextWatchers() {
        // Only detaches the watchers; the record stays intact, so restoreTextWatchers can attach
        // them again.
        for (int i = textWatchers.size() - 1; i >= 0; i--) {
            TextWatcher textWatcher = textWatchers.get(i);
            super.removeTextChangedListener(textWatcher);
        }
    }

    private void restoreTextWatchers() {
        // Reattaches the watchers in their original order, so later edits notify them as before.
        for (int i = 0; i < textWatchers.size(); i++) {
            TextWatcher textWatcher = textWatchers.get(i);
            super.addTextChangedListener(textWatcher);
        }
    }

    public void setCharFilter() {
        addFilter(new CharFilter());
    }

    public void removeCharFilter() {
        InputFilter[] filters = getFilters();
        List<InputFilter> filterList = new ArrayList<InputFilter>();
        // Keeps every filter whose exact class is not CharFilter, in its original order.
        for (InputFilter filter : filters) {
            if (filter.getClass() != CharFilter.class)
                filterList.add(filter);
        }
        // The filter array is replaced even when no filters are left.
        setFilters(filterList.toArray(new InputFilter[filterList.size()]));
    }

    public void removeDoubleFilter() {
        InputFilter[] filters = getFilters();
        List<InputFilter> filterList = new ArrayList<InputFilter>();
        for (InputFilter filter : filters) {
            // Exact class match, so only this class's numeric filter is taken out.
            if (filter.getClass() != DoubleInputFilter.class) {
                filterList.add(filter);
            }
        }
        // doubleFilter is cleared so that addDoubleFilter builds it again.
        doubleFilter = null;
        // As in removeCharFilter, the filter array is replaced even when no filters are left.
        setFilters(filterList.toArray(new InputFilter[filterList.size()]));
    }

    /**
     * 设置输入框中浮点数的有效位数(不确定input的类型)
     *
     * @param precision precision大于等于0, 等于0为整型
     */
    public void setPrecision(int precision) {
        // Goes on only for plain number input, the decimal flag alone, or both. For any other
        // type, nothing changes, not even the hint.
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
            // leaves "12.34". With precision 0 the dot stays.
            getText().delete(dotIndex + precision + 1, length());
        }
    }

    public void setInputDoubleType(int precision) {
        // A precision of 0 or less gives plain number input, with no decimal point; the watchers
        // stay attached while the type changes.
        this.precision = precision;
        if (precision <= 0)
            setInputType(InputType.TYPE_CLASS_NUMBER);
        else
            setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
        // Installs the filter only when none is held, so repeated calls only change precision and
        // input type.
        addDoubleFilter();
    }

    private void addDoubleFilter() {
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

    private class DoubleInputFilter implements InputFilter {
        @Override
        public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
            int inputType = getInputType();
            //输入不是数字或小数时, 放弃过滤
            if (inputType != (InputType.TYPE_CLASS_NUMBER) && inputType != (InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL))
                return null;

            StringBuilder temp = new StringBuilder(dest);
            // An empty source is a deletion; otherwise the source replaces the range from dstart
            // to dend.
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
                // A bound takes effect only when its toast text is set; with an empty toast,
                // out-of-range values are accepted. A value under the minimum is refused only when
                // negative: one of 0 or more may be the start of a valid number still being typed.
                if (minValue != null && value < minValue && value < 0 && !TextUtils.isEmpty(minToast)) {
                    // minToast goes to ToastUtils.show and the edit is dropped, so the field keeps
                    // its previous text.
                    ToastUtils.show(getContext(), minToast);
                    return "";
                } else if (maxValue != null && value > maxValue && !TextUtils.isEmpty(maxToast)) {
                    // E.g. with maxValue 100 and maxToast set, "99" plus "9" gives 999: the toast
                    // text is shown and the field stays "99".
                    ToastUtils.show(getContext(), maxToast);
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
                // The finger moves down. The parent gets the drag only when the text is already
                // scrolled to the top.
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
