/*
 * Lists result choices, each with a checkbox ticked only when its text appears in the selected
 * list. The adapter reads that list but never changes it, so the caller updates it and refreshes
 * the list.
 */
package com.dornemex.ats.serviceassistant.secondcar.check.adapter;

import android.content.Context;

import com.dornemex.ats.serviceassistant.R;
import com.dornemex.ats.serviceassistant.common.adapter.BaseListAdapter;
import com.dornemex.ats.serviceassistant.common.adapter.ViewHolder;
import com.dornemex.ats.serviceassistant.common.utils.StringUtils;

import java.util.List;

public class CheckResultAdapter extends BaseListAdapter<String> {

    /**
     * Null or empty means no box is ticked.
     */
    private List<String> selected;

    public CheckResultAdapter(Context context, List<String> dataList) {
        super(context, R.layout.item_check_result, dataList);
    }

    public void setSelected(List<String> selected) {
        this.selected = selected;
    }

    @Override
    protected void convert(ViewHolder viewHolder, String item, int position) {
        viewHolder.setText(R.id.name_tv, item);

        viewHolder.setChecked(R.id.check_box, isSelected(item));
    }

    /**
     * Scans by equals. For example, with selected [A, C], A is ticked and B is not.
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
}
