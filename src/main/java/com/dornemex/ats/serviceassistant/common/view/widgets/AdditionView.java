/*
 * A form row with a text area on the left and an action icon on the right, both built in code.
 * refresh decides what is shown. With no value, the text is the hint in grey and the icon is the
 * stock add icon. With a value, the text is dark and the icon is the stock delete icon, unless
 * setOperate has set a custom icon. Both parts share one click listener and one tag, so the
 * handler tells them apart by view id.
 */
package com.dornemex.ats.serviceassistant.common.view.widgets;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dornemex.ats.serviceassistant.R;

/**
 * "添加"行：左侧显示已选的值(没有值时显示提示文字)，右侧是操作图标(没有值时为添加，有值时为清除)。
 * 点击值(id为value_tv)和操作图标(id为operate_tv)都交给setClickListener设置的监听器
 */
public class AdditionView extends LinearLayout {

    private static final int HINT_COLOR = Color.parseColor("#999999");
    private static final int VALUE_COLOR = Color.parseColor("#333333");

    private final TextView valueView;
    private final ImageView operateView;
    private CharSequence hint;
    private CharSequence value;
    /**
     * Custom icon resource; 0 means refresh chooses the add or delete icon based on the value.
     */
    private int operateRes;

    public AdditionView(Context context) {
        this(context, null);
    }

    public AdditionView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);

        valueView = new TextView(context);
        valueView.setId(R.id.value_tv);
        valueView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        valueView.setGravity(Gravity.CENTER_VERTICAL);
        // 10dp in pixels. The outer left and right edges get no padding, so the row lines up with
        // its container, while the text and icon stay 20dp apart.
        int padding = (int) (10 * getResources().getDisplayMetrics().density);
        valueView.setPadding(0, padding, padding, padding);
        // A width of 0 with weight 1 gives the text all the width the icon leaves.
        addView(valueView, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));

        operateView = new ImageView(context);
        operateView.setId(R.id.operate_tv);
        operateView.setPadding(padding, padding, 0, padding);
        addView(operateView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));

        // Runs once here so the empty state, with the add icon, shows before any setter is called.
        refresh();
    }

    public void setHint(CharSequence hint) {
        this.hint = hint;
        refresh();
    }

    /**
     * 提示文字后面跟一段补充说明，如("添加意向车型", "(单选)")
     */
    public void setHint(String hint, String subHint) {
        // The two parts are joined with no separator; a null subHint leaves the hint unchanged.
        setHint(subHint == null ? hint : hint + subHint);
    }

    /**
     * 设置显示的值；null或空字符串时显示提示文字
     */
    public void setValue(CharSequence value) {
        this.value = value;
        // Setting a value drops any custom icon, so refresh goes back to the add or delete icon.
        operateRes = 0;
        refresh();
    }

    /**
     * 当前显示的值，没有值时为null
     */
    public String getTextValue() {
        // Empty text counts as no value, the same test refresh uses.
        return TextUtils.isEmpty(value) ? null : value.toString();
    }

    /**
     * 用指定图片替换操作图标
     */
    public void setOperate(int drawableRes) {
        this.operateRes = drawableRes;
        // The icon shows at once and survives setHint. The next setValue resets it, and refresh
        // then chooses the add or delete icon.
        operateView.setImageResource(drawableRes);
    }

    public void setOperateVisibility(boolean visible) {
        operateView.setVisibility(visible ? VISIBLE : GONE);
    }

    public void setClickListener(View.OnClickListener listener) {
        valueView.setOnClickListener(listener);
        operateView.setOnClickListener(listener);
    }

    /**
     * 给值和操作图标设置tag，点击回调中可通过view.getTag()取回
     */
    public void setValueTag(Object tag) {
        valueView.setTag(tag);
        operateView.setTag(tag);
    }

    private void refresh() {
        if (TextUtils.isEmpty(value)) {
            valueView.setText(hint);
            valueView.setTextColor(HINT_COLOR);
        } else {
            valueView.setText(value);
            valueView.setTextColor(VALUE_COLOR);
        }
        // While a custom icon is set, only the text is updated and the icon is left alone.
        if (operateRes == 0) {
            operateView.setImageResource(TextUtils.isEmpty(value) ? android.R.drawable.ic_input_add : android.R.drawable.ic_delete);
        }
    }
}
