/*
 * Feeds an ExpandableListView from a list of Gather lists, with one inner list per group. Index 0
 * of each inner list is shown as the group row and the remaining entries as its children, so the
 * child count, the child lookup and the child view all shift child positions by one. Group and
 * child rows are inflated once, recycled through a holder kept in the view's tag, and filled with
 * the entry's name and its amount after a yuan sign.
 */
package com.dornemex.ats.serviceassistant.aftersale.repair.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import com.dornemex.ats.serviceassistant.R;
import com.dornemex.ats.serviceassistant.common.utils.StringUtils;
import com.dornemex.ats.serviceassistant.entity.business.RepairEntity.Gather;

import java.util.List;

public class GatherAdapter extends BaseExpandableListAdapter {
    private Context context;
    private LayoutInflater inflater;
    /**
     * Held by reference as passed in, so changes the caller makes to these lists show up the next
     * time rows are bound.
     */
    private List<List<Gather>> groups;

    public GatherAdapter(Context context, List<List<Gather>> list) {
        this.context = context;
        this.groups = list;
        this.inflater = LayoutInflater.from(context);
    }

    /**
     * Returns the summary entry at index 0, or null for an empty group; getGroupView then skips
     * binding, so a recycled row keeps its earlier text.
     */
    public Gather getGroupGather(int groupPosition) {
        List<Gather> list = this.groups.get(groupPosition);
        if (!list.isEmpty()) {
            return list.get(0);
        }
        return null;
    }

    // The first entry of each group list is the group summary, the children follow it.
    public Gather getChildGather(int groupPosition, int childPosition) {
        List<Gather> list = this.groups.get(groupPosition);
        // Example: for a group list of size 3, child 0 reads index 1 and child 1 reads index 2,
        // while child 2 fails the size check and returns null.
        if (list.size() > childPosition + 1) {
            return list.get(childPosition + 1);
        }
        return null;
    }

    @Override
    public int getGroupCount() {
        // A null outer list counts as zero groups.
        return this.groups == null ? 0 : this.groups.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // Children exclude the summary entry, so a list of size n reports n - 1 children, and an empty list none.
        return Math.max(0, this.groups.get(groupPosition).size() - 1);
    }

    @Override
    public Object getGroup(int groupPosition) {
        return getGroupGather(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return getChildGather(groupPosition, childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        // Every group and child reports id 0, which matches hasStableIds returning false.
        return 0;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return 0;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        GroupHolder holder;
        if (convertView == null) {
            // Inflated without a parent, so the row root's layout_* attributes are not resolved
            // against the list.
            convertView = this.inflater.inflate(R.layout.item_settle_detail_group, null);
            // The holder constructor stores itself as the view's tag, which the getTag cast in the
            // else branch depends on.
            holder = new GroupHolder(convertView);
            holder.nameView = (TextView) convertView.findViewById(R.id.settle_way_tv);
            holder.moneyView = (TextView) convertView.findViewById(R.id.money_tv);
        } else {
            holder = (GroupHolder) convertView.getTag();
        }
        Gather gather = getGroupGather(groupPosition);
        if (gather != null) {
            holder.nameView.setText(gather.name);
            holder.moneyView.setText("￥" + StringUtils.formatTwoDecimals(gather.amount));
        }
        return convertView;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        ChildHolder holder;
        if (convertView == null) {
            // Child rows use a separate layout and holder type, so group and child views are never
            // recycled into each other's holder cast.
            convertView = this.inflater.inflate(R.layout.item_settle_detail_child, null);
            holder = new ChildHolder(convertView);
            holder.nameView = (TextView) convertView.findViewById(R.id.settle_child_tv);
            holder.moneyView = (TextView) convertView.findViewById(R.id.money_tv);
        } else {
            holder = (ChildHolder) convertView.getTag();
        }
        // The one-place shift that skips the summary entry happens inside getChildGather, not
        // here.
        Gather gather = getChildGather(groupPosition, childPosition);
        if (gather != null) {
            holder.nameView.setText(gather.name);
            holder.moneyView.setText("￥" + StringUtils.formatTwoDecimals(gather.amount));
        }
        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // Child rows show values only and never take selection.
        return false;
    }

    /**
     * Holds a child row's views; the constructor registers the holder as the row's tag, so a
     * recycled row returns it through getTag.
     */
    class ChildHolder {
        TextView nameView;
        TextView moneyView;
        View itemView;

        public ChildHolder(View itemView) {
            this.itemView = itemView;
            itemView.setTag(this);
        }
    }

    class GroupHolder {
        TextView nameView;
        TextView moneyView;
        View itemView;

        public GroupHolder(View itemView) {
            this.itemView = itemView;
            itemView.setTag(this);
        }
    }
}
