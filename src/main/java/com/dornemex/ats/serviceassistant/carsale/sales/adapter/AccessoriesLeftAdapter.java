/*
 * Binds each entry of the left-hand category list, drawing the row chosen in the shared
 * MaterialModel as highlighted and showing a badge with that category's selected count. The same
 * position indexes both this list and the model's right-hand list, so the two lists must stay the
 * same length and in the same order.
 */
package com.dornemex.ats.serviceassistant.carsale.sales.adapter;

import android.content.Context;

import com.dornemex.ats.serviceassistant.R;
import com.dornemex.ats.serviceassistant.common.adapter.CommonAdapter;
import com.dornemex.ats.serviceassistant.common.adapter.ViewHolder;
import com.dornemex.ats.serviceassistant.entity.business.MaterialItem;
import com.dornemex.ats.serviceassistant.entity.business.MaterialModel;
import com.dornemex.ats.serviceassistant.entity.business.Type;

import java.util.List;

public class AccessoriesLeftAdapter extends CommonAdapter<Type> {
    private MaterialModel materialModel;

    public AccessoriesLeftAdapter(Context context, int layoutId, MaterialModel dishModel, List<Type> datas) {
        super(context, layoutId, datas);
        this.materialModel = dishModel;
    }

    @Override
    protected void convert(ViewHolder holder, Type data, int position) {
        if (null != data) {
            holder.setText(R.id.tv_left, data.name);
            // The selected index lives in the shared MaterialModel rather than in this adapter, so
            // whoever changes it must refresh this adapter for the highlight to move.
            boolean selected = materialModel.getLeftPositionSelected() == position;
            if (selected) {
                holder.getConvertView().setBackgroundColor(0xFFFFFFFF);
                holder.setTextColor(R.id.tv_left, mContext.getResources().getColor(R.color.important_color));
                holder.setVisible(R.id.line_tag, true);
            } else {
                holder.getConvertView().setBackgroundColor(mContext.getResources().getColor(R.color.book_look_detail));
                holder.setTextColor(R.id.tv_left, mContext.getResources().getColor(R.color.important_assist_color));
                holder.setVisible(R.id.line_tag, false);
            }
            // The left position is used directly as an index into getRightList, so left entry n
            // and right section n describe the same category.
            int count = ((MaterialItem)materialModel.getRightList().get(position)).getSelectNum();
            // A count of zero or less hides the badge; for example 3 shows "3".
            if (count > 0) {
                holder.setText(R.id.select_tag_tv, "" + count);
                holder.setVisible(R.id.select_tag_tv, true);
            } else {
                holder.setVisible(R.id.select_tag_tv, false);
            }
        }
    }

}
