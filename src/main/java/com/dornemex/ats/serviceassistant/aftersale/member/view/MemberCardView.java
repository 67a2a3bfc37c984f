/*
 * A RelativeLayout that shows a member card. Each constructor inflates view_member_card into this
 * view and binds the child views, and setViewMember then fills them from a MemberDetail. When
 * isMember is 1 it shows the black card with the card number, level and member colours. Any other
 * value shows the silver card, clears the number and shows the not-a-member label. Points and
 * balance are set after the branch, so both cases show them.
 */
package com.dornemex.ats.serviceassistant.aftersale.member.view;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dornemex.ats.serviceassistant.R;
import com.dornemex.ats.serviceassistant.common.utils.StringUtils;
import com.dornemex.ats.serviceassistant.entity.member.MemberDetail;

public class MemberCardView extends RelativeLayout {

    /**
     * Filled by ButterKnife.bind in the constructor; protected so the binding class in the same
     * package can assign them.
     */
    @BindView(R.id.member_card_iv)
    protected ImageView memberCardIv;
    @BindView(R.id.member_card_number_tv)
    protected TextView memberCardNoTV;
    @BindView(R.id.member_card_recharge_tv)
    protected TextView rechargeTv;
    @BindView(R.id.member_card_level_tv)
    protected TextView levelTV;
    @BindView(R.id.member_card_integral_label_tv)
    protected TextView integralLabelTV;
    @BindView(R.id.member_card_integral_tv)
    protected TextView integralTV;
    @BindView(R.id.member_card_remaining_label_tv)
    protected TextView storedTV;
    @BindView(R.id.member_card_remaining_tv)
    protected TextView storedValueTV;

    public MemberCardView(Context context) {
        // The shorter constructors chain down to the three-argument one, passing null attrs and a
        // default style of 0.
        this(context, null);
    }

    public MemberCardView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MemberCardView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // attachToRoot is true, so the layout's children become children of this card; bind must
        // come after this, because the views do not exist earlier.
        LayoutInflater.from(context).inflate(R.layout.view_member_card, this, true);
        ButterKnife.bind(this);
    }

    /**
     * 展示指定的会员卡信息
     */
    public void setViewMember(MemberDetail detail){
        // Only exactly 1 counts as a member; 0 or any other value takes the silver branch. A null
        // detail throws NullPointerException here.
        if (detail.isMember == 1) {
            memberCardIv.setImageResource(R.drawable.vip_card_bg_black);
            // The card number is formatted into the member_card_no_ string resource.
            memberCardNoTV.setText(getResources().getString(R.string.member_card_no_, detail.cardNumber));
            memberCardNoTV.setTextColor(ContextCompat.getColor(getContext(), R.color.coffee));
            levelTV.setText(detail.levelName);
            levelTV.setCompoundDrawablesWithIntrinsicBounds(R.drawable.icon_vip_golden
                    , 0, 0, 0);
            levelTV.setTextColor(ContextCompat.getColor(getContext(), R.color.coffee));
            storedTV.setTextColor(ContextCompat.getColor(getContext(), R.color.label_color));
            storedValueTV.setTextColor(ContextCompat.getColor(getContext(), R.color.brown_light));
            rechargeTv.setTextColor(ContextCompat.getColor(getContext(), R.color.important_color));
            rechargeTv.setBackgroundResource(R.drawable.shape_member_recharge2);
        } else {
            // Each branch sets the image, level text, level icon and colours, so a card switched
            // from member to non-member does not keep the old styling.
            memberCardIv.setImageResource(R.drawable.vip_card_bg_silver);
            // The number's colour is left as it was; the text is cleared instead, so nothing from
            // a previous member shows.
            memberCardNoTV.setText(null);
            levelTV.setText(R.string.not_vip_member);
            levelTV.setCompoundDrawablesWithIntrinsicBounds(R.drawable.icon_vip_gray
                    , 0, 0, 0);
            levelTV.setTextColor(ContextCompat.getColor(getContext(), R.color.important_color));
            storedTV.setTextColor(ContextCompat.getColor(getContext(), R.color.important_assist_color));
            storedValueTV.setTextColor(ContextCompat.getColor(getContext(), R.color.important_color));
            rechargeTv.setTextColor(ContextCompat.getColor(getContext(), R.color.main_color));
            rechargeTv.setBackgroundResource(R.drawable.shape_white_2);
        }
        // Points are shown as a plain decimal string, e.g. 120 becomes "120".
        integralTV.setText(String.valueOf(detail.availableIntegral));
        // The balance goes through StringUtils.formatAmount and then into the symbol_amount
        // resource.
        storedValueTV.setText(getResources().getString(R.string.symbol_amount, StringUtils.formatAmount(detail.balance)));
    }
}
