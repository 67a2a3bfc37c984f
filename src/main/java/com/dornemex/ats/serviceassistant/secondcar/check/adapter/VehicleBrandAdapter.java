/*
 * Shows vehicle brands grouped under section titles in an expandable list. groups fixes the title
 * order, and brandsByGroup maps each title to its brands, so the titles and map keys must be the
 * same strings. Group headers are TextViews built in code with margins read once in the
 * constructor. Child rows are inflated and held by a BrandHolder, which binds its TextView through
 * ButterKnife and stores itself in the row's tag for reuse.
 */
package com.dornemex.ats.serviceassistant.secondcar.check.adapter;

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

public class VehicleBrandAdapter extends BaseExpandableListAdapter {
    /**
     * Pixel sizes read once in the constructor and used as header padding.
     */
    private int smallerMargin;
    private int normalMargin;

    /**
     * Group order and titles. A null list gives zero groups.
     */
    private List<String> groups;

    /**
     * Keyed by group title. A title with no entry gives zero children instead of an error.
     */
    private Map<String, List<Brand>> brandsByGroup;

    private Context context;

    public VehicleBrandAdapter(@NonNull Context context,
                               @NonNull List<String> groups,
                               @NonNull Map<String, List<Brand>> brandsByGroup) {
        this.context = context;
        this.groups = groups;
        this.brandsByGroup = brandsByGroup;

        normalMargin = context.getResources().getDimensionPixelSize(R.dimen.normal_margin);
        smallerMargin = context.getResources().getDimensionPixelSize(R.dimen.smaller_margin);
    }

    @Override
    public int getGroupCount() {
        return groups == null ? 0 : groups.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        if (brandsByGroup == null) {
            return 0;
        }
        // For example, with groups [A, B] and a map holding only A, group 1 looks up B, gets null
        // and reports 0 children.
        List<Brand> brands = brandsByGroup.get(getGroupTitle(groupPosition));
        return brands == null ? 0 : brands.size();
    }

    public String getGroupTitle(int groupPosition) {
        return groups.get(groupPosition);
    }

    public Brand getBrand(int groupPosition, int childPosition) {
        // Does no null checks, unlike getChildrenCount, so it depends on positions within the
        // reported counts, for which the title's list exists.
        return brandsByGroup.get(getGroupTitle(groupPosition)).get(childPosition);
    }

    @Override
    public Object getGroup(int groupPosition) {
        return getGroupTitle(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return getBrand(groupPosition, childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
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
        TextView tv;

        if (convertView == null) {
            tv = new TextView(context);
            // With a single argument, setTextSize uses sp units.
            tv.setTextSize(15);
            tv.setTextColor(ContextCompat.getColor(context, R.color.important_assist_color));
            // Uses normalMargin on the left and right and smallerMargin on the top and bottom.
            tv.setPadding(normalMargin, smallerMargin, normalMargin, smallerMargin);
            tv.setBackgroundResource(R.color.view_back);
            convertView = tv;
        } else {
            // A recycled group view is always a TextView because this method creates no other
            // kind.
            tv = (TextView) convertView;
        }

        tv.setText(getGroupTitle(groupPosition));

        return tv;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        BrandHolder holder;

        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_vehicle_brand, parent, false);
            // The BrandHolder constructor binds the views and puts itself in the row's tag, which
            // the recycle branch reads back.
            holder = new BrandHolder(convertView);
        } else {
            holder = (BrandHolder) convertView.getTag();
        }

        Brand brand = getBrand(groupPosition, childPosition);

        // A null brand entry leaves the name from the row's previous use in place.
        if(brand != null){
            holder.nameTv.setText(brand.brandName);
        }

        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    public class BrandHolder {
        /**
         * nameTv is package-private so that the binding class in the same package can assign it.
         */
        @BindView(R.id.brand_name_tv)
        TextView nameTv;

        BrandHolder(View rootView) {
            ButterKnife.bind(this, rootView);
            rootView.setTag(this);
        }
    }
}
