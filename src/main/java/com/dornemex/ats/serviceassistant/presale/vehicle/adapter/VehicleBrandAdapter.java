/*
 * Feeds an expandable list in which each group is a name string from groups and its children are
 * the VehicleBrand entries stored in brandMap under that same string. Every child lookup runs
 * group position, then group name, then the map's list, then child index, so the list and the map
 * must stay consistent with each other. Group headers are plain TextViews built in code. Child
 * rows inflate item_vehicle_brand and keep a BrandHolder in the view's tag so reused views skip
 * the view lookup.
 */
package com.dornemex.ats.serviceassistant.presale.vehicle.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dornemex.ats.serviceassistant.R;
import com.dornemex.ats.serviceassistant.presale.entity.vehicle.VehicleBrand;

import java.util.List;
import java.util.Map;

/**
 * 车型管理——车型品牌列表Adapter
 */

public class VehicleBrandAdapter extends BaseExpandableListAdapter {
    private Context context;

    /**
     * Order here decides group order, and each entry is also the key used in brandMap.
     */
    private List<String> groups;

    /**
     * A group name with no entry in this map counts as a group with zero children.
     */
    private Map<String, List<VehicleBrand>> brandMap;
    private int normalMargin;
    private int smallerMargin;

    public VehicleBrandAdapter(@NonNull Context context, @NonNull List<String> groups, @NonNull Map<String, List<VehicleBrand>> brandMap) {
        this.context = context;
        this.groups = groups;
        this.brandMap = brandMap;

        // Pixel sizes are read once here and reused as padding for every group header.
        this.normalMargin = context.getResources().getDimensionPixelSize(R.dimen.normal_margin);
        this.smallerMargin = context.getResources().getDimensionPixelSize(R.dimen.smaller_margin);
    }

    @Override
    public int getGroupCount() {
        return groups == null ? 0 : groups.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        if (brandMap == null) return 0;
        List<VehicleBrand> list = brandMap.get(getGroupName(groupPosition));
        // With groups ["A", "B"] and a map holding only "A" with 3 brands, the counts are 3 and 0.
        return list != null ? list.size() : 0;
    }

    public String getGroupName(int groupPosition) {
        return groups.get(groupPosition);
    }

    public VehicleBrand getBrand(int groupPosition, int childPosition) {
        // Has no null guard, so the group must have a map entry and childPosition must be within
        // that list.
        return brandMap.get(getGroupName(groupPosition)).get(childPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return getBrand(groupPosition, childPosition);
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // Ids are plain positions, and hasStableIds returns false, so they are not relied on
        // across data changes.
        return childPosition;
    }

    @Override
    public Object getGroup(int groupPosition) {
        return getGroupName(groupPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        TextView textView;
        // Styling is applied only when a header is created; a reused header keeps it and only its
        // text is replaced below.
        if (convertView == null) {
            textView = new TextView(context);
            convertView = textView;
            // The float overload of setTextSize uses sp.
            textView.setTextSize(15f);
            textView.setTextColor(ContextCompat.getColor(context, R.color.important_assist_color));
            textView.setPadding(normalMargin, smallerMargin,
                normalMargin, smallerMargin);
            textView.setBackgroundResource(R.color.view_back);
        } else {
            textView = (TextView) convertView;
        }
        textView.setText(getGroupName(groupPosition));
        return convertView;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        BrandHolder holder;
        // The BrandHolder constructor stores itself in the view's tag, which the else branch reads
        // back.
        if (convertView == null) {
            convertView = LayoutInflater.from(context)
                .inflate(R.layout.item_vehicle_brand, parent, false);
            holder = new BrandHolder(convertView);
        } else {
            holder = (BrandHolder) convertView.getTag();
        }
        VehicleBrand brand = getBrand(groupPosition, childPosition);
        if (brand != null) {
            holder.nameTv.setText(brand.brandName);
        }
        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    /**
     * Binds nameTv through ButterKnife and puts itself in the row view's tag so getChildView can
     * recover it from a reused view.
     */
    public class BrandHolder {
        @BindView(R.id.brand_name_tv)
        TextView nameTv;

        BrandHolder(View itemView) {
            ButterKnife.bind(this, itemView);
            itemView.setTag(this);
        }
    }
}
