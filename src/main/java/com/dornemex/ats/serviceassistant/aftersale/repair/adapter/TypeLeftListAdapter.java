/*
 * Shows the category column of a picker, highlighting the row at selectedPosition with a white
 * background, the important text colour and a visible marker line. Each row also shows a badge
 * with the category's selectedCount when that count is above zero.
 */
package com.dornemex.ats.serviceassistant.aftersale.repair.adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.TextView;

import com.dornemex.ats.serviceassistant.R;
import com.dornemex.ats.serviceassistant.common.adapter.BaseListAdapter;
import com.dornemex.ats.serviceassistant.common.adapter.ViewHolder;
import com.dornemex.ats.serviceassistant.entity.business.Type;

import java.util.List;

public class TypeLeftListAdapter extends BaseListAdapter<Type> {
    /**
     * Starts at 0, so the first row is highlighted until the caller sets another position.
     */
    private int selectedPosition;

    public TypeLeftListAdapter(Context context, List<Type> dataSet) {
        super(context, R.layout.dish_left_list_item, dataSet);
    }

    /**
     * Only stores the index; rows restyle when they are next bound.
     */
    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
    }

    public int getSelectedPosition() {
        return this.selectedPosition;
    }

    public Type getSelectedType() {
        // Out-of-range positions, including negative ones, return null instead of throwing.
        if (this.selectedPosition < 0 || this.selectedPosition >= getCount()) {
            return null;
        }
        return getItem(this.selectedPosition);
    }

    @Override
    protected void convert(ViewHolder holder, Type type, int position) {
        holder.setText(R.id.tv_left, type.name);
        View lineTag = holder.getView(R.id.line_tag);
        // Both branches set background, text colour and marker, so recycled rows never keep the
        // selected look.
        if (position == this.selectedPosition) {
            holder.getConvertView().setBackgroundColor(Color.WHITE);
            holder.setTextColor(R.id.tv_left, ContextCompat.getColor(context, R.color.important_color));
            lineTag.setVisibility(View.VISIBLE);
        } else {
            holder.getConvertView().setBackgroundColor(context.getResources().getColor(R.color.book_look_detail));
            holder.setTextColor(R.id.tv_left, ContextCompat.getColor(context, R.color.important_assist_color));
            lineTag.setVisibility(View.GONE);
        }
        TextView textView = (TextView) holder.getView(R.id.select_tag_tv);
        // A count of zero or below hides the badge.
        if (type.selectedCount > 0) {
            textView.setText(String.valueOf(type.selectedCount));
            textView.setVisibility(View.VISIBLE);
            return;
        }
        textView.setVisibility(View.GONE);
    }
}
