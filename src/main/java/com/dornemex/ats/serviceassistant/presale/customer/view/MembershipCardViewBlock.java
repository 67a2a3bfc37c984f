/*
 * Holds a VipCard for a view block built from R.layout.view_customer_portrait, and binds the
 * block's members with ButterKnife in initView. setVipCard stores the card and then calls
 * updateViews.
 */
package com.dornemex.ats.serviceassistant.presale.customer.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.dornemex.ats.serviceassistant.R;
import com.dornemex.ats.serviceassistant.common.view.block.ViewBlock;
import com.dornemex.ats.serviceassistant.presale.entity.customer.VipCard;

public class MembershipCardViewBlock extends ViewBlock {

    protected TextView nameText;
    protected TextView phoneText;
    protected TextView levelText;
    protected TextView pointsText;
    protected TextView balanceText;
    protected TextView expireText;
    protected TextView cardNoText;

    private VipCard vipCard;

    /**
     * The card is stored before updateViews runs, so updateViews always reads the new value.
     */
    public void setVipCard(VipCard vipCard) {
        this.vipCard = vipCard;
        updateViews();
    }

    private void updateViews() {
        VipCard card = vipCard;
    }

    public MembershipCardViewBlock(Context context) {
        super(context);
    }

    public MembershipCardViewBlock(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void initView(View view) {
        // Binds this block's annotated members against the given view.
        ButterKnife.bind(this, view);
    }

    @Override
    protected int getResourceLayoutId() {
        return R.layout.view_customer_portrait;
    }
}
