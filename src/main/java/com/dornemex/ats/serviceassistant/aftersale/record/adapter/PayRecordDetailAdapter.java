/*
 * Shows set meals as an expandable list: each group row gives a meal's name and price, and its
 * children are the meal's items, with labels chosen by item type. setDate keeps the list
 * reference, and the group and child counts are read from it, with a missing item list counting as
 * no children. All children use view type 0, so one child holder kind covers every row.
 */
package com.dornemex.ats.serviceassistant.aftersale.record.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dornemex.ats.serviceassistant.R;
import com.dornemex.ats.serviceassistant.common.adapter.HolderExpandListAdapter;
import com.dornemex.ats.serviceassistant.common.utils.Util;
import com.dornemex.ats.serviceassistant.entity.member.SetMeal;
import com.dornemex.ats.serviceassistant.entity.member.SetMealItem;

import java.util.List;

public class PayRecordDetailAdapter extends HolderExpandListAdapter {
	private List<SetMeal> dateList;
	
	public void setDate(List<SetMeal> dataList) {
		this.dateList = dataList;
	}
	
	@Override
	public GroupViewHolder onCreateGroupViewHolder(ViewGroup parent, int groupViewType) {
		return new ContentGroupHolder(LayoutInflater.from(parent.getContext())
				.inflate(R.layout.item_set_meal_detail_group, parent, false));
	}

	@Override
	public void onBindGroupViewHolder(GroupViewHolder groupViewHolder, boolean isExpanded, int groupViewType, int groupPosition) {
		ContentGroupHolder holder = (ContentGroupHolder) groupViewHolder;
		holder.bindDate(dateList.get(groupPosition));
	}

	@Override
	public int getGroupItemCount() {
		return dateList == null ? 0 : dateList.size();
	}

	@Override
	public int getItemViewType(int groupPosition, int position) {
		return 0;
	}

	@Override
	public ViewHolder onCreateViewHolder(ViewGroup parent, int childViewType) {
		return new ContentViewHolder(LayoutInflater.from(parent.getContext())
				.inflate(R.layout.item_set_meal_children, parent, false));
	}

	@Override
	public void onBindViewHolder(ViewHolder viewHolder, int childViewType, int groupPosition, int childPosition) {
		ContentViewHolder holder = (ContentViewHolder) viewHolder;
		SetMeal setMeal = dateList.get(groupPosition);
		holder.bindDate(setMeal.itemList.get(childPosition));
	}

	@Override
	public int getItemCount(int groupPosition) {
		int count = 0;
		// Guards against a group position past the end: with three meals, positions 0 to 2 read
		// their item lists and position 3 yields 0.
		if (groupPosition <= dateList.size() - 1) {
			SetMeal setMeal = dateList.get(groupPosition);
			if (setMeal.itemList != null)
				count = setMeal.itemList.size();
		}
		return count;
	}
	
	private class ContentViewHolder extends ViewHolder {
		private TextView name;
		private TextView nameTV;
		private TextView buyCount;
		private TextView buyCountTV;
		private TextView giveCount;
		private TextView giveCountTV;
		private TextView month;
		private TextView monthTV;
		public ContentViewHolder(View view) {
			super(view);
			name = (TextView) view.findViewById(R.id.set_meal_name);
			nameTV = (TextView) view.findViewById(R.id.set_meal_name_tv);
			buyCount = (TextView) view.findViewById(R.id.set_meal_buy_count);
			buyCountTV = (TextView) view.findViewById(R.id.set_meal_buy_count_tv);
			giveCount = (TextView) view.findViewById(R.id.set_meal_give_count);
			giveCountTV = (TextView) view.findViewById(R.id.set_meal_give_count_tv);
			month = (TextView) view.findViewById(R.id.set_meal_month);
			monthTV = (TextView) view.findViewById(R.id.set_meal_month_tv);
			
			// The shadow image in the child layout is hidden for every child row.
			view.findViewById(R.id.shadow_iv).setVisibility(View.GONE);
		}
		
		public void bindDate(SetMealItem item) {
			nameTV.setText(item.name);
			// Type 2 uses the set_meal label strings and any other type uses the material ones;
			// only the labels change here, and the value views are filled below.
			if (item.type == 2) {
				name.setText(R.string.set_meal_name);
				buyCount.setText(R.string.set_meal_buy_count);
				giveCount.setText(R.string.set_meal_give_count);
			} else {
				name.setText(R.string.set_meal_material_name);
				buyCount.setText(R.string.set_meal_material_buy_count);
				giveCount.setText(R.string.set_meal_material_give_count);
			}
			
			// For setMealType 2, the buy count shows a fixed string and the give count is cleared.
			// Otherwise the buy count is joined with the unit name, so 3 and "pcs" give "3pcs", or
			// just "3" when the unit is empty.
			if (item.setMealType == 2) {
				buyCountTV.setText(context.getString(R.string.my_member_detail_minor_car_no_deadline));
				giveCountTV.setText("");
			} else {
				buyCountTV.setText(new StringBuilder().append(item.buyCount).append(Util.isEmpty(item.unitName)? "" : item.unitName).toString());
				giveCountTV.setText(item.giveCount + "");
			}
			
			// The effective date is shown as given; when it is empty, a fixed string resource is
			// shown instead.
			if (!Util.isEmpty(item.effectiveDate)) {
				monthTV.setText(item.effectiveDate + "");
			} else {
				monthTV.setText(context.getString(R.string.my_member_detail_minor_car_no_deadline_time));
			}
		}
	}
	
	private class ContentGroupHolder extends GroupViewHolder {
		private TextView nameTV;
		private TextView priceTV;
		public ContentGroupHolder(View view) {
			super(view);
			nameTV = (TextView) view.findViewById(R.id.name_tv);
			priceTV = (TextView) view.findViewById(R.id.price_tv);
		}
		
		public void bindDate(SetMeal setMeal) {
			nameTV.setText(setMeal.name);
			// The price is formatted by Util.doubleScaleString and prefixed with the rmb_symbol
			// string.
			priceTV.setText(context.getString(R.string.rmb_symbol) + Util.doubleScaleString(setMeal.price));
		}
	}
}
