/*
 * Shows a member count and a web-page chart for a list of person amounts. update stores the list
 * and period and sums the amounts. When the count view exists it redraws at once; otherwise
 * showInitialData draws the stored data later. The chart is a local HTML page that, once loaded,
 * receives the entries as JSON together with the person unit string.
 */
package com.dornemex.ats.serviceassistant.aftersale.report.fragment;

import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.dornemex.ats.serviceassistant.R;
import com.dornemex.ats.serviceassistant.common.fragment.AssistantFragment;
import com.dornemex.ats.serviceassistant.common.utils.StringUtils;
import com.dornemex.ats.serviceassistant.entity.report.PersonAmount;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class BusinessReportMemberAmountFragment extends AssistantFragment {

    private WebView chartView;
    private TextView countView;

    private double total;
    private List<PersonAmount> persons;
    private int period;

    /**
     * The count and chart views are assigned here, so refreshTexts can only run after this method.
     */
    @Override
    public boolean initViews() {
        TextView nameView = (TextView) rootView.findViewById(R.id.name_tv);
        nameView.setText(R.string.business_report_new_member_count);
        TextView titleView = (TextView) rootView.findViewById(R.id.title_tv);
        titleView.setText(R.string.business_report_new_member_head1);
        countView = (TextView) rootView.findViewById(R.id.amount_tv);
        chartView = (WebView) rootView.findViewById(R.id.content_chart_wv);
        return super.initViews();
    }

    @Override
    public boolean showInitialData() {
        refreshTexts();
        return super.showInitialData();
    }

    /**
     * If initViews has not run, countView is null and only the fields are stored for
     * showInitialData.
     */
    public void update(List<PersonAmount> persons, int period) {
        this.period = period;
        this.persons = persons;
        computeTotal();
        if (countView != null) {
            refreshTexts();
        }
    }

    /**
     * Example: amounts of 12 and 30 give a total of 42, which refreshTexts shows as 42, a space
     * and the person string.
     */
    private void computeTotal() {
        if (StringUtils.isEmpty(persons)) {
            total = 0;
            return;
        }
        double temp = 0;
        for (PersonAmount person : persons) {
            temp += person.amount;
        }

        total = temp;
    }

    private void refreshTexts() {
        // The cast drops any fraction, so a total of 42.9 shows as 42.
        countView.setText((int) total + " " + hostContext.getString(R.string.person));
        loadChart();
    }

    /**
     * The client is set before loadUrl so that its callback covers this load. persons is read when
     * the page finishes, so the latest list is sent.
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
                    for (PersonAmount person : persons) {
                        JSONObject object = new JSONObject();
                        object.put("NAME", person.name);
                        // NUMBER is truncated to an int, so 2.9 is sent as 2.
                        object.put("NUMBER", (int) person.amount);
                        array.put(object);
                    }
                } catch (Exception e) {
                    // If building an entry fails, the entries added before it are still passed to
                    // the page.
                    e.printStackTrace();
                }
                // The person unit string is wrapped in single quotes as the second argument of
                // getData.
                chartView.loadUrl("javascript:getData(" + array.toString() + ",'" + getString(R.string.person) + "')");
            }
        });
        chartView.loadUrl("file:///android_asset/html/bussReport.html");
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_business_report_member_amount;
    }
}
