/*
 * Shows one second-hand car inspection report. It reads the report id and launch flags from the
 * intent, fetches the report through the API service, and fills the status tags, price, vehicle,
 * owner, inspection-result and photo views from the returned CheckDetail. A bar of up to three
 * buttons changes meaning with the report's orderStatus and buyStatus. Its clicks either open
 * editing or viewing screens, or show a confirm dialog that submits, audits or reverses the audit
 * on the server. Each successful server action, and each screen started with request code 1 that
 * returns RESULT_OK, leads back to reloadData, so the view is rebuilt from a fresh fetch of the
 * shared checkDetail.
 */
package com.dornemex.ats.serviceassistant.secondcar.check.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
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
import com.dornemex.ats.serviceassistant.common.view.widgets.ContentViewPager;
import com.dornemex.ats.serviceassistant.common.view.widgets.Indicator;
import com.dornemex.ats.serviceassistant.entity.RE;
import com.dornemex.ats.serviceassistant.secondcar.agreement.dialog.VehicleProcedureDialog;
import com.dornemex.ats.serviceassistant.secondcar.check.adapter.WorkbenchPagerAdapter;
import com.dornemex.ats.serviceassistant.secondcar.check.dialog.CheckLicenseInfoDialog;
import com.dornemex.ats.serviceassistant.secondcar.entity.check.CheckDetail;

import java.util.List;

/**
 * checkDetail stays null until the first fetch succeeds, and the click handler and the
 * first-inspection and recheck openers return early until then.
 */
public class CarCheckDetailActivity extends AssistantActivity {
    /**
     * Intent extra keys: callers pass the report id as a String, the origin as an int and the edit
     * flag as a boolean under these names.
     */
    public static final String EXTRA_ID = "id";
    public static final String EXTRA_FROM = "from";
    public static final String EXTRA_EDITABLE = "editable";

    private String checkId;
    /**
     * Last successfully fetched report, replaced on each reload and read by every click handler
     * and opener.
     */
    private CheckDetail checkDetail;
    /**
     * Origin code from EXTRA_FROM, defaulting to 0. The value 1 makes the next successful load
     * offer to start the first inspection, and it is then reset to 0 so later reloads do not ask
     * again.
     */
    private int from;
    /**
     * Defaults to true when the extra is absent; false hides the bottom action bar whatever the
     * order status.
     */
    private boolean editable;

    @BindView(R.id.status_iv)
    ImageView statusIv;
    @BindView(R.id.appraise_status_tv)
    TextView appraiseStatusTv;
    @BindView(R.id.pay_status_tv)
    TextView payStatusTv;
    @BindView(R.id.intent_level_tv)
    TextView intentLevelTv;
    @BindView(R.id.type_tv)
    TextView typeTv;
    @BindView(R.id.brand_tv)
    TextView brandTv;
    @BindView(R.id.vin_tv)
    TextView vinTv;
    @BindView(R.id.plate_number_tv)
    TextView plateNumberTv;
    @BindView(R.id.new_car_purchase_price_tv)
    TextView newCarPurchasePriceTv;
    @BindView(R.id.guide_price_tv)
    TextView guidePriceTv;
    @BindView(R.id.quote_price_tv)
    TextView quotePriceTv;
    @BindView(R.id.introduce_tv)
    TextView introduceTv;
    @BindView(R.id.remark_tv)
    TextView remarkTv;
    @BindView(R.id.car_color_tv)
    TextView carColorTv;
    @BindView(R.id.inner_tv)
    TextView innerTv;
    @BindView(R.id.use_nature_tv)
    TextView useNatureTv;
    @BindView(R.id.produce_date_tv)
    TextView produceDateTv;
    @BindView(R.id.license_date_tv)
    TextView licenseDateTv;
    @BindView(R.id.city_tv)
    TextView cityTv;
    @BindView(R.id.first_register_date_tv)
    TextView firstRegisterDateTv;
    @BindView(R.id.mile_tv)
    TextView mileTv;
    @BindView(R.id.gearbox_tv)
    TextView gearboxTv;
    @BindView(R.id.environmental_standard_tv)
    TextView environmentalStandardTv;
    @BindView(R.id.configuration_content_tv)
    TextView configurationContentTv;
    @BindView(R.id.car_owner_tv)
    TextView carOwnerTv;
    @BindView(R.id.phone_tv)
    TextView phoneTv;
    @BindView(R.id.transfer_times_tv)
    TextView transferTimesTv;
    @BindView(R.id.procedure_content_tv)
    TextView procedureContentTv;
    @BindView(R.id.first_check_result_tv)
    TextView firstCheckResultTv;
    @BindView(R.id.recheck_result_tv)
    TextView recheckResultTv;
    @BindView(R.id.view_pager)
    ContentViewPager viewPager;
    @BindView(R.id.indicator)
    Indicator indicator;
    @BindView(R.id.report_number_tv)
    TextView reportNumberTv;
    @BindView(R.id.create_date_tv)
    TextView createDateTv;
    @BindView(R.id.left_btn)
    TextView leftBtn;
    @BindView(R.id.middle_btn)
    TextView middleBtn;
    @BindView(R.id.right_btn)
    TextView rightBtn;
    @BindView(R.id.bottom_layout)
    LinearLayout bottomLayout;
    @BindView(R.id.no_photo_tv)
    TextView noPhotoTv;
    /**
     * Created on the first bindPhotos and reused across reloads; only its data is swapped.
     */
    private WorkbenchPagerAdapter photoAdapter;
    /**
     * Both dialogs are created lazily on their first click and reused afterwards.
     */
    private CheckLicenseInfoDialog licenseInfoDialog;
    private VehicleProcedureDialog procedureDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_second_car_check_detail);
        // Binding must follow setContentView so the @BindView fields can find their views in the
        // inflated layout.
        ButterKnife.bind(this);
    }

    @Override
    public boolean initTitleBar() {
        getTitleBar().setMode(0);
        getTitleBar().setTitle("检测报告详情");
        return super.initTitleBar();
    }

    @Override
    public boolean readLaunchParams() {
        // The id is passed unchanged to the detail request in reloadData.
        checkId = getIntent().getStringExtra(EXTRA_ID);
        from = getIntent().getIntExtra(EXTRA_FROM, 0);
        editable = getIntent().getBooleanExtra(EXTRA_EDITABLE, true);
        return super.readLaunchParams();
    }

    @Override
    public boolean reloadData() {
        getLoadingManager().showLoading();
        // The fetch is asynchronous, so reloadData returns before any data arrives and the views
        // are only filled in onSucceed.
        getApiService().getTestReportDetail(checkId, new DecoratorResponseListener<CheckDetail>(CarCheckDetailActivity.this) {
            @Override
            protected void onSucceed(CheckDetail checkDetail, boolean cache, boolean noCache, Object tag) {
                super.onSucceed(checkDetail, cache, noCache, tag);
                // The qualified this is needed because the callback parameter has the same name as
                // the field and would otherwise shadow it.
                CarCheckDetailActivity.this.checkDetail = checkDetail;
                bindDetail();
                // Runs only for the first load after a launch with from 1, because from is cleared
                // before the dialog is built.
                if (from == 1) {
                    from = 0;
                    CommonDialogBuilder dialogBuilder = new CommonDialogBuilder(CarCheckDetailActivity.this);
                    dialogBuilder.setConfirmButton("好的", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            openFirstCheck(true);
                        }
                    });
                    dialogBuilder.setCancelButton("暂不", null);
                    dialogBuilder.setMessage("是否马上进行车辆初检");
                    // Not cancelable, so the user must press a button: confirming opens the
                    // first-inspection editor and cancelling only closes the dialog.
                    dialogBuilder.setCancelable(false);
                    dialogBuilder.createDialog().show();
                }
            }
        });
        return super.reloadData();
    }

    /**
     * Copies checkDetail into the views and sets up the action bar. It runs after every fetch, so
     * each branch sets both states (visible or gone, green or gray) instead of relying on the
     * layout defaults.
     */
    private void bindDetail() {
        if (checkDetail == null) {
            return;
        }

        if (TextUtils.isEmpty(checkDetail.seriesName)) {
            brandTv.setText("暂无品牌车型");
        } else {
            // When a series exists, the model name is joined after it with a single space as the
            // separator.
            brandTv.setText(StringUtils.join(" ", new String[]{checkDetail.seriesName, checkDetail.modelName}));
        }

        typeTv.setText(checkDetail.getTypeName());
        appraiseStatusTv.setText(checkDetail.getAppraiseStatusName());
        payStatusTv.setText(checkDetail.getBuyStatusName());
        intentLevelTv.setText(checkDetail.intentLevelName);

        // Each tag's text comes from a getter, but whether the tag is visible depends on the raw
        // code being non-empty.
        typeTv.setVisibility(TextUtils.isEmpty(checkDetail.type) ? View.GONE : View.VISIBLE);
        appraiseStatusTv.setVisibility(TextUtils.isEmpty(checkDetail.appraiseStatus) ? View.GONE : View.VISIBLE);
        payStatusTv.setVisibility(TextUtils.isEmpty(checkDetail.buyStatus) ? View.GONE : View.VISIBLE);
        intentLevelTv.setVisibility(TextUtils.isEmpty(checkDetail.intentLevelName) ? View.GONE : View.VISIBLE);

        // Status code "1" styles the tag green; any other value styles it gray.
        if ("1".equals(checkDetail.appraiseStatus)) {
            appraiseStatusTv.setTextAppearance(this, R.style.small_tag_font_green_solid);
            appraiseStatusTv.setBackgroundResource(R.drawable.shape_green_stroke_solid_2);
        } else {
            appraiseStatusTv.setTextAppearance(this, R.style.small_tag_font_gray_solid);
            appraiseStatusTv.setBackgroundResource(R.drawable.shape_gray_stroke_solid_2);
        }

        if ("1".equals(checkDetail.buyStatus)) {
            payStatusTv.setTextAppearance(this, R.style.small_tag_font_green_solid);
            payStatusTv.setBackgroundResource(R.drawable.shape_green_stroke_solid_2);
        } else {
            payStatusTv.setTextAppearance(this, R.style.small_tag_font_gray_solid);
            payStatusTv.setBackgroundResource(R.drawable.shape_gray_stroke_solid_2);
        }

        vinTv.setText(StringUtils.getDisplayText(this, checkDetail.vin));
        plateNumberTv.setText(StringUtils.getDisplayText(this, checkDetail.plateNumber));
        statusIv.setImageResource(checkDetail.getStatusImage());

        // A null price shows the no-info string. Otherwise the formatAmount output is placed into
        // the currency-symbol format resource.
        if (checkDetail.newCarPrice == null) {
            newCarPurchasePriceTv.setText(getString(R.string.no_info2));
        } else {
            newCarPurchasePriceTv.setText(getString(R.string.symbol_amount, StringUtils.formatAmount(checkDetail.newCarPrice)));
        }
        if (checkDetail.guidePrice == null) {
            guidePriceTv.setText(getString(R.string.no_info2));
        } else {
            guidePriceTv.setText(getString(R.string.symbol_amount, StringUtils.formatAmount(checkDetail.guidePrice)));
        }
        if (checkDetail.quotedPrice == null) {
            quotePriceTv.setText(getString(R.string.no_info2));
        } else {
            quotePriceTv.setText(getString(R.string.symbol_amount, StringUtils.formatAmount(checkDetail.quotedPrice)));
        }
        introduceTv.setText(StringUtils.getDisplayText(this, checkDetail.introducer));
        remarkTv.setText(StringUtils.getDisplayText(this, checkDetail.remark));
        carColorTv.setText(StringUtils.getDisplayText(this, checkDetail.bodyColorName));
        innerTv.setText(StringUtils.getDisplayText(this, checkDetail.innerName));
        useNatureTv.setText(StringUtils.getDisplayText(this, checkDetail.getUseNature()));
        produceDateTv.setText(StringUtils.getDisplayText(this, checkDetail.manufactureDate));
        licenseDateTv.setText(StringUtils.getDisplayText(this, checkDetail.boardDate));
        cityTv.setText(StringUtils.getDisplayText(this, checkDetail.cityName));
        firstRegisterDateTv.setText(StringUtils.getDisplayText(this, checkDetail.firstRegistrationDate));
        // This null check matters because concatenating a null mileage with "Km" would produce the
        // text "nullKm".
        if (checkDetail.mileage == null) {
            mileTv.setText(R.string.no_info2);
        } else {
            mileTv.setText(StringUtils.getDisplayText(this, checkDetail.mileage + "Km"));
        }
        gearboxTv.setText(StringUtils.getDisplayText(this, checkDetail.gearbox));
        environmentalStandardTv.setText(StringUtils.getDisplayText(this, checkDetail.environmentalStandard));
        configurationContentTv.setText(StringUtils.getDisplayText(this, checkDetail.configuration));
        carOwnerTv.setText(StringUtils.getDisplayText(this, checkDetail.memberName));
        phoneTv.setText(StringUtils.getDisplayText(this, checkDetail.phone));
        // The transfer count gets the 次 (times) suffix, so a count of 2 becomes "2次".
        transferTimesTv.setText(StringUtils.getDisplayText(this, String.valueOf(checkDetail.changeNumbers)) + "次");
        procedureContentTv.setText(StringUtils.getDisplayText(this, checkDetail.getVehicleProcedureString()));
        // The first check counts as not done when it is missing or has no detection criterion id.
        // Otherwise its exception count picks the text: 0 shows green "正常", and 3 shows red
        // "3项异常".
        if (checkDetail.firstCheck == null || TextUtils.isEmpty(checkDetail.firstCheck.detectionCriterionId)) {
            firstCheckResultTv.setText("未检测");
            firstCheckResultTv.setTextColor(ContextCompat.getColor(this, R.color.label_color));
        } else {
            if (checkDetail.firstCheck.getExceptionCount() == 0) {
                firstCheckResultTv.setText("正常");
                firstCheckResultTv.setTextColor(ContextCompat.getColor(this, R.color.green));
            } else {
                firstCheckResultTv.setText(checkDetail.firstCheck.getExceptionCount() + "项异常");
                firstCheckResultTv.setTextColor(ContextCompat.getColor(this, R.color.red));
            }
        }
        // Same rules as the first check, applied to the recheck result.
        if (checkDetail.recheck == null || TextUtils.isEmpty(checkDetail.recheck.detectionCriterionId)) {
            recheckResultTv.setText("未检测");
            recheckResultTv.setTextColor(ContextCompat.getColor(this, R.color.label_color));
        } else {
            if (checkDetail.recheck.getExceptionCount() == 0) {
                recheckResultTv.setText("正常");
                recheckResultTv.setTextColor(ContextCompat.getColor(this, R.color.green));
            } else {
                recheckResultTv.setText(checkDetail.recheck.getExceptionCount() + "项异常");
                recheckResultTv.setTextColor(ContextCompat.getColor(this, R.color.red));
            }
        }
        bindPhotos();
        reportNumberTv.setText(StringUtils.getDisplayText(this, checkDetail.number));
        createDateTv.setText(StringUtils.getDisplayText(this, checkDetail.createTime));
        // This is set before the status switch, so status "5" below can still hide the bar when
        // editable is true.
        if (!editable) {
            bottomLayout.setVisibility(View.GONE);
        } else {
            bottomLayout.setVisibility(View.VISIBLE);
        }
        // Status "2" and "3" show all three buttons with submit or audit on the right, "4" shows
        // reverse-audit options that depend on buyStatus, and "5" hides the bar. An empty or
        // unknown status leaves the buttons as the layout or the previous bind left them.
        if (!TextUtils.isEmpty(checkDetail.orderStatus)) {
            switch (checkDetail.orderStatus) {
                case "2":
                    leftBtn.setVisibility(View.VISIBLE);
                    leftBtn.setText("修改");
                    middleBtn.setVisibility(View.VISIBLE);
                    rightBtn.setVisibility(View.VISIBLE);
                    rightBtn.setText(R.string.submit);
                    break;

                case "3": // 未审核
                    leftBtn.setVisibility(View.VISIBLE);
                    leftBtn.setText("修改");
                    middleBtn.setVisibility(View.VISIBLE);
                    rightBtn.setVisibility(View.VISIBLE);
                    rightBtn.setText(R.string.audit);
                    break;

                case "4": // 已审核
                    // With buyStatus "1" the left button is labelled reverse audit and the right
                    // one opens the recheck; otherwise only the right button shows, labelled
                    // reverse audit.
                    if ("1".equals(checkDetail.buyStatus)) {
                        leftBtn.setVisibility(View.VISIBLE);
                        leftBtn.setText("反审核");
                        middleBtn.setVisibility(View.GONE);
                        rightBtn.setVisibility(View.VISIBLE);
                        rightBtn.setText("车辆复检");
                    } else {
                        leftBtn.setVisibility(View.GONE);
                        middleBtn.setVisibility(View.GONE);
                        rightBtn.setVisibility(View.VISIBLE);
                        rightBtn.setText("反审核");
                    }
                    break;

                case "5":
                    bottomLayout.setVisibility(View.GONE);
                    break;

                default:
                    break;
            }
        }
    }

    /**
     * Rebinds the photo pager while keeping the user's page: the current index is read before the
     * adapter is attached again and restored after setAdapter.
     */
    private void bindPhotos() {
        List photoList = checkDetail.photoList;
        indicator.setViewPager(viewPager);
        int currentItem = viewPager.getCurrentItem();
        if (photoAdapter == null) {
            photoAdapter = new WorkbenchPagerAdapter(CarCheckDetailActivity.this);
        }
        if (!StringUtils.isEmpty(photoList)) {
            // eight photos per page
            int count = (photoList.size() + 7) / 8;
            indicator.setCount(count);
            if (count > 1) {
                indicator.setVisibility(View.VISIBLE);
            } else {
                indicator.setVisibility(View.GONE);
            }
            noPhotoTv.setVisibility(View.GONE);
        } else {
            // With no photos, the placeholder text replaces the indicator, but the adapter still
            // receives the list below.
            noPhotoTv.setVisibility(View.VISIBLE);
            indicator.setVisibility(View.GONE);
        }
        photoAdapter.setData(photoList);
        photoAdapter.notifyDataSetChanged();
        viewPager.setAdapter(photoAdapter);
        viewPager.setCurrentItem(currentItem);
    }

    /**
     * 打开车辆基本信息修改界面
     */
    public void openBaseInfoEdit() {
        // The whole report is passed as an extra. Request code 1 makes a RESULT_OK return trigger
        // a reload in onActivityResult.
        Intent intent = new Intent(this, BaseInfoEditActivity.class);
        intent.putExtra("PARAM_CAR_INFO", checkDetail);
        startActivityForResult(intent, 1);
    }

    /**
     * Asks for confirmation, then runs the server action that matches orderStatus: "2" submits,
     * "3" audits and "4" reverses the audit. The status is read again inside the click listener,
     * so the action follows checkDetail as it is when the user confirms.
     */
    public void confirmOrderAction() {
        String message = null;
        if (!TextUtils.isEmpty(checkDetail.orderStatus)) {
            switch (checkDetail.orderStatus) {
                case "2":
                    message = "确认提交吗";
                    break;
                case "3":
                    message = "确认审核吗";
                    break;
                case "4":
                    message = "确认反审核吗";
                    break;
            }
        }
        DialogShareHelper.showConfirmDialog(this, message, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                switch (checkDetail.orderStatus) {
                    case "2":
                        submitOrder();
                        break;
                    case "3":
                        auditOrder();
                        break;
                    case "4":
                        rejectAudit();
                        break;
                }
            }
        });
    }

    /**
     * Sends the bill id and version of the loaded report. On success it reports OK to this
     * screen's caller and then fetches the report again, so the buttons move to the next status.
     */
    private void submitOrder() {
        getLoadingManager().showLoading();
        getLoadingManager().showLoading();
        getApiService().submitTestReport(checkDetail.billId, checkDetail.version, new DecoratorResponseListener<RE.Common>(CarCheckDetailActivity.this) {
            @Override
            protected void onSucceed(RE.Common responseEntity, boolean cache, boolean noCache, Object tag) {
                ToastUtils.showShort(CarCheckDetailActivity.this, R.string.success_submit);
                setResult(RESULT_OK);
                reloadData();
            }
        });
    }

    /**
     * Audits the loaded report by bill id and version, then reloads on success. Unlike submit, it
     * does not set a result for the caller.
     */
    private void auditOrder() {
        getLoadingManager().showLoading();
        getApiService().auditTestReport(checkDetail.billId, checkDetail.version, new DecoratorResponseListener<RE.Common>(CarCheckDetailActivity.this) {
            @Override
            protected void onSucceed(RE.Common responseEntity, boolean cache, boolean noCache, Object tag) {
                ToastUtils.showShort(CarCheckDetailActivity.this, R.string.operation_complete);
                reloadData();
            }
        });
    }

    /**
     * Reverses the audit by bill id and version, then reloads on success so the bar shows the
     * buttons for the new status.
     */
    private void rejectAudit() {
        getLoadingManager().showLoading();
        getApiService().antiAuditTestReport(checkDetail.billId, checkDetail.version, new DecoratorResponseListener<RE.Common>(CarCheckDetailActivity.this) {
            @Override
            protected void onSucceed(RE.Common responseEntity, boolean cache, boolean noCache, Object tag) {
                ToastUtils.showShort(CarCheckDetailActivity.this, R.string.operation_complete);
                reloadData();
            }
        });
    }


    /**
     * One handler for eight clickable views. It returns until the first load finishes, because
     * every branch reads checkDetail.
     */
    @OnClick({R.id.car_procedure_tv, R.id.certificate_tv, R.id.left_btn, R.id.middle_btn, R.id.right_btn, R.id.first_check_result_tv, R.id.recheck_result_tv, R.id.config_tv})
    public void onViewClicked(View view) {
        if (checkDetail == null) {
            return;
        }
        switch (view.getId()) {
            case R.id.config_tv:
                Intent config = new Intent(CarCheckDetailActivity.this, ConfigOriginalActivity.class);
                config.putExtra("modelId", checkDetail.modelId);
                startActivity(config);
                // Enters with an upward slide animation; the 0 means this screen gets no exit
                // animation.
                overridePendingTransition(R.anim.translate_up_popup, 0);
                break;
            case R.id.car_procedure_tv:
                if (procedureDialog == null) {
                    procedureDialog = new VehicleProcedureDialog(this);
                }
                // The procedure list is set again on every open, so the reused dialog shows the
                // latest loaded report.
                procedureDialog.setProcedures(checkDetail.vehicleProcedure);
                procedureDialog.show();
                break;
            case R.id.certificate_tv:
                if (licenseInfoDialog == null) {
                    licenseInfoDialog = new CheckLicenseInfoDialog(this);
                }
                if (checkDetail != null) {
                    licenseInfoDialog.setDetail(checkDetail);
                }
                licenseInfoDialog.show();
                break;
            case R.id.left_btn:
                // isEditable decides whether the left button edits the base info or confirms the
                // status action, such as reversing the audit in status "4".
                if (checkDetail.isEditable()) {
                    openBaseInfoEdit();
                } else {
                    confirmOrderAction();
                }
                break;
            case R.id.middle_btn:
                // The middle button opens the first inspection in edit mode when the report is
                // editable, and read-only otherwise.
                if (checkDetail.isEditable()) {
                    openFirstCheck(true);
                } else {
                    openFirstCheck(false);
                }
                break;
            case R.id.right_btn:
                // In status "2", submitting needs a saved first check with a non-null id and shows
                // a prompt instead. Status "3" audits. Status "4" opens the recheck editor when
                // buyStatus is "1" and otherwise confirms the reverse audit. Any other status does
                // nothing.
                if ("2".equals(checkDetail.orderStatus)) {
                    if (checkDetail.firstCheck == null || checkDetail.firstCheck.id == null) {
                        ToastUtils.showShort(this, "请先完成车辆初检");
                    } else {
                        confirmOrderAction();
                    }
                } else if ("3".equals(checkDetail.orderStatus)) {
                    confirmOrderAction();
                } else if ("4".equals(checkDetail.orderStatus)) {
                    if ("1".equals(checkDetail.buyStatus)) {
                        openRecheck(true);
                    } else {
                        confirmOrderAction();
                    }
                }
                break;
            case R.id.first_check_result_tv:
                // Tapping either result line always opens a read-only view, whatever the order
                // status.
                openFirstCheck(false);
                break;
            case R.id.recheck_result_tv:
                openRecheck(false);
                break;
        }
    }

    /**
     * Edit mode opens the first-inspection editor with the version, status, current firstCheck and
     * billId (as orderId). View mode opens the shared detection-detail screen with the check as
     * bean. Both use request code 1, so a saved change reloads this report.
     */
    private void openFirstCheck(boolean isEdit) {
        if (checkDetail == null) {
            return;
        }
        Intent intent = null;
        if (isEdit) {
            intent = new Intent(this, CarFirstCheckEditActivity.class);
            intent.putExtra("version", checkDetail.version);
            intent.putExtra("status", checkDetail.orderStatus);
            intent.putExtra("firstCheck", checkDetail.firstCheck);
            intent.putExtra("orderId", checkDetail.billId);
        } else {
            intent = new Intent(this, CarDetectionDetailActivity.class);
            intent.putExtra("bean", checkDetail.firstCheck);
        }
        startActivityForResult(intent, 1);
    }

    private void openRecheck(boolean isEdit) {
        if (checkDetail == null) {
            return;
        }
        Intent intent = null;
        if (isEdit) {
            // Same as the first-inspection path, but it carries the recheck.
            intent = new Intent(this, CarRecheckEditActivity.class);
            intent.putExtra("version", checkDetail.version);
            intent.putExtra("status", checkDetail.orderStatus);
            intent.putExtra("recheck", checkDetail.recheck);
            intent.putExtra("orderId", checkDetail.billId);
        } else {
            intent = new Intent(this, CarDetectionDetailActivity.class);
            intent.putExtra("bean", checkDetail.recheck);
            // Type 1 marks the bean as the recheck for the shared detail screen; the
            // first-inspection path sends no type.
            intent.putExtra("type", 1);
        }
        startActivityForResult(intent, 1);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 1 with RESULT_OK reloads. The OK is also passed on, so this screen's
        // own caller learns that the report changed.
        if (resultCode == RESULT_OK) {
            if (requestCode == 1) {
                setResult(RESULT_OK);
                reloadData();
            }
        }
    }
}
