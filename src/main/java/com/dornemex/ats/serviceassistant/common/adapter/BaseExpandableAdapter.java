/*
 * Adapts a list of groups and a parallel list of child lists to an ExpandableListView. Every group
 * row uses one layout and every child row uses another, both obtained through ViewHolder.get,
 * which reuses a recycled row only when it was made for the same layout. Subclasses fill rows in
 * bindGroup and bindChild. getChildView always calls the five-argument bindChild, which by default
 * drops the group and last-child arguments and forwards to the abstract three-argument one.
 */
package com.dornemex.ats.serviceassistant.common.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;

import java.util.List;

/**
 * 分组列表adapter：组和子项各使用一个布局，子类分别绑定组和子项数据
 */
public abstract class BaseExpandableAdapter<G, C> extends BaseExpandableListAdapter {

    protected Context context;
    protected List<G> groups;
    /**
     * children.get(i) holds the children of groups.get(i), so the caller must keep both lists
     * index-aligned.
     */
    protected List<List<C>> children;
    protected int groupLayoutId;
    protected int childLayoutId;

    public BaseExpandableAdapter(Context context, List<G> groups, List<List<C>> children, int groupLayoutId, int childLayoutId) {
        this.context = context;
        this.groups = groups;
        this.children = children;
        this.groupLayoutId = groupLayoutId;
        this.childLayoutId = childLayoutId;
    }

    @Override
    public int getGroupCount() {
        return groups == null ? 0 : groups.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // A null outer list, a group index past its end, or a null inner list all count as zero
        // children. For example, 3 groups but only 2 child lists gives group 2 no children instead
        // of an exception.
        if (children == null || groupPosition >= children.size() || children.get(groupPosition) == null) {
            return 0;
        }
        return children.get(groupPosition).size();
    }

    @Override
    public G getGroup(int groupPosition) {
        // Unlike getGroupCount there is no null guard; the list only asks for positions below the
        // count.
        return groups.get(groupPosition);
    }

    @Override
    public C getChild(int groupPosition, int childPosition) {
        return children.get(groupPosition).get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // Ids are bare positions, so children in different groups share ids; hasStableIds
        // returning false keeps the list from relying on them.
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        // A recycled view made from another layout fails the layoutId check in ViewHolder.get and
        // is inflated afresh instead of being rebound.
        ViewHolder holder = ViewHolder.get(context, convertView, parent, groupLayoutId, groupPosition);
        bindGroup(holder, getGroup(groupPosition), groupPosition);
        return holder.getConvertView();
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        ViewHolder holder = ViewHolder.get(context, convertView, parent, childLayoutId, childPosition);
        bindChild(holder, getChild(groupPosition, childPosition), groupPosition, childPosition, isLastChild);
        return holder.getConvertView();
    }

    protected abstract void bindGroup(ViewHolder holder, G group, int groupPosition);

    protected abstract void bindChild(ViewHolder holder, C child, int childPosition);

    /**
     * 绑定一个子项；默认交给bindChild(holder, child, childPosition)，子类可在此按组或是否最后一项调整样式
     */
    protected void bindChild(ViewHolder holder, C child, int groupPosition, int childPosition, boolean isLastChild) {
        bindChild(holder, child, childPosition);
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // Reporting children as not selectable makes the list treat child rows as disabled, so row
        // views must handle their own clicks.
        return false;
    }
}
