/*
 * Lays out packages as one flat RecyclerView list: each PackageGroup2 adds its projects, then its
 * materials, and the package name heads the first row of each package. getItemCount, getItemAt and
 * getPackageName each map positions back to items on every call by walking the groups from the
 * start. Any change to how one of them counts rows must therefore be made in all three. One row
 * layout serves both projects and materials, with a prompt in place of price and content while
 * details are missing. Taps go to an empty onItemClick hook for subclasses.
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
import com.dornemex.ats.serviceassistant.presale.entity.book.BookMaterial;
import com.dornemex.ats.serviceassistant.presale.entity.book.BookProject;
import com.dornemex.ats.serviceassistant.presale.entity.book.PackageGroup2;

import java.util.List;

public class PackageGroupAdapter2 extends RecyclerView.Adapter<ViewHolder> implements View.OnClickListener{
    private Context context;
    /**
     * Held by reference, so edits to the packages' lists show up on the next bind.
     */
    private List<PackageGroup2> groups;

    public PackageGroupAdapter2(Context context, List<PackageGroup2> groups) {
        this.context = context;
        this.groups = groups;
    }

    /**
     * Only swaps the reference; the adapter must be told that the data changed before the list
     * redraws.
     */
    public void setGroups(List<PackageGroup2> groups) {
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
        // Each call to getPackageName walks the packages from the start, and this bind makes two
        // such calls.
        if (TextUtils.isEmpty(getPackageName(position))) {
            holder.setVisible(R.id.package_name_tv, false);
        } else {
            holder.setVisible(R.id.package_name_tv, true);
            holder.setText(R.id.package_name_tv, getPackageName(position));
        }
        // The delete icon comes with the shared layout and is hidden on every row here.
        holder.setVisible(R.id.delete_iv, false);
        // INVISIBLE hides the last divider while keeping its space, unlike GONE.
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
            // An empty or null payTypeId marks the project as incomplete. Such a project shows
            // only a prompt, and quantity is never shown for projects.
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
            // Materials use isShowFullInfo as their completeness test; only complete materials
            // show price, content and quantity.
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
        // Set again on every bind, because a recycled view still carries the tag of its previous
        // position.
        holder.getConvertView().setOnClickListener(this);
        holder.getConvertView().setTag(R.id.item_position, position);
    }

    @Override
    public int getItemCount() {
        // Returns 0 for no packages; otherwise it sums the project and material counts of each
        // package. For example, packages with 1 project plus 2 materials and with 4 projects give
        // 7.
        int size = 0;
        if (CommonUtil.isEmpty(groups)) {
            return size;
        }
        for (PackageGroup2 group : groups) {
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
     * Keeps the default, so all rows share a single view type.
     */
    @Override
    public int getItemViewType(int viewType) {
        return super.getItemViewType(viewType);
    }

    // Each group contributes its projects first, then its materials.
    private Object getItemAt(int position) {
        // Example with package P (1 project, 2 materials) and package Q (4 projects): position 3
        // passes P's project (total 1) and P's materials (total 3), then 3 < 4 + 3 picks Q's
        // project at index 0. Positions at or past the count return null.
        int totalSize = 0;
        for (PackageGroup2 group : groups) {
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

    // Returns the package name only for the first position of a group.
    private String getPackageName(int position) {
        // With P holding 3 rows and Q holding 4 rows, position 0 returns P's name, 3 returns Q's,
        // and every other position returns null.
        int totalSize = 0;
        for (PackageGroup2 group : groups) {
            int groupSize = (group.projectList == null ? 0 : group.projectList.size()) + (group.materialList == null ? 0 : group.materialList.size());
            // An empty package has no rows, so it is skipped and the next package keeps its name.
            if (groupSize == 0) {
                continue;
            }
            if (position == totalSize) {
                return group.pkgName;
            } else if (position < totalSize) {
                return null;
            }
            totalSize = totalSize + groupSize;
        }
        return null;
    }

    @Override
    public void onClick(View view){
        // Reads the position stored under item_position; the hook runs only when the row's root
        // view has the id item_layout.
        int position = (int) view.getTag(R.id.item_position);
        if (view.getId() == R.id.item_layout) {
            onItemClick(position, getItemAt(position));
        }
    }

    /**
     * Empty hook for subclasses. The item is a BookProject, a BookMaterial or null.
     */
    protected void onItemClick(int position, Object item){}

    }
