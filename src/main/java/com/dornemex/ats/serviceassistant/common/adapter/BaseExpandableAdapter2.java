/*
 * Base for holder-driven ExpandableListView adapters: subclasses supply counts, create holders per
 * view type and bind them. getGroupView and getChildView run the same steps. Each reads the row
 * type and takes the holder stored as the recycled view's tag when its type matches, otherwise it
 * creates a holder and tags its view with it. It then writes the group and row positions onto the
 * holder before calling the bind hook. Because the holders extend
 * BaseRecyclerAdapter.BaseViewHolder, those two positions are what notifyListener reports when a
 * row view is tapped.
 */
package com.dornemex.ats.serviceassistant.common.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;

import com.dornemex.ats.serviceassistant.common.click.ViewTouchListener;

/**
 * 使用holder的ExpandableListView adapter：组和子项的holder由子类创建和绑定，
 * 同一类型的行复用holder
 */
public abstract class BaseExpandableAdapter2 extends BaseExpandableListAdapter {

    @Override
    public Object getGroup(int groupPosition) {
        // Always null; subclasses look up their own data inside the bind hooks.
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
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public int getChildType(int groupPosition, int childPosition) {
        // Every child is type 0 unless overridden. A subclass returning more types must also
        // override getChildTypeCount, whose framework default is 1.
        return 0;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        int groupType = getGroupType(groupPosition);
        BaseGroupViewHolder holder = null;
        // The instanceof test is also false for a null tag, so a view without a holder is never
        // cast.
        if (convertView != null && convertView.getTag() instanceof BaseGroupViewHolder) {
            holder = (BaseGroupViewHolder) convertView.getTag();
            // A view created for another type is discarded, so a bind hook never receives a holder
            // of the wrong class or layout.
            if (holder.getViewType() != groupType) {
                holder = null;
            }
        }
        if (holder == null) {
            // onCreateGroupViewHolder must return a holder. setViewType then records the type that
            // the reuse check compares on the next call.
            holder = onCreateGroupViewHolder(parent, groupType);
            holder.setViewType(groupType);
            // Storing the holder as the tag is what lets the next call, given this view as
            // convertView, find it again.
            holder.getView().setTag(holder);
        }
        holder.groupPosition = groupPosition;
        // For a group row both fields carry the group position.
        holder.position = groupPosition;
        onBindGroupViewHolder(holder, isExpanded, groupPosition, groupType);
        return holder.getView();
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        int childType = getChildType(groupPosition, childPosition);
        BaseChildViewHolder holder = null;
        if (convertView != null && convertView.getTag() instanceof BaseChildViewHolder) {
            holder = (BaseChildViewHolder) convertView.getTag();
            if (holder.getViewType() != childType) {
                holder = null;
            }
        }
        if (holder == null) {
            holder = onCreateChildViewHolder(parent, childType);
            holder.setViewType(childType);
            holder.getView().setTag(holder);
        }
        holder.groupPosition = groupPosition;
        // Here position is the child's index inside its group, so a click can be traced through
        // groupPosition and position to one child.
        holder.position = childPosition;
        // The group's type is passed along so that child binding can depend on what kind of group
        // it sits in.
        onBindChildViewHolder(holder, groupPosition, getGroupType(groupPosition), childPosition);
        return holder.getView();
    }

    public abstract BaseGroupViewHolder onCreateGroupViewHolder(ViewGroup parent, int groupType);

    public abstract void onBindGroupViewHolder(BaseGroupViewHolder holder, boolean isExpanded, int groupPosition, int groupType);

    public abstract BaseChildViewHolder onCreateChildViewHolder(ViewGroup parent, int childType);

    public abstract void onBindChildViewHolder(BaseChildViewHolder holder, int groupPosition, int groupType, int childPosition);

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // Child rows count as disabled in the list; taps reach the holder's own click handling
        // instead.
        return false;
    }

    /**
     * 组标题的holder
     */
    public static class BaseGroupViewHolder extends BaseRecyclerAdapter.BaseViewHolder {

        public BaseGroupViewHolder(View itemView) {
            super(itemView);
        }
    }

    /**
     * 子项的holder；position为子项在组内的位置
     */
    public static class BaseChildViewHolder extends BaseRecyclerAdapter.BaseViewHolder {

        public BaseChildViewHolder(View itemView) {
            super(itemView);
        }

        /**
         * The listener is stored by BaseViewHolder and receives taps through notifyListener.
         */
        public BaseChildViewHolder(View itemView, ViewTouchListener listener) {
            super(itemView, listener);
        }
    }
}
