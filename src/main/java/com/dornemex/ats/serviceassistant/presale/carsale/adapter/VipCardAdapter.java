/*
 * Renders a customer's VIP cards with the level, a partly hidden card number, balance, points, a
 * package marker, expiry notices and a single-selection tag. The selection is only a stored
 * position: callers set it with setSelectedPosition and redraw, and convert shows the tag only on
 * the row whose position matches.
 */
package com.dornemex.ats.serviceassistant.presale.carsale.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.dornemex.ats.serviceassistant.R;
import com.dornemex.ats.serviceassistant.common.adapter.BaseListAdapter;
import com.dornemex.ats.serviceassistant.common.adapter.ViewHolder;
import com.dornemex.ats.serviceassistant.common.utils.DateTimeUtils;
import com.dornemex.ats.serviceassistant.common.utils.StringUtils;
import com.dornemex.ats.serviceassistant.presale.entity.customer.VipCard;

import java.util.List;

/**
 * @Purpose 客户VIP卡列表适配器
 */
public class VipCardAdapter extends BaseListAdapter<VipCard> {
    /**
     * 参数，无选中项
     */
    public static final int NO_SELECTION = -1;

    /**
     * 当前选中项的位置
     */
    private int selectedPosition;

    public VipCardAdapter(Context context, List<VipCard> data) {
        super(context, R.layout.item_vip_card, data);
        // Starts with no card selected; list positions are never negative, so -1 matches no row.
        selectedPosition = NO_SELECTION;
    }

    /**
     * 设置当前选中项的位置
     */
    public void setSelectedPosition(int selectedPosition) {
        // Does not redraw; the tag moves only when the list is rebound.
        this.selectedPosition = selectedPosition;
    }

    /**
     * 获得当前选中项的位置
     */
    public int getSelectedPosition() {
        return selectedPosition;
    }

    @Override
    protected void convert(ViewHolder holder, VipCard vipCard, int position) {
        TextView levelTv = (TextView) holder.getView(R.id.level_tv);
        TextView vipNumTv = (TextView) holder.getView(R.id.vip_num_tv);
        TextView accountValueTv = (TextView) holder.getView(R.id.account_value_tv);
        TextView integralValueTv = (TextView) holder.getView(R.id.integral_value_tv);
        ImageView cardIncludeSetIv = (ImageView) holder.getView(R.id.card_include_set_iv);
        TextView cardEndNoticeTv = (TextView) holder.getView(R.id.card_end_notice_tv);
        TextView accountEndNoticeTv = (TextView) holder.getView(R.id.account_end_notice_tv);
        TextView setEndNoticeTv = (TextView) holder.getView(R.id.set_end_notice_tv);
        TextView carClassifyTv = (TextView) holder.getView(R.id.car_classify_tv);

        levelTv.setText(vipCard.cardLevelName);
        // VIP号不全部显示
        if (vipCard.cardNumber != null && vipCard.cardNumber.length() > 16) {
            // A number over 16 characters keeps only its first six and last six with **** between,
            // so a 20-character number shows as NO. plus 16 characters; 16 or fewer appear whole
            // after NO., and null shows an empty string.
            vipNumTv.setText("NO." + vipCard.cardNumber.substring(0, 6) + "****" + vipCard.cardNumber.substring
                    (vipCard.cardNumber.length
                            () -
                            6));
        } else {
            vipNumTv.setText(vipCard.cardNumber == null ? "" : "NO." + vipCard.cardNumber);
        }
        accountValueTv.setText(StringUtils.formatMoney(vipCard.validateAmount));
        integralValueTv.setText(StringUtils.formatMoney(vipCard.validatePoint));
        // Only the string "1" shows the package icon; INVISIBLE rather than GONE keeps the icon's
        // space in the layout.
        if ("1".equals(vipCard.isHaveVipPkg)) {
            cardIncludeSetIv.setVisibility(View.VISIBLE);
        } else {
            cardIncludeSetIv.setVisibility(View.INVISIBLE);
        }

        // 是否显示过期的提醒标志
        setExpiryVisibility(cardEndNoticeTv, vipCard.invalidDate);
        setExpiryVisibility(accountEndNoticeTv, vipCard.earliestAccountInvalidDate);
        setExpiryVisibility(setEndNoticeTv, vipCard.earliestVipPkgInvalidDate);

        carClassifyTv.setText(vipCard.cardClassifyName);

        ImageView selectTagIv = (ImageView) holder.getView(R.id.select_tag_iv);
        // Selection is by position, so it has to be updated if the order of the data changes.
        if (selectedPosition == position) {
            selectTagIv.setVisibility(View.VISIBLE);
        } else {
            selectTagIv.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * 设置过期提醒的可见状态
     */
    private void setExpiryVisibility(View noticeTv, String dateStr) {
        // A notice is visible only when the day count returned for the date is between 0 and 180
        // inclusive; 181 or a negative value hides it.
        long days = DateTimeUtils.getDaysSinceNow(dateStr);
        if (days <= 180 && days >= 0) {
            noticeTv.setVisibility(View.VISIBLE);
        } else {
            noticeTv.setVisibility(View.INVISIBLE);
        }
    }
}
