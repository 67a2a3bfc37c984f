/*
 * Shows each VehicleModel as a checkbox and keeps a running count of checked models, reporting
 * every user toggle through onSelectedCountChanged for subclasses. The checked flag lives on the
 * model objects, so it survives view reuse, while the count is a separate field. setData and clear
 * zero the count but leave the models' flags alone; clearSelection resets both and redraws.
 */
package com.dornemex.ats.serviceassistant.presale.vehicle.adapter;

import android.content.Context;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import com.dornemex.ats.serviceassistant.R;
import com.dornemex.ats.serviceassistant.common.adapter.BaseListAdapter;
import com.dornemex.ats.serviceassistant.common.adapter.ViewHolder;
import com.dornemex.ats.serviceassistant.presale.entity.vehicle.VehicleModel;

import java.util.List;

/**
 * 车型类型adapter
 */

public class VehicleModelAdapter extends BaseListAdapter<VehicleModel> implements CompoundButton.OnCheckedChangeListener {
    /**
     * Kept apart from the models' flags, so a caller that supplies models already checked must set
     * it with setSelectedCount.
     */
    private int selectedCount = 0;

    public VehicleModelAdapter(Context context,List<VehicleModel> datas) {
        super(context, R.layout.item_vehicle_model, datas);
    }

    public void setSelectedCount(int selectedCount) {
        this.selectedCount = selectedCount;
    }

    /**
     * Unchecks every model and resets the count, as when another series is opened.
     */
    public void clearSelection() {
        List<VehicleModel> models = getData();
        if (models != null) {
            for (VehicleModel model : models) {
                model.isChecked = false;
            }
        }
        selectedCount = 0;
        // Needed so visible checkboxes redraw unchecked; onSelectedCountChanged is not called for
        // this reset.
        notifyDataSetChanged();
    }

    @Override
    protected void convert(ViewHolder holder, VehicleModel item, int position) {
        CheckBox checkBox = (CheckBox) holder.getView(R.id.vehicle_model_cb);
        // onCheckedChanged finds the item through the ViewHolder it reads from the checkbox's tag,
        // using this position.
        holder.setPosition(position);
        checkBox.setText(item.modelName);
        // Without detaching the listener, setChecked on a reused box would fire onCheckedChanged
        // and shift the count, such as adding 1 when a box that was unchecked is rebound to a
        // checked model.
        checkBox.setOnCheckedChangeListener(null);
        checkBox.setChecked(item.isChecked);
        checkBox.setOnCheckedChangeListener(this);
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        ViewHolder holder = (ViewHolder) buttonView.getTag();
        // With no holder in the tag, the model's flag is not updated but the count still changes.
        if(holder != null) {
            VehicleModel model = getItem(holder.getPosition());
            model.isChecked = isChecked;
        }
        int old = selectedCount;
        if(isChecked)
            selectedCount++;
        else
            selectedCount--;
        // If the count is 2 and the user checks another model, the hook receives (2, 3).
        onSelectedCountChanged(old, selectedCount);
    }

    protected void onSelectedCountChanged(int oldCount, int newCount) {

    }

    @Override
    public void setData(List<VehicleModel> datas) {
        selectedCount = 0;
        super.setData(datas);
    }

    @Override
    public void clear() {
        selectedCount = 0;
        super.clear();
    }
}
