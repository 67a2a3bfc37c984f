/*
 * Shows the left-hand category list of Type entries. The row at selectedPosition has a white
 * background and a marker line; other rows are gray. Any row with a positive selectedCount shows a
 * count badge. The caller sets the position and refreshes the list; getSelectedType maps the
 * position back to its entry.
 */
package com.dornemex.ats.serviceassistant.carsale.sales.adapter;

import android.content.Context;
import android.graphics.Color;

import com.dornemex.ats.serviceassistant.R;
import com.dornemex.ats.serviceassistant.common.adapter.BaseListAdapter;
import com.dornemex.ats.serviceassistant.common.adapter.ViewHolder;
import com.dornemex.ats.serviceassistant.entity.business.Type;

import java.util.List;

public class DishLeftAdapter extends BaseListAdapter<Type> {
    /**
     * Starts at 0, so the first row is highlighted until the caller sets another position.
     */
    private int selectedPosition;

    public DishLeftAdapter(Context context, List<Type> datas) {
        super(context, R.layout.dish_left_list_item, datas);
    }

    /**
     * Only stores the index; the list must be refreshed before the highlight moves.
     */
    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
    }

    public int getSelectedPosition() {
        return selectedPosition;
    }

    public Type getSelectedType() {
        int count = getCount();
        // Any position outside 0..count-1, e.g. -1 or count itself, gives null instead of
        // throwing.
        if (selectedPosition >= 0 && selectedPosition < count) {
            return getItem(selectedPosition);
        }
        return null;
    }

    @Override
    protected void convert(ViewHolder holder, Type item, int position) {
        if (item != null) {
            holder.setText(R.id.tv_left, item.name);
            if (position == selectedPosition) {
                holder.getConvertView().setBackgroundColor(Color.WHITE);
                holder.setTextColor(R.id.tv_left, context.getResources().getColor(R.color.important_color));
                holder.setVisible(R.id.line_tag, true);
            } else {
                holder.getConvertView().setBackgroundColor(context.getResources().getColor(R.color.book_look_detail));
                holder.setTextColor(R.id.tv_left, context.getResources().getColor(R.color.important_assist_color));
                holder.setVisible(R.id.line_tag, false);
            }

            // The badge shows only for a positive count: 3 shows "3", and 0 hides it.
            if (item.selectedCount > 0) {
                holder.setText(R.id.select_tag_tv, item.selectedCount + "");
                holder.setVisible(R.id.select_tag_tv, true);
            } else {
                holder.setVisible(R.id.select_tag_tv, false);
            }
        }
    }
}
