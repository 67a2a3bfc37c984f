/*
 * Abstract GridLayout that keeps a data list in step with one child view per item, each tagged
 * with a ViewHolder holding its position and item. Subclasses create the item view and its layout
 * params and bind the data; setData appends items, removeViewAt drops the matching item and
 * renumbers the tags, and clicks go first to a listener, then to overridable hooks.
 */
package com.dornemex.ats.serviceassistant.common.view.layouts;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.GridLayout;

import java.util.ArrayList;
import java.util.List;

public abstract class GridView<T> extends GridLayout implements View.OnClickListener, View.OnLongClickListener {

    protected List<T> data = new ArrayList<>();

    protected OnItemClickListener onItemClickListener;
    protected OnItemLongClickListener onItemLongClickListener;

    public GridView(Context context) {
        super(context);
    }

    public GridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        onItemClickListener = listener;
    }

    public void setOnItemLongClickListener(OnItemLongClickListener listener) {
        onItemLongClickListener = listener;
    }

    protected abstract View createItemView();

    protected abstract GridLayout.LayoutParams createLayoutParams();

    protected abstract void bindView(T data, ViewHolder viewHolder);

    /**
     * Appends rather than replaces: new items take positions after those already held, so 3
     * existing items plus 2 new ones give positions 3 and 4.
     */
    public void setData(List<T> datas) {
        if (datas == null) {
            return;
        }
        int start = data.size();
        data.addAll(datas);
        int count = datas.size();
        for (int i = 0; i < count; i++) {
            addItem(datas.get(i), start + i);
        }
    }

    @Override
    public void removeAllViews() {
        // Clearing data as well keeps positions and list indices aligned for later setData calls.
        super.removeAllViews();
        data.clear();
    }

    public List<T> getData() {
        return data;
    }

    public T getItem(int index) {
        if (data == null || index >= data.size()) {
            return null;
        }
        return data.get(index);
    }

    public int getDataSize() {
        return data == null ? 0 : data.size();
    }

    protected View addItem(T item, int index) {
        View childView = createItemView();
        childView.setOnClickListener(this);
        childView.setOnLongClickListener(this);

        // createItemView must return a view whose tag is a ViewHolder, since its fields are
        // written here without a check.
        ViewHolder tag = (ViewHolder) childView.getTag();
        tag.position = index;
        tag.data = item;
        bindView(item, tag);

        LayoutParams params = createLayoutParams();
        childView.setLayoutParams(params);
        addView(childView, index);
        return childView;
    }

    @Override
    public void removeViewAt(int index) {
        super.removeViewAt(index);
        // A child with no data entry is removed without touching the list; otherwise its item goes
        // too and the remaining children are renumbered to their new index.
        if (index >= data.size()) { // wrong index
            return;
        }
        data.remove(index);
        updateTags();
    }

    private void updateTags() {
        for (int i = 0, count = getChildCount(); i < count; i++) {
            View childView = getChildAt(i);
            ViewHolder tag = (ViewHolder) childView.getTag();
            if (tag != null) {
                tag.position = i;
            }
        }
    }

    @Override
    public final void onClick(View view) {
        ViewHolder tag = (ViewHolder) view.getTag();
        // The subclass hook runs only when no listener is set or the listener returns false; the
        // trailing id argument is always 0.
        if (onItemClickListener == null || !onItemClickListener.onGridItemClick(this, view, tag.position, 0)) {
            onItemClick(view);
        }
    }

    protected void onItemClick(View view) {
    }

    @Override
    public final boolean onLongClick(View view) {
        ViewHolder tag = (ViewHolder) view.getTag();
        // Reports the long click consumed when the listener handled it, else returns whatever the
        // subclass hook returns, which is false by default.
        if (onItemLongClickListener == null || !onItemLongClickListener.onItemLongClick(this, view, tag.position, 0)) {
            return onItemLongClick(view);
        }
        return true;
    }

    protected boolean onItemLongClick(View view) {
        return false;
    }


    public interface OnItemClickListener {
        boolean onGridItemClick(GridView gridView, View view, int index, long l);
    }

    public interface OnItemLongClickListener {
        boolean onItemLongClick(GridView gridView, View view, int index, long l);
    }

    public static class ViewHolder<T> {
        public int position;
        public T data;
    }
}
