/*
 * Fills an order-confirmation panel with one vehicle's sale data. bindVehicle reads a VehiclesBean
 * and writes its prices, taxes, trade-in, mortgage, licence, insurance and add-on sections, hiding
 * any section whose data is absent or not flagged. setBaseInfo should run first, because the
 * supply button and the mortgage section read baseInfo's status and payType and stay hidden while
 * it is null. The discount and the naked-car price both subtract the same flagged fees, mortgage
 * accessories and mortgage agent items. Insurance rows go to a RecyclerView whose adapter and
 * holders read the outer insuranceList field, so a row click opens a detail dialog for the entry
 * at that position in the shared list.
 */
package com.dornemex.ats.serviceassistant.carsale.sales.view;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dornemex.ats.serviceassistant.R;
import com.dornemex.ats.serviceassistant.carsale.entity.AgentItemsBean;
import com.dornemex.ats.serviceassistant.carsale.entity.AgentLicense;
import com.dornemex.ats.serviceassistant.carsale.entity.MaterialsBean;
import com.dornemex.ats.serviceassistant.carsale.entity.MortgageLoan;
import com.dornemex.ats.serviceassistant.carsale.entity.ReceiveObject;
import com.dornemex.ats.serviceassistant.carsale.entity.SaleBaseInfo;
import com.dornemex.ats.serviceassistant.carsale.entity.VehiclesBean;
import com.dornemex.ats.serviceassistant.carsale.sales.adapter.OrderConfirmAdapter;
import com.dornemex.ats.serviceassistant.carsale.sales.dialog.InsuranceDetailDialog;
import com.dornemex.ats.serviceassistant.common.utils.ChineseAmountUtils;
import com.dornemex.ats.serviceassistant.common.utils.StringUtils;
import com.dornemex.ats.serviceassistant.common.view.block.ViewBlock;

import java.util.ArrayList;
import java.util.List;

public class OrderConfirmCarViewBlock extends ViewBlock implements ExpandableListView.OnGroupClickListener {

    @BindView(R.id.car_number_tv)
    protected TextView vinTv;
    @BindView(R.id.car_tv)
    protected TextView carTv;
    @BindView(R.id.car_color_tv)
    protected TextView carColorTv;
    @BindView(R.id.interior_tv)
    protected TextView innerTv;
    @BindView(R.id.optional_tv)
    protected TextView optionalTv;
    @BindView(R.id.remark_tv)
    protected TextView remarkTv;
    @BindView(R.id.sale_price_tv)
    protected TextView salePriceTv;
    @BindView(R.id.guide_price_tv)
    protected TextView guidePriceTv;
    @BindView(R.id.optional_price_tv)
    protected TextView optionalPriceTv;
    @BindView(R.id.naked_car_dicount_tv)
    protected TextView nakedCarDicountTv;
    @BindView(R.id.naked_car_price_tv)
    protected TextView nakedCarPriceTv;
    @BindView(R.id.second_hand_car_price_tv)
    protected TextView secondCarPriceTv;
    @BindView(R.id.second_hand_car_company)
    protected TextView secondCarCompanyTv;
    @BindView(R.id.mortgage_company_tv)
    protected TextView mortgageCompanyTv;
    @BindView(R.id.mortgage_month_tv)
    protected TextView mortgageMonthTv;
    @BindView(R.id.mortgage_price_tv)
    protected TextView mortgagePriceTv;
    @BindView(R.id.mortgage_tag)
    protected TextView mortgageTagTv;
    @BindView(R.id.license_name_tv)
    protected TextView licenseNameTv;
    @BindView(R.id.license_price_tv)
    protected TextView licensePriceTv;
    @BindView(R.id.license_tag)
    protected TextView licenseTagTv;
    @BindView(R.id.insurances_rv)
    protected RecyclerView insuranceRv;
    @BindView(R.id.insurance_amount_tv)
    protected TextView insuranceAmountTv;
    @BindView(R.id.purchase_tax_tv)
    protected TextView purchaseTaxTv;
    @BindView(R.id.purchase_tax_tag)
    protected TextView purchaseTaxTagTv;
    @BindView(R.id.vehicle_and_vessel_tax_tv)
    protected TextView vehicleTaxTv;
    @BindView(R.id.vehicle_and_vessel_tax_tag)
    protected TextView vehicleTaxTagTv;
    @BindView(R.id.service_charge_tv)
    protected TextView serviceChargeTv;
    @BindView(R.id.inner_elv)
    protected ExpandableListView expandableListView;
    @BindView(R.id.first_pay_price_tv)
    protected TextView firstPayPriceTv;
    @BindView(R.id.amount_in_words_tv)
    protected TextView amountInWordsTv;

    /**
     * Created on the first bind that has a non-empty insurance list and reused after that, so
     * later binds only swap its list.
     */
    private InsuranceAdapter insuranceAdapter;
    /**
     * Null until setBaseInfo runs; bindVehicle treats null as a reason to hide the car button and
     * the mortgage section.
     */
    private SaleBaseInfo baseInfo;
    /**
     * Shared by InsuranceAdapter and InsuranceHolder. The adapter assigns it, and both read rows
     * from it by position.
     */
    private List<ReceiveObject> insuranceList;

    public OrderConfirmCarViewBlock(Context context) {
        super(context);
    }

    public OrderConfirmCarViewBlock(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setBaseInfo(SaleBaseInfo baseInfo) {
        this.baseInfo = baseInfo;
    }

    /**
     * Receives clicks on the car button. It may be null, and then those clicks are ignored.
     */
    private OnViewClickListener viewClickListener;

    public void setOnViewClickListener(OnViewClickListener listener) {
        viewClickListener = listener;
    }

    @Override
    protected void initView(View rootView) {
        ButterKnife.bind(this, rootView);
    }

    /**
     * Passes the clicked view itself, so the listener can tell which control fired.
     */
    @OnClick(R.id.car_tv)
    protected void onClickSupplyCar(View view) {
        if (viewClickListener != null) {
            viewClickListener.onViewClick(view);
        }
    }

    /**
     * Does nothing for a null bean. Each optional section below has both a show branch and a hide
     * branch, so binding another vehicle does not leave an earlier section showing.
     */
    public void bindVehicle(VehiclesBean vehiclesBean) {
        if (vehiclesBean != null) {
            // Sets the raw VIN first; the vehicleId check below may replace it.
            vinTv.setText(vehiclesBean.vin);

            // The car button appears only when baseInfo is set and its status is 4. With no
            // vehicleId it offers supply and hides the VIN; otherwise it offers cancel and shows
            // the VIN.
            if (baseInfo != null && baseInfo.status == 4) {
                carTv.setVisibility(View.VISIBLE);
                if (StringUtils.isEmpty(vehiclesBean.vehicleId)) {
                    vinTv.setVisibility(View.GONE);
                    carTv.setText(R.string.car_sale_supply);
                } else {
                    vinTv.setVisibility(View.VISIBLE);
                    carTv.setText(R.string.car_sale_cancel_supply);
                }
            } else {
                carTv.setVisibility(View.GONE);
            }

            // When there is a vehicleId, an empty or null VIN is shown as a placeholder string
            // instead of blank text. Without a vehicleId, the raw VIN set above stays.
            if (!StringUtils.isEmpty(vehiclesBean.vehicleId)) {
                String vin = getContext().getString(R.string.car_sale_no_chassis_number);
                if (!TextUtils.isEmpty(vehiclesBean.vin)) {
                    vin = vehiclesBean.vin;
                }
                vinTv.setText(vin);
            }
            carColorTv.setText(vehiclesBean.colorName);
            innerTv.setText(vehiclesBean.innerName);
            optionalTv.setText(vehiclesBean.optionItemNames);
            remarkTv.setText(vehiclesBean.remark);
            salePriceTv.setText(getContext().getString(R.string.symbol_amount, StringUtils.formatAmount(vehiclesBean.salePrice)));
            // The amount in words is built from the sale price, not from the naked-car price
            // computed below.
            amountInWordsTv.setText(ChineseAmountUtils.toChineseAmount(StringUtils.toAmountString(vehiclesBean.salePrice)));
            guidePriceTv.setText(getContext().getString(R.string.symbol_amount, StringUtils.formatAmount(vehiclesBean.companyGuidePrice)));
            optionalPriceTv.setText(getContext().getString(R.string.symbol_amount, StringUtils.formatAmount(vehiclesBean.optionItemPrice)));

            // Discount = guide price + options - sale price + flagged fees + mortgage accessories
            // + mortgage agent items. For example, 100000 + 5000 - 110000 + 8000 + 0 + 0 gives
            // 3000.
            double nakedCarDisCount = vehiclesBean.companyGuidePrice + vehiclesBean.optionItemPrice - vehiclesBean.salePrice + getTaxAndFeeTotal(vehiclesBean) + getMortgageMaterialsAmount(vehiclesBean)
                    + getMortgageAgentItemsAmount(vehiclesBean);
            // A negative result is clamped to zero before it is displayed.
            nakedCarDisCount = nakedCarDisCount < 0.0 ? 0.0 : nakedCarDisCount;
            nakedCarDicountTv.setText(getContext().getString(R.string.symbol_amount, StringUtils.formatAmount(nakedCarDisCount)));
            // 车辆销售总价-赊销附加费总计-赊销其他代办-赊销精品配件
            String nakedCarPrice = StringUtils.formatAmount(vehiclesBean.salePrice - getTaxAndFeeTotal(vehiclesBean) - getMortgageMaterialsAmount(vehiclesBean) - getMortgageAgentItemsAmount(vehiclesBean));
            // With the same example, 110000 - 8000 - 0 - 0 gives a naked-car price of 102000.
            // Unlike the discount, this value is not clamped, so a negative result is displayed as
            // it is.
            nakedCarPriceTv.setText(getContext().getString(R.string.symbol_amount, nakedCarPrice));
            // A null purchase tax amount hides the row, its divider and the tag. A present amount
            // shows them, and the tag appears only when hasPurchaseTax is 1, which is the same
            // flag getTaxAndFeeTotal uses to add the tax.
            if (vehiclesBean.purchaseTaxAmount != null) {
                rootView.findViewById(R.id.purchase_tax).setVisibility(VISIBLE);
                rootView.findViewById(R.id.line2).setVisibility(VISIBLE);
                purchaseTaxTv.setVisibility(View.VISIBLE);
                purchaseTaxTv.setText(getContext().getString(R.string.symbol_amount, StringUtils.formatAmount(vehiclesBean.purchaseTaxAmount)));
                if (vehiclesBean.hasPurchaseTax == 1) {
                    purchaseTaxTagTv.setVisibility(VISIBLE);
                } else {
                    purchaseTaxTagTv.setVisibility(GONE);
                }
            } else {
                rootView.findViewById(R.id.purchase_tax).setVisibility(GONE);
                rootView.findViewById(R.id.line2).setVisibility(GONE);
                purchaseTaxTagTv.setVisibility(GONE);
                purchaseTaxTv.setVisibility(View.GONE);
            }
            // Follows the purchase tax pattern, keyed on vehicleVesselTaxAmount and
            // hasVehicleVesselTax.
            if (vehiclesBean.vehicleVesselTaxAmount != null) {
                rootView.findViewById(R.id.vehicle_and_vessel_tax).setVisibility(VISIBLE);
                rootView.findViewById(R.id.line3).setVisibility(VISIBLE);
                vehicleTaxTv.setVisibility(View.VISIBLE);
                vehicleTaxTv.setText(getContext().getString(R.string.symbol_amount, StringUtils.formatDecimal(vehiclesBean.vehicleVesselTaxAmount)));
                if (vehiclesBean.hasVehicleVesselTax == 1) {
                    vehicleTaxTagTv.setVisibility(VISIBLE);
                } else {
                    vehicleTaxTagTv.setVisibility(GONE);
                }
            } else {
                rootView.findViewById(R.id.vehicle_and_vessel_tax).setVisibility(GONE);
                rootView.findViewById(R.id.line3).setVisibility(GONE);
                vehicleTaxTagTv.setVisibility(GONE);
                vehicleTaxTv.setVisibility(View.GONE);
            }

            // The trade-in rows show only when the second-hand bean exists and its isSechand is 1.
            if (vehiclesBean.secondHandCarBean != null && vehiclesBean.secondHandCarBean.isSechand == 1) {
                rootView.findViewById(R.id.second_hand_name_tv).setVisibility(VISIBLE);
                secondCarPriceTv.setVisibility(View.VISIBLE);
                secondCarCompanyTv.setVisibility(View.VISIBLE);
                secondCarPriceTv.setText(getContext().getString(R.string.symbol_amount, StringUtils.formatDecimal(vehiclesBean.secondHandCarBean.secHandAmount)));
                secondCarCompanyTv.setText(vehiclesBean.secondHandCarBean.secHandDealerName);
            } else {
                rootView.findViewById(R.id.second_hand_name_tv).setVisibility(GONE);
                secondCarPriceTv.setVisibility(View.GONE);
                secondCarCompanyTv.setVisibility(View.GONE);
            }
            // The mortgage section needs all three: baseInfo set, payType 2 and a loan.
            // getTaxAndFeeTotal does not check payType, so a flagged loan fee still counts in both
            // derived prices while this section is hidden.
            if (baseInfo != null && baseInfo.payType == 2 && vehiclesBean.mortgageLoan != null) {
                rootView.findViewById(R.id.mortgage_layout).setVisibility(VISIBLE);
                MortgageLoan mortageLoan = vehiclesBean.mortgageLoan;
                // Called with the sale price before firstAmount is read, so the displayed first
                // amount reflects whatever this call sets on the loan object held by the bean.
                mortageLoan.countFirstAmount(vehiclesBean.salePrice);
                mortgageCompanyTv.setText(mortageLoan.loanCompanyName);
                mortgageMonthTv.setText(getContext().getString(R.string.car_sale_mortage_num, mortageLoan.loanTimes));
                firstPayPriceTv.setText(getContext().getString(R.string.symbol_amount, StringUtils.formatAmount(mortageLoan.firstAmount)));
                mortgagePriceTv.setText(getContext().getString(R.string.symbol_amount, StringUtils.formatAmount(mortageLoan.downPaymentAmount)));
                // The tag marks a loan fee that getTaxAndFeeTotal adds when hasLoanFee is 1.
                if (mortageLoan.hasLoanFee == 1) {
                    mortgageTagTv.setVisibility(VISIBLE);
                } else {
                    mortgageTagTv.setVisibility(GONE);
                }
                serviceChargeTv.setText(getContext().getString(R.string.symbol_amount, StringUtils.formatAmount(mortageLoan.loanFee)));
            } else {
                rootView.findViewById(R.id.mortgage_layout).setVisibility(GONE);
            }

            // The licence section needs isLicense 1 and its tag needs hasLicense 1; only with both
            // does the licence go into the fee total.
            if (vehiclesBean.agentLicense != null && vehiclesBean.agentLicense.isLicense == 1) {
                rootView.findViewById(R.id.license_layout).setVisibility(VISIBLE);
                AgentLicense license = vehiclesBean.agentLicense;
                // Joins the city, type and colour text with "-".
                licenseNameTv.setText(StringUtils.join("-", new String[]{license.cityName, license.getType(),
                        license.getLicenseColorText(getContext())}));
                if (license.hasLicense == 1) {
                    licenseTagTv.setVisibility(VISIBLE);
                } else {
                    licenseTagTv.setVisibility(GONE);
                }
                licensePriceTv.setText(getContext().getString(R.string.symbol_amount, StringUtils.formatDecimal(license.licenseAmount)));
            } else {
                rootView.findViewById(R.id.license_layout).setVisibility(GONE);
            }

            // A null or empty insurance list hides the title, the total and the list; the
            // RecyclerView keeps any adapter set on an earlier bind.
            if (vehiclesBean.insuranceList != null && !vehiclesBean.insuranceList.isEmpty()) {
                rootView.findViewById(R.id.insurance_title_tv).setVisibility(VISIBLE);
                insuranceAmountTv.setVisibility(VISIBLE);
                insuranceRv.setVisibility(VISIBLE);
                // The first bind creates the adapter, which assigns insuranceList. Later binds
                // swap the list through updateInsurances.
                if (insuranceAdapter == null) {
                    insuranceAdapter = new InsuranceAdapter(vehiclesBean.insuranceList);
                    insuranceRv.setAdapter(insuranceAdapter);
                } else {
                    insuranceAdapter.updateInsurances(vehiclesBean.insuranceList);
                    insuranceAdapter.notifyDataSetChanged();
                }
                insuranceAmountTv.setText(getContext().getString(R.string.symbol_amount, StringUtils.formatAmount(vehiclesBean.getTotalInsuranceAmount())
                ));
            } else {
                rootView.findViewById(R.id.insurance_title_tv).setVisibility(GONE);
                insuranceAmountTv.setVisibility(GONE);
                insuranceRv.setVisibility(GONE);
            }

            // The add-on list is hidden only when StringUtils.isAllEmpty judges both materials and
            // agent items to be empty.
            if (StringUtils.isAllEmpty(new List[]{vehiclesBean.materials, vehiclesBean.agentItemsBeans})) {
                expandableListView.setVisibility(View.GONE);
            } else {
                expandableListView.setVisibility(View.VISIBLE);
                // groups and childItems stay index-aligned because each group title is added
                // together with its child list. Agent items come first and accessories second, so
                // with only accessories that group sits at index 0.
                List<List<Object>> childItems = new ArrayList<>();
                List<String> groups = new ArrayList<>();
                OrderConfirmAdapter adapter = new OrderConfirmAdapter(getContext(), groups, childItems);
                if (!StringUtils.isEmpty(vehiclesBean.agentItemsBeans)) {
                    groups.add(getContext().getString(R.string.car_sale_other_agent));
                    List<Object> objects = new ArrayList<>();
                    objects.addAll(vehiclesBean.agentItemsBeans);
                    childItems.add(objects);
                }
                if (!StringUtils.isEmpty(vehiclesBean.materials)) {
                    groups.add(getContext().getString(R.string.car_sale_accessories));
                    List<Object> objects = new ArrayList<>();
                    objects.addAll(vehiclesBean.materials);
                    childItems.add(objects);
                }
                adapter.setChildItems(childItems);
                adapter.setGroupItems(groups);
                expandableListView.setAdapter(adapter);
                expandableListView.setOnGroupClickListener(this);
                // Expands each group right after the adapter is set, because groups start
                // collapsed.
                for (int i = 0, length = groups.size(); i < length; i++) {
                    expandableListView.expandGroup(i);
                }
            }
        }
    }

    /**
     * Sums receivableAmount over materials whose isMortgage is 1, and returns 0.0 for an empty
     * list. The list must be non-null, since it is iterated directly.
     */
    private double getMortgageMaterialsAmount(VehiclesBean vehiclesBean) {
        double ret = 0.0;
        for (MaterialsBean bean : vehiclesBean.materials) {
            if (bean.isMortgage == 1) {
                ret += bean.receivableAmount;
            }
        }
        return ret;
    }

    /**
     * Sums receivables over agent items whose isMortgage is 1. The list must be non-null, since it
     * is iterated directly.
     */
    private double getMortgageAgentItemsAmount(VehiclesBean vehiclesBean) {
        double ret = 0.0;
        for (AgentItemsBean bean : vehiclesBean.agentItemsBeans) {
            if (bean.isMortgage == 1) {
                ret += bean.receivables;
            }
        }
        return ret;
    }

    /**
     * 附加费之和
     */
    private double getTaxAndFeeTotal(VehiclesBean vehiclesBean) {
        // Adds each fee only when its flag is 1 and its amount exists: purchase tax, vehicle and
        // vessel tax, the loan fee, the licence, and each insurance with isHasTotal 1. A null bean
        // returns 0.0. For example, a purchase tax of 8000 with hasPurchaseTax 1 plus a 1200
        // insurance with isHasTotal 0 gives 8000.
        double total = 0.0;
        if (vehiclesBean != null) {
            if (vehiclesBean.hasPurchaseTax == 1 && vehiclesBean.purchaseTaxAmount != null) {
                total += vehiclesBean.purchaseTaxAmount;
            }
            if (vehiclesBean.hasVehicleVesselTax == 1 && vehiclesBean.vehicleVesselTaxAmount != null) {
                total += vehiclesBean.vehicleVesselTaxAmount;
            }
            if (vehiclesBean.mortgageLoan != null && vehiclesBean.mortgageLoan.hasLoanFee == 1) {
                total += vehiclesBean.mortgageLoan.loanFee;
            }
            if (vehiclesBean.agentLicense != null && vehiclesBean.agentLicense.isLicense == 1 && vehiclesBean.agentLicense.hasLicense == 1) {
                // This adds getAmount(), while the displayed licence price uses licenseAmount.
                total += vehiclesBean.agentLicense.getAmount();
            }
            if (vehiclesBean.insuranceList != null && !vehiclesBean.insuranceList.isEmpty()) {
                for (ReceiveObject bean : vehiclesBean.insuranceList) {
                    if (bean.isHasTotal == 1) {
                        total += bean.getInsuranceAmount();
                    }
                }
            }
        }
        return total;
    }

    /**
     * Reads rows from the outer insuranceList instead of keeping its own copy, so the holder's
     * click handler sees the same list.
     */
    class InsuranceAdapter extends RecyclerView.Adapter<InsuranceHolder> {

        LayoutInflater inflater;

        /**
         * Writes the outer field and replaces whatever list it held.
         */
        public InsuranceAdapter(List<ReceiveObject> insurances) {
            insuranceList = insurances;
            inflater = LayoutInflater.from(getContext());
        }

        /**
         * Replaces the shared list and refreshes every row.
         */
        public void updateInsurances(List<ReceiveObject> insurances) {
            insuranceList = insurances;
            notifyDataSetChanged();
        }

        @NonNull
        @Override
        public InsuranceHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            // attachToRoot is false because the RecyclerView attaches the row itself; parent is
            // passed so the row's layout params come from it.
            View view = inflater.inflate(R.layout.item_order_confirm_child_insurance, parent, false);
            return new InsuranceHolder(view);
        }

        @Override
        public void onBindViewHolder(@NonNull final InsuranceHolder holder, final int position) {
            final ReceiveObject bean = insuranceList.get(position);
            holder.nameTv.setText(bean.receiveObjectName);
            holder.settlementWayTv.setText(bean.getPayWayText());
            // The "included" tag follows isHasTotal, the same flag that decides whether this entry
            // counts in getTaxAndFeeTotal.
            holder.includedTv.setVisibility(bean.isHasTotal == 1 ? VISIBLE : GONE);
            holder.amountTv.setText(getContext().getString(R.string.symbol_amount, StringUtils.formatDecimal(bean.receivableAmount)));
        }

        @Override
        public int getItemCount() {
            // A null list counts as zero rows.
            return insuranceList == null ? 0 : insuranceList.size();
        }
    }

    class InsuranceHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.name_tv)
        TextView nameTv;
        @BindView(R.id.settlement_way_tv)
        TextView settlementWayTv;
        @BindView(R.id.included_in_total_tv)
        TextView includedTv;
        @BindView(R.id.amount_tv)
        TextView amountTv;

        InsuranceHolder(View view) {
            super(view);
            // Binds the four text views and the row click to this holder's view; the object this
            // call returns is not kept.
            ButterKnife.bind(this, view);
        }

        @OnClick(R.id.item_insurance_layout)
        void onClickInsurance() {
            InsuranceDetailDialog detailDialog = new InsuranceDetailDialog(getContext());
            // The row is looked up by the holder's current position in the shared list. The dialog
            // opens with that entry unless the row currently has no position.
            int position = getAdapterPosition();
            if (position == RecyclerView.NO_POSITION) {
                return;
            }
            ReceiveObject object = insuranceList.get(position);
            detailDialog.setReceiveObject(object);
            detailDialog.show();
        }
    }

    /**
     * Implemented by the host to react to the car button.
     */
    public interface OnViewClickListener {
        void onViewClick(View view);
    }

    @Override
    protected int getResourceLayoutId() {
        // The layout inflated as this block's content. It must contain every id bound above and
        // every id looked up in bindVehicle.
        return R.layout.view_order_confirm_content_info;
    }

    // Consume group clicks so the groups stay expanded
    @Override
    public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
        return true;
    }

}
