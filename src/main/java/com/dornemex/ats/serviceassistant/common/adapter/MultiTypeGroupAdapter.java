/*
 * Expandable adapter in which group rows share one layout bound by convertGroup, and each child
 * row is drawn by the first ItemDelegate whose isForViewType accepts it, its index serving as the
 * child type. A group with no children can instead show one placeholder row. The delegate at the
 * same index as the group supplies it through createEmptyView, the view is cached per group, and
 * it gets an extra child type just past the delegate indices. getChildrenCount, getChildType and
 * getChildView all consult showsEmptyView, so count, type and view stay consistent for a
 * placeholder group.
 */
package com.dornemex.ats.serviceassistant.common.adapter;

import android.content.Context;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 分组列表adapter：组标题使用同一布局，子项按类型由ItemDelegate绘制。
 * 子项为空的组显示与组序号相同的ItemDelegate提供的空视图（若有）。
 */
public abstract class MultiTypeGroupAdapter<G, C> extends BaseExpandableListAdapter {

    protected Context context;
    protected List<G> groupList;
    protected List<List<C>> childList;
    protected int groupLayoutId;
    /**
     * A delegate's index serves both as its child type and as the group whose empty view it may
     * provide.
     */
    private List<ItemDelegate<C>> delegates = new ArrayList<>();
    /**
     * Keyed by group position, so each group reuses one placeholder View instance. A null from
     * createEmptyView is not stored, so that delegate is asked again on the next call.
     */
    private SparseArray<View> emptyViews = new SparseArray<>();

    public MultiTypeGroupAdapter(Context context, List<G> groups, List<List<C>> children, int groupLayoutId) {
        this.context = context;
        this.groupList = groups;
        this.childList = children;
        this.groupLayoutId = groupLayoutId;
    }

    public MultiTypeGroupAdapter<G, C> addItemDelegate(ItemDelegate<C> delegate) {
        delegates.add(delegate);
        return this;
    }

    @Override
    public int getGroupCount() {
        return groupList == null ? 0 : groupList.size();
    }

    private int getChildSize(int groupPosition) {
        // A null outer list, a missing group entry or a null inner list all count as zero
        // children.
        if (childList == null || groupPosition >= childList.size() || childList.get(groupPosition) == null) {
            return 0;
        }
        return childList.get(groupPosition).size();
    }

    private View getEmptyView(int groupPosition) {
        // Groups at or past the delegate count never get a placeholder. For example, with 2
        // delegates an empty group 3 simply has 0 children.
        if (groupPosition >= delegates.size()) {
            return null;
        }
        View view = emptyViews.get(groupPosition);
        if (view == null) {
            view = delegates.get(groupPosition).createEmptyView();
            if (view != null) {
                emptyViews.put(groupPosition, view);
            }
        }
        return view;
    }

    private boolean showsEmptyView(int groupPosition) {
        // getChildSize is tested first, so createEmptyView is never called for a group that has
        // children.
        return getChildSize(groupPosition) == 0 && getEmptyView(groupPosition) != null;
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        if (showsEmptyView(groupPosition)) {
            // The placeholder occupies exactly one child row.
            return 1;
        }
        return getChildSize(groupPosition);
    }

    @Override
    public G getGroup(int groupPosition) {
        return groupList.get(groupPosition);
    }

    @Override
    public C getChild(int groupPosition, int childPosition) {
        // Returning null for an empty group keeps a placeholder row from indexing into an empty
        // list.
        if (getChildSize(groupPosition) == 0) {
            return null;
        }
        return childList.get(groupPosition).get(childPosition);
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

    /**
     * With 2 delegates, children use types 0 and 1 and the placeholder uses type 2, for a count of
     * 3.
     */
    @Override
    public int getChildTypeCount() {
        // 每个代理一种类型，再加上空视图
        return delegates.size() + 1;
    }

    @Override
    public int getChildType(int groupPosition, int childPosition) {
        if (showsEmptyView(groupPosition)) {
            // This equals delegates.size(), the extra slot counted by getChildTypeCount, so the
            // placeholder never shares a recycling pool with a delegate row type.
            return delegates.size();
        }
        // Only reached for groups with real children, because a group with no children and no
        // placeholder has a child count of 0.
        return delegates.indexOf(findDelegate(getChild(groupPosition, childPosition), childPosition));
    }

    private ItemDelegate<C> findDelegate(C item, int position) {
        for (ItemDelegate<C> delegate : delegates) {
            if (delegate.isForViewType(item, position)) {
                return delegate;
            }
        }
        throw new IllegalStateException("No ItemDelegate for child " + position);
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        ViewHolder holder = ViewHolder.get(context, convertView, parent, groupLayoutId, groupPosition);
        convertGroup(holder, getGroup(groupPosition), groupPosition);
        return holder.getConvertView();
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        if (showsEmptyView(groupPosition)) {
            // The cached view is returned as-is: convertView is ignored and no ViewHolder is
            // attached.
            return getEmptyView(groupPosition);
        }
        C child = getChild(groupPosition, childPosition);
        ItemDelegate<C> delegate = findDelegate(child, childPosition);
        // The layout comes from the child's delegate, so a recycled row of another type is
        // inflated afresh rather than rebound.
        ViewHolder holder = ViewHolder.get(context, convertView, parent, delegate.getItemViewLayoutId(), childPosition);
        convertChild(holder, child, childPosition, isLastChild);
        return holder.getConvertView();
    }

    protected abstract void convertGroup(ViewHolder holder, G group, int groupPosition);

    /**
     * 由负责该子项的ItemDelegate绑定数据；子类可在此之后调整行的样式
     */
    protected void convertChild(ViewHolder holder, C item, int position, boolean isLastChild) {
        // Only the child position reaches the delegate, not the group. Subclasses that override
        // this can use isLastChild after calling through.
        findDelegate(item, position).convert(holder, item, position);
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return false;
    }
}
