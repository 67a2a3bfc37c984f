/*
 * Base for ExpandableListView adapters built on view holders. Subclasses supply group and child
 * counts, view types, and the hooks that create and bind holders; this class handles view
 * recycling. getGroupView and getChildView reuse the holder stored as the recycled view's tag
 * while its view type still matches, otherwise they create a new holder. They then record the
 * positions and call the bind hook. Holders forward clicks with their group and child positions to
 * an OnAdapterClickListener.
 */
package com.dornemex.ats.serviceassistant.common.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;

import com.dornemex.ats.serviceassistant.common.serve.listener.OnAdapterClickListener;

public abstract class HolderExpandListAdapter extends BaseExpandableListAdapter {

    @Override
    public final int getGroupCount() {
        return getGroupItemCount();
    }

    /**
     * Every group is type 0 by default; override this together with onCreateGroupViewHolder to
     * vary group layouts.
     */
    public int getGroupItemViewType(int groupPosition) {
        return 0;
    }

    public abstract int getGroupItemCount();

    public abstract int getItemCount(int groupPosition);

    public abstract int getItemViewType(int groupPosition, int childPosition);

    @Override
    public final int getChildrenCount(int groupPosition) {
        return getItemCount(groupPosition);
    }

    /**
     * getGroup and getChild return null, so the item data stays in the subclass and the framework
     * gets no item objects.
     */
    @Override
    public Object getGroup(int groupPosition) {
        return null;
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return null;
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // Packs group and child positions into one id with the framework's combined-id scheme; the
        // ids are positional, matching hasStableIds returning false.
        return this.getCombinedChildId(groupPosition, childPosition);
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        int type = getGroupItemViewType(groupPosition);
        GroupViewHolder holder;
        if (convertView == null) {
            holder = createGroupViewHolder(parent, type);
        } else {
            // A recycled view passed in here must come from this adapter, whose holders tag their
            // views in setGroupViewHolder.
            holder = (GroupViewHolder) convertView.getTag();
            // A recycled view of another group type cannot be rebound. For example, a type-1 group
            // offered a type-0 view gets a new holder and view.
            if (type != holder.getViewType()) {
                holder = createGroupViewHolder(parent, type);
            }
        }
        // The position is written before binding so that a click on a reused view reports the
        // group it shows now, not the one it showed before.
        holder.groupPosition = groupPosition;
        onBindGroupViewHolder(holder, isExpanded, type, groupPosition);
        return holder.getView();
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        int type = getItemViewType(groupPosition, childPosition);
        ViewHolder holder;
        if (convertView == null) {
            holder = createViewHolder(parent, type);
        } else {
            holder = (ViewHolder) convertView.getTag();
            if (type != holder.getViewType()) {
                holder = createViewHolder(parent, type);
            }
        }
        holder.groupPosition = groupPosition;
        // Both positions are refreshed on each bind for the same reason as groups.
        holder.position = childPosition;
        onBindViewHolder(holder, type, groupPosition, childPosition);
        return holder.getView();
    }

    private ViewHolder createViewHolder(ViewGroup parent, int type) {
        ViewHolder holder = onCreateViewHolder(parent, type);
        setViewHolder(holder, type);
        return holder;
    }

    private GroupViewHolder createGroupViewHolder(ViewGroup parent, int type) {
        GroupViewHolder holder = onCreateGroupViewHolder(parent, type);
        setGroupViewHolder(holder, type);
        return holder;
    }

    /**
     * Stores the type for later reuse checks and tags the view so getChildView can recover the
     * holder from a recycled view.
     */
    private void setViewHolder(ViewHolder holder, int type) {
        holder.setViewType(type);
        holder.getView().setTag(holder);
    }

    private void setGroupViewHolder(GroupViewHolder holder, int type) {
        holder.setViewType(type);
        holder.getView().setTag(holder);
    }

    public abstract ViewHolder onCreateViewHolder(ViewGroup parent, int viewType);

    public abstract GroupViewHolder onCreateGroupViewHolder(ViewGroup parent, int viewType);

    public abstract void onBindViewHolder(ViewHolder holder, int viewType, int groupPosition, int childPosition);

    public abstract void onBindGroupViewHolder(GroupViewHolder holder, boolean isExpanded, int viewType, int groupPosition);

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return false;
    }

    /**
     * Child holder that adds the group position, so clicks and data changes report the group and
     * child instead of the base class's group 0.
     */
    public static class ViewHolder extends HolderListAdapter.ViewHolder {

        public int groupPosition = -1;

        public ViewHolder(View itemView) {
            super(itemView);
        }

        public ViewHolder(View itemView, OnAdapterClickListener onClickListener) {
            super(itemView, onClickListener);
        }

        @Override
        public void onClick(View view) {
            if (clickListener != null) {
                clickListener.onClick(view, groupPosition, position);
            }
        }

        @Override
        public void onDataChange(View view) {
            if (clickListener != null) {
                clickListener.onDataChange(view, groupPosition, position);
            }
        }
    }

    public static class GroupViewHolder extends HolderListAdapter.ViewHolder {

        /**
         * Set by getGroupView on each bind; it stays -1 until then.
         */
        public int groupPosition = -1;

        public GroupViewHolder(View itemView) {
            super(itemView);

        }

        @Override
        public void onClick(View view) {
            // getGroupView never sets position, so a group click reports groupPosition with
            // position still at -1 unless a subclass sets it.
            if (clickListener != null) {
                clickListener.onClick(view, groupPosition, position);
            }
        }
    }

}
