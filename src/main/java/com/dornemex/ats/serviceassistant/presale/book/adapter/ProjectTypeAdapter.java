/*
 * Drives the left-hand list of project categories. It highlights one selected row and shows a
 * badge with the number of items chosen in each category. The selected index is held only in this
 * adapter: callers set it, redraw the list, and can read back the index or its category.
 */
package com.dornemex.ats.serviceassistant.presale.book.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.dornemex.ats.serviceassistant.R;
import com.dornemex.ats.serviceassistant.common.adapter.BaseListAdapter;
import com.dornemex.ats.serviceassistant.common.adapter.ViewHolder;
import com.dornemex.ats.serviceassistant.presale.entity.book.BookProjectType;

import java.util.List;

/**
 * role: 左边项目分类的Adapter
 */
public class ProjectTypeAdapter extends BaseListAdapter<BookProjectType> {
    /**
     * As an int field it starts at 0, so the first category is highlighted until another index is
     * set. It is not checked against the list size when stored.
     */
    private int selectedPosition;

    public ProjectTypeAdapter(Context context, List<BookProjectType> datas) {
        super(context, R.layout.dish_left_list_item, datas);
    }

    /**
     * Only stores the index; the list has to be redrawn for the highlight to move.
     */
    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
    }

    public int getSelectedPosition() {
        return selectedPosition;
    }

    public BookProjectType getSelectedType() {
        // Returns null for -1 or for any index at or past the end, which covers every index when
        // the list is empty.
        if (selectedPosition < 0 || selectedPosition >= getCount()) {
            return null;
        }
        return getItem(selectedPosition);
    }

    @Override
    protected void convert(ViewHolder holder, BookProjectType projectType, int position) {
        holder.setText(R.id.tv_left, projectType.groupName);
        View line = holder.getView(R.id.line_tag);
        // The selected row gets its own background, text color and a visible marker line. Other
        // rows reset all three because views are reused.
        if (position == selectedPosition) {
            holder.getConvertView().setBackgroundColor(-1);
            holder.setTextColor(R.id.tv_left, android.support.v4.content.ContextCompat.getColor(context, R.color.important_color));
            line.setVisibility(View.VISIBLE);
        } else {
            holder.getConvertView().setBackgroundColor(context.getResources().getColor(R.color.book_look_detail));
            holder.setTextColor(R.id.tv_left, android.support.v4.content.ContextCompat.getColor(context, R.color.important_assist_color));
            line.setVisibility(View.GONE);
        }
        //已选中的数量
        TextView tv = (TextView) holder.getView(R.id.select_tag_tv);
        // The badge is hidden when the count is zero or negative, and shows the plain count
        // otherwise.
        if (projectType.selectedCount > 0) {
            tv.setText(String.valueOf(projectType.selectedCount));
            tv.setVisibility(View.VISIBLE);
        } else {
            tv.setVisibility(View.GONE);
        }
    }
}
