/*
 * Drives an expandable list of set meals in which each group row carries a check box that writes
 * isCheck back to its SetMeal. Checking or unchecking also adds the meal to or removes it from a
 * selection list shared with the caller, and the change is then forwarded to an optional outside
 * listener. The meals, the selection list, the listener and the display mode are supplied through
 * setters before the list renders. Group rows also rotate an arrow according to isShowChildren and
 * show an apply label when isMatch is true. Child rows pass the item, its position and the display
 * mode on to their holder.
 */
package com.dornemex.ats.serviceassistant.aftersale.record.adapter;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.dornemex.ats.serviceassistant.R;
import com.dornemex.ats.serviceassistant.common.utils.StringUtils;
import com.dornemex.ats.serviceassistant.entity.member.SetMeal;
import com.dornemex.ats.serviceassistant.entity.member.SetMealItem;

import java.util.List;

public class SetMealGroupAdapter extends BaseExpandableListAdapter {

    private Context context;

    private List<SetMeal> setMeals;

    /**
     * Shared by reference with the caller, and updated in place by the group holder. It must be
     * set before the user can toggle a check box, because the holder uses it without a null check.
     */
    private List<SetMeal> selectedList;

    public SetMealGroupAdapter(Context context) {
        this.context = context;
    }

    /**
     * Passed unchanged to each child holder; stays 0 unless set.
     */
    private int displayMode;

    /**
     * Optional; it runs after selectedList has been updated.
     */
    private CompoundButton.OnCheckedChangeListener checkedListener;

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return getSetMealItem(groupPosition, childPosition);
    }

    @Override
    public Object getGroup(int groupPosition) {
        return getSetMeal(groupPosition);
    }

    public void setDisplayMode(int displayMode) {
        this.displayMode = displayMode;
    }

    public void setSetMeals(List<SetMeal> setMeals) {
        this.setMeals = setMeals;
    }

    public void setSelectedList(List<SetMeal> selectedList) {
        this.selectedList = selectedList;
    }

    public void setCheckedListener(CompoundButton.OnCheckedChangeListener checkedListener) {
        this.checkedListener = checkedListener;
    }

    @Override
    public int getGroupCount() {
        return setMeals == null ? 0 : setMeals.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // Unlike getGroupCount, this does not check setMeals for null; it is only reached for
        // groups that getGroupCount reported.
        List<SetMealItem> list = setMeals.get(groupPosition).itemList;
        return list == null ? 0 : list.size();
    }

    public SetMeal getSetMeal(int groupPosition) {
        return setMeals.get(groupPosition);
    }

    public SetMealItem getSetMealItem(int groupPosition, int childPosition) {
        return setMeals.get(groupPosition).itemList.get(childPosition);
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        SetMealGroupHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_set_meal_group, parent, false);
            holder = new SetMealGroupHolder(convertView);
        } else {
            holder = (SetMealGroupHolder) convertView.getTag();
        }
        holder.bind(getSetMeal(groupPosition));
        return convertView;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        SetMealItemHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_set_meal_children, parent, false);
            holder = new SetMealItemHolder(convertView);
        } else {
            holder = (SetMealItemHolder) convertView.getTag();
        }
        holder.bind(getSetMealItem(groupPosition, childPosition), childPosition, displayMode);
        return convertView;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // Ids are just positions, which is consistent with hasStableIds returning false.
        return childPosition;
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
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return false;
    }

    /**
     * Binds a group row and also acts as its check box listener, so user toggles update the bound
     * meal and the shared selection.
     */
    private class SetMealGroupHolder implements CompoundButton.OnCheckedChangeListener {
        private ImageView orientationIv;
        private TextView nameTv;
        private TextView isApplyTv;
        private TextView priceTv;
        private CheckBox checkBox;

        /**
         * The meal currently shown in this possibly recycled row; onCheckedChanged acts on it.
         */
        private SetMeal setMeal;

        SetMealGroupHolder(View itemView) {
            itemView.setTag(this);
            this.checkBox = (CheckBox) itemView.findViewById(R.id.set_meal_icon_cb);
            // Registered once for the holder's lifetime, so the setChecked calls in bind also
            // reach onCheckedChanged.
            this.checkBox.setOnCheckedChangeListener(this);
            this.nameTv = (TextView) itemView.findViewById(R.id.name_tv);
            this.isApplyTv = (TextView) itemView.findViewById(R.id.is_apply_tv);
            this.priceTv = (TextView) itemView.findViewById(R.id.price_tv);
            this.orientationIv = (ImageView) itemView.findViewById(R.id.orientation_iv);
        }

        void bind(SetMeal setMeal) {
            // Must be assigned before setChecked, because setChecked can fire onCheckedChanged,
            // which reads this field. Otherwise a recycled row would change the previous meal.
            this.setMeal = setMeal;
            this.nameTv.setText(setMeal.name);
            this.priceTv.setText(context.getString(R.string.symbol_amount, StringUtils.formatAmount(setMeal.price)));
            // Uses the same colours as onCheckedChanged: payment_confirm when checked,
            // important_color when not.
            if (setMeal.isCheck) {
                checkBox.setChecked(true);
                nameTv.setTextColor(ContextCompat.getColor(context, R.color.payment_confirm));
            } else {
                checkBox.setChecked(false);
                nameTv.setTextColor(ContextCompat.getColor(context, R.color.important_color));
            }
            // Flip the arrow while the children are shown
            if (setMeal.isShowChildren) {
                orientationIv.setRotation(180);
            } else {
                orientationIv.setRotation(0);
            }
            if (setMeal.isMatch()) {
                isApplyTv.setVisibility(View.VISIBLE);
            } else {
                isApplyTv.setVisibility(View.GONE);
            }
        }

        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            // When bind sets the box to the value already in isCheck, nothing happens. For
            // example, binding a meal with isCheck true calls setChecked(true), the callback sees
            // true == true and skips. This keeps repeated binds from adding duplicates or
            // notifying the listener.
            if (this.setMeal.isCheck != isChecked) {
                this.setMeal.isCheck = isChecked;
                if (setMeal.isCheck) {
                    // add appends; only the guard above keeps a meal from being added twice.
                    selectedList.add(setMeal);
                    nameTv.setTextColor(ContextCompat.getColor(context, R.color.payment_confirm));
                } else {
                    selectedList.remove(setMeal);
                    nameTv.setTextColor(ContextCompat.getColor(context, R.color.important_color));
                }
                if (checkedListener != null) {
                    // Passes along the same button and state it received.
                    checkedListener.onCheckedChanged(buttonView, isChecked);
                }
            }
        }
    }

}
