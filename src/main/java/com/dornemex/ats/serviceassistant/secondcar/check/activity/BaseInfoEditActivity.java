/*
 * Screen for creating or editing the base information of a second-hand car check report. It uses
 * three tabs, each a fragment that reads and writes one shared `CheckDetail`. `showInitialData`
 * loads the detail from the intent, or starts an empty one, then sets the title and the save label
 * and shows the vehicle tab. The license and image fragments are created only when their tab is
 * first selected. Saving validates each created fragment in turn and copies its form into the
 * detail. It then posts a new report or puts an existing one, and on success finishes with
 * `RESULT_OK`.
 */
package com.dornemex.ats.serviceassistant.secondcar.check.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.FragmentManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dornemex.ats.serviceassistant.R;
import com.dornemex.ats.serviceassistant.common.activity.AssistantActivity;
import com.dornemex.ats.serviceassistant.common.api.DecoratorResponseListener;
import com.dornemex.ats.serviceassistant.common.utils.JsonUtils;
import com.dornemex.ats.serviceassistant.common.utils.ToastUtils;
import com.dornemex.ats.serviceassistant.secondcar.check.fragment.LicenseInfoFragment;
import com.dornemex.ats.serviceassistant.secondcar.check.fragment.VehicleImageFragment;
import com.dornemex.ats.serviceassistant.secondcar.check.fragment.VehicleInfoFragment;
import com.dornemex.ats.serviceassistant.secondcar.entity.check.CheckDetail;

/**
 * 新增/修改二手车检测报告（基本信息）
 */
public class BaseInfoEditActivity extends AssistantActivity implements TabLayout.OnTabSelectedListener{

    /**
     * Intent key under which callers pass a Serializable `CheckDetail`; without it the screen
     * starts a new report.
     */
    public static final String EXTRA_CAR_INFO = "PARAM_CAR_INFO";
    public static final int REQUEST_CODE_DETAIL = 0x01;
    public static final int REQUEST_CODE_ALT = 0x02;

    @BindView(R.id.tab_layout)
    protected TabLayout tabLayout;
    @BindView(R.id.save_tv)
    protected TextView saveTv;

    private FragmentManager fragmentManager;

    /**
     * 车辆信息Fragment
     */
    private VehicleInfoFragment vehicleInfoFragment;
    /**
     * 注册登记Fragment
     */
    private LicenseInfoFragment licenseInfoFragment;
    /**
     * 车辆图片Fragment
     */
    private VehicleImageFragment imageFragment;

    /**
     * 车辆检测单
     */
    private CheckDetail checkDetail;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_second_car_check_baseinfo);
        ButterKnife.bind(this);
        fragmentManager = getSupportFragmentManager();
        // Only the vehicle fragment is built up front, because tab 0 is shown first and is always
        // validated on save.
        vehicleInfoFragment = new VehicleInfoFragment();

        tabLayout.addOnTabSelectedListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.title_back) {
            // The title bar state is set to 0 before the base class processes the back click.
            getTitleBar().setState(0);
        }
        super.onClick(v);
    }

    @Override
    public boolean showInitialData() {
        // A missing extra yields an empty detail, whose empty `billId` marks it as new.
        checkDetail = (CheckDetail)getIntent().getSerializableExtra(EXTRA_CAR_INFO);
        if (checkDetail == null) {
            checkDetail = new CheckDetail();
        }

        // An empty `billId` means the report has not been stored on the server yet. The button
        // reads confirm for a new report; for an existing one, `orderStatus` "3" selects submit
        // and any other value selects save.
        if (TextUtils.isEmpty(checkDetail.billId)) {
            getTitleBar().setTitle("新增检测报告");
            saveTv.setText(R.string.confirm);
        } else {
            getTitleBar().setTitle("修改检测报告");
            if ("3".equals(checkDetail.orderStatus)) {
                saveTv.setText(R.string.submit);
            } else {
                saveTv.setText(R.string.save);
            }
        }

        // The detail is handed over before the fragment is attached, so its form can be filled
        // from it.
        vehicleInfoFragment.setDetail(checkDetail);
        fragmentManager.beginTransaction().replace(R.id.content_layout, vehicleInfoFragment).commit();
        return true;
    }

    public boolean saveCheckDetail() {

        getLoadingManager().show();
        // The callback's parameter shadows the field, hence the qualified
        // `BaseInfoEditActivity.this.checkDetail` for the local copy.
        DecoratorResponseListener<CheckDetail> listener = new DecoratorResponseListener<CheckDetail>(this) {
            @Override
            protected void onSucceed(CheckDetail checkDetail, boolean cache, boolean noCache, Object tag) {
                super.onSucceed(checkDetail, cache, noCache, tag);
                // The test must run before `billId` is copied from the response; afterwards it
                // would never be empty.
                if (TextUtils.isEmpty(BaseInfoEditActivity.this.checkDetail.billId)) {
                    ToastUtils.show(BaseInfoEditActivity.this, R.string.success_save);
                    BaseInfoEditActivity.this.checkDetail.billId = checkDetail.billId;
                    BaseInfoEditActivity.this.checkDetail.version = checkDetail.version;
                    //点击确认后，跳转到详情页面
                    openDetailActivity();
                } else {
                    BaseInfoEditActivity.this.checkDetail.billId = checkDetail.billId;
                    BaseInfoEditActivity.this.checkDetail.version = checkDetail.version;
                    if ("3".equals(BaseInfoEditActivity.this.checkDetail.orderStatus)) {
                        ToastUtils.show(BaseInfoEditActivity.this, R.string.success_submit);
                    } else {
                        ToastUtils.show(BaseInfoEditActivity.this, R.string.success_save);
                    }
                }
                // Both branches end the screen with `RESULT_OK`.
                finishWithResultCode(Activity.RESULT_OK);
            }
        };
        // Same choice as in `showInitialData`: no `billId` means create with post, otherwise
        // update with put. Each list is sent as JSON, or null when it cannot be converted.
        if (TextUtils.isEmpty(checkDetail.billId)) {
            getApiService().postTestReport(checkDetail, JsonUtils.toJsonOrNull(checkDetail.vehicleProcedure),JsonUtils.toJsonOrNull(checkDetail.businessInsuranceList),
                    JsonUtils.toJsonOrNull(checkDetail.forceInsuranceList), JsonUtils.toJsonOrNull(checkDetail.drivingInsuranceList),
                    checkDetail.getPhotoIDs(), listener);
        } else {
            getApiService().putTestReportWithInsurance(checkDetail, JsonUtils.toJsonOrNull(checkDetail.vehicleProcedure), JsonUtils.toJsonOrNull(checkDetail.businessInsuranceList),
                    JsonUtils.toJsonOrNull(checkDetail.forceInsuranceList), JsonUtils.toJsonOrNull(checkDetail.drivingInsuranceList),
                    checkDetail.getPhotoIDs(), listener);
        }
        // Always returns false; `onClickSave` ignores the value.
        return false;
    }

    private void openDetailActivity() {
        Intent intent = new Intent(this, CarCheckDetailActivity.class);
        intent.putExtra("id", checkDetail.billId);
        intent.putExtra("from", 1);
        // Opens the detail screen for the newly stored bill id, with "from" set to 1.
        startActivityForResult(intent, REQUEST_CODE_DETAIL);
    }

    @OnClick(R.id.save_tv)
    protected void onClickSave() {
        // Nothing is sent unless every created fragment passes validation.
        if (validateFragments()) {
            saveCheckDetail();
        }
    }

    /**
     * Checks run vehicle, then license, then image, and stop at the first failure. Each fragment
     * writes into the shared detail only after its own check passes, so earlier tabs may already
     * have written when a later one fails. Tabs never opened are null and skipped.
     */
    private boolean validateFragments() {
        if(!vehicleInfoFragment.validateInput()) {
            return false;
        }
        vehicleInfoFragment.fillDetailFromForm();
        if (licenseInfoFragment != null) {
            if (!licenseInfoFragment.validateInput()) {
                return false;
            }
            licenseInfoFragment.saveInput();
        }
        if (imageFragment != null) {
            if (!imageFragment.validateImages()) {
                return false;
            }
            imageFragment.saveImages();
        }

        return true;
    }

    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        // Positions 0 to 2 swap the matching fragment into the content area; other positions do
        // nothing. Lazily created fragments stay in fields, so revisiting a tab reuses the same
        // instance.
        switch (tab.getPosition()) {
            case 0:
                fragmentManager.beginTransaction().replace(R.id.content_layout, vehicleInfoFragment).commit();
                break;
            case 1:
                if (licenseInfoFragment == null) {
                    licenseInfoFragment = new LicenseInfoFragment();
                    licenseInfoFragment.setCheckDetail(checkDetail);
                }
                fragmentManager.beginTransaction().replace(R.id.content_layout, licenseInfoFragment).commit();
                break;
            case 2:
                if (imageFragment == null) {
                    imageFragment = new VehicleImageFragment();
                    imageFragment.setCheckDetail(checkDetail);
                }
                fragmentManager.beginTransaction().replace(R.id.content_layout, imageFragment).commit();
                break;
            default:
                break;
        }
    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {

    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {

    }
}
