/*
 * Feeds a table made of three RecyclerViews: a header row of column captions, a left column of row
 * labels, and a content area whose horizontal items are each a vertical list for one column.
 * setData stores captions, labels and rows without notifying, so callers follow it with
 * notifyDataSetChanged. The inner adapters then read those shared lists through the outer
 * instance. Subclasses create holders in three styles and bind captions, labels and cell values.
 * The column count follows captions and the row count follows rows, so shorter labels or rows bind
 * null.
 */
package com.dornemex.ats.serviceassistant.common.view.containers.excel;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

/**
 * ExcelTableView的数据适配器：提供表头(各列标题)、左列(各行标题)和内容三部分的RecyclerView adapter。
 * 内容横向排列，每一列是一个竖向列表；单元格视图由子类按普通、辅助、加粗三种样式创建并绑定：
 * 表头用加粗样式，左列用辅助样式，内容用普通样式
 */
public abstract class ExcelBaseAdapter {

    protected Context context;
    /**
     * 每行的高度，由ExcelTableView设置；为0时单元格使用默认布局参数
     */
    protected int itemHeight;
    /**
     * Stays 0 until setVerticalOffset is called; a value of 0 skips the scroll when a column is
     * bound.
     */
    private int verticalOffset;
    private List<?> captions;
    private List<?> labels;
    /**
     * rows.get(r).get(c) is one cell. A null row, or one with fewer cells than there are captions,
     * binds null cells instead of failing.
     */
    private List<? extends List<?>> rows;

    /**
     * Created once and returned by the getters, so the table can attach them before any data
     * arrives; with no data they report zero items.
     */
    private final HeaderAdapter headerAdapter = new HeaderAdapter();
    private final LeftAdapter leftAdapter = new LeftAdapter();
    private final ContentAdapter contentAdapter = new ContentAdapter();

    public ExcelBaseAdapter(Context context) {
        this.context = context;
    }

    /**
     * captions为各列标题，labels为各行标题，rows.get(行).get(列)为单元格的值
     */
    public void setData(List<?> captions, List<?> labels, List<? extends List<?>> rows) {
        this.captions = captions;
        this.labels = labels;
        this.rows = rows;
    }

    public void setItemHeight(int itemHeight) {
        this.itemHeight = itemHeight;
    }

    /**
     * 记录内容当前的竖向偏移，新绑定的列按此偏移滚动
     */
    public void setVerticalOffset(int verticalOffset) {
        this.verticalOffset = verticalOffset;
    }

    public RecyclerView.Adapter getHeaderAdapter() {
        return headerAdapter;
    }

    public RecyclerView.Adapter getLeftAdapter() {
        return leftAdapter;
    }

    public RecyclerView.Adapter getContentAdapter() {
        return contentAdapter;
    }

    /**
     * 刷新表头、左列和内容
     */
    public void notifyDataSetChanged() {
        // setData can change the header and left-column counts too, so all three adapters are
        // refreshed.
        headerAdapter.notifyDataSetChanged();
        leftAdapter.notifyDataSetChanged();
        contentAdapter.notifyDataSetChanged();
    }

    /**
     * 只刷新内容
     */
    public void notifyContentChanged() {
        contentAdapter.notifyDataSetChanged();
    }

    /**
     * Columns follow the captions only, so cells past the caption count in a row are not shown.
     */
    private int getColumnCount() {
        return captions == null ? 0 : captions.size();
    }

    private int getRowCount() {
        return rows == null ? 0 : rows.size();
    }

    protected abstract RecyclerView.ViewHolder onCreateNormalHolder(ViewGroup parent, int viewType);

    protected abstract RecyclerView.ViewHolder onCreateAssistHolder(ViewGroup parent, int viewType);

    protected abstract RecyclerView.ViewHolder onCreateBoldHolder(ViewGroup parent, int viewType);

    /**
     * 绑定第top行、第left列的单元格
     */
    protected abstract void onBindValue(RecyclerView.ViewHolder holder, Object item, int top, int left);

    protected abstract void onBindLabel(RecyclerView.ViewHolder holder, Object label, int position);

    protected abstract void onBindCaption(RecyclerView.ViewHolder holder, Object caption, int position);

    private class HeaderAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return onCreateBoldHolder(parent, viewType);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            onBindCaption(holder, captions.get(position), position);
        }

        @Override
        public int getItemCount() {
            return getColumnCount();
        }
    }

    private class LeftAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return onCreateAssistHolder(parent, viewType);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            // Labels may be null or shorter than rows; those rows bind a null label.
            onBindLabel(holder, labels == null || position >= labels.size() ? null : labels.get(position), position);
        }

        @Override
        public int getItemCount() {
            return getRowCount();
        }
    }

    /**
     * 横向的列：每一项是一个显示该列各行单元格的竖向列表
     */
    private class ContentAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Each column is a fresh RecyclerView built in code. The holder is an anonymous
            // subclass because RecyclerView.ViewHolder is abstract.
            RecyclerView column = new RecyclerView(context);
            column.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            column.setLayoutManager(new LinearLayoutManager(context));
            // Nested scrolling is off, so a column's scrolls are not passed up to an enclosing
            // scrolling parent.
            column.setNestedScrollingEnabled(false);
            return new RecyclerView.ViewHolder(column) {
            };
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            RecyclerView column = (RecyclerView) holder.itemView;
            // 列宽同该列标题单元格的宽度，标题正对其列
            column.getLayoutParams().width = captionWidth(column, position);
            // A new ColumnAdapter on each bind ties the recycled column view to the column index
            // it now shows.
            column.setAdapter(new ColumnAdapter(position));
            // The recorded offset is handed to ExcelTableView.scrollToOffset for each newly bound
            // column; at 0 the call is skipped.
            if (verticalOffset != 0) {
                ExcelTableView.scrollToOffset(column, verticalOffset);
            }
        }

        @Override
        public int getItemCount() {
            return getColumnCount();
        }
    }

    /**
     * 第position列标题单元格按其内容量出的宽度
     */
    private int captionWidth(ViewGroup parent, int position) {
        // Creates and binds a throwaway caption holder just to measure it, so this runs once per
        // column bind. The subclass's caption layout and text decide the width.
        RecyclerView.ViewHolder caption = onCreateBoldHolder(parent, 0);
        onBindCaption(caption, captions.get(position), position);
        // UNSPECIFIED in both directions lets the caption take its natural size, so a long title
        // gives a wide column instead of being squeezed by the parent.
        int unspecified = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        caption.itemView.measure(unspecified, unspecified);
        return caption.itemView.getMeasuredWidth();
    }

    private class ColumnAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        private final int left;

        ColumnAdapter(int left) {
            this.left = left;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return onCreateNormalHolder(parent, viewType);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int top) {
            // top is the row index. left is fixed for each adapter, so one ColumnAdapter reads the
            // same cell index out of every row.
            List<?> row = rows.get(top);
            onBindValue(holder, row == null || left >= row.size() ? null : row.get(left), top, left);
        }

        @Override
        public int getItemCount() {
            return getRowCount();
        }
    }
}
