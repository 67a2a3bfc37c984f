/*
 * Shows a form for creating or editing a vehicle valuation bill, held in one EvaluateDetail that
 * every handler reads or writes. showInitialData picks the mode: with a detail extra it fills
 * every view from that detail, otherwise it builds a new detail from a check report extra and the
 * stored company. Click handlers pick a check report, a valuer and dates. Save and submit both
 * validate, copy the form into the detail through collectInputs, then send it with
 * postVehicleValuation for a new bill or putVehicleEvaluation for an existing one, with status "1"
 * or "2". A successful call posts a list refresh event and closes the screen with RESULT_OK.
 */
package com.dornemex.ats.serviceassistant.secondcar.evaluate.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dornemex.ats.serviceassistant.R;
import com.dornemex.ats.serviceassistant.common.activity.AssistantActivity;
import com.dornemex.ats.serviceassistant.common.api.DecoratorResponseListener;
import com.dornemex.ats.serviceassistant.common.dialog.DateTimePickerDialog;
import com.dornemex.ats.serviceassistant.common.utils.AppPrefs;
import com.dornemex.ats.serviceassistant.common.utils.DateTimeUtils;
import com.dornemex.ats.serviceassistant.common.utils.DialogShareHelper;
import com.dornemex.ats.serviceassistant.common.utils.StringUtils;
import com.dornemex.ats.serviceassistant.common.utils.ToastUtils;
import com.dornemex.ats.serviceassistant.common.utils.ViewUtils;
import com.dornemex.ats.serviceassistant.common.view.widgets.RemarkView;
import com.dornemex.ats.serviceassistant.common.view.widgets.WatcherEditText;
import com.dornemex.ats.serviceassistant.entity.Company;
import com.dornemex.ats.serviceassistant.secondcar.entity.Valuer;
import com.dornemex.ats.serviceassistant.secondcar.entity.agreement.CheckReport;
import com.dornemex.ats.serviceassistant.secondcar.entity.evaluate.EvaluateDetail;
import com.dornemex.ats.serviceassistant.secondcar.evaluate.dialog.ValuerSelectDialog;

import java.util.Calendar;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 车辆估价单的编辑/新增界面
 */
public class EvaluateEditActivity extends AssistantActivity {

    /**
     * Intent extra key for a serialized EvaluateDetail; when present the screen edits that bill,
     * when absent it creates a new one from the "resultData" check report extra.
     */
    public static final String EXTRA_DETAIL = "detail";

    @BindView(R.id.check_report_tv)
    TextView checkReportTv;

    @BindView(R.id.vin_tv)
    TextView vinTv;

    @BindView(R.id.brand_tv)
    TextView brandTv;

    @BindView(R.id.plate_number_tv)
    TextView plateNumberTv;

    @BindView(R.id.customer_tv)
    TextView customerTv;

    @BindView(R.id.appraiser_tv)
    TextView appraiserTv;

    @BindView(R.id.introduce_person_tv)
    TextView introducePersonTv;

    @BindView(R.id.customer_quotation_tv)
    TextView customerQuotationTv;

    @BindView(R.id.guide_price_tv)
    TextView guidePriceTv;

    @BindView(R.id.valuation_company_tv)
    TextView valuationCompanyTv;

    @BindView(R.id.valuation_date_tv)
    TextView valuationDateTv;

    @BindView(R.id.valuation_person_tv)
    TextView valuationPersonTv;

    /**
     * The three price inputs are read back by collectInputs: the valuation price as a required
     * number, the low and high bounds as optional values that may become null.
     */
    @BindView(R.id.valuation_price_tv)
    WatcherEditText valuationPriceTv;

    @BindView(R.id.min_valuation_price_tv)
    WatcherEditText minValuationPriceTv;

    @BindView(R.id.max_valuation_price_tv)
    WatcherEditText maxValuationPriceTv;

    @BindView(R.id.valuation_start_date_tv)
    TextView valuationStartDateTv;

    @BindView(R.id.valuation_end_date_tv)
    TextView valuationEndDateTv;

    @BindView(R.id.remark_view)
    RemarkView remarkView;

    @BindView(R.id.save_btn)
    TextView saveBtn;

    @BindView(R.id.submit_btn)
    TextView submitBtn;

    /**
     * The bill being created or edited, set in showInitialData; the valuer dialog and
     * onActivityResult write into it directly, and collectInputs copies the remaining form fields
     * into it just before each request.
     */
    private EvaluateDetail evaluateDetail;

    /**
     * Binds the annotated fields first, since the required-field markers and every later method
     * use the bound views; the four marked labels are the check report, valuation date, valuer and
     * valuation price rows.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_evaluate_edit);
        ButterKnife.bind(this);

        ViewUtils.markRequiredField(findViewById(R.id.check_report_name_tv));
        ViewUtils.markRequiredField(findViewById(R.id.valuation_date_name_tv));
        ViewUtils.markRequiredField(findViewById(R.id.valuation_person_name_tv));
        ViewUtils.markRequiredField(findViewById(R.id.valuation_price_name_tv));
    }

    @Override
    public boolean initTitleBar() {
        getTitleBar().setBackVisibility(View.VISIBLE);
        return super.initTitleBar();
    }

    @Override
    public boolean initViews() {
        return super.initViews();
    }

    /**
     * Uses the bound views, so it must run after ButterKnife.bind in onCreate. In create mode the
     * "resultData" check report extra is required: its bill number and id seed the new detail, the
     * org name comes from the stored company when there is one, and fillFromCheckReport shows the
     * report fields. In edit mode fillFromDetail shows everything already saved. The remark view
     * gets a count of 150, its title and its hint in both modes.
     */
    @Override
    public boolean showInitialData() {
        evaluateDetail = (EvaluateDetail) getIntent().getSerializableExtra(EXTRA_DETAIL);
        remarkView.setRemarkCount(150);
        remarkView.setRemarkTitleTv("估价说明");
        remarkView.setHint(R.string.please_input);
        if (evaluateDetail == null) {
            getTitleBar().setTitle("新增车辆估价单");
            CheckReport param = (CheckReport) getIntent().getSerializableExtra("resultData");
            evaluateDetail = new EvaluateDetail();
            evaluateDetail.sourceBillNumber = param.sourceBillNumber;
            evaluateDetail.sourceBillId = param.sourceBillId;

            // orgName must be set before fillFromCheckReport, which copies it into the company
            // row; without a stored company the row shows whatever the new EvaluateDetail holds by
            // default.
            Company company = AppPrefs.loadCompany(this);
            if (company != null) {
                evaluateDetail.orgName = company.orgunitName;
            }

            fillFromCheckReport(param);
        } else {
            getTitleBar().setTitle("修改车辆估价单");
            fillFromDetail();
        }
        return super.showInitialData();
    }

    /**
     * Fills only the read-only report rows and the company row, leaving the valuation inputs
     * untouched, so picking a different report through onActivityResult keeps any entered dates,
     * valuer and prices. Text fields pass through orNoInfo, and a null quoted or guide price shows
     * no_info2 instead of a formatted amount.
     */
    private void fillFromCheckReport(CheckReport checkReport) {
        checkReportTv.setText(checkReport.sourceBillNumber);
        vinTv.setText(StringUtils.orNoInfo(this, checkReport.vin));
        // Series and model are joined with a single space into one brand line.
        brandTv.setText(StringUtils.join(" ", new String[]{checkReport.seriesName, checkReport.modelName}));
        plateNumberTv.setText(StringUtils.orNoInfo(this, checkReport.plateNumber));
        customerTv.setText(StringUtils.orNoInfo(this, checkReport.memberName));
        appraiserTv.setText(StringUtils.orNoInfo(this, checkReport.appraiserName));
        introducePersonTv.setText(StringUtils.orNoInfo(this, checkReport.introducer));
        if (checkReport.quotedPrice == null) {
            customerQuotationTv.setText(getString(R.string.no_info2));
        } else {
            customerQuotationTv.setText(getString(R.string.symbol_amount,
                    StringUtils.formatAmount(checkReport.quotedPrice)));
        }
        if (checkReport.guidePrice == null) {
            guidePriceTv.setText(getString(R.string.no_info2));
        } else {
            guidePriceTv.setText(getString(R.string.symbol_amount, StringUtils.formatAmount(checkReport.guidePrice)));
        }
        // Reads orgName from evaluateDetail rather than from the report, so the caller must have
        // set it first.
        valuationCompanyTv.setText(evaluateDetail.orgName);
    }

    /**
     * Mirrors fillFromCheckReport for the report rows but reads them from the saved detail, then
     * also restores the valuation date, valuer, prices, validity dates and remark. The low and
     * high prices go through formatOptionalPrice since they may be null.
     */
    private void fillFromDetail() {
        checkReportTv.setText(evaluateDetail.sourceBillNumber);
        vinTv.setText(StringUtils.orNoInfo(this, evaluateDetail.vin));
        brandTv.setText(StringUtils.join(" ", new String[]{evaluateDetail.seriesName, evaluateDetail.modelName}));
        plateNumberTv.setText(StringUtils.orNoInfo(this, evaluateDetail.plateNumber));
        customerTv.setText(StringUtils.orNoInfo(this, evaluateDetail.memberName));
        appraiserTv.setText(StringUtils.orNoInfo(this, evaluateDetail.appraiserName));
        introducePersonTv.setText(StringUtils.orNoInfo(this, evaluateDetail.introducer));
        if (evaluateDetail.quotedPrice == null) {
            customerQuotationTv.setText(getString(R.string.no_info2));
        } else {
            customerQuotationTv.setText(getString(R.string.symbol_amount,
                    StringUtils.formatAmount(evaluateDetail.quotedPrice)));
        }
        if (evaluateDetail.guidePrice == null) {
            guidePriceTv.setText(getString(R.string.no_info2));
        } else {
            guidePriceTv.setText(getString(R.string.symbol_amount, StringUtils.formatAmount(evaluateDetail.guidePrice)));
        }
        valuationCompanyTv.setText(evaluateDetail.orgName);
        valuationDateTv.setText(evaluateDetail.date);
        valuationPersonTv.setText(evaluateDetail.valuatorName);
        valuationPriceTv.setTextNotWatcher(StringUtils.formatPrice(evaluateDetail.price));
        minValuationPriceTv.setTextNotWatcher(StringUtils.formatOptionalPrice(evaluateDetail.lowPrice));
        maxValuationPriceTv.setTextNotWatcher(StringUtils.formatOptionalPrice(evaluateDetail.highPrice));
        valuationStartDateTv.setText(evaluateDetail.startTime);
        valuationEndDateTv.setText(evaluateDetail.endTime);
        remarkView.setRemarkText(evaluateDetail.remark);

        // Status "1" is the value onSaveSucceeded treats as a save rather than a submit; such a
        // bill shows both buttons, while any other status hides save and leaves the submit
        // button's visibility as the layout set it.
        if ("1".equals(evaluateDetail.status)) {
            saveBtn.setVisibility(View.VISIBLE);
            submitBtn.setVisibility(View.VISIBLE);
        } else {
            saveBtn.setVisibility(View.GONE);
        }
    }

    /**
     * Opens the check report picker with request code 1; the chosen report comes back in
     * onActivityResult.
     */
    @OnClick(R.id.check_report_name_tv)
    public void onCheckReportTvClicked() {
        startActivityForResult(new Intent(this, SelectCheckReportActivity.class), 1);
    }

    /**
     * Valuer list kept after the first successful load so later taps open the dialog without a
     * request; a null or empty result leaves it empty, so the next tap queries again.
     */
    private List<Valuer> valuers;

    @OnClick(R.id.valuation_person_name_tv)
    public void onValuationPersonNameTvClicked() {
        if (StringUtils.isEmpty(valuers)) {
            loadValuers();
        } else {
            showValuerDialog();
        }
    }

    /**
     * Builds a fresh dialog on each call over the cached valuers. Confirming an item writes the
     * valuer's name and id into evaluateDetail and the name into the valuer row; a null item
     * changes nothing.
     */
    private void showValuerDialog() {
        ValuerSelectDialog valuerSelectDialog = new ValuerSelectDialog(this) {
            @Override
            protected void onSingleItemConfirmed(Valuer item) {
                selectValuer((Valuer) item);
            }

            protected void selectValuer(Valuer valuer) {
                if (valuer != null) {
                    evaluateDetail.valuatorName = valuer.name;
                    evaluateDetail.valuatorId = valuer.id;
                    valuationPersonTv.setText(valuer.name);
                }
            }
        };

        // A Valuer carrying only the current valuatorId is handed over as the selected item, so
        // the dialog receives the earlier choice without the full record.
        if (!TextUtils.isEmpty(evaluateDetail.valuatorId)) {
            // 设置当前已选的估价人
            Valuer item = new Valuer();
            item.id = evaluateDetail.valuatorId;
            valuerSelectDialog.setSelectedItem(item);
        }
        valuerSelectDialog.setItems(valuers);
        valuerSelectDialog.show();
    }

    /**
     * Shows the loading indicator and queries valuers with fixed arguments; on success the list
     * replaces the cache and the dialog opens, or a toast reports that no valuer is available.
     */
    private void loadValuers() {
        getLoadingManager().show();
        getApiService().queryValuerF7(0, 1000, null, "PERSON_F7", "21",
                new DecoratorResponseListener<List<Valuer>>(this) {

                    @Override
                    protected void onSucceed(List<Valuer> items, boolean cache,
                            boolean noCache, Object tag) {
                        super.onSucceed(items, cache, noCache, tag);
                        valuers = items;
                        if (!StringUtils.isEmpty(valuers)) {
                            showValuerDialog();
                        } else {
                            ToastUtils.show(EvaluateEditActivity.this, "没有可选的估价人");
                        }

                    }
                });
    }

    /**
     * The valuation date uses "yyyy-MM-dd HH:mm" both to seed the picker from the current text and
     * to write the picked value back, so the text stays parseable the next time the picker opens.
     */
    @OnClick(R.id.valuation_date_name_tv)
    public void onValuationDateNameTvClicked() {
        DateTimePickerDialog dialog = new DateTimePickerDialog(this);
        dialog.setDate(DateTimeUtils.parseDate(valuationDateTv.getText().toString(), "yyyy-MM-dd HH:mm"));
        dialog.setOnDateSelectListener(new DateTimePickerDialog.OnDateSelectListener() {
            @Override
            public void onDateSelected(Calendar calendar) {
                String dateText = DateTimeUtils.formatDate(calendar.getTime(), "yyyy-MM-dd HH:mm");
                valuationDateTv.setText(dateText);
            }
        });
        dialog.show();
    }

    /**
     * The start and end validity dates use date-only pickers with "yyyy-MM-dd", the same pattern
     * validateInputs passes to getMillisDiff when comparing them.
     */
    @OnClick(R.id.valuation_start_date_tv)
    public void onValuationStartDateTvClicked() {
        DateTimePickerDialog dialog = new DateTimePickerDialog(this);
        dialog.hideTime();
        dialog.setDate(DateTimeUtils.parseDate(valuationStartDateTv.getText().toString(), "yyyy-MM-dd"));
        dialog.setOnDateSelectListener(new DateTimePickerDialog.OnDateSelectListener() {
            @Override
            public void onDateSelected(Calendar calendar) {
                String dateText = DateTimeUtils.formatDate(calendar.getTime(), "yyyy-MM-dd");
                valuationStartDateTv.setText(dateText);
            }
        });
        dialog.show();
    }

    /**
     * Same flow as the start date, writing to the end date row.
     */
    @OnClick(R.id.valuation_end_date_tv)
    public void onValuationEndDateTvClicked() {
        DateTimePickerDialog dialog = new DateTimePickerDialog(this);
        dialog.hideTime();
        dialog.setDate(DateTimeUtils.parseDate(valuationEndDateTv.getText().toString(), "yyyy-MM-dd"));
        dialog.setOnDateSelectListener(new DateTimePickerDialog.OnDateSelectListener() {
            @Override
            public void onDateSelected(Calendar calendar) {
                String dateText = DateTimeUtils.formatDate(calendar.getTime(), "yyyy-MM-dd");
                valuationEndDateTv.setText(dateText);
            }
        });
        dialog.show();
    }

    /**
     * An empty status marks a bill that has never been stored, so it goes through saveEvaluate; an
     * existing bill goes through submitEvaluate. Both send status "1".
     */
    @OnClick(R.id.save_btn)
    public void onSaveBtnClicked() {
        if (validateInputs()) {
            if (TextUtils.isEmpty(evaluateDetail.status)) {
                // 如果是新增的
                saveEvaluate("1");
            } else {
                // 如果是编辑的
                submitEvaluate("1");
            }
        }
    }

    /**
     * Validation runs before the confirmation dialog, so invalid input never reaches it.
     */
    @OnClick(R.id.submit_btn)
    public void onSubmitBtnClicked() {
        if (validateInputs()) {
            confirmSubmit();
        }
    }

    /**
     * On confirm, chooses saveEvaluate or submitEvaluate by the same empty-status rule as the save
     * button, but sends status "2".
     */
    private void confirmSubmit() {
        DialogShareHelper.showMessageDialog(this,
                "确认提交车辆估价单吗",
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (TextUtils.isEmpty(evaluateDetail.status)) {
                            // 如果是新增的
                            saveEvaluate("2");
                        } else {
                            // 如果是编辑的
                            submitEvaluate("2");
                        }
                    }
                });
    }

    /**
     * Copies the form into evaluateDetail, then sends it with postVehicleValuation; the returned
     * detail's id is passed on so onSaveSucceeded opens that bill's detail screen.
     */
    private void saveEvaluate(final String status) {
        collectInputs();
        getLoadingManager().show();
        getApiService().postVehicleValuation(evaluateDetail, status, new DecoratorResponseListener<EvaluateDetail>(this) {

            @Override
            protected void onSucceed(EvaluateDetail detail, boolean cache,
                    boolean noCache, Object tag) {
                super.onSucceed(detail, cache, noCache, tag);
                onSaveSucceeded(status, detail.id);
            }
        });
    }

    /**
     * Same as saveEvaluate but through putVehicleEvaluation, and it passes a null id, so
     * onSaveSucceeded only closes this screen.
     */
    private void submitEvaluate(final String status) {
        collectInputs();
        getLoadingManager().show();
        getApiService().putVehicleEvaluation(evaluateDetail, status, new DecoratorResponseListener<EvaluateDetail>(this) {

            @Override
            protected void onSucceed(EvaluateDetail detail, boolean cache,
                    boolean noCache, Object tag) {
                super.onSucceed(detail, cache, noCache, tag);
                onSaveSucceeded(status, null);
            }
        });
    }

    /**
     * Must run right before each request because the price, date and remark fields reach
     * evaluateDetail only here; valuer and source bill fields are not touched, since the dialog,
     * showInitialData and onActivityResult write them. Empty min and max inputs go through
     * getDoubleOrNull, while the main price goes through getDoubleOrZero after validateInputs has
     * required it to be non-empty.
     */
    private void collectInputs() {
        evaluateDetail.price = ViewUtils.getDoubleOrZero(valuationPriceTv);
        evaluateDetail.lowPrice = ViewUtils.getDoubleOrNull((TextView) minValuationPriceTv);
        evaluateDetail.highPrice = ViewUtils.getDoubleOrNull((TextView) maxValuationPriceTv);
        evaluateDetail.date = valuationDateTv.getText().toString();
        evaluateDetail.startTime = valuationStartDateTv.getText().toString();
        evaluateDetail.endTime = valuationEndDateTv.getText().toString();
        evaluateDetail.remark = remarkView.getRemarkText();
    }

    /**
     * Status "1" shows the save toast, anything else the submit toast. It posts
     * EvaluateRefreshEvent(true) on the default EventBus, and a non-empty id, which only
     * saveEvaluate supplies, also starts EvaluateDetailActivity for that id before this screen
     * finishes with RESULT_OK.
     */
    private void onSaveSucceeded(String status, String id) {
        if ("1".equals(status)) {
            ToastUtils.show(this, R.string.success_save);
        } else {
            ToastUtils.show(this, R.string.success_submit);
        }
        EventBus.getDefault().post(new EvaluateListActivity.EvaluateRefreshEvent(true));
        if (!TextUtils.isEmpty(id)) {
            Intent intent = new Intent(this, EvaluateDetailActivity.class);
            intent.putExtra("id", id);
            startActivity(intent);
        }
        finishWithResultCode(RESULT_OK);
    }

    /**
     * Checks in order and stops at the first failure with a toast: valuation date, valuer and
     * valuation price must be non-empty. The validity dates are compared only when both are
     * filled, and a positive result from getMillisDiff rejects the pair; a single filled date
     * passes.
     */
    private boolean validateInputs() {
        if (valuationDateTv.getText().length() == 0) {
            ToastUtils.show(this, "请选择估价日期");
            return false;
        }
        if (valuationPersonTv.getText().length() == 0) {
            ToastUtils.show(this, "请选择估价人");
            return false;
        }
        if (valuationPriceTv.getText().length() == 0) {
            ToastUtils.show(this, "请输入评估价");
            return false;
        }
        String startDate = valuationStartDateTv.getText().toString();
        String endDate = valuationEndDateTv.getText().toString();
        if (!TextUtils.isEmpty(startDate)
                && !TextUtils.isEmpty(endDate)) {
            long diff = DateTimeUtils.getMillisDiff(startDate, endDate, "yyyy-MM-dd");
            if (diff > 0) {
                ToastUtils.show(this, "估价有效日期格式错误，\n结束日期不能小于开始日期");
                return false;
            }
        }

        return true;
    }

    /**
     * Handles only a RESULT_OK reply to request code 1, replacing the source bill number and id
     * and refreshing the report rows while leaving the other entered values intact.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (resultCode == RESULT_OK) {
            if (requestCode == 1) {
                CheckReport checkReport = (CheckReport) data.getSerializableExtra("resultData");
                evaluateDetail.sourceBillNumber = checkReport.sourceBillNumber;
                evaluateDetail.sourceBillId = checkReport.sourceBillId;
                fillFromCheckReport(checkReport);
            }
        }
    }
}
