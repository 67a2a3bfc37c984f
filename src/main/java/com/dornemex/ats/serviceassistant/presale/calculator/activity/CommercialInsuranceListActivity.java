/*
 * Lets the user review and edit the selected commercial insurance items for a car-cost calculation
 * and hands the chosen items back to the caller. showInitialData reads the earlier selection, car
 * price, seat count and editable flag from the intent, and the shared calculator base data from
 * the occasion stack. It then builds one cost-description list that feeds both a pop-up
 * explanation panel and the editable RecyclerView adapter. Clicking a type "1" or "9" item opens a
 * payout-limit chooser whose options are fetched from the API and cached in fields. Confirm copies
 * the chosen limits into the base data, recalculates premiums and leaves the selected items in the
 * occasion stack under "resultData".
 */
package com.dornemex.ats.serviceassistant.presale.calculator.activity;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dornemex.ats.serviceassistant.R;
import com.dornemex.ats.serviceassistant.common.activity.AssistantActivity;
import com.dornemex.ats.serviceassistant.common.api.DecoratorResponseListener;
import com.dornemex.ats.serviceassistant.common.utils.DialogShareHelper;
import com.dornemex.ats.serviceassistant.common.utils.StringUtils;
import com.dornemex.ats.serviceassistant.presale.calculator.adapter.CostDescAdapter;
import com.dornemex.ats.serviceassistant.presale.calculator.adapter.InsuranceEditAdapter;
import com.dornemex.ats.serviceassistant.presale.calculator.util.CostCalculator;
import com.dornemex.ats.serviceassistant.presale.entity.calculator.CalculatorBase;
import com.dornemex.ats.serviceassistant.presale.entity.calculator.CalculatorCommonF7;
import com.dornemex.ats.serviceassistant.presale.entity.calculator.CalculatorDetail;

import java.io.Serializable;
import java.util.List;

/**
 * 商业保险计算器列表
 */
public class CommercialInsuranceListActivity extends AssistantActivity {

    /**
     * Intent extra key for the serializable list of previously selected insurance items.
     */
    public static final String INSURANCE_SELECTED = "InsuranceSelected";

    /**
     * Occasion-stack key, not an intent extra, under which the caller leaves the shared base data.
     */
    public static final String CALCULATOR_BASE = "CalculatorBase";

    public static final String CAR_PRICE = "CarPrice";

    public static final String CAR_SEATS = "CarSeats";

    @BindView(R.id.commercial_insurance_rv)
    protected RecyclerView commercialInsuranceRv;

    @BindView(R.id.cost_desc_layout)
    protected View insuranceCostDescLayout;

    @BindView(R.id.content_layout)
    protected ListView insuranceCostDescLv;

    @BindView(R.id.insurance_cost_tv)
    protected TextView insuranceCostTv;

    @BindView(R.id.title_tv)
    protected TextView titleTv;

    private InsuranceEditAdapter insuranceAdapter;

    private CalculatorBase calculatorBase;

    /**
     * Payout-limit options cached after the first fetch; null or empty means chooseThirdPart must
     * fetch first.
     */
    private List<CalculatorBase.ThirdPartBean> thirdPartList;

    private List<CalculatorBase.ScratchBean> scratchList;

    /**
     * Last choice made in the chooser, kept until confirm copies it into calculatorBase; null if
     * nothing was chosen.
     */
    private CalculatorBase.ThirdPartBean selectedThirdPart;

    private CalculatorBase.ScratchBean selectedScratch;

    /**
     * New-car price from the intent, 0 when the extra is absent; passed to the premium builder,
     * the adapter mode and the scratch update.
     */
    private int carPrice;

    private String carSeats;

    /**
     * 可编辑
     */
    private boolean editable = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_calculator_commercial_insurance);
        ButterKnife.bind(this);
    }

    @Override
    public boolean initTitleBar() {

        getTitleBar().setTitle("商业保险");

        getTitleBar().setBackVisibility(View.VISIBLE);

        titleTv.setText("商业保险说明");

        return super.initTitleBar();
    }

    @Override
    public boolean showInitialData() {

        //已选险种
        Serializable ser = getIntent().getSerializableExtra(INSURANCE_SELECTED);
        // A missing extra leaves the list null, and it is passed on as null to the builder and the
        // adapter.
        List<CalculatorDetail.InsuranceBean> insurances = ser != null ? (List<CalculatorDetail.InsuranceBean>) ser : null;

        //公共F7数据
        calculatorBase = (CalculatorBase) getOccasionStack().get(CALCULATOR_BASE);
        // The entry is removed right after reading, so the caller must put it again before each
        // launch.
        getOccasionStack().remove(CALCULATOR_BASE);

        //车新价
        carPrice = getIntent().getIntExtra(CAR_PRICE, 0);

        //座位数
        carSeats = getIntent().getStringExtra(CAR_SEATS);

        //是否可编辑
        editable = getIntent().getBooleanExtra("isEditable", true);

        //建立商业险看板
        List commercialInsuranceDescList = CostCalculator.buildInsurances(insurances, calculatorBase, carPrice, carSeats);
        insuranceCostDescLv.setAdapter(new CostDescAdapter(this, commercialInsuranceDescList));

        // The same description list backs the explanation panel adapter above and this edit
        // adapter.
        insuranceAdapter = new InsuranceEditAdapter(this, commercialInsuranceDescList) {
            @Override
            protected void onInsuranceClick(CalculatorDetail.InsuranceBean bean, int position) {

                // Only types "1" and "9" have a limit chooser; clicks on items of any other type
                // do nothing.
                if ("1".equals(bean.insuranceType)) {
                    chooseThirdPart(position);
                } else if ("9".equals(bean.insuranceType)) {
                    chooseScratch(position);
                }

            }

            @Override
            protected void onTotalChanged(int total) {
                // Keeps the bottom total label in step with each total the adapter reports.
                insuranceCostTv.setText(CommercialInsuranceListActivity.this.getString(R.string.symbol_amount, StringUtils.formatNumber((double) total)));
            }
        };

        commercialInsuranceRv.setAdapter(insuranceAdapter);

        insuranceAdapter.setMode(carPrice);

        insuranceAdapter.setEditable(editable);

        insuranceAdapter.setItems(insurances);

        return super.showInitialData();
    }

    @OnClick(R.id.insurance_cost_tv)
    protected void onClickNecessaryCost() {

        // Toggles the explanation panel: visible becomes gone, anything else becomes visible.
        insuranceCostDescLayout.setVisibility(insuranceCostDescLayout.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);

    }

    @OnClick({R.id.close_iv, R.id.cost_desc_layout})
    protected void onClickCloseDesc() {

        insuranceCostDescLayout.setVisibility(View.GONE);

    }

    /**
     * Copies a chosen limit into calculatorBase only when one was picked and the base exists, so
     * untouched limits keep their values; the premium sum then runs with that base, and the
     * selected items go to the occasion stack before the activity ends with RESULT_OK.
     */
    @OnClick(R.id.confirm_tv)
    protected void onClickConfirm() {

        //刷新公共F7数据
        if (selectedThirdPart != null && calculatorBase != null)
            calculatorBase.thirdPartBean = selectedThirdPart;
        if (selectedScratch != null && calculatorBase != null)
            calculatorBase.scratchBean = selectedScratch;

        CostCalculator.sumInsurancePremium(insuranceAdapter.getSelectedBeans(), calculatorBase, carPrice, carSeats);

        // The caller reads the result from the occasion stack under this key rather than from an
        // intent extra.
        getOccasionStack().put("resultData", insuranceAdapter.getSelectedBeans());

        finishWithResultCode(RESULT_OK);

    }

    /**
     * 第三方责任险列表查询
     */
    private void fetchThirdPartInsurance(final int index) {

        // Shows the loading indicator; the response is handled in onSucceed below.
        getLoadingManager().show();

        getApiService().getTrialBasedata("THIRDPARTYINSU", new DecoratorResponseListener<CalculatorCommonF7>(this) {
            @Override
            protected void onSucceed(CalculatorCommonF7 data, boolean cache, boolean noCache, Object tag) {
                super.onSucceed(data, cache, noCache, tag);
                // The list is cached before re-entering the chooser with the same item index; a
                // null or empty result stops here, so the fetch cannot loop.
                thirdPartList = data.thirdPartBeanList;
                if (thirdPartList != null && !thirdPartList.isEmpty())
                    chooseThirdPart(index);
            }
        });

    }

    /**
     * 车身划痕险列表查询
     */
    private void fetchScratchInsurance(final int index) {

        getLoadingManager().show();

        getApiService().getTrialBasedata("BODYSCRATCHINSU", new DecoratorResponseListener<CalculatorCommonF7>(this) {
            @Override
            protected void onSucceed(CalculatorCommonF7 data, boolean cache, boolean noCache, Object tag) {
                super.onSucceed(data, cache, noCache, tag);
                // Same caching and re-entry as the third-party fetch, using the scratch list.
                scratchList = data.scratchBeanList;
                if (scratchList != null && !scratchList.isEmpty())
                    chooseScratch(index);
            }
        });

    }

    /**
     * 选择第三方责任险赔付额度
     */
    private void chooseThirdPart(final int index) {

        // The first click with nothing cached triggers a fetch, which calls back into this method
        // once options exist.
        if (thirdPartList == null || thirdPartList.isEmpty()) {
            fetchThirdPartInsurance(index);
        } else {
            // Labels come from each option's payQuota in list order, so the dialog's which index
            // maps straight back into thirdPartList.
            DialogShareHelper.showChoiceDialogWithTitle(this, 2, "选择赔付额度", StringUtils.toStringArray(thirdPartList, "payQuota"), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    selectedThirdPart = thirdPartList.get(which);
                    // The adapter updates the item at the clicked position with the chosen option
                    // and the seat count.
                    insuranceAdapter.updateThirdPartyInsurance(selectedThirdPart, carSeats, index);
                }
            });
        }

    }

    /**
     * 选择车身划痕险赔付额度
     */
    private void chooseScratch(final int index) {

        if (scratchList == null || scratchList.isEmpty()) {
            fetchScratchInsurance(index);
        } else {
            DialogShareHelper.showChoiceDialogWithTitle(this, 2, "选择赔付额度", StringUtils.toStringArray(scratchList, "payQuota"), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    selectedScratch = scratchList.get(which);
                    // Unlike the third-party case, the scratch update takes the car price instead
                    // of the seat count.
                    insuranceAdapter.updateBodyScratchInsurance(selectedScratch, carPrice, index);
                }
            });
        }

    }

}
