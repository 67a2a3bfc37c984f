/*
 * Fills an expandable list whose group rows are packages and whose child rows are a mix of project
 * and material entries. Group rows show the name, prices for activity packages, a three-state
 * check icon and an expand arrow. Both icons carry the group position as a tag, and onClick hands
 * their clicks to the two hook methods. Child rows pick their texts by the runtime type of the
 * item.
 */
package com.dornemex.ats.serviceassistant.presale.book.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.dornemex.ats.serviceassistant.R;
import com.dornemex.ats.serviceassistant.common.adapter.BaseExpandableAdapter;
import com.dornemex.ats.serviceassistant.common.adapter.ViewHolder;
import com.dornemex.ats.serviceassistant.common.utils.StringUtils;
import com.dornemex.ats.serviceassistant.presale.entity.book.BookMaterial;
import com.dornemex.ats.serviceassistant.presale.entity.book.BookProject;
import com.dornemex.ats.serviceassistant.presale.entity.book.PackageGroup2;

import java.util.List;

public class PackageGroupAdapter3 extends BaseExpandableAdapter<PackageGroup2, Object> implements View.OnClickListener {


    public PackageGroupAdapter3(Context context, List<PackageGroup2> groups, List<List<Object>> children) {
        super(context, groups, children, R.layout.item_book_package_group, R.layout.item_book_package_child);
    }

    /**
     * Swaps both lists by reference; no notify call is made here.
     */
    public void setData(List<PackageGroup2> groups, List<List<Object>> children) {
        this.groups = groups;
        this.children = children;
    }

    @Override
    protected void bindChild(ViewHolder viewHolder, Object item, int position) {
        ImageView shadow_iv = (ImageView) viewHolder.getView(R.id.shadow_iv);
        // Only the row at position 0 shows the shadow image; other rows hide it with GONE, so it
        // takes no space.
        if (position == 0) {
            shadow_iv.setVisibility(View.VISIBLE);
        } else {
            shadow_iv.setVisibility(View.GONE);
        }
        if (item instanceof BookProject) {
            BookProject bookProject = (BookProject) item;
            viewHolder.setText(R.id.name_tv, bookProject.name);
            viewHolder.setText(R.id.number_tv, "项目编码：" + bookProject.number);
            viewHolder.setText(R.id.quantity_tv, "标准工时：");
            viewHolder.setText(R.id.quantity_value_tv, bookProject.getStandardTimeString());
            viewHolder.setChecked(R.id.template_icon_cb, bookProject.isSelected);
        } else if (item instanceof BookMaterial) {
            BookMaterial bookMaterial = (BookMaterial) item;
            viewHolder.setText(R.id.name_tv, bookMaterial.materialName);
            viewHolder.setText(R.id.number_tv, "配件编码：" + bookMaterial.materialNumber);
            viewHolder.setText(R.id.quantity_tv, "配件数量：");
            viewHolder.setText(R.id.quantity_value_tv, StringUtils.formatNumber(bookMaterial.qty));
            viewHolder.setChecked(R.id.template_icon_cb, bookMaterial.isSelected);
        }
    }

    @Override
    protected void bindGroup(ViewHolder viewHolder, PackageGroup2 item, int position) {
        viewHolder.setText(R.id.name_tv, item.pkgName);
        // Both price views show only for activity packages, but their texts are set for every
        // group.
        viewHolder.setVisible(R.id.price_tv, item.isActivityPackage());
        viewHolder.setVisible(R.id.old_price_tv, item.isActivityPackage());
        viewHolder.setText(R.id.price_tv, context.getString(R.string.symbol_amount, StringUtils.formatNumber(item.price)));
        viewHolder.setText(R.id.old_price_tv, "原价：" + context.getString(R.string.symbol_amount, StringUtils.formatNumber(item.oldPrice)));

        ImageView check_iv = (ImageView) viewHolder.getView(R.id.check_iv);
        check_iv.setOnClickListener(this);
        // The group position is stored as the tag on each bind, since rows are recycled, and
        // onClick reads it back to find the group.
        check_iv.setTag(position);
        // selectStatus 2 shows beauty_master_check, 0 shows beauty_master_uncheck, and any other
        // value, such as 1, shows part_checked.
        if (item.selectStatus == 2) {
            check_iv.setImageResource(R.drawable.beauty_master_check);
        } else if (item.selectStatus == 0) {
            check_iv.setImageResource(R.drawable.beauty_master_uncheck);
        } else {
            check_iv.setImageResource(R.drawable.part_checked);
        }

        if (item.isExpand) {
            viewHolder.setImageResource(R.id.orientation_iv, R.drawable.arrow_up_click);
        } else {
            viewHolder.setImageResource(R.id.orientation_iv, R.drawable.arrow_down_click);
        }
        viewHolder.setOnClickListener(R.id.orientation_iv, this);
        viewHolder.setTag(R.id.orientation_iv, position);
    }

    @Override
    protected void bindChild(ViewHolder viewHolder, Object item, int groupPosition, int childPosition, boolean isLastChild) {
        super.bindChild(viewHolder, item, groupPosition, childPosition, isLastChild);

        // The divider is hidden on the last child, so a group of three children shows lines under
        // the first two only.
        viewHolder.setVisible(R.id.line, !isLastChild);
        // Children of an activity package get no checkbox.
        viewHolder.setVisible(R.id.template_icon_cb, !groups.get(groupPosition).isActivityPackage());

    }

    @Override
    public void onClick(View v) {
        // Both icons store an Integer group position as their tag, so this cast holds for the two
        // ids bound in bindGroup.
        int index = (Integer) v.getTag();
        PackageGroup2 group = (PackageGroup2) getGroup(index);
        int id = v.getId();
        if (id == R.id.orientation_iv) {
            onExpandClick(index, group);
        } else if (id == R.id.check_iv) {
            onCheckClick(index, group);
        }
    }

    /**
     * Empty here, so check and expand clicks do nothing unless a subclass overrides these methods.
     */
    protected void onCheckClick(int position, PackageGroup2 group) {

    }

    protected void onExpandClick(int position, PackageGroup2 group) {

    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }
}
