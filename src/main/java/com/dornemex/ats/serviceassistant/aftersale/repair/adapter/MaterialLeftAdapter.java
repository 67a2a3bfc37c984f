/*
 * Supplies the category column of a two-pane material picker from a MaterialModel, reusing the
 * dish row layout. Each row shows the name of the Type at that index of the left list. The row
 * matching the model's selected left position gets a white background, accent text and a visible
 * marker, and a badge shows getSelectNum of the right list entry at the same index. All displayed
 * state is read from the model on each getView call, so changes there appear only after the list
 * is refreshed.
 */
package com.dornemex.ats.serviceassistant.aftersale.repair.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dornemex.ats.serviceassistant.R;
import com.dornemex.ats.serviceassistant.entity.business.MaterialItem;
import com.dornemex.ats.serviceassistant.entity.business.MaterialModel;
import com.dornemex.ats.serviceassistant.entity.business.Type;

/**
 * 维修领料左侧类型
 */
public class MaterialLeftAdapter extends BaseAdapter {

    private Context context;
    private MaterialModel materialModel;

    public MaterialLeftAdapter(Context context, MaterialModel materialModel) {
        this.context = context;
        this.materialModel = materialModel;
    }

    @Override
    public int getCount() {
        return materialModel.getLeftList().size();
    }

    @Override
    public Object getItem(int position) {
        return materialModel.getLeftList().get(position);
    }

    @Override
    public long getItemId(int i) {
        // The row index serves as the id.
        return i;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup viewGroup) {
        ViewHolder viewHolder;
        if (convertView==null) {
            // Inflated without a parent, so the layout parameters of the layout's root element are
            // not applied.
            convertView=LayoutInflater.from(context).inflate(R.layout.dish_left_list_item, null);
            viewHolder=new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        }else{
            viewHolder=(ViewHolder) convertView.getTag();
        }

        // Entries of the left list are expected to be Type objects; anything else fails this cast.
        Type type = (Type)materialModel.getLeftList().get(position);
        viewHolder.tvLeft.setText(type.name);
        // Every styling property is set in both branches, because recycled views keep the previous
        // row's colours and marker.
        if(materialModel.getLeftPositionSelected()==position){
            convertView.setBackgroundColor(Color.WHITE);
            viewHolder.tvLeft.setTextColor(context.getResources().getColor(R.color.important_color));
            viewHolder.lineTag.setVisibility(View.VISIBLE);
        }else{
            convertView.setBackgroundColor(context.getResources().getColor(R.color.book_look_detail));
            viewHolder.tvLeft.setTextColor(context.getResources().getColor(R.color.important_assist_color));
            viewHolder.lineTag.setVisibility(View.GONE);
        }
        // The right list is read by the same index, so it must be aligned with the left list and
        // at least as long. A count of 2 shows the badge "2", and 0 hides the badge.
        int selectedNum =materialModel.getRightList().get(position).getSelectNum();

        if(selectedNum>0){
            viewHolder.tagTv.setText(selectedNum+"");
            viewHolder.tagTv.setVisibility(View.VISIBLE);
        }else{
            viewHolder.tagTv.setVisibility(View.GONE);
        }
        return convertView;
    }

    static class ViewHolder {
        TextView tvLeft;
        TextView tagTv;
        View lineTag;

        public ViewHolder(View convertView) {
            tvLeft = (TextView) convertView.findViewById(R.id.tv_left);
            tagTv=(TextView)convertView.findViewById(R.id.select_tag_tv);
            lineTag = convertView.findViewById(R.id.line_tag);
        }
    }


}
