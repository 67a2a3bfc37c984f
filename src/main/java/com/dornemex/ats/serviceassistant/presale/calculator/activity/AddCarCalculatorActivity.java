/*
 * Runs a vehicle price quote screen: it collects the customer, vehicle, price, full or loan
 * payment, loan terms, fixed costs, commercial insurance and extra costs, and shows the totals
 * computed by CalculatorDetail. readLaunchParams seeds calculatorDetail from the launch extras,
 * and reloadData then fetches default base data into calculatorBase. For a saved record that fetch
 * is followed by loadCalculatorDetail; otherwise default cost lists are built, and refreshViews
 * pushes the model into the views. Pickers, text watchers and returning screens all mutate the one
 * shared calculatorDetail, then recount and call refreshAmounts. saveCalculator stores or
 * completes the quote, and a quote in status 4 can be turned into an OrderBean for the order
 * screen.
 */
package com.dornemex.ats.serviceassistant.presale.calculator.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.dornemex.ats.serviceassistant.R;
import com.dornemex.ats.serviceassistant.common.activity.AssistantActivity;
import com.dornemex.ats.serviceassistant.common.api.DecoratorResponseListener;
import com.dornemex.ats.serviceassistant.common.click.SimpleTextWatcher;
import com.dornemex.ats.serviceassistant.common.click.ValueListener;
import com.dornemex.ats.serviceassistant.common.constants.UrlConstants;
import com.dornemex.ats.serviceassistant.common.dialog.CommonDialogBuilder;
import com.dornemex.ats.serviceassistant.common.utils.AppPrefs;
import com.dornemex.ats.serviceassistant.common.utils.DateTimeUtils;
import com.dornemex.ats.serviceassistant.common.utils.DialogShareHelper;
import com.dornemex.ats.serviceassistant.common.utils.JsonUtils;
import com.dornemex.ats.serviceassistant.common.utils.PermissionUtils;
import com.dornemex.ats.serviceassistant.common.utils.PhoneUtils;
import com.dornemex.ats.serviceassistant.common.utils.StringUtils;
import com.dornemex.ats.serviceassistant.common.utils.ToastUtils;
import com.dornemex.ats.serviceassistant.common.utils.ViewUtils;
import com.dornemex.ats.serviceassistant.common.view.widgets.ClearEditText;
import com.dornemex.ats.serviceassistant.common.view.widgets.WatcherEditText;
import com.dornemex.ats.serviceassistant.entity.Company;
import com.dornemex.ats.serviceassistant.entity.User;
import com.dornemex.ats.serviceassistant.general.html.activity.EasSaleAssistantActivity;
import com.dornemex.ats.serviceassistant.general.telephone.ContactDetailLoader;
import com.dornemex.ats.serviceassistant.presale.calculator.adapter.OtherCostAdapter;
import com.dornemex.ats.serviceassistant.presale.calculator.dialog.AddCostDialog;
import com.dornemex.ats.serviceassistant.presale.calculator.util.CostCalculator;
import com.dornemex.ats.serviceassistant.presale.carsale.activity.OrderBaseInfoActivity;
import com.dornemex.ats.serviceassistant.presale.entity.calculator.CalculatorBase;
import com.dornemex.ats.serviceassistant.presale.entity.calculator.CalculatorCommonF7;
import com.dornemex.ats.serviceassistant.presale.entity.calculator.CalculatorDetail;
import com.dornemex.ats.serviceassistant.presale.entity.calculator.LoanYear;
import com.dornemex.ats.serviceassistant.presale.entity.calculator.RequestResult;
import com.dornemex.ats.serviceassistant.presale.entity.customer.Customer;
import com.dornemex.ats.serviceassistant.presale.entity.registration.RegistrationCustomer;
import com.dornemex.ats.serviceassistant.presale.entity.sale.OrderBean;
import com.dornemex.ats.serviceassistant.presale.entity.sale.VehicleBean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class AddCarCalculatorActivity extends AssistantActivity implements TextWatcher, RadioGroup.OnCheckedChangeListener {

    /**
     * Passed to DialogShareHelper.showChoiceDialogWithTitle by all three loan pickers as the
     * dialog's choice mode.
     */
    private static final int SINGLE_CHOICE_MODE = 2;

    /**
     * Request codes that onActivityResult switches on; REQUEST_CONTACTS is also the permission
     * request code checked in onPermissionsGranted. The insurance screen is started with the
     * literal code 2 and handled by case 2, so a new code must avoid 1, 2, 10, 12, 13 and 79.
     */
    private static final int REQUEST_CONTACTS = 79;
    private static final int REQUEST_CUSTOMER_SELECT = 10;
    private static final int REQUEST_CAR_TYPE = 12;
    private static final int REQUEST_CALC_RECORD = 13;
    public static final String EXTRA_IS_EDITABLE = "isEditable";
    /**
     * EXTRA_FROM picks the launch mode in readLaunchParams (0, 1, 2 or 3). EXTRA_H5_JSON is read
     * for modes 1 and 3, while EXTRA_ORDER_ID and EXTRA_STATUS are read only for mode 2.
     */
    public static final String EXTRA_ORDER_ID = "orderId";
    public static final String EXTRA_FROM = "from";
    public static final String EXTRA_H5_JSON = "h5_json";
    public static final String EXTRA_STATUS = "status";
    /**
     * Its case in onActivityResult handles the return from the required-cost screen.
     */
    private static final int REQUEST_NECESSARY_COST = 1;

    /**
     * Injected by ButterKnife.bind in onCreate, so every bound view below is null until then.
     */
    @BindView(R.id.name_et)
    ClearEditText nameEt;

    @BindView(R.id.phone_et)
    ClearEditText phoneEt;

    @BindView(R.id.car_type_name_tv)
    TextView carTypeNameTv;

    @BindView(R.id.loan_type_tv)
    TextView loanTypeTv;

    @BindView(R.id.years_tv)
    TextView yearsTv;

    @BindView(R.id.percent_tv)
    TextView percentTv;

    /**
     * The activity itself is registered as this field's TextWatcher in initViews, so typing a
     * price runs afterTextChanged and a full recount.
     */
    @BindView(R.id.price_amount_et)
    WatcherEditText priceAmountEt;

    @BindView(R.id.consultant_tv)
    TextView consultantTv;

    @BindView(R.id.remark_et)
    ClearEditText remarkEt;

    @BindView(R.id.total_payment_rb)
    RadioButton totalPaymentRb;

    @BindView(R.id.loan_rb)
    RadioButton loanRb;

    @BindView(R.id.down_payment_amount_tv)
    TextView downPaymentAmountTv;

    @BindView(R.id.monthly_payments_tv)
    TextView monthlyPaymentsTv;

    @BindView(R.id.down_payment_tv)
    TextView downPaymentTv;

    @BindView(R.id.more_cost_tv)
    TextView moreCostTv;

    @BindView(R.id.remark_name_tv)
    TextView remarkNameTv;

    @BindView(R.id.customer_iv)
    ImageView customerIv;

    @BindView(R.id.car_type_tv)
    TextView carTypeTv;

    @BindView(R.id.consultant_name_tv)
    TextView consultantNameTv;

    @BindView(R.id.total_amount_tv)
    TextView totalAmountTv;

    @BindView(R.id.cost_amount_tv)
    TextView costAmountTv;

    @BindView(R.id.insurance_amount_tv)
    TextView insuranceAmountTv;

    @BindView(R.id.bottom_layout)
    LinearLayout bottomLayout;

    @BindView(R.id.save_tv)
    TextView saveTv;

    @BindView(R.id.finish_tv)
    TextView finishTv;

    @BindView(R.id.status_iv)
    ImageView statusIv;

    @BindView(R.id.cost_ll)
    LinearLayout costLl;

    @BindView(R.id.share_tv)
    TextView shareTv;

    @BindView(R.id.share_iv)
    ImageView shareIv;

    @BindView(R.id.cost_rv)
    RecyclerView costRv;

    @BindView(R.id.line1)
    View line1;

    @BindView(R.id.line2)
    View line2;

    @BindView(R.id.line3)
    View line3;

    @BindView(R.id.line4)
    View line4;

    @BindView(R.id.oppo_number_tv)
    TextView oppoNumberTv;

    @BindView(R.id.oppo_number_name_tv)
    TextView oppoNumberNameTv;

    @BindView(R.id.order_number_tv)
    TextView orderNumberTv;

    @BindView(R.id.order_number_name_tv)
    TextView orderNumberNameTv;

    @BindView(R.id.space1)
    View space1;

    @BindView(R.id.line5)
    View line5;

    @BindView(R.id.space2)
    View space2;

    @BindView(R.id.line6)
    View line6;

    @BindView(R.id.line9)
    View line9;

    @BindView(R.id.add_cost_tv)
    TextView addCostTv;

    @BindView(R.id.loan_tv)
    TextView loanTv;

    @BindView(R.id.down_payment_percent_tv)
    TextView downPaymentPercentTv;

    @BindView(R.id.amount_rl)
    RelativeLayout amountRl;

    @BindView(R.id.pay_years_tv)
    TextView payYearsTv;

    @BindView(R.id.line7)
    View line7;

    @BindView(R.id.necessary_cost_tv)
    TextView necessaryCostTv;

    @BindView(R.id.commercial_insurance_tv)
    TextView commercialInsuranceTv;

    @BindView(R.id.payType_rg)
    RadioGroup payTypeRg;

    @BindView(R.id.down_payment_ll)
    LinearLayout downPaymentLl;

    @BindView(R.id.customer_tv)
    TextView customerTv;

    @BindView(R.id.price_tv)
    TextView priceTv;

    @BindView(R.id.phone_tv)
    TextView phoneTv;

    /**
     * Built lazily on the first multi-match lookup and then reused; only its items are replaced on
     * each later show.
     */
    private CommonDialogBuilder customerChooserDialog;

    /**
     * Reuses the cached scheme list when it has entries; otherwise it fetches the list first. An
     * empty result leaves the cache empty, so the next click fetches again.
     */
    @OnClick(R.id.loan_tv)
    public void onLoanTvClicked() {
        if (!StringUtils.isEmpty(loanPlanList)) {
            showLoanSchemePicker();
        } else {
            loadLoanSchemes();
        }
    }

    /**
     * Caches the returned scheme list and opens the picker. Unlike the down-payment and year
     * loaders, it opens the picker without checking whether the list is empty.
     */
    private void loadLoanSchemes() {
        getLoadingManager().show();
        getApiService().getTrialBasedata("LOANSCHEME",new DecoratorResponseListener<CalculatorCommonF7>(this){
            @Override
            protected void onSucceed(CalculatorCommonF7 data, boolean cache, boolean noCache, Object tag) {
                super.onSucceed(data, cache, noCache, tag);
                loanPlanList = data.loanPlanBeanList;
                showLoanSchemePicker();
            }
        });
    }

    /**
     * Labels come from each scheme's name. A click whose index lies inside loanPlanList copies
     * that scheme's id, name, year, yearValue and annualRate into the model. It also stores the id
     * as loanTypeTv's tag, which onYearsTvClicked and showLoanYearPicker later branch on. Any
     * other index clears the scheme and falls back to the base loan rate.
     */
    private void showLoanSchemePicker() {
        DialogShareHelper.showChoiceDialogWithTitle(this, SINGLE_CHOICE_MODE, "选择贷款方案", StringUtils.fieldValues(loanPlanList, "name", true), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (!StringUtils.isEmpty(loanPlanList) && loanPlanList.size() > which) {
                    CalculatorBase.LoanPlanBean loanPlanBean = loanPlanList.get(which);
                    calculatorDetail.loanSchemeName = loanPlanBean.name;
                    calculatorDetail.loanScheme = loanPlanBean.id;
                    calculatorDetail.year = loanPlanBean.year;
                    calculatorDetail.yearValue = loanPlanBean.yearValue;
                    calculatorDetail.annualRate = loanPlanBean.annualRate;
                    loanTypeTv.setText(loanPlanBean.name);
                    loanTypeTv.setTag(loanPlanBean.id);
                    // %d needs yearValue to be an integral type; a String or floating value would
                    // throw IllegalFormatConversionException.
                    yearsTv.setText(String.format("%d年", calculatorDetail.yearValue));
                } else {
                    // The year and rate are taken from the base default rate only when one exists;
                    // otherwise the previous values stay and only the scheme is cleared.
                    if (calculatorBase.loanRateBean != null) {
                        calculatorDetail.year = calculatorBase.loanRateBean.year;
                        calculatorDetail.yearValue = calculatorBase.loanRateBean.yearValue;
                        calculatorDetail.annualRate = calculatorBase.loanRateBean.annualRate;
                    }
                    calculatorDetail.loanSchemeName = null;
                    calculatorDetail.loanScheme = null;
                    loanTypeTv.setText(null);
                    loanTypeTv.setTag(null);
                    yearsTv.setText(String.format("%d年", calculatorDetail.yearValue));
                }
                // Only the amounts are recounted here; tax and insurance are not updated, unlike
                // recalculateAndRefresh.
                calculatorDetail.reCountAmount();

                refreshAmounts();
            }
        });
    }

    /**
     * Uses the same cache-or-fetch pattern as the loan scheme picker, keyed on downPaymentList.
     */
    @OnClick(R.id.percent_tv)
    public void onPercentTvClicked() {
        if (!StringUtils.isEmpty(downPaymentList)) {
            showDownPaymentPicker();
        } else {
            loadDownPayments();
        }
    }

    /**
     * An empty result shows a "no data" toast instead of an empty picker and leaves
     * downPaymentList empty, so the next click fetches again.
     */
    private void loadDownPayments() {
        getLoadingManager().show();
        getApiService().getTrialBasedata("DOWNPAYMENT", new DecoratorResponseListener<CalculatorCommonF7>(this){
            @Override
            protected void onSucceed(CalculatorCommonF7 data, boolean cache, boolean noCache, Object tag) {
                super.onSucceed(data, cache, noCache, tag);
                downPaymentList = data.downPaymentBeanList;
                if (!StringUtils.isEmpty(downPaymentList)) {
                    showDownPaymentPicker();
                } else {
                    ToastUtils.showToast(AddCarCalculatorActivity.this, "暂无数据可选");
                }
            }
        });
    }

    /**
     * The label array and downPaymentList are indexed together, so this relies on one label per
     * element in list order. For example, a quota of 30 produces the label "30%", and picking
     * index 0 copies element 0's quota and downPayment.
     */
    private void showDownPaymentPicker() {
        final String[] quotas = StringUtils.fieldValuesWithSuffix(downPaymentList, "downPaymentQuota", "%", false);
        DialogShareHelper.showChoiceDialogWithTitle(this, SINGLE_CHOICE_MODE, "选择首付额度", quotas, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                percentTv.setText(quotas[which]);
                calculatorDetail.downPaymentQuota = downPaymentList.get(which).downPaymentQuota;
                calculatorDetail.downPayment = downPaymentList.get(which).downPayment;
                calculatorDetail.reCountAmount();
                refreshAmounts();
            }
        });
    }

    /**
     * The year list depends on the loan tag: with a scheme chosen, its own entries are fetched by
     * scheme id; without one, the base loan rates are used. Neither list is cached, so every click
     * makes a fresh request.
     */
    @OnClick(R.id.years_tv)
    public void onYearsTvClicked() {
        if (loanTypeTv.getTag() != null) {
            loadLoanYears();
        } else {
            loadLoanRates();
        }
    }

    /**
     * Fills loanRateList, which showLoanYearPicker reads when loanTypeTv has no tag.
     */
    private void loadLoanRates() {
        getLoadingManager().show();
        getApiService().getTrialBasedata("BASELOANRATE", new DecoratorResponseListener<CalculatorCommonF7>(this) {
            @Override
            protected void onSucceed(CalculatorCommonF7 data, boolean cache, boolean noCache, Object tag) {
                super.onSucceed(data, cache, noCache, tag);
                loanRateList = data.loanRateBeanList;
                if (!StringUtils.isEmpty(loanRateList)) {
                    showLoanYearPicker();
                } else {
                    ToastUtils.showToast(AddCarCalculatorActivity.this, "暂无数据可选");
                }
            }
        });
    }

    /**
     * The tag is cast to String, so whatever is stored through setTag on loanTypeTv must be a
     * String id or null.
     */
    private void loadLoanYears() {
        getLoadingManager().show();
        String loanId = (String) loanTypeTv.getTag();
        getApiService().getLoanSchemeEntries(loanId, new DecoratorResponseListener<List<LoanYear>>(this) {
            @Override
            protected void onSucceed(List<LoanYear> data, boolean cache, boolean noCache, Object tag) {
                super.onSucceed(data, cache, noCache, tag);
                loanYearList = data;
                if (!StringUtils.isEmpty(loanYearList)) {
                    showLoanYearPicker();
                } else {
                    ToastUtils.showToast(AddCarCalculatorActivity.this, "暂无数据可选");
                }
            }
        });
    }
    /**
     * Both the label source and the list read on click use the same tag test, so the index picked
     * maps to the list the labels came from. Year labels carry no suffix here; "年" is appended
     * only when the choice is displayed.
     */
    private void showLoanYearPicker() {
        final String[] yearLabels;
        if (loanTypeTv.getTag() != null) {
            yearLabels = StringUtils.fieldValuesWithSuffix(loanYearList, "yearValue", "", false);
        } else {
            yearLabels = StringUtils.fieldValuesWithSuffix(loanRateList, "yearValue", "", false);
        }
        DialogShareHelper.showChoiceDialogWithTitle(this, SINGLE_CHOICE_MODE, "选择还款年限", yearLabels, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                yearsTv.setText(String.format("%s年", yearLabels[which]));
                if (loanTypeTv.getTag() != null) {
                    LoanYear loanYear = loanYearList.get(which);
                    calculatorDetail.year = loanYear.year;
                    calculatorDetail.yearValue = loanYear.yearValue;
                    calculatorDetail.annualRate = loanYear.annualRate;

                } else {
                    CalculatorBase.LoanRateBean loanRate = loanRateList.get(which);
                    calculatorDetail.year = loanRate.year;
                    calculatorDetail.yearValue = loanRate.yearValue;
                    calculatorDetail.annualRate = loanRate.annualRate;
                }
                calculatorDetail.reCountAmount();
                refreshAmounts();
            }
        });
    }

    /**
     * Base data always goes onto the occasion stack, but the cost list goes only when it is
     * non-empty. onActivityResult reads nothing back for this request; it only updates insurance
     * and recounts from calculatorDetail.
     */
    @OnClick(R.id.cost_amount_tv)
    public void onCostAmountTvClicked() {
        Intent intent = new Intent(this, NecessaryCostActivity.class);

        // An empty or null list is not put on the stack, so the child screen gets no
        // "NecessaryCost" entry from this call.
        if (calculatorDetail.necessaryCostBeanList != null && !calculatorDetail.necessaryCostBeanList.isEmpty()) {
            getOccasionStack().put("NecessaryCost", calculatorDetail.necessaryCostBeanList);
        }
        getOccasionStack().put("CalculatorBase", calculatorBase);
        intent.putExtra("isEditable", calculatorDetail.isEditable());
        startActivityForResult(intent, REQUEST_NECESSARY_COST);
    }

    @OnClick(R.id.add_cost_tv)
    public void onAddCostTvClicked() {
        showAddCostDialog(null);
    }

    /**
     * The chosen insurances travel as a Serializable extra, and the result comes back through the
     * occasion stack under "resultData" in case 2 of onActivityResult. Price, seat count and the
     * editable flag are passed so the list screen can price and lock entries.
     */
    @OnClick(R.id.insurance_amount_tv)
    public void onInsuranceAmountTvClicked() {
        Intent intent = new Intent(this, CommercialInsuranceListActivity.class);

        if (calculatorDetail.insuranceBeanList != null && !calculatorDetail.insuranceBeanList.isEmpty()) {
            // Casting to ArrayList requires insuranceBeanList to be an ArrayList instance; any
            // other List implementation throws ClassCastException.
            intent.putExtra("InsuranceSelected", (ArrayList)calculatorDetail.insuranceBeanList);
        }
        getOccasionStack().put("CalculatorBase", calculatorBase);
        intent.putExtra("CarPrice", calculatorDetail.purchasePrice);
        intent.putExtra("CarSeats", calculatorDetail.getSeatNumber());
        intent.putExtra("isEditable", calculatorDetail.isEditable());
        startActivityForResult(intent, 2);
    }

    /**
     * Opens a web page for model selection. onActivityResult case REQUEST_CAR_TYPE reads the
     * BRANDID, SERIESID, MODELID and matching name extras it returns.
     */
    @OnClick(R.id.car_type_name_tv)
    public void onCarTypeNameTvClicked() {
        String url = UrlConstants.buildUrl(1, "interestModel.html", "&FROMNATIVE=true");
        Intent intent = new Intent(this, EasSaleAssistantActivity.class);
        intent.putExtra("url", url);
        intent.putExtra("isNaviShow", true);
        startActivityForResult(intent, REQUEST_CAR_TYPE);
    }

    /**
     * Index 0 opens the customer archive web page. Index 1 only requests READ_CONTACTS; the
     * contact picker is launched from onPermissionsGranted once the permission is granted.
     */
    @OnClick(R.id.customer_iv)
    public void onCustomerIvClicked() {
        DialogShareHelper.showListDialog(this, new String[]{"客户档案", "通讯录"}, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                switch (which) {
                    case 0:
                        openCustomerArchive();
                        break;
                    case 1:
                        PermissionUtils.requestPermissions(AddCarCalculatorActivity.this,REQUEST_CONTACTS,new String[]{"android.permission.READ_CONTACTS"});
                        break;
                }
            }
        });
    }

    private void openCustomerArchive() {
        String url = UrlConstants.buildUrl(1, "custSelect.html", "&FROMNATIVE=true");
        Intent intent = new Intent(this, EasSaleAssistantActivity.class);
        intent.putExtra("url", url);
        intent.putExtra("isNaviShow", true);
        startActivityForResult(intent, REQUEST_CUSTOMER_SELECT);
    }

    /**
     * Uses REQUEST_CONTACTS both to match the permission grant and as the request code for the
     * picker, so the result lands in the contacts case of onActivityResult.
     */
    @Override
    public void onPermissionsGranted(int requestCode, String[] permissions) {
        if (requestCode == REQUEST_CONTACTS) {
            Intent intent = new Intent();
            intent.setAction(Intent.ACTION_PICK);
            intent.setType("vnd.android.cursor.dir/contact");
            startActivityForResult(intent, REQUEST_CONTACTS);
        }
    }

    /**
     * Typed name, phone and remark are copied into the model before it is put on the stack, so the
     * preview sees the current text. The preview is started without a result, so nothing comes
     * back from it.
     */
    @OnClick({R.id.share_iv, R.id.share_tv})
    public void onShareIvClicked() {
        Intent intent = new Intent(this, CalculatorSharePreviewActivity.class);
        syncInputsToDetail();
        getOccasionStack().put("CalculatorDetail", calculatorDetail);
        startActivity(intent);
        overridePendingTransition(R.anim.translate_up_popup, 0);
    }

    /**
     * Passes 0, so the server action comes from calculatorDetail.getAction() instead of
     * "COMPLETE".
     */
    @OnClick(R.id.save_tv)
    public void onSaveTvClicked() {
        saveCalculator(0);
    }

    /**
     * In status 4 this button builds an order instead of saving. The order is refused when the
     * quote is linked to a purchase-intent record whose launch status is not "1"; a quote with no
     * linked record always proceeds. In any other status the quote is saved with the "COMPLETE"
     * action.
     */
    @OnClick(R.id.finish_tv)
    public void onFinishTvClicked() {
        if (calculatorDetail.status == 4) {
            if (!TextUtils.isEmpty(calculatorDetail.buyAutoOppoId) && !"1".equals(status)) {
                ToastUtils.showToast(AddCarCalculatorActivity.this, "所关联的购车意向单不是进行中状态，不允许生成订单");
            } else {
                Intent intent = new Intent(this, OrderBaseInfoActivity.class);
                getOccasionStack().put("orderBean", buildOrderBean());
                startActivity(intent);
            }
        } else {
            saveCalculator(1);
        }
    }

    /**
     * Maps the quote onto a new order with exactly one vehicle entry. The customer name and phone
     * also fill the mgPerson and mgPhone fields, and the payment way is read from the radio button
     * ("2" loan, "1" full). The order date is the current time. Salesperson and org unit come from
     * stored prefs and are left unset when the user or company is missing.
     */
    private OrderBean buildOrderBean() {
        OrderBean orderBean = new OrderBean();
        orderBean.customer = calculatorDetail.customer;
        orderBean.customerName = calculatorDetail.customerName;
        orderBean.buyAutoOppoId = calculatorDetail.buyAutoOppoId;
        orderBean.buyAutoOppoNumber = calculatorDetail.buyAutoOppoNumber;
        orderBean.sourceBillId = calculatorDetail.id;
        orderBean.phone = calculatorDetail.tel;
        orderBean.mgPerson = calculatorDetail.customerName;
        orderBean.mgPhone = calculatorDetail.tel;
        orderBean.salePanmentWay = loanRb.isChecked() ? "2" : "1";
        orderBean.entrys = new ArrayList<>();
        VehicleBean vehicleBean = new VehicleBean();
        orderBean.entrys.add(vehicleBean);

        vehicleBean.model = calculatorDetail.model;
        vehicleBean.modelName = calculatorDetail.modelName;
        vehicleBean.seriesName = calculatorDetail.seriesName;
        vehicleBean.series = calculatorDetail.series;
        vehicleBean.brandName = calculatorDetail.brandName;
        vehicleBean.brand = calculatorDetail.brand;
        vehicleBean.salePrice = (double) calculatorDetail.purchasePrice;
        orderBean.date = DateTimeUtils.formatDate(Calendar.getInstance().getTime(), "yyyy-MM-dd HH:mm:ss");

        Company company = AppPrefs.loadCompany(this);
        User user = AppPrefs.loadUser(this);
        if (user != null) {
            orderBean.person = user.personId;
            orderBean.personName = user.personName;
            orderBean.billOrgUnit = user.easCompanyId;
        }
        if (company != null) {
            orderBean.billOrgUnitName = company.orgunitName;
        }

        return orderBean;
    }

    /**
     * Launch mode from EXTRA_FROM: 0 for a new quote, FROM_FREEMARKET and 3 for a quote seeded
     * from web JSON, and 2 for an existing record. Mode 2 also changes how refreshViews shows
     * amounts, and FROM_FREEMARKET changes the back result.
     */
    private int fromType;
    private static final int FROM_FREEMARKET = 1;
    /**
     * Status of the linked purchase-intent record, taken from H5Params or EXTRA_STATUS;
     * onFinishTvClicked compares it with "1".
     */
    private String status;

    /**
     * Validation runs first and stops silently apart from its toast. The three cost lists are
     * serialized to JSON separately and sent beside the model. On success the toast is chosen from
     * the status held before the response overwrites it, so a status-3 quote shows the submit
     * message. The returned status, id, number and customer are copied in, and refreshStatusViews
     * then locks the customer fields because id is now set.
     */
    private void saveCalculator(final int isComplete) {

        if (!validateInputs()) {
            return;
        }

        getLoadingManager().show();

        final String necessaryCosts = JsonUtils.toJsonOrNull(calculatorDetail.necessaryCostBeanList);
        final String insurances = JsonUtils.toJsonOrNull(calculatorDetail.insuranceBeanList);
        final String otherCosts = JsonUtils.toJsonOrNull(calculatorDetail.otherCostBeanList);

        // The action is read before syncInputsToDetail, so it reflects the model as it stood
        // before the typed name, phone and remark were copied in.
        String action = calculatorDetail.getAction();
        syncInputsToDetail();
        getApiService().saveOrUpdateTrial(isComplete == 1 ? "COMPLETE" : action, calculatorDetail, necessaryCosts, insurances, otherCosts, new DecoratorResponseListener<RequestResult>(this) {
            @Override
            protected void onSucceed(RequestResult data, boolean cache, boolean noCache, Object tag) {
                super.onSucceed(data, cache, noCache, tag);

                if (isComplete == 1) {
                    ToastUtils.showToast(AddCarCalculatorActivity.this, R.string.operation_complete);
                } else {
                    ToastUtils.showToast(AddCarCalculatorActivity.this, calculatorDetail.status == 3 ? R.string.success_submit : R.string.success_save);
                }
                calculatorDetail.status = data.status;
                calculatorDetail.id = data.id;
                calculatorDetail.number = data.number;
                calculatorDetail.customer = data.customer;

                refreshStatusViews();
            }
        });
    }

    /**
     * Only these three text fields are copied on demand; price, loan terms and costs are already
     * written into the model by the watchers and pickers as they change.
     */
    private void syncInputsToDetail() {
        calculatorDetail.customerName = nameEt.getText().toString();
        calculatorDetail.tel = phoneEt.getText().toString();
        calculatorDetail.remark = remarkEt.getText().toString();
    }

    /**
     * Checks run in a fixed order: price, phone present, phone format, customer name, car type.
     * The first failure shows its own toast and returns false, so only one message appears at a
     * time.
     */
    private boolean validateInputs() {
        if (priceAmountEt.getText().length() == 0) {
            ToastUtils.showToast(AddCarCalculatorActivity.this, "价格不能为空");
            return false;
        }

        String phone = phoneEt.getText().toString();
        if (phone.length() == 0) {
            ToastUtils.showToast(AddCarCalculatorActivity.this, "手机号不能为空");
            return false;
        } else if (!PhoneUtils.isValidPhone(phone)) {
            ToastUtils.showToast(AddCarCalculatorActivity.this, R.string.my_member_detail_info_phone_format_error);
            return false;
        }

        if (nameEt.getText().length() == 0) {
            ToastUtils.showToast(AddCarCalculatorActivity.this, "客户不能为空");
            return false;
        }
        if (carTypeTv.getText().length() == 0) {
            ToastUtils.showToast(AddCarCalculatorActivity.this, "车型不能为空");
            return false;
        }
        return true;
    }

    /**
     * Picker source lists. loanRateList, downPaymentList and loanPlanList are fetched once and
     * reused while non-empty, whereas loanYearList is replaced on every years click.
     */
    private List<CalculatorBase.LoanRateBean> loanRateList;
    private List<CalculatorBase.DownPaymentBean> downPaymentList;
    private List<CalculatorBase.LoanPlanBean> loanPlanList;

    private List<LoanYear> loanYearList;

    /**
     * calculatorBase holds the default base data and is also rewritten by loadCalculatorDetail and
     * loadThirdPartyInsurance. calculatorDetail is the one quote being edited; the pickers,
     * watchers, dialogs and returning screens all write into it.
     */
    private CalculatorBase calculatorBase;
    private CalculatorDetail calculatorDetail;

    private OtherCostAdapter otherCostAdapter;
    /**
     * Customers found for the current phone number; it is reset to null on every phone edit. The
     * multi-customer dialog indexes into it when an item is clicked.
     */
    private List<RegistrationCustomer> registrationCustomers;

    /**
     * Launch payload from the web page, keyed by upper-case JSON names. Unknown keys are ignored,
     * and readLaunchParams copies these fields into a fresh CalculatorDetail.
     */
    @JsonIgnoreProperties(ignoreUnknown = true)
    static class H5Params implements Serializable {

        @JsonProperty(value = "CUSTOMERID")
        public String customerId;

        @JsonProperty(value = "SALEPERSONNAME")
        public String salePersonName;

        @JsonProperty(value = "OPPOID")
        public String oppoId;

        @JsonProperty(value = "OPPONUMBER")
        public String oppoNumber;

        @JsonProperty(value = "MODELNAME")
        public String modelName;
        @JsonProperty(value = "CUSTOMERNAME")
        public String customerName;

        @JsonProperty(value = "SERIESNAME")
        public String seriesName;

        @JsonProperty(value = "MODELID")
        public String modelId;

        @JsonProperty(value = "SERIESID")
        public String seriesId;

        @JsonProperty(value = "PHONE")
        public String phone;

        @JsonProperty(value = "BRANDNAME")
        public String brandName;

        @JsonProperty(value = "BRANDID")
        public String brandId;

        @JsonProperty(value = "SALEPERSONID")
        public String salePersonId;

        @JsonProperty(value = "STATUS")
        public String status;

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_car_calculator);
        ButterKnife.bind(this);
    }

    @Override
    public boolean initTitleBar() {
        getTitleBar().setTitle("报价器");
        getTitleBar().setMode(0);
        getTitleBar().setBackgroundColor(ContextCompat.getColor(AddCarCalculatorActivity.this, R.color.transparent));
        return super.initTitleBar();
    }


    /**
     * The phone watcher treats any edit as a new customer: it drops the linked customer id and
     * cached matches and re-enables the name field. Only when the text reaches 11 characters does
     * it look the number up, showing the match dialog. For example, typing the 11th valid digit
     * triggers the lookup, and deleting one digit clears the customer again.
     */
    @Override
    public boolean initViews() {
        priceAmountEt.addTextChangedListener(this);
        phoneEt.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                // Guarded because calculatorDetail can still be null here, for example in launch
                // mode 2 before the saved record loads.
                if (calculatorDetail != null) {
                    calculatorDetail.customer = null;
                }
                registrationCustomers = null;
                nameEt.setEnabled(true);
                if (s.length() == 11) {
                    String phone = s.toString();
                    if (PhoneUtils.isValidPhone(phone)) {
                        queryCustomersByPhone(true, phone);
                    } else {
                        ToastUtils.showToast(AddCarCalculatorActivity.this, R.string.my_member_detail_info_phone_format_error);
                    }
                }
            }
        });
        return super.initViews();
    }

    /**
     * Mode 0 starts a blank quote owned by the logged-in user and shows the right title text that
     * opens the record list. Modes 1 and 3 seed a blank quote from the web JSON; a payload that
     * fails to parse leaves it blank. Mode 2 reads only the status, and calculatorDetail stays
     * null until loadCalculatorDetail succeeds.
     */
    @Override
    public boolean readLaunchParams() {

        fromType = getIntent().getIntExtra(EXTRA_FROM, 0);

        switch (fromType) {
            case 0:
                getTitleBar().setRightText("记录");
                calculatorDetail = new CalculatorDetail();
                User user = AppPrefs.loadUser(this);
                calculatorDetail.personId = user.personId;
                calculatorDetail.personName = user.personName;
                break;
            case FROM_FREEMARKET:
            case 3:
                H5Params params = (H5Params) JsonUtils.fromJson(getIntent().getStringExtra(EXTRA_H5_JSON), H5Params.class);
                calculatorDetail = new CalculatorDetail();
                if (params != null) {
                    calculatorDetail.personId = params.salePersonId;
                    calculatorDetail.personName = params.salePersonName;
                    calculatorDetail.customer = params.customerId;
                    calculatorDetail.customerName = params.customerName;
                    calculatorDetail.tel = params.phone;
                    calculatorDetail.buyAutoOppoNumber = params.oppoNumber;
                    calculatorDetail.buyAutoOppoId = params.oppoId;
                    calculatorDetail.model = params.modelId;
                    calculatorDetail.modelName = params.modelName;
                    calculatorDetail.seriesName = params.seriesName;
                    calculatorDetail.series = params.seriesId;
                    calculatorDetail.brand = params.brandId;
                    calculatorDetail.brandName = params.brandName;

                    status = params.status;
                }
                break;
            case 2:
                status = getIntent().getStringExtra(EXTRA_STATUS);
                break;
        }
        return super.readLaunchParams();
    }

    /**
     * A null body is treated as a failure, the same as a request error, and shows the retry
     * dialog. In mode 2 this listener's super.onSucceed is not called; the saved record is loaded
     * next, and that request's listener finishes the flow. Other modes build default costs and
     * refresh the screen at once.
     */
    @Override
    public boolean reloadData() {
        getLoadingManager().show();
        getApiService().getTrialBasedatasDefault(new DecoratorResponseListener<CalculatorBase>(this) {
            @Override
            protected void onSucceed(CalculatorBase data, boolean cache, boolean noCache, Object tag) {
                calculatorBase = data;
                if (calculatorBase == null) {
                    super.onSucceed(data, cache, noCache, tag);
                    showLoadErrorDialog();
                } else {
                    if (fromType == 2) {
                        String orderId = getIntent().getStringExtra(EXTRA_ORDER_ID);
                        loadCalculatorDetail(orderId);
                    } else {
                        super.onSucceed(data, cache, noCache, tag);
                        initCostLists();
                        refreshViews();
                    }
                }
            }

            @Override
            protected void showError(int code, String msg) {
                super.showError(code, msg);
                showLoadErrorDialog();
            }
        });
        return super.reloadData();
    }

    /**
     * The dialog cannot be cancelled, so the user must either retry, which repeats reloadData, or
     * leave the screen.
     */
    private void showLoadErrorDialog() {
        CommonDialogBuilder dialogBuilder = new CommonDialogBuilder(this);
        dialogBuilder.setMessage("数据加载失败，是否重新加载");
        dialogBuilder.setConfirmButton("好的", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                reloadData();
            }
        });
        dialogBuilder.setCancelButton(getString(R.string.back), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                finish();
            }
        });
        dialogBuilder.setCancelable(false);
        dialogBuilder.createDialog().show();
    }

    /**
     * Replaces the model with the saved record and rebuilds calculatorBase's third-party and
     * scratch entries from the saved insurance lines, so later insurance recalculation starts from
     * the saved choices. The full third-party bean is then fetched by id. On error a blank model
     * is assigned but no views are refreshed.
     */
    private void loadCalculatorDetail(final String calculatorId) {
        getLoadingManager().show();
        getApiService().getTrialBillDetail(calculatorId, new DecoratorResponseListener<CalculatorDetail>(this) {
            @Override
            protected void onSucceed(CalculatorDetail data, boolean cache, boolean noCache, Object tag) {
                super.onSucceed(data, cache, noCache, tag);
                calculatorDetail = data;
                // insurance type "1": third-party liability
                CalculatorDetail.InsuranceBean thirdPartyInsurance = CostCalculator.findInsurance(calculatorDetail.insuranceBeanList, "1");
                if (thirdPartyInsurance != null) {
                    if (calculatorBase.thirdPartBean == null) {
                        calculatorBase.thirdPartBean = new CalculatorBase.ThirdPartBean();
                    }
                    calculatorBase.thirdPartBean.id = thirdPartyInsurance.thirdPartyInsuId;
                    calculatorBase.thirdPartBean.payQuota = thirdPartyInsurance.thirdPartyInsuPayQuota;
                    // The seat number comes from the loaded record rather than from the base
                    // defaults.
                    calculatorBase.thirdPartBean.seatNumber = calculatorDetail.getSeatNumber();

                }

                // insurance type "9": body scratch
                CalculatorDetail.InsuranceBean damageInsurance = CostCalculator.findInsurance(calculatorDetail.insuranceBeanList, "9");
                if (damageInsurance != null) {
                    if (calculatorBase.scratchBean == null) {
                        calculatorBase.scratchBean = new CalculatorBase.ScratchBean();
                    }
                    calculatorBase.scratchBean.payQuota = damageInsurance.bodyScratchInsuPayQuota;
                    calculatorBase.scratchBean.id = damageInsurance.bodyScratchInsu;
                }

                // full payment: prefill default loan terms for a later switch to loan
                if ("1".equals(calculatorDetail.paymentType)) {
                    // Only editable full-payment quotes get loan defaults, so switching to loan
                    // has terms to show; read-only quotes keep their stored fields.
                    if (calculatorDetail.isEditable()) {
                        fillLoanFields();
                    }
                }
                refreshViews();
                // Runs after refreshViews, so the views show the partial third-party bean built
                // above until this request replaces it with the matching full entry.
                loadThirdPartyInsurance();
            }

            @Override
            protected void showError(int code, String msg) {
                super.showError(code, msg);
                calculatorDetail = new CalculatorDetail();
            }
        });
    }

    /**
     * Used only for quotes that are not loaded from a saved record: it builds the default
     * fixed-cost and insurance lists from base data with a price of 0, then fills default loan
     * terms.
     */
    private void initCostLists() {
        calculatorDetail.necessaryCostBeanList = CostCalculator.buildNecessaryCosts(0, calculatorBase.hangtagAmt, calculatorBase.vehicleTaxBean);
        calculatorDetail.insuranceBeanList = CostCalculator.buildInsurances(null, calculatorBase,0,"1");

        fillLoanFields();
    }

    /**
     * A default loan scheme takes precedence over the plain base rate, and the down payment is
     * filled on its own. A field is overwritten only when its source bean exists, so missing
     * defaults leave earlier values in place.
     */
    private void fillLoanFields() {
        if (calculatorBase.loanPlanBean != null) {
            calculatorDetail.loanSchemeName = calculatorBase.loanPlanBean.name;
            calculatorDetail.loanScheme = calculatorBase.loanPlanBean.id;
            calculatorDetail.year = calculatorBase.loanPlanBean.year;
            calculatorDetail.yearValue = calculatorBase.loanPlanBean.yearValue;
            calculatorDetail.annualRate = calculatorBase.loanPlanBean.annualRate;
        } else if (calculatorBase.loanRateBean != null) {
            calculatorDetail.year = calculatorBase.loanRateBean.year;
            calculatorDetail.yearValue = calculatorBase.loanRateBean.yearValue;
            calculatorDetail.annualRate = calculatorBase.loanRateBean.annualRate;
        }
        if (calculatorBase.downPaymentBean != null) {
            calculatorDetail.downPayment = calculatorBase.downPaymentBean.downPayment;
            calculatorDetail.downPaymentQuota = calculatorBase.downPaymentBean.downPaymentQuota;
        }
    }

    /**
     * The payment mode is applied and the radio checked before the listener is attached, so this
     * programmatic check does not run onCheckedChanged. New quotes are recounted; saved records
     * show their stored price and amounts without a recount.
     */
    private void refreshViews() {
        setLoanMode("2".equals(calculatorDetail.paymentType));
        payTypeRg.check("2".equals(calculatorDetail.paymentType) ? R.id.loan_rb : R.id.total_payment_rb);
        payTypeRg.setOnCheckedChangeListener(this);

        if (fromType != 2) {
            recalculateAndRefresh();
        } else {
            priceAmountEt.setTextNotWatcher(String.valueOf(calculatorDetail.purchasePrice));
            refreshAmounts();
        }

        loanTypeTv.setText(calculatorDetail.loanSchemeName);
        loanTypeTv.setTag(calculatorDetail.loanScheme);
        if (calculatorDetail.downPaymentQuota != null) {
            percentTv.setText(calculatorDetail.downPaymentQuota + "%");
        } else {
            percentTv.setText(R.string.no_info2);
        }

        if (calculatorDetail.year != null) {
            yearsTv.setText(String.format("%d年", calculatorDetail.yearValue));
        } else {
            yearsTv.setText(R.string.no_info2);
        }
        costAmountTv.setText(getString(R.string.symbol_amount, String.valueOf(calculatorDetail.entryCostAmt)));
        insuranceAmountTv.setText(getString(R.string.symbol_amount, String.valueOf(calculatorDetail.businessCostAmt)));
        refreshOtherCosts();

        phoneEt.setTextNotWatcher(calculatorDetail.tel);
        nameEt.setTextNotWatcher(calculatorDetail.customerName);

        carTypeTv.setText(StringUtils.join(" ", new String[]{calculatorDetail.brandName, calculatorDetail.seriesName, calculatorDetail.modelName}));

        remarkEt.setTextNotWatcher(calculatorDetail.remark);
        consultantTv.setText(calculatorDetail.personName);

        // The linked record's number is shown only when an id exists; nothing here hides those
        // views again.
        if (!TextUtils.isEmpty(calculatorDetail.buyAutoOppoId)) {
            oppoNumberNameTv.setVisibility(View.VISIBLE);
            oppoNumberTv.setVisibility(View.VISIBLE);
            line9.setVisibility(View.VISIBLE);
            oppoNumberTv.setText(calculatorDetail.buyAutoOppoNumber);
        }

        applyEditableState();
        refreshStatusViews();
    }

    /**
     * The headline figures are formatted as integers through StringUtils.formatInteger, but the
     * fixed-cost and insurance sums are shown with String.valueOf as stored.
     */
    private void refreshAmounts() {
        totalAmountTv.setText(getString(R.string.symbol_amount, StringUtils.formatInteger(calculatorDetail.totalAmt)));
        downPaymentAmountTv.setText("首期付款额：" + getString(R.string.symbol_amount, StringUtils.formatInteger(calculatorDetail.totalFirstAmt)));
        downPaymentTv.setText("首付：" + getString(R.string.symbol_amount, StringUtils.formatInteger(calculatorDetail.downPaymentAmt)));
        monthlyPaymentsTv.setText("月供：" + getString(R.string.symbol_amount, StringUtils.formatInteger(calculatorDetail.monthAmt)));
        moreCostTv.setText("多花费：" + getString(R.string.symbol_amount, StringUtils.formatInteger(calculatorDetail.loanMoreAmt)));

        costAmountTv.setText(getString(R.string.symbol_amount, String.valueOf(calculatorDetail.entryCostAmt)));
        insuranceAmountTv.setText(getString(R.string.symbol_amount, String.valueOf(calculatorDetail.businessCostAmt)));
    }

    /**
     * Writes the payment type into the model ("2" for loan, "1" for full), so toggling the mode
     * also changes what is saved. It shows or hides every loan-only view and swaps the two text
     * sizes between the radio buttons.
     */
    private void setLoanMode(boolean isLoanMode) {
        calculatorDetail.paymentType = isLoanMode ? "2" : "1";

        downPaymentAmountTv.setVisibility(isLoanMode ? View.VISIBLE : View.GONE);
        downPaymentTv.setVisibility(isLoanMode ? View.VISIBLE : View.GONE);
        monthlyPaymentsTv.setVisibility(isLoanMode ? View.VISIBLE : View.GONE);
        moreCostTv.setVisibility(isLoanMode ? View.VISIBLE : View.GONE);
        loanTv.setVisibility(isLoanMode ? View.VISIBLE : View.GONE);
        loanTypeTv.setVisibility(isLoanMode ? View.VISIBLE : View.GONE);
        line2.setVisibility(isLoanMode ? View.VISIBLE : View.GONE);
        downPaymentLl.setVisibility(isLoanMode ? View.VISIBLE : View.GONE);

        if (isLoanMode) {

            totalPaymentRb.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.huge_size));
            loanRb.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.max_size));

        } else {
            totalPaymentRb.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.max_size));
            loanRb.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.huge_size));
        }
    }

    /**
     * Customer locking and read-only state are applied first, then the buttons are set by status.
     * Statuses 1 and 2 show save and complete, with a badge only for 2. Status 3 relabels save as
     * submit. Status 4 hides save and turns the finish button into order creation. Status 5 leaves
     * only the share text. Any other status changes no buttons.
     */
    private void refreshStatusViews() {
        lockCustomerFields();
        applyEditableState();
        if (!TextUtils.isEmpty(calculatorDetail.number)) {
            orderNumberNameTv.setVisibility(View.VISIBLE);
            orderNumberTv.setVisibility(View.VISIBLE);
            orderNumberTv.setText(calculatorDetail.number);
        }

        switch (calculatorDetail.status) {
            case 1:
            case 2:
                shareIv.setVisibility(View.VISIBLE);
                saveTv.setVisibility(View.VISIBLE);
                saveTv.setText(R.string.save);

                finishTv.setVisibility(View.VISIBLE);
                shareTv.setVisibility(View.GONE);
                finishTv.setText("完成报价");

                if (calculatorDetail.status == 1) {
                    statusIv.setVisibility(View.GONE);
                } else {
                    statusIv.setVisibility(View.VISIBLE);
                    statusIv.setImageResource(R.drawable.status_saved_orange);
                }

                break;
            case 3:
                shareIv.setVisibility(View.VISIBLE);
                saveTv.setVisibility(View.VISIBLE);
                saveTv.setText(R.string.submit);

                finishTv.setVisibility(View.VISIBLE);
                shareTv.setVisibility(View.GONE);
                finishTv.setText("完成报价");

                statusIv.setVisibility(View.VISIBLE);
                statusIv.setImageResource(R.drawable.status_subbmiteed_orange);
                break;
            case 4:
                shareIv.setVisibility(View.VISIBLE);
                saveTv.setVisibility(View.GONE);

                finishTv.setVisibility(View.VISIBLE);
                shareTv.setVisibility(View.GONE);
                finishTv.setText("生成订单");

                statusIv.setVisibility(View.VISIBLE);
                statusIv.setImageResource(R.drawable.status_audited_green);
                break;
            case 5:
                shareIv.setVisibility(View.GONE);
                saveTv.setVisibility(View.GONE);

                finishTv.setVisibility(View.GONE);
                shareTv.setVisibility(View.VISIBLE);
                statusIv.setVisibility(View.VISIBLE);
                statusIv.setImageResource(R.drawable.status_signed_green);
                break;
        }
    }

    /**
     * Acts only on read-only quotes and never re-enables anything, so once a quote is locked its
     * inputs stay locked for the life of the activity. Empty model and remark fields get
     * placeholder text, and the unused payment radio is hidden.
     */
    private void applyEditableState() {
        if (!calculatorDetail.isEditable()) {
            loanTv.setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, null, null);
            loanTv.setClickable(false);
            addCostTv.setVisibility(View.GONE);
            priceAmountEt.setEnabled(false);
            carTypeNameTv.setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, null, null);
            percentTv.setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, null, null);
            yearsTv.setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, null, null);
            percentTv.setClickable(false);
            yearsTv.setClickable(false);
            carTypeNameTv.setClickable(false);
            carTypeTv.setEnabled(false);
            remarkEt.setEnabled(false);

            consultantTv.setEnabled(false);

            orderNumberTv.setEnabled(false);
            if (TextUtils.isEmpty(calculatorDetail.model)) {
                carTypeTv.setText(getString(R.string.no_info2));
            }
            if (TextUtils.isEmpty(calculatorDetail.remark)) {
                remarkEt.setText(getString(R.string.content_empty));
            }

            if ("1".equals(calculatorDetail.paymentType)) {
                loanRb.setVisibility(View.GONE);
                totalPaymentRb.setVisibility(View.VISIBLE);
                totalPaymentRb.setTextSize(TypedValue.COMPLEX_UNIT_PX,getResources().getDimensionPixelOffset(R.dimen.huge_size));
                totalPaymentRb.setText("全款购车");
            } else {
                loanRb.setVisibility(View.VISIBLE);
                totalPaymentRb.setVisibility(View.GONE);
                loanRb.setTextSize(TypedValue.COMPLEX_UNIT_PX,getResources().getDimensionPixelOffset(R.dimen.huge_size));
                loanRb.setText("贷款购车");
            }

        }
    }

    /**
     * A quote linked to a purchase-intent record or already saved (non-empty id) can no longer
     * change its customer: the picker icon is hidden and the phone and name fields are disabled.
     */
    private void lockCustomerFields() {
        if (!TextUtils.isEmpty(calculatorDetail.buyAutoOppoId) || !TextUtils.isEmpty(calculatorDetail.id)) {
            customerIv.setVisibility(View.GONE);
            phoneEt.setEnabled(false);
            nameEt.setEnabled(false);
        }
    }

    /**
     * With null data the confirmed bean is appended, and the list is created on first use. With an
     * existing entry the callback adds nothing; it only re-renders and recomputes from the list as
     * it stands.
     */
    private void showAddCostDialog(final CalculatorDetail.OtherCostBean data) {
        AddCostDialog addCostDialog = new AddCostDialog(this);
        addCostDialog.setOtherCost(data);
        addCostDialog.setConfirmCallback(new ValueListener<CalculatorDetail.OtherCostBean>() {
            @Override
            public void onValue(CalculatorDetail.OtherCostBean bean) {
                if (data == null) {
                    if (calculatorDetail.otherCostBeanList == null) {
                        calculatorDetail.otherCostBeanList = new ArrayList<CalculatorDetail.OtherCostBean>();
                    }
                    calculatorDetail.otherCostBeanList.add(bean);
                }
                refreshOtherCosts();
                recalculateAndRefresh();
            }
        });
        addCostDialog.show();
    }

    /**
     * The adapter is created once with the list reference current at that time. Later calls push
     * the current list again, because otherCostBeanList may have been created or replaced since
     * then.
     */
    private void refreshOtherCosts() {
        if (otherCostAdapter == null) {
            otherCostAdapter = new OtherCostAdapter(AddCarCalculatorActivity.this, calculatorDetail.otherCostBeanList) {
                @Override
                protected void onEditClick(int position, CalculatorDetail.OtherCostBean value) {
                    showAddCostDialog(value);
                }

                @Override
                protected void onDeleteClick(int position, CalculatorDetail.OtherCostBean value) {
                    confirmDeleteCost(value);
                }
            };
            otherCostAdapter.setEditable(calculatorDetail.isEditable());
            costRv.setAdapter(otherCostAdapter);
        } else {
            otherCostAdapter.setEditable(calculatorDetail.isEditable());
            otherCostAdapter.setData(calculatorDetail.otherCostBeanList);
            otherCostAdapter.notifyDataChanged();
        }
    }

    /**
     * Removal uses List.remove(Object), so it deletes the first element equal to the one the
     * adapter passed back.
     */
    private void confirmDeleteCost(final CalculatorDetail.OtherCostBean value) {

        String message = "您确定要删除“" + value.projectName + "”吗？";
        DialogShareHelper.showTitledDialog(AddCarCalculatorActivity.this, getString(R.string.delete), message,
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        calculatorDetail.otherCostBeanList.remove(value);
                        refreshOtherCosts();
                        recalculateAndRefresh();
                    }
                }, true);
    }

    /**
     * Opens the quote record list; a RESULT_OK from it finishes this screen with RESULT_OK as
     * well.
     */
    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v.getId() == R.id.title_right) {
            Intent intent = new Intent(this, CalculatorRecordListActivity.class);
            startActivityForResult(intent, REQUEST_CALC_RECORD);
        }
    }

    /**
     * Switching the payment type rewrites paymentType through setLoanMode and then runs the full
     * recount including tax and insurance.
     */
    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        if (checkedId == R.id.total_payment_rb) {
            setLoanMode(false);
        } else {
            setLoanMode(true);
        }
        recalculateAndRefresh();
    }
    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    /**
     * Reads the price through ViewUtils.getIntOrZero and updates insurance, which
     * recalculateAndRefresh updates again after the tax. It then redisplays the scheme,
     * down-payment and year labels from the model, using the placeholder text when a value is
     * null.
     */
    @Override
    public void afterTextChanged(Editable s) {
        calculatorDetail.purchasePrice = ViewUtils.getIntOrZero(priceAmountEt);
        calculatorDetail.updateInsurancePrice(calculatorBase);
        recalculateAndRefresh();
        if (!TextUtils.isEmpty(calculatorDetail.loanSchemeName)) {
            loanTypeTv.setText(calculatorDetail.loanSchemeName);
            loanTypeTv.setTag(calculatorDetail.loanScheme);
        }

        if (calculatorDetail.downPaymentQuota != null) {
            percentTv.setText(calculatorDetail.downPaymentQuota + "%");
        } else {
            percentTv.setText(R.string.no_info2);
        }
        if (calculatorDetail.year != null) {
            yearsTv.setText(String.format("%d年", calculatorDetail.yearValue));
        } else {
            yearsTv.setText(R.string.no_info2);
        }
    }

    /**
     * Updates tax and insurance before reCountAmount. Picker choices and returning screens call
     * reCountAmount alone, leaving tax and insurance as they were.
     */
    private void recalculateAndRefresh() {
        calculatorDetail.updatePurchaseTax();
        calculatorDetail.updateInsurancePrice(calculatorBase);
        calculatorDetail.reCountAmount();
        refreshAmounts();
    }

    /**
     * Only RESULT_OK results are handled; a cancelled child screen leaves the model untouched.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case REQUEST_NECESSARY_COST:
                    calculatorDetail.updateInsurancePrice(calculatorBase);
                    calculatorDetail.reCountAmount();
                    refreshAmounts();
                    break;
                case 2:

                    // The insurance screen hands its result over through the occasion stack; the
                    // key is removed afterwards so a later return does not reread an old list.
                    calculatorDetail.insuranceBeanList = (List) getOccasionStack().get("resultData");
                    calculatorDetail.reCountAmount();
                    refreshAmounts();
                    getOccasionStack().remove("resultData");
                    break;
                case REQUEST_CUSTOMER_SELECT:
                    if (data != null) {
                        String name = data.getStringExtra("NAME");
                        String customerId = data.getStringExtra("CUSTOMERID");
                        String phone = data.getStringExtra("PHONE");

                        // The phone is filled with setTextNotWatcher, while the name uses setText.
                        // The lookup then runs without the chooser dialog and matches the returned
                        // customer id.
                        phoneEt.setTextNotWatcher(phone);
                        nameEt.setText(name);
                        nameEt.setEnabled(false);
                        calculatorDetail.customer = customerId;
                        calculatorDetail.tel = phone;
                        queryCustomersByPhone(false, phone);
                    }

                    break;
                case REQUEST_CAR_TYPE:
                    if (calculatorDetail != null) {
                        // Assumes the web page returned an Intent; each id and name is overwritten
                        // even when an extra is missing, which leaves that field null.
                        calculatorDetail.brand = data.getStringExtra("BRANDID");
                        calculatorDetail.series = data.getStringExtra("SERIESID");
                        calculatorDetail.model = data.getStringExtra("MODELID");
                        calculatorDetail.brandName = data.getStringExtra("BRANDNAME");
                        calculatorDetail.seriesName = data.getStringExtra("SERIESNAME");
                        calculatorDetail.modelName = data.getStringExtra("MODELNAME");

                        carTypeTv.setText(StringUtils.join(" ", new String[]{calculatorDetail.brandName, calculatorDetail.seriesName, calculatorDetail.modelName}));
                    }

                    break;
                case REQUEST_CALC_RECORD:
                    // A result from the record list closes this screen with the same result.
                    finishWithResultCode(RESULT_OK);
                    break;
                case REQUEST_CONTACTS:
                    if (data != null && data.getData() != null) {
                        Customer customer = ContactDetailLoader.loadContactDetail(this, data.getData());
                        if (!PhoneUtils.isValidPhone(customer._phone)) {
                            ToastUtils.showToastWithDuration(this, "非手机号不能新建客档", 0);
                            return;
                        }
                        // phoneEt.setText goes through the phone watcher, which clears any linked
                        // customer and, for an 11-digit valid number, runs the lookup with its
                        // chooser dialog.
                        nameEt.setText(customer._name);
                        phoneEt.setText(customer._phone);
                    }
                    break;
            }
        }
    }

    private void loadVehicleDamage() {
        getLoadingManager().show();
        getApiService().getTrialBasedata("VEHICLEDAMAGEINSU",new DecoratorResponseListener<CalculatorCommonF7>(this){
            @Override
            protected void onSucceed(CalculatorCommonF7 data, boolean cache, boolean noCache, Object tag) {
                super.onSucceed(data,cache,noCache,tag);
                calculatorBase.vehicleDamageList = data.vehicleDamageBeanList;
            }
        });
    }

    /**
     * Finds the saved third-party insurance line and replaces calculatorBase.thirdPartBean with
     * the first fetched entry whose id matches. If nothing matches, the partial bean built in
     * loadCalculatorDetail stays.
     */
    private void loadThirdPartyInsurance() {
        getLoadingManager().show();
        getApiService().getTrialBasedata("THIRDPARTYINSU", new DecoratorResponseListener<CalculatorCommonF7>(this){
            @Override
            protected void onSucceed(CalculatorCommonF7 data, boolean cache, boolean noCache, Object tag) {
                super.onSucceed(data, cache, noCache, tag);
                CalculatorDetail.InsuranceBean insuranceBean = CostCalculator.findInsurance(calculatorDetail.insuranceBeanList, "1");
                if (insuranceBean != null && data.thirdPartBeanList != null) {
                    for (CalculatorBase.ThirdPartBean thirdPartBean : data.thirdPartBeanList) {
                        if (thirdPartBean.id != null && thirdPartBean.id.equals(insuranceBean.thirdPartyInsuId)) {
                            calculatorBase.thirdPartBean = thirdPartBean;
                            break;
                        }
                    }
                }
            }
        });

    }

    /**
     * With showSingleDialog true (a typed phone), several matches open the chooser and a single
     * match is applied with a toast. With false (a customer picked from the archive), only the
     * match whose id equals the already set customer is applied. Any match disables the name
     * field; no match or an error clears the customer id.
     */
    private void queryCustomersByPhone(final boolean showSingleDialog, final String phone) {
        getLoadingManager().show();
        getApiService().getCustomerByPhone(phone, new DecoratorResponseListener<List<RegistrationCustomer>>(this){
            @Override
            protected void onSucceed(List<RegistrationCustomer> data, boolean cache, boolean noCache, Object tag) {
                super.onSucceed(data, cache, noCache, tag);
                if (data != null && !data.isEmpty()) {
                    registrationCustomers = data;
                    nameEt.setEnabled(false);
                    if (showSingleDialog) {
                        if (registrationCustomers.size() > 1) {
                            showMultipleCustomerPicker();
                        } else {
                            applyCustomer(registrationCustomers.get(0));
                            ToastUtils.showToast(AddCarCalculatorActivity.this, "该手机号已存在客档");
                        }
                    } else {
                        for (RegistrationCustomer customer : registrationCustomers) {
                            if (customer.customerId != null && customer.customerId.equals(calculatorDetail.customer)) {
                                applyCustomer(customer);
                                break;
                            }
                        }
                    }
                } else {
                    // With no match the number is kept as a new customer's phone.
                    calculatorDetail.customer = null;
                    calculatorDetail.tel = phone;
                }
            }

            @Override
            protected void showError(int code, String msg) {
                super.showError(code, msg);
                calculatorDetail.customer = null;
            }
        });
    }

    /**
     * The click handler reads registrationCustomers when an item is clicked, so a reused dialog
     * picks from the current list, not the list it was built with. The index chosen maps directly
     * to that list, matching the labels built below in the same order.
     */
    private void showMultipleCustomerPicker() {

        if (customerChooserDialog == null) {
            customerChooserDialog = new CommonDialogBuilder(this);
            customerChooserDialog.setTitle("该手机号存在多个客档，请选择");
            customerChooserDialog.setTextResId(R.color.important_assist_color);
            customerChooserDialog.setTextSize(13.0f);
            customerChooserDialog.setConfirmButton(null, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    RegistrationCustomer customer = registrationCustomers.get(which);
                    applyCustomer(customer);
                }
            });
        }

        int count = registrationCustomers.size();
        String[] items = new String[count];
        for (int i = 0; i < count; i++) {
            items[i] = registrationCustomers.get(i)._name;
        }

        customerChooserDialog.setItems(items);
        customerChooserDialog.createListDialog(2).show();
    }

    /**
     * Fills the model's customer id, name and phone and locks the name field, so the shown name
     * always comes from the matched record.
     */
    private void applyCustomer(RegistrationCustomer customer) {
        calculatorDetail.customer = customer.customerId;
        calculatorDetail.customerName = customer._name;
        calculatorDetail.tel = customer._phone;

        nameEt.setText(customer._name);
        nameEt.setEnabled(false);
    }

    /**
     * An unsaved quote (empty id) asks for confirmation: the confirm button keeps the screen, and
     * the cancel button finishes it. A saved quote opened from the web flow with FROM_FREEMARKET
     * finishes with RESULT_OK; other saved quotes use the default back behavior.
     */
    @Override
    public void onBackPressed() {
        if (TextUtils.isEmpty(calculatorDetail.id)) {
            CommonDialogBuilder dialogBuilder = new CommonDialogBuilder(this);
            dialogBuilder.setMessage("信息还未保存，确定退出吗？");
            dialogBuilder.setConfirmButton("不退出", null);
            dialogBuilder.setCancelButton("是的，退出", new DialogInterface.OnClickListener() {

                @Override
                public void onClick(DialogInterface dialog, int which) {
                    finish();
                }
            });
            dialogBuilder.createDialog().show();
        } else {
            if (fromType == FROM_FREEMARKET) {
                finishWithResultCode(RESULT_OK);
            } else {
                super.onBackPressed();
            }
        }
    }

}
