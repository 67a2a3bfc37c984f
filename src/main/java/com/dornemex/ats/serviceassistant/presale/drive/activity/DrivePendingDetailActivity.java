/*
 * Shows one received test-drive document, fetched by its wxId, and sends the bottom button to the
 * next screen that fits it. readLaunchParams stores the wxId extra, and reloadData requests the
 * detail. fillDetail writes the detail into the bound views, and updateBottomButton records
 * driveId and status for the click handler. A click either opens the existing drive record
 * according to its status, or runs queryCustomers. That query may show a customer picker and query
 * again with the chosen customer before starting DriveSavedActivity for a result. A RESULT_OK
 * coming back finishes this screen with RESULT_OK as well.
 */
package com.dornemex.ats.serviceassistant.presale.drive.activity;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dornemex.ats.serviceassistant.R;
import com.dornemex.ats.serviceassistant.common.activity.AssistantActivity;
import com.dornemex.ats.serviceassistant.common.api.DecoratorResponseListener;
import com.dornemex.ats.serviceassistant.common.dialog.CommonDialogBuilder;
import com.dornemex.ats.serviceassistant.common.utils.DialogShareHelper;
import com.dornemex.ats.serviceassistant.common.utils.StringUtils;
import com.dornemex.ats.serviceassistant.common.utils.ToastUtils;
import com.dornemex.ats.serviceassistant.presale.entity.drive.DriveSubmittedDetail;
import com.dornemex.ats.serviceassistant.presale.entity.drive.IntentCustomer;

import java.util.List;

/**
 * 收单单据详情
 */
public class DrivePendingDetailActivity extends AssistantActivity {

    /**
     * These views stay null until ButterKnife.bind runs in onCreate, and the binding's unbind sets
     * them back to null.
     */
    @BindView(R.id.name_value_tv)
    TextView nameValueTv;
    @BindView(R.id.phone_value_tv)
    TextView phoneValueTv;
    @BindView(R.id.accompany_person_valeu_tv)
    TextView accompanyPersonValeuTv;
    @BindView(R.id.select_model_tv)
    TextView selectModelTv;
    @BindView(R.id.receipt_number_value_tv)
    TextView receiptNumberValueTv;
    @BindView(R.id.receive_date_value_tv)
    TextView receiveDateValueTv;
    @BindView(R.id.official_acccount_value_tv)
    TextView officialAcccountValueTv;
    @BindView(R.id.bottom_hint_tv)
    TextView bottomHintTv;
    /**
     * This is the only clickable view on the screen. A click goes to onViewClicked, and
     * updateBottomButton decides whether the view is shown and what it reads.
     */
    @BindView(R.id.bottom_deal_tv)
    TextView bottomTv;

    /**
     * Request code for every DriveSavedActivity launched from queryCustomers. onActivityResult
     * does not check it and reacts to the result code alone.
     */
    private static final int REQUEST_CODE = 4;

    /**
     * wxId comes from the launch intent. driveId and status are copied from the last loaded detail
     * and steer onViewClicked. Until a load succeeds they stay null, so a click before then takes
     * the customer-query path.
     */
    private String wxId;
    private String driveId;
    private String status;
    /**
     * customerList holds the result of the last query made without a customer id, so a repeat
     * click can reopen the picker without another request. selectedCustomer is the entry picked
     * last, and it is the fallback when the follow-up query does not return exactly one customer.
     */
    private List<IntentCustomer> customerList;
    private IntentCustomer selectedCustomer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_drive_pending_detail);
        // Binding must come after setContentView, because the binding looks up every required id
        // in the window's views and fails when one is missing.
        ButterKnife.bind(this);
    }

    @Override
    public boolean initTitleBar() {
        getTitleBar().setBackVisibility(View.VISIBLE);
        getTitleBar().setTitle(R.string.pending_receipt_titlt);
        return super.initTitleBar();
    }

    @Override
    public boolean readLaunchParams() {
        // This may be null or empty when the launcher leaves out the extra, and onViewClicked then
        // only shows a toast.
        wxId = getIntent().getStringExtra("wxId");
        return super.readLaunchParams();
    }

    @Override
    public boolean reloadData() {
        getLoadingManager().show();
        // The response arrives in onSucceed, which runs the listener's own handling first and then
        // fillDetail.
        getApiService().getTestDriveWxDetail(wxId, new DecoratorResponseListener<DriveSubmittedDetail>(this) {
            @Override
            protected void onSucceed(DriveSubmittedDetail data, boolean cache, boolean noCache, Object tag) {
                super.onSucceed(data, cache, noCache, tag);
                fillDetail(data);
            }
        });
        return super.reloadData();
    }

    /**
     * A null response leaves every view unchanged, and the stored driveId and status unchanged
     * too.
     */
    private void fillDetail(DriveSubmittedDetail detail) {
        if (detail != null) {
            nameValueTv.setText(detail.customerName);
            phoneValueTv.setText(detail.phone);
            accompanyPersonValeuTv.setText(detail.personName);
            selectModelTv.setText(StringUtils.join(" ", new String[]{detail.seriesName, detail.modelName}));
            receiptNumberValueTv.setText(detail.number);
            receiveDateValueTv.setText(detail.receiveTime);
            officialAcccountValueTv.setText(detail.wxName);

            updateBottomButton(detail);
        }
    }

    /**
     * Saves driveId and status for onViewClicked, then picks the bottom state. With wxstatus 4 the
     * hint is shown and the button is hidden, so no click can start the flow. Otherwise the button
     * is visible and its label depends on whether a drive record id exists.
     */
    private void updateBottomButton(DriveSubmittedDetail detail) {
        driveId = detail.id;
        status = detail.status;
        if (detail.wxstatus == 4) {
            bottomHintTv.setVisibility(View.VISIBLE);
            bottomTv.setVisibility(View.GONE);
        } else {
            // An empty driveId gets the to_deal_with label and leads to the customer query on
            // click. A non-empty driveId gets the literal label and opens the existing record.
            if (TextUtils.isEmpty(driveId)) {
                bottomTv.setVisibility(View.VISIBLE);
                bottomTv.setText(R.string.to_deal_with);
            } else {
                bottomTv.setVisibility(View.VISIBLE);
                bottomTv.setText("查看单据");
            }
        }
    }

    @OnClick(R.id.bottom_deal_tv)
    public void onViewClicked() {
        // A missing wxId stops both branches, since the customer query and DriveSavedActivity both
        // need it.
        if (!TextUtils.isEmpty(wxId)) {
            // a drive record already exists: open it according to its status
            if (!TextUtils.isEmpty(driveId)) {
                // Status "2" reopens DriveSavedActivity with driveId and from = 1. Statuses "3"
                // and "4" open DriveSubmittedDetailActivity, and any other status makes the click
                // do nothing. Neither screen is started for a result, so only the query path can
                // finish this screen.
                if ("2".equals(status)) {
                    Intent intent = new Intent(DrivePendingDetailActivity.this, DriveSavedActivity.class);
                    intent.putExtra("driveId", driveId);
                    intent.putExtra("from", 1);
                    startActivity(intent);
                } else if ("3".equals(status) || "4".equals(status)) {
                    Intent intent = new Intent(DrivePendingDetailActivity.this, DriveSubmittedDetailActivity.class);
                    intent.putExtra("driveId", driveId);
                    startActivity(intent);
                }
            } else {
                // More than one cached customer means a query with a null id has already run, so
                // the picker is shown straight from the cache. With zero or one cached entries the
                // query is repeated.
                if (customerList != null && customerList.size() > 1) {
                    showCustomerPicker(customerList);
                } else {
                    queryCustomers(null);
                }
            }
        } else {
            ToastUtils.show(this, "该单据ID为空");
        }
    }

    /**
     * A null customerId asks the server for the customers that match this document, and a picked
     * customerId repeats the check for that customer. A success ends either in DriveSavedActivity
     * started for a result or in the picker. A failure only shows the error dialog.
     */
    private void queryCustomers(final String customerId) {
        getLoadingManager().show();
        getApiService().checkCreateOpportunityStatus(wxId, customerId, new DecoratorResponseListener<List<IntentCustomer>>(this) {
            @Override
            protected void onSucceed(List<IntentCustomer> data, boolean cache, boolean noCache, Object tag) {
                super.onSucceed(data, cache, noCache, tag);
                // Example for the first query: three customers open the picker, and a single
                // customer is passed as repeatCustomer. Null or empty data starts
                // DriveSavedActivity with only wxId.
                if (TextUtils.isEmpty(customerId)) {
                    // The list is stored even when it is null or empty, which makes the next click
                    // query again.
                    customerList = data;
                    if (data != null && !data.isEmpty()) {
                        if (data.size() > 1) {
                            showCustomerPicker(data);
                        } else {
                            Intent intent = new Intent(DrivePendingDetailActivity.this, DriveSavedActivity.class);
                            intent.putExtra("wxId", wxId);
                            intent.putExtra("repeatCustomer", data.get(0));
                            startActivityForResult(intent, REQUEST_CODE);
                        }
                    } else { //为空
                        Intent intent = new Intent(DrivePendingDetailActivity.this, DriveSavedActivity.class);
                        intent.putExtra("wxId", wxId);
                        startActivityForResult(intent, REQUEST_CODE);
                    }
                } else {
                    Intent intent = new Intent(DrivePendingDetailActivity.this, DriveSavedActivity.class);
                    intent.putExtra("wxId", wxId);
                    // After a pick, a response with a single entry wins. Otherwise the customer
                    // chosen in the picker is sent, so even an empty response still passes
                    // selectedCustomer.
                    if (data != null && data.size() == 1) {
                        intent.putExtra("repeatCustomer", data.get(0));
                    } else {
                        intent.putExtra("repeatCustomer", selectedCustomer);
                    }
                    startActivityForResult(intent, REQUEST_CODE);
                }
            }

            @Override
            protected void showError(int errCode, String errMsg) {
                DrivePendingDetailActivity.this.getLoadingManager().dismiss();
                CommonDialogBuilder builder = new CommonDialogBuilder(context);
                builder.setTitle(context.getString(R.string.notice)).setMessage(errMsg).setPositiveButton(context.getString(R.string.confirm), null);
                builder.create().show();
            }
        });
    }

    /**
     * Lists the customers by name in the order given, so the index that was clicked maps straight
     * back to the same list entry.
     */
    private void showCustomerPicker(@NonNull final List<IntentCustomer> customers) {
        String[] customerArray = new String[customers.size()];
        for (int i = 0; i < customers.size(); i++) {
            customerArray[i] = customers.get(i).customerName;
        }
        DialogShareHelper.showChoiceDialog(DrivePendingDetailActivity.this, 2, customerArray, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Recorded before the request so the success handler can fall back to it.
                selectedCustomer = customers.get(which);
                queryCustomers(customers.get(which).customerId);
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {
            finishWithResultCode(Activity.RESULT_OK);
        }
    }
}
