/*
 * Feeds an expandable list of vehicle brands grouped under names. groupNames sets the group order,
 * and each name is the key into childrenByGroup for that group's brands. Group headers are plain
 * TextViews built in code, with padding read once from dimension resources. Child rows are
 * inflated from a layout and reuse a BrandHolder kept as the row's tag. Counts return 0 for a null
 * map or for a group with no entry.
 */
package com.dornemex.ats.serviceassistant.presale.carsale.adapter;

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

/** 车辆品牌列表 */
public class VehicleBrandAdapter extends BaseExpandableListAdapter {

  private Context context;
  private List<String> groupNames;
  private Map<String, List<VehicleBrand>> childrenByGroup;
  /**
   * Pixel paddings for the group header text, read once in the constructor from normal_margin and
   * smaller_margin.
   */
  private int horizontalPadding, verticalPadding;


  @Override
  public Object getGroup(int groupPosition) {
		// Returns the group name string, which is the same key used in childrenByGroup.
		return getGroupName(groupPosition);
	}

  @Override
  public Object getChild(int groupPosition, int childPosition) {
		return getBrand(groupPosition, childPosition);
	}

  /** @param groupNames 分组名集合，作为childrenByGroup的键。 */
  public VehicleBrandAdapter(@NonNull Context context, @NonNull List<String> groupNames, @NonNull Map<String, List<VehicleBrand>> childrenByGroup) {
    this.context = context;
    this.groupNames = groupNames;
    this.childrenByGroup = childrenByGroup;

    // Read here so that each header built in getGroupView does not query the resources again.
    horizontalPadding = context.getResources().getDimensionPixelSize(R.dimen.normal_margin);
    verticalPadding = context.getResources().getDimensionPixelSize(R.dimen.smaller_margin);
  }

	@Override
	public int getGroupCount() {
		return groupNames == null ? 0 : groupNames.size();
	}

	@Override
	public int getChildrenCount(int groupPosition) {
		if (childrenByGroup == null) return 0;
		// A group name with no entry in the map counts as an empty group.
		List<VehicleBrand> brands = childrenByGroup.get(getGroupName(groupPosition));
		return brands == null ? 0 : brands.size();
	}

	@Override
	public long getGroupId(int groupPosition) {
		// Ids are just positions, which matches hasStableIds returning false.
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
    TextView groupTv;
		// A new header is built only when there is no view to reuse. A reused view is cast back on
		// the assumption that it is a header TextView from an earlier call.
		if (convertView == null) {
			groupTv = new TextView(context);
      convertView = groupTv;
      groupTv.setTextSize(15);
      groupTv.setTextColor(ContextCompat.getColor(context, R.color.important_assist_color));
      groupTv.setPadding(horizontalPadding, verticalPadding, horizontalPadding, verticalPadding);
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
			convertView = LayoutInflater.from(context).inflate(R.layout.item_vehicle_brand, parent, false);
			// The BrandHolder constructor stores itself as the row's tag, which the else branch
			// reads back when the row is reused.
			holder = new BrandHolder(convertView);
		} else {
      holder = (BrandHolder) convertView.getTag();
    }
		VehicleBrand brand = getBrand(groupPosition, childPosition);
    // A null brand leaves the reused row showing its old name.
    if (brand != null) {
      holder.nameTv.setText(brand.brandName);
    }
		return convertView;
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		return true;
	}

	public String getGroupName(int groupPosition) {
		return groupNames.get(groupPosition);
	}

	public VehicleBrand getBrand(int groupPosition, int childPosition) {
		// Looks up the brand list by group name, then takes the child index. For example, group 0
		// named "A" with child 2 gives the third brand in childrenByGroup.get("A").
		return childrenByGroup.get(getGroupName(groupPosition)).get(childPosition);
	}

  public class BrandHolder {
    @BindView(R.id.brand_name_tv)
    TextView nameTv;

    BrandHolder(View itemView) {
      ButterKnife.bind(this, itemView);
      // Stored as the tag so getChildView can recover the holder from a recycled row.
      itemView.setTag(this);
    }
  }
}
