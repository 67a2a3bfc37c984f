/*
 * Binds an expandable list whose groups are accessory kits, each with a checkbox, name, amount and
 * expand arrow, and whose children are materials with quantity, unit price, discount rate and net
 * money. Checking a kit flips its isCheck flag, adds it to or removes it from a shared selection
 * list, recolours its name, and then passes the event to an optional outside listener. The
 * selection list can be handed in through setSelectedItems or is created on the first check.
 * getItems exposes the group list the base adapter binds from.
 */
package com.dornemex.ats.serviceassistant.carsale.sales.adapter;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.dornemex.ats.serviceassistant.R;
import com.dornemex.ats.serviceassistant.carsale.entity.AccessoriesKitBean;
import com.dornemex.ats.serviceassistant.common.adapter.BaseExpandableAdapter;
import com.dornemex.ats.serviceassistant.common.adapter.ViewHolder;
import com.dornemex.ats.serviceassistant.common.utils.StringUtils;
import com.dornemex.ats.serviceassistant.entity.business.Material;

import java.util.ArrayList;
import java.util.List;

public class AccessoriesKitAdapter extends BaseExpandableAdapter {


    @Override
    protected void bindGroup(ViewHolder holder, Object item, int position) {
        AccessoriesKitBean bean = (AccessoriesKitBean) item;
        bindAccessoriesKit(holder,bean,position);
    }

    @Override
    protected void bindChild(ViewHolder holder, Object item, int position) {
        Material bean = (Material) item;
        bindMaterial(holder,bean,position);
    }

    /**
     * Replaces the list that check events add to and remove from; passing null makes the next real
     * check start a fresh empty list.
     */
    public void setSelectedItems(List<AccessoriesKitBean> selectedItems) {
        this.selectedItems = selectedItems;
    }



    public List<AccessoriesKitBean> getSelectedItems() {
        return selectedItems;
    }

    private List<AccessoriesKitBean> selectedItems;
    private CompoundButton.OnCheckedChangeListener checkedChangeListener;

    public void setCheckedChangeListener(CompoundButton.OnCheckedChangeListener l) {
        this.checkedChangeListener = l;
    }


    /**
     * Returns the base adapter's own groups field, not a copy.
     */
    public List<AccessoriesKitBean> getItems() {
        return groups;
    }

    public AccessoriesKitAdapter(Context context, List groups, List children, int groupLayoutId, int childLayoutId) {
        super(context, groups, children, groupLayoutId, childLayoutId);
    }

    /**
     * Fills a material child row. Net money is unit price times quantity minus discount: salePrice
     * 100, buyNumber 2 and discountMoney 20 give 180, shown after the currency symbol. The shadow
     * image shows only when the position passed in is 0.
     */
    protected void bindMaterial(ViewHolder holder, Material item, int position) {
        ImageView shadowView = (ImageView) holder.getView(R.id.shadow_iv);

        holder.setText(R.id.name_tv, item.name);
        holder.setText(R.id.template_number_tv, item.number);
        holder.setText(R.id.num_tv, StringUtils.formatNumber(item.buyNumber, item.precision) + item.saleUnitName);
        holder.setText(R.id.template_money_tv, StringUtils.formatNumber(item.salePrice, item.pricePrecision));
        holder.setText(R.id.discount_rate_tv, context.getString(R.string.car_sale_discount_rate, StringUtils.formatMoney(item.rate)) + "%");
        double money = item.salePrice * item.buyNumber - item.discountMoney;
        holder.setText(R.id.money_tv, context.getString(R.string.rmb_symbol) + StringUtils.formatMoney(money));
        if (position == 0) {
            shadowView.setVisibility(View.VISIBLE);
        } else {
            shadowView.setVisibility(View.GONE);
        }
    }

    /**
     * The listener is attached before setChecked below, so that programmatic check also reaches
     * it. The isCheck != b guard turns that call into a no-op because the box is set to the value
     * isCheck already holds, so rebinding a recycled row adds nothing to the selection list.
     */
    protected void bindAccessoriesKit(final ViewHolder holder, AccessoriesKitBean item, final int position) {
        final CheckBox box = (CheckBox) holder.getView(R.id.template_icon_cb);
        box.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                // The kit is read from groups by position at click time, not captured from the
                // bound item.
                AccessoriesKitBean item = (AccessoriesKitBean) groups.get(position);
                if (item.isCheck != b) {
                    item.isCheck = b;
                    // The selection list is created on the first real change, so callers need not
                    // supply one.
                    if (AccessoriesKitAdapter.this.selectedItems == null) {
                        AccessoriesKitAdapter.this.selectedItems = new ArrayList<AccessoriesKitBean>();
                    }

                    if (item.isCheck) {
                        AccessoriesKitAdapter.this.selectedItems.add(item);
                        holder.setTextColor(R.id.name_tv, ContextCompat.getColor(context, R.color.payment_confirm));

                    } else {
                        // Removal matches by the bean's equals.
                        AccessoriesKitAdapter.this.selectedItems.remove(item);
                        holder.setTextColor(R.id.name_tv, ContextCompat.getColor(context, R.color.important_color));
                    }

                    // This runs only after the flag, the selection list and the name colour are
                    // updated, and only when the state actually changed.
                    if (AccessoriesKitAdapter.this.checkedChangeListener != null) {
                        AccessoriesKitAdapter.this.checkedChangeListener.onCheckedChanged(compoundButton, b);
                    }
                }
            }
        });
        TextView nameTV = (TextView) holder.getView(R.id.name_tv);
        TextView priceTv = (TextView) holder.getView(R.id.price_tv);
        final ImageView orientationIV = (ImageView) holder.getView(R.id.orientation_iv);
        nameTV.setText(item.name);
        priceTv.setText(AccessoriesKitAdapter.this.context.getString(R.string.rmb_symbol) + StringUtils.formatMoney(item.amount));
        if (item.isCheck) {
            box.setChecked(true);
            nameTV.setTextColor(ContextCompat.getColor(context, R.color.payment_confirm));
        } else {
            box.setChecked(false);
            nameTV.setTextColor(ContextCompat.getColor(context, R.color.important_color));

        }

        // The arrow is turned 180 degrees while the kit's children are shown and back to 0 when
        // they are collapsed.
        if (item.isShowChildren) {
            orientationIV.setRotation(180);
        } else {
            orientationIV.setRotation(0);
        }
    }
}
