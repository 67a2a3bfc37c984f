/*
 * A settlement panel with four sections kept in itemViews by index: coupons (0), discount (1),
 * member points (2) and manufacturer points (3). The constructors build nothing. init() must run
 * before any other method, because it inflates the layout, looks up every view the other methods
 * use, wires the listeners and hides sections 1 to 3. Scan, extract and discount taps and both
 * point deductions go out through SettlementActionListener. The selected coupons are held here,
 * and every add or delete passes through notifyCouponChanged. The member point deduction is
 * computed here from payAmount, lastPrice and the member's balance.
 */
package com.dornemex.ats.serviceassistant.aftersale.repair.view;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dornemex.ats.serviceassistant.R;
import com.dornemex.ats.serviceassistant.common.click.RefreshListener;
import com.dornemex.ats.serviceassistant.common.utils.StringUtils;
import com.dornemex.ats.serviceassistant.common.utils.ToastUtils;
import com.dornemex.ats.serviceassistant.common.utils.ViewUtils;
import com.dornemex.ats.serviceassistant.common.view.widgets.StatusButton;
import com.dornemex.ats.serviceassistant.entity.member.SettlementMember;
import com.dornemex.ats.serviceassistant.entity.repair.Coupon;

import java.util.ArrayList;
import java.util.List;

/**
 * 结算方式模块：优惠券(0)、折扣(1)、会员积分抵扣(2)、厂家积分抵扣(3)四项，
 * 各项的操作通过 {@link SettlementActionListener} 交给结算页面，优惠券变化时回调 {@link RefreshListener}
 */
public class SettlementTypeViewBlock extends LinearLayout implements View.OnClickListener,
        StatusButton.OnStatusChangeListener {

    /**
     * 结算页面处理的操作
     */
    public interface SettlementActionListener {

        /**
         * 扫描优惠券
         */
        void onScanCouponClick();

        /**
         * 提取优惠券
         */
        void onExtractCouponClick();

        /**
         * 打开折扣
         */
        void onDiscountClick();

        /**
         * 会员积分抵扣变化：使用的积分和抵扣金额
         */
        void onPointDeduction(int index, double amount);

        /**
         * 厂家积分抵扣变化：厂家积分和抵扣金额
         */
        void onManufactorDeduction(int manufactorPoint, double manufactorAmount);
    }

    /**
     * 优惠券最多张数
     */
    private static final int MAX_COUPON_COUNT = 20;

    /**
     * Indexed by the same numbers setItemVisibility takes; filled only by init().
     */
    private final View[] itemViews = new View[4];
    private LinearLayout couponListLayout;
    private TextView couponAmountTv;
    private TextView discountTv;
    private TextView pointTv;
    private StatusButton pointCheck;
    private EditText manufactorPointEt;
    private EditText manufactorAmountEt;

    private SettlementActionListener actionListener;
    private RefreshListener refreshListener;

    private final List<Coupon> coupons = new ArrayList<>();
    /**
     * Starts true, so coupons are allowed until setUseFavorableLayout(false) is called.
     */
    private boolean useFavorable = true;
    private SettlementMember member;
    /**
     * Upper bound for the member point deduction in onStatusChanged.
     */
    private double payAmount;
    private double lastPrice;
    /**
     * The point deduction amount last reported. onStatusChanged adds it back to lastPrice to
     * recover the price before points, and sets it to 0 when points are switched off with a
     * listener set.
     */
    private double pointAmount;

    public SettlementTypeViewBlock(Context context) {
        super(context);
    }

    public SettlementTypeViewBlock(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * 加载布局，优惠券一项默认显示，其余三项默认隐藏
     */
    public void init() {
        setOrientation(VERTICAL);
        View contentView = LayoutInflater.from(getContext()).inflate(R.layout.view_settlement_type, this, true);
        itemViews[0] = contentView.findViewById(R.id.settlement_type_coupon_layout);
        itemViews[1] = contentView.findViewById(R.id.settlement_type_discount_layout);
        itemViews[2] = contentView.findViewById(R.id.settlement_type_point_layout);
        itemViews[3] = contentView.findViewById(R.id.settlement_type_manufactor_layout);
        couponListLayout = (LinearLayout) contentView.findViewById(R.id.settlement_type_coupon_list_layout);
        couponAmountTv = (TextView) contentView.findViewById(R.id.settlement_type_coupon_amount_tv);
        discountTv = (TextView) contentView.findViewById(R.id.settlement_type_discount_tv);
        pointTv = (TextView) contentView.findViewById(R.id.settlement_type_point_tv);
        pointCheck = (StatusButton) contentView.findViewById(R.id.settlement_type_point_sb);
        manufactorPointEt = (EditText) contentView.findViewById(R.id.settlement_type_manufactor_point_et);
        manufactorAmountEt = (EditText) contentView.findViewById(R.id.settlement_type_manufactor_amount_et);

        contentView.findViewById(R.id.settlement_type_scan_coupon_tv).setOnClickListener(this);
        contentView.findViewById(R.id.settlement_type_extract_coupon_tv).setOnClickListener(this);
        itemViews[1].setOnClickListener(this);
        pointCheck.setOnStatusChangeListener(this);
        // One watcher is attached to both fields, so editing either one reports the current pair
        // of point count and amount together.
        TextWatcher manufactorWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (actionListener != null) {
                    actionListener.onManufactorDeduction(ViewUtils.getIntOrZero(manufactorPointEt),
                            ViewUtils.getDoubleOrZero(manufactorAmountEt));
                }
            }
        };
        manufactorPointEt.addTextChangedListener(manufactorWatcher);
        manufactorAmountEt.addTextChangedListener(manufactorWatcher);

        // Starts at 1 so that the coupon section (index 0) stays visible.
        for (int i = 1; i < itemViews.length; i++) {
            itemViews[i].setVisibility(View.GONE);
        }
        // Draws the coupon list and total from the current coupons, so the total view is filled
        // from the start.
        setCouponView();
        setCouponAmount();
    }

    public void setOnViewClickListener(SettlementActionListener actionListener, RefreshListener refreshListener) {
        this.actionListener = actionListener;
        this.refreshListener = refreshListener;
    }

    /**
     * 应收金额，积分抵扣以此为上限
     */
    public void setPayAmount(double payAmount) {
        this.payAmount = payAmount;
    }

    /**
     * 各项扣减后的实收金额
     */
    public void setLastPrice(double lastPrice) {
        this.lastPrice = lastPrice;
    }

    /**
     * @param index      0 优惠券，1 折扣，2 会员积分，3 厂家积分
     * @param visibility View.VISIBLE / View.GONE
     */
    public void setItemVisibility(int index, int visibility) {
        // Indexes outside 0 to 3 are ignored without any message.
        if (index < 0 || index >= itemViews.length) {
            return;
        }
        itemViews[index].setVisibility(visibility);
        // 隐藏会员积分时取消已选的积分抵扣
        if (index == 2 && visibility != View.VISIBLE && pointCheck.isSelected()) {
            // onStatusChanged(false) is called here so that the page receives a (0, 0) point
            // deduction when the section disappears.
            pointCheck.setSelected(false);
            onStatusChanged(false);
        }
    }

    /**
     * 单据是否可以使用优惠券
     */
    public void setUseFavorableLayout(boolean useFavorable) {
        this.useFavorable = useFavorable;
        // The flag also drives isCouponUnavailable, which returns true without a toast while it is
        // false.
        itemViews[0].setVisibility(useFavorable ? View.VISIBLE : View.GONE);
    }

    /**
     * 当前结算的会员，显示可用积分
     */
    public void setSettlementMember(SettlementMember member) {
        this.member = member;
        // Refreshes the available-points text right away; a null member clears it.
        updatePointView();
    }

    /**
     * 显示折扣金额
     */
    public void setSettlementDiscountDeduction(double workTimeDisAmount, double accessoriesDisAmount,
                                               double workTimeAmount, double accessoriesAmount) {
        discountTv.setText(getContext().getString(R.string.settlement_type_discount_info,
                StringUtils.formatMoney(workTimeDisAmount), StringUtils.formatMoney(workTimeAmount),
                StringUtils.formatMoney(accessoriesDisAmount), StringUtils.formatMoney(accessoriesAmount)));
    }

    /**
     * 优惠券不可用(单据不允许或已达上限)时返回true
     */
    public boolean isCouponUnavailable() {
        if (!useFavorable) {
            return true;
        }
        // At the limit the check returns true and also shows the limit toast, so calling it has a
        // visible side effect. With 19 coupons, one more is still allowed.
        if (coupons.size() >= MAX_COUPON_COUNT) {
            ToastUtils.show(getContext(), R.string.repair_settlement_favorable_number_error);
            return true;
        }
        return false;
    }

    public boolean containsCoupon(String couponNumber) {
        if (couponNumber == null) {
            return false;
        }
        for (Coupon coupon : coupons) {
            // The match ignores case, in line with codes being shown upper-cased in the list.
            if (couponNumber.equalsIgnoreCase(coupon.couponNumber)) {
                return true;
            }
        }
        return false;
    }

    public void addCoupon(Coupon coupon) {
        // Adds without checking for duplicates or the limit; containsCoupon and
        // isCouponUnavailable are separate calls.
        if (coupon != null) {
            coupons.add(coupon);
            notifyCouponChanged();
        }
    }

    public List<Coupon> getFavorableList() {
        // Returns the backing list itself, so callers see later changes, and any change they make
        // alters the selection.
        return coupons;
    }

    /**
     * 已选优惠券的合计金额
     */
    public double getCouponAmount() {
        // A plain sum of the coupon amounts; with no coupons it is 0.
        double amount = 0;
        for (Coupon coupon : coupons) {
            amount += coupon.amount;
        }
        return amount;
    }

    /**
     * 按已选优惠券重建列表
     */
    public void setCouponView() {
        // The list is rebuilt from scratch each time, so its rows always follow the order of
        // coupons.
        couponListLayout.removeAllViews();
        LayoutInflater inflater = LayoutInflater.from(getContext());
        for (final Coupon coupon : coupons) {
            View itemView = inflater.inflate(R.layout.view_settlement_favorable_item, couponListLayout, false);
            TextView codeView = (TextView) itemView.findViewById(R.id.code_tv);
            TextView priceView = (TextView) itemView.findViewById(R.id.price_tv);
            TextView typeView = (TextView) itemView.findViewById(R.id.ticket_type_tv);
            TextView departmentView = (TextView) itemView.findViewById(R.id.department_tv);
            // The edit action is hidden for every row in this list.
            itemView.findViewById(R.id.modify_tv).setVisibility(View.GONE);
            codeView.setText(getContext().getString(R.string.repair_settlement_ticket_code,
                    coupon.couponNumber == null ? "" : coupon.couponNumber.toUpperCase()));
            priceView.setText(StringUtils.formatMoney(coupon.amount));
            typeView.setText(coupon.couponTypeName);
            if (coupon.department != null) {
                departmentView.setText(coupon.department.departmentName);
                departmentView.setVisibility(View.VISIBLE);
            } else {
                departmentView.setVisibility(View.GONE);
            }
            itemView.findViewById(R.id.repair_settlement_favorable_del_iv).setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Removes the coupon captured for this row; List.remove(Object) drops the
                    // first element equal to it.
                    coupons.remove(coupon);
                    notifyCouponChanged();
                }
            });
            couponListLayout.addView(itemView);
        }
    }

    /**
     * 显示优惠券合计金额
     */
    public void setCouponAmount() {
        couponAmountTv.setText(StringUtils.formatMoney(getCouponAmount()));
    }

    private void notifyCouponChanged() {
        // With a refresh listener set, this block does not redraw the list or the total itself and
        // leaves that to onRefresh. Without one, it redraws both here.
        if (refreshListener != null) {
            refreshListener.onRefresh();
        } else {
            setCouponView();
            setCouponAmount();
        }
    }

    private void updatePointView() {
        // Without a member, the points line is blanked.
        if (member == null) {
            pointTv.setText("");
            return;
        }
        pointTv.setText(getContext().getString(R.string.settlement_type_point_info, member.availableIntegral,
                StringUtils.formatMoney(member.convertIntegralToRMB(member.availableIntegral))));
    }

    @Override
    public void onStatusChanged(boolean checked) {
        if (actionListener == null) {
            return;
        }
        if (!checked || member == null) {
            pointAmount = 0;
            actionListener.onPointDeduction(0, 0);
            return;
        }
        // 抵扣金额不超过积分可抵金额，也不超过本项抵扣前的应收金额
        double remain = Math.min(payAmount, lastPrice + pointAmount);
        // Math.max keeps a negative remainder from producing a negative deduction.
        double amount = Math.min(member.convertIntegralToRMB(member.availableIntegral), Math.max(remain, 0));
        // The amount is converted back to points and capped, so the reported point count never
        // exceeds availableIntegral.
        int point = Math.min(member.convertRMBToUseIntegral(amount), member.availableIntegral);
        // Stored before reporting so that the next recalculation can add it back to lastPrice.
        pointAmount = amount;
        actionListener.onPointDeduction(point, amount);
    }

    @Override
    public void onClick(View v) {
        // Without a listener, the clicks do nothing.
        if (actionListener == null) {
            return;
        }
        int id = v.getId();
        if (id == R.id.settlement_type_scan_coupon_tv) {
            actionListener.onScanCouponClick();
        } else if (id == R.id.settlement_type_extract_coupon_tv) {
            actionListener.onExtractCouponClick();
        } else if (id == R.id.settlement_type_discount_layout) {
            actionListener.onDiscountClick();
        }
    }
}
