/*
 * Shows a pickable list of projects; each row has code, name, a price, a remaining-use line and a
 * check icon that reflects whether the project is in a shared selection list. setProjects hands in
 * both the full list and the selection list. Tapping a row adds or removes that project from the
 * selection list in place, then tells the ViewTouchListener, so the owner reads the selection
 * straight from its own list. setProjects does not refresh the view, so the caller must notify the
 * adapter afterwards.
 */
package com.dornemex.ats.serviceassistant.aftersale.repair.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.dornemex.ats.serviceassistant.R;
import com.dornemex.ats.serviceassistant.common.adapter.BaseRecyclerAdapter;
import com.dornemex.ats.serviceassistant.common.click.ViewTouchListener;
import com.dornemex.ats.serviceassistant.common.utils.StringUtils;
import com.dornemex.ats.serviceassistant.entity.business.Project;

import java.util.List;

@Deprecated
public class SelectProjectAdapter extends BaseRecyclerAdapter {

    private List<Project> projects;
    private List<Project> selectedProjects;
    private ViewTouchListener listener;

    public SelectProjectAdapter(ViewTouchListener listener) {
        this.listener = listener;
    }

    public void setProjects(List<Project> projects, List<Project> selectedProjects) {
        this.projects = projects;
        this.selectedProjects = selectedProjects;
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup viewGroup, int type) {
        return new ProjectViewHolder(LayoutInflater.from(viewGroup.getContext())
                .inflate(R.layout.item_beauty_select_project, null), listener);
    }

    @Override
    public void onBindViewHolder(BaseViewHolder baseViewHolder, int type, int position) {
        ProjectViewHolder holder = (ProjectViewHolder) baseViewHolder;
        Project project = projects.get(position);
        // Total allowance is bought plus gifted uses. For example, buyTimes 3 and presentTimes 2
        // give 5, and with usedTimes 1 the line reads the label followed by "4/5".
        int times = project.buyTimes + project.presentTimes;
        holder.residueCountText.setVisibility(View.VISIBLE);
        // minorType 2: no limit on the remaining count
        if (project.minorType == 2) {
            holder.residueCountText.setText(baseViewHolder.context.getString(R.string.beauty_serve_residue_count) +
                    baseViewHolder.context.getString(R.string.beauty_serve_residue_count_no_limit));
        } else {
            if (times != 0) {
                holder.residueCountText.setText(baseViewHolder.context.getString(R.string.beauty_serve_residue_count)
                        + (times - project.usedTimes) + "/" + times);
            } else {
                // With no bought or gifted uses the count line is hidden; each bind makes it
                // visible again first, so a recycled row shows it when needed.
                holder.residueCountText.setVisibility(View.GONE);
            }
        }
        updateCheckIcon(holder.checkIcon, project);

        holder.bind(project);
    }

    private void updateCheckIcon(ImageView checkIcon, Project project) {
        // Membership is tested with List.contains, so it follows Project.equals; without an equals
        // override only the same instance counts as selected.
        if (selectedProjects.contains(project)) {
            checkIcon.setImageResource(R.drawable.beauty_serve_material_check);
        } else {
            checkIcon.setImageResource(R.drawable.beauty_serve_material_uncheck);
        }
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so the adapter can be attached before setProjects is
        // called.
        return projects == null ? 0 : projects.size();
    }

    private class ProjectViewHolder extends BaseRecyclerAdapter.BaseViewHolder {

        public TextView codeText;
        public TextView nameText;
        public TextView priceLabel;
        public TextView priceText;
        public TextView residueCountText;
        public ImageView checkIcon;

        public ProjectViewHolder(View view, ViewTouchListener listener) {
            super(view, listener);
            view.setOnClickListener(this);
            codeText = view.findViewById(R.id.code_tv);
            nameText = view.findViewById(R.id.name_tv);
            priceLabel = view.findViewById(R.id.price);
            priceText = view.findViewById(R.id.price_tv);
            checkIcon = view.findViewById(R.id.check_iv);
            residueCountText = view.findViewById(R.id.residue_count_tv);
        }

        public void bind(Project project) {
            // Returns early when the row layout has no code_tv, leaving the name and price texts
            // unset.
            if (codeText == null) return;

            codeText.setText(project.number);
            nameText.setText(project.name);
            double price = project.salePrice;
            // Time-based projects (projectType 1) not tied to a bought project are priced as rate
            // times hours, e.g. 80 × 1.5 = 120; every other project uses salePrice.
            if (project.projectType == 1 && StringUtils.isEmpty(project.buyProjectID)) {
                price = project.standardWorkPrice * project.standardWorkTime;
            }
            priceText.setText(context.getString(R.string.rmb_symbol) + StringUtils.formatMoney(price));
        }

        @Override
        public void onClick(View v) {
            super.onClick(v);
            // Toggles the tapped project in the shared selection list and redraws only this row's
            // icon, without rebinding the list, before passing the click on.
            Project p = projects.get(position);
            if (!selectedProjects.contains(p)) {
                selectedProjects.add(p);
            } else {
                selectedProjects.remove(p);
            }
            updateCheckIcon(checkIcon, p);
            notifyListener(v);
        }
    }
}
