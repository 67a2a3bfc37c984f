/*
 * Lists a vehicle's repair bills in a RecyclerView, with an optional first row that summarises the
 * vehicle. Both view types share one position scheme through headerCount(): when the header is on,
 * position 0 is the header and each later position maps to histories index position - 1. That
 * mapping is used both when binding a row and when resolving a click. The setters only replace
 * fields and never notify the RecyclerView, so a change appears only once the rows are bound
 * again.
 */
package com.dornemex.ats.serviceassistant.aftersale.repair.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.dornemex.ats.serviceassistant.R;
import com.dornemex.ats.serviceassistant.common.utils.StringUtils;
import com.dornemex.ats.serviceassistant.entity.member.MemberGather;
import com.dornemex.ats.serviceassistant.entity.member.RepairHistory;

import java.util.List;

/**
 * 维修历史列表：可选的头部显示车辆（车牌、VIN、到店次数和消费），每行一张维修单，点击行回调
 * {@link #onBillClick(RepairHistory)}
 */
public class RepairHistoryAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * View type codes returned by getItemViewType and checked in onCreateViewHolder;
     * onBindViewHolder tells the two apart by holder class instead.
     */
    private static final int TYPE_HEADER = 0;
    private static final int TYPE_ITEM = 1;

    protected Context context;
    private List<RepairHistory> histories;
    private MemberGather memberGather;
    /**
     * Off by default, so without setHasHeader(true) every position is a bill and memberGather is
     * never shown.
     */
    private boolean hasHeader;
    /**
     * Read by HeaderHolder.bind on every bind, not only when the holder is created, so a change
     * takes effect on the next rebind.
     */
    private boolean showRightIcon = true;

    public RepairHistoryAdapter(Context context, List<RepairHistory> histories) {
        this.context = context;
        this.histories = histories;
    }

    public void setHistories(List<RepairHistory> histories) {
        this.histories = histories;
    }

    public void setMemberGather(MemberGather memberGather) {
        this.memberGather = memberGather;
    }

    public void setHasHeader(boolean hasHeader) {
        this.hasHeader = hasHeader;
    }

    public void setShowRightIcon(boolean showRightIcon) {
        this.showRightIcon = showRightIcon;
    }

    /**
     * 点击一张维修单
     */
    protected void onBillClick(RepairHistory history) {
    }

    /**
     * Single source of the header offset. With a header, adapter position 3 is bill index 2;
     * without one it is bill index 3.
     */
    private int headerCount() {
        return hasHeader ? 1 : 0;
    }

    @Override
    public int getItemViewType(int position) {
        // Only position 0 can ever be the header, because headerCount() is at most 1.
        return position < headerCount() ? TYPE_HEADER : TYPE_ITEM;
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so with a header and no bills there is exactly one row and
        // histories.get is never reached.
        return headerCount() + (histories == null ? 0 : histories.size());
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        if (viewType == TYPE_HEADER) {
            return new HeaderHolder(inflater.inflate(R.layout.item_repair_history_header, parent, false));
        }
        return new HistoryHolder(inflater.inflate(R.layout.item_repair_history, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The item branch subtracts the header offset, so bill index 0 is bound at position 1 when
        // the header is on.
        if (holder instanceof HeaderHolder) {
            ((HeaderHolder) holder).bind(memberGather);
        } else {
            ((HistoryHolder) holder).bind(histories.get(position - headerCount()));
        }
    }

    class HeaderHolder extends RecyclerView.ViewHolder {
        TextView plateNumberTv;
        TextView vinTv;
        TextView gatherTv;
        ImageView rightIv;

        HeaderHolder(View itemView) {
            super(itemView);
            plateNumberTv = (TextView) itemView.findViewById(R.id.plate_number_tv);
            vinTv = (TextView) itemView.findViewById(R.id.vin_tv);
            gatherTv = (TextView) itemView.findViewById(R.id.gather_tv);
            rightIv = (ImageView) itemView.findViewById(R.id.right_iv);
        }

        void bind(MemberGather gather) {
            // Visibility is set on every bind because holders are recycled and could otherwise
            // keep a previous state.
            rightIv.setVisibility(showRightIcon ? View.VISIBLE : View.GONE);
            // With no summary yet, the header blanks its texts rather than keeping values from an
            // earlier bind.
            if (gather == null) {
                plateNumberTv.setText(null);
                vinTv.setVisibility(View.GONE);
                gatherTv.setText(null);
                return;
            }
            // With no plate, the VIN takes the plate line and the VIN line is hidden.
            if (TextUtils.isEmpty(gather.plateNumberFill)) {
                vinTv.setVisibility(View.GONE);
                plateNumberTv.setText(gather.vin);
            } else {
                plateNumberTv.setText(gather.plateNumberFill);
                if (TextUtils.isEmpty(gather.vin)) {
                    vinTv.setVisibility(View.GONE);
                } else {
                    vinTv.setVisibility(View.VISIBLE);
                    vinTv.setText(context.getString(R.string.business_vin_s, gather.vin));
                }
            }
            // The visit count is passed as a string and the amount is formatted, filling the two
            // placeholders of the count text.
            gatherTv.setText(context.getString(R.string.repair_history_count, String.valueOf(gather.comeCount),
                    StringUtils.formatMoney(gather.amount)));
        }
    }

    class HistoryHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        TextView dateTv;
        TextView maintainTypeTv;
        TextView amountTv;
        TextView orgTv;
        TextView milesTv;
        TextView projectsTv;
        TextView materialsTv;

        HistoryHolder(View itemView) {
            super(itemView);
            dateTv = (TextView) itemView.findViewById(R.id.come_date_tv);
            maintainTypeTv = (TextView) itemView.findViewById(R.id.maintain_type_tv);
            amountTv = (TextView) itemView.findViewById(R.id.amount_tv);
            orgTv = (TextView) itemView.findViewById(R.id.repair_org_tv);
            milesTv = (TextView) itemView.findViewById(R.id.miles_tv);
            projectsTv = (TextView) itemView.findViewById(R.id.project_names_tv);
            materialsTv = (TextView) itemView.findViewById(R.id.material_names_tv);
            // The whole row is the click target; the holder looks up its bill at click time rather
            // than keeping the one it was bound with.
            itemView.setOnClickListener(this);
        }

        void bind(RepairHistory history) {
            dateTv.setText(history.comeDate);
            maintainTypeTv.setText(history.maintainTypeName);
            // The currency symbol string is concatenated in front of the formatted amount rather
            // than being part of a format string.
            amountTv.setText(context.getString(R.string.rmb_symbol) + StringUtils.formatMoney(history.amount));
            orgTv.setText(history.repairOrgName);
            milesTv.setText(history.miles);
            projectsTv.setText(history.repairProjectNames);
            materialsTv.setText(history.repairMaterialNames);
        }

        @Override
        public void onClick(View v) {
            // getAdapterPosition() returns RecyclerView.NO_POSITION (-1) while a row is being
            // removed, which gives a negative index that the range check drops. With a header,
            // adapter position 1 resolves to bill 0.
            int index = getAdapterPosition() - headerCount();
            if (histories != null && index >= 0 && index < histories.size()) {
                onBillClick(histories.get(index));
            }
        }
    }
}
