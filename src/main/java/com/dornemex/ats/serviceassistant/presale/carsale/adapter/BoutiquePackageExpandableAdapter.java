/*
 * Shows accessory packages as groups with their materials as children, and keeps the caller's
 * selection list in step with the group checkboxes. setSelectedPackages must supply that list
 * before binding, because both binders and the checkbox listener read it without a null check.
 * Tapping a group box runs onCheckedChanged, which adds or removes the package, sets every child's
 * isCheck flag and redraws; child binding then reads those flags back.
 */
package com.dornemex.ats.serviceassistant.presale.carsale.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;

import com.dornemex.ats.serviceassistant.R;
import com.dornemex.ats.serviceassistant.common.adapter.BaseExpandableAdapter;
import com.dornemex.ats.serviceassistant.common.adapter.ViewHolder;
import com.dornemex.ats.serviceassistant.common.utils.StringUtils;
import com.dornemex.ats.serviceassistant.presale.entity.sale.BoutiqueBean;
import com.dornemex.ats.serviceassistant.presale.entity.sale.BoutiquePackage;

import java.util.List;

/**
 * @Purpose 精品配件包，扩展列表适配器
 */
public class BoutiquePackageExpandableAdapter extends BaseExpandableAdapter<BoutiquePackage, BoutiqueBean> implements
        CompoundButton.OnCheckedChangeListener {

    /**
     * Packages the user has ticked, matched to groups by contains and indexOf, so the stored copy,
     * not the group object, carries isChecked and the children's isCheck flags.
     */
    private List<BoutiquePackage> selectedPackages;

    public BoutiquePackageExpandableAdapter(Context context,
                                            List<BoutiquePackage> groups,
                                            List<List<BoutiqueBean>> children) {
        super(context, groups, children, R.layout.item_boutique_package_group, R.layout
                .item_carsale_select_boutique_package);
    }

    /**
     * Swaps the backing lists without refreshing; notifyDataSetChanged is still needed before the
     * view shows them.
     */
    public void setData(List<BoutiquePackage> groups, List<List<BoutiqueBean>> children) {
        this.groups = groups;
        this.children = children;
    }

    public void setSelectedPackages(List<BoutiquePackage> selectedPackages) {
        this.selectedPackages = selectedPackages;
    }

    @Override
    protected void bindGroup(ViewHolder holder, BoutiquePackage boutiquePackage, int groupPosition) {
        CheckBox checkBox = (CheckBox) holder.getView(R.id.template_icon_cb);
        // The listener is attached before the setChecked calls below, so those calls also reach
        // onCheckedChanged, where the isPressed check keeps them from changing the selection.
        checkBox.setOnCheckedChangeListener(this);
        // The stored group position lets the shared listener find which group was tapped.
        checkBox.setTag(groupPosition);

        // A group shows ticked only when it is in the selection and the stored copy's isChecked is
        // true.
        if (selectedPackages.contains(boutiquePackage)) {
            int index = selectedPackages.indexOf(boutiquePackage);
            if (index >= 0 && index < selectedPackages.size()) {
                BoutiquePackage selectedPackage = selectedPackages.get(index);
                if (selectedPackage.isChecked) {
                    checkBox.setChecked(true);
                } else {
                    checkBox.setChecked(false);
                }
            }

        } else {
            checkBox.setChecked(false);
        }
        holder.setText(R.id.name_tv, boutiquePackage.name);
        holder.setText(R.id.number_tv, boutiquePackage.number);
        if (TextUtils.isEmpty(boutiquePackage.modelremark)) {
            holder.setText(R.id.available_car_tv, context.getString(R.string.no_info2));
        } else {
            holder.setText(R.id.available_car_tv, boutiquePackage.modelremark);
        }
        // 展开或者关闭的状态，箭头的朝向
        ImageView orientationIv = (ImageView) holder.getView(R.id.orientation_iv);
        if (boutiquePackage.isShowChildren) {
            orientationIv.setRotation(180);
        } else {
            orientationIv.setRotation(0);
        }
    }

    @Override
    protected void bindChild(ViewHolder holder, BoutiqueBean child, int position) {
        ImageView shadowIv = (ImageView) holder.getView(R.id.shadow_iv);
        // Only the child at position 0 shows the shadow image; the others hide it so that reused
        // rows do not keep it.
        if (position == 0) {
            shadowIv.setVisibility(View.VISIBLE);
        } else {
            shadowIv.setVisibility(View.GONE);
        }
        holder.setText(R.id.name_tv, child.materialName);

        holder.setText(R.id.number_tv, child.materialNumber);
        // The quantity is formatted to the item's own precision and followed by the unit name; a
        // null quantity shows as 0 with the unit.
        if (child.qty != null) {
            holder.setText(R.id.quantity_value_tv, StringUtils.formatNumber(child.qty, child
                    .qtyPrecision) + child.unitName);
        } else {
            holder.setText(R.id.quantity_value_tv, "0" + child.unitName);
        }
    }

    @Override
    protected void bindChild(ViewHolder holder, BoutiqueBean boutiqueBean, int groupPosition, int childPos, boolean
            isLastChild) {
        // Runs the base binding first, then sets the divider, visibility and check state; the
        // divider is hidden on each group's last child.
        super.bindChild(holder, boutiqueBean, groupPosition, childPos, isLastChild);
        holder.setVisible(R.id.line, !isLastChild);
        BoutiquePackage group = groups.get(groupPosition);
        // 详细项是否可选
        holder.setVisible(R.id.template_icon_cb, "1".equals(group.detailsedit));
        // A ticked package shows every child checked; otherwise each box follows the matching bean
        // in the stored copy's list, and a bean not found there leaves the box unchanged.
        if (selectedPackages.contains(group)) {
            group = selectedPackages.get(selectedPackages.indexOf(group));
            if (group.isChecked) {
                holder.setChecked(R.id.template_icon_cb, true);
            } else {
                int index = group.boutiqueBeanList.indexOf(boutiqueBean);
                if (index >= 0 && index < group.boutiqueBeanList.size()) {
                    holder.setChecked(R.id.template_icon_cb, group.boutiqueBeanList.get(index).isCheck);
                }
            }
        } else {
            holder.setChecked(R.id.template_icon_cb, false);
        }
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // Returning true lets child rows receive clicks.
        return true;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Drops changes that do not come from a press, such as setChecked during binding.
        if (!buttonView.isPressed()) {
            return;
        }
        int position = (Integer) buttonView.getTag();
        BoutiquePackage boutiquePackage = groups.get(position);

        // Tapping a group that is not yet selected sets isChecked, ticks all its beans and appends
        // it; tapping it again while it is in the list clears its beans and removes it.
        if (selectedPackages.contains(boutiquePackage)) {
            BoutiquePackage selectedPackage = selectedPackages.get(selectedPackages.indexOf(boutiquePackage));
            if (isChecked) {
                selectedPackage.isChecked = true;
                if (!StringUtils.isEmpty(selectedPackage.boutiqueBeanList)) {
                    for (BoutiqueBean boutiqueBean : selectedPackage.boutiqueBeanList) {
                        boutiqueBean.isCheck = true;
                    }
                }

            } else {
                if (!StringUtils.isEmpty(selectedPackage.boutiqueBeanList)) {
                    for (BoutiqueBean boutiqueBean : selectedPackage.boutiqueBeanList) {
                        boutiqueBean.isCheck = false;
                    }
                }
                selectedPackages.remove(selectedPackage);
            }
        } else {
            boutiquePackage.isChecked = true;
            if (!StringUtils.isEmpty(boutiquePackage.boutiqueBeanList)) {
                for (BoutiqueBean boutiqueBean : boutiquePackage.boutiqueBeanList) {
                    boutiqueBean.isCheck = true;
                }
            }
            selectedPackages.add(boutiquePackage);
        }
        notifyDataSetChanged();
    }
}
