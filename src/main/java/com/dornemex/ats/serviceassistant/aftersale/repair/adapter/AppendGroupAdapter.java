/*
 * Shows appended charge items in expandable groups, with one header per group title and one row
 * per Append from the matching inner list of childItems. The constructor registers one delegate
 * that claims every child, inflates childLayoutId and hands each row to bindAppend, while
 * convertGroup fills the headers from the same list. A PayWay set with setPayWay is copied into
 * any Append that lacks one at bind time, so binding changes the model objects as well as the
 * views. Taps on the empty-view label go to onAddClick, and taps or long presses on a row go to
 * the listener set with setListener.
 */
package com.dornemex.ats.serviceassistant.aftersale.repair.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.dornemex.ats.serviceassistant.R;
import com.dornemex.ats.serviceassistant.common.adapter.ItemClickListener;
import com.dornemex.ats.serviceassistant.common.adapter.ItemDelegate;
import com.dornemex.ats.serviceassistant.common.adapter.MultiTypeGroupAdapter;
import com.dornemex.ats.serviceassistant.common.adapter.ViewHolder;
import com.dornemex.ats.serviceassistant.common.utils.StringUtils;
import com.dornemex.ats.serviceassistant.entity.business.Append;
import com.dornemex.ats.serviceassistant.entity.business.PayWay;

import java.util.List;

public class AppendGroupAdapter extends MultiTypeGroupAdapter<String, Append> {

    /**
     * This is the same list object handed to the superclass, kept so headers can count children;
     * changes to it show up in the counts on the next header bind.
     */
    private List<List<Append>> appendGroups;
    private ItemClickListener listener;
    private PayWay payWay;

    public void setListener(ItemClickListener listener) {
        this.listener = listener;
    }

    public void setPayWay(PayWay payWay) {
        this.payWay = payWay;
    }

    public AppendGroupAdapter(Context context, List<String> groups, final List<List<Append>> childItems,
                              final int groupLayoutId, final int childLayoutId) {
        super(context, groups, childItems, groupLayoutId);
        this.appendGroups = childItems;

        // isForViewType returns true, so this delegate binds every child whatever its position.
        addItemDelegate(new ItemDelegate<Append>() {
            @Override
            public int getItemViewLayoutId() {
                return childLayoutId;
            }

            @Override
            public View createEmptyView() {
                // The label built here is wired to onAddClick, which does nothing unless a
                // subclass overrides it.
                View view = LayoutInflater.from(context).inflate(R.layout.view_empty_list_add, null);

                TextView empty = (TextView) view.findViewById(R.id.empty_list_add_tv1);
                empty.setText(R.string.serve_repair_add_append);
                empty.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        onAddClick(v);
                    }
                });
                return view;
            }


            @Override
            public void convert(ViewHolder holder, final Append item, final int position) {
                bindAppend(holder, item, position);
            }

            @Override
            public boolean isForViewType(Append item, int position) {
                return true;
            }
        });
    }

    /**
     * Empty hook; subclasses override it to react to taps on the empty-view label.
     */
    protected void onAddClick(View v) {

    }

    /**
     * Fills one child row, and the position given to convert is passed on to the listener; a null
     * append returns before any view is touched.
     */
    private void bindAppend(ViewHolder holder, final Append append, final int groupPosition) {
        if (append == null) {
            return;
        }

        holder.setText(R.id.name, append.name);

        holder.setText(R.id.num_tv, context.getString(R.string.repair_receipt_serve_code) + append.number);

        // The adapter-wide PayWay is written into the Append itself, so it stays on that item even
        // if setPayWay is later changed or cleared.
        if (append.payWay == null && payWay != null) {
            append.payWay = payWay;
        }

        if (null != append.payWay) {
            holder.setText(R.id.pay_type_tag_tv, append.payWay.getPayTypeWithoutCompanyName(context.getResources()));
            // For pay way type 5 the rate is forced to 100.0 before the description is built, so
            // such rows show a rate of 100 whatever was stored.
            if (append.payWay.type == 5) {
                append.rate = 100.0d;
            }
        } else {
            holder.setText(R.id.pay_type_tag_tv, "");
        }

        // Called after the pay way and rate are settled and before price, rate and discountMoney
        // are read into the description text.
        append.computerDiscount();
        String projectDesc = String.format(context.getString(R.string.joint_list_content),
                StringUtils.formatDecimal(append.price),
                StringUtils.formatDecimal(append.rate),
                StringUtils.formatDecimal(append.discountMoney));

        holder.setText(R.id.project_content_tv, projectDesc);
        // The description tap and the row long press both report the same Append and position.
        holder.setOnClickListener(R.id.project_content_tv, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onItemClick(v, append, groupPosition);
                }
            }
        });
        holder.setText(R.id.price_tv, context.getString(R.string.rmb_symbol) + StringUtils.formatDecimal(append.getLastMoney()));
        // Returning true consumes the long press so no further handling of that press follows.
        holder.getConvertView().setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (listener != null) {
                    listener.onItemClick(v, append, groupPosition);
                }
                return true;
            }
        });
    }


    @Override
    protected void convertGroup(ViewHolder holder, String beauty, int position) {
        int size = 0;
        // A null inner list counts as zero children, but the outer list still needs an entry at
        // this position.
        if (appendGroups != null && appendGroups.get(position) != null) {
            size = appendGroups.get(position).size();
        }
        holder.setText(R.id.beauty_serve_name_tv, beauty + " (" + size + ")");
        holder.setImageResource(R.id.beauty_serve_icon_iv, R.drawable.upkeep_append);


        // The header's add label shows only when the group has at least one child, so a header
        // reading "title (0)" hides it.
        if (size == 0) {
            holder.setVisible(R.id.add_tv, false);
        } else {
            holder.setVisible(R.id.add_tv, true);
        }
    }
}
