/*
 * Shows booked service projects in a RecyclerView. Taps on a row or its delete icon go, with the
 * item and its position, to a single ItemClickListener. A project counts as complete once
 * payTypeId is non-empty. Then its joined content and receivable amount are shown; otherwise only
 * the completion prompt is. A click is ignored while no listener has been set.
 */
package com.dornemex.ats.serviceassistant.presale.book.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.dornemex.ats.serviceassistant.R;
import com.dornemex.ats.serviceassistant.common.adapter.ItemClickListener;
import com.dornemex.ats.serviceassistant.common.utils.StringUtils;
import com.dornemex.ats.serviceassistant.common.view.containers.adapter.BaseRecyclerAdapter;
import com.dornemex.ats.serviceassistant.common.view.containers.adapter.holder.ViewHolder;
import com.dornemex.ats.serviceassistant.presale.entity.book.BookProject;

import java.util.List;

public class BookProjectAdapter extends BaseRecyclerAdapter<BookProject> implements View.OnClickListener {

    private ItemClickListener<BookProject> itemClickListener;

    public void setItemClickListener(ItemClickListener<BookProject> itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    public BookProjectAdapter(Context context, List<BookProject> list) {
        super(context, R.layout.item_book_project, list);
    }

    @Override
    protected void convert(ViewHolder holder, BookProject item, int position) {
        holder.setText(R.id.name_tv, item.name);
        holder.setText(R.id.number_tv, "项目编码：" + item.number);
        // TextUtils.isEmpty treats both null and "" as empty, so either value hides content and
        // price and shows the prompt.
        if (TextUtils.isEmpty(item.payTypeId)) {
            holder.setVisible(R.id.complete_info_tv, true);
            holder.setVisible(R.id.project_content_tv, false);
            holder.setVisible(R.id.price_tv, false);
        } else {
            holder.setVisible(R.id.complete_info_tv, false);
            holder.setVisible(R.id.project_content_tv, true);
            holder.setVisible(R.id.price_tv, true);
            holder.setText(R.id.project_content_tv, item.jointContent());
            // formatDecimal turns receivableAmount into the text that fills the symbol_amount
            // format string.
            holder.setText(R.id.price_tv, context.getString(R.string.symbol_amount, StringUtils.formatDecimal(item.receivableAmount)));
        }

        //设置监听器

        holder.setOnClickListener(R.id.delete_iv, this);
        holder.setOnClickListener(R.id.item_layout, this);

        // onClick reads these tags as the row index, so both clickable views must carry them.
        holder.setTag(R.id.delete_iv, position);
        holder.setTag(R.id.item_layout, position);
    }

    @Override
    public void onClick(View v) {
        // Both clickable views carry the same Integer tag; the listener receives v and can compare
        // its id to tell delete from row.
        int pos = (int) v.getTag();
        if (itemClickListener != null) {
            itemClickListener.onItemClick(v, getItem(pos), pos);
        }
    }
}
