/*
 * Shows activity groups as cards, each with a nested RecyclerView listing the group's projects
 * followed by its materials. onBindViewHolder flattens one group into a mixed list and hands it to
 * a per-holder ActivityContentAdapter, which records the group position so its rows can read the
 * group name. Each content row tags its root view and delete icon with its own row index under
 * item_position and with the group index as the plain tag. onClick turns those two numbers back
 * into the group and the tapped project or material. onDeleteClick and onItemClick are empty hooks
 * for subclasses.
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
import com.dornemex.ats.serviceassistant.presale.entity.book.ActivityGroup2;
import com.dornemex.ats.serviceassistant.presale.entity.book.BookMaterial;
import com.dornemex.ats.serviceassistant.presale.entity.book.BookProject;

import java.util.ArrayList;
import java.util.List;

public class ActivityGroupAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements View.OnClickListener {

    /**
     * Also read by the inner content adapters through groups.get(groupPosition). setGroups only
     * swaps the reference, so the caller must notify the RecyclerView afterwards.
     */
    private List<ActivityGroup2> groups;
    private Context context;
    /**
     * Read by the inner adapter on row 0 only; the delete icon is shown unless this is turned off.
     */
    private boolean showDelete = true;

    public ActivityGroupAdapter(Context context, List<ActivityGroup2> groups) {
        this.context = context;
        this.groups = groups;
    }

    public void setShowDelete(boolean showDelete) {
        this.showDelete = showDelete;
    }

    public void setGroups(List<ActivityGroup2> groups) {
        this.groups = groups;
    }

    @Override
    public
    @NonNull
    RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The package item layout is reused.
        return new ActivityViewHolder(LayoutInflater.from(context).inflate(R.layout.item_book_package, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int position) {
        if (viewHolder instanceof ActivityViewHolder) {
            ActivityViewHolder holder = (ActivityViewHolder) viewHolder;
            // A raw list, because it holds both BookProject and BookMaterial objects. The order of
            // the two addAll calls must match the index split in onClick.
            List list = new ArrayList();
            ActivityGroup2 group = groups.get(position);
            // A null or empty list is skipped, so a group with no projects starts directly with
            // its materials.
            if (!StringUtils.isEmpty(group.projectList)) {
                list.addAll(group.projectList);
            }
            if (!StringUtils.isEmpty(group.materialList)) {
                list.addAll(group.materialList);
            }
            // The holder keeps its inner adapter across binds. A recycled holder gets new data and
            // a new group position instead of a second adapter.
            if (holder.contentAdapter == null) {
                holder.contentAdapter = new ActivityContentAdapter(context, list);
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
        // item_position holds the row index within the group, and the plain tag holds the group
        // index; convert sets both on the row root and on the delete icon.
        int pos = (int) v.getTag(R.id.item_position);
        int groupPosition = (int) v.getTag();
        ActivityGroup2 group = groups.get(groupPosition);
        if (v.getId() == R.id.delete_iv) {
            onDeleteClick(groupPosition, pos, group);
        } else {
            // Rows list the group's projects first, then its materials
            int projectCount = group.projectList != null ? group.projectList.size() : 0;
            // With 2 projects and 3 materials, pos 1 gives projectList.get(1), and pos 3 gives
            // materialList.get(3 - 2), which is the second material.
            if (pos < projectCount && projectCount > 0) {
                onItemClick(groupPosition, pos, group.projectList.get(pos));
            } else {
                onItemClick(groupPosition, pos, group.materialList.get(pos - projectCount));
            }
        }
    }

    protected void onDeleteClick(int groupPosition, int position, ActivityGroup2 item) {

    }

    protected void onItemClick(int groupPosition, int position, Object item) {

    }

    static class ActivityViewHolder extends RecyclerView.ViewHolder {

        /**
         * Created on the first bind and reused on every later bind of this holder.
         */
        public ActivityContentAdapter contentAdapter;
        public RecyclerView contentView;

        public ActivityViewHolder(View itemView) {
            super(itemView);
            contentView = (RecyclerView) itemView.findViewById(R.id.content_rv);
        }
    }

    /**
     * An inner class, so convert can read the outer groups and showDelete and register the outer
     * adapter as the click listener.
     */
    class ActivityContentAdapter extends BaseRecyclerAdapter {

        /**
         * Index into the outer groups. It must be set before rows bind, since convert uses it for
         * the header name and the tags.
         */
        private int groupPosition;

        public ActivityContentAdapter(Context context, List list) {
            super(context, R.layout.item_book_package_content, list);
        }

        public void setGroupPosition(int groupPosition) {
            this.groupPosition = groupPosition;
        }

        @Override
        protected void convert(ViewHolder holder, Object item, int position) {
            // Only the first row carries the group name and the delete icon, so each card shows
            // one header. Other rows hide both explicitly because row views are recycled.
            if (position == 0) {
                holder.setVisible(R.id.package_name_tv, true);
                holder.setText(R.id.package_name_tv, groups.get(groupPosition).activityName);
                holder.setVisible(R.id.delete_iv, showDelete);
            } else {
                holder.setVisible(R.id.package_name_tv, false);
                holder.setVisible(R.id.delete_iv, false);
            }

            // The last row's divider becomes INVISIBLE rather than GONE, so the row keeps its
            // height while hiding the line.
            if (position == getItemCount() - 1) {
                holder.getView(R.id.line1).setVisibility(View.INVISIBLE);
            } else {
                holder.setVisible(R.id.line1, true);
            }

            if (item instanceof BookProject) {
                BookProject project = (BookProject) item;
                holder.setText(R.id.name_tv, "项目名称：" + project.name);
                holder.setText(R.id.number_tv, "项目编码：" + project.number);
                // Quantity applies only to materials, so project rows always hide it.
                holder.setVisible(R.id.qty_tv, false);
                // A project without payTypeId shows only the completion prompt; material rows
                // decide this with isShowFullInfo instead.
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

            // Clicks go to the outer adapter, which relies on the two tags set below to find the
            // group and row.
            holder.getConvertView().setOnClickListener(ActivityGroupAdapter.this);
            holder.setOnClickListener(R.id.delete_iv, ActivityGroupAdapter.this);

            // The three-argument setTag stores the row index under the item_position key; the
            // two-argument form stores the group index as the view's plain tag.
            holder.setTag(R.id.delete_iv, R.id.item_position, position);
            holder.setTag(R.id.delete_iv, groupPosition);

            holder.getConvertView().setTag(R.id.item_position, position);
            holder.getConvertView().setTag(groupPosition);
        }
    }
}
