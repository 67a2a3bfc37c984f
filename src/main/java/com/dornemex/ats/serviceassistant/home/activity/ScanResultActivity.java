/*
 * Shows the customer found for a scanned customer code. The code arrives as an intent extra,
 * readLaunchParams turns it into a highlighted heading, and reloadData sends it to
 * getCustomerByScanOrPic, then fills either the result panel with its car list or the no-result
 * panel. The reply is stored in customer for updateCarList, and its id feeds the detail link.
 * hasPermission decides whether the name, phone and cars show in full or masked. Tapping rescan
 * finishes with RESULT_OK, and a RESULT_OK reply to request code 1 reruns the query with the new
 * code.
 */
package com.dornemex.ats.serviceassistant.home.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dornemex.ats.serviceassistant.R;
import com.dornemex.ats.serviceassistant.common.activity.AssistantActivity;
import com.dornemex.ats.serviceassistant.common.api.DecoratorResponseListener;
import com.dornemex.ats.serviceassistant.common.utils.StringUtils;
import com.dornemex.ats.serviceassistant.home.adapter.CustomerCarAdapter;
import com.dornemex.ats.serviceassistant.home.entity.ScanCustomer;
import com.dornemex.ats.serviceassistant.presale.customer.activity.CustomerDetailActivity;

/**
 * @desc 扫码结果
 **/

public class ScanResultActivity extends AssistantActivity {

    /**
     * Extra key read both from the launching intent and from the data returned in
     * onActivityResult.
     */
    public static final String EXTRA_RESULT = "result";

    @BindView(R.id.result_tv)
    TextView resultTv;

    @BindView(R.id.result_rl)
    RelativeLayout resultRl;

    @BindView(R.id.icon_iv)
    ImageView iconIv;

    @BindView(R.id.name_tv)
    TextView nameTv;

    @BindView(R.id.phone_tv)
    TextView phoneTv;

    @BindView(R.id.sale_consultant_tv)
    TextView saleConsultantTv;

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;

    @BindView(R.id.line)
    View line;

    @BindView(R.id.detail_tv)
    TextView detailTv;

    @BindView(R.id.rescan_tv)
    TextView rescanTv;

    @BindView(R.id.no_result_rl)
    RelativeLayout noResultRl;

    /**
     * Code sent to the lookup; it is replaced from onActivityResult.
     */
    private String scanResult;
    /**
     * Set only when a reply carries a non-empty customer id, and passed on to the detail screen.
     */
    private String customerId;
    /**
     * Last successful reply; updateCarList reads the car list and the permission flag from it.
     */
    private ScanCustomer customer;
    /**
     * Created on the first successful reply and reused on later reloads.
     */
    private CustomerCarAdapter carAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_workbench_scan_result);
        // Binding must follow setContentView so the annotated views exist for the other overrides.
        ButterKnife.bind(this);
    }

    @Override
    public boolean initTitleBar() {
        getTitleBar().setBackVisibility(0);
        getTitleBar().setTitle("扫码结果");
        return super.initTitleBar();
    }

    @Override
    public boolean readLaunchParams() {
        scanResult = getIntent().getStringExtra(EXTRA_RESULT);
        if (!TextUtils.isEmpty(scanResult)) {
            // The text before the code is five characters, counting the opening quote, so the code
            // covers indexes 5 to length+5. For "C0042" that is 5 to 10, and both spans share that
            // range.
            String result = "客户编码\u201c" + scanResult + "\u201d的查询结果如下：";
            SpannableString spanStr = new SpannableString(result);
            spanStr.setSpan(
                    new ForegroundColorSpan(ContextCompat.getColor(this,
                            R.color.important_color)), 5,
                    scanResult.length() + 5,
                    Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
            spanStr.setSpan(new StyleSpan(Typeface.BOLD), 5,
                    scanResult.length() + 5,
                    Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
            resultTv.setText(spanStr);
        }
        return super.readLaunchParams();
    }

    @Override
    public boolean reloadData() {
        // showError dismisses this indicator itself, while the success path only calls the
        // listener's base onSucceed.
        getLoadingManager().show();
        getApiService().getCustomerByScanOrPic(scanResult, new DecoratorResponseListener<ScanCustomer>(this) {
            @Override
            protected void onSucceed(ScanCustomer scanCustomer, boolean cache, boolean noCache, Object tag) {
                super.onSucceed(scanCustomer, cache, noCache, tag);

                customer = scanCustomer;

                // A null or empty customerId counts as not found, even though the call succeeded.
                if (!TextUtils.isEmpty(scanCustomer.customerId)) {
                    //找到了
                    customerId = scanCustomer.customerId;
                    showResultState(true);
                    // These rows are filled whether or not the reply has any cars; a blank sales
                    // person falls back to no_info2.
                    saleConsultantTv.setText(TextUtils.isEmpty(scanCustomer.salePerson) ? getString(R.string.no_info2) : scanCustomer.salePerson);
                    // Only exactly 1 shows full details. Any other value masks the name and phone
                    // and hides the divider and the detail link.
                    if (scanCustomer.hasPermission == 1) {
                        //有权限
                        iconIv.setImageResource(R.drawable.icon_has_permission);
                        nameTv.setText(scanCustomer.customerName);
                        phoneTv.setText(scanCustomer.phone);
                        line.setVisibility(View.VISIBLE);
                        detailTv.setVisibility(View.VISIBLE);
                    } else {
                        //无权限
                        iconIv.setImageResource(R.drawable.icon_no_permission);
                        nameTv.setText(maskName(scanCustomer.customerName));
                        phoneTv.setText(StringUtils.hidePhone(scanCustomer.phone));
                        line.setVisibility(View.GONE);
                        detailTv.setVisibility(View.GONE);
                    }
                    // Runs after customer was set at the top of this callback, so the adapter gets
                    // the current reply.
                    updateCarList();
                } else {
                    //没找到
                    showResultState(false);
                }
            }

            @Override
            protected void showError(int errorCode, String errorMsg) {
                getLoadingManager().dismiss();
                // A failed call is shown the same way as a customer who was not found.
                showResultState(false);
            }
        });
        return super.reloadData();
    }

    /**
     * True shows the heading and the result panel and hides the no-result panel; false does the
     * reverse.
     */
    private void showResultState(boolean isResultState) {
        if (isResultState) {
            noResultRl.setVisibility(View.GONE);
            resultTv.setVisibility(View.VISIBLE);
            resultRl.setVisibility(View.VISIBLE);
        } else {
            noResultRl.setVisibility(View.VISIBLE);
            resultTv.setVisibility(View.GONE);
            resultRl.setVisibility(View.GONE);
        }
    }

    /**
     * Keeps the first character and adds two asterisks, so "Smith" becomes "S**". A null or
     * one-character name is returned unchanged.
     */
    private String maskName(String name) {
        if (name != null && name.length() > 1) {
            return name.substring(0, 1) + "**";
        }
        return name;
    }

    /**
     * Builds the adapter on first use, then gives it the car list and a masked flag. The flag is
     * set when hasPermission is 0, while the header checks for 1.
     */
    private void updateCarList() {
        if (carAdapter == null) {
            carAdapter = new CustomerCarAdapter(this);
        }
        if (customer != null) {
            carAdapter.setCarInfos(customer.carInfoList);
            carAdapter.setMasked(customer.hasPermission == 0);
        }
        // The adapter is attached on every call, including the first, when the list has none yet.
        recyclerView.setAdapter(carAdapter);
    }

    @OnClick(R.id.detail_tv)
    public void onViewClicked() {
        // Opens the detail screen for the stored id under the "customerId" key. The link is
        // visible only in the permitted branch.
        Intent intent = new Intent(this, CustomerDetailActivity.class);
        intent.putExtra("customerId", customerId);
        startActivity(intent);
    }

    @OnClick(R.id.rescan_tv)
    public void onRescanTvClicked() {
        // Returns RESULT_OK to the caller through the base helper, so the caller can scan again.
        finishWithResultCode(Activity.RESULT_OK);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the query is rerun here; the heading built in readLaunchParams is not rebuilt for
        // the new code.
        if (resultCode == Activity.RESULT_OK && requestCode == 1 && data != null) {
            scanResult = data.getStringExtra(EXTRA_RESULT);
            reloadData();
        }
    }
}
