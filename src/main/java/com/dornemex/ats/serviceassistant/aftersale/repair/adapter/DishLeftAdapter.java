/*
 * Supplies the category column of a two-pane picker from a ProjectModel. Each row shows the name
 * of the Type at that index of the left list and highlights the row whose index equals the model's
 * selected left position. It also shows a badge with the count that getSelectNum returns for the
 * entry at the same index of the right list. The adapter keeps no state beyond the model and reads
 * it on every getView call, so changes to the selection or counts appear only after the list is
 * refreshed.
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
import com.dornemex.ats.serviceassistant.entity.business.Dish;
import com.dornemex.ats.serviceassistant.entity.business.ProjectModel;
import com.dornemex.ats.serviceassistant.entity.business.Type;

/**
 * 购买菜品左侧类型
 */
public class DishLeftAdapter extends BaseAdapter {

    private Context context;
    private ProjectModel projectModel ;

    public DishLeftAdapter(Context context, ProjectModel dishModel) {
        this.context = context;
        this.projectModel = dishModel;
    }

    @Override
    public int getCount() {
        return projectModel.getLeftList().size();
    }

    @Override
    public Object getItem(int position) {
        return projectModel.getLeftList().get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids are not stable when entries are added to or
        // removed from the left list.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if (convertView == null) {
            convertView=LayoutInflater.from(context).inflate(R.layout.dish_left_list_item, null);
            viewHolder=new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        }else{
            viewHolder=(ViewHolder) convertView.getTag();
        }
        // Assumes every left list entry is a Type; any other object fails this cast.
        Type type = (Type) projectModel.getLeftList().get(position) ;
        viewHolder.tvLeft.setText(type.name);
        // Both branches set the background, the text colour and the marker visibility, because a
        // recycled view still carries the previous row's styling.
        if(projectModel.getLeftPositionSelected()==position){
            convertView.setBackgroundColor(Color.WHITE);
            viewHolder.tvLeft.setTextColor(context.getResources().getColor(R.color.important_color));
            viewHolder.lineTag.setVisibility(View.VISIBLE);
        }else{
            convertView.setBackgroundColor(context.getResources().getColor(R.color.book_look_detail));
            viewHolder.tvLeft.setTextColor(context.getResources().getColor(R.color.important_assist_color));
            viewHolder.lineTag.setVisibility(View.GONE);
        }
        // The left and right lists must line up by index, and the right list must be at least as
        // long as the left one. For example, a count of 3 shows the badge "3", while 0 hides the
        // badge.
        int selectedNum =projectModel.getRightList().get(position).getSelectNum();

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
