/*
 * Shows booked parts in a RecyclerView, either with full details or with a prompt to complete
 * them. Taps on the row or its delete icon go to a single ItemClickListener. convert tags both
 * views with the row position. onClick reads that tag, fetches the item, and passes the clicked
 * view along with the item and position. A tap is dropped while no listener is set.
 */
package com.dornemex.ats.serviceassistant.presale.book.adapter;

import android.content.Context;
import android.view.View;

import com.dornemex.ats.serviceassistant.R;
import com.dornemex.ats.serviceassistant.common.adapter.ItemClickListener;
import com.dornemex.ats.serviceassistant.common.utils.StringUtils;
import com.dornemex.ats.serviceassistant.common.view.containers.adapter.BaseRecyclerAdapter;
import com.dornemex.ats.serviceassistant.common.view.containers.adapter.holder.ViewHolder;
import com.dornemex.ats.serviceassistant.presale.entity.book.BookMaterial;

import java.util.List;

public class BookMaterialAdapter extends BaseRecyclerAdapter<BookMaterial> implements View.OnClickListener {

    /**
     * Receives both row and delete taps; it can tell them apart by the id of the view it is given.
     */
    private ItemClickListener<BookMaterial> itemClickListener;

    public void setItemClickListener(ItemClickListener<BookMaterial> itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    public BookMaterialAdapter(Context context, List<BookMaterial> list) {
        super(context, R.layout.item_book_material, list);
    }

    @Override
    protected void convert(ViewHolder holder, BookMaterial item, int position) {
        holder.setText(R.id.name_tv, item.materialName);
        holder.setText(R.id.number_tv, "配件编码：" + item.materialNumber);
        // isShowFullInfo decides the row state. When true, the joined content, amount and quantity
        // are shown and the prompt is hidden; when false, only the prompt remains. Each branch
        // sets all four views, so a recycled holder keeps nothing from its previous row.
        if (item.isShowFullInfo()) {
            holder.setVisible(R.id.complete_info_tv, false);
            holder.setVisible(R.id.project_content_tv, true);
            holder.setText(R.id.project_content_tv, item.jointContent());
            holder.setVisible(R.id.price_tv, true);
            // formatDecimal turns arAmount into the text that fills the symbol_amount format
            // string; qty is handled the same way with x_qty_s.
            holder.setText(R.id.price_tv, context.getString(R.string.symbol_amount, StringUtils.formatDecimal(item.arAmount)));
            holder.setVisible(R.id.qty_tv, true);
            holder.setText(R.id.qty_tv, context.getString(R.string.x_qty_s, StringUtils.formatDecimal(item.qty)));
        } else {
            holder.setVisible(R.id.complete_info_tv, true);
            holder.setVisible(R.id.project_content_tv, false);
            holder.setVisible(R.id.price_tv, false);
            holder.setVisible(R.id.qty_tv, false);
        }

        //设置监听器

        holder.setOnClickListener(R.id.delete_iv, this);
        holder.setOnClickListener(R.id.item_layout, this);

        holder.setTag(R.id.delete_iv, position);
        holder.setTag(R.id.item_layout, position);
    }

    @Override
    public void onClick(View v) {
        // The position comes from the tag written in convert; item_layout and delete_iv both carry
        // it.
        int pos = (int) v.getTag();
        if (itemClickListener != null) {
            itemClickListener.onItemClick(v, getItem(pos), pos);
        }
    }
}
