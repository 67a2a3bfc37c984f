/*
 * Renders an order-confirmation list as titled groups whose children are insurance products,
 * materials or agent items. The constructor registers three item delegates, and each child row
 * takes the layout and binding of the delegate whose instanceof test matches its runtime class. A
 * parent row always shows its title. When the group's first child is an insurance product, the
 * parent row also shows the total insurance amount, plus a tag if hasInsurance is 1. Both values
 * are read from fields when the row is bound, so they must be set before the rows are drawn or
 * redrawn. Child rows then have their separator line indented, except in the last child of a
 * group.
 */
package com.dornemex.ats.serviceassistant.carsale.sales.adapter;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dornemex.ats.serviceassistant.R;
import com.dornemex.ats.serviceassistant.carsale.entity.AgentItemsBean;
import com.dornemex.ats.serviceassistant.carsale.entity.InsuranceProductsBean;
import com.dornemex.ats.serviceassistant.carsale.entity.MaterialsBean;
import com.dornemex.ats.serviceassistant.common.adapter.ItemViewDelegate;
import com.dornemex.ats.serviceassistant.common.adapter.MultiExpandaleAdapter;
import com.dornemex.ats.serviceassistant.common.adapter.ViewHolder;
import com.dornemex.ats.serviceassistant.common.utils.Util;
import com.dornemex.ats.serviceassistant.common.utils.ViewUtil;

import java.util.List;

/**
 * 订单确认详情子适配器
 */
public class OrderConfirmChildAdapter extends MultiExpandaleAdapter<String, Object> {

    /**
     * 是否购买保险
     */
    private int hasInsurance;

    /**
     * 保险总金额
     */
    private double totalInsuranceAmount;

    /**
     * Read only in convertParent, and only the value 1 turns the tag on. Setting it does not
     * redraw anything, so a change shows up on the next bind.
     */
    public void setHasInsurance(int hasInsurance) {
        this.hasInsurance = hasInsurance;
    }

    /**
     * Shown after the currency symbol on the parent row of an insurance group, formatted with
     * Util.doubleSymbol like the child amounts.
     */
    public void setTotalInsuranceAmount(double totalInsuranceAmount) {
        this.totalInsuranceAmount = totalInsuranceAmount;
    }


    public OrderConfirmChildAdapter(Context mContext, List<String> mParentList, List<List<Object>> mChildList, int mParentLayout) {
        super(mContext, mParentList, mChildList, mParentLayout);
        // The delegates are chained on the builder calls. A child goes to a delegate by its
        // runtime class, as tested in isForViewType.
        addItemViewDelegate(new ItemViewDelegate() {
            @Override
            public int getItemViewLayoutId() {
                return R.layout.item_order_confirm_child_insurance_type;
            }

            @Override
            public boolean isForViewType(Object item, int position) {
                return item instanceof InsuranceProductsBean;
            }

            @Override
            public void convert(ViewHolder holder, Object o, int position) {
                if (o != null) {
                    InsuranceProductsBean insuranceProductsBean = (InsuranceProductsBean) o;
                    holder.setText(R.id.name_tv, insuranceProductsBean.insuranceProductName);
                    // A null or empty option name shows the no_info2 placeholder instead of a
                    // blank field.
                    if (TextUtils.isEmpty(insuranceProductsBean.optionName)) {
                        holder.setText(R.id.insurance_option_tv, mContext.getString(R.string.no_info2));
                    } else {
                        holder.setText(R.id.insurance_option_tv, insuranceProductsBean.optionName);
                    }
                    holder.setText(R.id.standard_money_tv, Util.doubleSymbol(insuranceProductsBean.actualAmount));
                }
            }
        }).addItemViewDelegate(new ItemViewDelegate<Object>() {
            @Override
            public int getItemViewLayoutId() {
                return R.layout.item_order_confirm_child_accessories;
            }

            @Override
            public boolean isForViewType(Object item, int position) {
                return item instanceof MaterialsBean;
            }

            @Override
            public void convert(ViewHolder holder, Object o, int position) {
                if (o != null) {
                    MaterialsBean materialsBean = (MaterialsBean) o;
                    holder.setText(R.id.name_tv, materialsBean.materialName);
                    // The quantity and unit name are joined with no separator after a literal "x".
                    holder.setText(R.id.unit_tv, "x" + materialsBean.qty + materialsBean.measureUnitName);
                    // Only the actual price passes the material's own pricePrecision to
                    // Util.doubleScaleString. The other amounts on this row go through
                    // Util.doubleSymbol.
                    holder.setText(R.id.contain_tax_price_tv, Util.doubleScaleString(materialsBean.actualPrice, materialsBean.pricePrecision));
                    holder.setText(R.id.discount_price_tv, Util.doubleSymbol(materialsBean.carDiscountAmount));
                    holder.setText(R.id.price_tv, mContext.getString(R.string.rmb_symbol) + Util.doubleSymbol(materialsBean.receivableAmount));
                }
            }
        }).addItemViewDelegate(new ItemViewDelegate() {
            @Override
            public int getItemViewLayoutId() {
                return R.layout.item_order_confirm_child_agent_project;
            }

            @Override
            public boolean isForViewType(Object item, int position) {
                return item instanceof AgentItemsBean;
            }

            @Override
            public void convert(ViewHolder holder, Object o, int position) {
                if (o != null) {
                    AgentItemsBean agentItemsBean = (AgentItemsBean) o;
                    holder.setText(R.id.name_tv, agentItemsBean.agentItemName);
                    holder.setText(R.id.standard_price_tv, Util.doubleSymbol(agentItemsBean.standardAmount));
                    holder.setText(R.id.agent_price_tv, Util.doubleSymbol(agentItemsBean.defaultPayAmount));
                    holder.setText(R.id.discount_price_tv, Util.doubleSymbol(agentItemsBean.carDiscountAmount));
                    holder.setText(R.id.price_tv, mContext.getString(R.string.rmb_symbol) + Util.doubleSymbol(agentItemsBean.receivables));
                    // A typeName of "2" labels the middle price as the agent price. Any other
                    // value, including null, labels it as the cost price.
                    if ("2".equals(agentItemsBean.typeName)) {
                        holder.setText(R.id.agent_price, R.string.car_sale_agent_price_);
                    } else {
                        holder.setText(R.id.agent_price, R.string.car_sale_cost_price_);
                    }
                }
            }
        });
    }

    @Override
    protected void convertParent(ViewHolder viewHolder, String item, int position) {
        viewHolder.setText(R.id.title_tv, item);
        // The group counts as insurance only if its first child is an InsuranceProductsBean. Each
        // non-null group list must therefore hold at least one element, because get(0) is read.
        if (mChildList.get(position) != null && mChildList.get(position).get(0) instanceof InsuranceProductsBean) {
            // A value of 1 styles and shows the tag and uses the important colour for the price.
            // Any other value hides the tag and uses the add_tag colour.
            if (hasInsurance == 1) {
                ViewUtil.setCarSaleTagStyle(mContext, (TextView) viewHolder.getView(R.id.tag_tv), hasInsurance);
                viewHolder.setVisible(R.id.tag_tv, true);
                viewHolder.setTextColor(R.id.price_tv, ContextCompat.getColor(mContext, R.color.important_color));
            } else {
                viewHolder.setVisible(R.id.tag_tv, false);
                viewHolder.setTextColor(R.id.price_tv, ContextCompat.getColor(mContext, R.color.add_tag));
            }
            // Both branches set visibility explicitly because parent rows are reused. Otherwise a
            // non-insurance group could keep an insurance row's tag or price.
            viewHolder.setVisible(R.id.price_tv, true);
            viewHolder.setText(R.id.price_tv, mContext.getString(R.string.rmb_symbol) + Util.doubleSymbol(totalInsuranceAmount));
        } else {
            viewHolder.setVisible(R.id.tag_tv, false);
            viewHolder.setVisible(R.id.price_tv, false);
        }
    }

    /**
     * 子条目布局
     */
    @Override
    protected void convertChild(ViewHolder viewHolder, Object item, int position, boolean isLastChild) {
        // The base class binds the child content first. Every child layout must then contain a
        // line view whose layout params are RelativeLayout params, or the cast below fails.
        super.convertChild(viewHolder, item, position, isLastChild);
        View line = viewHolder.getView(R.id.line);
        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) line.getLayoutParams();
        // The last child's line runs full width with a left margin of 0, and the other children
        // are inset by normal_margin. Both cases are assigned because child views are reused.
        if (isLastChild) {
            lp.leftMargin = 0;
        } else {
            lp.leftMargin = (int) mContext.getResources().getDimension(R.dimen.normal_margin);
        }
        line.setLayoutParams(lp);
    }
}
