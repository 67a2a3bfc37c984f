/*
 * Shows the receipt total of a business report page: a label naming the unit, the summed amount,
 * and a web-page chart of each receipt. update stores the list and period, sums the amounts and,
 * once the views exist, redraws at once; otherwise showInitialData later draws whatever update
 * stored. Each redraw reloads a local HTML page and, when it finishes loading, hands the receipts
 * to the page's getData function as JSON.
 */
package com.dornemex.ats.serviceassistant.aftersale.report.fragment;

import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.dornemex.ats.serviceassistant.R;
import com.dornemex.ats.serviceassistant.common.fragment.AssistantFragment;
import com.dornemex.ats.serviceassistant.common.utils.StringUtils;
import com.dornemex.ats.serviceassistant.entity.RE;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class BusinessReportFormAmountFragment extends AssistantFragment {

    private WebView chartView;
    private TextView nameView;
    private TextView amountView;

    /**
     * Sum of every receipt amount in raw units; scaling for period 3 is applied only when it is
     * displayed.
     */
    private double total;
    private List<RE.Receipt> receipts;
    /**
     * Period code passed in by the parent; only the value 3 changes the units shown here.
     */
    private int period;

    /**
     * nameView, amountView and chartView are assigned here, so refreshTexts can only run after
     * this method.
     */
    @Override
    public boolean initViews() {
        nameView = (TextView) rootView.findViewById(R.id.name_tv);
        TextView titleView = (TextView) rootView.findViewById(R.id.title_tv);
        titleView.setText(R.string.business_report_new_total_head1);
        amountView = (TextView) rootView.findViewById(R.id.amount_tv);
        chartView = (WebView) rootView.findViewById(R.id.content_chart_wv);
        return super.initViews();
    }

    @Override
    public boolean showInitialData() {
        refreshTexts();
        return super.showInitialData();
    }

    /**
     * This can be called before initViews. amountView is then still null, so only the fields are
     * stored and showInitialData draws them later.
     */
    public void update(List<RE.Receipt> receipts, int period) {
        this.period = period;
        this.receipts = receipts;
        computeTotal();
        if (amountView != null) {
            refreshTexts();
        }
    }

    /**
     * Example: amounts 12000.5 and 13000 give a total of 25000.5. When StringUtils.isEmpty reports
     * the list as empty, total becomes 0 without looping.
     */
    private void computeTotal() {
        if (StringUtils.isEmpty(receipts)) {
            total = 0;
            return;
        }
        double temp = 0;
        for (RE.Receipt receipt : receipts) {
            temp += receipt.amount;
        }

        total = temp;
    }

    private void refreshTexts() {
        if (period == 3) {
            nameView.setText(hostContext.getString(R.string.business_report_new_total_count) + "(" + hostContext.getString(R.string.symbol_unit_w) + ")");
        } else {
            nameView.setText(hostContext.getString(R.string.business_report_new_total_count) + "(" + hostContext.getString(R.string.symbol_unit) + ")");
        }

        // Yearly figures are shown in units of ten thousand
        double value;
        if (period == 3) {
            // Example: a total of 25000 with period 3 gives 2.5 before rounding and formatting.
            value = total / 10000;
        } else {
            value = total;
        }

        amountView.setText(hostContext.getString(R.string.rmb_symbol) + StringUtils.formatAmount(StringUtils.round(value)));

        loadChart();
    }

    /**
     * The client is set before loadUrl so that its callback fires for this load. receipts and
     * period are read only when the page finishes, so the latest update is the one sent.
     */
    private void loadChart() {
        WebSettings settings = chartView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        settings.setDomStorageEnabled(true);
        chartView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                JSONArray array = new JSONArray();
                try {
                    for (RE.Receipt receipt : receipts) {
                        JSONObject object = new JSONObject();
                        object.put("NAME", receipt.name);
                        double value;
                        if (period == 3) {
                            value = receipt.amount / 10000.0;
                        } else {
                            value = receipt.amount;
                        }
                        object.put("NUMBER", StringUtils.round(value));
                        array.put(object);
                    }
                } catch (Exception e) {
                    // If building an entry fails, the entries added before it are still sent to
                    // the page.
                    e.printStackTrace();
                }
                // Passes getData an array of objects with NAME and NUMBER. For example, period 3
                // and an amount of 5000 give NUMBER as the rounded 0.5.
                chartView.loadUrl("javascript:getData(" + array.toString() + ")");
            }
        });
        chartView.loadUrl("file:///android_asset/html/bussReportLongData.html");
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_business_report_form_amount;
    }
}
