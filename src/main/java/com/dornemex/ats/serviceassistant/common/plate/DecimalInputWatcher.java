package com.dornemex.ats.serviceassistant.common.plate;

import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

import com.dornemex.ats.serviceassistant.common.utils.StringUtils;
import com.dornemex.ats.serviceassistant.common.utils.ToastUtils;

public class DecimalInputWatcher implements TextWatcher {

    private int decimalPlaces = 2;
    private Context context;// 最大值提示信息的Context
    private String message;// 最大值超出时的提示信息
    private Double maxValue;// 允许输入的最大值
    private Double minValue;// 允许输入的最小值

    public DecimalInputWatcher() {

    }

    public DecimalInputWatcher(Double minValue, Double maxValue, int decimalPlaces) {
        this.minValue = minValue;
        this.maxValue = maxValue;
        this.decimalPlaces = decimalPlaces;
    }

    public void setDecimalPlaces(int decimalPlaces) {
        this.decimalPlaces = decimalPlaces;
    }

    public void setRange(Double smallValue, Double bigValue) {
        this.minValue = smallValue;
        this.maxValue = bigValue;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable newValue) {
        // The range is enforced before trimming, so a clamped value such as the formatted maximum
        // is then cut to the allowed number of decimal places.
        enforceRange(newValue, minValue, maxValue);
        trimDecimals(newValue, decimalPlaces);
    }

    /**
     * A negative place count turns trimming off. With 2 places, "3.14159" becomes "3.14" and ".5"
     * becomes "0.5". Leading-zero removal works on the text as it is after any deletion.
     */
    private void trimDecimals(Editable editable, int decimalPlaces) {
        if (decimalPlaces < 0) {
            return;
        }
        String value = editable.toString();
        int dot = value.indexOf(".");
        if (dot < 0) {
            return;
        }
        if (dot == 0) {
            editable.insert(0, "0");
            return;
        }
        if (((value.length() - dot) - 1) > decimalPlaces) {
            editable.delete(dot + decimalPlaces + 1, value.length());
            value = editable.toString();
        }
        if ("0".equals(value.substring(0, 1))
                && !".".equals(value.substring(1, 2))) {
            editable.delete(0, 1);
        }
    }

    /**
     * A null minimum means 0 and a null maximum means no upper limit. If min is greater than max,
     * the check is skipped. Text that does not parse, such as an empty string or ".", is left
     * unchanged by each check. A value below the minimum is replaced only when it is negative: one
     * of 0 or more may be the start of a valid number that is still being typed.
     */
    private void enforceRange(Editable editable, Double minValue,
                              Double maxValue) {
        if (minValue == null) {
            minValue = Double.valueOf(0.0d);
        }
        if (maxValue == null) {
            maxValue = Double.MAX_VALUE;
        }
        if (minValue > maxValue) {
            return;
        }
        try {
            Double value = Double.valueOf(editable.toString());
            if (minValue.compareTo(value) > 0 && value < 0) {
                // The replace fires this watcher again, and the new text is then checked against
                // the limits.
                editable.replace(0, editable.length(), minValue.toString());
            }
        } catch (NumberFormatException ex) {
            ex.printStackTrace();
        }
        try {
            if (maxValue.compareTo(Double.valueOf(editable.toString())) < 0) {
                editable.replace(0, editable.length(),
                        StringUtils.formatDecimal(maxValue, decimalPlaces));
                // The toast appears only when setContext has been given both a context and a
                // non-empty message.
                if (context != null && !TextUtils.isEmpty(message)) {
                    ToastUtils.show(context, message);
                }
            }
        } catch (NumberFormatException ex) {
            ex.printStackTrace();
        }
    }

    public void setContext(Context context, String message) {
        this.context = context;
        this.message = message;
    }

}
