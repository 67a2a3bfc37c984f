/*
 * Shows consultants as toggle cells in a list capped at twelve, where the twelfth cell becomes a
 * view-all entry once there are more than twelve consultants. The adapter is the click listener
 * for every cell. The cell's position, stored as its view tag, decides whether a click opens the
 * full list through onViewAllClick or toggles that consultant in selectedMasters. After a toggle
 * only that cell is rebound and onSelectionChanged receives the live list, so subclasses hook both
 * callbacks. The selection can be read back as comma-joined names, a JSON array of ids or a
 * comma-joined id string.
 */
package com.dornemex.ats.serviceassistant.carsale.dealed.adapter;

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
import com.dornemex.ats.serviceassistant.entity.business.Master;

import java.util.ArrayList;
import java.util.List;

public class ConsultantAdapter extends BaseRecyclerAdapter<Master>
        implements View.OnClickListener{


    /**
     * The selection is held by reference: setSelectedMasters stores the caller's list, and clicks
     * then add to and remove from that same list. It stays null until one is set or the first
     * click creates it.
     */
    private List<Master> selectedMasters;

    public ConsultantAdapter(Context context, List<Master> data) {
        super(context, R.layout.item_dialog_consultant, data);
    }

    public void setSelectedMasters(List<Master> selectedMasters) {
        this.selectedMasters = selectedMasters;
    }

    @Override
    protected void convert(ViewHolder holder, Master item, int position) {
        TextView tv = (TextView) holder.getView(R.id.consultant_cb);
        // With 13 or more items getItemCount returns 12, so position 11 is the last visible cell
        // and shows the view-all label instead of item 11. With exactly 12 items all 12 names
        // show.
        if (mDatas.size() > 12 && position == 11) {
            tv.setText("查看全部");
            tv.setTextColor(ContextCompat.getColor(context, R.color.main_color));
            tv.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0,R.drawable.arrow_down_blue, 0);
            holder.getConvertView().setBackgroundResource(R.drawable.shape_gray_stroke_4);
        } else {
            tv.setText(item.name);
            // Cells are recycled, so the arrow drawable set on a view-all cell has to be cleared
            // here.
            tv.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, 0, 0);
            // Membership uses List.contains and therefore Master equality. Selected cells get the
            // main colour and blue outline; others get the plain look.
            if(selectedMasters != null && selectedMasters.contains(item)) {
                tv.setTextColor(ContextCompat.getColor(context, R.color.main_color));
                holder.getConvertView().setBackgroundResource(R.drawable.shape_solid_line_blue_4);
            } else {
                tv.setTextColor(ContextCompat.getColor(context, R.color.important_color));
                holder.getConvertView().setBackgroundResource(R.drawable.shape_business_button_disable);
            }
        }
        // The tag carries the position to onClick, which reads it back to learn which cell was
        // tapped.
        tv.setTag(position);
        tv.setOnClickListener(this);

    }

    @Override
    public int getItemCount() {
        // Example: 20 consultants give 12 cells; 5 give 5.
        if (!StringUtils.isEmpty(mDatas) && mDatas.size() > 12) {
            return 12;
        }
        return super.getItemCount();
    }

    @Override
    public void onClick(View v) {
        // This is the same test as in convert, so a tap on the view-all cell never reaches
        // mDatas.get.
        int position = (int) v.getTag();
        if(mDatas.size() > 12 && position == 11) {
            onViewAllClick();
        } else {

            Master item = mDatas.get(position);
            if(selectedMasters != null) {
                if(selectedMasters.contains(item)) {
                    selectedMasters.remove(item);
                } else {
                    selectedMasters.add(item);
                }
            } else {
                // A first click with no list set creates one, and later clicks keep editing it.
                selectedMasters = new ArrayList<>();
                selectedMasters.add(item);
            }
            // Rebinds only this cell so its colours follow the new state, then hands the current
            // list to the hook.
            notifyItemChanged(position);
            onSelectionChanged(selectedMasters);
        }
    }

    public int getSelectedCount() {
        return selectedMasters == null ? 0 : selectedMasters.size();
    }


    /**
     * Joins the non-empty names with commas; for example, selections named A, an empty name and C
     * give "A,C". Returns null rather than an empty string when nothing is selected.
     */
    public String getSelectedNames() {
        if(StringUtils.isEmpty(selectedMasters)) {
            return null;
        }
        StringBuilder names = new StringBuilder();
        for(Master master : selectedMasters) {
            if(!TextUtils.isEmpty(master.name)) {
                if(names.length() == 0) {
                    names.append(master.name);
                } else {
                    names.append(",").append(master.name);
                }
            }
        }
        return names.toString();
    }

    /**
     * Collects the non-empty ids into a list and serializes it with JsonUtils. Returns null when
     * nothing is selected.
     */
    public String getSelectedIds() {
        if(StringUtils.isEmpty(selectedMasters)) {
            return null;
        }
        List<String> ids = new ArrayList<>();
        for(Master master : selectedMasters) {
            if(!TextUtils.isEmpty(master.id)) {
                ids.add(master.id);
            }
        }
        return JsonUtils.toJson(ids);
    }

    /**
     * 获取选中接待顾问id的字符串，用逗号分割
     */
    public String getSelectedIdString() {
        if (StringUtils.isEmpty(selectedMasters)) {
            return null;
        }
        // The array is sized to the whole selection, so a master with an empty id leaves its slot
        // unset when the array goes to StringUtils.join.
        String[] masterIds = new String[selectedMasters.size()];
        for(int x = 0; x < selectedMasters.size(); x++) {
            Master master = selectedMasters.get(x);
            if(!TextUtils.isEmpty(master.id)) {
                masterIds[x] = master.id;
            }
        }
        return StringUtils.join(",", masterIds);
    }

    /**
     * Empty hook, called after each toggle with the adapter's current selection.
     */
    public void onSelectionChanged(List<Master> selectedMasters) {

    }

    /**
     * Empty hook, called when the view-all cell is tapped.
     */
    protected void onViewAllClick() {}
}
