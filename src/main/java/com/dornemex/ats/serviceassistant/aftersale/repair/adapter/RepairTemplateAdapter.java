/*
 * Shows repair templates as an expandable list. Each parent row is a TemplateItem with a check
 * box, a name, an amount and an arrow. Its children are Project or Material entries showing code,
 * name, quantity and price. Checking or unchecking a parent flips its isCheck flag, adds or
 * removes it in selectList, recolours its name and then forwards the event to the outside
 * listener, in that order. selectList can be handed in by the caller or is created on the first
 * check, and the caller reads the current selection through getSelectList.
 */
package com.dornemex.ats.serviceassistant.aftersale.repair.adapter;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.dornemex.ats.serviceassistant.R;
import com.dornemex.ats.serviceassistant.common.adapter.CommonExpandableAdapter;
import com.dornemex.ats.serviceassistant.common.adapter.ViewHolder;
import com.dornemex.ats.serviceassistant.common.utils.Util;
import com.dornemex.ats.serviceassistant.entity.business.Material;
import com.dornemex.ats.serviceassistant.entity.business.Project;
import com.dornemex.ats.serviceassistant.entity.business.TemplateItem;

import java.util.ArrayList;
import java.util.List;

public class RepairTemplateAdapter extends CommonExpandableAdapter<TemplateItem, Object> {

    /**
     * Parents the user has checked, kept in step with each item's isCheck flag; stays null until
     * the caller sets it or the first check creates it.
     */
    private List<TemplateItem> selectList;
    /**
     * Optional outside listener, told only after selectList and the name colour have been updated.
     */
    private CompoundButton.OnCheckedChangeListener checkedListener;

    public void setSelectList(List<TemplateItem> selectList) {
        this.selectList = selectList;
    }

    public List<TemplateItem> getSelectList() {
        return selectList;
    }

    public void setOnCheckedChangeListener(CompoundButton.OnCheckedChangeListener checkedListener) {
        this.checkedListener = checkedListener;
    }

    /**
     * Exposes the base adapter's parent list, the same list the check handler reads by position.
     */
    public List<TemplateItem> getParentList() {
        return mParentList;
    }

    public RepairTemplateAdapter(Context context, List<TemplateItem> parentData, List<List<Object>> childData,
                               int parentLayoutRes, int childLayoutRes) {
        super(context, parentData, childData, parentLayoutRes, childLayoutRes);
    }

    @Override
    protected void convertChild(ViewHolder viewHolder, Object obj, int position) {
        TextView name = (TextView) viewHolder.getView(R.id.template_name);
        TextView nameTV = (TextView) viewHolder.getView(R.id.template_name_tv);
        TextView number = (TextView) viewHolder.getView(R.id.template_number);
        TextView numberTV = (TextView) viewHolder.getView(R.id.template_number_tv);
        TextView qty = (TextView) viewHolder.getView(R.id.template_qty);
        TextView qtyTV = (TextView) viewHolder.getView(R.id.template_qty_tv);
        TextView moneyTv = (TextView) viewHolder.getView(R.id.template_money_tv);
        ImageView shadowIV = (ImageView) viewHolder.getView(R.id.shadow_iv);

        if (obj instanceof Project) {
            Project project = (Project) obj;
            qty.setVisibility(View.GONE);
            qtyTV.setVisibility(View.GONE);

            name.setText(mContext.getText(R.string.beauty_serve_project_name));
            nameTV.setText(project.name);
            number.setText(mContext.getText(R.string.beauty_serve_project_code));
            numberTV.setText(project.number);
            // A project of type 1 with no buyProjectID is priced as standardWorkPrice times
            // standardWorkTime in place of its stored price, e.g. 80 × 1.5 = 120.
            double price = project.price;
            if (project.projectType == 1 && Util.isEmpty(project.buyProjectID)) {
                price = project.standardWorkPrice * project.standardWorkTime;
            }
            moneyTv.setText(Util.doubleScaleString(price) + mContext.getString(R.string.rmb));
        } else if (obj instanceof Material) {
            Material material = (Material) obj;
            qty.setVisibility(View.VISIBLE);
            qtyTV.setVisibility(View.VISIBLE);

            name.setText(mContext.getText(R.string.beauty_serve_material_name));
            nameTV.setText(material.name);
            number.setText(mContext.getText(R.string.beauty_serve_material_code));
            numberTV.setText(material.number);
            qtyTV.setText(Util.doubleScaleString(material.buyNumber, material.precision) + material.saleUnitName);
            // Material line total is unit price times quantity, e.g. salePrice 12.5 and buyNumber
            // 4 give 50.
            double price = material.salePrice * material.buyNumber;
            moneyTv.setText(Util.doubleScaleString(price) + mContext.getString(R.string.rmb));
        }

        // Only the child at position 0 shows the shadow image; the else branch clears it on reused
        // views.
        if (position == 0) {
            shadowIV.setVisibility(View.VISIBLE);
        } else {
            shadowIV.setVisibility(View.GONE);
        }
    }

    @Override
    protected void convertParent(final ViewHolder viewHolder, TemplateItem parent, final int position) {
        CheckBox iconCB = (CheckBox) viewHolder.getView(R.id.template_icon_cb);
        iconCB.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                TemplateItem setMeal = mParentList.get(position);
                // This guard turns the setChecked call made during binding into a no-op, because
                // the item's isCheck already equals the restored state; it also keeps an item from
                // being added to selectList twice.
                if (setMeal.isCheck != isChecked) {
                    setMeal.isCheck = isChecked;
                    if (selectList == null) {
                        selectList = new ArrayList<>();
                    }
                    if (setMeal.isCheck) {
                        selectList.add(setMeal);
                        viewHolder.setTextColor(R.id.name_tv, ContextCompat.getColor(mContext, R.color.payment_confirm));
                    } else {
                        // List.remove matches by equals, so this follows TemplateItem equality.
                        selectList.remove(setMeal);
                        viewHolder.setTextColor(R.id.name_tv, ContextCompat.getColor(mContext, R.color.important_color));
                    }

                    if (checkedListener != null) {
                        checkedListener.onCheckedChanged(buttonView, isChecked);
                    }
                }
            }
        });

        TextView nameTV = (TextView) viewHolder.getView(R.id.name_tv);
        TextView priceTV = (TextView) viewHolder.getView(R.id.price_tv);
        ImageView orientationIV = (ImageView) viewHolder.getView(R.id.orientation_iv);
        nameTV.setText(parent.name);
        priceTV.setText(mContext.getString(R.string.rmb_symbol) + Util.doubleScaleString(parent.amount));
        if (parent.isCheck) {
            iconCB.setChecked(true);
            nameTV.setTextColor(ContextCompat.getColor(mContext, R.color.payment_confirm));
        } else {
            iconCB.setChecked(false);
            nameTV.setTextColor(ContextCompat.getColor(mContext, R.color.important_color));
        }
        // The arrow is turned 180 degrees while the item's children are shown and back to 0
        // otherwise.
        if (parent.isShowChildren) {
            orientationIV.setRotation(180);
        } else {
            orientationIV.setRotation(0);
        }
    }
}
