/*
 * Builds a read-only text summary of the quote found in the activity's occasion stack under the
 * key "CalculatorDetail", shows it in one text view, and hands the same text to the system share
 * sheet. readLaunchParams fetches the quote, initViews finds the text view, and showInitialData
 * builds the text and shows it. showInitialData therefore needs both earlier steps to have run.
 * The text is kept in a field so that sharing sends exactly what is on screen.
 */
package com.dornemex.ats.serviceassistant.presale.calculator.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.dornemex.ats.serviceassistant.R;
import com.dornemex.ats.serviceassistant.common.activity.AssistantActivity;
import com.dornemex.ats.serviceassistant.common.utils.StringUtils;
import com.dornemex.ats.serviceassistant.presale.entity.calculator.CalculatorDetail;

/**
 * 报价分享预览：显示报价器放在数据缓存 "CalculatorDetail" 下的报价，标题栏右侧以系统分享发出报价文字。
 */
public class CalculatorSharePreviewActivity extends AssistantActivity {

    /**
     * May be null; buildPreviewText then yields an empty string and sharing stays disabled.
     */
    private CalculatorDetail calculatorDetail;
    private TextView contentTv;
    /**
     * Cached result of buildPreviewText, reused by onClick so the shared text matches the display.
     */
    private String previewText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_calculator_share_preview);
    }

    @Override
    public boolean readLaunchParams() {
        calculatorDetail = getOccasionStack().get("CalculatorDetail");
        return super.readLaunchParams();
    }

    @Override
    public boolean initViews() {
        contentTv = (TextView) findViewById(R.id.preview_content_tv);
        return super.initViews();
    }

    @Override
    public boolean initTitleBar() {
        getTitleBar().setBackVisibility(View.VISIBLE);
        getTitleBar().setTitle("报价预览");
        getTitleBar().setRightText("分享");
        return super.initTitleBar();
    }

    @Override
    public boolean showInitialData() {
        previewText = buildPreviewText(calculatorDetail);
        contentTv.setText(previewText);
        return true;
    }

    /**
     * Appends one "label：value" line per non-blank field in a fixed order. Amount fields are
     * always formatted and passed in, and each cost item adds a line with its project name as the
     * label. The loan block is added only when paymentType equals "2".
     */
    private String buildPreviewText(CalculatorDetail detail) {
        if (detail == null) {
            return "";
        }
        StringBuilder sb = new StringBuilder();
        appendLine(sb, "客户", detail.customerName);
        appendLine(sb, "电话", detail.tel);
        // Brand, series and model are joined with single spaces into one line.
        appendLine(sb, "车型", StringUtils.join(" ", new String[]{detail.brandName, detail.seriesName, detail.modelName}));
        appendLine(sb, "车价", getString(R.string.symbol_amount, StringUtils.formatNumber((double) detail.purchasePrice)));
        appendLine(sb, "必要花费", getString(R.string.symbol_amount, StringUtils.formatNumber((double) detail.entryCostAmt)));
        appendLine(sb, "商业保险", getString(R.string.symbol_amount, StringUtils.formatNumber((double) detail.businessCostAmt)));
        // A null cost list adds no lines.
        if (detail.otherCostBeanList != null) {
            for (CalculatorDetail.OtherCostBean cost : detail.otherCostBeanList) {
                appendLine(sb, cost.projectName, getString(R.string.symbol_amount, StringUtils.formatNumber((double) cost.amt)));
            }
        }
        if ("2".equals(detail.paymentType)) {
            appendLine(sb, "贷款方案", detail.loanSchemeName);
            appendLine(sb, "首付", getString(R.string.symbol_amount, StringUtils.formatNumber((double) detail.downPaymentAmt)));
            appendLine(sb, "月供", getString(R.string.symbol_amount, StringUtils.formatNumber((double) detail.monthAmt)));
            // Without this check, concatenation would produce the non-blank text "null年" and
            // appendLine would print it.
            if (detail.yearValue != null) {
                appendLine(sb, "还款年限", detail.yearValue + "年");
            }
            appendLine(sb, "首期付款", getString(R.string.symbol_amount, StringUtils.formatNumber((double) detail.totalFirstAmt)));
        }
        appendLine(sb, "总价", getString(R.string.symbol_amount, StringUtils.formatNumber((double) detail.totalAmt)));
        appendLine(sb, "备注", detail.remark);
        return sb.toString();
    }

    /**
     * Drops null, empty or whitespace-only values, so a missing phone number adds no line at all.
     * Lines are separated by a newline only between entries, so the text never starts or ends with
     * one.
     */
    private static void appendLine(StringBuilder sb, String label, String value) {
        if (TextUtils.isEmpty(value) || TextUtils.isEmpty(value.trim())) {
            return;
        }
        if (sb.length() > 0) {
            sb.append('\n');
        }
        sb.append(label).append("：").append(value);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // Only the title_right view triggers sharing, and only when the text is non-empty. The
        // base class still receives every click first.
        if (v.getId() == R.id.title_right && !TextUtils.isEmpty(previewText)) {
            // A plain-text ACTION_SEND wrapped in a chooser, so the user picks the target app each
            // time.
            Intent intent = new Intent(Intent.ACTION_SEND);
            intent.setType("text/plain");
            intent.putExtra(Intent.EXTRA_TEXT, previewText);
            startActivity(Intent.createChooser(intent, "分享报价"));
        }
    }
}
