/*
 * Lists Project items in rows from item_beauty_serve_project, each handled by a ProjectServeHolder
 * that binds one project. The click and long-click listeners are read only when a holder is
 * created, so they must be set before rows are built, and changing them later does not reach
 * existing holders.
 */
package com.dornemex.ats.serviceassistant.aftersale.plant.adapter;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.dornemex.ats.serviceassistant.R;
import com.dornemex.ats.serviceassistant.common.adapter.HolderListAdapter;
import com.dornemex.ats.serviceassistant.common.serve.listener.OnAdapterClickListener;
import com.dornemex.ats.serviceassistant.common.serve.listener.OnAdapterLongClickListener;
import com.dornemex.ats.serviceassistant.entity.business.Project;
import com.dornemex.ats.serviceassistant.general.adapter.ProjectServeHolder;

import java.util.List;

public class PlantAppendlAdapter extends HolderListAdapter {
	/**
	 * Kept by reference from setData; getItemCount reports zero while it is null.
	 */
	private List<Project> projectList;
	protected OnAdapterClickListener clickListener;
	private OnAdapterLongClickListener longClickListener;

	public void setData(List<Project> projectList) {
		this.projectList = projectList;
	}

	public void setOnAdapterClickListener(OnAdapterClickListener listener) {
		this.clickListener = listener;
	}

	public void setOnAdapterLongClickListener(OnAdapterLongClickListener listener) {
		this.longClickListener = listener;
	}
	
	@Override
	public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		ProjectServeHolder holder = new ProjectServeHolder(
				LayoutInflater.from(parent.getContext()).inflate(R.layout.item_beauty_serve_project, parent, false),
				clickListener, longClickListener);
		// Every holder from this adapter gets the same from value before it is first bound.
		holder.setFrom(1);
		return holder;
	}

	@Override
	public void onBindViewHolder(ViewHolder viewHolder, int viewType, int position) {
		ProjectServeHolder holder = (ProjectServeHolder)viewHolder;
		Project project = projectList.get(position);
		holder.bindData(project);
	}

	@Override
	public int getItemCount() {
		return projectList == null ? 0 : projectList.size();
	}

}
