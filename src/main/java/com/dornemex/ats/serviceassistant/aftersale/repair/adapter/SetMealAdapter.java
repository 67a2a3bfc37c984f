/*
 * Drives a two-level expandable list of meal packages. Each SetMeal is a group row with a
 * checkbox, name, price and arrow, and the entries of its itemList are the child rows. The caller
 * hands in the data list, a selection list and an optional check listener through the setters.
 * When a group checkbox is ticked, the group holder flips SetMeal.isCheck, adds the package to or
 * removes it from the caller's selection list, recolors the name and forwards the event. Child
 * rows choose their label strings and shown values from the item's type, setMealType and month.
 */
package com.dornemex.ats.serviceassistant.aftersale.repair.adapter;

import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.dornemex.ats.serviceassistant.R;
import com.dornemex.ats.serviceassistant.common.adapter.HolderExpandListAdapter;
import com.dornemex.ats.serviceassistant.common.utils.Util;
import com.dornemex.ats.serviceassistant.entity.member.SetMeal;
import com.dornemex.ats.serviceassistant.entity.member.SetMealItem;

import java.util.List;

public class SetMealAdapter extends HolderExpandListAdapter {

    /**
     * Groups are looked up by position in this list, and the holders change the SetMeal objects in
     * it directly. A null list gives zero groups.
     */
    private List<SetMeal> dateList;
    /**
     * This list belongs to the caller and is changed in place. The add and remove calls have no
     * null check, so setSelectDate must be called before any group checkbox can be toggled.
     */
    private List<SetMeal> selectList;
    /**
     * Optional; it is called only after a real change of a package's isCheck, never when binding
     * leaves the state as it was.
     */
    private CompoundButton.OnCheckedChangeListener checkedListener;

    public void setDate(List<SetMeal> dateList) {
        this.dateList = dateList;
    }

    public void setSelectDate(List<SetMeal> selectList){
        this.selectList = selectList;
    }

    public void setOnCheckedChangeListener(CompoundButton.OnCheckedChangeListener checkedListener){
        this.checkedListener = checkedListener;
    }

    @Override
    public GroupViewHolder onCreateGroupViewHolder(ViewGroup parent, int groupViewType) {
        return new ContentGroupHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_set_meal_group, parent, false));
    }

    @Override
    public void onBindGroupViewHolder(GroupViewHolder groupViewHolder, boolean isExpanded, int groupViewType, int groupPosition) {
        ContentGroupHolder holder = (ContentGroupHolder) groupViewHolder;
        // Binding sets the checkbox from isCheck, which fires onCheckedChanged; the equality guard
        // there keeps this from touching the selection list.
        holder.bindDate(dateList.get(groupPosition));
    }

    @Override
    public int getGroupItemCount() {
        return dateList == null ? 0 : dateList.size();
    }

    @Override
    public int getItemViewType(int groupPosition, int position) {
        // There is only one child view type, so every child row uses the item_set_meal_children
        // layout.
        return 0;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int childViewType) {
        return new ContentViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_set_meal_children, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, int childViewType, int groupPosition, int childPosition) {
        ContentViewHolder holder = (ContentViewHolder) viewHolder;
        SetMeal setMeal = dateList.get(groupPosition);
        // childPosition indexes the group's itemList. getItemCount reports 0 when that list is
        // null, so no child is bound for such a group.
        holder.bindDate(setMeal.itemList.get(childPosition));
    }

    @Override
    public int getItemCount(int groupPosition) {
        SetMeal setMeal = dateList.get(groupPosition);
        return setMeal.itemList == null ? 0 : setMeal.itemList.size();
    }

    private class ContentGroupHolder extends GroupViewHolder implements CompoundButton.OnCheckedChangeListener {

        private CheckBox iconCB;
        private TextView nameTV;
        private TextView priceTV;
        private ImageView orientationIV;

        public ContentGroupHolder(View view) {
            super(view);
            iconCB = (CheckBox) view.findViewById(R.id.set_meal_icon_cb);
            iconCB.setOnCheckedChangeListener(this);
            nameTV = (TextView) view.findViewById(R.id.name_tv);
            priceTV = (TextView) view.findViewById(R.id.price_tv);
            orientationIV = (ImageView) view.findViewById(R.id.orientation_iv);
        }

        public void bindDate(SetMeal setMeal) {
            nameTV.setText(setMeal.name);
            // The currency symbol string comes first, then the price formatted by
            // Util.doubleScaleString.
            priceTV.setText(context.getString(R.string.rmb_symbol) + Util.doubleScaleString(setMeal.price));
            if(setMeal.isCheck){
                iconCB.setChecked(true);
                nameTV.setTextColor(ContextCompat.getColor(context, R.color.payment_confirm));
            }else{
                iconCB.setChecked(false);
                nameTV.setTextColor(ContextCompat.getColor(context, R.color.important_color));
            }
            // The arrow turns 180 degrees while the group's isShowChildren flag is set. That flag
            // is only read here, not written.
            if (setMeal.isShowChildren) {
                orientationIV.setRotation(180);
            } else {
                orientationIV.setRotation(0);
            }
        }

        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            // The holder's groupPosition picks the SetMeal, so the one that changes is the group
            // this holder was last bound to.
            SetMeal setMeal = dateList.get(groupPosition);
            // The change is applied only when the new state differs from isCheck. This keeps
            // programmatic setChecked calls made during binding from adding the same package twice
            // or removing it.
            if(setMeal.isCheck != isChecked) {
                setMeal.isCheck = isChecked;
                if (setMeal.isCheck) {
                    selectList.add(setMeal);
                    nameTV.setTextColor(ContextCompat.getColor(context, R.color.payment_confirm));
                } else {
                    // Removal goes by the list's equality check on the SetMeal object.
                    selectList.remove(setMeal);
                    nameTV.setTextColor(ContextCompat.getColor(context, R.color.important_color));
                }
                if (checkedListener != null) {
                    checkedListener.onCheckedChanged(buttonView, isChecked);
                }
            }
        }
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
        private ImageView shadowIV;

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
            shadowIV = (ImageView) view.findViewById(R.id.shadow_iv);
        }

        public void bindDate(SetMealItem item) {
            nameTV.setText(item.name);
            giveCountTV.setText(item.giveCount + "");
            // Type 2 selects the set_meal_* label strings; any other value selects the
            // set_meal_material_* labels.
            if(item.type == 2){
                name.setText(R.string.set_meal_name);
                buyCount.setText(R.string.set_meal_buy_count);
                giveCount.setText(R.string.set_meal_give_count);
            }else {
                name.setText(R.string.set_meal_material_name);
                buyCount.setText(R.string.set_meal_material_buy_count);
                giveCount.setText(R.string.set_meal_material_give_count);
            }
            // For setMealType 2 the buy count shows the no-deadline text and the give count is
            // blanked, which overwrites the value written just above. Any other type shows
            // buyCount as a number.
            if (item.setMealType == 2) {
                buyCountTV.setText(context.getString(R.string.my_member_detail_minor_car_no_deadline));
                giveCountTV.setText("");
            } else {
                buyCountTV.setText(item.buyCount + "");
            }
            // A month of zero or less shows the no-deadline-time text instead of a number.
            if (item.month > 0) {
                monthTV.setText(item.month + "");
            } else {
                monthTV.setText(context.getString(R.string.my_member_detail_minor_car_no_deadline_time));
            }
            // Only the child at position 0 shows the shadow image; every other child hides it with
            // GONE.
            if(position == 0){
                shadowIV.setVisibility(View.VISIBLE);
            }else {
                shadowIV.setVisibility(View.GONE);
            }
        }
    }
}
