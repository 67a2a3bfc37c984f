/*
 * Shows the attachments read-only on the order confirmation screen, with icon and file name but no
 * delete control. Icons follow the same rules as the editable list: a type icon for other files
 * and a compressed URL for images.
 */
package com.dornemex.ats.serviceassistant.carsale.sales.adapter;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.dornemex.ats.serviceassistant.R;
import com.dornemex.ats.serviceassistant.carsale.entity.FileBean;
import com.dornemex.ats.serviceassistant.common.adapter.BaseListAdapter;
import com.dornemex.ats.serviceassistant.common.adapter.ViewHolder;

import java.util.List;

public class OrderConfirmAttachmentAdapter extends BaseListAdapter<FileBean> {

    public OrderConfirmAttachmentAdapter(Context context, List<FileBean> datas) {
        super(context, R.layout.item_order_confirm_attachment, datas);
    }

    @Override
    protected void convert(ViewHolder holder, FileBean item, int position) {
        // The last row hides its divider; every other row shows it.
        if (position == getCount() - 1) {
            holder.setVisible(R.id.line, false);
        } else {
            holder.setVisible(R.id.line, true);
        }
        // Other files load a type icon resource; images load their compressed URL, with
        // icon_common shown until loading ends.
        if (!item.isImage()) {
            Glide.with(context).load(Integer.valueOf(item.getFileTypeIcon())).dontAnimate().placeholder(R.drawable.icon_common).into((ImageView) holder.getView(R.id.icon_iv));
        } else {
            Glide.with(context).load(item.getFullCompressUrl()).dontAnimate().placeholder(R.drawable.icon_common).into((ImageView) holder.getView(R.id.icon_iv));
        }
        holder.setText(R.id.name_tv, item.fileName);
    }
}
