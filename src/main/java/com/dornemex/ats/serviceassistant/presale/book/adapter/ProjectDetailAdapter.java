/*
 * Binds a list of projects, one row each. A row shows content and receivable amount once the
 * project has a pay type, and a prompt otherwise. Tapping a row passes the project and its
 * position to an optional ItemClickListener.
 */
package com.dornemex.ats.serviceassistant.presale.book.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.dornemex.ats.serviceassistant.R;
import com.dornemex.ats.serviceassistant.common.adapter.ItemClickListener;
import com.dornemex.ats.serviceassistant.common.utils.CommonUtil;
import com.dornemex.ats.serviceassistant.common.view.containers.adapter.BaseRecyclerAdapter;
import com.dornemex.ats.serviceassistant.common.view.containers.adapter.holder.ViewHolder;
import com.dornemex.ats.serviceassistant.presale.entity.book.BookProject;

import java.util.List;

/**
 * role: 套餐项目明细
 */
public class ProjectDetailAdapter extends BaseRecyclerAdapter<BookProject> implements View.OnClickListener {

    /**
     * Optional; while it is null, taps on rows do nothing.
     */
    private ItemClickListener<BookProject> listener;

    public void setListener(ItemClickListener<BookProject> listener) {
        this.listener = listener;
    }

    public ProjectDetailAdapter(Context context, List<BookProject> datas) {
        super(context, R.layout.item_detail_project, datas);
    }

    @Override
    protected void convert(ViewHolder holder, BookProject project, int position) {
        holder.setText(R.id.name_tv, project.name);
        holder.setText(R.id.number_tv, "项目编码：" + project.number);
        // An empty or null payTypeId marks the project as incomplete. Both branches set all three
        // views, so a recycled row does not keep the other state.
        if (TextUtils.isEmpty(project.payTypeId)) {
            holder.setVisible(R.id.complete_info_tv, true);
            holder.setVisible(R.id.project_content_tv, false);
            holder.setVisible(R.id.price_tv, false);
        } else {
            holder.setVisible(R.id.complete_info_tv, false);
            holder.setVisible(R.id.project_content_tv, true);
            holder.setVisible(R.id.price_tv, true);
            holder.setText(R.id.project_content_tv, project.jointContent());
            holder.setText(R.id.price_tv, context.getString(R.string.symbol_amount, CommonUtil.formatNumber(project.receivableAmount)));
        }
        holder.setOnClickListener(R.id.item_layout, this);
        // The bind-time position is stored on item_layout so that onClick can find the project
        // again.
        holder.setTag(R.id.item_layout, position);
        // Only the last row hides its divider; with 3 items, rows 0 and 1 show it.
        holder.setVisible(R.id.line, position != getItemCount() - 1);
    }

    @Override
    public void onClick(View view) {
        // Reads the Integer position set in convert, and getItem returns the project at that
        // index.
        int position = (int) view.getTag();
        if (listener != null) {
            listener.onItemClick(view, getItem(position), position);
        }
    }
}
