/*
 * Flattens check packages into one RecyclerView sequence in which each package is a header row
 * followed by one row per entry of its projectList, a null or empty list giving a bare header.
 * Each position lookup walks packages from the start with a running row count, so all of them
 * share that layout. The click handlers and removeItem subtract offset from adapter positions
 * before mapping them, while binding does not. Subclasses receive clicks and deletes through the
 * empty protected hooks.
 */
package com.dornemex.ats.serviceassistant.secondcar.check.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dornemex.ats.serviceassistant.R;
import com.dornemex.ats.serviceassistant.common.api.ApiConfig;
import com.dornemex.ats.serviceassistant.common.utils.StringUtils;
import com.dornemex.ats.serviceassistant.common.view.layouts.OverlapLinearLayout;
import com.dornemex.ats.serviceassistant.entity.general.HttpFileInfo;
import com.dornemex.ats.serviceassistant.secondcar.entity.check.CheckProject;
import com.dornemex.ats.serviceassistant.secondcar.entity.check.CheckProjectPackage;

import java.util.ArrayList;
import java.util.List;

/**
 * 车检项目
 */
public class CarCheckItemAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

	private List<CheckProjectPackage> packages;
	private boolean editMode;
	private Context context;
	/**
	 * Subtracted from adapter positions in the click handlers and in removeItem before they are
	 * mapped to packages and projects.
	 */
	private int offset;

	public CarCheckItemAdapter(Context context, List<CheckProjectPackage> packages) {
		this.packages = packages;
		this.context = context;
	}

	public void setOffset(int offset) {
		this.offset = offset;
	}

	public void setPackages(List<CheckProjectPackage> packages) {
		this.packages = packages;
	}

	public void setEditMode(boolean editMode) {
		this.editMode = editMode;
	}

	@NonNull
	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
		return (viewType == 0 ? new GroupHolder(LayoutInflater.from(context).inflate(R.layout.item_second_car_check_group, parent, false)) : new ChildHolder(LayoutInflater.from(context).inflate(R.layout.item_second_car_check, parent, false)));
	}

	@Override
	public void onBindViewHolder(@NonNull RecyclerView.ViewHolder h, int position) {
		// Headers are told apart by their row view carrying the group_rl id, not by the view type.
		if (h.itemView.getId() == R.id.group_rl) {
			CheckProjectPackage group = getPackageAt(position);
			if (group == null) {
				return;
			}
			GroupHolder holder = (GroupHolder) h;
			holder.nameTv.setText(group.detectionClassName + "（" + group.detectionItemCount + "）");
			// No projects shows the normal label in green; otherwise the project count is shown as
			// abnormal items in red, e.g. 3 projects give 3项异常.
			if (StringUtils.isEmpty(group.projectList)) {
				holder.rightTv.setText("正常");
				holder.rightTv.setTextColor(ContextCompat.getColor(context, R.color.green));
			} else {
				holder.rightTv.setText(group.projectList.size() + "项异常");
				holder.rightTv.setTextColor(ContextCompat.getColor(context, R.color.red));
			}
		} else {
			CheckProject child = getProjectAt(position);
			if (child == null) {
				return;
			}
			ChildHolder holder = (ChildHolder) h;
			holder.insuranceName.setText(child.detectionItemName);
			holder.optionTv.setText(child.result);
			holder.remarkValueTv.setText(StringUtils.textOrDefault(context, child.remark));
			if (StringUtils.isEmpty(child.photosList)) {
				holder.imageLl.setUrlList(null);
			} else {
				// Each photo URL is the server base URL plus the file's compressed image path; a
				// package entry with no photos passes null instead.
				List<String> urls = new ArrayList<>();
				for (HttpFileInfo file : child.photosList) {
					urls.add(ApiConfig.getServerUrl() + file.compressImageUrl);
				}
				holder.imageLl.setUrlList(urls);
			}
		}
	}

	@Override
	public int getItemCount() {
		// E.g. packages with 2, 0 and 1 projects give 3 headers plus 3 projects, 6 rows in all;
		// null or empty packages give 0.
		int count = 0;
		if (!StringUtils.isEmpty(packages)) {
			count += packages.size();
			for (CheckProjectPackage group : packages) {
				if (!StringUtils.isEmpty(group.projectList)) {
					count += group.projectList.size();
				}
			}
		}
		return count;
	}

	@Override
	public int getItemViewType(int position) {
		int count = 0;
		// Before a package is visited, count is its header position, so a smaller position fell
		// among the previous package's projects; positions past the end count as project rows.
		for (CheckProjectPackage group : packages) {
			if (position == count) {
				return 0;
			} else if (position < count) {
				return 1;
			}
			count++;
			if (!StringUtils.isEmpty(group.projectList)) {
				count += group.projectList.size();
			}
		}
		return 1;
	}

	private CheckProjectPackage getPackageAt(int position) {
		int count = 0;
		for (CheckProjectPackage aPackage : packages) {
			if (position == count) {
				return aPackage;
			}
			count++;
			if (!StringUtils.isEmpty(aPackage.projectList)) {
				count += aPackage.projectList.size();
			}
		}
		return null;
	}

	private CheckProject getProjectAt(int position) {
		int count = 0;
		for (CheckProjectPackage aPackage : packages) {
			if (!StringUtils.isEmpty(aPackage.projectList)) {
				int size = aPackage.projectList.size();
				// In the 6-row example, position 5 reaches the third package with count 4 and
				// returns index 5 - 4 - 1 = 0, the minus one skipping its header; header positions
				// return null.
				if (count < position && position <= count + size) {
					return aPackage.projectList.get(position - count - 1);
				}
				count += size;
			}
			count++;
		}
		return null;
	}

	/**
	 * E.g. position 5 in that example gives 2; positions past the end give the last index, and a
	 * null or empty list gives -1.
	 */
	public int getPackageIndex(int position) {
		if (StringUtils.isEmpty(packages)) {
			return -1;
		}
		int index = -1;
		int count = 0;
		for (int i = 0; i < packages.size(); i++) {
			index++;
			count++;
			CheckProjectPackage aPackage = packages.get(i);
			if (!StringUtils.isEmpty(aPackage.projectList)) {
				count += aPackage.projectList.size();
			}
			if (position < count) {
				break;
			}
		}
		return index;
	}

	/**
	 * Same walk as getProjectAt, but it returns the index within the package's projectList, or -1
	 * for header or out-of-range positions.
	 */
	public int getProjectIndex(int position) {
		if (StringUtils.isEmpty(packages)) {
			return -1;
		}
		int count = 0;
		for (int i = 0; i < packages.size(); i++) {
			CheckProjectPackage aPackage = packages.get(i);
			if (!StringUtils.isEmpty(aPackage.projectList)) {
				int size = aPackage.projectList.size();
				if (count < position && position <= count + size) {
					return position - count - 1;
				}
				count += size;
			}
			count++;
		}
		return -1;
	}

	/**
	 * Returns the header position plus one of the first package whose block end reaches itemIndex;
	 * e.g. itemIndex 5 passes block ends 3 and 4 and returns 5 at the third package, otherwise -1.
	 */
	public int findGroupPosition(int itemIndex) {
		if (StringUtils.isEmpty(packages)) {
			return -1;
		}
		int count = 0;
		for (int i = 0; i < packages.size(); i++) {
			count++;
			CheckProjectPackage aPackage = packages.get(i);
			int size = aPackage.projectList == null ? 0 : aPackage.projectList.size();
			if (count + size >= itemIndex) {
				return count;
			}
			count += size;
		}
		return -1;
	}

	public void removeItem(int position) {
		// After the offset is removed the position must be a project row, since a header yields
		// project index -1; only the data changes, so the caller must still notify the adapter.
		position -= offset;
		CheckProjectPackage group = packages.get(getPackageIndex(position));
		group.projectList.remove(getProjectIndex(position));
	}

	protected void onProjectClick(CheckProject project, int position) {

	}

	protected void onPackageClick(CheckProjectPackage checkProjectPackage, int position) {

	}

	protected void onItemDelete(int position) {

	}

	class GroupHolder extends RecyclerView.ViewHolder {

		@BindView(R.id.name_tv)
		TextView nameTv;
		@BindView(R.id.right_tv)
		TextView rightTv;

		public GroupHolder(View itemView) {
			super(itemView);
			ButterKnife.bind(this, itemView);
		}

		@OnClick(R.id.group_rl)
		void onClickItem() {
			int position = getAdapterPosition() - offset;
			onPackageClick(getPackageAt(position), position);
		}
	}

	class ChildHolder extends RecyclerView.ViewHolder {

		@BindView(R.id.insurance_name)
		TextView insuranceName;
		@BindView(R.id.option_tv)
		TextView optionTv;
		@BindView(R.id.image_ll)
		OverlapLinearLayout imageLl;
		@BindView(R.id.remark_value_tv)
		TextView remarkValueTv;

		public ChildHolder(View itemView) {
			super(itemView);
			ButterKnife.bind(this, itemView);
		}

		@OnClick(R.id.child_layout)
		void onClickItem() {
			int position = getAdapterPosition() - offset;
			onProjectClick(getProjectAt(position), position);
		}

		@OnClick(R.id.close_iv)
		void onDeleteItem() {
			// Passes the raw adapter position; removeItem subtracts the offset itself.
			onItemDelete(getAdapterPosition());
		}
	}
}
