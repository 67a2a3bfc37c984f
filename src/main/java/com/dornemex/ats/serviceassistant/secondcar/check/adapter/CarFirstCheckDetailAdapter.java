/*
 * Shows inspection results as a two-level expandable list. Each CheckProjectPackage is a group
 * whose header gives the class name, the item count and a normal or abnormal summary. Each
 * CheckProject in the group's projectList is a child row showing its name, result, remark and
 * photo thumbnails. The package list is held by reference, and setPackages does not notify the
 * list, so the caller calls notifyDataSetChanged afterwards. Rows are recycled through the
 * ViewHolder kept in each view's tag, and clicks go to the empty onChildActionClick hook that
 * subclasses override.
 */
package com.dornemex.ats.serviceassistant.secondcar.check.adapter;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;

import com.dornemex.ats.serviceassistant.R;
import com.dornemex.ats.serviceassistant.common.adapter.ViewHolder;
import com.dornemex.ats.serviceassistant.common.api.ApiConfig;
import com.dornemex.ats.serviceassistant.common.utils.StringUtils;
import com.dornemex.ats.serviceassistant.common.view.layouts.OverlapLinearLayout;
import com.dornemex.ats.serviceassistant.entity.general.HttpFileInfo;
import com.dornemex.ats.serviceassistant.secondcar.entity.check.CheckProject;
import com.dornemex.ats.serviceassistant.secondcar.entity.check.CheckProjectPackage;

import java.util.ArrayList;
import java.util.List;

public class CarFirstCheckDetailAdapter extends BaseExpandableListAdapter implements View.OnClickListener {
    /**
     * Group data. It may be null, and getGroupCount, getChildrenCount, getGroup and getChild all
     * treat null as an empty list.
     */
    private List<CheckProjectPackage> packages;

    private Context context;

    public CarFirstCheckDetailAdapter(List<CheckProjectPackage> packages, Context context) {
        this.packages = packages;
        this.context = context;
    }

    public void setPackages(List<CheckProjectPackage> packages) {
        this.packages = packages;
    }

    @Override
    public int getGroupCount() {
        return packages == null ? 0 : packages.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // A null projectList counts as no children. The group header treats the size of this same
        // list as the number of abnormal items, so the children shown are exactly the items
        // counted there.
        return packages == null || packages.get(groupPosition).projectList == null
                ? 0 : packages.get(groupPosition).projectList.size();
    }

    /**
     * Returns true at the first group with a child and false when there are no packages or every
     * list is empty or null. For example, groups with 0, 0 and 2 children return true at i = 2.
     */
    public boolean hasChildren() {
        for (int i = 0; i < getGroupCount(); i++) {
            if (getChildrenCount(i) > 0) {
                return true;
            }
        }

        return false;
    }

    @Override
    public Object getGroup(int groupPosition) {
        return packages == null ? null : packages.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return packages == null || packages.get(groupPosition).projectList == null
                ? null : packages.get(groupPosition).projectList.get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        // Ids are plain positions and hasStableIds reports false, so ids shift whenever the
        // package list changes.
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        ViewHolder holder;

        if (convertView == null) {
            // The layout is inflated with attachToRoot false because the list view attaches the
            // row itself.
            convertView = LayoutInflater.from(context).inflate(R.layout.item_car_first_check_detail_group, parent, false);
            holder = new ViewHolder(context, convertView, parent, groupPosition);
        } else {
            // A recycled row already carries its ViewHolder in its tag, so views are not looked up
            // again.
            holder = (ViewHolder) convertView.getTag();
        }

        CheckProjectPackage cpp = packages.get(groupPosition);

        // The header is the class name followed by the item count in full-width parentheses. For
        // example, a class with 12 items shows its name followed by （12）.
        holder.setText(R.id.name_tv, cpp.detectionClassName + "（" + cpp.detectionItemCount + "）");

        // An empty project list shows the normal label in green. Otherwise the label is the list
        // size followed by the abnormal-items suffix, for example 3 and the suffix, in red.
        if (StringUtils.isEmpty(cpp.projectList)) {
            holder.setText(R.id.right_tv, "正常");
            holder.setTextColor(R.id.right_tv, ContextCompat.getColor(context, R.color.green));
        } else {
            holder.setText(R.id.right_tv, cpp.projectList.size() + "项异常");
            holder.setTextColor(R.id.right_tv, ContextCompat.getColor(context, R.color.red));
        }

        return holder.getConvertView();
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        ViewHolder holder;

        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_car_first_check_detail_child, parent, false);
            holder = new ViewHolder(context, convertView, parent, childPosition);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // There is no null check here because the list only requests children that
        // getChildrenCount reported, and that count is zero for a null projectList.
        CheckProject project = packages.get(groupPosition).projectList.get(childPosition);

        holder.setText(R.id.insurance_name, project.detectionItemName);

        holder.setText(R.id.option_tv, project.result);

        // The remark goes through StringUtils.getDisplayText instead of being set directly, so a
        // blank remark is left to that helper.
        holder.setText(R.id.remark_value_tv, StringUtils.getDisplayText(context, project.remark));

        OverlapLinearLayout linearLayout = (OverlapLinearLayout) holder.getView(R.id.car_image_ll);
        // Passing null clears any thumbnails left from a recycled row. Otherwise each photo's
        // compressImageUrl is appended to the server base URL from ApiConfig.
        if (StringUtils.isEmpty(project.photosList)) {
            linearLayout.setUrlList(null);
        } else {
            List<String> urls = new ArrayList<>();
            for (HttpFileInfo info : project.photosList) {
                urls.add(ApiConfig.getServerUrl() + info.compressImageUrl);
            }
            linearLayout.setUrlList(urls);
        }

        return holder.getConvertView();
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    @Override
    public void onClick(View v) {
        // The clicked view must carry the group position as its plain tag and the child position
        // under a tag keyed by its own id. A missing tag unboxes to a NullPointerException.
        onChildActionClick(v, (Integer) v.getTag(), (Integer) v.getTag(v.getId()));
    }

    /**
     * Empty hook that subclasses override to act on a child row's action view.
     */
    protected void onChildActionClick(View view, int groupPosition, int childPosition) {

    }
}
