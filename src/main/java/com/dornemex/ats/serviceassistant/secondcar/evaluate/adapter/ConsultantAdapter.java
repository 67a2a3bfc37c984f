/*
 * Shows valuers as selectable cells and caps the list at 12 cells; with more than 12 items, the
 * twelfth cell becomes a "view all" button. Each cell stores its position as a tag, and onClick
 * reads it back to either call onViewAll or toggle that valuer in selectedValuers. After a toggle
 * it rebinds the one cell and reports the list through onSelectionChanged. setSelectedValuers
 * stores the given list itself, so toggles add to and remove from the caller's list. The getters
 * turn the selection into a count, comma-separated names, a JSON id array or a comma-joined id
 * string.
 */
package com.dornemex.ats.serviceassistant.secondcar.evaluate.adapter;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.dornemex.ats.serviceassistant.R;
import com.dornemex.ats.serviceassistant.common.utils.JsonUtils;
import com.dornemex.ats.serviceassistant.common.utils.StringUtils;
import com.dornemex.ats.serviceassistant.common.view.containers.adapter.BaseRecyclerAdapter;
import com.dornemex.ats.serviceassistant.common.view.containers.adapter.holder.ViewHolder;
import com.dornemex.ats.serviceassistant.secondcar.entity.Valuer;

import java.util.ArrayList;
import java.util.List;

public class ConsultantAdapter extends BaseRecyclerAdapter<Valuer> implements View.OnClickListener{
    /**
     * Stays null until it is set or a cell is first tapped; every reader treats null as no
     * selection.
     */
    private List<Valuer> selectedValuers;

    public ConsultantAdapter(Context context, List<Valuer> items) {
        super(context, R.layout.item_dialog_consultant, items);
    }

    public void setSelectedValuers(List<Valuer> selectedValuers){
        this.selectedValuers = selectedValuers;
    }

    @Override
    protected void convert(ViewHolder holder, Valuer item, int position) {
        TextView cb = (TextView) holder.getView(R.id.consultant_cb);
        // With more than 12 entries the 12th cell becomes a "view all" button
        if(mDatas.size()>12&&position == 11){
            cb.setText("查看全部");
            cb.setTextColor(ContextCompat.getColor(context,R.color.main_color));
            cb.setCompoundDrawablesRelativeWithIntrinsicBounds(0,0,R.drawable.arrow_down_blue,0);
            holder.getConvertView().setBackgroundResource(R.drawable.shape_gray_stroke_4);
        }else{
            cb.setText(item.name);
            // Clears the arrow icon that a recycled "view all" cell may still carry.
            cb.setCompoundDrawablesRelativeWithIntrinsicBounds(0,0,0,0);
            if(selectedValuers!=null&&selectedValuers.contains(item)){
                cb.setTextColor(ContextCompat.getColor(context,R.color.main_color));
                holder.getConvertView().setBackgroundResource(R.drawable.shape_solid_line_blue_4);
            }else{
                cb.setTextColor(ContextCompat.getColor(context,R.color.important_color));
                holder.getConvertView().setBackgroundResource(R.drawable.shape_business_button_disable);
            }
        }
        // The position is boxed into an Integer tag, and onClick unboxes it to find the item.
        cb.setTag(position);
        cb.setOnClickListener(this);
    }

    @Override
    public int getItemCount() {
        // With 12 or fewer items the base count is used; otherwise exactly 12 cells are shown. The
        // limit of 12 appears in convert, here and in onClick, and all three must agree.
        if(StringUtils.isEmpty(mDatas)||mDatas.size()<=12){
            return super.getItemCount();
        }
        return 12;
    }

    @Override
    public void onClick(View v) {
        int index = (int)v.getTag();
        // This repeats convert's test, so a tap on the button cell opens the full list instead of
        // toggling item 11.
        if(mDatas.size()>12&&index == 11){
            onViewAll();
        }else{
            Valuer valuer = mDatas.get(index);
            if(selectedValuers != null){
                // contains and remove rely on Valuer's equals, so tapping a selected cell again
                // removes it.
                if(selectedValuers.contains(valuer)) {
                    selectedValuers.remove(valuer);
                }else{
                    selectedValuers.add(valuer);
                }
            }else{
                // With no list set, the first tap creates a list owned by the adapter; the caller
                // sees it only through onSelectionChanged or the getters.
                selectedValuers = new ArrayList<Valuer>();
                selectedValuers.add(valuer);
            }
            // Only the tapped cell is rebound, which updates its colour and background.
            notifyItemChanged(index);
            onSelectionChanged(selectedValuers);
        }
    }

    public int getSelectedCount(){
        return selectedValuers == null?0:selectedValuers.size();
    }

    /**
     * Returns null when nothing is selected. Valuers with empty names are skipped, so A, empty and
     * B give "A,B", and if every name is empty the result is an empty string.
     */
    public String getSelectedNames(){
        if(StringUtils.isEmpty(selectedValuers)){
            return null;
        }
        StringBuilder builder = new StringBuilder();
        for(Valuer valuer:selectedValuers){
            if(!TextUtils.isEmpty(valuer.name)) {
                if (builder.length() == 0) {
                    builder.append(valuer.name);
                } else {
                    builder.append(",");
                    builder.append(valuer.name);
                }
            }
        }
        return  builder.toString();
    }

    /**
     * Empty ids are dropped before the list is serialized by JsonUtils.toJson, so the result may
     * be an empty JSON array.
     */
    public String getSelectedIds(){
        if(StringUtils.isEmpty(selectedValuers)){
            return null;
        }
        List<String> members = new ArrayList<>();
        for(Valuer valuer:selectedValuers){
            if(!TextUtils.isEmpty(valuer.id)) {
                members.add(valuer.id);
            }
        }
        return JsonUtils.toJson(members);
    }

    /**
     * Unlike getSelectedIds, a valuer with an empty id leaves its array slot null instead of
     * shrinking the array, so the output follows how StringUtils.join treats null entries.
     */
    public String getSelectedIdsJoined(){
        if(StringUtils.isEmpty(selectedValuers)){
            return null;
        }
        String[] ids = new String[selectedValuers.size()];
        for(int i=0;i<selectedValuers.size();i++){
            Valuer valuer = selectedValuers.get(i);
            if(!TextUtils.isEmpty(valuer.id)) {
                ids[i] = valuer.id;
            }
        }
        return StringUtils.join(",", ids);
    }

    /**
     * An empty hook called when the "view all" cell is tapped; a subclass overrides it to show the
     * complete list.
     */
    protected void onViewAll(){

    }

    /**
     * An empty hook called after each toggle with the current selection list.
     */
    public void onSelectionChanged(List<Valuer> selectedValuers){

    }
}
