/*
 * Backs an ExpandableListView of vehicle brands grouped under header strings, looking up each
 * group's vehicles in vehiclesByGroup by the name at that position in groupNames. Headers are
 * TextViews created in code. Child rows are inflated, show an icon loaded from the server URL
 * joined with the vehicle's image path, and keep a BrandHolder in the view tag. setSelectedVehicle
 * stores the selected vehicle and getSelectedVehicle reads it back; rows show the highlight when
 * they are next bound.
 */
package com.dornemex.ats.serviceassistant.general.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dornemex.ats.serviceassistant.R;
import com.dornemex.ats.serviceassistant.common.api.ApiConfig;
import com.dornemex.ats.serviceassistant.common.utils.ImageLoaderHelper;
import com.dornemex.ats.serviceassistant.entity.general.BaseVehicle;

import java.util.List;
import java.util.Map;

public class VehicleBrandAdapter extends BaseExpandableListAdapter {
    private Context context;
    private List<String> groupNames;
    private Map<String, List<BaseVehicle>> vehiclesByGroup;

    /**
     * Header padding in pixels, resolved once in the constructor.
     */
    private int normalMargin;
    private int smallerMargin;

    /**
     * Vehicle drawn in the highlight color; null leaves every row normal. Rows match it through
     * BaseVehicle.equals, so the result follows that class's equality.
     */
    private BaseVehicle selectedVehicle;

    public VehicleBrandAdapter(@NonNull Context context,
                               @NonNull List<String> groupNames,
                               @NonNull Map<String, List<BaseVehicle>> vehiclesByGroup) {
        this.context = context;
        this.groupNames = groupNames;
        this.vehiclesByGroup = vehiclesByGroup;

        normalMargin = context.getResources().getDimensionPixelSize(R.dimen.normal_margin);
        smallerMargin = context.getResources().getDimensionPixelSize(R.dimen.smaller_margin);
    }

    public void setSelectedVehicle(BaseVehicle brand) {
        this.selectedVehicle = brand;
    }

    public BaseVehicle getSelectedVehicle() {
        return selectedVehicle;
    }

    @Override
    public int getGroupCount() {
        return groupNames == null ? 0 : groupNames.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        if (vehiclesByGroup == null) {
            return 0;
        }

        // A group name with no map entry counts as an empty group.
        List<BaseVehicle> brands = vehiclesByGroup.get(getGroupName(groupPosition));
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
        return getChildVehicle(groupPosition, childPosition);
    }

    public BaseVehicle getChildVehicle(int groupPosition, int childPosition) {
        // There are no null checks here: the group must exist in the map, and childPosition must
        // lie within its list.
        return vehiclesByGroup.get(getGroupName(groupPosition)).get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // Ids repeat across groups, with every group's first child getting 0; hasStableIds returns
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
        // Header style (15sp text, label color, white background) is set only on creation;
        // recycled headers just receive new text.
        if (convertView == null) {
            groupTv = new TextView(context);
            convertView = groupTv;
            groupTv.setTextSize(15);
            groupTv.setTextColor(ContextCompat.getColor(context, R.color.label_color));
            groupTv.setPadding(normalMargin, smallerMargin, normalMargin, smallerMargin);
            groupTv.setBackgroundResource(R.color.white);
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
            convertView = LayoutInflater.from(context).inflate(R.layout.item_base_vehicle_brand, parent, false);
            holder = new BrandHolder(convertView);
        } else {
            holder = (BrandHolder) convertView.getTag();
        }

        BaseVehicle brand = getChildVehicle(groupPosition, childPosition);
        if (brand != null) {
            holder.nameTv.setText(brand.brandName);
            // The image path is appended as is to ApiConfig.getServerUrl(); brand_default is shown
            // as the placeholder.
            ImageLoaderHelper.displayImageWithPlaceholder(ApiConfig.getServerUrl() + brand.compressBinMsgUrl, holder.iconIv, R.drawable.brand_default);
            // The color is set in both branches so a recycled row does not keep the previous row's
            // highlight.
            if (brand.equals(selectedVehicle)) {
                holder.nameTv.setTextColor(ContextCompat.getColor(context, R.color.main_color));
            } else {
                holder.nameTv.setTextColor(ContextCompat.getColor(context, R.color.important_color));
            }
        } else {
            // A null entry clears the name and resets the icon, so the row shows nothing left over
            // from its last use.
            holder.nameTv.setText(null);
            holder.iconIv.setImageResource(R.drawable.brand_default);
        }

        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    /**
     * Non-static inner holder that registers itself as the row's tag, so getChildView can reuse it
     * on recycled views.
     */
    public class BrandHolder {
        @BindView(R.id.brand_icon_iv)
        ImageView iconIv;
        @BindView(R.id.brand_name_tv)
        TextView nameTv;

        BrandHolder(View view) {
            ButterKnife.bind(this, view);
            view.setTag(this);
        }

    }
}
