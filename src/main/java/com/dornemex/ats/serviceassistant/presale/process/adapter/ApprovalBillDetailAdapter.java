/*
 * Presents groups of field/value items in an expandable list, one group per entry in groups, with
 * each group's items as children. expandedGroups holds a flag per group position. getChildrenCount
 * reads the flag, and the expand row's click handler flips it and then calls notifyDataSetChanged
 * so that counts and child views are rebuilt. getChildView chooses between an expand row and a
 * field/value row. It reuses the convert view only when the view's tag holds the matching holder
 * type, and each holder stores itself as its view's tag.
 */
package com.dornemex.ats.serviceassistant.presale.process.adapter;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dornemex.ats.serviceassistant.R;
import com.dornemex.ats.serviceassistant.presale.entity.process.ApprovalBillDigest;

import java.util.ArrayList;
import java.util.List;

public class ApprovalBillDetailAdapter extends BaseExpandableListAdapter {

    /**
     * A group whose item count is above this gets an expand row as its last child, and while
     * collapsed it reports Integer.MAX_VALUE children.
     */
    private static final int MAX_CHILD_COUNT = Integer.MAX_VALUE - 1;

    private Context context;
    private LayoutInflater inflater;
    private List<ArrayList<ApprovalBillDigest.Item>> groups;
    /**
     * SparseBooleanArray.get returns false for keys never put, so untouched groups read as
     * collapsed.
     */
    private SparseBooleanArray expandedGroups;

    public ApprovalBillDetailAdapter(Context context, List<ArrayList<ApprovalBillDigest.Item>> groups) {
        this.context = context;
        this.groups = groups;
        // This is only a capacity hint. Entries are added in getChildrenCount and onClickExpand.
        expandedGroups = new SparseBooleanArray(getGroupCount());
        inflater = LayoutInflater.from(context);
    }

    /**
     * Replaces the data without notifying, so callers must call notifyDataSetChanged afterwards.
     * expandedGroups keeps its flags under the old positions.
     */
    public void setGroups(List<ArrayList<ApprovalBillDigest.Item>> groups) {
        this.groups = groups;
    }

    @Override
    public void notifyDataSetChanged() {
        super.notifyDataSetChanged();
    }

    @Override
    public void notifyDataSetInvalidated() {
        super.notifyDataSetInvalidated();
    }

    @Override
    public int getGroupCount() {
        return groups == null ? 0 : groups.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // A null or empty group list gives zero children instead of failing on get(groupPosition).
        if (groups == null || groups.isEmpty()) return 0;
        // When the array holds fewer entries than groupPosition, false is put for every current
        // group. For example, with 3 groups and an empty array, a call for position 1 puts false
        // at 0, 1 and 2. A call for position 0 does not, since 0 < 0 is false.
        if (expandedGroups.size() < groupPosition) {
            for (int j = 0; j < getGroupCount(); j++) {
                expandedGroups.put(j, false);
            }
        }
        // groupPosition must be below getGroupCount or get throws.
        int count = groups.get(groupPosition).size();
        // Collapsed, a group with 4 items reports 4 children. Expanded, it reports 5, and the
        // extra child is the last one.
        if (!expandedGroups.get(groupPosition)) {
            return count > MAX_CHILD_COUNT ? Integer.MAX_VALUE : count;
        } else {
            return count + 1;
        }
    }

    @Override
    public Object getGroup(int groupPosition) {
        if (groups == null || groups.isEmpty()) return null;
        return groups.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return getItem(groupPosition, childPosition);
    }

    /**
     * Returns null when groups is null or empty, or when childPosition is at or past the group's
     * end, as with the extra child of an expanded group. groupPosition itself is not
     * range-checked.
     */
    public ApprovalBillDigest.Item getItem(int groupPosition, int childPosition) {
        if (groups == null || groups.isEmpty()) return null;
        List<ApprovalBillDigest.Item> group = groups.get(groupPosition);
        if (group.size() > childPosition) {
            return group.get(childPosition);
        } else {
            return null;
        }
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    /**
     * Ids are plain positions, consistent with hasStableIds returning false.
     */
    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View view, ViewGroup viewGroup) {
        // The convert view is reused as is, and no group data is bound to the header layout.
        if (view == null) {
            view = inflater.inflate(R.layout.item_process_approval_bill_header, viewGroup, false);
        }
        return view;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View view, ViewGroup viewGroup) {
        // The expand row takes the last child slot only when the group's size exceeds
        // MAX_CHILD_COUNT. Every other last child is drawn as a field/value row.
        if (isLastChild && groups.get(groupPosition).size() > MAX_CHILD_COUNT) {
            ExpandViewHolder holder;
            // Both row kinds can come back as convert views, so the tag type decides whether a
            // view can be reused.
            if (view != null && view.getTag() instanceof ExpandViewHolder) {
                holder = (ExpandViewHolder) view.getTag();
            } else {
                view = inflater.inflate(R.layout.item_process_approval_bill_expand, viewGroup, false);
                holder = new ExpandViewHolder(view);
            }
            // Refreshed on every bind because a recycled holder may have served another group, and
            // onClickExpand toggles whichever position is stored here.
            holder.setPosition(groupPosition);
            if (expandedGroups.get(groupPosition)) {
                holder.expandTv.setText(R.string.collapse);
                holder.expandTv.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.icon_collapse_gray, 0);
            } else {
                holder.expandTv.setText(R.string.expand);
                holder.expandTv.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.icon_expand_gray, 0);
            }
        } else {
            ItemViewHolder holder;
            if (view != null && view.getTag() instanceof ItemViewHolder) {
                holder = (ItemViewHolder) view.getTag();
            } else {
                view = inflater.inflate(R.layout.item_process_approval_bill_item, viewGroup, false);
                holder = new ItemViewHolder(view);
            }
            // The background is set on every bind because recycled rows may have been last or not
            // last before. The last child gets the rounded-bottom shape.
            if (isLastChild) {
                holder.contentLayout.setBackground(ContextCompat.getDrawable(context, R.drawable.shape_white_solid_bottom_4));
            } else {
                holder.contentLayout.setBackgroundColor(ContextCompat.getColor(context, R.color.white));
            }
            ApprovalBillDigest.Item item = getItem(groupPosition, childPosition);
            if (item != null) {
                holder.fieldTv.setText(item.field);
                // An empty or null value shows the no_info2 string instead of a blank.
                holder.valueTv.setText(TextUtils.isEmpty(item.value) ? context.getString(R.string.no_info2) : item.value);
            }
        }
        return view;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return false;
    }

    class ItemViewHolder {

        @BindView(R.id.content_layout)
        View contentLayout;
        @BindView(R.id.field_tv)
        TextView fieldTv;
        @BindView(R.id.value_tv)
        TextView valueTv;

        ItemViewHolder(View view) {
            ButterKnife.bind(this, view);
            // The tag is what getChildView checks to reuse this holder.
            view.setTag(this);
        }

    }

    class ExpandViewHolder {

        @BindView(R.id.expand_tv)
        TextView expandTv;

        /**
         * Group this row toggles, set by getChildView.
         */
        int position;

        ExpandViewHolder(View view) {
            ButterKnife.bind(this, view);
            view.setTag(this);
        }

        public void setPosition(int position) {
            this.position = position;
        }

        @OnClick(R.id.expand_view)
        void onClickExpand() {
            // Flips this group's flag, then notifies so getChildrenCount and getChildView rerun
            // with the new state.
            expandedGroups.put(position, !expandedGroups.get(position));
            notifyDataSetChanged();
        }

    }

}
