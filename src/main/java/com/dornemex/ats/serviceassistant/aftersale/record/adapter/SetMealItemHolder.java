/*
 * Fills one set meal row of a view list in one of three display modes, chosen by the caller's type
 * argument. The constructor stores the holder in the view's tag and binds the annotated fields
 * through ButterKnife, so a reused row view can hand back its holder. bind then writes the name,
 * the code, two count lines, a validity line and the shadow shown on the first row.
 */
package com.dornemex.ats.serviceassistant.aftersale.record.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dornemex.ats.serviceassistant.R;
import com.dornemex.ats.serviceassistant.common.utils.StringUtils;
import com.dornemex.ats.serviceassistant.entity.member.SetMealItem;

public class SetMealItemHolder {

    @BindView(R.id.set_meal_name_tv)
    protected TextView nameTV;

    @BindView(R.id.set_meal_number_tv)
    protected TextView numberTV;

    @BindView(R.id.set_meal_buy_count_tv)
    protected TextView buyCountTV;

    @BindView(R.id.set_meal_give_count_tv)
    protected TextView giveCountTV;

    @BindView(R.id.set_meal_month_tv)
    protected TextView monthTV;

    @BindView(R.id.shadow_iv)
    protected ImageView shadowIV;

    /**
     * Taken from the row view and used to resolve string resources during bind.
     */
    private Context context;

    public SetMealItemHolder(View view) {
        super();
        context = view.getContext();
        view.setTag(this);
        ButterKnife.bind(this, view);
    }

    public void bind(SetMealItem setMealItem, int position, int type) {
        nameTV.setText(setMealItem.name);
        numberTV.setText("编码：" + setMealItem.number);

        // Items of type 2 show whole counts with 0 decimals, while other items use the item's
        // precision. Mode 3 shows used and remaining amounts; the other modes show bought and
        // given amounts.
        if (setMealItem.type == 2) {
            if (type == 3) {
                buyCountTV.setText("已用次数：" + StringUtils.formatNumber(setMealItem.usedTimes, 0));
                // A surplusTimes of -1 shows the no-deadline text instead of a number.
                if (setMealItem.surplusTimes == -1) {
                    giveCountTV.setText("剩余次数：" + context.getString(R.string.my_member_detail_minor_car_no_deadline));
                } else {
                    giveCountTV.setText("剩余次数：" + StringUtils.formatNumber(setMealItem.surplusTimes, 0));
                }
            } else {
                // A setMealType of 2 shows the no-deadline text for the bought count and the
                // no_info2 text for the given count.
                if (setMealItem.setMealType == 2) {
                    buyCountTV.setText(context.getString(R.string.set_meal_buy_count_) + context.getString(R.string.my_member_detail_minor_car_no_deadline));
                    giveCountTV.setText(context.getString(R.string.set_meal_give_count_) + context.getString(R.string.no_info2));
                } else {
                    buyCountTV.setText(context.getString(R.string.set_meal_buy_count_) + StringUtils.formatNumber(setMealItem.buyCount, 0));
                    giveCountTV.setText(context.getString(R.string.set_meal_give_count_) + StringUtils.formatNumber(setMealItem.giveCount, 0));
                }
            }
        } else {
            if (type == 3) {
                buyCountTV.setText("已用数量：" + StringUtils.formatNumber(setMealItem.usedTimes, setMealItem.precision));
                giveCountTV.setText("剩余数量：" + StringUtils.formatNumber(setMealItem.surplusTimes, setMealItem.precision));
            } else {
                buyCountTV.setText(context.getString(R.string.set_meal_material_buy_count_) + StringUtils.formatNumber(setMealItem.buyCount, setMealItem.precision));
                giveCountTV.setText(context.getString(R.string.set_meal_material_give_count_) + StringUtils.formatNumber(setMealItem.giveCount, setMealItem.precision));
            }
        }

        // Modes 1 and 2 show validity as a month count, and 0 or less shows the no-deadline-time
        // text. Any other mode shows effectiveDate, with the same text when the date is empty.
        if (type == 1 || type == 2) {
            if (setMealItem.month > 0) {
                monthTV.setText(context.getString(R.string.set_meal_valid_date_) + setMealItem.month);
            } else {
                monthTV.setText(context.getString(R.string.set_meal_valid_date_) + context.getString(R.string.my_member_detail_minor_car_no_deadline_time));
            }
        } else {
            if (!TextUtils.isEmpty(setMealItem.effectiveDate)) {
                monthTV.setText(context.getString(R.string.set_meal_valid_date_) + setMealItem.effectiveDate);
            } else {
                monthTV.setText(context.getString(R.string.set_meal_valid_date_) + context.getString(R.string.my_member_detail_minor_car_no_deadline_time));
            }
        }

        // Only the row at position 0 shows the shadow; the else branch resets it on reused views.
        if (position == 0) {
            shadowIV.setVisibility(View.VISIBLE);
        } else {
            shadowIV.setVisibility(View.GONE);
        }
    }

}
