/*
 * Lists every check project, numbered from 1, and fills the result column from a separate projects
 * list of recorded results. A row's result is found in that list by equals, and commas in the
 * result are shown as the enumeration comma 、.
 */
package com.dornemex.ats.serviceassistant.secondcar.check.adapter;

import android.content.Context;

import com.dornemex.ats.serviceassistant.R;
import com.dornemex.ats.serviceassistant.common.adapter.BaseListAdapter;
import com.dornemex.ats.serviceassistant.common.adapter.ViewHolder;
import com.dornemex.ats.serviceassistant.secondcar.entity.check.CheckProject;

import java.util.List;

public class CheckProjectAdapter extends BaseListAdapter<CheckProject> {
    /**
     * The source of results, kept separate from the displayed data list. If it is null or has no
     * equal entry, the result is left blank.
     */
    private List<CheckProject> projects;

    public CheckProjectAdapter(Context context, List<CheckProject> dataList) {
        super(context, R.layout.item_check_project, dataList);
    }

    public void setProjects(List<CheckProject> projects) {
        this.projects = projects;
    }

    @Override
    protected void convert(ViewHolder viewHolder, CheckProject item, int position) {
        // Positions are zero-based, so the first row is numbered 1.
        viewHolder.setText(R.id.serial_number_tv, context.getString(R.string.num_d, position + 1));

        viewHolder.setText(R.id.name_tv, item.detectionItemName);

        if (projects != null && projects.contains(item)) {
            // indexOf returns the first project equal to the item, and the result is read from
            // that entry.
            CheckProject project = projects.get(projects.indexOf(item));

            if (project.result != null) {
                // For example, a result of A,B is shown as A、B.
                viewHolder.setText(R.id.result_tv, project.result.replace(",", "、"));
            } else {
                viewHolder.setText(R.id.result_tv, null);
            }
        } else {
            viewHolder.setText(R.id.result_tv, null);
        }
    }
}
