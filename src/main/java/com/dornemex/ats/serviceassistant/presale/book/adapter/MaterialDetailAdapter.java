/*
 * Binds a list of materials, one row each, and passes a tap on a row to an optional
 * ItemClickListener together with the material and its position. A row shows price, quantity and
 * content only when the material reports full info. Otherwise a prompt takes their place.
 */
package com.dornemex.ats.serviceassistant.presale.book.adapter;

import android.content.Context;
import android.view.View;

import com.dornemex.ats.serviceassistant.R;
import com.dornemex.ats.serviceassistant.common.adapter.ItemClickListener;
import com.dornemex.ats.serviceassistant.common.utils.CommonUtil;
import com.dornemex.ats.serviceassistant.common.view.containers.adapter.BaseRecyclerAdapter;
import com.dornemex.ats.serviceassistant.common.view.containers.adapter.holder.ViewHolder;
import com.dornemex.ats.serviceassistant.presale.entity.book.BookMaterial;

import java.util.List;

/**
 * role: 套餐配件明细
 */
public class MaterialDetailAdapter extends BaseRecyclerAdapter<BookMaterial> implements View.OnClickListener {

    /**
     * Optional; while it is null, row taps are ignored.
     */
    private ItemClickListener<BookMaterial> listener;

    public void setListener(ItemClickListener<BookMaterial> listener) {
        this.listener = listener;
    }

    public MaterialDetailAdapter(Context context, List<BookMaterial> datas) {
        super(context, R.layout.item_detail_material, datas);
    }

    @Override
    protected void convert(ViewHolder holder, BookMaterial material, int position) {
        holder.setText(R.id.name_tv, material.materialName);
        holder.setText(R.id.number_tv, "配件编码：" + material.materialNumber);
        // Both branches set the visibility of all four views, so a recycled row never keeps the
        // other state's layout.
        if (material.isShowFullInfo()) {
            holder.setVisible(R.id.complete_info_tv, false);
            holder.setVisible(R.id.project_content_tv, true);
            holder.setText(R.id.project_content_tv, material.jointContent());
            holder.setVisible(R.id.price_tv, true);
            // Amount and quantity are formatted with CommonUtil.formatNumber and then inserted
            // into string resources that have a placeholder.
            holder.setText(R.id.price_tv, context.getString(R.string.symbol_amount, CommonUtil.formatNumber(material.arAmount)));
            holder.setVisible(R.id.qty_tv, true);
            holder.setText(R.id.qty_tv, context.getString(R.string.x_qty_s, CommonUtil.formatNumber(material.qty)));
        } else {
            holder.setVisible(R.id.complete_info_tv, true);
            holder.setVisible(R.id.project_content_tv, false);
            holder.setVisible(R.id.price_tv, false);
            holder.setVisible(R.id.qty_tv, false);
        }
        holder.setOnClickListener(R.id.item_layout, this);
        // The position at bind time is stored on the row so that onClick can look the material up
        // again.
        holder.setTag(R.id.item_layout, position);
        // Hides the divider under the last row only; with 4 items, rows 0 to 2 keep it.
        holder.setVisible(R.id.line, position != getItemCount() - 1);
    }

    @Override
    public void onClick(View view) {
        // Reads back the Integer position set in convert, and getItem returns the material at that
        // index.
        int position = (int) view.getTag();
        if (listener != null) {
            listener.onItemClick(view, getItem(position), position);
        }
    }
}
