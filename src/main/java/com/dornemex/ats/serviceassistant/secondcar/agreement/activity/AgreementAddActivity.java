/*
 * Collects the first page of a used-car purchase agreement into one AgreementBase, then hands the
 * whole AgreementDetail to VehicleInfoActivity. readLaunchParams makes sure that both the detail
 * and its base exist, because initTitleBar, showInitialData and every handler dereference base.
 * showBase copies base into the views. Pickers, dialogs and activity results write their choice
 * straight into base and update only their own view. Typed text and prices reach base only through
 * collectInputs, which runs before validation in onClickNext and before a check report rewrites
 * base. When the next screen returns RESULT_OK, this screen also finishes with RESULT_OK.
 */
package com.dornemex.ats.serviceassistant.secondcar.agreement.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dornemex.ats.serviceassistant.R;
import com.dornemex.ats.serviceassistant.common.activity.AssistantActivity;
import com.dornemex.ats.serviceassistant.common.api.DecoratorResponseListener;
import com.dornemex.ats.serviceassistant.common.dialog.DateTimePickerDialog;
import com.dornemex.ats.serviceassistant.common.utils.DateTimeUtils;
import com.dornemex.ats.serviceassistant.common.utils.DialogShareHelper;
import com.dornemex.ats.serviceassistant.common.utils.StringUtils;
import com.dornemex.ats.serviceassistant.common.utils.ToastUtils;
import com.dornemex.ats.serviceassistant.common.utils.ViewUtils;
import com.dornemex.ats.serviceassistant.common.view.widgets.ClearEditText;
import com.dornemex.ats.serviceassistant.common.view.widgets.RemarkView;
import com.dornemex.ats.serviceassistant.entity.RE;
import com.dornemex.ats.serviceassistant.entity.business.RepairMember;
import com.dornemex.ats.serviceassistant.entity.general.BaseBean;
import com.dornemex.ats.serviceassistant.general.activity.SelectMemberActivity;
import com.dornemex.ats.serviceassistant.secondcar.agreement.dialog.BaseF7Dialog;
import com.dornemex.ats.serviceassistant.secondcar.agreement.dialog.ValuerSelectDialog;
import com.dornemex.ats.serviceassistant.secondcar.check.activity.SelectVehicleActivity;
import com.dornemex.ats.serviceassistant.secondcar.entity.Valuer;
import com.dornemex.ats.serviceassistant.secondcar.entity.agreement.AgreementBase;
import com.dornemex.ats.serviceassistant.secondcar.entity.agreement.AgreementDetail;
import com.dornemex.ats.serviceassistant.secondcar.entity.agreement.CheckReport;
import com.dornemex.ats.serviceassistant.secondcar.evaluate.activity.SelectCheckReportActivity;

import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * 收购协议第一步：检测报告、收购日期、评估师、部门、客户、车辆、价格、来源和业务类型；
 * 下一步进入车辆信息页保存。修改时由 "PARAM_AGREEMENT_DETAIL" 传入已有协议。
 */
public class AgreementAddActivity extends AssistantActivity {

    /**
     * Request codes that onActivityResult switches on; they must stay distinct from each other.
     */
    private static final int REQUEST_CHECK_REPORT = 1;
    private static final int REQUEST_MEMBER = 2;
    private static final int REQUEST_MODEL = 3;
    private static final int REQUEST_NEXT = 4;

    /**
     * Parallel arrays: the name at index i pairs with the code at index i, so "网络寄售" is stored as
     * "4" and "实车寄售" as "2". The name order is also the order shown in the choice dialog, so
     * reorder both arrays together or names and codes will mismatch.
     */
    private static final String[] BUSINESS_TYPES = {"收购", "网络寄售", "实车寄售", "置换"};
    private static final String[] BUSINESS_TYPE_CODES = {"1", "4", "2", "3"};

    @BindView(R.id.content_layout)
    RelativeLayout contentLayout;
    @BindView(R.id.check_report_tv)
    TextView checkReportTv;
    @BindView(R.id.check_report_delete)
    ImageView checkDeleteIv;
    @BindView(R.id.buy_date_tv)
    TextView buyDateTv;
    @BindView(R.id.appraiser_tv)
    TextView appraiserTv;
    @BindView(R.id.department_tv)
    TextView departmentTv;
    @BindView(R.id.introducer_et)
    ClearEditText introducerEt;
    @BindView(R.id.new_car_price_et)
    ClearEditText newCarPriceEt;
    @BindView(R.id.evaluation_et)
    ClearEditText evaluationEt;
    @BindView(R.id.phone_et)
    ClearEditText phoneEt;
    @BindView(R.id.member_et)
    ClearEditText memberEt;
    @BindView(R.id.vin_et)
    ClearEditText vinEt;
    @BindView(R.id.model_tv)
    TextView modelTv;
    @BindView(R.id.guide_price_et)
    ClearEditText guidePriceEt;
    @BindView(R.id.customer_quotation_et)
    ClearEditText customerQuotationEt;
    @BindView(R.id.source_tv)
    TextView sourceTv;
    @BindView(R.id.business_type_tv)
    TextView businessTypeTv;
    @BindView(R.id.business_type_view)
    View businessTypeView;
    @BindView(R.id.remark_view)
    RemarkView remarkView;

    /**
     * agreementDetail is the object sent to the next screen. base is the same object as
     * agreementDetail.base, so every write through base changes what is sent.
     */
    private AgreementDetail agreementDetail;
    private AgreementBase base;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_second_car_agreement_add);
        ButterKnife.bind(this);
    }

    @Override
    public boolean readLaunchParams() {
        agreementDetail = (AgreementDetail) getIntent().getSerializableExtra("PARAM_AGREEMENT_DETAIL");
        // Without the extra, an empty detail is used, so base.id is empty and the screen behaves
        // as "add".
        if (agreementDetail == null) {
            agreementDetail = new AgreementDetail();
        }
        // A passed-in detail may carry no base, so one is created; later code never null-checks
        // base.
        if (agreementDetail.base == null) {
            agreementDetail.base = new AgreementBase();
        }
        base = agreementDetail.base;
        return super.readLaunchParams();
    }

    @Override
    public boolean initTitleBar() {
        getTitleBar().setBackVisibility(View.VISIBLE);
        // An empty base.id means the agreement was never saved, which gives the "新增" title;
        // otherwise the title is "修改".
        getTitleBar().setTitle(TextUtils.isEmpty(base.id) ? "新增收购协议" : "修改收购协议");
        return super.initTitleBar();
    }

    @Override
    public boolean showInitialData() {
        // A new agreement defaults to today's date, formatted as yyyy-MM-dd. A date already
        // present is kept.
        if (TextUtils.isEmpty(base.date)) {
            base.date = DateTimeUtils.formatDate(new Date(), "yyyy-MM-dd");
        }
        // The business type of a saved agreement is not changed here.
        businessTypeView.setVisibility(TextUtils.isEmpty(base.id) ? View.VISIBLE : View.GONE);
        showBase();
        return true;
    }

    /**
     * Rewrites every input from base, overwriting anything typed but not yet collected; it runs on
     * start and after a check report fills base. The delete icon shows only when a report id is
     * linked.
     */
    private void showBase() {
        checkReportTv.setText(base.sourceBillNumber);
        checkDeleteIv.setVisibility(TextUtils.isEmpty(base.sourceBillId) ? View.GONE : View.VISIBLE);
        buyDateTv.setText(base.date);
        appraiserTv.setText(base.appraiserName);
        departmentTv.setText(base.departmentName);
        introducerEt.setText(base.introducer);
        newCarPriceEt.setText(formatPrice(base.newCarPrice));
        evaluationEt.setText(formatPrice(base.appraisePrice));
        phoneEt.setText(base.memberPhone);
        memberEt.setText(base.memberName);
        vinEt.setText(base.vin);
        modelTv.setText(StringUtils.joinNonEmpty(" ", new String[]{base.brandName, base.seriesName, base.modelName}));
        guidePriceEt.setText(formatPrice(base.guidePrice));
        customerQuotationEt.setText(formatPrice(base.quotedPrice));
        sourceTv.setText(base.vehicleSourceName);
        businessTypeTv.setText(getBusinessTypeName(base.type));
        remarkView.setRemarkText(base.remark);
    }

    /**
     * A null price stays null so the field shows empty; otherwise the value is formatted by
     * StringUtils.formatPlainDown.
     */
    private String formatPrice(Double price) {
        return price == null ? null : StringUtils.formatPlainDown(price);
    }

    /**
     * Empty or unparsable text yields null rather than an error: "15.5" gives 15.5, "12a" gives
     * null, and because Double.valueOf is used, "1e3" gives 1000.0.
     */
    private Double parsePrice(TextView view) {
        String text = ViewUtils.getTextOrNull(view);
        if (TextUtils.isEmpty(text)) {
            return null;
        }
        try {
            return Double.valueOf(text);
        } catch (NumberFormatException e) {
            return null;
        }
    }

    /**
     * Linear lookup from a code to its display name. equals is called on the array element, so a
     * null or unknown code simply returns null and the label shows empty.
     */
    private String getBusinessTypeName(String code) {
        for (int i = 0; i < BUSINESS_TYPE_CODES.length; i++) {
            if (BUSINESS_TYPE_CODES[i].equals(code)) {
                return BUSINESS_TYPES[i];
            }
        }
        return null;
    }

    public void onClickCheckReport() {
        Intent intent = new Intent(this, SelectCheckReportActivity.class);
        intent.putExtra(SelectCheckReportActivity.EXTRA_FROM, 2);
        // The chosen report arrives in the REQUEST_CHECK_REPORT branch of onActivityResult.
        startActivityForResult(intent, REQUEST_CHECK_REPORT);
    }

    public void onDeleteCheckReport() {
        // Only the report link and its number are cleared; fields the report copied into base keep
        // their values.
        base.sourceBillId = null;
        base.sourceBillNumber = null;
        checkReportTv.setText(null);
        checkDeleteIv.setVisibility(View.GONE);
    }

    public void onClickBuyDate() {
        DateTimePickerDialog dialog = new DateTimePickerDialog(this);
        // The picker opens on the stored date and shows date only; the selection is written back
        // in the same yyyy-MM-dd pattern used for parsing and for the default.
        dialog.setDate(DateTimeUtils.parseDate(base.date, "yyyy-MM-dd"));
        dialog.hideTime();
        dialog.setOnDateSelectListener(new DateTimePickerDialog.OnDateSelectListener() {
            @Override
            public void onDateSelected(Calendar cal) {
                base.date = DateTimeUtils.formatDate(cal.getTime(), "yyyy-MM-dd");
                buyDateTv.setText(base.date);
            }
        });
        dialog.show();
    }

    public void onClickAppraiser() {
        // The confirm callback is overridden in place; a null confirmation leaves the previous
        // appraiser unchanged.
        ValuerSelectDialog dialog = new ValuerSelectDialog(this) {
            @Override
            protected void onSingleItemConfirmed(Valuer valuer) {
                if (valuer != null) {
                    base.appraiserId = valuer.id;
                    base.appraiserName = valuer.name;
                    appraiserTv.setText(valuer.name);
                }
            }
        };
        dialog.setSingleChoice(true);
        // To pre-select the current appraiser, a Valuer carrying only the id is passed in; the
        // department dialog below also passes the name.
        if (!TextUtils.isEmpty(base.appraiserId)) {
            Valuer selected = new Valuer();
            selected.id = base.appraiserId;
            dialog.setSelectedItem(selected);
        }
        dialog.show();
    }

    public void onClickDepartment() {
        BaseF7Dialog dialog = new BaseF7Dialog(this) {
            @Override
            protected void onSingleItemConfirmed(RE.BaseF7 department) {
                if (department != null) {
                    base.departmentId = department.id;
                    base.departmentName = department.name;
                    departmentTv.setText(department.name);
                }
            }
        };
        if (!TextUtils.isEmpty(base.departmentId)) {
            RE.BaseF7 selected = new RE.BaseF7();
            selected.id = base.departmentId;
            selected.name = base.departmentName;
            dialog.setSelectedItem(selected);
        }
        dialog.show();
    }

    public void onClickCustomer() {
        Intent intent = new Intent(this, SelectMemberActivity.class);
        // Type 4 picks an existing customer.
        intent.putExtra("type", 4);
        startActivityForResult(intent, REQUEST_MEMBER);
    }

    public void onClickModel() {
        startActivityForResult(new Intent(this, SelectVehicleActivity.class), REQUEST_MODEL);
    }

    public void onClickSource() {
        // Vehicle sources are queried from the server on every tap, and the choice dialog appears
        // only after the response.
        getLoadingManager().showLoading();
        getApiService().queryBaseDataF7("VEHICLESOURCE_F7", new DecoratorResponseListener<List<BaseBean>>(this) {
            @Override
            protected void onSucceed(final List<BaseBean> sources, boolean cache, boolean noCache, Object tag) {
                super.onSucceed(sources, cache, noCache, tag);
                // A null or empty list shows a toast and opens no dialog.
                if (StringUtils.isEmptyList(sources)) {
                    ToastUtils.show(AgreementAddActivity.this, R.string.pop_empty_data);
                    return;
                }
                // names keeps the order of sources, so the dialog index which maps straight back
                // to sources.get(which).
                String[] names = new String[sources.size()];
                for (int i = 0; i < sources.size(); i++) {
                    names[i] = sources.get(i).name;
                }
                DialogShareHelper.showChoiceDialog(AgreementAddActivity.this, 2, names, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        base.vehicleSourceId = sources.get(which).id;
                        base.vehicleSourceName = sources.get(which).name;
                        sourceTv.setText(base.vehicleSourceName);
                    }
                });
            }
        });
    }

    public void onClickBusinessType() {
        DialogShareHelper.showChoiceDialog(this, 2, BUSINESS_TYPES, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // which indexes both parallel arrays, so the stored code and the shown name always
                // match.
                base.type = BUSINESS_TYPE_CODES[which];
                businessTypeTv.setText(BUSINESS_TYPES[which]);
            }
        });
    }

    public void onClickNext() {
        // Typed fields are copied first so the checks see current text. The checks run in order:
        // appraiser, customer, model, type. The first one that fails shows a toast and stops. The
        // customer check uses memberName, which may be typed freely, while modelId comes only from
        // the model picker.
        collectInputs();
        if (TextUtils.isEmpty(base.appraiserId)) {
            ToastUtils.show(this, "评估师不能为空");
            return;
        }
        if (TextUtils.isEmpty(base.memberName)) {
            ToastUtils.show(this, "客户不能为空");
            return;
        }
        if (TextUtils.isEmpty(base.modelId)) {
            ToastUtils.show(this, "车型不能为空");
            return;
        }
        if (TextUtils.isEmpty(base.type)) {
            ToastUtils.show(this, "业务类型不能为空");
            return;
        }
        Intent intent = new Intent(this, VehicleInfoActivity.class);
        // The whole detail is passed on, including every field gathered here.
        intent.putExtra("PARAM_AGREEMENT_DETAIL", agreementDetail);
        startActivityForResult(intent, REQUEST_NEXT);
    }

    /**
     * Copies only the free-text, price and remark inputs; picker-driven fields are already in
     * base. Prices go through parsePrice, so bad input becomes null.
     */
    private void collectInputs() {
        base.introducer = ViewUtils.getTextOrNull(introducerEt);
        base.newCarPrice = parsePrice(newCarPriceEt);
        base.appraisePrice = parsePrice(evaluationEt);
        base.memberPhone = ViewUtils.getTextOrNull(phoneEt);
        base.memberName = ViewUtils.getTextOrNull(memberEt);
        base.vin = ViewUtils.getTextOrNull(vinEt);
        base.guidePrice = parsePrice(guidePriceEt);
        base.quotedPrice = parsePrice(customerQuotationEt);
        base.remark = remarkView.getRemarkText();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed child screens change nothing.
        if (resultCode != RESULT_OK) {
            return;
        }
        switch (requestCode) {
            case REQUEST_CHECK_REPORT:
                CheckReport report = data == null ? null : (CheckReport) data.getSerializableExtra("resultData");
                if (report != null) {
                    // Typed values are saved into base before the report overwrites fields and
                    // showBase redraws every view. Without this step, edits made since the last
                    // collect would be replaced by stale base values.
                    collectInputs();
                    report.setCheckReportToBase(base);
                    showBase();
                }
                break;
            case REQUEST_MEMBER:
                // The chosen customer fills id, name and phone. Both fields stay editable, and
                // collectInputs later takes their text over these values.
                RepairMember member = data == null ? null : (RepairMember) data.getSerializableExtra("resultData");
                if (member != null) {
                    base.memberId = member.memberID;
                    base.memberName = member.memberName;
                    base.memberPhone = member.phone;
                    memberEt.setText(member.memberName);
                    phoneEt.setText(member.phone);
                }
                break;
            case REQUEST_MODEL:
                // All six brand, series and model extras are read together; an extra that is
                // absent leaves its field null.
                if (data != null) {
                    base.brandId = data.getStringExtra("brandId");
                    base.brandName = data.getStringExtra("brandName");
                    base.seriesId = data.getStringExtra("seriesId");
                    base.seriesName = data.getStringExtra("seriesName");
                    base.modelId = data.getStringExtra("modelId");
                    base.modelName = data.getStringExtra("modelName");
                    modelTv.setText(StringUtils.joinNonEmpty(" ", new String[]{base.brandName, base.seriesName, base.modelName}));
                }
                break;
            case REQUEST_NEXT:
                // The vehicle screen saved the agreement.
                finishWithResultCode(RESULT_OK);
                break;
        }
    }
}
