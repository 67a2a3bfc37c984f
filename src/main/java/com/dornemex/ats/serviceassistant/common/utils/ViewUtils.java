/*
 * Static helpers for Android views: reading ints, longs, doubles and text from fields with null or
 * zero fallbacks, writing text with optional watcher suppression, eliding long digit strings in
 * the middle, styling enabled and visible states, adding coloured spans and required-field marks,
 * building buttons and filter check boxes, and sizing logo views within fixed bounds. Each method
 * acts on the passed view at call time and keeps no state between calls. Many return early on a
 * null view, while others require a non-null one. The later one-line methods forward to the
 * earlier helpers under other names, and the last few forward to KeyboardUtils and StatusBarUtils.
 */
package com.dornemex.ats.serviceassistant.common.utils;

import android.app.Activity;
import android.content.Context;
import android.support.annotation.ColorRes;
import android.support.v4.content.ContextCompat;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dornemex.ats.serviceassistant.R;
import com.dornemex.ats.serviceassistant.common.view.widgets.WatcherEditText;

public class ViewUtils {

    /*EditText*/
    public static void setTextSafely(EditText editText, String text) {
        // Passing true means text watchers fire as with a normal setText.
        setTextMaybeSilently(editText, text, true);
    }

    /**
     * A null text is treated as empty. Watchers are skipped only when notifyWatcher is false and
     * the field is a WatcherEditText, via setTextNotWatcher; any other EditText goes through
     * setText, so the flag has no effect there.
     */
    public static void setTextMaybeSilently(EditText editText, String text, boolean notifyWatcher) {
        if (editText == null) {
            return;
        }
        if (text == null) {
            text = "";
        }
        if (notifyWatcher || !(editText instanceof WatcherEditText)) {
            editText.setText(text);
        } else {
            ((WatcherEditText) editText).setTextNotWatcher(text);
        }
        // Moves the cursor to the end; any exception from setSelection, such as an index past the
        // stored text, is ignored so the text change still stands.
        try {
            editText.setSelection(text.length());
        } catch (Exception e) {
            // ignore
        }
    }

    /**
     * Returns null both for a null view and for empty text; whitespace-only text is returned as
     * is.
     */
    public static String getTextOrNull(TextView textView) {
        if (textView != null) {
            String text = textView.getText().toString();
            return text.length() == 0 ? null : text;
        } else {
            return null;
        }
    }

    /**
     * Empty text gives 0, and so does text Integer.parseInt rejects, such as "12.5", "abc" or
     * anything above 2147483647, after printing the stack trace; a result of 0 therefore cannot be
     * told apart from a typed "0".
     */
    public static int getIntOrZero(EditText editText) {
        if (editText == null) {
            return 0;
        }
        String text = editText.getText().toString();
        if (TextUtils.isEmpty(text)) {
            return 0;
        }
        try {
            return Integer.parseInt(text);
        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        }
    }

    /**
     * Same parsing as getIntOrZero, but a null field, empty text or unparseable text gives null,
     * so callers can tell a missing value from a typed 0.
     */
    public static Integer getIntOrNull(EditText editText) {
        if (editText == null) {
            return null;
        }
        String text = editText.getText().toString();
        if (TextUtils.isEmpty(text)) {
            return null;
        }
        try {
            return Integer.parseInt(text);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Text starting or ending with a dot, such as ".5" or "3.", gives 0 before parsing even though
     * Double.parseDouble accepts both, so a half-typed decimal reads as 0; other parse failures
     * also give 0.
     */
    public static double getDoubleOrZero(EditText editText) {
        if (editText == null) {
            return 0d;
        }
        String text = editText.getText().toString();
        if (text.length() == 0) {
            return 0d;
        }
        if (text.startsWith(".") || text.endsWith(".")) {
            return 0d;
        }
        try {
            return Double.parseDouble(text);
        } catch (Exception e) {
            e.printStackTrace();
            return 0d;
        }
    }

    /**
     * Mirrors getDoubleOrZero with null in place of 0 for a null view, empty text, a leading or
     * trailing dot or unparseable text, and accepts any TextView, not only an EditText.
     */
    public static Double getDoubleOrNull(TextView textView) {
        if (textView == null) {
            return null;
        }
        String text = textView.getText().toString();
        if (text.length() == 0) {
            return null;
        }
        if (text.startsWith(".") || text.endsWith(".")) {
            return null;
        }
        try {
            return Double.parseDouble(text);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * String form of the same rules: null, empty, dot-edged or unparseable input gives 0, so "3."
     * gives 0 while "3.0" gives 3.0.
     */
    public static double parseDoubleOrZero(String str) {
        if (str == null || str.length() == 0) {
            return 0d;
        }
        if (str.startsWith(".") || str.endsWith(".")) {
            return 0d;
        }
        try {
            return Double.parseDouble(str);
        } catch (Exception e) {
            e.printStackTrace();
            return 0d;
        }
    }

    /**
     * 设置长串数字, 用省略号代替部分数字
     *
     * @param tail     尾部要显示的数字个数
     */
    public static void setEllipsizedText(final TextView textView, final String text, final int tail) {
        // A width of 0 usually means the view has not been laid out yet, so the work is posted to
        // the view's queue to run once a real width is available.
        if (textView.getWidth() == 0) {
            textView.post(new Runnable() {
                @Override
                public void run() {
                    applyEllipsizedText(textView, text, tail);
                }
            });
        } else {
            applyEllipsizedText(textView, text, tail);
        }
    }

    private static void applyEllipsizedText(TextView textView, String text, int tail) {
        // Fits against the content width (view width minus horizontal padding). If the text is too
        // wide, the last tail characters are kept behind "..." and characters are dropped from the
        // end of the front part until both fit. Example: "1234567890" with tail 4 splits into
        // "123456" and "...7890"; if only "12" still fits beside the suffix, "12...7890" is shown.
        // A tail longer than the text, or a suffix alone wider than the view, leaves the full text
        // unchanged.
        float origin = textView.getPaint().measureText(text);
        // 可供显示文本的宽度
        float width = textView.getWidth() - textView.getPaddingLeft() - textView.getPaddingRight();
        if (width >= origin) {
            textView.setText(text);
        } else {
            int index = text.length() - tail;
            if (index <= -1) {
                // 文本太短
                textView.setText(text);
            } else {
                String prefix = text.substring(0, index);
                String suffix = "..." + text.substring(index);
                float prefixWidth = textView.getPaint().measureText(prefix);
                float suffixWidth = textView.getPaint().measureText(suffix);
                if (suffixWidth > width) {
                    // 尾部都显示不下
                    textView.setText(text);
                } else {
                    // 剪去前面多余文本
                    float remnantWidth = width - prefixWidth; // 当前余下显示宽度
                    // Ends at the latest when the prefix is empty, because the check above
                    // guarantees the suffix alone fits within width.
                    while (remnantWidth < suffixWidth) {
                        prefix = prefix.substring(0, prefix.length() - 1);
                        prefixWidth = textView.getPaint().measureText(prefix);
                        remnantWidth = width - prefixWidth;
                    }
                    String result = String.format("%s%s", prefix, suffix);
                    textView.setText(result);
                }
            }
        }
    }

    /**
     * Switches the enabled state together with the background drawable and text colour so a
     * disabled field looks distinct; null is ignored.
     */
    public static void setEditTextEnabled(EditText editText, boolean enabled) {
        if (editText == null) {
            return;
        }
        editText.setEnabled(enabled);
        if (enabled) {
            editText.setBackgroundResource(R.drawable.shape_white_enable);
            editText.setTextColor(ContextCompat.getColor(editText.getContext(), R.color.important_color));
        } else {
            editText.setBackgroundResource(R.drawable.shape_white_disable);
            editText.setTextColor(ContextCompat.getColor(editText.getContext(), R.color.important_assist_color));
        }
    }

    /*TextView*/
    public static void setTextViewEnabled(TextView textView, boolean enabled) {
        if (textView == null) {
            return;
        }
        // Only the enabled flag and text colour change here; unlike setEditTextEnabled, the
        // background is left as it is.
        textView.setEnabled(enabled);
        if (enabled) {
            textView.setTextColor(ContextCompat.getColor(textView.getContext(), R.color.important_color));
        } else {
            textView.setTextColor(ContextCompat.getColor(textView.getContext(), R.color.important_assist_color));
        }
    }

    /**
     * Empty text or text Long.parseLong rejects gives 0, as does a null view.
     */
    public static long getLongOrZero(TextView textView) {
        if (textView != null) {
            String text = textView.getText().toString();
            if (text.length() == 0) {
                return 0l;
            }
            try {
                return Long.parseLong(text);
            } catch (Exception e) {
                e.printStackTrace();
                return 0l;
            }
        }
        return 0;
    }

    public static void setRepairReceiptStatus(TextView textView, int status) {
        if (textView == null) {
            return;
        }
        // Status codes 1 to 10 each map to a status string; any other value leaves the current
        // text untouched.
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

    /**
     * 若content为空，隐藏，否则显示，并设置文本
     */
    public static void setTextOrHide(TextView textView, Object content) {
        // Visibility is decided first, then text is set regardless: a null content hides the view
        // but still sets the text "null" through string concatenation, and a non-String such as an
        // Integer is shown via its toString. The view must not be null.
        setVisibleIfNotEmpty(textView, content);
        if (content instanceof String) {
            textView.setText((String) content);
        } else {
            textView.setText(content + "");
        }
    }

    public static void setVisibleIfNotEmpty(View view, Object content) {
        // Only null and an empty String count as empty; a string of spaces or a non-String such as
        // the number 0 makes the view visible.
        if (content == null || (content instanceof String && TextUtils.isEmpty((String) content))) {
            view.setVisibility(View.GONE);
        } else {
            view.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 批量设置显示隐藏
     *
     * @param visibility View.VISIBLE等的visibility状态
     */
    public static void setVisibilityAll(int visibility, View... views) {
        if (views == null || views.length == 0) {
            return;
        }
        // Null entries are skipped, so optional views can be passed without checks.
        for (View view : views) {
            if (view != null) {
                view.setVisibility(visibility);
            }
        }
    }

    public static void setVisibleOrGone(View view, boolean visible) {
        if (view == null) {
            return;
        }
        if (visible) {
            view.setVisibility(View.VISIBLE);
        } else {
            view.setVisibility(View.GONE);
        }
    }

    /**
     * 当条件为true时，设置trueText，否则设置falseText
     */
    public static void setTextByCondition(TextView textView, boolean condition, String trueText, String falseText) {
        if (textView == null) {
            return;
        }
        // Each branch sets the chosen text, then hides the view when that text is null and shows
        // it otherwise; an empty string still leaves the view visible.
        if (condition) {
            textView.setText(trueText);
            if (trueText == null) {
                textView.setVisibility(View.GONE);
            } else {
                textView.setVisibility(View.VISIBLE);
            }
        } else {
            textView.setText(falseText);
            if (falseText == null) {
                textView.setVisibility(View.GONE);
            } else {
                textView.setVisibility(View.VISIBLE);
            }
        }
    }

    public static void setSpannableText(TextView textView, int start, int end, int color, int size, String text) {
        if (text == null) {
            return;
        }
        // color and size are resource ids, each applied over start to end (end excluded) only when
        // positive, so 0 skips that span; start and end must lie within text or setSpan throws.
        SpannableStringBuilder SpAN = new SpannableStringBuilder(text);
        if (color > 0) {
            SpAN.setSpan(new ForegroundColorSpan(ContextCompat.getColor(textView.getContext(), color)), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        if (size > 0) {
            SpAN.setSpan(new AbsoluteSizeSpan(textView.getContext().getResources().getDimensionPixelSize(size)), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        textView.setText(SpAN);
    }

    public static void setColoredSuffix(TextView textView, String base, String suffix, @ColorRes int color) {
        if (base == null || suffix == null) {
            return;
        }
        String text = String.format("%s%s", base, suffix);
        SpannableStringBuilder SpAN = new SpannableStringBuilder(text);
        // The span covers exactly the suffix: base "Total" and suffix "(5)" give "Total(5)" with
        // characters 5 to 8 coloured.
        SpAN.setSpan(new ForegroundColorSpan(ContextCompat.getColor(textView.getContext(), color)), text.length() - suffix.length(), text.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        textView.setText(SpAN);
    }

    /**
     * 为文本加上必填的红色标记
     */
    public static void markRequiredField(View view) {
        // Non-TextViews and empty text are ignored, and text already ending in " *" is left alone,
        // so repeated calls add the mark once. For "Name" the result is "Name *" with its last two
        // characters in the add_tag colour.
        if (!(view instanceof TextView)) {
            return;
        }
        TextView textView = (TextView) view;
        String origin = textView.getText().toString();
        if (origin.length() == 0) {
            return;
        }
        if (!origin.endsWith(" *")) {
            String mark = origin + " *";
            SpannableStringBuilder SpAN = new SpannableStringBuilder(mark);
            SpAN.setSpan(new ForegroundColorSpan(ContextCompat.getColor(textView.getContext(), R.color.add_tag)), mark.length() - 2, mark.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            textView.setText(SpAN);
        }
    }

    /**
     * 为文本加上必填的红色标记
     */
    public static void setRequiredMark(View view, boolean before) {
        // With before true the mark is "* " at the front and colours characters 0 to 2. The
        // duplicate check looks for a trailing " *" and, with before true, a leading "* ", so
        // repeated calls never stack marks.
        if (!(view instanceof TextView)) {
            return;
        }
        TextView textView = (TextView) view;
        String origin = textView.getText().toString();
        if (origin.length() == 0) {
            return;
        }
        if (!origin.endsWith(" *") && !(before && origin.startsWith("* "))) {
            // A text already ending in " *" gets no leading mark either, even when before is true.
            String mark = before ? "* " + origin : origin + " *";
            SpannableStringBuilder SpAN = new SpannableStringBuilder(mark);
            SpAN.setSpan(new ForegroundColorSpan(ContextCompat.getColor(textView.getContext(), R.color.add_tag)), before ? 0 : mark.length() - 2, before ? 2 : mark.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            textView.setText(SpAN);
        }
    }

    public static void removeRequiredMark(TextView textView) {
        if (textView == null) {
            return;
        }
        String originText = textView.getText().toString();
        // Acts only when the text ends with " *", and replace then drops every " *" in the text,
        // so "A * B *" becomes "A B"; a leading "* " mark does not match the check and stays.
        if (originText.endsWith(" *")) {
            originText = originText.replace(" *", "");
            textView.setText(originText);
        }
    }

    public static void setJoinedClientText(TextView textView, String carOwner, String driver) {
        // Owner and driver give "owner/driver" and an owner alone gives the owner; a driver alone
        // or neither name shows the other_client string instead.
        if (!TextUtils.isEmpty(carOwner) && !TextUtils.isEmpty(driver)) {
            textView.setText(carOwner + "/" + driver);
        } else if (!TextUtils.isEmpty(carOwner)) {
            textView.setText(carOwner);
        } else {
            textView.setText(textView.getContext().getString(R.string.other_client));
        }
    }

    /*办理/审核/保存 按钮通用动态添加*/
    public static TextView createMoreButton(Context context, View.OnClickListener onClickListener) {
        TextView textView = new TextView(context);
        // The params are LinearLayout.LayoutParams, matching a LinearLayout parent; the text size
        // is applied in raw pixels because getDimensionPixelSize has already scaled the dimension.
        ViewGroup.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        textView.setPadding(context.getResources().getDimensionPixelOffset(R.dimen.small_margin), context.getResources().getDimensionPixelOffset(R.dimen.small_center_margin), 0, context.getResources().getDimensionPixelOffset(R.dimen.small_center_margin));
        textView.setLayoutParams(params);
        textView.setTextColor(ContextCompat.getColor(context, R.color.main_color));
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.getResources().getDimensionPixelSize(R.dimen.normal_size));
        textView.setText(context.getString(R.string.more));
        textView.setOnClickListener(onClickListener);
        return textView;
    }

    public static TextView createBusinessButton(Context context, View.OnClickListener onClickListener) {
        TextView textView = new TextView(context);
        ViewGroup.LayoutParams params = new LinearLayout.LayoutParams(context.getResources().getDimensionPixelOffset(R.dimen.button_width), context.getResources().getDimensionPixelOffset(R.dimen.button_height));
        ((LinearLayout.LayoutParams) params).leftMargin = context.getResources().getDimensionPixelOffset(R.dimen.button_space);
        textView.setLayoutParams(params);
        textView.setGravity(Gravity.CENTER);
        textView.setBackground(ContextCompat.getDrawable(context, R.drawable.shape_business_button));
        textView.setTextColor(ContextCompat.getColor(context, R.color.main_color));
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.getResources().getDimensionPixelSize(R.dimen.normal_size));
        textView.setOnClickListener(onClickListener);
        return textView;
    }

    public static void clearCurrentFocus(Activity activity) {
        if (activity == null) {
            return;
        }
        // Nothing happens when no view in the activity has focus.
        View currentFocus = activity.getCurrentFocus();
        if (currentFocus != null) {
            currentFocus.clearFocus();
        }
    }

    public static void setCarSaleTotalPriceStyle(Context context, TextView textView, int color) {
        // Only the value 1 selects the orange "contained" style; any other value, including 0,
        // selects the grey "not contained" style.
        if (color == 1) {
            textView.setBackgroundResource(R.drawable.shape_orange_stroke_2);
            textView.setTextColor(ContextCompat.getColor(context, R.color.add_tag));
            textView.setText(context.getString(R.string.car_sale_total_price_contained));
        } else {
            textView.setBackgroundResource(R.drawable.shape_gray_stroke_2);
            textView.setTextColor(ContextCompat.getColor(context, R.color.important_assist_color));
            textView.setText(context.getString(R.string.car_sale_total_price_not_contained));
        }
    }

    /*CarCompany*/

    /**
     * 车辆logo图片显示
     *
     * @param width  原图宽
     * @param height 原图高
     */
    public static void resizeImageView(View itv, int width, int height) {
        // Requires the view to already have layout params, for example from inflation, or the
        // assignments below fail.
        ViewGroup.LayoutParams params = itv.getLayoutParams();
        Context context = itv.getContext();
        // 图片最小尺寸
        float minWidth = KeyboardUtils.dpToPxFloat(context, 80);
        float minHeight = KeyboardUtils.dpToPxFloat(context, 80);
        // Sizes are compared as width plus height, so the lower bound is 160dp (80 by 80) and the
        // upper bound 280dp (140 by 140).
        float minSize = minWidth + minHeight;
        // 图片最大宽和高
        float maxWidth = KeyboardUtils.dpToPxFloat(context, 140);
        float maxHeight = KeyboardUtils.dpToPxFloat(context, 140);
        float maxSize = maxWidth + maxHeight;
        // 原图尺寸
        float originSize = width + height;
        // Example at density 1, where dp equals px: a 400x200 image sums to 600, above 280; width
        // is larger, so ratio 140/400 = 0.35 scales it to 140x70.
        if (originSize > maxSize) {
            // 原图尺寸超过最大尺寸
            float ratio;
            if (width > height) {
                // 宽比高大
                ratio = maxWidth / width;
            } else {
                // 高比宽大
                ratio = maxHeight / height;
            }
            // 原图尺寸超过最大值需要保持在最大尺寸以内
            width = (int) (width * ratio);
            height = (int) (height * ratio);
        } else if (originSize < minSize) {
            float ratio;
            if (width < height) {
                // 宽比高小
                ratio = minWidth / width;
            } else {
                // 高比宽小
                ratio = minHeight / height;
            }
            // 原图尺寸太小，需要放大到最小尺寸以上
            width = (int) (width * ratio);
            height = (int) (height * ratio);
        }
        // Clamping happens after either branch and per side, so enlarging can break the aspect
        // ratio: 40x20 sums to 60, below 160, scales by 80/20 = 4 to 160x80 and ends as 140x80.
        width = (int) (width > maxWidth ? maxWidth : width);
        height = (int) (height > maxHeight ? maxHeight : height);

        // 12dp is added to each side after clamping, so the view is at most 152dp square.
        params.width = width + KeyboardUtils.dpToPx(context, 12);
        params.height = height + KeyboardUtils.dpToPx(context, 12);
        itv.setLayoutParams(params);
    }

    public static void setViewSize(View view, int width, int height) {
        // Requires existing layout params; width and height are in pixels or LayoutParams
        // constants such as MATCH_PARENT.
        ViewGroup.LayoutParams params = view.getLayoutParams();
        params.width = width;
        params.height = height;
        view.setLayoutParams(params);
    }

    /*返回字典等级筛选第一项，或者精品筛选第一项, id为字典ID*/
    public static View createFilterCheckBox(Context context, String text, int id) {
        // Inflated without a parent, so the caller adds the box to a container; setId replaces the
        // layout's id so the box can be found again by that id.
        CheckBox checkBox = (CheckBox) LayoutInflater.from(context).inflate(R.layout.view_filter_common_checkbox, null, false);
        checkBox.setText(text);
        checkBox.setId(id);
        return checkBox;
    }

    public static double getDouble(TextView textView) {
        Double value = getDoubleOrNull(textView);
        // Null from getDoubleOrNull becomes 0, matching getDoubleOrZero's result while accepting
        // any TextView.
        return value == null ? 0 : value;
    }

    public static String getText(TextView textView) {
        // From here on, methods forward unchanged to the helpers above under other names, so their
        // null handling and results are exactly those of the target.
        return getTextOrNull(textView);
    }

    public static String getValueText(TextView textView) {
        return getTextOrNull(textView);
    }

    public static void setText(EditText editText, String text, boolean notifyWatcher) {
        setTextMaybeSilently(editText, text, notifyWatcher);
    }

    public static void setTextAndSelection(EditText editText, String text) {
        setTextSafely(editText, text);
    }

    public static void setTextIfNotEmpty(TextView textView, Object content) {
        setTextOrHide(textView, content);
    }

    public static void setVisible(View view, boolean visible) {
        setVisibleOrGone(view, visible);
    }

    public static void setSpanText(TextView textView, int start, int end, int color, int size, String text) {
        setSpannableText(textView, start, end, color, size, text);
    }

    public static void setSpanColor(TextView textView, int start, int end, int color, int size, String text) {
        // Despite its name this also applies the size span when size is positive, exactly as
        // setSpanText does.
        setSpannableText(textView, start, end, color, size, text);
    }

    public static void setColoredSuffixText(TextView textView, String base, String suffix, @ColorRes int color) {
        setColoredSuffix(textView, base, suffix, color);
    }

    public static void markRequired(View view) {
        // All three of these forward to markRequiredField, so the mark always goes at the end of
        // the text.
        markRequiredField(view);
    }

    public static void setRequired(View view) {
        markRequiredField(view);
    }

    public static void showRequiredMark(View view) {
        markRequiredField(view);
    }

    public static void clearRequired(TextView textView) {
        removeRequiredMark(textView);
    }

    public static void hideRequiredMark(TextView textView) {
        removeRequiredMark(textView);
    }

    public static void enableSelect(TextView textView) {
        setTextViewEnabled(textView, true);
    }

    public static void disableSelect(TextView textView) {
        setTextViewEnabled(textView, false);
    }

    public static void setSelectEnabled(TextView textView, boolean enabled) {
        setTextViewEnabled(textView, enabled);
    }

    public static void hideKeyboard(Activity activity) {
        // A null activity throws here; a null current focus is passed on to KeyboardUtils as is.
        KeyboardUtils.hideKeyboard(activity.getCurrentFocus());
    }

    /**
     * 软键盘弹出时调整窗口大小，不遮挡输入框
     */
    public static void adjustSoftInput(Activity activity) {
        // setSoftInputMode replaces the whole mode, so any state flags set earlier on this window
        // are cleared.
        activity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
    }

    public static int getStatusBarHeight(Context context) {
        // Delegates to StatusBarUtils, which computes the height.
        return StatusBarUtils.getStatusBarHeight(context);
    }

    public static void setStatusBarColor(Activity activity, int statusBarAlpha, View viewMargin) {
        // Delegates to StatusBarUtils with the alpha and the view to offset below the status bar.
        StatusBarUtils.setViewMarginForStatusBar(activity, statusBarAlpha, viewMargin);
    }
}
