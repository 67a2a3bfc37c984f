/*
 * Binds an order-confirmation expandable list whose groups are title strings and whose children
 * mix accessory materials and agent items. The constructor registers two item delegates, one
 * matching MaterialsBean and one matching AgentItemsBean by instanceof, and each delegate has its
 * own child layout. convertChild lets the base class bind the child first and then toggles the
 * divider line. Group rows show the title with its child count and hide the price. The setters
 * only replace the group and child list fields and trigger no refresh.
 */
package com.dornemex.ats.serviceassistant.carsale.sales.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.dornemex.ats.serviceassistant.R;
import com.dornemex.ats.serviceassistant.carsale.entity.AgentItemsBean;
import com.dornemex.ats.serviceassistant.carsale.entity.MaterialsBean;
import com.dornemex.ats.serviceassistant.common.adapter.MultiTypeGroupAdapter;
import com.dornemex.ats.serviceassistant.common.adapter.ItemDelegate;
import com.dornemex.ats.serviceassistant.common.adapter.ViewHolder;
import com.dornemex.ats.serviceassistant.common.utils.StringUtils;
import com.dornemex.ats.serviceassistant.common.utils.ViewUtils;

import java.util.List;

public class OrderConfirmAdapter extends MultiTypeGroupAdapter<String,Object> {

    public void setGroupItems(List<String> groupItems) {
        this.groupList = groupItems;
    }

    public void setChildItems(List<List<Object>> childItems) {
        this.childList = childItems;
    }

    /**
     * The layout passed to super is item_order_confirm_child_title, separate from the two child
     * layouts the delegates return.
     */
    public OrderConfirmAdapter(final Context context, List<String> list, List<List<Object>> childItems) {
        super(context, list, childItems, R.layout.item_order_confirm_child_title);
        addItemDelegate(new ItemDelegate<Object>() {

            @Override
            public boolean isForViewType(Object item, int position) {
                return item instanceof MaterialsBean;
            }

            @Override
            public void convert(ViewHolder holder, Object item, int position) {
                if (item != null) {
                    MaterialsBean bean = (MaterialsBean) item;

                    // Each of the three flags works as a switch: 0 hides its tag and any other
                    // value shows it, so one material can carry all three tags at once.
                    if (bean.isMortgage == 0) {
                        holder.setVisible(R.id.present_tag_tv, false);
                    } else {
                        holder.setVisible(R.id.present_tag_tv, true);
                    }

                    if (bean.isAfterSaleRetrofit == 0) {
                        holder.setVisible(R.id.install_tag_tv, false);
                    } else {
                        holder.setVisible(R.id.install_tag_tv, true);
                    }

                    if (bean.isBeforeSaleRetrofit == 0) {
                        holder.setVisible(R.id.add_tag_tv, false);
                    } else {
                        holder.setVisible(R.id.add_tag_tv, true);
                    }

                    //名称，数量，单位
                    ViewUtils.setColoredSuffix((TextView) holder.getView(R.id.name_tv), bean.materialName, " x" + StringUtils.formatNumber(bean.qty, bean.precision) + bean.measureUnitName, R.color.label_color);
                    // Unit price is formatted with the material's own price precision, while the
                    // discount and the receivable use formatNumber without a precision.
                    holder.setText(R.id.contain_tax_price_tv, context.getString(R.string.symbol_amount, StringUtils.formatNumber(bean.actualPrice, bean.pricePrecision)));
                    holder.setText(R.id.discount_price_tv, context.getString(R.string.symbol_amount, StringUtils.formatNumber(bean.carDiscountAmount)));
                    holder.setText(R.id.price_tv, context.getString(R.string.symbol_amount, StringUtils.formatNumber(bean.receivableAmount)));
                }
            }

            @Override
            public int getItemViewLayoutId() {
                return R.layout.item_order_confirm_child_accessories;
            }
        });

        // This delegate uses the raw ItemDelegate type, so the item arrives as Object and is cast
        // after the instanceof match.
        addItemDelegate(new ItemDelegate() {

            @Override
            public boolean isForViewType(Object item, int position) {
                return item instanceof AgentItemsBean;
            }

            @Override
            public void convert(ViewHolder holder, Object item, int position) {
                if (item != null) {
                    AgentItemsBean bean = (AgentItemsBean) item;

                    holder.setText(R.id.name_tv, bean.agentItemName);
                    holder.setText(R.id.standard_price_tv, context.getString(R.string.symbol_amount, StringUtils.formatNumber(bean.standardAmount)));
                    holder.setText(R.id.discount_price_tv, context.getString(R.string.symbol_amount, StringUtils.formatNumber(bean.carDiscountAmount)));
                    holder.setText(R.id.price_tv, context.getString(R.string.symbol_amount, StringUtils.formatNumber(bean.receivables)));
                    // Agent items show only the present tag, under the same rule: 0 hides it and
                    // any other value shows it.
                    if (bean.isMortgage == 0) {
                        holder.setVisible(R.id.present_tag_tv, false);
                    } else {
                        holder.setVisible(R.id.present_tag_tv, true);
                    }
                }
            }

            @Override
            public int getItemViewLayoutId() {
                return R.layout.item_order_confirm_child_agent_project;
            }
        });
    }

    /**
     * Returns the base class's group type unchanged.
     */
    @Override
    public int getGroupType(int group) {
        return super.getGroupType(group);
    }

    /**
     * A group titled T with three children renders as "T (3)", and the group row's price view is
     * always hidden.
     */
    @Override
    protected void convertGroup(ViewHolder holder, String item, int position) {
        //数量和。
        holder.setText(R.id.title_tv, item + " (" + getChildrenCount(position) + ")");
        //总计
        holder.setVisible(R.id.price_tv, false);
    }

    /**
     * The divider is hidden under the last child of a group, so the group ends without a trailing
     * line.
     */
    @Override
    protected void convertChild(ViewHolder holder, Object item, int position, boolean isLastChild) {
        super.convertChild(holder, item, position, isLastChild);
        View line = holder.getView(R.id.line);
        if (isLastChild) {
            line.setVisibility(View.GONE);
        } else {
            line.setVisibility(View.VISIBLE);
        }
    }
}
