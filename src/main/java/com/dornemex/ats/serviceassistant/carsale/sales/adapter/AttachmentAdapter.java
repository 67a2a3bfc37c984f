/*
 * Lists an order's FileBean attachments with an icon, file name and delete button. Images load
 * their compressed URL through Glide; other files load a resource icon chosen by file type. A tap
 * on the delete icon calls onDeleteItem with the row's position and item. That hook is empty here,
 * so a subclass must override it to act on a deletion.
 */
package com.dornemex.ats.serviceassistant.carsale.sales.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.dornemex.ats.serviceassistant.R;
import com.dornemex.ats.serviceassistant.carsale.entity.FileBean;
import com.dornemex.ats.serviceassistant.common.adapter.BaseListAdapter;
import com.dornemex.ats.serviceassistant.common.adapter.ViewHolder;

import java.util.List;

public class AttachmentAdapter extends BaseListAdapter<FileBean> implements View.OnClickListener {
    public AttachmentAdapter(Context context, List<FileBean> datas) {
        super(context, R.layout.item_car_order_attachment, datas);
    }

    @Override
    protected void convert(ViewHolder holder, FileBean item, int position) {
        // The divider is hidden only on the last row; with 3 files, position 2 has no line.
        if (position == getCount() - 1) {
            holder.setVisible(R.id.line, false);
        } else {
            holder.setVisible(R.id.line, true);
        }
        if (!item.isImage()) {
            // getFileTypeIcon yields a resource id, boxed to Integer so Glide loads it as a
            // resource; the placeholder shows until loading ends.
            Glide.with(context).load(Integer.valueOf(item.getFileTypeIcon())).dontAnimate().placeholder(R.drawable.icon_common).into((ImageView) holder.getView(R.id.icon_iv));
        } else {
            Glide.with(context).load(item.getFullCompressUrl()).dontAnimate().placeholder(R.drawable.icon_common).into((ImageView) holder.getView(R.id.icon_iv));
        }
        holder.setText(R.id.name_tv, item.fileName);

        holder.setOnClickListener(R.id.delete_iv, this);
        holder.setTag(R.id.delete_iv, Integer.valueOf(position));
    }

    @Override
    public void onClick(View v) {
        // Reads the position tag that convert put on the delete icon.
        int position = (Integer) v.getTag();
        onDeleteItem(position, getItem(position));
    }

    /**
     * Override to remove the file or ask for confirmation; the base does nothing.
     */
    protected void onDeleteItem(int position, FileBean bean) {

    }
}
