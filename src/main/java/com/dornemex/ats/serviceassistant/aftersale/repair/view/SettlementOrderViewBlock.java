/*
 * Fills the header block of a settlement screen for one of four kinds of order: an ordinary repair
 * order, a rescue, a purchased set meal, or a member top-up. Each setter writes the order number
 * and contact fields, relabels shared rows where its kind needs different wording, and hides the
 * rows it does not use. None of these setters makes a row visible again, so rows hidden by one
 * call stay hidden after another. setViewRemark is the only method that shows views, and it takes
 * effect only when called after setRescue, setSetMeal or setMemberPay, which hide the remark.
 */
package com.dornemex.ats.serviceassistant.aftersale.repair.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.dornemex.ats.serviceassistant.R;
import com.dornemex.ats.serviceassistant.common.utils.StringUtils;
import com.dornemex.ats.serviceassistant.common.utils.ViewUtils;
import com.dornemex.ats.serviceassistant.common.view.block.ViewBlock;

/**
 * 维修单信息模块
 *
 */
public class SettlementOrderViewBlock extends ViewBlock {

    /**
     * Label views are kept alongside value views so a row can be relabelled or hidden as a pair.
     */
    private TextView orderNumberView, timeLabel, timeView,
            memberLabel, memberView, memberPhoneView,
            remarkLabel, remarkView,
            payAmountLabel, payAmountView,
            giveAmountLabel, giveAmountView;


    public SettlementOrderViewBlock(Context context) {
        super(context);
    }

    public SettlementOrderViewBlock(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void initView(View contentView) {
        super.initView(contentView);
        orderNumberView = contentView.findViewById(R.id.repair_receipt_order_number_tv);
        timeLabel = contentView.findViewById(R.id.repair_receipt_order_time);
        timeView = contentView.findViewById(R.id.repair_receipt_order_time_tv);
        memberLabel = contentView.findViewById(R.id.repair_receipt_member);
        memberView = contentView.findViewById(R.id.repair_receipt_member_tv);
        memberPhoneView = contentView.findViewById(R.id.repair_receipt_member_phone_tv);
        remarkLabel = contentView.findViewById(R.id.remark);
        remarkView = contentView.findViewById(R.id.remark_tv);
        payAmountLabel = contentView.findViewById(R.id.repair_settlement_pay_amount);
        payAmountView = contentView.findViewById(R.id.repair_settlement_pay_amount_tv);
        giveAmountLabel = contentView.findViewById(R.id.repair_settlement_give_amount);
        giveAmountView = contentView.findViewById(R.id.repair_settlement_give_amount_tv);
    }

    /**
     * 设置维修单信息
     *
     * @param orderNumber 维修单号
     * @param timeStr     维修单时间
     * @param custName    客户姓名
     * @param custPhone   客户电话
     */
    public void setData(String orderNumber, String timeStr, String custName, String custPhone) {
        orderNumberView.setText(orderNumber);
        timeView.setText(timeStr);
        // The pay and give rows are hidden. The remark row is not touched here, so setViewRemark
        // may run before or after this call.
        ViewUtils.setVisibilityAll(View.GONE, payAmountLabel, payAmountView, giveAmountLabel, giveAmountView);
        // The member row stays shown if either the name or the phone is non-empty, and the other
        // may be blank. Only when both are empty are the label, name and phone hidden.
        if (!StringUtils.isEmpty(custName) || !StringUtils.isEmpty(custPhone)) {
            memberView.setText(custName);
            memberPhoneView.setText(custPhone);
        } else {
            ViewUtils.setVisibilityAll(View.GONE, memberLabel, memberView, memberPhoneView);
        }
    }

    /**
     * 设置救援后的维修单信息
     *
     * @param orderNumber 维修单号
     * @param custName    客户姓名
     * @param custPhone   客户电话
     */
    public void setRescue(String orderNumber, String custName, String custPhone) {
        orderNumberView.setText(orderNumber);
        // The member label is reused for the contact person, and an empty phone is written as an
        // empty string.
        memberLabel.setText(R.string.repair_settlement_contact_person);
        memberView.setText(custName);
        memberPhoneView.setText(!StringUtils.isEmpty(custPhone) ? ("" + custPhone) : "");
        // Rescue orders show no time, remark, payment or gift rows.
        ViewUtils.setVisibilityAll(View.GONE, timeLabel, timeView, remarkLabel, remarkView,
                payAmountLabel, payAmountView, giveAmountLabel, giveAmountView);
    }

    /**
     * 设置购买套餐的维修单信息
     *
     * @param orderNumber 维修单号
     * @param buyTimeStr  购买时间
     * @param custName    联系人
     * @param custPhone   联系电话
     */
    public void setSetMeal(String orderNumber, String buyTimeStr, String custName, String custPhone) {
        orderNumberView.setText(orderNumber);
        // Set meal orders reuse the member row for the contact and the time row for the purchase
        // time.
        memberLabel.setText(R.string.repair_receipt_car_phone);
        memberView.setText(custName);
        memberPhoneView.setText(!StringUtils.isEmpty(custPhone) ? ("" + custPhone) : "");
        timeLabel.setText(R.string.repair_settlement_buy_set_meal);
        timeView.setText(buyTimeStr);
        ViewUtils.setVisibilityAll(View.GONE, remarkLabel, remarkView,
                payAmountLabel, payAmountView, giveAmountLabel, giveAmountView);
    }

    /**
     * 设置充值信息
     *
     * @param orderNumber   充值单号
     * @param payAmount     支付金额
     * @param giveAmount    赠送金额
     * @param couponBuyTime 优惠券购买时间
     * @param custName      客户姓名
     * @param custPhone     客户电话
     */
    public void setMemberPay(String orderNumber, double payAmount, double giveAmount,
                             String couponBuyTime, String custName, String custPhone) {
        orderNumberView.setText(orderNumber);
        memberLabel.setText(R.string.repair_receipt_car_phone);
        memberView.setText(custName);
        memberPhoneView.setText(!StringUtils.isEmpty(custPhone) ? ("" + custPhone) : "");
        // Top-ups fill the pay and give rows with formatted amounts and reuse the time row for the
        // coupon purchase time. Those rows are not made visible here, so they show only if an
        // earlier call has not hidden them.
        payAmountView.setText(StringUtils.formatMoney(payAmount));
        giveAmountView.setText(StringUtils.formatMoney(giveAmount));
        timeLabel.setText(R.string.repair_settlement_give_set_meal);
        timeView.setText(couponBuyTime);
        ViewUtils.setVisibilityAll(View.GONE, remarkLabel, remarkView);
    }

    public void setViewRemark(String remark) {
        // Both remark views are shown for a non-empty remark and hidden otherwise.
        if (!StringUtils.isEmpty(remark)) {
            remarkLabel.setVisibility(View.VISIBLE);
            remarkView.setVisibility(View.VISIBLE);
            remarkView.setText(remark);
        } else {
            remarkLabel.setVisibility(View.GONE);
            remarkView.setVisibility(View.GONE);
        }
    }

    @Override
    protected int getResourceLayoutId() {
        return R.layout.view_settlement_order_info;
    }
}
