/*
 * Shows the sum of a list of receipts as a money amount with a unit label, and sends each receipt
 * to a chart page in a WebView. setData stores the list and unit type and recomputes the total at
 * once, but refreshes the views only when initViews has already run; otherwise reloadData does the
 * refresh later. Every refresh rewrites both texts and reloads the chart page. When that page
 * finishes loading, the receipts are passed to it as JSON.
 */
package com.dornemex.ats.serviceassistant.aftersale.report.fragment;

import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.dornemex.ats.serviceassistant.R;
import com.dornemex.ats.serviceassistant.common.fragment.AssistantFragment;
import com.dornemex.ats.serviceassistant.common.utils.CommonUtils;
import com.dornemex.ats.serviceassistant.entity.RE;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class BusinessReportAmountFragment extends AssistantFragment {

    /**
     * Only the value 3 changes behaviour, dividing amounts by 10000 for display; any other value
     * shows raw amounts.
     */
    private int unitType;
    /**
     * Sum of receipt amounts in raw units, kept unscaled so each display step can apply the unit
     * division itself.
     */
    private double total;
    private List<RE.Receipt> receipts;

    private TextView amountTv;
    private TextView amountLabelTv;
    private WebView chartWv;


    @Override
    public boolean initViews() {
        amountTv = (TextView) rootView.findViewById(R.id.business_report_amount_tv);
        amountLabelTv = (TextView) rootView.findViewById(R.id.business_report_amount_label_tv);
        chartWv = (WebView) rootView.findViewById(R.id.content_chart_wv);
        return super.initViews();
    }

    @Override
    public boolean reloadData() {
        updateTexts();
        return super.reloadData();
    }

    /**
     * A non-null amountTv means initViews has run, so the text views exist; before that only the
     * data is stored and reloadData later calls updateTexts.
     */
    public void setData(List<RE.Receipt> receipts, int unitType) {
        this.unitType = unitType;
        this.receipts = receipts;
        calcTotal();

        if (amountTv != null) {
            updateTexts();
        }
    }

    /**
     * For a null or empty list the total is 0; for amounts 1200.5 and 800 it becomes 2000.5.
     */
    private void calcTotal() {
        if (CommonUtils.isListEmpty(this.receipts)) {
            total = 0;
            return;
        }
        double sum = 0;
        for (RE.Receipt payment : this.receipts) {
            sum += payment.amount;
        }
        total = sum;
    }

    private void updateTexts() {
        // unit type 3 shows amounts in units of ten thousand
        if (unitType == 3) {
            amountLabelTv.setText(hostContext.getString(R.string.business_report_amount) + "("
                    + hostContext.getString(R.string.symbol_unit_w) + ")");
        } else {
            amountLabelTv.setText(hostContext.getString(R.string.business_report_amount) + "("
                    + hostContext.getString(R.string.symbol_unit) + ")");
        }
        // For example, a total of 25000 with unit type 3 becomes 2.5 before rounding and money
        // formatting, and the label carries the symbol_unit_w suffix.
        double displayTotal = unitType == 3 ?
                total / 10000.0 : total;
        amountTv.setText(hostContext.getString(R.string.rmb_symbol)
                + CommonUtils.formatMoney(CommonUtils.roundAmount(displayTotal)));
        // The chart is rebuilt on every text update, so each setData after the views exist reloads
        // the page.
        setupChart();
    }

    private void setupChart() {
        WebSettings webSettings = chartWv.getSettings();
        // JavaScript must be on for the javascript: URL that calls getData after the page loads.
        webSettings.setJavaScriptEnabled(true);
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setDomStorageEnabled(true);

        // The client is installed before loadUrl so that onPageFinished fires for this load and
        // can push the data.
        chartWv.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                JSONArray jsonArray = new JSONArray();
                // If receipts is null, the loop throws NullPointerException, which the catch
                // absorbs, and an empty array is still sent to the page.
                try {
                    for (RE.Receipt receipt : receipts) {
                        JSONObject object = new JSONObject();
                        object.put("NAME", receipt.name);
                        // Each receipt is scaled the same way as the total, so chart numbers and
                        // the header use the same unit.
                        object.put("NUMBER", CommonUtils.roundAmount(unitType == 3 ?
                                receipt.amount / 10000.0 : receipt.amount));
                        jsonArray.put(object);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // JSONObject.quote wraps the array text as a quoted string literal, so getData
                // receives one string argument rather than an array literal.
                chartWv.loadUrl("javascript:getData(" + JSONObject.quote(jsonArray.toString()) + ")");
            }
        });

        // The page is a bundled asset, and finishing this load triggers the onPageFinished handler
        // above.
        chartWv.loadUrl("file:///android_asset/html/bussReport.html");
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_business_report_amount;
    }
}
