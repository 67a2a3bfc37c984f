/*
 * Binds consultants as check boxes whose checked state and check icon mirror membership in
 * selectedMasters. Checking or unchecking adds or removes that consultant and then rebinds the
 * row. The adapter stores the list it is given, so callers see changes in their own list.
 */
package com.dornemex.ats.serviceassistant.carsale.dealed.adapter;

import android.content.Context;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import com.dornemex.ats.serviceassistant.R;
import com.dornemex.ats.serviceassistant.common.view.containers.adapter.BaseRecyclerAdapter;
import com.dornemex.ats.serviceassistant.common.view.containers.adapter.holder.ViewHolder;
import com.dornemex.ats.serviceassistant.entity.business.Master;

import java.util.ArrayList;
import java.util.List;

/**
 * 接待顾问选择器
 *
 */
public class MasterSelectAdapter extends BaseRecyclerAdapter<Master> implements CompoundButton.OnCheckedChangeListener{


    private List<Master> selectedMasters;

    public MasterSelectAdapter(Context context, List<Master> data) {
        super(context, R.layout.item_dialog_consultant_select, data);
    }

    public void setSelectedMasters(List<Master> selectedMasters) {
        this.selectedMasters = selectedMasters;
    }

    @Override
    protected void convert(ViewHolder holder, Master item, int position) {
        CheckBox cb = (CheckBox) holder.getView(R.id.consultant_cb);
        cb.setText(item.name);
        // Detaches the listener first; otherwise setChecked below would fire onCheckedChanged
        // during binding and change the selection.
        cb.setOnCheckedChangeListener(null);
        if(selectedMasters != null && selectedMasters.contains(item)) {
            cb.setChecked(true);
            holder.setVisible(R.id.check_iv, true);
        } else {
            cb.setChecked(false);
            holder.setVisible(R.id.check_iv, false);
        }
        cb.setOnCheckedChangeListener(this);
        // The tag carries the position that onCheckedChanged reads back.
        cb.setTag(position);

    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        int position = (int) buttonView.getTag();
        // A null item from getItem leaves the selection unchanged.
        Master master = (Master) getItem(position);
        if(master != null) {
            if(selectedMasters == null) {
                // Created lazily when no list was set, so the first check still has somewhere to
                // go.
                selectedMasters = new ArrayList<>();
            }
            if(isChecked) {
                selectedMasters.add(master);
            } else {
                selectedMasters.remove(master);
            }
            // Rebinding shows or hides the check icon to match the new state.
            notifyItemChanged(position);
        }
    }

}
