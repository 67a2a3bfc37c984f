/*
 * Drives an expandable list of templates. Each group row is a TemplateItem with a checkbox, name,
 * amount and expand arrow; its children are a mix of Project and Material objects, shown with
 * name, code, amount and, for materials, a quantity. Checking a group sets its isCheck flag, adds
 * it to checkedItems, recolours the name and then calls the optional outside listener; unchecking
 * reverses each step. groups and children are the base adapter's lists, and setItems and
 * setObjects swap them without a refresh.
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
import com.dornemex.ats.serviceassistant.common.adapter.BaseExpandableAdapter;
import com.dornemex.ats.serviceassistant.common.adapter.ViewHolder;
import com.dornemex.ats.serviceassistant.common.utils.StringUtils;
import com.dornemex.ats.serviceassistant.entity.business.Material;
import com.dornemex.ats.serviceassistant.entity.business.Project;
import com.dornemex.ats.serviceassistant.entity.business.TemplateItem;

import java.util.ArrayList;
import java.util.List;

public class TemplateItemAdapter extends BaseExpandableAdapter<TemplateItem, Object> {

    /**
     * Created on the first check if never set, so getCheckedItems can return null until then.
     */
    private List<TemplateItem> checkedItems;
    private CompoundButton.OnCheckedChangeListener checkListener;

    public void setCheckedItems(List<TemplateItem> checkedItems) {
        this.checkedItems = checkedItems;
    }

    public List<TemplateItem> getCheckedItems() {
        return checkedItems;
    }

    public TemplateItemAdapter(Context context, List<TemplateItem> items, List<List<Object>> objects, int itemResId, int childResId) {
        super(context, items, objects, itemResId, childResId);
    }

    public void setObjects(List<List<Object>> objects) {
        this.children = objects;
    }

    public void setItems(List<TemplateItem> items) {
        this.groups = items;
    }

    public List<TemplateItem> getItems() {
        return groups;
    }

    @Override
    protected void bindChild(ViewHolder holder, Object obj, int position) {
        TextView detailName = holder.getView(R.id.template_name);
        TextView detailNameTv = holder.getView(R.id.template_name_tv);
        TextView detailCode = holder.getView(R.id.template_number);
        TextView detailCodeTv = holder.getView(R.id.template_number_tv);
        TextView detailQty = holder.getView(R.id.template_qty);
        TextView detailQtyTv = holder.getView(R.id.template_qty_tv);
        TextView detailAmount = holder.getView(R.id.template_money_tv);
        ImageView shadowIV = holder.getView(R.id.shadow_iv);
        if (obj instanceof Project) {
            Project project = (Project) obj;
            detailQty.setVisibility(View.GONE);
            detailQtyTv.setVisibility(View.GONE);
            detailName.setText(context.getText(R.string.beauty_serve_project_name));
            detailNameTv.setText(project.name);
            detailCode.setText(context.getText(R.string.beauty_serve_project_code));
            detailCodeTv.setText(project.number);
            // Projects start from price, not salePrice. When projectType is 1 and there is no
            // buyProjectID, rate times time replaces it.
            double price = project.price;
            if (project.projectType == 1 && StringUtils.isEmpty(project.buyProjectID)) {
                price = project.standardWorkPrice * project.standardWorkTime;
            }
            detailAmount.setText(StringUtils.formatMoney(price) + context.getString(R.string.rmb));
        } else if (obj instanceof Material) {
            Material material = (Material) obj;
            detailQty.setVisibility(View.VISIBLE);
            detailQtyTv.setVisibility(View.VISIBLE);
            detailName.setText(context.getText(R.string.beauty_serve_material_name));
            detailNameTv.setText(material.name);
            detailCode.setText(context.getText(R.string.beauty_serve_material_code));
            detailCodeTv.setText(material.number);
            // Quantity is formatted to the material's precision and followed by its sale unit
            // name.
            detailQtyTv.setText(StringUtils.formatNumber(material.buyNumber, material.precision) + material.saleUnitName);
            // The line amount is unit sale price times quantity, e.g. 25.5 × 2 = 51, followed by
            // the rmb string.
            detailAmount.setText(StringUtils.formatMoney(material.salePrice * material.buyNumber) + context.getString(R.string.rmb));
        }
        // Only the first child shows the shadow image; other rows hide it, so recycled rows don't
        // keep it.
        if (position == 0) {
            shadowIV.setVisibility(View.VISIBLE);
        } else {
            shadowIV.setVisibility(View.GONE);
        }
    }

    public void setOnCheckedChangeListener(CompoundButton.OnCheckedChangeListener listener) {
        this.checkListener = listener;
    }

    @Override
    protected void bindGroup(ViewHolder holder, TemplateItem item, int position) {
        CheckBox iconCheckBox = holder.getView(R.id.template_icon_cb);
        // The listener is replaced before setChecked runs below, so a recycled checkbox no longer
        // reports to the group it showed before. The new listener captures this bind's position
        // and holder.
        iconCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                TemplateItem item = groups.get(position);
                // During bind, setChecked passes the value already in isCheck, so this guard makes
                // that call a no-op. Only real user changes update the list, the colours and the
                // outside listener.
                if (item.isCheck != isChecked) {
                    item.isCheck = isChecked;
                    if (checkedItems == null) {
                        checkedItems = new ArrayList<>();
                    }
                    if (item.isCheck) {
                        checkedItems.add(item);
                        // The name colour is set through the holder here because the name TextView
                        // is looked up only after this listener is created.
                        holder.setTextColor(R.id.name_tv, ContextCompat.getColor(context, R.color.payment_confirm));
                    } else {
                        checkedItems.remove(item);
                        holder.setTextColor(R.id.name_tv, ContextCompat.getColor(context, R.color.important_color));
                    }
                    if (checkListener != null) {
                        checkListener.onCheckedChanged(buttonView, isChecked);
                    }
                }
            }
        });
        TextView nameTV = holder.getView(R.id.name_tv);
        TextView priceTV = holder.getView(R.id.price_tv);
        ImageView orientationIV = holder.getView(R.id.orientation_iv);

        nameTV.setText(item.name);
        priceTV.setText(context.getString(R.string.rmb_symbol) + StringUtils.formatMoney(item.amount));
        if (item.isCheck) {
            iconCheckBox.setChecked(true);
            nameTV.setTextColor(ContextCompat.getColor(context, R.color.payment_confirm));
        } else {
            iconCheckBox.setChecked(false);
            nameTV.setTextColor(ContextCompat.getColor(context, R.color.important_color));
        }
        // The arrow turns 180 degrees while isShowChildren is set and returns to 0 otherwise.
        if (item.isShowChildren) {
            orientationIV.setRotation(180);
        } else {
            orientationIV.setRotation(0);
        }
    }
}
