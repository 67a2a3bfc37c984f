/*
 * Shows the second-car inspection as an expandable list. Each CheckProjectPackage is a group with
 * its name, item count and a normal or abnormal summary. Each CheckProject in the group's
 * projectList is a child row with its result, remark, photo thumbnails and a close_iv button.
 * getChildView tags that button with its group and child positions, and onClick reads those tags
 * back and calls the onChildActionClick hook that subclasses override. setPackages swaps the list
 * without notifying, so callers call notifyDataSetChanged, and rows are recycled through the
 * ViewHolder kept in each view's tag.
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

public class SecondCarCheckAdapter extends BaseExpandableListAdapter implements View.OnClickListener {
    /**
     * The groups shown. Null is treated as empty by every count and lookup method.
     */
    private List<CheckProjectPackage> packages;

    private Context context;

    private boolean editable;

    public SecondCarCheckAdapter(List<CheckProjectPackage> packages, Context context) {
        this.packages = packages;
        this.context = context;
    }

    public void setPackages(List<CheckProjectPackage> packages) {
        this.packages = packages;
    }

    public void setEditable(boolean editable) {
        this.editable = editable;
    }

    @Override
    public int getGroupCount() {
        return packages == null ? 0 : packages.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // A null projectList gives a group no children. The header uses the size of the same list
        // as its abnormal count.
        return packages == null || packages.get(groupPosition).projectList == null
                ? 0 : packages.get(groupPosition).projectList.size();
    }

    /**
     * Stops at the first group that has a child. For example, child counts 0, 1 and 0 return true
     * at i = 1, and no groups return false.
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
        // Positions serve as ids, and hasStableIds is false, so the list does not keep rows by id
        // across data changes.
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
            convertView = LayoutInflater.from(context).inflate(R.layout.item_second_car_check_group, parent, false);
            holder = new ViewHolder(context, convertView, parent, groupPosition);
        } else {
            // A recycled row carries its ViewHolder in its tag.
            holder = (ViewHolder) convertView.getTag();
        }

        CheckProjectPackage cpp = packages.get(groupPosition);

        // The header is the class name followed by the count in full-width parentheses, for
        // example （8） for 8 items.
        holder.setText(R.id.name_tv, cpp.detectionClassName + "（" + cpp.detectionItemCount + "）");

        // An empty list shows the normal label in green. Otherwise the label is the list size
        // followed by the abnormal-items suffix in red, for example 2 and the suffix.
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
            convertView = LayoutInflater.from(context).inflate(R.layout.item_second_car_check, parent, false);
            holder = new ViewHolder(context, convertView, parent, childPosition);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // The listener and tags are set on every bind because a recycled row may have belonged to
        // another position. The plain tag holds the group position, and the tag keyed by
        // close_iv's own resource id holds the child position. Android requires keyed tags to use
        // a resource id.
        holder.setOnClickListener(R.id.close_iv, this);
        holder.setTag(R.id.close_iv, groupPosition);
        holder.setTag(R.id.close_iv, R.id.close_iv, childPosition);

        // Safe to index without a null check only because children are requested solely within the
        // count that getChildrenCount reported.
        CheckProject project = packages.get(groupPosition).projectList.get(childPosition);

        holder.setText(R.id.insurance_name, project.detectionItemName);

        holder.setText(R.id.option_tv, project.result);

        // The remark goes through StringUtils.getDisplayText so that this helper decides how a
        // blank remark is shown.
        holder.setText(R.id.remark_value_tv, StringUtils.getDisplayText(context, project.remark));

        OverlapLinearLayout linearLayout = (OverlapLinearLayout) holder.getView(R.id.image_ll);
        // Null clears the thumbnails left from a recycled row. Otherwise each photo's
        // compressImageUrl is prefixed with the server base URL.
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
        // Unboxes both tags set in getChildView. For example, a button bound at group 1, child 2
        // calls onChildActionClick(v, 1, 2).
        onChildActionClick(v, (Integer) v.getTag(), (Integer) v.getTag(v.getId()));
    }

    /**
     * Empty hook that subclasses override to act on the close_iv button of a child row.
     */
    protected void onChildActionClick(View view, int groupPosition, int childPosition) {

    }
}
