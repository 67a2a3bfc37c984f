/*
 * Expandable adapter in which every group row uses one layout bound by convertParent. Each child
 * row is drawn by the first registered ItemViewDelegate whose isForViewType accepts it. The
 * delegate's index is the child type reported to the list, and its layout id is what
 * ViewHolder.get inflates or matches on reuse. Group and child lists are index-aligned, so
 * mChildList.get(i) holds the children of mParentList.get(i). Delegates should be registered
 * before the adapter is attached, since the list reads the type count then.
 */
package com.dornemex.ats.serviceassistant.common.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 可扩展ExpandableListView adapter：父项使用同一布局，子项按类型由ItemViewDelegate绘制
 */
public abstract class MultiExpandaleAdapter<P, C> extends BaseExpandableListAdapter {

    protected Context mContext;
    protected List<P> mParentList;
    protected List<List<C>> mChildList;
    protected int mParentLayout;
    /**
     * Order matters: the first accepting delegate is used, and its index is the child type.
     */
    private List<ItemViewDelegate<C>> delegates = new ArrayList<>();

    public MultiExpandaleAdapter(Context mContext, List<P> mParentList, List<List<C>> mChildList, int mParentLayout) {
        this.mContext = mContext;
        this.mParentList = mParentList;
        this.mChildList = mChildList;
        this.mParentLayout = mParentLayout;
    }

    public MultiExpandaleAdapter<P, C> addItemViewDelegate(ItemViewDelegate<C> delegate) {
        delegates.add(delegate);
        return this;
    }

    @Override
    public int getGroupCount() {
        return mParentList == null ? 0 : mParentList.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // A null outer list, a missing group entry or a null inner list all give zero children
        // instead of an exception.
        if (mChildList == null || groupPosition >= mChildList.size() || mChildList.get(groupPosition) == null) {
            return 0;
        }
        return mChildList.get(groupPosition).size();
    }

    @Override
    public P getGroup(int groupPosition) {
        return mParentList.get(groupPosition);
    }

    @Override
    public C getChild(int groupPosition, int childPosition) {
        return mChildList.get(groupPosition).get(childPosition);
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
    public int getChildTypeCount() {
        // The value is at least 1, so the list gets a valid count even before any delegate is
        // added.
        return Math.max(1, delegates.size());
    }

    @Override
    public int getChildType(int groupPosition, int childPosition) {
        // For example, a child accepted only by the second registered delegate gets type 1.
        // findDelegate throws if none accepts the child.
        return delegates.indexOf(findDelegate(getChild(groupPosition, childPosition), childPosition));
    }

    /**
     * This is a linear scan on every call; getChildType and getChildView each run it for the same
     * child.
     */
    private ItemViewDelegate<C> findDelegate(C item, int position) {
        for (ItemViewDelegate<C> delegate : delegates) {
            if (delegate.isForViewType(item, position)) {
                return delegate;
            }
        }
        throw new IllegalStateException("No ItemViewDelegate for child " + position);
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        // The position handed to the holder is the group position.
        ViewHolder holder = ViewHolder.get(mContext, convertView, parent, mParentLayout, groupPosition);
        convertParent(holder, getGroup(groupPosition), groupPosition);
        return holder.getConvertView();
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        C child = getChild(groupPosition, childPosition);
        // The layout comes from the child's delegate, so a recycled row from another child type
        // has a different layout id and is inflated afresh.
        ViewHolder holder = ViewHolder.get(mContext, convertView, parent,
                findDelegate(child, childPosition).getItemViewLayoutId(), childPosition);
        convertChild(holder, child, childPosition, isLastChild);
        return holder.getConvertView();
    }

    protected abstract void convertParent(ViewHolder holder, P item, int groupPosition);

    /**
     * 由负责该子项的ItemViewDelegate绑定数据；子类可在此之后调整行的样式
     */
    protected void convertChild(ViewHolder holder, C item, int position, boolean isLastChild) {
        // Only the child position reaches the delegate, not the group. Subclasses that override
        // this can use isLastChild after calling through.
        findDelegate(item, position).convert(holder, item, position);
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // Child rows are reported as disabled, so taps must be handled by views inside the row.
        return false;
    }
}
