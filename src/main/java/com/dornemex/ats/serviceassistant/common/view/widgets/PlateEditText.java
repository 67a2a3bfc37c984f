/*
 * Plate entry field that checks every edit against a pattern before accepting it. In limit mode,
 * which is the default, the text must start with a letter followed only by letters or digits, and
 * accepted input is uppercased. Unlimited mode checks a much broader pattern instead. The inner
 * filter reads limitMode on each edit, so the mode-switch methods change how later input is
 * checked.
 */
package com.dornemex.ats.serviceassistant.common.view.widgets;

import android.content.Context;
import android.text.InputFilter;
import android.text.Spanned;
import android.util.AttributeSet;

import com.dornemex.ats.serviceassistant.common.utils.InputUtils;

public class PlateEditText extends ClearEditText {
    private static final String platePattern = "^[a-zA-Z]{1}[a-zA-Z0-9]*$";
    private final String unlimitedPattern = "^([a-z]|[A-Z]|[0-9]|[\0-\u00ff]|[\u2000-\uffff]){1,}$";


    private boolean limitMode = true;

    public PlateEditText(Context context) {
        super(context);
        initFilters();
    }

    public PlateEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        initFilters();
    }


    private void initFilters() {
        setFilters(new InputFilter[]{new PlateInputFilter()});
    }

    public void setViewToUnlimited() {
        limitMode = false;

        // Replacing the filter array drops any length filter set earlier; existing text is not
        // rechecked.
        setFilters(new InputFilter[]{new PlateInputFilter()});
        setSingleLine();
    }

    public void setViewToLimit() {
        setViewToLimit(true);
    }

    public void setViewToLimit(boolean localCache) {
        // Caps input at seven characters and keeps the plate filter.
        setViewToLengthLimit(7);
        setSingleLine();

        String text = getText() .toString();
        // Existing text is tested against platePattern directly, so text that fails is cleared and
        // text that passes is stored in upper case.
        if (!text.matches(platePattern)) {
            setText(null);
        } else {
            InputUtils.setText(this, text.toUpperCase(), localCache);
        }


        limitMode = true;
    }

    public void setViewToLengthLimit(int limit) {
        setFilters(new InputFilter[]{new InputFilter.LengthFilter(limit), new PlateInputFilter()});
    }

    private class PlateInputFilter extends InputFilter.AllCaps {

        @Override
        public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {

            // Builds the candidate text: an empty source means deletion of dstart..dend, otherwise
            // source is inserted at dstart.
            StringBuilder sb = new StringBuilder(dest);
            if (source == null || source.length() == 0) {
                sb.delete(dstart, dend);
            } else {
                sb.insert(dstart, source);
            }


            String result = sb.toString();
            if (result.length() == 0) {
                // An empty result is allowed so the field can be cleared.
                return "";
            }
            if (!result.matches(limitMode ? platePattern : unlimitedPattern)) {
                // Returning the replaced span keeps the old text. For example, in limit mode
                // typing "1" into an empty field gives "1", which fails the leading-letter rule
                // and is dropped.
                return dest.subSequence(dstart, dend);
            }

            // Accepted input is uppercased by AllCaps, so typing "b" after "A1" stores "A1B".
            return super.filter(source, start, end, dest, dstart, dend);
        }
    }
}
