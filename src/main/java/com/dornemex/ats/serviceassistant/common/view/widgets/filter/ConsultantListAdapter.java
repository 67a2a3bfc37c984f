/*
 * Feeds an ExpandableListView with consultants grouped under header names. Each entry of
 * groupNames is a key into childrenMap for that group's children. Group rows are bold TextViews
 * built in code, and child rows are inflated from a layout with a check or uncheck icon. Selection
 * comes from setConsultants, which stores a chosen list and an all-selected flag that child rows
 * read each time they are bound. The caller's list and map are stored as given and read on every
 * call.
 */
package com.dornemex.ats.serviceassistant.common.view.widgets.filter;

import android.content.Context;
import android.graphics.Typeface;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.dornemex.ats.serviceassistant.R;

import java.util.List;
import java.util.Map;

/**
 * 顾问筛选Adapter
 */
public class ConsultantListAdapter extends BaseExpandableListAdapter {

    private Context context;
    private List<String> groupNames;
    private Map<String, List<ConsultantBean>> childrenMap;
    private List<ConsultantBean> consultants;
    /**
     * When true, every child row is drawn checked whatever consultants holds.
     */
    private boolean allSelected;

    /**
     * Pixel sizes read once from dimension resources; horizontalPadding also indents the top
     * divider of every child row except the first.
     */
    private int horizontalPadding;
    private int verticalPadding;

    public ConsultantListAdapter(@NonNull Context context, @NonNull List<String> groupNames, @NonNull Map<String
            , List<ConsultantBean>> childrenMap) {
        this.context = context;
        this.groupNames = groupNames;
        this.childrenMap = childrenMap;
        horizontalPadding = context.getResources().getDimensionPixelSize(R.dimen.normal_margin);
        verticalPadding = context.getResources().getDimensionPixelSize(R.dimen.smaller_margin);
    }

    /**
     * Only stores the selection, so rows already on screen keep their old look until the list
     * binds them again. A consultant counts as selected when consultants.contains finds it, so
     * ConsultantBean equality decides the match.
     */
    public void setConsultants(List<ConsultantBean> consultants, boolean allSelected) {
        this.consultants = consultants;
        this.allSelected = allSelected;
    }

    @Override
    public int getGroupCount() {
        return groupNames == null ? 0 : groupNames.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        if (childrenMap == null)
            return 0;
        // The group's list is found by name, so a group with no entry in the map reports zero
        // children. Two groups with the same name share one list.
        List<ConsultantBean> list = childrenMap.get(getGroupName(groupPosition));
        return list == null ? 0 : list.size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return getGroupName(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return getConsultant(groupPosition, childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // Ids are plain positions, so the same child id repeats in every group; hasStableIds
        // returns false, so the list does not treat them as stable.
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    public String getGroupName(int groupPosition) {
        return groupNames.get(groupPosition);
    }

    public ConsultantBean getConsultant(int groupPosition, int childPosition) {
        // Expects a child position below getChildrenCount for that group, which can only be
        // nonzero when the name has a list in the map.
        return childrenMap.get(getGroupName(groupPosition)).get(childPosition);
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView,
                             ViewGroup parent) {
        TextView groupView;
        // New group rows are styled once here; a recycled convertView is cast to TextView, so only
        // its text is updated.
        if (convertView == null) {
            convertView = groupView = new TextView(context);
            groupView.setTextSize(13);
            groupView.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            groupView.setTextColor(ContextCompat.getColor(context, R.color.important_assist_color));
            groupView.setPadding(horizontalPadding, verticalPadding, horizontalPadding,
                    verticalPadding);
        } else {
            groupView = (TextView) convertView;
        }
        groupView.setText(getGroupName(groupPosition));
        return convertView;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild,
                             View convertView, ViewGroup parent) {
        ChildViewHolder vh;
        if (convertView == null) {
            // Inflated with no parent, so the layout parameters on the XML root are not applied.
            convertView = LayoutInflater.from(context).inflate(R.layout.item_select_consultant_eas, null);
            vh = new ChildViewHolder(convertView);
        } else {
            vh = (ChildViewHolder) convertView.getTag();
        }

        ConsultantBean bean = getConsultant(groupPosition, childPosition);
        // Example: with allSelected false and consultants holding only bean A, row A gets the
        // check icon and blue text while row B gets the uncheck icon and the normal colour.
        if (allSelected || (consultants != null && consultants.contains(bean))) {
            vh.nameView.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable
                    .beauty_master_check, 0, 0, 0);
            vh.nameView.setTextColor(ContextCompat.getColor(context, R.color.blue));
        } else {
            vh.nameView.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable
                    .beauty_master_uncheck, 0, 0, 0);
            vh.nameView.setTextColor(ContextCompat.getColor(context, R.color.important_color));
        }
        if (bean != null) {
            vh.nameView.setText(bean.getLetterName());
        }

        // The first child's top divider spans the full width; later children indent it by
        // horizontalPadding. Both branches assign the margin because a recycled row keeps the
        // margin of its previous position.
        FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) vh.topLine.getLayoutParams();
        if (childPosition == 0)
            lp.leftMargin = 0;
        else
            lp.leftMargin = horizontalPadding;
        vh.topLine.setLayoutParams(lp);

        // Reset to GONE before the last-child test because a recycled row may come from a position
        // that was last.
        vh.bottomLine.setVisibility(View.GONE);
        if (isLastChild)
            vh.bottomLine.setVisibility(View.VISIBLE);

        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    /**
     * The constructor stores the holder as the row's tag, which is how getChildView gets it back
     * from a recycled convertView.
     */
    public class ChildViewHolder {
        TextView nameView;
        View topLine, bottomLine;

        ChildViewHolder(View itemView) {
            itemView.setTag(this);
            nameView = (TextView) itemView.findViewById(R.id.name_tv);
            topLine = itemView.findViewById(R.id.line_top);
            bottomLine = itemView.findViewById(R.id.line_bottom);
        }
    }
}
