/*
 * Shows the settlement member's level, card number and stored balance, plus the points that can be
 * spent against the bill, with a toggle deciding whether points are used. setData chooses which
 * member to show, caps the points and their money value, then passes both to updateIntegral, which
 * owners can also call directly to refresh the figures. Flipping the toggle only fires the refresh
 * listener; the label wording follows the toggle the next time updateIntegral runs.
 */
package com.dornemex.ats.serviceassistant.aftersale.repair.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.dornemex.ats.serviceassistant.R;
import com.dornemex.ats.serviceassistant.common.click.RefreshListener;
import com.dornemex.ats.serviceassistant.common.utils.StringUtils;
import com.dornemex.ats.serviceassistant.common.view.block.ViewBlock;
import com.dornemex.ats.serviceassistant.common.view.widgets.StatusButton;
import com.dornemex.ats.serviceassistant.entity.member.SettlementMember;

/**
 * 会员信息模块
 *
 */
public class SettlementMemberViewBlock extends ViewBlock implements StatusButton.OnStatusChangeListener {

    private TextView levelView, cardCodeView, storedValueView,
            integralLabel, integralView, deductionView;
    private StatusButton deductionCheck;
    private RefreshListener dataChangeListener;

    public SettlementMemberViewBlock(Context context) {
        super(context);
    }

    public SettlementMemberViewBlock(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnDataChangeListener(RefreshListener dataChangeListener) {
        this.dataChangeListener = dataChangeListener;
    }

    public boolean isDeductionChecked() {
        // Reads the toggle's selected state. The block must be inflated, since deductionCheck is
        // set in initView.
        return deductionCheck.isSelected();
    }

    @Override
    protected void initView(View contentView) {
        super.initView(contentView);
        levelView = contentView.findViewById(R.id.settlement_member_level_tv);
        cardCodeView = contentView.findViewById(R.id.settlement_member_card_code_tv);
        storedValueView = contentView.findViewById(R.id.repair_receipt_member_stored_value_tv);
        integralLabel = contentView.findViewById(R.id.repair_settlement_member_integral);
        integralView = contentView.findViewById(R.id.repair_settlement_member_integral_tv);
        deductionView = contentView.findViewById(R.id.repair_settlement_member_deduction_tv);
        deductionCheck = contentView.findViewById(R.id.repair_settlement_member_deduction_check_sb);
        deductionCheck.setOnStatusChangeListener(this);
    }

    /**
     * 设置会员卡信息
     *
     * @param availableIntegral 可用积分最大值
     * @param maxDeductionRMB   可抵扣金额
     * @param totalRMB          抵消后的总金额
     */
    public void setData(double availableIntegral, double maxDeductionRMB, double totalRMB, SettlementMember father, SettlementMember son) {
        // The son member is used when present and the father otherwise; when both are null the
        // method returns and leaves the views as they were.
        SettlementMember value = pickMember(father, son);
        if (value == null) {
            return;
        }
        levelView.setText(value.levelName);
        cardCodeView.setText(value.cardNumber);
        storedValueView.setText(getContext().getString(R.string.rmb_symbol) + StringUtils.formatMoney(value.balance));

        // Points are the smaller of the member's available points and the caller's cap, truncated
        // to int. Their money value is converted from that count and then capped again; for
        // example, a conversion of 12.5 with maxDeductionRMB 10 gives 10.
        int integral = (int) Math.min(value.availableIntegral, availableIntegral);
        double integralPrice = Math.min(value.convertIntegralToRMB(integral), maxDeductionRMB);

        updateIntegral(integral, integralPrice);
    }

    public void updateIntegral(int integral, double integralPrice) {
        // The label reflects the toggle as it is now, so this must run again after the toggle
        // changes for the wording to switch.
        if (deductionCheck.isSelected()) {
            integralLabel.setText(R.string.repair_settlement_member_integral_use);
        } else {
            integralLabel.setText(R.string.repair_settlement_member_integral);
        }
        // A zero money value forces the points to 0, so (300, 0) shows 0 points. Negative points
        // also show as 0, and a negative price shows 0 money but leaves the points count intact.
        if (integralPrice == 0) {
            integral = 0;
        }
        integralView.setText((integral <= 0 ? "0" : integral) + "");
        deductionView.setText(getContext().getString(R.string.repair_settlement_member_counteract) +
                StringUtils.formatMoney(integralPrice > 0 ? integralPrice : 0));
    }

    @Override
    public void onStatusChanged(boolean checked) {
        // Only notifies the listener; nothing in this block recomputes or relabels here.
        if (dataChangeListener != null) {
            dataChangeListener.onRefresh();
        }
    }

    private SettlementMember pickMember(SettlementMember father, SettlementMember son) {
        return son != null ? son : father;
    }

    @Override
    protected int getResourceLayoutId() {
        return R.layout.view_settlement_member;
    }
}
