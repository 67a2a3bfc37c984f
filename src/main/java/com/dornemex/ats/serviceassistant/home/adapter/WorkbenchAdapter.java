/*
 * Shows each WorkApp as a row with its name and a grid of its children, and each row's grid keeps
 * one nested APPAdapter that is refilled whenever the row is rebound. setData only stores the list
 * and does not refresh the view.
 */
package com.dornemex.ats.serviceassistant.home.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dornemex.ats.serviceassistant.R;
import com.dornemex.ats.serviceassistant.common.adapter.HolderListAdapter;
import com.dornemex.ats.serviceassistant.common.view.layouts.OrientationGridView;
import com.dornemex.ats.serviceassistant.home.entity.WorkApp;

import java.util.List;

public class WorkbenchAdapter extends HolderListAdapter {
    private List<WorkApp> workAppList;

    public void setData(List<WorkApp> workAppList) {
        this.workAppList = workAppList;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ContentHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_workbench_group_app, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, int viewType, int position) {
        ContentHolder holder = (ContentHolder) viewHolder;
        holder.bindData(workAppList.get(position));
    }

    @Override
    public int getItemCount() {
        // A null list yields zero rows, so binding never runs before setData is given a list.
        return workAppList == null ? 0 : workAppList.size();
    }

    private class ContentHolder extends ViewHolder {
        private TextView nameTV;
        private OrientationGridView contentGV;

        public ContentHolder(View view) {
            super(view);
            nameTV = (TextView) view.findViewById(R.id.name_tv);
            contentGV = (OrientationGridView) view.findViewById(R.id.content_gv);
        }

        /**
         * The first bind of a holder creates the APPAdapter. Later binds of the recycled holder
         * reuse it, replace its data with the new WorkApp's children, and call
         * notifyDataSetChanged so the grid redraws.
         */
        private void bindData(WorkApp workApp) {
            nameTV.setText(workApp.name);
            if (contentGV.getAdapter() == null) {
                APPAdapter appAdapter = new APPAdapter();
                appAdapter.setData(workApp.childrenList);
                contentGV.setAdapter(appAdapter);
            } else {
                // The cast relies on the grid's adapter having been set by the branch above on an
                // earlier bind.
                APPAdapter appAdapter = (APPAdapter) contentGV.getAdapter();
                appAdapter.setData(workApp.childrenList);
                appAdapter.notifyDataSetChanged();
            }
        }
    }
}
