/*
 * Shows the customer found for a plate number read from a photo. The plate arrives as an intent
 * extra, readLaunchParams turns it into a highlighted heading, and reloadData sends it to
 * getCustomerByScanOrPic, then fills either the result panel or the no-result panel from the
 * reply. The customer id from a successful reply feeds the detail link. Only replies whose
 * hasPermission is 1 show the real name, phone and that link. Tapping rescan finishes with
 * RESULT_OK, and a RESULT_OK reply to request code 1 reruns the query with the new plate.
 */
package com.dornemex.ats.serviceassistant.home.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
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
import com.dornemex.ats.serviceassistant.home.entity.ScanCustomer;
import com.dornemex.ats.serviceassistant.presale.customer.activity.CustomerDetailActivity;

/**
 * @desc 拍照识别结果
 **/

public class RecognizeResultActivity extends AssistantActivity {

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

    @BindView(R.id.plate_number_tv)
    TextView plateNumberTv;

    @BindView(R.id.sale_consultant_tv)
    TextView saleConsultantTv;

    @BindView(R.id.serve_consultant_tv)
    TextView serveConsultantTv;

    @BindView(R.id.line)
    View line;

    @BindView(R.id.detail_tv)
    TextView detailTv;

    @BindView(R.id.no_result_rl)
    RelativeLayout noResultRl;

    @BindView(R.id.reason_tv)
    TextView reasonTv;

    @BindView(R.id.rescan_tv)
    TextView rescanTv;

    /**
     * Plate text sent to the lookup; it is replaced when a new result comes back through
     * onActivityResult.
     */
    private String scanResult;
    /**
     * Set only when a reply carries a non-empty customer id, and passed on to the detail screen.
     */
    private String customerId;
    private ScanCustomer customer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_workbench_recognize_result);
        // Binding must follow setContentView so the annotated views exist. The other overrides
        // touch these fields, so they rely on this having run.
        ButterKnife.bind(this);
    }

    @Override
    public boolean initTitleBar() {
        getTitleBar().setBackVisibility(0);
        getTitleBar().setTitle("拍照识别");
        // The fixed hint text for the no-result panel is set here along with the title, which
        // needs reasonTv to be bound already.
        String reason = "可能原因：\n" + "1，请对准车辆的车牌进行拍照\n"
                + "2，未查询到客户档案。";
        reasonTv.setText(reason);
        rescanTv.setText("重新拍照");
        return super.initTitleBar();
    }

    @Override
    public boolean readLaunchParams() {
        scanResult = getIntent().getStringExtra(EXTRA_RESULT);
        // With a missing or empty extra the heading keeps its layout text, and the lookup still
        // runs with that value.
        if (!TextUtils.isEmpty(scanResult)) {
            String result = "车牌号为\u201c" + scanResult + "\u201d的查询结果如下：";
            SpannableString spanStr = new SpannableString(result);
            // The text before the plate is five characters, counting the opening quote, so the
            // plate covers indexes 5 to length+5. For "AB1234" that is 5 to 11. Both spans use the
            // same range, so the colour and the bold cover exactly the plate.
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
                    // Plate, consultants, name and phone are filled only when the car list has at
                    // least one entry, and only the first car is shown.
                    if (!StringUtils.isEmpty(scanCustomer.carInfoList)) {
                        ScanCustomer.CarInfo carInfo = scanCustomer.carInfoList.get(0);
                        plateNumberTv.setText(carInfo.plateNum);
                        // A blank name falls back to the no_info2 string, and the next line does
                        // the same for the car's consultant.
                        saleConsultantTv.setText(TextUtils.isEmpty(scanCustomer.salePerson) ? getString(R.string.no_info2) : scanCustomer.salePerson);
                        serveConsultantTv.setText(TextUtils.isEmpty(carInfo.consultant) ? getString(R.string.no_info2) : carInfo.consultant);
                        // Only exactly 1 grants full details. Any other value takes the masked
                        // branch, which also hides the divider and the detail link.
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
                    }
                } else {
                    //没找到
                    showResultState(false);
                }
            }

            @Override
            protected void showError(int errorCode, String errorMsg) {
                // A failed call is shown the same way as a customer who was not found.
                getLoadingManager().dismiss();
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
     * Opens the detail screen for the stored id under the "customerId" key. The link is visible
     * only in the permitted branch.
     */
    @OnClick(R.id.detail_tv)
    public void onViewClicked() {
        Intent intent = new Intent(this, CustomerDetailActivity.class);
        intent.putExtra("customerId", customerId);
        startActivity(intent);
    }

    @OnClick(R.id.rescan_tv)
    public void onRescanTvClicked() {
        // Returns RESULT_OK to the caller through the base helper, so the caller can take a new
        // photo.
        finishWithResultCode(Activity.RESULT_OK);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the query is rerun here; the heading built in readLaunchParams is not rebuilt for
        // the new plate.
        if (resultCode == Activity.RESULT_OK && requestCode == 1 && data != null) {
            scanResult = data.getStringExtra(EXTRA_RESULT);
            reloadData();
        }
    }

}
