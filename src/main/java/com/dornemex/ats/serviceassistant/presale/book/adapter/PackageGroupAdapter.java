/*
 * Shows packages as cards, each with a nested RecyclerView listing the package's projects followed
 * by its materials. onBindViewHolder flattens one PackageGroup2 into a mixed list and gives it to
 * a per-holder PackageContentAdapter, which records the group position so row 0 can show the
 * package name. Each content row tags its root and delete icon with the row index under
 * item_position and the group index as the plain tag. onClick decodes both tags and calls the
 * empty onDeleteClick or onItemClick hooks that subclasses override.
 */
package com.dornemex.ats.serviceassistant.presale.book.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dornemex.ats.serviceassistant.R;
import com.dornemex.ats.serviceassistant.common.utils.StringUtils;
import com.dornemex.ats.serviceassistant.common.view.containers.adapter.BaseRecyclerAdapter;
import com.dornemex.ats.serviceassistant.common.view.containers.adapter.holder.ViewHolder;
import com.dornemex.ats.serviceassistant.presale.entity.book.BookMaterial;
import com.dornemex.ats.serviceassistant.presale.entity.book.BookProject;
import com.dornemex.ats.serviceassistant.presale.entity.book.PackageGroup2;

import java.util.ArrayList;
import java.util.List;

public class PackageGroupAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements View.OnClickListener {

    /**
     * Shared with the inner content adapters, which read pkgName through
     * groups.get(groupPosition). setGroups only swaps the reference, so the caller must notify the
     * RecyclerView.
     */
    private List<PackageGroup2> groups;
    private Context context;

    public PackageGroupAdapter(Context context, List<PackageGroup2> groups) {
        this.context = context;
        this.groups = groups;
    }

    public void setGroups(List<PackageGroup2> groups) {
        this.groups = groups;
    }

    @Override
    public
    @NonNull
    RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflated with a null root, so the layout_ attributes on the layout's root element are
        // not applied to the card.
        return new PackageViewHolder(LayoutInflater.from(context).inflate(R.layout.item_book_package, null));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int position) {
        if (viewHolder instanceof PackageViewHolder) {
            PackageViewHolder holder = (PackageViewHolder) viewHolder;
            // A raw list mixing BookProject and BookMaterial. Projects are added first, which is
            // the order onClick assumes when it splits an index.
            List list = new ArrayList();
            PackageGroup2 group = groups.get(position);
            // A null or empty list is skipped, so a package with no projects starts directly with
            // its materials.
            if (!StringUtils.isEmpty(group.projectList)) {
                list.addAll(group.projectList);
            }
            if (!StringUtils.isEmpty(group.materialList)) {
                list.addAll(group.materialList);
            }
            // The holder keeps its inner adapter across binds and only refreshes its data and
            // group position when recycled.
            if (holder.contentAdapter == null) {
                holder.contentAdapter = new PackageContentAdapter(context, list);
                holder.contentAdapter.setGroupPosition(position);
                holder.contentView.setAdapter(holder.contentAdapter);
            } else {
                holder.contentAdapter.setData(list);
                holder.contentAdapter.setGroupPosition(position);
                holder.contentAdapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    public int getItemCount() {
        return groups == null ? 0 : groups.size();
    }

    @Override
    public void onClick(View v) {
        // item_position holds the row index inside the package, and the plain tag holds the
        // package index; convert writes both.
        int pos = (int) v.getTag(R.id.item_position);
        int groupPosition = (int) v.getTag();
        PackageGroup2 group = groups.get(groupPosition);
        if (v.getId() == R.id.delete_iv) {
            onDeleteClick(groupPosition, pos, group);
        } else {
            // Rows list the group's projects first, then its materials
            int projectCount = group.projectList != null ? group.projectList.size() : 0;
            // With 2 projects and 3 materials, pos 0 gives projectList.get(0), and pos 4 gives
            // materialList.get(2), the last material.
            if (pos < projectCount && projectCount > 0) {
                onItemClick(groupPosition, pos, group.projectList.get(pos));
            } else {
                onItemClick(groupPosition, pos, group.materialList.get(pos - projectCount));
            }
        }
    }

    protected void onDeleteClick(int groupPosition, int position, PackageGroup2 item) {

    }

    protected void onItemClick(int groupPosition, int position, Object item) {

    }

    static class PackageViewHolder extends RecyclerView.ViewHolder {

        /**
         * Created on the first bind and reused on later binds of this holder.
         */
        public PackageContentAdapter contentAdapter;
        public RecyclerView contentView;

        public PackageViewHolder(View itemView) {
            super(itemView);
            contentView = (RecyclerView) itemView.findViewById(R.id.content_rv);
        }
    }

    /**
     * An inner class, so convert can read the outer groups and register the outer adapter for
     * clicks.
     */
    class PackageContentAdapter extends BaseRecyclerAdapter {

        /**
         * Index into the outer groups. It must be set before rows bind, because convert reads it
         * for the name and the tags.
         */
        private int groupPosition;

        public PackageContentAdapter(Context context, List list) {
            super(context, R.layout.item_book_package_content, list);
        }

        public void setGroupPosition(int groupPosition) {
            this.groupPosition = groupPosition;
        }

        @Override
        protected void convert(ViewHolder holder, Object item, int position) {
            // Unlike the activity cards, the delete icon here is always shown on the header row,
            // with no switch to hide it.
            if (position == 0) {
                holder.setVisible(R.id.package_name_tv, true);
                holder.setVisible(R.id.delete_iv, true);
                holder.setText(R.id.package_name_tv, groups.get(groupPosition).pkgName);
            } else {
                // Non-first rows hide the delete icon. Row 0 shows it again, so a recycled
                // row does not keep it hidden.
                holder.setVisible(R.id.package_name_tv, false);
                holder.setVisible(R.id.delete_iv, false);
            }

            // The last row's divider is made INVISIBLE, so it keeps its space but draws no line.
            if (position == getItemCount() - 1) {
                holder.getView(R.id.line1).setVisibility(View.INVISIBLE);
            } else {
                holder.setVisible(R.id.line1, true);
            }

            if (item instanceof BookProject) {
                BookProject project = (BookProject) item;
                holder.setText(R.id.name_tv, "项目名称：" + project.name);
                holder.setText(R.id.number_tv, "项目编码：" + project.number);
                // Projects have no quantity, so this view is always hidden for them.
                holder.setVisible(R.id.qty_tv, false);
                // An empty or null payTypeId marks the project as incomplete: only the prompt text
                // is shown.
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
                    holder.setText(R.id.price_tv, context.getString(R.string.symbol_amount, StringUtils.formatDecimal(project.receivableAmount)));
                }
            } else if (item instanceof BookMaterial) {
                BookMaterial material = (BookMaterial) item;
                holder.setText(R.id.name_tv, "配件名称：" + material.materialName);
                holder.setText(R.id.number_tv, "配件编码：" + material.materialNumber);
                // Materials use isShowFullInfo rather than a field check to decide between the
                // prompt and the full details.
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
                    holder.setText(R.id.price_tv, context.getString(R.string.symbol_amount, StringUtils.formatDecimal(material.arAmount)));
                    holder.setVisible(R.id.qty_tv, true);
                    holder.setText(R.id.qty_tv, context.getString(R.string.x_qty_s, StringUtils.formatDecimal(material.qty)));
                }
            }

            // The outer adapter handles clicks and needs the tags written just below to find the
            // package and row.
            holder.getConvertView().setOnClickListener(PackageGroupAdapter.this);
            holder.setOnClickListener(R.id.delete_iv, PackageGroupAdapter.this);

            // The three-argument form stores the row index under item_position; the next call
            // stores the package index as the plain tag.
            holder.setTag(R.id.delete_iv, R.id.item_position, position);
            holder.setTag(R.id.delete_iv, groupPosition);

            holder.getConvertView().setTag(R.id.item_position, position);
            holder.getConvertView().setTag(groupPosition);
        }
    }
}
