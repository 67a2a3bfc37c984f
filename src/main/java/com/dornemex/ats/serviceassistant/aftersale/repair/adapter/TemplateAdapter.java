/*
 * Drives a two-level expandable list of templates. Each TemplateItem is a checkable group row
 * showing its name and amount, and the children come from its mergeList, which can mix Project and
 * Material objects. Group holders flip TemplateItem.isCheck, keep the selection list in step,
 * recolor the name and forward the event to the optional listener. The selection list can be
 * supplied by the caller or is created on the first toggle, and getSelectList returns it either
 * way. Child rows choose labels, visibility and a computed money value from the runtime type of
 * each merged entry.
 */
package com.dornemex.ats.serviceassistant.aftersale.repair.adapter;

import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.dornemex.ats.serviceassistant.R;
import com.dornemex.ats.serviceassistant.common.adapter.HolderExpandListAdapter;
import com.dornemex.ats.serviceassistant.common.utils.Util;
import com.dornemex.ats.serviceassistant.entity.business.Material;
import com.dornemex.ats.serviceassistant.entity.business.Project;
import com.dornemex.ats.serviceassistant.entity.business.TemplateItem;

import java.util.ArrayList;
import java.util.List;

public class TemplateAdapter extends HolderExpandListAdapter {

    private List<TemplateItem> dateList;
    /**
     * This may stay null until a group is first toggled, when the adapter creates it. After that,
     * getSelectList returns the adapter's own list.
     */
    private List<TemplateItem> selectList;
    private CompoundButton.OnCheckedChangeListener checkedListener;

    public void setDate(List<TemplateItem> dateList) {
        this.dateList = dateList;
    }

    public void setSelectList(List<TemplateItem> selectList){
        this.selectList = selectList;
    }

    /**
     * Returns null if no list was set and no group has been toggled yet.
     */
    public List<TemplateItem> getSelectList(){
        return selectList;
    }

    public void setOnCheckedChangeListener(CompoundButton.OnCheckedChangeListener checkedListener) {
        this.checkedListener = checkedListener;
    }

    @Override
    public GroupViewHolder onCreateGroupViewHolder(ViewGroup parent, int groupViewType) {
        return new ContentGroupHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_template_group, parent, false));
    }

    @Override
    public void onBindGroupViewHolder(GroupViewHolder groupViewHolder, boolean isExpanded, int groupViewType, int groupPosition) {
        ContentGroupHolder holder = (ContentGroupHolder) groupViewHolder;
        holder.bindDate(dateList.get(groupPosition));
    }

    @Override
    public int getGroupItemCount() {
        return dateList == null ? 0 : dateList.size();
    }

    @Override
    public int getItemViewType(int groupPosition, int position) {
        return 0;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int childViewType) {
        return new ContentViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_template_children, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, int childViewType, int groupPosition, int childPosition) {
        ContentViewHolder holder = (ContentViewHolder) viewHolder;
        TemplateItem setMeal = dateList.get(groupPosition);
        // childPosition indexes the group's mergeList. Its entries are passed as Object and told
        // apart inside bindDate.
        holder.bindDate(setMeal.mergeList.get(childPosition));
    }

    @Override
    public int getItemCount(int groupPosition) {
        TemplateItem setMeal = dateList.get(groupPosition);
        // A null mergeList gives zero children for that group.
        return setMeal.mergeList == null ? 0 : setMeal.mergeList.size();
    }

    private class ContentGroupHolder extends GroupViewHolder implements CompoundButton.OnCheckedChangeListener {

        private CheckBox iconCB;
        private TextView nameTV;
        private TextView priceTV;
        private ImageView orientationIV;

        public ContentGroupHolder(View view) {
            super(view);
            iconCB = (CheckBox) view.findViewById(R.id.template_icon_cb);
            iconCB.setOnCheckedChangeListener(this);
            nameTV = (TextView) view.findViewById(R.id.name_tv);
            priceTV = (TextView) view.findViewById(R.id.price_tv);
            orientationIV = (ImageView) view.findViewById(R.id.orientation_iv);
        }

        public void bindDate(TemplateItem setMeal) {
            nameTV.setText(setMeal.name);
            // Group rows show the template's amount, not a price field.
            priceTV.setText(context.getString(R.string.rmb_symbol) + Util.doubleScaleString(setMeal.amount));
            if(setMeal.isCheck){
                iconCB.setChecked(true);
                nameTV.setTextColor(ContextCompat.getColor(context, R.color.payment_confirm));
            }else{
                iconCB.setChecked(false);
                nameTV.setTextColor(ContextCompat.getColor(context, R.color.important_color));
            }
            if (setMeal.isShowChildren) {
                orientationIV.setRotation(180);
            } else {
                orientationIV.setRotation(0);
            }
        }

        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            TemplateItem setMeal = dateList.get(groupPosition);
            // Only a real change of isCheck is applied. Setting the checkbox while binding fires
            // this listener too, and must not add or remove the item again.
            if(setMeal.isCheck != isChecked) {
                setMeal.isCheck = isChecked;
                // The list is created here on first use, so a caller that never called
                // setSelectList can still collect selections.
                if(selectList == null){
                    selectList = new ArrayList<>();
                }
                if (setMeal.isCheck) {
                    selectList.add(setMeal);
                    nameTV.setTextColor(ContextCompat.getColor(context, R.color.payment_confirm));
                } else {
                    selectList.remove(setMeal);
                    nameTV.setTextColor(ContextCompat.getColor(context, R.color.important_color));
                }
                if (checkedListener != null) {
                    checkedListener.onCheckedChanged(buttonView, isChecked);
                }
            }
        }
    }

    private class ContentViewHolder extends ViewHolder {

        private TextView name;
        private TextView nameTV;
        private TextView number;
        private TextView numberTV;
        private TextView qty;
        private TextView qtyTV;
        private TextView moneyTv;
        private ImageView shadowIV;

        public ContentViewHolder(View view) {
            super(view);
            name = (TextView) view.findViewById(R.id.template_name);
            nameTV = (TextView) view.findViewById(R.id.template_name_tv);
            number = (TextView) view.findViewById(R.id.template_number);
            numberTV = (TextView) view.findViewById(R.id.template_number_tv);
            qty = (TextView) view.findViewById(R.id.template_qty);
            qtyTV = (TextView) view.findViewById(R.id.template_qty_tv);
            moneyTv = (TextView) view.findViewById(R.id.template_money_tv);
            shadowIV = (ImageView) view.findViewById(R.id.shadow_iv);
        }

        /**
         * An object that is neither a Project nor a Material matches no branch. The recycled row
         * then keeps the labels and values of whatever it showed before.
         */
        public void bindDate(Object object) {
            if(object instanceof Project){
                Project project = (Project) object;
                // Projects have no quantity, so the quantity label and value are hidden. The
                // Material branch shows them again, because rows are reused.
                qty.setVisibility(View.GONE);
                qtyTV.setVisibility(View.GONE);
                name.setText(context.getText(R.string.beauty_serve_project_name));
                nameTV.setText(project.name);
                number.setText(context.getText(R.string.beauty_serve_project_code));
                numberTV.setText(project.number);
                double price=project.price;
                // Hourly projects without a purchased package are priced by standard work time
                if(project.projectType==1 && Util.isEmpty(project.buyProjectID)){
                    // For example, a standardWorkPrice of 80 and a standardWorkTime of 1.5 show
                    // 120, whatever project.price holds.
                    price=project.standardWorkPrice*project.standardWorkTime;
                }
                moneyTv.setText(Util.doubleScaleString(price) + context.getString(R.string.rmb));
            }else if(object instanceof Material){
                Material material = (Material) object;
                qty.setVisibility(View.VISIBLE);
                qtyTV.setVisibility(View.VISIBLE);
                name.setText(context.getText(R.string.beauty_serve_material_name));
                nameTV.setText(material.name);
                number.setText(context.getText(R.string.beauty_serve_material_code));
                numberTV.setText(material.number);
                // The quantity is formatted to the material's own precision, and then the sale
                // unit name is appended.
                qtyTV.setText(Util.doubleScaleString(material.buyNumber,material.precision) + material.saleUnitName);
                // The line total is unit price times quantity; for example, a salePrice of 12.5
                // and a buyNumber of 4 show 50.
                double price=material.salePrice*material.buyNumber;
                moneyTv.setText(Util.doubleScaleString(price) + context.getString(R.string.rmb));
            }
            // The shadow image is shown only on the first child of a group.
            if(position == 0){
                shadowIV.setVisibility(View.VISIBLE);
            }else {
                shadowIV.setVisibility(View.GONE);
            }
        }
    }
}
