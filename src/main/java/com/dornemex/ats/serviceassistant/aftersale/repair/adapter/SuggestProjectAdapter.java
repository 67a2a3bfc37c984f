/*
 * Shows suggested projects with code, name and a check icon, and keeps a caller-supplied selection
 * list in step with taps. Each tap adds the project to that list or removes it, redraws that row's
 * icon, then notifies the ViewTouchListener given to the constructor. setProjects only stores the
 * two lists; the caller must refresh the adapter to show them.
 */
package com.dornemex.ats.serviceassistant.aftersale.repair.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.dornemex.ats.serviceassistant.R;
import com.dornemex.ats.serviceassistant.common.adapter.BaseExpandableAdapter2;
import com.dornemex.ats.serviceassistant.common.adapter.BaseRecyclerAdapter;
import com.dornemex.ats.serviceassistant.common.click.ViewTouchListener;
import com.dornemex.ats.serviceassistant.entity.business.Project;

import java.util.List;

@Deprecated
public class SuggestProjectAdapter extends BaseRecyclerAdapter {

    private List<Project> projects;
    private List<Project> selectedProjects;
    private ViewTouchListener listener;

    public SuggestProjectAdapter(ViewTouchListener listener) {
        this.listener = listener;
    }

    public void setProjects(List<Project> projects, List<Project> selectedProjects) {
        this.projects = projects;
        this.selectedProjects = selectedProjects;
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup viewGroup, int type) {
        return new SuggestProjectViewHolder(LayoutInflater.from(viewGroup.getContext())
                .inflate(R.layout.item_beauty_select_suggest_project, null), listener);
    }

    @Override
    public void onBindViewHolder(BaseViewHolder baseViewHolder, int type, int position) {
        SuggestProjectViewHolder holder = (SuggestProjectViewHolder) baseViewHolder;
        Project project = projects.get(position);

        // The icon is set on every bind, so a recycled row never keeps the previous project's
        // checked state.
        updateCheckIcon(holder.checkIcon, project);

        holder.bind(project);
    }

    private void updateCheckIcon(ImageView checkIcon, Project project) {
        // Selection is tested with List.contains, so it follows Project.equals.
        if (selectedProjects.contains(project)) {
            checkIcon.setImageResource(R.drawable.beauty_serve_material_check);
        } else {
            checkIcon.setImageResource(R.drawable.beauty_serve_material_uncheck);
        }
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty until setProjects is called.
        return projects == null ? 0 : projects.size();
    }

    private class SuggestProjectViewHolder extends BaseExpandableAdapter2.BaseChildViewHolder {

        public TextView codeText;
        public TextView nameText;
        public ImageView checkIcon;

        public SuggestProjectViewHolder(View view, ViewTouchListener listener) {
            super(view, listener);
            view.setOnClickListener(this);
            codeText = view.findViewById(R.id.code_tv);
            nameText = view.findViewById(R.id.name_tv);
            checkIcon = view.findViewById(R.id.check_iv);
        }

        public void bind(Project project) {
            // A layout without code_tv leaves the row's texts unset.
            if (codeText == null) return;

            codeText.setText(project.number);
            nameText.setText(project.name);
        }

        @Override
        public void onClick(View v) {
            super.onClick(v);
            // The list is toggled in place, so the owner sees the change through the same list
            // object it passed to setProjects.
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
