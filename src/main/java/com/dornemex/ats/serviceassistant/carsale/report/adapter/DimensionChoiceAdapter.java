/*
 * Binds each Dimension into an item_report_dimension_choice row through BaseListAdapter's convert.
 * Each row gets a checkbox labeled with the name and checked when the dimension is in
 * selectedDimensions, plus an entry label whose text depends on type. Both the click listener and
 * the check listener point to this adapter. Neither setter rebinds rows by itself.
 */
package com.dornemex.ats.serviceassistant.carsale.report.adapter;

import android.content.Context;
import android.view.View;
import android.widget.CompoundButton;

import com.dornemex.ats.serviceassistant.R;
import com.dornemex.ats.serviceassistant.common.adapter.BaseListAdapter;
import com.dornemex.ats.serviceassistant.common.adapter.ViewHolder;
import com.dornemex.ats.serviceassistant.entity.report.Dimension;

import java.util.List;

public class DimensionChoiceAdapter extends BaseListAdapter<Dimension> implements View.OnClickListener,
        CompoundButton.OnCheckedChangeListener {
    private List<Dimension> selectedDimensions;
    private String type;

    public void setSelectedDimensions(List<Dimension> selectedDimensions) {
        this.selectedDimensions = selectedDimensions;
    }

    public void setType(String type) {
        this.type = type;
    }

    public DimensionChoiceAdapter(Context context, List<Dimension> dataList) {
        super(context, R.layout.item_report_dimension_choice, dataList);
    }

    @Override
    protected void convert(ViewHolder holder, Dimension item, int position) {
        holder.setText(R.id.item_value_cb, item.name);
        // The entry label carries the item as its tag so a click handler can tell which dimension
        // was tapped.
        holder.setOnClickListener(R.id.entry_tv, this);
        holder.setTag(R.id.entry_tv, item);
        // Visibility is reset to visible on every bind because a recycled row may have been hidden
        // by an earlier type.
        holder.setVisible(R.id.entry_tv, true);
        // "1" labels the entry as store, "2" as employee, anything else hides it
        if ("1".equals(type)) {
            holder.setText(R.id.entry_tv, "门店");
        } else if ("2".equals(type)) {
            holder.setText(R.id.entry_tv, "员工");
        } else {
            holder.setVisible(R.id.entry_tv, false);
        }
        // The cast picks the listener overload for null. Detaching first keeps setChecked from
        // calling onCheckedChanged during binding, and contains depends on how Dimension defines
        // equality.
        holder.setOnCheckedChangeListener(R.id.item_value_cb, (CompoundButton.OnCheckedChangeListener) null);
        holder.setChecked(R.id.item_value_cb, selectedDimensions != null && selectedDimensions.contains(item));
        holder.setTag(R.id.item_value_cb, item);
        holder.setOnCheckedChangeListener(R.id.item_value_cb, this);
    }

    @Override
    public void onClick(View v) {

    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

    }
}
