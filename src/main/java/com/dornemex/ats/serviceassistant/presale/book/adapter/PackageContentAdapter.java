/*
 * Flattens a list of activity groups into one RecyclerView list: each group adds its projects,
 * then its materials, and the group's name appears as a header only on its first row. Nothing is
 * stored per row. getItemCount, getItemAt and getActivityName each walk the groups from the start
 * to map a flat position back to a group and an item, so all three must count rows the same way.
 * Every row uses one layout, and a project or material that lacks details shows a prompt in place
 * of price and content. Row taps reach an empty onItemClick hook that a subclass overrides.
 */
package com.dornemex.ats.serviceassistant.presale.book.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.dornemex.ats.serviceassistant.R;
import com.dornemex.ats.serviceassistant.common.utils.CommonUtil;
import com.dornemex.ats.serviceassistant.common.view.containers.adapter.holder.ViewHolder;
import com.dornemex.ats.serviceassistant.presale.entity.book.ActivityGroup2;
import com.dornemex.ats.serviceassistant.presale.entity.book.BookMaterial;
import com.dornemex.ats.serviceassistant.presale.entity.book.BookProject;

import java.util.List;

/**
 * Shows the projects and materials of all activity groups as one flat list.
 */
public class PackageContentAdapter extends RecyclerView.Adapter<ViewHolder> implements View.OnClickListener{
    private Context context;
    /**
     * Held by reference, so edits to the items inside show up on the next bind.
     */
    private List<ActivityGroup2> groups;

    public PackageContentAdapter(Context context, List<ActivityGroup2> groups) {
        this.context = context;
        this.groups = groups;
    }

    /**
     * Only swaps the reference; the adapter must be told that the data changed before the list
     * redraws.
     */
    public void setGroups(List<ActivityGroup2> groups) {
        this.groups = groups;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return ViewHolder.create(context, parent, R.layout.item_book_package_content);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        Object bindObj = getItemAt(position);
        // The name is looked up twice, once to test it and once to set it, and each call walks the
        // groups again.
        if (TextUtils.isEmpty(getActivityName(position))) {
            holder.setVisible(R.id.package_name_tv, false);
        } else {
            holder.setVisible(R.id.package_name_tv, true);
            holder.setText(R.id.package_name_tv, getActivityName(position));
        }
        // The delete icon is part of this shared layout and is hidden on every row here.
        holder.setVisible(R.id.delete_iv, false);
        // INVISIBLE hides the last row's divider but keeps its space, which GONE would not.
        if (position == getItemCount() - 1) {
            holder.getView(R.id.line1).setVisibility(View.INVISIBLE);
        } else {
            holder.setVisible(R.id.line1, true);
        }
        if (bindObj instanceof BookProject) {
            BookProject project = (BookProject) bindObj;
            holder.setText(R.id.name_tv, "项目名称：" + project.name);
            holder.setText(R.id.number_tv, "项目编码：" + project.number);
            holder.setVisible(R.id.qty_tv, false);
            // A project counts as complete once payTypeId is set; until then, price and content
            // are hidden behind a prompt. Quantity is never shown for projects.
            if (TextUtils.isEmpty(project.payTypeId)) {
                holder.setVisible(R.id.complete_info_tv, true);
                holder.setVisible(R.id.project_content_tv, false);
                holder.setVisible(R.id.price_tv, false);
                holder.setText(R.id.complete_info_tv, "点击完善项目信息");
            } else {
                holder.setVisible(R.id.complete_info_tv, false);
                holder.setVisible(R.id.project_content_tv, true);
                holder.setVisible(R.id.price_tv, true);
                holder.setText(R.id.project_content_tv, project.jointContent());
                holder.setText(R.id.price_tv, context.getString(R.string.symbol_amount, CommonUtil.formatNumber(project.receivableAmount)));
            }
        } else if (bindObj instanceof BookMaterial) {
            BookMaterial material = (BookMaterial) bindObj;
            holder.setText(R.id.name_tv, "配件名称：" + material.materialName);
            holder.setText(R.id.number_tv, "配件编码：" + material.materialNumber);
            // Materials decide completeness with isShowFullInfo instead, and only complete
            // materials show a quantity.
            if (!material.isShowFullInfo()) {
                holder.setVisible(R.id.complete_info_tv, true);
                holder.setVisible(R.id.project_content_tv, false);
                holder.setVisible(R.id.price_tv, false);
                holder.setText(R.id.complete_info_tv, "点击完善配件信息");
                holder.setVisible(R.id.qty_tv, false);
            } else {
                holder.setVisible(R.id.complete_info_tv, false);
                holder.setVisible(R.id.project_content_tv, true);
                holder.setText(R.id.project_content_tv, material.jointContent());
                holder.setVisible(R.id.price_tv, true);
                holder.setText(R.id.price_tv, context.getString(R.string.symbol_amount, CommonUtil.formatNumber(material.arAmount)));
                holder.setVisible(R.id.qty_tv, true);
                holder.setText(R.id.qty_tv, context.getString(R.string.x_qty_s, CommonUtil.formatNumber(material.qty)));
            }
        }
        // The listener and the position tag go on the row's root view and are set again on every
        // bind, because views are recycled.
        holder.getConvertView().setOnClickListener(this);
        holder.getConvertView().setTag(R.id.item_position, position);
    }

    @Override
    public int getItemCount() {
        // Returns 0 when there are no groups; otherwise each group adds the sizes of its non-empty
        // project and material lists. For example, a group with 2 projects and 1 material plus a
        // group with 3 materials gives 6.
        int size = 0;
        if (CommonUtil.isEmpty(groups)) {
            return size;
        }
        for (ActivityGroup2 group : groups) {
            if (!CommonUtil.isEmpty(group.projectList)) {
                size += group.projectList.size();
            }
            if (!CommonUtil.isEmpty(group.materialList)) {
                size += group.materialList.size();
            }
        }
        return size;
    }


    /**
     * Defers to the default, so all rows share one view type and onCreateViewHolder ignores
     * viewType.
     */
    @Override
    public int getItemViewType(int viewType) {
        return super.getItemViewType(viewType);
    }

    // Each group contributes its projects first, then its materials.
    private Object getItemAt(int position) {
        // Example with group A (2 projects, 1 material) and group B (3 materials): position 4
        // passes A's projects (total 2) and A's material (total 3), skips B's empty project list,
        // then 4 < 3 + 3 picks B's material at index 1. A position past the end returns null, and
        // onBindViewHolder then sets neither the project texts nor the material texts.
        int totalSize = 0;
        for (ActivityGroup2 group : groups) {
            if (!CommonUtil.isEmpty(group.projectList)) {
                if (position < group.projectList.size() + totalSize) {
                    return group.projectList.get(position - totalSize);
                } else {
                    totalSize += group.projectList.size();
                }
            }
            if (!CommonUtil.isEmpty(group.materialList)) {
                if (position < group.materialList.size() + totalSize) {
                    return group.materialList.get(position - totalSize);
                } else {
                    totalSize += group.materialList.size();
                }
            }
        }
        return null;
    }

    // Returns the activity name only for the first position of a group.
    private String getActivityName(int position) {
        // Returns a name only when position equals the starting offset of a group. With A holding
        // 3 rows and B holding 3 rows, position 0 gives A's name, 3 gives B's, and 1, 2, 4 and 5
        // give null.
        int totalSize = 0;
        for (ActivityGroup2 group : groups) {
            // A group with no projects and no materials adds no rows, so it is skipped and does not
            // take the next group's start.
            int groupSize = (group.projectList == null ? 0 : group.projectList.size()) + (group.materialList == null ? 0 : group.materialList.size());
            if (groupSize == 0) {
                continue;
            }
            if (position == totalSize) {
                return group.activityName;
            } else if (position < totalSize) {
                return null;
            }
            totalSize = totalSize + groupSize;
        }
        return null;
    }

    @Override
    public void onClick(View view){
        // The position comes from the item_position tag set in onBindViewHolder. The click is
        // acted on only when the row's root view has the id item_layout.
        int position = (int) view.getTag(R.id.item_position);
        if (view.getId() == R.id.item_layout) {
            onItemClick(position, getItemAt(position));
        }
    }

    /**
     * Empty hook for subclasses. The item is the BookProject or BookMaterial at that position, or
     * null.
     */
    protected void onItemClick(int position, Object item){}

    }
