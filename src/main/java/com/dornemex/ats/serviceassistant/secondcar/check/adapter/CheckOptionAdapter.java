/*
 * Lists check options as checkboxes and tracks the ticked option texts in a selected list that it
 * edits in place while editable. convert sets each box from isSelected. onCheckedChanged adds or
 * removes the box's text and then hands the list to the onSelectionChanged hook.
 */
package com.dornemex.ats.serviceassistant.secondcar.check.adapter;

import android.content.Context;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import com.dornemex.ats.serviceassistant.R;
import com.dornemex.ats.serviceassistant.common.utils.StringUtils;
import com.dornemex.ats.serviceassistant.common.view.containers.adapter.BaseRecyclerAdapter;
import com.dornemex.ats.serviceassistant.common.view.containers.adapter.holder.ViewHolder;

import java.util.ArrayList;
import java.util.List;

public class CheckOptionAdapter extends BaseRecyclerAdapter<String> implements CompoundButton.OnCheckedChangeListener {

    /**
     * Held by reference, so additions and removals here show in the list the caller passed to
     * setSelected. Null means nothing is ticked until the first tick creates a new list.
     */
    private List<String> selected;

    private boolean editable;

    public CheckOptionAdapter(Context context, List<String> dataList) {
        super(context, R.layout.item_car_check_option, dataList);
    }

    public void setEditable(boolean editable) {
        this.editable = editable;
    }

    public void setSelected(List<String> selected) {
        this.selected = selected;
    }

    @Override
    protected void convert(ViewHolder holder, String option, int position) {
        CheckBox checkBox = (CheckBox) holder.getView(R.id.name_cb);

        checkBox.setEnabled(editable);
        checkBox.setText(option);
        // The listener is detached before setChecked so that restoring a recycled box does not
        // fire onCheckedChanged and change the selection.
        checkBox.setOnCheckedChangeListener(null);
        checkBox.setChecked(isSelected(option));

        if (editable) {
            checkBox.setEnabled(true);
            checkBox.setOnCheckedChangeListener(this);
        } else {
            checkBox.setEnabled(false);
        }
    }

    /**
     * Compares by equals in a linear scan. An empty or null selection returns false.
     */
    public boolean isSelected(String option) {
        if (!StringUtils.isEmpty(selected)) {
            for (String str : selected) {
                if (str.equals(option)) { //used equals not ==
                    return true;
                }
            }
        }

        return false;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (isChecked) {
            if (selected == null) {
                selected = new ArrayList<>();
            }
            // Options are matched by the checkbox text, and remove drops only the first equal
            // entry.
            selected.add(buttonView.getText().toString());
        } else {
            selected.remove(buttonView.getText().toString());
        }

        onSelectionChanged(selected);
    }

    protected void onSelectionChanged(List<String> options) {
    }
}
