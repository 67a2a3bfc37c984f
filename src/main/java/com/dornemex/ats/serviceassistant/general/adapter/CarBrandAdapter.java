/*
 * Backs an ExpandableListView of car brands grouped under header strings. Group order comes from
 * groupNames, and each group's children are looked up in brandsByGroup by that name. Headers are
 * plain TextViews built in code. Child rows are inflated from a layout, and each row's BrandHolder
 * is kept in the view tag for reuse. setSelectedBrand only stores the brand; rows pick up the
 * highlight the next time they are bound.
 */
package com.dornemex.ats.serviceassistant.general.adapter;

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
import com.dornemex.ats.serviceassistant.entity.general.Brand;

import java.util.List;
import java.util.Map;

public class CarBrandAdapter extends BaseExpandableListAdapter {
    private Context context;
    private List<String> groupNames;
    private Map<String, List<Brand>> brandsByGroup;

    /**
     * Header paddings in pixels, read once from dimension resources in the constructor.
     */
    private int normalMargin;
    private int smallerMargin;

    /**
     * Brand drawn in the highlight color; null leaves every row in the normal color.
     */
    private Brand selectedBrand;

    public CarBrandAdapter(@NonNull Context context,
                           @NonNull List<String> groupNames,
                           @NonNull Map<String, List<Brand>> brandsByGroup) {

        this.context = context;
        this.groupNames = groupNames;
        this.brandsByGroup = brandsByGroup;

        normalMargin = context.getResources().getDimensionPixelSize(R.dimen.normal_margin);
        smallerMargin = context.getResources().getDimensionPixelSize(R.dimen.smaller_margin);
    }

    public void setSelectedBrand(Brand selectedBrand) {
        this.selectedBrand = selectedBrand;
    }

    @Override
    public int getGroupCount() {
        return groupNames == null ? 0 : groupNames.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        if (brandsByGroup == null) {
            return 0;
        }

        List<Brand> brands = brandsByGroup.get(getGroupName(groupPosition));
        return brands != null ? brands.size() : 0;
    }

    @Override
    public Object getGroup(int groupPosition) {
        return getGroupName(groupPosition);
    }

    public String getGroupName(int groupPosition) {
        return groupNames.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return getChildBrand(groupPosition, childPosition);
    }

    public Brand getChildBrand(int groupPosition, int childPosition) {
        // Unlike getChildrenCount, this has no null check: the group must have a list in the map,
        // and childPosition must lie within it.
        return brandsByGroup.get(getGroupName(groupPosition)).get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // Child ids repeat across groups (every group's first child gets 0); hasStableIds returns
        // false.
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        TextView groupTv;
        // Styling is applied only when a header view is created; recycled headers keep it and only
        // receive new text.
        if (convertView == null) {
            groupTv = new TextView(context);
            convertView = groupTv;
            groupTv.setTextSize(15);
            groupTv.setTextColor(ContextCompat.getColor(context, R.color.important_assist_color));
            groupTv.setPadding(normalMargin, smallerMargin, normalMargin, smallerMargin);
            groupTv.setBackgroundResource(R.color.view_back);
        } else {
            groupTv = (TextView) convertView;
        }

        groupTv.setText(getGroupName(groupPosition));

        return convertView;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        BrandHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_car_brand, parent, false);
            holder = new BrandHolder(convertView);
        } else {
            // Recycled rows carry the BrandHolder that its constructor stored with setTag.
            holder = (BrandHolder) convertView.getTag();
        }

        Brand brand = getChildBrand(groupPosition, childPosition);
        if (brand != null) {
            holder.nameTv.setText(brand.brandName);
            // Both branches set a color, because a recycled row may still show a previous row's
            // highlight; matching is by brandID, not by object identity.
            if (selectedBrand == null || !selectedBrand.brandID.equals(brand.brandID)) {
                holder.nameTv.setTextColor(ContextCompat.getColor(context, R.color.important_color));
            } else {
                holder.nameTv.setTextColor(ContextCompat.getColor(context, R.color.main_color));
            }
        }

        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    /**
     * Holds the row's name view, filled by ButterKnife, and registers itself as the row's tag so
     * getChildView can reuse it.
     */
    public static class BrandHolder {
        @BindView(R.id.brand_name_tv)
        TextView nameTv;

        BrandHolder(View view) {
            ButterKnife.bind(this, view);
            view.setTag(this);
        }
    }
}
