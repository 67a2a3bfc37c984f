/*
 * Shows material categories as a two-level expandable list. Each group row has a three-state check
 * icon driven by selectStatus, plus an expand arrow; each child row has a check icon driven by
 * isSelected. Tapping a group's icon or name either selects every child or clears them all, then
 * redraws. Tapping the arrow only flips isExpand and calls onGroupExpandChanged, an empty hook
 * here, so any actual expanding is left to that hook.
 */
package com.dornemex.ats.serviceassistant.aftersale.warehouse.adapter;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.TextView;

import com.dornemex.ats.serviceassistant.R;
import com.dornemex.ats.serviceassistant.common.adapter.BaseExpandableAdapter;
import com.dornemex.ats.serviceassistant.common.adapter.ViewHolder;
import com.dornemex.ats.serviceassistant.common.utils.StringUtils;
import com.dornemex.ats.serviceassistant.entity.warehouse.MaterialCategory;

import java.util.List;

public class MaterialCategoryAdapter extends BaseExpandableAdapter implements View.OnClickListener {
    public MaterialCategoryAdapter(Context context, List<MaterialCategory> groups, List<List<MaterialCategory.ChildsBean>> childs) {
        super(context, groups, childs, R.layout.item_warehouse_inventory_parent, R.layout.item_warehouse_inventory_child);
    }

    // The base adapter is untyped; forward to the typed binders below
    @Override
    public void bindGroup(ViewHolder h, Object item, int position) {
        bindGroupItem(h, (MaterialCategory) item, position);
    }

    @Override
    protected void bindChild(ViewHolder h, Object item, int position) {
        bindChildItem(h, (MaterialCategory.ChildsBean) item, position);
    }

    protected void bindChildItem(ViewHolder h, MaterialCategory.ChildsBean child, int position) {
        TextView nameTv = (TextView) h.getView(R.id.name_tv);
        nameTv.setText(child.materialClassName);
        // The check icon is drawn at the start of the name, and the text colour matches the
        // selection state.
        if (child.isSelected) {
            nameTv.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.beauty_master_check, 0, 0, 0);
            h.setTextColor(R.id.name_tv, ContextCompat.getColor(context, R.color.main_color));
        } else {
            nameTv.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.beauty_master_uncheck, 0, 0, 0);
            h.setTextColor(R.id.name_tv, ContextCompat.getColor(context, R.color.important_assist_color));
        }
    }

    public void bindGroupItem(ViewHolder h, MaterialCategory group, int position) {
        h.setText(R.id.name_tv, group.materialClassName);

        // A group with no children gets image resource 0, which leaves the arrow empty.
        if (getChildrenCount(position) == 0) {
            h.setImageResource(R.id.expand_iv, 0);
        } else if (group.isExpand) {
            h.setImageResource(R.id.expand_iv, R.drawable.arrow_up_click);
        } else {
            h.setImageResource(R.id.expand_iv, R.drawable.arrow_down_click);
        }
        // selectStatus: 0 = none, 1 = some children, other = all
        if (group.selectStatus == 0) {
            h.setImageResource(R.id.check_iv, R.drawable.beauty_master_uncheck);
            h.setTextColor(R.id.name_tv, ContextCompat.getColor(context, R.color.important_color));
        } else if (group.selectStatus == 1) {
            h.setImageResource(R.id.check_iv, R.drawable.part_checked);
            h.setTextColor(R.id.name_tv, ContextCompat.getColor(context, R.color.important_color));
        } else {
            h.setImageResource(R.id.check_iv, R.drawable.beauty_master_check);
            h.setTextColor(R.id.name_tv, ContextCompat.getColor(context, R.color.main_color));
        }
        // The group position is stored under the item_position key on all three clickable views,
        // so onClick can find the group whichever view was tapped.
        h.setTag(R.id.check_iv, R.id.item_position, position);
        h.setTag(R.id.name_tv, R.id.item_position, position);
        h.setTag(R.id.expand_iv, R.id.item_position, position);

        // selectStatus is stored as the plain tag only on the check icon and name, the only views
        // whose clicks read it.
        h.setTag(R.id.check_iv, group.selectStatus);
        h.setTag(R.id.name_tv, group.selectStatus);

        h.setOnClickListener(R.id.check_iv, this);
        h.setOnClickListener(R.id.name_tv, this);
        h.setOnClickListener(R.id.expand_iv, this);
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // Returning true lets an ExpandableListView deliver child-row clicks.
        return true;
    }

    @Override
    public void onClick(View v) {
        int position = (int) v.getTag(R.id.item_position);
        MaterialCategory category = (MaterialCategory) getGroup(position);
        switch (v.getId()) {
            case R.id.check_iv:
            case R.id.name_tv:
                // The status read here is the one captured at bind time. Both 0 and 1 move to 2
                // and select every child, while 2 moves to 0 and clears them. For example, a
                // partly selected group (1) becomes fully selected. Any other value is left
                // unchanged, but the list still redraws.
                switch ((int) v.getTag()) {
                    case 1:
                    case 0:
                        category.selectStatus = 2;
                        // The loop is skipped when the category has a null or empty child list;
                        // the group status still changes.
                        if (!StringUtils.isEmpty(category.childs)) {
                            for (MaterialCategory.ChildsBean child : category.childs) {
                                child.isSelected = true;
                            }
                        }
                        break;
                    case 2:
                        category.selectStatus = 0;
                        if (!StringUtils.isEmpty(category.childs)) {
                            for (MaterialCategory.ChildsBean child : category.childs) {
                                child.isSelected = false;
                            }
                        }
                        break;
                    default:
                        break;
                }
                // Redraws so that the group icon, name colour and child checks show the new state.
                notifyDataSetChanged();
                break;
            case R.id.expand_iv:
                // No redraw happens here, so the arrow icon is refreshed only when the list is
                // next redrawn.
                category.isExpand = !category.isExpand;
                onGroupExpandChanged(position, category.isExpand);
                break;
        }
    }

    /**
     * Empty hook called after a group's isExpand flag flips; it does nothing here.
     */
    protected void onGroupExpandChanged(int groupPosition, boolean isExpand) {

    }
}
