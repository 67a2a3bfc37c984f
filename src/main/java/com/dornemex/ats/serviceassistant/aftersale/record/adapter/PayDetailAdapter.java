/*
 * Shows the detail of one purchase as a single RecyclerView list that mixes three item kinds.
 * setData flattens set meal items, given projects and given materials into one list in that order,
 * and keeps the record for the vehicle line. onBindViewHolder sends each entry to the matching
 * bind method of PayDetailHolder. It then compares the entry with the one before it to decide
 * whether the row opens a new section, in which case the section title and vehicle line are shown.
 * setData must run before the first bind, because binding reads buyRecord.
 */
package com.dornemex.ats.serviceassistant.aftersale.record.adapter;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dornemex.ats.serviceassistant.R;
import com.dornemex.ats.serviceassistant.common.adapter.BaseRecyclerAdapter;
import com.dornemex.ats.serviceassistant.common.utils.StringUtils;
import com.dornemex.ats.serviceassistant.entity.business.PlateColor;
import com.dornemex.ats.serviceassistant.entity.member.GiveMaterial;
import com.dornemex.ats.serviceassistant.entity.member.GiveProject;
import com.dornemex.ats.serviceassistant.entity.member.SetMealItem;
import com.dornemex.ats.serviceassistant.entity.record.BuyRecord;

import java.util.ArrayList;
import java.util.List;

public class PayDetailAdapter extends BaseRecyclerAdapter {

    private BuyRecord buyRecord;
    /**
     * A flat, ordered list of SetMealItem, GiveProject and GiveMaterial objects. The section
     * headers and the previous-item cast in bindSetMealItem both depend on the order that setData
     * gives it.
     */
    private List<Object> items = new ArrayList<>();

    public void setData(BuyRecord buyRecord, List<SetMealItem> setMealItems,
                        List<GiveProject> giveProjects, List<GiveMaterial> giveMaterials) {
        // Clearing first makes each call replace the content. Null or empty lists add nothing; for
        // example, (record, [s1, s2], null, [m1]) yields [s1, s2, m1].
        items.clear();
        this.buyRecord = buyRecord;

        if (setMealItems != null && !setMealItems.isEmpty()) {
            items.addAll(setMealItems);
        }
        if (giveProjects != null && !giveProjects.isEmpty()) {
            items.addAll(giveProjects);
        }
        if (giveMaterials != null && !giveMaterials.isEmpty()) {
            items.addAll(giveMaterials);
        }
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new PayDetailHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_member_pay_detail_group, parent, false));
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int type, int position) {
        PayDetailHolder view = (PayDetailHolder) holder;
        Object preItem;
        Object currentItem = items.get(position);
        if (currentItem instanceof SetMealItem) {
            view.bindSetMealItem((SetMealItem) currentItem);
        } else if (currentItem instanceof GiveProject) {
            view.bindGiveProject((GiveProject) currentItem);
        } else if (currentItem instanceof GiveMaterial) {
            view.bindGiveMaterial((GiveMaterial) currentItem);
        }
        // Used below to tell whether this row starts a new section; null means this is the first
        // row.
        preItem = position - 1 >= 0 ? items.get(position - 1) : null;

        // The vehicle line prefers the plate number, adding the plate colour in full-width
        // brackets when PlateColor.parse returns one. It then falls back to the VIN, and is hidden
        // when neither is set.
        if (!TextUtils.isEmpty(buyRecord.plateNumber)) {
            view.carTV.setVisibility(View.VISIBLE);
            PlateColor plateColor = PlateColor.parse(buyRecord.plateColor);
            String color = plateColor == null ? "" : "（" + plateColor.getValue(view.carTV.getContext()) + "）";
            view.carTV.setText("适用车辆：" + buyRecord.plateNumber + color);
        } else if (!TextUtils.isEmpty(buyRecord.vin)) {
            view.carTV.setVisibility(View.VISIBLE);
            view.carTV.setText("适用车辆：" + buyRecord.vin);
        } else {
            view.carTV.setVisibility(View.GONE);
        }

        // The first row always gets the title of its own section.
        if (preItem == null) {
            if (currentItem instanceof GiveProject) {
                view.titleTV.setText(R.string.member_pay_give_project);
            } else if (currentItem instanceof GiveMaterial) {
                view.titleTV.setText(R.string.member_pay_give_material);
            } else {
                view.titleTV.setText(R.string.member_pay_give_set_meal);
            }
            view.titleTV.setVisibility(View.VISIBLE);
        } else {
            // A row starts a section when its class differs from the previous entry's class.
            // Example: [s1, s2, p1, m1] shows titles at 0 (set meal), 2 (given projects) and 3
            // (given materials). Row 1 continues its section, so its title and its vehicle line
            // are both hidden. A set meal row can only open a section at position 0, because
            // setData places set meal items first.
            if (preItem.getClass() != currentItem.getClass() && currentItem instanceof GiveProject) {
                view.titleTV.setText(R.string.member_pay_give_project);
                view.titleTV.setVisibility(View.VISIBLE);
            } else if (preItem.getClass() != currentItem.getClass() && currentItem instanceof GiveMaterial) {
                view.titleTV.setText(R.string.member_pay_give_material);
                view.titleTV.setVisibility(View.VISIBLE);
            } else {
                view.titleTV.setVisibility(View.GONE);
                view.carTV.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }

    private class PayDetailHolder extends BaseViewHolder {

        private TextView titleTV;
        private TextView carTV; //适用车辆
        private TextView groupNameTV; //次卡/时效卡
        private TextView memberNameTV, memberNameValueTV; //名称
        private TextView buyCountTV, buyCountValueTV; //购买数量
        private TextView giveCountTV, giveCountValueTV; //赠送数量
        private TextView monthTV, monthValueTV; //有效月
        private View contentLine;


        public PayDetailHolder(View view) {
            super(view);
            titleTV = (TextView) view.findViewById(R.id.name_tv);
            carTV = (TextView) view.findViewById(R.id.car_tv);
            groupNameTV = (TextView) view.findViewById(R.id.member_pay_group_name_tv);
            memberNameTV = (TextView) view.findViewById(R.id.member_pay_name);
            memberNameValueTV = (TextView) view.findViewById(R.id.member_pay_name_tv);
            buyCountTV = (TextView) view.findViewById(R.id.member_pay_buy_count);
            buyCountValueTV = (TextView) view.findViewById(R.id.member_pay_buy_count_tv);
            giveCountTV = (TextView) view.findViewById(R.id.member_pay_give_count);
            giveCountValueTV = (TextView) view.findViewById(R.id.member_pay_give_count_tv);
            monthTV = (TextView) view.findViewById(R.id.member_pay_month);
            monthValueTV = (TextView) view.findViewById(R.id.member_pay_month_tv);
            contentLine = view.findViewById(R.id.content_line);
            // Hidden by default; bindSetMealItem shows it only above the first item of a card
            // group.
            contentLine.setVisibility(View.GONE);
        }

        public void bindSetMealItem(SetMealItem setMealItem) {
            // The cast holds because setData puts all set meal items before the other kinds, so
            // whatever comes before a set meal item is another set meal item.
            SetMealItem preSetMealItem = position - 1 >= 0 ? ((SetMealItem) items.get(position - 1)) : null;
            // Consecutive items that share a timesCardId form one group. Only the first item of a
            // group shows the group name and the divider line.
            if (preSetMealItem != null && setMealItem.timesCardId.equals(preSetMealItem.timesCardId)) {
                contentLine.setVisibility(View.GONE);
                groupNameTV.setVisibility(View.GONE);
            } else {
                groupNameTV.setText(setMealItem.timesCardName);
                groupNameTV.setVisibility(View.VISIBLE);
                contentLine.setVisibility(View.VISIBLE);
            }

            setNameLabels(setMealItem.type == 2);
            buyCountTV.setVisibility(View.VISIBLE);
            buyCountValueTV.setVisibility(View.VISIBLE);
            // When setMealType is 2 or buyCount is -1, the my_member_detail_minor_car_no_deadline
            // text replaces the bought count and the given count is blanked.
            if (setMealItem.setMealType == 2 || setMealItem.buyCount == -1) {
                buyCountValueTV.setText(context.getString(R.string.my_member_detail_minor_car_no_deadline));
                giveCountValueTV.setText("");
            } else {
                // Without a unit name, counts are formatted with 0 decimals. With one, they use
                // the item's precision and are followed by the unit name.
                if (StringUtils.isEmpty(setMealItem.unitName)) {
                    buyCountValueTV.setText(StringUtils.formatNumber(setMealItem.buyCount, 0));
                    giveCountValueTV.setText(StringUtils.formatNumber(setMealItem.giveCount, 0));
                } else {
                    buyCountValueTV.setText(StringUtils.formatNumber(setMealItem.buyCount, setMealItem.precision) + setMealItem.unitName);
                    giveCountValueTV.setText(StringUtils.formatNumber(setMealItem.giveCount, setMealItem.precision) + setMealItem.unitName);
                }
            }
            memberNameValueTV.setText(setMealItem.name);
            setMonth(setMealItem.month);
        }

        /**
         * Given projects have no purchase count, so the buy row is hidden, and the labels use the
         * set-meal wording. When type is 2 or giveCount is -1, the no-deadline text replaces the
         * count.
         */
        public void bindGiveProject(GiveProject giveProject) {
            contentLine.setVisibility(View.GONE);
            groupNameTV.setVisibility(View.GONE);
            buyCountTV.setVisibility(View.GONE);
            buyCountValueTV.setVisibility(View.GONE);
            memberNameValueTV.setText(giveProject.name);
            setNameLabels(true);
            if (giveProject.type == 2 || giveProject.giveCount == -1) {
                giveCountValueTV.setText(context.getString(R.string.my_member_detail_minor_car_no_deadline));
            } else {
                giveCountValueTV.setText(StringUtils.formatNumber((double) giveProject.giveCount, 0));
            }

            // Given items show an effective date rather than a month count; setEffectiveDate
            // relabels the shared month row to match.
            setEffectiveDate(giveProject.effectiveDate);
        }

        public void bindGiveMaterial(GiveMaterial giveMaterial) {
            contentLine.setVisibility(View.GONE);
            groupNameTV.setVisibility(View.GONE);
            buyCountTV.setVisibility(View.GONE);
            buyCountValueTV.setVisibility(View.GONE);
            memberNameValueTV.setText(giveMaterial.name);
            setNameLabels(false);
            // The material count always uses the item's precision, and the unit name is appended
            // only when it is present.
            String value = StringUtils.formatNumber(giveMaterial.count, giveMaterial.precision) +
                    (StringUtils.isEmpty(giveMaterial.unitName) ? "" : giveMaterial.unitName);
            giveCountValueTV.setText(value);
            setEffectiveDate(giveMaterial.effectiveDate);
        }

        /**
         * A month above 0 is printed as a number; 0 or a negative value shows the no-deadline-time
         * text.
         */
        private void setMonth(int month) {
            monthTV.setText(R.string.buy_record_detail_month);
            if (month > 0) {
                monthValueTV.setText(String.valueOf(month));
            } else {
                monthValueTV.setText(context.getString(R.string.my_member_detail_minor_car_no_deadline_time));
            }
        }

        /**
         * Also serves the month row: the label changes to set_meal_valid_date_, and an empty date
         * shows the no-deadline-time text.
         */
        private void setEffectiveDate(String date) {
            monthTV.setText(R.string.set_meal_valid_date_);
            if (!TextUtils.isEmpty(date)) {
                monthValueTV.setText(date);
            } else {
                monthValueTV.setText(context.getString(R.string.my_member_detail_minor_car_no_deadline_time));
            }
        }

        /**
         * Switches the three labels between set-meal wording and material wording. The same views
         * serve all three item kinds, so every bind method calls this.
         */
        private void setNameLabels(boolean isSetMeal) {
            if (isSetMeal) {
                memberNameTV.setText(R.string.set_meal_name);
                buyCountTV.setText(R.string.set_meal_buy_count_);
                giveCountTV.setText(R.string.set_meal_give_count_);
            } else {
                memberNameTV.setText(R.string.set_meal_material_name);
                buyCountTV.setText(R.string.set_meal_material_buy_count_);
                giveCountTV.setText(R.string.set_meal_material_give_count_);
            }
        }

    }

}
