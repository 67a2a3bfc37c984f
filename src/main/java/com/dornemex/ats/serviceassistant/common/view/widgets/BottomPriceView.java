/*
 * Builds a horizontal bar in code from a price text, a hidden info icon, a weighted spacer and a
 * hidden button, then keeps the price text in step with two pieces of state, the label and the
 * amount. Each price setter stores its value and calls refreshTotal, so the text is always rebuilt
 * from both fields together. setOperateBtn and setPriceInfoIvVisibility reveal the hidden
 * children, and setListener sends clicks from all three children to one listener, which can tell
 * them apart by their fixed ids.
 */
package com.dornemex.ats.serviceassistant.common.view.widgets;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dornemex.ats.serviceassistant.R;

import java.util.Locale;

/**
 * 页面底部的合计栏：左侧为合计说明和金额(id为total_price_tv)及明细图标(id为price_info_iv)，
 * 右侧为操作按钮(id为operate_btn)；三者的点击都交给setListener设置的监听器
 */
public class BottomPriceView extends LinearLayout {

    private final TextView totalPriceTv;
    private final ImageView priceInfoIv;
    private final Button operateBtn;
    private String totalPriceChinese = "";
    private double totalPrice;

    public BottomPriceView(Context context) {
        this(context, null);
    }

    public BottomPriceView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        // 12 dp converted to pixels with the screen density; e.g. at density 2.0 this is 24 px,
        // and the info icon gets half of it, 12 px.
        int padding = (int) (12 * getResources().getDisplayMetrics().density);

        totalPriceTv = new TextView(context);
        totalPriceTv.setId(R.id.total_price_tv);
        totalPriceTv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        totalPriceTv.setTextColor(Color.parseColor("#333333"));
        totalPriceTv.setPadding(padding, 0, 0, 0);
        addView(totalPriceTv, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));

        priceInfoIv = new ImageView(context);
        priceInfoIv.setId(R.id.price_info_iv);
        priceInfoIv.setImageResource(android.R.drawable.ic_menu_info_details);
        priceInfoIv.setVisibility(GONE);
        priceInfoIv.setPadding(padding / 2, 0, 0, 0);
        addView(priceInfoIv, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        // An empty view with weight 1 and zero size takes all remaining width, which pushes the
        // button to the right edge.
        addView(new View(context), new LayoutParams(0, 0, 1));

        operateBtn = new Button(context);
        operateBtn.setId(R.id.operate_btn);
        operateBtn.setVisibility(GONE);
        addView(operateBtn, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));

        // Runs at construction so the text already reads "：¥0.00", since the label starts empty
        // and the amount at 0.
        refreshTotal();
    }

    /**
     * 显示操作按钮并设置按钮文字
     */
    public void setOperateBtn(int textRes) {
        operateBtn.setText(textRes);
        operateBtn.setVisibility(VISIBLE);
    }

    public void setTotalPrice(double totalPrice) {
        this.totalPrice = totalPrice;
        refreshTotal();
    }

    /**
     * 金额前面的说明文字，如"价税合计"
     */
    public void setTotalPriceChinese(String totalPriceChinese) {
        // Null becomes empty so refreshTotal never prints "null" before the colon.
        this.totalPriceChinese = totalPriceChinese == null ? "" : totalPriceChinese;
        refreshTotal();
    }

    public void setPriceInfoIvVisibility(int visibility) {
        priceInfoIv.setVisibility(visibility);
    }

    public void setListener(View.OnClickListener listener) {
        totalPriceTv.setOnClickListener(listener);
        priceInfoIv.setOnClickListener(listener);
        operateBtn.setOnClickListener(listener);
    }

    private void refreshTotal() {
        // Locale.CHINA fixes a dot as decimal separator and two decimals; e.g. label 价税合计 with
        // 12.5 gives 价税合计：¥12.50.
        totalPriceTv.setText(totalPriceChinese + "：¥" + String.format(Locale.CHINA, "%.2f", totalPrice));
    }
}
