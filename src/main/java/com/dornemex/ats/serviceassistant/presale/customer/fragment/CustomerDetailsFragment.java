/*
 * Shows one customer's detail fields and a row of tag chips, and saves tag edits made in a
 * separate editor activity. The host passes the customer, a status string and a pending-refresh
 * flag through the setters. showInitialData copies the detail into the bound views and clears the
 * flag, and onResume calls it again while the flag stays set. When the editor returns OK,
 * onActivityResult keeps the returned list and calls reloadData. That posts the customer together
 * with the tags as JSON, and only on success copies the tags into the detail and redraws the
 * chips.
 */
package com.dornemex.ats.serviceassistant.presale.customer.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.dornemex.ats.serviceassistant.R;
import com.dornemex.ats.serviceassistant.common.api.DecoratorResponseListener;
import com.dornemex.ats.serviceassistant.common.fragment.AssistantFragment;
import com.dornemex.ats.serviceassistant.common.utils.JsonUtils;
import com.dornemex.ats.serviceassistant.common.utils.ToastUtils;
import com.dornemex.ats.serviceassistant.common.utils.ViewUtils;
import com.dornemex.ats.serviceassistant.general.view.AutoLinearLayout;
import com.dornemex.ats.serviceassistant.presale.customer.activity.CustomerTagActivity;
import com.dornemex.ats.serviceassistant.presale.entity.customer.CustomerDetail;
import com.dornemex.ats.serviceassistant.presale.entity.customer.CustomerTag;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Shows one customer's detail fields and tag list. Tags are edited in CustomerTagActivity and
 * saved back through postCustomer.
 */
public class CustomerDetailsFragment extends AssistantFragment {

    /**
     * Checked in onActivityResult so that only a result from the tag editor starts a save.
     */
    private static final int REQUEST_EDIT_TAG = 3333;

    @BindView(R.id.customer_sex_value_tv)
    TextView sexValueTv;

    @BindView(R.id.customer_interest_value_tv)
    TextView interestTv;

    @BindView(R.id.customer_age_range_value_tv)
    TextView ageRangeValueTv;

    @BindView(R.id.certificate_type_value_tv) //证件
    TextView certificateTypeValueTv;

    @BindView(R.id.certificate_number_value_tv) //证件号
    TextView certificateNumberValueTv;

    @BindView(R.id.driving_license_value_tv) //驾照
    TextView drivingLicenseValueTv;

    @BindView(R.id.first_visit_value_tv)
    TextView firstVisitValueTv;

    @BindView(R.id.income_range_value_tv) //金额
    TextView incomeRangeValueTv;

    @BindView(R.id.phone2_value_tv)
    TextView phone2ValueTv;

    @BindView(R.id.phone3_value_tv)
    TextView phone3ValueTv;

    @BindView(R.id.edit_tag_tv)
    TextView editTagTv;

    @BindView(R.id.tag_autolin)
    AutoLinearLayout tagLayout;

    @BindView(R.id.lock_tv)
    TextView lockTv;

    /**
     * While null, showInitialData leaves the views untouched and reloadData posts nothing.
     */
    private CustomerDetail customerDetail;
    private String status;
    /**
     * Holds the tag list returned by the editor until the post succeeds; it stays separate from
     * customerDetail.tags until then.
     */
    private List<CustomerTag> tags;
    private boolean pendingRefresh;

    Unbinder unbinder;

    public void setCustomerDetail(CustomerDetail customerDetail) {
        this.customerDetail = customerDetail;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_customer_detail;
    }

    @Override
    public boolean showInitialData() {
        if (customerDetail != null) {
            sexValueTv.setText(customerDetail.getSexValue());
            interestTv.setText(customerDetail.hobby);
            ageRangeValueTv.setText(customerDetail.getAgeRange());
            interestTv.setText(customerDetail.hobby);
            certificateTypeValueTv.setText(customerDetail.getCertificateName());
            certificateNumberValueTv.setText(customerDetail.certificateNumber);
            drivingLicenseValueTv.setText(customerDetail.getLicenceType());
            firstVisitValueTv.setText(customerDetail.firstVisitDate);
            incomeRangeValueTv.setText(customerDetail.getIncomeValue());
            phone2ValueTv.setText(customerDetail.phone2);
            phone3ValueTv.setText(customerDetail.phone3);
            // The edit link shows when status is "1" or the customer is unlocked ("0"). For
            // example, status "0" with isLock "1" hides it and shows the lock label. Any isLock
            // other than "0" or "1" hides both unless status is "1".
            editTagTv.setVisibility("1".equals(status) || "0".equals(customerDetail.isLock) ? View.VISIBLE : View.GONE);
            lockTv.setVisibility("1".equals(customerDetail.isLock) ? View.VISIBLE : View.GONE);
            updateTagViews(customerDetail.tags);
            // Cleared here so the next onResume does not redraw again; with a null detail it stays
            // set and every resume retries.
            pendingRefresh = false;
        }
        return true;
    }

    // shows the detail again when a refresh was requested meanwhile
    @Override
    public void onResume() {
        super.onResume();
        if (pendingRefresh) {
            showInitialData();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // Binding needs the view that super created; the returned unbinder is released in
        // onDestroyView.
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public boolean reloadData() {
        // Returns without calling super, so no loading indicator is shown and nothing is sent.
        if (customerDetail == null) {
            return true;
        }
        getLoadingManager().show();
        // An editor result with no data leaves tags null; it is replaced by an empty list, so the
        // server receives the JSON for an empty list.
        if (tags == null) {
            tags = new ArrayList<>();
        }
        getApiService().postCustomer(customerDetail, JsonUtils.toJson(tags), new DecoratorResponseListener<CustomerDetail>(this) {
            @Override
            protected void onSucceed(CustomerDetail data, boolean cache, boolean noCache, Object tag) {
                super.onSucceed(data, cache, noCache, tag);
                // The detail's tags change only after the server accepts the post; on failure the
                // screen keeps showing the old tags.
                customerDetail.tags = tags;
                updateTagViews(customerDetail.tags);
                ToastUtils.showToast(hostContext, R.string.success_update, 0);
            }
        });

        return super.reloadData();
    }

    private void updateTagViews(List<CustomerTag> dataList) {
        // Clearing first means repeated calls rebuild the chips instead of appending duplicates. A
        // null or empty list yields a single placeholder chip.
        tagLayout.removeAllViews();
        if (dataList != null && !dataList.isEmpty()) {
            for (int i = 0; i < dataList.size(); i++) {
                String tagStrRes = dataList.get(i).name;
                // Inflated without a parent, so the chip takes its layout params from tagLayout
                // when it is added.
                TextView child = (TextView) LayoutInflater.from(hostContext).inflate(R.layout.view_customer_tag, null);
                child.setTextColor(ContextCompat.getColor(hostContext, R.color.important_assist_color));
                child.setBackgroundResource(R.drawable.shape_blue_stroke_solid_2);
                ViewUtils.setSpannableText(child, 0, tagStrRes.length(), R.color.white_half, 0, tagStrRes);
                child.setText(tagStrRes);
                tagLayout.addView(child);
            }
        } else {
            TextView textView = (TextView) LayoutInflater.from(hostContext).inflate(R.layout.view_customer_tag, null);
            textView.setText("无标签");
            tagLayout.addView(textView);
        }
    }

    @OnClick(R.id.edit_tag_tv)
    protected void onClickEditTag() {
        // When hostContext is null the click does nothing.
        if (hostContext != null) {
            Intent intent = new Intent(hostContext, CustomerTagActivity.class);
            Bundle bundle = new Bundle();
            // The cast needs the stored list to implement Serializable before it can travel in the
            // bundle.
            bundle.putSerializable("tagList", (Serializable) customerDetail.tags);
            intent.putExtras(bundle);
            startActivityForResult(intent, REQUEST_EDIT_TAG);
        }
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setPendingRefresh(boolean pendingRefresh) {
        this.pendingRefresh = pendingRefresh;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled editor or any other request code is ignored, so no save happens.
        if (resultCode == Activity.RESULT_OK && requestCode == REQUEST_EDIT_TAG) {
            if (data != null) {
                tags = (List<CustomerTag>) data.getSerializableExtra("resultData");
            } else {
                tags = null;
            }
            // The edited tags are posted at once; no separate save step exists.
            reloadData();
        }
    }

    // releases the ButterKnife bindings
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Runs after super; the unbinder throws if the bindings were already cleared.
        unbinder.unbind();
    }
}
