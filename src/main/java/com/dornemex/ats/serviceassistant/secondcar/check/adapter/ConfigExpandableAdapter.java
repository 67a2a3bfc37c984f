/*
 * Feeds an expandable list of vehicle configuration data: each Header is a group row, and the list
 * at the same index in children holds that group's Item rows, so the two lists are read in
 * parallel by position. Group rows show the header name with an up or down arrow for the expanded
 * state. Child rows are either section-label rows or name/value rows built from the same layout.
 * Views are recycled through holders kept in each view's tag, and every styling property is set on
 * each bind so a reused row never keeps another row's look.
 */
package com.dornemex.ats.serviceassistant.secondcar.check.adapter;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dornemex.ats.serviceassistant.R;
import com.dornemex.ats.serviceassistant.secondcar.entity.ConfigOriginal;

import java.util.List;

/**
 * 车辆配置的Adapter
 */

public class ConfigExpandableAdapter extends BaseExpandableListAdapter {

    private Context context;
    private LayoutInflater inflater;
    /**
     * Pixel heights are read once from dimension resources in the constructor; groupHeight becomes
     * the minimum height of type rows and childHeight that of ordinary parameter rows.
     */
    private int groupHeight;
    private int childHeight;
    private List<ConfigOriginal.Header> groups;
    /**
     * Indexed like groups: children.get(i) is the item list of groups.get(i).
     */
    private List<List<ConfigOriginal.Item>> children;

    public ConfigExpandableAdapter(Context context, List<ConfigOriginal.Header> groups, List<List<ConfigOriginal.Item>> children) {
        this.context = context;
        this.groups = groups;
        this.children = children;
        inflater = LayoutInflater.from(context);
        groupHeight = context.getResources().getDimensionPixelSize(R.dimen.view_height);
        childHeight = context.getResources().getDimensionPixelSize(R.dimen.small_view_height);
    }

    /**
     * Only swaps the references and does not notify observers, so the caller has to call
     * notifyDataSetChanged for the list to pick up the new data.
     */
    public void setData(List<ConfigOriginal.Header> groups, List<List<ConfigOriginal.Item>> children) {
        this.groups = groups;
        this.children = children;
    }

    @Override
    public int getGroupCount() {
        return groups == null? 0:groups.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // A null children list or a position outside it yields zero children, so a group without a
        // matching child list shows none.
        if (children == null || groupPosition < 0 || groupPosition >= children.size()) {
            return 0;
        }
        return children.get(groupPosition).size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return getGroupItem(groupPosition);
    }

    public ConfigOriginal.Header getGroupItem(int groupPosition) {
        return groups == null? null:groups.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return getChildItem(groupPosition, childPosition);
    }

    public ConfigOriginal.Item getChildItem(int groupPosition, int childPosition) {
        if (children == null || groupPosition < 0 || groupPosition >= children.size()) {
            return null;
        }
        return children.get(groupPosition).get(childPosition);
    }

    /**
     * Every id is 0 and hasStableIds is false, so rows are not identified by id across data
     * changes.
     */
    @Override
    public long getGroupId(int groupPosition) {
        return 0;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return 0;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        GroupViewHolder holder;
        // A new view creates its holder, whose constructor stores itself as the view's tag; a
        // recycled view gets its holder back from that tag.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_second_car_config_group, parent, false);
            holder = new GroupViewHolder(convertView);
            holder.configNameView = (TextView) convertView.findViewById(R.id.config_name_tv);
        } else {
            holder = (GroupViewHolder) convertView.getTag();
        }
        ConfigOriginal.Header group = getGroupItem(groupPosition);
        if (group != null) {
            holder.configNameView.setText(group.name);
        }
        // The arrow is set in both states because a recycled group view may carry the other arrow.
        if (isExpanded) {
            holder.configNameView.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.arrow_up_click, 0);
        } else {
            holder.configNameView.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.arrow_down_click, 0);
        }
        return convertView;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        ChildViewHolder holder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_second_car_config_child, parent, false);
            holder = new ChildViewHolder(convertView);
            holder.paramNameView = (TextView) convertView.findViewById(R.id.param_name_tv);
            holder.paramValueView = (TextView) convertView.findViewById(R.id.param_value_tv);
        } else {
            holder = (ChildViewHolder) convertView.getTag();
        }
        ConfigOriginal.Item child = getChildItem(groupPosition, childPosition);
        if (child != null) {
            // The weight is changed in place on the name view's existing LinearLayout params, so
            // the name view has to sit directly in a LinearLayout in item_second_car_config_child.
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) holder.paramNameView.getLayoutParams();
            // A type row acts as a section label: group-row height, the important colour at 15sp,
            // and the value text cleared so that a recycled parameter row shows no stale value.
            if (child.isType) {
                convertView.setMinimumHeight(groupHeight);
                // a type row lets the name take the whole width
                layoutParams.weight = 0x7fffffff;
                holder.paramNameView.setTextColor(ContextCompat.getColor(context, R.color.important_color));
                holder.paramNameView.setTextSize(15.0f);
                holder.paramNameView.setText(child.paramName);
                holder.paramValueView.setText(null);
            } else {
                convertView.setMinimumHeight(childHeight);
                // An ordinary row resets the name weight to 3, uses the assist colour at 13sp, and
                // shows no_info2 for an empty name or value.
                layoutParams.weight = 3.0f;
                holder.paramNameView.setTextColor(ContextCompat.getColor(context, R.color.important_assist_color));
                holder.paramNameView.setTextSize(13.0f);
                holder.paramNameView.setText(TextUtils.isEmpty(child.paramName)? context.getString(R.string.no_info2):child.paramName);
                holder.paramValueView.setText(TextUtils.isEmpty(child.paramValue)?context.getString(R.string.no_info2):child.paramValue);
            }
        }
        return convertView;
    }

    /**
     * Child rows report as not selectable, so the list does not treat them as clickable items.
     */
    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return false;
    }

    /**
     * Holder for a group row; its constructor attaches it to the view's tag, which getGroupView
     * relies on when recycling.
     */
    class GroupViewHolder {
        TextView configNameView;
        GroupViewHolder(View convertView) {
            convertView.setTag(this);
        }
    }

    class ChildViewHolder {
        TextView paramNameView;
        TextView paramValueView;
        ChildViewHolder(View convertView) {
            convertView.setTag(this);
        }
    }
}
