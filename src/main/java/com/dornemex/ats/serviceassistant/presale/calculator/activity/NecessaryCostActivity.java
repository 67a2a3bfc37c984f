/*
 * Shows and edits the four necessary purchase costs of a car-cost calculation: purchase tax,
 * license fee, vehicle and vessel tax with engine displacement, and compulsory insurance with seat
 * count. showInitialData restores earlier values from the cost beans in the occasion stack and
 * fills the text views. Each edit handler changes one int field and its label, then calls
 * refreshTotal, which sums the four ints into the total label. Displacement options are fetched
 * and cached. Confirm writes the ints and the view tags back into the beans that were found, then
 * finishes with RESULT_OK.
 */
package com.dornemex.ats.serviceassistant.presale.calculator.activity;

import android.content.DialogInterface;
import android.os.Bundle;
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
import com.dornemex.ats.serviceassistant.presale.calculator.dialog.CostEditDialog;
import com.dornemex.ats.serviceassistant.presale.calculator.util.CostCalculator;
import com.dornemex.ats.serviceassistant.presale.entity.calculator.CalculatorBase;
import com.dornemex.ats.serviceassistant.presale.entity.calculator.CalculatorCommonF7;
import com.dornemex.ats.serviceassistant.presale.entity.calculator.CalculatorDetail;

import java.util.List;

/**
 * 必要费用计算器列表
 */
public class NecessaryCostActivity extends AssistantActivity {

    /**
     * Occasion-stack key of the list of cost beans; unlike the base data it is read but not
     * removed.
     */
    public static final String NECESSARY_COST = "NecessaryCost";

    public static final String CALCULATOR_BASE = "CalculatorBase";

    @BindView(R.id.necessary_cost_tv)
    protected TextView necessaryCostTv;

    @BindView(R.id.cost_desc_layout)
    protected View necessaryCostDescLayout;

    @BindView(R.id.content_layout)
    protected ListView necessaryCostDescLv;

    @BindView(R.id.purchase_tax_amount_tv)
    protected TextView purchaseTaxAmountTv;

    @BindView(R.id.license_fee_amount_tv)
    protected TextView licenseFeeAmountTv;

    @BindView(R.id.vehicle_cc_tv)
    protected TextView vehicleCCTv;

    @BindView(R.id.vehicle_tax_amount_tv)
    protected TextView vehicleTaxAmountTv;

    @BindView(R.id.compulsory_insurance_seats_tv)
    protected TextView compulsoryInsuranceSeatsTv;

    @BindView(R.id.compulsory_insurance_amount_tv)
    protected TextView compulsoryInsuranceAmountTv;

    private CalculatorBase calculatorBase;

    /**
     * Displacement and tax options, cached after the first fetch; null or empty makes
     * onClickVehicleCC fetch them.
     */
    public List<CalculatorBase.VehicleTaxBean> vehicleTaxList;

    /**
     * Beans matched from the incoming list by projectName; each stays null when no bean with its
     * code arrived, and confirm then skips that cost.
     */
    private CalculatorDetail.NecessaryCostBean purchaseTaxBean;
    private CalculatorDetail.NecessaryCostBean licenseFeeBean;
    private CalculatorDetail.NecessaryCostBean vehicleCcBean;
    private CalculatorDetail.NecessaryCostBean compulsoryInsuranceBean;

    /**
     * 对应的值
     */
    private int purchaseTax;
    /**
     * These working amounts start at 0, are what refreshTotal sums, and reach the beans only on
     * confirm.
     */
    private int licenseFee;
    private int vehicleTax;
    private int compulsoryInsuranceAmount;

    /**
     * 可编辑
     */
    private boolean editable = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_calculator_necessary_cost);
        ButterKnife.bind(this);

    }

    @Override
    public boolean initTitleBar() {

        getTitleBar().setBackVisibility(View.VISIBLE);

        getTitleBar().setTitle("必要花费");

        return super.initTitleBar();

    }

    @Override
    public boolean showInitialData() {

        // May be null; then nothing is restored and every amount stays 0.
        List<CalculatorDetail.NecessaryCostBean> necessaryCosts = (List<CalculatorDetail.NecessaryCostBean>) getOccasionStack().get(NECESSARY_COST);

        editable = getIntent().getBooleanExtra("isEditable", true);

        //公共F7数据
        calculatorBase = (CalculatorBase) getOccasionStack().get(CALCULATOR_BASE);
        // Removed after reading, so the caller must put the base data again before each launch; it
        // is needed just below to build the description panel.
        getOccasionStack().remove(CALCULATOR_BASE);

        //建立必要费用细节看板
        List necessaryCostDescList = CostCalculator.buildNecessaryCosts(0, calculatorBase.hangtagAmt, calculatorBase.vehicleTaxBean);
        necessaryCostDescLv.setAdapter(new CostDescAdapter(this, necessaryCostDescList));

        //建立必要费用
        if (necessaryCosts != null) {
            for (CalculatorDetail.NecessaryCostBean costBean : necessaryCosts) {
                // Codes "1" to "4" select purchase tax, license fee, vehicle tax and compulsory
                // insurance; beans with a null or any other code are ignored, and a later bean
                // with the same code replaces an earlier one.
                if (costBean.projectName == null)
                    continue;
                //给上次选择的值重新设置一遍
                switch (costBean.projectName) {
                    case "1":
                        purchaseTaxBean = costBean;
                        purchaseTax = costBean.amt;
                        purchaseTaxAmountTv.setText(getString(R.string.symbol_amount, StringUtils.formatNumber((double) costBean.amt)));
                        break;
                    case "2":
                        licenseFeeBean = costBean;
                        licenseFee = costBean.amt;
                        licenseFeeAmountTv.setText(getString(R.string.symbol_amount, StringUtils.formatNumber((double) costBean.amt)));
                        break;
                    case "3":
                        vehicleCcBean = costBean;
                        vehicleTax = costBean.amt;
                        vehicleTaxAmountTv.setText(getString(R.string.symbol_amount, StringUtils.formatNumber((double) costBean.amt)));
                        //车辆排量
                        vehicleCCTv.setText(vehicleCcBean.outputVolume);
                        // The displacement id is kept in the view tag so confirm can write it back
                        // together with the shown name.
                        vehicleCCTv.setTag(vehicleCcBean.outputVolumeId);
                        break;
                    case "4":
                        compulsoryInsuranceBean = costBean;
                        compulsoryInsuranceAmount = costBean.amt;
                        compulsoryInsuranceAmountTv.setText(getString(R.string.symbol_amount, StringUtils.formatNumber((double) costBean.amt)));
                        //车辆座位数
                        compulsoryInsuranceSeatsTv.setText(compulsoryInsuranceBean.getSeatName());
                        // The seat number is kept as the tag; confirm copies it back only when a
                        // tag is present.
                        compulsoryInsuranceSeatsTv.setTag(compulsoryInsuranceBean.seatNumber);
                        break;
                }
            }
        }

        // Read-only mode clears the compound drawables of these fields; the click handlers check
        // editable themselves.
        if (!editable) {
            purchaseTaxAmountTv.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
            licenseFeeAmountTv.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
            vehicleCCTv.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
            vehicleTaxAmountTv.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
            compulsoryInsuranceAmountTv.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
        }

        // Shows the restored sum; costs with no bean add 0.
        refreshTotal();

        return super.showInitialData();

    }

    /**
     * 车船税查询
     */
    private void fetchVehicleTax() {

        getLoadingManager().show();

        getApiService().getTrialBasedata("VEHICLEVESSELTAX", new DecoratorResponseListener<CalculatorCommonF7>(this) {
            @Override
            protected void onSucceed(CalculatorCommonF7 data, boolean cache, boolean noCache, Object tag) {
                super.onSucceed(data, cache, noCache, tag);
                // Cached first, then the chooser reopens only when options came back, so an empty
                // response does not refetch in a loop.
                vehicleTaxList = data.vehicleTaxBeanList;
                if (vehicleTaxList != null && !vehicleTaxList.isEmpty())
                    onClickVehicleCC();
            }
        });

    }

    @OnClick(2131299423)
    protected void onClickPurchaseTax() {

        // Each cost handler returns at once in read-only mode.
        if (!editable)
            return;

        // The dialog hands the entered amount to onAmountSet, which updates the field, its label
        // and the total.
        CostEditDialog purchaseTaxDialog = new CostEditDialog(this) {
            @Override
            protected void onAmountSet(int amount) {
                purchaseTax = amount;
                purchaseTaxAmountTv.setText(NecessaryCostActivity.this.getString(R.string.symbol_amount, StringUtils.formatNumber((double) amount)));
                refreshTotal();
            }
        };

        purchaseTaxDialog.show();

        purchaseTaxDialog.setTitleText("购置税");
        // Pre-fills the dialog with the current amount so the user edits from it.
        purchaseTaxDialog.setInputAmount(purchaseTax);

    }

    @OnClick(2131298322)
    protected void onClickLicenseFee() {

        if (!editable)
            return;

        CostEditDialog licenseFeeDialog = new CostEditDialog(this) {
            @Override
            protected void onAmountSet(int amount) {
                licenseFee = amount;
                licenseFeeAmountTv.setText(NecessaryCostActivity.this.getString(R.string.symbol_amount, StringUtils.formatNumber((double) amount)));
                refreshTotal();
            }
        };

        licenseFeeDialog.show();

        licenseFeeDialog.setTitleText("上牌费");
        licenseFeeDialog.setInputAmount(licenseFee);

    }

    @OnClick(2131300680)
    protected void onClickVehicleTax() {

        if (!editable)
            return;

        CostEditDialog vehicleTaxDialog = new CostEditDialog(this) {
            @Override
            protected void onAmountSet(int amount) {
                vehicleTax = amount;
                vehicleTaxAmountTv.setText(NecessaryCostActivity.this.getString(R.string.symbol_amount, StringUtils.formatNumber((double) amount)));
                //金额变化,刷新总计
                refreshTotal();
            }
        };

        vehicleTaxDialog.show();

        vehicleTaxDialog.setTitleText("车船使用税");
        vehicleTaxDialog.setInputAmount(vehicleTax);

    }

    @OnClick(2131300597)
    protected void onClickVehicleCC() {

        if (!editable)
            return;

        // With nothing cached this fetches the options, and the fetch callback calls this method
        // again.
        if (vehicleTaxList == null || vehicleTaxList.isEmpty()) {
            fetchVehicleTax();
        } else {
            // Labels are built in list order, so the chosen index maps straight back to the
            // option.
            String[] volumes = new String[vehicleTaxList.size()];
            for (int i = 0; i < volumes.length; i++) {
                volumes[i] = vehicleTaxList.get(i).outputVolume;
            }
            DialogShareHelper.showChoiceDialogWithTitle(this, 2, "选择排量", volumes, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {

                    CalculatorBase.VehicleTaxBean vehicleTaxBean = vehicleTaxList.get(which);

                    vehicleCCTv.setText(vehicleTaxBean.outputVolume);
                    // Choosing a displacement also replaces any manually entered vehicle tax with
                    // that option's amount.
                    vehicleCCTv.setTag(vehicleTaxBean.id);
                    vehicleTax = vehicleTaxBean.amount;
                    vehicleTaxAmountTv.setText(getString(R.string.symbol_amount, StringUtils.formatNumber((double) vehicleTax)));

                    //金额变化,刷新总计
                    refreshTotal();
                }
            });
        }

    }

    @OnClick(2131297290)
    protected void onClickSeats() {

        if (!editable)
            return;

        final String[] seats_string = {"家用6座以下", "家用6座及以上"};

        DialogShareHelper.showChoiceDialogWithTitle(this, 2, "选择座位数", seats_string, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                compulsoryInsuranceSeatsTv.setText(String.valueOf(seats_string[which]));
                // The first option sets 950 and tag "1", the second 1100 and tag "2"; the tag is
                // what confirm stores as seatNumber.
                if (which == 0) {
                    compulsoryInsuranceAmount = 950;
                    compulsoryInsuranceSeatsTv.setTag("1");
                } else {
                    compulsoryInsuranceAmount = 1100;
                    compulsoryInsuranceSeatsTv.setTag("2");
                }
                compulsoryInsuranceAmountTv.setText(getString(R.string.symbol_amount, StringUtils.formatNumber((double) compulsoryInsuranceAmount)));

                //金额变化,刷新总计
                refreshTotal();
            }
        });

    }

    @OnClick(2131298871)
    protected void onClickNecessaryCost() {

        necessaryCostDescLayout.setVisibility(necessaryCostDescLayout.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);

    }

    @OnClick({R.id.close_iv, R.id.cost_desc_layout})
    protected void onClickCloseDesc() {

        necessaryCostDescLayout.setVisibility(View.GONE);

    }

    @OnClick(R.id.confirm_tv)
    protected void onClickConfirm() {

        // Only costs that came with a bean are written back; a value edited for a missing bean is
        // shown but not returned.
        if (purchaseTaxBean != null)
            purchaseTaxBean.amt = purchaseTax;
        if (licenseFeeBean != null)
            licenseFeeBean.amt = licenseFee;
        if (vehicleCcBean != null) {
            vehicleCcBean.amt = vehicleTax;
            // The tag is cast to String; it was set from outputVolumeId on restore or from the
            // chosen option's id.
            vehicleCcBean.outputVolumeId = (String) vehicleCCTv.getTag();
            vehicleCcBean.outputVolume = vehicleCCTv.getText().toString();
        }
        if (compulsoryInsuranceBean != null) {
            compulsoryInsuranceBean.amt = compulsoryInsuranceAmount;
            if (compulsoryInsuranceSeatsTv.getTag() != null)
                compulsoryInsuranceBean.seatNumber = (String) compulsoryInsuranceSeatsTv.getTag();
        }

        // No result data is set here; the updates are held only in the beans themselves.
        finishWithResultCode(RESULT_OK);

    }

    /**
     * Sums the four working amounts; for example 10000 purchase tax, 500 license fee, 300 vehicle
     * tax and 950 insurance give 11750, shown formatted.
     */
    private void refreshTotal() {
        int total = purchaseTax + licenseFee + vehicleTax + compulsoryInsuranceAmount;
        necessaryCostTv.setText(getString(R.string.symbol_amount, StringUtils.formatNumber((double) total)));
    }
}
