/*
 * Shows suggested projects in a flat list where tapping a row toggles that project in a selection
 * list supplied by the caller. setData must run before the list is shown. dataList gives the rows,
 * and selectList is read to draw the check icon and changed in place on each tap, so the caller
 * sees the selection without a callback of its own. After a toggle the row's icon is redrawn
 * directly and onDataChange is called with the tapped view.
 */
package com.dornemex.ats.serviceassistant.aftersale.repair.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.dornemex.ats.serviceassistant.R;
import com.dornemex.ats.serviceassistant.common.adapter.HolderExpandListAdapter;
import com.dornemex.ats.serviceassistant.common.adapter.HolderListAdapter;
import com.dornemex.ats.serviceassistant.common.serve.listener.OnAdapterClickListener;
import com.dornemex.ats.serviceassistant.entity.business.Project;

import java.util.List;

public class SelectSuggestAdapter extends HolderListAdapter {
    /**
     * Rows to show; null yields zero rows.
     */
    private List<Project> dataList;
    /**
     * Shared with the caller and changed in place; it must be non-null whenever dataList has rows,
     * since binding calls contains on it.
     */
    private List<Project> selectList;
    private OnAdapterClickListener listener;

    /**
     * The listener is handed to each holder when it is created.
     */
    public SelectSuggestAdapter(OnAdapterClickListener listener) {
        this.listener = listener;
    }

    public void setData(List<Project> dataList, List<Project> selectList) {
        this.dataList = dataList;
        this.selectList = selectList;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ContentProjectHolder holder = new ContentProjectHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_beauty_select_suggest_project, null), listener);
        return holder;
    }

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, int viewType, int position) {
        ContentProjectHolder holder = (ContentProjectHolder) viewHolder;
        Project project = dataList.get(position);
        changeCheck(holder.checkIV, project);
        holder.bindData(project);
    }

    private void changeCheck(ImageView checkIV, Project project) {
        // Membership uses List.contains, so it follows Project equality.
        if (selectList.contains(project)) {
            checkIV.setImageResource(R.drawable.beauty_serve_material_check);
        } else {
            checkIV.setImageResource(R.drawable.beauty_serve_material_uncheck);
        }
    }

    @Override
    public int getItemCount() {
        return dataList == null ? 0 : dataList.size();
    }

    private class ContentProjectHolder extends HolderExpandListAdapter.ViewHolder {
        public TextView codeTV;
        public TextView nameTV;
        public ImageView checkIV;

        public ContentProjectHolder(View view, OnAdapterClickListener clickListener) {
            super(view, clickListener);
            view.setOnClickListener(this);
            codeTV = (TextView) view.findViewById(R.id.code_tv);
            nameTV = (TextView) view.findViewById(R.id.name_tv);
            checkIV = (ImageView) view.findViewById(R.id.check_iv);
        }

        public void bindData(Project project) {
            // The name is set only when the layout has a code view; otherwise both stay unset.
            if (codeTV != null) {
                codeTV.setText(project.number);
                nameTV.setText(project.name);
            }
        }

        @Override
        public void onClick(View view) {
            super.onClick(view);
            // A project is added on the first tap and removed on the next, so tapping twice leaves
            // selectList as it was.
            Project project = dataList.get(position);
            if (!selectList.contains(project)) {
                selectList.add(project);
            } else {
                selectList.remove(project);
            }
            // The icon is updated here directly, so the row shows the new state without waiting
            // for a rebind.
            changeCheck(checkIV, project);
            onDataChange(view);
        }
    }
}
