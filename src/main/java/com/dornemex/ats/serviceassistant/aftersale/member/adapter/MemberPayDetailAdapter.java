/*
 * Shows set meals, given projects and given materials in one flat list, with a section heading on
 * the first row of each kind. setDate copies the three lists into a single Object list in that
 * fixed order. onBindViewHolder checks each entry's class to fill one shared row layout. It
 * compares the entry with the one before it to decide on the heading. Set meal rows are further
 * grouped by id, with the group name shown once per run of equal ids. Each bind method sets
 * visibility for the views it uses, because a holder may be reused for a row of another kind.
 */
package com.dornemex.ats.serviceassistant.aftersale.member.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dornemex.ats.serviceassistant.R;
import com.dornemex.ats.serviceassistant.common.adapter.HolderListAdapter;
import com.dornemex.ats.serviceassistant.common.utils.Util;
import com.dornemex.ats.serviceassistant.entity.member.GiveMaterial;
import com.dornemex.ats.serviceassistant.entity.member.GiveProject;
import com.dornemex.ats.serviceassistant.entity.member.SetMealModle;

import java.util.ArrayList;
import java.util.List;

public class MemberPayDetailAdapter extends HolderListAdapter {

    /**
     * Holds entries of three different classes; order matters, since headings and set meal
     * grouping both look at the entry just before.
     */
    private List<Object> dataList = new ArrayList<>();

    /**
     * Null or empty lists are skipped. Set meals always come first, which is what lets
     * bindDataSetMeal cast its predecessor to SetMealModle. Nothing in this method refreshes the
     * view.
     */
    public void setDate(List<SetMealModle> setMealModleList, List<GiveProject> giveProjectList, List<GiveMaterial> giveMaterialList) {
        dataList.clear();
        if (setMealModleList != null && !setMealModleList.isEmpty()) {
            dataList.addAll(setMealModleList);
        }

        if (giveProjectList != null && !giveProjectList.isEmpty()) {
            dataList.addAll(giveProjectList);
        }

        if (giveMaterialList != null && !giveMaterialList.isEmpty()) {
            dataList.addAll(giveMaterialList);
        }

    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ContentViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_member_pay_detail, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, int viewType, int position) {
        ContentViewHolder holder = (ContentViewHolder) viewHolder;
        Object value = dataList.get(position);
        if (value instanceof SetMealModle) {
            holder.bindDataSetMeal((SetMealModle) value);
        } else if (value instanceof GiveProject) {
            holder.bindDataProject((GiveProject) value);
        } else if (value instanceof GiveMaterial) {
            holder.bindDataMaterial((GiveMaterial) value);
        }
        //先获取前一个item数据
        Object preObject = null;
        int index = position - 1;
        if (index >= 0) {
            preObject = dataList.get(index);
        }
        // Only position 0 has no predecessor, and set meals sit at the front, so this branch gives
        // the set meal heading.
        if (preObject == null && value instanceof SetMealModle) {
            holder.nameTV.setText(R.string.member_pay_give_set_meal);
            holder.nameTV.setVisibility(View.VISIBLE);
        } else {
            // A heading shows where the kind changes: for [set meal, set meal, project, material]
            // headings appear at positions 0, 2 and 3, and the set meal at 1 hides it.
            if ((preObject == null || preObject.getClass() != value.getClass()) && value instanceof GiveProject) {
                holder.nameTV.setText(R.string.member_pay_give_project);
                holder.nameTV.setVisibility(View.VISIBLE);
            } else if ((preObject == null || preObject.getClass() != value.getClass()) && value instanceof GiveMaterial) {
                holder.nameTV.setText(R.string.member_pay_give_material);
                holder.nameTV.setVisibility(View.VISIBLE);
            } else {
                holder.nameTV.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public int getItemCount() {
        return dataList == null ? 0 : dataList.size();
    }

    private class ContentViewHolder extends ViewHolder {

        private TextView nameTV;
        private TextView groupNameTV;
        private TextView projectName;
        private TextView projectNameTV;
        private TextView buyCount;
        private TextView buyCountTV;
        private TextView giveCount;
        private TextView giveCountTV;
        private TextView month;
        private TextView monthTV;
        private View contentLine;

        public ContentViewHolder(View view) {
            super(view);
            nameTV = (TextView) view.findViewById(R.id.name_tv);
            groupNameTV = (TextView) view.findViewById(R.id.member_pay_group_name_tv);
            projectName = (TextView) view.findViewById(R.id.member_pay_name);
            projectNameTV = (TextView) view.findViewById(R.id.member_pay_name_tv);
            buyCount = (TextView) view.findViewById(R.id.member_pay_buy_count);
            buyCountTV = (TextView) view.findViewById(R.id.member_pay_buy_count_tv);
            giveCount = (TextView) view.findViewById(R.id.member_pay_give_count);
            giveCountTV = (TextView) view.findViewById(R.id.member_pay_give_count_tv);
            month = (TextView) view.findViewById(R.id.member_pay_month);
            monthTV = (TextView) view.findViewById(R.id.member_pay_month_tv);
            contentLine = view.findViewById(R.id.content_line);
            // Hidden by default; only bindDataSetMeal shows it, at the start of a new set meal
            // group.
            contentLine.setVisibility(View.GONE);
        }

        public void bindDataSetMeal(SetMealModle setMealModle) {
            //先获取前一个item数据
            SetMealModle preSetMealModle = null;
            // A set meal's predecessor is either nothing or another set meal, because set meals
            // lead the list, so the cast holds.
            int index = position - 1;
            if (index >= 0) {
                preSetMealModle = (SetMealModle) dataList.get(index);
            }

            // Consecutive set meals with the same id form one group: for ids A, A, B the group
            // name and line show on rows 0 and 2 only.
            if (preSetMealModle != null && setMealModle.id.equals(preSetMealModle.id)) {
                contentLine.setVisibility(View.GONE);
                groupNameTV.setVisibility(View.GONE);
            } else {
                groupNameTV.setText(setMealModle.name);
                groupNameTV.setVisibility(View.VISIBLE);
                contentLine.setVisibility(View.VISIBLE);
            }
            // type 2 picks the project labels; any other value picks the material labels.
            setViewText(setMealModle.type == 2);
            // Re-shown here because project and material rows hide the buy count views, and this
            // holder may have been one of those.
            buyCount.setVisibility(View.VISIBLE);
            buyCountTV.setVisibility(View.VISIBLE);
            // setMealType 2 shows the no-deadline text and blanks the give count. Otherwise
            // buyCount is joined to unitName without a space, for example 10 and L give "10L".
            if (setMealModle.setMealType == 2) {
                buyCountTV.setText(context.getString(R.string.my_member_detail_minor_car_no_deadline));
                giveCountTV.setText("");
            } else {
                buyCountTV.setText(setMealModle.buyCount + (Util.isEmpty(setMealModle.unitName) ? "" : setMealModle.unitName));
                giveCountTV.setText("" + setMealModle.giveCount);
            }
            projectNameTV.setText(setMealModle.itemName);
            setViewEffectiveDate(setMealModle.effectiveDate);
        }

        public void bindDataProject(GiveProject giveProject) {
            // Projects have no buy count and never start a set meal group, so these views are
            // hidden in case the holder last showed a set meal.
            contentLine.setVisibility(View.GONE);
            groupNameTV.setVisibility(View.GONE);
            buyCount.setVisibility(View.GONE);
            buyCountTV.setVisibility(View.GONE);
            projectNameTV.setText(giveProject.name);
            setViewText(true);
            // type 2 shows the no-deadline text in place of a number.
            if (giveProject.type == 2) {
                giveCountTV.setText(context.getString(R.string.my_member_detail_minor_car_no_deadline));
            } else {
                giveCountTV.setText("" + giveProject.giveCount);
            }
            setViewEffectiveDate(giveProject.effectiveDate);
        }

        public void bindDataMaterial(GiveMaterial giveMaterial) {
            contentLine.setVisibility(View.GONE);
            groupNameTV.setVisibility(View.GONE);
            buyCount.setVisibility(View.GONE);
            buyCountTV.setVisibility(View.GONE);
            projectNameTV.setText(giveMaterial.name);
            setViewText(false);
            // Unlike set meals, the unit is separated by a space, so 3.5 and L give "3.5 L"; an
            // empty unit leaves just the number.
            String countStr = giveMaterial.count + (Util.isEmpty(giveMaterial.unitName) ? "" : (" " +
                    giveMaterial.unitName));
            giveCountTV.setText(countStr);
            setViewEffectiveDate(giveMaterial.effectiveDate);
        }

        /**
         * Falls back to the no-deadline-time text when Util.isEmpty reports the date empty.
         */
        private void setViewEffectiveDate(String effectiveDate) {
            if (!Util.isEmpty(effectiveDate)) {
                monthTV.setText(effectiveDate);
            } else {
                monthTV.setText(context.getString(R.string.my_member_detail_minor_car_no_deadline_time));
            }
        }

        /**
         * Only swaps the three label texts; the values next to them are filled by the bind
         * methods.
         */
        private void setViewText(boolean isProject) {
            if (isProject) {
                projectName.setText(R.string.set_meal_name);
                buyCount.setText(R.string.set_meal_buy_count);
                giveCount.setText(R.string.set_meal_give_count);
            } else {
                projectName.setText(R.string.set_meal_material_name);
                buyCount.setText(R.string.set_meal_material_buy_count);
                giveCount.setText(R.string.set_meal_material_give_count);
            }
        }
    }
}
