/*
 * A three-column grid RecyclerView whose ExpandMoreAdapter shows at most eight data items and,
 * when there are more, a ninth "more" cell. The static factories build the cell views in code, and
 * ItemHolder and MoreHolder cast those views so adapter subclasses can create holders from them
 * and bind either an item or the "more" label.
 */
package com.dornemex.ats.serviceassistant.common.view.containers;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import java.util.List;

/**
 * 三列网格的选项列表：最多显示MAX_ITEM_COUNT项，多出时最后一格显示"更多"。
 * 选项和"更多"格子由ExpandMoreAdapter的子类创建和绑定
 */
public class ExpandMoreRecycleView extends RecyclerView {

    private static final int SPAN_COUNT = 3;

    public ExpandMoreRecycleView(Context context) {
        this(context, null);
    }

    public ExpandMoreRecycleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setLayoutManager(new GridLayoutManager(context, SPAN_COUNT));
    }

    /**
     * 选项格子：一个CheckBox
     */
    public static View createItemView(Context context) {
        CheckBox checkBox = new CheckBox(context);
        // Removing the button drawable leaves only the centered text, so no check box mark is
        // shown.
        checkBox.setButtonDrawable(null);
        checkBox.setGravity(Gravity.CENTER);
        checkBox.setSingleLine();
        checkBox.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
        // 8dp converted to pixels with the screen density; at density 2.0 this is 16px on each
        // side.
        int padding = (int) (8 * context.getResources().getDisplayMetrics().density);
        checkBox.setPadding(padding, padding, padding, padding);
        // MATCH_PARENT width makes the cell fill its grid column.
        checkBox.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return checkBox;
    }

    /**
     * "更多"格子：一个TextView
     */
    public static View createMoreView(Context context) {
        TextView textView = new TextView(context);
        textView.setGravity(Gravity.CENTER);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
        textView.setTextColor(Color.parseColor("#3399FF"));
        int padding = (int) (8 * context.getResources().getDisplayMetrics().density);
        textView.setPadding(padding, padding, padding, padding);
        textView.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return textView;
    }

    public static class ItemHolder extends RecyclerView.ViewHolder {

        public CheckBox checkBox;

        public ItemHolder(View itemView) {
            super(itemView);
            // The cast requires the item view to be a CheckBox, such as one from createItemView;
            // any other view throws ClassCastException.
            checkBox = (CheckBox) itemView;
        }
    }

    public static class MoreHolder extends RecyclerView.ViewHolder {

        public TextView moreView;

        public MoreHolder(View itemView) {
            super(itemView);
            // Same rule as ItemHolder: the view must be a TextView, such as one from
            // createMoreView.
            moreView = (TextView) itemView;
        }
    }

    /**
     * 最多显示MAX_ITEM_COUNT个选项，数据更多时追加一个"更多"格子
     */
    public static abstract class ExpandMoreAdapter<T> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        public static final int MAX_ITEM_COUNT = 8;
        private static final int TYPE_ITEM = 0;
        private static final int TYPE_MORE = 1;

        /**
         * Kept by reference; after changing the list in place, a notify call is needed for the
         * grid to update.
         */
        protected List<T> dataList;

        public void setData(List<T> dataList) {
            this.dataList = dataList;
            notifyDataSetChanged();
        }

        private int getDataSize() {
            return dataList == null ? 0 : dataList.size();
        }

        private boolean hasMore() {
            return getDataSize() > MAX_ITEM_COUNT;
        }

        @Override
        public int getItemCount() {
            // Example: 12 items give 9 cells (8 items plus "more"); exactly 8 items give 8 cells;
            // a null list gives 0.
            return hasMore() ? MAX_ITEM_COUNT + 1 : getDataSize();
        }

        @Override
        public int getItemViewType(int position) {
            // Only position 8, the ninth cell, becomes the "more" cell, and only when the data has
            // more than eight items.
            return hasMore() && position == MAX_ITEM_COUNT ? TYPE_MORE : TYPE_ITEM;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return viewType == TYPE_MORE ? createMoreHolder(parent) : createItemViewHolder(parent);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            if (getItemViewType(position) == TYPE_MORE) {
                bindMoreHolder(holder, position);
            } else {
                // Item positions are below both MAX_ITEM_COUNT and the data size, so get(position)
                // stays in range.
                bindItemViewHolder(holder, dataList.get(position), position);
            }
        }

        public abstract RecyclerView.ViewHolder createItemViewHolder(ViewGroup parent);

        public abstract RecyclerView.ViewHolder createMoreHolder(ViewGroup parent);

        public abstract void bindItemViewHolder(RecyclerView.ViewHolder holder, T item, int position);

        public abstract void bindMoreHolder(RecyclerView.ViewHolder holder, int position);
    }
}
