/*
 * Shows accessory kits as expandable groups with their materials as children, and lets the user
 * tick whole kits. Ticking a kit's checkbox sets isCheck on the bean in mParentList and adds the
 * kit to selectList or removes it. It also recolours the name and then forwards the event to the
 * outer listener. selectList is created on the first tick if no list was set. Each parent bind
 * reapplies the checked state, name colour and arrow rotation from the bean. Each child bind shows
 * a material's figures and a computed amount.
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
import com.dornemex.ats.serviceassistant.common.adapter.CommonExpandableAdapter;
import com.dornemex.ats.serviceassistant.common.adapter.ViewHolder;
import com.dornemex.ats.serviceassistant.common.utils.Util;
import com.dornemex.ats.serviceassistant.entity.business.Material;

import java.util.ArrayList;
import java.util.List;

public class SelectAccessoriesKitAdapter extends CommonExpandableAdapter<AccessoriesKitBean, Material> {

    /**
     * Called only when a kit's checked state actually changes, after selectList and the name
     * colour have been updated.
     */
    private CompoundButton.OnCheckedChangeListener checkedListener;
    /**
     * Null until setSelectList is called or the first tick creates one. The getter and setter hand
     * out and store this same list object.
     */
    private List<AccessoriesKitBean> selectList;

    public void setSelectList(List<AccessoriesKitBean> selectList) {
        this.selectList = selectList;
    }

    public List<AccessoriesKitBean> getSelectList() {
        return selectList;
    }

    public void setOnCheckedChangeListener(CompoundButton.OnCheckedChangeListener checkedListener) {
        this.checkedListener = checkedListener;
    }

    public List<AccessoriesKitBean> getParentList() {
        return mParentList;
    }

    public SelectAccessoriesKitAdapter(Context mContext, List<AccessoriesKitBean> mParentList, List<List<Material>> mChildList
            , int mParentLayout, int childLayout) {
        super(mContext, mParentList, mChildList, mParentLayout, childLayout);
    }

    @Override
    protected void convertChild(ViewHolder holder, Material item, int position) {
        ImageView shadowIV = holder.getView(R.id.shadow_iv);
        //名称
        holder.setText(R.id.name_tv, item.name);
        //编码
        holder.setText(R.id.template_number_tv, item.number);
        //数量
        holder.setText(R.id.num_tv, Util.doubleScaleString(item.buyNumber, item.precision) + item.saleUnitName);
        //销售价
        holder.setText(R.id.template_money_tv, Util.doubleScaleString(item.salePrice, item.pricePrecision));
        //折扣率
        holder.setText(R.id.discount_rate_tv, mContext.getString(R.string.car_sale_discount_rate, Util.doubleScaleString(item.rate)) + "%");
        //金额
        double price = item.salePrice * item.buyNumber - item.discountMoney;
        // Amount is salePrice × buyNumber − discountMoney. For example, 50 × 3 − 20 = 130, which
        // is shown after the currency symbol.
        holder.setText(R.id.money_tv, mContext.getString(R.string.rmb_symbol) + Util.doubleScaleString(price));

        // Only the child at position 0 shows the shadow. Other children set it to GONE so a reused
        // view does not keep it.
        if (position == 0) {
            shadowIV.setVisibility(View.VISIBLE);
        } else {
            shadowIV.setVisibility(View.GONE);
        }
    }

    @Override
    protected void convertParent(final ViewHolder viewHolder, final AccessoriesKitBean item, final int position) {
        CheckBox iconCB = viewHolder.getView(R.id.template_icon_cb);
        // The listener is attached before setChecked is called below, so binding also fires it.
        // The isCheck != isChecked guard makes that call do nothing, because the bean already
        // holds the same value.
        iconCB.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                AccessoriesKitBean setMeal = mParentList.get(position);
                if (setMeal.isCheck != isChecked) {
                    setMeal.isCheck = isChecked;
                    if (selectList == null) {
                        selectList = new ArrayList<>();
                    }
                    if (setMeal.isCheck) {
                        selectList.add(setMeal);
                        viewHolder.setTextColor(R.id.name_tv, ContextCompat.getColor(mContext, R.color.payment_confirm));
                    } else {
                        // Removal relies on AccessoriesKitBean.equals to find the kit in
                        // selectList.
                        selectList.remove(setMeal);
                        viewHolder.setTextColor(R.id.name_tv, ContextCompat.getColor(mContext, R.color.important_color));
                    }

                    if (checkedListener != null) {
                        checkedListener.onCheckedChanged(buttonView, isChecked);
                    }
                }
            }
        });
        TextView nameTV = viewHolder.getView(R.id.name_tv);
        TextView priceTV = viewHolder.getView(R.id.price_tv);
        ImageView orientationIV = viewHolder.getView(R.id.orientation_iv);
        nameTV.setText(item.name);
        // The kit price shown is the bean's amount, not a sum of its child materials.
        priceTV.setText(mContext.getString(R.string.rmb_symbol) + Util.doubleScaleString(item.amount));
        if (item.isCheck) {
            iconCB.setChecked(true);
            nameTV.setTextColor(ContextCompat.getColor(mContext, R.color.payment_confirm));
        } else {
            iconCB.setChecked(false);
            nameTV.setTextColor(ContextCompat.getColor(mContext, R.color.important_color));
        }
        // The arrow points up (rotated 180) while the kit's children are shown, and down
        // otherwise.
        if (item.isShowChildren) {
            orientationIV.setRotation(180);
        } else {
            orientationIV.setRotation(0);
        }

    }
}
