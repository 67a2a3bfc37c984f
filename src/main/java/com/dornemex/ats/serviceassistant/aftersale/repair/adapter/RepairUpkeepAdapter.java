/*
 * Lists upkeep add-on items (Append) under a single fixed group header with its own icon and
 * title. Each child row shows code, name and pay way, and hands the discount fields to a
 * DiscountHolder whose editing is governed by UpkeepDiscountAssist. Binding fills a missing pay
 * way from defaultPayway on the item itself. The assist disables rate, price and max-rate input
 * while the pay way's type is 5. Taps go to the click listener, and long presses go to the
 * long-click listener with the group and child positions.
 */
package com.dornemex.ats.serviceassistant.aftersale.repair.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dornemex.ats.serviceassistant.R;
import com.dornemex.ats.serviceassistant.common.adapter.HolderExpandListAdapter;
import com.dornemex.ats.serviceassistant.common.serve.listener.OnAdapterClickListener;
import com.dornemex.ats.serviceassistant.common.serve.listener.OnAdapterLongClickListener;
import com.dornemex.ats.serviceassistant.entity.business.Append;
import com.dornemex.ats.serviceassistant.entity.business.Discount;
import com.dornemex.ats.serviceassistant.entity.business.PayWay;
import com.dornemex.ats.serviceassistant.general.adapter.DiscountHolder;

import java.util.List;

public class RepairUpkeepAdapter extends HolderExpandListAdapter {
    /**
     * Children of the one group; null counts as zero rows.
     */
    private List<Append> appendList;
    /**
     * Passed into each holder when it is created, so it must be set before rows are created to
     * reach them.
     */
    private OnAdapterClickListener clickListener;
    private OnAdapterLongClickListener longClickListener;
    /**
     * Pay way given to any item that has none when its row is bound.
     */
    private PayWay defaultPayway;

    public void setOnAdapterClickListener(OnAdapterClickListener clickListener) {
        this.clickListener = clickListener;
    }

    public void setOnAdapterLongClickListener(OnAdapterLongClickListener longClickListener) {
        this.longClickListener = longClickListener;
    }

    public void setAppendList(List<Append> appendList) {
        this.appendList = appendList;
    }

    public void setDefaultPayway(PayWay defaultPayway) {
        this.defaultPayway = defaultPayway;
    }


    @Override
    public int getGroupItemCount() {
        // Exactly one group, the upkeep add-on header.
        return 1;
    }

    @Override
    public int getItemViewType(int groupPosition, int position) {
        // Only one child view type, so every child row uses ContentUpkeepHolder.
        return 0;
    }

    @Override
    public int getItemCount(int groupPosition) {
        return (appendList == null ? 0 : appendList.size());
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ContentUpkeepHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_repair_serve_upkeep_append, null), clickListener);
    }

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, int viewType, int groupPosition, int childPosition) {
        if (viewHolder instanceof ContentUpkeepHolder) {
            ContentUpkeepHolder holder = (ContentUpkeepHolder) viewHolder;
            // appendList is read by child position; getItemCount keeps positions within its size.
            holder.bindData(appendList.get(childPosition));
        }
    }

    @Override
    public GroupViewHolder onCreateGroupViewHolder(ViewGroup parent, int viewType) {
        return new RepairContentGroupHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_beauty_serve, null));
    }

    @Override
    public void onBindGroupViewHolder(GroupViewHolder groupViewHolder, boolean isExpanded, int viewType, int groupPosition) {
        // The cast holds because onCreateGroupViewHolder only creates RepairContentGroupHolder.
        RepairContentGroupHolder groupHolder = (RepairContentGroupHolder) groupViewHolder;
        groupHolder.icon.setImageResource(R.drawable.upkeep_append);
        groupHolder.name.setText(R.string.upkeep_append);
    }

    private class ContentUpkeepHolder extends ViewHolder implements View.OnLongClickListener {

        public TextView codeTV;
        public TextView nameTV;
        public TextView payWayTV;
        private DiscountHolder discountHolder;

        public ContentUpkeepHolder(View view, OnAdapterClickListener clickListener) {
            super(view, clickListener);
            view.setOnLongClickListener(this);
            codeTV = (TextView) view.findViewById(R.id.code_tv);
            nameTV = (TextView) view.findViewById(R.id.name_tv);
            payWayTV = (TextView) view.findViewById(R.id.beauty_serve_pay_way_tv);
            // Taps on the pay way text go to this holder's inherited click handling, which
            // received clickListener.
            payWayTV.setOnClickListener(this);
            discountHolder = new DiscountHolder(view, new UpkeepDiscountAssist(), clickListener);
        }

        public void bindData(Discount entity) {
            discountHolder.bindData(entity);
            codeTV.setText(entity.number);
            nameTV.setText(entity.name);
            // The cast holds because the entity comes from appendList. The default pay way is
            // written into the item itself, so it stays after the row scrolls away.
            Append append = (Append) entity;
            if (append.payWay == null && defaultPayway != null) {
                append.payWay = defaultPayway;
            }
            // When no pay way exists at all, the pay way text is cleared so a recycled row does
            // not show a previous item's pay way.
            if (append.payWay != null) {
                payWayTV.setText(append.payWay.getCompanyNameForService(context.getResources()));
            } else {
                payWayTV.setText("");
            }
        }

        @Override
        public boolean onLongClick(View v) {
            // Reports the group and child positions held by the holder; returning true consumes
            // the press so it does not also count as a click.
            if (longClickListener != null) {
                longClickListener.onLongClick(v, groupPosition, position);
            }
            return true;
        }

        /**
         * Per-row rules for which discount fields can be edited; each check reads the discount
         * this assist is bound to.
         */
        private class UpkeepDiscountAssist extends DiscountHolder.DiscountAssist {

            @Override
            public boolean isRateEnabled() {
                Append append = (Append) discount;
                // With a pay way of type 5 the field is locked; with no pay way or any other type
                // the base assist decides, and the same rule holds for price and max rate below.
                return append.payWay != null && append.payWay.type == 5 ? false : super.isRateEnabled();
            }

            @Override
            public boolean isPriceEnabled() {
                Append append = (Append) discount;
                return append.payWay != null && append.payWay.type == 5 ? false : super.isPriceEnabled();
            }

            @Override
            public boolean isMaxRateEnabled() {
                Append append = (Append) discount;
                return append.payWay != null && append.payWay.type == 5 ? false : super.isMaxRateEnabled();
            }
        }
    }
}
