/*
 * Builds an expandable summary of a car sale in which each group title is a String and each child
 * is either a Material (an accessory) or an AgentItemsBean (an agent project). Two item delegates
 * are registered, and the one whose instanceof test matches the child draws it. An accessory row
 * has a CounterView that writes the new count into the Material and recomputes the row price.
 * Content clicks, count changes and long presses are all passed to one optional
 * OnAdapterViewClickListener with the view, the item and its position, and convertChild then
 * styles the separator below each child.
 */
package com.dornemex.ats.serviceassistant.carsale.sales.adapter;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.RelativeLayout;

import com.dornemex.ats.serviceassistant.R;
import com.dornemex.ats.serviceassistant.carsale.entity.AgentItemsBean;
import com.dornemex.ats.serviceassistant.common.adapter.ItemViewDelegate;
import com.dornemex.ats.serviceassistant.common.adapter.MultiExpandaleAdapter;
import com.dornemex.ats.serviceassistant.common.adapter.OnAdapterViewClickListener;
import com.dornemex.ats.serviceassistant.common.adapter.ViewHolder;
import com.dornemex.ats.serviceassistant.common.click.DoubleListener;
import com.dornemex.ats.serviceassistant.common.utils.Util;
import com.dornemex.ats.serviceassistant.common.view.widgets.CounterView;
import com.dornemex.ats.serviceassistant.entity.business.Material;

import java.util.List;

public class CarSaleInfoAdapter extends MultiExpandaleAdapter<String, Object> {
    /**
     * May stay null; every callback checks it before use.
     */
    private OnAdapterViewClickListener onAdapterViewClickListener;

    public void setOnAdapterViewClickListener(OnAdapterViewClickListener onAdapterViewClickListener) {
        this.onAdapterViewClickListener = onAdapterViewClickListener;
    }

    public CarSaleInfoAdapter(Context mContext, List<String> mParentList, List<List<Object>> mChildList, int mParentLayout) {
        super(mContext, mParentList, mChildList, mParentLayout);

        addItemViewDelegate(new ItemViewDelegate<Object>() {
            @Override
            public int getItemViewLayoutId() {
                return R.layout.item_sale_car_accessories;
            }

            @Override
            public boolean isForViewType(Object item, int position) {
                return item instanceof Material;
            }

            @Override
            public void convert(final ViewHolder holder, Object o, final int position) {
                // The cast is safe here only because isForViewType accepts nothing but Material
                // for this delegate.
                final Material material = (Material) o;
                holder.setText(R.id.name, material.name);
                // Any isMortgage value other than 0 shows the advance tag.
                if (material.isMortgage == 0) {
                    holder.setVisible(R.id.in_advance_tag_tv, false);
                } else {
                    holder.setVisible(R.id.in_advance_tag_tv, true);
                }
                // Fills the accessory format string with the unit price at the material's price
                // precision and the discount at the default scale.
                String contentText = String.format(mContext.getString(R.string.joint_list_accessories_content), Util.doubleScaleString(material.salePrice, material.pricePrecision), Util.doubleScaleString(material.carDiscountAmount));
                holder.setText(R.id.accessories_content_tv, contentText);
                holder.setOnClickListener(R.id.accessories_content_tv, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (onAdapterViewClickListener != null) {
                            onAdapterViewClickListener.OnAdapterViewClick(v, material, position);
                        }
                    }
                });
                // Row total is unit price × quantity − discount; for example 100 × 2 − 20 shows
                // 180 between the currency symbol and unit.
                String price = mContext.getString(R.string.rmb_symbol) + Util.doubleScaleString(material.salePrice * material.buyNumber - material.carDiscountAmount) + mContext.getString(R.string.symbol_unit);
                holder.setText(R.id.price_tv, price);
                final CounterView counterView = (CounterView) holder.getView(R.id.counter_view);
                counterView.setCallback(new DoubleListener() {
                    @Override
                    public void onValueChanged(double count) {
                        // Writes the count back into the Material so the model holds the edited
                        // quantity, then repeats the price formula of the initial bind.
                        material.buyNumber = count;
                        String price = mContext.getString(R.string.rmb_symbol) + Util.doubleScaleString(material.salePrice * material.buyNumber - material.carDiscountAmount) + mContext.getString(R.string.symbol_unit);
                        holder.setText(R.id.price_tv, price);
                        if (onAdapterViewClickListener != null) {
                            // Passes the CounterView itself, so the receiver can tell a count
                            // change apart from a content click by the view.
                            onAdapterViewClickListener.OnAdapterViewClick(counterView, material, position);
                        }
                    }
                });
                // The callback is registered before this initial value is set.
                counterView.setCountValue(material.buyNumber, material.precision);
                holder.getConvertView().setOnLongClickListener(new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View v) {
                        if (onAdapterViewClickListener != null) {
                            onAdapterViewClickListener.OnAdapterViewClick(v, material, position);
                        }
                        // Returning true consumes the long press so it does not also become a
                        // click.
                        return true;
                    }
                });
            }
        }).addItemViewDelegate(new ItemViewDelegate() {
            @Override
            public int getItemViewLayoutId() {
                return R.layout.item_sale_car_agent_project;
            }

            @Override
            public boolean isForViewType(Object item, int position) {
                return item instanceof AgentItemsBean;
            }

            @Override
            public void convert(ViewHolder holder, Object o, final int position) {
                final AgentItemsBean agentItem = (AgentItemsBean) o;
                holder.setText(R.id.name, agentItem.agentItemName);
                // typeName "2" picks the first format string and any other value, including null,
                // picks the second; both receive the same three amounts.
                if ("2".equals(agentItem.typeName)) {
                    String contentText = String.format(mContext.getString(R.string.joint_list_agent_project_content), Util.doubleScaleString(agentItem.standardAmount), Util.doubleScaleString(agentItem.defaultPayAmount), Util.doubleScaleString(agentItem.carDiscountAmount));
                    holder.setText(R.id.agent_content_tv, contentText);
                } else {
                    String contentText = String.format(mContext.getString(R.string.joint_list_agent_project_content2), Util.doubleScaleString(agentItem.standardAmount), Util.doubleScaleString(agentItem.defaultPayAmount), Util.doubleScaleString(agentItem.carDiscountAmount));
                    holder.setText(R.id.agent_content_tv, contentText);
                }
                holder.setOnClickListener(R.id.agent_content_tv, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (onAdapterViewClickListener != null) {
                            onAdapterViewClickListener.OnAdapterViewClick(v, agentItem, position);
                        }
                    }
                });
                // Agent total is standard amount − discount; for example 500 − 50 shows 450.
                String price = mContext.getString(R.string.rmb_symbol) + Util.doubleScaleString(agentItem.standardAmount - agentItem.carDiscountAmount) + mContext.getString(R.string.symbol_unit);
                holder.setText(R.id.price_tv, price);
                holder.getConvertView().setOnLongClickListener(new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View v) {
                        if (onAdapterViewClickListener != null) {
                            onAdapterViewClickListener.OnAdapterViewClick(v, agentItem, position);
                        }
                        return true;
                    }
                });
            }

        });
    }

    @Override
    protected void convertParent(ViewHolder viewHolder, String item, int position) {
        // Group 0 gets the accessories icon and every later group gets the agent project icon, so
        // the accessory group must be first in the parent list.
        if (position == 0) {
            viewHolder.setText(R.id.beauty_serve_name_tv, item);
            viewHolder.setImageResource(R.id.beauty_serve_icon_iv, R.drawable.accessories);
        } else {
            viewHolder.setText(R.id.beauty_serve_name_tv, item);
            viewHolder.setImageResource(R.id.beauty_serve_icon_iv, R.drawable.agent_project);
        }
    }

    @Override
    protected void convertChild(ViewHolder viewHolder, Object item, int position, boolean isLastChild) {
        // Calls super first so the matching delegate fills the row before the separator is
        // adjusted.
        super.convertChild(viewHolder, item, position, isLastChild);
        View contentLine = viewHolder.getView(R.id.content_line);
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) contentLine.getLayoutParams();
        // The last child of a group gets a full-width separator of the small center margin height
        // in the app background colour, which divides groups; other children get a line-height
        // divider inset by the normal margin on both sides.
        if (isLastChild) {
            params.height = mContext.getResources().getDimensionPixelSize(R.dimen.small_center_margin);
            params.leftMargin = 0;
            params.rightMargin = 0;
            contentLine.setLayoutParams(params);
            contentLine.setBackgroundColor(ContextCompat.getColor(mContext, R.color.app_bg));
        } else {
            params.height = mContext.getResources().getDimensionPixelSize(R.dimen.line_height);
            params.leftMargin = mContext.getResources().getDimensionPixelSize(R.dimen.normal_margin);
            params.rightMargin = params.leftMargin;
            contentLine.setLayoutParams(params);
            contentLine.setBackgroundColor(ContextCompat.getColor(mContext, R.color.line_white));
        }
    }
}
