/*
 * Shows a repair receipt's service lines and payment summary inside one view block. A caller hands
 * a receipt detail to setData, which fills the project, material, spray and append sections first
 * and then the payment figures. The detail is kept in a field so that a later tap on the
 * amount-brief line can open a drop-down list of insurance companies from the same object. The
 * three list sections keep their adapters across calls and only swap data, while the spray section
 * is rebuilt from newly inflated rows on every call.
 */
package com.dornemex.ats.serviceassistant.aftersale.repair.view;

import android.content.Context;
import android.content.SharedPreferences;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dornemex.ats.serviceassistant.R;
import com.dornemex.ats.serviceassistant.aftersale.repair.adapter.MaterialReceiptAdapter;
import com.dornemex.ats.serviceassistant.aftersale.repair.adapter.ProjectReceiptAdapter;
import com.dornemex.ats.serviceassistant.aftersale.repair.adapter.RepairAppendAdapter;
import com.dornemex.ats.serviceassistant.common.adapter.BaseListAdapter;
import com.dornemex.ats.serviceassistant.common.adapter.ViewHolder;
import com.dornemex.ats.serviceassistant.common.utils.AppFileUtils;
import com.dornemex.ats.serviceassistant.common.utils.StringUtils;
import com.dornemex.ats.serviceassistant.common.utils.ViewUtils;
import com.dornemex.ats.serviceassistant.common.view.block.ViewBlock;
import com.dornemex.ats.serviceassistant.common.view.widgets.popmenu.DropPopController;
import com.dornemex.ats.serviceassistant.entity.RE;
import com.dornemex.ats.serviceassistant.entity.business.Master;
import com.dornemex.ats.serviceassistant.entity.business.Material;
import com.dornemex.ats.serviceassistant.entity.business.RepairReceiptDetail;
import com.dornemex.ats.serviceassistant.entity.business.SheetSpray;
import com.dornemex.ats.serviceassistant.entity.general.InsuranceSettlement;

import java.util.List;

/**
 * A view block whose bound views are filled by setData. initView must have run before setData,
 * because every step writes to views that ButterKnife binds there.
 */
public class ReceiptServeViewBlock extends ViewBlock {

    public static final int SPAN_COUNT = 3;

    @BindView(R.id.repair_project_rv)
    protected RecyclerView repairProjectRv;

    @BindView(R.id.repair_project_tv)
    protected TextView repairProjectTv;

    @BindView(R.id.repair_material_rv)
    protected RecyclerView repairMaterialRv;

    @BindView(R.id.repair_material_tv)
    protected TextView repairMaterialTv;

    @BindView(R.id.repair_append_rv)
    protected RecyclerView repairAppendRv;

    @BindView(R.id.repair_append_tv)
    protected TextView repairAppendTv;

    @BindView(R.id.repair_sheet_spray_tv)
    protected TextView repairSprayTv;

    @BindView(R.id.repair_sheet_spray_ll)
    protected LinearLayout repairSprayLl;

    @BindView(R.id.repair_receipt_serve_pay_price_tv)
    protected TextView payPriceTV;

    @BindView(R.id.repair_receipt_serve_pay_last_price_tv)
    protected TextView payLastPriceTV;

    /**
     * This view receives the paid or unpaid status text chosen from financeStatus. The computed
     * remaining amount goes to payLastPriceTV instead.
     */
    @BindView(R.id.repair_receipt_serve_surplus_tv)
    protected TextView payLastPrice;
    @BindView(R.id.repair_receipt_dislodge_extreme)
    protected TextView dislodgeExtreme;
    @BindView(R.id.credit_amount)
    protected TextView creditAmount;
    @BindView(R.id.credit_amount_tv)
    protected TextView creditAmountTv;
    @BindView(R.id.repair_receipt_dislodge_extreme_tv)
    protected TextView dislodgeExtremeTV;

    @BindView(R.id.repair_receipt_serve_settlement_amount_layout)
    protected View settlementAmountLayout;

    @BindView(R.id.repair_receipt_serve_client_pay_price_tv)
    protected TextView clientPayPriceTV;

    @BindView(R.id.repair_receipt_serve_favorable_tv)
    protected TextView favorableTV;

    @BindView(R.id.repair_receipt_serve_member_discount_tv)
    protected TextView memberDiscountTV;

    @BindView(R.id.repair_receipt_serve_integral_tv)
    protected TextView integralTV;

    @BindView(R.id.settlement_dicount_tv)
    protected TextView settlementDicountTv;


    @BindView(R.id.price_groupby_payway_tv)
    protected TextView amountBriefTv;

    /**
     * The detail from the most recent setData call. onClickAmountBrief reads its insuranceList, so
     * a tap that comes before any setData call finds this field null.
     */
    private RE.RERepairReceiptDetail receiptDetail;

    /**
     * Each adapter stays null until its list first arrives non-empty. After that it is reused, and
     * later calls pass new data to it instead of replacing it.
     */
    private RepairAppendAdapter repairAppendAdapter;

    private ProjectReceiptAdapter repairProjectAdapter;

    private MaterialReceiptAdapter repairMaterialAdapter;
    /**
     * Read once from the config preferences in initView, with 0 as the default. Only the value 0
     * changes anything: it hides the settlement-discount label and value.
     */
    private int discountOpen;


    public ReceiptServeViewBlock(Context context) {
        super(context);
    }

    public ReceiptServeViewBlock(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void initView(View view) {
        super.initView(view);
        // Binding has to come first, because the lines below read bound fields such as
        // settlementDicountTv and the three RecyclerViews.
        ButterKnife.bind(this, view);

        SharedPreferences config = AppFileUtils.getConfigPreferences(getContext());
        discountOpen = config.getInt("OPENDISCOUNT", 0);
        // The settlement-discount label is not a bound field, so it is looked up here only to hide
        // it together with its bound value view.
        TextView settlement_dicount = (TextView) view.findViewById(R.id.settlement_dicount);
        if (discountOpen == 0) {
            ViewUtils.setVisibilityAll(View.GONE, settlement_dicount, settlementDicountTv);
        }

        // With nested scrolling off, the three lists do not take part in nested scrolling and
        // leave scrolling to the container that holds this block.
        repairProjectRv.setNestedScrollingEnabled(false);
        repairMaterialRv.setNestedScrollingEnabled(false);
        repairAppendRv.setNestedScrollingEnabled(false);

    }

    /**
     * detail must be non-null, since both steps dereference it. It is stored before either step
     * runs, so the block keeps the latest receipt even when setPrice returns early.
     */
    public void setData(RE.RERepairReceiptDetail detail) {
        receiptDetail = detail;
        // 服务信息
        setServeData(detail);

        // 支付信息
        setPrice(detail);
    }


    /**
     * Leaves every payment view exactly as it was when the inner detail is null. That includes the
     * settlement layout, because updateSettlementAmount is reached only past this guard.
     */
    private void setPrice(RE.RERepairReceiptDetail detail) {
        if (detail.detail == null) {
            return;
        }

        RepairReceiptDetail data = detail.detail;
        // 支付信息 - 应收金额
        payPriceTV.setText(getContext().getString(R.string.repair_receipt_serve_pay_price) + StringUtils.formatPrice(data.amount));

        // 支付信息 - 套餐、三包、保险金额概述
        String briefInfo = buildAmountBrief(data);
        // The brief is empty only when the package, three-guarantee and insurance amounts are all
        // zero. In that case the whole line is hidden.
        if (TextUtils.isEmpty(briefInfo)) {
            amountBriefTv.setVisibility(View.GONE);
        } else {
            amountBriefTv.setVisibility(View.VISIBLE);
            amountBriefTv.setText(briefInfo);
            // The trailing info icon appears only when an insurance amount is present and the
            // insurance list is not empty per StringUtils.isEmpty. The tap handler on this view is
            // bound whatever the icon state is.
            if (data.insuranceAmount != 0 && !StringUtils.isEmpty(detail.insuranceList)) {
                amountBriefTv.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.info_blue, 0);
            } else {
                amountBriefTv.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
            }
        }

        // 支付信息 - 客户实际支付
        String custPay = getContext().getString(R.string.repair_receipt_serve_client_pay_price);
        String title = custPay + StringUtils.formatPrice(data.lastAmount);
        // The colored span starts at the last character of the label and runs to the end of the
        // text. For example, a 7-character label followed by a 6-character amount gives a
        // 13-character title, colored from index 6 to 13.
        ViewUtils.setSpannableText(clientPayPriceTV, custPay.length() - 1, title.length(), R.color.assist_comparison_color, 0, title);

        // 支付信息 - 结算时折扣
        settlementDicountTv.setText(getContext().getString(R.string.symbol_amount, StringUtils.formatPrice(data.proDiscountAmount + data.matDiscountAmount)));

        // 支付信息 - 积分抵扣
        integralTV.setText(getContext().getString(R.string.symbol_amount, StringUtils.formatPrice(data.pointAmount)));
        // 支付信息 - 会员等级优惠
        memberDiscountTV.setText(getContext().getString(R.string.symbol_amount, StringUtils.formatPrice(data.manuFactorAmount)));
        // 支付信息 - 卡券折扣
        favorableTV.setText(getContext().getString(R.string.symbol_amount, StringUtils.formatPrice(data.couponAmount)));

        //支付信息 - 余零
        if (data.dislodgeExtremeAmount > 0) {
            ViewUtils.setVisibilityAll(View.VISIBLE, dislodgeExtreme, dislodgeExtremeTV);
            dislodgeExtremeTV.setText(getContext().getString(R.string.symbol_amount, StringUtils.formatPrice(data.dislodgeExtremeAmount)));
        } else {
            ViewUtils.setVisibilityAll(View.GONE, dislodgeExtreme, dislodgeExtremeTV);
        }

        //支付信息 - 向客户实收金额
        if (data.financeStatus == 1) {
            payLastPrice.setText(getContext().getString(R.string.repair_receipt_custom_unpaid));
        } else if (data.financeStatus == 2) {
            payLastPrice.setText(getContext().getString(R.string.repair_receipt_custom_paid));
        } else if (data.financeStatus == 3) {
            payLastPrice.setText(getContext().getString(R.string.repair_receipt_custom_paid));
        }
        // The credit text is filled first. The check below then decides whether the credit row is
        // visible and whether it lowers the remaining amount.
        creditAmountTv.setText(getContext().getString(R.string.symbol_amount, StringUtils.formatPrice(data.creditAmount)));
        // 扣除各项优惠后的剩余金额，挂账在下面另行扣除
        double lastPayAmount = data.lastAmount -
                (data.proDiscountAmount + data.matDiscountAmount
                        + data.pointAmount + data.manuFactorAmount + data.couponAmount
                        + data.dislodgeExtremeAmount);

        // Credit counts only when it is positive and financeStatus is not 3. In the example above,
        // a credit of 100 lowers 419.6 to 319.6, while status 3 hides the row and keeps 419.6.
        if (data.creditAmount > 0 && data.financeStatus != 3) {
            ViewUtils.setVisibilityAll(View.VISIBLE, creditAmount, creditAmountTv);
            lastPayAmount = lastPayAmount - data.creditAmount;
        } else {
            ViewUtils.setVisibilityAll(View.GONE, creditAmount, creditAmountTv);
        }

        payLastPriceTV.setText(getContext().getString(R.string.symbol_amount, StringUtils.formatPrice(lastPayAmount)));

        // Runs last, after the early return above, so the detail.detail it reads is known to be
        // non-null.
        updateSettlementAmount(detail);
    }

    /**
     * Each tap builds a new ListView, a new adapter and a new popup over
     * receiptDetail.insuranceList, so the list always reflects the latest setData call.
     */
    @OnClick(R.id.price_groupby_payway_tv)
    protected void onClickAmountBrief(View v) {
        // 保险信息
        ListView lvContent = new ListView(getContext());
        lvContent.setAdapter(new InsuranceCompanyAdapter(receiptDetail.insuranceList));
        DropPopController controller = new DropPopController(getContext());
        controller.setPopWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        controller.setContentView(lvContent);
        // The height can only be changed after setContentView, because a newly created ListView
        // has no layout params until a parent places it. The list is then fixed at the dip_240
        // height.
        lvContent.getLayoutParams().height = getResources().getDimensionPixelSize(R.dimen.dip_240);
        controller.show(v);
    }

    private void updateSettlementAmount(RE.RERepairReceiptDetail detail) {
        // 结算信息
        if (detail.detail.status >= 8) {
            settlementAmountLayout.setVisibility(VISIBLE);
        } else {
            settlementAmountLayout.setVisibility(GONE);
        }

    }

    /**
     * Hides the settlement layout. A later setData whose inner detail is non-null runs
     * updateSettlementAmount again and may show it once more.
     */
    public void hideSettlementAmount() {
        settlementAmountLayout.setVisibility(GONE);

    }

    /**
     * The project, material and append sections follow one pattern. A null or empty list hides
     * both the title and the list. Otherwise the first list creates and attaches an adapter, and
     * later lists replace its data and call notifyDataSetChanged.
     */
    private void setServeData(RE.RERepairReceiptDetail detail) {
        // 项目
        if (detail.repairProjectList != null && !detail.repairProjectList.isEmpty()) {
            repairProjectRv.setVisibility(VISIBLE);
            repairProjectTv.setVisibility(VISIBLE);
            if (repairProjectAdapter == null) {
                repairProjectAdapter = new ProjectReceiptAdapter(getContext(), detail.repairProjectList);
                repairProjectRv.setAdapter(repairProjectAdapter);
            } else {
                repairProjectAdapter.setData(detail.repairProjectList);
                repairProjectAdapter.notifyDataSetChanged();
            }
        } else {
            repairProjectRv.setVisibility(GONE);
            repairProjectTv.setVisibility(GONE);
        }
        // 材料
        if (detail.repairMaterialList != null && !detail.repairMaterialList.isEmpty()) {
            repairMaterialRv.setVisibility(VISIBLE);
            repairMaterialTv.setVisibility(VISIBLE);
            if (repairMaterialAdapter == null) {
                repairMaterialAdapter = new MaterialReceiptAdapter(getContext(), detail.repairMaterialList);
                repairMaterialRv.setAdapter(repairMaterialAdapter);
            } else {
                repairMaterialAdapter.setData(detail.repairMaterialList);
                repairMaterialAdapter.notifyDataSetChanged();
            }
        } else {
            repairMaterialRv.setVisibility(GONE);
            repairMaterialTv.setVisibility(GONE);
        }

        // The spray section is handled apart from the others because it is built from individual
        // rows rather than a RecyclerView.
        addSprayItems(detail.sheetSpray);

        // 附加单
        if (detail.appendList != null && !detail.appendList.isEmpty()) {
            repairAppendRv.setVisibility(VISIBLE);
            repairAppendTv.setVisibility(VISIBLE);
            if (repairAppendAdapter == null) {
                repairAppendAdapter = new RepairAppendAdapter(getContext(), detail.appendList);
                repairAppendRv.setAdapter(repairAppendAdapter);
            } else {
                repairAppendAdapter.setData(detail.appendList);
                repairAppendAdapter.notifyDataSetChanged();
            }
        } else {
            repairAppendRv.setVisibility(GONE);
            repairAppendTv.setVisibility(GONE);
        }
    }

    private void addSprayItems(SheetSpray sprayRecord) {
        // Clearing first stops the rows of an earlier setData call from stacking under the new
        // ones.
        repairSprayLl.removeAllViews();
        repairSprayLl.setBackgroundResource(R.drawable.shape_blue_solid_light_2);
        // The section stays only if the record exists and has at least one of these: spray
        // locations, a material, or a repair size with a positive quantity. Each row builder below
        // also checks its own condition and may add nothing.
        if (sprayRecord == null || (StringUtils.isEmpty(sprayRecord.sprayLocationList) && sprayRecord.material == null && !hasSprayRepair(sprayRecord))) {
            repairSprayTv.setVisibility(GONE);
            repairSprayLl.setVisibility(GONE);
        } else {
            repairSprayTv.setVisibility(VISIBLE);
            repairSprayLl.setVisibility(VISIBLE);

            // 喷漆部位
            addSprayLocationItem(repairSprayLl, sprayRecord, sprayRecord.masterList);
            // 喷漆修复
            addSprayRepairItem(repairSprayLl, sprayRecord);
            // 辅料
            addMaterialItem(repairSprayLl, sprayRecord);
        }
    }

    /**
     * A repair object that is null counts as having no quantity.
     */
    private boolean hasSprayRepair(SheetSpray sprayRecord) {
        // True as soon as one size entry is non-null with a positive quantity. For example, small
        // qty 0 with middle qty 2 gives true.
        return (sprayRecord.smallSprayRepair != null && sprayRecord.smallSprayRepair.qty > 0)
                || (sprayRecord.middleSprayRepair != null && sprayRecord.middleSprayRepair.qty > 0)
                || (sprayRecord.largeSprayRepair != null && sprayRecord.largeSprayRepair.qty > 0);
    }

    /**
     * Builds one row from the shared beauty item layout and hides the fields it does not use. It
     * lists the spray locations, the pay way, the computed location price and the painting
     * technicians from masterList.
     */
    private void addSprayLocationItem(LinearLayout parent, SheetSpray sheetSpray, List<Master> masterList) {
        if (sheetSpray.sprayLocationList == null || sheetSpray.sprayLocationList.isEmpty()) {
            return;
        }
        // Inflating with a null root drops the layout's root layout attributes. parent.addView
        // below then gives the row default LinearLayout params.
        View view = LayoutInflater.from(getContext()).inflate(R.layout.item_receipt_serve_beauty, null);

        TextView nameTV = (TextView) view.findViewById(R.id.name_tv);
        TextView replacementTV = (TextView) view.findViewById(R.id.replacement_tv);
        TextView paywayTV = (TextView) view.findViewById(R.id.payway_tv);
        TextView appendTV = (TextView) view.findViewById(R.id.append_tv);
        TextView numberTV = (TextView) view.findViewById(R.id.number_tv);
        TextView mCodeTV = (TextView) view.findViewById(R.id.code_tv);
        TextView mCodeValueTV = (TextView) view.findViewById(R.id.code_value_tv);

        TextView priceTV = (TextView) view.findViewById(R.id.discount_cost_tv);

        TextView mainPerson = (TextView) view.findViewById(R.id.repair_technician_tv);
        TextView mainPersonTV = (TextView) view.findViewById(R.id.repair_technician_value_tv);

        // Unlimited lines let a long list of joined location names wrap fully instead of being cut
        // off.
        nameTV.setMaxLines(Integer.MAX_VALUE);
        // INVISIBLE hides the count but keeps its space, so the other fields stay where the layout
        // puts them. The fields set to GONE give their space up.
        numberTV.setVisibility(View.INVISIBLE);
        replacementTV.setVisibility(View.GONE);
        appendTV.setVisibility(View.GONE);
        mCodeTV.setVisibility(View.GONE);
        mCodeValueTV.setVisibility(View.GONE);

        StringBuilder sprayLocation = new StringBuilder();
        int locationCount = sheetSpray.sprayLocationList.size();
        // The separator goes between names only. For example, three locations A, B and C give
        // "A、B、C".
        for (int i = 0; i < locationCount; i++) {
            sprayLocation.append(sheetSpray.sprayLocationList.get(i).name);
            if (i < locationCount - 1) {
                sprayLocation.append("、");
            }
        }
        nameTV.setText(sprayLocation.toString());

        if (sheetSpray.payWay != null) {
            paywayTV.setVisibility(View.VISIBLE);
            // For pay-way types 2 and 5 the price is hidden and the company name is shown. Other
            // types show the pay type without a company. With no pay way the label is hidden but
            // the price stays visible.
            if (sheetSpray.payWay.type == 2 || sheetSpray.payWay.type == 5) {
                priceTV.setVisibility(View.GONE);
                paywayTV.setText(sheetSpray.payWay.getCompanyName(getResources()));
            } else {
                paywayTV.setText(sheetSpray.payWay.getPayTypeWithoutCompanyName(getResources()));
            }
        } else {
            paywayTV.setVisibility(GONE);
        }

        // The price text is set even when the branch above has hidden the view.
        priceTV.setText(getContext().getString(R.string.rmb_symbol)
                + StringUtils.formatPrice(sheetSpray.computeSprayLocationLastMoney()));

        mainPerson.setText("喷漆技师：");
        mainPersonTV.setText(AppFileUtils.joinMasterNames(masterList));

        parent.addView(view);
    }

    private void addSprayRepairItem(LinearLayout parent, SheetSpray sheetSpray) {
        // The negated form of hasSprayRepair: the row is skipped unless at least one size has a
        // positive quantity.
        if ((sheetSpray.smallSprayRepair == null || sheetSpray.smallSprayRepair.qty <= 0) &&
                (sheetSpray.middleSprayRepair == null || sheetSpray.middleSprayRepair.qty <= 0)
                && (sheetSpray.largeSprayRepair == null || sheetSpray.largeSprayRepair.qty <= 0)) {
            return;
        }

        View view = LayoutInflater.from(getContext()).inflate(R.layout.item_receipt_sheet_spray_location, null);

        TextView locationTV = (TextView) view.findViewById(R.id.repair_receipt_serve_part_tv);

        TextView mainPerson = (TextView) view.findViewById(R.id.repair_receipt_serve_main_person);
        TextView mainPersonTV = (TextView) view.findViewById(R.id.repair_receipt_serve_main_person_tv);

        TextView discountCostTV = (TextView) view.findViewById(R.id.discount_cost_tv);

        mainPerson.setText("钣金技师：");

        String techName = AppFileUtils.joinMasterNames(sheetSpray.sheetGoldList);
        // When no sheet-metal technician names are joined, the no_info2 text is shown instead.
        mainPersonTV.setText(TextUtils.isEmpty(techName) ? getResources().getString(R.string.no_info2) : techName);

        StringBuilder value = new StringBuilder();

        // A size that is null is skipped. The guard above allows some sizes to be null
        // as long as another has a positive quantity.
        if (sheetSpray.smallSprayRepair != null && sheetSpray.smallSprayRepair.qty > 0) {
            value.append(getContext().getString(R.string.sheet_spray_small_repair)).
                    append("*").append(sheetSpray.smallSprayRepair.qty).append("、");
        }

        if (sheetSpray.middleSprayRepair != null && sheetSpray.middleSprayRepair.qty > 0) {
            value.append(getContext().getString(R.string.sheet_spray_middle_repair)).
                    append("*").append(sheetSpray.middleSprayRepair.qty).append("、");
        }

        if (sheetSpray.largeSprayRepair != null && sheetSpray.largeSprayRepair.qty > 0) {
            value.append(getContext().getString(R.string.sheet_spray_large_repair)).
                    append("*").append(sheetSpray.largeSprayRepair.qty).append("、");
        }

        // Removes the final "、". For example, small qty 1 and large qty 2 give
        // "<small>*1、<large>*2". The guard at the top of the method means at least one part has
        // been appended by this point.
        if (value.length() > 0) {
            value.deleteCharAt(value.length() - 1);
        }
        locationTV.setText(value.toString());

        // The price is hidden only when there is no pay way or the type is 5. For any other type
        // it shows the computed sheet-spray amount.
        if (sheetSpray.payWay == null || sheetSpray.payWay.type == 5) {
            discountCostTV.setVisibility(View.GONE);
        } else {
            discountCostTV.setVisibility(View.VISIBLE);
            discountCostTV.setText(getContext().getString(R.string.rmb_symbol)
                    + StringUtils.formatPrice(sheetSpray.computeSprayGoldAmount()));
        }

        parent.addView(view);
    }

    private void addMaterialItem(LinearLayout parent, SheetSpray sheetSpray) {
        // No row is added when there is no material or its number is empty per
        // StringUtils.isEmpty.
        if (sheetSpray.material == null || StringUtils.isEmpty(sheetSpray.material.number)) {
            return;
        }

        Material material = sheetSpray.material;

        // Uses the same beauty layout as the location row. Here the technician fields and the
        // split line are hidden, but the code label keeps the visibility set in the layout.
        View view = LayoutInflater.from(getContext()).inflate(R.layout.item_receipt_serve_beauty, null);

        TextView nameTV = (TextView) view.findViewById(R.id.name_tv);
        TextView replacementTV = (TextView) view.findViewById(R.id.replacement_tv);
        TextView paywayTV = (TextView) view.findViewById(R.id.payway_tv);
        TextView appendTV = (TextView) view.findViewById(R.id.append_tv);
        TextView numberTV = (TextView) view.findViewById(R.id.number_tv);
        TextView mCodeValueTV = (TextView) view.findViewById(R.id.code_value_tv);

        TextView priceTV = (TextView) view.findViewById(R.id.discount_cost_tv);

        TextView mainPerson = (TextView) view.findViewById(R.id.repair_technician_tv);
        TextView mainPersonTV = (TextView) view.findViewById(R.id.repair_technician_value_tv);

        View splitLine = view.findViewById(R.id.split_line);

        replacementTV.setVisibility(View.GONE);
        appendTV.setVisibility(View.GONE);
        mainPerson.setVisibility(View.GONE);
        mainPersonTV.setVisibility(View.GONE);
        splitLine.setVisibility(View.GONE);

        // The standard is added in parentheses when it is present. For example, a name "Primer"
        // with standard "1L" shows "Primer(1L)".
        if (TextUtils.isEmpty(material.standard)) {
            nameTV.setText(material.name);
        } else {
            nameTV.setText(String.format("%s(%s)", material.name, material.standard));
        }

        // Same pay-way rule as the location row: types 2 and 5 hide the price and show the company
        // name.
        if (sheetSpray.payWay != null) {
            paywayTV.setVisibility(View.VISIBLE);
            if (sheetSpray.payWay.type == 2 || sheetSpray.payWay.type == 5) {
                priceTV.setVisibility(View.GONE);
                paywayTV.setText(sheetSpray.payWay.getCompanyName(getResources()));
            } else {
                paywayTV.setText(sheetSpray.payWay.getPayTypeWithoutCompanyName(getResources()));
            }
        } else {
            paywayTV.setVisibility(GONE);
        }

        mCodeValueTV.setText(material.number);
        // A buy number of zero or less is shown as 1. The value is formatted with the material's
        // own precision.
        numberTV.setText("x" + StringUtils.formatNumber(material.buyNumber > 0 ? material.buyNumber : 1d, material.precision));
        priceTV.setText(getContext().getString(R.string.rmb_symbol)
                + StringUtils.formatPrice(material.getPriceToDiscountPrice()));

        parent.addView(view);
    }

    // 套餐、三包、保险金额概述
    private String buildAmountBrief(RepairReceiptDetail detail) {
        StringBuilder briefInfo = new StringBuilder();
        if (detail.tcAmount != 0) {
            briefInfo.append("套餐：");
            briefInfo.append(StringUtils.formatAmount(detail.tcAmount));
            briefInfo.append("，");
        }
        if (detail.threeGuarAmount != 0) {
            briefInfo.append(" 三包：");
            briefInfo.append(StringUtils.formatAmount(detail.threeGuarAmount));
            briefInfo.append("，");
        }
        if (detail.insuranceAmount != 0) {
            briefInfo.append(" 保险：");
            briefInfo.append(StringUtils.formatAmount(detail.insuranceAmount));
            briefInfo.append("，");
        }
        if (briefInfo.length() > 0) {
            // Drops the final comma. For example, package 100 and insurance 50 become "套餐：<100>
            // 保险：<50>", where each figure is formatted by formatAmount.
            briefInfo.delete(briefInfo.length() - 1, briefInfo.length());
        }

        return briefInfo.toString();
    }

    @Override
    protected int getResourceLayoutId() {
        return R.layout.view_receipt_serve2;
    }

    // ===================================================================================
    // 保险公司列表
    private class InsuranceCompanyAdapter extends BaseListAdapter<InsuranceSettlement.InsuranceCompanyInfo> {
        /**
         * Read once per adapter from the enclosing block's resources. It is used as the left
         * padding of every company-name cell.
         */
        int margin = ReceiptServeViewBlock.this.getResources().getDimensionPixelSize(R.dimen.normal_margin);

        public InsuranceCompanyAdapter(List<InsuranceSettlement.InsuranceCompanyInfo> mData) {
            // The adapter takes its context from the enclosing block and uses
            // item_settle_detail_child for each row.
            super(ReceiptServeViewBlock.this.getContext(), R.layout.item_settle_detail_child, mData);
        }

        /**
         * Each row shows the company name in important_color, indented by margin, with its bottom
         * divider hidden. The amount cell shows the formatted insurance amount followed by "元".
         */
        @Override
        protected void convert(ViewHolder holder, InsuranceSettlement.InsuranceCompanyInfo data, int position) {
            holder.setText(R.id.settle_child_tv, data.insuranceCompanyName);
            holder.setTextColor(R.id.settle_child_tv, ContextCompat.getColor(ReceiptServeViewBlock.this.getContext(), R.color.important_color));
            holder.setVisible(R.id.line_bottom, false);
            holder.getView(R.id.settle_child_tv).setPadding(margin, 0, 0, 0);

            holder.setText(R.id.money_tv, StringUtils.formatAmount(data.insuranceAmount) + "元");
        }
    }


}
