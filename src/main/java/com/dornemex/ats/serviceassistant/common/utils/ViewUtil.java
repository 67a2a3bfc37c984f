/*
 * Static helpers for Android views, with no state of their own, so the calls need no order. One
 * group reads text from TextView and EditText, returning null for empty text or 0 when the text
 * cannot be parsed as a number. Another group writes text while keeping the cursor at the end, or
 * sets a view's visibility from a value or a flag. The rest apply color and size spans, mark
 * labels as required, and build styled buttons. Parse failures are swallowed and only printed, so
 * a caller cannot tell invalid input from a real zero.
 */
package com.dornemex.ats.serviceassistant.common.utils;

import android.app.Activity;
import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dornemex.ats.serviceassistant.R;
import com.dornemex.ats.serviceassistant.common.view.widgets.WatcherEditText;

/**
 * 工具类，管理View相关操作
 */
public final class ViewUtil {


    /**
     * 设置TextView并移动光标到最后
     *
     * @param editText EditText
     * @param content  内容
     */
    public static void setTextAndCursorEnd(EditText editText, String content) {
        // Defaults to letting text watchers see the change.
        setTextAndCursorEnd(editText, content, true);
    }

    /**
     * 设置TextView并移动光标到最后
     *
     * @param editText EditText
     * @param content  内容
     */
    public static void setTextAndCursorEnd(EditText editText, String content, boolean callWatcher) {
        // A null EditText makes the call a no-op; null content is treated as "", so the text is
        // cleared and the cursor goes to 0.
        if (editText != null) {
            content = content == null ? "" : content;
            // Only a WatcherEditText can suppress watchers; a plain EditText always goes through
            // setText, so callWatcher=false has no effect on it.
            if (!callWatcher && editText instanceof WatcherEditText) {
                ((WatcherEditText) editText).setTextNotWatcher(content);
            } else {
                editText.setText(content);
            }
            // setSelection throws if content.length() exceeds the stored text, for example when an
            // input filter such as a max-length filter trimmed it; the exception is dropped, so
            // the cursor stays wherever setText left it.
            try {
                editText.setSelection(content.length());
            } catch (Exception e) {
                //ignore
            }
        }
    }

    /**
     * 获取TextView内容,若为""则返回null
     *
     * @param textView TextView
     * @return 返回String, null/非空值
     */
    public static String getTextViewEmptyToNull(TextView textView) {
        String s = null;
        if (textView != null) {
            s = textView.getText().toString();
            // Only zero-length text becomes null; whitespace such as " " is returned unchanged.
            if (s.length() == 0) {
                s = null;
            }
        }
        return s;
    }

    /**
     * 获取EditText内容,若为""则返回null
     *
     * @param editText EditText
     * @return 返回null或非null的String
     */
    public static String getEditTextEmptyToNull(EditText editText) {
        // Same rule as getTextViewEmptyToNull: a null view or "" gives null, and whitespace is
        // kept.
        String s = null;
        if (editText != null) {
            s = editText.getText().toString();
            if (s.length() == 0) {
                s = null;
            }
        }
        return s;
    }

    /**
     * 获取EditText内容，转换int
     *
     * @param editText EditText
     * @return int值
     */
    public static int getEditTextToInt(EditText editText) {
        // 0 is returned for a null view, for empty text and for any text parseInt rejects, e.g.
        // "12a", " 12" or "3000000000", which overflows int; only the printed stack trace records
        // the failure.
        int num = 0;
        if (editText != null) {
            String num_ = editText.getText().toString();
            if (!TextUtils.isEmpty(num_)) {
                try {
                    num = Integer.parseInt(num_);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        return num;
    }

    /**
     * 获取EditText内容，转换double
     *
     * @param editText EditText
     * @return double值
     */
    public static double getEditTextToDouble(EditText editText) {
        double num = 0;
        if (editText != null) {
            String str = editText.getText().toString();
            // Text starting or ending with "." is rejected before parsing, so ".5" and "5." both
            // give 0 even though parseDouble would accept them, while "0.5" gives 0.5.
            if (str != null && str.length() != 0 && !str.startsWith(".") && !str.endsWith(".")) {
                try {
                    num = Double.parseDouble(str);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        return num;
    }

    /**
     * 获取字符串内容，转换double
     *
     * @return double值
     */
    public static double getEditTextToDouble(String num) {
        double result = 0;
        // Same rules as the EditText overload, applied to a raw string; null gives 0.
        if (num != null && num.length() != 0 && !num.startsWith(".") && !num.endsWith(".")) {
            try {
                result = Double.parseDouble(num);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return result;
    }

    /**
     * 设置EditText是否可编辑
     *
     * @param edit  EditText
     * @param enable 是否可编辑
     */
    public static void setEditViewEnabled(EditText edit, boolean enable) {
        if (edit != null) {
            // The enabled and disabled states each pair a background drawable with a text color,
            // so every switch sets both.
            edit.setEnabled(enable);
            if (enable) {
                edit.setBackgroundResource(R.drawable.shape_white_enable);
                edit.setTextColor(ContextCompat.getColor(edit.getContext(),R.color.important_color));
            } else {
                edit.setBackgroundResource(R.drawable.shape_white_disable);
                edit.setTextColor(ContextCompat.getColor(edit.getContext(),R.color.important_assist_color));
            }
        }
    }

    /**
     * 获取TextView内容，计算成Long
     *
     * @param textView TextView
     * @return
     */
    public static long getTextViewToLong(TextView textView) {
        // Works like getEditTextToInt but parses a long from any TextView, so "1.5" or "" gives 0.
        long result = 0;
        if (textView != null) {
            String txt = textView.getText().toString();
            if (txt.length() != 0) {
                try {
                    result = Long.parseLong(txt);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        return result;
    }

    /**
     * 设置TextView状态显示文本
     *
     * @param textView
     * @param status
     */
    public static void setStatusView(TextView textView, int status) {
        if (textView != null) {
            // Maps codes 1 to 10 onto repair receipt status strings; any other code, including 0,
            // leaves the existing text untouched.
            switch (status) {
                case 1:
                    textView.setText(textView.getContext().getString(R.string.repair_receipt_status_save));
                    break;
                case 2:
                    textView.setText(textView.getContext().getString(R.string.repair_receipt_status_submit));
                    break;
                case 3:
                    textView.setText(textView.getContext().getString(R.string.repair_receipt_status_audit));
                    break;
                case 4:
                    textView.setText(textView.getContext().getString(R.string.repair_receipt_status_dispatching));
                    break;
                case 5:
                    textView.setText(textView.getContext().getString(R.string.repair_receipt_status_dispatched));
                    break;
                case 6:
                    textView.setText(textView.getContext().getString(R.string.repair_receipt_status_requisition));
                    break;
                case 7:
                    textView.setText(textView.getContext().getString(R.string.repair_receipt_status_completed));
                    break;
                case 8:
                    textView.setText(textView.getContext().getString(R.string.repair_receipt_status_payment));
                    break;
                case 9:
                    textView.setText(textView.getContext().getString(R.string.repair_receipt_status_delivery));
                    break;
                case 10:
                    textView.setText(textView.getContext().getString(R.string.repair_receipt_status_in_payment));
                    break;
            }
        }
    }

    /**
     * 控制TextView显示隐藏
     */
    public static void setValueVisibility(TextView textView, Object value) {
        // The view is hidden for null or "". A non-String value is shown through string
        // concatenation, so Integer 5 shows "5". A null value is written as "null" but stays
        // hidden.
        setViewVisibility(textView, value);
        if (value instanceof String) {
            textView.setText(((String) value));
        } else {
            textView.setText(value + "");
        }
    }

    /**
     * 控制View显示隐藏
     *
     * @param v
     * @param value
     */
    public static void setViewVisibility(View v, Object value) {
        // Visible for any non-null value that is not a String, even 0 or false, and for any
        // non-empty String; GONE for null or "", so the view gives up its layout space.
        if (value != null && (!(value instanceof String) || !TextUtils.isEmpty(((String) value)))) {
            v.setVisibility(View.VISIBLE);
        } else {
            v.setVisibility(View.GONE);
        }
    }

    /**
     * 控制多个View显示隐藏
     *
     * @param visibility
     * @param args
     */
    public static void setViewVisibility(int visibility, View... args) {
        // A null or empty array does nothing and null entries are skipped, so callers can pass
        // views that may be absent from the current layout.
        if (args != null && args.length != 0) {
            for (int i = 0, len = args.length; i < len; i++) {
                if (args[i] != null) {
                    args[i].setVisibility(visibility);
                }
            }
        }
    }

    /**
     * 断言判断决定View是否显示隐藏
     *
     * @param view    View
     * @param assert_ 是否有效
     */
    public static void setViewAssertVisibility(View view, boolean assert_) {
        if (view != null) {
            if (assert_) {
                view.setVisibility(View.VISIBLE);
            } else {
                // GONE rather than INVISIBLE, so the hidden view takes no space.
                view.setVisibility(View.GONE);
            }
        }
    }

    /**
     * 断言判断决定View值
     *
     * @param view         TextView
     * @param assert_      是否有效
     * @param validValue   有效值
     * @param inValidValue 无效值
     */
    public static void setViewAssertValue(TextView view, boolean assert_, String validValue, String inValidValue) {
        if (view != null) {
            // Visibility follows the chosen value: null hides the view, while "" still shows it,
            // empty.
            if (assert_) {
                view.setText(validValue);
                view.setVisibility(validValue == null ? View.GONE : View.VISIBLE);
            } else {
                view.setText(inValidValue);
                view.setVisibility(inValidValue == null ? View.GONE : View.VISIBLE);
            }
        }
    }

    /**
     * 设置TextView颜色
     *
     * @param textView
     * @param start     开始
     * @param end       结尾
     * @param colorID   颜色ID
     * @param textSizeID  文字大小ID
     * @param totalText 文字
     */
    public static void setTextViewSpan(TextView textView, int start, int end, int colorID, int textSizeID, String totalText) {
        // start and end index into totalText and must satisfy 0 <= start <= end <= length, or
        // setSpan throws; e.g. "Total 12" with start 6 and end 8 styles only "12". A null
        // totalText leaves the view as it is.
        if (totalText != null) {
            SpannableStringBuilder colorSpan = new SpannableStringBuilder(totalText);
            // A resource id of 0 or less skips that span, so passing 0 changes only the color or
            // only the size.
            if (colorID>0){
                ForegroundColorSpan O_ColorSpan = new ForegroundColorSpan(ContextCompat.getColor(textView.getContext(), colorID));
                colorSpan.setSpan(O_ColorSpan, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            if (textSizeID>0){
                // The size is resolved to pixels, and AbsoluteSizeSpan's one-argument constructor
                // reads it as pixels, so the span matches the dimension exactly.
                AbsoluteSizeSpan fontSpan=new AbsoluteSizeSpan(textView.getContext().getResources().getDimensionPixelSize(textSizeID));
                colorSpan.setSpan(fontSpan,start,end,Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            textView.setText(colorSpan);
        }
    }

    /**
     * 输入框必填项
     *
     * @param view
     */
    public static void setTextViewRequiredSymbol(View view) {
        // Views that are not TextViews, and empty text, are left alone.
        if (view instanceof TextView) {
            TextView textView = ((TextView) view);
            String string = textView.getText().toString();
            if (string.length() != 0) {
                // Example: "Name" becomes "Name *" and the span covers indices 4 to 6, coloring
                // the space and the asterisk. Each call appends again, so marking a label twice
                // yields "Name * *".
                String data = string + " *";
                SpannableStringBuilder colorSpan = new SpannableStringBuilder(data);
                ForegroundColorSpan O_ColorSpan = new ForegroundColorSpan(ContextCompat.getColor(textView.getContext(), R.color.add_tag));
                colorSpan.setSpan(O_ColorSpan, data.length() - 2, data.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                textView.setText(colorSpan);
            }
        }
    }

    /**
     * 车主散客的显示
     *
     * @param textView
     * @param ownerName
     * @param ownerPhone
     */
    public static void setMemberTextViewShow(TextView textView, String ownerName, String ownerPhone) {
        // Name and phone give "name/phone", and a name alone gives the name; with no name, even
        // when a phone is present, it falls back to the other_client string.
        if (!TextUtils.isEmpty(ownerName) && !TextUtils.isEmpty(ownerPhone)) {
            textView.setText(ownerName + "/" + ownerPhone);
        } else if (!TextUtils.isEmpty(ownerName)) {
            textView.setText(ownerName);
        } else {
            textView.setText(textView.getContext().getString(R.string.other_client));
        }
    }

    /**
     * 创建更多按钮
     * @param context
     * @param listener
     * @return
     */
    public static TextView createMoreButton(Context context, View.OnClickListener
            listener) {
        TextView more = new TextView(context);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        // Left padding is small_margin, top and bottom are small_center_margin, and there is no
        // right padding.
        more.setPadding(context.getResources().getDimensionPixelOffset(R.dimen.small_margin), context.getResources().getDimensionPixelOffset(R.dimen
                .small_center_margin), 0, context.getResources().getDimensionPixelOffset(R.dimen
                .small_center_margin));
        more.setLayoutParams(layoutParams);
        more.setTextColor(ContextCompat.getColor(context, R.color.main_color));
        // getDimensionPixelSize already returns pixels, so the unit is COMPLEX_UNIT_PX to avoid a
        // second scaling by density.
        more.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.getResources().getDimensionPixelSize(R.dimen.normal_size));
        more.setText(context.getString(R.string.more));
        more.setOnClickListener(listener);
        return more;
    }

    /**
     * 创建底部按钮的统一样式
     *
     * @param context
     * @return
     */
    public static TextView createBottomButton(Context context, View.OnClickListener listener) {
        TextView textView = new TextView(context);
        // Fixed width and height come from dimens, and a left margin spaces this button from the
        // one before it; no text is set, so the caller must set it.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(context.getResources().getDimensionPixelOffset
                (R.dimen.button_width), context.getResources().getDimensionPixelOffset(R.dimen.button_height));
        layoutParams.leftMargin = context.getResources().getDimensionPixelOffset(R.dimen.button_space);
        textView.setLayoutParams(layoutParams);
        textView.setGravity(Gravity.CENTER);
        textView.setBackground(ContextCompat.getDrawable(context, R.drawable.shape_business_button));
        textView.setTextColor(ContextCompat.getColor(context, R.color.main_color));
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.getResources().getDimensionPixelSize(R.dimen.normal_size));
        textView.setOnClickListener(listener);
        return textView;
    }

    /**
     * 去掉当前焦点
     * @param activity
     */
    public static void clearCurrentFocus(Activity activity) {
        if (activity != null) {
            View focusView = activity.getCurrentFocus();
            // Does nothing if no view in the window holds focus.
            if (focusView != null) {
                focusView.clearFocus();
            }
        }
    }
    /**
     * 车辆购销合约状态
     */
    public static void setCarSaleTagStyle(Context mContext,TextView textView, int isSelect) {

        // Only 1 selects the "contained" style; every other value, including 0 and 2, gets the
        // "not contained" style.
        if (isSelect==1){
            textView.setBackgroundResource(R.drawable.shape_orange_stroke_2);
            textView.setTextColor(ContextCompat.getColor(mContext, R.color.add_tag));
            textView.setText(mContext.getString(R.string.car_sale_total_price_contained));
        }else {
            textView.setBackgroundResource(R.drawable.shape_gray_stroke_2);
            textView.setTextColor(ContextCompat.getColor(mContext, R.color.important_assist_color));
            textView.setText(mContext.getString(R.string.car_sale_total_price_not_contained));
        }

    }

    /**
     * Same as setTextViewRequiredSymbol, as is markRequiredField below.
     */
    public static void markRequired(View view) {
        setTextViewRequiredSymbol(view);
    }

    public static void markRequiredField(View view) {
        setTextViewRequiredSymbol(view);
    }

    public static int[] getScreenSize(Context context) {
        // Delegates to KeyboardUtils, and the array's layout is whatever that method returns.
        return KeyboardUtils.getScreenSize(context);
    }

    public static void hideSoftInput(View view) {
        // Delegates to KeyboardUtils.hideKeyboard with this view.
        KeyboardUtils.hideKeyboard(view);
    }
}
