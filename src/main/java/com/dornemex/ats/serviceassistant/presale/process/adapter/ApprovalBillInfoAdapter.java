/*
 * Lays out an approval bill in a RecyclerView. A header comes first, then detail rows from items,
 * then an expand/collapse row when there are more than COLLAPSED_ITEM_COUNT details, then one row
 * per group name. getItemCount, getItemViewType, getDetailItem, getGroupName and getGroupIndex
 * each recompute positions from the same arithmetic and the shared expanded flag, so they must
 * change together. Tapping the expand row flips expanded and redraws everything. Tapping a group
 * name reports that group's index to the listener.
 */
package com.dornemex.ats.serviceassistant.presale.process.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dornemex.ats.serviceassistant.R;
import com.dornemex.ats.serviceassistant.presale.entity.process.ApprovalBillDigest;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Flat list laid out as header, detail rows, an optional expand row, then one row per group name.
 * With no detail items, only the header and group rows are counted.
 */
public class ApprovalBillInfoAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * For example, 8 details shown collapsed give 5 detail rows followed by the expand row.
     */
    private static final int COLLAPSED_ITEM_COUNT = 5;

    /**
     * onCreateViewHolder maps any type not listed here to a group row through its default branch.
     */
    private static final int TYPE_HEADER = -1;
    private static final int TYPE_ITEM = 0;
    private static final int TYPE_GROUP = 1;
    private static final int TYPE_EXPAND = 2;

    private Context context;
    private LayoutInflater inflater;
    /**
     * Read by getItemCount and every position helper, and flipped only by
     * ExpandViewHolder.onClickExpand.
     */
    private boolean expanded;
    private List<String> groupNames;
    private List<ApprovalBillDigest.Item> items;
    /**
     * Only whether a name's entry is null or empty is used here, to show the empty mark.
     */
    private Map<String, ArrayList<ArrayList<ApprovalBillDigest.Item>>> detailsByGroup;
    private AdapterView.OnItemClickListener itemClickListener;

    public ApprovalBillInfoAdapter(Context context, List<String> groupNames, List<ApprovalBillDigest.Item> items,
                                   Map<String, ArrayList<ArrayList<ApprovalBillDigest.Item>>> detailsByGroup) {
        this.context = context;
        this.groupNames = groupNames;
        this.items = items;
        this.detailsByGroup = detailsByGroup;
        inflater = LayoutInflater.from(context);
    }

    public void setOnItemClickListener(AdapterView.OnItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    @Override
    public int getItemViewType(int position) {
        int itemCount = getDetailCount();
        int groupCount = getGroupCount();
        if (itemCount > COLLAPSED_ITEM_COUNT) {
            // For example, with 8 details and 2 groups collapsed, the count is 9 and ePos is 6.
            // Items sit at 1 to 5, the expand row at 6 and the groups at 7 and 8. Expanded, the
            // count is 12 and ePos is 9, so items fill 1 to 8.
            int ePos = getItemCount() - groupCount - 1; // expandPos
            if (position == 0) {
                return TYPE_HEADER;
            } else if (position < ePos) {
                return TYPE_ITEM;
            } else if (position == ePos) {
                return TYPE_EXPAND;
            } else {
                return TYPE_GROUP;
            }
        } else {
            // No expand row exists in this branch. With 3 details and 2 groups the count is 6,
            // items sit at 1 to 3 and groups at 4 and 5. With 0 details, every position after 0 is
            // a group.
            if (position == 0) {
                return TYPE_HEADER;
            } else if (position < getItemCount() - groupCount) {
                return TYPE_ITEM;
            } else {
                return TYPE_GROUP;
            }
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Each type inflates its own layout, and the header holder binds no data.
        switch (viewType) {
            case TYPE_HEADER:
                return new HeaderViewHolder(inflater.inflate(R.layout.item_process_approval_bill_header, parent, false));
            case TYPE_ITEM:
                return new ItemViewHolder(inflater.inflate(R.layout.item_process_approval_bill_item, parent, false));
            case TYPE_EXPAND:
                return new ExpandViewHolder(inflater.inflate(R.layout.item_process_approval_bill_expand, parent, false));
            default:
                return new GroupViewHolder(inflater.inflate(R.layout.item_process_approval_bill_group,
                        parent, false));
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Dispatches on the holder's class, so a HeaderViewHolder matches no branch and nothing is
        // bound.
        if (holder instanceof ExpandViewHolder) {
            ExpandViewHolder expandViewHolder = (ExpandViewHolder) holder;
            if (expanded) {
                expandViewHolder.expandTv.setText(R.string.collapse);
                expandViewHolder.expandTv.setCompoundDrawablesWithIntrinsicBounds(0, 0,
                        R.drawable.icon_collapse_gray, 0);
            } else {
                expandViewHolder.expandTv.setText(R.string.expand);
                expandViewHolder.expandTv.setCompoundDrawablesWithIntrinsicBounds(0, 0,
                        R.drawable.icon_expand_gray, 0);
            }
        } else if (holder instanceof ItemViewHolder) {
            ItemViewHolder itemViewHolder = (ItemViewHolder) holder;
            // Rounds the bottom of the last detail row only when there is no expand row below it.
            // <= includes exactly 5 details.
            if (getDetailCount() <= COLLAPSED_ITEM_COUNT && position == getItemCount() - getGroupCount() - 1) {
                itemViewHolder.contentLayout.setBackground(ContextCompat.getDrawable(context, R.drawable.shape_white_solid_bottom_4));
            } else {
                itemViewHolder.contentLayout.setBackgroundColor(ContextCompat.getColor(context, R.color.white));
            }
            // The header takes position 0, so position 1 reads items index 0.
            ApprovalBillDigest.Item item = getDetailItem(position);
            if (item != null) {
                itemViewHolder.fieldTv.setText(item.field);
                itemViewHolder.valueTv.setText(
                        TextUtils.isEmpty(item.value) ? context.getString(R.string.no_info2) : item.value);
            }
        } else if (holder instanceof GroupViewHolder) {
            GroupViewHolder groupViewHolder = (GroupViewHolder) holder;
            groupViewHolder.nameTv.setText(getGroupName(position));
            // The group index comes from getGroupIndex, which uses the holder's adapter position
            // with the same arithmetic as getGroupName.
            List<ArrayList<ApprovalBillDigest.Item>> details =
                    detailsByGroup.get(groupNames.get(groupViewHolder.getGroupIndex()));
            if (details == null || details.isEmpty()) {
                groupViewHolder.emptyMarkTv.setVisibility(View.VISIBLE);
            } else {
                groupViewHolder.emptyMarkTv.setVisibility(View.GONE);
            }
        }
    }

    private int getDetailCount() {
        return items == null ? 0 : items.size();
    }

    private int getGroupCount() {
        return groupNames == null ? 0 : groupNames.size();
    }

    /**
     * Removes the header offset, for example position 3 reads items.get(2). Positions outside the
     * detail rows give null.
     */
    private ApprovalBillDigest.Item getDetailItem(int position) {
        int index = position - 1;
        if (index >= 0 && index < getDetailCount()) {
            return items.get(index);
        } else {
            return null;
        }
    }

    /**
     * Subtracts the header, and then either the expand row plus the shown detail rows or just the
     * details. With 8 details collapsed, position 7 gives 7-1-1-5 = 0, the first group. With 8
     * details expanded, position 10 gives 10-2-8 = 0.
     */
    private String getGroupName(int position) {
        int detailCount = getDetailCount();
        int index;
        if (detailCount > COLLAPSED_ITEM_COUNT) {
            index = position - 1 - 1 - (expanded ? detailCount : COLLAPSED_ITEM_COUNT);
        } else {
            index = position - 1 - detailCount;
        }
        // Positions that are not group rows give null, which setText shows as empty.
        if (index >= 0 && index < getGroupCount()) {
            return groupNames.get(index);
        } else {
            return null;
        }

    }

    /**
     * With 3 groups, 0 details give 4 rows and 4 details give 8. With 8 details the count is 10
     * collapsed (3+1+6) and 13 expanded (3+2+8).
     */
    @Override
    public int getItemCount() {
        int groupCount = getGroupCount();
        int detailCount = getDetailCount();
        if (detailCount > 0) {
            if (expanded) {
                // The expanded count includes the header, the expand row and every detail.
                return groupCount + 1 + 1 + detailCount;
            } else {
                // With more than 5 details the list shows 5 rows plus the expand row. Otherwise it
                // shows all details and no expand row.
                return groupCount + 1 + (detailCount > COLLAPSED_ITEM_COUNT ? COLLAPSED_ITEM_COUNT + 1 : detailCount);
            }
        } else {
            // Without details, the header is kept, since getItemViewType treats
            // position 0 as the header.
            return groupCount + 1;
        }
    }

    class HeaderViewHolder extends RecyclerView.ViewHolder {
        HeaderViewHolder(View view) {
            super(view);
        }
    }

    class ItemViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.content_layout)
        View contentLayout;
        @BindView(R.id.field_tv)
        TextView fieldTv;
        @BindView(R.id.value_tv)
        TextView valueTv;

        ItemViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }

    }

    class GroupViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.empty_mark_tv)
        TextView emptyMarkTv;
        @BindView(R.id.name_tv)
        TextView nameTv;

        GroupViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }

        @OnClick(R.id.name_tv)
        void onClickGroup() {
            if (itemClickListener != null) {
                // The listener receives a null parent, this row's view, the group index as its
                // position, and 0 as the id.
                itemClickListener.onItemClick(null, itemView, getGroupIndex(), 0);
            }
        }

        /**
         * Mirrors getGroupName's arithmetic but starts from getAdapterPosition and does no range
         * check. The raw result is used both as a groupNames index and as the listener's position.
         */
        int getGroupIndex() {
            int position = getAdapterPosition();
            int detailCount = getDetailCount();
            int index;
            if (detailCount > COLLAPSED_ITEM_COUNT) {
                index = position - 1 - 1 - (expanded ? detailCount : COLLAPSED_ITEM_COUNT);
            } else {
                index = position - 1 - detailCount;
            }
            return index;
        }
    }

    class ExpandViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.expand_tv)
        TextView expandTv;

        ExpandViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }

        @OnClick(R.id.expand_view)
        void onClickExpand() {
            // Flipping changes getItemCount and shifts every group row, so the whole data set is
            // notified rather than single items.
            expanded = !expanded;
            notifyDataSetChanged();
        }

    }

}
