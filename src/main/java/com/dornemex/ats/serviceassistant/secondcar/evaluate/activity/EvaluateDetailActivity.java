/*
 * Shows one vehicle valuation record, fetched by the id passed in the intent, and lets the user
 * act on it according to its status. showInitialData reads the id, reloadData fetches the record
 * into detail, and showDetail writes every field into the bound views and sets up the bottom
 * buttons. The status string picks the action: "1" submits, "2" audits and "3" reverse-audits.
 * Each action goes through a confirmation dialog, then replaces detail with the server's reply and
 * redraws. The edit button opens EvaluateEditActivity with the current record, and a RESULT_OK
 * from it triggers a fresh fetch.
 */
package com.dornemex.ats.serviceassistant.secondcar.evaluate.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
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
import com.dornemex.ats.serviceassistant.common.utils.DialogShareHelper;
import com.dornemex.ats.serviceassistant.common.utils.StringUtils;
import com.dornemex.ats.serviceassistant.common.utils.ToastUtils;
import com.dornemex.ats.serviceassistant.secondcar.entity.evaluate.EvaluateDetail;

import org.greenrobot.eventbus.EventBus;

/**
 * 车辆评估单详情
 */
public class EvaluateDetailActivity extends AssistantActivity {
    /**
     * Intent extra key for the record id; the caller must put a String under it, because
     * showInitialData reads it with getStringExtra.
     */
    public static final String EXTRA_ID = "id";

    @BindView(R.id.brand_tv)
    TextView brandTv;  // 车型
    @BindView(R.id.vin_tv)
    TextView vinTv;
    @BindView(R.id.plate_number_tv)
    TextView plateNumberTv;  // 车牌号
    @BindView(R.id.customer_tv)
    TextView customerTv; // 客户

    @BindView(R.id.status_iv)
    ImageView statusIv;
    @BindView(R.id.report_number_tv)
    TextView reportNumberTv;

    @BindView(R.id.appraiser_tv)
    TextView appraiserTv; // 评估顾问
    @BindView(R.id.introduce_person_tv)
    TextView introducePersonTv; // 介绍人
    @BindView(R.id.customer_quotation_tv)
    TextView customerQuotationTv; // 客户报价
    @BindView(R.id.guide_price_tv)
    TextView guidePriceTv; // 指导价

    @BindView(R.id.valuation_company_tv)
    TextView valuationCompanyTv; // 评估公司
    @BindView(R.id.valuation_date_tv)
    TextView valuationDateTv; // 评估日期
    @BindView(R.id.valuation_person_tv)
    TextView valuationPersonTv; // 评估人员
    @BindView(R.id.valuation_price_tv)
    TextView valuationPriceTv; // 评估价格
    @BindView(R.id.min_valuation_price_tv)
    TextView minValuationPriceTv; // 最低评估价格
    @BindView(R.id.max_valuation_price_tv)
    TextView maxValuationPriceTv; // 最高评估价格
    @BindView(R.id.valuation_valid_date_tv)
    TextView valuationValidDateTv;
    @BindView(R.id.valuation_instruction_tv)
    TextView valuationInstructionTv; // 评估说明

    @BindView(R.id.order_number_tv)
    TextView orderNumberTv; // 单号

    @BindView(R.id.last_modify_person_tv)
    TextView lastModifyPersonTv; // 最后更改人
    @BindView(R.id.last_modify_date_tv)
    TextView lastModifyDateTv; // 上次更改日期

    @BindView(R.id.modify_btn)
    TextView modifyBtn; // 修改按钮
    @BindView(R.id.submit_btn)
    TextView submitBtn; // 底部提交按钮
    @BindView(R.id.bottom_layout)
    LinearLayout bottomLayout;

    /**
     * Id read from the intent; it is null if the extra is missing, and is then passed as-is to the
     * fetch.
     */
    private String evaluateId;
    /**
     * Last record received from the server, null until the first fetch succeeds; the click
     * handlers read detail.status and detail.id directly, so detail must be set before either
     * button is used.
     */
    private EvaluateDetail detail;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_evaluate_detail);
        // Binding has to follow setContentView, because it looks up views in the layout just
        // inflated.
        ButterKnife.bind(this);
    }

    @Override
    public boolean initView() {
        getTitleBar().setBackVisibility(View.VISIBLE);
        getTitleBar().setTitle("车辆估价详情");
        return super.initView();
    }

    @Override
    public boolean showInitialData() {
        // Stores the id that reloadData sends; if a fetch runs before this, getVehicleValuation
        // receives null.
        evaluateId = getIntent().getStringExtra(EXTRA_ID);
        return super.showInitialData();
    }

    @Override
    public boolean reloadData() {
        // On success the reply replaces detail and the whole screen is redrawn, so the same call
        // also serves as the refresh after an edit.
        getLoadingManager().show();
        getApiService().getVehicleValuation(evaluateId, new DecoratorResponseListener<EvaluateDetail>(this) {
            @Override
            protected void onSucceed(EvaluateDetail rsp, boolean cache, boolean noCache, Object tag) {
                super.onSucceed(rsp, cache, noCache, tag);
                detail = rsp;
                showDetail();
            }
        });
        return super.reloadData();
    }

    /**
     * Requires detail to be non-null. Most text fields fall back to the no_info2 string when the
     * value is null or empty, but the report number, order number and last-modified fields are set
     * as they are.
     */
    private void showDetail() {
        brandTv.setText(StringUtils.join(" ", detail.seriesName, detail.modelName));
        vinTv.setText(TextUtils.isEmpty(detail.vin) ? getString(R.string.no_info2) : detail.vin);
        plateNumberTv.setText(TextUtils.isEmpty(detail.plateNumber) ? getString(R.string.no_info2) : detail.plateNumber);
        customerTv.setText(TextUtils.isEmpty(detail.memberName) ? getString(R.string.no_info2) : detail.memberName);
        statusIv.setImageResource(detail.getStatusImage());
        reportNumberTv.setText(detail.sourceBillNumber);
        appraiserTv.setText(TextUtils.isEmpty(detail.appraiserName) ? getString(R.string.no_info2) : detail.appraiserName);
        introducePersonTv.setText(TextUtils.isEmpty(detail.introducer) ? getString(R.string.no_info2) : detail.introducer);

        // Money fields that may be null show no_info2; otherwise the amount goes through
        // formatAmount and is inserted into the symbol_amount format string.
        if (detail.quotedPrice == null) {
            customerQuotationTv.setText(getString(R.string.no_info2));
        } else {
            customerQuotationTv.setText(getString(R.string.symbol_amount, StringUtils.formatAmount(detail.quotedPrice)));
        }
        if (detail.guidePrice == null) {
            guidePriceTv.setText(getString(R.string.no_info2));
        } else {
            guidePriceTv.setText(getString(R.string.symbol_amount, StringUtils.formatAmount(detail.guidePrice)));
        }
        valuationCompanyTv.setText(TextUtils.isEmpty(detail.orgName) ? getString(R.string.no_info2) : detail.orgName);
        valuationDateTv.setText(TextUtils.isEmpty(detail.date) ? getString(R.string.no_info2) : detail.date);
        valuationPersonTv.setText(TextUtils.isEmpty(detail.valuatorName) ? getString(R.string.no_info2) : detail.valuatorName);
        // price has no null branch here and is always formatted with formatPrice rather than
        // formatAmount.
        valuationPriceTv.setText(getString(R.string.symbol_amount, StringUtils.formatPrice(detail.price)));
        if (detail.lowPrice == null) {
            minValuationPriceTv.setText(R.string.no_info2);
        } else {
            minValuationPriceTv.setText(getString(R.string.symbol_amount, StringUtils.formatAmount(detail.lowPrice)));
        }
        if (detail.highPrice == null) {
            maxValuationPriceTv.setText(R.string.no_info2);
        } else {
            maxValuationPriceTv.setText(getString(R.string.symbol_amount, StringUtils.formatAmount(detail.highPrice)));
        }
        // The validity period combines both ends: with start S and end E the text is "S至E"; with
        // only S it is "S(开始)"; with only E it is "E(结束)"; with neither it is no_info2.
        if (!TextUtils.isEmpty(detail.startTime) && !TextUtils.isEmpty(detail.endTime)) {
            valuationValidDateTv.setText(detail.startTime + "至" + detail.endTime);
        } else if (!TextUtils.isEmpty(detail.startTime)) {
            valuationValidDateTv.setText(detail.startTime + "(开始)");
        } else if (!TextUtils.isEmpty(detail.endTime)) {
            valuationValidDateTv.setText(detail.endTime + "(结束)");
        } else {
            valuationValidDateTv.setText(R.string.no_info2);
        }
        valuationInstructionTv.setText(TextUtils.isEmpty(detail.remark) ? getString(R.string.no_info2) : detail.remark);
        orderNumberTv.setText(detail.number);
        lastModifyPersonTv.setText(detail.updatorName);
        lastModifyDateTv.setText(detail.updateTime);

        // The bottom bar is made visible whenever a record is shown. Status "1" and "2" keep the
        // edit button, and "3" hides it. Any other status leaves both buttons as they were.
        bottomLayout.setVisibility(View.VISIBLE);
        if ("1".equals(detail.status)) {
            modifyBtn.setVisibility(View.VISIBLE);
            submitBtn.setText(R.string.submit);
        } else if ("2".equals(detail.status)) {
            modifyBtn.setVisibility(View.VISIBLE);
            submitBtn.setText(R.string.audit);
        } else if ("3".equals(detail.status)) {
            modifyBtn.setVisibility(View.GONE);
            submitBtn.setText(R.string.reverse_audit);
        }
    }

    @OnClick(R.id.modify_btn)
    public void onSaveBtnClicked() {
        // Passes the whole record as the "detail" extra; request code 1 is the value
        // onActivityResult checks before reloading.
        Intent intent = new Intent(this, EvaluateEditActivity.class);
        intent.putExtra("detail", detail);
        startActivityForResult(intent, 1);
    }

    @OnClick(R.id.submit_btn)
    public void onSubmitBtnClicked() {
        // message stays null when the status is not "1", "2" or "3".
        String message = null;
        if ("1".equals(detail.status)) {
            message = "确认提交车辆估价单吗";
        } else if ("2".equals(detail.status)) {
            message = "确认审核吗";
        } else if ("3".equals(detail.status)) {
            message = "确认反审核吗";
        }

        // The status is read again when the dialog is confirmed, so the action taken matches
        // detail at confirmation time.
        DialogShareHelper.showMessageDialog(this, message, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                if ("1".equals(detail.status)) {
                    submitEvaluate();
                } else if ("2".equals(detail.status)) {
                    audit();
                } else if ("3".equals(detail.status)) {
                    reverseAudit();
                }
            }
        });
    }

    /**
     * Sends the whole record with "2" as the second argument. On success it shows a toast and
     * posts EvaluateRefreshEvent so the list screen can refresh. It then takes the reply as the
     * new detail and redraws, which also moves the buttons to the new status.
     */
    private void submitEvaluate() {
        getLoadingManager().show();
        getApiService().putVehicleEvaluation(detail, "2", new DecoratorResponseListener<EvaluateDetail>(this) {
            @Override
            protected void onSucceed(EvaluateDetail rsp, boolean cache, boolean noCache, Object tag) {
                super.onSucceed(rsp, cache, noCache, tag);
                ToastUtils.showShort(EvaluateDetailActivity.this, R.string.operation_complete);
                EventBus.getDefault().post(new EvaluateListActivity.EvaluateRefreshEvent(true));
                detail = rsp;
                showDetail();
            }
        });
    }

    /**
     * Follows the same success path as submitEvaluate, but the request carries only detail.id.
     */
    private void audit() {
        getLoadingManager().show();
        getApiService().auditVehicleValuation(detail.id, new DecoratorResponseListener<EvaluateDetail>(this) {
            @Override
            protected void onSucceed(EvaluateDetail rsp, boolean cache, boolean noCache, Object tag) {
                super.onSucceed(rsp, cache, noCache, tag);
                ToastUtils.showShort(EvaluateDetailActivity.this, R.string.operation_complete);
                EventBus.getDefault().post(new EvaluateListActivity.EvaluateRefreshEvent(true));
                detail = rsp;
                showDetail();
            }
        });
    }

    /**
     * Follows the same success path as audit, calling antiAuditVehicleValuation with detail.id.
     */
    private void reverseAudit() {
        getLoadingManager().show();
        getApiService().antiAuditVehicleValuation(detail.id, new DecoratorResponseListener<EvaluateDetail>(this) {
            @Override
            protected void onSucceed(EvaluateDetail rsp, boolean cache, boolean noCache, Object tag) {
                super.onSucceed(rsp, cache, noCache, tag);
                ToastUtils.showShort(EvaluateDetailActivity.this, R.string.operation_complete);
                EventBus.getDefault().post(new EvaluateListActivity.EvaluateRefreshEvent(true));
                detail = rsp;
                showDetail();
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Reloads only when the edit screen returned RESULT_OK for request code 1; any other
        // result leaves the shown data as it is.
        if (resultCode == RESULT_OK && requestCode == 1) {
            reloadData();
        }
    }
}
