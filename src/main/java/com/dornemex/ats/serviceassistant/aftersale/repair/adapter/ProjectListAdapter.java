/*
 * Binds projects in a picker list with a check icon, code, optional remaining times and an
 * optional price. The mode set by the caller decides which parts show: 1 allows remaining times
 * for purchased projects and 6 hides the price. Selection state and buyNumber come from a shared
 * selected list matched by equals, and check-icon taps go to an optional ProjectClickListener.
 */
package com.dornemex.ats.serviceassistant.aftersale.repair.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.dornemex.ats.serviceassistant.R;
import com.dornemex.ats.serviceassistant.common.adapter.BaseListAdapter;
import com.dornemex.ats.serviceassistant.common.adapter.ViewHolder;
import com.dornemex.ats.serviceassistant.common.utils.StringUtils;
import com.dornemex.ats.serviceassistant.entity.business.Project;

import java.util.List;

public class ProjectListAdapter extends BaseListAdapter<Project> {
    private ProjectClickListener listener;
    /**
     * Starts at 0 until setMode is called; only values 1 and 6 change what convert shows.
     */
    private int mode;
    private List<Project> selectedProjects;

    public interface ProjectClickListener {
        void onProjectClick(View view, Project project, int position);
    }

    public ProjectListAdapter(Context context, List<Project> dataSet) {
        super(context, R.layout.project_right_list_item, dataSet);
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    public void setListener(ProjectClickListener listener) {
        this.listener = listener;
    }

    public void setSelectedProjects(List<Project> selectedProjects) {
        this.selectedProjects = selectedProjects;
    }

    @Override
    protected void convert(ViewHolder holder, final Project project, final int position) {
        ImageView imageView = (ImageView) holder.getView(R.id.check_iv);
        // Must be non-null before binding; a match copies the selected entry's buyNumber onto this
        // item so the earlier chosen quantity survives.
        int exitIndex = this.selectedProjects.indexOf(project);
        if (exitIndex != -1) {
            project.buyNumber = this.selectedProjects.get(exitIndex).buyNumber;
            imageView.setImageResource(R.drawable.beauty_serve_material_check);
        } else {
            imageView.setImageResource(R.drawable.beauty_serve_material_uncheck);
        }
        holder.setText(R.id.tv_item, project.name);
        holder.setText(R.id.code_tv, project.number);
        // Remaining times show only when mode is 1 and buyProjectID is non-null; minorType 2 then
        // shows the no-limit text instead of a number.
        if (this.mode != 1 || project.buyProjectID == null) {
            holder.setVisible(R.id.left_times_tv, false);
            holder.setVisible(R.id.times_tv, false);
        } else {
            holder.setVisible(R.id.left_times_tv, true);
            holder.setVisible(R.id.times_tv, true);
            if (project.minorType == 2) {
                holder.setText(R.id.left_times_tv, R.string.beauty_serve_residue_count_no_limit);
            } else {
                holder.setText(R.id.left_times_tv, String.valueOf(project.surplusTimes));
            }
        }
        if (this.mode == 6) {
            holder.setVisible(R.id.money_tv, false);
        } else {
            double salePrice = project.salePrice;
            // Example: projectType 1 with no buyProjectID, standardWorkPrice 80 and
            // standardWorkTime 1.5 gives 120; purchased projects and other types use salePrice.
            double price = project.projectType == 1 && StringUtils.isEmptyValue(project.buyProjectID)
                    ? project.standardWorkPrice * project.standardWorkTime : salePrice;
            holder.setVisible(R.id.money_tv, true);
            holder.setText(R.id.money_tv, context.getString(R.string.rmb_symbol) + StringUtils.formatTwoDecimals(price));
        }
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A null listener makes taps on the check icon do nothing.
                if (ProjectListAdapter.this.listener != null) {
                    ProjectListAdapter.this.listener.onProjectClick(v, project, position);
                }
            }
        });
    }
}
