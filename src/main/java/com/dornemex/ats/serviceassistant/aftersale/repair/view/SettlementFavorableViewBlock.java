/*
 * Shows the coupons applied to a settlement as a vertical list of inflated rows, and keeps a list
 * of Coupon objects whose index matches each row's position in listLayout. Rows are added through
 * addCoupon and removed by their delete icon or by clearViews. Adding, deleting or editing a row
 * fires the refresh listener so the owner can recompute totals; clearing does not. When the
 * isStrictFavorable config value is 1, rows show a modify link that opens a dialog to change the
 * displayed price. The total comes from the price text on screen, not from the Coupon amounts.
 */
package com.dornemex.ats.serviceassistant.aftersale.repair.view;

import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dornemex.ats.serviceassistant.R;
import com.dornemex.ats.serviceassistant.common.click.RefreshListener;
import com.dornemex.ats.serviceassistant.common.dialog.CommonDialogBuilder;
import com.dornemex.ats.serviceassistant.common.utils.AppFileUtils;
import com.dornemex.ats.serviceassistant.common.utils.KeyboardUtils;
import com.dornemex.ats.serviceassistant.common.utils.StringUtils;
import com.dornemex.ats.serviceassistant.common.utils.ToastUtils;
import com.dornemex.ats.serviceassistant.common.utils.ViewUtils;
import com.dornemex.ats.serviceassistant.common.view.block.ViewBlock;
import com.dornemex.ats.serviceassistant.common.view.widgets.WatcherEditText;
import com.dornemex.ats.serviceassistant.entity.repair.Coupon;

import java.util.ArrayList;
import java.util.List;

/**
 * 优惠券信息模块
 *
 */
public class SettlementFavorableViewBlock extends ViewBlock implements View.OnClickListener {

    /**
     * Holds one child row per coupon. It is assigned in initView, so addCoupon, hasCoupon and
     * onClick need the block inflated first because they use it without an isInflated check.
     */
    private LinearLayout listLayout;
    private RefreshListener dataChangeListener;
    /**
     * Kept in the same order as listLayout's children, so an index into one addresses the other;
     * both delete and modify rely on this.
     */
    private final List<Coupon> coupons = new ArrayList<Coupon>();

    public SettlementFavorableViewBlock(Context context) {
        super(context);
    }

    public SettlementFavorableViewBlock(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void initView(View contentView) {
        super.initView(contentView);
        listLayout = contentView.findViewById(R.id.repair_settlement_favorable_layout);
        contentView.findViewById(R.id.repair_settlement_favorable_add_layout).setOnClickListener(this);
    }

    /**
     * True only when the stored int is exactly 1; a missing key reads as 0 and gives the
     * non-strict row layout. It is read from preferences on every call rather than cached.
     */
    private boolean isStrictFavorable() {
        return AppFileUtils.getConfigPreferences(getContext()).getInt("isStrictFavorable", 0) == 1;
    }

    public void setOnDataChangeListener(RefreshListener dataChangeListener) {
        this.dataChangeListener = dataChangeListener;
    }

    /**
     * 清除已有列表的优惠信息, 但保留提示头
     */
    public void clearViews() {
        // Returns early before inflation and leaves the coupons list untouched.
        if (!isInflated()) {
            return;
        }
        if (listLayout != null) {
            // Removes every child of listLayout from last to first. The refresh listener is not
            // notified, so totals shown elsewhere are not recomputed by this call.
            for (int i = listLayout.getChildCount() - 1; i >= 0; i--) {
                listLayout.removeViewAt(i);
            }
        }
        coupons.clear();
    }

    public void addCoupon(Coupon coupon) {
        if (coupon != null) {
            // The row is built before the coupon is appended, so coupons.size() read inside
            // createItemView equals the index the new row will take; for example, with two rows
            // present the new row's modify tag is 2. A null coupon adds nothing and fires no
            // refresh.
            View itemView = createItemView(coupon);
            coupons.add(coupon);
            listLayout.addView(itemView);
            notifyDataChanged();
        }
    }

    private View createItemView(Coupon favorable) {
        // Inflated with a null parent; the row is attached only when addCoupon adds it to
        // listLayout.
        View itemView = LayoutInflater.from(getContext()).inflate(R.layout.view_settlement_favorable_item, null);
        FavorableItemHolder itemHolder = new FavorableItemHolder();
        itemHolder.ticketLayout = itemView.findViewById(R.id.ticket_rl);
        itemHolder.codeView = itemView.findViewById(R.id.code_tv);
        itemHolder.modifyView = itemView.findViewById(R.id.modify_tv);
        itemHolder.priceView = itemView.findViewById(R.id.price_tv);
        itemHolder.departmentView = itemView.findViewById(R.id.department_tv);
        itemHolder.typeView =  itemView.findViewById(R.id.ticket_type_tv);
        itemHolder.deleteView = itemView.findViewById(R.id.repair_settlement_favorable_del_iv);
        itemHolder.ticketLayout.setOnClickListener(this);
        itemHolder.deleteView.setOnClickListener(this);
        // The holder's hash code tags the delete icon and identifies the row when it is deleted,
        // because row indexes shift after removals.
        itemHolder.deleteView.setTag(itemHolder.hashCode());
        if (favorable != null) {
            // The code label wraps the upper-cased coupon number in a string resource; hasCoupon
            // later drops the first three characters of this text when comparing numbers.
            itemHolder.codeView.setText(getContext().getString(R.string.repair_settlement_ticket_code, favorable.couponNumber.toUpperCase()));
            itemHolder.priceView.setText(StringUtils.formatMoney(favorable.amount));
            if (favorable.department != null && !TextUtils.isEmpty(favorable.department.departmentName)) {
                itemHolder.departmentView.setText(favorable.department.departmentName);
                itemHolder.departmentView.setVisibility(View.VISIBLE);
            } else {
                itemHolder.departmentView.setVisibility(View.GONE);
            }
            // In strict mode the type label is a fixed resource string and the modify link is
            // shown. Otherwise the coupon's own type name is shown and the link is hidden.
            if (isStrictFavorable()) {
                itemHolder.typeView.setText(getContext().getString(R.string.repair_settlement_favorable));
                itemHolder.modifyView.setTag(coupons.size());
                itemHolder.modifyView.setVisibility(View.VISIBLE);
                itemHolder.modifyView.setOnClickListener(this);
            } else {
                itemHolder.typeView.setText(favorable.couponTypeName);
                itemHolder.modifyView.setVisibility(View.GONE);
            }
        }
        // Storing the holder as the row's tag lets hasCoupon and onClick reach the row's views.
        itemView.setTag(itemHolder);
        return itemView;
    }

    /**
     * 获取优惠券价格
     */
    public double getFavorablePrice() {
        if (!isInflated()) {
            return 0;
        }
        // Sums the text of each row's price view, so an amount edited in the modify dialog counts
        // instead of the coupon's original amount; for example, rows showing 50 and 30 give 80.0.
        // A row whose text fails to parse is logged and adds nothing, and before inflation the
        // result is 0.
        double favorablePrice = 0;
        int size = listLayout.getChildCount();
        for (int i = 0; i < size; i++) {
            View v = listLayout.getChildAt(i);
            TextView t = v.findViewById(R.id.price_tv);
            try {
                double temp = Double.parseDouble(t.getText().toString());
                favorablePrice += temp;
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
        return favorablePrice;
    }

    /**
     * 获取已有的优惠券列表
     */
    public List<Coupon> getFavorableList() {
        if (!isInflated()) {
            // Before inflation a new empty list is returned. After inflation the internal list
            // itself is returned, so a caller's changes to it alter this block's state without
            // updating the rows or firing the listener.
            return new ArrayList<>();
        }
        return coupons;
    }


    public boolean isFavorableEmpty() {
        // Reads only the coupon list, so it works before inflation too.
        return coupons.size() == 0;
    }

    private void notifyDataChanged() {
        if (dataChangeListener != null) {
            dataChangeListener.onRefresh();
        }
    }

    public boolean hasCoupon(String number) {
        View itemView;
        boolean exist = false;
        // Checks each row's code label with its first three characters dropped. The comparison is
        // exact and case-sensitive, and createItemView upper-cases the number in that label.
        for (int i = 0; i < listLayout.getChildCount(); i++) {
            itemView = listLayout.getChildAt(i);
            FavorableItemHolder favorableHolder = (FavorableItemHolder) itemView.getTag();
            if (number.equals(favorableHolder.codeView.getText().toString().substring(3))) {
                exist = true;
                break;
            }
        }
        return exist;
    }

    /**
     * 判断是否超出最大个数
     */
    public boolean isCountExceeded() {
        // Allows at most 20 coupons: once 20 are present it shows a toast and returns true.
        // addCoupon has no limit of its own, so the cap holds only where this check runs first.
        if (coupons.size() >= 20) {
            ToastUtils.show(getContext(), R.string.repair_settlement_favorable_number_error);
            return true;
        }
        return false;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.repair_settlement_favorable_del_iv:
                // The tag is the holder hash set in createItemView. Rows are scanned from the end,
                // and the first match removes both the view and the coupon at that same index,
                // then notifies once.
                int tag = (int) v.getTag();
                View view;
                FavorableItemHolder itemHolder;
                for (int i = listLayout.getChildCount() - 1; i >= 0; i--) {
                    view = listLayout.getChildAt(i);
                    itemHolder = (FavorableItemHolder) view.getTag();
                    if (tag == (int)itemHolder.deleteView.getTag()) {
                        listLayout.removeViewAt(i);
                        coupons.remove(i);
                        notifyDataChanged();
                        return;
                    }
                }
                break;
            case R.id.modify_tv:
                int position = 0;
                // Finds the clicked row by comparing each holder's modify view with v by identity;
                // the loop assumes v belongs to a row in listLayout.
                while (((FavorableItemHolder) listLayout.getChildAt(position).getTag()).modifyView != v) {
                    position++;
                }
                // The position of the clicked row indexes both the child views and coupons.
                View itemView = listLayout.getChildAt(position);
                final FavorableItemHolder holder = (FavorableItemHolder) itemView.getTag();
                CommonDialogBuilder builder = new CommonDialogBuilder(getContext());
                builder.setTitle(getContext().getString(R.string.repair_settlement_modify_favorable));
                View dialogView = builder.inflateCustomView(R.layout.dialog_modify_coupon_price);
                final WatcherEditText editText = dialogView.findViewById(R.id.integration_et);
                TextView textView = dialogView.findViewById(R.id.original_amount_tv);
                // The amount shown and passed as the input's max value comes from the coupon list,
                // which an edit never changes, so reopening the dialog shows the original amount
                // rather than the last edited price.
                textView.setText(getContext().getString(R.string.repair_settlement_ticket_amount, StringUtils.formatMoney(coupons.get(position).amount)));
                editText.setInputDoubleType(2);
                editText.setInputMaxValue(coupons.get(position).amount, true);
                editText.requestFocus();
                // Showing the soft keyboard is deferred by 100 ms on the edit text's message queue
                // rather than done at once.
                editText.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        KeyboardUtils.showSoftInput(editText);
                    }
                }, 100);
                builder.setNegativeButton(getContext().getString(R.string.cancel), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        KeyboardUtils.hideSoftInput(editText);
                    }
                }, true);
                builder.setPositiveButton(getContext().getString(R.string.confirm), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        KeyboardUtils.hideSoftInput(editText);
                        // Only the row's price text changes and the Coupon amount stays as it was,
                        // so getFavorablePrice reflects the edit while getFavorableList does not.
                        holder.priceView.setText(StringUtils.formatMoney(ViewUtils.getDoubleOrZero(editText)));
                        notifyDataChanged();
                    }
                });
                builder.create().show();
                break;
            default:
                break;
        }
    }

    @Override
    protected int getResourceLayoutId() {
        return R.layout.view_settlement_favorable;
    }

    /**
     * View references for one row, kept as that row's tag; its hash code also serves as the row's
     * identity for deletion.
     */
    private class FavorableItemHolder {

        int position;
        int rowIndex;

        RelativeLayout ticketLayout;
        TextView codeView;
        TextView modifyView;
        TextView priceView;
        TextView departmentView;
        TextView typeView;
        ImageView deleteView;

    }
}
