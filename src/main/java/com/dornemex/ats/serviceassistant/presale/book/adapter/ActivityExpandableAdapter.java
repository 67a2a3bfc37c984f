/*
 * Fills an expandable list whose group rows are activities and whose child rows are the projects
 * or materials of that activity. A group row shows the name and total amount, a check icon drawn
 * from the caller's checkedGroups list, and an arrow drawn from the group's isExpand flag. Taps on
 * the check icon and on the arrow both go through onClick. onClick reads the group position from
 * the view tag set during binding and hands it to an empty hook that a subclass overrides. A child
 * row picks its texts from the runtime type of the child object.
 */
package com.dornemex.ats.serviceassistant.presale.book.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.dornemex.ats.serviceassistant.R;
import com.dornemex.ats.serviceassistant.common.adapter.BaseExpandableAdapter;
import com.dornemex.ats.serviceassistant.common.adapter.ViewHolder;
import com.dornemex.ats.serviceassistant.common.utils.CommonUtil;
import com.dornemex.ats.serviceassistant.presale.entity.book.ActivityGroup2;
import com.dornemex.ats.serviceassistant.presale.entity.book.BookMaterial;
import com.dornemex.ats.serviceassistant.presale.entity.book.BookProject;

import java.util.List;

/**
 * role: 扩展式Listview的adapter
 */
public class ActivityExpandableAdapter extends BaseExpandableAdapter<ActivityGroup2, Object>
        implements View.OnClickListener {

    /**
     * Groups drawn as checked; null means none is checked. Matching uses List.contains, so it
     * depends on ActivityGroup2's equals.
     */
    private List<ActivityGroup2> checkedGroups;

    public ActivityExpandableAdapter(Context context,
                                     List<ActivityGroup2> groups,
                                     List<List<Object>> children) {
        super(context, groups, children,
                R.layout.item_book_activity_group,
                R.layout.item_book_activity_child);
    }

    /**
     * Only replaces the group and child lists held by the base class. The adapter still has to be
     * told that its data changed before the list redraws.
     */
    public void setData(List<ActivityGroup2> groups, List<List<Object>> children) {
        this.groups = groups;
        this.children = children;
    }

    /**
     * Keeps the caller's list by reference, so later changes to it show up on the next redraw.
     */
    public void setCheckedGroups(List<ActivityGroup2> checkedGroups) {
        this.checkedGroups = checkedGroups;
    }

    /**
     * Hook for subclasses, called from onClick when a group's check icon is tapped; it does
     * nothing here.
     */
    protected void onCheckClick(int position, ActivityGroup2 group) {
    }

    /**
     * Hook for subclasses, called from onClick when a group's arrow is tapped; expanding or
     * collapsing is left to the override.
     */
    protected void onExpandClick(int position, ActivityGroup2 group) {
    }

    @Override
    protected void bindChild(ViewHolder holder, Object child, int position) {
        ImageView shadowView = (ImageView) holder.getView(R.id.shadow_iv);
        // Only the row at position 0 shows the shadow. The else branch has to reset it, because a
        // recycled view may still have it visible.
        if (position == 0) {
            shadowView.setVisibility(View.VISIBLE);
        } else {
            shadowView.setVisibility(View.GONE);
        }
        // A child of any other type keeps the texts and check state of whatever row the view
        // showed last.
        if (child instanceof BookProject) {
            BookProject project = (BookProject) child;
            holder.setText(R.id.name_tv, project.name);
            holder.setText(R.id.number_tv, "项目编码：" + project.number);
            holder.setText(R.id.quantity_tv, "标准工时：");
            holder.setText(R.id.quantity_value_tv, project.getStandardTimeString());
            holder.setChecked(R.id.template_icon_cb, project.isSelected);
        } else if (child instanceof BookMaterial) {
            BookMaterial material = (BookMaterial) child;
            holder.setText(R.id.name_tv, material.materialName);
            holder.setText(R.id.number_tv, "配件编码：" + material.materialNumber);
            holder.setText(R.id.quantity_tv, "配件数量：");
            holder.setText(R.id.quantity_value_tv, CommonUtil.formatNumber(material.qty));
            holder.setChecked(R.id.template_icon_cb, material.isSelected);
        }
    }

    @Override
    protected void bindGroup(ViewHolder holder, ActivityGroup2 group, int position) {
        holder.setText(R.id.name_tv, group.activityName);
        holder.setText(R.id.price_tv, context.getString(R.string.symbol_amount, CommonUtil.formatNumber(group.totalAmount)));

        ImageView checkButton = (ImageView) holder.getView(R.id.check_iv);
        // The adapter itself listens, and the position tag lets onClick find the group again. Both
        // are set on every bind because views are reused.
        checkButton.setOnClickListener(this);
        checkButton.setTag(position);

        if (checkedGroups != null && checkedGroups.contains(group)) {
            checkButton.setImageResource(R.drawable.beauty_master_check);
        } else {
            checkButton.setImageResource(R.drawable.beauty_master_uncheck);
        }
        // The arrow follows only group.isExpand, so that flag must be changed, for example in an
        // onExpandClick override, for the icon to flip.
        if (group.isExpand) {
            holder.setImageResource(R.id.orientation_iv, R.drawable.arrow_up_click);
        } else {
            holder.setImageResource(R.id.orientation_iv, R.drawable.arrow_down_click);
        }
        holder.setOnClickListener(R.id.orientation_iv, this);
        holder.setTag(R.id.orientation_iv, position);
    }

    @Override
    protected void bindChild(ViewHolder holder, Object o, int groupPosition, int childPosition, boolean isLastChild) {
        // Lets the base class bind the row first, then hides the divider on the last child of each
        // group. For example, with three children only the third loses its line.
        super.bindChild(holder, o, groupPosition, childPosition, isLastChild);
        holder.setVisible(R.id.line, !isLastChild);
    }

    @Override
    public void onClick(View view) {
        // Both clickable group views carry the group position as an Integer tag from bindGroup,
        // and this cast relies on that.
        int position = (int)view.getTag();
        ActivityGroup2 group = (ActivityGroup2)getGroup(position);
        // Any other view id falls through with no action.
        switch (view.getId()) {
            case R.id.check_iv:
                onCheckClick(position, group);
                break;
            case R.id.orientation_iv:
                onExpandClick(position, group);
                break;
        }
    }

    /**
     * Returning true lets the expandable list report taps on child rows.
     */
    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }
}
