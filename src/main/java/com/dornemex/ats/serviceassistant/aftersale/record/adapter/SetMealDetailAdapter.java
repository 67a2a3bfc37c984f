/*
 * Feeds a read-only expandable list in which each set meal is a group row and the entries of its
 * itemList are child rows. The caller hands in the list through setSetMeals, and every getter
 * reads it directly. Group rows show the meal name and formatted price. Child rows show an item's
 * name, counts and month, with labels and values chosen by the item's type, setMealType and month.
 * Rows are recycled through holder objects kept in each view's tag. Nothing is selectable, and ids
 * are not stable.
 */
package com.dornemex.ats.serviceassistant.aftersale.record.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import com.dornemex.ats.serviceassistant.R;
import com.dornemex.ats.serviceassistant.common.utils.StringUtils;
import com.dornemex.ats.serviceassistant.entity.member.SetMeal;
import com.dornemex.ats.serviceassistant.entity.member.SetMealItem;

import java.util.List;

public class SetMealDetailAdapter extends BaseExpandableListAdapter {

    /**
     * Used by the holders for getString; inflation uses the parent's context instead.
     */
    private Context context;

    public SetMealDetailAdapter(Context context) {
        this.context = context;
    }

    /**
     * Null until setSetMeals is called; getGroupCount reports zero groups in that case.
     */
    private List<SetMeal> setMeals;

    /**
     * Keeps the caller's list by reference and does not notify observers, so the caller must
     * trigger a refresh after changing it.
     */
    public void setSetMeals(List<SetMeal> setMeals) {
        this.setMeals = setMeals;
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return getSetMealItem(groupPosition, childPosition);
    }


    public SetMeal getSetMeal(int groupPosition) {
        return setMeals.get(groupPosition);
    }

    /**
     * Throws if either position is out of range; the list view only asks for positions below the
     * counts reported here.
     */
    public SetMealItem getSetMealItem(int groupPosition, int childPosition) {
        return setMeals.get(groupPosition).itemList.get(childPosition);
    }


    @Override
    public int getGroupCount() {
        return setMeals == null ? 0 : setMeals.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // Positions past the end report no children, e.g. with 3 meals, groupPosition 3 gives 3 >
        // 2 and returns 0.
        if (groupPosition > setMeals.size() - 1) {
            return 0;
        }
        SetMeal setMeal = setMeals.get(groupPosition);
        // A meal with a null itemList counts as having no children.
        return setMeal.itemList == null ? 0 : setMeal.itemList.size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return getSetMeal(groupPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        // Every id is 0, which is allowed only because hasStableIds returns false.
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
        DetailGroupHolder holder;
        // A null convertView means a fresh row: inflate it without attaching, since the list view
        // adds it itself, and let the holder store itself in the tag.
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_set_meal_detail_group, parent, false);
            holder = new DetailGroupHolder(convertView);
        } else {
            // The cast holds because group rows only ever come from this method, whose holders tag
            // themselves in their constructor.
            holder = (DetailGroupHolder) convertView.getTag();
        }
        holder.bind(getSetMeal(groupPosition));
        return convertView;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        MemberPayItemHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_member_pay_detail_child, parent, false);
            holder = new MemberPayItemHolder(convertView);
        } else {
            holder = (MemberPayItemHolder) convertView.getTag();
        }
        holder.bind(getSetMealItem(groupPosition, childPosition));
        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return false;
    }

    /**
     * Caches the seven text views of a child row so that rebinding skips the findViewById lookups.
     */
    private class MemberPayItemHolder {
        private TextView nameLabel;
        private TextView nameValue;
        private TextView buyCountLabel;
        private TextView buyCountValue;
        private TextView giveCountLabel;
        private TextView giveCountValue;
        private TextView monthValue;

        public MemberPayItemHolder(View itemView) {
            // Storing the holder in the tag is what lets getChildView reuse it for recycled rows.
            itemView.setTag(this);
            nameLabel = (TextView) itemView.findViewById(R.id.member_pay_name);
            nameValue = (TextView) itemView.findViewById(R.id.member_pay_name_tv);
            buyCountLabel = (TextView) itemView.findViewById(R.id.member_pay_buy_count);
            buyCountValue = (TextView) itemView.findViewById(R.id.member_pay_buy_count_tv);
            giveCountLabel = (TextView) itemView.findViewById(R.id.member_pay_give_count);
            giveCountValue = (TextView) itemView.findViewById(R.id.member_pay_give_count_tv);
            monthValue = (TextView) itemView.findViewById(R.id.member_pay_month_tv);
        }

        public void bind(SetMealItem setMealItem) {
            nameValue.setText(setMealItem.name);
            // The give count is written first, and the setMealType check below may blank it again.
            giveCountValue.setText(StringUtils.formatNumber(setMealItem.giveCount, 0));
            // Type 2 uses the set_meal_* labels, and any other value uses the material labels.
            if (setMealItem.type == 2) {
                nameLabel.setText(R.string.set_meal_name);
                buyCountLabel.setText(R.string.set_meal_buy_count_);
                giveCountLabel.setText(R.string.set_meal_give_count_);
            } else {
                nameLabel.setText(R.string.set_meal_material_name);
                buyCountLabel.setText(R.string.set_meal_material_buy_count_);
                giveCountLabel.setText(R.string.set_meal_material_give_count_);
            }
            // For setMealType 2 the buy count shows the no-deadline text and the give count
            // written above is cleared.
            if (setMealItem.setMealType == 2) {
                buyCountValue.setText(context.getString(R.string.my_member_detail_minor_car_no_deadline));
                giveCountValue.setText("");
            } else {
                buyCountValue.setText(StringUtils.formatNumber(setMealItem.buyCount, 0));
            }
            // A positive month is shown as its number, e.g. 12 shows "12". Zero or negative shows
            // the no-deadline-time text.
            if (setMealItem.month > 0) {
                monthValue.setText(String.valueOf(setMealItem.month));
            } else {
                monthValue.setText(context.getString(R.string.my_member_detail_minor_car_no_deadline_time));
            }
        }
    }

    private class DetailGroupHolder {
        private TextView nameTv;
        private TextView priceTv;

        public DetailGroupHolder(View itemView) {
            itemView.setTag(this);
            nameTv = (TextView) itemView.findViewById(R.id.name_tv);
            priceTv = (TextView) itemView.findViewById(R.id.price_tv);
        }

        public void bind(SetMeal setMeal) {
            nameTv.setText(setMeal.name);
            // The price is formatted by StringUtils.formatAmount and then inserted into the
            // symbol_amount format string.
            priceTv.setText(context.getString(R.string.symbol_amount, StringUtils.formatAmount(setMeal.price)));
        }
    }

}
