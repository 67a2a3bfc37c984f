/*
 * Loads one purchase agreement by the id passed in the launch intent, shows it, and lets the user
 * open detail dialogs and move the agreement through status actions. readLaunchParams stores the
 * id, reloadData fetches the detail, and the success callback saves it in agreementDetail and
 * calls showDetail to fill the bound views. The click handlers feed agreementDetail.base into
 * dialogs, and the bottom button asks for confirmation before calling one of four API actions
 * chosen by base.status. Each action replaces agreementDetail with the server response, redraws it
 * and sets RESULT_OK. Editing opens AgreementAddActivity with request code 1, and an OK result
 * from it triggers a reload.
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
import butterknife.OnClick;

import com.dornemex.ats.serviceassistant.R;
import com.dornemex.ats.serviceassistant.common.activity.AssistantActivity;
import com.dornemex.ats.serviceassistant.common.api.DecoratorResponseListener;
import com.dornemex.ats.serviceassistant.common.constants.UrlConstants;
import com.dornemex.ats.serviceassistant.common.dialog.WebViewDialog;
import com.dornemex.ats.serviceassistant.common.utils.DialogShareHelper;
import com.dornemex.ats.serviceassistant.common.utils.JsonUtils;
import com.dornemex.ats.serviceassistant.common.utils.StringUtils;
import com.dornemex.ats.serviceassistant.common.utils.ToastUtils;
import com.dornemex.ats.serviceassistant.secondcar.agreement.dialog.AgreementPriceDetailDialog;
import com.dornemex.ats.serviceassistant.secondcar.agreement.dialog.VehicleLicenseDialog;
import com.dornemex.ats.serviceassistant.secondcar.agreement.dialog.VehicleModelDialog;
import com.dornemex.ats.serviceassistant.secondcar.agreement.dialog.VehicleProcedureDialog;
import com.dornemex.ats.serviceassistant.secondcar.agreement.dialog.VehicleTransportDialog;
import com.dornemex.ats.serviceassistant.secondcar.entity.agreement.AgreementBase;
import com.dornemex.ats.serviceassistant.secondcar.entity.agreement.AgreementDetail;

/**
 * Overrides AssistantActivity hooks for the title bar, launch parameters and data loading, and
 * keeps the latest server copy of the agreement as its shared state.
 */
public class AgreementDetailActivity extends AssistantActivity {
    @BindView(R.id.bottom_layout)
    RelativeLayout bottomLayout;
    @BindView(R.id.car_info_rl)
    RelativeLayout carInfoRl;
    @BindView(R.id.car_procedure_rl)
    RelativeLayout carProcedureRl;
    @BindView(R.id.certificate_info_rl)
    RelativeLayout certificateInfoRl;

    @BindView(R.id.customer_tv)
    TextView customerTv;
    @BindView(R.id.type_tv)
    TextView typeTv;
    @BindView(R.id.storage_status_tv)
    TextView storageStatusTv;
    @BindView(R.id.pay_status_tv)
    TextView payStatusTv;

    @BindView(R.id.vin_tv)
    TextView vinTv;
    @BindView(R.id.plate_number_tv)
    TextView plateNumberTv;

    @BindView(R.id.status_iv)
    ImageView statusIv;
    @BindView(R.id.check_report_tv)
    TextView checkReportTv;
    @BindView(R.id.purchase_code_tv)
    TextView purchaseCodeTv;
    @BindView(R.id.purchase_date_tv)
    TextView purchaseDateTv;
    @BindView(R.id.appraiser_tv)
    TextView appraiserTv;
    @BindView(R.id.department_tv)
    TextView departmentTv;
    @BindView(R.id.introduce_person_tv)
    TextView introducePersonTv;

    @BindView(R.id.new_car_purchase_price_tv)
    TextView newCarPurchasePriceTv;
    @BindView(R.id.valuation_price_tv)
    TextView valuationPriceTv;
    @BindView(R.id.new_car_guide_price_tv)
    TextView newCarGuidePriceTv;
    @BindView(R.id.customer_quotation_tv)
    TextView customerQuotationTv;

    @BindView(R.id.brand_tv)
    TextView brandTv;
    @BindView(R.id.car_from_name_tv)
    TextView carFromNameTv;
    @BindView(R.id.car_from_tv)
    TextView carFromTv;
    @BindView(R.id.car_color_name_tv)
    TextView carColorNameTv;
    @BindView(R.id.car_color_tv)
    TextView carColorTv;
    @BindView(R.id.inner_name_tv)
    TextView innerNameTv;
    @BindView(R.id.inner_tv)
    TextView innerTv;
    @BindView(R.id.car_owner_name_tv)
    TextView carOwnerNameTv;
    @BindView(R.id.car_owner_tv)
    TextView carOwnerTv;
    @BindView(R.id.phone_name_tv)
    TextView phoneNameTv;
    @BindView(R.id.phone_tv)
    TextView phoneTv;
    @BindView(R.id.transfer_times_name_tv)
    TextView transferTimesNameTv;
    @BindView(R.id.transfer_times_tv)
    TextView transferTimesTv;

    @BindView(R.id.expect_arrive_date_tv)
    TextView expectArriveDateTv;
    @BindView(R.id.transport_person_tv)
    TextView transportPersonTv;
    @BindView(R.id.transport_phone_tv)
    TextView transportPhoneTv;
    @BindView(R.id.transport_route_tv)
    TextView transportRouteTv;

    @BindView(R.id.procedure_content_tv)
    TextView procedureContentTv;

    @BindView(R.id.total_price_chinese_tv)
    TextView totalPriceChineseTv;
    @BindView(R.id.total_price_tv)
    TextView totalPriceTv;

    @BindView(R.id.car_procedure_tv)
    TextView carProcedureTv;
    @BindView(R.id.certificate_tv)
    TextView certificateTv;

    @BindView(R.id.process_view_tv)
    TextView processViewTv;

    @BindView(R.id.modify_btn)
    TextView modifyBtn;
    @BindView(R.id.submit_btn)
    TextView submitBtn;

    /**
     * Intent extra key for the agreement id; it is read with getStringExtra, so the caller must
     * put the id as a String.
     */
    public static final String EXTRA_ID = "id";

    /**
     * Set once from the launch intent and reused for the detail request and the approval-process
     * page URL.
     */
    private String agreementId;
    /**
     * Null until the first successful response, then replaced by every later response; showDetail
     * and the action methods read it without a null check.
     */
    private AgreementDetail agreementDetail;

    /**
     * Dialogs are created on first click and then reused, so each handler refreshes a dialog's
     * content from the current base before showing it.
     */
    private VehicleModelDialog vehicleModelDialog;
    private VehicleTransportDialog vehicleTransportDialog;
    private VehicleLicenseDialog vehicleLicenseDialog;
    private VehicleProcedureDialog vehicleProcedureDialog;
    private WebViewDialog webViewDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be inflated before ButterKnife.bind, because binding looks up each
        // annotated id in the content view; until then every bound field is null.
        setContentView(R.layout.activity_second_car_agreement_detail);
        ButterKnife.bind(this);
    }

    @Override
    public boolean initTitleBar() {
        getTitleBar().setStyle(0);
        getTitleBar().setTitle("收购协议详情");
        return super.initTitleBar();
    }

    @Override
    public boolean readLaunchParams() {
        Intent intent = getIntent();
        // getStringExtra returns null when the extra is missing, and that null is passed on
        // unchanged to the detail request.
        agreementId = intent.getStringExtra(EXTRA_ID);
        return super.readLaunchParams();
    }

    @Override
    public boolean reloadData() {
        getLoadingManager().showLoading();
        // Uses agreementId, so it relies on readLaunchParams having run first; the listener is
        // built with this activity.
        getApiService().getBuyProtocol(agreementId, new DecoratorResponseListener<AgreementDetail>(this) {
            @Override
            protected void onSucceed(AgreementDetail agreementDetail, boolean cache, boolean noCache, Object tag) {
                super.onSucceed(agreementDetail, cache, noCache, tag);
                // The qualified name is needed because the callback parameter has the same name as
                // the field and hides it.
                AgreementDetailActivity.this.agreementDetail = agreementDetail;
                showDetail();
            }
        });
        return super.reloadData();
    }

    /**
     * Copies agreementDetail.base into the views. If base is null, only the procedure line below
     * is updated and every other view keeps its previous text.
     */
    private void showDetail() {
        AgreementBase base = agreementDetail.base;
        if (base != null) {
            customerTv.setText(StringUtils.getDisplayText(this, base.memberName));
            typeTv.setText(base.getTypeName());

            storageStatusTv.setText(base.getVehicleStatusName());
            payStatusTv.setText(base.getPaymentStatusName());

            // The literal is compared with equals on the left so a null vehicleStatus takes the
            // else branch; for example, "2" gives the green style and anything else, null
            // included, gives the orange one.
            if ("2".equals(base.vehicleStatus)) {
                storageStatusTv.setTextAppearance(this, R.style.small_tag_font_green_solid);
                storageStatusTv.setBackgroundResource(R.drawable.shape_green_stroke_solid_2);
            } else {
                storageStatusTv.setTextAppearance(this, R.style.small_tag_font_orange_solid);
                storageStatusTv.setBackgroundResource(R.drawable.shape_orange_stroke_solid_2);
            }

            // Same pattern for payment: only "3" is green, and every other value, including null,
            // is gray.
            if ("3".equals(base.paymentStatus)) {
                payStatusTv.setTextAppearance(this, R.style.small_tag_font_green_solid);
                payStatusTv.setBackgroundResource(R.drawable.shape_green_stroke_solid_2);
            } else {
                payStatusTv.setTextAppearance(this, R.style.small_tag_font_gray_solid);
                payStatusTv.setBackgroundResource(R.drawable.shape_gray_stroke_solid_2);
            }

            vinTv.setText(StringUtils.getDisplayText(this, base.vin));
            // An empty or null plate number shows the no_info2 string directly instead of going
            // through getDisplayText.
            if (TextUtils.isEmpty(base.plateNumber)) {
                plateNumberTv.setText(R.string.no_info2);
            } else {
                plateNumberTv.setText(StringUtils.getDisplayText(this, base.plateNumber));
            }

            statusIv.setImageResource(base.getStatusImage());

            checkReportTv.setText(StringUtils.getDisplayText(this, base.sourceBillNumber));
            purchaseCodeTv.setText(StringUtils.getDisplayText(this, base.number));
            purchaseDateTv.setText(StringUtils.getDisplayText(this, base.date));
            appraiserTv.setText(StringUtils.getDisplayText(this, base.appraiserName));
            departmentTv.setText(StringUtils.getDisplayText(this, base.departmentName));
            introducePersonTv.setText(StringUtils.getDisplayText(this, base.introducer));

            // Each of the four amount fields follows one rule: null shows no_info2, otherwise
            // formatAmount's output is placed into the symbol_amount format string.
            if (base.newCarPrice == null) {
                newCarPurchasePriceTv.setText(getString(R.string.no_info2));
            } else {
                newCarPurchasePriceTv.setText(getString(R.string.symbol_amount, StringUtils.formatAmount(base.newCarPrice)));
            }

            if (base.appraisePrice == null) {
                valuationPriceTv.setText(getString(R.string.no_info2));
            } else {
                valuationPriceTv.setText(getString(R.string.symbol_amount, StringUtils.formatAmount(base.appraisePrice)));
            }

            // A missing series shows a fixed placeholder; otherwise series and model are joined
            // with a single space.
            if (TextUtils.isEmpty(base.seriesName)) {
                brandTv.setText("暂无品牌车型");
            } else {
                brandTv.setText(StringUtils.join(" ", new String[]{base.seriesName, base.modelName}));
            }

            if (base.guidePrice == null) {
                newCarGuidePriceTv.setText(getString(R.string.no_info2));
            } else {
                newCarGuidePriceTv.setText(getString(R.string.symbol_amount, StringUtils.formatAmount(base.guidePrice)));
            }

            if (base.quotedPrice == null) {
                customerQuotationTv.setText(getString(R.string.no_info2));
            } else {
                customerQuotationTv.setText(getString(R.string.symbol_amount, StringUtils.formatAmount(base.quotedPrice)));
            }

            carFromTv.setText(StringUtils.getDisplayText(this, base.vehicleSourceName));
            carColorTv.setText(StringUtils.getDisplayText(this, base.bodyColorName));
            innerTv.setText(StringUtils.getDisplayText(this, base.innerName));
            carOwnerTv.setText(StringUtils.getDisplayText(this, base.contactPerson));
            phoneTv.setText(StringUtils.getDisplayText(this, base.contactPhone));
            // changeNumbers is turned into text with String.valueOf before display, so
            // getDisplayText receives a String.
            transferTimesTv.setText(StringUtils.getDisplayText(this, String.valueOf(base.changeNumbers)));

            transportPersonTv.setText(StringUtils.getDisplayText(this, base.transportPerson));
            transportPhoneTv.setText(StringUtils.getDisplayText(this, base.transportPersonPhone));
            transportRouteTv.setText(StringUtils.getDisplayText(this, base.transportRoute));
            expectArriveDateTv.setText(StringUtils.getDisplayText(this, base.arrivalDate));

            // Bottom buttons depend on the agreement status
            if (!TextUtils.isEmpty(base.status)) {
                // The emptiness check above matters because a switch on a null String throws a
                // NullPointerException. Statuses other than the four cases leave the buttons and
                // process link as they were, either from the layout or from an earlier call.
                switch (base.status) {
                    // Status "2" is the only case that hides the approval-process link; it shows
                    // both buttons, with submit labelled by the submit string.
                    case "2":
                        modifyBtn.setVisibility(View.VISIBLE);
                        submitBtn.setVisibility(View.VISIBLE);
                        submitBtn.setText(R.string.submit);
                        processViewTv.setVisibility(View.GONE);
                        break;
                    // Status "3" shows both buttons, labels submit with the audit string, and
                    // shows the process link.
                    case "3":
                        modifyBtn.setVisibility(View.VISIBLE);
                        submitBtn.setVisibility(View.VISIBLE);
                        submitBtn.setText(R.string.audit);
                        processViewTv.setVisibility(View.VISIBLE);
                        break;
                    // Status "4" hides modify and leaves only the submit button, relabelled with
                    // the reverse_audit string.
                    case "4":
                        modifyBtn.setVisibility(View.GONE);
                        submitBtn.setVisibility(View.VISIBLE);
                        submitBtn.setText(R.string.reverse_audit);
                        processViewTv.setVisibility(View.VISIBLE);
                        break;
                    // Status "6" also hides modify; its submit label is a literal string rather
                    // than a resource.
                    case "6":
                        modifyBtn.setVisibility(View.GONE);
                        submitBtn.setVisibility(View.VISIBLE);
                        processViewTv.setVisibility(View.VISIBLE);
                        submitBtn.setText("撤回");
                        break;
                }
            }

            // The amount caption and value switch on isSale: sale agreements show entrustPrice,
            // others show buyPrice, and both use the no_info2 fallback for null.
            if (base.isSale()) {
                totalPriceChineseTv.setText("寄售委托价");
                if (base.entrustPrice == null) {
                    totalPriceTv.setText(R.string.no_info2);
                } else {
                    totalPriceTv.setText(getString(R.string.symbol_amount, StringUtils.formatAmount(base.entrustPrice)));
                }
            } else {
                totalPriceChineseTv.setText("收购金额");
                if (base.buyPrice == null) {
                    totalPriceTv.setText(R.string.no_info2);
                } else {
                    totalPriceTv.setText(getString(R.string.symbol_amount, StringUtils.formatAmount(base.buyPrice)));
                }
            }
        }

        // Runs even when base is null, because the procedure text comes from agreementDetail
        // itself.
        procedureContentTv.setText(StringUtils.getDisplayText(this, agreementDetail.getVehicleProcedureString()));
    }

    @OnClick(R.id.brand_tv)
    public void onBrandTvClicked() {
        // If the detail has not loaded yet, the dialog is still shown, without an agreement set on
        // this call.
        if (vehicleModelDialog == null) {
            vehicleModelDialog = new VehicleModelDialog(this);
        }
        if (agreementDetail != null) {
            vehicleModelDialog.setAgreement(agreementDetail.base);
        }
        vehicleModelDialog.show();
    }

    @OnClick(R.id.car_procedure_tv)
    public void onCarProcedureTvClicked() {
        // The procedure dialog opens only when a detail exists and its procedureList is not empty
        // by StringUtils.isEmpty; otherwise a toast is shown instead.
        if (agreementDetail != null && !StringUtils.isEmpty(agreementDetail.procedureList)) {
            if (vehicleProcedureDialog == null) {
                vehicleProcedureDialog = new VehicleProcedureDialog(this);
            }
            if (agreementDetail != null) {
                vehicleProcedureDialog.setProcedures(agreementDetail.procedureList);
            }
            vehicleProcedureDialog.show();
        } else {
            ToastUtils.show(this, "没有车辆手续");
        }

    }

    @OnClick(R.id.certificate_tv)
    public void onCertificateTvClicked() {
        if (vehicleLicenseDialog == null) {
            vehicleLicenseDialog = new VehicleLicenseDialog(this);
        }
        if (agreementDetail != null) {
            vehicleLicenseDialog.setAgreement(agreementDetail.base);
        }
        vehicleLicenseDialog.show();
    }

    @OnClick(R.id.vehicle_transport_tv)
    public void onVehicleTransportTvClicked() {
        if (vehicleTransportDialog == null) {
            vehicleTransportDialog = new VehicleTransportDialog(this);
        }
        if (agreementDetail != null) {
            vehicleTransportDialog.setAgreement(agreementDetail.base);
        }
        vehicleTransportDialog.show();
    }

    @OnClick(R.id.process_view_tv)
    public void onProcessViewTvClicked() {
        // The title and URL are set again on every click, so a reused dialog always reloads the
        // approval page for the current agreementId.
        if (webViewDialog == null) {
            webViewDialog = new WebViewDialog(this);
        }
        webViewDialog.setTitleText("审批流程");
        // The id and a fixed TYPE value are concatenated into the extra query text passed to
        // getPageUrl.
        String url = UrlConstants.getPageUrl(0, "nativeExamineProcess.html", "&BILLID=" + agreementId + "&TYPE=12");
        webViewDialog.loadUrl(url);
        webViewDialog.show();
    }

    @OnClick(R.id.total_price_tv)
    public void onTotalPriceTvClicked() {
        // Unlike the other dialogs, this one is created fresh on each click rather than cached.
        AgreementPriceDetailDialog dialog = new AgreementPriceDetailDialog(this);
        if (agreementDetail != null) {
            dialog.setAgreement(agreementDetail.base);
        }
        dialog.show();
    }

    @OnClick(R.id.modify_btn)
    public void onModifyBtnClicked() {
        // Passes the whole current detail to the edit screen; request code 1 is the value
        // onActivityResult checks for.
        Intent intent = new Intent(this, AgreementAddActivity.class);
        intent.putExtra("PARAM_AGREEMENT_DETAIL", agreementDetail);
        startActivityForResult(intent, 1);
    }

    @OnClick(R.id.submit_btn)
    public void onSubmitBtnClicked() {
        // base is captured by the confirm listener below, so the action is chosen from the status
        // at the moment of this click, even if agreementDetail is replaced before the user
        // confirms.
        AgreementBase base = agreementDetail.base;
        String message = null;
        // The prompt text uses the same four status codes as the buttons set in showDetail; any
        // other status leaves message null.
        if (!TextUtils.isEmpty(base.status)) {
            switch (base.status) {
                case "2":
                    message = "确认提交收购协议单吗";
                    break;
                case "3":
                    message = "确认审核吗";
                    break;
                case "4":
                    message = "确认反审核吗";
                    break;
                case "6":
                    message = "确认撤回收购协议单吗";
                    break;
            }
        }
        DialogShareHelper.showConfirmDialog(this, message, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Dispatches to the API call that matches the button label shown for this status:
                // "2" submits, "3" audits, "4" reverse-audits, "6" withdraws.
                switch (base.status) {
                    case "2":
                        submitAgreement();
                        break;
                    case "3":
                        auditAgreement();
                        break;
                    case "4":
                        reverseAuditAgreement();
                        break;
                    case "6":
                        withdrawAgreement();
                        break;
                }
            }
        });
    }

    /**
     * Sends the full base with "3" as the first argument. The three insurance lists are serialized
     * with toJsonOrNull and the procedures are sent as JSON, so edited list data travels with the
     * request.
     */
    public void submitAgreement() {
        getLoadingManager().showLoading();
        getApiService().putBuyProtocol("3", agreementDetail.base,
                JsonUtils.toJsonOrNull(agreementDetail.base.businessInsuranceList),
                JsonUtils.toJsonOrNull(agreementDetail.base.forceInsuranceList),
                JsonUtils.toJsonOrNull(agreementDetail.base.drivingInsuranceList),
                agreementDetail.getVehicleProcedureJson(), new DecoratorResponseListener<AgreementDetail>(this) {
                    @Override
                    protected void onSucceed(AgreementDetail agreementDetail, boolean cache, boolean noCache, Object tag) {
                        super.onSucceed(agreementDetail, cache, noCache, tag);
                        ToastUtils.show(AgreementDetailActivity.this, R.string.operation_complete);
                        // Marks the result OK so the launching screen can see that something
                        // changed. Storing and redrawing the response then updates the buttons to
                        // match the new status.
                        AgreementDetailActivity.this.setResult(RESULT_OK);
                        AgreementDetailActivity.this.agreementDetail = agreementDetail;
                        showDetail();
                    }
                });
    }

    private void auditAgreement() {
        getLoadingManager().showLoading();
        // Unlike submit, audit sends only the agreement's id and version, not its content.
        getApiService().auditBuyProtocol(agreementDetail.base.id, agreementDetail.base.version,
                new DecoratorResponseListener<AgreementDetail>(this) {
                    @Override
                    protected void onSucceed(AgreementDetail agreementDetail, boolean cache, boolean noCache, Object tag) {
                        super.onSucceed(agreementDetail, cache, noCache, tag);
                        ToastUtils.show(AgreementDetailActivity.this, R.string.operation_complete);
                        AgreementDetailActivity.this.setResult(RESULT_OK);
                        // The response replaces the stored detail, so a second action uses the id
                        // and version the server returned.
                        AgreementDetailActivity.this.agreementDetail = agreementDetail;
                        showDetail();
                    }
                });
    }

    private void reverseAuditAgreement() {
        getLoadingManager().showLoading();
        // Same id-and-version request and the same success handling as audit, aimed at the
        // reverse-audit endpoint.
        getApiService().antiAuditBuyProtocol(agreementDetail.base.id, agreementDetail.base.version,
                new DecoratorResponseListener<AgreementDetail>(this) {
                    @Override
                    protected void onSucceed(AgreementDetail agreementDetail, boolean cache, boolean noCache, Object tag) {
                        super.onSucceed(agreementDetail, cache, noCache, tag);
                        ToastUtils.show(AgreementDetailActivity.this, R.string.operation_complete);
                        AgreementDetailActivity.this.setResult(RESULT_OK);
                        AgreementDetailActivity.this.agreementDetail = agreementDetail;
                        showDetail();
                    }
                });
    }

    private void withdrawAgreement() {
        getLoadingManager().showLoading();
        // Withdraw follows the same pattern, calling the recall endpoint with id and version.
        getApiService().recallBuyProtocol(agreementDetail.base.id, agreementDetail.base.version,
                new DecoratorResponseListener<AgreementDetail>(this) {
                    @Override
                    protected void onSucceed(AgreementDetail agreementDetail, boolean cache, boolean noCache, Object tag) {
                        super.onSucceed(agreementDetail, cache, noCache, tag);
                        ToastUtils.show(AgreementDetailActivity.this, R.string.operation_complete);
                        AgreementDetailActivity.this.setResult(RESULT_OK);
                        AgreementDetailActivity.this.agreementDetail = agreementDetail;
                        showDetail();
                    }
                });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only an OK result from the edit screen (request code 1) counts. It passes OK on to this
        // activity's caller and then fetches the agreement again, since the edit happened on
        // another screen.
        if (resultCode == RESULT_OK && requestCode == 1) {
            setResult(RESULT_OK);
            reloadData();
        }
    }
}
