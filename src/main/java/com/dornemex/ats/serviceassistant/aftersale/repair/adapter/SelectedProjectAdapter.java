/*
 * Lists the projects already chosen, each with a name, a price or a marker text, and a divider
 * between rows. setProjects and removeProject both redraw every row, which also moves the hidden
 * divider onto whichever row is now last. setMode supplies the display mode and the click
 * listener. The listener is handed to each holder when it is created, so it reaches only rows
 * created after setMode is called.
 */
package com.dornemex.ats.serviceassistant.aftersale.repair.adapter;

import android.text.TextUtils;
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

public class SelectedProjectAdapter extends BaseRecyclerAdapter {

    private List<Project> projects;
    /**
     * Only the value 6 is tested in this file; it hides the price text.
     */
    private int mode;
    private ViewTouchListener listener;

    public void setProjects(List<Project> projects) {
        this.projects = projects;
        notifyDataSetChanged();
    }

    public void setMode(int mode, ViewTouchListener listener) {
        this.listener = listener;
        this.mode = mode;
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup viewGroup, int type) {
        return new SelectedProjectViewHolder(LayoutInflater.from(viewGroup.getContext())
                .inflate(R.layout.item_selected_project, null), listener);
    }

    @Override
    public void onBindViewHolder(BaseViewHolder baseViewHolder, int type, int position) {
        SelectedProjectViewHolder holder = (SelectedProjectViewHolder) baseViewHolder;
        holder.bind(position);
    }

    @Override
    public int getItemCount() {
        return projects == null ? 0 : projects.size();
    }

    class SelectedProjectViewHolder extends BaseViewHolder {

        TextView nameText;
        TextView priceText;
        ImageView deleteIcon;
        View divider;

        public SelectedProjectViewHolder(View view, ViewTouchListener listener) {
            super(view, listener);
            view.setOnClickListener(this);
            nameText = view.findViewById(R.id.project_name_tv);
            priceText = view.findViewById(R.id.money_tv);
            deleteIcon = view.findViewById(R.id.delete_iv);
            divider = view.findViewById(R.id.line);
        }

        public void bind(int position) {
            Project project = projects.get(position);
            nameText.setText(project.name);
            double price = project.salePrice;
            // Same price rule as the other project rows: projectType 1 with no buyProjectID is
            // priced as standardWorkPrice times standardWorkTime, e.g. 80 × 1.5 = 120.
            if (project.projectType == 1 && StringUtils.isEmpty(project.buyProjectID)) {
                price = project.standardWorkPrice * project.standardWorkTime;
            }
            // mode 6 hides the price
            if (mode == 6) {
                priceText.setVisibility(View.GONE);
            } else {
                // A project linked to a bought project shows the beauty_serve_select_minor text in
                // place of a money amount.
                if (!TextUtils.isEmpty(project.buyProjectID)) {
                    priceText.setText(context.getString(R.string.beauty_serve_select_minor));
                } else {
                    priceText.setText(context.getString(R.string.rmb_symbol) + StringUtils.formatMoney(price));
                }
            }
            // The last row has no divider below it; every other row shows one, so a recycled row
            // never keeps the wrong state.
            if (position == projects.size() - 1) {
                divider.setVisibility(View.GONE);
            } else {
                divider.setVisibility(View.VISIBLE);
            }
        }

        @Override
        public void onClick(View v) {
            super.onClick(v);
        }
    }

    public void removeProject(int position) {
        // Positions at or past the end are ignored. The list given to setProjects is changed in
        // place, so the caller's list loses the item too.
        if (projects == null || projects.size() <= position) return;
        projects.remove(position);
        notifyDataSetChanged();
    }
}
